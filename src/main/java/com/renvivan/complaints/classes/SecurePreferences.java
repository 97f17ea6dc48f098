package com.renvivan.complaints.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences whose values are stored encrypted. The AES key is the SHA-256 of secureKey;
 * each value is kept as Base64 of a random IV followed by its AES/CBC cipher text. With
 * encryptKeys the names are stored as Base64 of their HMAC-SHA256 under the same key, so only a
 * caller with the same secureKey finds them.
 */
public class SecurePreferences {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final int IV_LENGTH = 16;

	private final SharedPreferences preferences;
	private final SecretKeySpec key;
	private final boolean encryptKeys;

	public SecurePreferences(Context context, String preferenceName,
			String secureKey, boolean encryptKeys) {
		this.preferences = context.getSharedPreferences(preferenceName,
				Context.MODE_PRIVATE);
		this.encryptKeys = encryptKeys;
		try {
			this.key = new SecretKeySpec(MessageDigest.getInstance("SHA-256")
					.digest(secureKey.getBytes(UTF8)), "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public void put(String key, String value) {
		preferences.edit().putString(toKey(key), encrypt(value)).apply();
	}

	/** Returns null when nothing is stored under the key. */
	public String getString(String key) {
		String stored = preferences.getString(toKey(key), null);
		return stored == null ? null : decrypt(stored);
	}

	public boolean containsKey(String key) {
		return preferences.contains(toKey(key));
	}

	public void clear() {
		preferences.edit().clear().apply();
	}

	private String toKey(String name) {
		if (!encryptKeys) {
			return name;
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(key);
			return Base64.encodeToString(mac.doFinal(name.getBytes(UTF8)),
					Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private String encrypt(String value) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] data = cipher.doFinal(value.getBytes(UTF8));
			byte[] stored = Arrays.copyOf(iv, IV_LENGTH + data.length);
			System.arraycopy(data, 0, stored, IV_LENGTH, data.length);
			return Base64.encodeToString(stored, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private String decrypt(String stored) {
		try {
			byte[] data = Base64.decode(stored, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0,
					IV_LENGTH));
			return new String(cipher.doFinal(data, IV_LENGTH, data.length
					- IV_LENGTH), UTF8);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
