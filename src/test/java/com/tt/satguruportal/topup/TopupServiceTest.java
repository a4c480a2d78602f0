/*
 * Integration tests of the agent top-up service against the test database. The helper runs a
 * top-up through saving, processing by TopupUtil and the status update, in that order. The tests
 * then send a paid top-up to accounts and check the top-up, invoice, order and queued-mail rows;
 * record a declined top-up with a refused accounts answer; check which payments count among a
 * user's last five; and check how payment modes become payment tabs for an agency.
 */
package com.tt.satguruportal.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.WebApplicationContext;

import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.payment.manager.PaymentManager;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.topup.model.TopupRequestBean;
import com.tt.satguruportal.topup.service.TopupService;
import com.tt.satguruportal.topup.util.TopupUtil;
import com.tt.ts.payment.model.PaymentMode;

public class TopupServiceTest extends PortalTestBase {

	@Autowired
	private TopupService topupService;
	@Autowired
	private PaymentManager paymentManager;
	@Autowired
	private WebApplicationContext context;
	@Autowired
	private DataSource dataSource;

	/** Saves a top-up as the payment flow does and records the gateway's answer on it. */
	private TopupRequestBean topup(UserSessionBean session, double amount, String paymentStatus) {
		TopupRequestBean topup = new TopupRequestBean();
		topup.setAmount(amount);
		// The receipt number embeds the double amount, so 1500.0 gives "RCPT-1500.0".
		topup.setRecieptNumber("RCPT-" + amount);
		ResultBean saved = topupService.saveTopupBookingDB(topup, session);
		assertFalse(saved.isError());
		// The saved result is processed into the bean before the id, transaction reference and
		// status are set, and the update then runs on the bean filled in this way.
		TopupUtil.processTopupRequestBean(saved, topup, session);
		topup.setTopupId(saved.getResultInteger());
		// With a top-up id of 42 the reference is "TXN-42". The paid test expects this value as
		// the TRANSACTION_ID of the completed order.
		topup.setTransactionRef("TXN-" + saved.getResultInteger());
		topup.setStatus(paymentStatus);
		assertFalse(topupService.updateTopupBookingDB(topup, session).isError());
		return topup;
	}

	@Test
	public void paidTopupIsSentToAccountsAndMailed() {
		UserSessionBean session = LoginUserServiceTest.agent1(context);
		TopupRequestBean topup = topup(session, 1500.0, "Success");
		topup.setFopCustomer(1);
		// The accounts answer comes back as two strings, which are stored as given: a response
		// text and an object id. For this top-up the stored object id is expected to be "TOPUP_"
		// plus its id.
		ResultBean accounts = topupService.processFactTopUp(topup, session);
		assertFalse(topupService.updateTopupStatusBookingDB(topup, accounts.getResultString(), accounts.getResultString2()).isError());
		topupService.sendTopupCreationEmail(new MockHttpServletRequest(context.getServletContext()), topup, "SUCCESS");

		JdbcTemplate db = new JdbcTemplate(dataSource);
		// The row is compared through Map values, so types matter: STATUS is the string "2", while
		// FACT_WS_COMM_FLAG is the number 1.
		Map<String, Object> row = db.queryForMap("SELECT * FROM TT_TS_TOPUP WHERE ID = ?", topup.getTopupId());
		assertEquals("AGN0001", row.get("AGENCY_ID"));
		assertEquals("INR", row.get("CURRENCY_CODE"));
		assertEquals("2", row.get("STATUS"));
		assertEquals(1, row.get("FACT_WS_COMM_FLAG"));
		assertEquals("TOPUP_" + topup.getTopupId(), row.get("POS_OBJECT_ID"));
		assertEquals(topup.getBookingRef(), row.get("TP_REF_NO"));
		// The invoice amount is a double, so the check allows a delta of 0.001.
		assertEquals(1500.0, (Double) db.queryForObject("SELECT TXN_AMOUNT FROM TT_TS_TOPUP_INVOICE WHERE TP_REF_NO = ?",
				Double.class, topup.getBookingRef()), 0.001);
		// The order must have reached status 2, and its product reference, joined on the shared
		// ID, must hold the gateway transaction reference.
		assertEquals(topup.getTransactionRef(), db.queryForObject("SELECT r.TRANSACTION_ID FROM TT_TS_AGENT_ORDER o, "
				+ "TT_TS_AGENT_ORDER_PRODUCT_REF r WHERE r.ID = o.ID AND o.ORDER_ID = ? AND o.ORDER_STATUS = 2", String.class, topup.getOrderId()));
		// The queued mail is found through the booking reference in its text. Its recipient is the
		// user alias "agent1", not an address, and the agency address ends the CC list.
		Map<String, Object> mail = db.queryForMap("SELECT * FROM TT_TS_EMAIL_NOTIFICATION WHERE MAIL_TEXT LIKE ?",
				"%" + topup.getBookingRef() + "%");
		assertEquals("agent1", mail.get("MAIL_TO_ADDRESS"));
		assertEquals("Regarding TopUp Update for Agency Skyline Travels", mail.get("MAIL_SUBJECT"));
		assertTrue(mail.get("MAIL_CC_ADDRESS").toString().endsWith("skyline@mail.example"));
		assertTrue(mail.get("MAIL_TEXT").toString().contains("send to fact for approval"));
	}

