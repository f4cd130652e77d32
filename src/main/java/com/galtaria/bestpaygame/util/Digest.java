/*
 * Static helpers for request values: a millisecond timestamp, a short random suffix, and MD5
 * digests rendered as 32-character hex in lower or upper case.
 */
package com.galtaria.bestpaygame.util;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public final class Digest {
	private static String partnerId = "15300000000";
	private static String secret = "";
	private static String clientType = "ANDORID21";
	private static String localIp = "127.0.0.1";

	private static HashMap areaCodeNames = new AreaCodeNames();

	/**
	 * Gives 17 digits, from year down to milliseconds, in local time.
	 */
	public static String timestamp() {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return fmt.format(new Date());
	}

	public static String md5Hex(byte[] bytes) {
		char[] HEX = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			bytes = md.digest();

			char[] hex = new char[32];

			int index = 0;
			// Each of the 16 digest bytes yields two characters, high nibble first; masking with
			// 0xf undoes sign extension, so byte 0xAB (-85) gives "a" then "b".
			for (int i = 0; i < 16; ++i) {
				int b = bytes[i];
				hex[index++] = HEX[b >>> 4 & 0xf];
				hex[index++] = HEX[b & 0xf];
			}
			return new String(hex);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// null is returned only if the digest could not be computed.
		return null;
	}

	public static String randomSuffix() {
		// Takes the remainder by 1000 with no padding; for example, 123456 gives "456" and 7 gives
		// "7".
		return Integer.toString(Math.abs(new Random().nextInt()) % 1000);
	}

	public static String md5HexUpper(byte[] bytes) {
		char[] HEX = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			bytes = md.digest();

			char[] hex = new char[32];

			int index = 0;
			for (int i = 0; i < 16; ++i) {
				int b = bytes[i];
				hex[index++] = HEX[b >>> 4 & 0xf];
				hex[index++] = HEX[b & 0xf];
			}
			return new String(hex);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
