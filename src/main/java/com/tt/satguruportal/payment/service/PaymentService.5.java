package com.tt.satguruportal.payment.service;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.car.model.CarBookingBean;
import com.tt.satguruportal.car.service.CarService;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.creditCard.CreditCardPaymentBean;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.service.FlightBookingService;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.service.InsuranceService;
import com.tt.satguruportal.linkpayment.model.LinkPaymentBean;
import com.tt.satguruportal.linkpayment.service.LinkPaymentService;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.topup.model.TopupRequestBean;
import com.tt.satguruportal.topup.service.TopupService;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.mybooking.model.MyBookingModal;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.flight.bean.booking.FlightBookingResponseBean;
import com.ws.services.insurance.bean.policy.PolicyIssueResponseBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Routes payment follow-up work by the booking's product type: 28 topup, 0 flight, 11 flight plus
 * insurance, 1 hotel, 3 insurance, 2 car, 31 link payment, 32 credit card payment. Any other type
 * falls through every branch untouched.
 */
@Service
public class PaymentService {
	
	@Autowired
	private GeoLocationManager geoLocationManager;
	
	@Autowired
	private TopupService topupService;
	@Autowired
	private FlightBookingService flightBookingService;
	@Autowired
	InsuranceService insuranceService;
	@Autowired
	private CarService carService;
	
	@Autowired
	private LinkPaymentService linkPaymentService;
	

