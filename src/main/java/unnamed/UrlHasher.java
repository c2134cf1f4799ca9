/*
 * Turns text into a fixed-length MD5 key: the UTF-8 bytes are digested, and the 16-byte digest is
 * printed as 32 hex digits.
 */
package unnamed;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UrlHasher {

	/**
	 * MD5 of the UTF-8 text as 32 lower-case hex digits; the same text always gives the same hash.
	 */
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// Signum 1 reads the digest as a positive number, and %032x puts back leading zeros,
			// so a digest starting with byte 0x0f still prints 32 digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
