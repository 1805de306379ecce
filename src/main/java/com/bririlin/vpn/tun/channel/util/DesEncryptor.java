/*
 * Encrypts UTF-8 text with DES in CBC mode with PKCS5 padding, and returns the ciphertext as
 * Base64 with no line breaks. The key comes from the key string's UTF-8 bytes and the IV from the
 * iv string's UTF-8 bytes.
 */
package com.bririlin.vpn.tun.channel.util;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncryptor {
    public static String encrypt(String key, String data, String iv) {
        if (key == null) {
            throw new RuntimeException("key can not be null");
        }

        if (data == null)
            return null;
        try {
            Key desKey = createKey(key);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE. A DES IV must be 8 bytes, or init throws.
            cipher.init(1, desKey, new IvParameterSpec(iv.getBytes("utf-8")));
            // Flag 2 is Base64.NO_WRAP, so the result is one line.
            return Base64.encodeToString(cipher.doFinal(data.getBytes("utf-8")), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure returns the input data as-is.
        return data;
    }


    private static Key createKey(String key)
            throws Exception {
        // DESKeySpec uses the first 8 key bytes and throws if there are fewer.
        DESKeySpec keySpec = new DESKeySpec(key.getBytes("utf-8"));
        return SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
    }
}
