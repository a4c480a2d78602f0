package com.tt.satguruportal.payment.service;
import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.car.model.CarBookingBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightCommonJsonModel;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.flight.service.FlightBookingService;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.satguruportal.mybooking.service.MyBookingService;
import com.tt.satguruportal.payment.model.transaction.PGTransactionDetailsModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ws.rest.air.service.FlightWSService;
import com.tt.ws.rest.payment.service.PaymentRestService;
import com.ws.payment.bean.PaymentProductsRequest;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.flight.bean.amadeus.fareconfirm.FareConfirmRequestBean;
import com.ws.services.flight.bean.amadeus.fareconfirm.FareConfirmResponseBean;
import com.ws.services.flight.bean.booking.FlightBookingRequestBean;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Service
public class PaymentService
{

	@Autowired
	private MyBookingManager myBookingManager;

	@Autowired
	private FlightRestService flightRestService;

	@Autowired
	private PaymentRestService paymentRestService;

	@Autowired
	private FlightBookingService flightBookingService;

	@Autowired
	private FlightWSService flightWsService;

	@Autowired
	private MyBookingService myBookingService;


	/**
	 * Builds the mobile confirmation view from the bean produced by verifyAndPaymentDetail. Single
	 * quotes are stripped from the gateway explanation, and a null explanation or error message
	 * becomes an empty string.
	 */
	public ModelAndView determineViewForMobile(ModelAndView modelAndView, ResultBean transactionResultBean, RedirectAttributes redirectAttributes, BookingRequestBean bookingBean)
	{

		PaymentResponse paymentResponse = (PaymentResponse) transactionResultBean.getResultObject();
		modelAndView.addObject("instructions", (paymentResponse.getResultExplanation() != null ? paymentResponse.getResultExplanation().replaceAll("'", "") : ""));


		// The booking reference comes from the first car card payment for product type 2 and the
		// first insurance payment for type 3. Every other type reads it from the request itself.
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
	 * Verifies a mobile payment against the gateway, records the status, and packs the transaction
	 * data into one bean. On success, resultString is the status, resultInteger is the agent order
	 * content id, resultString2 is the user id, resultObject is the response and resultObject2 is
	 * the transaction.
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
			// These fields must be set before processDoPayment, because they mark the call as a
			// mobile verification for this token.
			paymentRequest.setPaymentGatewayId(3);// For 3G Payments
			paymentRequest.setPgName("3GPaymobile");
			paymentRequest.setVerifyMobilePayment(true);
			paymentRequest.setTransactionTOken(transactionToken);

			com.tt.ts.common.modal.ResultBean paymentDo = paymentRestService.processDoPayment(paymentRequest);
			paymentResponse = (PaymentResponse) paymentDo.getResultObject();

			System.out.println("paymentDo response=" + paymentResponse.toString());


			paymentRequest.setModeOfPayment(4);

			// Only the exact result code "000" counts as success. Any other code gives "Failed",
			// and a null result code throws into the catch below.
			if (paymentResponse.getResult().equals("000")) {
				paymentStatus = "Success";

			} else {
				paymentStatus = "Failed";

			}
			// The status is stored first. The transaction it returns supplies the order id,
			// product type and detail rows used for everything after this.
			transactionResultBean = updatePaymentStatus(transactionToken, paymentResponse, paymentStatus);
			List<String> bookingRefs = new ArrayList<String>();
			PGTransactionModal transactionModal = (PGTransactionModal) transactionResultBean.getResultObject2();
			List<PGTransactionDetailsModal> pgTransactionDetailsModalList = transactionModal.getPgTransactionDetailsModalList();

			if (pgTransactionDetailsModalList != null && !pgTransactionDetailsModalList.isEmpty()) {
				for (PGTransactionDetailsModal pgTransactionDetailsModal : pgTransactionDetailsModalList) {
					bookingRefs.add(pgTransactionDetailsModal.getProductBookingRef());
				}
			}

			// Only the first agent order for the order id is used.
			List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(transactionModal.getOrderId());
			if (agentOrderModals != null && !agentOrderModals.isEmpty() && agentOrderModals.get(0) != null) {
				agentOrderModal = agentOrderModals.get(0);
				Set<AgentOrderProductRef> productRefs = agentOrderModal.getAgentOrderProductRef();
				if (productRefs != null && !productRefs.isEmpty()) {
					for (AgentOrderProductRef agentOrderProductRef : productRefs) {
						// A reference is taken only if the transaction lists it and its product
						// type is 0. If several match, the last one visited in the Set wins.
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
			// This is 0 when no agent order was found.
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
			// Any exception is logged and the bean is returned only as far as it was filled.
			// Callers can tell failure by the unset resultString.
			TTPortalLog.printStackTrace(113, e);
		}

		return resultBean;
	}



	/**
	 * Loads the saved booking for the verified order and attaches it to bookingBean according to
	 * product type. It expects the bean returned by verifyAndPaymentDetail, and any exception
	 * leaves the result partly filled.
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
			// The product type arrives as the string written by verifyAndPaymentDetail. A
			// non-numeric value throws and ends in the catch.
			int productType = Integer.parseInt(paymentResponse.getPaymentRequest().getProductType());
			bookingBean.setProductType(productType);

			// Types 0 and 11 both load the flight booking. Type 11 also attaches the first
			// insurance booking of the same order.
			if (productType == 0 || productType == 11) {
				ttFlightBookList = myBookingManager.fetchFlightBookByOrderId(paymentResponse.getOrderId());
				if (ttFlightBookList != null && !ttFlightBookList.isEmpty()) {

					TTFlightBook ttFlightBook = ttFlightBookList.get(0);
					System.out.println("BookingRefNo==" + ttFlightBook.getBookingRefNo());
					List<TTFlightInvoiceDetail> ttFlightInvoiceDetailList = ttFlightBook.getTtFlightInvoiceDetails();
					if (ttFlightInvoiceDetailList != null && !ttFlightInvoiceDetailList.isEmpty()) {
						TTFlightInvoiceDetail ttFlightInvoiceDetail = ttFlightInvoiceDetailList.get(0);
						// Only the first invoice detail is read, and UCCF is flagged only when its
						// charge is above zero.
						uccfTxnCharge = ttFlightInvoiceDetail.getUccfTransactionCharge();
					}
					if (uccfTxnCharge > 0) {
						paymentRequest.setUCCFPayment(true);
						paymentResponse.setPaymentRequest(paymentRequest);
					}
					resultBean.setResultObject2(paymentResponse);
					FlightBookingBean flightBookingBean = myBookingService.getFlightBookingBean(ttFlightBook, bookingOrderId);

					if (flightBookingBean.getPassengerJson() != null && !flightBookingBean.getPassengerJson().isEmpty() && !"null".equalsIgnoreCase(flightBookingBean.getPassengerJson())) {
						List<Passenger> pass = flightBookingService.processPassengerList(flightBookingBean.getPassengerJson());
						flightBookingBean.setPassengerList(pass);
					}
					flightBookingBean.setPaymentStatus(true);

					// Index 0 holds the flight content id and index 1 the insurance id. Index 1
					// stays 0 when there is no insurance.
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
					// Only the first segment's vendor type decides whether the fare is rechecked.
					// An empty segment list throws.
					TTFlightSegmentDetail ttFlightSegmentDetail = (TTFlightSegmentDetail) ttFlightBook.getTtFlightSegmentDetails().get(0);
					if (ttFlightSegmentDetail.getVendorType() == 0) {
						FlightWidget flightWidet = flightBookingBean.getFlightWidget();
						/**** call fare recheck-------------- */
						FlightHelperUtil<Object> helperUtil = new FlightHelperUtil<Object>();

						FlightBookingRequestBean flightBookingRequestBean = new FlightBookingRequestBean();
						// The cabin class is parsed as an int from the first widget element.
						flightBookingRequestBean = flightRestService.processBookingBean(flightBookingRequestBean, flightBookingBean.getFlightWidget(), flightBookingBean, Integer.parseInt(((FlightWidgetElement) flightBookingBean.getFlightWidget().getFlightwidgetElement().get(0)).getCabinClass()), userSessionBean, true);
						FareConfirmRequestBean fareConfirmRequestBean = new FareConfirmRequestBean();
						fareConfirmRequestBean.setServiceConfigModel(flightBookingRequestBean.getServiceConfigModel());
						fareConfirmRequestBean.setFlightBookingRequestBean(flightBookingRequestBean);
						String postFareConfirmString = flightWsService.fareReCheckOnPaymentConfirmation(fareConfirmRequestBean);
						// A null or empty recheck response leaves the booking's stored options and
						// session untouched.
						if (postFareConfirmString != null && !"".equalsIgnoreCase(postFareConfirmString)) {
							FareConfirmResponseBean bean = (FareConfirmResponseBean) helperUtil.convertJSONIntoObject(postFareConfirmString, FareConfirmResponseBean.class);
							// OneWay and MultiCity use the onward option. Every other trip type is
							// handled as a round trip.
							if ("OneWay".equalsIgnoreCase(flightWidet.getTripType()) || "MultiCity".equalsIgnoreCase(flightWidet.getTripType())) {
								FlightCommonJsonModel flightcommomJSonModel = new FlightCommonJsonModel();
								flightcommomJSonModel.setFlightOption(bean.getFlightBookingRequestBean().getOnwardFlightOption());
								flightcommomJSonModel.setFlightWidgetModel(flightWidet);
								// Rules are applied to the rechecked option, and the JSON they
								// return replaces the option on the booking.
								postFareConfirmString = flightRestService.processApplyRuleFareConfirm(flightcommomJSonModel, userSessionBean);
								FlightOption onWardOption = (FlightOption) helperUtil.convertJSONIntoObject(postFareConfirmString, FlightOption.class);
								// The session and signature are overwritten only when the recheck
								// returned them, so the saved values are kept otherwise.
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
				// If no hotel booking exists, hotelsBook stays null here and the reads below
				// throw.
				HotelBookingBean htlBookBean = myBookingService.makeHotelBookBean(hotelsBook, bookingOrderId);
				bookingBean.setHotelbookingBean(htlBookBean);
				bookingBean.setTimeZone(htlBookBean.getTimeZone());
				resultBean.setResultInteger(hotelsBook.getBookingId());
				resultBean.setResultInteger2(paymentVerifyBean.getResultInteger());
				resultBean.setResultString(hotelsBook.getOrderId());
				resultBean.setResultString2(hotelsBook.getBookingRef());
			}

			if (productType == 2)
			{
				List<CarBookModel> carBookModelLsit = new ArrayList<CarBookModel>();
				carBookModelLsit = myBookingManager.fetchCarBookDetailByOrderId(paymentResponse.getOrderId());
				// An empty car list throws here rather than reaching the null check.
				CarBookModel carBookModel = carBookModelLsit.get(0);
				if (carBookModel != null)
				{
					ResultBean aom = myBookingService.fetchAgentOrderById(carBookModel.getOrderId());
					AgentOrderModal asd = (AgentOrderModal) aom.getResultObject();
					CarBookingBean carBookingBean = myBookingService.getCarBookingBean(carBookModel, bookingOrderId, asd);
					bookingBean.setCarBookingBean(carBookingBean);
					// The car booking reference replaces the request's reference, so the mobile
					// view reads the car reference.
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

				// As with hotels, a missing insurance booking leaves insuranceBookEntity null, and
				// the id reads below throw.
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
			// This is set for every product type, including ones no branch handled.
			resultBean.setResultObject(bookingBean);


		} catch (Exception e)
		{
			TTPortalLog.printStackTrace(113, e);
		}
		return resultBean;
	}

}
