/*
 * Builds and sends quotation e-mails, and prepares quotation object graphs before they are stored.
 * The two mail methods fill placeholder tokens in caller-supplied HTML with the quotation number,
 * absolute image URLs built from the current request and an agency or branch logo. They then hand
 * a MessageBean to QuotationService and report any failure through the returned ResultBean.
 * processQuotationModel stamps times, sets a three-month validity, assigns an id from
 * generateQuotationId and links product, client, passenger and SSR rows back to the quotation. It
 * passes each product's detail lists to the per-type helpers, which parse dd/MM/yyyy strings
 * through convertStringToDate; the pax helpers copy passenger fields onto pax records.
 */
package com.tt.satguruportal.quotation.util;

import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.pax.model.Pax;
import com.tt.satguruportal.quotation.manager.QuotationManager;
import com.tt.satguruportal.quotation.model.QuotationClientModel;
import com.tt.satguruportal.quotation.model.QuotationModel;
import com.tt.satguruportal.quotation.model.QuotationPassengerModel;
import com.tt.satguruportal.quotation.model.QuotationPassengerSsr;
import com.tt.satguruportal.quotation.model.QuotationProductModel;
import com.tt.satguruportal.quotation.model.QuoteActivitiesDetailModel;
import com.tt.satguruportal.quotation.model.QuoteCarDetailModel;
import com.tt.satguruportal.quotation.model.QuoteFlightSearchDetailModel;
import com.tt.satguruportal.quotation.model.QuoteFlightSegmentDetModel;
import com.tt.satguruportal.quotation.model.QuoteHotelDetailModel;
import com.tt.satguruportal.quotation.service.QuotationService;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.model.OrganizationDocumentModel;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ts.rest.pax.model.PaxModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.time.DateUtils;

public class QuotationHelperUtil {

	/**
	 * Private constructor, because every member of the class is static and the class is not meant
	 * to be instantiated from outside.
	 */
	private QuotationHelperUtil() {

	}

	private static final String FROM_ADDDRESS = "smtp.userName";

