// Stand-in for the payment library's gateway service: answers every payment, capture, release and verification as unpaid (declined).
package com.tt.ws.rest.payment.service;

import com.ws.payment.bean.PGResponse;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * No gateway is reached and nothing is charged: each request is logged (without card data) and
 * answered as declined, result code "05", with no redirect URL.
 */
@Service
public class PaymentRestService {

	private static final Logger LOGGER = Logger.getLogger(PaymentRestService.class);

	private static final String DECLINED = "05";
	private static final String TOKEN_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ0123456789";

	private final SecureRandom random = new SecureRandom();

	/**
	 * Answers a payment request: the ResultBean's result object is the PaymentResponse, carrying
	 * the request, its order, transaction and booking reference, the amount, and one gateway
	 * response line for the call.
	 */
	public com.tt.ts.common.modal.ResultBean processDoPayment(PaymentRequest paymentRequest) {
		com.tt.ts.common.modal.ResultBean resultBean = new com.tt.ts.common.modal.ResultBean();
		PaymentResponse response = new PaymentResponse();
		String call = "payment";
		if (paymentRequest != null) {
			call = paymentRequest.isVerifyMobilePayment() ? "verify" : paymentRequest.isReleseAmount() ? "release"
					: paymentRequest.isCaptureCall() ? "capture" : "payment";
			response.setPaymentRequest(paymentRequest);
			response.setPaymentGatewayId(String.valueOf(paymentRequest.getPaymentGatewayId()));
			response.setOrderId(paymentRequest.getOrderId());
			response.setTransactionID(paymentRequest.getTransactionId());
			response.setBookingRefId(paymentRequest.getBookingReference());
			response.setPaymentAmount(String.valueOf(paymentRequest.getPgPaymentAmount()));
			response.setCustomerName(paymentRequest.getCardHolderName());
			response.setPaymentMode(String.valueOf(paymentRequest.getModeOfPayment()));
			response.setSupplierCardPayment(paymentRequest.isSupplierCardPayment());
			response.setMarkDownCase(paymentRequest.isMarkDownCase());
			response.setUCCFPayment(paymentRequest.isUCCFPayment());
			response.setUccfTxnCharge(paymentRequest.getUccfTxnCharge());
			response.setUccfTxnOn(paymentRequest.getUccfTxnOn());
			response.setTransactionToken(paymentRequest.getTransactionTOken() != null ? paymentRequest.getTransactionTOken()
					: randomText(TOKEN_CHARACTERS, 16));
		}
		response.setSuccess(false);
		response.setResult(DECLINED);
		response.setResultExplanation("Payment declined: no payment was taken");
		response.setTxnApprovalCode("");
		response.setErrorMsg("The payment was declined");

		PGResponse line = new PGResponse();
		line.setHitCount(paymentRequest != null && paymentRequest.isCaptureCall() ? 2 : 1);
		line.setPaymentGatewayId(paymentRequest != null ? paymentRequest.getPaymentGatewayId() : 0);
		line.setPaymentGatewayName(paymentRequest != null ? paymentRequest.getPgName() : null);
		line.setRequestName(call);
		line.setResponseCode(response.getResult());
		line.setResponseDateTime(new Date());
		line.setResponse("result=" + response.getResult() + "; " + response.getResultExplanation());
		List<PGResponse> lines = new ArrayList<PGResponse>();
		lines.add(line);
		response.setPgResponseList(lines);

		LOGGER.info("Gateway " + call + (paymentRequest != null ? " [gateway " + paymentRequest.getPaymentGatewayId() + " " + paymentRequest.getPgName()
				+ ", order " + paymentRequest.getOrderId() + ", booking " + paymentRequest.getBookingReference() + ", amount "
				+ paymentRequest.getPgPaymentAmount() + " " + paymentRequest.getCurrency() + "]" : " without a request") + ": "
				+ "declined");
		resultBean.setResultObject(response);
		resultBean.setIserror(false);
		return resultBean;
	}

	private String randomText(String characters, int length) {
		StringBuilder text = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			text.append(characters.charAt(random.nextInt(characters.length())));
		}
		return text.toString();
	}
}
