package com.tt.satguruportal.flight.service;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.model.OrganizationContactModel;
import com.tt.ts.organization.model.OrganizationDocumentModel;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ts.ruleengine.service.RuleTermConditionMasterService;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
public class FlightBookingService 
{
	private static String serverFilePath 			= System.getProperty("jboss.home.dir");

	@Autowired
	private GeoLocationManager geoLocationManager;
	
	@Autowired
	private FlightBookingManager flightBookingManager;

	@Autowired
	MessageSource messageSource;

	@Autowired
	private EmailSenderService emailSenderService;
	
	@Autowired
	HotelBookManager hotelBookManager;
	
	@Autowired
	private RuleTermConditionMasterService conditionMasterService;
	
	@Autowired
	private OrganizationService orgService;

	public ResultBean sendMail(FlightBookingBean flightBooking, HttpServletRequest request, UserSessionBean userSessionBean) 
	{
		ResultBean resultBean = new ResultBean();
		MessageBean messageBean = new MessageBean();
		 
		try 
		{
			TTFlightBook ttFlightBook = null;
			
			if(flightBooking.getOnwardResult() > 0)
				ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(flightBooking.getOnwardResult(), TTFlightBook.class);
				
			if(ttFlightBook == null){
				if(flightBooking.getFbBookingReference() !=null && !flightBooking.getFbBookingReference().isEmpty()){
					List<TTFlightBook> ttFlightBookList =flightBookingManager.getFlightMappedRecord(flightBooking.getFbBookingReference());
					if(ttFlightBookList != null && !ttFlightBookList.isEmpty())
						ttFlightBook = ttFlightBookList.get(0);
				}
			}

			if(ttFlightBook!=null && (ttFlightBook.getBookingStatus() == 2 || ttFlightBook.getBookingStatus() == 3 || ttFlightBook.getBookingStatus() == 4)){
                User user = userSessionBean.getUserObject();
				
				StringBuilder msg = new StringBuilder();

				Map<String, String> input = new HashMap<String, String>();

				ServletContext context = request.getServletContext();

				String serverName = request.getServerName(); // gets the server
															// name
				int portNumber = request.getServerPort(); // gets the port number
				String contextPath = request.getContextPath(); // gets the context path
				String scheme = request.getScheme(); // gets the scheme(http/https)

				String pathTotal = scheme + "://" + serverName + ":" + portNumber	+ contextPath;
				String dashBoardImgPath = null;
				String logoName = null;
				
				if(userSessionBean.getAgentId() !=null && !userSessionBean.getAgentId().isEmpty()){
					com.tt.ts.common.modal.ResultBean resultBeanImg = orgService.getProfileImage(Integer.parseInt(userSessionBean.getAgentId()));
					if(resultBeanImg != null && resultBeanImg.getResultList()!=null && !resultBeanImg.getResultList().isEmpty()){
						OrganizationDocumentModel orgDocModel =(OrganizationDocumentModel) resultBeanImg.getResultList().get(0);
						if(orgDocModel !=null && orgDocModel.getPath() !=null){
							dashBoardImgPath = pathTotal + "/downloadPortalFile?url="+orgDocModel.getPath();
							logoName="Agency : <b>"+userSessionBean.getAgencyName()+"</b>";
						}
					}
				}else{
					dashBoardImgPath = pathTotal + "/static/images/dashboard_logo.jpg";
					logoName="Branch : <b>"+userSessionBean.getAgencyName()+"</b>";
				}
					
				input.put("xxdashboarImgxx", dashBoardImgPath);
				input.put("xxLogoNamexx", logoName);

				String phnImgPath = pathTotal + "/static/images/phn.png";
				input.put("xxphnImgxx", phnImgPath);

				String mailImgPath = pathTotal + "/static/images/mail.png";
				input.put("xxmailImgxx", mailImgPath);
				
				String bannerPath = pathTotal + "/static/images/banner.jpg";
				input.put("xxbannerImgxx", bannerPath);
				
				String arrowIconPath = pathTotal + "/static/images/icons/arrow_icon.png";
				input.put("xxarrow_iconImgxx", arrowIconPath);
				
				String flightPath = pathTotal + "/static/images/icons/packages/flight.png";
				input.put("xxflightImgxx", flightPath);
				
				String creditCardPath = pathTotal + "/static/images/icons/credit_card.png";
				input.put("xxcredit_cardImgxx", creditCardPath);
				
				String seatPath = pathTotal + "/static/images/seats.png";
				input.put("xxseatImgxx", seatPath);

				String baggagePath = pathTotal + "/static/images/baggage.png";
				input.put("xxbaggageImgxx", baggagePath);

				String mealPath = pathTotal + "/static/images/meal.png";
				input.put("xxmealImgxx", mealPath);
				
				String frequentFlyerNumberIconPath = pathTotal + "/static/images/frequent_flyer_number_icon.png";
				input.put("xxfrequentFlyerNumberIconPathImgxx", frequentFlyerNumberIconPath);

				input.put("xxbranchNamexx", "-");
				input.put("xxbranchPhonexx", userSessionBean.getPhoneNumber());
				input.put("xxbranchMailxx", userSessionBean.getEmail());

				String agencyName="";
				String agencyEmail="";
				String agentEmail="";
				String agencyPhoneNo="";
				
				String orgCode="";
				if(userSessionBean!=null){
					if(userSessionBean.getAgencyCode()!=null){
						orgCode =userSessionBean.getAgencyCode();
					}
					else{
						orgCode =userSessionBean.getBranchCode();
					}
				}
				OrganizationModel orgModel = hotelBookManager.getOrgnizationFromId(orgCode);
				agencyEmail = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getEmail();
				
				if(userSessionBean!=null){
					if(userSessionBean.getUserType().equals(7) || userSessionBean.getUserType().equals(8) || (userSessionBean.getUserType().equals(6) && "null".equalsIgnoreCase(ttFlightBook.getAgencyId())))
					{  //Fetch organization contact details
					    agencyName = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getName();
						agentEmail = agencyEmail;
						agencyPhoneNo = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getPhone();
					} else {  //Fetch logged-in user details
						agencyName = user.getFirstName();
						agentEmail = userSessionBean.getEmail();
						
						if(userSessionBean.getPhoneNumber()!=null && userSessionBean.getPhoneNumber()!="")
						    agencyPhoneNo = userSessionBean.getPhoneNumber();
						else
							agencyPhoneNo = "";
							
					}
				}
										
				input.put("xxcreatedAgencyNamexx", agencyName);
				input.put("xxcreatedAgencyPhonexx", agencyPhoneNo);
				if(agencyEmail!=null && !agencyEmail.isEmpty())
				{
					input.put("xxcreatedAgencyEmailxx", agentEmail);
				}
				else{
					input.put("xxcreatedAgencyEmailxx", "");
				}

				input.put("xxbookingRefNoxx", ttFlightBook.getBookingRefNo());
				input.put("xxtripIdxx", ttFlightBook.getContentId()+"");
				
				input.put("xxemergengyAssImgxx", pathTotal + "/static/images/icons/insurance/emergency_assistance1.png");
				input.put("xxchangeQueryImgxx", pathTotal + "/static/images/icons/insurance/changes_query01.png");
				
				List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(ttFlightBook.getOrigin());
				AirportModal airportModalOrigin = null;
				if(airportModalListOrigin != null && !airportModalListOrigin.isEmpty()){
					airportModalOrigin=airportModalListOrigin.get(0);
				}
				
				List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(ttFlightBook.getDestination());
				AirportModal airportModalDestination = null;
				if(airportModalListDestination != null && !airportModalListDestination.isEmpty()){
					airportModalDestination = airportModalListDestination.get(0);
				}
				
				input.put("xxdepartureCityNamexx",airportModalOrigin.getCityName());
				input.put("xxarrivalCityNamexx",airportModalDestination.getCityName());

				String clientName = "-";
				String emailLead = "";

				for (TTFlightPassengerDetail passDetail : ttFlightBook.getTtFlightPassengerDetails()) {
					if(passDetail.getLeadPassenger()== 1){
					   clientName = passDetail.getFirstName() !=null ?passDetail.getFirstName()+passDetail.getMiddleName()+" "+ passDetail.getLastName() : "" ;
					 
					   emailLead = passDetail.getEmailId() !=null ? passDetail.getEmailId() : "" ;
					   emailLead = emailLead.toLowerCase();
					   break;
					}
				}

				input.put("xxclientNamexx", clientName);
				
				String firstName=(user.getFirstName()!=null && user.getFirstName()!="" ? user.getFirstName():"");
				String middleName=(user.getMiddleName()!=null && user.getMiddleName()!="" ? user.getMiddleName():"");
				String lastName=(user.getLastName()!=null && user.getLastName()!="" ? user.getLastName():"");

				input.put("xxusernamexx", firstName+" "+middleName+" "+lastName);

				String date = CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");
				String day = CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
				input.put("xxdatexx", date);
				input.put("xxdayxx", day);
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(new Date());
				int year = calendar.get(Calendar.YEAR);
				input.put("xxyearxx", year+"");

				int emailEventType = 4;
					
				String tnc = conditionMasterService.getTermAndConditionByProduct(request, ttFlightBook.getOrderId(), emailEventType);
				if (tnc != null && !tnc.isEmpty()) {
					input.put("xxxxtermAndconditionxxxx", tnc);
				} else {
					input.put("xxxxtermAndconditionxxxx", "");
				}

				String htmlFilePathHeader = context.getRealPath("/static/html/flight/flightBookingconfirmationHeader.html");
				String htmlFilePathFooter = context.getRealPath("/static/html/flight/flightBookingconfirmationFooter.html");

				messageBean.setSubject("Booking Details");
				if (ttFlightBook.getBookingStatus() == 4) {
					htmlFilePathHeader = context.getRealPath("/static/html/flight/flightBookingCancellationHeader.html");
					messageBean.setSubject("Booking Failed");
				} else if (ttFlightBook.getBookingStatus() == 3) {
					htmlFilePathHeader = context.getRealPath("/static/html/flight/flightHoldConfirmationHeader.html");
					messageBean.setSubject("New Booking");
				}

				String text = CommonUtil.replaceHtmlInputs(htmlFilePathHeader,input);
				msg.append(text);
				StringBuilder finalMailcontent = new StringBuilder();
				finalMailcontent.append(msg.toString());
				
				StringBuilder mailContent = new StringBuilder(flightBooking.getMailContent());
				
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
						
					if((linkStr.length() != -1) && (linkStr.length() > 1) && (count == 1)){			
						if(linkStr.contains("static")){
							String newUrl = linkStr.substring(linkStr.indexOf("static"));
							newUrl = pathTotal+"/"+newUrl;
							mailContent = new StringBuilder(mailContent.toString().replace(linkStr, newUrl));
						}	
					}else if(linkStr.contains("downloadPortalFile")){
						String newUrl = linkStr.substring(linkStr.indexOf("downloadPortalFile"));
					       newUrl = pathTotal+"/"+newUrl;
					    mailContent = new StringBuilder(mailContent.toString().replace(linkStr, newUrl));
					    
					}
				}
				
				    finalMailcontent.append(mailContent);   
				    
					if (ttFlightBook.getBookingStatus() == 4)
						htmlFilePathFooter = context.	getRealPath("/static/html/flight/flightBookingCancellationFooter.html");
					//To get Different Footer for TripInsurance
					if(flightBooking.getPolicyList() !=null && !flightBooking.getPolicyList().isEmpty())
						htmlFilePathFooter = context.getRealPath("/static/html/flight/flightInsuranceBookingconfirmationFooter.html");
					
					    finalMailcontent.append(CommonUtil.replaceHtmlInputs(htmlFilePathFooter,	input));
					    
					    List<String> rowIdList = new ArrayList<String>();
					    rowIdList.add("insCancellationPolicyDiv");
						String content =removeRowByIdListfromContent(finalMailcontent.toString(), rowIdList);
						
						if(content !=null && !content.isEmpty())
							messageBean.setMsgText(content);
						else
						messageBean.setMsgText(finalMailcontent.toString());
					/**
					 * Generate PDF for the Booking Details
					 */
					
					StringBuilder finalAttachmentcontent = new StringBuilder();
					StringBuilder attachmentContent = new StringBuilder(flightBooking.getAttachmentContent());
							
							Set imgSetAttach = getImageUrl(attachmentContent.toString());
							Iterator<String> itrAttach = imgSetAttach.iterator();
							while (itrAttach.hasNext()) {
								String linkStr = itrAttach.next();			 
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
									
								if((linkStr.length() != -1) && (linkStr.length() > 1) && (count == 1)){			
									if(linkStr.contains("static")){
										String newUrlAttach = linkStr.substring(linkStr.indexOf("static"));
										newUrlAttach = pathTotal+"/"+newUrlAttach;
										attachmentContent = new StringBuilder(attachmentContent.toString().replace(linkStr, newUrlAttach));
									}	
								}else if(linkStr.contains("downloadPortalFile")){
									String newUrl = linkStr.substring(linkStr.indexOf("downloadPortalFile")).replaceAll(" ", "%20");
								       newUrl = pathTotal+"/"+newUrl;
								       attachmentContent = new StringBuilder(attachmentContent.toString().replace(linkStr, newUrl));
								}
							}

							finalAttachmentcontent.append(attachmentContent);
							uploadPdf(finalAttachmentcontent.toString(),ttFlightBook.getBookingRefNo());
							
							if(userSessionBean != null)
								agentEmail = userSessionBean.getEmail();
						    
							String[] bccArray;
							
							if (agentEmail.equals(agencyEmail)){
							 bccArray = new String[1];
							 bccArray[0] = agentEmail;
							}
							else
							{
								bccArray = new String[2];
							    bccArray[0] = agentEmail;
						   	    bccArray[1] = agencyEmail;
							}
						    
							String[] array = { emailLead };
							
						    String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);
						    if(ttFlightBook.getImportPnrCase() == 1){
							   array = bccArray;
						     }
						    
							 messageBean.setToAddr(array);
							 messageBean.setFromAddr(fromAddr);
							//To BCC the agent and the agency
							 if(ttFlightBook.getImportPnrCase() == 0){
							   messageBean.setBccAddr(bccArray);
							 }
							    
							String path = serverFilePath + "/fstore/FlightETicket/";     
							File file = new File(path + ttFlightBook.getBookingRefNo()+".pdf");
										    
							List<File> attachmentList = new ArrayList<File>();
							attachmentList.add(file);
								
							    if (ttFlightBook.getBookingStatus() == 2){
									 emailSenderService.sendMailWithAttachments(messageBean, attachmentList);
								}else{
									 emailSenderService.sendMail(messageBean);
								}
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}	
		return resultBean;
	}	
}
