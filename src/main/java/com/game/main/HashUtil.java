/*
 * One static helper that MD5-hashes a string's UTF-8 bytes into lowercase hex.
 */
package com.game.main;

import java.math.BigInteger;
import java.security.MessageDigest;

final class HashUtil {
	/** Hex MD5 of the string. */
	static String hash(String value) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
		// Signum 1 keeps the value positive, and %032x pads back leading zero bytes to 32 digits.
		return String.format("%032x", new BigInteger(1, digest));
	}
}
