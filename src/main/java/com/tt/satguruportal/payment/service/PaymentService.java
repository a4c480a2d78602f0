package com.tt.satguruportal.payment.service;
import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.car.manager.CarManager;
import com.tt.satguruportal.car.service.CarService;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.service.FlightBookingService;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.service.HotelBookService;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.satguruportal.insurance.service.InsuranceService;
import com.tt.satguruportal.linkpayment.service.LinkPaymentService;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.login.service.LoginUserService;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.mybooking.service.MyBookingService;
import com.tt.satguruportal.payment.manager.PaymentManager;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionResponsesModal;
import com.tt.satguruportal.payment.util.PaymentHelper;
import com.tt.satguruportal.topup.model.TopupRequestBean;
import com.tt.satguruportal.topup.service.TopupService;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.rest.corporate.manager.CorporateManager;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ws.rest.air.service.FlightWSService;
import com.tt.ws.rest.carbooking.services.CarRentalBookingService;
import com.tt.ws.rest.carbooking.services.CarRentalInfoService;
import com.tt.ws.rest.insurance.service.InsuranceWSService;
import com.tt.ws.rest.login.service.LoginRestService;
import com.tt.ws.rest.payment.service.PaymentRestService;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * Saves, updates and looks up payment gateway transaction records for bookings.
 */
@Service
public class PaymentService {

	// Other Constants
	private static final String SUCCESS = "Success";
	private static final String INVALIDCARD = "INVALIDCARD";
	private static final String CASH = "CASH";
	private static final String MOBILE = "Mobile";
	private static final String ROUNDTRIP = "RoundTrip";
	private static final String AMADEOUS = "Amadeus";

	private static final String SAVED_PAX_ID = "savedPaxId";

	private static final String BOOKINGBEAN = "bookingRequestBean";

	// Email subject and content
	private static final String FROM_ADDDRESS = "smtp.userName";
	private static final String TXN_FAILED = "Transaction failed due to some technical error";
	private static final String TXN_FAILED_FRAUDCARD = "Card validation status : Failed, Please try again with different card";
	private static final String DUPLICATE_POLICY = "Duplicate policy request found";
	private static final String SAVING_FAILED = "Something went wrong due to some network issue.";

	private static final int NOT_AMENDED = 18;
	private static final int AMENDED = 20;

	private static final String DATE_FORMAT = "dd/MM/yyyy";

	@Autowired
	private PaymentManager paymentManager;

	@Autowired
	private MyBookingManager myBookingManager;

	@Autowired
	private GeoLocationManager geoLocationManager;

	@Autowired
	private FlightBookingManager flightBookingManager;

	@Autowired
	private FlightRestService flightRestService;

	@Autowired
	private PaymentRestService paymentRestService;

	@Autowired
	private OrganizationService orgService;

	@Autowired
	private TopupService topupService;

	@Autowired
	private FlightBookingService flightBookingService;

	@Autowired
	private FlightWSService flightWsService;

	@Autowired
	private InsuranceWSService insuranceWSService;
	@Autowired
	HotelBookService hotelBookService;
	@Autowired
	HotelBookManager hotelBookManager;
	@Autowired
	HotelHelperUtil hotelHelperUtil;
	@Autowired
	InsuranceService insuranceService;

	@Autowired
	CorporateManager corporateManager;

	@Autowired
	MessageSource messageSource;

	@Autowired
	private EmailSenderService emailSenderService;

	@Autowired
	private CarRentalBookingService carRentalBookService;

	@Autowired
	private CarRentalInfoService carRentalInfoService;

	@Autowired
	CarManager carManager;

	@Autowired
	private CarService carService;

	@Autowired
	private InsuranceManager insuranceManager;

	@Autowired
	private LinkPaymentService linkPaymentService;

	@Autowired
	private MyBookingService myBookingService;

	@Autowired
	private LoginRestService loginRestService;

	@Autowired
	private LoginUserService loginUserService;

