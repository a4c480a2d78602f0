/*
 * Turns booking input into gateway payment requests, and turns gateway results into records for
 * persistence. verifyPaymentDetail returns a verdict string: "Success", "CASH", "Mobile" or
 * "INVALIDCARD". The product builders for insurance, link, credit card, top-up, hotel and car read
 * that verdict to decide whether a PG amount is charged. processPaymentRequest(BookingRequestBean,
 * HttpSession) creates the base request and sets its card type, and the FOP methods then map card
 * prefixes or payment modes to numeric codes. The DB-details methods build the first transaction
 * rows, the update methods set status codes from the gateway response, and
 * processPGTransactionRecord marks each detail row with the booking outcome. No method writes an
 * instance field; each one changes and usually returns the beans it is given.
 */
package com.tt.satguruportal.payment.util;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.flight.model.transaction.TTFlightPGResponsesModal;
import com.tt.satguruportal.flight.model.transaction.TTFlightTransactionModal;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.insurance.model.InsuranceOption;
import com.tt.satguruportal.insurance.model.InsuredBean;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.payment.manager.PaymentManager;
import com.tt.satguruportal.payment.model.transaction.PGTransactionDetailsModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionResponsesModal;
import com.tt.satguruportal.payment.model.transactionAudit.WalletTransactionAuditModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.ws.payment.bean.PGResponse;
import com.ws.payment.bean.PaymentProductsRequest;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.flight.bean.booking.FlightBookingRequestBean;
import com.ws.services.insurance.bean.product.PriceDetail;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;

public class PaymentHelper {

	/**
	 * Verdict that verifyPaymentDetail returns when a card field is missing or fails the Luhn,
	 * digit or character checks.
	 */
	private static final String INVALIDACARD = "INVALIDCARD";
	/**
	 * processAmtToPay compares the trip type with this value using equals, so the match is
	 * case-sensitive; any other value takes the onward-option branch.
	 */
	private static final String ROUNDTRIP = "RoundTrip";
	// card numbers whose first six digits lie from 222100 to 272099
	public static final String MASTERCARD_2_SERIES = "(222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720).*";

	/**
	 * Spring fills this field only when the helper is obtained as a managed bean; an instance
	 * created with new leaves it null.
	 */
	@Autowired
	HotelHelperUtil hotelHelperUtil;

	/**
	 * Verify Payment Details.
	 * 
	 * @param bookingReqBean
	 * @param userSessionBean
	 * @return
	 */
	public String verifyPaymentDetail(BookingRequestBean bookingReqBean,
			UserSessionBean userSessionBean) {

		// This default survives only when a card payment passes every check, or when the gateway
		// id is 1, which skips the card checks entirely.
		String verifyCardDetails = "Success";

		// Modes 1, 2 and 4 carry no card: mode 4 gives "Mobile" and modes 1 and 2 give "CASH".
		// Every other mode, including 0, is treated as a card payment.
		if (bookingReqBean.getModeOfPayment() == 1
				|| bookingReqBean.getModeOfPayment() == 2
				|| bookingReqBean.getModeOfPayment() == 4) {
			if(bookingReqBean.getModeOfPayment() == 4){
				verifyCardDetails = "Mobile";
			}
			else
			verifyCardDetails = "CASH";
		} else {
			// With gateway id 1 no card field is inspected, and the verdict stays "Success".
			if (bookingReqBean.getPaymentGatewayId() != 1) {
				
				// trim() runs before the null tests below, so a null card number or CVV throws
				// NullPointerException here. The later null tests therefore only decide the
				// outcome for the month, year and holder name.
				String cardNumber = bookingReqBean.getCardNumber().trim();
				String cardExpMonth = bookingReqBean.getExpMonth();
				String cardExpYear = bookingReqBean.getExpYear();
				String cardHolderName = bookingReqBean.getCardHolderName();
				String cvvNumber = bookingReqBean.getCvvNumber().trim();

				// The completeness and format checks decide whether the card details are accepted
				boolean incompleteDetails = cardNumber == null || cardNumber.isEmpty() || cardExpMonth == null
						|| cardExpMonth.isEmpty() || cardExpYear == null || cardExpYear.isEmpty();
				// Only null fails these tests; an empty holder name or an empty CVV passes them.
				boolean missingDetails = cardExpYear == null || cardHolderName == null
						|| cvvNumber == null;

				// The format checks run in this order: Luhn, month digits, year digits, then
				// forbidden punctuation, and the first failure ends the chain. Example:
				// "4111111111111111" passes Luhn, and month "07" and year "2027" are all digits,
				// so the verdict stays Success. Month "13" also passes, because only digits are
				// checked and no range is applied.
				if (incompleteDetails || missingDetails) {
					verifyCardDetails = INVALIDACARD;
				} else if (!validateCreditCard(cardNumber)
						|| !numProper(cardExpMonth)
						|| !numProper(cardExpYear)
						|| !isProper(cardNumber)) {
					verifyCardDetails = INVALIDACARD;
				}
			}
		}
		return verifyCardDetails;
	}

	/**
	 * Process DBDetails FlightTransaction, builds the Transaction record for
	 * the DB(transaction) Table.
	 * 
	 * @param paymentRequest
	 * @param sessionBean
	 * @return
	 */
	public TTFlightTransactionModal processDBDetailsFlightTransaction(
			PaymentRequest paymentRequest, UserSessionBean sessionBean) {

		// A null paymentRequest returns this modal with no fields set.
		TTFlightTransactionModal transactionModal = new TTFlightTransactionModal();
		if (paymentRequest != null) {

			transactionModal.setTransactionId(paymentRequest.getTransactionId());
			transactionModal.setAccref("");
			// sessionBean must be non-null whenever paymentRequest is present; its user id fills
			// the booker column, and its agent id fills the creator columns.
			transactionModal.setBookerId(sessionBean.getUserId());
			transactionModal.setOrderId(paymentRequest.getOrderId());
			transactionModal.setTransactionType(0);
			transactionModal.setFactsId("ss");
			transactionModal.setDocReferenceNo("");
			// The product type is held as a String on the request; a null or non-numeric value
			// throws NumberFormatException out of this method.
			transactionModal.setProductType(Integer.parseInt(paymentRequest.getProductType()));
			transactionModal.setPaymentGatewayId(Integer.toString(paymentRequest.getPaymentGatewayId()));
			transactionModal.setPaymentGatwayName("");
			transactionModal.setPaymentMode(Integer.toString(paymentRequest.getModeOfPayment()));
			transactionModal.setTransToken("");
			transactionModal.setPaymentCurrency(paymentRequest.getCurrency());
			transactionModal.setPgServiceType("");
			transactionModal.setResponseCode("");
			transactionModal.setResponseDesc("");
			transactionModal.setResult("");
			transactionModal.setResultExplanation("");
			transactionModal.setTransRef("");
			transactionModal.setCustomerName("");
			transactionModal.setCustomerCredit("");
			transactionModal.setTxnApprovalCode("");
			transactionModal.setFraudAlert("");
			transactionModal.setFraudExplanation("");
			// Total and payment amount both start at the booking pay amount.
			// processDBDetailsFlightTransactionUpdate later overwrites the payment amount with the
			// gateway's figure.
			transactionModal.setTotalAmount(paymentRequest.getPayAmount());
			transactionModal.setPaymentAmount(paymentRequest.getPayAmount());
			transactionModal.setTransactionAmount(0.0);
			// Mode 0 starts at status 5 and every other mode at status 4. The update methods later
			// set 5 on success and 6 on failure.
			if (paymentRequest.getModeOfPayment() == 0) {
				transactionModal.setPaymentStatus(5);
			} else {
				transactionModal.setPaymentStatus(4);
			}
			transactionModal.setReservationStatus(0);
			transactionModal.setSupplierId(1);
			transactionModal.setSettlementId("");
			transactionModal.setTransactionRemark("");
			transactionModal.setCreationTime(new Date());
			// The agent id is parsed as an integer, so a null or non-numeric agent id throws
			// NumberFormatException here, after most fields are already set.
			transactionModal.setCreatedBy(Integer.parseInt(sessionBean.getAgentId()));
			transactionModal.setLastUpdatedBy(Integer.parseInt(sessionBean.getAgentId()));
			transactionModal.setLastModTime(new Date());
			transactionModal.setSessionID(paymentRequest.getSessionId());

		}
		return transactionModal;
	}

	/**
	 * We are Checking Check Null Value.
	 * 
	 * @param checkVal
	 * @return
	 */
	public String checkNullValue(String checkVal) {

		// Null and empty input both map to the empty string, so callers can persist or concatenate
		// the result without a null check. Any other value, including one made only of whitespace,
		// passes through unchanged.
		String result = "";
		if (checkVal != null && !checkVal.isEmpty()) {
			result = checkVal;
		}

		return result;
	}

	/**
	 * Process Flight PGresponse And builds the Flight PgResponse Details for
	 * the DB Table.
	 * 
	 * @param paymentResponse
	 * @param transactionModal
	 * @param userSessionBean
	 * @return
	 */
	public List<TTFlightPGResponsesModal> processFlightPGresponse(
			PaymentResponse paymentResponse,
			TTFlightTransactionModal transactionModal,
			UserSessionBean userSessionBean) {

		// Returns an empty list, never null, when the response or its PG list is null or empty.
		List<TTFlightPGResponsesModal> pgModalList = new ArrayList<TTFlightPGResponsesModal>();

		if (paymentResponse != null) {

			List<PGResponse> pagList = paymentResponse.getPgResponseList();
			if (pagList != null && !pagList.isEmpty()) {
				// Builds one row per gateway exchange. The booking ref and order id come from the
				// stored transaction, and the transaction id comes from the response, so
				// transactionModal must be non-null whenever the list has entries.
				for (PGResponse pgResponse : pagList) {

					TTFlightPGResponsesModal pgModal = new TTFlightPGResponsesModal();
					pgModal.setBookingRefNo(transactionModal.getBookingRefNo());
					pgModal.setOrderId(transactionModal.getOrderId());
					pgModal.setTransactionId(paymentResponse.getTransactionID());
					pgModal.setHittingCount(pgResponse.getHitCount());
					pgModal.setBookerId(userSessionBean.getUserId());
					pgModal.setPaymentGatewayId(String.valueOf(pgResponse.getPaymentGatewayId()));
					pgModal.setPaymentGatewayName(pgResponse.getPaymentGatewayName());
					pgModal.setResponseType(pgResponse.getRequestName());
					pgModal.setResponseDesc(pgResponse.getResponse());
					pgModal.setCreationTime(pgResponse.getResponseDateTime());

					pgModalList.add(pgModal);
				}
			}
		}
		return pgModalList;
	}

	/**
	 * Process PGresponse And builds the PG Transaction Response Details for
	 * the DB Table.
	 * 
	 * @param paymentResponse
	 * @return
	 */
	public List<PGTransactionResponsesModal> processPGresponse(
			PaymentResponse paymentResponse) {

		// Returns an empty list, never null, when there is no response or no PG entry.
		List<PGTransactionResponsesModal> pgModalList = new ArrayList<PGTransactionResponsesModal>();

		if (paymentResponse != null) {

			List<PGResponse> pagList = paymentResponse.getPgResponseList();
			if (pagList != null && !pagList.isEmpty()) {
				// Each gateway call becomes one row keyed by the response's transaction id, with
				// the hit count stored as its call sequence and the response text as its
				// description.
				for (PGResponse pgResponse : pagList) {

					PGTransactionResponsesModal pgModal = new PGTransactionResponsesModal();
					pgModal.setTransactionId(paymentResponse.getTransactionID());
					pgModal.setCallSequence(pgResponse.getHitCount());
					pgModal.setTransactionRequestType(pgResponse.getRequestName());
					pgModal.setCreationTime(pgResponse.getResponseDateTime());
					pgModal.setTransactionResponseDesc(pgResponse.getResponse());
					pgModalList.add(pgModal);
				}
			}
		}
		return pgModalList;
	}

