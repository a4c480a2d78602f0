/*
 * Concatenates five fixed strings in a set order, hashes the bytes of the result with SHA-1 and
 * prints the digest as Base64 to standard output.
 */
package com.tt.satguruportal.payment.util;

import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;

public class GenerateMDigest {
	public static void main(String[] args) {
		try {
			String TransactionName = "YOUR_SECRET_KEY";
			String ItraimID = "ranT332420170619MASTERCARDUSD6000091000";
			String CostCentre = "0AIRLINE";
			String BU_Flag = "Replacement";
			String CompanyID = "SSATGURU";

			// The order of the parts matters, since any reordering yields a different digest.
			String key = TransactionName + ItraimID + CostCentre + BU_Flag + CompanyID;

			MessageDigest md = MessageDigest.getInstance("SHA-1");

			String mDigest = Base64.encodeBase64String(md.digest(key.getBytes()));
			System.out.println(mDigest);

		} catch (Exception e) {
		}
	}
}
