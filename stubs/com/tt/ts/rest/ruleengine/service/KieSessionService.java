// Stand-in for the back-office library's rule session holder: keeps the approved rule text of the flight and hotel
// products and the rule session built from it, shared by every thread of the portal.
package com.tt.ts.rest.ruleengine.service;

import java.io.Serializable;
import java.util.Date;

public class KieSessionService {

	/** The flight rule session; null until built, and after a caller clears it. */
	public static volatile RuleSession kieSessFlight;

	/** The hotel rule session; null until built, and after a caller clears it. */
	public static volatile RuleSession kieSessHotel;

	/** When the hotel rule session was last built; null before the first build. */
	public static volatile Date kieHotelSessionLastUpdated;

	private static String flightRuleText;

	private static String hotelRuleText;

	private KieSessionService() {
	}

	/**
	 * Keeps the approved flight rule text. True when the session must be built again: the text
	 * differs from the one kept, or no session is built yet.
	 */
	public static synchronized boolean writeRuleTextFlight(String ruleText) {
		boolean changed = ruleText != null && !ruleText.equals(flightRuleText);
		if (ruleText != null) {
			flightRuleText = ruleText;
		}
		return changed || kieSessFlight == null;
	}

	/** Hotel counterpart of writeRuleTextFlight. */
	public static synchronized boolean writeRuleTextHotel(String ruleText) {
		boolean changed = ruleText != null && !ruleText.equals(hotelRuleText);
		if (ruleText != null) {
			hotelRuleText = ruleText;
		}
		return changed || kieSessHotel == null;
	}

	/** The flight rule session, built from the kept rule text when there is none. */
	public static synchronized RuleSession getKieSessionFlight() {
		if (kieSessFlight == null) {
			kieSessFlight = new RuleSession("proFlight", flightRuleText, new Date());
		}
		return kieSessFlight;
	}

	/** The hotel rule session, built from the kept rule text when there is none. */
	public static synchronized RuleSession getKieSessionHotel() {
		if (kieSessHotel == null) {
			Date now = new Date();
			kieSessHotel = new RuleSession("proHotel", hotelRuleText, now);
			kieHotelSessionLastUpdated = now;
		}
		return kieSessHotel;
	}

	/** A rule session: the rule text of a product as it stood when the session was built. */
	public static class RuleSession implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String productCode;

		private final String ruleText;

		private final Date builtAt;

		public RuleSession(String productCode, String ruleText, Date builtAt) {
			this.productCode = productCode;
			this.ruleText = ruleText;
			this.builtAt = builtAt;
		}

		public String getProductCode() {
			return productCode;
		}

		public String getRuleText() {
			return ruleText;
		}

		public Date getBuiltAt() {
			return builtAt;
		}
	}
}
