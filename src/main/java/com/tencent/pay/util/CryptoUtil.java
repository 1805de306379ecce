package com.tencent.pay.util;

import android.util.Base64;

import app.core.DesCrypto;

/**
 * Reads the pay config asset's format: Base64 text of DES-CBC data (the app's DesCrypto, key = iv).
 */
public class CryptoUtil {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return DesCrypto.desDecrypt(new String(key), data);
    }
}
