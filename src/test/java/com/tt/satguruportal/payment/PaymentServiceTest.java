/*
 * Checks PaymentService against the database for payments made outside a product booking. It
 * covers wallet debits and their audit rows, a wallet shortfall, the split between top-up and
 * credit, surcharge lookup, card checks and card typing, gateway declines and approvals, and the
 * two-step and XID-based card paths. @Before gives every test a fresh JdbcTemplate, agent session
 * and request, and @After puts the original gateway back because some tests install PaidGateway on
 * the shared service. Orders are inserted by dueOrder under fixed ids, each test with its own id
 * and order number, and most steps then read the rows PaymentService wrote.
 */
package com.tt.satguruportal.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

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
import com.tt.satguruportal.creditCard.CreditCardPaymentBean;
import com.tt.satguruportal.linkpayment.model.LinkPaymentBean;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.payment.service.PaymentService;
import com.tt.satguruportal.payment.util.PaymentHelper;
import com.tt.ts.paymentservicecharge.model.PaymentServiceChargeModel;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;

public class PaymentServiceTest extends PortalTestBase {

	@Autowired
	private PaymentService paymentService;
	@Autowired
	private WebApplicationContext context;
	@Autowired
	private DataSource dataSource;

	private JdbcTemplate db;
	private UserSessionBean agent;
	private MockHttpServletRequest request;

	@Before
	public void logIn() {
		db = new JdbcTemplate(dataSource);
		agent = LoginUserServiceTest.agent1(context);
		request = new MockHttpServletRequest(context.getServletContext());
		request.getSession().setAttribute("LOGGEDIN_USER", agent);
	}

	@After
	public void gatewayDeclinesAgain() {
		PaidGateway.install(paymentService, false);
	}

	/**
	 * Reads the financial row of the same agency id that the orders below are inserted under.
	 */
	private Map<String, Object> wallet() {
		return db.queryForMap("SELECT * FROM TT_ORG_FINANCIAL WHERE ORGANIZATION_ID = 'AGN0001'");
	}

	private double number(Map<String, Object> row, String column) {
		// Columns come back as whatever Number type the driver gives, so each is widened to double
		// before comparing within 0.001.
		return ((Number) row.get(column)).doubleValue();
	}

	/** An order of the agency with one charge due, as the back office leaves it for a card payment. */
	private int dueOrder(int id, String orderId, int chargeStatus) {
		return dueOrder(db, id, orderId, chargeStatus);
	}

	/**
	 * Public and static so other tests can set up an order too. It inserts the order with a total
	 * of 1200 INR and a single charge row with sequence 1 and the given payment status, and
	 * returns the id so the call can sit inside the cardPayment arguments.
	 */
	public static int dueOrder(JdbcTemplate db, int id, String orderId, int chargeStatus) {
		db.update("INSERT INTO TT_TS_AGENT_ORDER (ID, ORDER_ID, AGENCY_ID, BRANCH_ID, ORDER_TYPE, ORDER_STATUS, ORDER_TOTAL, ORDER_CURRENCY, CREATION_TIME, CREATED_BY, LAST_UPDATED_BY, LAST_MOD_TIME,"
				+ " AGENT_BOOKING_STATUS, PLACED_IN_QUEUE, FACT_WS_COMM_FLAG, LOCKED_STATUS, TTHREE_BOOKING_STATUS, LAST_LOCK_ACQUIRED_BY, AGENT_OR_MANAGER_ID)"
				+ " VALUES (?, ?, 'AGN0001', 'BRN0001', 0, 1, 1200, 'INR', NOW(), 1, 1, NOW(), 0, 0, 0, 0, 0, 0, 0)", id, orderId);
		db.update("INSERT INTO TT_TS_AGENT_ORDER_CHARGE_DTLS (CHARGE_SEQ, ID, PAYMENT_STATUS) VALUES (1, ?, ?)", id, chargeStatus);
		return id;
	}

	/**
	 * Builds a product-32 payment in INR whose card bean refers to the order row by its numeric id
	 * as a string and carries the amount to pay.
	 */
	private BookingRequestBean cardPayment(String orderId, int orderRef, double amount, int mode, int gateway) {
		BookingRequestBean booking = new BookingRequestBean();
		booking.setProductType(32);
		booking.setModeOfPayment(mode);
		booking.setPaymentGatewayId(gateway);
		booking.setOrderId(orderId);
		booking.setCurrency("INR");
		CreditCardPaymentBean card = new CreditCardPaymentBean();
		card.setOrderRef(String.valueOf(orderRef));
		card.setTotalAmount(amount);
		booking.setCreditCardPaymentBean(card);
		return booking;
	}

