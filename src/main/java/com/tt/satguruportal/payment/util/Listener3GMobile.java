/*
 * Spring MVC endpoint that takes a 3G payment notification as XML and reads its transaction token.
 * When the verified payment result is "000", it books, updates and mails out the paid product.
 * Verification, user-session creation, booking, optional ticketing and the order update all run
 * through PaymentService in that order, and each step hands its ResultBean to the next. After the
 * update, the product type picks the follow-up: flight invoices and booking mails, insurance
 * invoice, schedules and confirmation, or car confirmation or failure mails. Every path, including
 * exceptions, ends in the same XML acknowledgement.
 */
package com.tt.satguruportal.payment.util;

import com.tt.nc.common.util.TTLog;
import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.car.service.CarService;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.FlightBookOrderDetail;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.service.FlightBookingService;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.insurance.service.InsuranceService;
import com.tt.satguruportal.insurance.util.InsuranceHelperUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.mybooking.service.MyBookingService;
import com.tt.satguruportal.payment.service.PaymentService;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.manager.OrganizationManager;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ts.staff.manager.StaffManager;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;
import com.ws.payment.bean.SatGuruPayBean;
import com.ws.services.flight.bean.booking.FlightBookingResponseBean;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping("/Listener3GMobile")
public class Listener3GMobile {

	/**
	 * Session attribute key under which the logged-in UserSessionBean is read once
	 * PaymentService.createUserSession has run.
	 */
	private static final String LOGGEDUSER = "LOGGEDIN_USER";
	/**
	 * Collaborators injected by Spring. PaymentService drives verification, booking and updates,
	 * and the rest serve invoices and mails per product.
	 */
	@Autowired
	PaymentService paymentService;
	@Autowired
	private MyBookingService myBookingService;
	@Autowired
	private FlightBookingService flightBookingService;

	@Autowired
	private StaffManager staffManager;
	@Autowired
	private MyBookingManager myBookingManager;
	@Autowired
	private EmailSenderService emailSenderService;
	@Autowired
	private GeoLocationManager geoLocationManager;
	@Autowired
	private OrganizationManager orgManager;
	@Autowired
	private MessageSource messageSource;
	@Autowired
	private InsuranceManager insuranceManager;
	@Autowired
	private InsuranceService insuranceService;
	@Autowired
	private OrganizationService orgService;
	@Autowired
	private CarService carService;

