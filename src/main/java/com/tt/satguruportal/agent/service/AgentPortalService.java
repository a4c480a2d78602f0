/*
 * Spring service behind the agent portal screens: it checks agent form input, uploads and records
 * agent documents, saves agency airline markups, builds the agent-creation notification mail and
 * wraps several AgentPortalManager lookups. Nearly every public method catches its own exceptions
 * and reports the outcome through a ResultBean error flag or a zero return, so callers must check
 * those rather than expect exceptions. validateGenericFieldAgentForm depends on getUsersByHql for
 * its duplicate-email check, and saveMailDetailsAndSendAgentCreationMail depends on
 * prepareEmailNotificationEntity for the stored mail record. The two document methods share the
 * same upload-and-number steps, but updateAgentDocuments first replaces whatever is already stored
 * for the agent.
 */
package com.tt.satguruportal.agent.service;

import com.tt.nc.common.util.CommonUtil;
import com.tt.nc.common.util.TTLog;
import com.tt.nc.user.model.User;
import com.tt.nc.user.util.UserUtil;
import com.tt.satguruportal.agent.manager.AgentPortalManager;
import com.tt.satguruportal.agent.model.AgencyMarkupNew;
import com.tt.satguruportal.agent.model.ChangePasswordModel;
import com.tt.satguruportal.agent.util.AgentHelperUtil;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.insurance.service.InsuranceService;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.organization.service.OrganizationService;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;
import com.tt.ts.rest.agent.model.AgentDocumentModel;
import com.tt.ts.rest.agent.model.AgentModel;
import com.tt.ts.staff.manager.StaffManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class AgentPortalService {

	/**
	 * Persistence entry point used by most methods here for documents, markups, contact lookups,
	 * user counts and password changes.
	 */
	@Autowired
	AgentPortalManager agentManager;
	
	@Autowired
	private MessageSource messageSource;
	
	/**
	 * Used to load User records by id, both for the duplicate-email rule and for the creation
	 * mail.
	 */
	@Autowired
	private StaffManager staffManager;
	
	@Autowired
	private OrganizationService organiztionService;
	
	/**
	 * Supplies the CC list for the creation mail and stores the finished notification record.
	 */
	@Autowired
	private InsuranceService insuranceService;
	
	@Autowired
	private EmailSenderService emailSenderService;
	
	/**
	 * Hands the manager's rows back unchanged as the result list; any exception only sets the
	 * error flag, leaving the list unset.
	 */
	public ResultBean getBranchContactEmailInfo(String orgCode){
		ResultBean resultBean=new ResultBean();
		try{
			List<Object> l=agentManager.getBranchContactEmailInfo(orgCode);
			OrganizationModel o=new OrganizationModel();
			resultBean.setResultList(l);
			resultBean.setIserror(false);
		}catch(Exception e){
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(104, e);
		}
		return resultBean;
	}
	

	
	/**
	 * Runs every check in turn and never stops at the first failure, so one call can report
	 * several problems. Each failure sets iserror and appends a comma-terminated message to
	 * errorMessage, which starts as an empty string. Format checks run only for non-null,
	 * non-empty fields; the mandatory-field checks come last.
	 */
	public ResultBean validateGenericFieldAgentForm(AgentModel agent){
		ResultBean resultBean=new ResultBean();
		String emailP="^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
		String emailP2 = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}$";
		// Letters, hyphens and underscores, with words split by whitespace: "Anne Marie" passes,
		// "O'Neil" fails.
		String firstName = "^[-_a-zA-Z]+(\\s+[-_a-zA-Z]+)*$"; 
		String phone = "[0-9]+";
		// The second mobile number must start with 9, 8 or 7 and have at least two digits, e.g.
		// "9876543210" passes and "5876543210" fails.
		String phone1 = "[987][0-9]+";
		resultBean.setIserror(false);
		resultBean.setErrorMessage("");
		if(agent ==null){
			resultBean.setIserror(true);
			resultBean.setErrorMessage(resultBean.getErrorMessage()+"Please fill the all mandatory fields,");
		}else{
			if(agent.getEmail()!=null && !"".equals(agent.getEmail())){
				Pattern pattern = Pattern.compile(emailP2);
				Matcher matcher = pattern.matcher(agent.getEmail());
				if(!matcher.matches()){
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage()+"Please fill valid  email id,");
				}else if(!(agent.getEmail().length()<=50)){
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage()+"Maximum 50 characters required for email id,");
				}else{
					/*Check whether a user with this email already exists*/
						
						String userEmail=agent.getEmail();
						// For organisation codes starting with "AGN" the stored alias is
						// "orgCode:email", so the lookup must use that combined form to find an
						// existing user.
						if (agent.getOrgCode().startsWith("AGN")) {
							userEmail=agent.getOrgCode()+":"+userEmail;
						}
						boolean isEmailExist = false;
						// A count above zero means some user already holds this alias;
						// getUsersByHql returns 0 when its lookup fails, so a failed lookup reads
						// as no match.
						if(getUsersByHql(userEmail)>0){
							isEmailExist = true;
						}
						
					try{
						// An existing agent (positive id) may keep its own email: a clash is
						// reported only when the alias is being changed to one that already
						// exists.
						if(agent.getId()>0){
							
							
							User user = staffManager.getUserById(agent.getId());
							// The comparison follows how the stored alias was written: prefixed
							// aliases are compared with the prefixed form and plain aliases with
							// the bare email.
							if (user.getUserAlias().startsWith("AGN")) {
								if (!user.getUserAlias().equals(userEmail)) {
									if (isEmailExist) {
										resultBean.setIserror(true);
										resultBean.setErrorMessage(resultBean.getErrorMessage() + "User having this Email Id :" + agent.getEmail() + " already exist.,");
									}
								}
							}else{
								if (!user.getUserAlias().equals(agent.getEmail())) {
									if (isEmailExist) {
										resultBean.setIserror(true);
										resultBean.setErrorMessage(resultBean.getErrorMessage() + "User having this Email Id :" + agent.getEmail() + " already exist.,");
									}
								}
							}
						}else{
							if(isEmailExist){
								resultBean.setIserror(true);			
								resultBean.setErrorMessage(resultBean.getErrorMessage()+"User having this Email Id :"+agent.getEmail()+" already exist.,");				
							}
						}

					}catch(Exception ex){
						TTPortalLog.info(104, ex);
						resultBean.setIserror(true);
						resultBean.setErrorMessage(resultBean.getErrorMessage()+"please try again,");
					}
				}
			}
			
			
			if(agent.getEmail1()!=null && !"".equals(agent.getEmail1())){
				Pattern pattern = Pattern.compile(emailP2);
				Matcher matcher = pattern.matcher(agent.getEmail1());
				if(!matcher.matches()){
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage()+"Please fill valid  email id1,");
				}else if(!(agent.getEmail1().length()<=50)){
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage()+"Maximum 50 characters required for email id1,");
				}
			}
			if(agent.getFirstName()!=null && !"".equals(agent.getFirstName())){
				Pattern pattern = Pattern.compile(firstName);
				Matcher matcher = pattern.matcher(agent.getFirstName());
				if(!matcher.matches()){
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage()+"Please fill alphabets for first name,");
				}else if(!(agent.getFirstName().length()<=50)){
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage()+"Maximum 50 characters required for first name,");
				}
			}
			if(agent.getMobileNo()!=null && !"".equals(agent.getMobileNo())){
				Pattern pattern = Pattern.compile(phone);
				Matcher matcher = pattern.matcher(agent.getMobileNo());
				if(!matcher.matches()){
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage()+"Please fill valid mobile no.,");
				}else if(!(agent.getMobileNo().length()<=10)){
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage()+"Maximum 10 characters required for mobile no.,");
				}
			}
			if(agent.getMobileNo1()!=null && !"".equals(agent.getMobileNo1())){
				Pattern pattern = Pattern.compile(phone1);
				Matcher matcher = pattern.matcher(agent.getMobileNo1());
				if(!matcher.matches()){
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage()+"Please fill valid  mobile no1.,");
				}else if(!(agent.getMobileNo1().length()<=10)){
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage()+"Maximum 10 characters required for mobile no1.,");
				}
			}if(agent.getJoiningDate()!=null && !"".equals(agent.getJoiningDate())){
				Pattern pattern = Pattern.compile("\\d{4}-\\d{1,2}-\\d{1,2}");

				try{
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				      Date d = df.parse(agent.getJoiningDate().toString());
				}catch(Exception e){}
			
			}
			if(agent.getAddress()!=null && !"".equals(agent.getAddress())){
				if(!(agent.getAddress().length()<=250)){
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage()+"Maximum 250 characters required for address,");
				}
			}
			
			// Fields that are present but blank after trimming count as missing. The joining date
			// is compared without trimming.
			if((agent.getFirstName()!=null && "".equals(agent.getFirstName().trim())) || (agent.getMobileNo()!=null && "".equals(agent.getMobileNo().trim()))
				  || (agent.getAddress()!=null && "".equals(agent.getAddress().trim())) || (agent.getPosition()!=null && "".equals(agent.getPosition().trim())) ||
				  (agent.getEmail()!=null && "".equals(agent.getEmail().trim())) || (agent.getJoiningDate()!=null && "".equals(agent.getJoiningDate()))	){
				resultBean.setIserror(true);
				resultBean.setErrorMessage(resultBean.getErrorMessage()+"Please fill all mandatory fields,");
			}
			// The null and blank checks are separate, so a form with one null and one blank field
			// gets the mandatory message twice.
			if((agent.getFirstName()==null) || (agent.getMobileNo()==null)
					  || (agent.getAddress()==null) || (agent.getPosition()==null) ||
					  (agent.getEmail()==null) || (agent.getJoiningDate()==null)){
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage()+"Please fill all mandatory fields,");
				}
			
			
		}
		return resultBean;
	}
	/**
	 * Builds document rows only for newly uploaded files, stored under an "agent"/saveId folder
	 * list. Entries that already carry a path are stamped and renumbered in place but are never
	 * added to agentDocList, so they are not saved here. The error flag is set to false only when
	 * at least one upload was saved.
	 */
	public ResultBean saveAgentDocuments(AgentModel agent,Integer saveId,Integer userId){
		ResultBean resultBean=new ResultBean();
		try{
			List<AgentDocumentModel>agentDocModals=null;
			agentDocModals=agent.getUser().getAgentDocumentModel();
			List<com.tt.satguruportal.agent.model.AgentDocumentModel>agentDocList=new ArrayList<>();
			// Counts uploads across all document entries, so two entries with two files each get
			// sequences 1, 2, 3 and 4.
			int docSequnce=1;
			if(agentDocModals!=null && !agentDocModals.isEmpty()){
				int seq=1;
				for(AgentDocumentModel docModel:agentDocModals){
					if(docModel.getPath() !=null && !docModel.getPath().isEmpty() ){
						// Takes the sixth "/"-separated segment as the name: "/a/b/c/d/file.pdf"
						// splits to "", "a", "b", "c", "d", "file.pdf", giving "file.pdf". A
						// shorter path throws, and the outer catch reports it as an error.
						docModel.setName(docModel.getPath().split("/")[5]);
						docModel.setCreationTime(new Date());
						docModel.setCreatedBy(agent.getSessionUser());
						docModel.setLastModTime(new Date());
						docModel.setLastUpdatedBy(agent.getSessionUser());
						docModel.setSequence(seq);
						seq++;
					}else{
						List<MultipartFile> multiPartfileList=docModel.getDocList();
						byte[] imagesBytes;
						String imagePath = "";
						List<String> fqnList=new ArrayList<>();
						fqnList.add("agent");
						fqnList.add(saveId.toString());
						// The batch is skipped when the first file is empty (size 0), which is
						// what an untouched file input sends.
						if( multiPartfileList !=null && !multiPartfileList.isEmpty() && multiPartfileList.get(0).getSize()>0 )
						{	int sequence=docSequnce;
						for(MultipartFile multiPartFile:multiPartfileList){
							com.tt.satguruportal.agent.model.AgentDocumentModel agentDocModel=new com.tt.satguruportal.agent.model.AgentDocumentModel();
							try {
								imagesBytes = multiPartFile.getBytes();
								imagePath=CommonUtil.uploadProductCommon("tt.uploadfile.path",imagesBytes,multiPartFile,fqnList);
								agentDocModel.setPath(imagePath);
								agentDocModel.setSequence(sequence);
								agentDocModel.setUser(String.valueOf(saveId));
								agentDocModel.setCreationTime(new Date());
								agentDocModel.setLastModTime(new Date());
								agentDocModel.setName(imagePath.split("/")[5]);
								agentDocModel.setDocType(0);
								agentDocModel.setDescription("DOC");
								agentDocModel.setCreatedBy(agent.getSessionUser());
								agentDocModel.setLastUpdatedBy(agent.getSessionUser());
								agentDocList.add(agentDocModel);
								sequence++;
								docSequnce++;
							} catch (IOException e) {
								TTPortalLog.printStackTrace(104, e);
								// Rethrowing sends the failure to the outer catch, so nothing from
								// this call is saved once any upload fails.
								throw e;
							}
							
						}
						}
					}
				}
			}
			if(!agentDocList.isEmpty()){
				for(com.tt.satguruportal.agent.model.AgentDocumentModel agntDocModel:agentDocList){
					agentManager.saveUpdateAgentDocumentData(agntDocModel);
				}
				resultBean.setIserror(false);
			}
			
		}catch(Exception e){
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(104,e);
		}
		return resultBean;
	}
	/**
	 * Rebuilds the agent's whole document set: entries that already carry a path become new rows
	 * again, new files are uploaded into the "agent"/agent id folder, then the stored documents
	 * are deleted and the rebuilt list is saved.
	 */
	public ResultBean updateAgentDocuments(AgentModel agent){
		ResultBean resultBean=new ResultBean();
		try{
			List<AgentDocumentModel>agentDocModals=null;
			agentDocModals=agent.getUser().getAgentDocumentModel();
			List<com.tt.satguruportal.agent.model.AgentDocumentModel>agentDocList=new ArrayList<>();
			int docSequnce=1;
			if(agentDocModals!=null && !agentDocModals.isEmpty()){
				// Entries with a path and new uploads are numbered by separate counters, both
				// starting at 1, so a kept document and the first upload can share sequence 1.
				int seq=1;
				for(AgentDocumentModel docModel:agentDocModals){
					if(docModel.getPath() !=null && !docModel.getPath().isEmpty() ){
						com.tt.satguruportal.agent.model.AgentDocumentModel agentDocModel=new com.tt.satguruportal.agent.model.AgentDocumentModel();
						agentDocModel.setPath(docModel.getPath());
						agentDocModel.setSequence(seq);
						agentDocModel.setUser(String.valueOf(agent.getId()));
						agentDocModel.setCreationTime(new Date());
						agentDocModel.setLastModTime(new Date());
						agentDocModel.setName(docModel.getPath().split("/")[5]);
						agentDocModel.setDocType(0);
						agentDocModel.setDescription("DOC");
						agentDocModel.setCreatedBy(agent.getSessionUser());
						agentDocModel.setLastUpdatedBy(agent.getSessionUser());
						agentDocList.add(agentDocModel);
						seq++;
					}else{
						List<MultipartFile> multiPartfileList=docModel.getDocList();
						byte[] imagesBytes;
						String imagePath = "";
						List<String> fqnList=new ArrayList<>();
						fqnList.add("agent");
						fqnList.add(String.valueOf(agent.getId()));
						if( multiPartfileList !=null && !multiPartfileList.isEmpty() && multiPartfileList.get(0).getSize()>0 )
						{	int sequence=docSequnce;
						for(MultipartFile multiPartFile:multiPartfileList){
							com.tt.satguruportal.agent.model.AgentDocumentModel agentDocModel=new com.tt.satguruportal.agent.model.AgentDocumentModel();
							try {
								imagesBytes = multiPartFile.getBytes();
								imagePath=CommonUtil.uploadProductCommon("tt.uploadfile.path",imagesBytes,multiPartFile,fqnList);
								agentDocModel.setPath(imagePath);
								agentDocModel.setSequence(sequence);
								agentDocModel.setUser(String.valueOf(agent.getId()));
								agentDocModel.setCreationTime(new Date());
								agentDocModel.setLastModTime(new Date());
								agentDocModel.setName(imagePath.split("/")[5]);
								agentDocModel.setDocType(0);
								agentDocModel.setDescription("DOC");
								agentDocModel.setCreatedBy(agent.getSessionUser());
								agentDocModel.setLastUpdatedBy(agent.getSessionUser());
								agentDocList.add(agentDocModel);
								sequence++;
								docSequnce++;
							} catch (IOException e) {
								TTPortalLog.printStackTrace(104, e);
								throw e;
							}
							
						}
						}
					}
				}
			}
			// The delete runs only after all uploads have succeeded, because an upload failure
			// jumps to the catch first. It also runs when the rebuilt list is empty, which clears
			// every document for the agent.
			agentManager.deleteAgentDocuments(agent);
			if(!agentDocList.isEmpty()){
				for(com.tt.satguruportal.agent.model.AgentDocumentModel agntDocModel:agentDocList){
					agentManager.saveUpdateAgentDocumentData(agntDocModel);
				}
				resultBean.setIserror(false);
			}
			
		}catch(Exception e){
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(104,e);
		}
		
		return resultBean;
	}
	/**
	 * On success iserror is never set explicitly; on failure the result list is left unset.
	 */
	public ResultBean fetchAgentDocument(AgentModel agent){
		ResultBean resultBean=new ResultBean();
		List<com.tt.satguruportal.agent.model.AgentDocumentModel> agentDocList= new ArrayList<>();
		try{
			agentDocList=agentManager.fetchAgentDocuments(agent);
			resultBean.setResultList(agentDocList);
		}catch(Exception e){
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(104,e);
		}
		
		return resultBean;
	}
	
	/**
	 * Returns the manager's count, or 0 when the lookup throws.
	 */
	public int getUsersByQuery(String email){
		int isExist = 0;
		try{
			isExist = agentManager.getUsersByQuery(email);
		}catch(Exception e){
			TTLog.printStackTrace(2, e);
		}
		return isExist;
	}
	
	/**
	 * Passes through the manager's result; 0 is returned both when the manager returns 0 and when
	 * it throws.
	 */
	public int changePassword(ChangePasswordModel chgpwd){
		int isExist = 0;
		try{
			isExist = agentManager.saveChangePasswordData(chgpwd);
		}catch(Exception e){
			TTLog.printStackTrace(2, e);
		}
		return isExist;
	}
	

	/**
	 * Markups are built for every airline in the list. Existing rows, looked up with the first
	 * prepared markup as the key, are deleted only when neither the domestic nor the international
	 * "already saved" flag is set. The save then always runs with that flag. An empty prepared
	 * list throws on get(0) and comes back as an error.
	 */
	public ResultBean saveAllAirlineMarkup(AgencyMarkupNew agencyMarkup,List<AirlineModel>airlineList,UserSessionBean bean){
		ResultBean resultBean=new ResultBean();
		boolean alreadySaved=false;
		// Only the assignment depends on this condition; the try block below runs in every case.
		if(agencyMarkup.isAllDomValueAlreadySaved() || agencyMarkup.isAllIntlValueAlreadySaved())
			alreadySaved=true;
			try {
				List<AgencyMarkupModel> agencyMarkupList=AgentHelperUtil.prepareAgentMarkupBean(agencyMarkup,airlineList,bean,
						 alreadySaved);
				List<AgencyMarkupModel> markupList=agentManager.getAirlineMarkup(agencyMarkupList.get(0));
				if(markupList.size()>0 && !alreadySaved)
						agentManager.deleteAirlineMarkup(agencyMarkupList.get(0));
					agentManager.saveAllAirlineMarkup(agencyMarkupList,alreadySaved);
					resultBean.setIserror(false);
			} catch (Exception e) {
				resultBean.setIserror(true);
				TTPortalLog.printStackTrace(117, e);
			}
		return resultBean;
	}
	
	/**
	 * Always saves with alreadySaved false and returns the id from the manager in resultInteger.
	 */
	public ResultBean saveSingleAirlineMarkup(AgencyMarkupNew agencyMarkup,UserSessionBean bean){
		ResultBean resultBean=new ResultBean();
		boolean alreadySaved=false;
		try {
			AgencyMarkupModel agencyMarkupModal=AgentHelperUtil.prepareAgentMarkupBean(agencyMarkup,bean);
			Integer id=agentManager.saveSingleAirlineMarkup(agencyMarkupModal,alreadySaved);
					resultBean.setIserror(false);
					resultBean.setResultInteger(id);
	} catch (Exception e) {
		resultBean.setIserror(true);
		TTPortalLog.printStackTrace(117, e);
	}
		
		return resultBean;
	}
	
	/**
	 * Builds the HTML welcome mail for a newly created agent from the agentActivation.html
	 * template and stores it as an email notification record instead of sending it here.
	 */
	public void saveMailDetailsAndSendAgentCreationMail(HttpServletRequest request,UserSessionBean userSessionBean,AgentModel agent) throws UnsupportedEncodingException{
		EmailNotificationEntity mailNotificationEntity = null;
		String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);
		User bookingUser = null;
		User createdUser = null;
		// A failed user load is only printed, and the method carries on with null users: the CC
		// list is then built from a null booking user and the password is left unset.
		try {
			bookingUser = staffManager.getUserById(userSessionBean.getUserId());
			createdUser = staffManager.getUserById(agent.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		String[] toEmail = { agent.getEmail()};
		String ccEmailString = insuranceService.getOrgList(bookingUser);
		User userU = new User();
		userU.setUserAlias(agent.getEmail());
		if(createdUser != null){
			// The created user's stored password is passed through UserUtil.decodeString and
			// trimmed before it goes into the mail template.
			userU.setPassword(UserUtil.decodeString(createdUser.getPassword()).trim());
		}
		userU.setFirstName(agent.getFirstName());
		userU.setUserOrganizationId(agent.getOrgCode());
		String accountName = "Agency Name:"+userSessionBean.getAgencyName();
		String headerEmail = messageSource.getMessage("satguru.admin.emailid", null, null, null);
		String headerContact = messageSource.getMessage("satguru.admin.contact", null, null, null);
		// Keys are the placeholder names that replaceHtmlInputs swaps into the template text.
		Map<String, String> input = new HashMap<String, String>();
		String date = com.tt.ts.common.util.CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");
		String day = com.tt.ts.common.util.CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
		input.put("xxxCreationDate", date);
		input.put("xxxCreationDay", day);
		input.put("xxxAccountCode", userU.getUserOrganizationId());
		input.put("xxxAccountName", accountName);
		input.put("xxxAccountType", "Agency");
		input.put("xxxContactPersonName", agent.getFirstName());
		input.put("xxxUserName", CommonPortalUtil.getActualUserAlias(userU.getUserAlias()));
		input.put("xxxPassWord", userU.getPassword());
		input.put("xxxHeaderContectNo", headerContact);
		input.put("xxxHeaderContectEmail", headerEmail);
		input.put("xxxCurrentYear", com.tt.ts.common.util.CommonUtil.changeDateToStrByFormat(new Date(), "yyyy"));
		String scheme = request.getScheme();
		String serverName = request.getServerName();
		int portNumber = request.getServerPort();
		String contextPath = request.getContextPath();
		String pathTotal ="";
		if(scheme.equals("https")){
			pathTotal = scheme+"://"+serverName+contextPath;	
		}else{
			pathTotal = scheme+"://"+serverName+":"+portNumber+contextPath;
		}
		String dashBoardImgPath = pathTotal+"/static/images/dashboard_logo.jpg";
		input.put("xxxDashboardLogoImg", dashBoardImgPath);
		input.put("xxxLoginURL", pathTotal);
		String shadowImgPath = pathTotal+"/static/images/shadow.jpg";
		input.put("xxxShadowImg", shadowImgPath);
		String img01Path = pathTotal+"/static/images/image_01.jpg";
		input.put("xximage01xx", img01Path);	
		String mailImgPath = pathTotal+"/static/images/mail.png";
		input.put("xxxMailImg", mailImgPath);
		String phnImgPath = pathTotal+"/static/images/phn.png";
		input.put("xxxPhoneImg", phnImgPath);
		StringBuilder msg = new StringBuilder();
		ServletContext context = request.getServletContext();
		// getRealPath resolves the template inside the deployed web application, so the file must
		// exist there at run time.
		String htmlFilePath = context.getRealPath("/static/html/agentActivation.html");
		String text = com.tt.ts.common.util.CommonUtil.replaceHtmlInputs(htmlFilePath,input);
		msg.append(text);
		// The null entity passed in is not used: prepareEmailNotificationEntity always builds a
		// new one, which is why its return value is assigned.
		mailNotificationEntity = this.prepareEmailNotificationEntity(mailNotificationEntity, userSessionBean, ccEmailString, fromAddr, toEmail[0]);
		mailNotificationEntity.setMailText(msg.toString());
		insuranceService.saveEmailNotifaication(mailNotificationEntity);	
	}
		
  /**
   * Sends the credentials mail straight away through emailSenderService, but only when the user
   * has both an alias and a password. It returns the HTML body, or an empty builder when nothing
   * was sent.
   */
  private StringBuilder sendMailAfterApproval(User user,String bccEmail,String ccEmail){
	  StringBuilder msg = new StringBuilder();
		if(user!=null && user.getUserAlias()!=null && user.getPassword()!=null){
			MessageBean messageBean = new MessageBean();
			messageBean.setSubject("User Credentials Activation");
			msg.append("<html><body>"+" Dear "+user.getFirstName()+",<br/>"
					+" Your Agent login has been created successfully.<br/>"+
					"Your Login Credential are as follows.<br/>"+"Agency Code: "+user.getUserOrganizationId()+"<br/>"
					+ "Login Email Id: "+CommonPortalUtil.getActualUserAlias(user.getUserAlias())+"<br/>"
					+"Password: "+user.getPassword()+"<br/><br/>"
					+"Thanks,"+"<br/>SatguruPortal"
					+"</body></html>");
			
			messageBean.setMsgText(msg.toString());
			// The To address is the alias after CommonPortalUtil.getActualUserAlias, the same form
			// that is shown as the login email in the body.
			messageBean.setToAddr(new String[]{CommonPortalUtil.getActualUserAlias(user.getUserAlias())});
			messageBean.setBccAddr(new String[]{bccEmail});
			messageBean.setCcAddr(new String[]{ccEmail});
			String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);
			messageBean.setFromAddr(fromAddr);
			emailSenderService.sendMail(messageBean);
		}
		return msg;
  }
  
  /**
   * The e argument is replaced at once, so callers must use the returned entity.
   */
  public EmailNotificationEntity prepareEmailNotificationEntity(EmailNotificationEntity e,UserSessionBean userSessionBean,String ccEmail,String fromAddr,String toEmail ){
	    e = new EmailNotificationEntity();
		String agencyCode = userSessionBean.getAgencyCode();
		String branchCode = userSessionBean.getBranchCode();
		// The agency code is used only when both codes are present; otherwise the branch code is
		// stored, even if it is null.
		if(branchCode != null && agencyCode!=null){
			e.setOrganztionId(agencyCode);	
		}else{
			e.setOrganztionId(branchCode);	
		}
		// The body starts empty and the caller fills it in. Both dates are set to the current
		// time, and the status starts at 0.
		e.setEmailOperationType(4);
		e.setMailSubject("Agent created successfully");
		e.setMailToAddress(toEmail);
		e.setMailCCAddress(ccEmail);
		e.setMailFromAddress(fromAddr);
		e.setMailText("");
		e.setMailInsertDate(new Date());	
		e.setMailSendDate(new Date());
		e.setMailStatus(0);
		return e;
	}
  
  /**
   * Counts users whose alias matches the given value through the manager. Any exception yields 0,
   * the same as "no user", which is how validateGenericFieldAgentForm reads the result.
   */
  public int getUsersByHql(String email){
	  int isExist = 0;
	  try{
		  isExist = agentManager.getUsersByHql(email);
	  }catch(Exception e){
		  TTLog.printStackTrace(2, e);
	  }
	  
	  return isExist;
  }
}
