/*
 * Shared fixture for the booking search and report tests. Before each test it puts agent1 into a
 * mock HTTP session. It also offers builders for an order and its flight, hotel, insurance, policy
 * and payment entities, all for agency AGN0001. Apart from the traveller that order() stores
 * itself, the builders only create objects. Nothing else reaches the database until a test passes
 * the objects to save(), which writes all its arguments in one Hibernate transaction. order() has
 * to come first, because the product builders read the order's id and its first customer.
 */
package com.tt.satguruportal.mybooking;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpSession;

import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightLegDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPaxSegmentBookDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.model.HotelBookPaxModel;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceInvoiceEntity;
import com.tt.satguruportal.insurance.model.InsurancePlanEntity;
import com.tt.satguruportal.insurance.model.InsuredEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.service.MyBookingService;
import com.tt.satguruportal.payment.model.transaction.PGTransactionDetailsModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.ts.rest.pax.model.PaxModel;

/** Agent1's session, and bookings of agent1's agency saved through their entities. */
public abstract class MyBookingTestBase extends PortalTestBase {

	/**
	 * Seeded from the clock so that successive runs start from different numbers. For example, a
	 * clock value ending in 12345 makes the first unique("MBORD") return "MBORD12346".
	 */
	private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() % 100000));
	/**
	 * One day in milliseconds, 86,400,000. The long literal keeps expressions such as 30 * 365 *
	 * DAY in long arithmetic.
	 */
	static final long DAY = 24L * 3600 * 1000;

	@Autowired
	protected ApplicationContext context;
	@Autowired
	protected MyBookingService service;
	/**
	 * Used only by save(), which opens its own session outside the service under test.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	protected UserSessionBean agent;
	/**
	 * JUnit creates a new test instance for each test method, so every test gets a fresh mock
	 * session.
	 */
	protected MockHttpSession session = new MockHttpSession();

	@Before
	public void logIn() {
		// Runs before every test, so the session attribute holds agent1 whenever a service call
		// receives this session.
		agent = LoginUserServiceTest.agent1(context);
		session.setAttribute("LOGGEDIN_USER", agent);
	}

	protected static String unique(String prefix) {
		// The counter is atomic and is shared by all subclasses. No two calls in one run return
		// the same suffix.
		return prefix + SEQ.incrementAndGet();
	}

	protected void save(Object... entities) {
		// Each call uses its own session and one transaction, and saves the entities in argument
		// order. Tests pass the order before the product entities that refer to it.
		try (Session s = sessionFactory.openSession()) {
			s.beginTransaction();
			for (Object entity : entities) {
				s.save(entity);
			}
			s.getTransaction().commit();
		}
	}

	/** An order of agent1's agency with one customer (country 1, city 1) and one product ref. */
	protected AgentOrderModal order(String orderId, int type, String bookingRef, String firstName) {
		// The traveller is saved right away so that its generated id exists when the customer's
		// traveller id is set from it.
		PaxModel pax = new PaxModel();
		pax.setFirstName(firstName);
		pax.setLastName("Rao");
		pax.setAddress("7 Lodhi Road");
		pax.setAgencyId("AGN0001");
		save(pax);
		AgentOrderModal order = new AgentOrderModal();
		order.setOrderId(orderId);
		order.setAgencyId("AGN0001");
		order.setBranchId("BRN0001");
		order.setOrderType(type);
		order.setOrderTotal(1000);
		order.setOrderCurrency("INR");
		order.setCreationTime(new Date());
		order.setCreatedBy(101);
		order.setAgentManagerId(101);
		order.setAgentBookingStatus(1);
		AgentOrderCustomerModal customer = new AgentOrderCustomerModal();
		customer.setAgentModal(order);
		customer.setCustomerSeq(1);
		customer.setFirstName(firstName);
		customer.setLastName("Rao");
		customer.setEmailId(firstName.toLowerCase() + "@mail.example");
		customer.setCountry("1");
		customer.setCity("1");
		customer.setTravellerId(String.valueOf(pax.getId()));
		// Exactly one customer is attached, and the product builders read it as get(0).
		order.setAgentOrderCustomerModals(Arrays.asList(customer));
		AgentOrderProductRef ref = new AgentOrderProductRef();
		ref.setAgentModal(order);
		ref.setSequence(1);
		// A type-11 order keeps order type 11, but its product ref is recorded with product type
		// 0. Every other type is copied unchanged.
		ref.setProductType(type == 11 ? 0 : type);
		ref.setOrderType(type);
		ref.setBookingRefNo(bookingRef);
		// A single product ref at sequence 1, carrying the booking ref that the tests read back
		// through the set's iterator.
		order.setAgentOrderProductRef(new HashSet<>(Arrays.asList(ref)));
		return order;
	}

	/** A booked one-way flight DEL-DXB in 30 days for one adult, with its order. */
	protected TTFlightBook flight(AgentOrderModal order, String ref) {
		TTFlightBook fb = new TTFlightBook();
		fb.setBookingRefNo(ref);
		fb.setOrderId(order.getOrderId());
		fb.setAgencyId("AGN0001");
		fb.setBranchId("BRN0001");
		fb.setOrigin("DEL");
		fb.setDestination("DXB");
		fb.setTripType(1);
		fb.setNoOfSegments(1);
		fb.setNoOfPassenger(1);
		fb.setBookingStatus(2);
		fb.setCurrency("INR");
		fb.setSupplierCurrency("USD");
		fb.setCreationTime(new Date());
		fb.setCreatedBy(101);
		fb.setLoginId(101);
		// The travel date is 30 days ahead. It is shared by the segment and, formatted as text, by
		// the leg.
		Date travel = new Date(System.currentTimeMillis() + 30 * DAY);
		TTFlightSegmentDetail seg = new TTFlightSegmentDetail();
		seg.setTtFlightBook(fb);
		seg.setFbBookingRef(ref);
		seg.setSegmentNo(1);
		seg.setOrigin("DEL");
		seg.setDestination("DXB");
		seg.setTravelDate(travel);
		seg.setBookingDate(new Date());
		seg.setCabinClass(1);
		seg.setBookingClass("Y");
		seg.setPlatingCarrier("K5");
		seg.setMarketingCarrier("K5");
		seg.setOperatingCarrier("K5");
		// Both PNRs take the last four characters of the ref, so the ref must be at least four
		// characters long. For example, "T3BR-MB12346" gives "AP2346" and "SP2346".
		seg.setAirlinePNR("AP" + ref.substring(ref.length() - 4));
		seg.setSpPNR("SP" + ref.substring(ref.length() - 4));
		TTFlightPassengerDetail pax = new TTFlightPassengerDetail();
		pax.setTtFlightBook(fb);
		pax.setBookingRefNo(ref);
		pax.setPassengerNo(1);
		pax.setLeadPassenger(1);
		pax.setFirstName(order.getAgentOrderCustomerModals().get(0).getFirstName());
		pax.setLastName("Rao");
		pax.setEmailId("pax@mail.example");
		pax.setPassportNo("Z1234567");
		// Parses the traveller id that order() stored as a string, so it only works on orders
		// built by order().
		pax.setTravellerId(Integer.parseInt(order.getAgentOrderCustomerModals().get(0).getTravellerId()));
		TTFlightPaxSegmentBookDetail paxSeg = new TTFlightPaxSegmentBookDetail();
		paxSeg.setTtFlightBook(fb);
		paxSeg.setBookingRefNo(ref);
		paxSeg.setSegmentRefNo(1);
		paxSeg.setPassengerNo(1);
		paxSeg.setTicketNo("TK" + ref);
		paxSeg.setPaxBaseFare(800d);
		paxSeg.setPaxFeeNTaxes(150d);
		paxSeg.setPaxTThreeSatguruMarkup(30d);
		paxSeg.setPaxTThreeServiceCharge(20d);
		paxSeg.setPaxTThreeDiscount(10d);
		// The fare parts add up: 800 base plus 150 taxes plus 30 markup plus 20 service charge
		// minus 10 discount gives 990.
		paxSeg.setPaxTThreeFare(990d);
		paxSeg.setPaxBranchMarkup(0d);
		paxSeg.setCreationTime(new Date());
		TTFlightInvoiceDetail invoice = new TTFlightInvoiceDetail();
		invoice.setTtFlightBook(fb);
		invoice.setFbBookingRef(ref);
		invoice.setVendorSeq(1);
		invoice.setAirlineCode("K5");
		invoice.setBaseFare(800);
		invoice.setFeeNTaxes(150);
		invoice.setTthreeSatguruMarkup(30);
		invoice.setTthreeAgencyMarkup(40);
		invoice.setSearchPccID(1);
		invoice.setTransactionId("INV" + ref);
		invoice.setBranchMarkDownFlag(2);
		invoice.setCreationTime(new Date());
		TTFlightLegDetail leg = new TTFlightLegDetail();
		leg.setTtFlightBook(fb);
		leg.setFbBookingRef(ref);
		leg.setSegmentRefNo(1);
		leg.setLegOrder(1);
		leg.setOrigin("DEL");
		leg.setDestination("DXB");
		leg.setAirlineCode("K5");
		leg.setFlightNo("501");
		// The leg keeps its dates as yyyy-MM-dd text. Arrival uses the same day as departure,
		// 10:00 to 12:30.
		leg.setDeptDate(new java.text.SimpleDateFormat("yyyy-MM-dd").format(travel));
		leg.setDeptTime("10:00:00");
		leg.setArrDate(leg.getDeptDate());
		leg.setArrTime("12:30:00");
		// Each child has already been pointed at the booking. Here the booking gets the
		// one-element lists that point back.
		fb.setTtFlightSegmentDetails(Arrays.asList(seg));
		fb.setTtFlightPassengerDetails(Arrays.asList(pax));
		fb.setTtFlightPaxSegmentBookDetails(Arrays.asList(paxSeg));
		fb.setTtFlightInvoiceDetails(Arrays.asList(invoice));
		fb.setTtFlightLegDetails(Arrays.asList(leg));
		return fb;
	}

	/** A confirmed two-night hotel stay in Dubai in 20 days for one guest. */
	protected HotelBookModel hotel(AgentOrderModal order, String ref) {
		HotelBookModel hb = new HotelBookModel();
		hb.setOrderId(order.getOrderId());
		hb.setBookingRef(ref);
		hb.setAgencyId("AGN0001");
		hb.setBranchId("BRN0001");
		hb.setLoginId(101);
		hb.setSupplierId("PI");
		hb.setBookingStatus(2);
		hb.setSuppConfNumber("CNF" + ref);
		hb.setHotelName("Creek Side Inn");
		// Check-in is 20 days ahead and check-out 22 days ahead, giving the two nights in the
		// description.
		hb.setCheckInDate(new Date(System.currentTimeMillis() + 20 * DAY));
		hb.setCheckOutDate(new Date(System.currentTimeMillis() + 22 * DAY));
		hb.setTotalGuests(1);
		hb.setLeadPaxName(order.getAgentOrderCustomerModals().get(0).getFirstName() + " Rao");
		hb.setPaxEmail("guest@mail.example");
		hb.setAgencyCurrency("INR");
		hb.setSupplierCurrency("AED");
		hb.setCurrConvertRate(2d);
		hb.setTotalSuppBasePrice(700d);
		hb.setTotalFeeNTaxes(35d);
		hb.setTotalTThreeSatMarkup(15d);
		hb.setTotalTThreeDisc(5d);
		hb.setTotalTThreeServiceCharge(0d);
		hb.setTotalBookingAmt(1500d);
		hb.setTotalAmtToPay(1500d);
		// The supplier amount is the base price plus taxes: 700 + 35 = 735.
		hb.setTotalSupplierAmtToPay(735d);
		hb.setBranchMarkDownFlag(2);
		hb.setCreationTime(new Date());
		HotelBookPaxModel guest = new HotelBookPaxModel();
		guest.setHotelBookModel(hb);
		guest.setBookingRef(ref);
		guest.setPaxId(1);
		guest.setIsLeadPax("Yes");
		guest.setfName(order.getAgentOrderCustomerModals().get(0).getFirstName());
		guest.setlName("Rao");
		guest.setEmailId("guest@mail.example");
		// The single guest is both the lead passenger and the only member of the pax set.
		hb.setHotelBookPaxModel(new HashSet<>(Arrays.asList(guest)));
		return hb;
	}

	/** An issued travel insurance from 10 to 17 days ahead for one insured, with its policy. */
	protected InsuranceBookEntity insurance(AgentOrderModal order, String ref) {
		InsuranceBookEntity ib = new InsuranceBookEntity();
		ib.setBookingRefNo(ref);
		ib.setOrderId(order.getOrderId());
		ib.setAgencyId("AGN0001");
		ib.setBranchId("BRN0001");
		// The insurance status is the string "2", whereas the flight, hotel and car builders use
		// the integer 2.
		ib.setBookingStatus("2");
		ib.setOrigin(1);
		ib.setDestination(2);
		// The cover runs from 10 to 17 days ahead, so it starts and ends before the flight
		// builder's 30-day travel date.
		ib.setStartDate(new Date(System.currentTimeMillis() + 10 * DAY));
		ib.setEndDate(new Date(System.currentTimeMillis() + 17 * DAY));
		ib.setTotalInsured(1);
		ib.setTotalAmount(600d);
		ib.setCurrencyId("INR");
		ib.setSupplierCurrency("USD");
		ib.setCurrExchangeRate(1d);
		ib.setLoginId(101);
		ib.setCreatedBy(101);
		ib.setCreationTime(new Date());
		InsuredEntity insured = new InsuredEntity();
		insured.setInsuranceBookEntity(ib);
		insured.setBookingRefNo(ref);
		insured.setSeq(1);
		insured.setFirstName(order.getAgentOrderCustomerModals().get(0).getFirstName());
		insured.setLastName("Rao");
		// The date of birth is 30 × 365 days before now, roughly 30 years, ignoring leap days.
		insured.setDob(new Date(System.currentTimeMillis() - 30 * 365 * DAY));
		insured.setPassportNumber("Z1234567");
		InsurancePlanEntity plan = new InsurancePlanEntity();
		plan.setInsuranceBookEntity(ib);
		plan.setBookingRefNo(ref);
		plan.setSeq(1);
		plan.setPlanId("PLN1");
		InsuranceInvoiceEntity invoice = new InsuranceInvoiceEntity();
		invoice.setInsuranceBookEntity(ib);
		invoice.setInBookingRef(ref);
		invoice.setPlanId("PLN1");
		invoice.setBookingPccId(1);
		invoice.setBaseFare(500);
		invoice.setFeeNTaxes(50);
		invoice.setTthreeSatguruMarkup(20);
		// The T3 fare is 500 base + 50 taxes + 20 markup = 570, and the agency invoice amount is
		// the same. The supplier is paid 550, which is base plus taxes.
		invoice.setTthreeFare(570);
		invoice.setSupplierAmtToPay(550);
		invoice.setAgencyInvoiceAmt(570);
		invoice.setTransactionId("INV" + ref);
		invoice.setBranchMarkDownFlag(2);
		ib.setInsuredEntity(Arrays.asList(insured));
		ib.setInsurancePlanEntity(Arrays.asList(plan));
		ib.setInvoiceEntity(Arrays.asList(invoice));
		return ib;
	}

	protected InsuredPlanMappingEntity policy(String ref) {
		// The plan "PLN1" matches the plan that insurance() attaches. The policy number "POL" +
		// ref is the value the booking search filters on.
		InsuredPlanMappingEntity mapping = new InsuredPlanMappingEntity();
		mapping.setBookingRefNo(ref);
		mapping.setPlanId("PLN1");
		mapping.setInsuredId(1);
		mapping.setPolicyNumber("POL" + ref);
		return mapping;
	}

	/** A payment of the order for the given product type, naming the booking ref. */
	protected PGTransactionModal payment(String orderId, String ref, int productType, double amount) {
		// Every payment gets a new unique transaction id. The booking amount and the total amount
		// are both set to the given amount.
		PGTransactionModal txn = new PGTransactionModal();
		txn.setOrderId(orderId);
		txn.setTransactionId(unique("TXN"));
		txn.setProductType(productType);
		txn.setBookingAmount(amount);
		txn.setTotalAmount(amount);
		txn.setPaymentCurrency("INR");
		txn.setFopCustomer(4);
		txn.setUserId(101);
		txn.setCreatedBy(101);
		txn.setCreationTime(new Date());
		PGTransactionDetailsModal detail = new PGTransactionDetailsModal();
		detail.setPgTransactionModal(txn);
		// One detail row names the product booking ref, which links the payment to the saved
		// booking.
		detail.setProductBookingRef(ref);
		txn.setPgTransactionDetailsModalList(Arrays.asList(detail));
		return txn;
	}
}
