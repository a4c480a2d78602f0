package com.tt.satguruportal.flight.service;

import com.tt.nc.common.util.TTLog;
import com.tt.nc.user.model.User;
import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.manager.FlightRestManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightValidationData;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightLegDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPaxSegmentBookDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.flight.model.transaction.TTFlightTransactionModal;
import com.tt.satguruportal.flight.util.FlightBookingHelper;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.model.InsuranceInvoiceEntity;
import com.tt.satguruportal.insurance.model.InsuranceOption;
import com.tt.satguruportal.insurance.model.InsurancePlanEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.mybooking.service.MyBookingService;
import com.tt.satguruportal.quotation.manager.QuotationManager;
import com.tt.satguruportal.quotation.model.QuotationModel;
import com.tt.satguruportal.quotation.model.QuotationProductModel;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.model.OrganizationContactModel;
import com.tt.ts.organization.model.OrganizationDocumentModel;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.rest.corporate.manager.CorporateManager;
import com.tt.ts.rest.corporate.service.CorporateService;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ts.rest.pax.model.PaxModel;
import com.tt.ts.rest.pax.service.PaxService;
import com.tt.ts.ruleengine.service.RuleTermConditionMasterService;
import com.tt.ts.staff.manager.StaffManager;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.flight.bean.booking.Baggage;
import com.ws.services.flight.bean.booking.BaggageOptions;
import com.ws.services.flight.bean.booking.FlightBookingResponseBean;
import com.ws.services.flight.bean.booking.MealOption;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.booking.SeatAvailabilityMatrix;
import com.ws.services.flight.bean.booking.SeatRows;
import com.ws.services.flight.bean.booking.SpecialServiceOption;
import com.ws.services.flight.bean.booking.SpecialSeviceOptionMulticity;
import com.ws.services.flight.bean.flightsearch.FlightLegs;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import com.ws.services.insurance.bean.product.PriceDetail;
import com.ws.services.util.CallLog;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.fusesource.hawtbuf.ByteArrayInputStream;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.resource.FSEntityResolver;

@Service
public class FlightBookingService {

	/**
	 * Trip-type names that saveFlightBookingData matches case-insensitively against the widget's
	 * trip type; the other methods compare against the same words written as literals.
	 */
	private static final String ONEWAY = "OneWay";
	private static final String ROUNDTRIP = "RoundTrip";
	/**
	 * Placeholder text treated as no baggage choice; processFlightBookingPassengerData compares
	 * against the same text written as a literal.
	 */
	private static final String UNDEFINED ="? undefined:undefined ?";
	/**
	 * Key stripped from each seat JSON object before it is converted to SeatRows; the
	 * passenger-data method removes it using the same literal.
	 */
	private static final String HASHKEY ="$$hashKey";
	private static final String MULTICITY = "MultiCity";
	/**
	 * Session attribute name under which the logged-in UserSessionBean is kept;
	 * saveTransactionDetail reads it by the same literal.
	 */
	private static final String LOGGEDIN_USER = "LOGGEDIN_USER";
	/**
	 * Insurance option value that saveFlightBookingData reads as no insurance chosen, compared
	 * after double quotes are removed.
	 */
	private static final String NOINSURANCE = "noInsurance";
	/**
	 * Message key whose value becomes the sender address of outgoing mails; the mail methods pass
	 * the same key as a literal.
	 */
	private static final String FROM_ADDDRESS = "smtp.userName";
	
	
	/**
	 * This is read once when the class loads. Ticket PDFs go under this directory in
	 * fstore/FlightETicket.
	 */
	private static String serverFilePath = System.getProperty("jboss.home.dir");
	/**
	 * Used throughout as a generic load-by-id lookup for agent orders, flight bookings and
	 * insurance bookings, and for the country list, not only for geographic data.
	 */
	@Autowired
	private GeoLocationManager geoLocationManager;
	@Autowired
	private FlightBookingManager flightBookingManager;
	@Autowired
	private QuotationManager quotationManager;
	@Autowired
	MessageSource messageSource;
	@Autowired
	private MyBookingManager myBookingManager;
	@Autowired
	private PaxService paxService;
	/**
	 * Supplies the insured-plan mappings of an insurance booking, looked up by that booking's
	 * reference number.
	 */
	@Autowired
	InsuranceManager insuranceManager;
	@Autowired
	private EmailSenderService emailSenderService;
	/**
	 * Flight rest services
	 */
	@Autowired
	private FlightRestManager flightRestManager;
	@Autowired
	private StaffManager staffManager;
	@Autowired
	private CorporateManager corporateManager;
	@Autowired
	private CorporateService corporateService;
	/**
	 * Used here only to load an organization, with its contact list, by agency or branch code for
	 * the mail templates.
	 */
	@Autowired
	HotelBookManager hotelBookManager;
	@Autowired
	private MyBookingService myBookingService;
	/**
	 * Provides the terms-and-conditions text placed into the confirmation mails.
	 */
	@Autowired
	private RuleTermConditionMasterService conditionMasterService;
	/**
	 * Supplies the agent's profile image that heads the mails when the session has an agent id.
	 */
	@Autowired
	private OrganizationService orgService;

	/**
	 * Creates the booking records for a chosen flight. The trip type picks the branch; each branch
	 * first gets an agent order, extending an existing one when previousOrderId is non-empty and
	 * bookingViaSearch is non-null and otherwise creating one, then builds and saves the
	 * TTFlightBook against that order. On success the bean carries the booking id, the agent order
	 * id, the booking reference and the order id, and for round trips with insurance also the id
	 * array, the insurance reference and the rounded insurance amount.
	 */
	public ResultBean saveFlightBookingData(FlightBookingBean flightBooking, UserSessionBean sessionBean,
			InsuranceBooking insuranceBooking, String previousOrderId, String bookingViaSearch, String bookedFrom) {
		ResultBean resultBean = new ResultBean();
		try {
			FlightBookingHelper bookingHelper = new FlightBookingHelper();
			AgentOrderModal agentProcessModal = null;
			TTFlightBook ttFlightBook = null;
			AgentOrderModal agentOrderModal = null;
			// Ids collected across the branches: agentOrderModalId is the agent order's content
			// id, bookingObject the saved flight booking id, and bookingIds the array returned
			// when flight and insurance are saved together.
			int agentOrderModalId = 0;
			int bookingObject = 0;
			int[] bookingIds = null;
			Double insuranceAmount = 0.0;
			InsuranceBookEntity insuranceBookEntity = null;
			// Only the round-trip branch can set this, so one-way and multi-city bookings never
			// save insurance here.
			boolean hasInsurance = false;
			// A trip type matching none of the three names skips every save and falls through to
			// the result block with the ids at zero and the strings empty.
			if (flightBooking.getFlightWidget().getTripType().equalsIgnoreCase(ONEWAY)) {
				FlightOption flightOption = flightBooking.getFlightOption();
				// Extending an existing order: the first order returned for previousOrderId is
				// used, its modification time is set to now and its total grows by this booking's
				// price.
				if (previousOrderId != null && !previousOrderId.isEmpty() && bookingViaSearch != null) {
					agentOrderModal = (AgentOrderModal) myBookingManager.fetchAgentOrderByOrderId(previousOrderId).get(0);
					agentOrderModal.setLastModTime(new Date());
					// The added amount is T3 price minus discount plus agency and agent markup
					// plus the meal, seat and baggage values; for example a total of 1000 with T3
					// 500, discount 20, markups 10 and 5, meal 15, seat 0 and baggage 30 becomes
					// 1540.
					agentOrderModal
							.setOrderTotal(agentOrderModal.getOrderTotal() + flightOption.getFlightFare().getT3Price()
									- flightOption.getFlightFare().getDiscountPrice()
									+ flightOption.getFlightFare().getAgencyMarkup()
									+ flightOption.getFlightFare().getAgentMarkup() + flightBooking.getMealValue()
									+ flightBooking.getSeatValue() + flightBooking.getBaggageValue());
					// The helper returns the order to persist, and its content id is what the
					// order is fetched again by.
					AgentOrderModal agentOrderRefModal = bookingHelper.processOrderRefDetail(agentOrderModal,
							sessionBean);
					flightBookingManager.updateAgentModal(agentOrderRefModal);
					agentOrderModalId = agentOrderRefModal.getContentId();
					// The fetched instance, not the one built above, is what the flight details
					// are linked to and what receives the product references at the end.
					agentOrderModal = (AgentOrderModal) geoLocationManager.fetchObjectById(agentOrderModalId,
							AgentOrderModal.class);
				} else {
					// A new order is built from the fare, the session, the corporate data and
					// bookedFrom, then saved; saveAgentOrderInfo returns the new order's id.
					agentProcessModal = bookingHelper.processAgentDetail(flightOption, sessionBean, flightBookingManager, flightBooking,corporateManager,bookedFrom);
					agentOrderModalId = flightBookingManager.saveAgentOrderInfo(agentProcessModal);
					agentOrderModal = (AgentOrderModal) geoLocationManager.fetchObjectById(agentOrderModalId,
							AgentOrderModal.class);
				}
				// The booking entity is built with its link to the order before it is saved; the
				// save returns the new booking's id.
				ttFlightBook = bookingHelper.processFlightDetails(flightBooking, sessionBean, flightOption,
						agentOrderModal, flightBookingManager, corporateService);
				TTPortalLog.info(120, "Flight Data View:" + ttFlightBook.toString());
				bookingObject = flightBookingManager.saveFlightBookingData(ttFlightBook);
				TTPortalLog.info(120, "Flight Data Saved OneWay id:" + bookingObject);
			} else if (flightBooking.getFlightWidget().getTripType().equalsIgnoreCase(ROUNDTRIP)) {

				// The option JSON arrives quoted, so double quotes are removed before comparing;
				// the quoted value noInsurance becomes noInsurance and counts as no insurance, as
				// does an empty value. A null option JSON throws here and the whole save reports
				// an error.
				if (insuranceBooking != null) {
					String in = insuranceBooking.getInsuranceOptionJson().replaceAll("\"", "");
					if (!"".equalsIgnoreCase(in) && !in.equals(NOINSURANCE)) {
						hasInsurance = true;
					}
				}
				InsuranceOption insuranceOption = null;
				if (hasInsurance) {
					// The insurance amount is the first consolidated price's T3 price minus its
					// discount; for example 40 minus 5 gives 35.
					insuranceOption = bookingHelper.getInsuranceAmount(insuranceBooking);
					insuranceAmount = ((PriceDetail) insuranceOption.getConsolidatedPriceDetail().get(0)).getT3Price()
							- ((PriceDetail) insuranceOption.getConsolidatedPriceDetail().get(0)).getDiscountPrice();

				}

				RoundTripFlightOption roundTripFlightOption = flightBooking.getRoundTripFlightOption();
				if (previousOrderId != null && !previousOrderId.isEmpty() && bookingViaSearch != null) {
					agentOrderModal = (AgentOrderModal) myBookingManager.fetchAgentOrderByOrderId(previousOrderId).get(0);
					agentOrderModal.setLastModTime(new Date());
					// Round-trip orders add the round-trip T3 price minus discount, the meal, seat
					// and baggage values, only the onward fare's agency and agent markups, and the
					// insurance amount, which is 0.0 when no insurance was chosen.
					agentOrderModal
							.setOrderTotal(agentOrderModal.getOrderTotal() + roundTripFlightOption.getT3Price()
									- roundTripFlightOption.getDiscountPrice() + flightBooking.getMealValue()
									+ flightBooking.getSeatValue() + flightBooking.getBaggageValue()
									+ roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgencyMarkup()
									+ roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgentMarkup()
									+ insuranceAmount);
					AgentOrderModal agentOrderRefModal = bookingHelper.processOrderRefRoundDetail(agentOrderModal,
							sessionBean);
					flightBookingManager.updateAgentModal(agentOrderRefModal);

					agentOrderModalId = agentOrderRefModal.getContentId();
					agentOrderModal = (AgentOrderModal) geoLocationManager.fetchObjectById(agentOrderModalId,
							AgentOrderModal.class);
				} else {
					// The new round-trip order also receives the insurance flag and amount so that
					// its total can include them.
					agentProcessModal = bookingHelper.processAgentDetailRoundTrip(roundTripFlightOption, sessionBean,
							flightBookingManager, hasInsurance, insuranceAmount, flightBooking,corporateManager,bookedFrom);
					agentOrderModalId = flightBookingManager.saveAgentOrderInfo(agentProcessModal);
					agentOrderModal = (AgentOrderModal) geoLocationManager.fetchObjectById(agentOrderModalId,
							AgentOrderModal.class);
				}
				ttFlightBook = bookingHelper.processFlightDetailsRoundTrip(flightBooking, sessionBean,
						roundTripFlightOption, agentOrderModal, flightBookingManager, corporateService);
				if (hasInsurance) {
					insuranceBookEntity = new InsuranceBookEntity();
					// Currency ids are resolved for the order currency, USD and the supplier
					// currency; two rates follow, order-to-supplier and order-to-USD, and their
					// result strings are passed into makeInsuranceEntity.
					com.tt.ts.common.modal.ResultBean resultBeanFromCurrency = corporateService
							.getCurrencyId(agentOrderModal.getOrderCurrency());
					com.tt.ts.common.modal.ResultBean resultBeanToCurrency = corporateService.getCurrencyId("USD");
					com.tt.ts.common.modal.ResultBean resultBeanSupplierCurrency = corporateService
							.getCurrencyId(insuranceOption.getSupplierCurrency());
					com.tt.ts.common.modal.ResultBean supplierCurrencyRate = corporateService.getCurrencyRate(
							resultBeanFromCurrency.getResultString(), resultBeanSupplierCurrency.getResultString());
					com.tt.ts.common.modal.ResultBean currencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(),
							resultBeanToCurrency.getResultString());
					insuranceBookEntity = bookingHelper.makeInsuranceEntity(insuranceBookEntity,
							flightBooking.getFlightWidget(), flightBooking, agentOrderModal, flightBookingManager,
							insuranceOption, currencyRate.getResultString(), supplierCurrencyRate.getResultString(),
							sessionBean);
					// The insured-plan mappings are derived from the built entity and the chosen
					// option, and are saved in the same manager call as the flight and the
					// insurance.
					List<InsuredPlanMappingEntity> insuredPlanMappingEntityList = bookingHelper
							.prepareMappedModel(insuranceBookEntity, insuranceOption);
					TTPortalLog.info(120, "Flight Data Viewing :" + ttFlightBook.toString());
					TTPortalLog.info(120, "Flight Insurance Data:" + insuranceBookEntity.toString());
					// This save returns an id array rather than a single id; the result block
					// writes the agent order id into its third slot.
					bookingIds = flightBookingManager.saveFlightBookingData(ttFlightBook, insuranceBookEntity,
							insuredPlanMappingEntityList);
					TTPortalLog.info(120, "Flight Data Saved RoundTrip With Insurance id:" + bookingIds);
				} else {
					TTPortalLog.info(120, "Flight Data:" + ttFlightBook.toString());
					bookingObject = flightBookingManager.saveFlightBookingData(ttFlightBook);
					TTPortalLog.info(120, "Flight Data Saved RoundTrip id:" + bookingObject);
				}
			} else if (flightBooking.getFlightWidget().getTripType().equalsIgnoreCase(MULTICITY)
					) {
					// Multi-city uses a single FlightOption and the same order-total formula as
					// one-way, with its own helper for building the booking.
					FlightOption flightOption = flightBooking.getFlightOption();
					if (previousOrderId != null && !previousOrderId.isEmpty() && bookingViaSearch != null) {
						agentOrderModal = (AgentOrderModal) myBookingManager.fetchAgentOrderByOrderId(previousOrderId).get(0);
						agentOrderModal.setLastModTime(new Date());
						agentOrderModal
								.setOrderTotal(agentOrderModal.getOrderTotal() + flightOption.getFlightFare().getT3Price()
										- flightOption.getFlightFare().getDiscountPrice()
										+ flightOption.getFlightFare().getAgencyMarkup() + flightOption.getFlightFare().getAgentMarkup()
										+ flightBooking.getMealValue() + flightBooking.getSeatValue()
										+ flightBooking.getBaggageValue());
						AgentOrderModal agentOrderRefModal = bookingHelper.processOrderRefDetail(agentOrderModal, sessionBean);
						flightBookingManager.updateAgentModal(agentOrderRefModal);
						agentOrderModalId = agentOrderRefModal.getContentId();
						agentOrderModal = (AgentOrderModal) geoLocationManager.fetchObjectById(agentOrderModalId,AgentOrderModal.class);
					} else {
						agentProcessModal = bookingHelper.processAgentDetail(flightOption, sessionBean, flightBookingManager, flightBooking,corporateManager,bookedFrom);
						agentOrderModalId = flightBookingManager.saveAgentOrderInfo(agentProcessModal);
						agentOrderModal=(AgentOrderModal)geoLocationManager.fetchObjectById(agentOrderModalId, AgentOrderModal.class);
					}
					ttFlightBook = bookingHelper.processFlightDetailsForMultiCity(flightBooking, sessionBean,flightOption,agentOrderModal,flightBookingManager,corporateService);
					TTPortalLog.info(120, "Flight Data:" + ttFlightBook.toString());
					bookingObject = flightBookingManager.saveFlightBookingData(ttFlightBook);
					TTPortalLog.info(120, "Flight Data Saved MultiCity id" + bookingObject);
				}
			
			// With insurance the ids come back in the array and bookingObject stays 0. The
			// insurance amount is rounded to two places, so 35.456 becomes 3545.6, rounds to 3546
			// and ends as 35.46.
			if (hasInsurance) {
				bookingIds[2] = agentOrderModalId;
				resultBean.setResultIntegerArray(bookingIds);
				resultBean.setResultString3(insuranceBookEntity.getBookingRefNo());
				insuranceAmount = Math.round(insuranceAmount * 100.0) / 100.0;
				resultBean.setResultDouble1(insuranceAmount);
			} else {
				resultBean.setResultInteger(bookingObject);
			}
			resultBean.setResultInteger(bookingObject);
			resultBean.setResultInteger2(agentOrderModalId);
			// The order id of a newly created order, or a dash when an existing order was
			// extended.
			resultBean.setResultString4((agentProcessModal != null) ? agentProcessModal.getOrderId() : "-");
			// Booking reference and order id fall back to empty strings when absent.
			resultBean.setResultString(
					(ttFlightBook != null && ttFlightBook.getBookingRefNo() != null) ? ttFlightBook.getBookingRefNo()
							: "");
			resultBean
					.setResultString2((agentOrderModal != null && agentOrderModal.getOrderId() != null)
							? agentOrderModal.getOrderId()
							: "");
			resultBean.setIserror(false);
			// Each product reference of the order gets a booking reference: type 0 takes the
			// flight's, and type 3 takes the insurance booking's when one was saved. The order is
			// then updated once with those references.
			if (agentOrderModal != null) {
				Set<AgentOrderProductRef> productRef = agentOrderModal.getAgentOrderProductRef();
				if (productRef != null && !productRef.isEmpty()) {
					for (AgentOrderProductRef agentOrderProductRef : productRef) {
						if (agentOrderProductRef != null && agentOrderProductRef.getProductType() == 0) {
							agentOrderProductRef.setBookingRefNo(ttFlightBook.getBookingRefNo());
						}
						if (agentOrderProductRef != null && agentOrderProductRef.getProductType() == 3
								&& insuranceBookEntity != null) {
							agentOrderProductRef.setBookingRefNo(insuranceBookEntity.getBookingRefNo());
						}
					}
				}
				flightBookingManager.updateAgentModal(agentOrderModal);
			}
		} catch (Exception e) {
			// Any failure gives the error flag and this fixed message; the cause and the stack
			// trace are logged.
			resultBean.setIserror(true);
			resultBean.setErrorMessage("Data not saved. Please check your data again. ");
			TTPortalLog.info(120, "Flight Data Not Saved:" + e.getCause());
			TTPortalLog.printStackTrace(107, e);
		}