	private PGTransactionModal transaction(ResultBean saved) {
		// The second result object is the stored transaction: its contentId is the
		// TT_TS_TRANSACTION ID, and its transactionId is the TRANSACTION_ID that audit and
		// response rows use.
		return (PGTransactionModal) saved.getResultObject2();
	}

	@Test
	public void walletPaymentIsCheckedDebitedAndAudited() {
		Map<String, Object> before = wallet();
		BookingRequestBean booking = cardPayment("AGN0001ORD-W1", dueOrder(960001, "AGN0001ORD-W1", 4), 1000, 2, 1);
		ResultBean saved = paymentService.savePaymentDetail(agent, booking, request.getSession(), request, new ResultBean());
		PaymentResponse response = (PaymentResponse) saved.getResultObject();
		assertTrue(response.getResultExplanation(), response.isSuccess());
		Map<String, Object> row = db.queryForMap("SELECT * FROM TT_TS_TRANSACTION WHERE ID = ?", transaction(saved).getContentId());
		assertEquals(4, row.get("CURRENT_PAYMENT_STATUS"));
		assertEquals(1000.0, number(row, "BOOKING_AMOUNT"), 0.001);
		// Saving records the payment with status 4 but leaves the wallet untouched; the debit only
		// comes with processTransaction.
		assertEquals(number(before, "WALLET_AMOUNT"), number(wallet(), "WALLET_AMOUNT"), 0.001);

		ResultBean paid = paymentService.processTransaction(saved, "CASH", agent, request, false, false, booking);
		assertTrue(((PaymentResponse) paid.getResultObject()).isSuccess());
		Map<String, Object> after = wallet();
		// Example: a wallet of 5000 with a top-up balance of 3000 ends at 4000 and 2000, while the
		// credit limit balance stays the same.
		assertEquals(number(before, "WALLET_AMOUNT") - 1000, number(after, "WALLET_AMOUNT"), 0.001);
		assertEquals(number(before, "TOPUP_BALANCE") - 1000, number(after, "TOPUP_BALANCE"), 0.001);
		assertEquals(number(before, "CREDIT_LIMIT_BALANCE"), number(after, "CREDIT_LIMIT_BALANCE"), 0.001);
		Map<String, Object> audit = db.queryForMap("SELECT * FROM TT_ORG_WALLET_TRANSACTION_AUDIT WHERE TRANSACTION_ID = ?", transaction(saved).getTransactionId());
		assertEquals(number(after, "WALLET_AMOUNT"), number(audit, "WALLET_BALANCE"), 0.001);
		assertEquals(1000.0, number(audit, "TRANSACTION_AMOUNT"), 0.001);
	}

