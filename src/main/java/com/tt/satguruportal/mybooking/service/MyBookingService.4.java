package com.tt.satguruportal.mybooking.service;

import com.tt.nc.common.util.TTLog;
import com.tt.nc.group.model.GroupModal;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.manager.FlightRestManager;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.common.enums.model.EnumModel;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ws.rest.facts.controller.FactWSRequestUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * Booking services for the portal: hotel fact invoice flow, airport lookup by
 * code, booking status enums and group listing.
 */
@Service("portalService")
public class MyBookingService {

	
	@Autowired
	private MyBookingManager myBookingManager;
	
	@Autowired
	MessageSource messageSource; 	
	
	
	@Autowired
	private FlightRestManager flightRestManager;
	
	
	
	
	/**
	 * Builds and sends the FACT invoice request for the hotel booking matching bkgRefNumber. The
	 * order is saved with flag 3 before sending, then with 1 on success or 2 on a rejected reply.
	 * The result string holds the invoice id, or "" when no invoice was issued. Any exception sets
	 * iserror and leaves the result list unset.
	 */
	public ResultBean fetchHotelFactInvoice(String orderId,String bkgRefNumber) {
		ResultBean resultBean = new ResultBean();
		String logStr = new StringBuilder("[MyBookingService][fetchHotelFactInvoice][").append(orderId).append("][").append(bkgRefNumber).append("]").toString();
		try {
			
						
			TTLog.info(29, new StringBuilder(logStr)
					.append("****************************************************************").toString());
			TTLog.info(29, new StringBuilder(logStr)
					.append("*********Creating FACT Json For Hotel Invoice ******************").toString());
			TTLog.info(29, new StringBuilder(logStr)
					.append("****************************************************************").toString());

			AgentOrderModal agentOrderModal  = null;
			List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(orderId);
			String invoiceId  = "";
			
			if(agentOrderModals!=null && !agentOrderModals.isEmpty()) {
				PGTransactionModal pgTransactionModel = this.getProductTransactionData(orderId, bkgRefNumber);
				agentOrderModal = agentOrderModals.get(0);


				// The country of the last customer on the order is used
				Iterator itr = agentOrderModal.getAgentOrderCustomerModals().iterator();
				// Stays "" when the order has no customers, which skips the country lookup.
				String countryId="";
				while (itr.hasNext())
				{
				    final AgentOrderCustomerModal pr = (AgentOrderCustomerModal) itr.next();
				    countryId = pr.getCountry();
				}
				
				if (countryId!= null && !countryId.isEmpty()) {
				List<CountryBean> countrybean = myBookingManager.fetchCountry(countryId);
				// An empty country list throws here, and the outer catch turns that into an error
				// result.
				agentOrderModal.setCountryName(countrybean.get(0).getCountryName());	
				}
				Long currentTime = System.currentTimeMillis();
				HotelBookModel hotelBook = null;
				
				List<HotelBookModel> hotelBookList = myBookingManager.fetchHotelBookDetailByOrderId(orderId);
				if(agentOrderModal.getAgentOrderProductRef()!=null && !agentOrderModal.getAgentOrderProductRef().isEmpty()){
					for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
						// Only hotel products (type 1) that are not yet invoiced
						if(!(orderProductRef.getFactInvoiceNo()!=null && !orderProductRef.getFactInvoiceNo().isEmpty())){
							if(orderProductRef.getProductType() == 1){
								String bookingRefNo = orderProductRef.getBookingRefNo();
								if(bookingRefNo.equalsIgnoreCase(bkgRefNumber)){
									
									if(hotelBookList!=null && !hotelBookList.isEmpty()){
										for(HotelBookModel hotelBookModel : hotelBookList){
											// The first hotel booking whose ref matches, ignoring
											// case, is used.
											if(hotelBookModel.getBookingRef().equalsIgnoreCase(bookingRefNo)){
												hotelBook = hotelBookModel;
												break;
											}
										}
									}
									// hotelBook is set only when an uninvoiced type-1 ref matches
									// bkgRefNumber ignoring case. An already invoiced ref leaves
									// it null, so nothing is sent.
									if(hotelBook!=null){
										orderProductRef.setPosObjectId(hotelBook.getBookingId()+hotelBook.getBookingRef().replaceAll("-", ""));
										orderProductRef.setPosTransactionId(currentTime+"");
										break;
									}
								}
							}
						}
					}	
				}
				
				// Booking status 2 is a confirmed booking
				if(hotelBook != null && hotelBook.getHotelBookPaxModel()!=null && !hotelBook.getHotelBookPaxModel().isEmpty()
						&& hotelBook.getBookingStatus() == 2){
						JSONObject outerInnObject = new JSONObject();
						JSONObject mainOuterObject = new JSONObject();

						// Fresh timestamp. It overwrites the provisional one set in the loop
						// above, so the request and the saved ids carry the same value.
						currentTime = System.currentTimeMillis();
						// Booking id joined to the booking ref with hyphens removed, e.g. id 57
						// and ref "AB-12-C" give "57AB12C".
						String posObjectId = hotelBook.getBookingId()+hotelBook.getBookingRef().replaceAll("-", ""); 
						outerInnObject.put("AutoInvoice", "1");
						outerInnObject.put("SourceChannel", "3");
						outerInnObject.put("TransactionId",currentTime);
						outerInnObject.put("pos_object_id", posObjectId);
						// append stores MASTER as a one-element JSON array, not a plain object.
						outerInnObject.append("MASTER", this.getHotelOrderJson(hotelBook, pgTransactionModel));
						

						mainOuterObject.put("DataSet", outerInnObject);
						TTLog.info(29, new StringBuilder(logStr).append("["+ hotelBook.getBookingRef() +"] Invoice Fact Json Request:").append(mainOuterObject.toString()).toString());
						if(mainOuterObject != null && !mainOuterObject.toString().isEmpty()) {
							
							// Communication flag 3: request sent
							agentOrderModal.setPosObjectId(posObjectId);
							agentOrderModal.setTransactionId(currentTime);
							agentOrderModal.setFactWsCommFlag(3);
							
							if(agentOrderModal.getAgentOrderProductRef()!=null && !agentOrderModal.getAgentOrderProductRef().isEmpty()){
								for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
									// Refs are matched trimmed and ignoring case, with no break,
									// so every ref with this booking ref is updated.
									if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(hotelBook.getBookingRef().trim())){
										orderProductRef.setPosObjectId(posObjectId);
										orderProductRef.setPosTransactionId(currentTime+"");
										orderProductRef.setFactWsCommFlag(3);
									}
								}
							}
							// The order is saved before the HTTP call, so a request that throws or
							// gets no usable reply still leaves flag 3 recorded.
							myBookingManager.updateAgentOrderStatus(agentOrderModal);
							TTLog.info(29, new StringBuilder(logStr).append("["+ hotelBook.getBookingRef() +"]Order updated with com flag 3").toString());
							
							FactWSRequestUtil factWSRequestUtil  = new FactWSRequestUtil();
							String response = factWSRequestUtil.handleRequestHttp(mainOuterObject.toString(), "invoice",messageSource);
							TTLog.info(29, new StringBuilder(logStr).append("["+ hotelBook.getBookingRef() +"]Invoice Fact Json Resposne:").append(response).toString());
							// A null or empty reply, or one with no "Response" key, changes
							// nothing further. The order keeps flag 3 and the invoice id stays "".
							if(response!=null && !response.isEmpty()){
								JSONObject myObject = new JSONObject(response);
								if(myObject!=null && myObject.has("Response")){
									String responseCode = myObject.getJSONObject("Response").getString("ResponseCode");
									String responseMessage = myObject.getJSONObject("Response").getString("ResponseMessage");
									// Success needs both code "200" and message "Success",
									// compared ignoring case. Anything else takes the failure
									// branch.
									if("200".equals(responseCode) && "Success".equalsIgnoreCase(responseMessage)){
										
										// Communication flag 1: success
										agentOrderModal.setFactsInvoiceLink(myObject.getJSONObject("Response").getString("PrintUrl"));
										agentOrderModal.setFactsInvoiceNo(myObject.getJSONObject("Response").getString("InvoiceId"));
										invoiceId = myObject.getJSONObject("Response").getString("InvoiceId");
										agentOrderModal.setFactWsCommFlag(1);
											
										if(agentOrderModal.getAgentOrderProductRef()!=null && !agentOrderModal.getAgentOrderProductRef().isEmpty()){
											for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
												if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(hotelBook.getBookingRef().trim())){
													orderProductRef.setFactInvoiceLink(myObject.getJSONObject("Response").getString("PrintUrl"));
													orderProductRef.setFactInvoiceNo(myObject.getJSONObject("Response").getString("InvoiceId"));
													orderProductRef.setFactWsCommFlag(1);
												}
											}
										}
										myBookingManager.updateAgentOrderStatus(agentOrderModal);
										TTLog.info(29, new StringBuilder(logStr).append("["+ hotelBook.getBookingRef() +"]Fact Invoice[").append(agentOrderModal.getFactsInvoiceNo()).append("] successfully updated ." ).toString());
									}else{
										
										// Communication flag 2: failure
										agentOrderModal.setFactsInvoiceLink(responseMessage);
										agentOrderModal.setFactsInvoiceNo("");
										agentOrderModal.setFactWsCommFlag(2);
											
										// Product refs get the message and an empty invoice number
										// here, but keep flag 3. Only the order itself is set to
										// 2.
										if(agentOrderModal.getAgentOrderProductRef()!=null && !agentOrderModal.getAgentOrderProductRef().isEmpty()){
											for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
												if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(hotelBook.getBookingRef().trim())){
													orderProductRef.setFactInvoiceLink(responseMessage);
													orderProductRef.setFactInvoiceNo("");
												}
											}
										}
										
										myBookingManager.updateAgentOrderStatus(agentOrderModal);
										TTLog.info(29, new StringBuilder(logStr).append("["+ hotelBook.getBookingRef() +"]Order updated with com flag 2").toString());
									}
								}
							}

						}
				}else{
					TTLog.info(29, new StringBuilder(logStr).append("Hotel Object not Found OR Booking Failed Case.").toString());
				}
				
			}

			// invoiceId is non-empty only after a successful reply.
			resultBean.setResultString(invoiceId);
			resultBean.setIserror(false);
			// The returned list holds the fetched orders with the first one updated in place. It
			// may be null or empty.
			resultBean.setResultList(agentOrderModals);
				
		}catch(Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(112, e);
		}
  		return resultBean;
  	}

	/**
	 * Only the first row is used. Its columns are, in order: airport id, name and code, city id,
	 * name and code, country id, name and code. Returns an empty list when there is no row or any
	 * step throws, including a failed cast.
	 */
	public List<AirportModal> getAirportModelListByAirportCode(String airportCode) {
        List<Object> airportDetailList = new ArrayList<Object>();
        List<AirportModal> airportModalList = new ArrayList<AirportModal>();
        try {
        	airportDetailList = flightRestManager.getAirportDetailBySql(airportCode);
        	AirportModal airportModal = new AirportModal();
        	if (airportDetailList != null && !airportDetailList.isEmpty()) {
        		Object[] objectArr = (Object[]) airportDetailList.get(0);
        		if (objectArr!=null) {  
        			int AIRPORT_ID = (Integer) objectArr[0];
        			String AIRPORT_NAME =(String)  objectArr[1];
        			String AIRPORT_CODE =(String)  objectArr[2];
        		
        			int CITY_ID = (Integer) objectArr[3];
        			String CITY_NAME = (String) objectArr[4];
        			String CITY_CODE = (String) objectArr[5];
        		
        			int COUNTRY_ID = (Integer) objectArr[6];
        			String country_name = (String) objectArr[7];
        			String COUNTRY_CODE = (String) objectArr[8];
        			
        			airportModal.setAirportCode(AIRPORT_CODE);
        			airportModal.setAirportId(AIRPORT_ID);
        			airportModal.setAirportName(AIRPORT_NAME);
        			airportModal.setCityId(CITY_ID);
        			airportModal.setCityName(CITY_NAME);
        			// The city code is stored as the updated city name. The country code below is
        			// likewise stored as the updated country name.
        			airportModal.setUpdatedCityName(CITY_CODE);
        			airportModal.setCountryID(COUNTRY_ID);
        			airportModal.setCountryName(country_name);
        			airportModal.setUpdatedCountryName(COUNTRY_CODE);
        			airportModalList.add(airportModal);
        		}
        		
        	}

        } catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
        }
        return airportModalList;
    }
	
	/**
	 * Returns null if the lookup throws.
	 */
	public List<EnumModel> fetchBookingStatus(){
		ResultBean resultBean = new ResultBean();
		List<EnumModel> enumData = null;
  		try {
  			enumData= myBookingManager.getEnumListByColumnName("BOOKING_STATUS");
  		
  		}catch(Exception e) {
  			resultBean.setIserror(true);
  			TTPortalLog.info(112, e);
  		}
  		return enumData;
	}
	
	/**
	 * Returns null if the lookup throws.
	 */
	public List<GroupModal> getGroupList(Integer organizationType, Integer groupId) {
		List<GroupModal> list = null;
		try {
			list = myBookingManager.getGroupList(organizationType, groupId);
		} catch (Exception ex1) {
			TTLog.info(0, ex1);
		}

		return list;
	}
	

}