	/**
	 * Receives the 3G payment status push, completes the booking for the paid
	 * product and sends the mails; the push is always acknowledged with OK.
	 */
	@RequestMapping(value = "/mobilePaymentStatus", method = RequestMethod.POST)
	public @ResponseBody String airtelPayment(@RequestBody String inputXml, HttpServletRequest request,
			HttpServletResponse response, RedirectAttributes redirectAttributes) {
		// Prefix that ties together this method's log lines.
		final String logStr = "[Listener3GMobile][airtelPayment]";
		JAXBContext jaxbContext = null;
		Unmarshaller unmarshaller = null;
		StringReader reader = null;
		ResultBean updateTransactionBean = null;
		BookingRequestBean bookingBean = null;
		// Starts as an empty ResultBean and is replaced by the booking result in either branch of
		// the validateLccOrGds check.
		ResultBean bookingResultBean = new ResultBean();
		ResultBean ticketResultBean = null;
		PaymentRequest paymentRequest = null;

		SatGuruPayBean satGuruPayBeanpushPay = null;

		FlightBookingBean flightBean;

		try {
			TTLog.info(29,
					logStr + "::::Request Xml=" + inputXml);

			// Parsing goes through an XMLStreamReader whose factory has DTD support and external
			// entities switched off, so the pushed XML is read without resolving either. The JAXB
			// context is built on every call.
			jaxbContext = JAXBContext.newInstance(SatGuruPayBean.class);
			unmarshaller = jaxbContext.createUnmarshaller();
			reader = new StringReader(inputXml);
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			satGuruPayBeanpushPay = (SatGuruPayBean) unmarshaller
					.unmarshal(xmlInputFactory.createXMLStreamReader(reader));
			System.out.println(": getTransactionToken = "
					+ satGuruPayBeanpushPay.getTransactionToken());

			// Read before any service call and later handed unchanged to updateForProducts.
			String bookedFrom = (String) request.getSession().getAttribute(
					"BOOKED_FROM");

			// A notification without a transaction token skips all processing but is still
			// acknowledged below.
			if (satGuruPayBeanpushPay.getTransactionToken() != null) {

				paymentRequest = new PaymentRequest();

				// The token is verified into a fresh PaymentRequest. The returned bean carries the
				// PaymentResponse as its result object and the value that createUserSession
				// receives as resultString2.
				ResultBean paymentResultBean = paymentService
						.verifyAndPaymentDetail(paymentRequest,
								satGuruPayBeanpushPay.getTransactionToken());

				PaymentResponse paymentResponse = (PaymentResponse) paymentResultBean
						.getResultObject();

				ResultBean fetchUserBean = paymentService.createUserSession(
						paymentResultBean.getResultString2(), paymentResponse,
						request);

				UserSessionBean userSessionBean = (UserSessionBean) request
						.getSession().getAttribute(LOGGEDUSER);

				// Only a result code of "000" leads to booking; any other code falls through to
				// the acknowledgement with no further work.
				if (paymentResponse.getResult().equals("000")) {

					bookingBean = new BookingRequestBean();

					// Builds the BookingRequestBean for the paid product. Its result object,
					// resultObject2 and resultString feed the later steps.
					ResultBean processBookingBean = paymentService
							.processBookingDetailsForProducts(bookingBean,
									paymentResultBean,
									fetchUserBean.getResultString(),
									userSessionBean);

					// A false flag takes the checkUCCFTxn, booking and conditional ticketing
					// route; true books and updates with no ticketing call.
					boolean lccFlag = paymentService
							.validateLccOrGds((BookingRequestBean) processBookingBean
									.getResultObject());

					// Used only as a log prefix, and its text names a different controller method.
					String txnId = "PaymentRestController processMakePayment["
							+ paymentResponse.getPaymentRequest()
									.getTransactionId() + "] ";

					if (!lccFlag) {

						// paymentResultBean is replaced here, so the booking below sees the bean
						// returned by checkUCCFTxn, not the one from verification.
						paymentResultBean = paymentService.checkUCCFTxn(
								paymentResultBean, (PaymentResponse)processBookingBean.getResultObject2());

						bookingResultBean = paymentService
								.processBookingForProducts(
										(BookingRequestBean) processBookingBean
												.getResultObject(),
										userSessionBean, paymentResultBean,request);

						FlightBookingResponseBean bookingResponseBean = (FlightBookingResponseBean) bookingResultBean
								.getResultObject();

						TTPortalLog.info(
								112,
								txnId
										+ "After GDS booking using Mobile Payment");

						// Ticketing needs a booking with no error, a result string, a completed
						// booking flag and a provider PNR. The isError and result-string checks
						// short-circuit first, so the response bean is only dereferenced after
						// them.
						if (!bookingResultBean.isError()
								&& bookingResultBean.getResultString() != null
								&& bookingResponseBean.isBookingDone()
								&& bookingResponseBean.getServiceProviderPNR() != null) {
							TTPortalLog
									.info(112,
											txnId
													+ "Before GDS ticketing using Mobile Payment");
							ticketResultBean = paymentService
									.processTicketForFlight(bookingResultBean,
											(BookingRequestBean) processBookingBean
													.getResultObject(),
											userSessionBean);
							TTPortalLog
									.info(112,
											txnId
													+ "After GDS ticketing using Mobile Payment");
						} else {

							// Without ticketing, the booking result is passed on as the ticket
							// result, so updateForProducts still records the outcome.
							ticketResultBean = bookingResultBean;

						}

						ResultBean updateresultBean = paymentService
								.updateForProducts(
										(BookingRequestBean) processBookingBean
												.getResultObject(),
										userSessionBean, processBookingBean,
										paymentResponse, ticketResultBean,
										bookedFrom);

						// The transaction status update works on the BookingRequestBean returned
						// by updateForProducts, not the one built earlier.
						updateTransactionBean = paymentService
								.updateTransactionStatus(
										(BookingRequestBean) updateresultBean
												.getResultObject(),
										paymentResponse, request);

					} else {

						bookingResultBean = paymentService
								.processBookingForProducts(
										(BookingRequestBean) processBookingBean
												.getResultObject(),
										userSessionBean, paymentResultBean,request);

						TTPortalLog
								.info(112,
										txnId
												+ "After GDS booking using Mobile Payment");

						// In this branch the booking result itself is what updateForProducts
						// records.
						ResultBean updateresultBean = paymentService
								.updateForProducts(
										(BookingRequestBean) processBookingBean
												.getResultObject(),
										userSessionBean, processBookingBean,
										paymentResponse, bookingResultBean,
										bookedFrom);

						updateTransactionBean = paymentService
								.updateTransactionStatus(
										(BookingRequestBean) updateresultBean
												.getResultObject(),
										paymentResponse, request);
					}

					BookingRequestBean requestBean = (BookingRequestBean) processBookingBean
							.getResultObject();

					// Product types 0 and 11 take the flight path, with 11 also fetching an
					// insurance invoice. Type 3 is insurance and 2 is car; any other type sends
					// nothing.
					if (requestBean.getProductType() == 0
							|| requestBean.getProductType() == 11) {

						flightBean = requestBean.getFlightBookingBean();

						// Its return value is not used. The invoice number set on flightBean is
						// read from the order detail loaded next.
						myBookingService
								.fetchFlightFactInvoice(paymentResponse
										.getOrderId(), paymentResponse
										.getPaymentRequest()
										.getBookingReference(), userSessionBean);

						ResultBean orderDetail = myBookingService
								.fetchOrderFlightBookDetail(paymentResponse
										.getOrderId(), flightBean
										.getOnwardResult(), userSessionBean);

						// With no order detail, no flight invoice or booking mail is sent.
						if (orderDetail != null) {
							if (requestBean.getProductType() == 11
									&& orderDetail != null
									&& orderDetail.getResultObject() != null) {
								FlightBookOrderDetail flightBookingOrderDetailForInsuranceCheck = (FlightBookOrderDetail) orderDetail
										.getResultObject();
								InsuranceBookEntity insuranceBooking = flightBookingOrderDetailForInsuranceCheck
										.getInsuranceBookEntity();

								// A failed insurance invoice fetch is only logged, so the flight
								// invoice and booking mails still go out.
								try {
									myBookingService
											.fetchInsuranceFactInvoice(
													paymentResponse
															.getOrderId(),
													insuranceBooking
															.getBookingRefNo());
								} catch (Exception e) {
									TTPortalLog.printStackTrace(113, e);
								}
							}

							// The JVM default time zone ID is stored on flightBean ahead of the
							// invoice mail.
							Calendar calendar = new GregorianCalendar();
							TimeZone timeZone = calendar.getTimeZone();

							FlightBookOrderDetail flightBookingOrderDetail = (FlightBookOrderDetail) orderDetail
									.getResultObject();
							AgentOrderModal agentOrderModal = flightBookingOrderDetail
									.getOrderDetails();

							flightBean.setTimeZone(timeZone.getID());
							flightBean.setInvoiceNo(agentOrderModal
									.getFactsInvoiceNo());

							// The time zone and invoice number were set on flightBean, which came
							// from requestBean.getFlightBookingBean(), before this mail is sent.
							flightBookingService.sendInvoiceMail(
									requestBean.getFlightBookingBean(), request,
									userSessionBean);

							TTFlightBook ttFlightBook = flightBookingOrderDetail
									.getFlightBookingDetails();

							InsuranceBookEntity insuranceBookEntity = flightBookingOrderDetail
									.getInsuranceBookEntity();

							List<InsuredPlanMappingEntity> insuredPlanMappingEntities = flightBookingOrderDetail
									.getInsuredPlanMappingEntities();
							// A second mail carries the flight booking, any attached insurance
							// entity with its plan mappings, and the flight widget.
							flightBookingService.sendMailForListner(
									ttFlightBook, request, userSessionBean,
									insuranceBookEntity,
									insuredPlanMappingEntities,
									flightBean.getFlightWidget());

						}
					} else if (requestBean.getProductType() == 3) {

						InsuranceHelperUtil<Object> ihelper = new InsuranceHelperUtil<>();

						// The smtp.userName message supplies the sender address passed to
						// prepareInvioce for the insurance invoice.
						String fromAddr = messageSource.getMessage(
								"smtp.userName", null, null, null);

						bookingBean = (BookingRequestBean) processBookingBean
								.getResultObject();

						// The insurance booking is looked up by the resultString of the processed
						// booking. The entity comes back as the result object and the plan
						// mappings as the result list.
						ResultBean resultBean = insuranceService
								.getInsuranceBookingBean(processBookingBean
										.getResultString());

						InsuranceBookEntity bookEntity = (InsuranceBookEntity) resultBean
								.getResultObject();

						List<InsuredPlanMappingEntity> insuList = (List<InsuredPlanMappingEntity>) resultBean
								.getResultList();

						// The invoice is fetched and mailed only when the booking status is "2".
						if (bookEntity != null
								&& "2"
										.equals(bookEntity.getBookingStatus())) {

							myBookingService
									.fetchInsuranceFactInvoice(
											bookEntity.getOrderId(),
											bookEntity.getBookingRefNo());
							Calendar calendar = new GregorianCalendar();
							TimeZone timeZone = calendar.getTimeZone();
							resultBean.setTimeZone(timeZone.getID());

							MessageBean beanMessage = ihelper.prepareInvioce(
									resultBean, request, staffManager,
									myBookingManager, fromAddr,
									geoLocationManager, orgManager,
									insuranceManager, orgService,
									userSessionBean);
							emailSenderService.sendMail(beanMessage);

						}

						// The schedule download and confirmation mail follow for any loaded
						// booking, whatever its status.
						if (bookEntity != null) {
						List<String> policyNumber = new ArrayList<>();
						for (InsuredPlanMappingEntity i : insuList) {
							// Mappings whose policy number is "-" are left out of the schedule
							// download.
							if (!i.getPolicyNumber().equals("-")) {
								policyNumber.add(i.getPolicyNumber());
							}
						}

						insuranceService.downloadSchedule(policyNumber,
								bookEntity.getOrderId(), userSessionBean);

						String mailBodyContent = InsuranceHelperUtil
								.makeBodyOfConfirmationPage(bookEntity,
										insuList,
										bookingBean
												.getInsurancebookingBean());

						insuranceService.sendMailForListner(bookEntity,
								request, userSessionBean, insuList,
								"Insurance",
								bookingBean.getInsurancebookingBean(),
								staffManager, insuranceService, mailBodyContent);
						}

					} else if (requestBean.getProductType() == 2) {

						boolean isInvoiceEMailSent = false;

						String rentalTermsAndConditions = "";
						// A car booking counts as confirmed only when both the booking response
						// and the booking id are non-null and non-empty; otherwise the failure
						// mail is sent.
						if (requestBean.getCarBookingBean()
								.getBookingResponse() != null
								&& !requestBean.getCarBookingBean()
										.getBookingResponse().equals("")
								&& requestBean.getCarBookingBean()
										.getBookingid() != null
								&& !requestBean.getCarBookingBean()
										.getBookingid().equals("")) {
							// Cancellation terms are fetched from the supplier in both branches
							// and passed into the mail.
							rentalTermsAndConditions = carService
									.getCancilationPolicyFromSupplier(null,
											new CarBookModel(),
											userSessionBean, request,
											bookingBean.getCarBookingBean());
							boolean resultBean = carService
									.sendMailOfCarBooking(bookingBean,
											userSessionBean, request,
											rentalTermsAndConditions);
							// The fact invoice, looked up by order id and booking reference, is
							// passed into the invoice mail.
							String factInvoice = carService
									.fetchCarFactInvoice(paymentResponse.getOrderId(), paymentResponse.getPaymentRequest().getBookingReference());
							isInvoiceEMailSent = carService.sendCarInvoiceMail(
									bookingBean, request, userSessionBean, factInvoice);
							TTPortalLog.info(
									122,
									"Is Booking Confirmation email Sent::"
											+ resultBean
											+ " || Is Invoice Email Sent::"
											+ isInvoiceEMailSent);
						} else {
							rentalTermsAndConditions = carService
									.getCancilationPolicyFromSupplier(null,
											new CarBookModel(),
											userSessionBean, request,
											bookingBean.getCarBookingBean());
							boolean isCarFailedMailSend = carService
									.sendMailOfCarFailed(bookingBean,
											userSessionBean, request,
											rentalTermsAndConditions);
							TTPortalLog
									.info(122,
											"Is Booking Failed email Sent::"
													+ isCarFailedMailSend);
						}
					}
				}

			}
		} catch (Exception e) {
			// Any failure is logged and control still reaches the acknowledgement, so the sender
			// receives OK either way.
			TTPortalLog.printStackTrace(113, e);
			TTPortalLog.info(113, logStr
					+ ":Response JSON=" + e);
		}
		// Fixed reply, sent with content type text/html although the body is XML.
		String resultMessage = "<?xml version='1.0' encoding='utf-8'?><API3G><Response>OK</Response></API3G>";
		response.setContentType("text/html");
		return resultMessage;
	}

}
