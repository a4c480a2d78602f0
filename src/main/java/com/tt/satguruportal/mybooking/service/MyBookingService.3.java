package com.tt.satguruportal.mybooking.service;
import com.tt.nc.common.util.TTLog;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.FlightBookOrderDetail;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightLegDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.organization.model.OrganizationContactModel;
import com.tt.ts.organization.model.OrganizationModel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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
	private HotelBookManager hotelBookManager;

	public ResultBean fetchAgentOrder(HttpSession httpSession, MyBookingModal myBookingModal) {

		List<Object> agentOrderModals = null;
		ResultBean resultBean = new ResultBean();
		try {
			UserSessionBean userSessionBean = (UserSessionBean) httpSession.getAttribute("LOGGEDIN_USER");
			ResultBean validationResult = validateGenericFieldResult(myBookingModal);
			myBookingModal.setAgencyId(userSessionBean.getAgencyCode());
			boolean isError = validationResult.isError();
			String strMess = validationResult.getErrorMessage();
			if (!isError) {
				agentOrderModals = myBookingManager.fetchAgentOrder(userSessionBean.getAgencyCode(), myBookingModal);
				resultBean.setIserror(false);
				resultBean.setResultList(agentOrderModals);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage(strMess);
			}

		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}
	
	public ResultBean fetchAgentOrderHotel(HttpSession httpSession, MyBookingModal myBookingModal) {

		List<Object> agentOrderModals = null;
		ResultBean resultBean = new ResultBean();
		try {
			
			UserSessionBean userSessionBean = (UserSessionBean) httpSession.getAttribute("LOGGEDIN_USER");
			ResultBean validationResult = validateGenericFieldResult(myBookingModal);
			boolean isError = validationResult.isError();
			String strMess = "";
			strMess = validationResult.getErrorMessage();

			if (!isError) {
				agentOrderModals = myBookingManager.fetchAgentOrderHotel(userSessionBean.getAgencyCode(), myBookingModal);
				resultBean.setIserror(false);
				resultBean.setResultList(agentOrderModals);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage(strMess);
			}

		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}

	public ResultBean fetchAgentOrderFlightInsurance(HttpSession httpSession, MyBookingModal myBookingModal) {

		ResultBean resultBean = new ResultBean();
		try {
			UserSessionBean userSessionBean = (UserSessionBean) httpSession.getAttribute("LOGGEDIN_USER");
			ResultBean validationResult = validateGenericFieldResult(myBookingModal);
			boolean isError = validationResult.isError();
			String strMess = validationResult.getErrorMessage();

			if (!isError) {
				List<Object> agentOrderModals = myBookingManager.fetchAgentOrderFlightInsurance(userSessionBean.getAgentId(),
						myBookingModal);
				resultBean.setIserror(false);
				resultBean.setResultList(agentOrderModals);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage(strMess);
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTLog.info(112, e);
		}
		return resultBean;
	}

	public ResultBean fetchAgentOrderInsurance(HttpSession httpSession, MyBookingModal myBookingModal) {

		List<Object> agentOrderModalInsurance = null;
		ResultBean resultBean = new ResultBean();
		try {
			
			UserSessionBean userSessionBean = (UserSessionBean) httpSession.getAttribute("LOGGEDIN_USER");
			ResultBean validationResult = validateGenericFieldResult(myBookingModal);
			boolean isError = validationResult.isError();
			String strMess = "";
			strMess = validationResult.getErrorMessage();

			if (!isError) {
				agentOrderModalInsurance = myBookingManager.fetchAgentOrderInsurance(userSessionBean.getAgencyCode(), myBookingModal);
				resultBean.setIserror(false);
				resultBean.setResultList(agentOrderModalInsurance);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage(strMess);
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}

	public ResultBean fetchOrderFlightBookDetail(String orderId, int flightId, UserSessionBean userSessionBean) {

		ResultBean resultBean = new ResultBean();

		try {
			TTPortalLog.info(112, "orderId :::::::::::::::::" + orderId);
			FlightBookOrderDetail flightBookOrderDetail = new FlightBookOrderDetail();
			List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(orderId);
			TTPortalLog.info(112, "agentOrderModals size  :::::::::::::::::" + agentOrderModals.size());
			AgentOrderModal agentOrderModal = null;
			if (agentOrderModals != null && !agentOrderModals.isEmpty() && agentOrderModals.get(0) != null) {
				agentOrderModal = agentOrderModals.get(0);
				TTPortalLog.info(112, "getCreatedBy   :::::::::::::::::" + agentOrderModal.getCreatedBy());
				User user = myBookingManager.getUserById(agentOrderModal.getAgentManagerId());
				agentOrderModal.setCreatedByName(user.getFirstName());

				
				String agencyName = "";
				String agencyEmail = "";
				String agentEmail = "";
				String agencyPhoneNo ="";
				OrganizationModel orgModel;
				String orgCode="";
				if(userSessionBean!=null) {
				
					if(userSessionBean.getAgencyCode()!=null) {
						orgCode=userSessionBean.getAgencyCode();
					}else {
						orgCode=userSessionBean.getBranchCode();
					}
				}
				 orgModel = hotelBookManager.getOrgnizationFromId(orgCode);
				agencyEmail = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getEmail();
				
				String countryId = "";
				Iterator<AgentOrderCustomerModal> itr = agentOrderModal.getAgentOrderCustomerModals()
						.iterator();
				while (itr.hasNext()) {
					countryId = itr.next().getCountry();
				}

				TTPortalLog.info(112, "countryId   :::::::::::::::::" + countryId);
				if (countryId != null && !countryId.isEmpty()) {
					List<CountryBean> countrybean = myBookingManager.fetchCountry(countryId);
					if (countrybean != null && !countrybean.isEmpty() && countrybean.get(0) != null) {
						agentOrderModal.setCountryName(countrybean.get(0).getCountryName());
					}
				}

				TTFlightBook flightBook;
				if (flightId != 0) {
					flightBook = (TTFlightBook) geoLocationManager.fetchObjectById(flightId, TTFlightBook.class);

				} else {
					List<TTFlightBook> flightBookList = myBookingManager.fetchFlightBookByOrderId(orderId);
					flightBook = flightBookList.get(flightBookList.size() - 1);
				}
				if(userSessionBean!=null) {
					if(userSessionBean.getUserType().equals(7) || userSessionBean.getUserType().equals(8) || (userSessionBean.getUserType().equals(6) && "null".equalsIgnoreCase(flightBook.getAgencyId()))) {
						agencyName = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getName();
						agentEmail = agencyEmail;
						agencyPhoneNo = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getPhone();
					}else {
						agencyName = userSessionBean.getUserObject().getFirstName();
						agentEmail = userSessionBean.getEmail();
						if(userSessionBean.getPhoneNumber()!=null && userSessionBean.getPhoneNumber()!="") {
							agencyPhoneNo = userSessionBean.getPhoneNumber();
						}else {
							agencyPhoneNo = "";
						}
					}
				}
				
				agentOrderModal.setCreatedByAgencyName(agencyName);
				agentOrderModal.setCreatedByAgencyPhone(agencyPhoneNo);
				agentOrderModal.setCreatedByAgencyEmail(agentEmail);
				
				TTPortalLog.info(112, "flightBook Object  :::::::::::::::::" + flightBook.toString());
				if (flightBook != null) {

					List<TTFlightLegDetail> ttFlightLegDetails = new ArrayList<>();
					List<TTFlightSegmentDetail> ttFlightSegmentDetailsList = new ArrayList<>();
					if (!flightBook.getTtFlightSegmentDetails().isEmpty()) {
						for (TTFlightSegmentDetail ttFlightSegmentDetail : flightBook.getTtFlightSegmentDetails()) {

							List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(
									ttFlightSegmentDetail.getOrigin());
							AirportModal airportModalOrigin = null;
							if (airportModalListOrigin != null && !airportModalListOrigin.isEmpty()) {
								airportModalOrigin = airportModalListOrigin.get(0);
							}

							List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(
									ttFlightSegmentDetail.getDestination());

							AirportModal airportModalDestination = null;
							if (airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
								airportModalDestination = airportModalListDestination.get(0);
							}
							
							
							ttFlightSegmentDetail.setDestinationCity(airportModalDestination != null ? airportModalDestination.getCityName() : "");
							ttFlightSegmentDetail.setOriginCity(airportModalOrigin != null ? airportModalOrigin.getCityName() : "");
							ttFlightSegmentDetailsList.add(ttFlightSegmentDetail);
						}
						if (ttFlightSegmentDetailsList != null && !ttFlightSegmentDetailsList.isEmpty()) {
							flightBook.setTtFlightSegmentDetails(ttFlightSegmentDetailsList);

						}
					}

					if (!flightBook.getTtFlightLegDetails().isEmpty()) {
						String dateStart = null;
						String dateStop = null;
						for (TTFlightSegmentDetail ttFlightSegmentDetail : ttFlightSegmentDetailsList) {
						for (TTFlightLegDetail flightLegDetail : flightBook.getTtFlightLegDetails()) {
							
							if (flightLegDetail.getSegmentRefNo() == ttFlightSegmentDetail.getSegmentNo()) {
								TTPortalLog.info(112,
										"flightLegDetail.getAirlineCode() ::: " + flightLegDetail.getAirlineCode());
								AirlineModel airlineModel = new AirlineModel();
								airlineModel.setAirlineCode(flightLegDetail.getAirlineCode());
								airlineModel.setStatus(1);
								List<Object> objList = myBookingManager.getAirlines(airlineModel);
								if (objList != null && !objList.isEmpty()) {
									Object obj = objList.get(0);
									if (obj instanceof AirlineModel) {
										AirlineModel model = (AirlineModel) obj;
										flightLegDetail.setAirlineName(model.getAirlineName());
									}

								}
								flightLegDetail.setCabinClass(FlightHelperUtil.cabinClassEval(ttFlightSegmentDetail.getCabinClass()));

								List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(
										flightLegDetail.getOrigin());
								AirportModal airportModalOrigin = null;
								if (airportModalListOrigin != null && !airportModalListOrigin.isEmpty()) {
									airportModalOrigin = airportModalListOrigin.get(0);

								}

								List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(
										flightLegDetail.getDestination());

								AirportModal airportModalDestination = null;
								if (airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
									airportModalDestination = airportModalListDestination.get(0);
								}
								flightLegDetail
										.setDestinationCityName(airportModalDestination != null ? airportModalDestination.getCityName() : "");
								flightLegDetail.setOriginCityName(airportModalOrigin != null ? airportModalOrigin.getCityName() : "");
								flightLegDetail.setOriginName(airportModalOrigin != null ? airportModalOrigin.getAirportName() : "");
								flightLegDetail
										.setDestinationName(airportModalDestination != null ? airportModalDestination.getAirportName() : "");
								dateStop = flightLegDetail.getDeptDate() + " " + flightLegDetail.getDeptTime();
								if (dateStart != null) {
									String timediff = CommonPortalUtil.differenceBetweenDate(dateStart, dateStop);
									flightLegDetail.setFlightSwitchingWaitingTime(timediff);
								}
								dateStart = flightLegDetail.getArrDate() + " " + flightLegDetail.getArrTime();
								ttFlightLegDetails.add(flightLegDetail);
							}
						}
						}
					}
					flightBook.setTtFlightLegDetails(ttFlightLegDetails);
				}
				flightBookOrderDetail.setFlightBookingDetails(flightBook);
				flightBookOrderDetail.setOrderDetails(agentOrderModal);

				if (agentOrderModal != null && (agentOrderModal.getOrderType() == 11)) {
					InsuranceBookEntity insuranceBookEntity = null;
					List<InsuranceBookEntity> insuranceBookEntityList = myBookingManager.fetchInsuranceDetailByOrderId(agentOrderModal.getOrderId());
					if(insuranceBookEntityList != null && !insuranceBookEntityList.isEmpty() ) {
						insuranceBookEntity = insuranceBookEntityList.get(0);
					}

					
					flightBookOrderDetail.setInsuranceBookEntity(insuranceBookEntity != null ? insuranceBookEntity : null);

					List<InsuredPlanMappingEntity> insuredPlanMappingEntities = myBookingManager.getMappedRecord(
							insuranceBookEntity != null && insuranceBookEntity.getBookingRefNo() != null ? insuranceBookEntity.getBookingRefNo() : "");
					flightBookOrderDetail.setInsuredPlanMappingEntities(insuredPlanMappingEntities);

				}

			}
			resultBean.setResultObject(flightBookOrderDetail);
			resultBean.setIserror(false);
			resultBean.setResultList(agentOrderModals);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(112, e);

		}
		return resultBean;
	}

}