	/**
	 * Fills the flight quotation template held in quotationModel and sends it through
	 * quotationService. Any exception, including a null template, a non-numeric agency id or a
	 * failure while sending, is caught and logged, and the returned ResultBean then has iserror
	 * true and no result string. On success iserror is false and the confirmation text is set.
	 */
	public static ResultBean sendMailOfQuotation(HttpServletRequest request, QuotationModel quotationModel,
			QuotationService quotationService, String fromAddress, String pass, OrganizationService orgService) {
		ResultBean resultBean = new ResultBean();
		try {

			MessageBean messageBean = new MessageBean();
			messageBean.setSubject("Example Tours || Flight Quotation");
			String quoteMailContent = quotationModel.getSendQuoteMailDivContent();
			// The quotation number and the saved-confirmation message appear only when an id
			// exists. Otherwise the number token becomes a single space and a shorter message is
			// used, so the raw token never reaches the mail.
			if (quotationModel.getQuotationId() != null && !quotationModel.getQuotationId().isEmpty()) {
				quoteMailContent = quoteMailContent.replace("xxquoteNumberxx",
						"Quotation Number:<span style=\"color:#f6821f;\">" + quotationModel.getQuotationId()
								+ "</span>");
				quoteMailContent = quoteMailContent.replace("xxquotationMsgxx",
						"Your QUOTATION has been successfully saved. Please review your 'Terms and Conditions'.If you have any query,contact us by email or phone.");
			} else {
				quoteMailContent = quoteMailContent.replace("xxquoteNumberxx", " ");
				quoteMailContent = quoteMailContent.replace("xxquotationMsgxx",
						"Please review your 'Terms and Conditions'.If you have any query,contact us by email or phone.");
			}
			String scheme = request.getScheme();
			String serverName = request.getServerName();
			int portNumber = request.getServerPort();
			String contextPath = request.getContextPath();
			String pathTotal = scheme + "://" + serverName + ":" + portNumber + contextPath;
			String dashBoardImgPath = null;
			String logoName = "";
			// A non-empty agency id means the logo comes from the agency's stored profile image;
			// an empty or null id falls back to the static dashboard logo with a Branch label.
			if (quotationModel.getAgencyId() != null && !quotationModel.getAgencyId().isEmpty()) {
				// Integer.parseInt throws NumberFormatException for a non-numeric agency id, which
				// ends in the catch block below and an error result.
				com.tt.ts.common.modal.ResultBean resultBeanImg = orgService
						.getProfileImage(Integer.parseInt(quotationModel.getAgencyId()));
				if (resultBeanImg != null && resultBeanImg.getResultList() != null
						&& !resultBeanImg.getResultList().isEmpty()) {
					// Only the first document in the result list is used as the logo. If none has
					// a path, dashBoardImgPath stays null and logoName stays empty.
					OrganizationDocumentModel orgDocModel = (OrganizationDocumentModel) resultBeanImg.getResultList()
							.get(0);
					if (orgDocModel != null && orgDocModel.getPath() != null) {
						dashBoardImgPath = pathTotal + "/downloadPortalFile?url=" + orgDocModel.getPath();
						logoName = "Agency : <b>" + quotationModel.getAgenyName() + "</b>";
					}
				}
			} else {
				dashBoardImgPath = pathTotal + "/static/images/dashboard_logo.jpg";
				logoName = "Branch : <b>" + quotationModel.getAgenyName() + "</b>";
			}

			// String.replace swaps every occurrence of a token, so a template may use the same
			// placeholder several times. Tokens missing from the template are simply left
			// unchanged.
			quoteMailContent = quoteMailContent.replace("xxdashboardImgxx",
					"<img src=\"" + dashBoardImgPath + "\" style=\"width:180px;height:90px;\"/>");
			String phnImgPath = pathTotal + "/static/images/phn.png";
			quoteMailContent = quoteMailContent.replace("xxphnImgxx",
					"<img src='" + phnImgPath + "' style='margin-right:3px; vertical-align:top;' />");
			String mailImgPath = pathTotal + "/static/images/mail.png";
			quoteMailContent = quoteMailContent.replace("xxmailImgxx",
					"<img src='" + mailImgPath + "' style='margin-right:3px; vertical-align:top;' />");
			String bannerImgPath = pathTotal + "/static/images/banner.jpg";
			quoteMailContent = quoteMailContent.replace("xxbannerImgxx", "<img src='" + bannerImgPath + "' />");
			String flightIconWhiteImgPath = pathTotal + "/static/images/flight/flight_icon(white).png";
			quoteMailContent = quoteMailContent.replace("xxflightIconWhiteImgxx",
					"<img src='" + flightIconWhiteImgPath + "' style='margin-right:7px;vertical-align:middle;' />");
			String arrowWhiteImgPath = pathTotal + "/static/images/flight/arrow1(white).png";
			quoteMailContent = quoteMailContent.replace("xxarrowWhiteImgxx",
					"<img src='" + arrowWhiteImgPath + "' style='vertical-align:middle;' />");
			String arrowImgPath = pathTotal + "/static/images/arrow.png";
			quoteMailContent = quoteMailContent.replace("xxarrowImgxx",
					"<img src='" + arrowImgPath + "' alt='arrow' style='vertical-align:middle;' />");
			String arrow03ImgPath = pathTotal + "/static/images/flight/arrow_03.png";
			quoteMailContent = quoteMailContent.replace("xxarrow03Imgxx",
					"<img src='" + arrow03ImgPath + "' style='vertical-align:middle;' />");
			// Replaces any remaining context-path token with the full base URL, so relative links
			// in the template become absolute.
			quoteMailContent = quoteMailContent.replace("xxcontextPathxx", pathTotal);
			quoteMailContent = quoteMailContent.replace("xxLogoNamexx", logoName);

			messageBean.setMsgText(quoteMailContent);
			// The same value of getEmailQuote is the recipient here and, in processQuotationModel,
			// is joined with commas into the client e-mail id.
			messageBean.setToAddr(quotationModel.getEmailQuote());
			messageBean.setFromAddr(fromAddress);
			// The pass argument is carried in the message type field of the MessageBean.
			messageBean.setMessagetype(pass);
			// If sending throws, the success flags below are skipped and the catch block sets the
			// error flag instead.
			quotationService.sendMailFromBranch(messageBean);
			resultBean.setIserror(false);
			resultBean.setResultString("Your quotation has been sent.");
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.error(11, e);
		}
		return resultBean;
	}

