package com.tt.satguruportal.payment.service;
import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.car.model.CarBookingBean;
import com.tt.satguruportal.car.service.CarService;
import com.tt.satguruportal.car.util.CarUtil;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.creditCard.CreditCardPaymentBean;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.service.FlightBookingService;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.service.HotelBookService;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.service.InsuranceService;
import com.tt.satguruportal.linkpayment.model.LinkPaymentBean;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.topup.model.TopupRequestBean;
import com.tt.satguruportal.topup.service.TopupService;
import com.tt.satguruportal.topup.util.TopupUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.rest.corporate.manager.CorporateManager;
import com.tt.ts.rest.corporate.model.CorporateModel;
import com.tt.ts.rest.pax.model.PaxModel;
import com.tt.ts.validation.StringValidation;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PaymentService {
	
	@Autowired
	private MyBookingManager myBookingManager;
	
	
	@Autowired
	private  GeoLocationManager geoLocationManager;
	
	@Autowired
	private TopupService topupService;
	
	@Autowired
	private FlightBookingService flightBookingService;
	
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
	private CarService carService;
	
	

	public ResultBean processSavingForProducts(BookingRequestBean bookingBean,
			UserSessionBean userSessionBean,HttpServletRequest request) {
		ResultBean resultBean=	new ResultBean();
		try{
		//Save Topup DB Record
		if(bookingBean.getProductType() == 28){
			TopupRequestBean topupRequestBean=bookingBean.getTopupRequestBean();
			resultBean= topupService.saveTopupBookingDB(topupRequestBean,userSessionBean);
			bookingBean.setTopupRequestBean(TopupUtil.processTopupRequestBean(resultBean,topupRequestBean,userSessionBean));
			resultBean.setResultObject(bookingBean);
		}
		
		//Credit card payment: reference the order
		if(bookingBean.getProductType()==32){
			  CreditCardPaymentBean cardPaymentBean=bookingBean.getCreditCardPaymentBean();
			   resultBean.setResultString(bookingBean.getOrderId());
			   cardPaymentBean.setUserId(userSessionBean.getAgentId());
		       cardPaymentBean.setOrderRef(cardPaymentBean.getOrderRef().toString());
               resultBean.setResultInteger(Integer.parseInt(cardPaymentBean.getOrderRef().toString()));
              resultBean.setResultObject(bookingBean);
			}
		//Link payment: reference the order for the logged in agent
		if(bookingBean.getProductType() == 31){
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
			InsuranceBooking insuranceBookingBean=bookingBean.getInsurancebookingBean();
			String previousOrderId=(String) request.getSession().getAttribute("orderId");
			String bookingViaSearch=(String) request.getSession().getAttribute("bookingViaSearch"); 
			insuranceBookingBean=insuranceService.processInsuranceBean(insuranceBookingBean);
			String bookedFrom=(String) request.getSession().getAttribute("BOOKED_FROM");
			resultBean=insuranceService.saveInsuranceBookingDB(insuranceBookingBean,userSessionBean,previousOrderId,bookingViaSearch,bookedFrom);
			bookingBean.setCurrency(resultBean.getResultString3());
			bookingBean.setOrderId(resultBean.getResultString());
			insuranceBookingBean.setAgentOrderModalId(resultBean.getResultInteger2());
			insuranceBookingBean.setInsuranceBookingRef(resultBean.getResultString2());
			insuranceBookingBean.setTotalAmount(resultBean.getResultDouble());
			insuranceBookingBean.setAgentOrderRef(resultBean.getResultString());
			insuranceBookingBean.setSavedId(resultBean.getResultInteger());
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
			InsuranceBooking insuranceBooking = (bookingBean
					.getProductType() == 11) ? bookingBean
					.getInsurancebookingBean() : null;
			flightBookingBean = flightBookingService
					.processBookingBeanPayment(flightBookingBean);
			if (!bookingBean.getFlightBookingBean().isBookAndHoldTicketing()) {
				String previousOrderId = (String) request.getSession()
						.getAttribute("orderId");
				String bookingViaSearch = (String) request.getSession()
						.getAttribute("bookingViaSearch");
				String bookedFrom = (String) request.getSession().getAttribute("BOOKED_FROM") ;
				resultBean = flightBookingService.saveFlightBookingData(
						flightBookingBean, userSessionBean, insuranceBooking,
						previousOrderId, bookingViaSearch,bookedFrom);
				if (resultBean.isError() && resultBean.getErrorMessage() != null) {
					return resultBean;
				}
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
			GuestDetails guestDetails=(GuestDetails)hotelHelperUtil.convertJSONIntoObject(hotelBookingBean.getHotelGuestList(),GuestDetails.class);
			HotelWidget hotelWidget=(HotelWidget)hotelHelperUtil.convertJSONIntoObject(hotelBookingBean.getHotelRequest(),HotelWidget.class);
			hotelBookingBean.setGuestList(guestDetails);
			hotelBookingBean.setHotelWidget(hotelWidget);
			hotelBookingBean.setRequestBean(hotelBookingBean.getHotelRequest());
			hotelBookingBean.setTimeZone(bookingBean.getTimeZone());
			JSONObject jsonObject = new JSONObject(bookingBean.getHotelbookingBean().getRequestBean());
			String orderId = jsonObject.optString("orderId");
			if(orderId != null && !"".equals(orderId)){
				JSONObject selectHotelObj = new JSONObject(bookingBean.getHotelbookingBean().getHotelSelect());
				List<AgentOrderModal> orderModelList = hotelBookManager.getAgentOrderByOrderId(orderId);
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
			AgentOrderModal agentOrderModal = (AgentOrderModal)geoLocationManager.fetchObjectById(agentOrderModalId,
					AgentOrderModal.class);
			String bookingRef= hotelBookService.saveBookedHotelData(hotelBookingBean,userSessionBean,agentOrderModal,guest,request);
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
			Double SurrCharge=	bookingBean.getCarBookingBean().getSurchargeAmount();
			String selectedExtraAmountjson=bookingBean.getCarBookingBean().getSelectedExtraAmt();
			
			CarBookingBean carBookingBean=CarUtil.convertJsonIntoObject(bookingBean.getCarBookingBean().getCarBookingjson());
			carBookingBean.setSurchargeAmount(SurrCharge);
			if(selectedExtraAmountjson != null && selectedExtraAmountjson != "")
			{
				selectedExtraAmountjson.replaceAll("\\[", "").replaceAll("\\]", "");
				carBookingBean.setSelectedExtraAmt(selectedExtraAmountjson);
			}
			String bookFrom=(String) request.getSession().getAttribute("BOOKED_FROM");
			resultBean=carService.saveBookedCarData(carBookingBean,userSessionBean,request);
			bookingBean.setCurrency(resultBean.getResultString3());
			bookingBean.setOrderId(resultBean.getResultString());
			carBookingBean.setSavedId(resultBean.getResultInteger());
			carBookingBean.setAgentOrderModalId(resultBean.getResultInteger2());
			carBookingBean.setCarBookingRef(resultBean.getResultString2());
			carBookingBean.setAgentOrderRef(resultBean.getResultString());
			carBookingBean.setTotalAmount(resultBean.getResultDouble());
			carBookingBean.setCarBooked(true);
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

}
