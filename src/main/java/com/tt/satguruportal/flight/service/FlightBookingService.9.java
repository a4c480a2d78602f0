package com.tt.satguruportal.flight.service;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.email.EmailSenderService;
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
public class FlightBookingService {

	private static String serverFilePath = System.getProperty("jboss.home.dir");

	@Autowired MessageSource messageSource;
	@Autowired private EmailSenderService emailSenderService;
	@Autowired HotelBookManager hotelBookManager;
	@Autowired private RuleTermConditionMasterService conditionMasterService;
	@Autowired private OrganizationService orgService;

	/**
	 * Builds the booking confirmation (or failure) mail for a flight booking,
	 * prepares the e-ticket PDF attachment and sends the mail.
	 */
	public ResultBean sendMailForListner(TTFlightBook ttFlightBook, HttpServletRequest request, UserSessionBean userSessionBean , InsuranceBookEntity insuranceBookEntity, List<InsuredPlanMappingEntity> insuredPlanMappingEntities , FlightWidget flightWidget)
	{
		ResultBean resultBean = new ResultBean();
		MessageBean messageBean = new MessageBean();
		try {
			if(ttFlightBook!=null && (ttFlightBook.getBookingStatus()==2 ||ttFlightBook.getBookingStatus()==4))
			{
				User user = userSessionBean.getUserObject();
				StringBuilder msg = new StringBuilder();
				Map<String,String> input = new HashMap<String,String>();
				ServletContext context = request.getServletContext();

				String serverName = request.getServerName();
				int portNumber = request.getServerPort();
				String contextPath = request.getContextPath();
				String scheme = request.getScheme();
				String pathTotal = scheme + "://" + serverName + ":" + portNumber + contextPath;
				String dashBoardImgPath = null;
				String logoName = null;
                if(userSessionBean.getAgentId()!=null && !userSessionBean.getAgentId().isEmpty()) {
                	com.tt.ts.common.modal.ResultBean resultBeanImg = orgService.getProfileImage(Integer.parseInt(userSessionBean.getAgentId()));
                    if(resultBeanImg != null && resultBeanImg.getResultList()!=null && !resultBeanImg.getResultList().isEmpty()) {
                    	OrganizationDocumentModel orgDocModel = (OrganizationDocumentModel) resultBeanImg.getResultList().get(0);
                    	if(orgDocModel!=null && orgDocModel.getPath()!=null) {
                    		dashBoardImgPath = pathTotal+"/downloadPortalFile?url="+orgDocModel.getPath();
                    		logoName = "Agency : <b>"+escapeHtml(userSessionBean.getAgencyName())+"</b>";
                    	}
                    }
                }
                else {
                	dashBoardImgPath = pathTotal + "/static/images/TopTravelTrip_logo_180x89_transparent.png";
                	logoName = "Branch : <b>"+escapeHtml(userSessionBean.getAgencyName())+"</b>";

                }
				input.put("xxdashboardImgxx", dashBoardImgPath);
				input.put("xxLogoNamexx", logoName);

                ////xxphnImgxx
               String phnImgPath = pathTotal + "/static/images/phn.png";
               input.put("xxphnImgxx", phnImgPath );
              ////xxmailImgxx
               String mailImgPath = pathTotal + "/static/images/mail.png";
               input.put("xxmailImgxx", mailImgPath );
               ////xxbannerImgxx
               String bannerPath = pathTotal + "/static/images/banner.jpg";
               input.put("xxbannerImgxx", bannerPath );
              //  xxarrow_iconImgxx
               String arrowIconPath = pathTotal + "/static/images/icons/arrow_icon.png";
               input.put("xxarrow_iconImgxx", arrowIconPath );
              //  xxflightImgxx
               String flightPath = pathTotal + "/static/images/icons/packages/flight.png";
               input.put("xxflightImgxx", flightPath );

              //  xxcredit_cardImgxx
               String creditCardPath = pathTotal + "/static/images/icons/credit_card.png";
               input.put("xxcredit_cardImgxx", creditCardPath );

              //  xxseatImgxx
               String seatPath = pathTotal + "/static/images/seats.png";
               input.put("xxseatImgxx", seatPath );

             //   xxbaggageImgxx
              String baggagePath = pathTotal + "/static/images/baggage.png";
              input.put("xxbaggageImgxx", baggagePath );

            //    xxmealImgxx
              String mealPath = pathTotal + "/static/images/meal.png";
              input.put("xxmealImgxx", mealPath );
              
              String frequentFlyerNumberIconPath = pathTotal + "/static/images/frequent_flyer_number_icon.png";
              input.put("xxfrequentFlyerNumberIconPathImgxx", frequentFlyerNumberIconPath );

				input.put("xxbranchNamexx","-");
				input.put("xxbranchPhonexx", escapeHtml(userSessionBean.getPhoneNumber()));
				input.put("xxbranchMailxx",escapeHtml(userSessionBean.getEmail()));

				String agencyName = "";
				String agencyEmail = "";
				String agentEmail="";
				String agencyPhoneNo = "";
				String orgCode = "";
				if(userSessionBean != null) {
					if(userSessionBean.getAgencyCode() != null) {
						orgCode = userSessionBean.getAgencyCode();
					}else {
						orgCode = userSessionBean.getBranchCode();
					}
				}

				OrganizationModel orgModel =  hotelBookManager.getOrgnizationFromId(orgCode);
				agencyEmail=((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getEmail();
				if(userSessionBean!=null) {
					if(userSessionBean.getUserType().equals(7) || userSessionBean.getUserType().equals(8) ||  (userSessionBean.getUserType().equals(6) && "null".equalsIgnoreCase(ttFlightBook.getAgencyId()))){
						agencyName = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getName();
						agentEmail=agencyEmail;
						agencyPhoneNo = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getPhone();
					}
					else{
						agencyName=userSessionBean.getUserObject().getFirstName();
						agentEmail=userSessionBean.getEmail();
						if(userSessionBean.getPhoneNumber() != null && userSessionBean.getPhoneNumber() != "") {
							agencyPhoneNo = userSessionBean.getPhoneNumber();
						}else {
							agencyPhoneNo = "";
						}
					}
				}
				input.put("xxcreatedAgencyNamexx",escapeHtml(agencyName));
				input.put("xxcreatedAgencyPhonexx", escapeHtml(agencyPhoneNo));
				if(agencyEmail!=null && !agencyEmail.isEmpty()) {
					input.put("xxcreatedAgencyEmailxx", escapeHtml(agencyEmail));
				}else {
					input.put("xxcreatedAgencyEmailxx","");
				}
				input.put("xxbookingRefNoxx",ttFlightBook.getBookingRefNo());
				input.put("xxtripIdxx", ttFlightBook.getContentId()+"");

				String emergengyAssImgPath = pathTotal +"/static/images/icons/insurance/emergency_assistance1.png";
				input.put("xxemergengyAssImgxx",emergengyAssImgPath);
				String changeQueryImgPath = pathTotal +"/static/images/icons/insurance/changes_query01.png";
				input.put("xxchangeQueryImgxx",changeQueryImgPath);


				List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(ttFlightBook.getOrigin());
				AirportModal airportModalOrigin=null;
				if(airportModalListOrigin!=null && !airportModalListOrigin.isEmpty()) {
					airportModalOrigin = airportModalListOrigin.get(0);
				}

				List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(ttFlightBook.getDestination());
				AirportModal airportModalDestination = null;
				if(airportModalListDestination!=null && !airportModalListDestination.isEmpty()) {
					airportModalDestination = airportModalListDestination.get(0);
				}


				input.put("xxdepartureCityNamexx", airportModalOrigin.getCityName());
				input.put("xxarrivalCityNamexx", airportModalDestination.getCityName());
				input.put("xxagentNamexx", escapeHtml(userSessionBean.getAgentName()));

				String emailLead = "";
				StringBuilder clientName = new StringBuilder();
				for(TTFlightPassengerDetail passDetail : ttFlightBook.getTtFlightPassengerDetails()) {
					if(passDetail.getLeadPassenger()==1) {
						if(passDetail.getTitle()==0){
							clientName.append("Mr. ");
						}
						if(passDetail.getTitle()==1){
							clientName.append("Ms. ");
						}
						if(passDetail.getTitle()==2){
							clientName.append("Miss. ");
						}
						clientName.append(passDetail.getFirstName()!=null?passDetail.getFirstName()+passDetail.getMiddleName()+" "+passDetail.getLastName():"");
						emailLead = passDetail.getEmailId()!=null?passDetail.getEmailId().toLowerCase():"";
							break;
					}
				}

				input.put("xxclientNamexx", escapeHtml(clientName.toString()));

				String firstName = (user.getFirstName()!=null && user.getFirstName()!=(""))?user.getFirstName():"";
				String middleName = (user.getMiddleName()!=null && user.getMiddleName()!="")?user.getMiddleName():"";
				String lastName = (user.getLastName()!=null && user.getLastName()!="")?user.getLastName():"";

				input.put("xxusernamexx", escapeHtml(firstName+" "+middleName+" "+lastName));
				String date = CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");
				String day = CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
				input.put("xxdatexx", date);
				input.put("xxdayxx", day);
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(new Date());
				input.put("xxyearxx", String.valueOf(calendar.get(Calendar.YEAR)));

				String htmlFilePathHeader = context.getRealPath("/static/html/flight/flightBookingconfirmationHeader.html");
				String htmlFilePathFooter = context.getRealPath("/static/html/flight/flightBookingconfirmationFooter.html");
				messageBean.setSubject("Booking Details");
				if(ttFlightBook.getBookingStatus()==4) {
					htmlFilePathHeader = context.getRealPath("/static/html/flight/flightBookingCancellationHeader.html");
					messageBean.setSubject("Booking Failed");
				}
				String text = CommonUtil.replaceHtmlInputs(htmlFilePathHeader, input);
				msg.append(text);
				StringBuilder finalMailcontent = new StringBuilder();
				String htmlFilePathBody = context.getRealPath("/static/html/flight/flightBookingConfirmationPage.html");

				finalMailcontent.append(msg.toString());
				input=FlightHelperUtil.makeBodyOfConfirmationPage(input,ttFlightBook,pathTotal,insuranceBookEntity,insuredPlanMappingEntities,flightWidget);
				finalMailcontent.append(CommonUtil.replaceHtmlInputs(htmlFilePathBody, input));
				if(ttFlightBook.getBookingStatus()==4) {
					htmlFilePathFooter = context.getRealPath("/static/html/flight/flightBookingCancellationFooter.html");
				}
				if(ttFlightBook.getTripType()==2 && insuranceBookEntity!=null) {
					htmlFilePathFooter = context.getRealPath("/static/html/flight/flightInsuranceBookingconfirmationFooter.html");
				}
				int emailEventType=4;
			    String tnc = conditionMasterService.getTermAndConditionByProduct(request,ttFlightBook.getOrderId(),emailEventType);
			    input.put("xxxxtermAndconditionxxxx", tnc);
				finalMailcontent.append(CommonUtil.replaceHtmlInputs(htmlFilePathFooter, input));
				List<String> rowIdList = new ArrayList<String>();
				rowIdList.add("insCancellationPolicyDiv");
				String content=removeRowByIdListfromContent(finalMailcontent.toString(),rowIdList);
				if(content!=null && !content.isEmpty())
					messageBean.setMsgText(content);
				else
					messageBean.setMsgText(finalMailcontent.toString());

				String htmlForPdfMail = context.getRealPath("/static/html/flight/flightBookingETicketMail.html");
				StringBuilder finalAttachmentcontent = new StringBuilder();
				StringBuilder attachmentContent=new StringBuilder();
				input=FlightHelperUtil.makeBodyOfConfirmationPagepdf(input,ttFlightBook,pathTotal,insuranceBookEntity,insuredPlanMappingEntities,flightWidget);
				attachmentContent.append(CommonUtil.replaceHtmlInputs(htmlForPdfMail, input));

				Set imgSetAttach = getImageUrl(attachmentContent.toString());

				// turn relative image links into absolute URLs for the PDF
				Iterator<String> itrAttach = imgSetAttach.iterator();
				while (itrAttach.hasNext()) {
					String linkStr = itrAttach.next();
					String findStr = "static";
					 int lastIndex = 0;
					 int count = 0;
					while(lastIndex != -1){
						lastIndex = linkStr.indexOf(findStr,lastIndex);
						if(lastIndex != -1){
					        count ++;
					        lastIndex += findStr.length();
					    }
					}
					if(linkStr.length() != -1 && linkStr.length()>1 && count==1) {

						if(linkStr.contains("static")) {
							String newUrlAttach = linkStr.substring(linkStr.indexOf("static"));
							newUrlAttach = pathTotal + "/" + newUrlAttach;
							attachmentContent = new StringBuilder(attachmentContent.toString().replace(linkStr, newUrlAttach));
						}


					}
					else if (linkStr.contains("downloadPortalFile")) {
						String newUrl = linkStr.substring(linkStr.indexOf("downloadPortalFile"));
						newUrl = newUrl.replaceAll(" ", "%20");
						newUrl = pathTotal + "/" + newUrl;
						attachmentContent = new StringBuilder(attachmentContent.toString().replace(linkStr, newUrl));
					}
				}
				finalAttachmentcontent.append(attachmentContent);
				uploadPdf(finalAttachmentcontent.toString(),ttFlightBook.getBookingRefNo());

				String [] bccArray ;
				if(agentEmail.equals(agencyEmail)){
					bccArray = new String[] {agentEmail};
				}else{
					bccArray = new String[] {agentEmail, agencyEmail};
				}

				String[] array =new String[] {emailLead};

				String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);

		        if(ttFlightBook.getImportPnrCase()==1) {
		        	array = bccArray;

		        }
		        messageBean.setToAddr(array);

						messageBean.setFromAddr(fromAddr);
				if(ttFlightBook.getImportPnrCase()==0) {
			        messageBean.setBccAddr(bccArray);
				}

				String path = serverFilePath + "/fstore/FlightETicket/";

				File file = new File(path+ttFlightBook.getBookingRefNo()+".pdf");
				List<File> attachmentList = new ArrayList<>();
				attachmentList.add(file);


				if(ttFlightBook.getBookingStatus()==2) {
					emailSenderService.sendMailWithAttachments(messageBean,attachmentList);
				}
				else {
					emailSenderService.sendMail(messageBean);
				}
					
			}
		}
		catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}

	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}


}
