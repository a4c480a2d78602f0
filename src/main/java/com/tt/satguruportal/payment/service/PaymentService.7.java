package com.tt.satguruportal.payment.service;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.car.manager.CarManager;
import com.tt.satguruportal.car.service.CarService;
import com.tt.satguruportal.car.util.CarRestUtil;
import com.tt.satguruportal.car.util.CarUtil;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.flight.util.FlightRestHelperUtil;
import com.tt.satguruportal.hotel.model.HotelBookResponse;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.service.HotelBookService;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.util.InsuranceHelperUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.payment.util.PaymentHelper;
import com.tt.satguruportal.util.common.HelperUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ws.rest.air.service.FlightWSService;
import com.tt.ws.rest.carbooking.services.CarRentalBookingService;
import com.tt.ws.rest.carbooking.services.CarRentalInfoService;
import com.tt.ws.rest.insurance.service.InsuranceWSService;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;
import com.ws.payment.bsp.bean.BspCommissionModel;
import com.ws.services.carbooking.bean.CBPaymentMethodBean;
import com.ws.services.carbooking.bean.CBPaymentMethodRespBean;
import com.ws.services.flight.bean.booking.FlightBookingRequestBean;
import com.ws.services.flight.bean.booking.FlightBookingResponseBean;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.config.GDSDealCodeModel;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.insurance.bean.policy.PolicyIssueRequestBean;
import com.ws.services.insurance.bean.policy.PolicyIssueResponseBean;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * Books each product after payment and records the form of payment (FOP) that was used against the
 * payment gateway transaction.
 */
@Service
public class PaymentService {

	@Autowired
	private FlightRestService flightRestService;

	@Autowired
	private OrganizationService orgService;

	@Autowired
	private FlightWSService flightWsService;
	
	@Autowired
	private InsuranceWSService insuranceWSService;
	
	@Autowired HotelBookService hotelBookService;
	
	@Autowired HotelHelperUtil hotelHelperUtil;
	@Autowired
	MessageSource messageSource;
	@Autowired
	private CarRentalBookingService carRentalBookService;

	
	@Autowired
	private CarRentalInfoService carRentalInfoService;
	
	@Autowired
	CarManager carManager;

	@Autowired
	private CarService carService;
	
