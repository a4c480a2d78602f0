package com.tt.satguruportal.mybooking.service;

import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.model.AdultDetails;
import com.tt.satguruportal.hotel.model.ChildBean;
import com.tt.satguruportal.hotel.model.ChildDetails;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.hotel.model.HotelBookAmenityDetails;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.model.HotelBookPaxModel;
import com.tt.satguruportal.hotel.model.HotelBookRoomDetailsModel;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.model.HotelWidgetElement;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.ws.services.hotel.bean.HotelRoomCategoryBean;
import com.ws.services.hotel.bean.HotelSupplementsBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("portalService")
public class MyBookingService {


	@Autowired
	private HotelBookManager hotelBookManager ;
	
	
	/**
	 * Builds the hotel booking bean, with its guest, room, widget and JSON
	 * details, from a hotel booking model.
	 */
	public HotelBookingBean makeHotelBookBean(HotelBookModel hotelBookModel, String bookingOrderId) { 
		// The bean is always returned. If the model is null it comes back empty, and if anything
		// below throws it comes back with only the fields set before the failure.
		HotelBookingBean hotelBookBean = new HotelBookingBean();
		AdultDetails adultDetails;
		ChildDetails childDetails;
		GuestDetails guestDetails;
		List<AdultDetails> adultList;
		List<ChildDetails> childList;
		JSONArray amenityArr = null; 
		JSONArray imagesArr = null;
		try{
			if (hotelBookModel != null){
				guestDetails = new GuestDetails();
				adultList = new ArrayList<AdultDetails>();
				childList = new ArrayList<ChildDetails>();
				List<HotelWidgetElement> widgetEleList = new ArrayList<HotelWidgetElement>();	
				List<ChildBean> childAges = new ArrayList<ChildBean>();
				List<HotelRoomCategoryBean> roomsList = new ArrayList<HotelRoomCategoryBean>();
				HotelRoomCategoryBean roomBean;
				adultDetails = null;
				childDetails = null;
				Map<Integer,Integer> adultCountMap = new HashMap<>();
				Map<Integer,Integer> childCountMap = new HashMap<Integer,Integer>();
				Map<Integer,List<ChildBean>> childAgeMap = new HashMap<Integer,List<ChildBean>>();
			    List<String> cancelPolicies = new ArrayList<>(); 
				Set<HotelBookPaxModel> bookPaxModelList = hotelBookModel.getHotelBookPaxModel(); 
				Set<HotelBookRoomDetailsModel> bookRoomModelList = hotelBookModel.getHotelBookRoomDetailsModel();  
				int count = 0;
				List<String> phoneNos = new ArrayList<>();
				// Both arrays have one slot per room, in the set's iteration order. A room code
				// slot stays null unless that room has an extra-bed value and the supplier is GDI
				// or GTA.
				String[] gtaRoomCodes = new String[bookRoomModelList.size()];
				String[] gtaNoOfRooms = new String[bookRoomModelList.size()]; 
				int i = 0;// room index
				for(HotelBookRoomDetailsModel roomModel : bookRoomModelList){ 
					roomBean =  new HotelRoomCategoryBean();
					if(roomModel.getIsExtraBedReq() != null && ("GDI".equalsIgnoreCase(hotelBookModel.getSupplierId()) || "GTA".equalsIgnoreCase(hotelBookModel.getSupplierId()))){
						// The code is room code, extra-bed value and a trailing 0, joined by
						// underscores. For example, room code "DB" with extra bed "Y" gives
						// "DB_Y_0".
						gtaRoomCodes[i] = roomModel.getRoomCode()+"_"+roomModel.getIsExtraBedReq()+"_"+0;
					} 
					gtaNoOfRooms[i] = "1"; 
					roomBean.setRoomDescription(roomModel.getRoomDesc());  
					//add few madatory fields
					roomBean.setRoomCode(roomModel.getRoomCode());
					roomBean.setRateCode(roomModel.getRateCode());
					roomBean.setRoomCatId(roomModel.getRateCode());
					roomBean.setPriceCode(roomModel.getPriceCode());
					roomBean.setRateKey(roomModel.getRateKey());
					roomBean.setAdults(roomModel.getMaxAdults());
					roomBean.setChildren(roomModel.getMaxChildrens());
					roomBean.setMaxAdult(roomModel.getMaxAdults());
					roomBean.setMaxChildren(roomModel.getMaxChildrens());
					if(roomModel.getRateBases()!=null && !roomModel.getRateBases().isEmpty()){
						roomBean.setSelectedRateBasisId(roomModel.getRateBases());
					}
					if(roomModel.getValidOccupancy()!=null){
					roomBean.setDOTValidOccupancy(roomModel.getValidOccupancy());
					}
					roomBean.setCurrencyCode(hotelBookModel.getCurrencyCode());
					if(roomModel.getRoomTax()!=null){
						// The room fare excludes tax. A total of 120.0 with tax 20.0 gives
						// "100.0". Without tax, the full total is used.
						roomBean.setRoomFare(String.valueOf(roomModel.getRoomOrgTotalPrice().doubleValue()-roomModel.getRoomTax().floatValue())); 
					}else{
					roomBean.setRoomFare(String.valueOf(roomModel.getRoomOrgTotalPrice())); 
					} 
					if(roomModel.getBoardType() != null){
						List<String> roomOptions = new ArrayList<>();
						roomOptions.add(roomModel.getBoardType());
						roomBean.setRoomOptions(roomOptions);
					}
					if(roomModel.getRoomType()!=null && "LOH".equalsIgnoreCase(hotelBookModel.getSupplierId())){
					// For LOH the room type holds one entry per room, separated by "##". So
					// "Deluxe##Deluxe" gives 2 rooms. All other suppliers count each room model as
					// one room.
					String[] roomType = roomModel.getRoomType().split("##");
					roomBean.setNoOfRooms(String.valueOf(roomType.length));
					roomBean.setRoomName(roomModel.getRoomType());
					}else{
					roomBean.setRoomName(roomModel.getRoomDesc());
					roomBean.setNoOfRooms("1");
					}
					roomBean.setAgentMarkUp("0.0");
					roomBean.setRoomType(roomModel.getRoomDesc());
					roomBean.setNonRefundable(hotelBookModel.getRefundable()); 
					roomBean.setRoomIndex(roomModel.getRoomIndex());
					roomBean.setRoomTax(String.valueOf(roomModel.getRoomTax()));
					roomBean.setPrice(String.valueOf(roomModel.getRoomOrgTotalPrice()));
					roomBean.setRateType(roomModel.getRateType());
					roomBean.setRateIdentifier(roomModel.getRateKey());
					roomBean.setTotal(String.valueOf(roomModel.getRoomOrgTotalPrice())); 
					if(roomModel.getRoomSuppliment()!=null){  
						List<HotelSupplementsBean> suppList = new ArrayList<HotelSupplementsBean>();
						HotelSupplementsBean suppBean = null;
						// each supplement is "id_chargeType_price_isMandatory"
						String[] supArr = roomModel.getRoomSuppliment().split(",");
						for(int j = 0; j<supArr.length; j++){ 
							suppBean = new HotelSupplementsBean();
							String[] suppEle = supArr[j].split("_");
							if(suppEle.length > 0){
								suppBean.setSupplementId(suppEle[0]);
							}
							if(suppEle.length > 1){
								suppBean.setSuppChargeType(suppEle[1]);
							}
							if(suppEle.length > 2){
								suppBean.setSupplementPrice(suppEle[2]);
							}
							if(suppEle.length > 3){
								suppBean.setSuppIsMandatory(suppEle[3]);
							}
							suppList.add(suppBean);
						}
						roomBean.setHotelSuppBeanList(suppList);
					}
					// A null supplier id throws here, and the method ends in the catch below.
					if(hotelBookModel.getSupplierId().equalsIgnoreCase("HBD") || hotelBookModel.getSupplierId().equalsIgnoreCase("MIK")){
						if(roomModel.getCancelPolicy() != null){	 
							// HBD and MIK build a fresh list for each room from the "##"-separated
							// cancel policy. A room without a policy gets none set.
							cancelPolicies = new ArrayList<>();
							String cancelPolicy[] = roomModel.getCancelPolicy().split("##"); 
							for(int y = 0; y<cancelPolicy.length;y++){  
								cancelPolicies.add(cancelPolicy[y]);
							} 
							roomBean.setAllCancellationPolicy(cancelPolicies);
						}
					}else{
						if(hotelBookModel.getAdditional_info() != null && !hotelBookModel.getAdditional_info().isEmpty()){
							cancelPolicies.add(hotelBookModel.getAdditional_info());
						}
						roomBean.setAllCancellationPolicy(cancelPolicies);
					} 
					roomBean.setSelectedBedTypeId(roomModel.getBedTypeId());
					roomBean.setTotal(String.valueOf(roomModel.getRoomOrgTotalPrice()));
					roomsList.add(roomBean);
					i++;
				}
				// The count is raised for every passenger, child or adult. Only an adult visited
				// first gets the booking's address, state and zip. If a child comes first, every
				// adult gets empty strings.
				for(HotelBookPaxModel paxModel : bookPaxModelList){
					if(paxModel.getPaxType().equalsIgnoreCase("Adult")){ 
						adultDetails = new AdultDetails();
						if(count == 0){
						adultDetails.setAdultAddress(hotelBookModel.getPaxAddress());
						adultDetails.setState(hotelBookModel.getPaxState());
						adultDetails.setZipCode(hotelBookModel.getPaxZipCode()); 
						}else{
						adultDetails.setAdultAddress("");
						adultDetails.setState("");
						adultDetails.setZipCode("");
						}
						adultDetails.setAdultAge(String.valueOf(paxModel.getAge()));
						adultDetails.setAdultEmail(paxModel.getEmailId());
						adultDetails.setAdultMobile(paxModel.getMobileNo());
						adultDetails.setAdultDateOfBirth(paxModel.getDob());
						adultDetails.setAdultFirstName(paxModel.getfName());
						adultDetails.setAdultLastName(paxModel.getlName());
						adultDetails.setAdultNationality(paxModel.getNationality());
						adultDetails.setAdultNationalityCode(paxModel.getNationality());
						adultDetails.setAdultTitle(paxModel.getTitle());
						adultDetails.setPaxId(String.valueOf(paxModel.getPaxId()));
					// Adults are counted per room sequence number. The first adult seen in a room
					// starts that room's count at 1.
					if(adultCountMap.isEmpty()){
						adultCountMap.put(paxModel.getRoomSeqNo(), 1);
					}else if(adultCountMap.containsKey((paxModel.getRoomSeqNo())))
						adultCountMap.put(paxModel.getRoomSeqNo(), adultCountMap.get(paxModel.getRoomSeqNo())+1);
					else
						adultCountMap.put(paxModel.getRoomSeqNo(), 1);
					adultList.add(adultDetails);
					} 
					if(paxModel.getPaxType().equalsIgnoreCase("Child")){ 
						childDetails = new ChildDetails();
						ChildBean childBean1 = new ChildBean(); 
						List<ChildBean> ageList = new ArrayList<ChildBean>();
						childDetails.setChildAge(String.valueOf(paxModel.getAge()));
						childBean1.setAge(paxModel.getAge());
						ageList.add(childBean1);
						childAges.add(childBean1);
						childDetails.setChildDateOfBirth(paxModel.getDob());
						childDetails.setChildEmail(paxModel.getEmailId());
						childDetails.setChildFirstName(paxModel.getfName());
						childDetails.setChildLastName(paxModel.getlName());
						childDetails.setChildMobile(paxModel.getMobileNo());
						childDetails.setChildNationality(paxModel.getNationality());
						childDetails.setChildNationalityCode(paxModel.getNationality());
						childDetails.setChildTitle(paxModel.getTitle());
						// Children are counted per room sequence number, the same way as adults.
						if(childCountMap.isEmpty()){
							childCountMap.put(paxModel.getRoomSeqNo(), 1);
						}else if(childCountMap.containsKey(paxModel.getRoomSeqNo())){
							childCountMap.put(paxModel.getRoomSeqNo(), childCountMap.get(paxModel.getRoomSeqNo())+1);
						}else{
							childCountMap.put(paxModel.getRoomSeqNo(), 1);
						}
					// Each room's age list collects the same ChildBean objects that are also added
					// to childAges.
					if(childAgeMap.isEmpty()){
						childAgeMap.put(paxModel.getRoomSeqNo(), ageList);
					}else if(childAgeMap.containsKey(paxModel.getRoomSeqNo())){
						ageList = childAgeMap.get(paxModel.getRoomSeqNo());
						ageList.add(childBean1);
						childAgeMap.put(paxModel.getRoomSeqNo(), ageList);
					}else{
						childAgeMap.put(paxModel.getRoomSeqNo(), ageList);
					}
					childList.add(childDetails);
					}
					count++;
				}			
				// room sequence numbers start at 1
				for(int j = 0; j< bookRoomModelList.size(); j++){   
					HotelWidgetElement widgetEle = new HotelWidgetElement();
					if(!childAgeMap.isEmpty()){
					widgetEle.setChildAges(childAgeMap.get(j+1));
					}
					if(!adultCountMap.isEmpty()){
					widgetEle.setNoOfAdults(adultCountMap.get(j+1));
					}
					if(!childCountMap.isEmpty()){
					widgetEle.setNoOfChilds(childCountMap.get(j+1));
					}else{
					widgetEle.setNoOfChilds(0);	
					}  	
					widgetEleList.add(widgetEle);
				} 
				guestDetails.setAdultDetail(adultList);
				guestDetails.setChildDetail(childList);
				if(hotelBookModel.getOtherRequest()!=null){
				guestDetails.setComment(hotelBookModel.getOtherRequest());
				}else{
				guestDetails.setComment("");
				}
				if("GDI".equalsIgnoreCase(hotelBookModel.getSupplierId())||"GTA".equalsIgnoreCase(hotelBookModel.getSupplierId())){
					if(hotelBookModel.getSpecialServiceReq() != null && !hotelBookModel.getSpecialServiceReq().isEmpty()){
						// special requests come as "<p>...</p><p>...</p>" paragraphs
						String[] spe = hotelBookModel.getSpecialServiceReq().split("</p><p>");
						for(int k =0;k<spe.length;k++){
							// With a single paragraph, both the first and last trims apply, so
							// "<p>Cot</p>" becomes "Cot".
							if(k == 0){
							spe[k] = spe[k].split("<p>")[1];
							} if(k == spe.length-1){
							spe[k] = spe[k].split("</p>")[0];
							}if(k > 0 && k < spe.length-1){
							spe[k] = spe[k]; 
							}
							cancelPolicies.add(spe[k].split(":")[0]);
						} 
						guestDetails.setSpecialService(cancelPolicies.toArray(new String[cancelPolicies.size()]));
					}
				}else{
					// Other suppliers pass the whole request as one entry, and only when it is
					// non-empty.
					String special[] = new String[1];
					special[0] = hotelBookModel.getSpecialServiceReq();
					if(special[0] != null && !special[0].isEmpty()){
						guestDetails.setSpecialService(special);
					} 
				}  
				HotelWidget hotelWidget = new HotelWidget();
				hotelWidget.setCheckInDate(HotelHelperUtil.convertDatetoString(hotelBookModel.getCheckInDate(), "dd/MM/yyyy"));
				hotelWidget.setCheckOutDate(HotelHelperUtil.convertDatetoString(hotelBookModel.getCheckOutDate(), "dd/MM/yyyy"));
				hotelWidget.setCityName(hotelBookModel.getHotelCityCode());
				hotelWidget.setCountryName(hotelBookModel.getHotelCountryCode());
				hotelWidget.setGuestDetails(guestDetails);
				hotelWidget.setHotelWidgetElement(widgetEleList);
				hotelWidget.setNationality(hotelBookModel.getPaxNationality());
				hotelWidget.setNationalityCode(hotelBookModel.getNationalityCode());
				hotelWidget.setNoOfAdults(guestDetails.getAdultDetail().size());
				hotelWidget.setNoOfChilds(guestDetails.getChildDetail().size());
				hotelWidget.setNoOfDays(hotelBookModel.getTotalNights());
				hotelWidget.setNoOfRooms(hotelBookModel.getTotalRooms());
				// The widget is marked as a modify request, so it feeds the existing booking
				// rather than a new search.
				hotelWidget.setRequestType("modify");
				hotelWidget.setResidence(hotelBookModel.getPaxCountryOfResidence());
				hotelWidget.setResidenceCode(hotelBookModel.getResidenceCode());
				hotelWidget.setTotalGuests(hotelBookModel.getTotalGuests()); 
				hotelWidget.setUserAgent(hotelBookModel.getUserAgent()); 

				JSONObject hotelSelect = new JSONObject();
				Double currConvRate = hotelBookModel.getCurrConvertRate();
				hotelSelect.put("credentialId", hotelBookModel.getSearchPccID());
				hotelSelect.put("agencyCurrency", hotelBookModel.getAgencyId());
				hotelSelect.put("bookThrough", "details");
				hotelSelect.put("cityName", hotelBookModel.getHotelCityCode());
				hotelSelect.put("countryName", hotelBookModel.getPaxCountry());
				hotelSelect.put("clarifiId", hotelBookModel.getClarifiId());
				hotelSelect.put("currConvertRate", hotelBookModel.getCurrConvertRate());
				hotelSelect.put("hotelCheckInTime", hotelBookModel.getHotelCheckInTime());
				hotelSelect.put("hotelCheckOutTime", hotelBookModel.getHotelCheckOutTime());
				hotelSelect.put("currencyCode", hotelBookModel.getCurrencyCode()); 
				hotelSelect.put("discountPrice", hotelBookModel.getTotalTThreeDisc());
				String taxAmount = String.valueOf(hotelBookModel.getTotalFeeNTaxes());
				if(taxAmount != null && !"".equals(taxAmount)){
					// The conversion rate is applied only when it is present and positive. Taxes
					// of 50.0 at a rate of 1.2 give 60.0. Otherwise the raw amount is stored.
					if(currConvRate == null || currConvRate <= 0){
						hotelSelect.put("updatedTaxsAmount", hotelBookModel.getTotalFeeNTaxes());
					}else{
						hotelSelect.put("updatedTaxsAmount", hotelBookModel.getTotalFeeNTaxes()*hotelBookModel.getCurrConvertRate());
					} 
				}else{
					hotelSelect.put("updatedTaxsAmount", 0.00d);
				}
				hotelSelect.put("grossPrice", hotelBookModel.getTotalBookingAmt()); 
				// The price without markup removes both agency markup and discount. For example,
				// 1000.0 - 50.0 - 20.0 gives 930.0.
				hotelSelect.put("grossPriceWithoutMarkup", (hotelBookModel.getTotalBookingAmt()-hotelBookModel.getTotalTThreeAgencyMarkup()-hotelBookModel.getTotalTThreeDisc()));
				hotelSelect.put("highligtDetails", "");
				hotelSelect.put("flowName", "");
				hotelSelect.put("cancellationAmt", hotelBookModel.getCancellationCharges()); 
				hotelSelect.put("hotelDescription",""); 
				Set<HotelBookAmenityDetails> amenitiesList = hotelBookModel.getHotelBookAmenityModel();
				amenityArr= new JSONArray();
				JSONObject amenityJsonObj;
				if(amenitiesList != null && !amenitiesList.isEmpty()){
					for(HotelBookAmenityDetails amenitiyObj : amenitiesList){
						amenityJsonObj = new JSONObject();
						amenityJsonObj.put("amenitiesId", amenitiyObj.getAmenityId());
						amenityJsonObj.put("amenitiesName", amenitiyObj.getAmenityName());
						amenityJsonObj.put("hotelAmnetiesImage", "");
						amenityArr.put(amenityJsonObj);
					}
				}
				if(hotelBookModel.getHotelInclusions() != null && !hotelBookModel.getHotelInclusions().isEmpty()){
					String[] inclusions = hotelBookModel.getHotelInclusions().split(",");
					hotelSelect.put("inclusions", inclusions);
				}
				if(hotelBookModel.getFilteredCache() != null && !hotelBookModel.getFilteredCache().isEmpty()){
					// The cache value is a comma list of up to three keys, in fixed order:
					// filtered, filtered-ten, then supplier price. Keys missing from the end are
					// left out of the JSON.
					String[] fiterCache = hotelBookModel.getFilteredCache().split(",");
					hotelSelect.put("filtered_RESULT_CACHE_KEY", fiterCache[0]);
					if(fiterCache.length > 1){
						hotelSelect.put("filtered_TEN_RESULT_CACHE_KEY", fiterCache[1]);
					}
					if(fiterCache.length > 2){
						hotelSelect.put("supp_PRICE_RESULT_CACHE_KEY", fiterCache[2]);
					}
				}
					
				JSONObject hotelInfo = new JSONObject(); 
				if(hotelBookModel.getHotelAddress() != null && !hotelBookModel.getHotelAddress().isEmpty()){
					// Text before "Email" becomes the address. Text after "Email-" becomes the
					// email, and only when that marker is present.
					if(hotelBookModel.getHotelAddress().split("Email").length > 0){ 
						hotelInfo.put("addressString",hotelBookModel.getHotelAddress().split("Email")[0]);
					} 
					if(hotelBookModel.getHotelAddress().split("Email-").length > 1){ 
						hotelInfo.put("email", hotelBookModel.getHotelAddress().split("Email-")[1]);
					}	
				} 
				// The phone list always has exactly one entry, even when the number is null.
				phoneNos.add(hotelBookModel.getHotelPhoneNumber()); 
				hotelInfo.put("fax",hotelBookModel.getHotelFaxNumber()); 
				hotelInfo.put("phoneList",phoneNos);
				if(hotelBookModel.getLatLong() != null && !hotelBookModel.getLatLong().isEmpty()){
					// The stored value is longitude first, then latitude, separated by "##". A
					// value without "##" throws when latitude is read.
					hotelSelect.put("longitude", hotelBookModel.getLatLong().split("##")[0]);
					hotelSelect.put("latitude", hotelBookModel.getLatLong().split("##")[1]);
				}
				hotelSelect.put("hotelInfo", hotelInfo); 
				// The same room list is stored under both room keys.
				hotelSelect.put("roomDetails", roomsList);
				hotelSelect.put("hotelListRoomDetails", roomsList); 
				hotelSelect.put("hotelAmneties", amenityArr);
				imagesArr = new JSONArray();
				JSONObject imagesJsonObj = new JSONObject();
				imagesJsonObj.put("imgDimension","Large");
				imagesJsonObj.put("imgSupplierUrl",hotelBookModel.getHotelImage());
				imagesArr.put(imagesJsonObj);
				hotelSelect.put("hotelImages", imagesArr);
				hotelSelect.put("hotelFaxNo", hotelBookModel.getHotelFaxNumber()); 
				hotelSelect.put("hotelId", hotelBookModel.getBookingId());
				hotelSelect.put("hotelName", hotelBookModel.getHotelName());
				hotelSelect.put("hotelPhoneNo", hotelBookModel.getHotelPhoneNumber()); 
				JSONObject satSuppMap = new JSONObject();
				satSuppMap.put("suppCode", hotelBookModel.getSupplierId());
				satSuppMap.put("suppHotelCode", hotelBookModel.getSupplierHotelId());
				if("THO".equalsIgnoreCase(hotelBookModel.getSupplierId()) || "TBO".equalsIgnoreCase(hotelBookModel.getSupplierId())){
				hotelSelect.put("serviceProvider", "TBO");
				satSuppMap.put("sourceSupp", "TBOHolidays");
				// For TBO the session value is "resultIndex##sessionId". A value without "##"
				// throws here.
				hotelSelect.put("resultIndex", hotelBookModel.getSession_Id().split("##")[0]);
				hotelSelect.put("sessionId", hotelBookModel.getSession_Id().split("##")[1]);
				}else if("HCM".equalsIgnoreCase(hotelBookModel.getSupplierId()) || "EXP".equalsIgnoreCase(hotelBookModel.getSupplierId())){
				hotelSelect.put("serviceProvider", "Expedia");
				satSuppMap.put("sourceSupp", "Expedia");	
				}else if("GDI".equalsIgnoreCase(hotelBookModel.getSupplierId())|| "GTA".equalsIgnoreCase(hotelBookModel.getSupplierId())){
			    // The GTA arrays hold one entry per room, built in the room loop above.
			    hotelSelect.put("gtaNoOfRooms", gtaNoOfRooms);
		        hotelSelect.put("gtaRoomCode", gtaRoomCodes);
			    // The city code is the part of the supplier hotel id before the first ";".
			    hotelSelect.put("cityCode", hotelBookModel.getSupplierHotelId().split(";")[0]);
				hotelSelect.put("serviceProvider", "GTA");
				satSuppMap.put("sourceSupp", "GTADynamic");
				}else if("MIK".equalsIgnoreCase(hotelBookModel.getSupplierId())){
				hotelSelect.put("hotelDesc", hotelBookModel.getAdditional_info());	
				}
				JSONArray satSuppArr = new JSONArray();
				satSuppArr.put(satSuppMap);
				hotelSelect.put("hotelSatSuppModel", satSuppArr);
				hotelSelect.put("hotelStarRating", String.valueOf(hotelBookModel.getHotelStarRating()));
				hotelSelect.put("hotelWebsiteUrl", hotelBookModel.getHotelWebSiteUrl());
				hotelSelect.put("markUpValue", hotelBookModel.getTotalTThreeSatMarkup());
				// The original fare is the supplier price times the conversion rate. 100.0 at 1.2
				// gives 120.0. Unlike the tax amount, the rate is applied here without the
				// positive check.
				hotelSelect.put("orgFare", hotelBookModel.getSupplierPrice()*hotelBookModel.getCurrConvertRate());
				if(hotelBookModel.getSpecialServiceReq() != null){
					hotelSelect.put("ssrValue", hotelBookModel.getSpecialServiceReq());
				} 
				JSONObject htlAddressObj = new JSONObject();
				htlAddressObj.put("address1", hotelBookModel.getHotelAddress());
				JSONArray htlAddressArr = new JSONArray();
				htlAddressArr.put(htlAddressObj);
				hotelSelect.put("satguruHotelAddress", htlAddressArr);
				hotelSelect.put("serviceChargePrice", hotelBookModel.getTotalTThreeServiceCharge());
				hotelSelect.put("serviceProviderCode", hotelBookModel.getSupplierId());
				hotelSelect.put("siteId", 0);
				hotelSelect.put("status", 1);
				hotelSelect.put("supplierCurrency", hotelBookModel.getCurrencyCode());
				hotelSelect.put("supplierPrice", hotelBookModel.getSupplierPrice());
				hotelSelect.put("t3Markup", hotelBookModel.getTotalTThreeSatMarkup()); 
				hotelSelect.put("t3Price", String.valueOf(hotelBookModel.getTotalTThreePrice()));
				hotelSelect.put("taxsAmount", hotelBookModel.getTotalFeeNTaxes());
				hotelSelect.put("totalAgencyMarkup", hotelBookModel.getTotalTThreeAgencyMarkup());
				hotelSelect.put("totalAmtToPay", hotelBookModel.getTotalAmtToPay());
				hotelBookBean.setBookingId(hotelBookModel.getBookingRef());
				hotelBookBean.setGuestList(guestDetails);  
				hotelBookBean.setHotelGuestList(CommonPortalUtil.convertObjectIntoJson(guestDetails));
				hotelBookBean.setHotelRequest(CommonPortalUtil.convertObjectIntoJson(hotelWidget));
				hotelBookBean.setHotelSelect(hotelSelect.toString());
				hotelBookBean.setHotelWidget(hotelWidget);
				hotelBookBean.setOrderId(hotelBookModel.getOrderId());
				hotelBookBean.setRequestBean(CommonPortalUtil.convertObjectIntoJson(hotelWidget));
				// Only the first transaction id for the order is used. An empty list throws,
				// leaving the transaction and agent order ids unset.
				List<String> transcationIdList = hotelBookManager.getTransactionIdByOrderId(hotelBookModel.getOrderId());
				hotelBookBean.setTransactionId(transcationIdList.get(0));
				hotelBookBean.setTimeZone(hotelBookModel.getTimeZone());
				// Only the first agent order for the order is used. An empty list throws, which
				// leaves the agent order id unset.
				List<AgentOrderModal> agentOrderList = hotelBookManager.getAgentOrderByOrderId(hotelBookModel.getOrderId());
				hotelBookBean.setAgentOrderModalId(agentOrderList.get(0).getContentId());				
			}
		}catch(Exception e){
			// Errors are only logged. The caller gets the partly filled bean and no sign that
			// anything failed.
			TTLog.printStackTrace(27, e);
		}
		return hotelBookBean;
	}
}
