/*
 * Saves, searches and loads travel quotations for the signed-in agent and sends HTML mail through
 * an SMTP server. Saving first turns the quotation's client or passenger entries into pax records
 * through PaxService, writing each resulting traveller id back into the quotation, and then hands
 * the quotation to QuotationManager when a save flag is set. Results go back in a portal
 * ResultBean whose iserror flag replaces thrown exceptions. Two helpers work on passenger data:
 * one computes whole years of age from a Date, the other sorts quotation passengers into adult and
 * child guest lists by age.
 */
package com.tt.satguruportal.quotation.service;

import com.tt.nc.common.util.TTLog;
import com.tt.nc.group.manager.GroupManager;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.hotel.model.AdultDetails;
import com.tt.satguruportal.hotel.model.ChildDetails;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.quotation.manager.QuotationManager;
import com.tt.satguruportal.quotation.model.QuotationClientModel;
import com.tt.satguruportal.quotation.model.QuotationModel;
import com.tt.satguruportal.quotation.model.QuotationPassengerModel;
import com.tt.satguruportal.quotation.util.QuotationHelperUtil;
import com.tt.satguruportal.util.common.HelperUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.enums.service.EnumService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.rest.pax.model.PaxModel;
import com.tt.ts.rest.pax.service.PaxService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

@Service
public class QuotationService {

	@Autowired
	QuotationManager quotationManager;

	@Autowired
	GroupManager groupManager;

	@Autowired
	EnumService enumService;
	@Autowired
	MessageSource messageSource;
	
	@Autowired
	private GeoLocationManager geoLocationManager;
	@Autowired
	private PaxService paxService;
	/**
	 * Host and port come from the Spring properties mail.smtp.host and mail.smtp.port and are
	 * copied into the mail session properties on every send.
	 */
	@Value("${mail.smtp.host}")
	private String smtpHost;
	@Value("${mail.smtp.port}")
	private String smtpPort;

	public void sendMailFromBranch(MessageBean beanMessage) {

		String host = smtpHost;
		// The JVM-wide system properties object is changed here, so these SMTP settings stay
		// visible to any other code in the process that reads system properties.
		Properties properties = System.getProperties();
		properties.setProperty("mail.smtp.host", host);
		properties.put("mail.smtp.starttls.enable", "true");
		properties.put("mail.smtp.auth", "true");
		properties.put("mail.transport.protocol", "smtp");
		properties.put("mail.smtp.port", smtpPort);
		properties.put("mail.smtp.user", beanMessage.getFromAddr());
		// The bean's getMessagetype() value is used as the SMTP password, both here and as the
		// credential argument to Transport.send below.
		properties.put("mail.smtp.password", beanMessage.getMessagetype());
		Session session = Session.getDefaultInstance(properties);
		try {// MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			message.setSubject(beanMessage.getSubject());
			// The body is sent as UTF-8 HTML; the helper is only used to set the recipient on the
			// already built message.
			message.setContent(beanMessage.getMsgText(), "text/html; charset=utf-8");
			MimeMessageHelper helper = new MimeMessageHelper(message);
			helper.setTo(beanMessage.getToAddr());
			// A MessagingException is logged and rethrown unchecked, so callers see a failed send
			// as an IllegalStateException rather than an error flag.
			Transport.send(message, beanMessage.getFromAddr(), beanMessage.getMessagetype());
		} catch (MessagingException mex) {
			mex.printStackTrace();
			throw new IllegalStateException("Mail could not be sent", mex);
		}
	}