	/**
	 * Generate Order Id In DB Table.
	 * 
	 * @param agency
	 * @param branch
	 * @param paymentManager
	 * @return
	 */
	public String generateOrderId(String agency, String branch,
			PaymentManager paymentManager) {

		// Stays null if the sequence lookup throws. The exception is only logged, so callers
		// receive null instead of an error.
		String orderId = null;
		try {
			// The sequence key is agency plus branch, and the result is that prefix followed by
			// the next number. Example: agency "AG", branch "01" and a returned next id of 57 give
			// "AG0157".
			orderId = agency
					+ branch
					+ paymentManager.getNextIdForOrder(agency
							+ branch);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(111,e);
		}
		return orderId;
	}

	/**
	 * Process DBDetails FlightTransactionUpdate, UpdateFlight Transaction
	 * DB(transaction)
	 * 
	 * @param transactionModal
	 * @param paymentResponse
	 * @return
	 */
	public TTFlightTransactionModal processDBDetailsFlightTransactionUpdate(
			TTFlightTransactionModal transactionModal,
			PaymentResponse paymentResponse) {

		// The gateway reports the amount as text; a null or non-numeric value throws
		// NumberFormatException before any field changes.
		transactionModal.setPaymentAmount(Double.parseDouble(paymentResponse.getPaymentAmount()));
		// Success gives status 5 and anything else gives 6, replacing the 4 or 5 set when the row
		// was built.
		if (paymentResponse.isSuccess()) {
			transactionModal.setPaymentStatus(5);
		} else {
			transactionModal.setPaymentStatus(6);
		}
		// Only gateway "1" copies the approval code and fraud data; for other gateways those
		// columns keep their earlier values. The gateway id must be non-null, because equals is
		// called on it.
		if (paymentResponse.getPaymentGatewayId().equals("1")) {
			transactionModal.setTxnApprovalCode(paymentResponse.getTxnApprovalCode());
			transactionModal.setFraudAlert(paymentResponse.getFraudAlert());
			transactionModal.setFraudExplanation(paymentResponse.getFraudExplnation());
		}
		transactionModal.setResultExplanation(paymentResponse.getResultExplanation());
		transactionModal.setCustomerName(paymentResponse.getCustomerName());
		transactionModal.setTransToken(paymentResponse.getTransactionToken());
		transactionModal.setResult(paymentResponse.getResult());
		transactionModal.setLastModTime(new Date());
		return transactionModal;
	}

	/**
	 * Process DBDetails PGTransaction, UpdatePGTransaction DB(transaction)
	 * 
	 * @param transactionModal
	 * @param paymentResponse
	 * @return
	 */
	public PGTransactionModal processDBDetailsPGTransactionUpdate(
			PGTransactionModal transactionModal,
			PaymentResponse paymentResponse, boolean isGds, boolean releaseAmount) {

		// The status depends on the outcome, the gateway id and two flags, and the first matching
		// branch wins. On success: gateway "2" with isGds or the no-markup fraud-check flag gives
		// 5, gateway "2" with releaseAmount gives 10, any other gateway "2" case gives 8, gateway
		// "3" gives 4, and everything else gives 5. On failure: only gateway "2" with neither flag
		// and without releaseAmount gives 9; every other case gives 6.
		if (paymentResponse.isSuccess())
		{

			// The no-markup flag is read from the request carried inside the response. It is
			// evaluated whenever the gateway id is non-null and isGds is false, even for gateways
			// other than "2", so getPaymentRequest() must return non-null in that case.
			if (paymentResponse.getPaymentGatewayId() != null
					&& (isGds || paymentResponse.getPaymentRequest().isNoMarkUpFraudCheckCase())
					&& paymentResponse.getPaymentGatewayId().equals("2")) {
				transactionModal
						.setCurrentPaymentStatus(5);
			} else if (paymentResponse.getPaymentGatewayId() != null
					&& releaseAmount
					&& paymentResponse.getPaymentGatewayId().equals("2")) {
				// Example: success on gateway "2" with isGds false, the no-markup flag false and
				// releaseAmount true gives 10. The same input with releaseAmount false falls
				// through to 8.
				transactionModal
				.setCurrentPaymentStatus(10);
			} 
			else if (paymentResponse.getPaymentGatewayId() != null
					&& paymentResponse.getPaymentGatewayId().equals("2")) {
				transactionModal
						.setCurrentPaymentStatus(8);
			} else if (paymentResponse.getPaymentGatewayId() != null
					&& paymentResponse.getPaymentGatewayId().equals("3")) {
				transactionModal
						.setCurrentPaymentStatus(4);
			} else {

				transactionModal
						.setCurrentPaymentStatus(5);
			}
		} else {

			if (paymentResponse.getPaymentGatewayId() != null
					&& (isGds || paymentResponse.getPaymentRequest().isNoMarkUpFraudCheckCase())
					&& paymentResponse.getPaymentGatewayId().equals("2")) {
				transactionModal
						.setCurrentPaymentStatus(6);
			}
			else if (paymentResponse.getPaymentGatewayId() != null
					&& releaseAmount
					&& paymentResponse.getPaymentGatewayId().equals("2")) {
				transactionModal
				.setCurrentPaymentStatus(6);
			}
			else if (paymentResponse.getPaymentGatewayId() != null
					&& paymentResponse.getPaymentGatewayId().equals("2")) {
				transactionModal
						.setCurrentPaymentStatus(9);
			} else {
				transactionModal
						.setCurrentPaymentStatus(6);
			}
		}
		// The approval code from gateway "1" is saved as the settlement id. This method tolerates
		// a null gateway id, because each test checks for null before calling equals.
		if (paymentResponse.getPaymentGatewayId() != null && paymentResponse.getPaymentGatewayId().equals("1")) {
		transactionModal.setSettlementId(paymentResponse.getTxnApprovalCode());
		}
		// The result code and its explanation replace the empty strings that
		// processDBDetailsPGTransaction stored when the row was built.
		transactionModal.setPaymentResponseCode(paymentResponse.getResult());
		transactionModal.setPaymentResponseDesc(paymentResponse.getResultExplanation());
		transactionModal.setTransToken(paymentResponse.getTransactionToken());
		transactionModal.setLastModTime(new Date());
		return transactionModal;
	}

	/**
	 * Process UpdateTransactionSegment And Set
	 * SegmentTransactionRecordInDB(transaction)
	 * 
	 * @param transactionId
	 * @param ttFlightBook
	 * @return
	 */
	public TTFlightBook processUpdateTransactionSeg(String transactionId,
			TTFlightBook ttFlightBook) {

		List<TTFlightSegmentDetail> ttFlightSegmentDetails = ttFlightBook
				.getTtFlightSegmentDetails();
		// Sets the transaction id and a back-reference to the booking on every segment, so both
		// sides of the relation point at each other. A null or empty segment list leaves the
		// booking unchanged.
		if (ttFlightSegmentDetails != null && !ttFlightSegmentDetails.isEmpty()) {

			for (TTFlightSegmentDetail segment : ttFlightSegmentDetails) {
				segment.setTransactionId(transactionId);
				segment.setTtFlightBook(ttFlightBook);
			}
		}
		return ttFlightBook;
	}

