/*
 * Runs the payment side of booking for several product types: it saves product records, builds
 * PaymentRequest amounts and card details, records gateway transactions, charges the gateway or
 * the agency wallet, then books or tickets the product and stores the forms of payment. Methods
 * hand data on through ResultBean fields. The result of processSavingForProducts feeds
 * savePaymentDetail or processPaymentDetail. Their PaymentResponse and the saved
 * PGTransactionModal in resultObject2 then feed processTransaction and processBookingForProducts.
 * Product type numbers pick the branch in nearly every method, and the wallet methods are
 * synchronized on this singleton. Other per-request state travels in beans, the HTTP session and
 * flash attributes.
 */
package com.tt.satguruportal.payment.service;
import com.tt.nc.common.util.CommonUtil;
import com.tt.nc.common.util.TTLog;
import com.tt.nc.user.model.User;
import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.car.manager.CarManager;
import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.car.model.CarBookingBean;
import com.tt.satguruportal.car.service.CarService;
import com.tt.satguruportal.car.util.CarRestUtil;
import com.tt.satguruportal.car.util.CarUtil;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.creditCard.CreditCardPaymentBean;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightCommonJsonModel;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.flight.service.FlightBookingService;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.flight.util.FlightBookingHelper;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.flight.util.FlightRestHelperUtil;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.model.HotelBookResponse;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.service.HotelBookService;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.service.InsuranceService;
import com.tt.satguruportal.insurance.util.InsuranceBookingHelper;
import com.tt.satguruportal.insurance.util.InsuranceHelperUtil;
import com.tt.satguruportal.linkpayment.model.LinkPaymentBean;
import com.tt.satguruportal.linkpayment.service.LinkPaymentService;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.login.service.LoginUserService;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.satguruportal.mybooking.service.MyBookingService;
import com.tt.satguruportal.payment.manager.PaymentManager;
import com.tt.satguruportal.payment.model.transaction.PGTransactionDetailsModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionResponsesModal;
import com.tt.satguruportal.payment.model.transactionAudit.WalletTransactionAuditModal;
import com.tt.satguruportal.payment.util.PaymentHelper;
import com.tt.satguruportal.topup.model.TopupRequestBean;
import com.tt.satguruportal.topup.service.TopupService;
import com.tt.satguruportal.topup.util.TopupUtil;
import com.tt.satguruportal.util.common.HelperUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.model.OrganizationFinancialModel;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.paymentservicecharge.model.PaymentServiceChargeModel;
import com.tt.ts.rest.corporate.manager.CorporateManager;
import com.tt.ts.rest.corporate.model.CorporateModel;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ts.rest.pax.model.PaxModel;
import com.tt.ts.validation.StringValidation;
import com.tt.ws.rest.air.service.FlightWSService;
import com.tt.ws.rest.carbooking.services.CarRentalBookingService;
import com.tt.ws.rest.carbooking.services.CarRentalInfoService;
import com.tt.ws.rest.insurance.service.InsuranceWSService;
import com.tt.ws.rest.login.service.LoginRestService;
import com.tt.ws.rest.payment.service.PaymentRestService;
import com.ws.payment.bean.PGResponse;
import com.ws.payment.bean.PaymentProductsRequest;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;
import com.ws.payment.bsp.bean.BspCommissionModel;
import com.ws.services.carbooking.bean.CBPaymentMethodBean;
import com.ws.services.carbooking.bean.CBPaymentMethodRespBean;
import com.ws.services.flight.bean.amadeus.fareconfirm.FareConfirmRequestBean;
import com.ws.services.flight.bean.amadeus.fareconfirm.FareConfirmResponseBean;
import com.ws.services.flight.bean.booking.FlightBookingRequestBean;
import com.ws.services.flight.bean.booking.FlightBookingResponseBean;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import com.ws.services.flight.config.GDSDealCodeModel;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.flight.config.SupplierConfigModal;
import com.ws.services.insurance.bean.policy.PolicyIssueRequestBean;
import com.ws.services.insurance.bean.policy.PolicyIssueResponseBean;
import com.ws.services.util.CallLog;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.security.crypto.codec.Base64;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Saves, updates and looks up payment gateway transaction records for bookings.
 *
 * Builds gateway payment requests for flight bookings, records bank responses against stored
 * gateway transactions, and deducts agency wallet balances.
 *
 * Routes payment follow-up work by the booking's product type: 28 topup, 0 flight, 11 flight plus
 * insurance, 1 hotel, 3 insurance, 2 car, 31 link payment, 32 credit card payment. Any other type
 * falls through every branch untouched.
 *
 * Stateless service. Every call writes only into the beans and attributes passed in.
 *
 * Books each product after payment and records the form of payment (FOP) that was used against the
 * payment gateway transaction.
 *
 * Spring service that turns a verified booking into a PaymentRequest, records the gateway
 * transaction and sends the payment to PaymentRestService. The wallet check, queue entries and
 * admin mail also start here.
 *
 * Spring service that issues flight tickets after payment, works out the gateway amount for flight
 * payments, maps card numbers to card type codes and writes agent order log notes when a booking
 * goes to the queue.
 */
@Service
public class PaymentService {

	// Other Constants
	private static final String SUCCESS = "Success";
	/**
	 * Texts the payment methods compare the card verification result against to choose the
	 * gateway, cash/wallet or rejection path; "INVALIDCARD" is also written into
	 * PaymentResponse.result whenever a payment is turned away.
	 */
	private static final String INVALIDCARD = "INVALIDCARD";
	private static final String CASH = "CASH";
	private static final String MOBILE = "Mobile";
	private static final String ROUNDTRIP = "RoundTrip";
	/**
	 * Same supplier name text that processPaymentForSupplierInfo, validateLccOrGds and the BSP
	 * commission step compare against, ignoring case, to pick out the GDS supplier.
	 */
	private static final String AMADEOUS = "Amadeus";

	/**
	 * Session attribute name under which processSavingForProducts looks for the saved pax id of a
	 * hotel booking.
	 */
	private static final String SAVED_PAX_ID = "savedPaxId";

	/**
	 * Session attribute name that getBookingRequest reads and then removes to restore the booking
	 * bean for flight, insurance and car payments.
	 */
	private static final String BOOKINGBEAN = "bookingRequestBean";

	// Email subject and content
	private static final String FROM_ADDDRESS = "smtp.userName";
	/**
	 * Failure texts matching those that verifyPaymentDetail and processSavingForProducts put into
	 * result strings and error messages, which reach the user as the explanation after a failed
	 * card check or save.
	 */
	private static final String TXN_FAILED = "Transaction failed due to some technical error";
	private static final String TXN_FAILED_FRAUDCARD = "Card validation status : Failed, Please try again with different card";
	private static final String DUPLICATE_POLICY = "Duplicate policy request found";
	private static final String SAVING_FAILED = "Something went wrong due to some network issue.";

	/**
	 * Car amendment status codes; processBookingForProducts records 20 when an amendment produced
	 * a new booking id and 18 when it did not.
	 */
	private static final int NOT_AMENDED = 18;
	private static final int AMENDED = 20;

	/**
	 * Day/month/year pattern, the same one getDateFormat expects for hotel check-in and check-out
	 * dates.
	 */
	private static final String DATE_FORMAT = "dd/MM/yyyy";

	/**
	 * Persistence for gateway transactions, their response rows, wallet balances and audits,
	 * branch and supplier card lookups, and order payment flags. savePGTransactionRequest is
	 * called both for new records and for records reloaded and modified here.
	 */
	@Autowired
	private PaymentManager paymentManager;

	@Autowired
	private MyBookingManager myBookingManager;

	/**
	 * Used throughout as a generic loader: fetchObjectById(id, Class) reloads PGTransactionModal,
	 * TTFlightBook, AgentOrderModal and User rows by their integer id.
	 */
	@Autowired
	private GeoLocationManager geoLocationManager;

	/**
	 * Updates flight booking records and agent order status; addToQueue also uses it to update
	 * insurance agent orders.
	 */
	@Autowired
	private FlightBookingManager flightBookingManager;

	/**
	 * Builds the supplier FlightBookingRequestBean from the widget and booking bean, reads the
	 * agency's credit wallet, and resolves airport codes to country data.
	 */
	@Autowired
	private FlightRestService flightRestService;

	/**
	 * Gateway client. processDoPayment serves authorisation, capture (captureCall set), release,
	 * mobile initiation and mobile verification, told apart only by flags and fields on the
	 * PaymentRequest.
	 */
	@Autowired
	private PaymentRestService paymentRestService;

	/**
	 * Organisation lookups used by the payment flow: UCCF calculation, fraud card check, deal
	 * codes, BSP commission lists, company details, agent type, products and service credentials.
	 */
	@Autowired
	private OrganizationService orgService;

	/**
	 * Saves, updates and posts topup records and sends the topup emails for product type 28.
	 */
	@Autowired
	private TopupService topupService;

	/**
	 * Saves and updates flight bookings, fare records and payment status, and parses passenger
	 * JSON.
	 */
	@Autowired
	private FlightBookingService flightBookingService;

	/**
	 * Supplier calls for flight booking, pay-later booking, ticketing and fare recheck; each
	 * returns JSON that is converted to a bean here.
	 */
	@Autowired
	private FlightWSService flightWsService;

	/**
	 * Issues insurance policies; the returned JSON is parsed into PolicyIssueResponseBean.
	 */
	@Autowired
	private InsuranceWSService insuranceWSService;
	/**
	 * Saves hotel booking data and makes the supplier hotel booking.
	 */
	@Autowired
	HotelBookService hotelBookService;
	@Autowired
	HotelBookManager hotelBookManager;
	/**
	 * Injected helper used for JSON-to-bean conversion in hotel paths; some hotel code creates its
	 * own HotelHelperUtil instead.
	 */
	@Autowired
	HotelHelperUtil hotelHelperUtil;
	@Autowired
	InsuranceService insuranceService;

	/**
	 * Looks up a corporate by numeric id so hotel passengers get a company name.
	 */
	@Autowired
	CorporateManager corporateManager;

	/**
	 * Resolves the sender address key for fraud mails and is passed to hotel and car helpers that
	 * validate prices or build requests.
	 */
	@Autowired
	MessageSource messageSource;

	/**
	 * Sends the fraud-card notification mail.
	 */
	@Autowired
	private EmailSenderService emailSenderService;

	/**
	 * Makes the car booking with the supplier.
	 */
	@Autowired
	private CarRentalBookingService carRentalBookService;

	/**
	 * Fetches the supplier's list of accepted payment methods before a car booking.
	 */
	@Autowired
	private CarRentalInfoService carRentalInfoService;

	/**
	 * Writes car booking status codes after the supplier call.
	 */
	@Autowired
	CarManager carManager;

	@Autowired
	private CarService carService;

	@Autowired
	private InsuranceManager insuranceManager;

	/**
	 * Updates the payment link record after a link payment.
	 */
	@Autowired
	private LinkPaymentService linkPaymentService;

	/**
	 * Rebuilds flight, hotel, car and insurance beans from stored records after a mobile payment
	 * has been verified.
	 */
	@Autowired
	private MyBookingService myBookingService;

	/**
	 * Validates stored credentials when createUserSession restores a login.
	 */
	@Autowired
	private LoginRestService loginRestService;

	/**
	 * Builds the session bean that createUserSession stores in the HTTP session.
	 */
	@Autowired
	private LoginUserService loginUserService;

