/*
 * Decompresses a zlib byte array in 1024-byte chunks and returns an empty array when the data is
 * truncated, corrupt or needs a preset dictionary. A null input throws, because the input is used
 * before the try block.
 */
package com.fast.secure.unlimited.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class ZlibUtils {

	public static byte[] inflate(byte[] bytesData){  
        byte[] result = {};  
        Inflater _Inflater = new Inflater();  
        _Inflater.reset();  
        _Inflater.setInput(bytesData);  
        
        // The input length is only the initial capacity, and the stream grows as the inflated
        // output grows.
        ByteArrayOutputStream _ByteArrayOutputStream = new ByteArrayOutputStream(bytesData.length);  
        try{  
            byte[] buffer = new byte[1024];  
            while( !_Inflater.finished() ){  
                int count = _Inflater.inflate(buffer);  
                // Without this check, truncated input would keep returning 0 and the loop would
                // never finish.
                if (count == 0 && (_Inflater.needsInput() || _Inflater.needsDictionary())) throw new DataFormatException("incomplete data");
                _ByteArrayOutputStream.write(buffer, 0, count);  
            }  
            result = _ByteArrayOutputStream.toByteArray();  
        }catch(Exception ex){  
        	ex.printStackTrace();
        }finally{  
            try {  
                _ByteArrayOutputStream.close();  
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
        }  
        // Releases the inflater's native memory, and is reached after any caught exception as
        // well.
        _Inflater.end();
        return result;  
    }  
}
