/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding and carries the ciphertext as Base64
 * text from Codec; decrypt runs the same steps in reverse. Both methods build the key from the
 * same key bytes and share one IV, so a value decrypts only with the key it was encrypted with.
 */
package com.calvora.sdk.context.codec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类
 *
 */
public class CryptoUtil {

	public static final String DEFAULT_KEY = "CHANGEME";
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    /**
     * 加密初始化向量
     */
    private static byte[] IV = {1,2,3,4,5,6,7,8};

	/**
	 * 根据key值对原值加密
	 * @param key 密匙
	 * @param input 原值
	 * @return 加密后字符串
	 * @throws Exception
	 */
    public static String encrypt(String key, String input) throws Exception {
        IvParameterSpec ivSpec = new IvParameterSpec(IV);
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        // Padding rounds the ciphertext up to whole 8-byte blocks. A 5-byte input gives 8 bytes,
        // which Codec turns into 12 characters.
        byte[] encrypted = cipher.doFinal(input.getBytes());
        
        return Codec.encode(encrypted);
    }

    /**
     * 根据key值对加密值解密
     * @param key 密匙
     * @param input 加密参数
     * @return 原值
     * @throws Exception
     */
    public static String decrypt(String key, String input) throws Exception{
        byte[] tmp = Codec.decode(input);
        IvParameterSpec ivSpec = new IvParameterSpec(IV);
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        byte[] decipherText = cipher.doFinal(tmp);
        
        return new String(decipherText);
    }
}