	/**
	 * Creates and stores a new gateway transaction for a prepared PaymentRequest. A fresh
	 * transaction id is generated and written into the request before PaymentHelper maps request
	 * and session data into a PGTransactionModal, so both carry the same id. The saved modal is
	 * returned in resultObject. A null request stores nothing and still reports no error, with no
	 * result object.
	 */
	public ResultBean savePGTransactionRequest(PaymentRequest paymentRequest, UserSessionBean sessionBean,
			BookingRequestBean bookingBean) {

		ResultBean resultBean = new ResultBean();
		try {
			PaymentHelper paymentHelper = new PaymentHelper();
			if (paymentRequest != null) {
				// The id comes from PaymentHelper using the two prefixes and paymentManager; it
				// must be on the request before the modal is built from it, because the modal
				// takes its id from the request.
				String transactionId = paymentHelper.generateOrderId("T3", "TRAN", paymentManager);

				// Set Transaction Id
				paymentRequest.setTransactionId(transactionId);
				PGTransactionModal transactionModal = paymentHelper.processDBDetailsPGTransaction(paymentRequest,
						sessionBean);
				// Only topups attach the uploaded proof document; saveDocumentTransaction needs
				// the modal's order id, which processDBDetailsPGTransaction has set by now.
				// bookingBean is dereferenced here, so a null bean ends in the catch with iserror
				// true.
				if (bookingBean.getProductType() == 28) {
					TopupRequestBean topupRequestBean = bookingBean.getTopupRequestBean();
					transactionModal = saveDocumentTransaction(topupRequestBean, transactionModal);
				}
				// The modal returned by the save goes into the result; callers read getContentId()
				// from it and use that id later to reload and update the same record, as
				// updatePGTransactionXID does.
				PGTransactionModal transactionModal2 = paymentManager.savePGTransactionRequest(transactionModal);
				resultBean.setResultObject(transactionModal2);
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(112, e);
		}
		return resultBean;
	}

	/**
	 * Merges a gateway response into an existing transaction record and saves it. PaymentHelper
	 * applies the response using the isGds and releaseAmount flags, which processTransaction
	 * passes through from its own arguments; the saved modal goes into resultObject. A null
	 * response skips the write and still returns iserror false with no result object.
	 */
	public ResultBean updatePGTransactionResponse(PGTransactionModal transactionModal, PaymentResponse paymentResponse,
			boolean isGds, boolean releaseAmount) {
		ResultBean resultBean = new ResultBean();
		try {
			PaymentHelper paymentHelper = new PaymentHelper();
			if (paymentResponse != null) {
				PGTransactionModal transactionModal1 = paymentHelper.processDBDetailsPGTransactionUpdate(transactionModal, paymentResponse,isGds,
						releaseAmount);
				PGTransactionModal transactionModal2 = paymentManager.savePGTransactionRequest(transactionModal1);
				resultBean.setResultObject(transactionModal2);
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			TTPortalLog.info(113, "Exception occured in updatePGTransactionResponse="+e.toString());
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}

	/**
	 * Stores each gateway response row that PaymentHelper derives from the PaymentResponse, one
	 * save per row. Rows are saved independently, so an exception part way through leaves the
	 * earlier rows stored while the result reports an error. A null or empty list saves nothing
	 * and is not an error.
	 */
	public ResultBean savePGTransactionResponses(PaymentResponse paymentResponse) {
		ResultBean resultBean = new ResultBean();
		try {
			PaymentHelper bookingHelper = new PaymentHelper();
			List<PGTransactionResponsesModal> pgTransactionResponsesModal = bookingHelper
					.processPGresponse(paymentResponse);
			if (pgTransactionResponsesModal != null && !pgTransactionResponsesModal.isEmpty()) {
				for (PGTransactionResponsesModal response : pgTransactionResponsesModal) {
					paymentManager.savePGTransactionResponses(response);
				}
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}

	/**
	 * Re-stamps a flight payment's transaction record and links the onward flight booking to the
	 * transaction id. The transaction id must be non-null and both the onward result and trans id
	 * non-zero; otherwise nothing is written and the result still reports success. resultBoolean
	 * is set only when the flight booking row is found.
	 */
	public ResultBean updateTransactionReservation(FlightBookingBean flightBookingBean){
		ResultBean resultBean = new ResultBean();
		try {
			if (flightBookingBean.getTransactionId() != null && flightBookingBean.getOnwardResult()!=0 && flightBookingBean.getTransId()!=0) {
				PaymentHelper bookingHelper = new PaymentHelper();
				PGTransactionModal transactionModal = (PGTransactionModal) geoLocationManager.fetchObjectById(flightBookingBean.getTransId(), PGTransactionModal.class);
				PaymentHelper paymentHelper = new PaymentHelper();
				// Here the helper receives null in place of the booking bean, whereas
				// updateTransactionReservation1 passes the full BookingRequestBean.
				transactionModal = paymentHelper.processPGTransactionRecord(transactionModal, null);
				paymentManager.savePGTransactionRequest(transactionModal);	
				// getOnwardResult() holds the saved TTFlightBook id; processUpdateTransactionSeg
				// applies the transaction id to that booking before the record is rewritten.
				TTFlightBook ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(flightBookingBean.getOnwardResult(), TTFlightBook.class);
				if (ttFlightBook != null){
					ttFlightBook = bookingHelper.processUpdateTransactionSeg(flightBookingBean.getTransactionId(), ttFlightBook);
					boolean bookingUpdateFlag = flightBookingManager.updateBookingRecord(ttFlightBook);
					resultBean.setResultBoolean(bookingUpdateFlag);
				}
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}

	
	/**
	 * Updates the stored transaction record for whichever product the booking bean carries, chosen
	 * by product type and a non-zero transaction id on that product's sub-bean. The branches form
	 * an else-if chain, so only the first match runs; product 11 goes through the flight branch
	 * and its insurance sub-bean is not touched. If no branch matches, nothing is written and the
	 * result still reports success.
	 */
	public ResultBean updateTransactionReservation1(BookingRequestBean bookingRequestBean){
		ResultBean resultBean = new ResultBean();
		try {
			PaymentHelper paymentHelper = new PaymentHelper();
			// Flight and flight-plus-insurance share one branch because both keep the transaction
			// record id on the flight sub-bean.
			boolean productCond = bookingRequestBean.getProductType()==0 || bookingRequestBean.getProductType()==11;
			if (bookingRequestBean.getFlightBookingBean()!=null && productCond && bookingRequestBean.getFlightBookingBean().getOnwardResult()!=0 && bookingRequestBean.getFlightBookingBean().getTransId()!=0) {
				PGTransactionModal transactionModal = (PGTransactionModal) geoLocationManager.fetchObjectById(bookingRequestBean.getFlightBookingBean().getTransId(), PGTransactionModal.class);
				transactionModal = paymentHelper.processPGTransactionRecord(transactionModal, bookingRequestBean);
				paymentManager.savePGTransactionRequest(transactionModal);	
				TTFlightBook ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(bookingRequestBean.getFlightBookingBean().getOnwardResult(), TTFlightBook.class);
				if (ttFlightBook != null){
					ttFlightBook = paymentHelper.processUpdateTransactionSeg(bookingRequestBean.getFlightBookingBean().getTransactionId(), ttFlightBook);
					boolean bookingUpdateFlag = flightBookingManager.updateBookingRecord(ttFlightBook);
					resultBean.setResultBoolean(bookingUpdateFlag);
				}
				
			}else if (bookingRequestBean.getInsurancebookingBean()!=null && bookingRequestBean.getProductType()==3 && bookingRequestBean.getInsurancebookingBean().getTransId()!=0) {
				PGTransactionModal transactionModal = (PGTransactionModal) geoLocationManager.fetchObjectById(bookingRequestBean.getInsurancebookingBean().getTransId(), PGTransactionModal.class);
				transactionModal = paymentHelper.processPGTransactionRecord(transactionModal, bookingRequestBean);
				paymentManager.savePGTransactionRequest(transactionModal);
			}else if (bookingRequestBean.getHotelbookingBean()!=null && bookingRequestBean.getProductType()==1 &&bookingRequestBean.getHotelbookingBean().getTransContentId()!=0) {
				PGTransactionModal transactionModal = (PGTransactionModal) geoLocationManager.fetchObjectById(bookingRequestBean.getHotelbookingBean().getTransContentId(), PGTransactionModal.class);
				transactionModal = paymentHelper.processPGTransactionRecord(transactionModal, bookingRequestBean);
				paymentManager.savePGTransactionRequest(transactionModal);
			}else if (bookingRequestBean.getTopupRequestBean()!=null && bookingRequestBean.getProductType()==28 && bookingRequestBean.getTopupRequestBean().getTransId()!=0) {
				PGTransactionModal transactionModal = (PGTransactionModal) geoLocationManager.fetchObjectById(bookingRequestBean.getTopupRequestBean().getTransId(), PGTransactionModal.class);
				transactionModal = paymentHelper.processPGTransactionRecord(transactionModal, bookingRequestBean);
				PGTransactionModal transaction = paymentManager.savePGTransactionRequest(transactionModal);
				resultBean.setResultInteger(transaction.getFopCustomer());
			}else if (bookingRequestBean.getLinkPaymentModel()!=null && bookingRequestBean.getProductType()==31 && bookingRequestBean.getLinkPaymentModel().getTransId()!=0) {
				PGTransactionModal transactionModal = (PGTransactionModal) geoLocationManager.fetchObjectById(bookingRequestBean.getLinkPaymentModel().getTransId(), PGTransactionModal.class);
				transactionModal = paymentHelper.processPGTransactionRecord(transactionModal, bookingRequestBean);
				paymentManager.savePGTransactionRequest(transactionModal);
			}else if (bookingRequestBean.getCreditCardPaymentBean()!=null && bookingRequestBean.getProductType()==32 && bookingRequestBean.getCreditCardPaymentBean().getTransId()!=0) {
				PGTransactionModal transactionModal = (PGTransactionModal) geoLocationManager.fetchObjectById(bookingRequestBean.getCreditCardPaymentBean().getTransId(), PGTransactionModal.class);
				transactionModal = paymentHelper.processPGTransactionRecord(transactionModal, bookingRequestBean);
				paymentManager.savePGTransactionRequest(transactionModal);
			}else if (bookingRequestBean.getCarBookingBean()!=null && bookingRequestBean.getProductType()==2 && bookingRequestBean.getCarBookingBean().getTransId()!=0) {
				PGTransactionModal transactionModal = (PGTransactionModal) geoLocationManager.fetchObjectById(bookingRequestBean.getCarBookingBean().getTransId(), PGTransactionModal.class);
				transactionModal = paymentHelper.processPGTransactionRecord(transactionModal, bookingRequestBean);
				paymentManager.savePGTransactionRequest(transactionModal);
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}
	
	/**
	 * Stores the gateway's XID on the transaction record, the value fetchPGTxnIdFromXid later
	 * looks transactions up by. A null or zero content id is skipped; any failure while loading or
	 * saving is caught and reported as iserror.
	 */
	public ResultBean updatePGTransactionXID(Integer contentId, String xid){
		ResultBean resultBean = new ResultBean();
		try {
				if (contentId!=null && contentId!=0){
					PGTransactionModal transactionModal = (PGTransactionModal) geoLocationManager.fetchObjectById(contentId, PGTransactionModal.class);
					transactionModal.setPaymentXID(xid);
					paymentManager.savePGTransactionRequest(transactionModal);
				}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}
	
	/**
	 * Same pattern as updatePGTransactionXID for the gateway's transaction token, which
	 * fetchPGDetailsFromTxnToken and updatePaymentStatus use as their lookup key.
	 */
	public ResultBean updatePGTransactionToken(Integer contentId, String transToken){
		ResultBean resultBean = new ResultBean();
		try {
				if (contentId!=null && contentId!=0){
					PGTransactionModal transactionModal = (PGTransactionModal) geoLocationManager.fetchObjectById(contentId, PGTransactionModal.class);
					transactionModal.setTransToken(transToken);
					paymentManager.savePGTransactionRequest(transactionModal);
				}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}
	
	
	/**
	 * Looks up transactions by gateway XID and copies the first match's transaction id, status,
	 * session id, order id, content id, product type and PG amount into the caller's
	 * PaymentRequest. With no match the fields are copied from a freshly constructed
	 * PGTransactionModal while iserror stays false, so callers must check resultList to know
	 * whether anything matched. The product type is turned into a string, e.g. 11 becomes "11".
	 */
	public ResultBean fetchPGTxnIdFromXid(String xid,PaymentRequest paymentgatewayinput) {
		ResultBean resultBean = new ResultBean();
		try {
			PGTransactionModal paymentDetail=new PGTransactionModal();
			List<PGTransactionModal> paymentList = paymentManager.fetchPGTxnIdFromXid(xid);
			if (paymentList != null && !paymentList.isEmpty()) {
				paymentDetail = paymentList.get(0);
			}
			paymentgatewayinput.setTransactionId(paymentDetail.getTransactionId());
			paymentgatewayinput.setPaymentStatus(paymentDetail.getCurrentPaymentStatus());
			paymentgatewayinput.setSessionId(paymentDetail.getjSessionID());
			paymentgatewayinput.setOrderId(paymentDetail.getOrderId());
			paymentgatewayinput.setContentId(paymentDetail.getContentId());
			paymentgatewayinput.setProductType(String.valueOf(paymentDetail.getProductType()));
			paymentgatewayinput.setDbPGAmount(paymentDetail.getPgPaymentAmount());
			resultBean.setResultObject(paymentgatewayinput);
			resultBean.setIserror(false);
			resultBean.setResultList(paymentList);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}
	
	/**
	 * Same lookup-and-copy as fetchPGTxnIdFromXid, keyed on the portal transaction id instead of
	 * the XID; an empty result likewise fills the fields from a new PGTransactionModal with
	 * iserror false.
	 */
	public ResultBean fetchPGDetailsFromTxnId(String txnId,PaymentRequest paymentgatewayinput) {
		ResultBean resultBean = new ResultBean();
		try {
			PGTransactionModal paymentDetail=new PGTransactionModal();
			List<PGTransactionModal> paymentList = paymentManager.fetchPGDetailsFromTxnId(txnId);
			if (paymentList != null && !paymentList.isEmpty()) {
				paymentDetail = paymentList.get(0);
			}
			paymentgatewayinput.setTransactionId(paymentDetail.getTransactionId());
			paymentgatewayinput.setPaymentStatus(paymentDetail.getCurrentPaymentStatus());
			paymentgatewayinput.setSessionId(paymentDetail.getjSessionID());
			paymentgatewayinput.setOrderId(paymentDetail.getOrderId());
			paymentgatewayinput.setContentId(paymentDetail.getContentId());
			paymentgatewayinput.setProductType(String.valueOf(paymentDetail.getProductType()));
			paymentgatewayinput.setDbPGAmount(paymentDetail.getPgPaymentAmount());
			resultBean.setResultObject(paymentgatewayinput);
			resultBean.setIserror(false);
			resultBean.setResultList(paymentList);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}

	/**
	 * Records the bank's response for a transaction reloaded by content id. On a successful
	 * response the wallet audit row is written first, from the PaymentRequest carried inside the
	 * response and the session's agency; then PaymentHelper merges the bank response, and the
	 * saved record is returned. A null or zero content id does nothing and still reports success.
	 */
	public ResultBean updatePGURLBankResponse(Integer contentId, PaymentResponse paymentResponse,UserSessionBean userSessionBean){
		
		ResultBean resultBean = new ResultBean();
		
		try {
		if(contentId!=null && contentId!=0){
			PaymentHelper paymentHelper = new PaymentHelper();
			PGTransactionModal transactionModal =(PGTransactionModal)geoLocationManager.fetchObjectById(contentId,PGTransactionModal.class);
			if(paymentResponse.isSuccess())
				 saveWalletTransactionAudit(paymentResponse.getPaymentRequest(),userSessionBean);
			PGTransactionModal transactionModal2 = paymentHelper.processDBDetailsPGBankResponseUpdate(transactionModal, paymentResponse);
			 transactionModal = paymentManager.savePGTransactionRequest(transactionModal2);
			resultBean.setResultObject(transactionModal);
		}
		resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		
		 return resultBean;
		}

	/**
	 * Builds the PaymentRequest for a flight or flight-plus-insurance payment. saveResultBean is
	 * the result of processSavingForProducts: resultString is the flight booking reference,
	 * resultString2 the order id, resultString3 the insurance booking reference and resultDouble1
	 * the insurance amount. The method sets currency, surcharge, the gateway amount
	 * (pgPaymentAmount) and the booking amount (payAmount), and returns the request in
	 * resultObject. On an exception it returns iserror true with no result object, and both
	 * callers then keep their earlier request.
	 */
	public ResultBean processFlightRequest(PaymentRequest paymentRequest,BookingRequestBean bookingBean,double amtToPay,UserSessionBean userSessionBean,HttpSession session,String verifyCardDetails,double uccfTxnCharge,int  uccfTxnOn,boolean isUCCFPayment,ResultBean saveResultBean){
		
		ResultBean resultBean = new ResultBean();		
		PaymentHelper bookingHelper = new PaymentHelper();

		try {
		// "#.00" rounds to two decimals and always prints two fraction digits before the text is
		// parsed back, e.g. 539.996 becomes "540.00" and then 540.0; amounts below one print
		// without a leading zero, such as ".50", which Double.parseDouble still accepts.
		DecimalFormat df=new DecimalFormat("#.00");
		FlightBookingBean flightBooking = bookingBean.getFlightBookingBean();
		List<PaymentProductsRequest> flightProduct = new ArrayList<PaymentProductsRequest>();
		List<PaymentProductsRequest> flightIns = new ArrayList<PaymentProductsRequest>();
		PaymentProductsRequest ppr = new PaymentProductsRequest();
		// The single product entry for the gateway carries the flight booking reference; product
		// 11 reuses this same entry as the first element of its insurance list.
		ppr.setBookingReference(saveResultBean.getResultString());
		FlightBookingRequestBean flightBookingRequestBean = new FlightBookingRequestBean();
		flightBookingRequestBean.setOrderId(saveResultBean.getResultString2());
		paymentRequest.setOrderId(saveResultBean.getResultString2());
		
		if(bookingBean.getFlightBookingBean()!=null && saveResultBean.getResultString()!=null)
			paymentRequest.setBookingReference(saveResultBean.getResultString());
		
		FlightWidget flightWidget = flightBooking.getFlightWidget();
		// processBookingBean fills the request bean from the widget and booking bean: trip type,
		// onward and round-trip options, origin and destination. Every amount below is read from
		// it, so it must run first; cabin class 0 and false are passed here, whereas
		// processBookingForProducts passes the widget's cabin class.
		flightRestService.processBookingBean(flightBookingRequestBean,flightWidget,flightBooking,0,userSessionBean,false);
		// Currency always comes from the onward option's fare, so for round trips the request bean
		// must still carry an onward option, or this line throws and the method returns an error.
		paymentRequest.setCurrency(flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getCurrency());
		flightBookingRequestBean.setPaymentRequest(paymentRequest);
		
		paymentRequest.setPaymentSurchargeAmount(flightBooking.getSurchargeAmount());
		Double branchMarkup = 0.0d;
		boolean markDownFlag = false;
		
		// The branch markup is read from the onward fare only; for round trips that is the round
		// trip's onward leg. It is ignored unless positive, and isMarkup is tested before
		// isMarkdown, so a fare flagged as both counts as a markup. Example: markup 15 with only
		// isMarkdown set makes markDownFlag true, and 15 is later subtracted from both amounts.
		if(flightBookingRequestBean.getTripType().equals("RoundTrip")){
			if(flightBookingRequestBean.getRoundTripFlightOption().getOnwardFlightOption().getFlightFare().getBranchMarkup()>0.0d){
				branchMarkup = flightBookingRequestBean.getRoundTripFlightOption().getOnwardFlightOption().getFlightFare().getBranchMarkup();
				if(flightBookingRequestBean.getRoundTripFlightOption().getOnwardFlightOption().getFlightFare().isMarkup())
					markDownFlag = false;
				else if(flightBookingRequestBean.getRoundTripFlightOption().getOnwardFlightOption().getFlightFare().isMarkdown()) 
					markDownFlag = true;			
			}
		}
		else{
			if(flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getBranchMarkup()>0.0d){
				branchMarkup = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getBranchMarkup();
				if(flightBookingRequestBean.getOnwardFlightOption().getFlightFare().isMarkup())
					markDownFlag = false;
				else if(flightBookingRequestBean.getOnwardFlightOption().getFlightFare().isMarkdown()) 
					markDownFlag = true;
			}
		}
		
		// A non-null result object from calculateUccf means UCCF data exists for this booking: its
		// flag, uccfTxnOn and uccfTxnCharge are copied across and processAmtToPay computes the
		// gateway amount. Without it, a non-cash payment charges the full fare through the gateway
		// and a cash payment sets the gateway amount to zero.
		com.tt.ts.common.modal.ResultBean uccfResultBean = orgService.calculateUccf(flightBookingRequestBean);
		if(uccfResultBean.getResultObject()!=null){
			PaymentRequest uccfPaymentRequest = (PaymentRequest) uccfResultBean.getResultObject();
			TTPortalLog.info(112,"Uccf data "+uccfPaymentRequest.isUCCFPayment()+" for = "+flightBooking.getFbBookingReference());
			paymentRequest.setUCCFPayment(uccfPaymentRequest.isUCCFPayment());
			paymentRequest.setUccfTxnOn(uccfPaymentRequest.getUccfTxnOn());
			paymentRequest.setUccfTxnCharge(uccfPaymentRequest.getUccfTxnCharge());
			processAmtToPay(flightBookingRequestBean,paymentRequest,uccfPaymentRequest.isUCCFPayment(),verifyCardDetails,flightBooking,branchMarkup,markDownFlag);
		}
		else if(!verifyCardDetails.equals("CASH")){
			double pgAmount =0.0d;
			if(flightBookingRequestBean.getTripType().equals("RoundTrip")){
				// Full gateway amount: T3 price plus surcharge, baggage, meal and seat, minus
				// discount. Example: 500 + 10 − 20 + 30 + 5 + 0 = 525.
				pgAmount =  flightBookingRequestBean.getRoundTripFlightOption().getT3Price()+flightBooking.getSurchargeAmount()-flightBookingRequestBean.getRoundTripFlightOption().getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue();
				TTPortalLog.info(112,"Uccf data not found");
			}
			else{
				pgAmount = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getT3Price()+flightBooking.getSurchargeAmount()-flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue();
				TTPortalLog.info(112,"Uccf data not found");
			}
			// The markup is applied after the sum, so with markup 15 the 525 above becomes 540, or
			// 510 when markDownFlag is set.
			if(branchMarkup>0.0d && !markDownFlag)
				 pgAmount = pgAmount + branchMarkup;
			else if(branchMarkup>0.0d && markDownFlag)
				 pgAmount = pgAmount - branchMarkup;
			String pgFormat = df.format(pgAmount);
			paymentRequest.setPgPaymentAmount(Double.parseDouble(pgFormat));
		}
		else{
			// Cash and wallet payments send nothing through the gateway; payAmount is still
			// computed below and is what the wallet check compares.
			paymentRequest.setPgPaymentAmount(0.0d);
			TTPortalLog.info(112,"Wallet/Cash Payment");
		}
		// The HTTP session id travels with the request; the lookup methods later copy the stored
		// session id back from the transaction record.
		paymentRequest.setSessionId(session.getId());
		
		// Only gateway 2 gets the extra fields: origin and destination countries from the first
		// airport record for each code, left unset when a code is unknown, plus whatever
		// processPaymentRequestMddFields fills.
		if(bookingBean.getPaymentGatewayId() == 2){
		 List<AirportModal> airportModalListOrigin = flightRestService.getAirportModelListByAirportCode(flightBookingRequestBean.getOrigin());
		 if(airportModalListOrigin!=null && !airportModalListOrigin.isEmpty()){
			 AirportModal airportModal = airportModalListOrigin.get(0);
			 paymentRequest.setOriginCountryCode(String.valueOf(airportModal.getUpdatedCountryName()));
		 }
		 airportModalListOrigin = flightRestService.getAirportModelListByAirportCode(flightBookingRequestBean.getDestination());
		 if(airportModalListOrigin!=null && !airportModalListOrigin.isEmpty()){
			 AirportModal airportModal = airportModalListOrigin.get(0);
			 paymentRequest.setDestCountryCode(String.valueOf(airportModal.getUpdatedCountryName()));
		 }
		bookingHelper.processPaymentRequestMddFields(bookingBean, userSessionBean, paymentRequest,flightBookingRequestBean);
		}
		
		flightBookingRequestBean.setPaymentRequest(paymentRequest);
		flightProduct.add(ppr);
		paymentRequest.setFlightPayment(flightProduct);
		
		// Booking amount: it starts from the caller's amtToPay, 0 from both callers, and unlike
		// the gateway amount leaves out the payment surcharge. With the example figures: 0 + 500 −
		// 20 + 30 + 5 + 0 = 515, then 530 after the markup of 15, while the gateway amount is 540.
		if(flightBookingRequestBean.getTripType().equals("RoundTrip"))
			amtToPay = amtToPay + flightBookingRequestBean.getRoundTripFlightOption().getT3Price()-flightBookingRequestBean.getRoundTripFlightOption().getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue();
		else
			amtToPay = amtToPay + flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getT3Price()-flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue();
			
		if(branchMarkup>0.0d && !markDownFlag)
			amtToPay = amtToPay + branchMarkup;
		else if(branchMarkup>0.0d && markDownFlag)
			amtToPay = amtToPay - branchMarkup;
		
		TTPortalLog.info(113,"["+saveResultBean.getResultString()+"] Total Flight PG Amount ="+paymentRequest.getPgPaymentAmount());	
		TTPortalLog.info(113,"["+saveResultBean.getResultString()+"] Total Flight Booking Amount= "+amtToPay);
		// For product 11 the saved insurance amount (resultDouble1) is added to the booking amount
		// always and to the gateway amount only for non-cash payments; the insurance product list
		// holds the flight entry followed by an entry with the insurance reference. Example: 530 +
		// 40 = 570 booking amount and, for a card payment, 540 + 40 = 580 gateway amount.
		if(bookingBean.getProductType()==11){
			flightIns.add(ppr);
			PaymentProductsRequest ppr1 = new PaymentProductsRequest();
			ppr1.setBookingReference(saveResultBean.getResultString3());
			flightIns.add(ppr1);
			paymentRequest.setFlightInsurancePayment(flightIns);
			amtToPay = amtToPay + saveResultBean.getResultDouble1();
			if(!verifyCardDetails.equals("CASH"))
				paymentRequest.setPgPaymentAmount(paymentRequest.getPgPaymentAmount()+saveResultBean.getResultDouble1());
			TTPortalLog.info(113,"["+saveResultBean.getResultString3()+"] Total Insurance Booking Amount= "+saveResultBean.getResultDouble1());
			TTPortalLog.info(113,"["+saveResultBean.getResultString3()+"] Total Flight+Insurance PG Amount ="+paymentRequest.getPgPaymentAmount());	
			TTPortalLog.info(113,"["+saveResultBean.getResultString3()+"] Total Flight+Insurance Booking Amount= "+amtToPay);
		}
		
		// The rounded booking amount is what the wallet check and the payAmount > 0 gate in the
		// payment methods compare against.
		String amtToPayStr = df.format(amtToPay);
		paymentRequest.setPayAmount(Double.parseDouble(amtToPayStr));
		resultBean.setResultObject(paymentRequest);
		resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(113, e);
		}
		return resultBean;
	}

	/**
	 * Checks the agency wallet against payAmount and, when it covers it, deducts the amount and
	 * stores the new balances. Balances are read fresh from getCreditWallet on every call, and the
	 * method is synchronized on this singleton, so two calls in this JVM cannot both read the same
	 * balance before either writes. On success paymentResponse.success is set true; on a shortfall
	 * or failed write the response with its explanation becomes resultObject and iserror is true.
	 */
	public synchronized ResultBean validateAndUpdateWalletBalance(PaymentRequest paymentRequest,UserSessionBean userSessionBean,PaymentResponse paymentResponse){
		double walletBalance = 0;
		double updatedWalletBalance = 0;
		double updatedToupBalance = 0;
		double updatedCreditLimitAmount = 0;
		double creditLimitBalance = 0.0d;
		double topUpBalance = 0.0d;
		double topUpAmount = 0.0d;
		ResultBean resultBean = new ResultBean();
		try {
			ResultBean financialModels = flightRestService.getCreditWallet(userSessionBean.getAgencyCode());
			walletBalance = CommonPortalUtil.fetchCreditLimitFromList(financialModels);
			 creditLimitBalance = CommonPortalUtil.fetchCreditLimitBalance(financialModels);
		 
			 topUpBalance = CommonPortalUtil.fetchTopUpBalance(financialModels);
			TTPortalLog.info(113, "walletBalance = "+walletBalance+" || Total Booking Amount = "+paymentRequest.getPayAmount()+" || Total topUpBalance = "+topUpBalance+" || Total creditLimitBalance = "+creditLimitBalance);
			
			// The wallet balance is the total available, from fetchCreditLimitFromList, and
			// decides whether the payment is allowed at all; the three-way split below only
			// decides which of top-up and credit limit is reduced.
			if(walletBalance>=paymentRequest.getPayAmount()){
				// Deduct from the top-up balance first, then from the credit limit
				if(topUpBalance >=paymentRequest.getPayAmount()){
					// Top-up alone covers it: e.g. top-up 600, credit 700, wallet 1300 and pay 500
					// give top-up 100, credit 700 and wallet 800.
					updatedToupBalance = topUpBalance-paymentRequest.getPayAmount();
					updatedCreditLimitAmount = creditLimitBalance;
					updatedWalletBalance = walletBalance-paymentRequest.getPayAmount();
				}else if(topUpBalance >0.0d && topUpBalance<paymentRequest.getPayAmount()){
					// Top-up covers part: the remainder comes off the credit limit and the wallet
					// becomes the sum of the two. E.g. top-up 300, credit 700, pay 500: remainder
					// 200, top-up 0, credit 500, wallet 500.
					topUpAmount = paymentRequest.getPayAmount()-topUpBalance;
					updatedToupBalance =0.0d;
					updatedCreditLimitAmount = creditLimitBalance-topUpAmount;
					updatedWalletBalance = updatedToupBalance+updatedCreditLimitAmount;
				}else{
					// No positive top-up: the whole amount comes off the credit limit, e.g. credit
					// 700 and pay 500 give credit 200 and wallet 200; a negative top-up balance
					// also lands here and is added into the wallet total unchanged.
					updatedToupBalance =topUpBalance;
					updatedCreditLimitAmount = creditLimitBalance-paymentRequest.getPayAmount();
					updatedWalletBalance = topUpBalance+updatedCreditLimitAmount;
				}

				// updateWalletBalance writes all three figures in one record; on success its
				// result carries the saved financial model, while on failure the result object is
				// replaced by the payment response so callers can show the explanation.
				resultBean = updateWalletBalance(updatedWalletBalance,userSessionBean,updatedCreditLimitAmount,updatedToupBalance);
			if(!resultBean.isError()){
					TTPortalLog.info(113, "Updated wallet balance = "+updatedWalletBalance);
					TTPortalLog.info(113, "Updated topup balance = "+updatedToupBalance);
					TTPortalLog.info(113, "Updated creditLimit balance = "+updatedCreditLimitAmount);
					paymentResponse.setSuccess(true);
					resultBean.setIserror(false);
				}else{
					TTPortalLog.info(113, "Exception occured in DB Updation");
					paymentResponse.setResultExplanation("Technical Error Occured, Please try again!");
					resultBean.setResultObject(paymentResponse);
					resultBean.setIserror(true);
				}
			}else{
				TTPortalLog.info(113, "Wallet balance is less than Booking Amount.");
				// The current balance is put into the text shown to the user, e.g. "Insufficient
				// balance (250.0) in your wallet."
				paymentResponse.setResultExplanation("Insufficient balance ("+walletBalance+") in your wallet.");
				resultBean.setResultObject(paymentResponse);
				resultBean.setIserror(true);
			}	
		} catch (Exception e) {
			// On an exception the result object stays unset, so a caller casting it to
			// PaymentResponse gets null.
			TTPortalLog.info(113, "Exception occured in validateAndUpdateWalletBalance="+e.toString());
			TTPortalLog.printStackTrace(107, e);
			resultBean.setIserror(true);
		}
		return resultBean;
	}

	/**
	 * Writes new wallet, top-up and credit-limit balances to the agency's financial record,
	 * stamping the modifier and modification time. The record is fetched before the agency code is
	 * checked; with a null or empty code neither the write nor the success flag happens.
	 */
	public synchronized ResultBean updateWalletBalance(Double updatedWalletBalance,UserSessionBean userSessionBean,double updatedCreditLimitAmount ,double updatedToupBalance ){
		ResultBean resultBean = new ResultBean();
		try {
		OrganizationFinancialModel orgFinancialModel = paymentManager.fetchFinancialModalById(userSessionBean.getAgencyCode(), OrganizationFinancialModel.class);
		if(userSessionBean.getAgencyCode()!=null && !userSessionBean.getAgencyCode().equals("") ){
			// Only the organization id is set on this OrganizationModel, so the financial record
			// is linked to the agency by that id alone.
			OrganizationModel orgModel = new OrganizationModel();
			orgModel.setOrganizationId(userSessionBean.getAgencyCode());
			orgFinancialModel.setOrganizationModel(orgModel);
			orgFinancialModel.setWalletAmount(updatedWalletBalance);
			orgFinancialModel.setTopupBalance(updatedToupBalance);
			orgFinancialModel.setCreditLimitBalance(updatedCreditLimitAmount);
			orgFinancialModel.setLastModTime(new Date());
			orgFinancialModel.setLastUpdatedBy(userSessionBean.getUserId());
			orgFinancialModel = paymentManager.updateWalletAmount(orgFinancialModel);
			resultBean.setResultObject(orgFinancialModel);
			resultBean.setIserror(false);
		}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}

	/**
	 * Appends a wallet audit row for the payment. It reads the credit limit, total wallet, top-up
	 * and credit-limit balances as they stand now, and PaymentHelper combines them with the
	 * request, the session user and the agency's previous audit row. Because processPaymentDetail
	 * and processTransaction call it after any wallet deduction, the recorded balances are
	 * post-deduction. A null request skips the write but still reads the balances.
	 */
	public synchronized ResultBean saveWalletTransactionAudit(PaymentRequest paymentRequest,UserSessionBean userSessionBean) {
		ResultBean resultBean = new ResultBean();
		double walletCreditLimit = 0.0, walletBalance = 0.0,topUpBalance = 0.0,creditLimitBalance =0.0;
		try {
			PaymentHelper paymentHelper = new PaymentHelper();
			ResultBean financialModels = flightRestService.getCreditWallet(userSessionBean.getAgencyCode());
			walletCreditLimit = CommonPortalUtil.fetchCreditLimit(financialModels);
			walletBalance = CommonPortalUtil.fetchCreditLimitFromList(financialModels);
			topUpBalance = CommonPortalUtil.fetchTopUpBalance(financialModels);
			creditLimitBalance =  CommonPortalUtil.fetchCreditLimitBalance(financialModels);
			if(paymentRequest != null) {
				WalletTransactionAuditModal walletAudit = paymentManager.fetchWalletTransactionAuditById(userSessionBean.getAgencyCode());
				WalletTransactionAuditModal transactionModal =  paymentHelper.processWalletTransactionAudit(paymentRequest ,userSessionBean,walletCreditLimit,walletBalance,walletAudit,topUpBalance,creditLimitBalance);
				WalletTransactionAuditModal savedTransactionModal =  paymentManager.saveWalletTransactionAuditRequest(transactionModal);
				resultBean.setResultObject(savedTransactionModal);
			}
			resultBean.setIserror(false);
		}catch (Exception e) {
			TTPortalLog.info(113, "Exception occured in saveWalletTransactionAudit="+e.toString());
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(112, e);
		}
		return resultBean;
	}

	/**
	 * Uploads the proof file attached to a topup and records its stored path on the transaction.
	 * The path parts are "TopUp" and the transaction's order id, passed with the key
	 * "tt.uploadfile.path" to CommonUtil.uploadProductCommon. No file, an empty original filename
	 * or a null modal leaves the modal unchanged; upload errors are only logged, so the
	 * transaction is still saved, without a path.
	 */
	public PGTransactionModal saveDocumentTransaction(TopupRequestBean topupRequestBean,PGTransactionModal transactionModal) {
		try {
			MultipartFile multiPartFile = topupRequestBean.getMultipartFile();
			if(multiPartFile != null && multiPartFile.getOriginalFilename() != null && multiPartFile.getOriginalFilename().length() > 0 && transactionModal != null) {				
				List<String> fqnList = new ArrayList<String>();
				fqnList.add("TopUp");
				fqnList.add(transactionModal.getOrderId());
				byte[] imagesBytes = multiPartFile.getBytes();
				String imagePath = CommonUtil.uploadProductCommon("tt.uploadfile.path",imagesBytes,multiPartFile,fqnList);
				transactionModal.setDocumentPath(imagePath);
			}
		}catch (Exception e) {
			TTPortalLog.printStackTrace(0, e);
		}
		return transactionModal;
	}

	/**
	 * Prepares, records and charges a payment in one pass, whereas savePaymentDetail only records
	 * it and leaves the charge to processTransaction. Product helpers fill the request, wallet
	 * payments are deducted before anything is stored, a gateway transaction is saved, and card
	 * payments are sent to the gateway; when the gateway asks for a redirect the method returns
	 * early with the post URL details. The PaymentResponse always comes back in resultObject.
	 */
	public ResultBean processPaymentDetail(UserSessionBean userSessionBean, BookingRequestBean bookingBean, HttpSession session,HttpServletRequest request,ResultBean saveResultBean) {
		ResultBean resultBean = new ResultBean();
		PaymentResponse paymentResponse = new PaymentResponse();
		try {
			double uccfTxnCharge = 0.0;
			int uccfTxnOn = 0;
			PaymentHelper bookingHelper = new PaymentHelper();
			// The helper's verdict drives every branch: "Success" means a usable card, "CASH" a
			// non-card payment and "INVALIDCARD" a rejection; any other text skips every product
			// branch below.
			String verifyCardDetails = bookingHelper.verifyPaymentDetail(bookingBean, userSessionBean);
			PaymentRequest paymentRequest = bookingHelper.processPaymentRequest(bookingBean, session);
			paymentRequest.setIPAddress(request.getRemoteAddr());
			double amtToPay = 0.0;
			int productType = bookingBean.getProductType();
			boolean isUCCFPayment = false;
			//updating paymentRequest for Insurance Payment
			if(productType == 3 && (verifyCardDetails.equals("Success") || verifyCardDetails.equals("CASH"))) {
				// Each product branch replaces the request with the helper's product-specific
				// version; only product types 0, 1, 3, 11, 28 and 31 are prepared here, so other
				// types continue with the base request from processPaymentRequest.
				paymentRequest = bookingHelper.processInsuranceRequest(paymentRequest, bookingBean, amtToPay, userSessionBean, session, verifyCardDetails);
			}//updating paymentRequest for product type 31
			if(productType == 31 && (verifyCardDetails.equals("Success") || verifyCardDetails.equals("CASH"))) {
				paymentRequest = bookingHelper.processPaymentRequest(paymentRequest, bookingBean, amtToPay, userSessionBean, session, verifyCardDetails);
			}//updating paymentRequest for Topup
			if(productType == 28 && (verifyCardDetails.equals("Success") || verifyCardDetails.equals("CASH"))) {
				paymentRequest = bookingHelper.processTopupRequest(paymentRequest, bookingBean, amtToPay, session, verifyCardDetails, saveResultBean);
			}//updating paymentRequest for Flight Payment
			if((productType == 0 || productType == 11) && (verifyCardDetails.equals("Success") || verifyCardDetails.equalsIgnoreCase("CASH"))) {
				 // The flight branch takes the booking bean from saveResultBean, the copy
				 // processSavingForProducts updated with saved ids, rather than the bookingBean
				 // argument. A failed flight build keeps the base request, whose payAmount then
				 // decides whether the payment continues.
				 ResultBean flightResultBean = processFlightRequest(paymentRequest, (BookingRequestBean)saveResultBean.getResultObject(),amtToPay, userSessionBean, session, verifyCardDetails,uccfTxnCharge,uccfTxnOn,isUCCFPayment,saveResultBean);
				 if(!flightResultBean.isError()) {
					 paymentRequest = (PaymentRequest)flightResultBean.getResultObject();
				 }
			}//updating paymentRequest for Hotel Payment
			if(productType == 1 && (verifyCardDetails.equals("Success") || verifyCardDetails.equalsIgnoreCase("CASH"))) {
				paymentRequest = bookingHelper.processHotelRequest(paymentRequest, bookingBean, amtToPay,userSessionBean,session,verifyCardDetails,messageSource);
			}
			// A payment goes ahead only when the card was not rejected and the booking amount is
			// positive; a zero amount falls to the error branch with the generic message and
			// result "INVALIDCARD".
			if (!verifyCardDetails.equalsIgnoreCase("INVALIDCARD") && paymentRequest.getPayAmount() > 0.0) {
				// Mode 2 pays from the agency wallet: the balance is checked and deducted before
				// the transaction is saved, and a shortfall returns at once with the wallet's
				// explanation and no transaction record.
				if(bookingBean.getModeOfPayment() == 2) {
					ResultBean walletResultBean = validateAndUpdateWalletBalance(paymentRequest,userSessionBean,paymentResponse);
					if(walletResultBean.isError()) {
						paymentResponse = (PaymentResponse)walletResultBean.getResultObject();
						paymentResponse.setSuccess(false);
						resultBean.setResultObject(paymentResponse);
						return resultBean;
					}
				}
				// The transaction record is saved for every accepted payment, gateway or not; its
				// id is then copied onto the request so the wallet audit and the gateway call
				// refer to it.
				ResultBean pgResultBean = savePGTransactionRequest(paymentRequest,userSessionBean,bookingBean);
				if(!pgResultBean.isError()) {
					PGTransactionModal transactionModal = (PGTransactionModal)pgResultBean.getResultObject();
					paymentRequest.setTransactionId(transactionModal.getTransactionId());
					saveWalletTransactionAudit(paymentRequest, userSessionBean);
					// Only card payments with a positive gateway amount reach the gateway. A card
					// payment with a zero gateway amount and no UCCF flag matches none of the
					// three branches, so the response stays as constructed here with no success
					// flag set.
					if (verifyCardDetails.equals("Success") && (paymentRequest.getPgPaymentAmount() > 0.0 || paymentRequest.getPgPaymentAmount() > 0.0)) {
						com.tt.ts.common.modal.ResultBean paymentDo = paymentRestService.processDoPayment(paymentRequest);
						paymentResponse = (PaymentResponse) paymentDo.getResultObject();
						TTPortalLog.info(112, " - : OUTPUT PG POST URL = " + paymentResponse.getPGPostURL());
						String pgPosturl = paymentResponse.getPGPostURL() != null ? paymentResponse.getPGPostURL().trim() : "";
						// a post URL means the gateway needs a redirect before the payment completes
						if (pgPosturl != null && !pgPosturl.isEmpty()) {
							TTPortalLog.info(112, " - : 1 : ENROLLED PG POST URL = " + paymentResponse.getPGPostURL()
									+ " - : 2 : ENROLLED PG XIDL = " + paymentResponse.getXid()
									+ " - : 3 : ENROLELD PG Params = " + paymentResponse.getPGParams());
							// The XID is stored so the gateway's return can be matched to this
							// transaction, and the content id and return URL travel on the
							// response for the redirect page.
							updatePGTransactionXID(transactionModal.getContentId(), paymentResponse.getXid());
							paymentResponse.setTransContentId(transactionModal.getContentId());
							String returnUrl = bookingHelper.getReturnURL(request);
							paymentResponse.setReturnURL(returnUrl);
							paymentResponse.setPaymentRequest(paymentRequest);
							resultBean.setResultObject(paymentResponse);
							return resultBean;
						} else {
							// Without a redirect, gateway 2 gets a second call with captureCall
							// set after a successful first call; the capture response replaces the
							// first one, so only the capture outcome is recorded below.
							if (paymentResponse.isSuccess() && bookingBean.getPaymentGatewayId() == 2){
								paymentRequest.setCaptureCall(true);
								paymentDo = paymentRestService.processDoPayment(paymentRequest);
								paymentResponse = (PaymentResponse) paymentDo.getResultObject();
							}
						}
						// The response is merged into the transaction with isGds and releaseAmount
						// both false, then the individual response rows are stored; a failed merge
						// turns the payment into a failure even when the gateway accepted it.
						ResultBean updatedResultBean = updatePGTransactionResponse(transactionModal, paymentResponse, false, false);
						if (!updatedResultBean.isError()) {
							savePGTransactionResponses(paymentResponse);
							paymentResponse.setTransactionID(transactionModal.getTransactionId());
							paymentResponse.setTransContentId(transactionModal.getContentId());
							// UCCF values are copied from request to response so the booking steps
							// see the split payment; the PaymentRequest itself rides along on the
							// response for the same reason.
							if(paymentRequest.isUCCFPayment()) {
								paymentResponse.setUCCFPayment(paymentRequest.isUCCFPayment());
								paymentResponse.setUccfTxnCharge(paymentRequest.getUccfTxnCharge());
								paymentResponse.setUccfTxnOn(paymentRequest.getUccfTxnOn());
							}
							paymentResponse.setPaymentRequest(paymentRequest);
						}else {
							paymentResponse.setSuccess(false);
							paymentResponse.setTransactionID(transactionModal.getTransactionId());
							paymentResponse.setTransContentId(transactionModal.getContentId());
							paymentResponse.setResultExplanation("Technical Error Occured on Transaction Please try again!");
						}
					}else if(paymentRequest.isUCCFPayment() && paymentRequest.getPgPaymentAmount() <= 0.0){
						paymentResponse.setSuccess(true);
						paymentResponse.setPaymentRequest(paymentRequest);
						paymentResponse.setTransactionID(transactionModal.getTransactionId());
						paymentResponse.setTransContentId(transactionModal.getContentId());
						if(productType == 0) {
							paymentResponse.setUCCFPayment(paymentRequest.isUCCFPayment());
							paymentResponse.setUccfTxnCharge(paymentRequest.getUccfTxnCharge());
							paymentResponse.setUccfTxnOn(paymentRequest.getUccfTxnOn());
						}
					}else if(verifyCardDetails.equalsIgnoreCase("CASH")) {
						paymentResponse.setSuccess(true);
						paymentResponse.setPaymentRequest(paymentRequest);
						paymentResponse.setTransactionID(transactionModal.getTransactionId());
						paymentResponse.setTransContentId(transactionModal.getContentId());
					}
				}else {
					paymentResponse.setSuccess(false);
					paymentResponse.setResultExplanation("Technical Error Occured Please try again!");
				}
			} else {
				// Rejections use "INVALIDCARD" as the result code even when the cause was a zero
				// amount; only the explanation text tells the two apart.
				paymentResponse.setSuccess(false);
				if(verifyCardDetails.equalsIgnoreCase("INVALIDCARD")) {
					paymentResponse.setResultExplanation("Invalid Card Detail Please try again with valid details!");					
				}else {
					paymentResponse.setResultExplanation("There is some Error While doing Payment. Please try again later.");
				}
				paymentResponse.setResult("INVALIDCARD");
			}
			paymentResponse.setOrderId(paymentRequest.getOrderId());
			resultBean.setResultObject(paymentResponse);
			resultBean.setIserror(false);
		} catch (Exception e) {
			// An exception still returns the response, marked unsuccessful, so callers can render
			// it; a wallet deduction made before the exception is not reversed here.
			resultBean.setIserror(true);
			paymentResponse.setSuccess(false);
			resultBean.setResultObject(paymentResponse);
			TTPortalLog.printStackTrace(113, e);
		}
		return resultBean;
	}

	/**
	 * Saves the booking records for the product before any payment and returns the updated
	 * BookingRequestBean in resultObject, together with ids and references that
	 * processFlightRequest, savePaymentDetail and updateForProducts read back. Each product type
	 * has its own block; they are separate ifs, but a bean has one product type, so one block
	 * runs. Any exception returns iserror with a generic save error message and the bean as passed
	 * in.
	 */
	public ResultBean processSavingForProducts(BookingRequestBean bookingBean,
			UserSessionBean userSessionBean,HttpServletRequest request) {
		ResultBean resultBean=	new ResultBean();
		try{
		//Save Topup DB Record
		if(bookingBean.getProductType() == 28){
			// Topup: TopupUtil merges the saved record's ids back into the topup bean, and the
			// result of saveTopupBookingDB is returned with the bean attached.
			TopupRequestBean topupRequestBean=bookingBean.getTopupRequestBean();
			resultBean= topupService.saveTopupBookingDB(topupRequestBean,userSessionBean);
			bookingBean.setTopupRequestBean(TopupUtil.processTopupRequestBean(resultBean,topupRequestBean,userSessionBean));
			resultBean.setResultObject(bookingBean);
		}
		
		//Credit card payment: reference the order
		if(bookingBean.getProductType()==32){
			  // Credit card and link payments save nothing here; the order id and the numeric
			  // order reference are handed back so later steps can mark the order paid.
			  // getOrderRef() must hold digits only, or parseInt throws and the save fails with
			  // the generic message.
			  CreditCardPaymentBean cardPaymentBean=bookingBean.getCreditCardPaymentBean();
			   resultBean.setResultString(bookingBean.getOrderId());
			   cardPaymentBean.setUserId(userSessionBean.getAgentId());
		       cardPaymentBean.setOrderRef(cardPaymentBean.getOrderRef().toString());
               resultBean.setResultInteger(Integer.parseInt(cardPaymentBean.getOrderRef().toString()));
              resultBean.setResultObject(bookingBean);
			}
		//Link payment: reference the order for the logged in agent
		if(bookingBean.getProductType() == 31){
			// Link payments take the agent from the session's "LOGGEDIN_USER" attribute rather
			// than the userSessionBean parameter; a session without that attribute throws and the
			// save fails.
			UserSessionBean userSession=(UserSessionBean)request.getSession().getAttribute("LOGGEDIN_USER"); 
			LinkPaymentBean linkPaymentBean=bookingBean.getLinkPaymentModel();
			resultBean.setResultString(bookingBean.getOrderId());
			   linkPaymentBean.setUserId(userSession.getAgentId());
			   linkPaymentBean.setOrderRef(linkPaymentBean.getOrderRef().toString());
			 resultBean.setResultInteger(Integer.parseInt(linkPaymentBean.getOrderRef().toString()));
 			resultBean.setResultObject(bookingBean);
		}
		//Save Insurance DB Record
		if(bookingBean.getProductType() == 3){
			// Insurance: the previous order id, the booking-via-search marker and the booked-from
			// source are read from the session and passed to the save, and processInsuranceBean
			// prepares the bean before it is saved.
			InsuranceBooking insuranceBookingBean=bookingBean.getInsurancebookingBean();
			String previousOrderId=(String) request.getSession().getAttribute("orderId");
			String bookingViaSearch=(String) request.getSession().getAttribute("bookingViaSearch"); 
			insuranceBookingBean=insuranceService.processInsuranceBean(insuranceBookingBean);
			String bookedFrom=(String) request.getSession().getAttribute("BOOKED_FROM");
			resultBean=insuranceService.saveInsuranceBookingDB(insuranceBookingBean,userSessionBean,previousOrderId,bookingViaSearch,bookedFrom);
			// saveInsuranceBookingDB packs its results into the ResultBean: resultString is the
			// order id, also used as agent order reference; resultString2 the policy booking
			// reference; resultString3 the currency; resultInteger the saved id; resultInteger2
			// the agent order id; resultDouble the total.
			bookingBean.setCurrency(resultBean.getResultString3());
			bookingBean.setOrderId(resultBean.getResultString());
			insuranceBookingBean.setAgentOrderModalId(resultBean.getResultInteger2());
			insuranceBookingBean.setInsuranceBookingRef(resultBean.getResultString2());
			insuranceBookingBean.setTotalAmount(resultBean.getResultDouble());
			insuranceBookingBean.setAgentOrderRef(resultBean.getResultString());
			insuranceBookingBean.setSavedId(resultBean.getResultInteger());
			// policyIssued starts true and is cleared only when the saved id is zero or negative,
			// which also replaces resultString, the order id, with an error text.
			insuranceBookingBean.setPolicyIssued(true);
			if (resultBean.getResultInteger() <= 0) {
				insuranceBookingBean
						.setErrorMsg("There is some error occured while saving data..!!");
				insuranceBookingBean.setPolicyIssued(false);
				resultBean.setResultString("There is some error occured while saving data..!!");
			}
			bookingBean.setInsurancebookingBean(insuranceBookingBean);
			resultBean.setResultObject(bookingBean);
		}
		/** Flight Service Payment If insurance on flight save also insurance and link it with flight booking **/
		if ( bookingBean.getProductType() == 0
				|| bookingBean.getProductType() == 11
						) {
			FlightBookingBean flightBookingBean = bookingBean
					.getFlightBookingBean();
			// Only product 11 hands the insurance bean to saveFlightBookingData; product 0 passes
			// null.
			InsuranceBooking insuranceBooking = (bookingBean
					.getProductType() == 11) ? bookingBean
					.getInsurancebookingBean() : null;
			// processBookingBeanPayment returns a prepared flight bean; the rest of this block
			// uses that returned bean, which replaces the one on bookingBean at the end.
			flightBookingBean = flightBookingService
					.processBookingBeanPayment(flightBookingBean);
			// A new order is saved unless this is ticketing for an earlier book-and-hold booking;
			// then the fare records are updated and the result fields are refilled from the bean,
			// so later steps see the same layout: resultString booking reference, resultString2
			// and resultString4 order id, resultInteger onward id, resultInteger2 agent order id.
			if (!bookingBean.getFlightBookingBean().isBookAndHoldTicketing()) {
				String previousOrderId = (String) request.getSession()
						.getAttribute("orderId");
				String bookingViaSearch = (String) request.getSession()
						.getAttribute("bookingViaSearch");
				String bookedFrom = (String) request.getSession().getAttribute("BOOKED_FROM") ;
				resultBean = flightBookingService.saveFlightBookingData(
						flightBookingBean, userSessionBean, insuranceBooking,
						previousOrderId, bookingViaSearch,bookedFrom);
				// A save error that carries a message returns at once, before the flight bean is
				// stored back on bookingBean.
				if (resultBean.isError() && resultBean.getErrorMessage() != null) {
					return resultBean;
				}
				// getInsurancebookingBean() is dereferenced for product 0 as well, so the bean
				// must carry an insurance sub-bean. When insurance option JSON is present, index 0
				// of the id array is the flight booking id and index 2 the agent order id; the
				// agent order id set here is overwritten by resultInteger2 a few statements later.
				if(bookingBean.getInsurancebookingBean().getInsuranceOptionJson()!=null 
						&& !"".equals(bookingBean.getInsurancebookingBean().getInsuranceOptionJson()) && resultBean.getResultIntegerArray() != null ){
				flightBookingBean.setOnwardResult(resultBean.getResultIntegerArray()[0]);
				flightBookingBean.setAgentOrderModalId(resultBean.getResultIntegerArray()[2]);
					}
				flightBookingBean
						.setFbBookingReference(resultBean.getResultString());
				flightBookingBean.setOrderId(resultBean.getResultString2());
				flightBookingBean.setAgentOrderModalId(resultBean
						.getResultInteger2());
			} else {
				resultBean = flightBookingService.updateBookingFareRecords(
						flightBookingBean, userSessionBean);
				resultBean
						.setResultString(flightBookingBean.getFbBookingReference());
				resultBean.setResultString2(flightBookingBean.getOrderId());
				resultBean.setResultString4(flightBookingBean.getOrderId());
				resultBean.setResultInteger(flightBookingBean.getOnwardResult());
				// When the bean has no agent order id it is looked up by order id and the first
				// row's content id is used; with no rows resultInteger2 stays unset.
				if (flightBookingBean.getAgentOrderModalId() != 0) {
					resultBean.setResultInteger2(flightBookingBean.getAgentOrderModalId());
				} else {
					List<AgentOrderModal> agentOrderModals = myBookingManager
							.fetchAgentOrderByOrderId(flightBookingBean
									.getOrderId());
					if (agentOrderModals != null && !agentOrderModals.isEmpty()) {
						if (agentOrderModals.get(0) != null) {
							AgentOrderModal agentOrderModal = agentOrderModals
									.get(0);
							resultBean.setResultInteger2(agentOrderModal
									.getContentId());
						}
					}
				}
			}

			bookingBean.setFlightBookingBean(flightBookingBean);
			resultBean.setResultObject(bookingBean);
			resultBean.setIserror(false);
		}
		
		/** HOTEL Service **/
		
		if ( bookingBean.getProductType() == 1) {
			// Hotel: paxId stays -1 when the session has no saved pax id, and the guest list is
			// fetched for that id either way.
			int agentOrderModalId = 0;
			int paxId = -1;
			
			HotelHelperUtil hotelUtil = new HotelHelperUtil();
			HotelBookingBean hotelBookingBean = bookingBean.getHotelbookingBean();
			if(request.getSession().getAttribute("savedPaxId") != null){
				paxId = (Integer)request.getSession().getAttribute("savedPaxId");
			}
			List<PaxModel> guest=hotelBookManager.getPaxDetails(paxId);
			AgentOrderModal agentProcessModal = hotelUtil.processAgentDetail(hotelBookingBean,userSessionBean, hotelBookManager,guest);
			if(agentProcessModal != null){
				List<AgentOrderCustomerModal> customerList= agentProcessModal.getAgentOrderCustomerModals();
				if(customerList != null && !customerList.isEmpty()){
					// A company name is looked up only for numeric corporate ids; any other value,
					// or no matching corporate, sets an empty name.
					for (AgentOrderCustomerModal passenger : customerList) {
						String companyName="";
						if(passenger.getCorporateId() != null && !passenger.getCorporateId().isEmpty() && StringValidation.IsNumericString(passenger.getCorporateId())){
							CorporateModel corporateModel=new CorporateModel();
							corporateModel.setCorpId(Integer.parseInt(passenger.getCorporateId()));
							List<CorporateModel> corporateList=corporateManager.searchCorporateList(corporateModel);
							if(corporateList != null && !corporateList.isEmpty()){
								companyName=	corporateList.get(0).getCorporateName();
							}
						}
						passenger.setCompanyName(companyName);
					}
				}
			}
			// The guest list and the search widget arrive as JSON strings and are converted to
			// beans; the raw request JSON is kept as requestBean, from which the order id below is
			// read.
			GuestDetails guestDetails=(GuestDetails)hotelHelperUtil.convertJSONIntoObject(hotelBookingBean.getHotelGuestList(),GuestDetails.class);
			HotelWidget hotelWidget=(HotelWidget)hotelHelperUtil.convertJSONIntoObject(hotelBookingBean.getHotelRequest(),HotelWidget.class);
			hotelBookingBean.setGuestList(guestDetails);
			hotelBookingBean.setHotelWidget(hotelWidget);
			hotelBookingBean.setRequestBean(hotelBookingBean.getHotelRequest());
			hotelBookingBean.setTimeZone(bookingBean.getTimeZone());
			JSONObject jsonObject = new JSONObject(bookingBean.getHotelbookingBean().getRequestBean());
			String orderId = jsonObject.optString("orderId");
			// An order id in the hotel request means the hotel joins an existing agent order,
			// whose total becomes the selected hotel's grossPrice plus the old total, e.g. 150 +
			// 200 = 350. Otherwise a new agent order is saved and its id used.
			if(orderId != null && !"".equals(orderId)){
				JSONObject selectHotelObj = new JSONObject(bookingBean.getHotelbookingBean().getHotelSelect());
				List<AgentOrderModal> orderModelList = hotelBookManager.getAgentOrderByOrderId(orderId);
				// The first order row is taken without a check, so an order id with no stored
				// order throws and the whole save fails.
				AgentOrderModal oldAgentOrderModal = orderModelList.get(0);
				agentOrderModalId = agentProcessModal.getContentId();
				Double oldOrderTotal = oldAgentOrderModal.getOrderTotal();
				agentProcessModal.setLastModTime(new Date());
				agentProcessModal.setOrderTotal(selectHotelObj.getDouble("grossPrice")+oldOrderTotal);
				hotelBookManager.updateAgentModel(agentProcessModal);
			}else {
			   agentOrderModalId = hotelBookManager.saveAgentOrderInfo(agentProcessModal);
			}
			hotelBookingBean.setAgentOrderModalId(agentOrderModalId);
			// The agent order is reloaded by id so saveBookedHotelData gets the stored row, whose
			// order id is then copied onto the hotel bean.
			AgentOrderModal agentOrderModal = (AgentOrderModal)geoLocationManager.fetchObjectById(agentOrderModalId,
					AgentOrderModal.class);
			String bookingRef= hotelBookService.saveBookedHotelData(hotelBookingBean,userSessionBean,agentOrderModal,guest,request);
			// A null booking reference from the hotel save is the failure signal; the result then
			// carries the network error text.
			if(bookingRef != null){
				hotelBookingBean.setBookingId(bookingRef);
				hotelBookingBean.setOrderId(agentOrderModal.getOrderId());
				bookingBean.setHotelbookingBean(hotelBookingBean);
				resultBean.setResultObject(bookingBean);
			}else{
				resultBean.setIserror(true);
				resultBean.setErrorMessage("Something went wrong due to some network issue.");
				resultBean.setResultObject(bookingBean);
				
			}
		}
		
		/**
		 * For Car saving DB record
		 * */
		if(bookingBean.getProductType() == 2)
		{
			// Car: surcharge and selected extras are read from the posted bean before it is
			// replaced by the bean rebuilt from getCarBookingjson(), then written onto the rebuilt
			// one.
			Double SurrCharge=	bookingBean.getCarBookingBean().getSurchargeAmount();
			String selectedExtraAmountjson=bookingBean.getCarBookingBean().getSelectedExtraAmt();
			
			CarBookingBean carBookingBean=CarUtil.convertJsonIntoObject(bookingBean.getCarBookingBean().getCarBookingjson());
			carBookingBean.setSurchargeAmount(SurrCharge);
			if(selectedExtraAmountjson != null && !"".equals(selectedExtraAmountjson))
			{
				// Every square bracket is removed, turning a JSON array such as [{"a":1},{"b":2}]
				// into the comma-separated {"a":1},{"b":2}.
				selectedExtraAmountjson = selectedExtraAmountjson.replaceAll("\\[", "").replaceAll("\\]", "");
				carBookingBean.setSelectedExtraAmt(selectedExtraAmountjson);
			}
			String bookFrom=(String) request.getSession().getAttribute("BOOKED_FROM");
			// saveBookedCarData uses the same result layout as the insurance save: resultString
			// order id, resultString2 car booking reference, resultString3 currency, resultInteger
			// saved id, resultInteger2 agent order id, resultDouble total.
			resultBean=carService.saveBookedCarData(carBookingBean,userSessionBean,request);
			bookingBean.setCurrency(resultBean.getResultString3());
			bookingBean.setOrderId(resultBean.getResultString());
			carBookingBean.setSavedId(resultBean.getResultInteger());
			carBookingBean.setAgentOrderModalId(resultBean.getResultInteger2());
			carBookingBean.setCarBookingRef(resultBean.getResultString2());
			carBookingBean.setAgentOrderRef(resultBean.getResultString());
			carBookingBean.setTotalAmount(resultBean.getResultDouble());
			carBookingBean.setCarBooked(true);
			// carBooked starts true and is cleared, with an error message, only when the saved id
			// is zero or negative.
			if (resultBean.getResultInteger() <= 0) 
			{
				carBookingBean.setErrorMsg("There is some error occured while issuing insurance..!!");
				carBookingBean.setCarBooked(false);
			}
			bookingBean.setCarBookingBean(carBookingBean);
			resultBean.setResultObject(bookingBean);
		}
		}catch (Exception e) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage("There is some error while saving your records please try again later!!");
			resultBean.setResultObject(bookingBean);
			TTPortalLog.printStackTrace(113, e);
		}
		return resultBean;
	}

	/**
	 * Writes the outcome of the supplier booking back into the records and beans. saveResultBean
	 * is the save result from processSavingForProducts, paymentResponse the payment outcome and
	 * bookingResultBean the result of processBookingForProducts or processTicketForFlight. Each
	 * product block replaces resultBean with its service call's result and attaches bookingBean;
	 * exceptions are only logged, so a failure part way returns whatever resultBean held then.
	 */
	public ResultBean updateForProducts(BookingRequestBean bookingBean,
			UserSessionBean userSessionBean, ResultBean saveResultBean,
			PaymentResponse paymentResponse, ResultBean bookingResultBean, String bookedFrom) {
		ResultBean resultBean = new ResultBean();
		try{
			if (bookingBean.getProductType() == 28) {
				TopupRequestBean topupRequestBean = bookingBean.getTopupRequestBean();
				// The status text set here, "Success" or "Failed", is what updateTransactionStatus
				// later tests with equalsIgnoreCase before posting the topup.
				topupRequestBean.setTopupId(saveResultBean.getResultInteger());
				topupRequestBean.setResultExplanation(saveResultBean.getResultExplanation());
				topupRequestBean.setTransactionRef(paymentResponse.getTransactionID());
				topupRequestBean.setBookingRef(saveResultBean.getResultString2());
				topupRequestBean.setStatus(paymentResponse.isSuccess()?"Success":"Failed");
				topupRequestBean.setErrorMessage(paymentResponse.isSuccess()?"":paymentResponse.getErrorMsg());
				resultBean = topupService.updateTopupBookingDB(topupRequestBean,userSessionBean);
				bookingBean.setTopupRequestBean(topupRequestBean);
				resultBean.setResultObject(bookingBean);
			}
			// Flight success needs no error and a non-null result string, the supplier JSON; a
			// result that is not an error but has no string matches neither this block nor the
			// failure block, so nothing is updated for the flight.
			if ((bookingBean.getProductType() == 0 || bookingBean.getProductType() == 11) && !bookingResultBean.isError() && bookingResultBean.getResultString() != null) 
			{  // success
				FlightBookingBean flightBookingBean = bookingBean.getFlightBookingBean();
				flightBookingBean.setAirlinePNR(bookingResultBean.getResultString());
				flightBookingBean.setOnwardResult(saveResultBean.getResultInteger());
				flightBookingBean.setAgentOrderModalId(saveResultBean.getResultInteger2());
				flightBookingBean.setFbBookingReference(saveResultBean.getResultString());
				flightBookingBean.setOrderId(saveResultBean.getResultString2());
				flightBookingBean.setBookingId(saveResultBean.getResultIntegerArray());
				flightBookingBean.setPaymentResponse(paymentResponse);
				// The stored booking status follows isTicketingDone() of the supplier response, so
				// a booking made but not yet ticketed is recorded with bookingFlag false.
				FlightBookingResponseBean responseBean = (FlightBookingResponseBean)bookingResultBean.getResultObject();
				boolean bookingFlag = responseBean.isTicketingDone();
				flightBookingBean.setBookingStatus(bookingFlag);
				
				bookingBean.setFlightBookingBean(flightBookingBean);
				
				// For product 11 the policy response comes from resultObject2 of the booking
				// result, and the onward id is switched to index 0 of the saved id array, the
				// flight booking id.
				if(bookingBean.getProductType() == 11){ //Flight + Insurance for success
					InsuranceBooking insurancebookingBean = bookingBean.getInsurancebookingBean();
					PolicyIssueResponseBean policyIssueResponseBean = (PolicyIssueResponseBean)bookingResultBean.getResultObject2();  
					insurancebookingBean.setPolicyIssueResponseBean(policyIssueResponseBean);
					insurancebookingBean.setPaymentResponse(paymentResponse);
					insurancebookingBean.setOrderId(saveResultBean.getResultString2());
					insurancebookingBean.setTotalAmount(saveResultBean.getResultDouble1());
					flightBookingBean.setOnwardResult(saveResultBean.getResultIntegerArray()[0]);
					flightBookingBean.setAgentOrderModalId(saveResultBean.getResultInteger2());
					bookingBean.setFlightBookingBean(flightBookingBean);
					bookingBean.setInsurancebookingBean(insurancebookingBean);
				}
				resultBean = flightBookingService.updateBookingRecord(bookingBean,bookingFlag, bookedFrom);
				resultBean.setResultObject(bookingBean);
			}
			// Failure path: the payment status false and the payment error message are stored
			// through updatePaymentStatus instead of updateBookingRecord.
			if((bookingBean.getProductType()==0 || bookingBean.getProductType() == 11) && bookingResultBean.isError()){ // Failed for Flight or Flight+Insurance
				
				FlightBookingBean flightBookingBean = bookingBean.getFlightBookingBean();
				flightBookingBean.setOnwardResult(saveResultBean.getResultInteger());
				flightBookingBean.setAgentOrderModalId(saveResultBean.getResultInteger2());
				flightBookingBean.setPaymentResponse(paymentResponse);
				flightBookingBean.setPaymentStatus(false);
				flightBookingBean.setFbBookingReference(saveResultBean.getResultString());
				flightBookingBean.setOrderId(saveResultBean.getResultString2());
				flightBookingBean.setAirlinePNR(bookingResultBean.getResultString());
				flightBookingBean.setErrorMsg(paymentResponse.getErrorMsg());
				flightBookingBean.setBookingId(saveResultBean.getResultIntegerArray());
				bookingBean.setFlightBookingBean(flightBookingBean);
				if(bookingBean.getProductType() == 11){ //Flight + Insurance for failed
					flightBookingBean.setOnwardResult(saveResultBean.getResultIntegerArray()[0]);
					flightBookingBean.setAgentOrderModalId(saveResultBean.getResultInteger2());
					bookingBean.setFlightBookingBean(flightBookingBean);
					InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();
					insuranceBooking.setTotalAmount(saveResultBean.getResultDouble1());
					bookingBean.setInsurancebookingBean(insuranceBooking);	
				}
				resultBean = flightBookingService.updatePaymentStatus(bookingBean, bookedFrom);
				bookingBean.setFlightBookingBean(flightBookingBean);
				resultBean.setResultObject(bookingBean);
			}
			if (bookingBean.getProductType() == 1) {
				HotelBookingBean hotelBookingBean = bookingBean.getHotelbookingBean();
				// Hotels only copy the supplier's JSON response onto the bean; no record is
				// updated here.
				hotelBookingBean.setBookingResponse(bookingResultBean.getResultString());
				bookingBean.setHotelbookingBean(hotelBookingBean);
				resultBean.setResultObject(bookingBean);
			}
			// Insurance success and failure both save the policy mapping; updateFlag records
			// whether that save worked, and the failure case also marks the policy as not issued.
			if (bookingBean.getProductType() == 3 && !bookingResultBean.isError()) { // Success for Insurance
				InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();
				insuranceBooking.setPaymentResponse(paymentResponse);
				resultBean = insuranceService.saveAndUpdateInsuranceMapping(insuranceBooking, bookedFrom);
				
				if(!resultBean.isError()){
					insuranceBooking.setUpdateFlag(true);
				}else{
					insuranceBooking.setUpdateFlag(false);
				}
				bookingBean.setInsurancebookingBean(insuranceBooking);
				resultBean.setResultObject(bookingBean);
			}
			if (bookingBean.getProductType() == 3 && bookingResultBean.isError()) { // Failed for Insurance
				InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();
				insuranceBooking.setPaymentResponse(paymentResponse);
				insuranceBooking.setPolicyIssued(false);
				resultBean = insuranceService.saveAndUpdateInsuranceMapping(insuranceBooking, bookedFrom);
				
				if(!resultBean.isError()){
					insuranceBooking.setUpdateFlag(true);
				}else{
					insuranceBooking.setUpdateFlag(false);
				}
				bookingBean.setInsurancebookingBean(insuranceBooking);
				resultBean.setResultObject(bookingBean);
			}
			// Cars save the mapping whatever the booking outcome; the outcome itself was already
			// written by processBookingForProducts through carManager.
			if(bookingBean.getProductType()==2){
				CarBookingBean carBooking = bookingBean.getCarBookingBean();
				resultBean = carService.saveAndUpdateCarMapping(carBooking);
				
				if(!resultBean.isError()){
					carBooking.setUpdateFlag(true);
					
				}else{
					carBooking.setUpdateFlag(false);
				}
				carBooking.setBookingResponse(bookingResultBean.getResultString());
				bookingBean.setCarBookingBean(carBooking);
				resultBean.setResultObject(bookingBean);
			}
			
			// Link and credit card payments only get the payment response attached here; their
			// records are updated in updateTransactionStatus.
			if(bookingBean.getProductType() == 31){//linkPayment					
				LinkPaymentBean linkPaymentBean=bookingBean.getLinkPaymentModel();
				linkPaymentBean.setPaymentResponse(paymentResponse);
				bookingBean.setLinkPaymentModel(linkPaymentBean);
				resultBean.setResultObject(bookingBean);
			}
			
			if(bookingBean.getProductType() == 32){//CreditCardPayment	
				CreditCardPaymentBean  creditCardPaymentBean =bookingBean.getCreditCardPaymentBean();
				creditCardPaymentBean.setPaymentResponse(paymentResponse);
				bookingBean.setCreditCardPaymentBean(creditCardPaymentBean);
				resultBean.setResultObject(bookingBean);
			}
		}catch(Exception e){
			TTPortalLog.printStackTrace(113, e);
		}

		return resultBean;
	}

	/**
	 * Copies the gateway transaction ids from the PaymentResponse onto the product's sub-bean,
	 * then lets updateTransactionReservation1 rewrite the stored transaction record. The ids must
	 * be on the sub-bean before that call, since it picks the record by them and skips zero ids.
	 * Topup, link and credit card payments run their own follow-up as well. Exceptions are logged
	 * and whatever resultBean holds is returned.
	 */
	public ResultBean updateTransactionStatus(
			BookingRequestBean bookingBean,
			PaymentResponse paymentResponse, HttpServletRequest request) {
		ResultBean resultBean  = new ResultBean();
		try{
			if (bookingBean.getProductType() == 28) {
				TopupRequestBean topupRequestBean = bookingBean.getTopupRequestBean();
				topupRequestBean.setTransId(paymentResponse.getTransContentId());
				topupRequestBean.setResultExplanation(paymentResponse.getResultExplanation());
				bookingBean.setTopupRequestBean(topupRequestBean);
				// For topups updateTransactionReservation1 returns the customer form of payment in
				// resultInteger, which the posting step below receives.
				resultBean = updateTransactionReservation1(bookingBean);
				resultBean.setResultObject(bookingBean);
				
				HttpSession session = request.getSession();
				 UserSessionBean sessionBean = (UserSessionBean) session.getAttribute("LOGGEDIN_USER");
				
				// Only a topup whose status updateForProducts set to "Success" is posted; the two
				// result strings of processFactTopUp are stored with the status, and the mail goes
				// out either way, marked "SUCCESS" or "FACT-FAIL" by the outcome of that status
				// update.
				if(topupRequestBean != null && topupRequestBean.getStatus().equalsIgnoreCase("Success")){
					topupRequestBean.setFopCustomer(resultBean.getResultInteger());
					ResultBean resultBeanTopUpJson = topupService.processFactTopUp(topupRequestBean,sessionBean);
					ResultBean resultBeanFact = topupService.updateTopupStatusBookingDB(topupRequestBean,resultBeanTopUpJson.getResultString(),resultBeanTopUpJson.getResultString2());
					if(!resultBeanFact.isError()){
						resultBean.setIserror(false);
						topupService.sendTopupCreationEmail(request,topupRequestBean,"SUCCESS");
					}else{
						resultBean.setIserror(true);
						topupService.sendTopupCreationEmail(request,topupRequestBean,"FACT-FAIL");
					}
					
				}
				
			}
			if(bookingBean.getProductType()==0|| bookingBean.getProductType() == 11){
				FlightBookingBean flightBookingBean = bookingBean.getFlightBookingBean();
				// The flight sub-bean gets the portal transaction id, the record's content id, the
				// order id and the payment outcome, which updateTransactionReservation1 and the
				// confirmation page read.
				flightBookingBean.setTransactionId(paymentResponse.getTransactionID());
				flightBookingBean.setTransId(paymentResponse.getTransContentId());
				flightBookingBean.setOrderId(paymentResponse.getOrderId());
				flightBookingBean.setPaymentStatus(paymentResponse.isSuccess());
				flightBookingBean.setPaymentResponse(paymentResponse);
				bookingBean.setFlightBookingBean(flightBookingBean);
				resultBean =  updateTransactionReservation1(bookingBean); 
				resultBean.setResultObject(bookingBean);
			}
			if(bookingBean.getProductType()==1){
				HotelBookingBean hotelBookingBean =  bookingBean.getHotelbookingBean();
				hotelBookingBean.setTransactionId(paymentResponse.getTransactionID());
				// Hotels keep the record id in transContentId, the field
				// updateTransactionReservation1 tests for hotels.
				hotelBookingBean.setTransContentId(paymentResponse.getTransContentId());
				hotelBookingBean.setBookingRefId(paymentResponse.getBookingRefId());
				hotelBookingBean.setOrderId(paymentResponse.getOrderId());
				bookingBean.setHotelbookingBean(hotelBookingBean);
				hotelBookingBean.setPaymentResponse(paymentResponse);
				resultBean =  updateTransactionReservation1(bookingBean); 
				resultBean.setResultObject(bookingBean);
			}
			if(bookingBean.getProductType()==3){
				InsuranceBooking insuranceBooking =  bookingBean.getInsurancebookingBean();
				insuranceBooking.setTransactionId(paymentResponse.getTransactionID());
				insuranceBooking.setTransId(paymentResponse.getTransContentId());
				insuranceBooking.setOrderId(paymentResponse.getOrderId());
				insuranceBooking.setPaymentResponse(paymentResponse);
				bookingBean.setInsurancebookingBean(insuranceBooking);
				resultBean =  updateTransactionReservation1(bookingBean); 
				resultBean.setResultObject(bookingBean);
			}
			
			if(bookingBean.getProductType()==2){
				CarBookingBean carBooking = bookingBean.getCarBookingBean();
				carBooking.setTransactionId(paymentResponse.getTransactionID());
				carBooking.setTransId(paymentResponse.getTransContentId());
				carBooking.setAgentOrderRef(paymentResponse.getBookingRefId());
				carBooking.setPaymentResponse(paymentResponse);
				bookingBean.setOrderId(paymentResponse.getOrderId());
				bookingBean.setCarBookingBean(carBooking);
				
				// The car's agent order status is updated only when a transaction id came back
				// with the response.
				if(bookingBean.getCarBookingBean().getTransactionId()!=null){
					AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(bookingBean.getCarBookingBean().getAgentOrderModalId(),AgentOrderModal.class);
					carService.updateAgentModalStatus(agentOrder,bookingBean);
				}
				
				resultBean =  updateTransactionReservation1(bookingBean); 
				resultBean.setResultObject(bookingBean);
				
			}
			
			if(bookingBean.getProductType() == 31){//linkPayment	
				
				LinkPaymentBean linkPaymentBean = bookingBean.getLinkPaymentModel();
				linkPaymentBean.setTransactionId(paymentResponse.getTransactionID());
				linkPaymentBean.setTransId(paymentResponse.getTransContentId());
				linkPaymentBean.setPaymentResponse(paymentResponse);
				bookingBean.setOrderId(paymentResponse.getOrderId());
				// For link payments the link record is updated first, then the order's products
				// are flagged paid when the payment succeeded; the result of updateLinkRecord is
				// then replaced by the reservation update's result.
				if(linkPaymentBean !=null){
					resultBean = linkPaymentService.updateLinkRecord(linkPaymentBean);	
				}
				bookingBean.setLinkPaymentModel(linkPaymentBean);
				updatePaymentLinkStatus(linkPaymentBean);
				resultBean =  updateTransactionReservation1(bookingBean); 
				resultBean.setResultObject(bookingBean);
				
			}
			
			if(bookingBean.getProductType() == 32){
				//CreditCardPayment
				CreditCardPaymentBean creditCardBean = bookingBean.getCreditCardPaymentBean();
				creditCardBean.setTransactionId(paymentResponse.getTransactionID());
				creditCardBean.setTransId(paymentResponse.getTransContentId());
				creditCardBean.setPaymentResponse(paymentResponse);
				bookingBean.setOrderId(paymentResponse.getOrderId());
				if(creditCardBean !=null){
					bookingBean.setCreditCardPaymentBean(creditCardBean);
				}
				// updateCreditCardPaymentStatus flags the order paid only on success and parses
				// getOrderRef() as an integer.
				updateCreditCardPaymentStatus(creditCardBean);
				resultBean =  updateTransactionReservation1(bookingBean); 
				resultBean.setResultObject(bookingBean);				
			}
		}catch(Exception e){
			TTPortalLog.printStackTrace(113, e);
		}

		return resultBean;
		
	}

	/**
	 * Picks the confirmation redirect for the product and passes the bean as a flash attribute,
	 * which Spring keeps for exactly one redirect. Most products use the attribute name
	 * "bookingRequestBean"; topups pass only the topup bean. Product 32 goes to the booking
	 * details page with a coloured HTML result message in a MyBookingModal. An unknown product
	 * type leaves the view as given.
	 */
	public ModelAndView determineViewForProduct(ModelAndView modelAndView,
			ResultBean transactioResultBean, RedirectAttributes redirectAttributes) {
		BookingRequestBean bookingRequestBean = (BookingRequestBean)transactioResultBean.getResultObject();
		if(bookingRequestBean.getProductType() == 28){ //Topup
			redirectAttributes.addFlashAttribute("topupRequestBean",bookingRequestBean.getTopupRequestBean());
			modelAndView.setViewName("redirect:/dashboard/topupConfirmation?menu=topup");
		}
		if(bookingRequestBean.getProductType()==0 || bookingRequestBean.getProductType()==11){
			redirectAttributes.addFlashAttribute("bookingRequestBean",bookingRequestBean);
			modelAndView.setViewName("redirect:/flight/bookingConfirmation");
		}
		
		if(bookingRequestBean.getProductType()==1){
			redirectAttributes.addFlashAttribute("bookingRequestBean",bookingRequestBean);
			modelAndView.setViewName("redirect:/hotel/bookingCallConfirmation");
		}
		
		if(bookingRequestBean.getProductType()==3){
			redirectAttributes.addFlashAttribute("bookingRequestBean",bookingRequestBean);
			modelAndView.setViewName("redirect:/insurance/insuranceBookingConfirmation");
		}
		
		if(bookingRequestBean.getProductType()==2){
			redirectAttributes.addFlashAttribute("bookingRequestBean",bookingRequestBean);
			modelAndView.setViewName("redirect:/car/carBookingConfirmation");
		}
		
		if(bookingRequestBean.getProductType()==31){
			redirectAttributes.addFlashAttribute("bookingRequestBean",bookingRequestBean);
			modelAndView.setViewName("redirect:/linkPayment/paymentConfirmation");
		}
		if(bookingRequestBean.getProductType()==32){
			String msg = "";
			CreditCardPaymentBean creditCardPaymentBean = bookingRequestBean.getCreditCardPaymentBean();			
			PaymentResponse payResponse =creditCardPaymentBean.getPaymentResponse();
			if(payResponse.isSuccess()){
				msg = "<font color='green'> Transaction successful.</font>";
			}else{
				msg = "<font color='red'> Transaction failed, Please try again. </font>";
			}			

			com.tt.ts.mybooking.model.MyBookingModal myBookingModel = new com.tt.ts.mybooking.model.MyBookingModal();
			myBookingModel.setSelectedTab("paymentTab");
			myBookingModel.setSelectedDiv("payment");
			myBookingModel.setResultString(msg);
			
			redirectAttributes.addFlashAttribute("myBookingBean",myBookingModel);
			redirectAttributes.addFlashAttribute("bookingRequestBean",bookingRequestBean);			
			modelAndView.setViewName("redirect:/MyBooking/bookingDetails");
			
		}
		return modelAndView;
	}

	/**
	 * Returns true only when the payment result holds a PaymentResponse whose XID is non-null and
	 * non-empty; any exception, such as a result object of another type, yields false.
	 */
	public boolean validateCyberSource(ResultBean paymentResultBean) {
		PaymentResponse paymentResponse = null;
		boolean cyberFlag = false;
		try{
			paymentResponse = (PaymentResponse)paymentResultBean.getResultObject();
			if(paymentResponse!= null && paymentResponse.getXid() != null && !paymentResponse.getXid().equalsIgnoreCase("")){
				cyberFlag = true;
			}
		}catch(Exception e){
			TTPortalLog.printStackTrace(113, e);
		}
		return cyberFlag;
	}

    /*
     * Chooses the view to redirect to after a payment, based on the product type.
     */
    public ModelAndView determineViewForProductCyberSource(ModelAndView modelView, ResultBean resultBeant, RedirectAttributes redirectAttributes,
            ResultBean saveResultBean, BookingRequestBean bookingRequestBean) {

        // The product type is read as a string from the PaymentRequest inside the response, e.g.
        // "11", so it must be set there. Each product stores the request and response on its bean,
        // mostly as JSON strings, and redirects to its payment form; flights use the relative
        // "redirect:paymentForm" and also carry saveResultBean so the saved ids are available
        // after the gateway returns.
        PaymentResponse paymentResponse = (PaymentResponse) resultBeant.getResultObject();
        if ("28".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {
            TopupRequestBean topupRequestBean = bookingRequestBean.getTopupRequestBean();
            topupRequestBean.setPayRequest(paymentResponse.getPaymentRequest());
            topupRequestBean.setPayResponse(paymentResponse);
            topupRequestBean.setTransId(paymentResponse.getTransContentId());
            // For topups, resultInteger2 of the save result becomes the saved id and resultInteger
            // the topup id.
            topupRequestBean.setSavedId(saveResultBean.getResultInteger2());
            topupRequestBean.setTopupId(saveResultBean.getResultInteger());
            topupRequestBean.setResultExplanation(saveResultBean.getResultExplanation());

            redirectAttributes.addFlashAttribute("topupRequestBean", topupRequestBean);
            modelView.setViewName("redirect:/topupBook/paymentForm?menu=topup");
        }
        if ("0".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())
                || "11".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {
            FlightBookingBean flightRequestBean = bookingRequestBean.getFlightBookingBean();
            flightRequestBean.setPaymentRequest(paymentResponse.getPaymentRequest());
            flightRequestBean.setPaymentResponse(paymentResponse);
            flightRequestBean.setTransId(paymentResponse.getTransContentId());
            flightRequestBean.setAgentOrderModalId(saveResultBean.getResultInteger2());
            flightRequestBean.setOnwardResult(saveResultBean.getResultInteger());
            // Product 11 keeps the flight booking id at index 0 of the saved id array, replacing
            // the onward id just set.
            if ("11".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {
                flightRequestBean.setOnwardResult(saveResultBean.getResultIntegerArray()[0]);
            }
            bookingRequestBean.setFlightBookingBean(flightRequestBean);
            InsuranceBooking insuranceBooking = bookingRequestBean.getInsurancebookingBean();

            bookingRequestBean.setInsurancebookingBean(insuranceBooking);
            bookingRequestBean.setSaveResultBeanForCyber(saveResultBean);
            redirectAttributes.addFlashAttribute("bookingRequestBean", bookingRequestBean);
            modelView.setViewName("redirect:paymentForm");
        }

        if ("1".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {
            HotelBookingBean hotelBookingBean = bookingRequestBean.getHotelbookingBean();
            hotelBookingBean.setPaymentResponse(paymentResponse);
            hotelBookingBean.setPayRequest(CommonPortalUtil.convertObjectIntoJson(paymentResponse.getPaymentRequest()));
            hotelBookingBean.setPayResponse(CommonPortalUtil.convertObjectIntoJson(paymentResponse));

            redirectAttributes.addFlashAttribute("hotelBooking", hotelBookingBean);
            modelView.setViewName("redirect:/hotel/paymentForm");
        }
        if ("3".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {
            InsuranceBooking insuranceBookingBean = bookingRequestBean.getInsurancebookingBean();
            insuranceBookingBean.setPayRequest(CommonPortalUtil.convertObjectIntoJson(paymentResponse.getPaymentRequest()));
            insuranceBookingBean.setPayResponse(CommonPortalUtil.convertObjectIntoJson(paymentResponse));

            redirectAttributes.addFlashAttribute("insuranceBooking", insuranceBookingBean);
            modelView.setViewName("redirect:/insurance/paymentForm");
        }

        if ("31".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {
            LinkPaymentBean linkPaymentModel = bookingRequestBean.getLinkPaymentModel();
            linkPaymentModel.setPayRequest(CommonPortalUtil.convertObjectIntoJson(paymentResponse.getPaymentRequest()));
            linkPaymentModel.setPayResponse(CommonPortalUtil.convertObjectIntoJson(paymentResponse));
            bookingRequestBean.setLinkPaymentModel(linkPaymentModel);
            redirectAttributes.addFlashAttribute("bookingRequestBean", bookingRequestBean);
            modelView.setViewName("redirect:/linkPayment/paymentForm");
        }
        if ("32".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {

            CreditCardPaymentBean creditCardPaymentBean = bookingRequestBean.getCreditCardPaymentBean();
            creditCardPaymentBean.setPayRequest(CommonPortalUtil.convertObjectIntoJson(paymentResponse.getPaymentRequest()));
            creditCardPaymentBean.setPayResponse(CommonPortalUtil.convertObjectIntoJson(paymentResponse));
            bookingRequestBean.setCreditCardPaymentBean(creditCardPaymentBean);
            redirectAttributes.addFlashAttribute("bookingRequestBean", bookingRequestBean);
            modelView.setViewName("redirect:/MyBooking/paymentForm");
        }
        if ("2".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {
            CarBookingBean carBookingBean = bookingRequestBean.getCarBookingBean();
            carBookingBean.setPaymentResponse(paymentResponse);
            carBookingBean.setPayRequest(CommonPortalUtil.convertObjectIntoJson(paymentResponse.getPaymentRequest()));
            carBookingBean.setPayResponse(CommonPortalUtil.convertObjectIntoJson(paymentResponse));

            bookingRequestBean.setCarBookingBean(carBookingBean);
            redirectAttributes.addFlashAttribute("bookingRequestBean", bookingRequestBean);
            modelView.setViewName("redirect:/car/paymentForm");
        }

        return modelView;
    }

	/**
	 * Books the product with its supplier once payment has succeeded and records the forms of
	 * payment used. Flights get a supplier request with PCC, deal codes, passengers and customer
	 * and supplier FOP, then are booked, paid later, or accepted with an imported or held PNR;
	 * insurance is issued as a policy; hotels and cars are booked through their services.
	 * productBooked is set only when the product is complete. A payment result flagged as an error
	 * skips everything and still returns success.
	 */
	public ResultBean processBookingForProducts(BookingRequestBean bookingBean, UserSessionBean userSessionBean,
			ResultBean paymentResultBean,final HttpServletRequest request) {

		ResultBean resultBean = new ResultBean();
		PaymentHelper bookingHelper = new PaymentHelper();
		try {
			if (!paymentResultBean.isError()) {
				FlightHelperUtil<Object> flightUtil = new FlightHelperUtil<>();
				PaymentResponse paymentResponse = (PaymentResponse) paymentResultBean.getResultObject();
				
				PaymentRequest paymentRequest = paymentResponse.getPaymentRequest();

				if (bookingBean.getProductType() == 0 || bookingBean.getProductType() == 11) {

					FlightBookingBean flightBooking = bookingBean.getFlightBookingBean();
					FlightBookingRequestBean flightBookingRequestBean = new FlightBookingRequestBean();
					FlightWidget flightWidget = flightBooking.getFlightWidget();
					
					// The cabin class of the first widget element is parsed as an integer, so it
					// must be numeric.
					flightBookingRequestBean = flightRestService.processBookingBean(flightBookingRequestBean, flightWidget, flightBooking,
							Integer.parseInt(flightWidget.getFlightwidgetElement().get(0).getCabinClass()),
							userSessionBean,false);
					// The selected option comes from the booking bean: the round trip's onward
					// option for round trips, otherwise the single option; it decides below
					// whether the PNR was imported.
					FlightOption flighOpt ="RoundTrip".equalsIgnoreCase(flightWidget.getTripType())?
							bookingBean.getFlightBookingBean().getRoundTripFlightOption().getOnwardFlightOption()
						:bookingBean.getFlightBookingBean().getFlightOption();

					
					// For a normal booking the PCC comes from processPccIDBasedOnTicketingFlag;
					// for an imported PNR or a missing option the ticketing PCC id on the request
					// bean is parsed, or 0 is used when it is null.
					int pccID = ((flighOpt != null) && !flighOpt.isImportPnr()) ? flightRestService
							.processPccIDBasedOnTicketingFlag(flightBookingRequestBean)
							: flightBookingRequestBean.getTicketingPCCId() != null
									? Integer.parseInt(flightBookingRequestBean.getTicketingPCCId()) : 0;
							
					
    				
					// Deal codes are attached only when the lookup succeeded and returned a
					// non-empty list.
					com.tt.ts.common.modal.ResultBean resultBeanDealCode = orgService.getDealCodeList(
							flightBookingRequestBean, pccID, Integer.parseInt(userSessionBean.getCountryId()));
					if (resultBeanDealCode != null && !resultBeanDealCode.isError()
							&& resultBeanDealCode.getResultList() != null && !resultBeanDealCode.getResultList().isEmpty()) {
						List<GDSDealCodeModel> gDSDealCodeModelList = resultBeanDealCode.getResultList();
						flightBookingRequestBean.setDealCodes(gDSDealCodeModelList);
					}
					flightBookingRequestBean.setPassengerList(flightBooking.getPassengerList());
					flightBookingRequestBean.setBookAndHoldFlag(flightBooking.getBookAndHoldFlag());
					
					// lccFlag is the flight bean's LCC flag; validateLccOrGds returns true for
					// non-flight beans, which never reach this block.
					boolean lccFlag = validateLccOrGds(bookingBean);
					
   				// LCC bookings, and any booking without UCCF, take the customer FOP from
   				// PaymentHelper and supplier FOP 1, switched to 3 or 4 for wallet mode 2 with
   				// processing type 1 or 2.
   				if(lccFlag || !paymentRequest.isUCCFPayment()){
   					paymentRequest = bookingHelper.findCustomerFOPNonUccf(paymentRequest);
   					paymentRequest.setSupplierFOP(1);
   					if((paymentRequest.getModeOfPayment()==2 & (paymentRequest.getProcessingType()==1))) {
   						paymentRequest.setSupplierFOP(3);
   					}else if((paymentRequest.getModeOfPayment()==2 & (paymentRequest.getProcessingType()==2))) {
   						paymentRequest.setSupplierFOP(4);
   					}
				}else{
					
					//FOP changes and Customer Branch Card Payment Details
					paymentRequest= processPaymentForSupplierInfo(paymentRequest,
   							flightBookingRequestBean.getServiceConfigModel(),pccID);
					
   							// GDS bookings paid with UCCF load the supplier card for the chosen
   							// PCC and the branch card, then fill the UCCF card from the branch or
   							// supplier card when the supplier takes a card share, otherwise from
   							// the customer's card; both FOPs are then derived by the UCCF helpers.
   							paymentRequest= processPaymentForBranchCardInfo(paymentRequest,
   							userSessionBean);
   							
   							// set supplier card details
   							if(paymentRequest.isSupplierCardPayment()) {
   								// setUccfCardDetails can itself clear the supplier-card flag
   								// (supplier payment mode 3), and the next check reads the flag
   								// again, so the customer card may then be filled as well.
   								setUccfCardDetails(paymentRequest);
   							}
   							
   							if(!paymentRequest.isSupplierCardPayment()) {
   								setUccfCustomerCardDetails(paymentRequest);
   							}
   							
   							paymentRequest = bookingHelper.findCustomerFOPUccf(paymentRequest);
   							paymentRequest = bookingHelper.findSupplierFOPUccf(paymentRequest);
   					
				}
				
				flightBookingRequestBean.setPaymentRequest(paymentRequest);
				


				// Update the BSP commission list details which cost as a flight
				// blocking cost.
				if (flightBookingRequestBean.getOnwardFlightOption().getServiceVendor() != null && flightBookingRequestBean
						.getOnwardFlightOption().getServiceVendor().equalsIgnoreCase("Amadeus")) {
					// BSP commission rules are fetched only when the onward option's vendor is the
					// GDS supplier; the result is round-tripped through JSON to convert it into
					// BspCommissionModel objects.
					com.tt.ts.common.modal.ResultBean resultBean1 = orgService.getBspList(flightBookingRequestBean, pccID,flightRestService);
					String bspResultString = CommonPortalUtil.convertObjectIntoJson(resultBean1);
					List<BspCommissionModel> lisBspCommissionModels = FlightRestHelperUtil
							.processBSPCommison(bspResultString);
					flightBookingRequestBean.setBspCommissionModelList(lisBspCommissionModels);
				}
				FlightBookingResponseBean flightBookingResponseBean = new FlightBookingResponseBean();
				// Four cases: a normal booking goes to the supplier; an imported PNR counts as
				// booked; a held LCC booking is paid through payLaterLcc; a held GDS booking
				// counts as booked with its existing PNR and is ticketed in
				// processTicketForFlight. A null option on a booking that is not held matches none
				// and leaves an empty response.
				if ((flighOpt != null) && !flighOpt.isImportPnr() && !flightBooking.isBookAndHoldTicketing()) {

					String jsonString = flightWsService.doBookingForFlight(flightBookingRequestBean);
					flightBookingResponseBean = (FlightBookingResponseBean) flightUtil.convertJSONIntoObject(jsonString,
							FlightBookingResponseBean.class);
					// A response that converts to null is replaced by an empty bean so the
					// reference fields can still be set; the booking then counts as not ticketed.
					if (flightBookingResponseBean == null) {
						flightBookingResponseBean = new FlightBookingResponseBean();
					}
					flightBookingResponseBean.setFbBookingReference(paymentRequest.getBookingReference());
					flightBookingResponseBean.setOrderId(paymentResponse.getOrderId());
				} 
				 else if ((flighOpt != null) && flighOpt.isImportPnr()) {
					flightBookingResponseBean = new FlightBookingResponseBean();
					flightBookingResponseBean.setBookingDone(true);
					flightBookingResponseBean
							.setServiceProviderPNR(bookingBean.getFlightBookingBean().getAirlinePNR());
				}

				else if (flightBooking.isBookAndHoldTicketing() && flightBooking.isLccFlag()) {

					String jsonString = flightWsService.payLaterLcc(flightBookingRequestBean);
					flightBookingResponseBean = (FlightBookingResponseBean) flightUtil.convertJSONIntoObject(jsonString,
							FlightBookingResponseBean.class);

					if (flightBookingResponseBean == null) {
						flightBookingResponseBean = new FlightBookingResponseBean();
					}
					flightBookingResponseBean.setFbBookingReference(paymentRequest.getBookingReference());
					flightBookingResponseBean.setOrderId(paymentResponse.getOrderId());
				} else if (flightBooking.isBookAndHoldTicketing() && !flightBooking.isLccFlag()) {
					flightBookingRequestBean.setTicketingPCCId(bookingBean.getFlightBookingBean().getTicketingPCCId());
					flightBookingResponseBean.setBookingDone(true);
					flightBookingResponseBean.setServiceProviderPNR(bookingBean.getFlightBookingBean().getAirlinePNR());
					flightBookingResponseBean.setFbBookingReference(paymentRequest.getBookingReference());
					flightBookingResponseBean.setOrderId(paymentResponse.getOrderId());
				}
				// The JSON form goes into resultString for updateForProducts, and the supplier
				// request into resultObject3, from which processTicketForFlight sends the
				// ticketing call.
				resultBean.setResultObject(flightBookingResponseBean);
				resultBean.setResultString(CommonPortalUtil.convertObjectIntoJson(flightBookingResponseBean));
				resultBean.setResultObject3(flightBookingRequestBean);

				// Only LCC bookings can be complete here; GDS bookings get productBooked from
				// processTicketForFlight once ticketed.
				if (lccFlag && flightBookingResponseBean.isTicketingDone()) {
					resultBean.setProductBooked(true);
				}

				// For product 11 the policy is issued only after ticketing. When the first widget
				// element has no departure country, it is looked up from the airport code of its
				// starting point; the policy response goes into resultObject2 and its JSON into
				// resultString2.
				if (bookingBean.getProductType() == 11 && flightBookingResponseBean.isTicketingDone()) {
					
					InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();
					FlightBookingBean flightBookingBean = bookingBean.getFlightBookingBean();
					String suppProductJson = userSessionBean.getProductSupplierJson();
					
					ServiceConfigModel configModel = InsuranceHelperUtil.processServiceConf(suppProductJson);
					if(flightBookingBean.getFlightWidget().getFlightwidgetElement().get(0).getDepCountry()==null) {
						
						String destinationAirportCode = flightBookingBean.getFlightWidget()
								.getFlightwidgetElement().get(0).getStartingFrom();
						List<AirportModal> airportModalListDestination = flightRestService
								.getAirportModelListByAirportCode(destinationAirportCode);
						if (airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
							flightBookingBean.getFlightWidget().getFlightwidgetElement().get(0)
									.setDepCountry(airportModalListDestination.get(0).getUpdatedCountryName());
						}
						
					}
					
					PolicyIssueRequestBean policyIssueRequestBean = new InsuranceHelperUtil<>()
							.createInsuranceIssueRequestCrossSell(flightBookingBean,configModel.getCurrencyCode(),insuranceBooking);
					policyIssueRequestBean.setServiceConfigModel(configModel);
					String jsonString = insuranceWSService.issueProduct(policyIssueRequestBean);
					PolicyIssueResponseBean policyResponseBean = (PolicyIssueResponseBean) flightUtil
							.convertJSONIntoObject(jsonString, PolicyIssueResponseBean.class);
					resultBean.setResultObject2(policyResponseBean);
					resultBean.setResultString2(CommonPortalUtil.convertObjectIntoJson(jsonString));
				}
			}
			// Insurance: the policy is issued in the currency of the agent's product supplier
			// configuration. policyIssued starts true and is cleared when there is no response,
			// when a warning mentions "Duplicate policy" and no policies came back, or when the
			// first error starts with the processing-error text, which is then appended to the
			// message.
			if (bookingBean.getProductType() == 3) {

				InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();
				String suppProductJson = userSessionBean.getProductSupplierJson();
				ServiceConfigModel configModel = InsuranceHelperUtil.processServiceConf(suppProductJson);
				PolicyIssueRequestBean policyIssueRequestBean = new InsuranceHelperUtil<>()
						.createInsuranceIssue(insuranceBooking,configModel.getCurrencyCode());
				policyIssueRequestBean.setServiceConfigModel(configModel);
				String jsonString = insuranceWSService.issueProduct(policyIssueRequestBean);
				PolicyIssueResponseBean policyResponseBean = (PolicyIssueResponseBean) flightUtil
						.convertJSONIntoObject(jsonString, PolicyIssueResponseBean.class);
				insuranceBooking.setIssueReponseJson(jsonString);
				insuranceBooking.setPolicyIssueResponseBean(policyResponseBean);
				insuranceBooking.setPolicyIssued(true);
				if (policyResponseBean == null) {
					insuranceBooking.setPolicyIssued(false);
				}
				boolean duplimsg1= policyResponseBean != null
						&& policyResponseBean.getErrorResponseMsg() != null
						&& policyResponseBean.getErrorResponseMsg().getWarning() != null
						&& policyResponseBean.getErrorResponseMsg().getWarning().contains("Duplicate policy");
				boolean duplicateMsg2 = policyResponseBean != null
						&& policyResponseBean.getErrorResponseMsg() != null
						&& policyResponseBean.getPolicies() == null
						&& policyResponseBean.getErrorResponseMsg().getWarning() == null
						&& !policyResponseBean.getErrorResponseMsg().getError().isEmpty()
								&& policyResponseBean.getErrorResponseMsg().getError().get(0).
								startsWith("Error processing policy request :");
				boolean duplicateMsg3 = policyResponseBean != null
						&& policyResponseBean.getPolicies() == null
						&& policyResponseBean.getErrorResponseMsg().getWarning() != null
								&& !policyResponseBean.getErrorResponseMsg().getWarning().
								equals("Duplicate policy request found");
				if (duplimsg1 && policyResponseBean.getPolicies() == null) {
					insuranceBooking.setErrorMsg(
							"Policy already issued, for this passenger. Please select another policy.");
					insuranceBooking.setPolicyIssued(false);
				} else if(duplicateMsg2){
					insuranceBooking.setPolicyIssued(false);
					insuranceBooking.setErrorMsg(
							new StringBuilder("There is some error occured while issuing insurance!").append(
									policyResponseBean.getErrorResponseMsg().getError().get(0)).toString());
				}
				
				bookingBean.setInsurancebookingBean(insuranceBooking);
				// resultString carries the raw supplier JSON and resultObject2 the parsed
				// response; productBooked follows the final policyIssued value.
				resultBean.setResultString(jsonString);
				resultBean.setResultObject2(policyResponseBean);

				resultBean.setResultObject(bookingBean);
				if (insuranceBooking.isPolicyIssued()) {
					resultBean.setProductBooked(true);
				}
			}
			if (bookingBean.getProductType() == 1) {
				
				// Hotel: the customer's card number is remembered so the session's supplier card
				// can be swapped in while the supplier FOP is derived, then restored if the
				// customer had one. Without a supplier card the supplier FOP is 1, or 3 or 4 for
				// wallet mode 2 by processing type.
				String cardNumber ="";
				if(paymentRequest.getCardNumber()!=null) {
					cardNumber = paymentRequest.getCardNumber();
				}
				
				HotelBookingBean hotelBookingBean = bookingBean.getHotelbookingBean();
				hotelBookingBean.setTimeZone(bookingBean.getTimeZone());
				hotelBookingBean.setTransactionId(paymentResponse.getTransactionID());
				String expCardNo = HotelHelperUtil.getSupplierCardDetails(userSessionBean);
				if(!expCardNo.equalsIgnoreCase("")) {
   					paymentRequest.setCardNumber(expCardNo);
   					paymentRequest = bookingHelper.findSupplierFOPNonUccf(paymentRequest);
   					if(!cardNumber.equalsIgnoreCase("")) {
   					paymentRequest.setCardNumber(cardNumber);
   					}
   				}else {
   					paymentRequest.setSupplierFOP(1);
   					if((paymentRequest.getModeOfPayment()==2 & (paymentRequest.getProcessingType()==1))) {
   						paymentRequest.setSupplierFOP(3);
   					}else if((paymentRequest.getModeOfPayment()==2 & (paymentRequest.getProcessingType()==2))) {
   						paymentRequest.setSupplierFOP(4);
   					}
   				}
				
				// makeHotelBook returns JSON that is parsed only to decide productBooked; the raw
				// JSON goes into resultString for updateForProducts.
				String hotelBookJson = hotelBookService.makeHotelBook(hotelBookingBean, userSessionBean,request);
				HotelBookResponse hotelBookResponseBean = (HotelBookResponse) hotelHelperUtil
						.convertJSONIntoObject(hotelBookJson, HotelBookResponse.class);
				resultBean.setResultString(hotelBookJson);

				if (hotelBookResponseBean.isSuccess()) {
					resultBean.setProductBooked(true);
				}
			}

			if (bookingBean.getProductType() == 31) {
				resultBean.setProductBooked(true);
			}

			if (bookingBean.getProductType() == 32) {
				resultBean.setProductBooked(true);
			}
			if (bookingBean.getProductType() == 2) {
				 // Car: the whole car bean is serialised to JSON, logged and reused as input for
				 // both supplier requests below.
				 String carsWidgetStr  = CommonPortalUtil.convertObjectIntoJson(bookingBean.getCarBookingBean());
				 TTPortalLog.info(122, new StringBuilder("inside CarBookingController")
			                .append(carsWidgetStr).toString());	
				 String suppProductJson = userSessionBean.getProductSupplierJson();
				   ServiceConfigModel configModel = CarRestUtil.prepareServiceConf(suppProductJson);
   				
   				// Wallet mode 2, mode 0, markdown cases and zero gateway amounts on gateway 1 pay
   				// the supplier with the card configured for the car supplier, whose number sets
   				// the card type before the supplier FOP is derived. Other payments derive the
   				// supplier FOP from the customer's card.
   				if (bookingBean.getModeOfPayment() == 2 || bookingBean.getModeOfPayment() == 0) {
					paymentRequest= processPaymentForSupplierInfocar(paymentRequest,
   							configModel,2);
					paymentRequest.setCardNumber(paymentRequest.getSupplierCardNumber());
					PaymentHelper ph = new PaymentHelper();
					ph.findCardType(paymentRequest);
					paymentRequest = bookingHelper.findSupplierFOPNonUccf(paymentRequest);
				}else if(paymentRequest.isMarkDownCase() || (paymentRequest.getPgPaymentAmount()==0 && paymentRequest.getPaymentGatewayId()==1)) {
					
					paymentRequest= processPaymentForSupplierInfocar(paymentRequest,
   							configModel,2);
					paymentRequest.setCardNumber(paymentRequest.getSupplierCardNumber());
					PaymentHelper ph = new PaymentHelper();
					ph.findCardType(paymentRequest);
					paymentRequest = bookingHelper.findSupplierFOPNonUccf(paymentRequest);
					
				}else {
					paymentRequest = bookingHelper.findSupplierFOPNonUccf(paymentRequest);
				}
   	 					
   				com.ws.services.carbooking.bean.CarBookingRequestBean searchRequestBean1 = CarUtil.prepareCarPaymentMethodList(carsWidgetStr, request,bookingBean,paymentResultBean,paymentRequest,messageSource);
   				searchRequestBean1.setServiceConfigModel(configModel);
   				if(userSessionBean.getAgencyCode()!=null) {
	   			searchRequestBean1.setAgencyCode(userSessionBean.getAgencyCode());
	   			}else {
	   				searchRequestBean1.setAgencyCode(userSessionBean.getBranchCode());
	   			}
				   	// The supplier's payment method list is fetched, the card type code is turned
				   	// into a card name by the three fixed codes below, and the method with that
				   	// name supplies the id that replaces the card type.
				   	String paymentMapResp = carRentalInfoService.paymentMethodList(searchRequestBean1);
					TTPortalLog.info(122, new StringBuilder("paymentMapResp resp").append(paymentMapResp).toString());
					if("001".equals(paymentRequest.getCardType())){
					bookingBean.getCarBookingBean().setCardName("Visa");
					}else if("003".equals(paymentRequest.getCardType())){
						bookingBean.getCarBookingBean().setCardName("American Express");
						}else if("002".equals(paymentRequest.getCardType())){
							bookingBean.getCarBookingBean().setCardName("Mastercard");	
							}
					CBPaymentMethodRespBean hotelWidget = (CBPaymentMethodRespBean) new HelperUtil<>()
							.convertJSONIntoObject(paymentMapResp, CBPaymentMethodRespBean.class);
					// getPaymentMethodList() must be non-null; when several methods share the card
					// name, the last one wins.
					for(CBPaymentMethodBean hotelWidget1 : hotelWidget.getPaymentMethodList()){
						if(hotelWidget1.getName().equalsIgnoreCase(bookingBean.getCarBookingBean().getCardName())){
							paymentRequest.setCardType(hotelWidget1.getId());
						}
					}
					com.ws.services.carbooking.bean.CarRentalBookingReqBean searchRequestBean = CarUtil.prepareCarPaymentReq(carsWidgetStr, request,bookingBean,paymentResultBean,paymentRequest,messageSource);
					searchRequestBean.setServiceConfigModel(configModel);
					  
					   
					    if(userSessionBean.getAgencyCode()!=null) {
			   			searchRequestBean.setAgencyCode(userSessionBean.getAgencyCode());
			   			}else {
			   				searchRequestBean.setAgencyCode(userSessionBean.getBranchCode());
			   			}
					   String flowName =bookingBean.getCarBookingBean().getFlowName();
					   String id = bookingBean.getCarBookingBean().getCarBookingRef();  
					    // A response without a bookingId, or an empty response outside an
					    // amendment, clears carBooked and calls updateStatus1 for the saved car
					    // booking reference.
					    String resp =  carRentalBookService.getMakeBookingResp(searchRequestBean);
					    TTPortalLog.info(122, new StringBuilder("booking resp").append(resp).toString());
					    resultBean.setResultString(resp);
					    TTPortalLog.info(122, new StringBuilder("[PaymentService][processBookingForProducts] flowName:").append(flowName).toString());
						   String bookingId = "";
					    if(resp!=null && !resp.isEmpty()) {
					    	org.json.JSONObject  resultObj = new JSONObject(resp);
					        bookingId = resultObj.optString("bookingId",null); 
					        TTPortalLog.info(122, new StringBuilder("[PaymentService][processBookingForProducts] bookingId:").append(bookingId).toString());
					        if(bookingId==null || bookingId.isEmpty()) {
					        	//Update db to Booking failed -> Status 1
					        	bookingBean.getCarBookingBean().setCarBooked(false);
					        	
					        	carManager.updateStatus1(id);   	
					        }
					    }else if((resp==null || resp.isEmpty()) && (flowName==null || flowName.isEmpty())) {
					        //Update db to Booking failed -> Status 1
				        	bookingBean.getCarBookingBean().setCarBooked(false);
				        	carManager.updateStatus1(id);   	
					    }
					    // Example: an empty response in an amendment flow leaves bookingId empty,
					    // skips updateStatus1 because the flow name is set, and records the
					    // amendment with no new id.
					    if(flowName!=null && flowName.contains("Amendment")) {
					    	 if(bookingId!=null && !bookingId.isEmpty()) {
						    		bookingBean.getCarBookingBean().setBookingid(bookingId) ;
						    		
						    		resultBean.setProductBooked(true); 
						    		//update status 20 and new booking id
						    		carManager.updateCarAmendStatus(id,bookingId,20); 
						    		//cancel old booking here
						    		String cancellationStatus =  carService.cancelCarOldBooking(request);
						    		if(cancellationStatus!=null && !cancellationStatus.isEmpty()) {
						    			bookingBean.getCarBookingBean().setCancellationStatus(cancellationStatus);
						    		}
					    		}else {
					    			//update status 18 without a new booking id
					    			 String bookingId1  = null;
					    			carManager.updateCarAmendStatus(id,bookingId1,18);   	     
					    		}
					    	
					    }else {
					    	 // Ordinary bookings are marked booked and stored with the supplier's
					    	 // booking id only when one came back.
					    	 if(bookingId!=null && !bookingId.isEmpty()) {
					    		bookingBean.getCarBookingBean().setBookingid(bookingId) ;
					    		bookingBean.getCarBookingBean().setCarBooked(true);
					    		resultBean.setProductBooked(true);
					    		carManager.updateStatus(id,bookingId);   	     
					    	}
					    }
			 }
			
			
			 
			 
			 // Runs for every product type whose payment succeeded, so paymentResultBean must
			 // carry the PGTransactionModal in resultObject2, as savePaymentDetail sets it.
			 PGTransactionModal transactionModal = (PGTransactionModal) paymentResultBean.getResultObject2();
			 updatePGTransactionFOP(transactionModal.getContentId(),paymentRequest);
			}

			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(113, e);
		}
		return resultBean;
	}

	/**
	 * Loads the card stored for the session user's branch into the request's branch card fields.
	 * Rows hold holder name, expiry month, CVV, number and expiry year at indexes 0 to 4; with
	 * several rows the last one wins. Missing values become empty strings, and the expiry is month
	 * and year joined, e.g. "7" and "2027" give "72027", the five-character form
	 * setUccfCardDetails expects.
	 */
	private PaymentRequest processPaymentForBranchCardInfo(PaymentRequest paymentRequest,UserSessionBean userSessionBean) {
		String expMonth = "";
		String expYear = "";
		try {
			List<Object> branchCardList=paymentManager.fetchBranchCardDetail(userSessionBean.getBranchId());
			if(branchCardList!=null && !branchCardList.isEmpty()){
				Iterator iterator=branchCardList.iterator();
				while (iterator.hasNext()) {
					Object object[]=(Object[]) iterator.next();
					paymentRequest.setBranchCardHolderName(object[0]!=null ? object[0].toString():"");
					paymentRequest.setBranchCvvNumber(object[2]!=null ? object[2].toString():"");
					paymentRequest.setBranchCardNumber(object[3]!=null ? object[3].toString():"");
					expMonth = object[1]!=null ? object[1].toString():"";
					expYear = object[4]!=null ? object[4].toString():"";
					paymentRequest.setBranchExpDate(expMonth+expYear);
				}
				return paymentRequest;
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(113, e);
		}
		return paymentRequest;

	}

	/**
	 * Loads the card configured for the GDS supplier with the given PCC into the request's
	 * supplier fields. The supplier is the first one named, ignoring case, with the text of
	 * AMADEOUS and with PCC id equal to pccID; with no match the request is returned unchanged.
	 * Card rows hold payment mode, holder, expiry month, CVV, number and expiry year at indexes 0
	 * to 5, an order unlike the branch rows; the last row wins.
	 */
	private PaymentRequest processPaymentForSupplierInfo(
			PaymentRequest paymentRequest,
			ServiceConfigModel serviceConfigModel, int pccID) {
		String expMonth = "";
		String expYear = "";
		try {
			List<SupplierConfigModal> suppList = serviceConfigModel
					.getSupplier();
			if (suppList != null && !suppList.isEmpty()) {
				Iterator iterator = suppList.iterator();
				SupplierConfigModal supplierConfigModal;
				int suppID = 0;
				boolean found = false;
				// Look for the Amadeus supplier configured for the given PCC
				while (iterator.hasNext()) {
					supplierConfigModal = (SupplierConfigModal) iterator.next();
					if (supplierConfigModal.getSupplierName() != null
							&& "Amadeus".equalsIgnoreCase(supplierConfigModal
									.getSupplierName())
							&& supplierConfigModal.getPccId() == (pccID)) {
						suppID = supplierConfigModal.getSupplierId();
						found = true;
						break;
					}
				}
				if (!found) {
					return paymentRequest;
				}

				List<Object> supplierList = paymentManager
						.fetchSupplierCardDetail(suppID);
				if (supplierList != null && !supplierList.isEmpty()) {
					iterator = supplierList.iterator();
					while (iterator.hasNext()) {
						Object object[] = (Object[]) iterator.next();
						// A non-numeric payment mode throws NumberFormatException, caught below,
						// leaving the fields set so far.
						paymentRequest
								.setSupplierPaymentMode(object[0] != null ? Integer
										.parseInt(object[0].toString())
										: 0);
						paymentRequest
								.setSupplierCardHolderName(object[1] != null ? object[1]
										.toString()
										: "");
						paymentRequest
								.setSupplierCvvNumber(object[3] != null ? object[3]
										.toString()
										: "");
						paymentRequest
								.setSupplierCardNumber(object[4] != null ? object[4]
										.toString()
										: "");
						expMonth = object[2] != null ? object[2].toString()
								: "";
						expYear = object[5] != null ? object[5].toString() : "";
						paymentRequest.setSupplierExpDate(expMonth + expYear);
					}
					return paymentRequest;
				}

			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(113, e);
		}
		return paymentRequest;
	}

	/**
	 * Treats every vendor except the GDS supplier text as LCC; the comparison ignores case, and a
	 * null vendor throws NullPointerException to the caller.
	 */
	public boolean validateLccOrGds(FlightOption flighOpt) {
		boolean isLCC = true;
		String flightResultType = flighOpt.getServiceVendor();
		if (flightResultType.equalsIgnoreCase("Amadeus")) {
			isLCC = false;
		}
		return isLCC;
	}

	/**
	 * Returns the service charge rows paymentManager finds for the model and session in
	 * resultList; finding no rows is not an error.
	 */
	public ResultBean calculateSurcharge(UserSessionBean userSessionBean, PaymentServiceChargeModel paymentServiceChargeModel) {
		ResultBean resultBean = new ResultBean();
		try {
			List<PaymentServiceChargeModel> paymentServiceChargeModels = paymentManager.calculateSurchage(paymentServiceChargeModel, userSessionBean);
			resultBean.setResultList(paymentServiceChargeModels);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(113, e);
		}
		return resultBean;
	}

	/**
	 * Classifies the booking's payment details. Modes 1 and 2 give "CASH", mode 4 gives "Success"
	 * with no card checks, and gateway 1 skips card checks too; otherwise the fraud lookup and
	 * then the format checks run, each failure setting iserror and a message in resultString. Only
	 * a null holder name or CVV counts as missing; empty strings pass that test.
	 */
	public ResultBean verifyPaymentDetail(BookingRequestBean bookingReqBean) {
		ResultBean resultBean = new ResultBean();
		resultBean.setIserror(false);
		resultBean.setResultString("Success");
		if (bookingReqBean.getModeOfPayment() == 1 || bookingReqBean
				.getModeOfPayment() == 2 || bookingReqBean
				.getModeOfPayment() == 4) {
			if (bookingReqBean.getModeOfPayment() == 4) {
				resultBean.setIserror(false);
			} else {
				resultBean.setIserror(false);
				resultBean.setResultString("CASH");
			}
		} else {
			if (bookingReqBean.getPaymentGatewayId() != 1) {
				String cardNum = bookingReqBean.getCardNumber() != null ? bookingReqBean.getCardNumber().trim() : "";
				String month = bookingReqBean.getExpMonth() != null ? bookingReqBean.getExpMonth() : "";
				String year = bookingReqBean.getExpYear() != null ? bookingReqBean.getExpYear() : "";
				String cardHoldName = bookingReqBean.getCardHolderName();
				String cvv = bookingReqBean.getCvvNumber();

				boolean isCardOrExpiryEmpty = (cardNum.isEmpty() || month.isEmpty() || year.isEmpty());
				boolean isHolderOrCvvMissing = (cardHoldName == null || cvv == null);
				// The fraud lookup runs before the empty-field checks, so it also runs for an
				// empty card number; a hit returns at once with the fraud message.
				com.tt.ts.common.modal.ResultBean fraudCardResult = orgService.fraudCardCheckInDB(cardNum);
				TTPortalLog.info(112,
						"fraudCardCheck = "+fraudCardResult.isError());
				if(fraudCardResult.isError()){
					resultBean.setResultString("Card validation status : Failed, Please try again with different card");
					resultBean.setIserror(true);
					return resultBean ;
				}else{
					boolean cardnumstatus = PaymentHelper.validateCreditCard(cardNum);
					boolean monthfmt = PaymentHelper.numProper(month);
					boolean yearfmt = PaymentHelper.numProper(year);
					boolean cardfmt = PaymentHelper.isProper(cardNum);
					TTPortalLog.info(112,
							"verifyPaymentDetail 1468= "+resultBean.toString());
					// Checks run in order: missing fields, then number validity and the formats of
					// month, year and number, then CVV length; each failure uses the same
					// technical-error text.
					if ((isCardOrExpiryEmpty) || (isHolderOrCvvMissing)) {
						resultBean.setIserror(true);
						resultBean
						.setResultString("Transaction failed due to some technical error");
					} else if (cardnumstatus && monthfmt && yearfmt && cardfmt) {
						// Only a CVV longer than three characters is rejected, except a four-character
						// one on an American Express card. Shorter ones pass.
						if (cvv != null) {
							if (cvv.length() > 3 && !(cvv.length() == 4 && "003".equals(findCardType(cardNum)))) {
								resultBean.setIserror(true);
								resultBean
								.setResultString("Transaction failed due to some technical error");
							}
						}
					} else {
						resultBean.setIserror(true);
						resultBean
						.setResultString("Transaction failed due to some technical error");
					}
				}
			}
		}
		TTPortalLog.info(112,
				"verifyPaymentDetail 1487= "+resultBean.toString());
		return resultBean;
	}

	/**
	 * Handles a rejected card by noting it on the product's agent order and redirecting to the
	 * product's payment page with the error. Flights, insurance, hotels, cars and topups send a
	 * log note with queue status 17 when the helper builds one and update the agent order status;
	 * link and credit card payments only redirect. Cars and topups reuse the hotel helper and
	 * manager, and topups use their saved id as agent order id.
	 */
	public ModelAndView determineViewForInvalidCard(ModelAndView modelAndView, String errorMessage, RedirectAttributes redirectAttributes, BookingRequestBean bookingBean) {

		try {
			if (bookingBean.getProductType() == 0 || bookingBean.getProductType() == 11) {

				// Retrieving FlightBooking bean from BookingBean object
				FlightBookingBean flightBooking = bookingBean.getFlightBookingBean();

				// Updating AgentOrder Modal status
				AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(flightBooking.getAgentOrderModalId(), AgentOrderModal.class);
				AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(flightBooking.getAgentOrderModalId());

				AgentOrderLogNotes agentLogNotes = FlightBookingHelper.processAgentOrderLogNotes(null, agentModLogNotes, null, agentOrder, errorMessage, 17);
				if (agentLogNotes != null) {
					myBookingManager.sendLogNotes(agentLogNotes);
				}

				flightBookingManager.updateAgentModalStatus(agentOrder, null, null, null, null);

				bookingBean.getFlightBookingBean().setErrorMsg(errorMessage);
				redirectAttributes.addFlashAttribute("flightBookingBean", flightBooking);

				modelAndView.setViewName("redirect:/flight/saveBookingDetails");
			}
			if (bookingBean.getProductType() == 3) {
				InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();

				AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(insuranceBooking.getAgentOrderModalId(), AgentOrderModal.class);
				AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(insuranceBooking.getAgentOrderModalId());
				// Insurance notes pass 29 together with status 17 to the insurance helper, which
				// also receives the policy response.
				AgentOrderLogNotes agentLogNotes = InsuranceBookingHelper.processAgentOrderLogNotes1(agentModLogNotes, insuranceBooking.getPolicyIssueResponseBean(), agentOrder.getContentId(), errorMessage, 29,
						17);
				if (agentLogNotes != null) {
					myBookingManager.sendLogNotes(agentLogNotes);
				}
				insuranceManager.updateAgentModalStatus(agentOrder);

				bookingBean.getInsurancebookingBean().setErrorMsg(errorMessage);
				redirectAttributes.addFlashAttribute("insuranceBooking", insuranceBooking);

				modelAndView.setViewName("redirect:/insurance/insurancePaymentDetails");
			}
			if (bookingBean.getProductType() == 1) {
				HotelBookingBean hotelBookingBean = bookingBean.getHotelbookingBean();
				AgentOrderModal agentOrder = (AgentOrderModal)
						geoLocationManager.fetchObjectById(hotelBookingBean.getAgentOrderModalId(), AgentOrderModal.class);
				AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(hotelBookingBean.getAgentOrderModalId());
				AgentOrderLogNotes agentLogNotes = HotelHelperUtil.hotelAgentOrderLogNotes(agentModLogNotes, agentOrder, errorMessage, 17);
				if (agentLogNotes != null) {
					myBookingManager.sendLogNotes(agentLogNotes);
				}
				hotelBookManager.updateAgentModalStatus(agentOrder);
				bookingBean.getHotelbookingBean().setErrorMessage(errorMessage);
				redirectAttributes.addFlashAttribute("hotelBookBean", hotelBookingBean);
				modelAndView.setViewName("redirect:/hotel/hotelPaymentDetails");
			}
			if (bookingBean.getProductType() == 2) {
				CarBookingBean hotelBookingBean = bookingBean.getCarBookingBean();
				AgentOrderModal agentOrder = (AgentOrderModal)
						geoLocationManager.fetchObjectById(hotelBookingBean.getAgentOrderModalId(), AgentOrderModal.class);
				AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(hotelBookingBean.getAgentOrderModalId());
				AgentOrderLogNotes agentLogNotes = HotelHelperUtil.hotelAgentOrderLogNotes(agentModLogNotes, agentOrder, errorMessage, 17);
				if (agentLogNotes != null) {
					myBookingManager.sendLogNotes(agentLogNotes);
				}
				hotelBookManager.updateAgentModalStatus(agentOrder);
				bookingBean.getCarBookingBean().setErrorMessage(errorMessage);
				redirectAttributes.addFlashAttribute("carBookingBean", hotelBookingBean);
				modelAndView.setViewName("redirect:/car/carPaymentDetails");
			}

			if (bookingBean.getProductType() == 28) {
				TopupRequestBean topUpRequestBean = bookingBean.getTopupRequestBean();
				AgentOrderModal agentOrder = (AgentOrderModal)
						geoLocationManager.fetchObjectById(topUpRequestBean.getSavedId(), AgentOrderModal.class);
				AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(topUpRequestBean.getSavedId());
				AgentOrderLogNotes agentLogNotes = HotelHelperUtil.hotelAgentOrderLogNotes(agentModLogNotes, agentOrder, errorMessage, 17);
				if (agentLogNotes != null) {
					myBookingManager.sendLogNotes(agentLogNotes);
				}
				hotelBookManager.updateAgentModalStatus(agentOrder);
				bookingBean.getTopupRequestBean().setStatus("Failed");
				bookingBean.getTopupRequestBean().setErrorMessage(errorMessage);
				redirectAttributes.addFlashAttribute("topupRequestBean", topUpRequestBean);
				modelAndView.setViewName("redirect:/dashboard/topUpdetail?menu=topup");
			}

			if(bookingBean.getProductType() == 31 ) {
				LinkPaymentBean linkPaymentBean = bookingBean.getLinkPaymentModel();
				linkPaymentBean.setErrorMsg(errorMessage);
				redirectAttributes.addFlashAttribute("linkPaymentBean", linkPaymentBean);
				modelAndView.setViewName("redirect:/linkPayment/paymentLinkRedirect");
			}
			if(bookingBean.getProductType() == 32 ) {
				com.tt.ts.mybooking.model.MyBookingModal myBookingModel = new com.tt.ts.mybooking.model.MyBookingModal();
				myBookingModel.setSelectedTab("paymentTab");
				myBookingModel.setSelectedDiv("payment");
				myBookingModel.setResultString(errorMessage);
				redirectAttributes.addFlashAttribute("myBookingBean", myBookingModel);
				modelAndView.setViewName("redirect:/MyBooking/bookingDetails");
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(0, e);
		}
		return modelAndView;
	}

	/**
	 * Redirects after a failed save for hotels, flights and insurance only; other product types
	 * return the view unchanged. Hotels get a new BookingRequestBean holding just the hotel bean,
	 * so the confirmation page sees no other sub-beans.
	 */
	public ModelAndView determineViewForSaveError(ModelAndView modelAndView, String errorMessage, RedirectAttributes redirectAttributes, BookingRequestBean bookingBean) {
			try {
			if (bookingBean.getProductType() == 1) {
				BookingRequestBean bookingRequestBean = new BookingRequestBean();
				HotelBookingBean hotelBookingBean = bookingBean.getHotelbookingBean();
				bookingBean.getHotelbookingBean().setErrorMessage(errorMessage);
				bookingRequestBean.setHotelbookingBean(hotelBookingBean);
				redirectAttributes.addFlashAttribute("bookingRequestBean", bookingRequestBean);
				modelAndView.setViewName("redirect:/hotel/bookingCallConfirmation");
			} else if (bookingBean.getProductType() == 0
					|| bookingBean.getProductType() == 11) {
				FlightBookingBean flightBookingBean = bookingBean.getFlightBookingBean();
				flightBookingBean.setErrorMsg(errorMessage);
				redirectAttributes.addFlashAttribute("flightBookingBean", flightBookingBean);
				modelAndView.setViewName("redirect:/flight/saveBookingDetails");
			} else if (bookingBean.getProductType() == 3) {
				InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();
				insuranceBooking.setErrorMsg(errorMessage);
				redirectAttributes.addFlashAttribute("insuranceBooking", insuranceBooking);
				modelAndView.setViewName("redirect:/insurance/insurancePaymentDetails");
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(0, e);
		}
		return modelAndView;
	}

    /**
     * Prepares and records a payment without charging it: the product request is built, FOP codes
     * are set, a wallet balance is checked but not deducted, and the transaction is saved with the
     * response marked successful. processTransaction later charges it, reading the request from
     * this response and the saved PGTransactionModal from resultObject2. Unlike
     * processPaymentDetail it accepts the "Mobile" verdict for cars, insurance, flights and hotels
     * and requires the request currency to match the agency currency.
     */
    public ResultBean savePaymentDetail(UserSessionBean userSessionBean, BookingRequestBean bookingBean,
            HttpSession session, HttpServletRequest request, ResultBean saveResultBean)
    {
        ResultBean resultBean       = new ResultBean();
        PaymentResponse paymentResponse    = new PaymentResponse();
        
        try {
            double uccfTxnCharge      = 0;
            int uccfTxnOn         = 0;
            PaymentHelper bookingHelper = new PaymentHelper();
            ////////////////////////////Invoking the verifyPaymentDetail /////////////////////

            String verifyCardDetails = bookingHelper.verifyPaymentDetail(bookingBean, userSessionBean);

            ////////////////////////Creating the Object of PaymentRequest/////////////////////////

            PaymentRequest paymentRequest = bookingHelper.processPaymentRequest(bookingBean, session);

            paymentRequest.setIPAddress(request.getRemoteAddr()); //setting the IP address to this object
            // Agent id and agency country go on the request here; processPaymentDetail does not
            // set them.
            paymentRequest.setAgentId(String.valueOf(userSessionBean.getUserId())); 
            paymentRequest.setAgencyCountryCode(userSessionBean.getCountryCode()); 
            
            double amtToPay=0;
            int productType = bookingBean.getProductType();
            boolean isUCCFPayment = false;
            // Products 2 and 32 are prepared only by this method; processPaymentDetail has no
            // branch for them.
            if (2 == productType 
                    && ( verifyCardDetails.equals( "Success" ) 
                    || verifyCardDetails.equals( "CASH" ) || verifyCardDetails.equalsIgnoreCase( "Mobile" ) ))
            {
                paymentRequest = bookingHelper.processCarRequest(paymentRequest, bookingBean, amtToPay, userSessionBean, session, verifyCardDetails);
            }
            if (3 == productType && ( verifyCardDetails.equals( "Success" ) 
                    || verifyCardDetails.equals( "CASH" ) || verifyCardDetails.equalsIgnoreCase( "Mobile" ) ))
            {
                paymentRequest = bookingHelper.processInsuranceRequest(paymentRequest, bookingBean, amtToPay, userSessionBean, session, verifyCardDetails);
            }
            if (31 == productType && ( verifyCardDetails.equals( "Success" ) || verifyCardDetails.equals( "CASH" ) ))
            {
                paymentRequest = bookingHelper.processPaymentRequest(paymentRequest, bookingBean, amtToPay, userSessionBean, session, verifyCardDetails);
            }
            if (32 == productType && ( verifyCardDetails.equals( "Success" ) || verifyCardDetails.equals( "CASH" ) ))
            {
                paymentRequest = bookingHelper.processCreditCardPaymentRequest(paymentRequest, bookingBean, amtToPay, userSessionBean,
                        session, verifyCardDetails);
            }
            if (28 == productType && ( verifyCardDetails.equals( "Success" ) || verifyCardDetails.equals( "CASH" ) ))
            {
                paymentRequest = bookingHelper.processTopupRequest(paymentRequest, bookingBean, amtToPay, session, verifyCardDetails, saveResultBean);
            }

            if ((0 == productType 
                    || 11 == productType ) 
                    && ( verifyCardDetails.equals( "Success" ) || verifyCardDetails.equalsIgnoreCase( "CASH" ) 
                    || verifyCardDetails.equalsIgnoreCase( "Mobile" ) ))
            {
                // As in processPaymentDetail, the flight request uses the booking bean that
                // processSavingForProducts stored in saveResultBean.
                ResultBean resultBean1 = processFlightRequest(paymentRequest, (BookingRequestBean) saveResultBean.getResultObject(), amtToPay, 
                        userSessionBean, session, verifyCardDetails,uccfTxnCharge,uccfTxnOn,isUCCFPayment,saveResultBean);
                if(!resultBean1.isError())
                    paymentRequest = (PaymentRequest) resultBean1.getResultObject();
            }
            else if (1 == productType && ( verifyCardDetails.equals( "Success" )
                    || verifyCardDetails.equalsIgnoreCase( "CASH" ) || verifyCardDetails.equalsIgnoreCase( "Mobile" ) ))
            {
                // Hotels use this class's processHotelRequest, which validates the price against
                // the session and sets payAmount 0 when it fails, so the payment is then rejected
                // by the amount check.
                paymentRequest = processHotelRequest(paymentRequest, bookingBean, amtToPay, userSessionBean,
                        session, verifyCardDetails, messageSource);
            }
            // Java groups this condition as (not a flight and "Success") or "CASH", so every cash
            // payment, flights included, gets the customer FOP here, while card flights get theirs
            // in processBookingForProducts.
            if( productType != 0 
                    && productType != 11 
                    && verifyCardDetails.equals( "Success" )
                    || verifyCardDetails.equalsIgnoreCase( "CASH" ) )
                paymentRequest = bookingHelper.findCustomerFOPNonUccf(paymentRequest);
            
            // Set Supplier payment FOP
            if( ( 3 == productType 
                    || 28 == productType 
                    || 31 == productType )
                    && verifyCardDetails.equals( "Success" ) || verifyCardDetails.equalsIgnoreCase( "CASH" ) )
            {
                // The condition groups as (insurance, topup or link with "Success") or "CASH", so
                // cash payments of any product get supplier FOP 1, or 3 or 4 for wallet mode 2
                // with processing type 1 or 2.
                paymentRequest.setSupplierFOP( 1 );
                if( paymentRequest.getModeOfPayment() == 2 && paymentRequest.getProcessingType() == 1 )
                    paymentRequest.setSupplierFOP( 3 );
                else if( paymentRequest.getModeOfPayment() == 2 && paymentRequest.getProcessingType() == 2 )
                    paymentRequest.setSupplierFOP( 4 );

            }
            
            // Besides a non-rejected card and a positive amount, the request currency must equal
            // the agency currency, ignoring case; a mismatch is reported with the generic error
            // and result "INVALIDCARD". getCurrency() must be non-null here.
            if( !verifyCardDetails.equalsIgnoreCase( "INVALIDCARD" ) && paymentRequest.getPayAmount() > 0
                    && paymentRequest.getCurrency().equalsIgnoreCase( userSessionBean.getAgencyCurrency() ) )
            {
                if( 2 == bookingBean.getModeOfPayment() )
                {
                    // Only the balance check happens here; the deduction is made later by
                    // processTransaction's cash branch.
                    ResultBean resultBean1 = validateWalletBalance( paymentRequest, userSessionBean, paymentResponse );
                    if( resultBean1.isError() )
                    {
                        paymentResponse = (PaymentResponse) resultBean1.getResultObject();
                        paymentResponse.setSuccess( false );
                        resultBean.setResultObject( paymentResponse );
                        return resultBean;
                    }
                }
                
                ResultBean resultBean1 = savePGTransactionRequest(paymentRequest, userSessionBean, bookingBean);
                if (!resultBean1.isError())
                {
                    PGTransactionModal transactionModal = (PGTransactionModal) resultBean1.getResultObject();
                    
                    paymentRequest.setTransactionId(transactionModal.getTransactionId());
                    paymentResponse.setPaymentRequest(paymentRequest); //Setting the PaymentRequest object to PaymentResponse object
                    // The saved transaction goes into resultObject2, where processTransaction and
                    // processBookingForProducts look for it; success here only means the payment
                    // is recorded.
                    resultBean.setResultObject2(transactionModal);
                    paymentResponse.setSuccess(true);
                    paymentResponse.setTransactionID(transactionModal.getTransactionId());
                    paymentResponse.setTransContentId(transactionModal.getContentId());
                }
                else
                {
                    paymentResponse.setSuccess( false );
                    paymentResponse.setResultExplanation( "Technical Error Occured Please try again!" );
                }
            }
            else
            {
                paymentResponse.setSuccess( false );

                if( verifyCardDetails.equalsIgnoreCase( "INVALIDCARD" ) )
                {
                    paymentResponse.setResultExplanation( "Invalid Card Detail Please try again with valid details!" );
                }
                else
                {
                    paymentResponse.setResultExplanation( "There is some Error While doing Payment. Please try again later." );
                }

                paymentResponse.setResult( "INVALIDCARD" );
            }
            
            paymentResponse.setOrderId(paymentRequest.getOrderId());

            resultBean.setResultObject( paymentResponse );
            resultBean.setIserror( false );
        }
        catch( Exception e )
        {
            resultBean.setIserror( true );
            paymentResponse.setSuccess( false );
            resultBean.setResultObject( paymentResponse );
            TTPortalLog.printStackTrace( 113, e );
        }
        return resultBean;

    }

    /**
     * Compares the agency's total wallet balance with payAmount without changing anything. On a
     * shortfall the response gets the request, success false and an explanation quoting the
     * balance, and becomes the result object. Exceptions give iserror true with no result object.
     */
    public synchronized ResultBean validateWalletBalance( PaymentRequest paymentRequest, UserSessionBean userSessionBean,
            PaymentResponse paymentResponse ) {
    	double walletBalance = 0;
		ResultBean resultBean = new ResultBean();
		try {
			ResultBean res = flightRestService.getCreditWallet(userSessionBean.getAgencyCode());
			walletBalance = CommonPortalUtil.fetchCreditLimitFromList(res);
			TTPortalLog.info(113, "walletBalance = " + walletBalance + " || Total Booking Amount = "
					+ paymentRequest.getPayAmount());
			if (walletBalance >= paymentRequest.getPayAmount()) {
				resultBean.setIserror(false);
			} else {
				TTPortalLog.info(113, "Wallet balance is less than Booking Amount.");
				paymentResponse.setPaymentRequest(paymentRequest);
				paymentResponse.setSuccess(false); 
				paymentResponse.setResultExplanation("Insufficient balance (" + walletBalance + ") in your wallet.");
				resultBean.setResultObject(paymentResponse);
				resultBean.setIserror(true);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(113, e);
			resultBean.setIserror(true);
		}
		return resultBean;
    } 

    /**
     * Returns the flight bean's LCC flag for products 0 and 11 and true for every other product,
     * so non-flight products follow the LCC path in form-of-payment choices.
     */
    public boolean validateLccOrGds(BookingRequestBean bookingRequestBean){
        
        boolean blockAmount = true;
        if( 0 == bookingRequestBean.getProductType() 
                || 11 == bookingRequestBean.getProductType() )
        {
             FlightBookingBean flightBookingBean = bookingRequestBean.getFlightBookingBean();            
             blockAmount = flightBookingBean.isLccFlag();
        }
        return blockAmount;
    }

    /**
     * Charges a payment that savePaymentDetail recorded. On gateway 2 isGds turns the call into a
     * capture, and releaseAmount sets the request's release flag. Card payments with a positive
     * gateway amount call the gateway and either complete or return redirect details; zero-amount
     * card payments succeed directly; cash payments deduct the wallet for mode 2. Gateway failures
     * queue the agent order with a status, and successful payments write a wallet audit in the
     * cases chosen at the end.
     */
    public ResultBean processTransaction(ResultBean paymentResultBean, String verifyCardDetails,
            UserSessionBean userSessionBean, HttpServletRequest request, boolean isGds, 
            boolean releaseAmount,BookingRequestBean bookingBean)
    {
        PaymentResponse paymentResponse = (PaymentResponse) paymentResultBean.getResultObject();
        PaymentRequest paymentRequest = paymentResponse.getPaymentRequest();//retrieving the payment request object from payment response.
        ResultBean resultBean = new ResultBean();
        try
        {
            PGTransactionModal transactionModal = (PGTransactionModal) paymentResultBean.getResultObject2();
            paymentRequest.setTransactionId(transactionModal.getTransactionId());
            // The transaction is reloaded by order id and the first row replaces the saved copy,
            // so the update below works on the stored state.
            List<PGTransactionModal> list = myBookingManager.getOrderTransactionDetails(transactionModal.getOrderId());
            if (list != null && !list.isEmpty())
            {
                transactionModal = list.get(0);
            }
            PaymentHelper bookingHelper = new PaymentHelper();
            if(isGds && paymentRequest.getPaymentGatewayId()==2) {
                paymentRequest.setCaptureCall(true);
            }
            if(releaseAmount) {
                paymentRequest.setReleseAmount(true);
            }
            TTPortalLog.info(112, " - :paymentRequest.getPgPaymentAmount() = " 
                    + paymentRequest.getPgPaymentAmount() );
            
            // A zero-markup UCCF case that processAmtToPay flagged succeeds without a gateway call
            // when called as a capture.
            if(verifyCardDetails.equals("Success") && paymentRequest.isNoMarkUpFraudCheckCase()
                    && paymentRequest.isCaptureCall())
            {
                paymentResponse.setSuccess(true);                
            }
            else if ( ( verifyCardDetails.equals( "Success" ) || verifyCardDetails.equals( "Mobile" ) )
                    && (paymentRequest.getPgPaymentAmount() > 0||paymentRequest.getPgPaymentAmount()>0))
            {
                // The return URL is set before the call so the gateway can redirect back; it is
                // also put on the response when a redirect is needed.
                String returnUrl = bookingHelper.getReturnURL( request );
                paymentRequest.setRedirectURL( returnUrl );
                TTPortalLog.info(112, " - : paymentRequest.getBookingReference() " +
                        " processTransaction = " + paymentRequest.getBookingReference());

                com.tt.ts.common.modal.ResultBean paymentDo = paymentRestService.processDoPayment( paymentRequest );
                paymentResponse = (PaymentResponse) paymentDo.getResultObject();
                TTPortalLog.info(112, " - : OUTPUT of PG POST URL >>>>>>>>>>>>>>>>>>>>>>>= " 
                        + paymentResponse.getPGPostURL() );
                
                String pgPosturl = paymentResponse.getPGPostURL()!=null?paymentResponse.getPGPostURL().trim():"";
                
                if (pgPosturl == null || pgPosturl.isEmpty())
                {
                    // No redirect: the response is merged into the transaction, then failures are
                    // queued. On gateway 2, result "481" mails the user and queues with status 17,
                    // other failures queue with 26 for a non-GDS call or 27 for a GDS capture;
                    // gateway 1 failures queue with 27.
                    ResultBean resultBean2 = updatePGTransactionResponse(transactionModal, paymentResponse, isGds, releaseAmount);

                    if (paymentRequest.getPaymentGatewayId() == 2 && paymentResponse.getResult().equals("481")) {
                        sendEmailToAdmin( userSessionBean.getUserId() );
                        addToQueue( bookingBean, "fraud card", 17 );
                    } else if (paymentRequest.getPaymentGatewayId() == 2 && !paymentResponse.isSuccess() && !isGds) {
                        addToQueue( bookingBean, "amount blocking failure", 26 );
                    } else if (paymentRequest.getPaymentGatewayId() == 2 && !paymentResponse.isSuccess() && isGds) {
                        addToQueue( bookingBean, "amount capture failure", 27 );
                    } else if (paymentRequest.getPaymentGatewayId() == 1 && !paymentResponse.isSuccess()) {
                        addToQueue( bookingBean, "Payment failure", 27 );
                    }

                    if (!resultBean2.isError())
                    {
                        savePGTransactionResponses(paymentResponse);
                        // The raw response rows are cleared once stored, so they are not carried
                        // on in the response.
                        paymentResponse.setPgResponseList(null);
                        paymentResponse.setTransactionID(transactionModal.getTransactionId());
                        paymentResponse.setTransContentId(transactionModal.getContentId());
                        paymentResponse.setOrderId(transactionModal.getOrderId());
                        if (paymentRequest.isUCCFPayment())
                        {
                            paymentResponse.setUCCFPayment(paymentRequest.isUCCFPayment());
                            paymentResponse.setUccfTxnCharge(paymentRequest.getUccfTxnCharge());
                            paymentResponse.setUccfTxnOn(paymentRequest.getUccfTxnOn());
                        }

                    	  paymentResponse.setPaymentRequest(paymentRequest);
                    }
                    else {
                        paymentResponse.setSuccess( false );
                        paymentResponse.setTransactionID(transactionModal.getTransactionId());
                        paymentResponse.setTransContentId(transactionModal.getContentId());
                        paymentResponse.setResultExplanation( "Technical Error Occured on Transaction Please try again!" );
                    }
                }
                else
                {
                    TTPortalLog.info(112, " - : 1 : ENROLLED PG POST URL = " + paymentResponse.getPGPostURL()
                            + " - : 2 : ENROLLED PG XIDL = " + paymentResponse.getXid()
                            + " - : 3 : ENROLELD PG Params = " + paymentResponse.getPGParams());
                    // Redirect: gateway 2 keeps the XID, gateway 1 keeps the transaction token and
                    // stores the response rows now; either way the method returns at once,
                    // skipping the cash and audit steps.
                    if( paymentRequest.getPaymentGatewayId() == 2 )
                        updatePGTransactionXID(transactionModal.getContentId(), paymentResponse.getXid());
                    else if( paymentRequest.getPaymentGatewayId() == 1 )
                    {
                        updatePGTransactionToken(transactionModal.getContentId(), paymentResponse.getTransactionToken());
                        savePGTransactionResponses(paymentResponse);
                    }
                    paymentResponse.setTransContentId(transactionModal.getContentId());
                    paymentResponse.setReturnURL(returnUrl);
                    paymentResponse.setPaymentRequest(paymentRequest);
                    resultBean.setResultObject(paymentResponse);
                    return resultBean;
                }
            }
            
            // A card payment with nothing to charge through the gateway succeeds here; a gateway
            // call above always had a positive amount, so it never matches this branch and its own
            // outcome stands.
            if( verifyCardDetails.equals( "Success" ) &&( paymentRequest.getPgPaymentAmount()<=0 
                    || paymentRequest.getPgPaymentAmount()<=0  )) 
            {
                paymentResponse.setSuccess( true );
            }
            else if( verifyCardDetails.equalsIgnoreCase( "CASH" ) )
            {
                // Wallet (mode 2) cash payments deduct now; the transaction is updated with the
                // wallet response whether or not the deduction worked, and a failure queues the
                // order with status 27 and the wallet's explanation.
                if (paymentRequest.getModeOfPayment() == 2) {
                    ResultBean resultBean1 = validateAndUpdateWalletBalance(paymentRequest, userSessionBean, paymentResponse);
                    updatePGTransactionResponse(transactionModal, paymentResponse, isGds, false);
                    if(resultBean1.isError())
                    {
                    	paymentResponse= (PaymentResponse) resultBean1.getResultObject();
                    	paymentResponse.setSuccess(false);
                    	resultBean.setResultObject(paymentResponse);
                        addToQueue( bookingBean, paymentResponse.getResultExplanation(), 27 );
                    	return resultBean;
                    }
                }
                // UCCF values are passed on only for product "0" with no gateway share.
                if(paymentRequest.isUCCFPayment() && paymentRequest.getPgPaymentAmount() <= 0
                            && paymentRequest.getProductType().equals("0"))
                {
                    paymentResponse.setUCCFPayment(paymentRequest.isUCCFPayment());
                    paymentResponse.setUccfTxnCharge(paymentRequest.getUccfTxnCharge());
                    paymentResponse.setUccfTxnOn(paymentRequest.getUccfTxnOn());
                }

                paymentResponse.setSuccess( true );
                paymentResponse.setPaymentRequest( paymentRequest );
                paymentResponse.setTransactionID(transactionModal.getTransactionId());
                paymentResponse.setTransContentId(transactionModal.getContentId());
            }
            
            // The wallet audit is skipped for topups and written only for a successful GDS capture
            // on gateway 2 or a successful non-GDS payment on another gateway; a non-GDS call on
            // gateway 2 writes none.
            if( bookingBean.getProductType() != 28 )
            {
                if( isGds && paymentRequest.getPaymentGatewayId() == 2
                        && paymentResponse.isSuccess() )
                {
                    saveWalletTransactionAudit( paymentRequest, userSessionBean );
                }
                else if( !isGds && paymentRequest.getPaymentGatewayId() != 2
                        && paymentResponse.isSuccess() )
                {
                    saveWalletTransactionAudit( paymentRequest, userSessionBean );
                }
            }
            resultBean.setResultObject( paymentResponse );
            resultBean.setIserror( false );
        }
        catch( Exception e )
        {
            TTPortalLog.info( 112, "processTransaction Exception occured= " + e.toString() );
            resultBean.setIserror( true );

            paymentResponse.setSuccess( false );
            resultBean.setResultObject( paymentResponse );
            TTPortalLog.printStackTrace( 113, e );
        }
        return resultBean;
    }

	/**
	 * Sends the fraud-card notice to the email address of the user with the given id, not to a
	 * separate administrator account; the sender is the message resolved for the key
	 * "smtp.userName". A null user sends nothing, and mail errors are only logged.
	 */
	public void sendEmailToAdmin(int userId) {
		try {
			User userData = (User) geoLocationManager.fetchObjectById( userId, User.class );
			if( userData != null ) {
				String mailCont = makeMailContent(userData) ; 
				
				MessageBean messageBean = new MessageBean();
				messageBean.setSubject("Fraud Card Notification!!");
				messageBean.setMsgText(mailCont);
				messageBean.setToAddr(new String[]{userData.getEmail()});
				String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);
				messageBean.setFromAddr(fromAddr);
				
				
				emailSenderService.sendMail(messageBean);
			}
		}catch(Exception e) {
			TTPortalLog.printStackTrace(113, e);
		}
		
	}

    /**
     * Builds the HTML body; the user's first name is inserted as stored.
     */
    private String makeMailContent(User userData) {
		StringBuilder msgBody = new StringBuilder();
		msgBody.append("<html><body>").append(" Dear ").append(userData.getFirstName())
		.append(",<br/>").append(" The entered card is found Fraud from the cyber source side. Please enter some other details for successful booking."+ "<br/><br/>")
		.append("This is auto generated mail please do not reply.").append("<br/>")
		.append("<br/>Thanks," + "<br/><br/>").append("Northwind Journeys")
		.append("</body></html>");
		return msgBody.toString();
	}

    /**
     * Issues tickets for a flight booked by processBookingForProducts, updating that method's
     * ResultBean in place: the supplier request comes from resultObject3 and the booking response
     * from resultObject. Held bookings use the issue-ticket call, others the ticketing call with
     * the booking response. productBooked is set when ticketing is done, and product 11 then
     * issues its policy here. Exceptions leave the bean as far as it was updated.
     */
    public ResultBean processTicketForFlight(ResultBean bookingResultBean, BookingRequestBean bookingBean, UserSessionBean userSessionBean) {
        ResultBean resultBean = bookingResultBean;
        try {
            FlightHelperUtil<Object> flightUtil = new FlightHelperUtil<>();
            FlightBookingRequestBean flightBookingRequestBean = (FlightBookingRequestBean) bookingResultBean.getResultObject3();
            String jsonString;

            if (bookingBean.getFlightBookingBean().isBookAndHoldTicketing()) {
                jsonString = flightWsService.issueTicketForAmadeous(flightBookingRequestBean);
            } else {
                jsonString = flightWsService.doTicketingForFlight(flightBookingRequestBean, (FlightBookingResponseBean) bookingResultBean.getResultObject());
            }

            FlightBookingResponseBean flightBookingResponseBean = (FlightBookingResponseBean) flightUtil.convertJSONIntoObject(jsonString, FlightBookingResponseBean.class);
            resultBean.setResultObject(flightBookingResponseBean);
            resultBean.setResultString(jsonString);

            if (bookingResultBean.getResultString2() != null) {
                resultBean.setResultString2(bookingResultBean.getResultString2());
                resultBean.setResultObject2(bookingResultBean.getResultObject2());
            }

            if (flightBookingResponseBean != null && flightBookingResponseBean.isTicketingDone()) {
                resultBean.setProductBooked(true);
            }
            if (bookingBean.getProductType() == 11 && flightBookingResponseBean != null && flightBookingResponseBean.isTicketingDone()) {
                InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();
                FlightBookingBean flightBookingBean = bookingBean.getFlightBookingBean();
                String suppProductJson = userSessionBean.getProductSupplierJson();
                ServiceConfigModel configModel = InsuranceHelperUtil.processServiceConf(suppProductJson);

                if (((FlightWidgetElement) flightBookingBean.getFlightWidget().getFlightwidgetElement().get(0)).getDepCountry() == null) {
                    String destinationAirportCode = ((FlightWidgetElement) flightBookingBean.getFlightWidget().getFlightwidgetElement().get(0)).getStartingFrom();
                    List<AirportModal> airportModalListDestination = flightRestService.getAirportModelListByAirportCode(destinationAirportCode);
                    if (airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
                        ((FlightWidgetElement) flightBookingBean.getFlightWidget().getFlightwidgetElement().get(0)).setDepCountry(airportModalListDestination.get(0).getUpdatedCountryName());
                    }
                }
                PolicyIssueRequestBean policyIssueRequestBean = (new InsuranceHelperUtil<>()).createInsuranceIssueRequestCrossSell(flightBookingBean, configModel.getCurrencyCode(), insuranceBooking);
                policyIssueRequestBean.setServiceConfigModel(configModel);

                jsonString = this.insuranceWSService.issueProduct(policyIssueRequestBean);
                PolicyIssueResponseBean policyResponseBean = (PolicyIssueResponseBean) flightUtil.convertJSONIntoObject(jsonString, PolicyIssueResponseBean.class);
                resultBean.setResultObject2(policyResponseBean);
                resultBean.setResultString2(CommonPortalUtil.convertObjectIntoJson(jsonString));
            }
        } catch (Exception ex) {
            TTPortalLog.printStackTrace(113, ex);
        }
        return resultBean;

    }

    /**
     * Works out the gateway share of a flight payment when UCCF data exists and writes it to
     * pgPaymentAmount. For UCCF card payments the gateway takes only what exceeds the supplier
     * fare: T3 price plus extras and surcharge, minus total fare and discount, e.g. 520 + 20 + 0 +
     * 5 − 500 − 0 = 45. UCCF cash and mobile payments mark the supplier card as paying; non-UCCF
     * calls start from zero. The branch markup is then applied to whatever resulted.
     */
    public PaymentRequest processAmtToPay(FlightBookingRequestBean flightBookingRequestBean, PaymentRequest paymentRequest, boolean isUCCFPayment, String verifyCardDetails, FlightBookingBean flightBooking, Double branchMarkup, boolean markDownFlag) {
        double mealandBaggageAmount = 0.0;
        double amtToPay = 0.0;
        double mealandBaggageAmount1 = flightBooking.getBaggageValue();
        double mealandBaggageAmount2 = flightBooking.getMealValue();
        mealandBaggageAmount = mealandBaggageAmount1 + mealandBaggageAmount2;
        double seatAmount = flightBooking.getSeatValue();
        double paymentSurcharge = flightBooking.getSurchargeAmount();
        if (isUCCFPayment && !verifyCardDetails.equals("CASH") && !verifyCardDetails.equals("Mobile")) {
            TTPortalLog.info(112, "UCCF Card Payment");
            if (flightBookingRequestBean.getTripType().equals("RoundTrip")) {
                double t3Price = flightBookingRequestBean.getRoundTripFlightOption().getT3Price();
                double totalfare = flightBookingRequestBean.getRoundTripFlightOption().getTotalJourneyFare();
                double discountPrice = flightBookingRequestBean.getRoundTripFlightOption().getDiscountPrice();
                amtToPay = t3Price + mealandBaggageAmount + seatAmount + paymentSurcharge - totalfare - discountPrice;
            } else {
                double t3Price = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getT3Price();
                double totalfare = flightBookingRequestBean.getOnwardFlightOption().getTotalFare();
                double discountPrice = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getDiscountPrice();
                amtToPay = t3Price + mealandBaggageAmount + seatAmount + paymentSurcharge - totalfare - discountPrice;
            }

            // A negative share means the price is below the supplier fare: the gateway takes the
            // full amount and the supplier is paid by card, flagged as the markdown case. Example:
            // 480 against a 500 fare gives −20, so 480 is charged.
            if (amtToPay < 0.0) {
                if (flightBookingRequestBean.getTripType().equals("RoundTrip")) {
                    double t3Price = flightBookingRequestBean.getRoundTripFlightOption().getT3Price();
                    double discountPrice = flightBookingRequestBean.getRoundTripFlightOption().getDiscountPrice();
                    amtToPay = t3Price + mealandBaggageAmount + seatAmount + paymentSurcharge - discountPrice;
                } else {
                    double t3Price = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getT3Price();
                    double discountPrice = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getDiscountPrice();
                    amtToPay = t3Price + mealandBaggageAmount + seatAmount + paymentSurcharge - discountPrice;
                }
                paymentRequest.setSupplierCardPayment(true);
                paymentRequest.setMarkDownCase(true);
            } else if (amtToPay == 0.0 && paymentRequest.getPaymentGatewayId() == 2) {
                // A zero share on gateway 2 also charges the full amount and sets the no-markup
                // fraud-check flag, which lets processTransaction treat the later capture as
                // successful without a gateway call.
                if (flightBookingRequestBean.getTripType().equals("RoundTrip")) {
                    double t3Price = flightBookingRequestBean.getRoundTripFlightOption().getT3Price();
                    double discountPrice = flightBookingRequestBean.getRoundTripFlightOption().getDiscountPrice();
                    amtToPay = t3Price + mealandBaggageAmount + seatAmount + paymentSurcharge - discountPrice;
                } else {
                    double t3Price = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getT3Price();
                    double discountPrice = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getDiscountPrice();
                    amtToPay = t3Price + mealandBaggageAmount + seatAmount + paymentSurcharge - discountPrice;
                }

                paymentRequest.setNoMarkUpFraudCheckCase(true);
            }
        } else if (isUCCFPayment && (verifyCardDetails.equalsIgnoreCase("CASH") || verifyCardDetails.equalsIgnoreCase("Mobile"))) {
            // Mobile charges the full amount; for cash the amount stays 0 before the markup, so a
            // positive branch markup becomes the gateway amount, e.g. 15 gives 15.00.
            if (verifyCardDetails.equals("Mobile")) {
                if (flightBookingRequestBean.getTripType().equals("RoundTrip")) {
                    amtToPay = flightBookingRequestBean.getRoundTripFlightOption().getT3Price() + flightBooking.getSurchargeAmount() - flightBookingRequestBean.getRoundTripFlightOption().getDiscountPrice() + flightBooking.getBaggageValue() + flightBooking.getMealValue() + flightBooking.getSeatValue();
                    TTPortalLog.info(112, "Uccf mobile payment");
                } else {
                    amtToPay = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getT3Price() + flightBooking.getSurchargeAmount() - flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getDiscountPrice() + flightBooking.getBaggageValue() + flightBooking.getMealValue() + flightBooking.getSeatValue();
                    TTPortalLog.info(112, "Uccf mobile payment");
                }
            }
            paymentRequest.setSupplierCardPayment(true);
            TTPortalLog.info(112, "UCCF Wallet Payment");
        }

        if (branchMarkup > 0.0 && !markDownFlag) {
            amtToPay += branchMarkup;
        } else if (branchMarkup > 0.0 && markDownFlag) {
            amtToPay -= branchMarkup;
        }

        DecimalFormat df = new DecimalFormat("#.00");
        String amtPay = df.format(amtToPay);
        paymentRequest.setPgPaymentAmount(Double.parseDouble(amtPay));
        return paymentRequest;
    }

    /**
     * Fills the UCCF card fields for the supplier's share. The branch card wins when its holder,
     * number and expiry are present and the expiry is not "-1-1"; otherwise the supplier card is
     * used unless the supplier payment mode is 3, which clears the supplier-card flag instead. The
     * card type comes from findCardType on the chosen number.
     */
    private void setUccfCardDetails(PaymentRequest paymentRequest) {
        boolean condBranch = paymentRequest.getBranchCardHolderName() != null && !"".equalsIgnoreCase(paymentRequest.getBranchCardHolderName()) && paymentRequest.getBranchCardNumber() != null && !"".equalsIgnoreCase(paymentRequest.getBranchCardNumber());
        boolean condBranch2 = paymentRequest.getBranchExpDate() != null && !"".equalsIgnoreCase(paymentRequest.getBranchExpDate()) && !"-1-1".equalsIgnoreCase(paymentRequest.getBranchExpDate());
        if (condBranch && condBranch2) {
            paymentRequest.setUccfCardHolderName(paymentRequest.getBranchCardHolderName());
            paymentRequest.setUccfCardNumber(paymentRequest.getBranchCardNumber());
            paymentRequest.setUccfCvvNumber(paymentRequest.getBranchCvvNumber());

            // The expiry is month followed by a four-digit year and is cut to MMYY: length 5, e.g.
            // "72027", becomes "0" + "7" + "27" = "0727"; other lengths take characters 0–1 and
            // 4–5, e.g. "122027" gives "1227". A string shorter than six characters other than
            // length 5 throws StringIndexOutOfBoundsException.
            int expDateLen = paymentRequest.getBranchExpDate().length();
            if (expDateLen == 5) {
                paymentRequest.setUccfExpDate("0" + paymentRequest.getBranchExpDate().substring(0, 1) + paymentRequest.getBranchExpDate().substring(3, 5));
            } else {
                paymentRequest.setUccfExpDate(paymentRequest.getBranchExpDate().substring(0, 2) + paymentRequest.getBranchExpDate().substring(4, 6));
            }
            paymentRequest.setUccfCardType(findCardType(paymentRequest.getBranchCardNumber()));
            paymentRequest.setSupplierCardPayment(true);
        } else {
            if (paymentRequest.getSupplierPaymentMode() != 3) {
                paymentRequest.setUccfCardHolderName(paymentRequest.getSupplierCardHolderName());
                paymentRequest.setUccfCardNumber(paymentRequest.getSupplierCardNumber());
                paymentRequest.setUccfCvvNumber(paymentRequest.getSupplierCvvNumber());

                // The supplier expiry is converted the same way only when present and not "-1-1";
                // otherwise the UCCF expiry keeps its previous value.
                if (paymentRequest.getSupplierExpDate() != null && !"".equalsIgnoreCase(paymentRequest.getSupplierExpDate()) && !"-1-1".equalsIgnoreCase(paymentRequest.getSupplierExpDate())) {
                    int expDateLen = paymentRequest.getSupplierExpDate().length();

                    if (expDateLen == 5) {
                        paymentRequest.setUccfExpDate("0" + paymentRequest.getSupplierExpDate().substring(0, 1) + paymentRequest.getSupplierExpDate().substring(3, 5));
                    } else {
                        paymentRequest.setUccfExpDate(paymentRequest.getSupplierExpDate().substring(0, 2) + paymentRequest.getSupplierExpDate().substring(4, 6));
                    }
                }
                paymentRequest.setUccfCardType(findCardType(paymentRequest.getSupplierCardNumber()));
                paymentRequest.setSupplierCardPayment(true);
            } else {
                paymentRequest.setSupplierCardPayment(false);
            }

        }
    }

    /**
     * Copies the customer's card into the UCCF fields when holder and number are non-empty,
     * shortening a four-digit year to two digits, e.g. month "07" and year "2027" give "0727". The
     * card type is taken as already set on the request, not derived from the number.
     */
    private void setUccfCustomerCardDetails(PaymentRequest paymentRequest) {
        if (paymentRequest.getCardHolderName() != null && paymentRequest.getCardNumber() != null && !"".equalsIgnoreCase(paymentRequest.getCardNumber()) && !"".equalsIgnoreCase(paymentRequest.getCardHolderName())) {
            paymentRequest.setUccfCardHolderName(paymentRequest.getCardHolderName());
            paymentRequest.setUccfCardNumber(paymentRequest.getCardNumber());
            paymentRequest.setUccfCvvNumber(paymentRequest.getCvvNumber());
            String expYear = paymentRequest.getExpYear();

            if (expYear.length() == 4) {
                expYear = expYear.substring(2, 4);
            }

            paymentRequest.setUccfExpDate(paymentRequest.getExpMonth() + expYear);
            paymentRequest.setUccfCardType(paymentRequest.getCardType());
            paymentRequest.setSupplierCardPayment(true);
        }

    }

    // Maps the card number prefix to the card type code used for payment.
    public String findCardType(String cardNumber) {
        // Tests run in a fixed order and later ones can overwrite earlier ones; a number starting
        // with 4 keeps "001" because none of the later prefixes start with 4. Within the non-"002"
        // branch, "34" and "37" give "003", the "6011", "622", "64" and "65" group gives "004",
        // and "36", "30" and "35" give "005", "006" and "007". Null, empty or unmatched numbers
        // return an empty string.
        String cardType = "";
        if (cardNumber != null && !cardNumber.equals("")) {
            if (cardNumber.startsWith("4")) {
                cardType = "001";
            }

            // Numbers starting with any of these prefixes map to "002". Six-digit prefixes from
            // "222100" to "272099" also map to "002", so "2221015…" gives "002".
            if (!cardNumber.startsWith("50") && !cardNumber.startsWith("51") && !cardNumber.startsWith("52") && !cardNumber.startsWith("53") && !cardNumber.startsWith("54") && !cardNumber.startsWith("55") && !cardNumber.startsWith("56") && !cardNumber.startsWith("5018") && !cardNumber.startsWith("5020") && !cardNumber.startsWith("5038") && !cardNumber.startsWith("5893") && !cardNumber.startsWith("63") && !cardNumber.startsWith("67") && !cardNumber.matches(PaymentHelper.MASTERCARD_2_SERIES)) {
                if (cardNumber.startsWith("34") || cardNumber.startsWith("37")) {
                    cardType = "003";
                }

                if (!cardNumber.startsWith("6011") && !cardNumber.startsWith("622") && !cardNumber.startsWith("64") && !cardNumber.startsWith("65")) {
                    if (cardNumber.startsWith("36")) {
                        cardType = "005";
                    }
                    if (cardNumber.startsWith("30")) {
                        cardType = "006";
                    }
                    if (cardNumber.startsWith("35")) {
                        cardType = "007";
                    }
                } else {
                    cardType = "004";
                }
            } else {
                cardType = "002";
            }
        }

        return cardType;
    }

    /**
     * Puts a booking on the agent queue with the given status and message: the agent order is
     * loaded by the product's agent order id, the product's helper builds a log note that is sent
     * when one comes back, and the order status is updated. Only flight, flight-plus-insurance,
     * insurance and hotel bookings are handled; other products are ignored. Errors are printed,
     * never thrown, so a queueing failure leaves the payment outcome unchanged.
     */
    public void addToQueue(BookingRequestBean bookingBean, String errorMessage, int queueStatus) {

        try {
            if (bookingBean.getProductType() == 0 || bookingBean.getProductType() == 11) {
                FlightBookingBean flightBooking = bookingBean.getFlightBookingBean();
                AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(flightBooking.getAgentOrderModalId(), AgentOrderModal.class);
                AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(flightBooking.getAgentOrderModalId());
                AgentOrderLogNotes agentLogNotes = FlightBookingHelper.processAgentOrderLogNotes(null, agentModLogNotes, null, agentOrder, errorMessage, queueStatus);
                if (agentLogNotes != null) {
                    myBookingManager.sendLogNotes(agentLogNotes);
                }
                this.flightBookingManager.updateAgentModalStatus(agentOrder, null, null, null, null);
            }
            if (bookingBean.getProductType() == 3) {
                InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();
                AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(insuranceBooking.getAgentOrderModalId(), AgentOrderModal.class);
                AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(insuranceBooking.getAgentOrderModalId());
                AgentOrderLogNotes agentLogNotes = InsuranceBookingHelper.processAgentOrderLogNotes1(agentModLogNotes, insuranceBooking.getPolicyIssueResponseBean(), agentOrder.getContentId(), errorMessage, 29, queueStatus);
                if (agentLogNotes != null) {
                    myBookingManager.sendLogNotes(agentLogNotes);
                }
                // Insurance orders are updated through the flight booking manager with the same
                // null arguments as flights.
                this.flightBookingManager.updateAgentModalStatus(agentOrder, null, null, null, null);
            }
            if (bookingBean.getProductType() == 1) {
                HotelBookingBean hotelBookingBean = bookingBean.getHotelbookingBean();
                AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(hotelBookingBean.getAgentOrderModalId(), AgentOrderModal.class);
                AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(hotelBookingBean.getAgentOrderModalId());
                AgentOrderLogNotes agentLogNotes = HotelHelperUtil.hotelAgentOrderLogNotes(agentModLogNotes, agentOrder, errorMessage, queueStatus);
                if (agentLogNotes != null) {
                    myBookingManager.sendLogNotes(agentLogNotes);
                }
                this.hotelBookManager.updateAgentModalStatus(agentOrder);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Restores the booking bean after a gateway redirect from session attributes, removing each
     * one so a repeated request cannot find it again. Flight, flight-plus-insurance, insurance and
     * car requests replace the whole bean with the stored "bookingRequestBean"; hotel, topup and
     * link requests keep the posted bean and attach the stored sub-bean. For flights and insurance
     * a missing attribute makes the bean null and the next check throws; for cars null is
     * returned.
     */
    public BookingRequestBean getBookingRequest(BookingRequestBean bookingRequestBean,HttpSession session) {

        if(bookingRequestBean.getProductType()==0 || bookingRequestBean.getProductType()==11 ||  bookingRequestBean.getProductType()==3){
            bookingRequestBean = (BookingRequestBean) session.getAttribute("bookingRequestBean");
            session.removeAttribute("bookingRequestBean");
        }

        if(bookingRequestBean.getProductType()==1 ){
            HotelBookingBean hotelBookingBean = new HotelBookingBean();
            hotelBookingBean = (HotelBookingBean) session.getAttribute("hotelBooking");
            bookingRequestBean.setHotelbookingBean(hotelBookingBean);
            session.removeAttribute("hotelBooking");
        }

        if ( bookingRequestBean.getProductType() == 28  ) {
            TopupRequestBean topupRequestBean = new TopupRequestBean();
            topupRequestBean = (TopupRequestBean) session.getAttribute("topUpBean");
            bookingRequestBean.setTopupRequestBean(topupRequestBean);
            session.removeAttribute("topUpBean");
        }

        if ( bookingRequestBean.getProductType() == 31  ) {
            LinkPaymentBean linkPaymentBean= new LinkPaymentBean();
            linkPaymentBean = (LinkPaymentBean) session.getAttribute("paymentLinkModal");
            bookingRequestBean.setLinkPaymentModel(linkPaymentBean);
            session.removeAttribute("paymentLinkModal");
        }

        if ( bookingRequestBean.getProductType() == 2  ) {
            bookingRequestBean = (BookingRequestBean) session.getAttribute("bookingRequestBean");
            session.removeAttribute("bookingRequestBean");
        }


        return bookingRequestBean;
    }

    // Copies the card details of the first RentalCars supplier into the payment request
    private PaymentRequest processPaymentForSupplierInfocar(final PaymentRequest paymentRequest,final  ServiceConfigModel serviceConfigModel,int pccID) {
        // Card rows use the same column order as in processPaymentForSupplierInfo, and the last
        // row wins. The method returns after the first supplier with that name even when it has no
        // card rows, leaving the supplier fields unchanged.
        try {
            List<SupplierConfigModal> supplier=serviceConfigModel.getSupplier();
            if(supplier!=null && !supplier.isEmpty()) {
                 for(SupplierConfigModal supplierConfigModal:supplier) {
                     if(supplierConfigModal.getSupplierName() != null && "RentalCars".equalsIgnoreCase(supplierConfigModal.getSupplierName())) {
                     int suppID=supplierConfigModal.getSupplierId();
                 List<Object> supplierList=paymentManager.fetchSupplierCardDetail(suppID);
                 if(supplierList!=null && !supplierList.isEmpty()) {
                     for (Iterator iterator = supplierList.iterator(); iterator.hasNext();) {
                         Object[] object= (Object[]) iterator.next();
                         paymentRequest.setSupplierPaymentMode(object[0]!=null?Integer.parseInt(object[0].toString()):0);
                         paymentRequest.setSupplierCardHolderName(object[1]!=null?object[1].toString():"");
                         paymentRequest.setSupplierCvvNumber(object[3]!=null?object[3].toString():"");
                         paymentRequest.setSupplierCardNumber(object[4]!=null?object[4].toString():"");
                         String expMonth=object[2]!=null?object[2].toString(): "";
                         String expYear=object[5]!=null?object[5].toString(): "";
                         paymentRequest.setSupplierExpDate(new StringBuilder().append(expMonth).append(expYear).toString());

                     }
                 }
                 return paymentRequest;
                 }
             }
            }
        } catch (Exception e) {
            TTPortalLog.printStackTrace(113,e);
        }


        return paymentRequest;
    }

    /**
     * A shorter variant of processTransaction for a request passed in directly: isGds sets a
     * capture on any gateway, only "Success" card payments with a positive gateway amount call the
     * gateway, the reply is recorded directly with no redirect branch, and cash payments get no
     * wallet step. The wallet audit is written only for successful GDS calls.
     */
    public ResultBean processTransactionResponse(final PaymentRequest paymentRequest, ResultBean paymentResultBean,String verifyCardDetails, UserSessionBean userSessionBean, HttpServletRequest request, boolean isGds, boolean releaseAmount, BookingRequestBean bookingBean) {
        PaymentResponse paymentResponse= (PaymentResponse) paymentResultBean.getResultObject();
        ResultBean resultBean = new ResultBean();
        try {
            PGTransactionModal transactionModal = (PGTransactionModal) paymentResultBean.getResultObject2();
            paymentRequest.setTransactionId(transactionModal.getTransactionId());

            final List<PGTransactionModal> list=myBookingManager.getOrderTransactionDetails(transactionModal.getOrderId());
            if(list!=null && !list.isEmpty()){
                transactionModal = list.get(0);
            }
            new PaymentHelper();
            if(isGds) {
                paymentRequest.setCaptureCall(true);
            }
            if(releaseAmount) {
                paymentRequest.setReleseAmount(true);
            }
            TTPortalLog.info(112," - :paymentRequest.getPgPaymentAmount() = "+paymentRequest.getPgPaymentAmount());
            if(verifyCardDetails.equals("Success") && paymentRequest.isNoMarkUpFraudCheckCase() &&  paymentRequest.isCaptureCall()) {
                paymentResponse.setSuccess(true);
            }else {
                if(verifyCardDetails.equals("Success") && ( paymentRequest.getPgPaymentAmount() > 0 || paymentRequest.getPgPaymentAmount() > 0)) {
                    TTPortalLog.info(112," - : paymentRequest.getBookingReference()  processTransaction = " +paymentRequest.getBookingReference());
                     com.tt.ts.common.modal.ResultBean paymentDo = paymentRestService.processDoPayment(paymentRequest);
                     paymentResponse=(PaymentResponse) paymentDo.getResultObject();
                     ResultBean updatedResultBean= updatePGTransactionResponse(transactionModal, paymentResponse, isGds, releaseAmount);
                     if(paymentRequest.getPaymentGatewayId()==2 && paymentResponse.getResult().equals("481")){
                         sendEmailToAdmin(userSessionBean.getUserId());
                         addToQueue(bookingBean, "fraud card", 17);
                     }else if(paymentRequest.getPaymentGatewayId()==2 && !paymentResponse.isSuccess() && !isGds){
                         addToQueue(bookingBean, "amount blocking failure", 26);
                     }else if(paymentRequest.getPaymentGatewayId()==2 && !paymentResponse.isSuccess() && isGds){
                         addToQueue(bookingBean, "amount capture failure", 27);
                     } else if(paymentRequest.getPaymentGatewayId()==1 && !paymentResponse.isSuccess()){
                         addToQueue(bookingBean, "Payment failure", 27);
                     }
                     if(!updatedResultBean.isError()) {
                        savePGTransactionResponses(paymentResponse);
                        paymentResponse.setPgResponseList(null);
                        paymentResponse.setTransactionID(transactionModal.getTransactionId());
                        paymentResponse.setTransContentId(transactionModal.getContentId());
                        paymentResponse.setOrderId(transactionModal.getOrderId());
                        if(paymentRequest.isUCCFPayment()){
                        	paymentResponse.setUCCFPayment(paymentRequest.isUCCFPayment());
                        	paymentResponse.setUccfTxnCharge(paymentRequest.getUccfTxnCharge());
                        	paymentResponse.setUccfTxnOn(paymentRequest.getUccfTxnOn());
                        }
                        paymentResponse.setPaymentRequest(paymentRequest);
                    }else {
                        paymentResponse.setSuccess(false);
                        paymentResponse.setTransactionID(transactionModal.getTransactionId());
                        paymentResponse.setTransContentId(transactionModal.getContentId());
                        paymentResponse.setResultExplanation("Technical Error Occured on Transaction Please try again!");
                    }
                }
            }
            if(isGds && paymentResponse.isSuccess()) {
                saveWalletTransactionAudit(paymentRequest, userSessionBean);
            }
            resultBean.setResultObject(paymentResponse);
            resultBean.setIserror(false);
        } catch (Exception e) {
            TTPortalLog.info(112,"processTransaction Exception occured= "+e.toString());
            resultBean.setIserror(true);
            paymentResponse.setSuccess(false);
            resultBean.setResultObject(paymentResponse);
            TTPortalLog.printStackTrace(113,e);
        }
        return resultBean;
    }

    /**
     * Writes the customer and supplier form-of-payment codes from the request onto the transaction
     * with that content id; a null or zero id does nothing.
     */
    public ResultBean updatePGTransactionFOP(Integer contentId, PaymentRequest paymentRequest2) {
        ResultBean bean = new ResultBean();
            try {
                if(contentId != null && contentId != 0) {
                PGTransactionModal pgTransactionModal = (PGTransactionModal) geoLocationManager.fetchObjectById(contentId, PGTransactionModal.class);
                pgTransactionModal.setFopCustomer(paymentRequest2.getCustomerFOP());
                pgTransactionModal.setFopSupplier(paymentRequest2.getSupplierFOP());
                paymentManager.savePGTransactionRequest(pgTransactionModal);
                }
                bean.setIserror(false);
        }catch (Exception e) {
            bean.setIserror(true);
                TTPortalLog.printStackTrace(107,e);
        }
        return bean;
    }

    /**
     * Marks the linked order's products paid, only when the link's payment response succeeded; the
     * order reference must be numeric. Any exception, including a missing payment response,
     * returns false.
     */
    public boolean updatePaymentLinkStatus(LinkPaymentBean linkPaymentBean) {
        boolean status = false;
        try {
            if (linkPaymentBean != null && linkPaymentBean.getPaymentResponse().isSuccess()) {
                status = paymentManager.updateOrderProductsPaymentStatus(Integer.parseInt(linkPaymentBean.getOrderRef()));
            }
        } catch (Exception e) {
            TTPortalLog.printStackTrace(107, e);
        }
        return status;
    }

    /**
     * Same as updatePaymentLinkStatus for a credit card payment: the order is flagged only on
     * success, the reference must be numeric, and exceptions return false.
     */
    public boolean updateCreditCardPaymentStatus(CreditCardPaymentBean creditCardPaymentBean) {
        boolean status = false;
        try {
            if (creditCardPaymentBean != null && creditCardPaymentBean.getPaymentResponse().isSuccess()) {
                status = paymentManager.updateCreditCardPaymentStatus(Integer.parseInt(creditCardPaymentBean.getOrderRef()));
            }
        } catch (Exception e) {
            TTPortalLog.printStackTrace(107, e);
        }
        return status;
    }

    /**
     * Lets a product payment be processed only once per HTTP session: the first call for a product
     * type and session id stores a marker and returns true, and every later call finds it and
     * returns false. Example: product 0 and id "abc" use the key "0_abc". Markers are not removed
     * here, so they last as long as the session.
     */
    public boolean isValidSession(int productType,HttpSession session,String sessionId){
        boolean flag=false;
        try {

            if(session.getAttribute(productType+"_"+sessionId)==null) {
                session.setAttribute(productType+"_"+sessionId, true);
                flag= true;
            }

        } catch (Exception e) {
            TTPortalLog.printStackTrace(107,e);
        }
        return flag;
    }

    /**
     * Runs the price comparison for insurance bookings only, on the prepared bean against data in
     * the session, and stores its verdict, held as isDataTempered, in resultBoolean. Other product
     * types, and any exception, leave resultBoolean unset.
     */
    public ResultBean validateDataTempering(BookingRequestBean bookingBean,HttpSession session) {
        ResultBean resultBean=new ResultBean();
        boolean isDataTempered=false;
        InsuranceHelperUtil<Object> ihelper= new InsuranceHelperUtil<Object>();

        try {

            if(bookingBean.getProductType()==3) {

                InsuranceBooking insuranceBookingBean = bookingBean.getInsurancebookingBean();

                insuranceBookingBean =  insuranceService.processInsuranceBean(insuranceBookingBean);

                isDataTempered= ihelper.comparePrices(insuranceBookingBean, session);
                resultBean.setResultBoolean(isDataTempered);

            }

        } catch (Exception e) {

            TTPortalLog.printStackTrace(107, e);

        }

        return resultBean;
    }

    /**
     * Records a mobile gateway callback against the transaction found by its token. The lookup
     * result is turned into JSON to read back the transaction id and stored payment status; only
     * status 4 is updated, through PaymentHelper. New response rows are stored only when earlier
     * response rows exist, each with a hit count one above their number, e.g. two stored rows give
     * 3. The lookup result is returned either way.
     */
    public ResultBean updatePaymentStatus(final String transactionToken, final PaymentResponse paymentResponse, String paymentStatus) {
        String outputJson = "";
        String txnId = "";
        int dbPaymentStatus = -1;
        final List<PGResponse> pgResponseList=new ArrayList<PGResponse>();
        final PaymentRequest paymentRequest=new PaymentRequest();
        final ResultBean resultBean = fetchPGDetailsFromTxnToken(transactionToken, paymentRequest);
        try{
            final PaymentHelper paymentHelper = new PaymentHelper();
            if(resultBean!=null && !resultBean.isError()) {
                outputJson = CommonPortalUtil.convertObjectIntoJson(resultBean.getResultObject());
                JSONObject jsonObject = new JSONObject(outputJson);
                // A missing key, or a value of another type, throws and is only printed; the
                // lookup result is still returned.
                txnId = (String) jsonObject.get("transactionId");
                dbPaymentStatus = (Integer) jsonObject.get("paymentStatus");
                if (dbPaymentStatus == 4) {

                    PGTransactionModal transactionModal = (PGTransactionModal) resultBean.getResultObject2();
                    PGTransactionModal transactionModal1 = paymentHelper.processMobilePGTransactionUpdate(transactionModal,paymentStatus,paymentResponse);
                    paymentManager.savePGTransactionRequest(transactionModal1);
                    final List<PGTransactionResponsesModal> paymentList = paymentManager.fetchTxnResponseData(txnId);
                    if(paymentList!=null && !paymentList.isEmpty()){
                        int responseDataSize=paymentList.size();
                        final List<PGResponse> pagList=paymentResponse.getPgResponseList();
                        if(pagList!=null && !pagList.isEmpty()){
                            for(PGResponse pgResponse: pagList){
                                pgResponse.setResponse(pgResponse.getResponse());
                                pgResponse.setHitCount(responseDataSize+1);
                                pgResponse.setRequestName(pgResponse.getRequestName());
                                pgResponse.setResponseDateTime(pgResponse.getResponseDateTime());
                                pgResponse.setResponseCode(paymentResponse.getResult());
                                pgResponseList.add(pgResponse);
                                pgResponse=null;
                            }
                        }
                        paymentResponse.setPgResponseList(pgResponseList);
                        paymentResponse.setTransactionID(txnId);
                        savePGTransactionResponses(paymentResponse);
                    }
                }else{
                    System.out.println("Payment Requested details not found in DB for txn Id="+txnId+" || DB payment status= "+dbPaymentStatus);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Same lookup-and-copy as fetchPGTxnIdFromXid keyed on the gateway token, except that the PG
     * amount is not copied and the matched PGTransactionModal is also returned in resultObject2;
     * with no match resultObject2 is a new, empty modal.
     */
    public ResultBean fetchPGDetailsFromTxnToken(String txnToken, final PaymentRequest paymentgatewayinput) {
        ResultBean resultBean = new ResultBean();
        try {
            PGTransactionModal paymentDetail = new PGTransactionModal();
            List<PGTransactionModal> paymentList = paymentManager.fetchTxnIdFromTxnToken(txnToken);
            if (paymentList != null && !paymentList.isEmpty()) {
                paymentDetail = (PGTransactionModal) paymentList.get(0);
            }
            paymentgatewayinput.setTransactionId(paymentDetail.getTransactionId());
            paymentgatewayinput.setPaymentStatus(paymentDetail.getCurrentPaymentStatus());
            paymentgatewayinput.setSessionId(paymentDetail.getjSessionID());
            paymentgatewayinput.setOrderId(paymentDetail.getOrderId());
            paymentgatewayinput.setContentId(paymentDetail.getContentId());
            paymentgatewayinput.setProductType(String.valueOf(paymentDetail.getProductType()));
            resultBean.setResultObject(paymentgatewayinput);
            resultBean.setResultObject2(paymentDetail);
            resultBean.setIserror(false);
            resultBean.setResultList(paymentList);
        } catch (Exception e) {
            resultBean.setIserror(true);
            TTPortalLog.info(112, e);
            TTPortalLog.printStackTrace(112, e);
        }
        return resultBean;
    }

    /**
     * Starts a mobile payment with the gateway. The currency is the currencyCode of the first
     * entry in the session's product supplier JSON; the amount is the topup amount for topups, the
     * booking bean's mobile amount for flights, hotels, insurance and cars, and unset for other
     * products. Gateway 3 is given its gateway name. Only JSON errors are caught, leaving the
     * result object empty.
     */
    public ResultBean getPaymentDetail(BookingRequestBean bookingBean, UserSessionBean userSessionBean,HttpServletRequest request)
    {
        ResultBean resultBean = new ResultBean();
        try
        {
            PaymentHelper bookingHelper ;
            PaymentResponse paymentResponse=new PaymentResponse();
            JSONArray agentList = new JSONArray(userSessionBean.getProductSupplierJson());
            String agentStr = agentList.get(0).toString();
            JSONObject obj = new JSONObject(agentStr);
            String curr = obj.get("currencyCode").toString();
            bookingHelper = new PaymentHelper();
            PaymentRequest paymentRequest = new PaymentRequest();
            paymentRequest.setModeOfPayment(bookingBean.getModeOfPayment());
            paymentRequest.setPaymentGatewayId(bookingBean.getPaymentGatewayId());
            if(bookingBean.getProductType()==28 ) {
                TopupRequestBean topupRequestBean = bookingBean.getTopupRequestBean();
                paymentRequest.setPgPaymentAmount(topupRequestBean.getAmount());
            }else if(bookingBean.getProductType()==0 || bookingBean.getProductType()==11 || bookingBean.getProductType()==1 || bookingBean.getProductType()==3 || bookingBean.getProductType()==2) {
                paymentRequest.setPgPaymentAmount(bookingBean.getMobileAmount());
            }
            paymentRequest.setCurrency(curr);
            paymentRequest.setCountry(userSessionBean.getCountryCode());
            paymentRequest.setRedirectURL(bookingHelper.get3GPayMobileRedirectURL(request));
            if(paymentRequest.getPaymentGatewayId()==3){
                paymentRequest.setPgName("3GPaymobile");
            }
            com.tt.ts.common.modal.ResultBean paymentDo = paymentRestService.processDoPayment(paymentRequest);
            paymentResponse=(PaymentResponse) paymentDo.getResultObject();
            TTPortalLog.info(113,"paymentDo response = "+paymentResponse.toString());
            resultBean.setResultObject(paymentResponse);

        }catch (JSONException e){
            e.printStackTrace();
        }
        return resultBean;
    }

	/**
	 * Fills the mobile confirmation view with the gateway's instructions, the booking reference
	 * and any error text. Single quotes are removed from the instructions, e.g. "Pay at 'counter'"
	 * becomes "Pay at counter". Cars and insurance take the reference from the first entry of
	 * their product payment list; other products from the request's booking reference.
	 */
	public ModelAndView determineViewForMobile(ModelAndView modelAndView, ResultBean transactionResultBean, RedirectAttributes redirectAttributes, BookingRequestBean bookingBean)
	{

		PaymentResponse paymentResponse = (PaymentResponse) transactionResultBean.getResultObject();
		modelAndView.addObject("instructions", (paymentResponse.getResultExplanation() != null ? paymentResponse.getResultExplanation().replaceAll("'", "") : ""));


		if (bookingBean.getProductType() == 2) {
			modelAndView.addObject("bookingRefNo", ((PaymentProductsRequest) paymentResponse.getPaymentRequest().getCarCardPayment().get(0)).getBookingReference());
		} else if (bookingBean.getProductType() == 3) {
			modelAndView.addObject("bookingRefNo", ((PaymentProductsRequest) paymentResponse.getPaymentRequest().getInsurancePayment().get(0)).getBookingReference());
		} else {
			modelAndView.addObject("bookingRefNo", paymentResponse.getPaymentRequest().getBookingReference());
		}
		modelAndView.addObject("errorMsg", paymentResponse.getErrorMsg() != null ? paymentResponse.getErrorMsg() : "");
		modelAndView.setViewName("threeGPayMobileConf");
		return modelAndView;

	}

	/**
	 * Asks the gateway to verify a mobile payment by its token and turns the outcome into a
	 * response the booking steps can use. Result "000" counts as "Success", anything else as
	 * "Failed", and updatePaymentStatus records it. The transaction's product booking references
	 * are matched against the order's product references, and a matching flight reference becomes
	 * the request's booking reference. resultInteger is the agent order id, 0 when none, and
	 * resultString2 the transaction's user id.
	 */
	public ResultBean verifyAndPaymentDetail(PaymentRequest paymentRequest, String transactionToken)
	{
		ResultBean resultBean = new ResultBean();
		ResultBean transactionResultBean = null;
		PaymentResponse paymentResponse = null;
		String paymentStatus = "";
		AgentOrderModal agentOrderModal = null;

		try
		{
			paymentResponse = new PaymentResponse();
			paymentRequest.setPaymentGatewayId(3);// For 3G Payments
			paymentRequest.setPgName("3GPaymobile");
			paymentRequest.setVerifyMobilePayment(true);
			paymentRequest.setTransactionTOken(transactionToken);

			com.tt.ts.common.modal.ResultBean paymentDo = paymentRestService.processDoPayment(paymentRequest);
			paymentResponse = (PaymentResponse) paymentDo.getResultObject();

			System.out.println("paymentDo response=" + paymentResponse.toString());


			// Mode 4 is set after the gateway call, so later steps treat this as a mode-4 payment,
			// which verifyPaymentDetail classifies as "Success" without card checks.
			paymentRequest.setModeOfPayment(4);

			if (paymentResponse.getResult().equals("000")) {
				paymentStatus = "Success";

			} else {
				paymentStatus = "Failed";

			}
			transactionResultBean = updatePaymentStatus(transactionToken, paymentResponse, paymentStatus);
			List<String> bookingRefs = new ArrayList<String>();
			// resultObject2 of updatePaymentStatus is the transaction found by token, so the steps
			// below depend on that lookup having found a record.
			PGTransactionModal transactionModal = (PGTransactionModal) transactionResultBean.getResultObject2();
			List<PGTransactionDetailsModal> pgTransactionDetailsModalList = transactionModal.getPgTransactionDetailsModalList();

			if (pgTransactionDetailsModalList != null && !pgTransactionDetailsModalList.isEmpty()) {
				for (PGTransactionDetailsModal pgTransactionDetailsModal : pgTransactionDetailsModalList) {
					bookingRefs.add(pgTransactionDetailsModal.getProductBookingRef());
				}
			}

			List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(transactionModal.getOrderId());
			if (agentOrderModals != null && !agentOrderModals.isEmpty() && agentOrderModals.get(0) != null) {
				agentOrderModal = agentOrderModals.get(0);
				Set<AgentOrderProductRef> productRefs = agentOrderModal.getAgentOrderProductRef();
				if (productRefs != null && !productRefs.isEmpty()) {
					for (AgentOrderProductRef agentOrderProductRef : productRefs) {
						if (bookingRefs.contains(agentOrderProductRef.getBookingRefNo())) {

							if (agentOrderProductRef.getProductType() == 0) {
								paymentRequest.setBookingReference(agentOrderProductRef.getBookingRefNo());
							}
						}
					}
				}
			}
			resultBean.setResultString(paymentStatus);
			paymentRequest.setProductType(String.valueOf(transactionModal.getProductType()));
			paymentRequest.setTransactionId(transactionModal.getTransactionId());
			resultBean.setResultInteger(agentOrderModal != null ? agentOrderModal.getContentId().intValue() : 0);
			paymentResponse.setOrderId(transactionModal.getOrderId());
			paymentResponse.setTransactionID(transactionModal.getTransactionId());
			paymentResponse.setTransContentId(transactionModal.getContentId());
			resultBean.setResultString2(String.valueOf(transactionModal.getUserId()));
			paymentResponse.setPaymentRequest(paymentRequest);
			resultBean.setResultObject(paymentResponse);
			resultBean.setResultObject2(transactionModal);
		} catch (Exception e)
		{
			TTPortalLog.printStackTrace(113, e);
		}

		return resultBean;
	}

	/**
	 * Rebuilds the booking bean from stored records after a mobile payment is verified, in the
	 * shape processBookingForProducts and updateForProducts expect. The product type comes from
	 * the verified request, and flight, hotel, car and insurance records are loaded by order id,
	 * first row only. resultInteger2 is the agent order id from verification, resultObject the
	 * bean and resultObject2 the response. Exceptions are logged and the partly filled result
	 * returned.
	 */
	public ResultBean processBookingDetailsForProducts(BookingRequestBean bookingBean, ResultBean paymentVerifyBean, String bookingOrderId, UserSessionBean userSessionBean)
	{
		ResultBean resultBean = new ResultBean();
		List<TTFlightBook> ttFlightBookList = null;
		InsuranceBookEntity insuranceBookEntity = null;
		double uccfTxnCharge = 0;
		try
		{

			PaymentResponse paymentResponse = (PaymentResponse) paymentVerifyBean.getResultObject();
			PaymentRequest paymentRequest = paymentResponse.getPaymentRequest();
			int productType = Integer.parseInt(paymentResponse.getPaymentRequest().getProductType());
			bookingBean.setProductType(productType);

			if (productType == 0 || productType == 11) {
				ttFlightBookList = myBookingManager.fetchFlightBookByOrderId(paymentResponse.getOrderId());
				if (ttFlightBookList != null && !ttFlightBookList.isEmpty()) {

					TTFlightBook ttFlightBook = ttFlightBookList.get(0);
					System.out.println("BookingRefNo==" + ttFlightBook.getBookingRefNo());
					List<TTFlightInvoiceDetail> ttFlightInvoiceDetailList = ttFlightBook.getTtFlightInvoiceDetails();
					if (ttFlightInvoiceDetailList != null && !ttFlightInvoiceDetailList.isEmpty()) {
						TTFlightInvoiceDetail ttFlightInvoiceDetail = ttFlightInvoiceDetailList.get(0);
						uccfTxnCharge = ttFlightInvoiceDetail.getUccfTransactionCharge();
					}
					// A positive UCCF charge on the first invoice line marks the request as a UCCF
					// payment, which decides the FOP path in processBookingForProducts.
					if (uccfTxnCharge > 0) {
						paymentRequest.setUCCFPayment(true);
						paymentResponse.setPaymentRequest(paymentRequest);
					}
					resultBean.setResultObject2(paymentResponse);
					FlightBookingBean flightBookingBean = myBookingService.getFlightBookingBean(ttFlightBook, bookingOrderId);

					// The passenger JSON is parsed unless it is empty or the text "null".
					if (flightBookingBean.getPassengerJson() != null && !flightBookingBean.getPassengerJson().isEmpty() && !"null".equalsIgnoreCase(flightBookingBean.getPassengerJson())) {
						List<Passenger> pass = flightBookingService.processPassengerList(flightBookingBean.getPassengerJson());
						flightBookingBean.setPassengerList(pass);
					}
					flightBookingBean.setPaymentStatus(true);

					// Index 0 is the flight booking id and, for product 11, index 1 the insurance
					// id, the layout updateForProducts reads.
					int[] resultIntegerArray = new int[2];
					resultIntegerArray[0] = ttFlightBook.getContentId();
					if (productType == 11) {
						MyBookingModal myBookingModal = new MyBookingModal();
						myBookingModal.setOrderId(paymentResponse.getOrderId());
						List<InsuranceBookEntity> insuranceBookEntities = myBookingManager.fetchInsuranceByOrderId(myBookingModal);

						if (insuranceBookEntities != null && !insuranceBookEntities.isEmpty()) {
							insuranceBookEntity = insuranceBookEntities.get(0);
						}
						if (insuranceBookEntity != null) {
							paymentResponse.setPaymentRequest(paymentRequest);
							resultBean.setResultObject2(paymentResponse);
							InsuranceBooking insuranceBooking = myBookingService.getInsuranceBookingBean(insuranceBookEntity, bookingOrderId);
							insuranceBooking.setPaymentStatus(true);
							insuranceBooking.setSavedId(insuranceBookEntity.getId());
							insuranceBooking.setAgentOrderModalId(paymentVerifyBean.getResultInteger());
							bookingBean.setInsurancebookingBean(insuranceBooking);
							resultIntegerArray[1] = insuranceBookEntity.getId();
						}
					}

					resultBean.setResultInteger(ttFlightBook.getContentId());
					resultBean.setResultInteger2(paymentVerifyBean.getResultInteger());
					resultBean.setResultString(ttFlightBook.getBookingRefNo());
					resultBean.setResultString2(ttFlightBook.getOrderId());
					resultBean.setResultIntegerArray(resultIntegerArray);
					TTFlightSegmentDetail ttFlightSegmentDetail = (TTFlightSegmentDetail) ttFlightBook.getTtFlightSegmentDetails().get(0);
					// For vendor type 0 on the first segment the fare is rechecked with the
					// supplier and the booking rules are reapplied: one-way and multi-city trips
					// replace the single flight option, others the round-trip option. The session
					// and signature values returned by the recheck are copied onto the bean when
					// present.
					if (ttFlightSegmentDetail.getVendorType() == 0) {
						FlightWidget flightWidet = flightBookingBean.getFlightWidget();
						/**** call fare recheck-------------- */
						FlightHelperUtil<Object> helperUtil = new FlightHelperUtil<Object>();

						FlightBookingRequestBean flightBookingRequestBean = new FlightBookingRequestBean();
						flightBookingRequestBean = flightRestService.processBookingBean(flightBookingRequestBean, flightBookingBean.getFlightWidget(), flightBookingBean, Integer.parseInt(((FlightWidgetElement) flightBookingBean.getFlightWidget().getFlightwidgetElement().get(0)).getCabinClass()), userSessionBean, true);
						FareConfirmRequestBean fareConfirmRequestBean = new FareConfirmRequestBean();
						fareConfirmRequestBean.setServiceConfigModel(flightBookingRequestBean.getServiceConfigModel());
						fareConfirmRequestBean.setFlightBookingRequestBean(flightBookingRequestBean);
						String postFareConfirmString = flightWsService.fareReCheckOnPaymentConfirmation(fareConfirmRequestBean);
						if (postFareConfirmString != null && !"".equalsIgnoreCase(postFareConfirmString)) {
							FareConfirmResponseBean bean = (FareConfirmResponseBean) helperUtil.convertJSONIntoObject(postFareConfirmString, FareConfirmResponseBean.class);
							if ("OneWay".equalsIgnoreCase(flightWidet.getTripType()) || "MultiCity".equalsIgnoreCase(flightWidet.getTripType())) {
								FlightCommonJsonModel flightcommomJSonModel = new FlightCommonJsonModel();
								flightcommomJSonModel.setFlightOption(bean.getFlightBookingRequestBean().getOnwardFlightOption());
								flightcommomJSonModel.setFlightWidgetModel(flightWidet);
								postFareConfirmString = flightRestService.processApplyRuleFareConfirm(flightcommomJSonModel, userSessionBean);
								FlightOption onWardOption = (FlightOption) helperUtil.convertJSONIntoObject(postFareConfirmString, FlightOption.class);
								if ((bean.getFlightBookingRequestBean()).getIndigoSession() != null) {
									flightBookingBean.setIndigoSession(bean.getFlightBookingRequestBean().getIndigoSession());
								}
								if ((bean.getFlightBookingRequestBean()).getSignature() != null) {
									flightBookingBean.setSignature(bean.getFlightBookingRequestBean().getSignature());
								}
								flightBookingBean.setFlightOption(onWardOption);
							} else {
								FlightCommonJsonModel flightcommomJSonModel = new FlightCommonJsonModel();
								flightcommomJSonModel.setRoundTripFlightOption(bean.getFlightBookingRequestBean().getRoundTripFlightOption());
								flightcommomJSonModel.setFlightWidgetModel(flightWidet);
								postFareConfirmString = flightRestService.processApplyRuleFareConfirmRoundTrip(flightcommomJSonModel, userSessionBean);
								RoundTripFlightOption roundTripFlightOption = (RoundTripFlightOption) helperUtil.convertJSONIntoObject(postFareConfirmString, RoundTripFlightOption.class);
								if ((bean.getFlightBookingRequestBean()).getIndigoSession() != null) {
									flightBookingBean.setIndigoSession(bean.getFlightBookingRequestBean().getIndigoSession());
								}
								if ((bean.getFlightBookingRequestBean()).getSignature() != null) {
									flightBookingBean.setSignature(bean.getFlightBookingRequestBean().getSignature());
								}
								flightBookingBean.setRoundTripFlightOption(roundTripFlightOption);
							}
						}
					}
					bookingBean.setFlightBookingBean(flightBookingBean);
				}
			}

			if (productType == 1)
			{
				HotelBookModel hotelsBook = null;
				List<HotelBookModel> hotelBookList = null;
				MyBookingModal myBookingModal = new MyBookingModal();
				myBookingModal.setOrderId(paymentResponse.getOrderId());
				hotelBookList = myBookingManager.fetchHotelBookByOrderId(myBookingModal);

				if (hotelBookList != null && !hotelBookList.isEmpty()) {
					hotelsBook = hotelBookList.get(0);
				}

				paymentResponse.setPaymentRequest(paymentRequest);
				resultBean.setResultObject2(paymentResponse);
				HotelBookingBean htlBookBean = myBookingService.makeHotelBookBean(hotelsBook, bookingOrderId);
				bookingBean.setHotelbookingBean(htlBookBean);
				bookingBean.setTimeZone(htlBookBean.getTimeZone());
				// Hotel results reverse the flight layout: resultString is the order id and
				// resultString2 the booking reference. hotelsBook is used even when no row was
				// found, so a missing hotel record ends in the catch.
				resultBean.setResultInteger(hotelsBook.getBookingId());
				resultBean.setResultInteger2(paymentVerifyBean.getResultInteger());
				resultBean.setResultString(hotelsBook.getOrderId());
				resultBean.setResultString2(hotelsBook.getBookingRef());
			}

			if (productType == 2)
			{
				List<CarBookModel> carBookModelLsit = new ArrayList<CarBookModel>();
				carBookModelLsit = myBookingManager.fetchCarBookDetailByOrderId(paymentResponse.getOrderId());
				// get(0) runs before the null check, so an empty car list throws; the agent order
				// is then fetched by the car's order id for the bean.
				CarBookModel carBookModel = carBookModelLsit.get(0);
				if (carBookModel != null)
				{
					ResultBean aom = myBookingService.fetchAgentOrderById(carBookModel.getOrderId());
					AgentOrderModal asd = (AgentOrderModal) aom.getResultObject();
					CarBookingBean carBookingBean = myBookingService.getCarBookingBean(carBookModel, bookingOrderId, asd);
					bookingBean.setCarBookingBean(carBookingBean);
					paymentRequest.setBookingReference(carBookingBean.getCarBookingRef());
					paymentResponse.setPaymentRequest(paymentRequest);
					resultBean.setResultObject2(paymentResponse);
				}
				resultBean.setResultObject(bookingBean);
			}
			if (productType == 3)
			{
				MyBookingModal myBookingModal = new MyBookingModal();
				myBookingModal.setOrderId(paymentResponse.getOrderId());
				List<InsuranceBookEntity> insuranceBookEntities = myBookingManager.fetchInsuranceByOrderId(myBookingModal);

				if (insuranceBookEntities != null && !insuranceBookEntities.isEmpty()) {
					insuranceBookEntity = insuranceBookEntities.get(0);
				}
				paymentResponse.setPaymentRequest(paymentRequest);
				resultBean.setResultObject2(paymentResponse);

				// Insurance uses the first stored policy; when none is found, reading its id
				// throws and ends in the catch.
				InsuranceBooking insuranceBooking = myBookingService.getInsuranceBookingBean(insuranceBookEntity, bookingOrderId);
				insuranceBooking.setPaymentStatus(true);
				insuranceBooking.setSavedId(insuranceBookEntity.getId());
				insuranceBooking.setAgentOrderModalId(paymentVerifyBean.getResultInteger());
				bookingBean.setInsurancebookingBean(insuranceBooking);

				resultBean.setResultInteger(insuranceBookEntity.getId());
				resultBean.setResultInteger2(paymentVerifyBean.getResultInteger());
				resultBean.setResultString(insuranceBookEntity.getOrderId());
				resultBean.setResultString2(insuranceBookEntity.getBookingRefNo());

			}
			resultBean.setResultObject(bookingBean);


		} catch (Exception e)
		{
			TTPortalLog.printStackTrace(113, e);
		}
		return resultBean;
	}

    /**
     * Recreates a logged-in session for the user of a mobile payment. The agent order is found by
     * the response's order id, the user's alias and stored password (index 2, Base64-decoded) are
     * read, and the login is validated against the order's agency. On success company details,
     * position, products and service credentials are loaded and the session bean is stored as
     * "LOGGEDIN_USER". resultString carries the agent order id; failures are only logged.
     */
    public ResultBean createUserSession(String userId, PaymentResponse paymentResponse, HttpServletRequest request) {

    	String orgType = "Agency";
        ResultBean resultUserBean = new ResultBean();
        try{
        		   List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(paymentResponse.getOrderId());
        		        AgentOrderModal agentOrderModal = null;
        		        if (agentOrderModals != null && !agentOrderModals.isEmpty()) {
        		            if (agentOrderModals.get(0) != null) {
        		                agentOrderModal = agentOrderModals.get(0);
        		            }
        		        }
        		   resultUserBean.setResultString(String.valueOf(agentOrderModal.getContentId()));
        		   List<Object> userDetail = paymentManager.fetchUserDetail(Integer.parseInt(userId));

                    if (userDetail != null && !userDetail.isEmpty()) {
	                    
	                    for (Iterator<Object> iterator = userDetail.iterator(); iterator.hasNext();) {
	                        Object[] object = (Object[]) iterator.next();
	                        
	                      UserSessionBean userSessionBean = null;
	                        String userAlias = object[1] != null ? object[1].toString() : "";
	                      String password = object[2] != null ? base64Decode(object[2].toString()) : "";
	                        String orgId = agentOrderModal.getAgencyId();
	                       
	                        com.tt.ts.common.modal.ResultBean loginBean = loginRestService.validateUser(userAlias.trim(),
	                                password.trim(), orgId.toUpperCase());
	                        // Load User Organization Data and all Services
	                        User userObj = (User) loginBean.getResultObject();

	                        if (userObj != null) {

	                            com.tt.ts.common.modal.ResultBean resultBean = orgService.getCompanyDetailsById(userObj
	                                    .getUserId(), 3);

	                            List<Object> companyDetail = resultBean.getResultList();
	                            // The first company detail row holds the agent id at index 0 and
	                            // the country id at index 15; both are parsed as integers below.
	                            Object[] object1 = (Object[]) companyDetail.get(0);
	                            String agentId = object1[0].toString();
	                            String country = object1[15].toString();
	                            // Get Position Id of Agent
	                            com.tt.ts.common.modal.ResultBean agentTypeBean = orgService.getAgentType(userObj
	                                    .getUserId());
	                            int position = agentTypeBean.getResultInteger();
	                            com.tt.ts.common.modal.ResultBean productDetail = orgService.getProductById(Integer.parseInt(agentId));
	                            com.tt.ts.common.modal.ResultBean credentialBean = orgService.getServiceConfigCredential(
	                                    Integer.parseInt(agentId), orgId, Integer.parseInt(country), orgType);
	                            userSessionBean = loginUserService.createSession(userObj, companyDetail, productDetail, credentialBean,
	                                    position, agentId,null);
	                            
	                            request.getSession().setAttribute("LOGGEDIN_USER", userSessionBean);

	                        }

	                    }

	                }
               
            

        } catch (Exception e) {
            TTPortalLog.printStackTrace(113, e);
        }
        return resultUserBean;

    }

    /**
     * Decodes Base64 text with Spring's codec and reads the resulting bytes as UTF-8.
     */
    public static String base64Decode(String token) {
      	byte[] decodedBytes = Base64.decode(token.getBytes());
      	return new String(decodedBytes, Charset.forName("UTF-8"));
      	}

    /**
     * Puts the response, with its own request reattached, into the given ResultBean and returns
     * that same bean; nothing is recomputed.
     */
    public ResultBean checkUCCFTxn(ResultBean paymentResultBean, PaymentResponse paymentResponse) {
        PaymentRequest paymentRequest = paymentResponse.getPaymentRequest();
            // set payment response
        	paymentResponse.setPaymentRequest(paymentRequest);
            paymentResultBean.setResultObject(paymentResponse);
        // set result bean to return
        return paymentResultBean;
    }

    /**
     * Builds the hotel part of a PaymentRequest from the selected-hotel JSON. payAmount is the
     * hotel's totalAmtToPay when validatePriceStr accepts it against the session, otherwise 0,
     * which makes the payment fail the amount check. The gateway amount adds the surcharge for
     * non-cash payments, e.g. 200 + 10 gives 210.00, and is 0 for cash. Gateway 2 also gets hotel,
     * stay and lead guest details.
     */
    public PaymentRequest processHotelRequest(PaymentRequest paymentRequest,BookingRequestBean bookingBean,double amtToPay,UserSessionBean userSessionBean, HttpSession session , 
    		String verifyCardDetails, MessageSource messageSource){
    	
    	
    	HotelHelperUtil helperUtil = new HotelHelperUtil();

        paymentRequest.setBookingReference(String.valueOf(bookingBean.getHotelbookingBean().getBookingId()));
        JSONObject selectHotel = new JSONObject(bookingBean.getHotelbookingBean().getHotelSelect());
        System.out.println(selectHotel);
        boolean validPrice = helperUtil.validatePriceStr(bookingBean.getHotelbookingBean().getHotelSelect(), session, messageSource);
        if (validPrice) {
        	paymentRequest.setPayAmount(selectHotel.getDouble("totalAmtToPay"));
        } else {
            paymentRequest.setPayAmount(0.0);
        }
        paymentRequest.setPaymentSurchargeAmount(bookingBean.getHotelbookingBean().getSurchargeAmount());
        paymentRequest.setCurrency(selectHotel.getString("currencyCode"));
        paymentRequest.setOrderId(bookingBean.getHotelbookingBean().getOrderId());
        paymentRequest.setSessionId(session.getId());
       
        // amtToPay is a local copy, so this sum only feeds the gateway amount and the caller's
        // value is unchanged.
        amtToPay = amtToPay + paymentRequest.getPayAmount() + bookingBean.getHotelbookingBean().getSurchargeAmount();
        DecimalFormat df = new DecimalFormat("#.00");
    	String amtToPayStr = df.format(amtToPay);
        List<PaymentProductsRequest> hotelPayment = new ArrayList<>();
        PaymentProductsRequest ppr = new PaymentProductsRequest();
        ppr.setBookingReference(String.valueOf(bookingBean.getHotelbookingBean().getBookingId()));
        hotelPayment.add(ppr);
        paymentRequest.setHotelPayment(hotelPayment);
        if(!verifyCardDetails.equalsIgnoreCase("CASH")){
        paymentRequest.setPgPaymentAmount(Double.parseDouble(amtToPayStr));
        } else {
        	paymentRequest.setPgPaymentAmount(0.0);
        }
    
    	try{
    		if(bookingBean.getPaymentGatewayId()==2){
	    		List<HotelBookModel> ttHotelBookList = hotelBookManager.getHotelMappedRecord(String.valueOf(bookingBean.getHotelbookingBean().getBookingId()));
	    		int noOfRooms = bookingBean.getHotelbookingBean().getHotelWidget().getNoOfRooms();
	    		// Dates go from dd/MM/yyyy to "dd MMM yyyy", are parsed by the legacy Date(String)
	    		// constructor and printed as "EEE, dd-MMM-yy"; an unparsable date gives "" from
	    		// getDateFormat, which that constructor rejects, so the remaining hotel fields are
	    		// skipped and the error is printed.
	    		String checkInDate2 = getDateFormat(bookingBean.getHotelbookingBean().getHotelWidget().getCheckInDate());
	    		String checkInDate =  changeDateToStrByFormat(new Date(checkInDate2), "EEE, dd-MMM-yy");
	    		String checkOutDate2 = getDateFormat(bookingBean.getHotelbookingBean().getHotelWidget().getCheckOutDate()); 
	    		String checkOutDate = changeDateToStrByFormat(new Date(checkOutDate2), "EEE, dd-MMM-yy");
	    		int noOfAdults = bookingBean.getHotelbookingBean().getHotelWidget().getNoOfAdults();
	    		int noOfChilds = bookingBean.getHotelbookingBean().getHotelWidget().getNoOfChilds();
        		paymentRequest.setHotelName(selectHotel.getString("hotelName"));
        		// City and lead guest details come from the first mapped hotel record for the
        		// booking id; no record throws and skips the rest of this block.
        		paymentRequest.setHotelCity(ttHotelBookList.get(0).getHotelCityCode());
        		paymentRequest.setCheckInDate(checkInDate);
        		paymentRequest.setCheckOutDate(checkOutDate);
        		paymentRequest.setNoOfRooms(String.valueOf(noOfRooms));
        		paymentRequest.setNoOfAdultsHotel(String.valueOf(noOfAdults));
        		paymentRequest.setNoOfChildrenHotel(String.valueOf(noOfChilds));
        		paymentRequest.setClientNameHotel(ttHotelBookList.get(0).getLeadPaxName());
        		paymentRequest.setClientContactNoHotel(ttHotelBookList.get(0).getPaxMobile());
        		paymentRequest.setClientEmailHotel(ttHotelBookList.get(0).getPaxEmail());
    		}
        		
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        
        TTPortalLog.info(113, "[" + bookingBean.getHotelbookingBean().getBookingId() + "]" + " Total Hotel PG Amount ="+ paymentRequest.getPgPaymentAmount());
        TTPortalLog.info(113, "[" + bookingBean.getHotelbookingBean().getBookingId() + "]" + " Total Hotel Booking Amount= " + paymentRequest.getPayAmount());

    	
    	return paymentRequest;
    }

 /**
  * Converts dd/MM/yyyy text to "dd MMM yyyy" using the default locale's month names; unparsable
  * text is logged and returns an empty string. SimpleDateFormat is lenient by default, so an
  * out-of-range day rolls over into the next month instead of failing.
  */
 public String getDateFormat(String date){
    	
    	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    	Date dd = null;
    	try {
			 dd =sdf.parse(date);
		} catch (ParseException e) {
			CallLog.printStackTrace(1, e);
		}
    	SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        if(dd != null){
             String newDate = dateFormat.format(dd);
        	 return newDate;
        }
       
        return "";
      }

   /**
    * Formats the date with the given pattern; the parse of the result is discarded, and any error
    * returns an empty string.
    */
   public static String changeDateToStrByFormat(Date date, String format) {
      String newdate = "";
      try {
         DateFormat df = new SimpleDateFormat(format);
         newdate = df.format(date);
         df.parse(newdate);
         // returns a Date
      } catch (Exception e) {
         TTLog.printStackTrace(0, e);
      }
      return newdate;
   }

}
