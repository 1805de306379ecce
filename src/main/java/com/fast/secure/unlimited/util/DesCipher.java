/*
 * Encrypts and decrypts strings with DES in CBC mode and PKCS5 padding, carrying the ciphertext as
 * Base64. The IV comes either from the UTF-8 bytes of DeviceInfo.getAppKey() or from the caller,
 * and the key is built by createKey. Any crypto failure is printed and the input string is
 * returned unchanged.
 */
package com.fast.secure.unlimited.util;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.fast.secure.unlimited.DeviceInfo;

public class DesCipher {
	public static String decrypt(String key, String data) {
		// Checks the length in characters only. DESKeySpec uses just the first 8 UTF-8 bytes, so
		// the keys "abcdefgh1" and "abcdefgh2" decrypt the same data.
		if (key == null || key.length() < 8) {
			throw new RuntimeException("加密失败，key不能小于8位");
		}
		if (data == null) {
			return null;
		}
		try {
			Key k = createKey(key);
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
			// CBC needs an 8-byte IV, so the app key's UTF-8 bytes must supply at least 8.
			// Otherwise init throws and the catch below returns the data as given.
			cipher.init(javax.crypto.Cipher.DECRYPT_MODE, k,new IvParameterSpec(DeviceInfo.getAppKey().getBytes("utf-8") ));
			// The plaintext bytes are turned into text with the platform default charset, which is
			// UTF-8 on Android.
			return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)));
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the Base64 input comes back as is, so callers cannot tell a failed
			// decrypt from a successful one by its type.
			return data;
		}
	}
	
	public static String decryptWithIv(String key,String iv, String data) {
		if (key == null || key.length() < 8) {
			throw new RuntimeException("加密失败，key不能小于8位");
		}
		if (data == null) {
			return null;
		}
		try {
			Key k = createKey(key);
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(javax.crypto.Cipher.DECRYPT_MODE, k,new IvParameterSpec(iv.getBytes("utf-8") ));
			return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)));
		} catch (Exception e) {
			e.printStackTrace();
			return data;
		}
	}

	public static String encrypt(String key, String data) {
		if (key == null || key.length() < 8) {
			throw new RuntimeException("加密失败，key不能小于8位");
		}
		if (data == null) {
			return null;
		}
		try {
			Key k = createKey(key);
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, k,new IvParameterSpec(DeviceInfo.getAppKey().getBytes("utf-8") ));
			// NO_WRAP gives a single line without newlines, which the Base64.DEFAULT decode in the
			// decrypt methods accepts.
			return Base64.encodeToString(cipher.doFinal(data.getBytes("utf-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return data;
		}
	}

	private static Key createKey(String password) throws Exception {
		DESKeySpec dks = new DESKeySpec(password.getBytes("utf-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = keyFactory.generateSecret(dks);
		return secretKey;
	}
}