	// generate quotation id as COUNTRYCODE+AGENCYCODE+BRANCHCODE+next quotation sequence id
	public static String generateQuotationId(String countryCode, String agencyCode, QuotationManager quotationManager,
			String branchCode) {
		// Stays null when both agencyCode and branchCode are null or empty; callers then receive a
		// null id.
		String orderId = null;
		try {
			if (agencyCode != null && !agencyCode.isEmpty()) {
				// The agency path still includes branchCode. For example, country IN, agency AG1,
				// branch BR2 and next sequence 57 give INAG1BR257, while the branch-only path
				// would give INBR257.
				orderId = countryCode + agencyCode + branchCode + quotationManager
						.getNextIdForQuotation("quotation");
			} else if (branchCode != null && !branchCode.isEmpty()) {
				orderId = countryCode + branchCode + quotationManager
						.getNextIdForQuotation("quotation");
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(11, e);
			// Failures from the sequence lookup are logged, then rethrown unchecked with the cause
			// attached, so callers such as processQuotationModel stop instead of saving without an
			// id.
			throw new IllegalStateException("Unable to generate quotation id", e);
		}
		return orderId;
	}

	/**
	 * Prepares a quotation for storage and returns the same instance, modified in place. Dates are
	 * set first, then the id, the products with their detail lists, the clients, the passengers
	 * and the SSR rows. Every child gets a reference back to its parent before the graph is
	 * stored. An exception from id generation leaves the model partly filled.
	 */
	public static QuotationModel processQuotationModel(QuotationModel quotationModel,
			QuotationManager quotationManager, Integer paxId) {
		quotationModel.setCreationTime(new Date());
		quotationModel.setLastModTime(new Date());
		quotationModel.setEmailSentOn(new Date());

		// An empty agency id is turned into null, so it is stored as absent. This also makes
		// generateQuotationId rely only on agency and branch codes, not on this id.
		if (quotationModel.getAgencyId() != null) {
			if ("".equals(quotationModel.getAgencyId())) {
				quotationModel.setAgencyId(null);
			}

		}

		// Joins the quote recipients with commas into a single client e-mail id; two entries A and
		// B become "A,B".
		String emailIds = String.join(",", quotationModel.getEmailQuote());
		quotationModel.setClientEmailId(emailIds);

		Date currentDate = new Date();
		// DateUtils.addMonths uses calendar month arithmetic. A start day that does not exist in
		// the target month is clamped to that month's last day, so the day of the month can
		// change.
		Date validUpToDate = DateUtils.addMonths(currentDate, 3);
		quotationModel.setValidUpto(validUpToDate);

		// generate quotation id
		String quotationId = generateQuotationId(quotationModel.getCountryCode(), quotationModel.getAgencyCode(),
				quotationManager, quotationModel.getBranchCode());
		// The id is set after the dates; if generateQuotationId throws, this line is never reached
		// and the exception leaves this method.
		quotationModel.setQuotationId(quotationId);

		// product model list
		List<QuotationProductModel> quotationProductModelList = quotationModel.getQuotationProductModelList();
		if (quotationProductModelList != null && !quotationProductModelList.isEmpty()) {
			// Sequence numbers follow list order and start at 1, so the first product is 1, the
			// second 2, and so on. Reordering the list before this call changes the numbers.
			int productSeq = 1;
			for (QuotationProductModel quotationProductModel : quotationProductModelList) {
				quotationProductModel.setQuotationModel(quotationModel);
				quotationProductModel.setCreationTime(new Date());
				quotationProductModel.setLastModTime(new Date());
				quotationProductModel.setProductSeq(productSeq);

				// Each helper returns the same list it read from the product, after setting the
				// back-reference and, where needed, timestamps and parsed dates; a null list comes
				// back as null.
				List<QuoteFlightSearchDetailModel> quoteFlightSearchDetList = processQuoteSearchDetailList(
						quotationProductModel);
				quotationProductModel.setQuoteFlightSearchDetailList(quoteFlightSearchDetList);

				List<QuoteFlightSegmentDetModel> quoteFlightSegmentDetList = processQuoteSegemntDetailList(
						quotationProductModel);
				quotationProductModel.setQuoteFlightSegmentList(quoteFlightSegmentDetList);

				List<QuoteHotelDetailModel> quoteHotelDetailList = processQuoteHotelDetailList(quotationProductModel);
				quotationProductModel.setQuoteHotelDetailList(quoteHotelDetailList);

				List<QuoteActivitiesDetailModel> quoteActivitiesDetailList = processQuoteActivitiesDetailList(
						quotationProductModel);
				quotationProductModel.setQuoteActivitiesDetailList(quoteActivitiesDetailList);

				List<QuoteCarDetailModel> quoteCarDetailList = processQuoteCarDetailList(quotationProductModel);
				quotationProductModel.setQuoteCarDetailList(quoteCarDetailList);
				productSeq++;
			}
		}

		// quotation client model
		List<QuotationClientModel> clientList = quotationModel.getQuotationClient();
		if (clientList != null && !clientList.isEmpty()) {
			for (QuotationClientModel client : clientList) {
				// A non-empty company name marks the client as customer type 1; a missing or empty
				// name gives type 0.
				if (client.getCompanyName() != null && !client.getCompanyName().isEmpty()) {
					client.setCustomerType(1);
				} else {
					client.setCustomerType(0);
				}
				// Only a positive paxId is recorded as the traveller id; null or zero leaves any
				// existing traveller id untouched.
				if (paxId != null && paxId > 0) {
					client.setTravellerId(paxId.toString());
				}
				// Back-reference to the parent quotation, set for every client so the link is
				// saved with it.
				client.setQuotationModel(quotationModel);
			}
			quotationModel.setQuotationClient(clientList);
		}

		// quotation passenger model
		List<QuotationPassengerModel> quotePassengerList = quotationModel.getQuotationPassengerList();
		if (quotePassengerList != null && !quotePassengerList.isEmpty()) {
			for (QuotationPassengerModel passengerQuote : quotePassengerList) {
				// Passengers get the parent link and fresh timestamps; unlike clients, no other
				// field is derived here.
				passengerQuote.setQuotationModel(quotationModel);
				passengerQuote.setCreationTime(new Date());
				passengerQuote.setLastModTime(new Date());
			}
			quotationModel.setQuotationPassengerList(quotePassengerList);
		}

		// passenger ssr model
		List<QuotationPassengerSsr> quotePassengerSsrList = quotationModel.getQuotationPassengerSsr();
		if (quotePassengerSsrList != null && !quotePassengerSsrList.isEmpty()) {
			for (QuotationPassengerSsr passengerQuoteSsr : quotePassengerSsrList) {
				// SSR rows only get the parent link; they keep no timestamps.
				passengerQuoteSsr.setQuotationModel(quotationModel);
			}
			quotationModel.setQuotationPassengerSsr(quotePassengerSsrList);
		}
		return quotationModel;
	}

	/**
	 * Links every flight search row to its product and returns the product's own list, or null or
	 * empty as it was.
	 */
	public static List<QuoteFlightSearchDetailModel> processQuoteSearchDetailList(
			QuotationProductModel quotationProductModel) {
		List<QuoteFlightSearchDetailModel> quoteFlightSearchDetList = quotationProductModel
				.getQuoteFlightSearchDetailList();
		if (quoteFlightSearchDetList != null && !quoteFlightSearchDetList.isEmpty()) {
			for (QuoteFlightSearchDetailModel quoteFlightSearchDetailModel : quoteFlightSearchDetList) {
				quoteFlightSearchDetailModel.setQuotationProductModel(quotationProductModel);
			}
		}
		return quoteFlightSearchDetList;
	}

	/**
	 * Stamps creation and modification times on each flight segment and links it to its product;
	 * returns the same list.
	 */
	public static List<QuoteFlightSegmentDetModel> processQuoteSegemntDetailList(
			QuotationProductModel quotationProductModel) {
		List<QuoteFlightSegmentDetModel> quoteFlightSegmentDetList = quotationProductModel.getQuoteFlightSegmentList();
		if (quoteFlightSegmentDetList != null && !quoteFlightSegmentDetList.isEmpty()) {
			for (QuoteFlightSegmentDetModel quoteFlightSegmentDetModel : quoteFlightSegmentDetList) {
				quoteFlightSegmentDetModel.setCreationTime(new Date());
				quoteFlightSegmentDetModel.setLastModTime(new Date());
				quoteFlightSegmentDetModel.setQuotationProductModel(quotationProductModel);
			}
		}
		return quoteFlightSegmentDetList;
	}

	public static List<QuoteHotelDetailModel> processQuoteHotelDetailList(
			QuotationProductModel quotationProductModel) {
		// Logs the hotel row count, writing 0 when the list is null, so the log line itself cannot
		// fail on a missing list.
		TTPortalLog.info(103,
				"quotationProductModel.getQuoteHotelDetailList().size()=========================== "
						+ (quotationProductModel.getQuoteHotelDetailList() != null
								? quotationProductModel.getQuoteHotelDetailList().size() : 0));
		List<QuoteHotelDetailModel> quoteHotelDetailList = quotationProductModel.getQuoteHotelDetailList();
		if (quoteHotelDetailList != null && !quoteHotelDetailList.isEmpty()) {
			for (QuoteHotelDetailModel quoteHotelDetailModel : quoteHotelDetailList) {
				quoteHotelDetailModel.setCreationTime(new Date());
				quoteHotelDetailModel.setLastModTime(new Date());
				quoteHotelDetailModel.setQuotationProductModel(quotationProductModel);
				// Check-in and check-out strings must be in dd/MM/yyyy; a string that cannot be
				// parsed yields a null date rather than an exception.
				quoteHotelDetailModel.setChkInDate(
						convertStringToDate(quoteHotelDetailModel.getChkInDateString(), "dd/MM/yyyy"));
				quoteHotelDetailModel.setChkOutDate(
						convertStringToDate(quoteHotelDetailModel.getChkOutDateString(), "dd/MM/yyyy"));
			}
		}
		return quoteHotelDetailList;
	}

	/**
	 * Same steps as the hotel helper for car rows: timestamps, product link, and pick-up and
	 * drop-off dates parsed from dd/MM/yyyy strings.
	 */
	public static List<QuoteCarDetailModel> processQuoteCarDetailList(QuotationProductModel quotationProductModel) {
		TTPortalLog.info(103,
				"quotationProductModel.getQuoteCarDetailList().size()=========================== "
						+ (quotationProductModel.getQuoteCarDetailList() != null
								? quotationProductModel.getQuoteCarDetailList().size() : 0));
		List<QuoteCarDetailModel> quoteCarDetailList = quotationProductModel.getQuoteCarDetailList();
		if (quoteCarDetailList != null && !quoteCarDetailList.isEmpty()) {
			for (QuoteCarDetailModel quoteCarDetailModel : quoteCarDetailList) {
				quoteCarDetailModel.setCreationTime(new Date());
				quoteCarDetailModel.setLastModTime(new Date());
				quoteCarDetailModel.setQuotationProductModel(quotationProductModel);
				quoteCarDetailModel
						.setPickUpDate(convertStringToDate(quoteCarDetailModel.getPickUpDateString(), "dd/MM/yyyy"));
				quoteCarDetailModel
						.setDropOffDate(convertStringToDate(quoteCarDetailModel.getDropOffDateString(), "dd/MM/yyyy"));
			}
		}
		return quoteCarDetailList;
	}

	/**
	 * Same steps for activity rows, with from and to dates parsed from dd/MM/yyyy.
	 */
	public static List<QuoteActivitiesDetailModel> processQuoteActivitiesDetailList(
			QuotationProductModel quotationProductModel) {
		TTPortalLog.info(103,
				"quotationProductModel.getQuoteActivitiesDetailList().size()=========================== "
						+ (quotationProductModel.getQuoteActivitiesDetailList() != null
								? quotationProductModel.getQuoteActivitiesDetailList().size() : 0));
		List<QuoteActivitiesDetailModel> quoteActivitiesDetailList = quotationProductModel
				.getQuoteActivitiesDetailList();
		if (quoteActivitiesDetailList != null && !quoteActivitiesDetailList.isEmpty()) {
			for (QuoteActivitiesDetailModel quoteActivitiesDetailModel : quoteActivitiesDetailList) {
				quoteActivitiesDetailModel.setCreationTime(new Date());
				quoteActivitiesDetailModel.setLastModTime(new Date());
				quoteActivitiesDetailModel.setQuotationProductModel(quotationProductModel);
				quoteActivitiesDetailModel.setFromDate(
						convertStringToDate(quoteActivitiesDetailModel.getFromDateString(), "dd/MM/yyyy"));
				quoteActivitiesDetailModel
						.setToDate(convertStringToDate(quoteActivitiesDetailModel.getToDateString(), "dd/MM/yyyy"));
			}
		}
		return quoteActivitiesDetailList;
	}

	/**
	 * Parses date with the given SimpleDateFormat pattern. A ParseException is logged and null is
	 * returned, so callers get null instead of an exception.
	 */
	public static Date convertStringToDate(String date, String dateFormatOfStringDate) {
		// A new formatter is created on each call, because SimpleDateFormat keeps mutable state.
		// It parses leniently by default, so an out-of-range day such as 32 in month 1 rolls over
		// into the next month.
		DateFormat df = new SimpleDateFormat(dateFormatOfStringDate);
		Date startDate = null;
		try {
			startDate = df.parse(date);
		} catch (ParseException e) {
			TTPortalLog.printStackTrace(0, e);
		}
		return startDate;
	}

	/**
	 * Copies a quoted passenger onto pax and returns that same pax. Title and gender are mapped
	 * through CommonPortalUtil. Nationality is a country code looked up in countryBean to get its
	 * id.
	 */
	public static PaxModel processPax(PaxModel pax, QuotationPassengerModel quotePassenger,
			List<CountryBean> countryBean) {
		pax.setTitle(CommonPortalUtil.calTitleEnum(quotePassenger.getTitle()));
		pax.setFirstName(quotePassenger.getFirstName());
		pax.setLastName(quotePassenger.getLastName());
		// This pattern uses dashes (dd-MM-yyyy), unlike the slashes used for product dates. A
		// passenger date in the other style fails to parse.
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		try {
			// Date of birth and passport expiry are parsed in separate try blocks, so a bad birth
			// date still lets the expiry be set. A field that fails to parse keeps whatever value
			// pax already had.
			pax.setDob(format.parse(quotePassenger.getDob()));
		} catch (ParseException e) {
			TTPortalLog.printStackTrace(106, e);
		}
		try {
			pax.setPassportExpiryDate(format.parse(quotePassenger.getPassportExpiry()));
		} catch (ParseException e) {
			TTPortalLog.printStackTrace(106, e);
		}
		pax.setPassportNumber(quotePassenger.getPassportNo());
		pax.setEmail(quotePassenger.getEmailId());
		pax.setPhone(quotePassenger.getMobileNo());
		pax.setGender(CommonPortalUtil.calGender(quotePassenger.getGender()));
		pax.setNationality(CommonPortalUtil.fetchCountryIdByCode(countryBean, quotePassenger.getNationality()));
		pax.setPaxFrequentFlyer(quotePassenger.getPaxFrequentFlyer());
		return pax;
	}

	/**
	 * Copies title, last name, birth date, phone, gender, nationality and address from pax onto
	 * paxUpdated and returns paxUpdated; all other fields of paxUpdated keep their values.
	 */
	public static Pax processUpdatedPax(Pax pax, Pax paxUpdated) {
		paxUpdated.setTitle(pax.getTitle());
		paxUpdated.setLastName(pax.getLastName());
		paxUpdated.setDob(pax.getDob());
		paxUpdated.setPhone(pax.getPhone());
		paxUpdated.setGender(pax.getGender());
		paxUpdated.setNationality(pax.getNationality());
		paxUpdated.setAddress(pax.getAddress());
		return paxUpdated;
	}

	/**
	 * Hotel version of processPax: the same title, name, birth date, contact, gender and
	 * nationality mapping, with the address added and passport fields left out.
	 */
	public static PaxModel processHotelPax(PaxModel pax, QuotationPassengerModel quotePassenger,
			List<CountryBean> countryBean) {
		pax.setTitle(CommonPortalUtil.calTitleEnum(quotePassenger.getTitle()));
		pax.setFirstName(quotePassenger.getFirstName());
		pax.setLastName(quotePassenger.getLastName());
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		try {
			pax.setDob(format.parse(quotePassenger.getDob()));
		} catch (ParseException e) {
			TTPortalLog.printStackTrace(106, e);
		}
		pax.setEmail(quotePassenger.getEmailId());
		pax.setPhone(quotePassenger.getMobileNo());
		pax.setGender(CommonPortalUtil.calGender(quotePassenger.getGender()));
		pax.setNationality(CommonPortalUtil.fetchCountryIdByCode(countryBean, quotePassenger.getNationality()));
		pax.setAddress(quotePassenger.getAddress());
		return pax;
	}

	/**
	 * Same steps as sendMailOfQuotation, but with the insurance subject line. The quotation number
	 * token is always blanked and the short message is always used, whether or not the model has a
	 * quotation id.
	 */
	public static ResultBean sendMailOfQuotationInsurance(HttpServletRequest request, QuotationModel quotationModel,
			QuotationService quotationService, String fromAddress, String pass, OrganizationService orgService) {
		ResultBean resultBean = new ResultBean();
		try {

			MessageBean messageBean = new MessageBean();
			messageBean.setSubject("Example Tours || Insurance Quotation");
			String quoteMailContent = quotationModel.getSendQuoteMailDivContent();
			quoteMailContent = quoteMailContent.replace("xxquoteNumberxx", " ");
			quoteMailContent = quoteMailContent.replace("xxquotationMsgxx",
					"Please review your 'Terms and Conditions'.If you have any query,contact us by email or phone.");
			String scheme = request.getScheme();
			String serverName = request.getServerName();
			int portNumber = request.getServerPort();
			String contextPath = request.getContextPath();
			String pathTotal = scheme + "://" + serverName + ":" + portNumber + contextPath;
			String dashBoardImgPath = null;
			String logoName = "";
			// The logo and label are chosen the same way as in the flight mail. A non-numeric
			// agency id or a failed lookup ends in the catch block with an error result.
			if (quotationModel.getAgencyId() != null && !quotationModel.getAgencyId().isEmpty()) {
				com.tt.ts.common.modal.ResultBean resultBeanImg = orgService
						.getProfileImage(Integer.parseInt(quotationModel.getAgencyId()));
				if (resultBeanImg != null && resultBeanImg.getResultList() != null
						&& !resultBeanImg.getResultList().isEmpty()) {
					OrganizationDocumentModel orgDocModel = (OrganizationDocumentModel) resultBeanImg.getResultList()
							.get(0);
					if (orgDocModel != null && orgDocModel.getPath() != null) {
						dashBoardImgPath = pathTotal + "/downloadPortalFile?url=" + orgDocModel.getPath();
						logoName = "Agency : <b>" + quotationModel.getAgenyName() + "</b>";
					}
				}
			} else {
				dashBoardImgPath = pathTotal + "/static/images/dashboard_logo.jpg";
				logoName = "Branch : <b>" + quotationModel.getAgenyName() + "</b>";
			}
			quoteMailContent = quoteMailContent.replace("xxdashboardImgxx",
					"<img src=\"" + dashBoardImgPath + "\" style=\"width:180px;height:90px;\"/>");
			String phnImgPath = pathTotal + "/static/images/phn.png";
			quoteMailContent = quoteMailContent.replace("xxphnImgxx",
					"<img src='" + phnImgPath + "' style='margin-right:3px; vertical-align:top;' />");
			String mailImgPath = pathTotal + "/static/images/mail.png";
			quoteMailContent = quoteMailContent.replace("xxmailImgxx",
					"<img src='" + mailImgPath + "' style='margin-right:3px; vertical-align:top;' />");
			String bannerImgPath = pathTotal + "/static/images/banner.jpg";
			quoteMailContent = quoteMailContent.replace("xxbannerImgxx", "<img src='" + bannerImgPath + "' />");
			String flightIconWhiteImgPath = pathTotal + "/static/images/flight/flight_icon(white).png";
			quoteMailContent = quoteMailContent.replace("xxflightIconWhiteImgxx",
					"<img src='" + flightIconWhiteImgPath + "' style='margin-right:7px;vertical-align:middle;' />");
			String arrowWhiteImgPath = pathTotal + "/static/images/flight/arrow1(white).png";
			quoteMailContent = quoteMailContent.replace("xxarrowWhiteImgxx",
					"<img src='" + arrowWhiteImgPath + "' style='vertical-align:middle;' />");
			String arrowImgPath = pathTotal + "/static/images/arrow.png";
			quoteMailContent = quoteMailContent.replace("xxarrowImgxx",
					"<img src='" + arrowImgPath + "' alt='arrow' style='vertical-align:middle;' />");
			String arrow03ImgPath = pathTotal + "/static/images/flight/arrow_03.png";
			quoteMailContent = quoteMailContent.replace("xxarrow03Imgxx",
					"<img src='" + arrow03ImgPath + "' style='vertical-align:middle;' />");
			quoteMailContent = quoteMailContent.replace("xxcontextPathxx", pathTotal);
			quoteMailContent = quoteMailContent.replace("xxLogoNamexx", logoName);

			messageBean.setMsgText(quoteMailContent);
			messageBean.setToAddr(quotationModel.getEmailQuote());
			messageBean.setFromAddr(fromAddress);
			messageBean.setMessagetype(pass);
			// Success flags are set only after sendMailFromBranch returns; any exception before
			// this point produces iserror true and no result string.
			quotationService.sendMailFromBranch(messageBean);
			resultBean.setIserror(false);
			resultBean.setResultString("Your quotation has been sent.");
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.error(11, e);
		}
		return resultBean;
	}

}