	@Test
	public void walletRefusesAShortfallAndSpendsTopUpBeforeCredit() throws Exception {
		Map<String, Object> before = wallet();
		// One more than the wallet holds, for example 5001 against 5000, so the save is refused
		// before any transaction row is written.
		double shortfall = number(before, "WALLET_AMOUNT") + 1;
		BookingRequestBean tooMuch = cardPayment("AGN0001ORD-W2", dueOrder(960002, "AGN0001ORD-W2", 4), shortfall, 2, 1);
		PaymentResponse refused = (PaymentResponse) paymentService.savePaymentDetail(agent, tooMuch, request.getSession(), request, new ResultBean()).getResultObject();
		assertFalse(refused.isSuccess());
		assertTrue(refused.getResultExplanation(), refused.getResultExplanation().startsWith("Insufficient balance"));
		assertEquals(0, (int) db.queryForObject("SELECT COUNT(*) FROM TT_TS_TRANSACTION WHERE ORDER_ID = 'AGN0001ORD-W2'", Integer.class));
		assertEquals(number(before, "WALLET_AMOUNT"), number(wallet(), "WALLET_AMOUNT"), 0.001);

		// a payment beyond the top-up balance empties it and takes the rest from the credit limit
		com.ws.payment.bean.PaymentRequest payment = new com.ws.payment.bean.PaymentRequest();
		// Example: with a top-up balance of 3000 and a credit balance of 2000 this pays 3500,
		// leaving top-up at 0 and credit at 1500, and the wallet drops by the full 3500.
		payment.setPayAmount(number(before, "TOPUP_BALANCE") + 500);
		payment.setProductType("32");
		payment.setCurrency("INR");
		payment.setTransactionId("T3TRAN-W3");
		// Called directly with a PaymentRequest built here, so no savePaymentDetail step runs
		// first.
		assertFalse(paymentService.validateAndUpdateWalletBalance(payment, agent, new PaymentResponse()).isError());
		Map<String, Object> after = wallet();
		assertEquals(0.0, number(after, "TOPUP_BALANCE"), 0.001);
		assertEquals(number(before, "CREDIT_LIMIT_BALANCE") - 500, number(after, "CREDIT_LIMIT_BALANCE"), 0.001);
		assertEquals(number(before, "WALLET_AMOUNT") - payment.getPayAmount(), number(after, "WALLET_AMOUNT"), 0.001);

		// each audit row follows the agency's last one
		Integer last = db.queryForObject("SELECT MAX(TXN_SEQ) FROM TT_ORG_WALLET_TRANSACTION_AUDIT WHERE ORGANIZATION_ID = 'AGN0001'", Integer.class);
		paymentService.saveWalletTransactionAudit(payment, agent);
		Map<String, Object> audit = db.queryForMap("SELECT * FROM TT_ORG_WALLET_TRANSACTION_AUDIT WHERE TRANSACTION_ID = 'T3TRAN-W3'");
		// The new sequence is the agency's highest plus one, or 1 when it has no audit row yet.
		// The audit is written after the wallet update, so it shows the emptied top-up.
		assertEquals(last == null ? 1 : last + 1, audit.get("TXN_SEQ"));
		assertEquals(0.0, number(audit, "TOPUP_BALANCE"), 0.001);

		// the surcharge set for the agency's Visa cards on 3GPay, and none on another gateway
		PaymentServiceChargeModel card = new PaymentServiceChargeModel();
		card.setCardId(2);
		card.setCardType("001");
		card.setPgId(1);
		java.util.List<?> charges = paymentService.calculateSurcharge(agent, card).getResultList();
		assertEquals(1, charges.size());
		assertEquals(2.0, ((PaymentServiceChargeModel) charges.get(0)).getChargePercent(), 0.001);
		// A second lookup with the same card gives no error either.
		assertFalse(paymentService.calculateSurcharge(agent, card).isError());
		card.setPgId(2);
		// The same card on gateway 2 yields no rows rather than an error.
		assertTrue(paymentService.calculateSurcharge(agent, card).getResultList().isEmpty());
	}

	@Test
	public void cardPaymentIsDeclinedByTheGatewayUnlessApproved() {
		// Mode 0 on gateway 1 with no PaidGateway installed, so the gateway declines.
		BookingRequestBean booking = cardPayment("AGN0001ORD-C1", dueOrder(960011, "AGN0001ORD-C1", 4), 1200, 0, 1);
		booking.getCreditCardPaymentBean().setSurchargeAmount(24);
		booking.setCardNumber("4111111111111111");
		ResultBean saved = paymentService.savePaymentDetail(agent, booking, request.getSession(), request, new ResultBean());
		assertTrue(((PaymentResponse) saved.getResultObject()).isSuccess());
		// The amount sent to the gateway is the card total plus the surcharge: 1200 + 24 = 1224.
		assertEquals(1224.0, transaction(saved).getPgPaymentAmount(), 0.001);
		ResultBean paid = paymentService.processTransaction(saved, "Success", agent, request, false, false, booking);
		PaymentResponse declined = (PaymentResponse) paid.getResultObject();
		assertFalse(declined.isSuccess());
		Map<String, Object> row = db.queryForMap("SELECT * FROM TT_TS_TRANSACTION WHERE ID = ?", transaction(saved).getContentId());
		assertEquals(6, row.get("CURRENT_PAYMENT_STATUS"));
		assertEquals("05", row.get("PAYMENT_RESPONSE_CODE"));
		// A declined payment still keeps exactly one gateway response row but writes no wallet
		// audit.
		assertEquals(1, (int) db.queryForObject("SELECT COUNT(*) FROM TT_TS_TRANSACTION_RESPONSES WHERE TRANSACTION_ID = ?", Integer.class, row.get("TRANSACTION_ID")));
		assertEquals(0, (int) db.queryForObject("SELECT COUNT(*) FROM TT_ORG_WALLET_TRANSACTION_AUDIT WHERE TRANSACTION_ID = ?", Integer.class, row.get("TRANSACTION_ID")));
		// The status update hands back the very booking object it was given, and the order's
		// charge stays at 4 after a decline.
		assertTrue(paymentService.updateTransactionStatus(booking, declined, request).getResultObject() == booking);
		assertEquals(4, (int) db.queryForObject("SELECT PAYMENT_STATUS FROM TT_TS_AGENT_ORDER_CHARGE_DTLS WHERE ID = 960011", Integer.class));

		PaidGateway.install(paymentService, true);
		// The same booking is saved again, giving a new transaction that the paid gateway
		// approves.
		saved = paymentService.savePaymentDetail(agent, booking, request.getSession(), request, new ResultBean());
		PaymentResponse approved = (PaymentResponse) paymentService.processTransaction(saved, "Success", agent, request, false, false, booking).getResultObject();
		assertTrue(approved.isSuccess());
		row = db.queryForMap("SELECT * FROM TT_TS_TRANSACTION WHERE ID = ?", transaction(saved).getContentId());
		assertEquals(5, row.get("CURRENT_PAYMENT_STATUS"));
		// The settlement id stored is the six-digit approval code PaidGateway generated.
		assertEquals(approved.getTxnApprovalCode(), row.get("SETTLEMENT_ID"));
		assertEquals(1, (int) db.queryForObject("SELECT COUNT(*) FROM TT_ORG_WALLET_TRANSACTION_AUDIT WHERE TRANSACTION_ID = ?", Integer.class, row.get("TRANSACTION_ID")));
		paymentService.updateTransactionStatus(booking, approved, request);
		// After an approval the status update moves the order's charge row from 4 to 5.
		assertEquals(5, (int) db.queryForObject("SELECT PAYMENT_STATUS FROM TT_TS_AGENT_ORDER_CHARGE_DTLS WHERE ID = 960011", Integer.class));
	}