	/**
	 * Creates and saves a new gateway transaction record under a freshly generated id. If
	 * paymentRequest is null, nothing is saved, no result object is set, and iserror is false.
	 * bookingBean is only read when paymentRequest is non-null, so it must be non-null in that
	 * case.
	 */
	public ResultBean savePGTransactionRequest(PaymentRequest paymentRequest, UserSessionBean sessionBean,
			BookingRequestBean bookingBean) {

		ResultBean resultBean = new ResultBean();
		try {
			PaymentHelper paymentHelper = new PaymentHelper();
			if (paymentRequest != null) {
				String transactionId = paymentHelper.generateOrderId("T3", "TRAN", paymentManager);

				// Set Transaction Id
				paymentRequest.setTransactionId(transactionId);
				PGTransactionModal transactionModal = paymentHelper.processDBDetailsPGTransaction(paymentRequest,
						sessionBean);
				// Top-up (product type 28) records pass through saveDocumentTransaction with the
				// top-up bean before being saved.
				if (bookingBean.getProductType() == 28) {
					TopupRequestBean topupRequestBean = bookingBean.getTopupRequestBean();
					transactionModal = saveDocumentTransaction(topupRequestBean, transactionModal);
				}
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
	 * Applies a gateway response to an existing record and saves it. isGds and releaseAmount are
	 * passed straight to processDBDetailsPGTransactionUpdate. A null response saves nothing and is
	 * not treated as an error.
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
	 * Saves each response row built from the gateway response in its own call. A null or empty
	 * list saves nothing. An exception stops the loop and sets iserror.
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
	 * Flight-only form of the reservation update. It needs a non-null transaction id string plus
	 * non-zero onward-result and transaction ids; otherwise it does nothing and still reports no
	 * error.
	 */
	public ResultBean updateTransactionReservation(FlightBookingBean flightBookingBean){
		ResultBean resultBean = new ResultBean();
		try {
			if (flightBookingBean.getTransactionId() != null && flightBookingBean.getOnwardResult()!=0 && flightBookingBean.getTransId()!=0) {
				PaymentHelper bookingHelper = new PaymentHelper();
				PGTransactionModal transactionModal = (PGTransactionModal) geoLocationManager.fetchObjectById(flightBookingBean.getTransId(), PGTransactionModal.class);
				PaymentHelper paymentHelper = new PaymentHelper();
				// No booking request is available here, so processPGTransactionRecord gets null in
				// its place.
				transactionModal = paymentHelper.processPGTransactionRecord(transactionModal, null);
				// The payment record is saved before the booking is touched. If the booking update
				// then throws, the saved payment record is kept and iserror is set.
				paymentManager.savePGTransactionRequest(transactionModal);	
				TTFlightBook ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(flightBookingBean.getOnwardResult(), TTFlightBook.class);
				if (ttFlightBook != null){
					ttFlightBook = bookingHelper.processUpdateTransactionSeg(flightBookingBean.getTransactionId(), ttFlightBook);
					boolean bookingUpdateFlag = flightBookingManager.updateBookingRecord(ttFlightBook);
					// resultBoolean stays unset when no flight booking exists for the onward
					// result id.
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
	 * Updates the gateway transaction record for whichever product the request carries. Only the
	 * first matching branch runs. Flight is product type 0 or 11, hotel 1, car 2, insurance 3,
	 * top-up 28, link payment 31 and credit card 32. Each branch also needs its product bean to be
	 * non-null and its transaction id to be non-zero. When nothing matches, nothing is saved and
	 * the result still reports no error.
	 */
	public ResultBean updateTransactionReservation1(BookingRequestBean bookingRequestBean){
		ResultBean resultBean = new ResultBean();
		try {
			PaymentHelper paymentHelper = new PaymentHelper();
			boolean productCond = bookingRequestBean.getProductType()==0 || bookingRequestBean.getProductType()==11;
			// Only the flight branch goes on to update a booking record. It does so after the
			// transaction record is saved, and resultBoolean is set only when that booking is
			// found.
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
				// Only the top-up branch returns data. It passes the saved record's fopCustomer
				// back in resultInteger.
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
	 * Sets the payment XID on an existing record. A null or zero contentId is skipped without
	 * error. Any exception while fetching or saving is reported only through iserror.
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
	 * Sets the transaction token on an existing record. Null and zero ids are handled the same way
	 * as in updatePGTransactionXID.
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
	 * Copies the first record matching the XID into paymentgatewayinput and returns that same
	 * object. The full match list goes into resultList.
	 */
	public ResultBean fetchPGTxnIdFromXid(String xid,PaymentRequest paymentgatewayinput) {
		ResultBean resultBean = new ResultBean();
		try {
			PGTransactionModal paymentDetail=new PGTransactionModal();
			List<PGTransactionModal> paymentList = paymentManager.fetchPGTxnIdFromXid(xid);
			// With no match, the fields are copied from a blank PGTransactionModal, so the caller
			// still gets an object, not an error. It must check resultList to tell the cases
			// apart.
			if (paymentList != null && !paymentList.isEmpty()) {
				paymentDetail = paymentList.get(0);
			}
			paymentgatewayinput.setTransactionId(paymentDetail.getTransactionId());
			paymentgatewayinput.setPaymentStatus(paymentDetail.getCurrentPaymentStatus());
			paymentgatewayinput.setSessionId(paymentDetail.getjSessionID());
			paymentgatewayinput.setOrderId(paymentDetail.getOrderId());
			paymentgatewayinput.setContentId(paymentDetail.getContentId());
			// The request holds the product type as a string, so the stored value is converted
			// here.
			paymentgatewayinput.setProductType(String.valueOf(paymentDetail.getProductType()));
			paymentgatewayinput.setDbPGAmount(paymentDetail.getPgPaymentAmount());
			resultBean.setResultObject(paymentgatewayinput);
			resultBean.setIserror(false);
			resultBean.setResultList(paymentList);
		} catch (Exception e) {
			resultBean.setIserror(true);
			// Failures are logged through info and not as a stack trace, unlike the update
			// methods.
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}
	
	/**
	 * Same as fetchPGTxnIdFromXid, but looks records up by transaction id. The first match is
	 * used, and a blank record stands in when there is none.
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

}
