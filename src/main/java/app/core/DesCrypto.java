/*
 * Does DES-CBC encryption and decryption with PKCS5 padding and Base64 text, plus the key and IV
 * derivation these calls rely on. desEncrypt and desDecrypt use the same password bytes as both
 * DES key and IV, and they rethrow failures wrapped. encryptWithDefaultIv and decryptWithIv build
 * the key from UTF-8 bytes and take the IV from getIv; on failure they return their input
 * unchanged. decrypt chains getDefaultKey, which reads the cgId manifest meta-data through
 * getCgId, into desDecrypt.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import app.ads.AdManager;
import app.analytics.SdkManager;

import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES工具类
 */
public class DesCrypto {
    /**
     * Stays empty until getCachedKey first fills it; after that it is returned as is for the rest
     * of the process, so later appKey changes are not seen.
     */
    private static String cachedKey = "";


    /**
     * 根据已知key解密
     */
    public static String decrypt(String str) {
        // The input is Base64-decoded, decrypted with getDefaultKey, and the bytes are decoded
        // with the platform charset. Any failure, a null input included, is printed and yields an
        // empty string.
        String result = "";
        try {
            result = new String(desDecrypt(getDefaultKey(), Base64.decode(str.getBytes(), Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] desDecrypt(String password, byte[] src) throws Exception {
        try {
            SecureRandom sr = new SecureRandom();

            // 从原始密匙数据创建一个DESKeySpec对象
            DESKeySpec dks = new DESKeySpec(password.getBytes());
            // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个 SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // The password bytes are reused as the IV, so both sides only need to share the
            // password. DES-CBC accepts only an 8-byte IV, which means the password must be
            // exactly 8 bytes for init to succeed.
            AlgorithmParameterSpec paramSpec = new IvParameterSpec(password.getBytes());
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
            // 执行解密操作
            return cipher.doFinal(src);
        } catch (Exception e) {
            // Any failure comes back wrapped in a plain checked Exception, so callers must catch
            // it.
            throw new Exception(e);
        }
    }


    /**
     * Des-Cbc解密，使用默认向量
     *
     * @param eventKey  密钥
     * @param ecryptStr 待解密的字符串
     */
    public static String decryptWithDefaultIv(String eventKey, String ecryptStr) {
        // Passing an empty vector makes getIv build the default IV from appKey and the version
        // name.
        return decryptWithIv(eventKey, ecryptStr, "");
    }

    /**
     * Des-Cbc解密
     *
     * @param key       密钥，不能少于8位
     * @param str       待解密的字符串
     * @param AESDesKey 向量，为空时使用默认向量
     */
    public static String decryptWithIv(String key, String str, String AESDesKey) {
        // DESKeySpec reads only the first 8 bytes of the key, so characters past the eighth byte
        // do not change the result.
        if (key == null || key.length() < 8) {
            throw new RuntimeException("加密失败，key不能小于8位");
        }
        // A null ciphertext returns null before any crypto setup.
        if (str == null)
            return null;
        String output = "";
        try {
            Key secretKey = createDesKey(key);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // getIv returns a non-empty caller vector unchanged. A vector that is not 8 bytes
            // makes init throw, and that lands in the catch below.
            AlgorithmParameterSpec paramSpec = new IvParameterSpec(getIv(AESDesKey).getBytes("utf-8"));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, paramSpec);
            output = new String(cipher.doFinal(Base64.decode(str, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the Base64 input itself is handed back, so the result cannot be told
            // apart from plaintext by type alone.
            output = str;
        }
        return output;
    }


    /**
     * DES使用appId派生的key来加密字符串
     */
    public static String encryptWithAppKey(String contentData) throws Exception {
        // Builds the password from appId plus ",abcd". With 4 or more characters only the first
        // three are kept, so "12345" gives "123,abcd", which is 8 bytes and therefore valid as key
        // and IV.
        String newAppId;
        if (AdManager.appId.length() >= 4) {
            newAppId = AdManager.appId.substring(0, 3) + ",abcd";
        } else {
            newAppId = AdManager.appId + ",abcd";
        }
        return desEncrypt(newAppId, contentData.getBytes());
    }

    public static String desEncrypt(String password, byte[] contentData) throws Exception {
        try {

            // 从原始密匙数据创建DESKeySpec对象
            DESKeySpec dks = new DESKeySpec(password.getBytes());

            // 创建一个密匙工厂，然后用它把DESKeySpec转换成
            // 一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);

            // using DES in CBC mode
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            AlgorithmParameterSpec paramSpec = new IvParameterSpec(password.getBytes());

            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            byte encryptedData[] = cipher.doFinal(contentData);

            // Base64.DEFAULT wraps lines and ends the text with a newline. encryptWithDefaultIv
            // uses NO_WRAP, so the two encrypt paths produce differently formatted output.
            return new String(Base64.encode(encryptedData, Base64.DEFAULT));
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    /**
     * Des-Cbc加密，使用默认向量
     *
     * @param eventKey 密钥，不能少于8位
     * @param value    待加密的字符串
     */
    public static String encryptWithDefaultIv(String eventKey, String value) {
        if (eventKey == null || eventKey.length() < 8) {
            throw new RuntimeException("加密失败，key不能小于8位");
        }
        if (value == null)
            return null;
        String output = "";
        try {
            Key secretKey = createDesKey(eventKey);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // The empty argument always selects the default IV, which matches what
            // decryptWithDefaultIv expects.
            AlgorithmParameterSpec paramSpec = new IvParameterSpec(getIv("").getBytes("utf-8"));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);
            byte[] encryptedData = cipher.doFinal(value.getBytes("utf-8"));
            output = new String(Base64.encode(encryptedData, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the plaintext is returned unchanged in place of ciphertext.
            output = value;
        }
        return output;
    }

    /**
     * Builds a DES key from the first 8 UTF-8 bytes of the string; a shorter byte array makes
     * DESKeySpec throw.
     */
    private static Key createDesKey(String eventKey) throws Exception {
        DESKeySpec dks = new DESKeySpec(eventKey.getBytes("utf-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Key secretKey = keyFactory.generateSecret(dks);
        return secretKey;
    }

    /**
     * Reads the cgId string from the application meta-data. A missing meta-data bundle throws
     * inside the try and gives an empty string, and Bundle.getString gives null when the bundle
     * lacks a cgId entry.
     */
    public static String getCgId(Context context) {
        String cgId = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            cgId = appInfo.metaData.getString("cgId");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cgId;
    }


    /**
     * 用 appKey+年份 生成8位密钥并缓存
     */
    public static String getCachedKey(Context context) {
        // On the first call this joins SdkManager.appKey with the fixed text from getKeyYear and
        // keeps the first eight characters; every later call returns that cached value.
        String currentYear = getKeyYear();
        if (TextUtils.isEmpty(cachedKey)) {
            String appKey = SdkManager.appKey;
            cachedKey = appKey + currentYear;
            cachedKey = cachedKey.substring(0, 8);
        }
        return cachedKey;
    }

    /**
     * 获取向量：为空时使用 appKey+版本名 的前8位
     */
    public static String getIv(String key) {
        // An empty argument produces the default IV: the version name with its dots removed is
        // appended to appKey, and the first 8 characters are kept. For example, appKey "app01"
        // with version "2.10.4" gives "app012104", which is cut to "app01210".
        String ret = "";
        if (TextUtils.isEmpty(key)) {
            //版本名
            ret = DeviceInfo.getVersionName();
            //去除 . 分隔符
            ret = ret.replace(".", "");
            //拼接 appKey+版本名
            ret = SdkManager.appKey + ret;
            //截取 取前8位
            ret = ret.substring(0, 8);
        } else {
            ret = key;
        }
        return ret;
    }

    /**
     * Takes the text between the first and second underscore of cgId, then cuts it to 8 characters
     * or pads it with letters from the table. For example, "ch_12345" yields "12345", which is
     * padded with a, b and c to give "12345abc". At most six letters exist to pad with.
     */
    public static String getDefaultKey() {
        String cgId = DesCrypto.getCgId(AdManager.getContext());
        String[] letterArr = {"a", "b", "c", "d", "e", "f"};
        //获取第二个参数
        String key8 = cgId.split("_")[1];
        //截取8位
        if (key8.length() > 8) {
            key8 = key8.substring(0, 8);
        }
        //如果已经8位
        if (key8.length() == 8) {
            return key8;
        }
        //如果少于8位
        int keyLength = key8.length();
        // Padding runs only when cgId is non-empty and contains an underscore.
        if (!cgId.equals("") && cgId.contains("_")) {
            //循环拼接字母
            for (int i = 0; i < 8 - keyLength; i++) {
                key8 = key8 + letterArr[i];
            }
        }
        return key8;
    }

    /**
     * Returns a fixed string, not the clock's year, so getCachedKey derives the same key on every
     * run.
     */
    public static String getKeyYear() {
        return "2023";
    }
}
