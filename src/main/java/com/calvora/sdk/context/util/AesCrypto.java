/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, deriving both the key and
 * the IV from one key string. encrypt turns UTF-8 text into cipher bytes and passes them to
 * Codec.encode. decrypt runs Codec.decode first and then rebuilds the UTF-8 string.
 */
package com.calvora.sdk.context.util;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.calvora.sdk.context.codec.Codec;

public class AesCrypto {
	private static final String ALGORITHM = "AES";
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static byte[] crypt(byte[] data, String key,int mode) {
        try {
            // key.getBytes() uses the platform default charset. The resulting byte length must be
            // 16, 24 or 32, or init fails.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);
            // The IV is the first 16 key bytes. copyOfRange pads with zero bytes if the key is
            // shorter than 16 bytes.
            byte[] ivBytes  = Arrays.copyOfRange(key.getBytes(), 0, 16);

            IvParameterSpec iv = new IvParameterSpec(ivBytes);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, skeySpec, iv);
            
            return cipher.doFinal(data);
            
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure above is only printed, so callers receive null instead of an exception.
        return null;
    }
	public static String encrypt(String text, String key){
		return Codec.encode(crypt(text.getBytes(Charset.forName("utf-8")),key,Cipher.ENCRYPT_MODE));
	}
	public static String decrypt(String text, String key){
		byte[] data = crypt(Codec.decode(text),key,Cipher.DECRYPT_MODE);
		return data == null ? null : new String(data,Charset.forName("utf-8"));
	}
}
