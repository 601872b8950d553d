/*
 * Encrypts and decrypts strings with DES through the standard Java cipher API, building a new
 * Cipher from the given key on every call.
 */
package com.bravilio.customer.help.encrypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) over UTF-8 text; cipher text is Base64. The key string's first 8 bytes
 * are the key.
 */
public class DES {

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec needs at least 8 key bytes; a shorter key throws InvalidKeyException, which
		// encryptDES rethrows wrapped and decryptDES turns into null.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}

	public static String encryptDES(String plainText, String key) {
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plainText.getBytes("UTF-8"));
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, including a null text or key, surfaces as an unchecked
			// IllegalStateException, unlike decryptDES, which returns null.
			throw new IllegalStateException(e);
		}
	}

	/** Returns null when the text cannot be decrypted with the key. */
	public static String decryptDES(String cipherText, String key) {
		try {
			byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText, Base64.DEFAULT));
			return new String(data, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