	/**
	 * Writes the saved-booking and gateway results back onto the product bean and persists them
	 * where a service exists. Every exception is logged and swallowed. If a step throws before its
	 * service call, the caller gets the empty ResultBean created here, with no result object.
	 */
	public ResultBean updateForProducts(BookingRequestBean bookingBean,
			UserSessionBean userSessionBean, ResultBean saveResultBean,
			PaymentResponse paymentResponse, ResultBean bookingResultBean, String bookedFrom) {
		ResultBean resultBean = new ResultBean();
		try{
			if (bookingBean.getProductType() == 28) {
				TopupRequestBean topupRequestBean = bookingBean.getTopupRequestBean();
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
			// A flight with no error but a null airline PNR matches neither this branch nor the
			// failure branch. The returned bean then has no result object, and
			// determineViewForProduct cannot resolve it.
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
				// The booking result object must be a FlightBookingResponseBean here. A null or
				// other type throws, and the method returns the empty ResultBean.
				FlightBookingResponseBean responseBean = (FlightBookingResponseBean)bookingResultBean.getResultObject();
				// Ticketing, not payment, decides the booking status stored here and passed to
				// updateBookingRecord.
				boolean bookingFlag = responseBean.isTicketingDone();
				flightBookingBean.setBookingStatus(bookingFlag);
				
				bookingBean.setFlightBookingBean(flightBookingBean);
				
				if(bookingBean.getProductType() == 11){ //Flight + Insurance for success
					InsuranceBooking insurancebookingBean = bookingBean.getInsurancebookingBean();
					PolicyIssueResponseBean policyIssueResponseBean = (PolicyIssueResponseBean)bookingResultBean.getResultObject2();  
					insurancebookingBean.setPolicyIssueResponseBean(policyIssueResponseBean);
					insurancebookingBean.setPaymentResponse(paymentResponse);
					insurancebookingBean.setOrderId(saveResultBean.getResultString2());
					insurancebookingBean.setTotalAmount(saveResultBean.getResultDouble1());
					// For type 11 the onward result comes from the first saved id, not from
					// getResultInteger. An empty id array throws before updateBookingRecord runs.
					flightBookingBean.setOnwardResult(saveResultBean.getResultIntegerArray()[0]);
					flightBookingBean.setAgentOrderModalId(saveResultBean.getResultInteger2());
					bookingBean.setFlightBookingBean(flightBookingBean);
					bookingBean.setInsurancebookingBean(insurancebookingBean);
				}
				// The service result replaces resultBean, so its error flag is what the caller
				// sees. The booking bean is attached after the call.
				resultBean = flightBookingService.updateBookingRecord(bookingBean,bookingFlag, bookedFrom);
				resultBean.setResultObject(bookingBean);
			}
			if((bookingBean.getProductType()==0 || bookingBean.getProductType() == 11) && bookingResultBean.isError()){ // Failed for Flight or Flight+Insurance
				
				FlightBookingBean flightBookingBean = bookingBean.getFlightBookingBean();
				flightBookingBean.setOnwardResult(saveResultBean.getResultInteger());
				flightBookingBean.setAgentOrderModalId(saveResultBean.getResultInteger2());
				flightBookingBean.setPaymentResponse(paymentResponse);
				flightBookingBean.setPaymentStatus(false);
				flightBookingBean.setFbBookingReference(saveResultBean.getResultString());
				flightBookingBean.setOrderId(saveResultBean.getResultString2());
				// On failure the airline PNR may be null; it is copied as is.
				flightBookingBean.setAirlinePNR(bookingResultBean.getResultString());
				// The failure message comes from the payment response, not from the booking
				// result.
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
			// Hotel results are not persisted here. resultBean stays the fresh one, with only the
			// response string attached.
			if (bookingBean.getProductType() == 1) {
				HotelBookingBean hotelBookingBean = bookingBean.getHotelbookingBean();
				hotelBookingBean.setBookingResponse(bookingResultBean.getResultString());
				bookingBean.setHotelbookingBean(hotelBookingBean);
				resultBean.setResultObject(bookingBean);
			}
			if (bookingBean.getProductType() == 3 && !bookingResultBean.isError()) { // Success for Insurance
				InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();
				insuranceBooking.setPaymentResponse(paymentResponse);
				resultBean = insuranceService.saveAndUpdateInsuranceMapping(insuranceBooking, bookedFrom);
				
				// The update flag mirrors whether the insurance mapping save reported an error.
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
				// A failed insurance booking is saved with policyIssued forced to false.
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
			if(bookingBean.getProductType()==2){
				CarBookingBean carBooking = bookingBean.getCarBookingBean();
				// Unlike the other product types, the car mapping is saved whatever the booking
				// outcome was. The outcome only feeds the response string.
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
			
			// Link and credit card payments only get the gateway response attached here; they are
			// persisted in updateTransactionStatus.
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
	 * Copies gateway transaction ids onto the product bean and records the transaction. Exceptions
	 * are logged and swallowed, like in updateForProducts.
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
				// The reservation result replaces resultBean. Its integer is used below as the FOP
				// customer for the top-up.
				resultBean = updateTransactionReservation1(bookingBean);
				resultBean.setResultObject(bookingBean);
				
				HttpSession session = request.getSession();
				 // May be null if no user is logged in on this session. It is passed on to
				 // processFactTopUp unchecked.
				 UserSessionBean sessionBean = (UserSessionBean) session.getAttribute("LOGGEDIN_USER");
				
				// Matches the "Success" value updateForProducts writes, so that method must run
				// first for top-ups. A null status throws and ends processing.
				if(topupRequestBean != null && topupRequestBean.getStatus().equalsIgnoreCase("Success")){
					topupRequestBean.setFopCustomer(resultBean.getResultInteger());
					ResultBean resultBeanTopUpJson = topupService.processFactTopUp(topupRequestBean,sessionBean);
					ResultBean resultBeanFact = topupService.updateTopupStatusBookingDB(topupRequestBean,resultBeanTopUpJson.getResultString(),resultBeanTopUpJson.getResultString2());
					// The FACT update result overrides the reservation's error flag and selects
					// which email is sent.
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
				
				// The transaction id was just copied from the gateway response. The agent order
				// status is updated only when the gateway returned one.
				if(bookingBean.getCarBookingBean().getTransactionId()!=null){
					// Takes the agent order id already on the car bean. The gateway response does
					// not provide it.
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
				if(linkPaymentBean !=null){
					resultBean = linkPaymentService.updateLinkRecord(linkPaymentBean);	
				}
				bookingBean.setLinkPaymentModel(linkPaymentBean);
				updatePaymentLinkStatus(linkPaymentBean);
				// The transaction reservation result replaces whatever updateLinkRecord returned.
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
	 * Picks the redirect view and flash attributes for the product type. There is no try/catch
	 * here. A result object that is null or not a BookingRequestBean throws to the caller. An
	 * unknown type leaves the view unchanged.
	 */
	public ModelAndView determineViewForProduct(ModelAndView modelAndView,
			ResultBean transactioResultBean, RedirectAttributes redirectAttributes) {
		BookingRequestBean bookingRequestBean = (BookingRequestBean)transactioResultBean.getResultObject();
		if(bookingRequestBean.getProductType() == 28){ //Topup
			// Flash attributes are kept only until the redirected request reads them.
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
			// The message is HTML markup, so the target view must render it unescaped for the
			// colour to show.
			String msg = "";
			CreditCardPaymentBean creditCardPaymentBean = bookingRequestBean.getCreditCardPaymentBean();			
			// The credit card bean must already carry a payment response, set in updateForProducts
			// or updateTransactionStatus. Otherwise this throws.
			PaymentResponse payResponse =creditCardPaymentBean.getPaymentResponse();
			if(payResponse.isSuccess()){
				msg = "<font color='green'> Transaction successful.</font>";
			}else{
				msg = "<font color='red'> Transaction failed, Please try again. </font>";
			}			

			MyBookingModal myBookingModel = new MyBookingModal();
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
	 * Returns true only when the result object is a PaymentResponse with a non-empty XID. A null
	 * object, a missing or empty XID, or a wrong type all give false.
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
	
}