	@Test
	public void declinedTopupAndRefusedAccountsAnswerAreRecorded() {
		TopupRequestBean topup = topup(LoginUserServiceTest.agent1(context), 700.0, "Failed");
		// A 400 response passed as the accounts answer. Against the paid case, the top-up status
		// becomes "4" instead of "2", the flag becomes 2 instead of 1, and the order status
		// becomes 4.
		assertFalse(topupService.updateTopupStatusBookingDB(topup,
				"{\"Response\":{\"ResponseCode\":\"400\",\"ResponseMessage\":\"Request has no DataSet\"}}", "TOPUP_X").isError());
		JdbcTemplate db = new JdbcTemplate(dataSource);
		Map<String, Object> row = db.queryForMap("SELECT * FROM TT_TS_TOPUP WHERE ID = ?", topup.getTopupId());
		assertEquals("4", row.get("STATUS"));
		assertEquals(2, row.get("FACT_WS_COMM_FLAG"));
		assertEquals(4, (int) db.queryForObject("SELECT ORDER_STATUS FROM TT_TS_AGENT_ORDER WHERE ORDER_ID = ?", Integer.class, topup.getOrderId()));
	}

	@Test
	public void lastFiveAreTheUsersNewestTopupPayments() throws Exception {
		for (int i = 1; i <= 7; i++) {
			PGTransactionModal payment = new PGTransactionModal();
			payment.setTransactionId("LAST5-" + i);
			// Payment 7 has a different product type and payment 6 a different user, so only
			// payments 1 to 5 qualify. That is exactly five, listed newest first.
			payment.setProductType(i == 7 ? 0 : 28);
			payment.setLastUpdatedBy(i == 6 ? 1 : 101);
			paymentManager.savePGTransactionRequest(payment);
		}
		List<String> ids = new ArrayList<String>();
		for (Object payment : topupService.fetchLastFiveTransaction(101).getResultList()) {
			ids.add(((PGTransactionModal) payment).getTransactionId());
		}
		assertEquals(Arrays.asList("LAST5-5", "LAST5-4", "LAST5-3", "LAST5-2", "LAST5-1"), ids);
	}

	@Test
	public void paymentTabsOfferCashAndTheAgencysGateways() {
		PaymentMode cash = new PaymentMode();
		cash.setPaymentModeId(1);
		cash.setPaymentModeName("Cash");
		cash.setThroughPg(0);
		PaymentMode card = new PaymentMode();
		card.setPaymentModeId(2);
		card.setPaymentModeName("Credit Card");
		card.setThroughPg(1);
		// A mode with throughPg 0 becomes a tab that lists only itself. A gateway mode becomes a
		// tab that lists the agency's gateways, keyed "id-name".
		Map<String, List<String>> tabs = topupService.makePaymentTabs(Arrays.asList(cash, card), "AGN0001");
		assertEquals(Arrays.asList("1-Cash"), tabs.get("1-Cash"));
		assertEquals(Arrays.asList("1-3GPay", "2-CyberSource"), tabs.get("2-Credit Card"));
		assertEquals(2, tabs.size());
		// An agency with no gateways gets no tab for a card-only mode, so the map is empty.
		assertTrue(topupService.makePaymentTabs(Arrays.asList(card), "AGN0099").isEmpty());
	}
}
