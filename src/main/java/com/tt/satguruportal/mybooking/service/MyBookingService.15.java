package com.tt.satguruportal.mybooking.service;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.mybooking.model.AgentOrderDocumentModal;
import com.tt.ts.organization.manager.OrganizationManager;
import com.tt.ts.organization.model.OrganizationContactModel;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.organization.service.OrganizationService;
import com.tt.ts.staff.manager.StaffManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service("portalService")
public class MyBookingService {
	@Autowired
	private MyBookingManager myBookingManager;		
	
	@Autowired
	OrganizationManager orgManager;
	
	@Autowired
	MessageSource messageSource;
	
	
	@Autowired
	GeoLocationManager geoLocationManager;
	
	@Autowired
	private com.tt.ts.mybooking.manager.MyBookingManager myBookingManagerAdmin;
	
	@Autowired
	private EmailSenderService emailSenderService;
	
	@Autowired
	private OrganizationService orgService;
	
	@Autowired
	private StaffManager staffManager;
	
	/**
	 * Method to create the message format for voucher and document attachment mails
	 * @param request 
	 * @param bodyMsg
	 * @return the filled mail template
	 */
	public String makeMailContentForAttachmentsForVoucher(HttpServletRequest request,String bodyMsg) {

		UserSessionBean sessionBean= (UserSessionBean) request.getSession().getAttribute("LOGGEDIN_USER");
		
		
		Map<String, String> input = new HashMap<>();
		String date = CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");		
		String day=CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
		
		input.put("xxxCreationDate", date);
		input.put("xxxCreationDay", day);
		input.put("xxxContactPersonName", "Valued Customer");
		input.put("xxxBodyMsg", bodyMsg);
		
		ServletContext context = request.getServletContext();
		String pathTotal="";
		String scheme = request.getScheme();
		
		String serverName = request.getServerName();
		String contextPath = request.getContextPath();		
		int portNumber = request.getServerPort();
		
		if(scheme.equals("https"))
		{
			 pathTotal = scheme + "://" + serverName +contextPath ;
		}
		else
		{
			 pathTotal = scheme + "://" + serverName + ":" + portNumber + contextPath ;
		}
	
	String dashBoardImgPath = pathTotal + "/static/images/dashboard_logo.jpg";
		input.put("xxxDashboardLogoImg", dashBoardImgPath);
		
		String shadowImgPath = pathTotal + "/static/images/shadow.jpg";
		input.put("xxxShadowImg", shadowImgPath);
		
		String img01Path = pathTotal + "/static/images/image_01.jpg";
		input.put("xximage01xx", img01Path);
		
		String mailImgPath = pathTotal + "/static/images/mail.png";
		input.put("xxxMailImg", mailImgPath);
		
		String phnImgPath = pathTotal + "/static/images/phn.png";
		input.put("xxxPhoneImg", phnImgPath);
		
		input.put("xxphonexx", sessionBean.getPhoneNumber());
		input.put("xxmailxx", sessionBean.getEmail());
		
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		input.put("xxyearxx", cal.get(Calendar.YEAR) +"");
		
		String htmlFilePath = context.getRealPath("/static/html/emailTemplateForVouchers.html");
		String text = CommonUtil.replaceHtmlInputs(htmlFilePath, input);		

		return text.toString();
	}
	
	
	/**
	 * Send mail with the uploaded order documents as attachments
	 * @param documentSequences
	 * @param contentId
	 * @param orderId
	 * @param request
	 * @param primaryMail
	 * @param ccMails
	 * @return
	 */
	public ResultBean sendEmailWithAttachment(List<String> documentSequences,Integer contentId, String orderId,HttpServletRequest request,String  primaryMail,String ccMails) throws Exception{
		ResultBean resultBean = new ResultBean();
		com.tt.ts.mybooking.model.AgentOrderModal agentModal =new com.tt.ts.mybooking.model.AgentOrderModal();
		agentModal.setContentId(contentId);
		List<AgentOrderDocumentModal> agentOrderDocumentModals=  new ArrayList<AgentOrderDocumentModal>();
		List<File> attachmentList=new ArrayList<File>();
		Boolean isMailSent=true;
		AgentOrderModal agentOrderModal1 = null;
		String ccMail="";
		String bccMail="";
		String contactNo="";
		User user = null;
		try {
			
			//get the agent order via content id, which is used to fetch the contact mail Id
			agentOrderModal1 = (AgentOrderModal) geoLocationManager.fetchObjectById(contentId,AgentOrderModal.class);
			if(agentOrderModal1 != null ){
				
				//get the user object via agent manager id for the personal information of the agent manager
				user=staffManager.getUserById(agentOrderModal1.getAgentManagerId());
				
				
				if(user !=null){
				if(agentOrderModal1.getAgencyId() !=null && !agentOrderModal1.getAgencyId().isEmpty()){
					//get the organization and fetch the corresponding mailId
					OrganizationModel orgModel = orgManager.fetchBranchById(agentOrderModal1.getAgencyId(), OrganizationModel.class);
					if(orgModel != null && orgModel.getOrganizationContactModel() != null && !orgModel.getOrganizationContactModel().isEmpty()){
						
						ccMail=((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getEmail();
						contactNo=((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getPhone();
					}
				}else if(agentOrderModal1.getBranchId() !=null && !agentOrderModal1.getBranchId().isEmpty()){
					
					//get the organization and fetch the corresponding mailId
					OrganizationModel orgModel = orgManager.fetchBranchById(agentOrderModal1.getBranchId(), OrganizationModel.class);
					if(orgModel != null && orgModel.getOrganizationContactModel() != null && !orgModel.getOrganizationContactModel().isEmpty()){
						
						bccMail=((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getEmail();
						contactNo=((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getPhone();
					}
				   }
				}
			}
			
			
			//Build document lookups from the sequence ids
			if(documentSequences !=null && !documentSequences.isEmpty()){
				for(String docSeq :documentSequences){
					AgentOrderDocumentModal agDocumentModal= new AgentOrderDocumentModal();
					agDocumentModal.setDocSeq(Integer.valueOf(docSeq));
					agDocumentModal.setAgentModal(agentModal);
					agentOrderDocumentModals.add(agDocumentModal);
				}
			}
			
			agentOrderDocumentModals=myBookingManagerAdmin.getAgentDocsViaAgentModel(agentOrderDocumentModals);
			
			if(!agentOrderDocumentModals.isEmpty()){
				
				for(AgentOrderDocumentModal agentOrderDocumentModal :agentOrderDocumentModals){
					File attachFile = new File(System.getProperty("jboss.home.dir") + agentOrderDocumentModal.getDocumentPath());
					attachmentList.add(attachFile);
				}
			
	      
			
	          MessageBean beanMessage=new MessageBean();
	          beanMessage.setSubject("Uploaded Document for Order #"+orderId);
	          String fromAddr= messageSource.getMessage("smtp.userName",null, null, null);
	          beanMessage.setFromAddr(fromAddr);
	          
	        //To Address
	  			if((primaryMail !=null && !primaryMail.isEmpty())){
	  				
	  				if(primaryMail.contains(",")){
	  					String[] toMailArry = primaryMail.split(",");
	  					beanMessage.setToAddr(toMailArry);
	  				}else{
	  					beanMessage.setToAddr(new String[] { primaryMail });
	  				}
	  			}
	  			
	  			//cc Address
	  			if((ccMails !=null && !ccMails.isEmpty())){
	  				
	  				if(ccMails.contains(",")){
	  					String[] ccMailArry = ccMails.split(",");
	  					beanMessage.setCcAddr(ccMailArry);
	  				}else{
	  					beanMessage.setCcAddr(new String[] { ccMails });
	  				}
	  			}
	          
	          beanMessage.setMsgText(makeMailContentForAttachments(agentOrderModal1,user,request,contactNo, ccMail != null && !ccMail.isEmpty()? ccMail :bccMail));
	          
	          isMailSent = emailSenderService.sendMailWithAttachments(beanMessage,attachmentList);
			  resultBean.setResultBoolean(isMailSent);
			  resultBean.setIserror(false);
	          return resultBean;
	      }} catch (Exception e) {
		  resultBean.setIserror(true);
	}
	  return resultBean ;
	}
	
	/**
	 * Method to create the message format for attachment mails
	 * @param agentOrderModal
	 * @param user
	 * @param request 
	 * @param contactNo
	 * @param contactMail
	 * @return the filled mail template
	 */
	public String makeMailContentForAttachments(AgentOrderModal agentOrderModal, User user,HttpServletRequest request,String contactNo,String contactMail) {

           String accountName="";
		
		if(agentOrderModal.getAgencyId() !=null && !agentOrderModal.getAgencyId().isEmpty()){
			accountName="Agency Name:"+ orgService.getOrgNameFromOrgId(agentOrderModal.getAgencyId());
		}else{
			accountName="Branch Name:"+orgService.getOrgNameFromOrgId(agentOrderModal.getBranchId());
		}
		
		String userName=("Valued Customer");
		String bodyMsg="Please find attachment uploaded documents  for order # "+(agentOrderModal.getOrderId());
		
		Map<String, String> input = new HashMap<>();
		String date = CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");		
		String day=CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
		
		input.put("xxxContactNo", contactNo);
		input.put("xxxContactMail", contactMail);
		input.put("xxxCreationDate", date);
		input.put("xxxCreationDay", day);
		input.put("xxxAccountName", accountName);
		input.put("xxxContactPersonName", userName);
		input.put("xxxBodyMsg", bodyMsg);
		
		ServletContext context = request.getServletContext();
		String pathTotal="";
		String scheme = request.getScheme();
		
		String serverName = request.getServerName();
		String contextPath = request.getContextPath();		
		int portNumber = request.getServerPort();
		
		if(scheme.equals("https"))
		{
			 pathTotal = scheme + "://" + serverName +contextPath ;
		}
		else
		{
			 pathTotal = scheme + "://" + serverName + ":" + portNumber + contextPath ;
		}
	
	   String dashBoardImgPath = pathTotal + "/static/images/dashboard_logo.jpg";
		input.put("xxxDashboardLogoImg", dashBoardImgPath);
		
		String shadowImgPath = pathTotal + "/static/images/shadow.jpg";
		input.put("xxxShadowImg", shadowImgPath);
		
		String img01Path = pathTotal + "/static/images/image_01.jpg";
		input.put("xximage01xx", img01Path);
		
		String mailImgPath = pathTotal + "/static/images/mail.png";
		input.put("xxxMailImg", mailImgPath);
		
		String phnImgPath = pathTotal + "/static/images/phn.png";
		input.put("xxxPhoneImg", phnImgPath);
		
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		input.put("xxyearxx", cal.get(Calendar.YEAR) +"");
		
		String htmlFilePath = context.getRealPath("/static/html/emailAttachmentTemplate.html");
		String text = CommonUtil.replaceHtmlInputs(htmlFilePath, input);		

		return text.toString();
	}
	

	/**
	 * This method is used to fetch car bookings of the raised orders
	 * @param session
	 * @param myBookingModal
	 * @return
	 */

	public ResultBean fetchAgentOrderCar(HttpSession session, MyBookingModal myBookingModal){	

	ResultBean resultBean = new ResultBean();

		try {
			UserSessionBean bean = (UserSessionBean)session.getAttribute("LOGGEDIN_USER");

			ResultBean resultBean1 = validateGenericFieldResult(myBookingModal);

			boolean flag = resultBean1.isError();
			String strMess = "";
			strMess = resultBean1.getErrorMessage();

			if(!flag){

				List<Object> agentOrderModalHotels = myBookingManager.fetchAgentOrderCar(bean.getAgencyCode(),myBookingModal);
				resultBean.setIserror(false);
				resultBean.setResultList(agentOrderModalHotels);

				if(myBookingModal.getProductType() == 2) {
					List<CarBookModel> hotelBookList =  myBookingManager.fetchCarBookByOrderId(myBookingModal);
					if(hotelBookList != null && !hotelBookList.isEmpty()){
						resultBean.setResultList2(hotelBookList);
					}
				}

			}else{
				resultBean.setIserror(true);
				resultBean.setErrorMessage(strMess);
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
		TTPortalLog.info(112, e);
	}

		return resultBean;
	}
	
	
	public static String downloadFile(String fileURL,String orderId,String newBookingref)
			throws IOException {
		
		String saveFilePath ="";
		try{
			
			
			URL url = new URL(fileURL);
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			int responseCode = httpConn.getResponseCode();

			// always check HTTP response code first
			if (responseCode == HttpURLConnection.HTTP_OK) {
				String fileName = "";
				String disposition = httpConn.getHeaderField("Content-Disposition");

				if (disposition != null) {
					// extracts file name from header field
					int index = disposition.indexOf("filename=");
					if (index > 0) {
						fileName = disposition.substring(index + 10,
								disposition.length() - 1);
					}
				} else {
					// extracts file name from URL
					fileName = fileURL.substring(fileURL.lastIndexOf("/") + 1,
							fileURL.length());
				}
				// keep only the last path segment so the name cannot leave the target directory
				fileName = new File(fileName).getName();

				// opens input stream from the HTTP connection
				InputStream inputStream = httpConn.getInputStream();
				
				String factInvoicePath = System.getProperty("jboss.home.dir")+File.separator+"fstore"+File.separator+"factinvoice";
				File fileDir = new File(factInvoicePath);
				if(!fileDir.isDirectory()){
					//if not base directory
					fileDir.mkdir();
					//Then create a directory for that particular order/quote id
					factInvoicePath = System.getProperty("jboss.home.dir")+File.separator+"fstore"+File.separator+"factinvoice" +File.separator+orderId;
					fileDir = new File(factInvoicePath);
					
					if(!fileDir.isDirectory()){
						fileDir.mkdir();
					}
				}
				
				saveFilePath = fileDir+File.separator+newBookingref+ "_"+fileName;
				// opens an output stream to save into file
				FileOutputStream outputStream = new FileOutputStream(saveFilePath);

				int bytesRead = -1;
				byte[] buffer = new byte[1024];
				while ((bytesRead = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, bytesRead);
				}

				outputStream.close();
				inputStream.close();
			} 
			
			httpConn.disconnect();
			
			
	}catch(Exception e){
		e.printStackTrace();
	}
		
	return saveFilePath;	
	}

	/**
	 * Downloads the financial documents and sends them as mail attachments
	 * @param documentSequences
	 * @param request
	 * @param orderId
	 * @param primaryMail
	 * @param ccMails
	 * @return
	 * @throws Exception
	 */
	public ResultBean sendEmailWithAttachmentForFinanceDocs(List<String> documentSequences,HttpServletRequest request,String orderId,String  primaryMail,String ccMails) throws Exception {

		
		ResultBean resultBean = new ResultBean();
		Boolean isMailSent=false;
		List<File> attachmentList=new ArrayList<File>();
		String url = null;
		String []splits = null;
		try{
			if(documentSequences !=null && !documentSequences.isEmpty()){
				for(String docSeq :documentSequences){
					
					splits = docSeq.split("_");
					if(splits.length > 2)
						url = splits[1]+"_"+splits[2];
					else 
						url	= splits[1];
					File attachFile = new File(downloadFile(url,orderId,splits[0]));
				    attachmentList.add(attachFile);
				}
			}

			MessageBean beanMessage=new MessageBean();
			beanMessage.setSubject("Financial Documents for order #"+orderId);
			String fromAddr= messageSource.getMessage("smtp.userName",null, null, null);
			beanMessage.setFromAddr(fromAddr);

			//To Address
			if((primaryMail !=null && !primaryMail.isEmpty())){

				if(primaryMail.contains(",")){
					String[] toMailArry = primaryMail.split(",");
					beanMessage.setToAddr(toMailArry);
				}else{
					beanMessage.setToAddr(new String[] { primaryMail });
				}
			}

			//cc Address
			if((ccMails !=null && !ccMails.isEmpty())){

				if(ccMails.contains(",")){
					String[] ccMailArry = ccMails.split(",");
					beanMessage.setCcAddr(ccMailArry);
				}else{
					beanMessage.setCcAddr(new String[] { ccMails });
				}
			}

			String bodyMsg=("Please find attached financial documents for order #"+orderId);
			beanMessage.setMsgText(makeMailContentForAttachmentsForVoucher(request,bodyMsg));

			isMailSent = emailSenderService.sendMailWithAttachments(beanMessage,attachmentList);
			resultBean.setResultBoolean(isMailSent);
			resultBean.setIserror(false);
		}catch(Exception e){
			resultBean.setIserror(true);
		}
		return resultBean;
	}

}
