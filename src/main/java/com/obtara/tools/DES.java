/*
 * Encrypts text to Base64 and decrypts it back with DES in CBC mode; both directions build their
 * Cipher through the shared cipher helper so key and vector match.
 */
package com.obtara.tools;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加密解密（CBC，密钥前8字节同时作为向量，结果为Base64文本）
 */
public class DES {

	public static String desEncrypt(String message, String key) throws Exception {
		// PKCS5 padding rounds up to whole 8-byte blocks: a 5-byte message gives 8 cipher bytes,
		// which Base64 turns into 12 characters.
		byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(message.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(bytes);
	}

	public static String desDecrypt(String message, String key) throws Exception {
		byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(message));
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// The key's UTF-8 bytes must number at least 8; DESKeySpec uses only the first 8 and
		// throws InvalidKeyException for fewer.
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		DESKeySpec spec = new DESKeySpec(keyBytes);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec), new IvParameterSpec(keyBytes, 0, 8));
		return cipher;
	}
}
