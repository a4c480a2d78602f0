// Stand-in for the core library's user helper: reads back a password as the portal stores it in the user table (Base64 of its bytes).
package com.tt.nc.user.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class UserUtil {

	/**
	 * Gives the plain text of a stored password. The portal writes passwords as the Base64 form of
	 * their bytes (see the change of password); a value that is not Base64 is given back as it is,
	 * and null gives "".
	 */
	public static String decodeString(String encoded) {
		if (encoded == null) {
			return "";
		}
		try {
			return new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return encoded;
		}
	}
}
