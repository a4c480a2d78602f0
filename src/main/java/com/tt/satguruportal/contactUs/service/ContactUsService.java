/*
 * Builds contact-us page data and sends contact-us emails. Organizations found through
 * ContactUsManager get their country, state, city and contact email filled in by
 * fetchLocationName. They are then copied into ContactUSModel objects by convertORGToContactModel.
 * getAllBranches also asks a geocoding web service for coordinates when a branch has none. For
 * mail, an HTML template has its xxx placeholders replaced with dates, names, the message body and
 * image links built from the request's base URL. sendMail sends that at once, while
 * sendAcknowledgementEmail only saves a notification record. Public methods catch exceptions,
 * print the stack trace, and return null or false.
 */
package com.tt.satguruportal.contactUs.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tt.nc.group.model.GroupModal;
import com.tt.satguruportal.contactUs.manager.ContactUsManager;
import com.tt.satguruportal.contactUs.model.ContactUSModel;
import com.tt.satguruportal.contactUs.model.ContactUsMailModel;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CityBean;
import com.tt.ts.geolocations.model.StateBean;
import com.tt.ts.jms.model.EmailNotificationBean;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.model.OrganizationContactModel;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.organization.service.OrganizationService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
public class ContactUsService {

	@Autowired
	private OrganizationService adminOrgService;

	@Autowired
	private ContactUsManager contactUsManager;

	@Autowired
	private GeoLocationManager geoLocationManager;

	@Autowired
	private MessageSource messageSource;

	@Autowired
	private EmailSenderService emailSenderService;

	@Autowired
	private ServletContext servletContext;