	/**
	 * Product types: 0 and 11 are flight (11 also issues cross-sell insurance), 3 is insurance, 1
	 * is hotel and 2 is car. 31 and 32 are marked booked without any supplier call. A payment
	 * result with an error skips all of this, and the method still returns a bean whose error flag
	 * is false and which holds no result.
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
					
					flightBookingRequestBean = flightRestService.processBookingBean(flightBookingRequestBean, flightWidget, flightBooking,
							Integer.parseInt(flightWidget.getFlightwidgetElement().get(0).getCabinClass()),
							userSessionBean,false);
					// For a round trip the onward leg of the round-trip option decides the
					// import-PNR and PCC handling.
					FlightOption flighOpt ="RoundTrip".equalsIgnoreCase(flightWidget.getTripType())?
							bookingBean.getFlightBookingBean().getRoundTripFlightOption().getOnwardFlightOption()
						:bookingBean.getFlightBookingBean().getFlightOption();

					
					// The PCC is resolved from the ticketing flag only for a normal booking. For
					// an imported PNR, or when there is no flight option, the ticketing PCC id on
					// the request is parsed instead, and 0 is used if it is null.
					int pccID = ((flighOpt != null) && !flighOpt.isImportPnr()) ? flightRestService
							.processPccIDBasedOnTicketingFlag(flightBookingRequestBean)
							: flightBookingRequestBean.getTicketingPCCId() != null
									? Integer.parseInt(flightBookingRequestBean.getTicketingPCCId()) : 0;
							
					
    				
					com.tt.ts.common.modal.ResultBean resultBeanDealCode = orgService.getDealCodeList(
							flightBookingRequestBean, pccID, Integer.parseInt(userSessionBean.getCountryId()));
					// Deal codes are replaced only by a non-empty list from a call without errors.
					// Otherwise the request keeps whatever processBookingBean put there.
					if (resultBeanDealCode != null && !resultBeanDealCode.isError()
							&& resultBeanDealCode.getResultList() != null && !resultBeanDealCode.getResultList().isEmpty()) {
						List<GDSDealCodeModel> gDSDealCodeModelList = resultBeanDealCode.getResultList();
						flightBookingRequestBean.setDealCodes(gDSDealCodeModelList);
					}
					flightBookingRequestBean.setPassengerList(flightBooking.getPassengerList());
					flightBookingRequestBean.setBookAndHoldFlag(flightBooking.getBookAndHoldFlag());
					
					boolean lccFlag = validateLccOrGds(bookingBean);
					
   				// LCC flights and non-UCCF payments take the default supplier FOP of 1. It becomes
   				// 3 when the mode of payment is 2 with processing type 1, and 4 when the mode is 2
   				// with processing type 2.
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
					
   							paymentRequest= processPaymentForBranchCardInfo(paymentRequest,
   							userSessionBean);
   							
   							// set supplier card details
   							if(paymentRequest.isSupplierCardPayment()) {
   								// Exactly one of the supplier card and the customer card is filled
   								// in. This happens before both FOP lookups, which read the card
   								// details.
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
					com.tt.ts.common.modal.ResultBean resultBean1 = orgService.getBspList(flightBookingRequestBean, pccID,flightRestService);
					String bspResultString = CommonPortalUtil.convertObjectIntoJson(resultBean1);
					List<BspCommissionModel> lisBspCommissionModels = FlightRestHelperUtil
							.processBSPCommison(bspResultString);
					flightBookingRequestBean.setBspCommissionModelList(lisBspCommissionModels);
				}
				FlightBookingResponseBean flightBookingResponseBean = new FlightBookingResponseBean();
				// The order of these branches matters. An imported PNR that is also book-and-hold
				// reaches the import branch, not the pay-later branch. With no flight option and
				// no book-and-hold, the response stays an empty bean.
				if ((flighOpt != null) && !flighOpt.isImportPnr() && !flightBooking.isBookAndHoldTicketing()) {

					String jsonString = flightWsService.doBookingForFlight(flightBookingRequestBean);
					flightBookingResponseBean = (FlightBookingResponseBean) flightUtil.convertJSONIntoObject(jsonString,
							FlightBookingResponseBean.class);
					// A response that fails to parse becomes an empty bean, so the payment's
					// booking reference and order id are still recorded on it.
					if (flightBookingResponseBean == null) {
						flightBookingResponseBean = new FlightBookingResponseBean();
					}
					flightBookingResponseBean.setFbBookingReference(paymentRequest.getBookingReference());
					flightBookingResponseBean.setOrderId(paymentResponse.getOrderId());
				} 
				 else if ((flighOpt != null) && flighOpt.isImportPnr()) {
					// An imported PNR is not sent to the supplier. It is reported as booked under
					// the airline PNR it came with.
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
					// Non-LCC book-and-hold ticketing also makes no supplier call here. The
					// ticketing PCC is copied onto the request bean, which is returned as
					// resultObject3.
					flightBookingRequestBean.setTicketingPCCId(bookingBean.getFlightBookingBean().getTicketingPCCId());
					flightBookingResponseBean.setBookingDone(true);
					flightBookingResponseBean.setServiceProviderPNR(bookingBean.getFlightBookingBean().getAirlinePNR());
					flightBookingResponseBean.setFbBookingReference(paymentRequest.getBookingReference());
					flightBookingResponseBean.setOrderId(paymentResponse.getOrderId());
				}
				resultBean.setResultObject(flightBookingResponseBean);
				resultBean.setResultString(CommonPortalUtil.convertObjectIntoJson(flightBookingResponseBean));
				resultBean.setResultObject3(flightBookingRequestBean);

				// Only an LCC flight with ticketing done counts as booked here. A ticketed GDS
				// flight is not flagged.
				if (lccFlag && flightBookingResponseBean.isTicketingDone()) {
					resultBean.setProductBooked(true);
				}

				// Insurance is issued only once the flight is ticketed. If ticketing fails, type
				// 11 books no insurance.
				if (bookingBean.getProductType() == 11 && flightBookingResponseBean.isTicketingDone()) {
					
					InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();
					FlightBookingBean flightBookingBean = bookingBean.getFlightBookingBean();
					String suppProductJson = userSessionBean.getProductSupplierJson();
					
					ServiceConfigModel configModel = InsuranceHelperUtil.processServiceConf(suppProductJson);
					// A missing departure country is filled from the first airport that matches
					// the first segment's starting code. With no match it stays null.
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
				// The policy starts as issued. Only a null response or one of the two error
				// patterns below clears it, and any other response stays issued.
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
				// The duplicate-policy warning is checked first. It counts only when no policies
				// came back.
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
				resultBean.setResultString(jsonString);
				resultBean.setResultObject2(policyResponseBean);

				resultBean.setResultObject(bookingBean);
				if (insuranceBooking.isPolicyIssued()) {
					resultBean.setProductBooked(true);
				}
			}
			if (bookingBean.getProductType() == 1) {
				
				// Empty by default, so the customer card is put back only when one was given.
				String cardNumber ="";
				if(paymentRequest.getCardNumber()!=null) {
					cardNumber = paymentRequest.getCardNumber();
				}
				
				HotelBookingBean hotelBookingBean = bookingBean.getHotelbookingBean();
				hotelBookingBean.setTimeZone(bookingBean.getTimeZone());
				hotelBookingBean.setTransactionId(paymentResponse.getTransactionID());
				String expCardNo = HotelHelperUtil.getSupplierCardDetails(userSessionBean);
				// The supplier card from the session stands in for the card number while the
				// supplier FOP is worked out, and the customer card is restored afterwards. With
				// no customer card, the supplier card number stays on the request.
				if(!expCardNo.equalsIgnoreCase("")) {
   					paymentRequest.setCardNumber(expCardNo);
   					paymentRequest = bookingHelper.findSupplierFOPNonUccf(paymentRequest);
   					if(!cardNumber.equalsIgnoreCase("")) {
   					paymentRequest.setCardNumber(cardNumber);
   					}
   				}else {
   					// Same default supplier FOP rule as the non-UCCF flight path: 1, or 3 and 4
   					// for mode of payment 2 with processing type 1 and 2.
   					paymentRequest.setSupplierFOP(1);
   					if((paymentRequest.getModeOfPayment()==2 & (paymentRequest.getProcessingType()==1))) {
   						paymentRequest.setSupplierFOP(3);
   					}else if((paymentRequest.getModeOfPayment()==2 & (paymentRequest.getProcessingType()==2))) {
   						paymentRequest.setSupplierFOP(4);
   					}
   				}
				
				// The hotel call does not take paymentRequest. The FOP set above is used only by
				// the transaction update at the end.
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
				 String carsWidgetStr  = CommonPortalUtil.convertObjectIntoJson(bookingBean.getCarBookingBean());
				 TTPortalLog.info(122, new StringBuilder("inside CarBookingController")
			                .append(carsWidgetStr).toString());	
				 String suppProductJson = userSessionBean.getProductSupplierJson();
				   ServiceConfigModel configModel = CarRestUtil.prepareServiceConf(suppProductJson);
   				
   				// In these cases the supplier card replaces the customer card number and its card
   				// type is derived before the supplier FOP. In every other case only the supplier
   				// FOP is looked up.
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
   	 					
   				// The supplier's payment method list is fetched first so the card type code can be
   				// swapped for the supplier's own id.
   				com.ws.services.carbooking.bean.CarBookingRequestBean searchRequestBean1 = CarUtil.prepareCarPaymentMethodList(carsWidgetStr, request,bookingBean,paymentResultBean,paymentRequest,messageSource);
   				searchRequestBean1.setServiceConfigModel(configModel);
   				// The agency code is used when present, and the branch code otherwise.
   				if(userSessionBean.getAgencyCode()!=null) {
	   			searchRequestBean1.setAgencyCode(userSessionBean.getAgencyCode());
	   			}else {
	   				searchRequestBean1.setAgencyCode(userSessionBean.getBranchCode());
	   			}
				   	String paymentMapResp = carRentalInfoService.paymentMethodList(searchRequestBean1);
					TTPortalLog.info(122, new StringBuilder("paymentMapResp resp").append(paymentMapResp).toString());
					// Card type codes 001, 002 and 003 map to the names Visa, Mastercard and
					// American Express. Any other code leaves the existing card name as it is.
					if("001".equals(paymentRequest.getCardType())){
					bookingBean.getCarBookingBean().setCardName("Visa");
					}else if("003".equals(paymentRequest.getCardType())){
						bookingBean.getCarBookingBean().setCardName("American Express");
						}else if("002".equals(paymentRequest.getCardType())){
							bookingBean.getCarBookingBean().setCardName("Mastercard");	
							}
					CBPaymentMethodRespBean hotelWidget = (CBPaymentMethodRespBean) new HelperUtil<>()
							.convertJSONIntoObject(paymentMapResp, CBPaymentMethodRespBean.class);
					// The card type becomes the id of the method whose name matches, and the last
					// match wins. With no match the code stays unchanged.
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
					    String resp =  carRentalBookService.getMakeBookingResp(searchRequestBean);
					    TTPortalLog.info(122, new StringBuilder("booking resp").append(resp).toString());
					    resultBean.setResultString(resp);
					    TTPortalLog.info(122, new StringBuilder("[PaymentService][processBookingForProducts] flowName:").append(flowName).toString());
						   String bookingId = "";
					    if(resp!=null && !resp.isEmpty()) {
					    	// JSONObject throws on a body that is not JSON. The catch block then
					    	// flags an error and no status is written.
					    	org.json.JSONObject  resultObj = new JSONObject(resp);
					        bookingId = resultObj.optString("bookingId",null); 
					        TTPortalLog.info(122, new StringBuilder("[PaymentService][processBookingForProducts] bookingId:").append(bookingId).toString());
					        // A response without a bookingId marks the booking failed with status
					        // 1. In the amendment flow the status-18 update below also runs after
					        // this.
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
					    if(flowName!=null && flowName.contains("Amendment")) {
					    	 if(bookingId!=null && !bookingId.isEmpty()) {
						    		bookingBean.getCarBookingBean().setBookingid(bookingId) ;
						    		
						    		// In an amendment the new booking is recorded with status 20
						    		// before the old one is cancelled. The car is not flagged
						    		// carBooked on this path.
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
					    	 if(bookingId!=null && !bookingId.isEmpty()) {
					    		bookingBean.getCarBookingBean().setBookingid(bookingId) ;
					    		bookingBean.getCarBookingBean().setCarBooked(true);
					    		resultBean.setProductBooked(true);
					    		// Only a non-amendment booking with a bookingId sets carBooked and
					    		// status plus booking id.
					    		carManager.updateStatus(id,bookingId);   	     
					    	}
					    }
			 }
			
			
			 
			 
			 // Runs for every product type after booking, using the final paymentRequest.
			 // resultObject2 of the payment result must be a PGTransactionModal.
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

}
