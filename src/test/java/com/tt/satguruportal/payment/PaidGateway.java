/*
 * Wraps the payment REST service so that every processDoPayment answer is rewritten as an
 * approval. The static install method swaps it in or out of a PaymentService through reflection on
 * that service's paymentRestService field.
 */
package com.tt.satguruportal.payment;

import java.util.Random;

import org.springframework.test.util.ReflectionTestUtils;

import com.tt.satguruportal.payment.service.PaymentService;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ws.rest.payment.service.PaymentRestService;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;

/** Tests only: turns the gateway stand-in's declined answer into a paid one. */
public class PaidGateway extends PaymentRestService {

	/**
	 * Holds the service's original gateway, captured on the first install and reused by every
	 * later call, so repeated installs keep it.
	 */
	private static PaymentRestService declining;

	/** Puts the paid gateway, or back the declining stand-in, into the payment service. */
	public static void install(PaymentService paymentService, boolean paid) {
		if (declining == null) {
			// Read before the field is ever replaced, so a first call with paid set still keeps
			// the original.
			declining = (PaymentRestService) ReflectionTestUtils.getField(paymentService, "paymentRestService");
		}
		ReflectionTestUtils.setField(paymentService, "paymentRestService", paid ? new PaidGateway() : declining);
	}

	@Override
	public ResultBean processDoPayment(PaymentRequest paymentRequest) {
		ResultBean resultBean = super.processDoPayment(paymentRequest);
		PaymentResponse response = (PaymentResponse) resultBean.getResultObject();
		response.setSuccess(true);
		response.setResult("000");
		response.setResultExplanation("Approved");
		// nextInt(900000) gives 0 to 899999, so the code is always six digits, from 100000 to
		// 999999.
		response.setTxnApprovalCode(String.valueOf(100000 + new Random().nextInt(900000)));
		response.setErrorMsg(null);
		// Needs at least one entry in the response list from the super call; its code is set to
		// "000" to match the result.
		response.getPgResponseList().get(0).setResponseCode("000");
		return resultBean;
	}
}
