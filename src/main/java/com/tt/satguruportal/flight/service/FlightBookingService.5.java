package com.tt.satguruportal.flight.service;

import com.tt.nc.user.model.User;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightLegDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPaxSegmentBookDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceInvoiceEntity;
import com.tt.satguruportal.insurance.model.InsurancePlanEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.model.OrganizationContactModel;
import com.tt.ts.organization.model.OrganizationDocumentModel;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ts.staff.manager.StaffManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
public class FlightBookingService {

	@Autowired
	private GeoLocationManager geoLocationManager;
	@Autowired
	private FlightBookingManager flightBookingManager;

	@Autowired
	MessageSource messageSource;
	@Autowired
	private MyBookingManager myBookingManager;
	@Autowired
	InsuranceManager insuranceManager;
	
	@Autowired
	private EmailSenderService emailSenderService;
	
	@Autowired
	private StaffManager staffManager;
	@Autowired
	HotelBookManager hotelBookManager;
	
	@Autowired
	private OrganizationService orgService;

	public ResultBean sendInvoiceMail(FlightBookingBean flightBooking,
			HttpServletRequest request, UserSessionBean userSessionBean) {
		ResultBean resultBean = new ResultBean();
		MessageBean messageBean = new MessageBean();
		try {
			TTFlightBook ttFlightBook = null;
			if (flightBooking.getOnwardResult() > 0) {
				ttFlightBook = (TTFlightBook) geoLocationManager
						.fetchObjectById(flightBooking.getOnwardResult(),
								TTFlightBook.class);
			}
			if (flightBooking.getOnwardResult() == 0
					&& flightBooking.getFbBookingReference() != null
					&& !flightBooking.getFbBookingReference().isEmpty()) {
				List<TTFlightBook> ttFlightBookList = flightBookingManager
						.getFlightMappedRecord(flightBooking
								.getFbBookingReference());
				if (ttFlightBookList != null && !ttFlightBookList.isEmpty()) {
					ttFlightBook = ttFlightBookList.get(0);
				}
			}
			if (ttFlightBook != null
					&& ttFlightBook.getBookingStatus() == 2) {
				User user = userSessionBean.getUserObject();
				StringBuilder msg = new StringBuilder();
				Map<String, String> input = new HashMap<String, String>();
				ServletContext context = request.getServletContext();
				String serverName = request.getServerName();
				int portNumber = request.getServerPort();
				double grandAmount = 0;
				if (flightBooking.getInvoiceNo() != null) {
					input.put("xxinvoiceNoxx", flightBooking.getInvoiceNo());
				} else {
					input.put("xxinvoiceNoxx", "");
				}
				input.put("xxbookingRefNoxx", ttFlightBook.getBookingRefNo());

				List<TTFlightInvoiceDetail> invoiceDetails = ttFlightBook
						.getTtFlightInvoiceDetails();
				if (invoiceDetails != null && !invoiceDetails.isEmpty()) {
					TTFlightInvoiceDetail invoiceDetail = invoiceDetails.get(0);
					grandAmount = invoiceDetail.getAgencyInvoiceAmt();
					if (invoiceDetail.getBranchMarkup() != null
							&& invoiceDetail.getBranchMarkup() > 0) {
						// 0 add
						if (invoiceDetail.getBranchMarkDownFlag() == 0) {
							grandAmount += invoiceDetail.getBranchMarkup();
						}
						// 1 minus
						if (invoiceDetail.getBranchMarkDownFlag() == 1) {
							grandAmount -= invoiceDetail.getBranchMarkup();
						}
					}
					input.put("xxtotalFarexx",
							String.format("%.0f", Math.ceil(grandAmount)));
				}
				input.put("xxcurrencyxx", ttFlightBook.getCurrency());

					String clientTimeZone = flightBooking.getTimeZone();
					if (clientTimeZone == null) {
						Calendar calendar = new GregorianCalendar();
						TimeZone timeZone = calendar.getTimeZone();
						clientTimeZone = timeZone.getID();
						TTPortalLog.info(
								120,
								"clientTimeZone if null:::::::::::::::::::;;;:"
										+ clientTimeZone);
					}
					String DATE_FORMAT = "dd-M-yyyy hh:mm:ss a";
					SimpleDateFormat formatter = new SimpleDateFormat(
							DATE_FORMAT);
					String serverDateTime = CommonUtil.convertDatetoString(
							ttFlightBook.getCreationTime(), DATE_FORMAT);
					Date date1 = formatter.parse(serverDateTime);
					SimpleDateFormat sdfAmerica = new SimpleDateFormat(
							DATE_FORMAT);
					sdfAmerica.setTimeZone(TimeZone.getTimeZone(clientTimeZone));
					Date dateInClientSystem = formatter.parse(sdfAmerica
							.format(date1));

					String bookingDate1 = CommonUtil.changeDateToStrByFormat(
							dateInClientSystem, "EEE, dd MMM yy, hh:mm a");
					TTPortalLog.info(
							120,
							"date1:::::::::::::::::::;;;:" + clientTimeZone);
					TTPortalLog.info(
							120,
							"ttFlightBook.getCreationTime():::::::::::::::::::;;;:"
									+ ttFlightBook.getCreationTime());
					TTPortalLog.info(
							120,
							"date1:::::::::::::::::::;;;:"
									+ formatter.format(date1));
					TTPortalLog
							.info(120,
									"dateInClientSystem"
											+ formatter
													.format(dateInClientSystem));
					TTPortalLog.info(120,
							"bookingDate1:" + bookingDate1);

					String orgCode = null;
					if(userSessionBean!=null){
						if(userSessionBean.getAgencyCode()!=null){
							orgCode = userSessionBean.getAgencyCode();
						}else{
							orgCode = userSessionBean.getBranchCode();
						}
					}
					
				input.put("xxbookingDatexx", bookingDate1);
				User bookingUser = staffManager.getUserById(userSessionBean.getUserId());
				
				OrganizationModel orgModel = hotelBookManager.getOrgnizationFromId(orgCode);
				String agencyEmail = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getEmail();
				input.put("xxagencyEmailxx", agencyEmail);
				
				if (userSessionBean != null) {
					if (userSessionBean.getUserType().equals(7)
							|| userSessionBean.getUserType().equals(8)
							|| (userSessionBean.getUserType().equals(6) && 
											"null".equalsIgnoreCase(ttFlightBook.getAgencyId()))) {
						
						String name = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getName();
						input.put("xxbookingUserNamexx", name);
						input.put("xxbookingUserMailxx", agencyEmail);
						input.put("xxbookingTelNoxx", ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getPhone());
						
						
					}else{
						String name = bookingUser.getFirstName();
						if (bookingUser.getMiddleName() != null) {
							name += " " + bookingUser.getMiddleName();
						}
						if (bookingUser.getLastName() != null) {
							name += " " + bookingUser.getLastName();
						}
						
						input.put("xxbookingUserNamexx", name);
						input.put("xxbookingUserMailxx", bookingUser.getEmail());
						input.put("xxbookingTelNoxx",
								((bookingUser.getMobileNo()) != null && (bookingUser
										.getMobileNo() != "")) ? bookingUser
										.getMobileNo() : "");
						
					}
				}
				input.put(
						"xxbookingFaxNoxx",
						((bookingUser.getFax()) != null && (bookingUser
								.getFax() != "")) ? bookingUser.getFax() : "");
				TTPortalLog
						.info(107,
								(((("Fax ID:: ") + (bookingUser.getFax()))) != null)
										&& (bookingUser.getFax() != "") ? bookingUser
										.getFax() : "");
				resultBean.setResultObject(bookingUser);
				StringBuilder passangersList = new StringBuilder();
				for (int pass = 0; pass < ttFlightBook
						.getTtFlightPassengerDetails().size(); pass += 2) {
					int passCount = pass + 1;
					String passangers = "<tr>";
					TTFlightPassengerDetail ttFlightPassengerDetail1 = ttFlightBook
							.getTtFlightPassengerDetails().get(pass);
					String name1 = ttFlightPassengerDetail1.getFirstName()
							+ " " + ttFlightPassengerDetail1.getMiddleName()
							+ " " + ttFlightPassengerDetail1.getLastName();
					passangers += "<td style='padding: 11px; font-size: 14px; border-bottom: 1px solid rgb(221, 221, 221); border-right: 1px solid rgb(221, 221, 221);'>"
							+ passCount + ". " + name1 + "</td>";
					if (pass + 1 < ttFlightBook.getTtFlightPassengerDetails()
							.size()) {
						passCount += 1;
						TTFlightPassengerDetail ttFlightPassengerDetail2 = ttFlightBook
								.getTtFlightPassengerDetails().get(pass + 1);
						String name2 = ttFlightPassengerDetail2.getFirstName()
								+ " " + ttFlightPassengerDetail2.getMiddleName()
								+ " " + ttFlightPassengerDetail2.getLastName();
						passangers += "<td style='padding: 11px; font-size: 14px; border-bottom: 1px solid rgb(221, 221, 221); border-right: 1px solid rgb(221, 221, 221);'>"
								+ passCount + ". " + name2 + "</td>";
					}
					passangers += "</tr>";
					passangersList.append(passangers);
				}
				input.put("xxpassangersListxx", passangersList.toString());
				String contextPath = request.getContextPath();
				String scheme = request.getScheme();
				String pathTotal = scheme + "://" + serverName + ":"
						+ portNumber + contextPath;
				String ticketNo = "";
				 StringBuilder flightList = new StringBuilder();
				for (int seg = 0; seg < ttFlightBook
						.getTtFlightSegmentDetails().size(); seg++) {
					if (ttFlightBook.getTtFlightSegmentDetails() != null
							&& ttFlightBook.getTtFlightSegmentDetails()
									.get(seg) != null) {
						TTFlightSegmentDetail ttFlightSegmentDetail = ttFlightBook
								.getTtFlightSegmentDetails().get(seg);

						AirportModal airportBeanOrigin = null;
						AirportModal airportBeanDestination = null;
						TTPortalLog.info(107,
								("Origin City Code:: ")
										+ ttFlightSegmentDetail.getOrigin());
						List<AirportModal> airportBeanList = getAirportModelListByAirportCode(
								ttFlightSegmentDetail.getOrigin());
						if (airportBeanList != null
								&& !airportBeanList.isEmpty()) {
							airportBeanOrigin = airportBeanList.get(0);
						}
						TTPortalLog
								.info(107,
										("Destination City Code:: ")
												+ ttFlightSegmentDetail
														.getDestination());
						List<AirportModal> destinationList = getAirportModelListByAirportCode(
								ttFlightSegmentDetail.getDestination());
						if (destinationList != null
								&& !destinationList.isEmpty()) {
							airportBeanDestination = destinationList.get(0);
						}
						String depDateTime = "";
						String arrDateTime = "";
						String arrlineCode = "";
						String arrlineNo = "";
						StringBuilder pnrAndTicketNo = new StringBuilder();
						String arrlinePnr = ttFlightSegmentDetail.getAirlinePNR();

						for (int paxSeg = 0; paxSeg < ttFlightBook
								.getTtFlightPaxSegmentBookDetails().size(); paxSeg++) {
							TTFlightPaxSegmentBookDetail ttFlightPaxSegmentBookDetail = ttFlightBook
									.getTtFlightPaxSegmentBookDetails().get(
											paxSeg);
							if (ttFlightPaxSegmentBookDetail.getSegmentRefNo() == ttFlightSegmentDetail
									.getSegmentNo()
									&& ttFlightPaxSegmentBookDetail
											.getTicketNo() != null) {
								if (ttFlightPaxSegmentBookDetail
										.getPassengerNo() == 1)
									ticketNo = ttFlightPaxSegmentBookDetail
											.getTicketNo();
							}
						}
						pnrAndTicketNo
								.append("<span style='color: rgb(132, 134, 135); font-size: 15px;'>Airline PNR: </span><span style='color: rgb(246, 146, 62);font-size:15px;'>"
										+ arrlinePnr + "</span>");
						if (!"".equalsIgnoreCase(ticketNo)) {
							pnrAndTicketNo
									.append("<span style='color: rgb(132, 134, 135); font-size: 15px; margin-left: 10px;'>Ticket No.</span><span style='color: rgb(246, 146, 62);font-size:15px;'>"
											+ ticketNo + "</span>");
						}
						input.put("xxpnrAndTicketNoxx", pnrAndTicketNo.toString());
						for (int leg = 0; leg < ttFlightBook
								.getTtFlightLegDetails().size(); leg++) {
							TTFlightLegDetail ttFlightLegDetail = ttFlightBook
									.getTtFlightLegDetails().get(leg);
							if (ttFlightLegDetail.getSegmentRefNo() == ttFlightSegmentDetail
									.getSegmentNo()) {
								depDateTime = CommonPortalUtil
										.convertDateToIndianFormat(ttFlightLegDetail
												.getDeptDate())
										+ " " + ttFlightLegDetail.getDeptTime();
								arrlineCode = ttFlightLegDetail.getAirlineCode();
								arrlineNo = ttFlightLegDetail.getFlightNo();
								break;
							}

						}
						AirlineModel airlineModel = new AirlineModel();
						airlineModel.setAirlineCode(arrlineCode);
						String airlineName = "";
						List<Object> airlineList = myBookingManager
								.getAirlines(airlineModel);
						if (airlineList != null && !airlineList.isEmpty()) {
							airlineModel = (AirlineModel) airlineList.get(0);
							airlineName = airlineModel.getAirlineName();
						}

						for (int leg = 0; leg < ttFlightBook
								.getTtFlightLegDetails().size(); leg++) {
							TTFlightLegDetail ttFlightLegDetail = ttFlightBook
									.getTtFlightLegDetails().get(leg);
							if (ttFlightLegDetail.getSegmentRefNo() == ttFlightSegmentDetail
									.getSegmentNo()) {
								arrDateTime = CommonPortalUtil
										.convertDateToIndianFormat(ttFlightLegDetail
												.getArrDate())
										+ " " + ttFlightLegDetail.getArrTime();

							}
						}
						String flightLogoImg = pathTotal + "/downloadPortalFile?url=/fstore/airline/images/"
								+ arrlineCode.toUpperCase() + ".jpg";

						String originCity = airportBeanOrigin.getCityName() != null ? airportBeanOrigin
								.getCityName() : "";
						String origin = ttFlightSegmentDetail.getOrigin() != null ? ttFlightSegmentDetail
								.getOrigin() : "";
						String destinationCity = airportBeanDestination
								.getCityName() != null ? airportBeanDestination
								.getCityName() : "";
						String destination = ttFlightSegmentDetail
								.getDestination() != null ? ttFlightSegmentDetail
								.getDestination() : "";
						String flight = "<tr><td style='padding: 10px; width: 20%;'><img src='" + flightLogoImg+ "' "
								+ "/*style='width:100%;'*/></img></td>";

						flight += "<td style='padding: 10px; width: 15%;'><span style='font-size: 14px; font-weight: bold;'>"
								+ airlineName
								+ "</span><p style='font-size: 14px; color: rgb(132, 134, 135);'>"
								+ arrlineCode + "-" + arrlineNo + "</p></td>";

						flight += "<td style='padding: 10px; width: 20%;'><p style='font-weight: bold; font-size: 20px;'>"
								+ origin
								+ "</p><p style='font-size: 13px; font-weight: bold;'>"
								+ originCity
								+ "</p><p style='color: rgb(132, 134, 135); font-size: 10px; line-height: 20px;'>"
								+ depDateTime + "</p></td>";

						flight += "<td style='padding: 10px; width: 8%;'><img src='" + pathTotal + "/downloadPortalFile?url=/static/images/arrow-circle.png' style='width:100%;'></img></td>";

						flight += "<td style='padding: 10px; width: 28%;'><p style='font-weight: bold; font-size: 20px;'>"
								+ destination
								+ "</p><p style='font-size: 13px; font-weight: bold;'>"
								+ destinationCity
								+ "</p><p style='color: rgb(132, 134, 135); font-size: 10px; line-height: 20px;'>"
								+ arrDateTime + "</p></td></tr>";
						flightList.append(flight);

					}
				}
				input.put("xxflightListxx", flightList.toString());

				// insurance
				InsuranceBookEntity insuranceBookEntity = null;
				boolean insuranceFlag = false;
				List<InsuranceBookEntity> insuranceBookEntityList = myBookingManager
						.fetchInsuranceDetailByOrderId(ttFlightBook
								.getOrderId());
				if (insuranceBookEntityList != null
						&& !insuranceBookEntityList.isEmpty()) {

					insuranceBookEntity = insuranceBookEntityList.get(0);
				}

				List<Object> organizationObjList = null;
				if (ttFlightBook.getAgencyId() != null
						&& !ttFlightBook.getAgencyId().isEmpty()
						&& !ttFlightBook.getAgencyId().equalsIgnoreCase("null")) {
					organizationObjList = myBookingManager
							.fetchOrganizationModelById(ttFlightBook
									.getAgencyId());
				} else {
					organizationObjList = myBookingManager
							.fetchOrganizationModelById(ttFlightBook
									.getBranchId());
				}
				if (insuranceBookEntity != null
						&& "4".equalsIgnoreCase(insuranceBookEntity
								.getBookingStatus())) {
					insuranceFlag = true;
					input.put("xxInsuranceErrorxx",
							"Sorry, we are facing some difficulties while issuing insurance.");
				}
				if (insuranceBookEntity != null
						&& !"4".equalsIgnoreCase(insuranceBookEntity
								.getBookingStatus())) {
					input.put("xxtotalFarexx",
							String.format("%.2f", grandAmount));
					insuranceFlag = true;
					
					String insuranceLogo=pathTotal + "/downloadPortalFile?url=/static/images/insurance.png";
					input.put("xxInsuranceLogoxx","<td style='width: 10%; padding: 14px;'><img src='" + insuranceLogo
						+ "' "
						+ "/*style='width:100%;'*/></img></td>");
					
					StringBuilder insuranceList = new StringBuilder();
					List<InsurancePlanEntity> insurancePlanEntities = insuranceBookEntity
							.getInsurancePlanEntity();
					List<InsuranceInvoiceEntity> insuranceInvoiceEntities = insuranceBookEntity
							.getInvoiceEntity();
					if (insurancePlanEntities != null
							&& !insurancePlanEntities.isEmpty()) {
						InsurancePlanEntity singEntity = insurancePlanEntities
								.get(0);
						
						insuranceList
								.append("<tr> <td> <span style='font-weight: bold; font-size: 13px;display: block;'>"
										+ singEntity.getInsurerName()
										+ "</span> </td>");
						insuranceList.append("<td></td>"
								+ " </tr>"
								+ " <tr> <td style='padding-top: 5px;width:50%'> <span style='color: rgb(132, 134, 135); font-size: 12px;display: block;line-height:27px;'>"
								+ "Travel Insurance <span>(Policy No.)</span></span>");
						
						List<InsuredPlanMappingEntity> insuredPlanMappingEntityList = insuranceManager
								.getMappedRecord(insuranceBookEntity
										.getBookingRefNo());
						if (insuredPlanMappingEntityList != null
								&& !insuredPlanMappingEntityList.isEmpty()) {
							insuranceList
									.append("<span style='font-weight: bold; font-size: 12px;display: block;'>");
							for (InsuredPlanMappingEntity insuredPlanMappingEntity : insuredPlanMappingEntityList) {
								insuranceList.append(insuredPlanMappingEntity
										.getPolicyNumber());
							}

							insuranceList
									.append("</span></td> <td style='padding-top: 5px;width:50%'>");

						}
						
						input.put("xxInsuranceListxx", insuranceList.toString());

					}
					grandAmount += insuranceInvoiceEntities.get(0)
							.getAgencyInvoiceAmt();
					input.put("xxInsuranceTotalxx",
							String.format("%.2f", insuranceInvoiceEntities.get(0)
									.getAgencyInvoiceAmt()));

				}
				input.put("xxGrandTotalxx",
						String.format("%.0f", Math.ceil(grandAmount)));
				if (organizationObjList != null
						&& !organizationObjList.isEmpty()) {
					Object[] objectArr = (Object[]) organizationObjList.get(0);
					if (objectArr != null) {
						String orgAddress = (String) objectArr[0];
						String orgZip = (String) objectArr[1];
						String orgPhone = (String) objectArr[2];
						String orgFax = (String) objectArr[3];
						String orgEmail = (String) objectArr[4];
						String orgCity = (String) objectArr[5];
						String orgState = (String) objectArr[6];
						String orgCountry = (String) objectArr[7];
						String agencyName = (String) objectArr[8];
						String web = (String) objectArr[9];
						String orgAdd = orgAddress + " " + orgCity + " "
								+ orgState + " " + orgCountry + " " + orgZip;
						input.put("xxagencyNamexx", agencyName);
						input.put("xxorgEmailxx", orgEmail != null ? orgEmail
								: "");
						TTPortalLog
								.info(107,
										(((("Email ID:: ") + (orgEmail))) != null) ? orgEmail
												: "");
						input.put(
								"xxbookingFaxNoxx",
								((orgFax != null) && (orgFax != "")) ? orgFax
										: "");
						input.put(
								"xxorgPhonexx",
								((orgPhone != null) && (orgPhone != "")) ? orgPhone
										: "");
						input.put("xxorgAddressxx", ((orgAdd != null)
								&& (orgAdd != "") ? orgAdd : ""));
						input.put("xxwebxx", ((web != null) && (web != "")) ? web
								: "");
					}
				}
				
				//setting dashboard img and logoName
				String dashBoardImgPath=null;
				String logoName=null;
				
				if(userSessionBean.getAgentId()!=null && !userSessionBean.getAgentId().isEmpty()){
					
					com.tt.ts.common.modal.ResultBean resultBeanImg=orgService.getProfileImage(Integer.parseInt(userSessionBean.getAgentId()));
					if(resultBeanImg!=null &&resultBeanImg.getResultList()!=null 
							&& !resultBeanImg.getResultList().isEmpty()){
						OrganizationDocumentModel orgDocModel=(OrganizationDocumentModel)resultBeanImg.getResultList().get(0);
						if(orgDocModel!=null && orgDocModel.getPath()!=null){
							dashBoardImgPath=pathTotal+"/downloadPortalFile?url="+orgDocModel.getPath();
							logoName="Agency : <b>"+userSessionBean.getAgencyName()+"</b>";
						}
					}
				}else{
					dashBoardImgPath=pathTotal+"/static/images/TopTravelTrip_logo_180x89_transparent.png";
					logoName="Branch : <b>"+userSessionBean.getAgencyName()+"</b>";
				}
				input.put("xxdashboardImgxx",dashBoardImgPath);
				input.put("xxLogoNamexx",logoName);
				String phnImgPath=pathTotal+"/static/images/phn.png";
				input.put("xxphnImgxx",phnImgPath);
				String mailImgPath=pathTotal+"/static/images/mail.png";
				input.put("xxmailImgxx",mailImgPath);
				String bannerPath=pathTotal+"/static/images/banner.jpg";
				input.put("xxbannerImgxx",bannerPath);
				String arrowIconPath=pathTotal+"/static/images/icons/arrow_icon.png";
				input.put("xxarrow_iconImgxx",arrowIconPath);
				String flightPath=pathTotal+"/static/images/icons/packages/flight.png";
				input.put("xxflightImgxx",flightPath);
				
				String creditCardPath=pathTotal+"/static/images/icons/credit_card.png";
				input.put("xxcredit_cardImgxx",creditCardPath);
				String seatPath=pathTotal+"/static/images/seats.png";
				input.put("xxseatImgxx",seatPath);
				String baggagePath=pathTotal+"/static/images/baggage.png";
				input.put("xxbaggageImgxx",baggagePath);
				String mealPath=pathTotal+"/static/images/meal.png";
				input.put("xxmealImgxx",mealPath);
				String frequentFlyerNumberIconPath = pathTotal+"/static/images/frequent_flyer_number_icon.png";
				input.put("xxfrequentFlyerNumberIconPathImgxx",frequentFlyerNumberIconPath);
				
				input.put("xxbranchNamexx","-");
				input.put("xxbranchPhonexx",userSessionBean.getPhoneNumber());
				input.put("xxbranchMailxx",userSessionBean.getEmail());
				input.put("xxtripIdxx",ttFlightBook.getContentId()+"");
				List<AirportModal> airportModalListOrigin=getAirportModelListByAirportCode(ttFlightBook.getOrigin());
				AirportModal airportModalOrigin=null;
				if(airportModalListOrigin!=null&&!airportModalListOrigin.isEmpty()){
					airportModalOrigin=airportModalListOrigin.get(0);
				}
				List<AirportModal> airportModalListDestination=getAirportModelListByAirportCode(ttFlightBook.getDestination());
				AirportModal airportModalDestination=null;
				if(airportModalListDestination!=null&&!airportModalListDestination.isEmpty()){
					airportModalDestination=airportModalListDestination.get(0);
				}
				
				input.put("xxdepartureCityNamexx",airportModalOrigin.getCityName());
				input.put("xxarrivalCityNamexx",airportModalDestination.getCityName());
				input.put("xxagentNamexx",userSessionBean.getAgentName());
				String clientName="-";
				String emailLead="";
				for(TTFlightPassengerDetail passDetail:ttFlightBook.getTtFlightPassengerDetails()){
					if(passDetail.getLeadPassenger()==1){
						clientName=passDetail.getFirstName()+" "+passDetail.getMiddleName()+" "+passDetail.getLastName();
						emailLead=passDetail.getEmailId();
					}
				}
				input.put("xxclientNamexx",clientName);
				input.put("xxusernamexx",(((user.getFirstName()) != null) && (user
										.getFirstName() != "")) ? (user.getFirstName())
										: ((((" ")+(user.getMiddleName())) != null) && (user
												.getMiddleName() != "")) ? (user.getMiddleName())
												:(((" ")+(user.getLastName())) != null) && (user.getLastName() != "")? (user.getLastName())
														: "");
				String date=CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");
				String day=CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
				input.put("xxdatexx",date);
				input.put("xxdayxx",day);
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(new Date());
				input.put("xxyearxx", calendar.get(Calendar.YEAR)+"");
				String htmlFilePathHeader = context
						.getRealPath("/static/html/flight/invoice.html");
				messageBean.setSubject("Booking Invoice Details");
				if (ttFlightBook.getBookingStatus() == 4) {
					htmlFilePathHeader = context
							.getRealPath("/static/html/flight/flightBookingCancellationHeader.html");
					messageBean.setSubject("Booking Failed");
				}
				
				
				String text = CommonUtil
						.replaceHtmlInputs(htmlFilePathHeader,input);
				String finalText="";

				if (!insuranceFlag) {
					finalText=removeAllInsuranceDiv(text);
				} else if (insuranceBookEntity != null
						&& "4".equalsIgnoreCase(insuranceBookEntity
								.getBookingStatus())) {
					finalText=removeInsuranceDataGrandTotalDiv(text);
				} else {
					finalText=removeInsuranceErrDiv(text);
				}
				

				msg.append(finalText);

				StringBuilder finalMailcontent = new StringBuilder();
				
				finalMailcontent.append(msg.toString());
				StringBuilder mailContent = new StringBuilder(
						finalMailcontent);
				// rewrite image links in the mail to absolute URLs on this server
				Set imgSet = getImageUrl(mailContent.toString());
				Iterator<String> itr = imgSet.iterator();
				while (itr.hasNext()) {
					String linkStr = itr.next();
					String findStr = "static";
					int lastIndex = 0;
					int count = 0;
					while (lastIndex != -1) {

						lastIndex = linkStr.indexOf(findStr, lastIndex);
						if (lastIndex != -1) {
							count++;
							lastIndex += findStr.length();
						}
					}
					if ((linkStr.length() != -1) && (linkStr.length() > 1)
							&& (count == 1)) {
						if (linkStr.contains("static")) {
							String newUrl = linkStr.substring(linkStr
									.indexOf("static"));
							newUrl = pathTotal + "/" + newUrl;

							mailContent = new StringBuilder(mailContent.toString().replace(linkStr,
									newUrl));
						}
					} else {
						if (linkStr.contains("downloadPortalFile")){
							String newUrl = linkStr.substring(linkStr
									.indexOf("downloadPortalFile"));
							newUrl = pathTotal + "/" + newUrl;

							mailContent = new StringBuilder(mailContent.toString().replace(linkStr,
									newUrl));
						}
					}

				}
				
				
				
				messageBean.setMsgText(mailContent.toString());
				String[] array = {emailLead};
				String fromAddr=messageSource.getMessage("smtp.userName",null,null,null);
				messageBean.setToAddr(array);
				messageBean.setFromAddr(fromAddr);
				if (ttFlightBook.getBookingStatus() == 2
					|| ttFlightBook.getBookingStatus() == 4) {
					boolean mailSentFlag = emailSenderService.sendMail(messageBean);
					TTPortalLog
					.info(107,
							("Mail Send Invoice to :::: ")+emailLead+" :: with flag ::: "+mailSentFlag);
				}
				
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}

}
