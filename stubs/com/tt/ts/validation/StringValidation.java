// Stand-in for the back-office library's string checks.
package com.tt.ts.validation;

public class StringValidation {

	/** True when the value is one or more decimal digits and nothing else (no sign, no spaces). */
	public static boolean IsNumericString(String value) {
		if (value == null || value.isEmpty()) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}
}