	/**
	 * We Are Checking Valid Alphabets,Numbers,Character And ,We are Checking Is
	 * Proper Card Number
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isProper(String value) {
		// Returns false for null. An empty string has no character to reject, so it returns true.
		if (value != null) {
			// This is a blacklist: letters, digits, spaces and any character outside this set are
			// accepted. The set holds a backslash, a double quote and the listed punctuation.
			// Example: "4111 1111" passes because a space is not in the set, while "4111-1111"
			// fails on the hyphen.
			String iChars = "\\*|,\":<>[]{}`';@&$#%~!^*-+=?_/.";

			for (int i = 0; i < value.length(); i++) {
				// indexOf on the set tells whether the current character is forbidden; the first
				// hit returns false at once.
				if (iChars.indexOf(value.charAt(i)) != -1) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * We Are Returing is Alphabets
	 * @param value
	 * @return
	 */
	public static boolean isAlphabet(String value) {

		// Only ASCII letters count; accented letters, spaces and digits fail. A null value throws
		// NullPointerException, and an empty string returns true because the loop never runs.
		String iChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

		for (int i = 0; i < value.length(); i++) {
			if (iChars.indexOf(value.charAt(i)) == -1) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * We are checking Valid Numbers.
	 * @param value
	 * @return
	 */
	
	public static boolean numProper(String value) {
		// Null and empty input both return false, unlike isProper, so a blank expiry month or year
		// is rejected.
		if (value != null && value.length() != 0) {
			// Only ASCII digits pass; a sign, a space or a decimal point fails. No range is
			// checked, so month "13" or year "1" is accepted.
			String iChars = "0123456789";

			for (int i = 0; i < value.length(); i++) {
				if (iChars.indexOf(value.charAt(i)) == -1) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * We Are Validating Our Credit Card Number.
	 * @param cardNumber
	 * @return
	 */
	public static boolean validateCreditCard(String cardNumber) {

		int idx, sum = 0;
		if (cardNumber != null) {

			// Luhn checksum: digits are read from the rightmost one, and every second digit,
			// starting with the next-to-last, is doubled.
			boolean alt = false;
			try {
				// idx-- > 0 tests the value and then decrements it, so the body sees idx from
				// length-1 down to 0.
				for (idx = cardNumber.length(); idx-- > 0;) {
					// A non-digit character makes parseInt throw. The catch below logs it and
					// returns false, so a number containing spaces or dashes fails validation.
					int value = Integer.parseInt(cardNumber
							.substring(idx, idx + 1));
					if (alt == true) {
						value = value * 2;

						// Subtracting 9 from a doubled digit above 9 gives the sum of its two
						// digits. Example: 8 doubled is 16, and 16 - 9 = 7 = 1 + 6.
						if (value > 9)
							value -= 9;
					}
					sum += value;
					alt = !alt;
				}
				// Worked example: "79927398713" sums to 70, which is divisible by 10, so it is
				// valid. An empty string gives a sum of 0 and also returns true.
				if (sum % 10 == 0)
					return true;
				else
					return false;
			} catch (Exception e) {
				TTPortalLog.printStackTrace(0,e);
				return false;
			}

		}

		return false;

	}

	/**
	 * Builds the Payment Request from the Booking Details.
	 * 
	 * @param bookingBean
	 * @param session
	 * @return
	 */
	public PaymentRequest processPaymentRequest(BookingRequestBean bookingBean,
			HttpSession session) {
		// Copies the card, gateway and customer fields from the booking into a new request.
		// Amount, PG amount and the product lists are left for the product builders.
		PaymentRequest paymentRequest = new PaymentRequest();
		paymentRequest.setModeOfPayment(bookingBean.getModeOfPayment());
		paymentRequest.setPaymentGatewayId(bookingBean.getPaymentGatewayId());
		if(bookingBean.getCardHolderName()!=null){
		paymentRequest.setCardHolderName(bookingBean.getCardHolderName());
		}
		if(bookingBean.getCardNumber()!=null){
		// The number is trimmed for the request, but the BIN is the first six characters of the
		// untrimmed value. A number shorter than six characters throws
		// StringIndexOutOfBoundsException.
		paymentRequest.setCardNumber(bookingBean.getCardNumber().trim());
		paymentRequest.setCardBinNo(bookingBean.getCardNumber().substring(0, 6));
		}
		if(bookingBean.getCvvNumber()!=null){
		paymentRequest.setCvvNumber(bookingBean.getCvvNumber().trim());
		}
		if(bookingBean.getExpMonth()!=null){
		paymentRequest.setExpMonth(bookingBean.getExpMonth());
		}
		if(bookingBean.getExpYear()!=null){
		paymentRequest.setExpYear(bookingBean.getExpYear());
		}
		paymentRequest.setProductType(String.valueOf(bookingBean.getProductType()));

		// Gateway ids 1, 2 and 3 each set a gateway name; any other id leaves pgName unset.
		if (paymentRequest.getPaymentGatewayId() == 1) {
			paymentRequest.setPgName("3GPay");
		}

		if (paymentRequest.getPaymentGatewayId() == 2) {
			paymentRequest.setPgName("cyberSource");
		}

		if (paymentRequest.getPaymentGatewayId() == 3) {
			paymentRequest.setPgName("3GPaymobile");
		}
		if(bookingBean.getPayMobileNumber()!=null){
			paymentRequest.setPayMobileNumber(bookingBean.getPayMobileNumber());
		}
		if(bookingBean.getMobileCountry()!=null){
			paymentRequest.setMNOCountry(bookingBean.getMobileCountry());
		}
		if(bookingBean.getMNO()!=null){
			paymentRequest.setMNO(bookingBean.getMNO());
		}
		if(bookingBean.getTransToken()!=null){
			paymentRequest.setTransactionTOken(bookingBean.getTransToken());
		}
		if(bookingBean.getCelluarprefix()!=null){
			paymentRequest.setCellularPrefix(bookingBean.getCelluarprefix());
		}
		if(bookingBean.getPhoneNumber()!= null){
			paymentRequest.setPhoneNumber(bookingBean.getPhoneNumber());
		}

		paymentRequest.setL_name(bookingBean.getL_name());
		paymentRequest.setAddress(bookingBean.getAddress());
		paymentRequest.setStreet(bookingBean.getStreet());
		paymentRequest.setCity(bookingBean.getCity());
		paymentRequest.setEmail(bookingBean.getEmail());
		paymentRequest.setState(bookingBean.getState());
		paymentRequest.setCountry(bookingBean.getCountry());
		paymentRequest.setZip(bookingBean.getZip());
		// datevalue is read from the HTTP session and stored as text, or as an empty string when
		// the attribute is absent.
		paymentRequest.setDatevalue(session.getAttribute("datevalue")!= null ? session.getAttribute("datevalue").toString():"");
		paymentRequest.setSessionId(session.getId());

		/**
		 * If LPO TYPE AND IBR NUMBER IS THERE THEN WE HAVE TO SET PROCESSING
		 * TYPE =1 (LPO) AND PROCESSING TYPE =2(IBR)
		 */
		if (bookingBean.getLpo_ibr_number() != null
				&& !bookingBean.getLpo_ibr_number().equals("")) {
			// The processing type is read only when a reference number is present, and it must
			// then be non-null. Any value other than "lpo", compared without regard to case, gives
			// 2.
			paymentRequest.setLpo_ibr_number(bookingBean.getLpo_ibr_number());
			if (bookingBean.getProcessingType().equalsIgnoreCase("lpo")) {
				paymentRequest.setProcessingType(1);
			} else {
				paymentRequest.setProcessingType(2);
			}
		}

		// Runs last because it reads the card number stored above; without a number the card type
		// stays unset.
		paymentRequest = findCardType(paymentRequest);

		return paymentRequest;
	}

	/**
	 * Find Card Type
	 * 
	 * @param paymentRequest
	 * @return
	 */
	public PaymentRequest findCardType(PaymentRequest paymentRequest) {

		if (paymentRequest.getCardNumber() != null) {
			// Every block below is tested, so where prefixes overlap the last match wins.
			// "5018..." first gets "002" from the "50" test and then "007" from the last block.
			// Six-digit prefixes from "222100" to "272099" also give "002". A number matching no
			// prefix leaves the card type as it was.
			if (paymentRequest.getCardNumber().startsWith("4")) {
				paymentRequest.setCardType("001");
			}
			if (paymentRequest.getCardNumber().startsWith("50")
					|| paymentRequest.getCardNumber().startsWith("51")
					|| paymentRequest.getCardNumber().startsWith("52")
					|| paymentRequest.getCardNumber().startsWith("53")
					|| paymentRequest.getCardNumber().startsWith("54")
					|| paymentRequest.getCardNumber().startsWith("55")
					|| paymentRequest.getCardNumber().startsWith("56")
					|| paymentRequest.getCardNumber().matches(MASTERCARD_2_SERIES)) {
				// Example: "2221000000000009" matches the 2-series pattern because 2221 falls in
				// 222[1-9], so it gets 002. A number starting "2220" matches no block and gets no
				// type.
				paymentRequest.setCardType("002");
			}

			if (paymentRequest.getCardNumber().startsWith("34")
					|| paymentRequest.getCardNumber().startsWith("37")) {
				paymentRequest.setCardType("003");
			}

			if (paymentRequest.getCardNumber().startsWith("6011")
					|| paymentRequest.getCardNumber().startsWith("622")
					|| paymentRequest.getCardNumber().startsWith("64")
					|| paymentRequest.getCardNumber().startsWith("65")) {
				// Example: a number starting "6221" begins with 622, so it gets 004. A number
				// starting "6304" matches only the 63 prefix in the last block and gets 007.
				paymentRequest.setCardType("004");
			}

			if (paymentRequest.getCardNumber().startsWith("30")
					|| paymentRequest.getCardNumber().startsWith("36")
					|| paymentRequest.getCardNumber().startsWith("38")
					|| paymentRequest.getCardNumber().startsWith("39")) {
				paymentRequest.setCardType("005");
			}

			if (paymentRequest.getCardNumber().startsWith("35")) {
				paymentRequest.setCardType("006");
			}

			if (paymentRequest.getCardNumber().startsWith("5018")
					|| paymentRequest.getCardNumber().startsWith("5020")
					|| paymentRequest.getCardNumber().startsWith("5038")
					|| paymentRequest.getCardNumber().startsWith("5612")
					|| paymentRequest.getCardNumber().startsWith("5893")
					|| paymentRequest.getCardNumber().startsWith("63")
					|| paymentRequest.getCardNumber().startsWith("67")
					|| paymentRequest.getCardNumber().startsWith("0604")) {
				// A number starting "5612" first gets 002 from the 56 test and then 007 here. The
				// 0604 prefix begins with 0, so it matches no earlier block.
				paymentRequest.setCardType("007");
			}
		}

		return paymentRequest;
	}

	/**
	 * Find Customer FOPNon Uccf
	 * 
	 * @param paymentRequest
	 * @return
	 */
	public PaymentRequest findCustomerFOPNonUccf(PaymentRequest paymentRequest) {

		/**
		 * Updating Customer FOP Booking PG Amount
		 */
		if (paymentRequest.getCardNumber() != null
				&& paymentRequest.getPgPaymentAmount() > 0) {

			// Card prefixes map to customer FOP 6, then 5 for the 50 to 56 and 2-series prefixes,
			// then 7, 8, 9, 10 and 11, in the same block order as findCardType, so the last
			// matching block wins. This branch needs a positive PG amount, so it must run after
			// the PG amount is set. A card with a zero amount falls to the mode branch below.
			if (paymentRequest.getCardNumber().startsWith("4")) {
				paymentRequest.setCustomerFOP(6);
			}
			if (paymentRequest.getCardNumber().startsWith("50")
					|| paymentRequest.getCardNumber().startsWith("51")
					|| paymentRequest.getCardNumber().startsWith("52")
					|| paymentRequest.getCardNumber().startsWith("53")
					|| paymentRequest.getCardNumber().startsWith("54")
					|| paymentRequest.getCardNumber().startsWith("55")
					|| paymentRequest.getCardNumber().startsWith("56")
					|| paymentRequest.getCardNumber().matches(MASTERCARD_2_SERIES)) {
				paymentRequest.setCustomerFOP(5);
			}

			if (paymentRequest.getCardNumber().startsWith("34")
					|| paymentRequest.getCardNumber().startsWith("37")) {
				paymentRequest.setCustomerFOP(7);
			}

			if (paymentRequest.getCardNumber().startsWith("6011")
					|| paymentRequest.getCardNumber().startsWith("622")
					|| paymentRequest.getCardNumber().startsWith("64")
					|| paymentRequest.getCardNumber().startsWith("65")) {
				paymentRequest.setCustomerFOP(8);
			}

			if (paymentRequest.getCardNumber().startsWith("30")
					|| paymentRequest.getCardNumber().startsWith("36")
					|| paymentRequest.getCardNumber().startsWith("38")
					|| paymentRequest.getCardNumber().startsWith("39")) {
				paymentRequest.setCustomerFOP(9);
			}

			if (paymentRequest.getCardNumber().startsWith("35")) {
				paymentRequest.setCustomerFOP(10);
			}

			if (paymentRequest.getCardNumber().startsWith("5018")
					|| paymentRequest.getCardNumber().startsWith("5020")
					|| paymentRequest.getCardNumber().startsWith("5038")
					|| paymentRequest.getCardNumber().startsWith("5612")
					|| paymentRequest.getCardNumber().startsWith("5893")
					|| paymentRequest.getCardNumber().startsWith("63")
					|| paymentRequest.getCardNumber().startsWith("67")
					|| paymentRequest.getCardNumber().startsWith("0604")) {
				paymentRequest.setCustomerFOP(11);
			}
		} else {

			// Without a card, or without a positive PG amount: mode 1 gives 1, and mode 2 gives 2
			// unless processing type 1 or 2 raises it to 3 or 4. Mode 4 gives 33. Any other mode
			// leaves the customer FOP unchanged.
			if (paymentRequest.getModeOfPayment() == 1) {
				paymentRequest.setCustomerFOP(1);

			}
			if (paymentRequest.getModeOfPayment() == 2) {
				paymentRequest.setCustomerFOP(2);
			}
			if (paymentRequest.getModeOfPayment() == 2
					&& paymentRequest.getProcessingType() == 1) {
				paymentRequest.setCustomerFOP(3);
			}
			if (paymentRequest.getModeOfPayment() == 2
					&& paymentRequest.getProcessingType() == 2) {
				paymentRequest.setCustomerFOP(4);
			}
			if (paymentRequest.getModeOfPayment() == 4) {
				paymentRequest.setCustomerFOP(33);
			}

		}
		return paymentRequest;
	}

	/**
	 * Find Customer FOP Uccf
	 * 
	 * @param paymentRequest
	 * @return
	 */
	public PaymentRequest findCustomerFOPUccf(PaymentRequest paymentRequest) {

		/**
		 * Updating Customer FOP UCCF Amount
		 */
		if (paymentRequest.getCardNumber() != null) {

			// No PG amount is required here: any non-null card number selects a card code from 38
			// to 44, using the same prefix blocks and the same last-match-wins order.
			if (paymentRequest.getCardNumber().startsWith("4")) {
				paymentRequest.setCustomerFOP(39);
			}
			if (paymentRequest.getCardNumber().startsWith("50")
					|| paymentRequest.getCardNumber().startsWith("51")
					|| paymentRequest.getCardNumber().startsWith("52")
					|| paymentRequest.getCardNumber().startsWith("53")
					|| paymentRequest.getCardNumber().startsWith("54")
					|| paymentRequest.getCardNumber().startsWith("55")
					|| paymentRequest.getCardNumber().startsWith("56")
					|| paymentRequest.getCardNumber().matches(MASTERCARD_2_SERIES)) {
				paymentRequest.setCustomerFOP(38);
			}

			if (paymentRequest.getCardNumber().startsWith("34")
					|| paymentRequest.getCardNumber().startsWith("37")) {
				paymentRequest.setCustomerFOP(40);
			}

			if (paymentRequest.getCardNumber().startsWith("6011")
					|| paymentRequest.getCardNumber().startsWith("622")
					|| paymentRequest.getCardNumber().startsWith("64")
					|| paymentRequest.getCardNumber().startsWith("65")) {
				paymentRequest.setCustomerFOP(41);
			}

			if (paymentRequest.getCardNumber().startsWith("30")
					|| paymentRequest.getCardNumber().startsWith("36")
					|| paymentRequest.getCardNumber().startsWith("38")
					|| paymentRequest.getCardNumber().startsWith("39")) {
				paymentRequest.setCustomerFOP(42);
			}

			if (paymentRequest.getCardNumber().startsWith("35")) {
				paymentRequest.setCustomerFOP(43);
			}

			if (paymentRequest.getCardNumber().startsWith("5018")
					|| paymentRequest.getCardNumber().startsWith("5020")
					|| paymentRequest.getCardNumber().startsWith("5038")
					|| paymentRequest.getCardNumber().startsWith("5612")
					|| paymentRequest.getCardNumber().startsWith("5893")
					|| paymentRequest.getCardNumber().startsWith("63")
					|| paymentRequest.getCardNumber().startsWith("67")
					|| paymentRequest.getCardNumber().startsWith("0604")) {
				paymentRequest.setCustomerFOP(44);
			}
		} else {

			// Without a card, mode 1 gives 34, mode 2 gives 35, or 36 and 37 for processing types
			// 1 and 2, and mode 4 gives 66. Other modes leave the value unchanged.
			if (paymentRequest.getModeOfPayment() == 1) {
				paymentRequest.setCustomerFOP(34);

			}
			if (paymentRequest.getModeOfPayment() == 2) {
				paymentRequest.setCustomerFOP(35);
			}
			if (paymentRequest.getModeOfPayment() == 2
					&& paymentRequest.getProcessingType() == 1) {
				paymentRequest.setCustomerFOP(36);
			}
			if (paymentRequest.getModeOfPayment() == 2
					&& paymentRequest.getProcessingType() == 2) {
				paymentRequest.setCustomerFOP(37);
			}
			if (paymentRequest.getModeOfPayment() == 4) {
				paymentRequest.setCustomerFOP(66);
			}
			
		}

		return paymentRequest;
	}

	/**
	 * Find Supplier FOPNon Uccf
	 * 
	 * @param paymentRequest
	 * @return
	 */

	public PaymentRequest findSupplierFOPNonUccf(PaymentRequest paymentRequest) {

		/**
		 * Updating Supplier FOP
		 */
		if (paymentRequest.getCardNumber() != null) {

			// Supplier card codes run from 26 to 32 in the same prefix order, so later blocks
			// override earlier ones, as in findCardType.
			if (paymentRequest.getCardNumber().startsWith("4")) {
				paymentRequest.setSupplierFOP(27);
			}
			if (paymentRequest.getCardNumber().startsWith("50")
					|| paymentRequest.getCardNumber().startsWith("51")
					|| paymentRequest.getCardNumber().startsWith("52")
					|| paymentRequest.getCardNumber().startsWith("53")
					|| paymentRequest.getCardNumber().startsWith("54")
					|| paymentRequest.getCardNumber().startsWith("55")
					|| paymentRequest.getCardNumber().startsWith("56")
					|| paymentRequest.getCardNumber().matches(MASTERCARD_2_SERIES)) {
				paymentRequest.setSupplierFOP(26);
			}

			if (paymentRequest.getCardNumber().startsWith("34")
					|| paymentRequest.getCardNumber().startsWith("37")) {
				paymentRequest.setSupplierFOP(28);
			}

			if (paymentRequest.getCardNumber().startsWith("6011")
					|| paymentRequest.getCardNumber().startsWith("622")
					|| paymentRequest.getCardNumber().startsWith("64")
					|| paymentRequest.getCardNumber().startsWith("65")) {
				paymentRequest.setSupplierFOP(29);
			}

			if (paymentRequest.getCardNumber().startsWith("30")
					|| paymentRequest.getCardNumber().startsWith("36")
					|| paymentRequest.getCardNumber().startsWith("38")
					|| paymentRequest.getCardNumber().startsWith("39")) {
				paymentRequest.setSupplierFOP(30);
			}

			if (paymentRequest.getCardNumber().startsWith("35")) {
				paymentRequest.setSupplierFOP(31);
			}

			if (paymentRequest.getCardNumber().startsWith("5018")
					|| paymentRequest.getCardNumber().startsWith("5020")
					|| paymentRequest.getCardNumber().startsWith("5038")
					|| paymentRequest.getCardNumber().startsWith("5612")
					|| paymentRequest.getCardNumber().startsWith("5893")
					|| paymentRequest.getCardNumber().startsWith("63")
					|| paymentRequest.getCardNumber().startsWith("67")
					|| paymentRequest.getCardNumber().startsWith("0604")) {
				paymentRequest.setSupplierFOP(32);
			}
		} else {

			// Mode 1 gives 1 and mode 2 gives 2; the nested branch then raises mode 2 to 3 or 4
			// for processing types 1 and 2. No code is set for mode 4, so a mobile payment without
			// a card keeps any supplier FOP set earlier.
			if (paymentRequest.getModeOfPayment() == 1) {
				paymentRequest.setSupplierFOP(1);

			}
			if (paymentRequest.getModeOfPayment() == 2) {
				paymentRequest.setSupplierFOP(2);
			}
			if (paymentRequest.getModeOfPayment() == 2
					&& paymentRequest.getProcessingType() == 1) {
				paymentRequest.setSupplierFOP(3);
			} 
			
			else {
			if (paymentRequest.getModeOfPayment() == 2
					&& paymentRequest.getProcessingType() == 2) {
				paymentRequest.setSupplierFOP(4);
			}
			}
			}

		
		return paymentRequest;
	}

	/**
	 * Find Supplier FOP Uccf
	 * 
	 * @param paymentRequest
	 * @return
	 */

	public PaymentRequest findSupplierFOPUccf(PaymentRequest paymentRequest) {

		/**
		 * updating SupplierFOP UCCF Amount.
		 */
		if (paymentRequest.getUccfCardNumber() != null) {

			// This variant reads the separate UCCF card number, not the booking card number, and
			// maps it to codes 59 to 65 in the usual prefix order.
			if (paymentRequest.getUccfCardNumber().startsWith("4")) {
				paymentRequest.setSupplierFOP(60);
			}
			if (paymentRequest.getUccfCardNumber().startsWith("50")
					|| paymentRequest.getUccfCardNumber().startsWith("51")
					|| paymentRequest.getUccfCardNumber().startsWith("52")
					|| paymentRequest.getUccfCardNumber().startsWith("53")
					|| paymentRequest.getUccfCardNumber().startsWith("54")
					|| paymentRequest.getUccfCardNumber().startsWith("55")
					|| paymentRequest.getUccfCardNumber().startsWith("56")
					|| paymentRequest.getUccfCardNumber().matches(MASTERCARD_2_SERIES)) {
				paymentRequest.setSupplierFOP(59);
			}

			if (paymentRequest.getUccfCardNumber().startsWith("34")
					|| paymentRequest.getUccfCardNumber().startsWith("37")) {
				paymentRequest.setSupplierFOP(61);
			}

			if (paymentRequest.getUccfCardNumber().startsWith("6011")
					|| paymentRequest.getUccfCardNumber().startsWith("622")
					|| paymentRequest.getUccfCardNumber().startsWith("64")
					|| paymentRequest.getUccfCardNumber().startsWith("65")) {
				paymentRequest.setSupplierFOP(62);
			}

			if (paymentRequest.getUccfCardNumber().startsWith("30")
					|| paymentRequest.getUccfCardNumber().startsWith("36")
					|| paymentRequest.getUccfCardNumber().startsWith("38")
					|| paymentRequest.getUccfCardNumber().startsWith("39")) {
				paymentRequest.setSupplierFOP(63);
			}

			if (paymentRequest.getUccfCardNumber().startsWith("35")) {
				paymentRequest.setSupplierFOP(64);
			}

			if (paymentRequest.getUccfCardNumber().startsWith("5018")
					|| paymentRequest.getUccfCardNumber().startsWith("5020")
					|| paymentRequest.getUccfCardNumber().startsWith("5038")
					|| paymentRequest.getUccfCardNumber().startsWith("5612")
					|| paymentRequest.getUccfCardNumber().startsWith("5893")
					|| paymentRequest.getUccfCardNumber().startsWith("63")
					|| paymentRequest.getUccfCardNumber().startsWith("67")
					|| paymentRequest.getUccfCardNumber().startsWith("0604")) {
				paymentRequest.setSupplierFOP(65);
			}
		} else {

			// The net result is 36 for mode 2 with processing type 1, 37 for mode 2 with processing
			// type 2, 35 for mode 2 with any other processing type, and 34 for everything else.
			if (paymentRequest.getModeOfPayment() == 1) {
				paymentRequest.setSupplierFOP(34);

			}
			if (paymentRequest.getModeOfPayment() == 2) {
				paymentRequest.setSupplierFOP(35);
			}
			if (paymentRequest.getModeOfPayment() == 2
					&& paymentRequest.getProcessingType() == 1) {
				paymentRequest.setSupplierFOP(36);
			} 
			else if (paymentRequest.getModeOfPayment() == 2
					&& paymentRequest.getProcessingType() == 2) {
				paymentRequest.setSupplierFOP(37);
			}
			else if (paymentRequest.getModeOfPayment() != 2)
			{
				paymentRequest.setSupplierFOP(34);
			}
			
		}

		return paymentRequest;
	}

	/**
	 * Process paymentRequest_MddFields
	 * 
	 * @param bookingBean
	 * @param userSessionBean
	 * @param paymentRequest
	 * @param flightBookingRequestBean
	 * @return
	 */
	public PaymentRequest processPaymentRequestMddFields(
			BookingRequestBean bookingBean, UserSessionBean userSessionBean,
			PaymentRequest paymentRequest,
			FlightBookingRequestBean flightBookingRequestBean) {

		// Only product types "0" and "11" receive these MDD fields; any other type returns the
		// request unchanged. The product type must be non-null, because equals is called on it.
		if (paymentRequest.getProductType().equals("0")
				|| paymentRequest.getProductType().equals("11")) {

			paymentRequest.setAgencyIATANo("");
			paymentRequest.setAgencyCountryCode(userSessionBean.getCountryCode());
			paymentRequest.setAffiliateAcNo("");
			paymentRequest.setAffiliateName("");
			paymentRequest.setChannel("WC");
			// The BIN is cut from the booking bean's card number, not from the request, so that
			// number must be non-null and at least six characters long here.
			paymentRequest.setCardBinNo(bookingBean.getCardNumber().substring(0, 6));

			paymentRequest.setEciIndicator("");
			paymentRequest.setActualFlightTime("");
			paymentRequest.setHrsTillDeparture("");
			paymentRequest.setMinTillDeparture("");
			// Flight-Booking-Request Bean
			paymentRequest.setClassOfTravel(flightBookingRequestBean.getCabinClass());
			paymentRequest.setCompleteFlightRoute("");
			paymentRequest.setOriginAirportCode(flightBookingRequestBean.getOrigin());
			paymentRequest.setDestAirportCode(flightBookingRequestBean.getDestination());
			paymentRequest.setAirlineFfMilesMember("");
			paymentRequest.setfFLevel("");
			paymentRequest.setAgentId(String.valueOf(userSessionBean.getUserId()));
			paymentRequest.setThirdPartyBooking("N");
			paymentRequest.setFlightdaysInWeek("");
			// Flight-Booking-Request Bean
			paymentRequest.setNoOfPassenger(String.valueOf(flightBookingRequestBean.getNoOfAdults()
							+ flightBookingRequestBean.getNoOfChilds() + flightBookingRequestBean.getNoOfInfants()));
			paymentRequest.setFirstFlightNo("");
			paymentRequest.setFirstFlightCouponDate("");
			paymentRequest.setPNR("");
			paymentRequest.setAdditionalService("");
			paymentRequest.setGermanRailway("N");
			paymentRequest.setFlightHotelInsCombo("N");
			paymentRequest.setFlightHotelCombo("N");
			paymentRequest.setFlightInsCombo("");
			paymentRequest.setPromotionalCode("");
			paymentRequest.setNoOfPreviousFailedAuth("");
			paymentRequest.setIdProofReceived("N");
			paymentRequest.setCorporateOrder("");
			paymentRequest.setDocumentType("");
			paymentRequest.setReIssueChangeType("");
			paymentRequest.setPrePostIndecator("");
			paymentRequest.setCallersPhoneNo("");
			paymentRequest.setPassportNo("");
			paymentRequest.setNationality("");
		}

		// For "11" the insurer name is decoded from the stored option JSON, and the combo flag
		// replaces the empty value set above. If parsing fails, convertJSONIntoObject returns null
		// and the next line throws NullPointerException.
		if (paymentRequest.getProductType().equals("11")) {
			InsuranceOption insuranceOption = convertJSONIntoObject(bookingBean.getInsurancebookingBean()
							.getInsuranceOptionJson(), InsuranceOption.class);
			paymentRequest.setPolicyName(insuranceOption.getInsurer().getInsurerName());
			paymentRequest.setFlightInsCombo("Y");
		}

		return paymentRequest;
	}

	/**
	 * Converting JSON into Object
	 * @param json
	 * @param type
	 * @return
	 */
	public static InsuranceOption convertJSONIntoObject(String json, Class<InsuranceOption> type) {
		// Returns null after logging any parse or mapping failure, including null or malformed
		// JSON, so callers must check the result before using it.
		InsuranceOption entity = null;
		try {
			// A new codehaus Jackson ObjectMapper is built on every call, so no mapper state is
			// shared between calls.
			ObjectMapper mapper = new ObjectMapper();
			entity = mapper.readValue(json, InsuranceOption.class);
		} catch (Exception jme) {
			TTPortalLog.printStackTrace(109,jme);
		}
		return entity;
	}

	/**
	 * Updating Amount To Pay For FlightBooking
	 * @param flightBookingRequestBean
	 * @param paymentRequest
	 * @param isUCCFPayment
	 * @return
	 */
	public PaymentRequest processAmtToPay(
			FlightBookingRequestBean flightBookingRequestBean,
			PaymentRequest paymentRequest, boolean isUCCFPayment) {

		// The PG amount is the T3 price less the discount; for UCCF payments the journey or total
		// fare is also subtracted. Example: T3 price 500, fare 420 and discount 30 give 50 for
		// UCCF and 470 otherwise.
		double amtToPay = 0;

		if (isUCCFPayment) {
			// The trip type must be non-null. A round trip reads prices from the round-trip option
			// itself, while any other trip reads them from the onward option's flight fare.
			if (flightBookingRequestBean.getTripType().equals(
					ROUNDTRIP)) {
				amtToPay = flightBookingRequestBean.getRoundTripFlightOption()
						.getT3Price()
						- flightBookingRequestBean.getRoundTripFlightOption()
						.getTotalJourneyFare()
						- flightBookingRequestBean.getRoundTripFlightOption()
						.getDiscountPrice();
			} else {
				amtToPay = flightBookingRequestBean.getOnwardFlightOption()
						.getFlightFare().getT3Price()
						- flightBookingRequestBean.getOnwardFlightOption()
						.getTotalFare()
						- flightBookingRequestBean.getOnwardFlightOption()
						.getFlightFare().getDiscountPrice();
			}
		} else {
			if (flightBookingRequestBean.getTripType().equals(
					ROUNDTRIP)) {
				amtToPay = flightBookingRequestBean.getRoundTripFlightOption()
						.getT3Price()
						- flightBookingRequestBean.getRoundTripFlightOption()
						.getDiscountPrice();
			} else {
				amtToPay = flightBookingRequestBean.getOnwardFlightOption()
						.getFlightFare().getT3Price()
						- flightBookingRequestBean.getOnwardFlightOption()
						.getFlightFare().getDiscountPrice();
			}
		}
		// A negative difference is floored at 0, for example when the fare exceeds the T3 price in
		// the UCCF case, so the amount set on the request is never below zero.
		if (amtToPay < 0) {
			amtToPay = 0;
		}
		paymentRequest.setPgPaymentAmount(amtToPay);
		return paymentRequest;
	}

	/**
	 * Process DBDetails BankResponse UpdateFlightTransaction DB(transaction)
	 * 
	 * @param transactionModal
	 * @param paymentResponse
	 * @return
	 */

	public TTFlightTransactionModal processDBDetailsBankResponseUpdate(
			TTFlightTransactionModal transactionModal,
			PaymentResponse paymentResponse) {
		// Applies the same updates as processDBDetailsFlightTransactionUpdate: the amount is
		// parsed from text and throws on null or non-numeric input, success gives 5 and failure 6,
		// and only gateway "1" copies the approval and fraud fields.
		transactionModal.setPaymentAmount(Double.parseDouble(paymentResponse
				.getPaymentAmount()));
		if (paymentResponse.isSuccess()) {
			transactionModal.setPaymentStatus(5);
		} else {
			transactionModal.setPaymentStatus(6);
		}
		if (paymentResponse.getPaymentGatewayId().equals("1")) {
			transactionModal.setTxnApprovalCode(paymentResponse
					.getTxnApprovalCode());
			transactionModal
			.setFraudAlert(paymentResponse.getFraudAlert());
			transactionModal.setFraudExplanation(paymentResponse
					.getFraudExplnation());
		}
		transactionModal.setResultExplanation(paymentResponse
				.getResultExplanation());
		transactionModal.setCustomerName(paymentResponse.getCustomerName());
		transactionModal.setTransToken(paymentResponse.getTransactionToken());
		transactionModal.setResult(paymentResponse.getResult());
		transactionModal.setLastModTime(new Date());
		return transactionModal;
	}

	/**
	 * Process DBDetails BankResponse UpdatePGTransaction DB(transaction)
	 * 
	 * @param transactionModal
	 * @param paymentResponse
	 * @return
	 */

	public PGTransactionModal processDBDetailsPGBankResponseUpdate(
			PGTransactionModal transactionModal,
			PaymentResponse paymentResponse) {

		// A plain success or failure mapping to 5 or 6, with none of the gateway-"2" statuses (8,
		// 9, 10) that processDBDetailsPGTransactionUpdate uses.
		if (paymentResponse.isSuccess()) {
			transactionModal.setCurrentPaymentStatus(5);
		} else {
			transactionModal.setCurrentPaymentStatus(6);
		}
		// The gateway id must be non-null here, because equals is called on it directly.
		if (paymentResponse.getPaymentGatewayId().equals("1")) {
			transactionModal.setSettlementId(paymentResponse
					.getTxnApprovalCode());
		}

		transactionModal.setPaymentResponseCode(paymentResponse.getResult());
		transactionModal.setPaymentResponseDesc(paymentResponse
				.getResultExplanation());
		transactionModal.setTransToken(paymentResponse.getTransactionToken());
		transactionModal.setLastModTime(new Date());
		return transactionModal;
	}

	/**
	 * Process DBDetails PGTransaction, builds the PG Transaction record and
	 * its Product Booking Details for DB(transaction).
	 * 
	 * @param paymentRequest
	 * @param sessionBean
	 * @return
	 */
	public PGTransactionModal processDBDetailsPGTransaction(
			PaymentRequest paymentRequest, UserSessionBean sessionBean) {

		// A null request returns this modal with no fields and no detail list set.
		PGTransactionModal transactionModal = new PGTransactionModal();
		if (paymentRequest != null) {

			transactionModal.setTransactionId(paymentRequest.getTransactionId());
			transactionModal.setOrderId(paymentRequest.getOrderId());
			transactionModal.setPaymentMode(paymentRequest.getModeOfPayment());
			transactionModal.setPaymentGatewayId(paymentRequest.getPaymentGatewayId());
			transactionModal.setProductType(Integer.parseInt(paymentRequest.getProductType()));
			transactionModal.setUserId(sessionBean.getUserId());
			transactionModal.setBookingAmount(paymentRequest.getPayAmount());
			// In the no-markup fraud-check case the PG amount is not copied, so the record keeps
			// the modal's default value.
			if (!paymentRequest.isNoMarkUpFraudCheckCase()) {
				transactionModal.setPgPaymentAmount(paymentRequest.getPgPaymentAmount());
			}
			transactionModal.setPgServiceCharge(paymentRequest.getPaymentSurchargeAmount());
			// The total is the booking amount plus the surcharge; for example, 200.00 + 5.50 gives
			// 205.50. The PG amount is stored separately and is not part of the total.
			transactionModal.setTotalAmount(paymentRequest.getPayAmount() + paymentRequest.getPaymentSurchargeAmount());
			transactionModal.setPaymentCurrency(paymentRequest.getCurrency());
			// Mode 1 starts at status 5 and every other mode at status 4, until an update method
			// changes the status.
			if (paymentRequest.getModeOfPayment() == 1) {
				transactionModal.setCurrentPaymentStatus(5);
			} else {
				transactionModal.setCurrentPaymentStatus(4);
			}
			transactionModal.setPaymentResponseCode("");
			transactionModal.setPaymentResponseDesc("");
			transactionModal.setReconWithFact("");
			transactionModal.setSettlementId("");
			// A null or empty token is stored as an empty string, so the column is never null.
			if (paymentRequest.getTransactionTOken() != null && !paymentRequest.getTransactionTOken().equals("")) {
				transactionModal.setTransToken(paymentRequest.getTransactionTOken());
			} else {
				transactionModal.setTransToken("");
			}
			transactionModal.setjSessionID(paymentRequest.getSessionId());
			transactionModal.setFactsId("ss");
			transactionModal.setDocReferenceNo("");
			transactionModal.setFactsDocUrl("");
			transactionModal.setTransactionRemark("");
			transactionModal.setBookerId(sessionBean.getUserId());
			transactionModal.setCreationTime(new Date());
			transactionModal.setLastModTime(new Date());
			transactionModal.setCreatedBy(sessionBean.getUserId());
			transactionModal.setLastUpdatedBy(sessionBean.getUserId());
			// The customer FOP is copied as it stands, so one of the findCustomerFOP methods must
			// have run first for it to be set.
			transactionModal.setFopCustomer(paymentRequest.getCustomerFOP());
			// Processing type 0 means no LPO or IBR reference, so the wallet payment type and
			// reference stay unset.
			if (paymentRequest.getProcessingType() != 0) {
				transactionModal.setWalletPaymentType(paymentRequest.getProcessingType());
				transactionModal.setWalletPaymentRef(paymentRequest.getLpo_ibr_number());
			}
			transactionModal.setPayMobileNo(paymentRequest.getPayMobileNumber());
			transactionModal.setMobileOperator(paymentRequest.getMNO());

			List<PGTransactionDetailsModal> pgTransactionDetailsModalList = new ArrayList<PGTransactionDetailsModal>();
			PGTransactionDetailsModal pgTransactionDetailsModal = null;

			// One detail row per product booking reference
			if (paymentRequest.getProductType().equals("11")) {
				// Product "11" gets one detail row per flight-insurance booking; a null list
				// throws NullPointerException here.
				for (int i = 0; i < paymentRequest.getFlightInsurancePayment().size(); i++) {
					pgTransactionDetailsModal = new PGTransactionDetailsModal();
					pgTransactionDetailsModal.setCurrentBookingStatus(0);
					pgTransactionDetailsModal.setCurrentRefundStatus(0);
					pgTransactionDetailsModal.setLastModTime(new Date());
					pgTransactionDetailsModal.setLastUpdatedBy(sessionBean.getUserId());
					pgTransactionDetailsModal.setProductBookingRef(paymentRequest.getFlightInsurancePayment().get(i).getBookingReference());
					// Each detail keeps a back-reference to the parent record, and the parent
					// receives the whole list below.
					pgTransactionDetailsModal.setPgTransactionModal(transactionModal);
					pgTransactionDetailsModalList.add(pgTransactionDetailsModal);
				}
			} else if (paymentRequest.getProductType().equals("28")) {
				pgTransactionDetailsModal = new PGTransactionDetailsModal();
				pgTransactionDetailsModal.setCurrentBookingStatus(0);
				pgTransactionDetailsModal.setCurrentRefundStatus(0);
				pgTransactionDetailsModal.setLastModTime(new Date());
				pgTransactionDetailsModal.setLastUpdatedBy(sessionBean.getUserId());
				pgTransactionDetailsModal.setProductBookingRef(paymentRequest.getTopUpPayment().get(0).getBookingReference());
				pgTransactionDetailsModal.setPgTransactionModal(transactionModal);
				pgTransactionDetailsModalList.add(pgTransactionDetailsModal);
			} else if (paymentRequest.getProductType().equals("0")) {
				pgTransactionDetailsModal = new PGTransactionDetailsModal();
				pgTransactionDetailsModal.setCurrentBookingStatus(0);
				pgTransactionDetailsModal.setCurrentRefundStatus(0);
				pgTransactionDetailsModal.setLastModTime(new Date());
				pgTransactionDetailsModal.setLastUpdatedBy(sessionBean.getUserId());
				pgTransactionDetailsModal.setProductBookingRef(paymentRequest.getFlightPayment().get(0).getBookingReference());
				pgTransactionDetailsModal.setPgTransactionModal(transactionModal);
				pgTransactionDetailsModalList.add(pgTransactionDetailsModal);
			} else if (paymentRequest.getProductType().equals("3")) {
				pgTransactionDetailsModal = new PGTransactionDetailsModal();
				pgTransactionDetailsModal.setCurrentBookingStatus(0);
				pgTransactionDetailsModal.setCurrentRefundStatus(0);
				pgTransactionDetailsModal.setLastModTime(new Date());
				pgTransactionDetailsModal.setLastUpdatedBy(sessionBean.getUserId());
				pgTransactionDetailsModal.setProductBookingRef(paymentRequest.getInsurancePayment().get(0).getBookingReference());
				pgTransactionDetailsModal.setPgTransactionModal(transactionModal);
				pgTransactionDetailsModalList.add(pgTransactionDetailsModal);
			} else if (paymentRequest.getProductType().equals("1")) {
				pgTransactionDetailsModal = new PGTransactionDetailsModal();
				pgTransactionDetailsModal.setCurrentBookingStatus(0);
				pgTransactionDetailsModal.setCurrentRefundStatus(0);
				pgTransactionDetailsModal.setLastModTime(new Date());
				pgTransactionDetailsModal.setLastUpdatedBy(sessionBean.getUserId());
				pgTransactionDetailsModal.setProductBookingRef(paymentRequest.getHotelPayment().get(0).getBookingReference());
				pgTransactionDetailsModal.setPgTransactionModal(transactionModal);
				pgTransactionDetailsModalList.add(pgTransactionDetailsModal);
			} else if (paymentRequest.getProductType().equals("31")) {
				pgTransactionDetailsModal = new PGTransactionDetailsModal();
				pgTransactionDetailsModal.setCurrentBookingStatus(0);
				pgTransactionDetailsModal.setCurrentRefundStatus(0);
				pgTransactionDetailsModal.setLastModTime(new Date());
				pgTransactionDetailsModal.setLastUpdatedBy(sessionBean.getUserId());
				pgTransactionDetailsModal.setProductBookingRef(paymentRequest.getLinkPayment().get(0).getBookingReference());
				pgTransactionDetailsModal.setPgTransactionModal(transactionModal);
				pgTransactionDetailsModalList.add(pgTransactionDetailsModal);
			} else if (paymentRequest.getProductType().equals("2")) {
				pgTransactionDetailsModal = new PGTransactionDetailsModal();
				pgTransactionDetailsModal.setCurrentBookingStatus(0);
				pgTransactionDetailsModal.setCurrentRefundStatus(0);
				pgTransactionDetailsModal.setLastModTime(new Date());
				pgTransactionDetailsModal.setLastUpdatedBy(sessionBean.getUserId());
				pgTransactionDetailsModal.setProductBookingRef(paymentRequest.getCarCardPayment().get(0).getBookingReference());
				pgTransactionDetailsModal.setPgTransactionModal(transactionModal);
				pgTransactionDetailsModalList.add(pgTransactionDetailsModal);
			}
			transactionModal.setPgTransactionDetailsModalList(pgTransactionDetailsModalList);
		}
		return transactionModal;
	}

	/**
	 * Process UpdatePG Transaction Record After Booking Payment Successfully.
	 * @param transactionModal
	 * @param bookingRequestBean
	 * @return
	 */
	public PGTransactionModal processPGTransactionRecord(PGTransactionModal transactionModal,
			BookingRequestBean bookingRequestBean) {
		
		// A null record, or one with no detail rows, is returned untouched.
		if (transactionModal != null) {

			List<PGTransactionDetailsModal> pgTransactionDetailsModals = transactionModal
					.getPgTransactionDetailsModalList();
			if (pgTransactionDetailsModals != null
					&& !pgTransactionDetailsModals.isEmpty()) {

				// Every detail row gets the same status. The bean checks run in the order flight,
				// top-up, insurance, hotel, car, and when several beans are present the last one
				// that applies wins. Status 2 marks a successful product outcome and 4 any other
				// outcome.
				for (PGTransactionDetailsModal pg : pgTransactionDetailsModals) {

					if (bookingRequestBean.getFlightBookingBean() != null) {
						if (bookingRequestBean.getFlightBookingBean()
								.getBookingStatus()) {
							pg.setCurrentBookingStatus(2);
						} else {
							pg.setCurrentBookingStatus(4);
						}
					}
					if (bookingRequestBean.getTopupRequestBean() != null) {
						if (bookingRequestBean.getTopupRequestBean()
								.getStatus().equalsIgnoreCase("Success")) {
							pg.setCurrentBookingStatus(2);
						} else {
							pg.setCurrentBookingStatus(4);
						}
					}
				
					if(bookingRequestBean.getInsurancebookingBean() != null)
					{
						// An insurance bean without a policy issue response leaves the status as
						// it was. A response whose policies are null gives 4.
						if (bookingRequestBean.getInsurancebookingBean()
								.getPolicyIssueResponseBean() != null) {
							if(bookingRequestBean.getInsurancebookingBean()
									.getPolicyIssueResponseBean().getPolicies() != null)
							{
								pg.setCurrentBookingStatus(2);
							}
							else
							{
								pg.setCurrentBookingStatus(4);
							}
						}
		
					}
					if(bookingRequestBean.getHotelbookingBean() != null)
					{
						// The hotel booking counts as successful when any non-empty response text
						// is present, whatever its content.
						if(bookingRequestBean.getHotelbookingBean().getBookingResponse() == null || 
								"".equalsIgnoreCase(bookingRequestBean.getHotelbookingBean().getBookingResponse())){
						pg.setCurrentBookingStatus(4);
						
						}else{
							
							pg.setCurrentBookingStatus(2);
						}
						
					}
					if(bookingRequestBean.getCarBookingBean() != null)
   				    {
					   // The car booking counts as successful only when a non-empty booking id
					   // came back.
					   if(bookingRequestBean.getCarBookingBean().getBookingid() != null && 
							   !"".equalsIgnoreCase(bookingRequestBean.getCarBookingBean().getBookingid())){
						   pg.setCurrentBookingStatus(2);
					   }else{
						   
						   pg.setCurrentBookingStatus(4);
					   }	
   				    }

				}
			}
		}

		return transactionModal;
	}

	/**
	 * Process Insurance_PaymentRequest
	 * 
	 * @param paymentRequest
	 * @param bookingBean
	 * @param amtToPay
	 * @param userSessionBean
	 * @param session
	 * @return
	 */

	public PaymentRequest processInsuranceRequest(
			PaymentRequest paymentRequest, BookingRequestBean bookingBean,
			double amtToPay, UserSessionBean userSessionBean,
			HttpSession session, String verifyCardDetails) {

		// Builds a one-item insurance product list keyed by the insurance booking reference. It
		// then prices the booking from the first consolidated price detail of the chosen travel
		// option.
		List<PaymentProductsRequest> insuranceProduct = new ArrayList<PaymentProductsRequest>();
		PaymentProductsRequest ppr = new PaymentProductsRequest();
		ppr.setBookingReference(bookingBean.getInsurancebookingBean().getInsuranceBookingRef());
		paymentRequest.setCurrency(bookingBean.getCurrency());
		paymentRequest.setOrderId(bookingBean.getOrderId());
		paymentRequest.setSessionId(session.getId());
		insuranceProduct.add(ppr);
		paymentRequest.setInsurancePayment(insuranceProduct);
		double markupAmount=0,markdownAmount=0;
		int travelIndex =0;
		int index =0;
		// Picks the last option whose type is "Travel", ignoring case; if none matches,
		// travelIndex stays 0 and the first option is used. A null option list passes this guard
		// but throws at the price lookup below.
		if(bookingBean.getInsurancebookingBean().getInsuranceOption() != null && bookingBean.getInsurancebookingBean().getInsuranceOption().size() > 0)
		{
			for(InsuranceOption option : bookingBean.getInsurancebookingBean().getInsuranceOption())
			{
				if(option.getType().equalsIgnoreCase("Travel"))
				{
					travelIndex = index;
				}
				index++;
			}
		}
		// Markup and markdown both take the branch markup figure, and only when that figure is
		// positive; the isMarkup and isMarkdown flags decide which side it lands on. Example:
		// markup 12 with the markup flag set, total 300 and surcharge 6 add 318 to amtToPay and
		// give a booking amount of 312.
		if(((PriceDetail)bookingBean.getInsurancebookingBean().getInsuranceOption().get(travelIndex).getConsolidatedPriceDetail().get(0)).getBranchMarkup() > 0 && ((PriceDetail)bookingBean.getInsurancebookingBean().getInsuranceOption().get(travelIndex).getConsolidatedPriceDetail().get(0)).isMarkup()){
			markupAmount =((PriceDetail)bookingBean.getInsurancebookingBean().getInsuranceOption().get(travelIndex).getConsolidatedPriceDetail().get(0)).getBranchMarkup();
		}
		
		if(((PriceDetail)bookingBean.getInsurancebookingBean().getInsuranceOption().get(travelIndex).getConsolidatedPriceDetail().get(0)).getBranchMarkup() > 0 && ((PriceDetail)bookingBean.getInsurancebookingBean().getInsuranceOption().get(travelIndex).getConsolidatedPriceDetail().get(0)).isMarkdown()){
			markdownAmount =((PriceDetail)bookingBean.getInsurancebookingBean().getInsuranceOption().get(travelIndex).getConsolidatedPriceDetail().get(0)).getBranchMarkup();
		}
		paymentRequest.setPaymentSurchargeAmount(bookingBean.getInsurancebookingBean().getSurchargeAmount());
		amtToPay += bookingBean.getInsurancebookingBean().getTotalAmount() + bookingBean.getInsurancebookingBean().getSurchargeAmount() + markupAmount- markdownAmount;
		
		// Formatting with "#.00" and parsing the text back rounds the amount to two decimals,
		// using DecimalFormat's default half-even rounding.
		DecimalFormat df = new DecimalFormat("#.00");
	    amtToPay= Double.parseDouble(df.format(amtToPay));
		
		// Every verdict except "CASH", compared without regard to case, sends the rounded amount
		// as the PG amount.
		if (!verifyCardDetails.equalsIgnoreCase("CASH")) {
			paymentRequest.setPgPaymentAmount(amtToPay);
		} else {
			paymentRequest.setPgPaymentAmount(0.0);
		} 
			
			// The booking amount leaves out the surcharge and the incoming amtToPay. Before
			// rounding, the PG amount and the booking amount therefore differ by those two values.
			paymentRequest.setPayAmount(bookingBean.getInsurancebookingBean().getTotalAmount() + markupAmount- markdownAmount);
		// Gateway "2" also needs policy and insured-person fields. These read the first passenger
		// and the first option, not the travel option chosen above, and the client name joins
		// first name and surname with no space.
		if (bookingBean.getPaymentGatewayId() == 2) {
			InsuredBean insuredBean = bookingBean.getInsurancebookingBean().getPassengerList().get(0);
			InsuranceOption insuranceOption = bookingBean.getInsurancebookingBean().getInsuranceOption().get(0);
			paymentRequest.setPolicyName(insuranceOption.getInsurer().getInsurerName());
			paymentRequest.setPolicyDestCity(bookingBean.getInsurancebookingBean().getInsuranceWidget().getDestinationCityName());
			paymentRequest.setPolicyStartDate(bookingBean.getInsurancebookingBean().getInsuranceWidget().getStartDate());
			paymentRequest.setPolicyEndDate(bookingBean.getInsurancebookingBean().getInsuranceWidget().getEndDate());
			paymentRequest.setClientNamePolicy(insuredBean.getFirstname()+ insuredBean.getSurname());
			paymentRequest.setClientContactNoPolicy(insuredBean.getNumber());
			// The insured person's email replaces the booking email that processPaymentRequest
			// copied earlier.
			paymentRequest.setEmail(insuredBean.getEmail());
		}
		
		TTPortalLog
		.info(113,"[" + bookingBean.getInsurancebookingBean().getInsuranceBookingRef()
						+ "] Total Insurance PG Amount =" + paymentRequest.getPgPaymentAmount());
		TTPortalLog
		.info(113,"[" + bookingBean.getInsurancebookingBean().getInsuranceBookingRef()
						+ "] Total Insurance Booking Amount= " + paymentRequest.getPayAmount());

		return paymentRequest;
	}

	/**
	 * Process PaymentRequest
	 * 
	 * @param paymentRequest
	 * @param bookingBean
	 * @param amtToPay
	 * @param userSessionBean
	 * @param session
	 * @return
	 */
	public PaymentRequest processPaymentRequest(PaymentRequest paymentRequest,
			BookingRequestBean bookingBean, double amtToPay,
			UserSessionBean userSessionBean, HttpSession session, String verifyCardDetails) {

		// Link payments use the order id itself as the product booking reference.
		List<PaymentProductsRequest> payProduct = new ArrayList<PaymentProductsRequest>();
		PaymentProductsRequest ppr = new PaymentProductsRequest();
		ppr.setBookingReference(bookingBean.getOrderId());
		paymentRequest.setCurrency(bookingBean.getCurrency());
		paymentRequest.setOrderId(bookingBean.getOrderId());
		paymentRequest.setSessionId(session.getId());
		payProduct.add(ppr);
		paymentRequest.setLinkPayment(payProduct);
		paymentRequest.setPaymentSurchargeAmount(bookingBean.getLinkPaymentModel().getSurchargeAmount());
		amtToPay = amtToPay+ bookingBean.getLinkPaymentModel().getTotalAmount()+ bookingBean.getLinkPaymentModel().getSurchargeAmount();
		
		// Only a "Success" verdict, in any case, charges the gateway; "CASH", "Mobile" and
		// "INVALIDCARD" all give a PG amount of 0. The amount is not rounded here.
		if (verifyCardDetails.equalsIgnoreCase("SUCCESS")) {
			paymentRequest.setPgPaymentAmount(amtToPay);
		} else {
			paymentRequest.setPgPaymentAmount(0.0);
		}
			// The booking amount is the link total without the surcharge. Example: total 100,
			// surcharge 2.5 and incoming amtToPay 0 give a PG amount of 102.5 and a booking amount
			// of 100.
			paymentRequest.setPayAmount(bookingBean.getLinkPaymentModel().getTotalAmount());

		TTPortalLog
		.info(113,"[" + bookingBean.getOrderId() + "] Total Payment PG Amount =" + paymentRequest.getPgPaymentAmount());
		TTPortalLog
		.info(113,"[" + bookingBean.getOrderId() + "] Total Payment Booking Amount= " + paymentRequest.getPayAmount());

		return paymentRequest;
	}

	
	/**
	 * Follows the same steps as the link-payment builder, but reads the credit-card payment bean
	 * and fills the credit-card product list. Only a "Success" verdict charges the gateway, and
	 * the amount is not rounded.
	 */
	public PaymentRequest processCreditCardPaymentRequest(PaymentRequest paymentRequest,
			BookingRequestBean bookingBean, double amtToPay,
			UserSessionBean userSessionBean, HttpSession session, String verifyCardDetails) {

		List<PaymentProductsRequest> payProduct = new ArrayList<PaymentProductsRequest>();
		PaymentProductsRequest ppr = new PaymentProductsRequest();
		ppr.setBookingReference(bookingBean.getOrderId());
		paymentRequest.setCurrency(bookingBean.getCurrency());
		paymentRequest.setOrderId(bookingBean.getOrderId());
		paymentRequest.setSessionId(session.getId());
		payProduct.add(ppr);
		paymentRequest.setCreditCardPayment(payProduct);
		paymentRequest.setPaymentSurchargeAmount(bookingBean.getCreditCardPaymentBean().getSurchargeAmount());
		amtToPay = amtToPay+ bookingBean.getCreditCardPaymentBean().getTotalAmount()+ bookingBean.getCreditCardPaymentBean().getSurchargeAmount();
		
		if (verifyCardDetails.equalsIgnoreCase("SUCCESS")) {
			paymentRequest.setPgPaymentAmount(amtToPay);
		} else {
			paymentRequest.setPgPaymentAmount(0.0);
		}
			paymentRequest.setPayAmount(bookingBean.getCreditCardPaymentBean().getTotalAmount());

		TTPortalLog
		.info(113,"[" + bookingBean.getOrderId() + "] Total Payment PG Amount =" + paymentRequest.getPgPaymentAmount());
		TTPortalLog
		.info(113,"[" + bookingBean.getOrderId() + "] Total Payment Booking Amount= " + paymentRequest.getPayAmount());

		return paymentRequest;
	}
	
	/**
	 * Process TopupRequest
	 * 
	 * @param paymentRequest
	 * @param bookingBean
	 * @param amtToPay
	 * @param session
	 * @return
	 */
	public PaymentRequest processTopupRequest(PaymentRequest paymentRequest,
			BookingRequestBean bookingBean, double amtToPay,
			 HttpSession session, String verifyCardDetails, ResultBean saveResultBean) {

		// TopUp Payment Starts.

		if (!saveResultBean.isError()) {

			// Runs only when the save step reported no error; otherwise the request is returned
			// unchanged. The save result supplies the booking reference (resultString2), the
			// currency (resultString3) and the order id (resultString).
			List<PaymentProductsRequest> topupProduct = new ArrayList<PaymentProductsRequest>();
			PaymentProductsRequest ppr = new PaymentProductsRequest();
			ppr.setBookingReference(saveResultBean.getResultString2());
			topupProduct.add(ppr);
			paymentRequest.setCurrency(saveResultBean.getResultString3());
			// The saved order id is written to the booking bean as well as the request, so the
			// caller's bean reflects it after this call.
			bookingBean.setOrderId(saveResultBean.getResultString());
			paymentRequest.setOrderId(bookingBean.getOrderId());
			paymentRequest.setSessionId(session.getId());
			paymentRequest.setTopUpPayment(topupProduct);
			paymentRequest.setPaymentSurchargeAmount(bookingBean.getTopupRequestBean().getSurchargeAmount());
			// Example: amount 500, surcharge 10 and incoming amtToPay 0 give a PG amount of 510 on
			// a "Success" verdict and a booking amount of 500.
			amtToPay = amtToPay + bookingBean.getTopupRequestBean().getAmount() + bookingBean.getTopupRequestBean().getSurchargeAmount();
			
			if (verifyCardDetails.equalsIgnoreCase("Success")) {
				paymentRequest.setPgPaymentAmount(amtToPay);
			} else {
				paymentRequest.setPgPaymentAmount(0.0);
			}
			paymentRequest.setPayAmount(bookingBean.getTopupRequestBean().getAmount());

			TTPortalLog
			.info(113, "[" + bookingBean.getTopupRequestBean().getBookingRef() + "] Total TopUp PG Amount ="+ paymentRequest.getPgPaymentAmount()+"Total TopUp Booking Amount= "+ paymentRequest.getPayAmount());
		}

		return paymentRequest;
	}

	/**
	 * Process Hotel PaymentRequest
	 * 
	 * @param paymentRequest
	 * @param bookingBean
	 * @param amtToPay
	 * @param userSessionBean
	 * @param session
	 */
	public PaymentRequest processHotelRequest(PaymentRequest paymentRequest,
			BookingRequestBean bookingBean, double amtToPay,
			UserSessionBean userSessionBean, HttpSession session,
			String verifyCardDetails, MessageSource messageSource) {

		// HotelBooking Payment Starts
		
		HotelHelperUtil helperUtil = new HotelHelperUtil();
		// The hotel booking id serves both as the request's booking reference and as the single
		// product reference below.
		paymentRequest.setBookingReference(String.valueOf(bookingBean.getHotelbookingBean().getBookingId()));
		// The selected-hotel JSON must contain totalAmtToPay and currencyCode; org.json throws
		// JSONException if either key is missing.
		JSONObject selectHotel = new JSONObject(bookingBean.getHotelbookingBean().getHotelSelect());
		// When the price string fails validation, the booking amount becomes 0 but the surcharge
		// is still added. The PG amount is then the incoming amtToPay plus the surcharge.
		boolean validPrice = helperUtil.validatePriceStr(bookingBean.getHotelbookingBean().getHotelSelect(), session, messageSource);
		if(validPrice){
			paymentRequest.setPayAmount(selectHotel.getDouble("totalAmtToPay"));
		}else{
			paymentRequest.setPayAmount(0);
		}
		paymentRequest.setPaymentSurchargeAmount(bookingBean.getHotelbookingBean().getSurchargeAmount());
		paymentRequest.setCurrency(selectHotel.getString("currencyCode"));
		paymentRequest.setOrderId(bookingBean.getHotelbookingBean().getOrderId());
		paymentRequest.setSessionId(session.getId());
		// Adds to the incoming amtToPay rather than replacing it, then rounds through "#.00" to
		// two decimals before the PG amount is set.
		amtToPay = amtToPay + paymentRequest.getPayAmount() + bookingBean.getHotelbookingBean().getSurchargeAmount();
		DecimalFormat df = new DecimalFormat("#.00");
		String amtToPayStr =df.format(amtToPay);
			
		List<PaymentProductsRequest> hotelPayment = new ArrayList<PaymentProductsRequest>();
		PaymentProductsRequest ppr = new PaymentProductsRequest();
		ppr.setBookingReference(String.valueOf(bookingBean.getHotelbookingBean().getBookingId()));
		hotelPayment.add(ppr);
		paymentRequest.setHotelPayment(hotelPayment);
		// Every verdict except "CASH" charges the rounded amount; a cash verdict sends 0.
		if (!verifyCardDetails.equalsIgnoreCase("CASH")) {
			paymentRequest.setPgPaymentAmount(Double.parseDouble(amtToPayStr));
		} else {
			paymentRequest.setPgPaymentAmount(0.0);
		}
		TTPortalLog
		.info(113,"[" + String.valueOf(bookingBean.getHotelbookingBean().getBookingId())+ "] Total Hotel PG Amount ="+ paymentRequest.getPgPaymentAmount());
		TTPortalLog
		.info(113,"[" + String.valueOf(bookingBean.getHotelbookingBean().getBookingId())+ "] Total Hotel Booking Amount= "+ paymentRequest.getPayAmount());

		return paymentRequest;
	}

	/**
	 * Process Wallet Transaction Audit
	 * @param paymentRequest
	 * @param sessionBean
	 * @param walletCreditLimit
	 * @param walletBalance
	 * @param walletAudit
	 * @param topUpBalance
	 * @param creditLimitBalance
	 * @return
	 */
	public WalletTransactionAuditModal processWalletTransactionAudit(
			PaymentRequest paymentRequest, UserSessionBean sessionBean,
			double walletCreditLimit, double walletBalance,
			WalletTransactionAuditModal walletAudit, double topUpBalance,
			double creditLimitBalance) {

		// A null payment request returns this audit row with no fields set.
		WalletTransactionAuditModal walletTxnAuditModal = new WalletTransactionAuditModal();
		

		double updatedWalletBalance = walletBalance;
		double updatedToupBalance = topUpBalance;
		double updatedCreditLimitAmount = creditLimitBalance;

		if (paymentRequest != null) {
			String agencyCode = sessionBean.getAgencyCode();
			String branchCode = sessionBean.getBranchCode();
			// The agency code takes priority over the branch code; when both are null the
			// organization id stays unset.
			if (agencyCode != null) {
				walletTxnAuditModal.setOrganizationId(agencyCode);
			} else if (branchCode != null) {
				walletTxnAuditModal.setOrganizationId(branchCode);
			}

			// The sequence is one more than the previous audit's, or 1 when there is no previous
			// audit. Example: a previous sequence of 7 gives 8.
			if (walletAudit == null) {
				walletTxnAuditModal.setTransactionSeq(1);
			} else {
				int seq = 1;
				seq += walletAudit.getTransactionSeq();
				walletTxnAuditModal.setTransactionSeq(seq);
			}

			walletTxnAuditModal.setPaymentMode(paymentRequest.getModeOfPayment());
			walletTxnAuditModal.setTransactionDateTime(new Date());

			walletTxnAuditModal.setTransactionAmount(paymentRequest.getPayAmount());

			// Top-up (product "28") records type 3 and mode 1, and adds the pay amount to both the
			// wallet and the top-up balances. Example: wallet 1000 and pay 250 give 1250. The
			// credit limit balance passes through unchanged.
			if (paymentRequest.getProductType().equals("28")) {

				walletTxnAuditModal.setTransactionType(3);
				walletTxnAuditModal.setTransactionMode(1);

				walletTxnAuditModal.setWalletBalance(walletBalance+ paymentRequest.getPayAmount());
				walletTxnAuditModal.setTopupBalance(topUpBalance+ paymentRequest.getPayAmount());
				walletTxnAuditModal.setCreditLimitBalance(creditLimitBalance);

			} else {

				// Wallet Balance
				walletTxnAuditModal.setTransactionType(0);
				// Wallet Balance Only
				walletTxnAuditModal.setTransactionMode(0);
				// Other products record the balances as passed in, without subtracting the pay
				// amount.
				walletTxnAuditModal.setWalletBalance(updatedWalletBalance);
				walletTxnAuditModal.setTopupBalance(updatedToupBalance);
				walletTxnAuditModal.setCreditLimitBalance(updatedCreditLimitAmount);

			}

			walletTxnAuditModal.setCurrency(paymentRequest.getCurrency());
			walletTxnAuditModal.setCreditLimit(walletCreditLimit);
			walletTxnAuditModal.setTransactionId(paymentRequest.getTransactionId());
			walletTxnAuditModal.setTxnDoneByUserType(3);
			walletTxnAuditModal.setTxnDoneBy(sessionBean.getUserId());
			walletTxnAuditModal.setLastModTime(new Date());
			walletTxnAuditModal.setLastModifiedBy(sessionBean.getUserId());
		}
		return walletTxnAuditModal;
	}

	/**
	 * Dynamically Configuring Payment Return URL in Application.
	 * @param request
	 * @return
	 */
	public String getReturnURL(HttpServletRequest request) {

		String returnURL = "";
		String scheme = request.getScheme();
		String serverName = request.getServerName();
		String contextPath = request.getContextPath();
		int portNumber = request.getServerPort();

		// Under https the port is left out of the URL; under any other scheme the port is always
		// included between the host and the context path. The path ends in /bankResponse.
		if (scheme.equalsIgnoreCase("https")) {
			returnURL = scheme + "://" + serverName + contextPath
					+ "/bankResponse";
		} else {
			returnURL = scheme + "://" + serverName + ":" + portNumber
					+ contextPath + "/bankResponse";
		}

		TTPortalLog.info(113,"CyberSource returnUrl=" + returnURL);
		return returnURL;
	}

	/**
	 * Process CarRequest
	 * @param paymentRequest
	 * @param bookingBean
	 * @param amtToPay
	 * @param userSessionBean
	 * @param session
	 * @param verifyCardDetails
	 * @return
	 */
	public PaymentRequest processCarRequest(PaymentRequest paymentRequest,
			BookingRequestBean bookingBean, double amtToPay,
			UserSessionBean userSessionBean, HttpSession session, String verifyCardDetails) {
		/**
		 * Car BookingPayment Starts
		 */

		List<PaymentProductsRequest> carProduct = new ArrayList<PaymentProductsRequest>();
		PaymentProductsRequest ppr = new PaymentProductsRequest();
		ppr.setBookingReference(bookingBean.getCarBookingBean().getCarBookingRef());
		paymentRequest.setCurrency(bookingBean.getCarBookingBean().getAgencyCurrency());
		paymentRequest.setOrderId(bookingBean.getOrderId());
		paymentRequest.setSessionId(session.getId());
		carProduct.add(ppr);
		paymentRequest.setCarCardPayment(carProduct);
		paymentRequest.setPaymentSurchargeAmount(bookingBean.getCarBookingBean().getSurchargeAmount());
		// netAmount is the total plus the surcharge less the converted price. Both lines parse the
		// total string, so a null or non-numeric getTotalAmtToPay throws NumberFormatException.
		double netAmount = Double.parseDouble(bookingBean.getCarBookingBean().getTotalAmtToPay())+ bookingBean.getCarBookingBean().getSurchargeAmount() - bookingBean.getCarBookingBean().getConvertedPrice();
		double markDownPriceCheck = Double.parseDouble(bookingBean.getCarBookingBean().getTotalAmtToPay())+ bookingBean.getCarBookingBean().getSurchargeAmount();

		DecimalFormat df = new DecimalFormat("#.00");
		// Compares values rounded up to whole numbers. When total plus surcharge is below the
		// converted price, the full total plus surcharge is charged and the request is flagged for
		// supplier card and markdown; otherwise only the net amount is charged. Example: total 90,
		// surcharge 5 and converted 100 give ceil(95) < 100, so 95 is charged. With converted 80,
		// 15 is charged.
		if (Math.ceil(Double.parseDouble(df.format(markDownPriceCheck))) < Math.ceil(bookingBean.getCarBookingBean().getConvertedPrice())) {
			double d1 = Double.parseDouble(bookingBean.getCarBookingBean().getTotalAmtToPay())+ bookingBean.getCarBookingBean().getSurchargeAmount();
			DecimalFormat df1 = new DecimalFormat("#.00");
			String amt1 = df1.format(d1);
			amtToPay = amtToPay + Double.parseDouble(amt1);
			TTPortalLog.info(122, "**Car MarkDown Case amtToPay Bluejay**"+ amtToPay);
			paymentRequest.setSupplierCardPayment(true);
			paymentRequest.setMarkDownCase(true);
		} else {
			String amt = df.format(netAmount);
			amtToPay = amtToPay + Double.parseDouble(amt);
			TTPortalLog.info(122, "**Car Normal Payment Case amtToPay Bluejay**" + amtToPay);
		}
		if (!verifyCardDetails.equalsIgnoreCase("CASH")) {
			paymentRequest.setPgPaymentAmount(amtToPay);
		} else {
			paymentRequest.setPgPaymentAmount(0.0);
		}
		// A cash verdict also marks the request for supplier card payment, alongside the zero PG
		// amount set above.
		if(verifyCardDetails.equalsIgnoreCase("CASH")){
			paymentRequest.setSupplierCardPayment(true);
		}
			// Tampered data sets the booking amount to 0 but leaves the PG amount computed above
			// as it is.
			if (bookingBean.getCarBookingBean().isDataTempered()) {
				paymentRequest.setPayAmount(0);
			} else {
				paymentRequest.setPayAmount(Double.parseDouble(bookingBean.getCarBookingBean().getTotalAmtToPay()));
			}
		// Gateway "2" adds MDD fields built from an empty flight bean.
		// processPaymentRequestMddFields fills them only for product types "0" and "11".
		if (bookingBean.getPaymentGatewayId() == 2) {
			FlightBookingRequestBean flightBookingRequestBean = new FlightBookingRequestBean();
			processPaymentRequestMddFields(bookingBean, userSessionBean, paymentRequest, flightBookingRequestBean);
		}

		return paymentRequest;
	}

	/**
	 * Dynamically Configuring TopUp Repayment URL in Application.
	 * @param request
	 * @return
	 */
	public String getTopupRepaymentURL(HttpServletRequest request) {

		String topUpRepaymentURL = "";
		String scheme = request.getScheme();
		String serverName = request.getServerName();
		String contextPath = request.getContextPath();
		int portNumber = request.getServerPort();

		// Applies the same scheme and port rule as getReturnURL, but ends at the top-up detail
		// page with the topup menu parameter.
		if (scheme.equalsIgnoreCase("https")) {
			topUpRepaymentURL = scheme + "://" + serverName + contextPath
					+ "/dashboard/topUpdetail?menu=topup";
		} else {
			topUpRepaymentURL = scheme + "://" + serverName + ":" + portNumber
					+ contextPath + "/dashboard/topUpdetail?menu=topup";
		}

		TTPortalLog.info(113,"CyberSource returnUrl=" + topUpRepaymentURL);
		return topUpRepaymentURL;
	}

	/**
	 * Dynamically Fetching Redirect URL After Receiving Success/Failed Response in 3G payMobile
	 * @param request
	 * @return
	 */
	public String get3GPayMobileRedirectURL(HttpServletRequest request) {

		String redirectURL = "";
		String scheme = request.getScheme();
		String serverName = request.getServerName();
		String contextPath = request.getContextPath();
		int portNumber = request.getServerPort();

		// Same port rule as getReturnURL; the push handler sits under the portal's context path.
		if (scheme.equalsIgnoreCase("https")) {
			redirectURL = scheme + "://" + serverName + contextPath + "/Listener3GMobile/mobilePaymentStatus";
		} else {
			redirectURL = scheme + "://" + serverName + ":" + portNumber
					+ contextPath + "/Listener3GMobile/mobilePaymentStatus";
		}

		TTPortalLog.info(113,"get3GPayMobile RedirectURL = " + redirectURL);
		return redirectURL;
	}

	/**
	 * After Receiving Success/Failed Mobile PaymentResponse We are Updating PgTransactionDetails in DB.
	 * @param transactionModal
	 * @param paymentStatus
	 * @param paymentResponse
	 * @return
	 */
	public PGTransactionModal processMobilePGTransactionUpdate(PGTransactionModal transactionModal,
				String paymentStatus, PaymentResponse paymentResponse) {

		// The status comes from the paymentStatus string, compared with "Success"
		// case-sensitively. A failure with result "900" goes back to 4, and any other result gives
		// 6. paymentStatus must be non-null, and on the failure path the result must be non-null
		// too.
		if (paymentStatus.equals("Success")) {
			transactionModal.setCurrentPaymentStatus(5);
		} else {
			if (paymentResponse.getResult().equals("900")) {
				transactionModal.setCurrentPaymentStatus(4);
			} else {
				transactionModal.setCurrentPaymentStatus(6);
			}
		}

		transactionModal.setPaymentResponseDesc(paymentResponse.getResultExplanation());
		transactionModal.setPaymentResponseCode(paymentResponse.getResult());
		transactionModal.setLastModTime(new Date());
		return transactionModal;
	}
}
