package com.tt.satguruportal.payment.service;

import com.tt.nc.common.util.TTLog;
import com.tt.nc.user.model.User;
import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.login.service.LoginUserService;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.payment.manager.PaymentManager;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ws.rest.login.service.LoginRestService;
import com.ws.payment.bean.PaymentProductsRequest;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;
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

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.security.crypto.codec.Base64;
import org.springframework.stereotype.Service;

@Service
public class PaymentService {
	
    @Autowired
    private PaymentManager paymentManager;
    @Autowired
    private MyBookingManager myBookingManager;
    @Autowired
    private OrganizationService orgService;
    @Autowired
    HotelBookManager hotelBookManager;
    @Autowired
    private LoginRestService loginRestService;
    @Autowired
    private LoginUserService loginUserService;
    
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
    
    
    public static String base64Decode(String token) {
      	byte[] decodedBytes = Base64.decode(token.getBytes());
      	return new String(decodedBytes, Charset.forName("UTF-8"));
      	}
    
    public ResultBean checkUCCFTxn(ResultBean paymentResultBean, PaymentResponse paymentResponse) {
        PaymentRequest paymentRequest = paymentResponse.getPaymentRequest();
            // set payment response
        	paymentResponse.setPaymentRequest(paymentRequest);
            paymentResultBean.setResultObject(paymentResponse);
        // set result bean to return
        return paymentResultBean;
    }
    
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
	    		String checkInDate2 = getDateFormat(bookingBean.getHotelbookingBean().getHotelWidget().getCheckInDate());
	    		String checkInDate =  changeDateToStrByFormat(new Date(checkInDate2), "EEE, dd-MMM-yy");
	    		String checkOutDate2 = getDateFormat(bookingBean.getHotelbookingBean().getHotelWidget().getCheckOutDate()); 
	    		String checkOutDate = changeDateToStrByFormat(new Date(checkOutDate2), "EEE, dd-MMM-yy");
	    		int noOfAdults = bookingBean.getHotelbookingBean().getHotelWidget().getNoOfAdults();
	    		int noOfChilds = bookingBean.getHotelbookingBean().getHotelWidget().getNoOfChilds();
        		paymentRequest.setHotelName(selectHotel.getString("hotelName"));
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