	@Test
	public void cardDetailsAreVerifiedAndTyped() {
		BookingRequestBean booking = cardPayment("AGN0001ORD-C2", dueOrder(960012, "AGN0001ORD-C2", 4), 500, 0, 2);
		booking.setCardHolderName("Asha Verma");
		booking.setExpMonth("12");
		// Two years ahead of the current year, so the card never counts as expired whatever day
		// the test runs.
		booking.setExpYear(String.valueOf(java.time.Year.now().getValue() + 2));
		booking.setCvvNumber("123");
		booking.setCardNumber("4111111111111111");
		assertEquals("Success", paymentService.verifyPaymentDetail(booking).getResultString());
		booking.setCvvNumber("1234");
		// A four-digit code is refused for this 16-digit card.
		assertTrue(paymentService.verifyPaymentDetail(booking).isError());
		// an American Express card has a four-digit security code
		booking.setCardNumber("378282246310005");
		assertEquals("Success", paymentService.verifyPaymentDetail(booking).getResultString());
		booking.setCvvNumber("123");
		db.update("INSERT INTO TT_TS_FRAUD_CARD (CARD_NUMBER, STATUS) VALUES ('4012888888881881', 1)");
		booking.setCardNumber("4012888888881881");
		// A card listed with status 1 in TT_TS_FRAUD_CARD gets this message even though its other
		// details are the ones accepted above.
		assertEquals("Card validation status : Failed, Please try again with different card", paymentService.verifyPaymentDetail(booking).getResultString());
		// Differs from the accepted 4111111111111111 only in its last digit.
		booking.setCardNumber("4111111111111112");
		assertTrue(paymentService.verifyPaymentDetail(booking).isError());
		PaymentResponse invalid = (PaymentResponse) paymentService.savePaymentDetail(agent, booking, request.getSession(), request, new ResultBean()).getResultObject();
		assertFalse(invalid.isSuccess());
		assertEquals("INVALIDCARD", invalid.getResult());
		// The invalid card stops the save before any transaction row is written, and the result
		// carries INVALIDCARD.
		assertEquals(0, (int) db.queryForObject("SELECT COUNT(*) FROM TT_TS_TRANSACTION WHERE ORDER_ID = 'AGN0001ORD-C2'", Integer.class));

		assertEquals("001", paymentService.findCardType("4111111111111111"));
		assertEquals("002", paymentService.findCardType("5555555555554444"));
		// Two different leading ranges give the same code "002".
		assertEquals("002", paymentService.findCardType("2223000048410010"));
		assertEquals("003", paymentService.findCardType("378282246310005"));
		assertEquals("004", paymentService.findCardType("6011111111111117"));
		assertEquals("006", paymentService.findCardType("30569309025904"));
		// a UCCF payment in mode 2 with no card and no processing type keeps the mode's supplier FOP
		PaymentRequest uccf = new PaymentRequest();
		uccf.setModeOfPayment(2);
		// PaymentHelper is built directly, outside the Spring context.
		assertEquals(35, new PaymentHelper().findSupplierFOPUccf(uccf).getSupplierFOP());
	}

