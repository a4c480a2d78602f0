/*
 * Pays for an insurance by mobile money, then plays the gateway's XML callback into the web layer
 * and checks what the stored transaction, booking, order and mail folder show afterwards.
 * mobilePayment must run first. It saves the booking, gets a transaction token from the gateway,
 * stores the transaction under that token, and returns the start response whose token and redirect
 * URL push then uses. Both tests push the same "000" body. The outcome follows from whether
 * PaidGateway has been put into the shared PaymentService bean, which the @After method always
 * undoes.
 */
package com.tt.satguruportal.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributesModelMap;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.payment.service.PaymentService;
import com.tt.ts.email.EmailSenderService;
import com.ws.payment.bean.PaymentResponse;

public class Listener3GMobileTest extends PortalTestBase {

	@Autowired
	private PaymentService paymentService;
	@Autowired
	private WebApplicationContext context;
	@Autowired
	private DataSource dataSource;
	@Autowired
	private EmailSenderService emailSenderService;

	/**
	 * PaidGateway.install swaps a field on the one PaymentService bean the context shares, so
	 * without this an approving gateway would carry over into later tests.
	 */
	@After
	public void gatewayDeclinesAgain() {
		PaidGateway.install(paymentService, false);
	}

	/**
	 * An insurance booked by the agent and paid by mobile money: the gateway gives the payment a
	 * token, and the transaction is stored under it until the gateway pushes the outcome.
	 */
	private PaymentResponse mobilePayment(String firstName, String passport) {
		UserSessionBean agent = LoginUserServiceTest.agent1(context);
		MockHttpServletRequest request = new MockHttpServletRequest(context.getServletContext());
		// push sends its request under the same "/portal" context path.
		request.setContextPath("/portal");
		request.getSession().setAttribute("LOGGEDIN_USER", agent);
		BookingRequestBean booking = new BookingRequestBean();
		booking.setProductType(3);
		booking.setModeOfPayment(4);
		booking.setPaymentGatewayId(3);
		booking.setPayMobileNumber("254700000001");
		booking.setMNO("Safaricom");
		booking.setInsurancebookingBean(BookingAfterPaymentTest.insurance(firstName, passport));
		ResultBean saved = paymentService.processSavingForProducts(booking, agent, request);
		// The amount comes from the saving step and must be set before getPaymentDetail asks the
		// gateway for a token.
		booking.setMobileAmount(saved.getResultDouble());
		PaymentResponse started = (PaymentResponse) paymentService.getPaymentDetail(booking, agent, request).getResultObject();
		// The token goes onto the booking before savePaymentDetail so the stored transaction
		// carries it; transaction() finds rows only by that token.
		booking.setTransToken(started.getTransactionToken());
		ResultBean stored = paymentService.savePaymentDetail(agent, booking, request.getSession(), request, saved);
		assertTrue(((PaymentResponse) stored.getResultObject()).isSuccess());
		// the agent is asked to approve the payment on the phone
		ModelAndView view = paymentService.determineViewForMobile(new ModelAndView(), stored, new RedirectAttributesModelMap(), booking);
		assertEquals("threeGPayMobileConf", view.getViewName());
		assertEquals(booking.getInsurancebookingBean().getInsuranceBookingRef(), view.getModel().get("bookingRefNo"));
		// The start response, not the stored one, is returned because it holds the token and the
		// PaymentRequest with the redirect URL.
		return started;
	}

	/** The gateway posts the outcome to the address the payment gave it. */
	private void push(PaymentResponse started) throws Exception {
		// The full web context is built so the callback goes through the real request mapping.
		// Only the path of the redirect URL is kept, dropping host and port, and the "OK" reply
		// must match as an exact string.
		MockMvcBuilders.webAppContextSetup(context).build()
				.perform(post(new URL(started.getPaymentRequest().getRedirectURL()).getPath()).contextPath("/portal").contentType(MediaType.TEXT_XML)
						.content("<?xml version=\"1.0\" encoding=\"utf-8\"?><API3G><Result>000</Result><ResultExplanation>Transaction Paid</ResultExplanation>"
								+ "<TransactionToken>" + started.getTransactionToken() + "</TransactionToken><CustomerPhone>254700000001</CustomerPhone></API3G>"))
				.andExpect(content().string("<?xml version='1.0' encoding='utf-8'?><API3G><Response>OK</Response></API3G>"));
	}

	private Map<String, Object> transaction(String token) {
		// queryForMap throws unless exactly one row has the token, so a duplicate or missing token
		// fails the test here.
		return new JdbcTemplate(dataSource).queryForMap("SELECT * FROM TT_TS_TRANSACTION WHERE TRANS_TOKEN = ?", token);
	}

	@Test
	public void paidPushIssuesTheInsuranceOfTheStoredTransaction() throws Exception {
		PaymentResponse started = mobilePayment("Asha", "P1600001");
		assertEquals(4, transaction(started.getTransactionToken()).get("CURRENT_PAYMENT_STATUS"));
		// Installed only after mobilePayment, so starting and storing the payment used the default
		// gateway and only the callback's handling sees approvals.
		PaidGateway.install(paymentService, true);
		push(started);
		Map<String, Object> paid = transaction(started.getTransactionToken());
		assertEquals(5, paid.get("CURRENT_PAYMENT_STATUS"));
		JdbcTemplate db = new JdbcTemplate(dataSource);
		Map<String, Object> insurance = db.queryForMap("SELECT * FROM TT_TS_INSURANCE_BOOKING WHERE ORDER_ID = ?", paid.get("ORDER_ID"));
		// BOOKING_STATUS is compared as the string "2", while the statuses below are read as
		// integers.
		assertEquals("2", insurance.get("BOOKING_STATUS"));
		assertEquals(2, db.queryForObject("SELECT CURRENT_BOOKING_STATUS FROM TT_TS_TRANSACTION_DETAILS WHERE ID = ?", Integer.class, paid.get("ID")).intValue());
		assertEquals(2, db.queryForObject("SELECT ORDER_STATUS FROM TT_TS_AGENT_ORDER WHERE ORDER_ID = ?", Integer.class, paid.get("ORDER_ID")).intValue());
		// the invoice goes to the agent who booked it
		String subject = "Subject: Travel Insurance Invoice ";
		boolean mailed = false;
		// Every file in the folder named by the sender's mailFolder field is read, and a single
		// file matching all three checks is enough to set mailed.
		for (File mail : new File((String) ReflectionTestUtils.getField(emailSenderService, "mailFolder")).listFiles()) {
			String text = new String(Files.readAllBytes(mail.toPath()), StandardCharsets.UTF_8);
			mailed |= text.contains("To: agent1@mail.example") && text.contains(subject) && text.contains(" - " + insurance.get("IN_BOOKING_REF_NO"));
		}
		assertTrue(mailed);
	}

	@Test
	public void declinedPushLeavesTheBookingUnissued() throws Exception {
		PaymentResponse started = mobilePayment("Vikram", "P1600002");
		push(started);
		Map<String, Object> declined = transaction(started.getTransactionToken());
		// Without PaidGateway the callback ends in status 6 with code "05", the same pair
		// PaymentServiceTest gets from a declined card.
		assertEquals(6, declined.get("CURRENT_PAYMENT_STATUS"));
		assertEquals("05", declined.get("PAYMENT_RESPONSE_CODE"));
		// Any status other than "2", including null, passes.
		assertFalse("2".equals(new JdbcTemplate(dataSource).queryForObject("SELECT BOOKING_STATUS FROM TT_TS_INSURANCE_BOOKING WHERE ORDER_ID = ?", String.class, declined.get("ORDER_ID"))));
	}
}