	/**
	 * Finds the first organization whose group name starts with user and returns it as a
	 * ContactUSModel. Any exception is printed and yields null.
	 */
	public ContactUSModel getOrganizationModel(String user) {
		try {
			OrganizationModel orgModel = contactUsManager.getOrganizationModel(user);

			orgModel = fetchLocationName(orgModel);
			ContactUSModel contactUSModel = convertORGToContactModel(orgModel);
			return contactUSModel;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fills in country, state and city names and the contact email of the organization.
	 * 
	 * @param orgModel
	 * @return
	 */
	private OrganizationModel fetchLocationName(OrganizationModel orgModel) throws Exception {

		// Mutates the passed model in place and also returns it. The state and city names come
		// from lists rather than single lookups.
		String countryName = geoLocationManager.getCountryNameById(orgModel.getCountry());
		orgModel.setCountryName(countryName);
		List<StateBean> states = geoLocationManager.getStateListbyCountry(orgModel.getCountry());
		// Every state is checked, so if several share the id, the last one wins. With no match,
		// stateName keeps whatever value it had.
		states.forEach(state -> {
			if (state.getStateId() == orgModel.getState()) {
				orgModel.setStateName(state.getStateName());
			}
		});
		// Cities are listed by the organization's state id, so a city id is matched only inside
		// that state.
		List<CityBean> cities = geoLocationManager.getCityListbyStateId(orgModel.getState());
		cities.forEach(city -> {
			if (city.getCityId() == orgModel.getCity()) {
				orgModel.setCityName(city.getCityName());
			}
		});
		// Only the first contact's email is copied. With no contacts, the email field is left
		// unchanged.
		if (orgModel.getOrganizationContactModel() != null && !orgModel.getOrganizationContactModel().isEmpty()) {
			orgModel.setEmail(((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getEmail());
		}
		return orgModel;
	}

	/**
	 * Converting Organization data to Contact Us Data
	 * 
	 * @param orgModel
	 * @return
	 */
	private ContactUSModel convertORGToContactModel(OrganizationModel orgModel) {
		// A null organization gives null, so callers must check for null before using the result.
		if (orgModel != null) {

			ContactUSModel contactUSModel = new ContactUSModel();
			contactUSModel.setId(orgModel.getOrganizationId());
			contactUSModel.setAddress(orgModel.getAddress());
			contactUSModel.setAddress2(orgModel.getAddress2());
			contactUSModel.setZipcode(orgModel.getZipcode());
			contactUSModel.setCityName(orgModel.getCityName());
			contactUSModel.setStateName(orgModel.getStateName());
			contactUSModel.setCountryName(orgModel.getCountryName());
			contactUSModel.setEmail(orgModel.getEmail());
			contactUSModel.setFax(orgModel.getFax());
			contactUSModel.setPhone(orgModel.getPhone());
			contactUSModel.setLatitude(orgModel.getLatitude());
			contactUSModel.setLongitude(orgModel.getLongitude());

			// The admin name comes from the same first contact whose email fetchLocationName
			// copied.
			if (orgModel.getOrganizationContactModel() != null && !orgModel.getOrganizationContactModel().isEmpty()) {
				contactUSModel.setAdmin(((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getName());
			}
			return contactUSModel;
		} else {
			return null;
		}

	}

	/**
	 * Email sending function
	 * 
	 * @param contactusmailmodel
	 */
	public boolean sendMail(ContactUsMailModel contactusmailmodel, HttpServletRequest request) {
		// Sends the visitor's message at once, to the single address in mailTo, from the address
		// configured under smtp.userName. It returns whatever the email sender reports.
		boolean isMailSent = false;

		// construct message bean object and then call to common emailsender
		MessageBean beanMessage = new MessageBean();
		beanMessage.setSubject(contactusmailmodel.getSubject());

		String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);
		beanMessage.setFromAddr(fromAddr);
		String[] toAddr = { contactusmailmodel.getMailTo() };
		beanMessage.setToAddr(toAddr);
		String mailBody = getMailTemplate(request, contactusmailmodel);
		beanMessage.setMsgText(mailBody);

		List<File> attachmentList = new ArrayList<File>();
		// A missing or empty file path means the mail is sent with an empty attachment list. The
		// path is used as given, as a File on this server.
		if (contactusmailmodel.getFilePath() != null && !contactusmailmodel.getFilePath().isEmpty()) {
			attachmentList.add(new File(contactusmailmodel.getFilePath()));
		}

		isMailSent = emailSenderService.sendMailWithAttachments(beanMessage, attachmentList);
		return isMailSent;

	}

	private String getMailTemplate(HttpServletRequest request, ContactUsMailModel contactusmailmodel) {
		String scheme = "";
		String serverName = "";
		int portNumber = 0;
		String contextPath = "";
		String pathTotal = "";

		// The base URL is built from the incoming request, so image links point back at the server
		// that handled it.
		if (request != null) {
			scheme = request.getScheme();
			serverName = request.getServerName();
			portNumber = request.getServerPort();
			contextPath = request.getContextPath();

			if (scheme.equals("https")) {
				pathTotal = scheme + "://" + serverName + contextPath;
			} else {
				pathTotal = scheme + "://" + serverName + ":" + portNumber + contextPath;
			}
		} else {
			// With no request, the base URL comes from the portal.login.path message key instead.
			pathTotal = messageSource.getMessage("portal.login.path", null, null, null);
		}

		// Each map key must match a placeholder written in contactUsMailBody.html exactly,
		// including the four-x xxxxE-MAIL key, or that placeholder is left unreplaced.
		Map<String, String> input = new HashMap<String, String>();

		// Date, weekday and year are each formatted from a separate new Date(), using patterns
		// such as "dd MMM yyyy" giving "05 Mar 2024" and "EEEE" giving "Monday".
		String date = CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");
		String day = CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");

		input.put("xxxCreationDate", date);
		input.put("xxxCreationDay", day);
		input.put("xxxCurrentYear", CommonUtil.changeDateToStrByFormat(new Date(), "yyyy"));

		String accountName = "";

		// A non-empty branch name becomes "Branch Name:" followed by the name, with no space after
		// the colon. Otherwise the placeholder is replaced by an empty string.
		accountName = (contactusmailmodel.getBranchName() != null && !contactusmailmodel.getBranchName().isEmpty())
				? ("Branch Name:" + contactusmailmodel.getBranchName())
				: "";

		input.put("xxxAccountName", accountName);
		// Falls back to "Portal team" when no admin name is given.
		String contactPersonName = (contactusmailmodel.getAdmin() != null && !contactusmailmodel.getAdmin().isEmpty())
				? "" + contactusmailmodel.getAdmin()
				: "Portal team";

		input.put("xxxContactPersonName", contactPersonName);
		input.put("xxxBodyMsg", contactusmailmodel.getMailBody());

		String dashBoardImgPath = pathTotal + "/" + "static/images/dashboard_logo.jpg";
		input.put("xxxDashboardLogoImg", dashBoardImgPath);

		String shadowImgPath = pathTotal + "/" + "static/images/shadow.jpg";
		input.put("xxxShadowImg", shadowImgPath);

		String mailImgPath = pathTotal + "/" + "static/images/mail.png";
		input.put("xxxMailImg", mailImgPath);

		String phnImgPath = pathTotal + "/" + "static/images/phn.png";
		input.put("xxxPhoneImg", phnImgPath);
		input.put("xxxxE-MAIL", contactusmailmodel.getUsermail());

		// getRealPath resolves the template inside the deployed web application on disk.
		String htmlFilePath = servletContext.getRealPath("/static/html/contactUsMailBody.html");
		String text = CommonUtil.replaceHtmlInputs(htmlFilePath, input);

		return text;
	}

	/**
	 * Returns the distinct group names from the DAO, or null if the lookup throws.
	 */
	public List<GroupModal> getUniqueBranch() {
		try {
			List<GroupModal> list = contactUsManager.getUniqueBranch();

			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Converts every approved branch into a ContactUSModel. Each branch runs in its own try block,
	 * so a branch whose location lookup, conversion or geocoding fails is printed and left out,
	 * while the rest are still returned. If the branch query itself fails, the result is null.
	 */
	public List<ContactUSModel> getAllBranches() {

		try {
			List<OrganizationModel> englishList = contactUsManager.getAllBranches();

			List<ContactUSModel> contactUSModels = new ArrayList<>();
			englishList.forEach(orgModel -> {
				try {
					orgModel = fetchLocationName(orgModel);
					ContactUSModel contactUSModel = convertORGToContactModel(orgModel);
					// Geocoding runs only when latitude or longitude is null or empty. One remote
					// call is made per such branch.
					if (contactUSModel.getLatitude() == null || contactUSModel.getLatitude().isEmpty()
							|| contactUSModel.getLongitude() == null || contactUSModel.getLongitude().isEmpty()) {
						// When the service finds nothing, both values come back null and are
						// stored as null.
						String[] position = getLatLong(contactUSModel);
						contactUSModel.setLatitude(position[0]);
						contactUSModel.setLongitude(position[1]);
					}
					contactUSModels.add(contactUSModel);
				} catch (Exception e) {
					e.printStackTrace();

				}
			});
			return contactUSModels;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Looks up latitude and longitude of the address through the Google geocoding API.
	 * 
	 * @param contactusmailmodel
	 * @return
	 * @throws IOException 
	 */
	public String[] getLatLong(ContactUSModel contactusmailmodel) throws IOException {
		// Builds a comma-joined address from the non-empty parts. For example, address "12 Main
		// St", city "Pune" and country "India" give "12 Main St,Pune,India". If the first address
		// line is empty, the text starts with a comma.
		StringBuilder address = new StringBuilder();
		
		if(contactusmailmodel.getAddress()!=null && !contactusmailmodel.getAddress().isEmpty()) {
			address.append(contactusmailmodel.getAddress());
		}
		
		if(contactusmailmodel.getAddress2()!=null && !contactusmailmodel.getAddress2().isEmpty()) {
			address.append(","+contactusmailmodel.getAddress2());
		}
		if(contactusmailmodel.getCityName()!=null && !contactusmailmodel.getCityName().isEmpty()) {
			address.append(","+contactusmailmodel.getCityName());
		}

		if(contactusmailmodel.getStateName()!=null && !contactusmailmodel.getStateName().isEmpty()) {
			address.append(","+contactusmailmodel.getStateName());
		}
		
		if(contactusmailmodel.getCountryName()!=null && !contactusmailmodel.getCountryName().isEmpty()) {

			address.append(","+contactusmailmodel.getCountryName());
		}
		
		// URL-encoding turns spaces into + and commas into %2C, so the address fits in a single
		// query parameter.
		String str =  URLEncoder.encode(address.toString(), "UTF-8");

		String uri = "https://maps.googleapis.com/maps/api/geocode/json?address="+str+"&key=YOUR_GOOGLE_MAPS_API_KEY";
		URL url = new URL(uri);
		URLConnection httpcon = url.openConnection();
		httpcon.setDoOutput(true); 
		httpcon.setRequestProperty("Content-Type", "application/json"); 
		httpcon.setRequestProperty("Accept", "application/json");
		httpcon.connect();

		StringBuilder response = new StringBuilder();
		// The whole JSON reply is read line by line and joined without newlines. Both streams are
		// closed by try-with-resources, and I/O errors propagate as IOException.
		try (InputStream inputStream = httpcon.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
			String line = null;
			while ((line = reader.readLine()) != null) {
				response.append(line);
			}
		}

		JsonParser parser = new JsonParser();
		JsonElement jsonElement = parser.parse(response.toString());
		JsonArray  jarray  = jsonElement.getAsJsonObject().getAsJsonArray("results");
		// An empty or absent results array yields {null, null} instead of an exception.
		if (jarray == null || jarray.size() == 0) {
			return new String[] {null, null};
		}
		// Only the first, best-ranked result is used. lat and lng are turned into text through
		// JsonElement.toString, which for numbers gives text such as "18.5204".
		JsonObject fobj =   (JsonObject) jarray.get(0);
		JsonObject geometry   = (JsonObject) fobj.get("geometry");
		JsonObject coordinate   = (JsonObject) geometry.get("location");
		return new String[] {coordinate.get("lat").toString(),coordinate.get("lng").toString()}  ;
	}

	/**
	 * Unlike sendMail, this sends nothing itself. It renders acknowledgeTemplate.html and saves an
	 * EmailNotificationBean addressed to the visitor through adminOrgService, so true means the
	 * record was saved, not that the mail was delivered. The request must not be null. Any
	 * exception, including a null request, gives false.
	 */
	public boolean sendAcknowledgementEmail(ContactUsMailModel contactusmailmodel, HttpServletRequest request) {
		boolean mailSendStatus = false;
		try {
			String scheme = request.getScheme();
			String serverName = request.getServerName();
			int portNumber = request.getServerPort();
			String contextPath = request.getContextPath();
			String pathTotal = "";
			// This builds the base URL by the same rule as getMailTemplate: for https the port is
			// omitted.
			if (scheme.equals("https")) {
				pathTotal = scheme + "://" + serverName + contextPath;
			} else {
				pathTotal = scheme + "://" + serverName + ":" + portNumber + contextPath;
			}

			String emailToAdd = "";

			emailToAdd = contactusmailmodel.getUsermail();

			MessageBean beanMessage = new MessageBean();
			beanMessage.setSubject(contactusmailmodel.getSubject());

			String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);

			beanMessage.setFromAddr(fromAddr);

			String[] toAddr = { contactusmailmodel.getUsermail() };
			beanMessage.setToAddr(toAddr);

			EmailNotificationBean emailBean = new EmailNotificationBean();

			// The notification record has its own fixed subject, so the visitor's subject set on
			// beanMessage is not part of what gets saved.
			emailBean.setMailToAddress(emailToAdd);
			emailBean.setMailInsertDate(new Date());
			emailBean.setMailStatus(0);
			emailBean.setEmailOprnType(22);
			emailBean.setMailSubject("Thank you for getting in touch! ");
			emailBean.setMailFromAddress(messageSource.getMessage("smtp.userName", null, null, null));
			StringBuilder msg = new StringBuilder();

			Map<String, String> input = new HashMap<String, String>();

			String date = CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");
			String day = CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");

			input.put("xxxCreationDate", date);
			input.put("xxxCreationDay", day);
			input.put("xxxCurrentYear", CommonUtil.changeDateToStrByFormat(new Date(), "yyyy"));

			String accountName = "";

			if (contactusmailmodel.getBranchName() != null && !contactusmailmodel.getBranchName().isEmpty()) {
				accountName = "Branch Name:" + contactusmailmodel.getBranchName();
			}

			input.put("xxxAccountName", accountName);
			String contactPersonName = "";

			if (contactusmailmodel.getAdmin() != null && !contactusmailmodel.getAdmin().isEmpty()) {
				contactPersonName = "" + contactusmailmodel.getAdmin();
			} else {
				contactPersonName = "Portal team";
			}

			input.put("xxxContactPersonName", contactPersonName);
			input.put("xxxBodyMsg", contactusmailmodel.getMailBody());

			String dashBoardImgPath = pathTotal + "/" + "static/images/dashboard_logo.jpg";
			input.put("xxxDashboardLogoImg", dashBoardImgPath);

			String shadowImgPath = pathTotal + "/" + "static/images/shadow.jpg";
			input.put("xxxShadowImg", shadowImgPath);

			// This puts the weekday and year entries again, with the same values, so the map is
			// unchanged.
			input.put("xxxCreationDay", day);
			input.put("xxxCurrentYear", CommonUtil.changeDateToStrByFormat(new Date(), "yyyy"));
			String mailImgPath = pathTotal + "/" + "static/images/mail.png";
			input.put("xxxMailImg", mailImgPath);

			String phnImgPath = pathTotal + "/" + "static/images/phn.png";
			input.put("xxxPhoneImg", phnImgPath);
			input.put("xxxxE-MAIL", contactusmailmodel.getUsermail());

			String htmlFilePath = request.getServletContext()
					.getRealPath("/static/html/acknowledgeTemplate.html");
			String text = CommonUtil.replaceHtmlInputs(htmlFilePath, input);

			msg.append(text);
			emailBean.setMailText(msg.toString());
			List<Object> objectList = new ArrayList<Object>();
			objectList.add(emailBean);
			// Saves the record through the organization service. The acknowledgement only goes out
			// if some other process reads and sends the saved notification.
			adminOrgService.saveObjects(objectList);
			mailSendStatus = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mailSendStatus;
	}
	/**
	 * Returns the name of the approved group for this organization. It returns null when no such
	 * group exists or when the lookup throws.
	 */
	public String getBranchName(String organizationId) {
		try { 
			GroupModal model = contactUsManager.getUniqueBranch(organizationId);
			if(model==null) {
				return null;
			}else {
				return model.getGroupName();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
