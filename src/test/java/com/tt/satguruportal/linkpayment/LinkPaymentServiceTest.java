/*
 * Tests the back-office payment link flow against the database. A due order and its link row are
 * inserted with plain SQL, the link is fetched through LinkPaymentService, and then it is paid
 * through the same PaymentService call chain the link payment page runs. A JdbcTemplate built
 * before each test does both the seeding and the status reads. The gateway declines unless a test
 * installs a paying one, and the after hook puts a declining one back so a successful payment
 * cannot carry over into the next test.
 */
package com.tt.satguruportal.linkpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.WebApplicationContext;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.linkpayment.model.LinkPaymentBean;
import com.tt.satguruportal.linkpayment.service.LinkPaymentService;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.payment.PaymentServiceTest;
import com.tt.satguruportal.payment.PaidGateway;
import com.tt.satguruportal.payment.service.PaymentService;
import com.ws.payment.bean.PaymentResponse;

public class LinkPaymentServiceTest extends PortalTestBase {

	@Autowired
	private LinkPaymentService linkPaymentService;
	@Autowired
	private PaymentService paymentService;
	@Autowired
	private WebApplicationContext context;
	@Autowired
	private DataSource dataSource;

	private JdbcTemplate db;

	@Before
	public void database() {
		db = new JdbcTemplate(dataSource);
	}

	@After
	public void gatewayDeclinesAgain() {
		PaidGateway.install(paymentService, false);
	}

	/** An order with a charge due and the payment link the back office sent for it. */
	private void linkedOrder(int id, int daysValid, int linkStatus, String transactionId) {
		// The charge row comes from the payment test's helper, called with 3 as its last argument;
		// the link row below points at it through the same ID.
		PaymentServiceTest.dueOrder(db, id, "AGN0001ORD-L" + id, 3);
		// The link is inserted with LINK_SEQ 1, 800 INR, zero attempts and an expiry of NOW plus
		// daysValid days, so a negative daysValid gives a link that has already expired, e.g. -1
		// means it expired a day ago.
		db.update("INSERT INTO TT_TS_AGENT_ORDER_PAYMENT_LINK (LINK_SEQ, ID, PAYMENT_AMOUNT, CURRENCY, LINK_EXP_DATE, PAYMENT_STATUS, PAYMENT_ATTEMPTED_COUNT, TRANSACTION_ID, LAST_UPDATED_BY) VALUES (1, ?, 800, 'INR', NOW() + INTERVAL ? DAY, ?, 0, ?, 1)",
				id, daysValid, linkStatus, transactionId);
	}

	private int status(String table, int id) {
		// The table name is spliced into the SQL while the id is bound, so only the two fixed
		// table names the tests pass belong here.
		return db.queryForObject("SELECT PAYMENT_STATUS FROM " + table + " WHERE ID = ?", Integer.class, id);
	}

	/** Opens the link and pays it by card through 3GPay, as the link payment page does. */
	private PaymentResponse payLink(int id) {
		UserSessionBean agent = LoginUserServiceTest.agent1(context);
		MockHttpServletRequest request = new MockHttpServletRequest(context.getServletContext());
		// The agent goes into the session as LOGGEDIN_USER, as after sign-in, before any payment
		// call is handed the request.
		request.getSession().setAttribute("LOGGEDIN_USER", agent);
		// Fetching the link counts as an attempt and supplies the order reference, currency and
		// link bean that the booking carries through the payment calls.
		ResultBean link = linkPaymentService.getAgentOrderRefAndLinkRecord(id, 1);
		assertFalse(link.getErrorMessage(), link.isError());
		BookingRequestBean booking = new BookingRequestBean();
		booking.setProductType(31);
		booking.setPaymentGatewayId(1);
		booking.setOrderId(link.getResultString());
		booking.setCurrency(link.getResultString2());
		booking.setLinkPaymentModel((LinkPaymentBean) link.getResultObject());
		// Each later call takes the result of an earlier one (saved, then payment, then the
		// gateway response), so the order cannot change; the tests read the statuses only after
		// updateTransactionStatus.
		ResultBean saved = paymentService.processSavingForProducts(booking, agent, request);
		assertFalse(saved.getErrorMessage(), saved.isError());
		ResultBean payment = paymentService.savePaymentDetail(agent, booking, request.getSession(), request, saved);
		// Both tests pass the same "Success" argument here; their outcomes differ only by which
		// gateway is installed.
		ResultBean paid = paymentService.processTransaction(payment, "Success", agent, request, false, false, booking);
		PaymentResponse response = (PaymentResponse) paid.getResultObject();
		paymentService.updateForProducts(booking, agent, saved, response, paymentService.processBookingForProducts(booking, agent, payment, request), null);
		paymentService.updateTransactionStatus(booking, response, request);
		return response;
	}

	@Test
	public void paymentLinkIsFetchedPaidAndClosed() {
		linkedOrder(970001, 2, 3, null);
		ResultBean link = linkPaymentService.getAgentOrderRefAndLinkRecord(970001, 1);
		LinkPaymentBean bean = (LinkPaymentBean) link.getResultObject();
		// The fetched bean mirrors the inserted row, and the result string is the order reference
		// built from the id.
		assertEquals(800.0, bean.getTotalAmount(), 0.001);
		assertEquals("INR", bean.getCurrency());
		assertEquals("AGN0001ORD-L970001", link.getResultString());
		// The single fetch above raised the attempt count from the inserted 0 to 1.
		assertEquals(1, (int) db.queryForObject("SELECT PAYMENT_ATTEMPTED_COUNT FROM TT_TS_AGENT_ORDER_PAYMENT_LINK WHERE ID = 970001", Integer.class));

		PaidGateway.install(paymentService, true);
		PaymentResponse response = payLink(970001);
		assertTrue(response.isSuccess());
		// A paid response moves both the link row and the charge row to status 5 and stores the
		// gateway's transaction id on the link, after which fetching the link again is refused.
		assertEquals(5, status("TT_TS_AGENT_ORDER_PAYMENT_LINK", 970001));
		assertEquals(response.getTransactionID(), db.queryForObject("SELECT TRANSACTION_ID FROM TT_TS_AGENT_ORDER_PAYMENT_LINK WHERE ID = 970001", String.class));
		assertEquals(5, status("TT_TS_AGENT_ORDER_CHARGE_DTLS", 970001));
		assertEquals("Payment already done.", linkPaymentService.getAgentOrderRefAndLinkRecord(970001, 1).getErrorMessage());
	}

	@Test
	public void declinedExpiredAndUnknownLinksAreNotPaid() {
		linkedOrder(970002, 2, 3, null);
		assertFalse(payLink(970002).isSuccess());
		// A decline sets the link to 6 but leaves the charge row at the 3 it was inserted with.
		assertEquals(6, status("TT_TS_AGENT_ORDER_PAYMENT_LINK", 970002));
		assertEquals(3, status("TT_TS_AGENT_ORDER_CHARGE_DTLS", 970002));
		// a declined link can be tried again
		assertFalse(linkPaymentService.getAgentOrderRefAndLinkRecord(970002, 1).isError());

		linkedOrder(970003, -1, 3, null);
		// Expiry is checked against NOW: this row was inserted with -1 days. Asking with 2 instead
		// of the sequence 1 it was inserted under finds no row.
		assertEquals("Payment Link Expired.", linkPaymentService.getAgentOrderRefAndLinkRecord(970003, 1).getErrorMessage());
		assertEquals("No payment data found", linkPaymentService.getAgentOrderRefAndLinkRecord(970003, 2).getErrorMessage());
	}
}