	@Test
	public void cyberSourceBlocksThenCapturesAndEnrolledCardsSettleByTheBankResponse() {
		// PaidGateway is installed first, so both steps of this payment are approved.
		PaidGateway.install(paymentService, true);
		BookingRequestBean booking = cardPayment("AGN0001ORD-C3", dueOrder(960013, "AGN0001ORD-C3", 4), 700, 0, 2);
		booking.setCardHolderName("Asha Verma");
		booking.setCardNumber("4111111111111111");
		booking.setExpMonth("12");
		booking.setExpYear(String.valueOf(java.time.Year.now().getValue() + 2));
		booking.setCvvNumber("123");
		ResultBean saved = paymentService.savePaymentDetail(agent, booking, request.getSession(), request, new ResultBean());
		int id = transaction(saved).getContentId();
		assertTrue(((PaymentResponse) paymentService.processTransaction(saved, "Success", agent, request, false, false, booking).getResultObject()).isSuccess());
		// With the fourth argument false the payment ends at status 8 rather than 5.
		assertEquals(8, (int) db.queryForObject("SELECT CURRENT_PAYMENT_STATUS FROM TT_TS_TRANSACTION WHERE ID = ?", Integer.class, id));
		// Calling again on the same saved transaction with the fourth argument true moves it from
		// 8 to 5.
		assertTrue(((PaymentResponse) paymentService.processTransaction(saved, "Success", agent, request, true, false, booking).getResultObject()).isSuccess());
		assertEquals(5, (int) db.queryForObject("SELECT CURRENT_PAYMENT_STATUS FROM TT_TS_TRANSACTION WHERE ID = ?", Integer.class, id));
		// Across both calls only one wallet audit row exists for the transaction.
		assertEquals(1, (int) db.queryForObject("SELECT COUNT(*) FROM TT_ORG_WALLET_TRANSACTION_AUDIT WHERE TRANSACTION_ID = ?", Integer.class, transaction(saved).getTransactionId()));

		// an enrolled card: the gateway's XID is kept, and the bank's answer on return settles the payment
		saved = paymentService.savePaymentDetail(agent, booking, request.getSession(), request, new ResultBean());
		id = transaction(saved).getContentId();
		// The XID is written onto the new transaction row so the lookup below can find the row
		// from the XID alone.
		paymentService.updatePGTransactionXID(id, "XID-960013");
		com.ws.payment.bean.PaymentRequest returned = (com.ws.payment.bean.PaymentRequest) paymentService
				.fetchPGTxnIdFromXid("XID-960013", new com.ws.payment.bean.PaymentRequest()).getResultObject();
		assertEquals(id, (int) returned.getContentId());
		assertEquals(transaction(saved).getTransactionId(), returned.getTransactionId());
		assertEquals("32", returned.getProductType());
		// The looked-up request carries the saved status 4, and its product type comes back as the
		// string "32".
		assertEquals(4, (int) returned.getPaymentStatus());
		// The gateway id is set on the request before it is sent through a PaidGateway of its own,
		// outside PaymentService.
		returned.setPaymentGatewayId(2);
		PaymentResponse bank = (PaymentResponse) new PaidGateway().processDoPayment(returned).getResultObject();
		// The bank response PaidGateway returns, with result "000", is written for the row found
		// by the XID, settling it at 5 with one audit row.
		paymentService.updatePGURLBankResponse(returned.getContentId(), bank, agent);
		assertEquals(5, (int) db.queryForObject("SELECT CURRENT_PAYMENT_STATUS FROM TT_TS_TRANSACTION WHERE ID = ?", Integer.class, id));
		assertEquals("000", db.queryForObject("SELECT PAYMENT_RESPONSE_CODE FROM TT_TS_TRANSACTION WHERE ID = ?", String.class, id));
		assertEquals(1, (int) db.queryForObject("SELECT COUNT(*) FROM TT_ORG_WALLET_TRANSACTION_AUDIT WHERE TRANSACTION_ID = ?", Integer.class, returned.getTransactionId()));
	}
}