	public ResultBean saveQuotationModel(QuotationModel quotationModel, UserSessionBean userSessionBean) {

		ResultBean resultBean = new ResultBean();

		try {
			int agentId = userSessionBean.getUserId();

			Integer paxId = 0;
			// The branch code always comes from the session, overriding any value sent with the
			// quotation; the hotel path below reads it back for new guests.
			quotationModel.setBranchCode(userSessionBean.getBranchCode());

			// From Flight when we save new user as passenger
			if (quotationModel.getIsNewUser() != null && "true".equalsIgnoreCase(quotationModel.getIsNewUser())) {

				List<QuotationClientModel> quoteModelList = quotationModel.getQuotationClient();
				// A single PaxModel is filled from the client list, so when there are several
				// clients the last one's values are the ones saved; the id read after savePax
				// becomes paxId for processQuotationModel.
				PaxModel pax = new PaxModel();

				for (QuotationClientModel quote : quoteModelList) {
					
					pax.setFirstName(quote.getFirstName());
					pax.setLastName(quote.getLastName());
					pax.setCreatedBy(agentId);
					pax.setAgencyId(userSessionBean.getAgencyCode());
					pax.setBranchId(userSessionBean.getBranchCode());
					pax.setEmail(quote.getEmailId());
					// A non-empty corporate id must be numeric, otherwise parseInt throws and the
					// outer catch returns iserror true.
					pax.setCompanyId(quote.getCorporateId() != null && !quote.getCorporateId().isEmpty()
							? Integer.valueOf(Integer.parseInt(quote.getCorporateId())) : null);
				}

				paxService.savePax(pax);

				paxId = pax.getId();// Get id from Model

			}

			// From Flight passenger details
			if (quotationModel.getQuoteSaveFrom() != null
					&& "FlightPassenger".equalsIgnoreCase(quotationModel.getQuoteSaveFrom())) {

				List<QuotationPassengerModel> quotePassList = quotationModel.getQuotationPassengerList();

				if (quotePassList != null && !quotePassList.isEmpty()) {

					List<CountryBean> countryBean = geoLocationManager.fetchCountry();

					for (QuotationPassengerModel quotePassenger : quotePassList) {

						PaxModel pax = new PaxModel();
						pax.setAgencyId(userSessionBean.getAgencyCode());
						pax.setBranchId(userSessionBean.getBranchCode());
						pax.setCreatedBy(agentId);

						// Each passenger is first mapped into a fresh pax carrying the agent,
						// agency and branch from the session.
						pax = QuotationHelperUtil.processPax(pax, quotePassenger, countryBean);

						Integer travellerId = quotePassenger.getTravellerId();
						// A non-zero traveller id means the passenger already exists, so the
						// record is looked up and then updated rather than validated.
						if (travellerId != null && travellerId != 0) {

							pax.setCreatedBy(agentId);
							pax.setId(travellerId);
							pax.setStatus(1);
							paxService.searchPaxList(pax);

							pax = QuotationHelperUtil.processPax(pax, quotePassenger, countryBean);

							paxService.updatePax(pax);

						} else {

							com.tt.ts.common.modal.ResultBean resultBeanPaxValidate = paxService.paxValidation(pax);
							boolean validatePassen = resultBeanPaxValidate.getResultBoolean();

							// paxValidation returning false means no matching pax was found, so a
							// new one is saved and its id from getResultInteger becomes the
							// traveller id; true means a match exists, its id is reused and that
							// record is updated.
							if (!validatePassen) {
								// Passenger Saving
								com.tt.ts.common.modal.ResultBean resultBeanPaxAction = paxService.savePax(pax);
								quotePassenger.setTravellerId(resultBeanPaxAction.getResultInteger());
							} else {
								paxId = resultBeanPaxValidate.getResultInteger();
								quotePassenger.setTravellerId(paxId);

								// if its update from , Fetch details of passenger and Update
								PaxModel paxModel = new PaxModel();
								paxModel.setId(paxId);
								paxModel.setCreatedBy(agentId);
								paxModel.setStatus(1);
								paxService.searchPaxList(paxModel);

								pax = QuotationHelperUtil.processPax(pax, quotePassenger, countryBean);

								// Passenger Updation
								paxService.updatePax(pax);

							}
						}

					}

				}

				// The first passenger's traveller id becomes the quotation's client id; a null or
				// empty passenger list makes get(0) fail, which the outer catch reports as iserror
				// true.
				quotationModel.setClientId(quotePassList.get(0).getTravellerId().toString());
				if (quotationModel.getQuotationClient() != null && !quotationModel.getQuotationClient().isEmpty()) {
					quotationModel.getQuotationClient().get(0).setTravellerId(quotePassList.get(0).getTravellerId().toString());
				}

				quotationModel.setQuotationPassengerList(quotePassList);

			}

			// From Hotel
			if (quotationModel.getQuoteSaveFrom() != null
					&& "guest".equalsIgnoreCase(quotationModel.getQuoteSaveFrom())) {

				List<QuotationPassengerModel> quotePassList = quotationModel.getQuotationPassengerList();

				if (quotePassList != null && !quotePassList.isEmpty()) {
					List<CountryBean> countryBean = geoLocationManager.fetchCountry();

					for (QuotationPassengerModel quotePassenger : quotePassList) {

						PaxModel pax = new PaxModel();

						pax = QuotationHelperUtil.processHotelPax(pax, quotePassenger, countryBean);

						Integer travellerId = quotePassenger.getTravellerId();
						// Unlike the flight path, hotel guests that already have a traveller id
						// are left unchanged; only new guests are validated and then saved or
						// merged.
						if (travellerId == null || travellerId == 0) {

							pax.setCreatedBy(agentId);

							// An agency id that is present but an empty string clears the pax
							// agency; any other case, including null, uses the quotation's agency
							// code.
							if (quotationModel.getAgencyId() != null && "".equals(quotationModel.getAgencyId())) {
								pax.setAgencyId(null);
							} else {
								pax.setAgencyId(quotationModel.getAgencyCode());
							}

							pax.setBranchId(quotationModel.getBranchCode());
							com.tt.ts.common.modal.ResultBean resultBeanPaxValidate = paxService.paxValidation(pax);

							boolean validatePassen = resultBeanPaxValidate.getResultBoolean();

							if (!validatePassen) {
								// Passenger Saving
								com.tt.ts.common.modal.ResultBean resultBeanPaxAction = paxService.savePax(pax);

								quotePassenger.setTravellerId(resultBeanPaxAction.getResultInteger());
							} else {
								// When validation finds an existing pax, its id is adopted and the
								// guest data is mapped onto it again before the update.
								int idPax = resultBeanPaxValidate.getResultInteger();
								quotePassenger.setTravellerId(idPax);
								pax.setId(idPax);
								pax.setCreatedBy(agentId);
								pax.setStatus(1);
								pax = QuotationHelperUtil.processHotelPax(pax, quotePassenger, countryBean);
								paxService.updatePax(pax);
							}

						}
					}
				}

				quotationModel.setClientId(quotePassList.get(0).getTravellerId().toString());
				if (quotationModel.getQuotationClient() != null && !quotationModel.getQuotationClient().isEmpty()) {
					quotationModel.getQuotationClient().get(0).setTravellerId(quotePassList.get(0).getTravellerId().toString());
				}
				quotationModel.setQuotationPassengerList(quotePassList);

			}

			// The quotation itself is only stored when one of the two save flags is set; otherwise
			// the call only syncs passengers and returns an empty success result.
			if (quotationModel.getIsSaveQuote()
					|| (quotationModel.getIsSaveQuotation() != null && "true".equals(quotationModel.getIsSaveQuotation()))) {

				QuotationModel quotationModelProcessed = QuotationHelperUtil.processQuotationModel(quotationModel, quotationManager,paxId);

				QuotationModel quotationModelSaved = quotationManager
						.saveUpdateQuotationModel(quotationModelProcessed);
				String quotationId = "";
				String resultMsg = "Your quotation not Saved successfully.";
				// A saved model without a non-empty quotation id keeps the failure message and an
				// empty resultString2, but iserror is still false.
				if (quotationModelSaved != null && quotationModelSaved.getQuotationId() != null
						&& !quotationModelSaved.getQuotationId().isEmpty()) {
					quotationId = quotationModelSaved.getQuotationId();
					resultMsg = "Your quotation has been saved.<br> Your Quotation Id is <b>" + quotationId + "</b>";
				}

				resultBean.setResultString(resultMsg);
				resultBean.setResultString2(quotationId);
				resultBean.setResultObject(quotationModelSaved);
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(11, e);
		}

		return resultBean;
	}

	public ResultBean searchQuotationList(QuotationModel quotationModel) {

		ResultBean resultBean = new ResultBean();

		try {

			List<QuotationModel> quotationList = quotationManager.searchQuotationList(quotationModel);
			if (quotationList != null && !quotationList.isEmpty())
				for (QuotationModel qm : quotationList) {
					// Set Quotation Type Description
					String quotationTypeCodeDesc[] = new HelperUtil<>().fetchProductTypeDescEnum(enumService,
							qm.getQuotationType());
					String quotationTypeDesc = "";
					if (quotationTypeCodeDesc != null && quotationTypeCodeDesc.length > 0) {
						quotationTypeDesc = quotationTypeCodeDesc[1];
					}
					qm.setQuotationTypeDesc(quotationTypeDesc);
				}

			resultBean.setResultList(quotationList);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			
			// Any failure from the manager or the enum lookup is logged and reported only through
			// the iserror flag, with no result list set.
			TTLog.error(11, e);
		}

		return resultBean;
	}

	public ResultBean fetchQuotationById(String quotationId) {

		ResultBean resultBean = new ResultBean();

		try {

			// The model is returned as is, so a quotation id with no match yields whatever the
			// manager returns, with iserror false.
			QuotationModel quotationModel = quotationManager.fetchQuotationById(quotationId);
			resultBean.setResultObject(quotationModel);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			
			TTLog.error(11, e);
		}

		return resultBean;
	}

	/**
	 * Returns completed years between birthDate and now, stepping back one year when this year's
	 * birthday has not yet arrived; a null birthDate throws.
	 */
	public static int calAgeFromDob(Date birthDate) {
		Calendar birthDay = Calendar.getInstance();
		birthDay.setTimeInMillis(birthDate.getTime());

		long currentTime = System.currentTimeMillis();
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(currentTime);

		int years = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
		int currMonth = now.get(Calendar.MONTH) + 1;
		int birthMonth = birthDay.get(Calendar.MONTH) + 1;

		int months = currMonth - birthMonth;

		// Example: born on the 20th of month 5, today the 10th of month 3, year difference 24;
		// months is -2, so years becomes 23 and months 12 - 5 + 3 = 10, then 9 because the day is
		// earlier.
		if (months < 0) {
			years--;
			months = 12 - birthMonth + currMonth;

			if (now.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH)) {
				months--;
			}
		} else if (months == 0 && now.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH)) {
			years--;
			months = 11;
		}