		return resultBean;
	}
	
	/**
	 * Applies a booking response to the saved records. The onward flight booking is loaded and
	 * updated from the response, a cross-sold insurance booking is marked issued or failed, then
	 * the agent order gets log notes and a status update and a linked quotation is marked. The
	 * result boolean reports whether the booking update went through.
	 */
	public ResultBean updateBookingRecord(BookingRequestBean bookingBean, boolean bookingFlag, String bookedFrom) {
		ResultBean resultBean = new ResultBean();
		try {
			InsuranceBookEntity insuranceBookEntity = null;
			FlightBookingHelper bookingHelper = new FlightBookingHelper();
			TTFlightBook ttFlightBook = null;
			FlightBookingBean flightBooking = bookingBean.getFlightBookingBean();
			String airlinePNR = flightBooking.getAirlinePNR();
			// airlinePNR carries the whole booking response as JSON; it is converted into
			// FlightBookingResponseBean, which drives every update below.
			FlightBookingResponseBean flightBookingResponseBean = (FlightBookingResponseBean) new FlightHelperUtil<FlightBookingResponseBean>()
					.convertJSONIntoObject(airlinePNR, FlightBookingResponseBean.class);
			// For Onward Booking record update
			if (flightBooking.getOnwardResult() > 0) {
				ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(flightBooking.getOnwardResult(),
						TTFlightBook.class);

				// When user select option ticketing latter
				if (flightBooking.getLastTicketingDate() != null && flightBookingResponseBean.isTicketingOnHold()) {
					ttFlightBook.setLastTicketingDate(flightBooking.getLastTicketingDate());
				}
				// bookingFlag is passed through to the helper that applies the response to the
				// loaded booking.
				ttFlightBook = bookingHelper.processDBDetailsFlight(flightBookingResponseBean, ttFlightBook, bookingFlag);
			}

			boolean bookingUpdateFlag = false;
			// Slot 1 of the booking id array holds the cross-sold insurance booking id; an array
			// of length one, or a zero in that slot, takes the flight-only path.
			if ((flightBooking.getBookingId() != null && flightBooking.getBookingId().length > 1) &&
					flightBooking.getBookingId()[1] > 0) {

				// The insurance data comes from the request bean; a null one throws and ends the
				// whole update with the error flag.
				InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();

				insuranceBookEntity = (InsuranceBookEntity) geoLocationManager
						.fetchObjectById(flightBooking.getBookingId()[1], InsuranceBookEntity.class);

				// Existing insured-plan mappings are found by the insurance booking reference and
				// merged with the policy response when there is one; without a policy response the
				// merged list stays null.
				List<InsuredPlanMappingEntity> insuredPlanMappings = insuranceManager
						.getMappedRecord(insuranceBookEntity.getBookingRefNo());

				List<InsuredPlanMappingEntity> mappedInsuredPlans = null;
				// Map insured plans from the policy issue response
				if (insuranceBooking.getPolicyIssueResponseBean() != null) {
					mappedInsuredPlans = bookingHelper.processMappedInsuranceBean(
							insuranceBookEntity, insuranceBooking.getPolicyIssueResponseBean(),
							insuredPlanMappings);
				}

				// Policies present set booking status "2", transaction status "1" and every plan
				// to "2"; anything else sets booking status "4", transaction status "2" and every
				// plan to "4".
				if (insuranceBooking.getPolicyIssueResponseBean() != null
						&& insuranceBooking.getPolicyIssueResponseBean().getPolicies() != null
						&& !insuranceBooking.getPolicyIssueResponseBean().getPolicies().isEmpty()) {

					insuranceBookEntity.setBookingStatus("2");
					insuranceBookEntity.setTransactionStatus("1");
					for (int p = 0; p < insuranceBookEntity.getInsurancePlanEntity().size(); p++) {
						((InsurancePlanEntity) insuranceBookEntity.getInsurancePlanEntity().get(p)).setStatus("2");
					}

				} else {
					insuranceBookEntity.setBookingStatus("4");
					insuranceBookEntity.setTransactionStatus("2");
					for (int p = 0; p < insuranceBookEntity.getInsurancePlanEntity().size(); p++) {
						((InsurancePlanEntity) insuranceBookEntity.getInsurancePlanEntity().get(p)).setStatus("4");
					}
				}
				// Every invoice row of the insurance booking takes the transaction id from the
				// insurance data's payment response.
				for (int p = 0; p < insuranceBookEntity.getInvoiceEntity().size(); p++) {
					((InsuranceInvoiceEntity) insuranceBookEntity.getInvoiceEntity().get(p))
							.setTransactionId(insuranceBooking.getPaymentResponse().getTransactionID());
				}

				// Flight and insurance changes go through one manager call, and the flag becomes
				// true once that call returns without throwing.
				flightBookingManager.updateBookingRecordCrossSell(ttFlightBook, insuranceBookEntity,
						mappedInsuredPlans);
				bookingUpdateFlag = true;
			} else {
				// Without insurance the manager's own boolean becomes the result; ttFlightBook is
				// null here when onwardResult was not positive.
				bookingUpdateFlag = flightBookingManager.updateBookingRecord(ttFlightBook);
			}

			// AgentOrder status update and log-notes update
			AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(flightBooking.getAgentOrderModalId(), AgentOrderModal.class);
			
			// Log notes are written only for a booking whose status is not 2; the helper may
			// return null, in which case nothing is sent.
			if(ttFlightBook != null && ttFlightBook.getBookingStatus() != 2) {
				AgentOrderLogNotes agentModLogNotes =  myBookingManager.fetchAgentObjectById(flightBooking.getAgentOrderModalId());
				AgentOrderLogNotes agentLogNotes = FlightBookingHelper.processAgentOrderLogNotes(ttFlightBook, agentModLogNotes, flightBookingResponseBean, agentOrder, null, 0);
				
				if(agentLogNotes != null) {
					myBookingManager.sendLogNotes(agentLogNotes);
				}
			}

			
			// The order status update receives the booking and the insurance entity, either of
			// which may be null, together with bookedFrom.
			flightBookingManager.updateAgentModalStatus(agentOrder, ttFlightBook, flightBooking, insuranceBookEntity, bookedFrom);
			// A quotation is touched only when a quotation id and a product sequence are set and
			// the booking has a non-empty reference.
			if ( (flightBooking.getQuotationId() != null && !flightBooking.getQuotationId().isEmpty())
					&& (flightBooking.getProductSequence() != null &&  ttFlightBook != null)
					&& (ttFlightBook.getBookingRefNo() != null && !ttFlightBook.getBookingRefNo().isEmpty())) {

					// validateQuotation marks the matching product and returns the new quotation
					// status, which is saved with the quotation.
					QuotationModel quoteModel = quotationManager.fetchQuotationById(flightBooking.getQuotationId());
					Integer quoteStatus = validateQuotation(flightBooking, ttFlightBook, quoteModel);
					quoteModel.setStatus(quoteStatus);
					quotationManager.saveUpdateQuotationModel(quoteModel);

			}
			
			// On an exception the boolean stays unset and only the error flag reports the failure.
			resultBean.setResultBoolean(bookingUpdateFlag);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}
	
	/**
	 * Marks the booked product in the quotation and returns the quotation status:
	 *   2 when any product is still pending, 1 when a product was booked and none
	 *   is pending, otherwise 0.
	 */
    private int validateQuotation(FlightBookingBean flightBooking, TTFlightBook ttFlightBook, QuotationModel quoteModel) {
    	int quoteStatus = 0;
		List<QuotationProductModel> quoteProductList = quoteModel.getQuotationProductModelList();
		if(quoteProductList != null && !quoteProductList.isEmpty()) {
			for (QuotationProductModel quotationProductModel : quoteProductList) {
				// Every product whose sequence equals the booking's product sequence is marked
				// booked and carries the flight reference.
				if(quotationProductModel.getProductSeq() == flightBooking.getProductSequence()) {
					quotationProductModel.setProductBookingRef(ttFlightBook.getBookingRefNo());
					quotationProductModel.setStatus(1);
					quoteStatus = 1;
				}
			}
		
		// The pending check runs after marking, so the product just booked no longer counts; with
		// products 1 and 2 both at 0 and product 1 booked, product 2 is still 0 and the result is
		// 2.
		Iterator<QuotationProductModel> iterator = quoteProductList.iterator();
		while (iterator.hasNext()) {
			QuotationProductModel quotationProductModel = iterator.next();
			if(quotationProductModel.getStatus().intValue() == 0) {
				quoteStatus= 2;
				break;
			}
		}
	  }
		// A null or empty product list leaves the status at 0.
		return quoteStatus;
    }
	
	/**
	 * Saves the payment transaction of the onward booking and updates its booking record.
	 * 
	 * @param flightBooking
	 * @param request
	 * @return ResultBean
	 */
	public ResultBean saveTransactionDetail(FlightBookingBean flightBooking, HttpServletRequest request) {
		ResultBean resultBean = new ResultBean();
		try {
			FlightBookingHelper bookingHelper = new FlightBookingHelper();
			// The booking response JSON is converted first; its onward payment detail decides
			// whether anything is written.
			String airlinePNR = flightBooking.getAirlinePNR();
			FlightBookingResponseBean flightBookingResponseBean = (FlightBookingResponseBean) new FlightHelperUtil<FlightBookingResponseBean>()
					.convertJSONIntoObject(airlinePNR, FlightBookingResponseBean.class);

			boolean bookingUpdateFlag = false;
			// The logged-in user is read from the session and handed to the helper that builds the
			// transaction.
			UserSessionBean sessionBean = (UserSessionBean) request.getSession().getAttribute("LOGGEDIN_USER");

			// Without onward payment detail nothing is saved and the result boolean stays false.
			if (flightBookingResponseBean.getOnwardFlightBooking().getPaymentDetail() != null) {

				TTFlightBook ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(flightBooking.getOnwardResult(),
						TTFlightBook.class);

				// The transaction is built from the response for the loaded onward booking, saved,
				// then applied to the booking's segments before the booking itself is updated.
				TTFlightTransactionModal transactionModal = bookingHelper
						.processDBDetailsFlightTransaction(flightBookingResponseBean, ttFlightBook, sessionBean, flightBookingManager);

				if (flightBookingResponseBean.getOnwardFlightBooking().getPaymentDetail() != null) {
					flightBookingManager.saveTransactionDetail(transactionModal);
				}

				// For Onward
				ttFlightBook= bookingHelper.processUpdateTransactionSeg(transactionModal, ttFlightBook);

				// The manager's boolean from the booking update becomes the result.
				bookingUpdateFlag = flightBookingManager.updateBookingRecord(ttFlightBook);
			}
			resultBean.setResultBoolean(bookingUpdateFlag);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}


	/**
	 * Converts the booking request, attaches baggage, meal and seat services to
	 * passengers for one-way, round-trip and multi-city bookings, and returns the
	 * passenger list as JSON.
	 */
	public ResultBean processFlightBookingPassengerData(FlightBookingBean flightBooking, HttpSession session) {
		// On any exception the bean comes back with the error flag set and no result string.
		ResultBean resultBean = new ResultBean();
		try {
			String bookingJson;
			FlightHelperUtil<Object> fl = new FlightHelperUtil<Object>();
			// Onward options built in the first loop, one per baggage entry, and later picked by
			// passenger position.
			List<SpecialServiceOption> specialServiceOptions = new ArrayList<>();
			FlightWidget flightWidget = (FlightWidget) fl.convertJSONIntoObject(flightBooking.getRequestBean(),
					FlightWidget.class);

			// Trip type picks the path: "OneWay" or "RoundTrip" in any case take the per-direction
			// path, and every other value, null included, takes the multi-city path.
			if ("OneWay".equalsIgnoreCase(flightWidget.getTripType())
					|| "RoundTrip".equalsIgnoreCase(flightWidget.getTripType())) {

				// Onward selections: a list of baggage option JSON strings, plus maps from
				// passenger index to lists of meal and seat JSON strings.
				List<String> specialServce = flightBooking.getOnwardSpecialServiceBaggage();
				Map<Integer, List<String>> specialServceMeal = flightBooking.getOnwardSpecialServiceMeal();
				Map<Integer, List<String>> onwardSpecialServiceSeat = flightBooking.getOnwardSpecialServiceSeat();
				// Both seat strings hold JSON arrays of seat availability matrices; the return one
				// is read only by the return loop.
				String onwardSeatServiceListJson = flightBooking.getOnwardSeatServiceListJson();
				String returnSeatServiceListJson = flightBooking.getReturnSeatServiceListJson();
				List<SeatAvailabilityMatrix> onwardSeatAvailabiltyList = null;
				List<SeatAvailabilityMatrix> returnSeatAvailabiltyList = null;

				// One option is built per baggage entry, so option i lines up with passenger i,
				// and the meal and seat maps are looked up with the same index i.
				if (specialServce != null && !specialServce.isEmpty()) {
					int i = 0;
					SeatAvailabilityMatrix seatAvailMatrix;
					for (String string : specialServce) {
						// The seat matrix list is rebuilt from the JSON on every pass, so each
						// option gets its own matrices and rows set for one passenger do not carry
						// over to the next. Rows are cleared so that only the rows chosen below
						// remain.
						if (onwardSeatServiceListJson != null && !onwardSeatServiceListJson.isEmpty()) {
							JSONArray jsonArray = new JSONArray(onwardSeatServiceListJson);
							onwardSeatAvailabiltyList = new ArrayList<>();
							for (int p = 0; p < jsonArray.length(); p++) {
								JSONObject obj = jsonArray.getJSONObject(p);
								seatAvailMatrix = (SeatAvailabilityMatrix) fl.convertJSONIntoObject(obj.toString(),
										SeatAvailabilityMatrix.class);
								seatAvailMatrix.setSeatRowsList(null);
								onwardSeatAvailabiltyList.add(seatAvailMatrix);
							}
						}
						// The placeholder text and the empty string both count as no baggage
						// choice.
						if (string != null && !string.equalsIgnoreCase("? undefined:undefined ?")
								&& !"".equalsIgnoreCase(string) && !string.isEmpty() ) {

							// The baggage entry is itself the option JSON, so the option's SSR
							// code and amount come from the chosen baggage.
							SpecialServiceOption sp = (SpecialServiceOption) fl.convertJSONIntoObject(string,
									SpecialServiceOption.class);

							// If conversion gives null, no option is added for this entry, while i
							// still advances at the end of the pass.
							if (sp != null) {
								if (specialServceMeal != null && !specialServceMeal.isEmpty()) {
									List<MealOption> moptList = new ArrayList<>();

									// Every chosen meal is booked as a single unit.
									if (specialServceMeal.get(i) != null && !specialServceMeal.get(i).isEmpty()) {
										for (String strOptMeal : specialServceMeal.get(i)) {
											if (strOptMeal != null && !"".equalsIgnoreCase(strOptMeal) && !strOptMeal.isEmpty()) {
												MealOption mop = (MealOption) fl.convertJSONIntoObject(strOptMeal,MealOption.class);
												mop.setAllocatedMeals(1);
												moptList.add(mop);
											}
										}
									}
									// A meal list is always set, empty when there is no meal map
									// or no meals for this passenger.
									sp.setMealOptionList(moptList);
								} else {
									List<MealOption> moptList = new ArrayList<>();
									sp.setMealOptionList(moptList);
								}
								// The matrix list of this pass is attached whenever a seat map
								// exists, even if this passenger chose no seat, in which case its
								// matrices carry no rows; it is null when no seat JSON was sent.
								if (onwardSpecialServiceSeat != null && !onwardSpecialServiceSeat.isEmpty()) {
									if (onwardSeatAvailabiltyList != null && !onwardSeatAvailabiltyList.isEmpty()
											&& onwardSpecialServiceSeat.get(i) != null
											&& !onwardSpecialServiceSeat.get(i).isEmpty()) {
										int k = 0;

										// Each seat string is one chosen seat, and the seats are
										// walked in order.
										for (int j = 0; j < onwardSpecialServiceSeat.get(i).size(); j++) {

											String strOptSeat = onwardSpecialServiceSeat.get(i).get(j);

											// Fresh containers per seat, so each matrix's row list
											// holds only the seat assigned to it.
											List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<>();
											Map<String, List<SeatRows>> mapSeat = new HashMap<>();
											List<SeatRows> seatRowList = new ArrayList<>();
											// k advances only on non-empty seat strings, so the
											// n-th non-empty seat goes to the n-th matrix; for
											// example, seats ["", A, B] put A on matrix 0 and B on
											// matrix 1.
											if(!strOptSeat.isEmpty()) {
												JSONObject obj = new JSONObject(strOptSeat);
												// The client-side key is dropped so it is not
												// carried into the SeatRows conversion.
												obj.remove("$$hashKey");
												SeatRows seatRow = (SeatRows) fl.convertJSONIntoObject(obj.toString(),
														SeatRows.class);
												seatRowList.add(seatRow);
												// Each matrix gets a fresh list holding one map
												// whose single key is the passenger index as text,
												// such as "2" for the third entry.
												String key = String.valueOf(i);
												mapSeat.put(key, seatRowList);
												seatRowsList.add(mapSeat);
												// More non-empty seats than matrices makes get(k)
												// throw, which fails the whole request with the
												// error flag.
												onwardSeatAvailabiltyList.get(k).setSeatRowsList(seatRowsList);
												k++;
											}
										}
									}
									sp.setSeatMatrixList(onwardSeatAvailabiltyList);
								}
								// The option lands at the position of its baggage entry as long as
								// every earlier conversion produced an option.
								specialServiceOptions.add(sp);
							}

						} else {
							// An option is still added when there is no baggage choice, so later
							// positions stay aligned with passengers; meals and seats attach to it
							// by the same rules as above.
							SpecialServiceOption sp = new SpecialServiceOption();

							if (specialServceMeal != null && !specialServceMeal.isEmpty()) {
								List<MealOption> moptList = new ArrayList<>();
								if (specialServceMeal.get(i) != null && !specialServceMeal.get(i).isEmpty()) {
									for (String strOptMeal : specialServceMeal.get(i)) {
										if (strOptMeal != null && !"".equalsIgnoreCase(strOptMeal) && !strOptMeal.isEmpty()) {
											MealOption mop = (MealOption) fl.convertJSONIntoObject(strOptMeal,
													MealOption.class);
											mop.setAllocatedMeals(1);
											moptList.add(mop);
										}
									}
								}
								sp.setMealOptionList(moptList);
							} else {
								List<MealOption> moptList = new ArrayList<>();

								sp.setMealOptionList(moptList);

							}

							if (onwardSpecialServiceSeat != null && !onwardSpecialServiceSeat.isEmpty()) {
								if (onwardSeatAvailabiltyList != null && !onwardSeatAvailabiltyList.isEmpty()
										&& onwardSpecialServiceSeat.get(i) != null
										&& !onwardSpecialServiceSeat.get(i).isEmpty()) {
									int k = 0;

									for (int j = 0; j < onwardSpecialServiceSeat.get(i).size(); j++) {

										String strOptSeat = onwardSpecialServiceSeat.get(i).get(j);

										List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<>();
										Map<String, List<SeatRows>> mapSeat = new HashMap<>();
										List<SeatRows> seatRowList = new ArrayList<>();
										if(!strOptSeat.isEmpty()) {
											JSONObject obj = new JSONObject(strOptSeat);
											obj.remove("$$hashKey");
											SeatRows seatRow = (SeatRows) fl.convertJSONIntoObject(obj.toString(),
													SeatRows.class);
											String key = String.valueOf(i);
											seatRowList.add(seatRow);
											mapSeat.put(key, seatRowList);
											seatRowsList.add(mapSeat);
											onwardSeatAvailabiltyList.get(k).setSeatRowsList(seatRowsList);
											k++;
										}
									}
								}
								sp.setSeatMatrixList(onwardSeatAvailabiltyList);
							}
							specialServiceOptions.add(sp);
						}

						// i advances once per baggage entry, whichever branch ran.
						i++;
					}
				}

				///////////// Return Special Services

				List<SpecialServiceOption> returnSpecialServiceOptions = new ArrayList<>();

				// Return selections mirror the onward ones and fill returnSpecialServiceOptions,
				// which the passenger loop reads at the same position as the onward list.
				List<String> specialServceReturn = flightBooking.getReturnSpecialServiceBaggage();
				Map<Integer, List<String>> specialServceMealReturn = flightBooking.getReturnSpecialServiceMeal();
				Map<Integer, List<String>> specialServiceSeatReturn = flightBooking.getReturnSpecialServiceSeat();

				// Return options follow the onward rules, using the return seat JSON and the
				// return maps.
				if (specialServceReturn != null && !specialServceReturn.isEmpty()) {
					int i = 0;
					SeatAvailabilityMatrix seatAvailMatrix; 
					for (String string : specialServceReturn) {
						if (returnSeatServiceListJson != null && !returnSeatServiceListJson.isEmpty()) {
							JSONArray jsonArray = new JSONArray(returnSeatServiceListJson);
							returnSeatAvailabiltyList = new ArrayList<>();
							for (int p = 0; p < jsonArray.length(); p++) {
								JSONObject obj = jsonArray.getJSONObject(p);
								seatAvailMatrix = (SeatAvailabilityMatrix) fl.convertJSONIntoObject(obj.toString(),
										SeatAvailabilityMatrix.class);
								seatAvailMatrix.setSeatRowsList(null);
								returnSeatAvailabiltyList.add(seatAvailMatrix);
							}
						}

						// The same filter as onward: null, empty and the placeholder text build an
						// empty option instead of converting the entry.
						if (string != null && !string.equalsIgnoreCase("? undefined:undefined ?")
								&& !"".equalsIgnoreCase(string) && !string.isEmpty()) {

							SpecialServiceOption sp = (SpecialServiceOption) fl.convertJSONIntoObject(string,
									SpecialServiceOption.class);

							if (sp != null) {
								if (specialServceMealReturn != null && !specialServceMealReturn.isEmpty()) {
									List<MealOption> moptList = new ArrayList<>();

									if (specialServceMealReturn.get(i) != null && !specialServceMealReturn.get(i).isEmpty()) {
										for (String strOptMeal : specialServceMealReturn.get(i)) {
											if (strOptMeal != null && !"".equalsIgnoreCase(strOptMeal) && !strOptMeal.isEmpty()) {
												MealOption mop = (MealOption) fl.convertJSONIntoObject(strOptMeal,
														MealOption.class);
												mop.setAllocatedMeals(1);
												moptList.add(mop);
											}
										}
									}
									sp.setMealOptionList(moptList);
								} else {
									List<MealOption> moptList = new ArrayList<>();
									sp.setMealOptionList(moptList);
								}
								// Return seats are spread over the return matrices by the same k
								// counter rule as onward seats.
								if (specialServiceSeatReturn != null && !specialServiceSeatReturn.isEmpty()) {
									if (returnSeatAvailabiltyList != null && !returnSeatAvailabiltyList.isEmpty()
											&& specialServiceSeatReturn.get(i) != null
											&& !specialServiceSeatReturn.get(i).isEmpty()) {
										int k = 0;

										for (int j = 0; j < specialServiceSeatReturn.get(i).size(); j++) {

											String strOptSeat = specialServiceSeatReturn.get(i).get(j);

											List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<>();
											Map<String, List<SeatRows>> mapSeat = new HashMap<>();
											List<SeatRows> seatRowList = new ArrayList<>();

											if(!strOptSeat.isEmpty()) {
												JSONObject obj = new JSONObject(strOptSeat);
												obj.remove("$$hashKey");
												SeatRows seatRow = (SeatRows) fl.convertJSONIntoObject(obj.toString(),
														SeatRows.class);
												String key = String.valueOf(i);
												seatRowList.add(seatRow);
												mapSeat.put(key, seatRowList);
												seatRowsList.add(mapSeat);
												returnSeatAvailabiltyList.get(k).setSeatRowsList(seatRowsList);
												k++;
											}
										}
									}
									sp.setSeatMatrixList(returnSeatAvailabiltyList);
								}
								returnSpecialServiceOptions.add(sp);
							}

						} else {
							// An empty return option keeps later return positions aligned with
							// passengers, as on the onward side.
							SpecialServiceOption sp = new SpecialServiceOption();

							if (specialServceMealReturn != null && !specialServceMealReturn.isEmpty()) {
								List<MealOption> moptList = new ArrayList<>();
								if (specialServceMealReturn.get(i) != null
										&& !specialServceMealReturn.get(i).isEmpty()) {
									for (String strOptMeal : specialServceMealReturn.get(i)) {
										if (strOptMeal != null && !"".equalsIgnoreCase(strOptMeal) && !strOptMeal.isEmpty()) {
											MealOption mop = (MealOption) fl.convertJSONIntoObject(strOptMeal,
													MealOption.class);
											mop.setAllocatedMeals(1);
											moptList.add(mop);
										}
									}
								}
								sp.setMealOptionList(moptList);
							} else {
								List<MealOption> moptList = new ArrayList<>();

								sp.setMealOptionList(moptList);

							}

							if (specialServiceSeatReturn != null && !specialServiceSeatReturn.isEmpty()) {
								if (returnSeatAvailabiltyList != null && !returnSeatAvailabiltyList.isEmpty()
										&& specialServiceSeatReturn.get(i) != null
										&& !specialServiceSeatReturn.get(i).isEmpty()) {
									int k = 0;

									for (int j = 0; j < specialServiceSeatReturn.get(i).size(); j++) {

										String strOptSeat = specialServiceSeatReturn.get(i).get(j);

										List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<>();
										Map<String, List<SeatRows>> mapSeat = new HashMap<>();
										List<SeatRows> seatRowList = new ArrayList<>();
										if(!strOptSeat.isEmpty()) {
											JSONObject obj = new JSONObject(strOptSeat);
											obj.remove("$$hashKey");
											SeatRows seatRow = (SeatRows) fl.convertJSONIntoObject(obj.toString(),
													SeatRows.class);
											String key = String.valueOf(i);
											seatRowList.add(seatRow);
											mapSeat.put(key, seatRowList);
											seatRowsList.add(mapSeat);
											returnSeatAvailabiltyList.get(k).setSeatRowsList(seatRowsList);
											k++;
										}
									}
								}
								sp.setSeatMatrixList(returnSeatAvailabiltyList);
							}
							returnSpecialServiceOptions.add(sp);
						}

						i++;
					}
				}
				
				// l is the passenger position, used as the option index in both lists and to pick
				// the lead passenger.
				int l = 0;
				List<Passenger> passengerList = flightBooking.getPassengerList();
				if (passengerList != null && !passengerList.isEmpty()) {
					for (Passenger pass : passengerList) {
						// Both flags start from the passenger's baggage flag, and each is cleared
						// when the option attached for its direction has no SSR code.
						boolean onwBaggageOpted = pass.isBaggageServiceOpted();
						boolean retBaggageOpted = pass.isBaggageServiceOpted();
						List<SpecialServiceOption> specialServiceOptions2 = new ArrayList<>();

						// A first dash-separated part of at most two characters marks a date with
						// day or month first, which gets converted; for example, "05-12-1990" is
						// converted and "1990-12-05" is left as is.
						if (pass.getDob() != null && pass.getDob().split("-")[0].length() <= 2) {

							pass.setDob(pass.getDob() != null ? CommonPortalUtil.convertDateToUSFormat(pass.getDob())
									: null);

						}
						// Only an exactly empty expiry is left unchanged, so null still reaches
						// the converter.
						if (!"".equals(pass.getPassportDateOfExpiry())) {
							pass.setPassportDateOfExpiry(
									CommonPortalUtil.convertDateToUSFormat(pass.getPassportDateOfExpiry()));
						}
						// The first passenger in the list is always the lead.
						if (l == 0) {
							pass.setLeadPassenger(true);
						} else {
							pass.setLeadPassenger(false);
						}

						// Parsing expects yyyy-MM-dd, so the date of birth must be in that form
						// after the conversion above; any other form throws and fails the whole
						// request.
						if (pass.getDob() != null) {
							DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
							LocalDate birthDate = LocalDate.parse(pass.getDob(), formatter);
							LocalDate today = LocalDate.now();
							int age = CommonPortalUtil.calculateAge(birthDate, today);
							pass.setAge(age);
						}
						
						// Option l was built from baggage entry l, so it belongs to the passenger
						// at position l.
						boolean condition1 = specialServce != null && !specialServce.isEmpty() && l < specialServce.size()
								&& pass.isBaggageServiceOpted() && !specialServiceOptions.isEmpty();
						
						boolean condition2 = pass.isMealServiceOpted() && !specialServiceOptions.isEmpty();
						boolean condition3 = pass.isSeatMapOpted() && !specialServiceOptions.isEmpty()
								&& onwardSpecialServiceSeat != null && l < onwardSpecialServiceSeat.size();

						if (condition1 || condition2 || condition3) {
							// The option is the same object held in the built list and is changed
							// in place.
							SpecialServiceOption sp = specialServiceOptions.get(l);
								// An option with any amount other than "0" carries its SSR code as
								// the charge comment and is marked non-commissionable with
								// category 99.
								if (!"0".equalsIgnoreCase(sp.getAmount()) && sp.getAmount() != null) {
									sp.setChargeComment(sp.getSsrCode());
									sp.setCommissionable(false);
									sp.setSSRCategory(99);
								}
								// Without baggage the service type is overridden, and meal takes
								// precedence over seat map.
								if (!pass.isBaggageServiceOpted()) {
									if (pass.isMealServiceOpted()) {
										sp.setServiceType("Meal");
									} else if (pass.isSeatMapOpted()) {
										sp.setServiceType("SeatMap");
									}
								}
								// Segment type tells the two directions apart in the passenger's
								// single option list.
								sp.setSegmentType("Onward");
								specialServiceOptions2.add(sp);
								pass.setSpecialServiceOption(specialServiceOptions2);
								// An option without an SSR code means no onward baggage was
								// actually chosen.
								if (sp.getSsrCode() == null || sp.getSsrCode().isEmpty()) {
									onwBaggageOpted = false;
								}
						}
						
						boolean conditionR1 = specialServceReturn != null && !specialServceReturn.isEmpty()
								&& l < specialServceReturn.size() && pass.isBaggageServiceOpted()
								&& !returnSpecialServiceOptions.isEmpty();
						
						boolean conditionR2 = pass.isMealServiceOpted() && !returnSpecialServiceOptions.isEmpty();
						boolean conditionR3 = pass.isSeatMapOpted() && !returnSpecialServiceOptions.isEmpty()
								&& returnSpecialServiceOptions != null
								&& l < returnSpecialServiceOptions.size();

						// The return option at the same position goes into the same list, so a
						// round-trip passenger carries the onward option first and then the return
						// one.
						if (conditionR1 || conditionR2 || conditionR3) {
							// The return option at position l is changed in place with the same
							// charge and service-type rules as the onward one.
							SpecialServiceOption sp = returnSpecialServiceOptions.get(l);
								if (!"0".equalsIgnoreCase(sp.getAmount()) && sp.getAmount() != null) {
									sp.setChargeComment(sp.getSsrCode());
									sp.setCommissionable(false);
									sp.setSSRCategory(99);
								}
								if (!pass.isBaggageServiceOpted()) {
									if (pass.isMealServiceOpted()) {
										sp.setServiceType("Meal");
									} else if (pass.isSeatMapOpted()) {
										sp.setServiceType("SeatMap");
									}
								}
								sp.setSegmentType("Return");
								specialServiceOptions2.add(sp);
								pass.setSpecialServiceOption(specialServiceOptions2);
								if (sp.getSsrCode() == null || sp.getSsrCode().isEmpty()) {
									retBaggageOpted = false;
								}
						}
						// Middle name is always sent empty.
						pass.setMiddleName("");
						// l advances before the trip-type checks, which use only the flags
						// captured above.
						l++;
						// One-way drops the baggage flag when the onward option has no SSR code,
						// while round-trip drops it only when neither direction has one.
						if ("OneWay".equalsIgnoreCase(flightWidget.getTripType())) {
							if(!onwBaggageOpted) {
								pass.setBaggageServiceOpted(false);
							}
						}
						if ("RoundTrip".equalsIgnoreCase(flightWidget.getTripType())) {
							if(!retBaggageOpted && !onwBaggageOpted) {
								pass.setBaggageServiceOpted(false);
							}
						}
					
					}

				}
				// The passenger objects are updated in place and serialised as the result.
				bookingJson = CommonPortalUtil.convertObjectIntoJson(passengerList);

			} else {
				// Both maps are keyed by passenger index, then by segment index, and hold lists of
				// option JSON strings.
				Map<Integer, Map<Integer, List<String>>> multiSpecialServiceBaggage = flightBooking
						.getMultiSpecialServiceBaggage();

				Map<Integer, Map<Integer, List<String>>> multiSpecialServiceMeal = flightBooking
						.getMultiSpecialServiceMeal();

				// l again counts passengers and selects the outer keys of both multi-city maps.
				int l = 0;
				List<Passenger> passengerList = flightBooking.getPassengerList();
				if (passengerList != null && !passengerList.isEmpty()) {
					for (Passenger pass : passengerList) {

						List<SpecialServiceOption> specialServiceOptionsList = new ArrayList<>();

						if (pass.getDob() != null && pass.getDob().split("-")[0].length() <= 2) {

							pass.setDob(pass.getDob() != null ? CommonPortalUtil.convertDateToUSFormat(pass.getDob())
									: null);

						}

						// Multi-city converts the expiry whenever it is non-null, the empty string
						// included.
						pass.setPassportDateOfExpiry(pass.getPassportDateOfExpiry() != null
								? CommonPortalUtil.convertDateToUSFormat(pass.getPassportDateOfExpiry())
								: null);
						if (l == 0) {
							pass.setLeadPassenger(true);
						} else {
							pass.setLeadPassenger(false);
						}

						if (pass.getDob() != null) {
							DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
							LocalDate birthDate = LocalDate.parse(pass.getDob(), formatter);
							LocalDate today = LocalDate.now();
							int age = CommonPortalUtil.calculateAge(birthDate, today);
							pass.setAge(age);
						}

						// Widget elements are the journey's segments in order; each yields one
						// multi-city entry carrying its origin and destination.
						List<FlightWidgetElement> flightwidgetElementList = flightWidget.getFlightwidgetElement();
						SpecialServiceOption sp = new SpecialServiceOption();
						// Each passenger gets one option holding one entry per widget element, in
						// element order; with no elements the passenger's option list is empty.
						if (flightwidgetElementList != null && !flightwidgetElementList.isEmpty()) {

							List<SpecialSeviceOptionMulticity> specialSeviceOptionMulticities = new ArrayList<>();
							// Segment index matching the inner keys of the baggage and meal maps,
							// so the second element takes key 1.
							int multiIndex = 0;
							for (FlightWidgetElement flightWgdtEle : flightwidgetElementList) {
								SpecialSeviceOptionMulticity spServiceOptMulti = new SpecialSeviceOptionMulticity();
								spServiceOptMulti.setOrigin(flightWgdtEle.getStartingFrom());
								spServiceOptMulti.setDestination(flightWgdtEle.getGoingTo());
								// The outer key must equal this passenger's position and the inner
								// key this segment's index; baggage for the second passenger's
								// third segment sits under keys 1 and 2.
								if (multiSpecialServiceBaggage != null && !multiSpecialServiceBaggage.isEmpty()) {

									for (Map.Entry<Integer, Map<Integer, List<String>>> entryPax : multiSpecialServiceBaggage
											.entrySet()) {
										if (l == entryPax.getKey()) {
											Map<Integer, List<String>> baggOptMap = entryPax.getValue();
											if (baggOptMap != null && !baggOptMap.isEmpty()) {
												for (Map.Entry<Integer, List<String>> entry : baggOptMap.entrySet()) {
													if (entry.getKey() == multiIndex) {

														// All options chosen for the segment go into one
														// Baggage inside a one-element list, which becomes
														// the segment's baggage list.
														List<Baggage> baggageList = new ArrayList<>();
														Baggage baggage = new Baggage();
														List<BaggageOptions> baggageOptionsList = new ArrayList<>();
														for (String value : entry.getValue()) {
															if (value != null && !"".equals(value)) {
																BaggageOptions baggageOpt = (BaggageOptions) fl
																		.convertJSONIntoObject(value,
																				BaggageOptions.class);

																// Baggage options that convert to null are skipped.
																if (baggageOpt != null) {
																	baggageOptionsList.add(baggageOpt);
																}
															}
														}
														baggage.setBaggageOptionsList(baggageOptionsList);
														baggageList.add(baggage);
														spServiceOptMulti.setBaggageList(baggageList);

													}
												}
											}
										}
									}

								}
								// Meals use the same keying as baggage; empty strings are skipped
								// and the list becomes the segment's meal list.
								if (multiSpecialServiceMeal != null && !multiSpecialServiceMeal.isEmpty()) {

									for (Map.Entry<Integer, Map<Integer, List<String>>> entryMealPax : multiSpecialServiceMeal
											.entrySet()) {
										if (entryMealPax.getKey() == l) {
											Map<Integer, List<String>> mealOptList = entryMealPax.getValue();
											if (mealOptList != null && !mealOptList.isEmpty()) {
												for (Map.Entry<Integer, List<String>> entry : mealOptList.entrySet()) {
													if (entry.getKey() == multiIndex) {
														List<MealOption> mealOptionList = new ArrayList<>();
														for (String value : entry.getValue()) {
															if (value != null && !value.isEmpty()) {
																MealOption mealOpt = (MealOption) fl
																		.convertJSONIntoObject(value, MealOption.class);
																// Each meal in a segment is booked as a single unit.
																mealOpt.setAllocatedMeals(1);
																mealOptionList.add(mealOpt);
															}
														}
														spServiceOptMulti.setMealOptionList(mealOptionList);
													}
												}
											}
										}
									}
								}
								// The entry is added even when no baggage or meal matched, so
								// entries stay aligned with segments.
								specialSeviceOptionMulticities.add(spServiceOptMulti);
								multiIndex++;
							}
							sp.setSpecialSeviceOptionMulticities(specialSeviceOptionMulticities);
							specialServiceOptionsList.add(sp);
						}
						// The passenger's options are replaced, not appended to, by this list of
						// at most one option.
						pass.setSpecialServiceOption(specialServiceOptionsList);
						pass.setMiddleName("");
						l++;
					}
				}
				// Passengers are updated in place and serialised as the result string.
				bookingJson = CommonPortalUtil.convertObjectIntoJson(passengerList);
			}
			resultBean.setResultString(bookingJson);
		} catch (Exception e) {
			resultBean.setIserror(true);
			// The stack trace is logged, and the caller sees only the error flag.
			TTPortalLog.printStackTrace(107, e);
		}

		return resultBean;
	}

    /**
     * Set special Service data for SSR service call
     */
    public ResultBean processFlightBookingPassengerDataForSsr(FlightBookingBean flightBooking){
        ResultBean resultBean = new ResultBean();
        try {
            FlightHelperUtil<Object> jsonHelper = new FlightHelperUtil<Object>();
            // Stays empty for round trips, whose branch does nothing, so the result string is
            // empty for them.
            String bookingJson = "";
            FlightWidget flightWidget = (FlightWidget) jsonHelper.convertJSONIntoObject(flightBooking.getRequestBean(), FlightWidget.class);
            if ("OneWay".equalsIgnoreCase(flightWidget.getTripType()) || "MultiCity".equalsIgnoreCase(flightWidget.getTripType())) {
                // Excess baggage selections keyed by passenger index, then by leg index, each
                // holding option JSON strings.
                Map<Integer,Map<Integer, List<String>>> onwardSpecialServiceBaggage = flightBooking.getOnwardSpecialServiceExcessBaggage();
                // Passenger mapping with its Baggage options
                int passengerIndex  = 0;

                List<Passenger> passengerList = flightBooking.getPassengerList();
                if(passengerList != null && !passengerList.isEmpty()){

                    for (Passenger pass : passengerList){
                        List<SpecialServiceOption> specialServiceOptionsList = new ArrayList<SpecialServiceOption>();
                        pass.setLeadPassenger(passengerIndex == 0 ? true : false);

                        SpecialServiceOption sp = new SpecialServiceOption();
                        // The onward flight option is parsed once per passenger; its legs give the
                        // airports for each Baggage entry.
                        FlightOption flightOption = (FlightOption) jsonHelper.convertJSONIntoObject(flightBooking.getOnwardFlightOptionJson(), FlightOption.class);

                        List<FlightLegs> flightLegs = new ArrayList<FlightLegs>();
                        if (flightOption != null) {
                            flightLegs = flightOption.getFlightlegs();
                        }
                        if(flightLegs != null && !flightLegs.isEmpty()){
                            int legIndex = 0;
                            // One list per passenger, gaining one Baggage per leg that has a
                            // matching entry, carrying that leg's origin and destination.
                            List<Baggage> baggageList = new ArrayList<Baggage>();
                            for(FlightLegs flightLeg : flightLegs){
                                    if (onwardSpecialServiceBaggage != null && !onwardSpecialServiceBaggage.isEmpty()){
                                        for (Map.Entry<Integer,Map<Integer, List<String>>> entryPax : onwardSpecialServiceBaggage.entrySet()) {

                                            if(passengerIndex == entryPax.getKey()){

                                                Map<Integer, List<String>> baggOptMap = entryPax.getValue();
                                                if(baggOptMap != null && !baggOptMap.isEmpty()){
                                                    for (Map.Entry<Integer, List<String>> entry : baggOptMap.entrySet()) {
                                                        // The outer loop walks legs, so entries come out in
                                                        // leg order; with legs A to B and B to C and entries
                                                        // under keys 0 and 1, the passenger gets Baggage A
                                                        // to B, then B to C.
                                                        if(legIndex == entry.getKey()){
                                                            Baggage baggage = new Baggage();
                                                            baggage.setDepartureAiport(flightLeg.getOrigin());
                                                            baggage.setArrivalAiport(flightLeg.getDestination());
                                                            List<BaggageOptions> baggageOptionsList = new ArrayList<BaggageOptions>();
                                                            for (String value : entry.getValue()){
                                                                if (value != null && !"".equals(value)) {
                                                                    BaggageOptions baggageOpt = (BaggageOptions) jsonHelper.convertJSONIntoObject(value, BaggageOptions.class);
                                                                    if (baggageOpt != null){
                                                                        baggageOptionsList.add(baggageOpt);
                                                                    }
                                                                }
                                                            }
                                                            baggage.setBaggageOptionsList(baggageOptionsList);
                                                            baggageList.add(baggage);
                                                        }
                                                    }
                                                    // The same list object is set after each matching
                                                    // passenger entry, so it ends up holding every leg's
                                                    // entries.
                                                    sp.setBaggageList(baggageList);
                                                }
                                            }
                                        }
                                    }
                                legIndex++;
                            }
                            // The option is added whenever the flight has legs, even if no baggage
                            // matched; a flight option without legs leaves the passenger with an
                            // empty option list.
                            specialServiceOptionsList.add(sp);
                        }
                        pass.setSpecialServiceOption(specialServiceOptionsList);
                        passengerIndex++;
                    }
                }
                // Convert Passenger list into JSON String
                bookingJson = CommonPortalUtil.convertObjectIntoJson(passengerList);

            } else if ("RoundTrip".equalsIgnoreCase(flightWidget.getTripType())) {
            }

            resultBean.setResultString(bookingJson);
        }catch (Exception e){
            resultBean.setIserror(true);
            TTPortalLog.printStackTrace(107,e);
        }
        return resultBean;
    }

    /**
     * Saves each passenger as a pax record of the agency and stores the
     * resulting pax id back on the passenger.
     */
    public ResultBean checkSaveTravellerDetail(List<Passenger> passengerList, UserSessionBean  sessionBean) {
        ResultBean resultBean = new ResultBean();
        try {
            // The country list is loaded once so each passenger's nationality code can be mapped
            // to a country id.
            List<CountryBean> countryBean = (List<CountryBean>)geoLocationManager.fetchCountry();
            if(passengerList != null && !passengerList.isEmpty()){
                for(Passenger p : passengerList){
                PaxModel pax = new PaxModel();
                pax.setTitle(CommonPortalUtil.calTitleEnum(p.getTitle()));
                pax.setFirstName(p.getFirstName());
                pax.setLastName(p.getLastName());
                // The date-of-birth format is chosen by the first dash-separated part: two
                // characters or fewer means dd-MM-yyyy, otherwise yyyy-MM-dd; for example
                // "05-12-1990" and "1990-12-05" both parse.
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    if (p.getDob() != null) {
                        if (p.getDob().split("-")[0].length() <= 2) {
                            pax.setDob(p.getDob() == null ? null : format.parse(p.getDob()));
                        } else {
                            format = new SimpleDateFormat("yyyy-MM-dd");
                            pax.setDob(p.getDob() == null ? null : format.parse(p.getDob()));
                        }
                    }
                }catch (Exception e) {
                    // Any parse failure retries as ddMMyyyy, so "05121990", one part of eight
                    // characters that fails yyyy-MM-dd, lands here; if this parse fails too, the
                    // exception ends the whole method with the error flag.
                    format = new SimpleDateFormat("ddMMyyyy");
                    pax.setDob(p.getDob() == null ? null : format.parse(p.getDob()));
                }
                pax.setAgencyId(sessionBean.getAgencyCode());
                pax.setBranchId(sessionBean.getBranchCode());
                pax.setPassportNumber(p.getPassportNumber() == null ? null : p.getPassportNumber());
                // The expiry is parsed with whatever format the date-of-birth step left in place,
                // dd-MM-yyyy when there was no date of birth; an empty expiry is stored as null.
                pax.setPassportExpiryDate(p.getPassportDateOfExpiry() != null && !"".equalsIgnoreCase(p.getPassportDateOfExpiry()) ? format.parse(p.getPassportDateOfExpiry()):null);
                pax.setEmail(p.getEmail());
                pax.setPhone(p.getContactNumber());
                pax.setCreatedBy(sessionBean.getUserId());
                pax.setCreatedDate(new Date());
                pax.setUpdateDate(new Date());
                pax.setStatus(1);
                // An existing pax id is passed on; without one the id stays null for savePax.
                pax.setId(p.getPaxId() != null && !p.getPaxId().isEmpty() ? Integer.parseInt(p.getPaxId()) : null);
                try {
                    // Gender arrives either as a number, used as is, or as text mapped by
                    // calGender.
                    int i = Integer.parseInt(p.getGender());
                    pax.setGender(i);
                }catch(Exception e){
                    pax.setGender(CommonPortalUtil.calGender(p.getGender()));
                }
                pax.setCompanyId(p.getCompanyId() != null && !p.getCompanyId().isEmpty() ? Integer.parseInt(p.getCompanyId()) : null);
                pax.setNationality(CommonPortalUtil.fetchCountryIdByCode(countryBean, p.getNationality()));
                Map<String, String> frequentFlyerNumberMap = p.getFrequentFlyerNumberMap();
                pax.setPaxFrequentFlyer(CommonPortalUtil.setPaxFrequentFlyerList(frequentFlyerNumberMap));
                // The saved pax's id is written back onto the passenger, so the returned list
                // carries the stored ids.
                com.tt.ts.common.modal.ResultBean resultBean2 = paxService.savePax(pax);
                PaxModel paxObject = (PaxModel) resultBean2.getResultObject();
                p.setPaxId(String.valueOf(paxObject.getId()));
            }
            // Only a non-empty list is returned in the result list; a null or empty list returns a
            // bean with neither a list nor an error.
            resultBean.setResultList(passengerList);
            return resultBean;
            }
        } catch (Exception e) {
            resultBean.setIserror(true);
            TTPortalLog.printStackTrace(107, e);
        }
        return resultBean;
    }

    /**
     * Records the outcome of a payment: the onward booking's payment status is updated, a
     * cross-sold insurance booking is marked issued or failed, an order log note is written with
     * the payment result text, and the agent order status and a linked quotation are updated.
     * Unlike updateBookingRecord, it reads insurance and payment data from the flight booking bean
     * and always writes the log note.
     */
    public ResultBean updatePaymentStatus(BookingRequestBean bookingRequestBean, String bookedFrom){

        FlightBookingHelper bookingHelper = new FlightBookingHelper();
        ResultBean resultBean = new ResultBean();
        try {
            InsuranceBookEntity insuranceBookEntity = null;
            TTFlightBook ttFlightBook = null;
            FlightBookingBean flightBooking = bookingRequestBean.getFlightBookingBean();
            if (flightBooking.getOnwardResult() > 0) {
                ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(flightBooking.getOnwardResult(), TTFlightBook.class);
                // The helper applies the payment status to the loaded booking, and its returned
                // booking is what gets saved below.
                ttFlightBook = new FlightBookingHelper().processPaymentStatus(ttFlightBook);
            }
            boolean bookingUpdateFlag = false;
            // index 1 holds the cross-sold insurance booking id
            if(flightBooking.getBookingId() != null && flightBooking.getBookingId().length > 1 && flightBooking.getBookingId()[1] > 0){
                InsuranceBooking insuranceBooking = flightBooking.getInsurancebookingBean();
                insuranceBookEntity = (InsuranceBookEntity) geoLocationManager.fetchObjectById(flightBooking.getBookingId()[1], InsuranceBookEntity.class);
                List<InsuredPlanMappingEntity> mappedRecords = insuranceManager.getMappedRecord(insuranceBookEntity.getBookingRefNo());
                // Mappings are processed even without a policy response; the helper then receives
                // null for it.
                List<InsuredPlanMappingEntity>  mappedInsuranceList = bookingHelper.processMappedInsuranceBean(insuranceBookEntity, insuranceBooking.getPolicyIssueResponseBean(), mappedRecords);
                if(insuranceBooking.getPolicyIssueResponseBean() != null && insuranceBooking.getPolicyIssueResponseBean().getPolicies() != null && !insuranceBooking.getPolicyIssueResponseBean().getPolicies().isEmpty()){
                    insuranceBookEntity.setBookingStatus("2");
                    insuranceBookEntity.setTransactionStatus("1");
                    for(int p = 0; p < insuranceBookEntity.getInsurancePlanEntity().size(); p++){
                        ((InsurancePlanEntity) insuranceBookEntity.getInsurancePlanEntity().get(p)).setStatus("2");
                    }
                }else{
                    insuranceBookEntity.setBookingStatus("4");
                    insuranceBookEntity.setTransactionStatus("2");
                    for(int p = 0; p < insuranceBookEntity.getInsurancePlanEntity().size(); p++){
                        ((InsurancePlanEntity) insuranceBookEntity.getInsurancePlanEntity().get(p)).setStatus("4");
                    }
                }
                // Invoice rows take the transaction id from the flight booking's payment response.
                for(int p = 0; p < insuranceBookEntity.getInvoiceEntity().size(); p++){
                    ((InsuranceInvoiceEntity) insuranceBookEntity.getInvoiceEntity().get(p)).setTransactionId(flightBooking.getPaymentResponse().getTransactionID());
                }
                flightBookingManager.updateBookingRecordCrossSell(ttFlightBook,insuranceBookEntity,mappedInsuranceList);
                bookingUpdateFlag = true;
            }else{
                // ttFlightBook is null here when onwardResult was not positive.
                bookingUpdateFlag = flightBookingManager.updateBookingRecord(ttFlightBook);
            }

            // Saving Agent Order Log Note
            AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(flightBooking.getAgentOrderModalId(), AgentOrderModal.class);
            AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(flightBooking.getAgentOrderModalId());
            PaymentResponse response = flightBooking.getPaymentResponse();
            // No booking response is passed; the payment response's result explanation goes into
            // the note instead, and a missing payment response throws.
            AgentOrderLogNotes agentLogNotes = FlightBookingHelper.processAgentOrderLogNotes(ttFlightBook,
                    agentModLogNotes, null, agentOrder,
                    response.getResultExplanation(), 0);
            if (agentLogNotes != null){
                myBookingManager.sendLogNotes(agentLogNotes);
            }
            // updating agent modal
            flightBookingManager.updateAgentModalStatus(agentOrder, ttFlightBook, flightBooking,insuranceBookEntity,bookedFrom);

            //Quotation Processing upon booking
            boolean cond1 = flightBooking.getQuotationId() != null && !flightBooking.getQuotationId().isEmpty();
            boolean cond2 = flightBooking.getProductSequence() != null && ttFlightBook != null;
            boolean cond3 = ttFlightBook != null && ttFlightBook.getBookingRefNo() != null && !ttFlightBook.getBookingRefNo().isEmpty();
            // The same quotation rules as validateQuotation, written inline: matching products are
            // marked, then any product still at 0 makes the status 2.
            if(cond1 && cond2 && cond3){
                QuotationModel quoteModel = quotationManager.fetchQuotationById(flightBooking.getQuotationId());
                Integer quoteStatus = 0;
                List<QuotationProductModel> quoteProductList = quoteModel.getQuotationProductModelList();
                if(quoteProductList != null && !quoteProductList.isEmpty()) {
                    for (QuotationProductModel quotationProductModel : quoteProductList) {
                        if (quotationProductModel.getProductSeq() == flightBooking.getProductSequence()) {
                            quotationProductModel.setProductBookingRef(ttFlightBook.getBookingRefNo());
                            quotationProductModel.setStatus(1);
                            quoteStatus = 1;
                        }
                    }
                    // a product still in status 0 leaves the quotation at status 2
                    for(QuotationProductModel quotationProductModel : quoteProductList){
                        if(quotationProductModel.getStatus().intValue() == 0){
                            quoteStatus = 2;
                            break;
                        }
                    }
                }
                // A null or empty product list saves the quotation with status 0.
                quoteModel.setStatus(quoteStatus);
                quotationManager.saveUpdateQuotationModel(quoteModel);
            }
            resultBean.setResultBoolean(bookingUpdateFlag);
        }catch (Exception e){
            resultBean.setIserror(true);
            TTPortalLog.printStackTrace(107,e);
        }
        return resultBean;
    }


    /**
     * Looks up one airport by code and returns a list holding at most that one AirportModal; a
     * missing row or any failure gives an empty list.
     */
    public List<AirportModal> getAirportModelListByAirportCode(String airportCode) {
        List<Object> airportDetailList = new ArrayList<Object>();

        List<AirportModal> airportModalList = new ArrayList<AirportModal>();
        try {
            airportDetailList = flightRestManager.getAirportDetailBySql(airportCode);
            AirportModal airportModal = new AirportModal();
            if (airportDetailList != null && !airportDetailList.isEmpty()) {
                // Only the first row is used; its columns are, in order, airport id, airport name,
                // airport code, city id, city name, city code, country id, country name and
                // country code.
                Object[] objectArr = (Object[]) airportDetailList.get(0);

                if (objectArr != null) {
                    // Id columns are cast to Integer, so a row with another numeric type throws
                    // and the empty list is returned.
                    int airportId = (Integer) objectArr[0];
                    String airportName = (String) objectArr[1];
                    String airportCodee = (String) objectArr[2];
                    int cityId = (Integer) objectArr[3];
                    String cityName = (String) objectArr[4];
                    String cityCode = (String) objectArr[5];
                    int countryId = (Integer) objectArr[6];
                    String countryName = (String) objectArr[7];
                    String countryCode = (String) objectArr[8];

                    airportModal.setAirportCode(airportCodee);
                    airportModal.setAirportId(airportId);
                    airportModal.setAirportName(airportName);
                    airportModal.setCityId(cityId);
                    airportModal.setCityName(cityName);
                    // City and country codes are stored in the updatedCityName and
                    // updatedCountryName fields.
                    airportModal.setUpdatedCityName(cityCode);
                    airportModal.setCountryID(countryId);
                    airportModal.setCountryName(countryName);
                    airportModal.setUpdatedCountryName(countryCode);

                    airportModalList.add(airportModal);
                }
            }
        } catch (Exception e) {
            TTPortalLog.printStackTrace(103, e);
        }
        return airportModalList;
    }

	/**
	 * Sends the invoice mail for a booking with status 2. The booking is loaded by id or by
	 * reference, placeholders for amounts, dates, contacts, passengers, segments, insurance and
	 * images are filled, the invoice template is rendered, insurance rows are pruned, image links
	 * are made absolute and the mail goes to the lead passenger. The result object is the booking
	 * user, and only the error flag signals failure.
	 */
	public ResultBean sendInvoiceMail(FlightBookingBean flightBooking,
			HttpServletRequest request, UserSessionBean userSessionBean) {
		ResultBean resultBean = new ResultBean();
		MessageBean messageBean = new MessageBean();
		try {
			TTFlightBook ttFlightBook = null;
			// The booking is loaded by onwardResult when positive; a zero id with a booking
			// reference takes the first booking mapped to that reference.
			if (flightBooking.getOnwardResult() > 0) {
				ttFlightBook = (TTFlightBook) geoLocationManager
						.fetchObjectById(flightBooking.getOnwardResult(),
								TTFlightBook.class);
			}
			if (flightBooking.getOnwardResult() == 0
					&& flightBooking.getFbBookingReference() != null
					&& !flightBooking.getFbBookingReference().isEmpty()) {
				List<TTFlightBook> ttFlightBookList = flightBookingManager
						.getFlightMappedRecord(flightBooking
								.getFbBookingReference());
				if (ttFlightBookList != null && !ttFlightBookList.isEmpty()) {
					ttFlightBook = ttFlightBookList.get(0);
				}
			}
			// Only bookings with status 2 get an invoice; otherwise the bean returns with nothing
			// set.
			if (ttFlightBook != null
					&& ttFlightBook.getBookingStatus() == 2) {
				User user = userSessionBean.getUserObject();
				StringBuilder msg = new StringBuilder();
				Map<String, String> input = new HashMap<String, String>();
				ServletContext context = request.getServletContext();
				String serverName = request.getServerName();
				int portNumber = request.getServerPort();
				double grandAmount = 0;
				// Placeholders use the xx...xx names from the template; a missing invoice number
				// becomes an empty string.
				if (flightBooking.getInvoiceNo() != null) {
					input.put("xxinvoiceNoxx", flightBooking.getInvoiceNo());
				} else {
					input.put("xxinvoiceNoxx", "");
				}
				input.put("xxbookingRefNoxx", ttFlightBook.getBookingRefNo());

				List<TTFlightInvoiceDetail> invoiceDetails = ttFlightBook
						.getTtFlightInvoiceDetails();
				// The total starts from the first invoice row's agency amount, adjusted by a
				// positive branch markup (flag 0 adds, 1 subtracts, any other flag ignores it),
				// then rounded up; 1000 with markup 50 and flag 1 gives 950, and 1000.2 with no
				// markup shows 1001. Without invoice rows the total stays 0 and the fare
				// placeholder is left unset.
				if (invoiceDetails != null && !invoiceDetails.isEmpty()) {
					TTFlightInvoiceDetail invoiceDetail = invoiceDetails.get(0);
					grandAmount = invoiceDetail.getAgencyInvoiceAmt();
					if (invoiceDetail.getBranchMarkup() != null
							&& invoiceDetail.getBranchMarkup() > 0) {
						// 0 add
						if (invoiceDetail.getBranchMarkDownFlag() == 0) {
							grandAmount += invoiceDetail.getBranchMarkup();
						}
						// 1 minus
						if (invoiceDetail.getBranchMarkDownFlag() == 1) {
							grandAmount -= invoiceDetail.getBranchMarkup();
						}
					}
					input.put("xxtotalFarexx",
							String.format("%.0f", Math.ceil(grandAmount)));
				}
				input.put("xxcurrencyxx", ttFlightBook.getCurrency());

					// Without a client time zone the server's default zone is used, which leaves
					// the booking time unchanged.
					String clientTimeZone = flightBooking.getTimeZone();
					if (clientTimeZone == null) {
						Calendar calendar = new GregorianCalendar();
						TimeZone timeZone = calendar.getTimeZone();
						clientTimeZone = timeZone.getID();
						TTPortalLog.info(
								120,
								"clientTimeZone if null:::::::::::::::::::;;;:"
										+ clientTimeZone);
					}
					// The formatted creation time is read back in the server zone, printed in the
					// client zone and read back as server-local, so the resulting Date shows the
					// client's wall time; for example 10:00 on a UTC server becomes 15:30 for
					// Asia/Kolkata.
					String DATE_FORMAT = "dd-M-yyyy hh:mm:ss a";
					SimpleDateFormat formatter = new SimpleDateFormat(
							DATE_FORMAT);
					String serverDateTime = CommonUtil.convertDatetoString(
							ttFlightBook.getCreationTime(), DATE_FORMAT);
					Date date1 = formatter.parse(serverDateTime);
					SimpleDateFormat sdfAmerica = new SimpleDateFormat(
							DATE_FORMAT);
					sdfAmerica.setTimeZone(TimeZone.getTimeZone(clientTimeZone));
					Date dateInClientSystem = formatter.parse(sdfAmerica
							.format(date1));

					String bookingDate1 = CommonUtil.changeDateToStrByFormat(
							dateInClientSystem, "EEE, dd MMM yy, hh:mm a");
					TTPortalLog.info(
							120,
							"date1:::::::::::::::::::;;;:" + clientTimeZone);
					TTPortalLog.info(
							120,
							"ttFlightBook.getCreationTime():::::::::::::::::::;;;:"
									+ ttFlightBook.getCreationTime());
					TTPortalLog.info(
							120,
							"date1:::::::::::::::::::;;;:"
									+ formatter.format(date1));
					TTPortalLog
							.info(120,
									"dateInClientSystem"
											+ formatter
													.format(dateInClientSystem));
					TTPortalLog.info(120,
							"bookingDate1:" + bookingDate1);

					// Agency code is preferred over branch code when picking the organization
					// whose first contact supplies the agency email.
					String orgCode = null;
					if(userSessionBean!=null){
						if(userSessionBean.getAgencyCode()!=null){
							orgCode = userSessionBean.getAgencyCode();
						}else{
							orgCode = userSessionBean.getBranchCode();
						}
					}
					
				input.put("xxbookingDatexx", bookingDate1);
				User bookingUser = staffManager.getUserById(userSessionBean.getUserId());
				
				OrganizationModel orgModel = hotelBookManager.getOrgnizationFromId(orgCode);
				String agencyEmail = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getEmail();
				input.put("xxagencyEmailxx", agencyEmail);
				
				// User types 7 and 8, and type 6 on a booking whose agency id is the text "null",
				// show the organization contact's name, email and phone; other users show the
				// booking user's own name, email and mobile number.
				if (userSessionBean != null) {
					if (userSessionBean.getUserType().equals(7)
							|| userSessionBean.getUserType().equals(8)
							|| (userSessionBean.getUserType().equals(6) && 
											"null".equalsIgnoreCase(ttFlightBook.getAgencyId()))) {
						
						String name = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getName();
						input.put("xxbookingUserNamexx", name);
						input.put("xxbookingUserMailxx", agencyEmail);
						input.put("xxbookingTelNoxx", ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getPhone());
						
						
					}else{
						// Middle and last names are appended only when non-null, each after a
						// space.
						String name = bookingUser.getFirstName();
						if (bookingUser.getMiddleName() != null) {
							name += " " + bookingUser.getMiddleName();
						}
						if (bookingUser.getLastName() != null) {
							name += " " + bookingUser.getLastName();
						}
						
						input.put("xxbookingUserNamexx", name);
						input.put("xxbookingUserMailxx", bookingUser.getEmail());
						input.put("xxbookingTelNoxx",
								((bookingUser.getMobileNo()) != null && (bookingUser
										.getMobileNo() != "")) ? bookingUser
										.getMobileNo() : "");
						
					}
				}
				// This fax value is overwritten later by the organization's fax when an
				// organization row is found.
				input.put(
						"xxbookingFaxNoxx",
						((bookingUser.getFax()) != null && (bookingUser
								.getFax() != "")) ? bookingUser.getFax() : "");
				TTPortalLog
						.info(107,
								(((("Fax ID:: ") + (bookingUser.getFax()))) != null)
										&& (bookingUser.getFax() != "") ? bookingUser
										.getFax() : "");
				resultBean.setResultObject(bookingUser);
				StringBuilder passangersList = new StringBuilder();
				// Passengers are laid out two per table row and numbered from 1; three passengers
				// give one row with "1. A" and "2. B" and a second row with "3. C".
				for (int pass = 0; pass < ttFlightBook
						.getTtFlightPassengerDetails().size(); pass += 2) {
					int passCount = pass + 1;
					String passangers = "<tr>";
					TTFlightPassengerDetail ttFlightPassengerDetail1 = ttFlightBook
							.getTtFlightPassengerDetails().get(pass);
					String name1 = ttFlightPassengerDetail1.getFirstName()
							+ " " + ttFlightPassengerDetail1.getMiddleName()
							+ " " + ttFlightPassengerDetail1.getLastName();
					passangers += "<td style='padding: 11px; font-size: 14px; border-bottom: 1px solid rgb(221, 221, 221); border-right: 1px solid rgb(221, 221, 221);'>"
							+ passCount + ". " + name1 + "</td>";
					if (pass + 1 < ttFlightBook.getTtFlightPassengerDetails()
							.size()) {
						passCount += 1;
						TTFlightPassengerDetail ttFlightPassengerDetail2 = ttFlightBook
								.getTtFlightPassengerDetails().get(pass + 1);
						String name2 = ttFlightPassengerDetail2.getFirstName()
								+ " " + ttFlightPassengerDetail2.getMiddleName()
								+ " " + ttFlightPassengerDetail2.getLastName();
						passangers += "<td style='padding: 11px; font-size: 14px; border-bottom: 1px solid rgb(221, 221, 221); border-right: 1px solid rgb(221, 221, 221);'>"
								+ passCount + ". " + name2 + "</td>";
					}
					passangers += "</tr>";
					passangersList.append(passangers);
				}
				input.put("xxpassangersListxx", passangersList.toString());
				String contextPath = request.getContextPath();
				String scheme = request.getScheme();
				// Absolute base URL of this server, built from the request and used for every
				// image link in the mail.
				String pathTotal = scheme + "://" + serverName + ":"
						+ portNumber + contextPath;
				String ticketNo = "";
				 StringBuilder flightList = new StringBuilder();
				// One table row per segment, with airline, origin and destination airports and
				// times, plus the PNR line.
				for (int seg = 0; seg < ttFlightBook
						.getTtFlightSegmentDetails().size(); seg++) {
					if (ttFlightBook.getTtFlightSegmentDetails() != null
							&& ttFlightBook.getTtFlightSegmentDetails()
									.get(seg) != null) {
						TTFlightSegmentDetail ttFlightSegmentDetail = ttFlightBook
								.getTtFlightSegmentDetails().get(seg);

						AirportModal airportBeanOrigin = null;
						AirportModal airportBeanDestination = null;
						TTPortalLog.info(107,
								("Origin City Code:: ")
										+ ttFlightSegmentDetail.getOrigin());
						List<AirportModal> airportBeanList = getAirportModelListByAirportCode(
								ttFlightSegmentDetail.getOrigin());
						if (airportBeanList != null
								&& !airportBeanList.isEmpty()) {
							airportBeanOrigin = airportBeanList.get(0);
						}
						TTPortalLog
								.info(107,
										("Destination City Code:: ")
												+ ttFlightSegmentDetail
														.getDestination());
						List<AirportModal> destinationList = getAirportModelListByAirportCode(
								ttFlightSegmentDetail.getDestination());
						if (destinationList != null
								&& !destinationList.isEmpty()) {
							airportBeanDestination = destinationList.get(0);
						}
						String depDateTime = "";
						String arrDateTime = "";
						String arrlineCode = "";
						String arrlineNo = "";
						StringBuilder pnrAndTicketNo = new StringBuilder();
						String arrlinePnr = ttFlightSegmentDetail.getAirlinePNR();
						ticketNo = "";

						// The ticket number shown is the one for passenger number 1 on this
						// segment, if any.
						for (int paxSeg = 0; paxSeg < ttFlightBook
								.getTtFlightPaxSegmentBookDetails().size(); paxSeg++) {
							TTFlightPaxSegmentBookDetail ttFlightPaxSegmentBookDetail = ttFlightBook
									.getTtFlightPaxSegmentBookDetails().get(
											paxSeg);
							if (ttFlightPaxSegmentBookDetail.getSegmentRefNo() == ttFlightSegmentDetail
									.getSegmentNo()
									&& ttFlightPaxSegmentBookDetail
											.getTicketNo() != null) {
								if (ttFlightPaxSegmentBookDetail
										.getPassengerNo() == 1)
									ticketNo = ttFlightPaxSegmentBookDetail
											.getTicketNo();
							}
						}
						pnrAndTicketNo
								.append("<span style='color: rgb(132, 134, 135); font-size: 15px;'>Airline PNR: </span><span style='color: rgb(246, 146, 62);font-size:15px;'>"
										+ arrlinePnr + "</span>");
						if (!"".equalsIgnoreCase(ticketNo)) {
							pnrAndTicketNo
									.append("<span style='color: rgb(132, 134, 135); font-size: 15px; margin-left: 10px;'>Ticket No.</span><span style='color: rgb(246, 146, 62);font-size:15px;'>"
											+ ticketNo + "</span>");
						}
						// This key is put once per segment, so after the loop it holds the last
						// segment's PNR and ticket line.
						input.put("xxpnrAndTicketNoxx", pnrAndTicketNo.toString());
						// Departure comes from the first leg of the segment because the loop
						// breaks, and arrival from the last matching leg; for a segment flown A to
						// B and then B to C, departure is from the A to B leg and arrival from the
						// B to C leg.
						for (int leg = 0; leg < ttFlightBook
								.getTtFlightLegDetails().size(); leg++) {
							TTFlightLegDetail ttFlightLegDetail = ttFlightBook
									.getTtFlightLegDetails().get(leg);
							if (ttFlightLegDetail.getSegmentRefNo() == ttFlightSegmentDetail
									.getSegmentNo()) {
								depDateTime = CommonPortalUtil
										.convertDateToIndianFormat(ttFlightLegDetail
												.getDeptDate())
										+ " " + ttFlightLegDetail.getDeptTime();
								arrlineCode = ttFlightLegDetail.getAirlineCode();
								arrlineNo = ttFlightLegDetail.getFlightNo();
								break;
							}

						}
						// The airline name is the first airline found for the code, empty when
						// none matches.
						AirlineModel airlineModel = new AirlineModel();
						airlineModel.setAirlineCode(arrlineCode);
						String airlineName = "";
						List<Object> airlineList = myBookingManager
								.getAirlines(airlineModel);
						if (airlineList != null && !airlineList.isEmpty()) {
							airlineModel = (AirlineModel) airlineList.get(0);
							airlineName = airlineModel.getAirlineName();
						}

						for (int leg = 0; leg < ttFlightBook
								.getTtFlightLegDetails().size(); leg++) {
							TTFlightLegDetail ttFlightLegDetail = ttFlightBook
									.getTtFlightLegDetails().get(leg);
							if (ttFlightLegDetail.getSegmentRefNo() == ttFlightSegmentDetail
									.getSegmentNo()) {
								arrDateTime = CommonPortalUtil
										.convertDateToIndianFormat(ttFlightLegDetail
												.getArrDate())
										+ " " + ttFlightLegDetail.getArrTime();

							}
						}
						// The airline logo is served from the file store by the upper-cased code,
						// such as XY.jpg for code xy.
						String flightLogoImg = pathTotal + "/downloadPortalFile?url=/fstore/airline/images/"
								+ arrlineCode.toUpperCase() + ".jpg";

						String originCity = airportBeanOrigin.getCityName() != null ? airportBeanOrigin
								.getCityName() : "";
						String origin = ttFlightSegmentDetail.getOrigin() != null ? ttFlightSegmentDetail
								.getOrigin() : "";
						String destinationCity = airportBeanDestination
								.getCityName() != null ? airportBeanDestination
								.getCityName() : "";
						String destination = ttFlightSegmentDetail
								.getDestination() != null ? ttFlightSegmentDetail
								.getDestination() : "";
						String flight = "<tr><td style='padding: 10px; width: 20%;'><img src='" + flightLogoImg+ "' "
								+ "/*style='width:100%;'*/></img></td>";

						flight += "<td style='padding: 10px; width: 15%;'><span style='font-size: 14px; font-weight: bold;'>"
								+ airlineName
								+ "</span><p style='font-size: 14px; color: rgb(132, 134, 135);'>"
								+ arrlineCode + "-" + arrlineNo + "</p></td>";

						flight += "<td style='padding: 10px; width: 20%;'><p style='font-weight: bold; font-size: 20px;'>"
								+ origin
								+ "</p><p style='font-size: 13px; font-weight: bold;'>"
								+ originCity
								+ "</p><p style='color: rgb(132, 134, 135); font-size: 10px; line-height: 20px;'>"
								+ depDateTime + "</p></td>";

						flight += "<td style='padding: 10px; width: 8%;'><img src='" + pathTotal + "/downloadPortalFile?url=/static/images/arrow-circle.png' style='width:100%;'></img></td>";

						flight += "<td style='padding: 10px; width: 28%;'><p style='font-weight: bold; font-size: 20px;'>"
								+ destination
								+ "</p><p style='font-size: 13px; font-weight: bold;'>"
								+ destinationCity
								+ "</p><p style='color: rgb(132, 134, 135); font-size: 10px; line-height: 20px;'>"
								+ arrDateTime + "</p></td></tr>";
						flightList.append(flight);

					}
				}
				input.put("xxflightListxx", flightList.toString());

				// insurance
				InsuranceBookEntity insuranceBookEntity = null;
				boolean insuranceFlag = false;
				// Only the first insurance booking of the order is considered.
				List<InsuranceBookEntity> insuranceBookEntityList = myBookingManager
						.fetchInsuranceDetailByOrderId(ttFlightBook
								.getOrderId());
				if (insuranceBookEntityList != null
						&& !insuranceBookEntityList.isEmpty()) {

					insuranceBookEntity = insuranceBookEntityList.get(0);
				}

				List<Object> organizationObjList = null;
				// The organization block comes from the booking's agency when it has a real agency
				// id, otherwise from its branch; the text "null" counts as no agency.
				if (ttFlightBook.getAgencyId() != null
						&& !ttFlightBook.getAgencyId().isEmpty()
						&& !ttFlightBook.getAgencyId().equalsIgnoreCase("null")) {
					organizationObjList = myBookingManager
							.fetchOrganizationModelById(ttFlightBook
									.getAgencyId());
				} else {
					organizationObjList = myBookingManager
							.fetchOrganizationModelById(ttFlightBook
									.getBranchId());
				}
				// An insurance booking with status "4" keeps the insurance flag on but only fills
				// the error text.
				if (insuranceBookEntity != null
						&& "4".equalsIgnoreCase(insuranceBookEntity
								.getBookingStatus())) {
					insuranceFlag = true;
					input.put("xxInsuranceErrorxx",
							"Sorry, we are facing some difficulties while issuing insurance.");
				}
				// Any other insurance booking replaces the fare with a two-decimal figure, then
				// adds the first insurance invoice amount to the grand total; 950 plus 35.5 shows
				// a fare of 950.00 and a grand total of 986 after rounding up.
				if (insuranceBookEntity != null
						&& !"4".equalsIgnoreCase(insuranceBookEntity
								.getBookingStatus())) {
					input.put("xxtotalFarexx",
							String.format("%.2f", grandAmount));
					insuranceFlag = true;
					
					String insuranceLogo=pathTotal + "/downloadPortalFile?url=/static/images/insurance.png";
					input.put("xxInsuranceLogoxx","<td style='width: 10%; padding: 14px;'><img src='" + insuranceLogo
						+ "' "
						+ "/*style='width:100%;'*/></img></td>");
					
					StringBuilder insuranceList = new StringBuilder();
					List<InsurancePlanEntity> insurancePlanEntities = insuranceBookEntity
							.getInsurancePlanEntity();
					List<InsuranceInvoiceEntity> insuranceInvoiceEntities = insuranceBookEntity
							.getInvoiceEntity();
					if (insurancePlanEntities != null
							&& !insurancePlanEntities.isEmpty()) {
						InsurancePlanEntity singEntity = insurancePlanEntities
								.get(0);
						
						insuranceList
								.append("<tr> <td> <span style='font-weight: bold; font-size: 13px;display: block;'>"
										+ singEntity.getInsurerName()
										+ "</span> </td>");
						insuranceList.append("<td></td>"
								+ " </tr>"
								+ " <tr> <td style='padding-top: 5px;width:50%'> <span style='color: rgb(132, 134, 135); font-size: 12px;display: block;line-height:27px;'>"
								+ "Travel Insurance <span>(Policy No.)</span></span>");
						
						List<InsuredPlanMappingEntity> insuredPlanMappingEntityList = insuranceManager
								.getMappedRecord(insuranceBookEntity
										.getBookingRefNo());
						if (insuredPlanMappingEntityList != null
								&& !insuredPlanMappingEntityList.isEmpty()) {
							insuranceList
									.append("<span style='font-weight: bold; font-size: 12px;display: block;'>");
							// The policy numbers of all mappings are written one after another
							// inside a single span.
							for (InsuredPlanMappingEntity insuredPlanMappingEntity : insuredPlanMappingEntityList) {
								insuranceList.append(insuredPlanMappingEntity
										.getPolicyNumber());
							}

							insuranceList
									.append("</span></td> <td style='padding-top: 5px;width:50%'>");

						}
						
						input.put("xxInsuranceListxx", insuranceList.toString());

					}
					// Without insurance the grand total below equals the rounded-up fare computed
					// from the invoice row.
					grandAmount += insuranceInvoiceEntities.get(0)
							.getAgencyInvoiceAmt();
					input.put("xxInsuranceTotalxx",
							String.format("%.2f", insuranceInvoiceEntities.get(0)
									.getAgencyInvoiceAmt()));

				}
				input.put("xxGrandTotalxx",
						String.format("%.0f", Math.ceil(grandAmount)));
				if (organizationObjList != null
						&& !organizationObjList.isEmpty()) {
					// Organization row columns in order: address, zip, phone, fax, email, city,
					// state, country, agency name and website; the address placeholder joins
					// address, city, state, country and zip with spaces.
					Object[] objectArr = (Object[]) organizationObjList.get(0);
					if (objectArr != null) {
						String orgAddress = (String) objectArr[0];
						String orgZip = (String) objectArr[1];
						String orgPhone = (String) objectArr[2];
						String orgFax = (String) objectArr[3];
						String orgEmail = (String) objectArr[4];
						String orgCity = (String) objectArr[5];
						String orgState = (String) objectArr[6];
						String orgCountry = (String) objectArr[7];
						String agencyName = (String) objectArr[8];
						String web = (String) objectArr[9];
						String orgAdd = orgAddress + " " + orgCity + " "
								+ orgState + " " + orgCountry + " " + orgZip;
						input.put("xxagencyNamexx", agencyName);
						input.put("xxorgEmailxx", orgEmail != null ? orgEmail
								: "");
						TTPortalLog
								.info(107,
										(((("Email ID:: ") + (orgEmail))) != null) ? orgEmail
												: "");
						input.put(
								"xxbookingFaxNoxx",
								((orgFax != null) && (orgFax != "")) ? orgFax
										: "");
						input.put(
								"xxorgPhonexx",
								((orgPhone != null) && (orgPhone != "")) ? orgPhone
										: "");
						input.put("xxorgAddressxx", ((orgAdd != null)
								&& (orgAdd != "") ? orgAdd : ""));
						input.put("xxwebxx", ((web != null) && (web != "")) ? web
								: "");
					}
				}
				
				//setting dashboard img and logoName
				String dashBoardImgPath=null;
				String logoName=null;
				
				// With an agent id, the agent's profile image heads the mail if one exists,
				// otherwise both placeholders stay null; without an agent id, a static logo and
				// the branch label are used.
				if(userSessionBean.getAgentId()!=null && !userSessionBean.getAgentId().isEmpty()){
					
					com.tt.ts.common.modal.ResultBean resultBeanImg=orgService.getProfileImage(Integer.parseInt(userSessionBean.getAgentId()));
					if(resultBeanImg!=null &&resultBeanImg.getResultList()!=null 
							&& !resultBeanImg.getResultList().isEmpty()){
						OrganizationDocumentModel orgDocModel=(OrganizationDocumentModel)resultBeanImg.getResultList().get(0);
						if(orgDocModel!=null && orgDocModel.getPath()!=null){
							dashBoardImgPath=pathTotal+"/downloadPortalFile?url="+orgDocModel.getPath();
							logoName="Agency : <b>"+userSessionBean.getAgencyName()+"</b>";
						}
					}
				}else{
					dashBoardImgPath=pathTotal+"/static/images/TopTravelTrip_logo_180x89_transparent.png";
					logoName="Branch : <b>"+userSessionBean.getAgencyName()+"</b>";
				}
				input.put("xxdashboardImgxx",dashBoardImgPath);
				input.put("xxLogoNamexx",logoName);
				String phnImgPath=pathTotal+"/static/images/phn.png";
				input.put("xxphnImgxx",phnImgPath);
				String mailImgPath=pathTotal+"/static/images/mail.png";
				input.put("xxmailImgxx",mailImgPath);
				String bannerPath=pathTotal+"/static/images/banner.jpg";
				input.put("xxbannerImgxx",bannerPath);
				String arrowIconPath=pathTotal+"/static/images/icons/arrow_icon.png";
				input.put("xxarrow_iconImgxx",arrowIconPath);
				String flightPath=pathTotal+"/static/images/icons/packages/flight.png";
				input.put("xxflightImgxx",flightPath);
				
				String creditCardPath=pathTotal+"/static/images/icons/credit_card.png";
				input.put("xxcredit_cardImgxx",creditCardPath);
				String seatPath=pathTotal+"/static/images/seats.png";
				input.put("xxseatImgxx",seatPath);
				String baggagePath=pathTotal+"/static/images/baggage.png";
				input.put("xxbaggageImgxx",baggagePath);
				String mealPath=pathTotal+"/static/images/meal.png";
				input.put("xxmealImgxx",mealPath);
				String frequentFlyerNumberIconPath = pathTotal+"/static/images/frequent_flyer_number_icon.png";
				input.put("xxfrequentFlyerNumberIconPathImgxx",frequentFlyerNumberIconPath);
				
				input.put("xxbranchNamexx","-");
				input.put("xxbranchPhonexx",userSessionBean.getPhoneNumber());
				input.put("xxbranchMailxx",userSessionBean.getEmail());
				input.put("xxtripIdxx",ttFlightBook.getContentId()+"");
				List<AirportModal> airportModalListOrigin=getAirportModelListByAirportCode(ttFlightBook.getOrigin());
				AirportModal airportModalOrigin=null;
				if(airportModalListOrigin!=null&&!airportModalListOrigin.isEmpty()){
					airportModalOrigin=airportModalListOrigin.get(0);
				}
				List<AirportModal> airportModalListDestination=getAirportModelListByAirportCode(ttFlightBook.getDestination());
				AirportModal airportModalDestination=null;
				if(airportModalListDestination!=null&&!airportModalListDestination.isEmpty()){
					airportModalDestination=airportModalListDestination.get(0);
				}
				
				// Route city names come from the booking's own origin and destination codes.
				input.put("xxdepartureCityNamexx",airportModalOrigin.getCityName());
				input.put("xxarrivalCityNamexx",airportModalDestination.getCityName());
				input.put("xxagentNamexx",userSessionBean.getAgentName());
				String clientName="-";
				String emailLead="";
				// The last passenger flagged as lead supplies the client name and the recipient
				// address.
				for(TTFlightPassengerDetail passDetail:ttFlightBook.getTtFlightPassengerDetails()){
					if(passDetail.getLeadPassenger()==1){
						clientName=passDetail.getFirstName()+" "+passDetail.getMiddleName()+" "+passDetail.getLastName();
						emailLead=passDetail.getEmailId();
					}
				}
				input.put("xxclientNamexx",clientName);
				// The greeting uses the user's first name when set, otherwise the middle name,
				// otherwise the last name.
				input.put("xxusernamexx",(((user.getFirstName()) != null) && (user
										.getFirstName() != "")) ? (user.getFirstName())
										: ((((" ")+(user.getMiddleName())) != null) && (user
												.getMiddleName() != "")) ? (user.getMiddleName())
												:(((" ")+(user.getLastName())) != null) && (user.getLastName() != "")? (user.getLastName())
														: "");
				String date=CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");
				String day=CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
				input.put("xxdatexx",date);
				input.put("xxdayxx",day);
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(new Date());
				input.put("xxyearxx", calendar.get(Calendar.YEAR)+"");
				// The invoice template is the header; status 4 switches to the cancellation header
				// and the subject "Booking Failed".
				String htmlFilePathHeader = context
						.getRealPath("/static/html/flight/invoice.html");
				messageBean.setSubject("Booking Invoice Details");
				if (ttFlightBook.getBookingStatus() == 4) {
					htmlFilePathHeader = context
							.getRealPath("/static/html/flight/flightBookingCancellationHeader.html");
					messageBean.setSubject("Booking Failed");
				}
				
				
				String text = CommonUtil
						.replaceHtmlInputs(htmlFilePathHeader,input);
				String finalText="";

				// Insurance rows are pruned to match: all of them when there is no insurance
				// booking, the data and grand total rows when its status is "4", and only the
				// error row otherwise.
				if (!insuranceFlag) {
					finalText=removeAllInsuranceDiv(text);
				} else if (insuranceBookEntity != null
						&& "4".equalsIgnoreCase(insuranceBookEntity
								.getBookingStatus())) {
					finalText=removeInsuranceDataGrandTotalDiv(text);
				} else {
					finalText=removeInsuranceErrDiv(text);
				}
				

				msg.append(finalText);

				StringBuilder finalMailcontent = new StringBuilder();
				
				finalMailcontent.append(msg.toString());
				StringBuilder mailContent = new StringBuilder(
						finalMailcontent);
				// rewrite image links in the mail to absolute URLs on this server
				Set imgSet = getImageUrl(mailContent.toString());
				Iterator<String> itr = imgSet.iterator();
				while (itr.hasNext()) {
					String linkStr = itr.next();
					String findStr = "static";
					int lastIndex = 0;
					int count = 0;
					while (lastIndex != -1) {

						lastIndex = linkStr.indexOf(findStr, lastIndex);
						if (lastIndex != -1) {
							count++;
							lastIndex += findStr.length();
						}
					}
					// Each distinct src is rewritten: exactly one occurrence of "static" puts
					// everything from "static" on after the base URL, and otherwise a
					// downloadPortalFile link is rebased the same way; "../static/img/a.png"
					// becomes the base URL plus "/static/img/a.png".
					if ((linkStr.length() != -1) && (linkStr.length() > 1)
							&& (count == 1)) {
						if (linkStr.contains("static")) {
							String newUrl = linkStr.substring(linkStr
									.indexOf("static"));
							newUrl = pathTotal + "/" + newUrl;

							// replace swaps every occurrence of the src text anywhere in the mail,
							// not only inside the attribute.
							mailContent = new StringBuilder(mailContent.toString().replace(linkStr,
									newUrl));
						}
					} else {
						if (linkStr.contains("downloadPortalFile")){
							String newUrl = linkStr.substring(linkStr
									.indexOf("downloadPortalFile"));
							newUrl = pathTotal + "/" + newUrl;

							mailContent = new StringBuilder(mailContent.toString().replace(linkStr,
									newUrl));
						}
					}

				}
				
				
				
				messageBean.setMsgText(mailContent.toString());
				// The mail goes to the lead passenger's address, which stays empty when no
				// passenger is marked lead.
				String[] array = {emailLead};
				// The sender address comes from the smtp.userName message.
				String fromAddr=messageSource.getMessage("smtp.userName",null,null,null);
				messageBean.setToAddr(array);
				messageBean.setFromAddr(fromAddr);
				if (ttFlightBook.getBookingStatus() == 2
					|| ttFlightBook.getBookingStatus() == 4) {
					boolean mailSentFlag = emailSenderService.sendMail(messageBean);
					TTPortalLog
					.info(107,
							("Mail Send Invoice to :::: ")+emailLead+" :: with flag ::: "+mailSentFlag);
				}
				
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}

	/**
	 * Sends the booking mail for statuses 2, 3 and 4. Header and footer templates are filled from
	 * placeholders, the client-built body from the bean's mail content sits between them, and the
	 * bean's attachment content is rendered to a PDF, which is attached only for status 2 when the
	 * file exists.
	 */
	public ResultBean sendMail(FlightBookingBean flightBooking, HttpServletRequest request, UserSessionBean userSessionBean) 
	{
		ResultBean resultBean = new ResultBean();
		MessageBean messageBean = new MessageBean();
		 
		try 
		{
			TTFlightBook ttFlightBook = null;
			
			// Loaded by onwardResult when positive, otherwise through the first booking mapped to
			// the booking reference.
			if(flightBooking.getOnwardResult() > 0)
				ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(flightBooking.getOnwardResult(), TTFlightBook.class);
				
			if(ttFlightBook == null){
				if(flightBooking.getFbBookingReference() !=null && !flightBooking.getFbBookingReference().isEmpty()){
					List<TTFlightBook> ttFlightBookList =flightBookingManager.getFlightMappedRecord(flightBooking.getFbBookingReference());
					if(ttFlightBookList != null && !ttFlightBookList.isEmpty())
						ttFlightBook = ttFlightBookList.get(0);
				}
			}

			if(ttFlightBook!=null && (ttFlightBook.getBookingStatus() == 2 || ttFlightBook.getBookingStatus() == 3 || ttFlightBook.getBookingStatus() == 4)){
                User user = userSessionBean.getUserObject();
				
				StringBuilder msg = new StringBuilder();

				Map<String, String> input = new HashMap<String, String>();

				ServletContext context = request.getServletContext();

				String serverName = request.getServerName(); // gets the server
															// name
				int portNumber = request.getServerPort(); // gets the port number
				String contextPath = request.getContextPath(); // gets the context path
				String scheme = request.getScheme(); // gets the scheme(http/https)

				String pathTotal = scheme + "://" + serverName + ":" + portNumber	+ contextPath;
				String dashBoardImgPath = null;
				String logoName = null;
				
				// Same logo rule as the invoice mail, with a different static fallback image.
				if(userSessionBean.getAgentId() !=null && !userSessionBean.getAgentId().isEmpty()){
					com.tt.ts.common.modal.ResultBean resultBeanImg = orgService.getProfileImage(Integer.parseInt(userSessionBean.getAgentId()));
					if(resultBeanImg != null && resultBeanImg.getResultList()!=null && !resultBeanImg.getResultList().isEmpty()){
						OrganizationDocumentModel orgDocModel =(OrganizationDocumentModel) resultBeanImg.getResultList().get(0);
						if(orgDocModel !=null && orgDocModel.getPath() !=null){
							dashBoardImgPath = pathTotal + "/downloadPortalFile?url="+orgDocModel.getPath();
							logoName="Agency : <b>"+userSessionBean.getAgencyName()+"</b>";
						}
					}
				}else{
					dashBoardImgPath = pathTotal + "/static/images/dashboard_logo.jpg";
					logoName="Branch : <b>"+userSessionBean.getAgencyName()+"</b>";
				}
					
				input.put("xxdashboardImgxx", dashBoardImgPath);
				input.put("xxLogoNamexx", logoName);

				String phnImgPath = pathTotal + "/static/images/phn.png";
				input.put("xxphnImgxx", phnImgPath);

				String mailImgPath = pathTotal + "/static/images/mail.png";
				input.put("xxmailImgxx", mailImgPath);
				
				String bannerPath = pathTotal + "/static/images/banner.jpg";
				input.put("xxbannerImgxx", bannerPath);
				
				String arrowIconPath = pathTotal + "/static/images/icons/arrow_icon.png";
				input.put("xxarrow_iconImgxx", arrowIconPath);
				
				String flightPath = pathTotal + "/static/images/icons/packages/flight.png";
				input.put("xxflightImgxx", flightPath);
				
				String creditCardPath = pathTotal + "/static/images/icons/credit_card.png";
				input.put("xxcredit_cardImgxx", creditCardPath);
				
				String seatPath = pathTotal + "/static/images/seats.png";
				input.put("xxseatImgxx", seatPath);

				String baggagePath = pathTotal + "/static/images/baggage.png";
				input.put("xxbaggageImgxx", baggagePath);

				String mealPath = pathTotal + "/static/images/meal.png";
				input.put("xxmealImgxx", mealPath);
				
				String frequentFlyerNumberIconPath = pathTotal + "/static/images/frequent_flyer_number_icon.png";
				input.put("xxfrequentFlyerNumberIconPathImgxx", frequentFlyerNumberIconPath);

				input.put("xxbranchNamexx", "-");
				input.put("xxbranchPhonexx", userSessionBean.getPhoneNumber());
				input.put("xxbranchMailxx", userSessionBean.getEmail());

				String agencyName="";
				String agencyEmail="";
				String agentEmail="";
				String agencyPhoneNo="";
				
				// Agency code is preferred over branch code when loading the organization; its
				// first contact's email is the agency email used in the created-by block and the
				// bcc list.
				String orgCode="";
				if(userSessionBean!=null){
					if(userSessionBean.getAgencyCode()!=null){
						orgCode =userSessionBean.getAgencyCode();
					}
					else{
						orgCode =userSessionBean.getBranchCode();
					}
				}
				OrganizationModel orgModel = hotelBookManager.getOrgnizationFromId(orgCode);
				agencyEmail = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getEmail();
				
				if(userSessionBean!=null){
					// User types 7 and 8, and type 6 on a booking whose agency id is the text
					// "null", show the organization contact; other users show their own first
					// name, session email and phone.
					if(userSessionBean.getUserType().equals(7) || userSessionBean.getUserType().equals(8) || (userSessionBean.getUserType().equals(6) && "null".equalsIgnoreCase(ttFlightBook.getAgencyId())))
					{  //Fetch organization contact details
					    agencyName = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getName();
						agentEmail = agencyEmail;
						agencyPhoneNo = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getPhone();
					} else {  //Fetch logged-in user details
						agencyName = user.getFirstName();
						agentEmail = userSessionBean.getEmail();
						
						if(userSessionBean.getPhoneNumber()!=null && userSessionBean.getPhoneNumber()!="")
						    agencyPhoneNo = userSessionBean.getPhoneNumber();
						else
							agencyPhoneNo = "";
							
					}
				}
										
				input.put("xxcreatedAgencyNamexx", agencyName);
				input.put("xxcreatedAgencyPhonexx", agencyPhoneNo);
				// The created-by email shown is agentEmail, and only when the organization has an
				// email.
				if(agencyEmail!=null && !agencyEmail.isEmpty())
				{
					input.put("xxcreatedAgencyEmailxx", agentEmail);
				}
				else{
					input.put("xxcreatedAgencyEmailxx", "");
				}

				input.put("xxbookingRefNoxx", ttFlightBook.getBookingRefNo());
				input.put("xxtripIdxx", ttFlightBook.getContentId()+"");
				
				input.put("xxemergengyAssImgxx", pathTotal + "/static/images/icons/insurance/emergency_assistance1.png");
				input.put("xxchangeQueryImgxx", pathTotal + "/static/images/icons/insurance/changes_query01.png");
				
				List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(ttFlightBook.getOrigin());
				AirportModal airportModalOrigin = null;
				if(airportModalListOrigin != null && !airportModalListOrigin.isEmpty()){
					airportModalOrigin=airportModalListOrigin.get(0);
				}
				
				List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(ttFlightBook.getDestination());
				AirportModal airportModalDestination = null;
				if(airportModalListDestination != null && !airportModalListDestination.isEmpty()){
					airportModalDestination = airportModalListDestination.get(0);
				}
				
				input.put("xxdepartureCityNamexx",airportModalOrigin.getCityName());
				input.put("xxarrivalCityNamexx",airportModalDestination.getCityName());

				String clientName = "-";
				String emailLead = "";

				for (TTFlightPassengerDetail passDetail : ttFlightBook.getTtFlightPassengerDetails()) {
					if(passDetail.getLeadPassenger()== 1){
					   // Only the first passenger flagged as lead is used, and the recipient
					   // address is lower-cased.
					   clientName = passDetail.getFirstName() !=null ?passDetail.getFirstName()+passDetail.getMiddleName()+" "+ passDetail.getLastName() : "" ;
					 
					   emailLead = passDetail.getEmailId() !=null ? passDetail.getEmailId() : "" ;
					   emailLead = emailLead.toLowerCase();
					   break;
					}
				}

				input.put("xxclientNamexx", clientName);
				
				String firstName=(user.getFirstName()!=null && user.getFirstName()!="" ? user.getFirstName():"");
				String middleName=(user.getMiddleName()!=null && user.getMiddleName()!="" ? user.getMiddleName():"");
				String lastName=(user.getLastName()!=null && user.getLastName()!="" ? user.getLastName():"");

				input.put("xxusernamexx", firstName+" "+middleName+" "+lastName);

				String date = CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");
				String day = CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
				input.put("xxdatexx", date);
				input.put("xxdayxx", day);
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(new Date());
				int year = calendar.get(Calendar.YEAR);
				input.put("xxyearxx", year+"");

				// Event type passed to the terms service to pick the text for this mail; null or
				// empty text leaves the placeholder blank.
				int emailEventType = 4;
					
				String tnc = conditionMasterService.getTermAndConditionByProduct(request, ttFlightBook.getOrderId(), emailEventType);
				if (tnc != null && !tnc.isEmpty()) {
					input.put("xxxxtermAndconditionxxxx", tnc);
				} else {
					input.put("xxxxtermAndconditionxxxx", "");
				}

				String htmlFilePathHeader = context.getRealPath("/static/html/flight/flightBookingconfirmationHeader.html");
				String htmlFilePathFooter = context.getRealPath("/static/html/flight/flightBookingconfirmationFooter.html");

				messageBean.setSubject("Booking Details");
				// Status 4 uses the cancellation header and subject "Booking Failed", status 3 the
				// hold header with subject "New Booking", and status 2 keeps the confirmation
				// header.
				if (ttFlightBook.getBookingStatus() == 4) {
					htmlFilePathHeader = context.getRealPath("/static/html/flight/flightBookingCancellationHeader.html");
					messageBean.setSubject("Booking Failed");
				} else if (ttFlightBook.getBookingStatus() == 3) {
					htmlFilePathHeader = context.getRealPath("/static/html/flight/flightHoldConfirmationHeader.html");
					messageBean.setSubject("New Booking");
				}

				String text = CommonUtil.replaceHtmlInputs(htmlFilePathHeader,input);
				msg.append(text);
				StringBuilder finalMailcontent = new StringBuilder();
				finalMailcontent.append(msg.toString());
				
				// The body is the client-supplied mail content, with its image links made absolute
				// by the same rule as the invoice mail.
				StringBuilder mailContent = new StringBuilder(flightBooking.getMailContent());
				
				Set imgSet = getImageUrl(mailContent.toString());
				Iterator<String> itr = imgSet.iterator();
				while (itr.hasNext()) {
					String linkStr = itr.next();			 
					String findStr = "static";
					int lastIndex = 0;
					int count = 0;
					while (lastIndex != -1) {

						lastIndex = linkStr.indexOf(findStr, lastIndex);

						if (lastIndex != -1) {
							count++;
							lastIndex += findStr.length();
						}
					}
						
					if((linkStr.length() != -1) && (linkStr.length() > 1) && (count == 1)){			
						if(linkStr.contains("static")){
							String newUrl = linkStr.substring(linkStr.indexOf("static"));
							newUrl = pathTotal+"/"+newUrl;
							mailContent = new StringBuilder(mailContent.toString().replace(linkStr, newUrl));
						}	
					}else if(linkStr.contains("downloadPortalFile")){
						String newUrl = linkStr.substring(linkStr.indexOf("downloadPortalFile"));
					       newUrl = pathTotal+"/"+newUrl;
					    mailContent = new StringBuilder(mailContent.toString().replace(linkStr, newUrl));
					    
					}
				}
				
				    finalMailcontent.append(mailContent);   
				    
					// Footer choice: the cancellation footer for status 4, and a non-empty policy
					// list switches to the insurance footer whatever the status.
					if (ttFlightBook.getBookingStatus() == 4)
						htmlFilePathFooter = context.	getRealPath("/static/html/flight/flightBookingCancellationFooter.html");
					//To get Different Footer for TripInsurance
					if(flightBooking.getPolicyList() !=null && !flightBooking.getPolicyList().isEmpty())
						htmlFilePathFooter = context.getRealPath("/static/html/flight/flightInsuranceBookingconfirmationFooter.html");
					
					    finalMailcontent.append(CommonUtil.replaceHtmlInputs(htmlFilePathFooter,	input));
					    
					    List<String> rowIdList = new ArrayList<String>();
					    rowIdList.add("insCancellationPolicyDiv");
						// The insurance cancellation policy row is stripped; if that gives null or
						// an empty string, the unfiltered content is sent.
						String content =removeRowByIdListfromContent(finalMailcontent.toString(), rowIdList);
						
						if(content !=null && !content.isEmpty())
							messageBean.setMsgText(content);
						else
						messageBean.setMsgText(finalMailcontent.toString());
					/**
					 * Generate PDF for the Booking Details
					 */
					
					StringBuilder finalAttachmentcontent = new StringBuilder();
					// The PDF source is the client-supplied attachment content; downloadPortalFile
					// links also get spaces encoded as %20 so they resolve as URLs.
					StringBuilder attachmentContent = new StringBuilder(flightBooking.getAttachmentContent());
							
							Set imgSetAttach = getImageUrl(attachmentContent.toString());
							Iterator<String> itrAttach = imgSetAttach.iterator();
							while (itrAttach.hasNext()) {
								String linkStr = itrAttach.next();			 
								String findStr = "static";
								int lastIndex = 0;
								int count = 0;
								while (lastIndex != -1) {

									lastIndex = linkStr.indexOf(findStr, lastIndex);

									if (lastIndex != -1) {
										count++;
										lastIndex += findStr.length();
									}
								}
									
								if((linkStr.length() != -1) && (linkStr.length() > 1) && (count == 1)){			
									if(linkStr.contains("static")){
										String newUrlAttach = linkStr.substring(linkStr.indexOf("static"));
										newUrlAttach = pathTotal+"/"+newUrlAttach;
										attachmentContent = new StringBuilder(attachmentContent.toString().replace(linkStr, newUrlAttach));
									}	
								}else if(linkStr.contains("downloadPortalFile")){
									String newUrl = linkStr.substring(linkStr.indexOf("downloadPortalFile")).replaceAll(" ", "%20");
								       newUrl = pathTotal+"/"+newUrl;
								       attachmentContent = new StringBuilder(attachmentContent.toString().replace(linkStr, newUrl));
								}
							}

							finalAttachmentcontent.append(attachmentContent);
							// The PDF is written before the mail is assembled, so the existence
							// check below sees the result of this render.
							uploadPdf(finalAttachmentcontent.toString(),ttFlightBook.getBookingRefNo());
							
							// agentEmail is reset to the session email here, replacing the
							// organization contact email chosen above for the bcc list.
							if(userSessionBean != null)
								agentEmail = userSessionBean.getEmail();
						    
							String[] bccArray;
							
							// One bcc address when the agent and agency emails match, otherwise
							// both.
							if (agentEmail.equals(agencyEmail)){
							 bccArray = new String[1];
							 bccArray[0] = agentEmail;
							}
							else
							{
								bccArray = new String[2];
							    bccArray[0] = agentEmail;
						   	    bccArray[1] = agencyEmail;
							}
						    
							String[] array = { emailLead };
							
						    String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);
						    // Import case 1 sends the mail to the agent and agency instead of the
						    // lead passenger; case 0 sends it to the lead passenger with both in
						    // bcc; other values send to the lead passenger without bcc.
						    if(ttFlightBook.getImportPnrCase() == 1){
							   array = bccArray;
						     }
						    
							 messageBean.setToAddr(array);
							 messageBean.setFromAddr(fromAddr);
							//To BCC the agent and the agency
							 if(ttFlightBook.getImportPnrCase() == 0){
							   messageBean.setBccAddr(bccArray);
							 }
							    
							// Same path that uploadPdf writes to, keyed by booking reference.
							String path = serverFilePath + "/fstore/FlightETicket/";     
							File file = new File(path + ttFlightBook.getBookingRefNo()+".pdf");
										    
							List<File> attachmentList = new ArrayList<File>();
							attachmentList.add(file);
								
							    // Only status 2 with a written file gets the attachment; every
							    // other case sends the plain mail.
							    if (ttFlightBook.getBookingStatus() == 2 && file.exists()){
									 emailSenderService.sendMailWithAttachments(messageBean, attachmentList);
								}else{
									 emailSenderService.sendMail(messageBean);
								}
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}	
		return resultBean;
	}	

    /**
     * Renders the given HTML to a PDF named after the booking reference in the ticket directory.
     * Every failure is logged rather than thrown, so callers learn of success only by checking
     * that the file exists.
     */
    public void uploadPdf(String content, String bookingRef) {
        try {
            // The markup must parse as XML below. closeImgTag reserializes it in XML syntax, and
            // "&nbsp;" is turned into a plain space because it is not one of the predefined XML
            // entities.
            content = closeImgTag(content).replaceAll("&nbsp;", " ");
            // Missing directories are created before the file is opened.
            String path = serverFilePath + "/fstore/FlightETicket/";
            File ticketDir = new File(path);
            ticketDir.mkdirs();
            File file = new File(ticketDir, bookingRef + ".pdf");
            // Both paths are made canonical before comparing, so a bookingRef containing ".." or
            // separators that would land outside FlightETicket is logged and nothing is written.
            if (!file.getCanonicalFile().toPath().startsWith(ticketDir.getCanonicalFile().toPath())) {
                TTPortalLog.info(102, "Error_generatePortalPdfETicket: invalid booking reference " + bookingRef);
                return;
            }
            try (FileOutputStream os = new FileOutputStream(file)) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(false);
            // keep external entities from being resolved while parsing the ticket markup
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // DOCTYPE references are resolved through the renderer's resolver rather than the
            // parser's default lookup.
            db.setEntityResolver(FSEntityResolver.instance());
            Document document = db.parse(new ByteArrayInputStream(content.getBytes()));
            ITextRenderer itxtrenderer = new ITextRenderer();
            // A null base URL means relative resource references in the markup have no base to
            // resolve against.
            itxtrenderer.setDocument(document, null);
            itxtrenderer.layout();
            // Passing true finishes the PDF document, so the file is complete once the stream is
            // flushed and closed.
            itxtrenderer.createPDF(os, true);
            os.flush();
            os.close();
            } catch (Exception e) {
                // A failed render removes the partly written file before the error reaches the
                // outer log, so the mail methods then send without the attachment.
                file.delete();
                throw e;
            }
        } catch (Exception e) {
            TTPortalLog.info(102, "Error_generatePortalPdfETicket:" + e);
        }
    }

    /**
     * @param flightBooking
     * @return Get E_Ticket manual e_Ticket
     */
    public ResultBean viewETicket(final FlightBookingBean flightBooking, final MyBookingService myBookingService, final UserSessionBean sessionBean) {
        ResultBean resultBean = new ResultBean();
        try {
            // On success this replaces the fresh bean. If the fetch throws, the fresh bean is
            // returned with only the error flag set.
            resultBean = myBookingService.fetchOrderFlightBookDetail(flightBooking.getOrderId(), flightBooking.getOnwardResult(), sessionBean);
            resultBean.setIserror(false);
        } catch (Exception ex) {
            resultBean.setIserror(true);
            TTPortalLog.printStackTrace(107, ex);
        }
        return resultBean;
    }

    /**
     * This method fetches the images used in the content passed
     *
     * @return images used in the provided content
     */
    public static Set getImageUrl(final String contentData) {

        // Jsoup parses malformed HTML without failing, so any mail fragment can be scanned for
        // images.
        org.jsoup.nodes.Document html = Jsoup.parse(contentData);
        Set<String> imgSet = new HashSet<String>();
        Elements imgs = html.select("img");
        String data;
        for (Element img : imgs) {
            // The raw src value is collected. An img with no src contributes an empty string, and
            // duplicates collapse into one entry.
            data = img.attr("src");
            imgSet.add(data);
        }
        TTLog.info(10, "imgSet :" + imgSet);
        return imgSet;
    }

    /**
     * Prepares mail or ticket markup for the XML parse in uploadPdf by reserializing it in XML
     * syntax.
     */
    public static String closeImgTag(final String contentData) {

        org.jsoup.nodes.Document doc = Jsoup.parse(contentData);
        doc.outputSettings().syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml);
        // Links are removed together with their text and any nested content.
        doc.select("a").remove();
        // The closing tag is inserted after each image so the output suits the XML parse in
        // uploadPdf.
        doc.select("img").after("</img>");

        // The whole document is returned, including the html, head and body wrappers that parsing
        // adds.
        return doc.html();
    }

    /**
     * Used by the invoice mail when the insurance booking has status "4": the insurance data row
     * and the grand total row are removed, and the document is returned in XML syntax.
     */
    public static String removeInsuranceDataGrandTotalDiv(final String contentData) {

        org.jsoup.nodes.Document doc = Jsoup.parse(contentData);
        doc.outputSettings().syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml);
        // Matching rows are removed with all their descendants. An absent id matches nothing and
        // changes nothing.
        doc.select("tr[id=" + "travelInsuranceDataDiv" + "]").remove();
        doc.select("tr[id=" + "grandTotalDiv" + "]").remove();

        return doc.html();
    }

    /**
     * Used by the invoice mail when the order has no insurance booking: all four insurance and
     * grand total rows are removed by id.
     */
    public static String removeAllInsuranceDiv(final String contentData) {

        org.jsoup.nodes.Document doc = Jsoup.parse(contentData);
        doc.outputSettings().syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml);
        doc.select("tr[id=" + "travelInsuranceDiv" + "]").remove();
        doc.select("tr[id=" + "travelInsuranceErrDiv" + "]").remove();
        doc.select("tr[id=" + "travelInsuranceDataDiv" + "]").remove();
        doc.select("tr[id=" + "grandTotalDiv" + "]").remove();

        return doc.html();
    }

    /**
     * Used by the invoice mail when insurance was booked without status "4": only the insurance
     * error row is removed.
     */
    public static String removeInsuranceErrDiv(final String contentData) {

        org.jsoup.nodes.Document doc = Jsoup.parse(contentData);
        doc.outputSettings().syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml);
        doc.select("tr[id=" + "travelInsuranceErrDiv" + "]").remove();

        return doc.html();
    }

    /**
     * Removes table rows by id for the booking mails, which fall back to the unfiltered content
     * when this returns null or an empty string.
     */
    public static String removeRowByIdListfromContent(final String contentData, final List<String> rowIdList) {

        // If parsing throws, this empty document is what gets serialized and returned.
        org.jsoup.nodes.Document doc = new org.jsoup.nodes.Document("");
        try {
            doc = Jsoup.parse(contentData);
            doc.outputSettings()
                    .syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml);
            // A null or empty list still returns the content, reserialized in XML syntax.
            if (rowIdList != null && !rowIdList.isEmpty()) {
                for (String id : rowIdList) {
                    // The id is inserted into the selector unescaped. If a selector fails to
                    // parse, the exception is caught and the document is returned with only the
                    // earlier rows removed.
                    doc.select("tr[id=" + id + "]")
                            .remove();
                }
            }
        } catch (Exception ex) {
            TTPortalLog.printStackTrace(102, ex);
        }

        return doc.html();
    }

    /**
     * Fills the bean's derived fields from its JSON strings: the widget, the one-way, multi-city
     * or round-trip option with its LCC flag, and the passenger list. Nothing here catches
     * exceptions, so malformed JSON or a null trip type reaches the caller.
     */
    public FlightBookingBean processBookingBeanPayment(FlightBookingBean flightBookingBean) {

        // A bean without request JSON is returned unchanged.
        if (flightBookingBean.getRequestBean() != null) {
            FlightHelperUtil flightHelperUtil = new FlightHelperUtil();
            FlightWidget flightWidget = (FlightWidget) flightHelperUtil.convertJSONIntoObject(flightBookingBean.getRequestBean(), FlightWidget.class);
            flightBookingBean.setFlightWidget(flightWidget);
            // Only these three trip types set a flight option. Any other type leaves both options
            // unset.
            if (flightWidget != null && (flightWidget.getTripType().equalsIgnoreCase("OneWay") || flightWidget.getTripType().equalsIgnoreCase("MultiCity"))) {
                FlightOption flightOption = (FlightOption) flightHelperUtil.convertJSONIntoObject(flightBookingBean.getOnwardFlightOptionJson(), FlightOption.class);
                flightBookingBean.setLccFlag(flightOption.isLCCFlight());
                flightBookingBean.setFlightOption(flightOption);
            } else if (flightWidget != null && flightWidget.getTripType().equalsIgnoreCase("RoundTrip")) {
                RoundTripFlightOption roundTripFlightOption = (RoundTripFlightOption) flightHelperUtil.convertJSONIntoObject(flightBookingBean.getOnwardFlightOptionJson(), RoundTripFlightOption.class);
                // For a round trip, the LCC flag is taken from the onward leg only.
                flightBookingBean.setLccFlag(roundTripFlightOption.getOnwardFlightOption().isLCCFlight());
                flightBookingBean.setRoundTripFlightOption(roundTripFlightOption);
            }
            // The literal text "null" is treated the same as a missing passenger list.
            if (flightBookingBean.getPassengerJson() != null && !flightBookingBean.getPassengerJson().isEmpty() && !"null".equalsIgnoreCase(flightBookingBean.getPassengerJson())) {
                List<Passenger> pass = processPassengerList(flightBookingBean.getPassengerJson());
                flightBookingBean.setPassengerList(pass);
            }
        }
        return flightBookingBean;
    }

    /**
     * Converts a JSON array of passenger objects into Passenger beans; used by
     * processBookingBeanPayment and validateDataTempering.
     */
    public List<Passenger> processPassengerList(String passengerList) {
        List<Passenger> pass = new ArrayList<Passenger>();
        FlightHelperUtil<Object> flightUtil = new FlightHelperUtil<>();
        // An empty array yields an empty list, and malformed JSON throws to the caller.
        JSONArray jsonArray = new JSONArray(passengerList);
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element is reserialized and converted on its own, so the list order
                // matches the JSON array.
                Passenger passen = (Passenger) flightUtil.convertJSONIntoObject(jsonArray.get(i)
                        .toString(),
                        Passenger.class);
                pass.add(passen);
            }
            return pass;
        } else {
            return pass;
        }
    }

    public boolean calculateGDSLcc(String serviceVendor) {
        boolean flag = false;
        // Only "Amadeus", in any letter case, returns true. A null vendor returns false.
        if (serviceVendor != null && "Amadeus".equalsIgnoreCase(serviceVendor)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Applies the release state to the given booking through the helper and saves it; the
     * manager's boolean becomes the result.
     */
    public ResultBean updateBookingRecordForReleasePNR(TTFlightBook ttFlightBook) {
        ResultBean resultBean = new ResultBean();
        try {
            FlightBookingHelper bookingHelper = new FlightBookingHelper();
            TTFlightBook ttFlightBookUpdated = bookingHelper.processUpdateReleaseFlight(ttFlightBook);
            boolean bookingUpdateFlag = flightBookingManager.updateBookingRecord(ttFlightBookUpdated);
            // On an exception this stays unset, and the error flag carries the failure.
            resultBean.setResultBoolean(bookingUpdateFlag);
        } catch (Exception ex) {

            resultBean.setIserror(true);
            TTPortalLog.printStackTrace(107, ex);
        }
        return resultBean;

    }

    /**
     * Delegates the release status change of the order with this order id to the manager.
     */
    public ResultBean updateAgentOrderStatusReleasePNR(String orderId) {
        ResultBean resultBean = new ResultBean();
        try {
            // Success is indicated only by the error flag remaining unset.
            flightBookingManager.updateAgentOrderStatusReleasePNR(orderId);
        } catch (Exception ex) {
            resultBean.setIserror(true);
            TTPortalLog.printStackTrace(107, ex);
        }
        return resultBean;
    }

    /**
     * Rebuilds the saved booking's fare data from the bean's option for its trip type and saves
     * it; the result boolean is the manager's answer and the result string the booking reference.
     */
    public ResultBean updateBookingFareRecords(FlightBookingBean flightBooking, final UserSessionBean sessionBean) {
        ResultBean resultBean = new ResultBean();
        try {
            FlightBookingHelper bookingHelper = new FlightBookingHelper();
            TTFlightBook ttFlightBook = null;
            boolean bookingObject = false;
            if (flightBooking.getFlightWidget().getTripType().equalsIgnoreCase("OneWay")) {
                FlightOption flightOption = flightBooking.getFlightOption();
                ttFlightBook = bookingHelper.processOneWayFlightDetailsForUpdate(flightBooking, sessionBean, flightOption, flightBookingManager, geoLocationManager, corporateService);
            } else if (flightBooking.getFlightWidget().getTripType().equalsIgnoreCase("RoundTrip")) {
                RoundTripFlightOption roundTripFlightOption = flightBooking.getRoundTripFlightOption();
                ttFlightBook = bookingHelper.processRoundtripFlightDetailsForUpdate(flightBooking, sessionBean, roundTripFlightOption, flightBookingManager, geoLocationManager, corporateService);
            } else if (flightBooking.getFlightWidget().getTripType().equalsIgnoreCase("MultiCity")) {
                FlightOption flightOption = flightBooking.getFlightOption();
                ttFlightBook = bookingHelper.processMultiCityFlightDetailsForUpdate(flightBooking, sessionBean, flightOption, flightBookingManager, geoLocationManager, corporateService);
            }
            // A trip type matching none of the branches reaches this call with ttFlightBook still
            // null.
            bookingObject = flightBookingManager.updateFlightBookingFareData(ttFlightBook);
            resultBean.setResultBoolean(bookingObject);
            // An empty string is returned when there is no booking or it has no reference number.
            resultBean.setResultString(ttFlightBook != null && ttFlightBook.getBookingRefNo() != null ? ttFlightBook.getBookingRefNo() : "");

        } catch (Exception ex) {
            resultBean.setIserror(true);
            resultBean.setErrorMessage("Data not updated. Please check your data again. ");
            // The cause, not the exception itself, is logged here, so a failure without a cause
            // logs null before the stack trace.
            TTPortalLog.info(120, "Flight Fare Data Not Updated:" + ex.getCause());
            TTPortalLog.printStackTrace(107, ex);
        }
        return resultBean;

    }

	
	/**
	 * Checks the booking values held in the session against the submitted booking data to detect tampering.
	 */
	@SuppressWarnings("unchecked")
	public ResultBean validateDataTempering(BookingRequestBean bookingBean,FlightRestService flightRestService,HttpSession session) {
		ResultBean resultBean = new ResultBean();
		try {
		// Stays null until a trip-type branch builds it; on success the result string is this key.
		StringBuilder sessionKey = null;
		boolean _isDataTempered = false;
		FlightBookingBean flightBookingBean = bookingBean.getFlightBookingBean();
		FlightWidget flightWidget = (FlightWidget) new FlightHelperUtil<FlightWidget>().convertJSONIntoObject(flightBookingBean.getRequestBean(),FlightWidget.class);
		// One-way and multi-city compare the single flight option's fares; round trip compares the
		// round-trip option's totals together with the onward leg's agency markup and currencies.
		if(flightWidget.getTripType().equalsIgnoreCase("OneWay") || flightWidget.getTripType().equalsIgnoreCase("MultiCity")) {
			FlightOption flightOption = (FlightOption) new FlightHelperUtil<FlightOption>().convertJSONIntoObject(flightBookingBean.getOnwardFlightOptionJson(),FlightOption.class);
			flightBookingBean.setFlightOption(flightOption);
			// The key from prepareKeyForTempering names the session entries read here: the fare
			// snapshot under the key itself, and service prices under the key followed by
			// _SSRBaggage, _SSRMeal, _SSRSeat and, for returns, _SSRSeatr.
			sessionKey = flightRestService.prepareKeyForTempering(flightWidget,flightBookingBean);
			CallLog.info(102, "processMakePayment KEY --> "+sessionKey.toString());
			// No snapshot under the key counts as tampering.
			if(session.getAttribute(sessionKey.toString()) != null) {
			FlightValidationData flightValidationDataBean = (FlightValidationData) session.getAttribute(sessionKey.toString());
			double actualTotalBaseFare = flightOption.getFlightFare().getActualTotalBaseFare(); 
			CallLog.info(102, "processMakePayment Actual Total Base Fare "+actualTotalBaseFare);
			CallLog.info(102, "processMakePayment Actual Total Base Fare Session "+flightValidationDataBean.getActualTotalBaseFare());
			double totalBaseFare = flightOption.getFlightFare().getTotalBaseFare();
			CallLog.info(102, "processMakePayment Total Base Fare "+totalBaseFare);
			CallLog.info(102, "processMakePayment Total Base Fare Session "+flightValidationDataBean.getTotalBaseFare());
			double actualTotalFare = flightOption.getFlightFare().getActualTotalFare();
			CallLog.info(102, "processMakePayment Actual Total Fare "+actualTotalFare);
			CallLog.info(102, "processMakePayment Actual Total Fare Session "+flightValidationDataBean.getActualTotalFare());
			double totalFare = flightOption.getTotalFare();
			CallLog.info(102, "processMakePayment Total Fare "+totalFare);
			CallLog.info(102, "processMakePayment Total Fare Session "+flightValidationDataBean.getTotalFare());
			double actualTotalTaxFare = flightOption.getFlightFare().getActualTotalTaxFare();
			CallLog.info(102, "processMakePayment Actual Total Tax Fare "+actualTotalTaxFare);
			CallLog.info(102, "processMakePayment Actual Total Tax Fare Session "+flightValidationDataBean.getActualTotalTaxFare());
			double totalTax = flightOption.getFlightFare().getTotalTax();
			CallLog.info(102, "processMakePayment Total Tax Fare "+totalTax);
			CallLog.info(102, "processMakePayment Total Tax Fare Session "+flightValidationDataBean.getTotalTax());
			double totalFees = flightOption.getFlightFare().getTotalFees();
			CallLog.info(102, "processMakePayment Total Fees "+totalFees);
			CallLog.info(102, "processMakePayment Total Fees Session "+flightValidationDataBean.getTotalFees());
			double markupPrice = flightOption.getFlightFare().getMarkupPrice();
			CallLog.info(102, "processMakePayment MarkUp Price "+markupPrice);
			CallLog.info(102, "processMakePayment MarkUp Price Session "+flightValidationDataBean.getMarkupPrice());
			double t3Price = flightOption.getFlightFare().getT3Price();
			CallLog.info(102, "processMakePayment T3 Price "+t3Price);
			CallLog.info(102, "processMakePayment T3 Price Session "+flightValidationDataBean.getT3Price());
			double discountPrice = flightOption.getFlightFare().getDiscountPrice();
			CallLog.info(102, "processMakePayment Dicount Price "+discountPrice);
			CallLog.info(102, "processMakePayment Discount Price Session "+flightValidationDataBean.getDiscountPrice());
			double serviceChargePrice = flightOption.getFlightFare().getServiceChargePrice();
			CallLog.info(102, "processMakePayment Service Charge Price "+serviceChargePrice);
			CallLog.info(102, "processMakePayment Service Charge Price Session "+flightValidationDataBean.getServiceChargePrice());
			double agencyMarkup = flightOption.getFlightFare().getAgencyMarkup();
			CallLog.info(102, "processMakePayment agencyMarkup "+agencyMarkup);
			CallLog.info(102, "processMakePayment agencyMarkup Session "+flightValidationDataBean.getAgencyMarkup());
			String currency = flightOption.getFlightFare().getCurrency();
			CallLog.info(102, "processMakePayment Currency "+currency);
			CallLog.info(102, "processMakePayment Currency Session "+flightValidationDataBean.getCurrency());
			String supplierCurrency = flightOption.getSupplierCurrency();
			CallLog.info(102, "processMakePayment Supplier Currency "+supplierCurrency);
			CallLog.info(102, "processMakePayment Supplier Currency Session "+flightValidationDataBean.getSupplierCurrency());
			
			// Every fare figure must be exactly equal as a double and both currencies equal
			// ignoring case; any single difference marks the data as tampered.
			if(!currency.equalsIgnoreCase(flightValidationDataBean.getCurrency()) || 
					serviceChargePrice != flightValidationDataBean.getServiceChargePrice() || 
					t3Price != flightValidationDataBean.getT3Price() ||
					totalFees != flightValidationDataBean.getTotalFees() ||
					actualTotalBaseFare != flightValidationDataBean.getActualTotalBaseFare() ||
					totalBaseFare != flightValidationDataBean.getTotalBaseFare() ||
					actualTotalFare != flightValidationDataBean.getActualTotalFare()) {
				_isDataTempered = true;
			}
			if(!supplierCurrency.equalsIgnoreCase(flightValidationDataBean.getSupplierCurrency()) || 
					agencyMarkup != flightValidationDataBean.getAgencyMarkup() ||
					discountPrice != flightValidationDataBean.getDiscountPrice() ||
					markupPrice != flightValidationDataBean.getMarkupPrice() ||
					totalFare != flightValidationDataBean.getTotalFare() ||
					actualTotalTaxFare != flightValidationDataBean.getActualTotalTaxFare() ||
					totalTax != flightValidationDataBean.getTotalTax()) {
				_isDataTempered = true;
			}
			
			// The bean's passenger list is used unless passenger JSON is present, which then
			// replaces it.
			List<Passenger> passengerList = flightBookingBean.getPassengerList();
			if(flightBookingBean.getPassengerJson() != null && !flightBookingBean.getPassengerJson().isEmpty() && !"null".equalsIgnoreCase(flightBookingBean.getPassengerJson())) {
                passengerList = processPassengerList(flightBookingBean.getPassengerJson());
			}
			
			if(passengerList != null && !passengerList.isEmpty()) {
				double baggageTotal = 0;
				double mealTotal = 0;
				double seatTotal = 0;
				for (Passenger passenger : passengerList) {
					List<SpecialServiceOption> specialServiceOptions = passenger.getSpecialServiceOption();
					if(specialServiceOptions != null && !specialServiceOptions.isEmpty()) { 
						// Baggage checks only the passenger's first option: each session amount
						// listed for its SSR code that numerically equals the submitted amount is
						// added to the total, and a textual difference still flags tampering;
						// submitted "500.0" against session "500" adds 500 and flags.
						if(passenger.isBaggageServiceOpted()) {
							Map<String,List<String>> mapBaggageList = (Map<String,List<String>>) session.getAttribute(sessionKey+"_SSRBaggage");
							if(mapBaggageList != null && !mapBaggageList.isEmpty()) {
								SpecialServiceOption specialServiceOption = specialServiceOptions.get(0);
								if(specialServiceOption.getSsrCode() != null && mapBaggageList.get(specialServiceOption.getSsrCode()) != null) {
									List<String> listSSRBaggageValue = mapBaggageList.get(specialServiceOption.getSsrCode());
									if(listSSRBaggageValue != null) {
										for (String string : listSSRBaggageValue) {
											if(Double.parseDouble(string) == Double.parseDouble(specialServiceOption.getAmount())) { 
												baggageTotal = baggageTotal + Double.parseDouble(string);
												if(!specialServiceOption.getAmount().equalsIgnoreCase(string))
													_isDataTempered = true;

											}
										}
									}
								}
							}
						}
						
						// Meals of the first option are checked the same way, by meal code and
						// meal charge against the session meal map.
						if(passenger.isMealServiceOpted()) {
							Map<String,List<String>> mapMealList =  (Map<String,List<String>>) session.getAttribute(sessionKey+"_SSRMeal");
							if(mapMealList != null && !mapMealList.isEmpty()) {
								SpecialServiceOption specialServiceOption = specialServiceOptions.get(0);
								List<MealOption> mealOptionList = specialServiceOption.getMealOptionList();
								if(mealOptionList != null && !mealOptionList.isEmpty()) {
									for (MealOption mealOption : mealOptionList) {
										if(mealOption.getMealCode() != null && mapMealList.get(mealOption.getMealCode()) != null) {
										  List<String> listSSRMealValue = mapMealList.get(mealOption.getMealCode());
										  if(listSSRMealValue != null) {
											for (String string : listSSRMealValue) {
												if(Double.parseDouble(string) == Double.parseDouble(mealOption.getMealCharge())) {
													   mealTotal = mealTotal + Double.parseDouble(string);
													   if(!mealOption.getMealCharge().equalsIgnoreCase(string))
														   _isDataTempered = true;

												}
												
											}
												
										   }
										}
									}
								}
							 }
						   }
						
						// Seats are looked up by matrix position and seat number, such as "0_12A"
						// for seat 12A in the first matrix; each found seat adds the session price
						// and flags when the submitted price text differs.
						if(passenger.isSeatMapOpted()) {
							Map<String,String> mapSeatsList = (Map<String,String>) session.getAttribute(sessionKey+"_SSRSeat");
							if(mapSeatsList != null && !mapSeatsList.isEmpty()) {
								SpecialServiceOption specialServiceOption = specialServiceOptions.get(0);
								List<SeatAvailabilityMatrix> seatMatrixList = specialServiceOption.getSeatMatrixList();
								if(seatMatrixList != null && !seatMatrixList.isEmpty()) {
									int indexMatrix = 0;
									for (SeatAvailabilityMatrix seatAvailabilityMatrix : seatMatrixList) {
										List<Map<String, List<SeatRows>>> seatRowList = seatAvailabilityMatrix.getSeatRowsList();
										if(seatRowList != null && !seatRowList.isEmpty()) {
											for (Map<String, List<SeatRows>> seatRow : seatRowList) {
												for (Map.Entry<String, List<SeatRows>> entry : seatRow.entrySet()) {
													List<SeatRows> list = entry.getValue();
													for (SeatRows seatRows : list) {
														if(seatRows.getSeatNumber() != null && mapSeatsList.get(indexMatrix+"_"+seatRows.getSeatNumber()) != null) {
														   String seatValue = mapSeatsList.get(indexMatrix+"_"+seatRows.getSeatNumber());
														   seatTotal = seatTotal + Double.parseDouble(seatValue);
														   if(!seatRows.getSeatPrice().equalsIgnoreCase(seatValue))
														   _isDataTempered = true;

														}
													}
												}
											}
										}
										indexMatrix++;
									}
								}
							}
					    }
						
					    
					}
				}
				
				// Totals are compared with the bean's meal, seat and baggage values after rounding
				// to whole units, so 249.6 against 250.4 matches; a service absent from the
				// session adds nothing and shows up here as a mismatch when the bean's value
				// includes it.
				if(Math.round(mealTotal) != Math.round(flightBookingBean.getMealValue()) || Math.round(seatTotal) != Math.round(flightBookingBean.getSeatValue()) || Math.round(baggageTotal) != Math.round(flightBookingBean.getBaggageValue())) {
			        _isDataTempered = true;	
				}
			}
			} else {
				_isDataTempered = true;
			}
		}else if(flightWidget.getTripType().equalsIgnoreCase("RoundTrip")) {
			// The round-trip option is parsed from the same onward option JSON field and set on
			// the bean before the session key is built.
			RoundTripFlightOption roundTripFlightOption = (RoundTripFlightOption) new FlightHelperUtil<RoundTripFlightOption>().convertJSONIntoObject(flightBookingBean.getOnwardFlightOptionJson(),RoundTripFlightOption.class);
			flightBookingBean.setRoundTripFlightOption(roundTripFlightOption);
			sessionKey = flightRestService.prepareKeyForTempering(flightWidget,flightBookingBean);
			CallLog.info(102, "processMakePayment KEY --> "+sessionKey.toString());
			if(session.getAttribute(sessionKey.toString()) != null) {
			FlightValidationData flightValidationDataBean = (FlightValidationData) session.getAttribute(sessionKey.toString());
			double actualTotalBaseFare = roundTripFlightOption.getActualTotalBaseFare(); 
			CallLog.info(102, "processMakePayment Actual Total Base Fare "+actualTotalBaseFare);
			CallLog.info(102, "processMakePayment Actual Total Base Fare Session "+flightValidationDataBean.getActualTotalBaseFare());
			double totalBaseFare = roundTripFlightOption.getTotalBaseFare();
			CallLog.info(102, "processMakePayment Total Base Fare "+totalBaseFare);
			CallLog.info(102, "processMakePayment Total Base Fare Session "+flightValidationDataBean.getTotalBaseFare());
			double actualTotalFare = roundTripFlightOption.getActualTotalFare();
			CallLog.info(102, "processMakePayment Actual Total Fare "+actualTotalFare);
			CallLog.info(102, "processMakePayment Actual Total Fare Session "+flightValidationDataBean.getActualTotalFare());
			double totalFare = roundTripFlightOption.getTotalJourneyFare();
			CallLog.info(102, "processMakePayment Total Fare "+totalFare);
			CallLog.info(102, "processMakePayment Total Fare Session "+flightValidationDataBean.getTotalFare());
			double actualTotalTaxFare = roundTripFlightOption.getActualTotalTaxFare();
			CallLog.info(102, "processMakePayment Actual Total Tax Fare "+actualTotalTaxFare);
			CallLog.info(102, "processMakePayment Actual Total Tax Fare Session "+flightValidationDataBean.getActualTotalTaxFare());
			// For round trips the value compared as total fees is the option's total tax, the same
			// figure compared as total tax below.
			double totalFees = roundTripFlightOption.getTotalTax();
			CallLog.info(102, "processMakePayment Total Fees "+totalFees);
			CallLog.info(102, "processMakePayment Total Fees Session "+flightValidationDataBean.getTotalFees());
			double markupPrice = roundTripFlightOption.getMarkupPrice();
			CallLog.info(102, "processMakePayment MarkUp Price "+markupPrice);
			CallLog.info(102, "processMakePayment MarkUp Price Session "+flightValidationDataBean.getMarkupPrice());
			double t3Price = roundTripFlightOption.getT3Price();
			CallLog.info(102, "processMakePayment T3 Price "+t3Price);
			CallLog.info(102, "processMakePayment T3 Price Session "+flightValidationDataBean.getT3Price());
			double discountPrice = roundTripFlightOption.getDiscountPrice();
			CallLog.info(102, "processMakePayment Dicount Price "+discountPrice);
			CallLog.info(102, "processMakePayment Discount Price Session "+flightValidationDataBean.getDiscountPrice());
			double totalTax = roundTripFlightOption.getTotalTax();
			CallLog.info(102, "processMakePayment Total Tax Fare "+totalTax);
			CallLog.info(102, "processMakePayment Total Tax Fare Session "+flightValidationDataBean.getTotalTax());
			double serviceChargePrice = roundTripFlightOption.getServiceChargePrice();
			CallLog.info(102, "processMakePayment Service Charge Price "+serviceChargePrice);
			CallLog.info(102, "processMakePayment Service Charge Price Session "+flightValidationDataBean.getServiceChargePrice());
			double agencyMarkup = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgencyMarkup();
			CallLog.info(102, "processMakePayment agencyMarkup "+agencyMarkup);
			CallLog.info(102, "processMakePayment agencyMarkup Session "+flightValidationDataBean.getAgencyMarkup());
			String currency = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency();
			CallLog.info(102, "processMakePayment Currency "+currency);
			CallLog.info(102, "processMakePayment Currency Session "+flightValidationDataBean.getCurrency());
			String supplierCurrency = roundTripFlightOption.getOnwardFlightOption().getSupplierCurrency();
			CallLog.info(102, "processMakePayment Supplier Currency "+supplierCurrency);
			CallLog.info(102, "processMakePayment Supplier Currency Session "+flightValidationDataBean.getSupplierCurrency());
			
			if(!currency.equalsIgnoreCase(flightValidationDataBean.getCurrency()) || 
					serviceChargePrice != flightValidationDataBean.getServiceChargePrice() || 
					actualTotalTaxFare != flightValidationDataBean.getActualTotalTaxFare() ||
					totalFare != flightValidationDataBean.getTotalFare() ||
					totalBaseFare != flightValidationDataBean.getTotalBaseFare() ||
					actualTotalBaseFare != flightValidationDataBean.getActualTotalBaseFare() ||
					actualTotalFare != flightValidationDataBean.getActualTotalFare()) {
				_isDataTempered = true;
			}
			if(!supplierCurrency.equalsIgnoreCase(flightValidationDataBean.getSupplierCurrency()) || 
					agencyMarkup != flightValidationDataBean.getAgencyMarkup() ||
					discountPrice != flightValidationDataBean.getDiscountPrice() ||
					t3Price != flightValidationDataBean.getT3Price() ||
					markupPrice != flightValidationDataBean.getMarkupPrice() ||
					totalFees != flightValidationDataBean.getTotalFees() ||
					totalTax != flightValidationDataBean.getTotalTax()) {
				_isDataTempered = true;
			}
			
			// Round trips read passengers only from the passenger JSON; without it no service
			// checks run.
			List<Passenger> passengerList = null;
			if(flightBookingBean.getPassengerJson() != null && !flightBookingBean.getPassengerJson().isEmpty() && !"null".equalsIgnoreCase(flightBookingBean.getPassengerJson())) {
                passengerList = processPassengerList(flightBookingBean.getPassengerJson());
			}
			
			if(passengerList != null && !passengerList.isEmpty()) {
				double baggageTotal = 0;
				double mealTotal = 0;
				double seatTotal = 0;
				
				for (Passenger passenger : passengerList) {
					List<SpecialServiceOption> specialServiceOptions = passenger.getSpecialServiceOption();
					if(specialServiceOptions != null && !specialServiceOptions.isEmpty()) { 
						if(passenger.isBaggageServiceOpted()) {
							Map<String,List<String>> mapBaggageList = (Map<String,List<String>>) session.getAttribute(sessionKey+"_SSRBaggage");
							if(mapBaggageList != null && !mapBaggageList.isEmpty()) {
								SpecialServiceOption specialServiceOption = specialServiceOptions.get(0);
								if(specialServiceOption.getSsrCode() != null && mapBaggageList.get(specialServiceOption.getSsrCode()) != null) {
									List<String> listSSRBaggageValue = mapBaggageList.get(specialServiceOption.getSsrCode());
									if(listSSRBaggageValue != null) {
										for (String string : listSSRBaggageValue) {
											if(Double.parseDouble(string) == Double.parseDouble(specialServiceOption.getAmount())) { 
												baggageTotal = baggageTotal + Double.parseDouble(string);
												if(!specialServiceOption.getAmount().equalsIgnoreCase(string))
													_isDataTempered = true;
											}
										}
									}
								}
								
								// The second option is taken as the return direction and checked
								// against the same baggage map; a passenger with only one option
								// makes get(1) throw, which the catch reports as tampered.
								specialServiceOption = specialServiceOptions.get(1);
								if(specialServiceOption.getSsrCode() != null && mapBaggageList.get(specialServiceOption.getSsrCode()) != null) {
									List<String> arrayList = mapBaggageList.get(specialServiceOption.getSsrCode());
									if(arrayList != null) {
										for (String string : arrayList) {
											if(Double.parseDouble(string) == Double.parseDouble(specialServiceOption.getAmount())) {
												baggageTotal = baggageTotal + Double.parseDouble(string);
												if(!specialServiceOption.getAmount().equalsIgnoreCase(string))
													_isDataTempered = true;

											}
										}
										
									}
								 }
							}
						}
						
						if(passenger.isMealServiceOpted()) {
							Map<String,List<String>> mapMealList =  (Map<String,List<String>>) session.getAttribute(sessionKey+"_SSRMeal");
							if(mapMealList != null && !mapMealList.isEmpty()) {
								SpecialServiceOption specialServiceOption = specialServiceOptions.get(0);
								List<MealOption> mealOptionList = specialServiceOption.getMealOptionList();
								if(mealOptionList != null && !mealOptionList.isEmpty()) {
									for (MealOption mealOption : mealOptionList) {
										if(mealOption.getMealCode() != null && mapMealList.get(mealOption.getMealCode()) != null) {
										  List<String> listSSRMealValue = mapMealList.get(mealOption.getMealCode());
										  if(listSSRMealValue != null) {
											for (String string : listSSRMealValue) {
												if(Double.parseDouble(string) == Double.parseDouble(mealOption.getMealCharge())) {
													   mealTotal = mealTotal + Double.parseDouble(string);
													   if(!mealOption.getMealCharge().equalsIgnoreCase(string))
														   _isDataTempered = true;
												}
											}
										  }
										}
									}
								}
								
								// Return meals come from the second option and are checked against
								// the same meal map.
								specialServiceOption = specialServiceOptions.get(1);
								mealOptionList = specialServiceOption.getMealOptionList();
								if(mealOptionList != null && !mealOptionList.isEmpty()) {
									for (MealOption mealOption : mealOptionList) {
										if(mealOption.getMealCode() != null && mapMealList.get(mealOption.getMealCode()) != null) {
										   List<String> arrayList = mapMealList.get(mealOption.getMealCode());
										   if(arrayList != null) {
												for (String string : arrayList) {
													if(Double.parseDouble(string) == Double.parseDouble(mealOption.getMealCharge())) {
														mealTotal = mealTotal + Double.parseDouble(string);
														   if(!mealOption.getMealCharge().equalsIgnoreCase(string))
														   _isDataTempered = true;
													}
												}
											}
									   }
									}
								}
							 }
						   }
						
						if(passenger.isSeatMapOpted()) {
							
							Map<String,String> mapSeatsList = (Map<String,String>) session.getAttribute(sessionKey+"_SSRSeat");
							// Return seats use their own session map, with matrix positions
							// counted from 0 again.
							Map<String,String> mapSeatsListr = (Map<String,String>) session.getAttribute(sessionKey+"_SSRSeatr");
							if(mapSeatsList != null && !mapSeatsList.isEmpty()) {
								SpecialServiceOption specialServiceOption = specialServiceOptions.get(0);
								List<SeatAvailabilityMatrix> seatMatrixList = specialServiceOption.getSeatMatrixList();
								if(seatMatrixList != null && !seatMatrixList.isEmpty()) {
									int indexMatrix = 0;
									for (SeatAvailabilityMatrix seatAvailabilityMatrix : seatMatrixList) {
										List<Map<String, List<SeatRows>>> seatRowList = seatAvailabilityMatrix.getSeatRowsList();
										if(seatRowList != null && !seatRowList.isEmpty()) {
											for (Map<String, List<SeatRows>> seatRow : seatRowList) {
												for (Map.Entry<String, List<SeatRows>> entry : seatRow.entrySet()) {
													List<SeatRows> list = entry.getValue();
													for (SeatRows seatRows : list) {
														if(seatRows.getSeatNumber() != null && mapSeatsList != null && mapSeatsList.get(indexMatrix+"_"+seatRows.getSeatNumber()) != null) {
														   String seatValue = mapSeatsList.get(indexMatrix+"_"+seatRows.getSeatNumber());
														   seatTotal = seatTotal + Double.parseDouble(seatValue);
														   if(!seatRows.getSeatPrice().equalsIgnoreCase(seatValue))
															   _isDataTempered = true;
														}
													}
												}
											}
										}
										indexMatrix++;
									}
								}
							}
							
							if(mapSeatsListr != null && !mapSeatsListr.isEmpty()) {
								SpecialServiceOption specialServiceOption = specialServiceOptions.get(1);
								List<SeatAvailabilityMatrix> seatMatrixList = specialServiceOption.getSeatMatrixList();
								if(seatMatrixList != null && !seatMatrixList.isEmpty()) {
									int indexMatrixR = 0;
									for (SeatAvailabilityMatrix seatAvailabilityMatrix : seatMatrixList) {
										List<Map<String, List<SeatRows>>> seatRowList = seatAvailabilityMatrix.getSeatRowsList();
										if(seatRowList != null && !seatRowList.isEmpty()) {
											for (Map<String, List<SeatRows>> seatRow : seatRowList) {
												for (Map.Entry<String, List<SeatRows>> entry : seatRow.entrySet()) {
													List<SeatRows> list = entry.getValue();
													for (SeatRows seatRows : list) {
														if(seatRows.getSeatNumber() != null && mapSeatsListr != null && mapSeatsListr.get(indexMatrixR+"_"+seatRows.getSeatNumber()) != null) {
														   String seatValue = mapSeatsListr.get(indexMatrixR+"_"+seatRows.getSeatNumber());
														   seatTotal = seatTotal + Double.parseDouble(seatValue);
														   if(!seatRows.getSeatPrice().equalsIgnoreCase(seatValue))
															   _isDataTempered = true;
														}
													}
												}
											}
										}
										indexMatrixR++;
									}
								}
							}
					    }
						
					}
				}
				if(Math.round(mealTotal) != Math.round(flightBookingBean.getMealValue()) || Math.round(seatTotal) != Math.round(flightBookingBean.getSeatValue()) || Math.round(baggageTotal) != Math.round(flightBookingBean.getBaggageValue())) {
			        _isDataTempered = true;	
				}
			}
		    } else {
				_isDataTempered = true;
		    }
		} 
		
	   // A trip type other than the three leaves sessionKey null, so this throws and the catch
	   // reports tampering.
	   resultBean.setResultString(sessionKey.toString());
	   resultBean.setResultBoolean(_isDataTempered);
		}catch(Exception e) {
			TTPortalLog.printStackTrace(107, e);
			// Any exception is treated as tampered data, and no key is returned then.
			resultBean.setResultBoolean(true);
		}
		return resultBean;
	}

	/**
	 * Builds the booking confirmation (or failure) mail for a flight booking,
	 * prepares the e-ticket PDF attachment and sends the mail.
	 */
	public ResultBean sendMailForListner(TTFlightBook ttFlightBook, HttpServletRequest request, UserSessionBean userSessionBean , InsuranceBookEntity insuranceBookEntity, List<InsuredPlanMappingEntity> insuredPlanMappingEntities , FlightWidget flightWidget)
	{
		ResultBean resultBean = new ResultBean();
		MessageBean messageBean = new MessageBean();
		try {
			// Only status 2 or 4 is mailed; other statuses return the bean untouched.
			if(ttFlightBook!=null && (ttFlightBook.getBookingStatus()==2 ||ttFlightBook.getBookingStatus()==4))
			{
				User user = userSessionBean.getUserObject();
				StringBuilder msg = new StringBuilder();
				Map<String,String> input = new HashMap<String,String>();
				ServletContext context = request.getServletContext();

				String serverName = request.getServerName();
				int portNumber = request.getServerPort();
				String contextPath = request.getContextPath();
				String scheme = request.getScheme();
				String pathTotal = scheme + "://" + serverName + ":" + portNumber + contextPath;
				String dashBoardImgPath = null;
				String logoName = null;
                // Same logo rule as the other mails, but names taken from the session are
                // HTML-escaped before entering the templates.
                if(userSessionBean.getAgentId()!=null && !userSessionBean.getAgentId().isEmpty()) {
                	com.tt.ts.common.modal.ResultBean resultBeanImg = orgService.getProfileImage(Integer.parseInt(userSessionBean.getAgentId()));
                    if(resultBeanImg != null && resultBeanImg.getResultList()!=null && !resultBeanImg.getResultList().isEmpty()) {
                    	OrganizationDocumentModel orgDocModel = (OrganizationDocumentModel) resultBeanImg.getResultList().get(0);
                    	if(orgDocModel!=null && orgDocModel.getPath()!=null) {
                    		dashBoardImgPath = pathTotal+"/downloadPortalFile?url="+orgDocModel.getPath();
                    		logoName = "Agency : <b>"+escapeHtml(userSessionBean.getAgencyName())+"</b>";
                    	}
                    }
                }
                else {
                	dashBoardImgPath = pathTotal + "/static/images/TopTravelTrip_logo_180x89_transparent.png";
                	logoName = "Branch : <b>"+escapeHtml(userSessionBean.getAgencyName())+"</b>";

                }
				input.put("xxdashboardImgxx", dashBoardImgPath);
				input.put("xxLogoNamexx", logoName);

                ////xxphnImgxx
               String phnImgPath = pathTotal + "/static/images/phn.png";
               input.put("xxphnImgxx", phnImgPath );
              ////xxmailImgxx
               String mailImgPath = pathTotal + "/static/images/mail.png";
               input.put("xxmailImgxx", mailImgPath );
               ////xxbannerImgxx
               String bannerPath = pathTotal + "/static/images/banner.jpg";
               input.put("xxbannerImgxx", bannerPath );
              //  xxarrow_iconImgxx
               String arrowIconPath = pathTotal + "/static/images/icons/arrow_icon.png";
               input.put("xxarrow_iconImgxx", arrowIconPath );
              //  xxflightImgxx
               String flightPath = pathTotal + "/static/images/icons/packages/flight.png";
               input.put("xxflightImgxx", flightPath );

              //  xxcredit_cardImgxx
               String creditCardPath = pathTotal + "/static/images/icons/credit_card.png";
               input.put("xxcredit_cardImgxx", creditCardPath );

              //  xxseatImgxx
               String seatPath = pathTotal + "/static/images/seats.png";
               input.put("xxseatImgxx", seatPath );

             //   xxbaggageImgxx
              String baggagePath = pathTotal + "/static/images/baggage.png";
              input.put("xxbaggageImgxx", baggagePath );

            //    xxmealImgxx
              String mealPath = pathTotal + "/static/images/meal.png";
              input.put("xxmealImgxx", mealPath );
              
              String frequentFlyerNumberIconPath = pathTotal + "/static/images/frequent_flyer_number_icon.png";
              input.put("xxfrequentFlyerNumberIconPathImgxx", frequentFlyerNumberIconPath );

				input.put("xxbranchNamexx","-");
				input.put("xxbranchPhonexx", escapeHtml(userSessionBean.getPhoneNumber()));
				input.put("xxbranchMailxx",escapeHtml(userSessionBean.getEmail()));

				String agencyName = "";
				String agencyEmail = "";
				String agentEmail="";
				String agencyPhoneNo = "";
				String orgCode = "";
				if(userSessionBean != null) {
					if(userSessionBean.getAgencyCode() != null) {
						orgCode = userSessionBean.getAgencyCode();
					}else {
						orgCode = userSessionBean.getBranchCode();
					}
				}

				OrganizationModel orgModel =  hotelBookManager.getOrgnizationFromId(orgCode);
				agencyEmail=((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getEmail();
				if(userSessionBean!=null) {
					// Same user-type rule for the created-by block; agentEmail keeps the value
					// chosen here, whereas sendMail resets it to the session email.
					if(userSessionBean.getUserType().equals(7) || userSessionBean.getUserType().equals(8) ||  (userSessionBean.getUserType().equals(6) && "null".equalsIgnoreCase(ttFlightBook.getAgencyId()))){
						agencyName = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getName();
						agentEmail=agencyEmail;
						agencyPhoneNo = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getPhone();
					}
					else{
						agencyName=userSessionBean.getUserObject().getFirstName();
						agentEmail=userSessionBean.getEmail();
						if(userSessionBean.getPhoneNumber() != null && userSessionBean.getPhoneNumber() != "") {
							agencyPhoneNo = userSessionBean.getPhoneNumber();
						}else {
							agencyPhoneNo = "";
						}
					}
				}
				input.put("xxcreatedAgencyNamexx",escapeHtml(agencyName));
				input.put("xxcreatedAgencyPhonexx", escapeHtml(agencyPhoneNo));
				// Here the agency email itself is shown, escaped, when present.
				if(agencyEmail!=null && !agencyEmail.isEmpty()) {
					input.put("xxcreatedAgencyEmailxx", escapeHtml(agencyEmail));
				}else {
					input.put("xxcreatedAgencyEmailxx","");
				}
				input.put("xxbookingRefNoxx",ttFlightBook.getBookingRefNo());
				input.put("xxtripIdxx", ttFlightBook.getContentId()+"");

				String emergengyAssImgPath = pathTotal +"/static/images/icons/insurance/emergency_assistance1.png";
				input.put("xxemergengyAssImgxx",emergengyAssImgPath);
				String changeQueryImgPath = pathTotal +"/static/images/icons/insurance/changes_query01.png";
				input.put("xxchangeQueryImgxx",changeQueryImgPath);


				List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(ttFlightBook.getOrigin());
				AirportModal airportModalOrigin=null;
				if(airportModalListOrigin!=null && !airportModalListOrigin.isEmpty()) {
					airportModalOrigin = airportModalListOrigin.get(0);
				}

				List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(ttFlightBook.getDestination());
				AirportModal airportModalDestination = null;
				if(airportModalListDestination!=null && !airportModalListDestination.isEmpty()) {
					airportModalDestination = airportModalListDestination.get(0);
				}


				input.put("xxdepartureCityNamexx", airportModalOrigin.getCityName());
				input.put("xxarrivalCityNamexx", airportModalDestination.getCityName());
				input.put("xxagentNamexx", escapeHtml(userSessionBean.getAgentName()));

				String emailLead = "";
				StringBuilder clientName = new StringBuilder();
				// The first lead passenger gives the title prefix (title 0, 1 and 2 add Mr., Ms.
				// and Miss.), the name and the lower-cased recipient address.
				for(TTFlightPassengerDetail passDetail : ttFlightBook.getTtFlightPassengerDetails()) {
					if(passDetail.getLeadPassenger()==1) {
						if(passDetail.getTitle()==0){
							clientName.append("Mr. ");
						}
						if(passDetail.getTitle()==1){
							clientName.append("Ms. ");
						}
						if(passDetail.getTitle()==2){
							clientName.append("Miss. ");
						}
						clientName.append(passDetail.getFirstName()!=null?passDetail.getFirstName()+passDetail.getMiddleName()+" "+passDetail.getLastName():"");
						emailLead = passDetail.getEmailId()!=null?passDetail.getEmailId().toLowerCase():"";
							break;
					}
				}

				input.put("xxclientNamexx", escapeHtml(clientName.toString()));

				String firstName = (user.getFirstName()!=null && user.getFirstName()!=(""))?user.getFirstName():"";
				String middleName = (user.getMiddleName()!=null && user.getMiddleName()!="")?user.getMiddleName():"";
				String lastName = (user.getLastName()!=null && user.getLastName()!="")?user.getLastName():"";

				input.put("xxusernamexx", escapeHtml(firstName+" "+middleName+" "+lastName));
				String date = CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");
				String day = CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
				input.put("xxdatexx", date);
				input.put("xxdayxx", day);
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(new Date());
				input.put("xxyearxx", String.valueOf(calendar.get(Calendar.YEAR)));

				String htmlFilePathHeader = context.getRealPath("/static/html/flight/flightBookingconfirmationHeader.html");
				String htmlFilePathFooter = context.getRealPath("/static/html/flight/flightBookingconfirmationFooter.html");
				messageBean.setSubject("Booking Details");
				if(ttFlightBook.getBookingStatus()==4) {
					htmlFilePathHeader = context.getRealPath("/static/html/flight/flightBookingCancellationHeader.html");
					messageBean.setSubject("Booking Failed");
				}
				String text = CommonUtil.replaceHtmlInputs(htmlFilePathHeader, input);
				msg.append(text);
				StringBuilder finalMailcontent = new StringBuilder();
				// The body is rendered server-side from the confirmation page template after
				// makeBodyOfConfirmationPage adds the booking, insurance and widget placeholders
				// to the same map.
				String htmlFilePathBody = context.getRealPath("/static/html/flight/flightBookingConfirmationPage.html");

				finalMailcontent.append(msg.toString());
				input=FlightHelperUtil.makeBodyOfConfirmationPage(input,ttFlightBook,pathTotal,insuranceBookEntity,insuredPlanMappingEntities,flightWidget);
				finalMailcontent.append(CommonUtil.replaceHtmlInputs(htmlFilePathBody, input));
				if(ttFlightBook.getBookingStatus()==4) {
					htmlFilePathFooter = context.getRealPath("/static/html/flight/flightBookingCancellationFooter.html");
				}
				// Trip type 2 with an insurance booking switches to the insurance footer,
				// overriding the cancellation footer.
				if(ttFlightBook.getTripType()==2 && insuranceBookEntity!=null) {
					htmlFilePathFooter = context.getRealPath("/static/html/flight/flightInsuranceBookingconfirmationFooter.html");
				}
				int emailEventType=4;
			    String tnc = conditionMasterService.getTermAndConditionByProduct(request,ttFlightBook.getOrderId(),emailEventType);
			    // The terms text is put as returned, without the empty-string fallback that
			    // sendMail uses.
			    input.put("xxxxtermAndconditionxxxx", tnc);
				finalMailcontent.append(CommonUtil.replaceHtmlInputs(htmlFilePathFooter, input));
				List<String> rowIdList = new ArrayList<String>();
				rowIdList.add("insCancellationPolicyDiv");
				String content=removeRowByIdListfromContent(finalMailcontent.toString(),rowIdList);
				if(content!=null && !content.isEmpty())
					messageBean.setMsgText(content);
				else
					messageBean.setMsgText(finalMailcontent.toString());

				// The PDF uses its own template, filled after makeBodyOfConfirmationPagepdf
				// updates the placeholder map.
				String htmlForPdfMail = context.getRealPath("/static/html/flight/flightBookingETicketMail.html");
				StringBuilder finalAttachmentcontent = new StringBuilder();
				StringBuilder attachmentContent=new StringBuilder();
				input=FlightHelperUtil.makeBodyOfConfirmationPagepdf(input,ttFlightBook,pathTotal,insuranceBookEntity,insuredPlanMappingEntities,flightWidget);
				attachmentContent.append(CommonUtil.replaceHtmlInputs(htmlForPdfMail, input));

				Set imgSetAttach = getImageUrl(attachmentContent.toString());

				// turn relative image links into absolute URLs for the PDF
				Iterator<String> itrAttach = imgSetAttach.iterator();
				while (itrAttach.hasNext()) {
					String linkStr = itrAttach.next();
					String findStr = "static";
					 int lastIndex = 0;
					 int count = 0;
					while(lastIndex != -1){
						lastIndex = linkStr.indexOf(findStr,lastIndex);
						if(lastIndex != -1){
					        count ++;
					        lastIndex += findStr.length();
					    }
					}
					// Same link rewrite as in sendMail's attachment: one "static" rebases from
					// there, otherwise downloadPortalFile links are rebased with spaces encoded as
					// %20.
					if(linkStr.length() != -1 && linkStr.length()>1 && count==1) {

						if(linkStr.contains("static")) {
							String newUrlAttach = linkStr.substring(linkStr.indexOf("static"));
							newUrlAttach = pathTotal + "/" + newUrlAttach;
							attachmentContent = new StringBuilder(attachmentContent.toString().replace(linkStr, newUrlAttach));
						}


					}
					else if (linkStr.contains("downloadPortalFile")) {
						String newUrl = linkStr.substring(linkStr.indexOf("downloadPortalFile"));
						newUrl = newUrl.replaceAll(" ", "%20");
						newUrl = pathTotal + "/" + newUrl;
						attachmentContent = new StringBuilder(attachmentContent.toString().replace(linkStr, newUrl));
					}
				}
				finalAttachmentcontent.append(attachmentContent);
				// The PDF is written before sending, so the existence check below decides the
				// attachment.
				uploadPdf(finalAttachmentcontent.toString(),ttFlightBook.getBookingRefNo());

				// The bcc list and the import-case routing match sendMail.
				String [] bccArray ;
				if(agentEmail.equals(agencyEmail)){
					bccArray = new String[] {agentEmail};
				}else{
					bccArray = new String[] {agentEmail, agencyEmail};
				}

				String[] array =new String[] {emailLead};

				String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);

		        if(ttFlightBook.getImportPnrCase()==1) {
		        	array = bccArray;

		        }
		        messageBean.setToAddr(array);

						messageBean.setFromAddr(fromAddr);
				if(ttFlightBook.getImportPnrCase()==0) {
			        messageBean.setBccAddr(bccArray);
				}

				String path = serverFilePath + "/fstore/FlightETicket/";

				File file = new File(path+ttFlightBook.getBookingRefNo()+".pdf");
				List<File> attachmentList = new ArrayList<>();
				attachmentList.add(file);


				// The attachment is sent only for status 2 when the PDF exists; status 4 and a
				// failed render send the plain mail.
				if(ttFlightBook.getBookingStatus()==2 && file.exists()) {
					emailSenderService.sendMailWithAttachments(messageBean,attachmentList);
				}
				else {
					emailSenderService.sendMail(messageBean);
				}
					
			}
		}
		catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}

	/**
	 * Escapes the five HTML-special characters for template values and returns null for null; for
	 * example "A&B <x>" becomes "A&amp;B &lt;x&gt;".
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
