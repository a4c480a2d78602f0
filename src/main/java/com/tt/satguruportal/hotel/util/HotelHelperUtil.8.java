package com.tt.satguruportal.hotel.util;

import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.hotel.service.HotelBookService;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.ws.services.flight.connector.util.ParamMappingUtil;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.xpath.XPath;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

//@formatter:off
@Component
public class HotelHelperUtil<T> {

	@Autowired
	HotelBookService hotelBookService;
	/**
	 * This method parses the cancel policy XML string of the given supplier
	 * and returns the cancel policies as text
	 * 
	 * @param responseXML
	 *            Cancel Policy XML String
	 * @param supplierCode
	 *            code of the hotel supplier
	 * @return list of the cancel policies as text
	 */
//@formatter:on
	public static List<String> parseCancellationPolicy(String responseXML,
			String supplierCode) {

		// The result is never null. An unknown supplier code, a null argument or any exception
		// leaves it empty or partly filled.
		List<String> cancelPolicies = new ArrayList<String>();

		String expression;
		Document document;
		XPath xPath;
		String[] policies;
		try {

			// Every "&" is escaped before parsing so that bare ampersands in supplier text do not
			// stop the XML from parsing; "a & b" becomes "a &amp; b". Entities that were already
			// escaped get escaped a second time.
			if (responseXML.contains("&")) {
				responseXML = responseXML.replaceAll("&", "&amp;");
			}
			// This one parse is shared by every supplier branch except TVC, which parses its own
			// pieces. If parsing throws, the catch below returns the list as it stands.
			document = ParamMappingUtil.parseXML(responseXML);

			if (supplierCode.equals("HBD")) {

				expression = "/cancellationPolicies/cancellationPolicy";
				xPath = XPath.newInstance(expression);
				List<Element> cancelPolicyList = xPath.selectNodes(document);
				Element cancelPolicy;
				if (cancelPolicyList != null && !cancelPolicyList.isEmpty()) {
					for (int i = 0; i < cancelPolicyList.size(); i++) {
						cancelPolicy = cancelPolicyList.get(i);
						if (cancelPolicy.getText() != null) {
							cancelPolicies.add(cancelPolicy.getText());
						}

					}
				}
			}
			// These branches are independent ifs rather than else-ifs. A code matches at most one
			// of them because the codes differ.
			if (supplierCode.equals("GTA") || supplierCode.equals("GDI")) {

				expression = "/cancellationPolicies/cancellationPolicy";
				xPath = XPath.newInstance(expression);
				List<Element> cancelPolicyList = xPath.selectNodes(document);
				Element cancelPolicy;
				if (cancelPolicyList != null && !cancelPolicyList.isEmpty()) {
					for (int i = 0; i < cancelPolicyList.size(); i++) {
						// Each policy element gives one list entry. Child elements that are absent
						// add no text.
						StringBuilder cancelStr = new StringBuilder();
						cancelPolicy = cancelPolicyList.get(i);
						if (cancelPolicy.getChild("ChargeAmount") != null) {

							cancelStr.append("<p>"
									+ " Cancellation Charges = "
									+ cancelPolicy.getChildText("ChargeAmount"));
						}

						if (cancelPolicy.getChild("Currency") != null) {

							cancelStr.append(" Currency = "
									+ cancelPolicy.getChildText("Currency"));
						}
						if (cancelPolicy.getChild("FromDate") != null) {

							cancelStr.append(" From Date = "
									+ cancelPolicy.getChildText("FromDate"));
						}
						if (cancelPolicy.getChild("ToDate") != null) {

							cancelStr.append(" To Date = "
									+ cancelPolicy.getChildText("ToDate") + "</p>");
						}
						cancelPolicies.add(cancelStr.toString());
					}
				}
			}
			if (supplierCode.equals("TVC")) {
				// each room's policy block is separated by a comma after the closing tag
				policies = responseXML.split("</FULL_CANCELLATION_DETAILS>,");
				if (policies != null && policies.length > 0) {

					for (int k = 0; k < policies.length; k++) {
						// The closing tag is added back to every piece except the last, so that
						// each piece parses as a whole document.
						if (k < policies.length - 1) {
							document = ParamMappingUtil.parseXML(policies[k]
									+ "</FULL_CANCELLATION_DETAILS>");
						} else {
							document = ParamMappingUtil.parseXML(policies[k]);
						}

						expression = "/FULL_CANCELLATION_DETAILS/CANCELLATION_DETAILS";
						xPath = XPath.newInstance(expression);
						List<Element> cancelPolicyList = xPath
								.selectNodes(document);
						Element cancelPolicy;
						if (cancelPolicyList != null
								&& !cancelPolicyList.isEmpty()) {
							for (int i = 0; i < cancelPolicyList.size(); i++) {
								StringBuilder cancelStr = new StringBuilder();
								cancelPolicy = cancelPolicyList.get(i);
								if (cancelPolicy
										.getChildText("LAST_POSSIBLE_CANCELLATION_DATETIME") != null) {

									cancelStr
											.append(" <p><b>Room:" + (k + 1)
													+ "</b>"
													+ " Last Cancellation Date & Time Without Any Cancellation Charges = = "
													+ cancelPolicy
															.getChildText("LAST_POSSIBLE_CANCELLATION_DATETIME"));
								}

								if (cancelPolicy
										.getChildText("CANCELLATION_CHARGE") != null) {

									cancelStr.append(" Cancellation Charges  = "
											+ cancelPolicy
													.getChildText("CANCELLATION_CHARGE") + "</p>");
								}

								cancelPolicies.add(cancelStr.toString());
							}
						}
					}
				}

			}
			if(supplierCode.equals("MIK")){
				
				expression = "/cancellationPolicies/cancellationPolicy";
				xPath = XPath.newInstance(expression);
				List<Element> cancelPolicyList = xPath.selectNodes(document);
				Element cancelPolicy;
				if (cancelPolicyList != null && !cancelPolicyList.isEmpty()) {
					for (int i = 0; i < cancelPolicyList.size(); i++) {
						StringBuilder cancelStr = new StringBuilder();
						cancelPolicy = cancelPolicyList.get(i);

						if (cancelPolicy.getChildText("appliesFrom") != null) {

							cancelStr.append(" From Date  = "
									+ cancelPolicy.getChildText("appliesFrom"));
						}
						if (cancelPolicy.getChildText("fullStay") != null) {

							cancelStr.append(" Full Stay  = "
									+ cancelPolicy.getChildText("fullStay"));
						}

						if (cancelPolicy.getChild("cancellationCharge")
								.getChild("percentage") != null) {

							cancelStr
									.append(" Cancellation Charges  = "
											+ cancelPolicy.getChild("cancellationCharge").getChildText("percentage")+"%");
						}

					
						cancelPolicies.add(cancelStr.toString());
					}
				}
			
			}
			
			if (((supplierCode.equals("TBO")) || (supplierCode.equals("THO")))
					&& (responseXML != null) && ("" != responseXML)) {
				cancelPolicies.add(responseXML);
			}
			
			if(supplierCode.equals("LOH") && (responseXML != null) && ("" != responseXML)) {
				cancelPolicies.add(responseXML);
			}
			if (supplierCode.equals("HCM")) {

				expression = "/additionalInfo";
				xPath = XPath.newInstance(expression);
				List<Element> cancelPolicyList = xPath.selectNodes(document);
				Element cancelPolicy;
				if (cancelPolicyList != null && !cancelPolicyList.isEmpty()) {
					for (int i = 0; i < cancelPolicyList.size(); i++) {
						StringBuilder cancelStr = new StringBuilder();
						cancelPolicy = cancelPolicyList.get(i);
						if (cancelPolicy.getChildText("cancellationPolicy") != null) {

							cancelStr.append(" = "
									+ cancelPolicy
											.getChildText("cancellationPolicy"));
						}
						if (cancelPolicy.getChildText("checkInInstructions") != null) {

							cancelStr.append(" = "
									+ cancelPolicy.getChildText("checkInInstructions"));
						}
						if (cancelPolicy
								.getChild("specialCheckInInstructions") != null) {

							cancelStr
									.append("  = "
											+ cancelPolicy
													.getChildText("specialCheckInInstructions"));
						}

						String hcmCancelPolicies = cancelStr.toString();
						if (hcmCancelPolicies.contains("'")) {
							hcmCancelPolicies = hcmCancelPolicies.replaceAll(
									"'", "&#39;");
						}
						cancelPolicies.add(hcmCancelPolicies);
					}
				}
			}
			if (supplierCode.equals("DOT")) {
				expression = "/cancellationPolicies";
				xPath = XPath.newInstance(expression);
				List<Element> roomTypeCancelPolicy = xPath.selectNodes(document);
				Element roomCancelPolicy;
				if (roomTypeCancelPolicy != null && !roomTypeCancelPolicy.isEmpty()) {
					for (int i = 0; i < roomTypeCancelPolicy.size(); i++) {
						StringBuilder cancelStr = new StringBuilder();
						roomCancelPolicy = roomTypeCancelPolicy.get(i);
						cancelStr.append(roomCancelPolicy.getText());

						cancelPolicies.add(cancelStr.toString());
					}
					return cancelPolicies;
				}
			}
		} catch (Exception e) {

			// Every failure is only logged, so callers always get a list back and never an
			// exception.
			TTPortalLog.printStackTrace(102,
					e);

		}
		return cancelPolicies;
	}
	/*
	 * Sends a notification for each supplier currency entry of the form
	 * part0_part1_part2 that failed validation
	 */
	public void sendInValCurrencyMail(List<String> suppCurrencyFail,
			HttpServletRequest request,UserSessionBean userSessionBean) {
		 String[] currInfo=null;
		for (int i = 0; i < suppCurrencyFail.size(); i++) {
			currInfo	= suppCurrencyFail.get(i).split("_");
				if(currInfo!=null) {
					hotelBookService.sendInValCurrNotification(currInfo[0],currInfo[1],currInfo[2], request,userSessionBean);
				}
			}
	}	
	/**
	 * Formats the date with the given pattern, or returns null if formatting fails.
	 */
	public static String convertDatetoString(Date date,String stringDateFormat){
		// A new SimpleDateFormat is made on each call because instances are not thread-safe and
		// this static method can be called concurrently. An invalid pattern throws here, outside
		// the try.
		DateFormat df = new SimpleDateFormat(stringDateFormat);
		String convertedDate=null;
		try {
		 // A null date throws here. The exception is caught and logged, and null is returned.
		 convertedDate = df.format(date);
		} catch (Exception e) {
		TTLog.printStackTrace(0, e);		
		}
		
		return convertedDate;
	}
}
