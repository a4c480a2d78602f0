package com.tt.satguruportal.mybooking.service;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.manager.FlightRestManager;
import com.tt.satguruportal.flight.model.AgentOrderChargeEntity;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightLegDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.model.HotelSupplierModel;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.mybooking.entity.AgentOrderDiscountEntity;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import javax.servlet.http.HttpSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("portalService")
public class MyBookingService {


	@Autowired
	private MyBookingManager myBookingManager;
	@Autowired
	GeoLocationManager geoLocationManager;
	@Autowired
	private FlightRestManager flightRestManager;

	// Checks whether a cancellation request (operation types 10 and 12) is still allowed for the booked product.
	public ResultBean sendLogNotesCheck(AgentOrderLogNotes agentOrderLogNotes,UserSessionBean userSessionBean) {
		ResultBean resultBean = new ResultBean();
		AgentOrderModal agentOrderModal = null;
		TTFlightBook ttFlightBook = null;
		List<HotelBookModel> hotelBookModelList = new ArrayList<HotelBookModel>();
		List<CarBookModel> carBookModelList = new ArrayList<CarBookModel>();
		InsuranceBookEntity insuranceBookEntity = null;
		try {
			if(agentOrderLogNotes.getOperationType() == 12 || agentOrderLogNotes.getOperationType() == 10){
			
				if(agentOrderLogNotes.getProductType() == 0 || agentOrderLogNotes.getProductType() == 11)
				{
				List<Object> ruleMapModelList = myBookingManager.fetchAgentOrderDetail(agentOrderLogNotes.getId());
				if(ruleMapModelList != null && !ruleMapModelList.isEmpty()){
					agentOrderModal = (AgentOrderModal)ruleMapModelList.get(0);
					if(agentOrderModal != null){
						ttFlightBook = myBookingManager.fetchFlightBookDetailByOrderId(agentOrderModal.getOrderId());
					}
					if(ttFlightBook != null){
						int cancelHr = 0;
						boolean cancelFlag = true;
						List<TTFlightSegmentDetail> ttFlightSegmentDetailSet = ttFlightBook.getTtFlightSegmentDetails();
						for(TTFlightSegmentDetail ttFlightSegmentDetail :ttFlightSegmentDetailSet ){
							String origin = ttFlightSegmentDetail.getOrigin();
							String destination = ttFlightSegmentDetail.getDestination();
							int journeyType =  checkJourneyType(origin,destination);
							String marketingCarrier = ttFlightSegmentDetail.getMarketingCarrier();
							List<Object> airlineRule = flightRestManager.checkExistanceRuleMap(marketingCarrier, null, null, userSessionBean.getCountryId(), "cancel");
							if(airlineRule != null && !airlineRule.isEmpty())
							{
								Object[] airlineObject = (Object[]) airlineRule.get(0);
								if(journeyType == 1 && airlineObject[2] != null)
									cancelHr = Integer.parseInt(airlineObject[2].toString());
								else if(journeyType == 2 && airlineObject[3] != null)
									cancelHr = Integer.parseInt(airlineObject[3].toString());
							}	
							List<TTFlightLegDetail> ttFlightLegDetailsSet = ttFlightBook.getTtFlightLegDetails();
							for(TTFlightLegDetail ttFlightLegDetail :ttFlightLegDetailsSet ){
								if(ttFlightSegmentDetail.getSegmentNo() == ttFlightLegDetail.getSegmentRefNo()){
									if(cancelFlag && cancelHr >0  && ttFlightLegDetail.getLegOrder() == 1){
										String deptDate= ttFlightLegDetail.getDeptDate();
										String deptTime= ttFlightLegDetail.getDeptTime();
										DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
										Date date = new Date();
										String dateTime = dateFormat.format(date);										
										String currDate = dateTime.split(" ")[0];
										String currTime = dateTime.split(" ")[1];
										long diffHours  = validateCancelDate(deptDate,currDate,deptTime,currTime);
										if(diffHours >= cancelHr)
											cancelFlag = true;
										else
											cancelFlag = false;
									}
									
								}
							}
						}

						if(cancelHr == 0){
							resultBean.setResultBoolean(false);
							resultBean.setErrorMessage("Cancellation request hours not mapped so it is not allowed!!");
							resultBean.setIserror(false);
						}else if(!cancelFlag){
							resultBean.setResultBoolean(false);
							resultBean.setErrorMessage("Cancellation request is not allowed as cancellation time limit of "+cancelHr+" hrs is passed");
							resultBean.setIserror(false);
						}else{
							resultBean.setResultBoolean(true);
							resultBean.setIserror(false);
						}
					}
				}
				
			}
			else if(agentOrderLogNotes.getProductType() == 3 || agentOrderLogNotes.getProductType() == 11) 
			{
				List<Object> ruleMapModelList = myBookingManager.fetchAgentOrderDetail(agentOrderLogNotes.getId());
				if(ruleMapModelList != null && !ruleMapModelList.isEmpty()) 
				{
					agentOrderModal = (AgentOrderModal)ruleMapModelList.get(0);
					if(agentOrderModal != null) 
					{
						if(agentOrderModal.getPlacedInQueue() == 1)
						{
							resultBean.setResultBoolean(false);
							resultBean.setErrorMessage("Cancellation is not done as per Booking is already placed in queue.");
							resultBean.setIserror(false);
						} 
						else 
						{
							List<InsuranceBookEntity> insuranceBookEntityList = myBookingManager.fetchInsuranceDetailByOrderId(agentOrderModal.getOrderId());
							if(insuranceBookEntityList != null && !insuranceBookEntityList.isEmpty()) 
							{
								insuranceBookEntity = insuranceBookEntityList.get(0);
							}
							Date checkInDate = insuranceBookEntity.getStartDate();
							Date todayDate = new Date();
							String currentTime  = CommonPortalUtil.convertSqlDateToString("yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy", checkInDate);
							if(todayDate.getTime() < checkInDate.getTime()) 
							{
								resultBean.setResultBoolean(true);
								resultBean.setIserror(false);
							} 
							else 
							{
								resultBean.setResultBoolean(false);
								resultBean.setErrorMessage("Cancellation is not done as per Check-In Date "+currentTime+" is passed");
								resultBean.setIserror(false);
							}
						}
					}
				}
			}
			else if(agentOrderLogNotes.getProductType() == 1) 
			{
				List<Object> ruleMapModelList = myBookingManager.fetchAgentOrderDetail(agentOrderLogNotes.getId());
				if(ruleMapModelList != null && !ruleMapModelList.isEmpty()) 
				{
					agentOrderModal = (AgentOrderModal)ruleMapModelList.get(0);
					if(agentOrderModal != null) 
					{
						if(agentOrderModal.getPlacedInQueue() == 1)
						{
							resultBean.setResultBoolean(false);
							resultBean.setErrorMessage("Cancellation is not done as per Booking is already placed in queue.");
							resultBean.setIserror(false);
						}
						else 
						{
							hotelBookModelList = myBookingManager.fetchHotelBookDetailByOrderId(agentOrderModal.getOrderId());
							HotelBookModel hotelBookModel = hotelBookModelList.get(0);
							Date checkInDate = hotelBookModel.getCheckInDate();
							Date todayDate = new Date();
							String currentTime  = CommonPortalUtil.convertSqlDateToString("yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy", checkInDate);
							if(todayDate.getTime() < checkInDate.getTime()) 
							{
								resultBean.setResultBoolean(true);
								resultBean.setIserror(false);
							}
							else 
							{
								resultBean.setResultBoolean(false);
								resultBean.setErrorMessage("Cancellation is not done as per Check-In Date "+currentTime+" is passed");
								resultBean.setIserror(false);
							}

						}
					}
				}
			}
			else if(agentOrderLogNotes.getProductType() == 2) {
				List<Object> ruleMapModelList = myBookingManager.fetchAgentOrderDetail(agentOrderLogNotes.getId());
				if(ruleMapModelList != null && !ruleMapModelList.isEmpty()) {
					agentOrderModal = (AgentOrderModal)ruleMapModelList.get(0);
					if(agentOrderModal != null) {
						if(agentOrderModal.getPlacedInQueue() == 1){
							resultBean.setResultBoolean(false);
							resultBean.setErrorMessage("Cancellation is not done as per Booking is already placed in queue.");
							resultBean.setIserror(false);
						}
						else{
							carBookModelList = myBookingManager.fetchCarBookDetailByOrderId(agentOrderModal.getOrderId());
							CarBookModel carBookModel = carBookModelList.get(0);
							Date checkInDate = carBookModel.getPickUpDate();
							Date todayDate = new Date();
							String currentTime  = CommonPortalUtil.convertSqlDateToString("yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy", checkInDate);
							if(todayDate.getTime() < checkInDate.getTime()) {
								resultBean.setResultBoolean(true);
								resultBean.setIserror(false);
							}
							else {	
								resultBean.setResultBoolean(false);
								resultBean.setErrorMessage("Cancellation is not done as per Check-In Date "+currentTime+" is passed");
								resultBean.setIserror(false);
							}
							
						}
					}
				}
			}
			}else{
				resultBean.setResultBoolean(true);
				resultBean.setIserror(false);
			}

		} catch (Exception e) {
			resultBean.setResultBoolean(false);
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}


	// Adding Log Notes.
	public ResultBean sendLogNotes(AgentOrderLogNotes agentOrderLogNotes,HttpSession session) {
		ResultBean resultBean = new ResultBean();
		try {
			UserSessionBean sessionBean =(UserSessionBean)session.getAttribute("LOGGEDIN_USER");
			AgentOrderLogNotes agentMod = myBookingManager.fetchAgentObjectById(agentOrderLogNotes.getId());
			agentOrderLogNotes.setLastModBy(sessionBean.getUserId());
			agentOrderLogNotes.setCreationTime(new Date());
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			Date date = calendar.getTime();
			agentOrderLogNotes.setTimeGMT(date.toGMTString());
			agentOrderLogNotes.setLoggedBy(sessionBean.getUserId());
			int seq = 1;
			if(agentMod == null){
				agentOrderLogNotes.setLogSeg(1);
			}else{
				seq = seq+agentMod.getLogSeg();
				agentOrderLogNotes.setLogSeg(seq);
			}
			agentOrderLogNotes.setLastModTime(new Date());
			agentOrderLogNotes.setLoggedUsrType(sessionBean.getAgentType());
			myBookingManager.sendLogNotes(agentOrderLogNotes);
			List<AgentOrderLogNotes> agList = myBookingManager.fetchAgentObjectByIdAll(agentOrderLogNotes.getId());
			AgentOrderModal agentOrderModal = (AgentOrderModal)geoLocationManager.fetchObjectById(agentOrderLogNotes.getId(), AgentOrderModal.class);
			agentOrderModal.setPlacedInQueue(1);
			agentOrderModal.setLastModTime(new Date());
			agentOrderModal.setAgentBookingStatus(setAgentOrderStatus(agentOrderLogNotes.getOperationType()));
			myBookingManager.updateAgentOrderStatus(agentOrderModal);
	
			List<AgentOrderLogNotes> agentOrderLogNotesListNew = new ArrayList<AgentOrderLogNotes>();
			if(agList != null && ! agList.isEmpty() ) {
				for(AgentOrderLogNotes agentOrderLogNote : agList) {
					int createdBy =   agentOrderLogNote.getLastModBy();
					if(createdBy != 0)
					{
						User user = myBookingManager.getUserById(createdBy);
						if(user != null) {
							agentOrderLogNote.setCreatedByName(user.getFirstName()+" "+(user.getLastName() == null ? "" : user.getLastName()));
						}
						else 
						{
							agentOrderLogNote.setCreatedByName("-");
						}

					}
					else if(createdBy == 0){
						agentOrderLogNote.setCreatedByName("System");
					}
					else{
						agentOrderLogNote.setCreatedByName("-");
					}
					agentOrderLogNotesListNew.add(agentOrderLogNote);
				}
				if(agentOrderLogNotesListNew.isEmpty()){
					return resultBean;
				}else{
					resultBean.setResultList(agentOrderLogNotesListNew);
					resultBean.setIserror(false);
				}
			} 
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107,e);
		}
		return resultBean;
	}
	// Maps a log note operation type to the matching agent booking status.
	private int setAgentOrderStatus(int operationType)
	{
		int type =0;
		if(operationType == 10)
			type  =12;
		else if(operationType == 11)
			type = 13;
		else if(operationType == 12)
			type = 14;
		else if(operationType == 13)
			type = 15;
		
		return type;
	}
	// Fetch Log Notes By Id.
	public ResultBean fetchLogNotes(String orderId) {
		ResultBean resultBean = new ResultBean();
		try {
			if(orderId !=null && !orderId.isEmpty()){
				List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(orderId);
				if(agentOrderModals != null && agentOrderModals.size() >0){
					AgentOrderModal agentOrderModal = agentOrderModals.get(0);
					if(agentOrderModal != null) {
						List<AgentOrderLogNotes> agentOrderLogNotesList = myBookingManager.fetchAgentLogNotesById(agentOrderModal.getContentId());
						List<AgentOrderLogNotes> agentOrderLogNotesListNew = new ArrayList<AgentOrderLogNotes>();
						if(agentOrderLogNotesList != null &&  agentOrderLogNotesList.size() > 0 ){
							for(AgentOrderLogNotes agentOrderLogNotes : agentOrderLogNotesList) {
								int createdBy =  agentOrderLogNotes.getLastModBy();
								if(createdBy != 0){
									User user = myBookingManager.getUserById(createdBy);
									if(user !=null){
										agentOrderLogNotes.setCreatedByName(user.getFirstName()+" "+( user.getLastName()== null ? "": user.getLastName()));
									}else{
										agentOrderLogNotes.setCreatedByName("-");
									}
								}else if(createdBy == 0){
									agentOrderLogNotes.setCreatedByName("System");
								}else{
									agentOrderLogNotes.setCreatedByName("-");
								}
								// Reorders the "yyyy-MM-dd ..." creation time into "dd-MM-yyyy".
								String creationTimeStr = agentOrderLogNotes.getCreationTime().toString();
								String yyyy = creationTimeStr.split("-")[0];
								String mm = creationTimeStr.split("-")[1];
								String dd = creationTimeStr.split("-")[2].split(" ")[0];
								creationTimeStr = dd+"-"+mm+"-"+yyyy;
								agentOrderLogNotes.setCreationTimeStr(creationTimeStr);
								agentOrderLogNotesListNew.add(agentOrderLogNotes);
							}
							if(agentOrderLogNotesListNew.size() > 0){
								resultBean.setResultList(agentOrderLogNotesListNew);
								resultBean.setIserror(false);
							}

						}
					}
				}
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107,e);
		}
		return resultBean;
	}