		// Only years is returned; the month adjustments here do not change the result.
		if (now.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH)) {
			now.add(Calendar.MONTH, -1);
		} else if (months == 12) {
			years++;
			months = 0;
		}
		return years;
	}

	public String setPassengerDetails() {

		return null;
	}

	/**
	 * Returns null when the quotation has no passengers; otherwise each passenger becomes either a
	 * child or an adult guest entry.
	 */
	public GuestDetails setPassengerDetails(QuotationModel qm) {
		GuestDetails guestDetails = null;
		if (qm.getQuotationPassengerList() != null && !qm.getQuotationPassengerList().isEmpty()) {
			guestDetails = new GuestDetails();

			List<AdultDetails> adultList = new ArrayList<AdultDetails>();
			List<ChildDetails> childList = new ArrayList<ChildDetails>();

			ChildDetails childDetails = null;
			AdultDetails adultDetails = null;

			for (QuotationPassengerModel qpxm : qm.getQuotationPassengerList()) {
				childDetails = new ChildDetails();
				adultDetails = new AdultDetails();
				String dob = qpxm.getDob();
				// The date of birth is split on hyphens and its three parts are passed in reverse
				// order; a missing or non-numeric part throws, and nothing here catches it.
				String ageStr = CommonPortalUtil.calAgeByDOB(Integer.parseInt(dob.split("-")[2]),
						Integer.parseInt(dob.split("-")[1]), Integer.parseInt(dob.split("-")[0]));
				int age = Integer.parseInt(ageStr);
				// Anyone under 12 by the computed age is a child; 12 and over are adults, who
				// alone carry address, state and zip code.
				if(age < 12) {
					childDetails.setChildTitle(qpxm.getTitle());
					childDetails.setChildFirstName(qpxm.getFirstName());
					childDetails.setChildLastName(qpxm.getLastName());
					childDetails.setChildDateOfBirth(qpxm.getDob());
					childDetails.setChildAge(ageStr);
					childDetails.setChildEmail(qpxm.getEmailId());
					childDetails.setChildMobile(qpxm.getMobileNo());
					childList.add(childDetails);
				}else {
					adultDetails.setAdultTitle(qpxm.getTitle());
					adultDetails.setAdultFirstName(qpxm.getFirstName());
					adultDetails.setAdultLastName(qpxm.getLastName());
					adultDetails.setAdultDateOfBirth(qpxm.getDob());
					adultDetails.setAdultAge(ageStr);
					adultDetails.setAdultEmail(qpxm.getEmailId());
					// Address, state and zip code are copied only when non-empty, so blank values
					// leave the adult's fields unset.
					if(qpxm.getAddress() != null && !qpxm.getAddress().equals("")) {
						adultDetails.setAdultAddress(qpxm.getAddress());
					}
					if(qpxm.getState() != null && !qpxm.getState().equals("")) {
						adultDetails.setState(qpxm.getState());
					}
					if(qpxm.getZipCode() != null && !qpxm.getZipCode().equals("")) {
						adultDetails.setZipCode(qpxm.getZipCode());
					}
					adultDetails.setAdultMobile(qpxm.getMobileNo());
					adultList.add(adultDetails);
				}
			}
			
			// Empty lists are not set, so a guest list with only adults leaves the child detail
			// unset rather than empty.
			if(childList != null && childList.size() > 0) {
				guestDetails.setChildDetail(childList);
			}
			
			if(adultList != null && adultList.size() > 0) {
				guestDetails.setAdultDetail(adultList);
			}
		}
		return guestDetails;

	}

}