	public ResultBean fetchAgentOrderDetail(String orderId) {
		ResultBean resultBean = new ResultBean();
		try {
			
				List<AgentOrderDiscountEntity> agentOrderDiscountEntities = myBookingManager.getAgentDiscountList(orderId);
				if(agentOrderDiscountEntities != null && ! agentOrderDiscountEntities.isEmpty() ) {
						resultBean.setResultList(agentOrderDiscountEntities);
						resultBean.setIserror(false);
				} 
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}

	public ResultBean fetchAgentOrderDetailCharge(String orderId) {
		ResultBean resultBean = new ResultBean();
		try {
			
				List<AgentOrderChargeEntity> agentOrderChargeEntities = myBookingManager.getAgentChargeList(orderId);
				if(agentOrderChargeEntities != null && ! agentOrderChargeEntities.isEmpty() ) {
						resultBean.setResultList(agentOrderChargeEntities);
						resultBean.setIserror(false);
				} 
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}

	
	public ResultBean getMappedRecord(String bookingRefNo) {
		ResultBean resultBean = new ResultBean();
		try {
			
				List<InsuredPlanMappingEntity> insuList = myBookingManager.getMappedRecord(bookingRefNo);
				if(insuList != null && ! insuList.isEmpty() ) {
						resultBean.setResultList(insuList);
						resultBean.setIserror(false);
				} 
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}
public ResultBean getHotelSupplierDetails() {
		ResultBean resultBean = new ResultBean();
		List<HotelSupplierModel> suppModelList = null;
		try {
			suppModelList  = myBookingManager.getHotelSupplierDetails();
			if(suppModelList != null && ! suppModelList.isEmpty() ) {
						resultBean.setResultList(suppModelList);
						resultBean.setIserror(false);
				} 
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}

	public Integer getMyBookingsSearchCount(MyBookingModal myBookingModal){
		Long count = 0l;
		Integer totalCount = 0;
		try {
			count = myBookingManager.getMyBookingsSearchCount(myBookingModal);
			totalCount = Integer.valueOf(""+count);

			
		} catch (Exception e) {
			TTPortalLog.info(112,"getMyBookingsSearchCount>>"+e);
		}
		return totalCount;

	}

	public String getCountryNameByOrderId(String orderId) 
	{
		String countryname="";
		try {
			List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(orderId);
			if(agentOrderModals != null && !agentOrderModals.isEmpty()){
				AgentOrderModal agentOrderModal = agentOrderModals.get(0);
				String countryId = "";
				Iterator<AgentOrderCustomerModal> itr = agentOrderModal.getAgentOrderCustomerModals().iterator();

				// The country of the last customer on the order is used.
				while(itr.hasNext()) 
				{
					AgentOrderCustomerModal agentOrderCustomerModal = itr.next();
					countryId = agentOrderCustomerModal.getCountry();
				}
				if(countryId !=null && !countryId.isEmpty())
				{
					if(Integer.parseInt(countryId) >0) {
						List<CountryBean> countrybean = myBookingManager.fetchCountry(countryId);
						countryname = countrybean.get(0).getCountryName();
					}

				}
			}
		}
		catch (Exception e)
		{
			TTPortalLog.info(112,"Error->getMyBookingsCountryNameByOrderId>>"+e);
		}
		return countryname;
	}

}
