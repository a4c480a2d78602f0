/*
 * Helpers that turn insurance bookings into supplier requests and portal mails, and read supplier
 * data back. Policy requests gather the options through getOptions, which falls back from the
 * option list to the option JSON and then to bare product ids, and cross them with the travellers
 * in makePolicies. Stored issue responses and the supplier configuration are parsed through
 * unquoteJson and convertJSONIntoObject, which log failures and give null or an empty bean. The
 * confirmation, failure and invoice mails build tables with escaped values, then go through
 * makeMailContent, which fills the servlet's HTML template.
 */
package com.tt.satguruportal.insurance.util;

import com.tt.nc.core.config.ApplicationContextProvider;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.model.InsuranceInvoiceEntity;
import com.tt.satguruportal.insurance.model.InsuranceOption;
import com.tt.satguruportal.insurance.model.InsurancePlanEntity;
import com.tt.satguruportal.insurance.model.InsuranceWidget;
import com.tt.satguruportal.insurance.model.InsuredBean;
import com.tt.satguruportal.insurance.model.InsuredEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.manager.OrganizationManager;
import com.tt.ts.organization.model.OrganizationContactModel;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ts.staff.manager.StaffManager;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.insurance.bean.policy.CoverCountry;
import com.ws.services.insurance.bean.policy.Insured;
import com.ws.services.insurance.bean.policy.Policy;
import com.ws.services.insurance.bean.policy.PolicyInformation;
import com.ws.services.insurance.bean.policy.PolicyIssueRequestBean;
import com.ws.services.insurance.bean.policy.PolicyIssueResponseBean;
import com.ws.services.insurance.bean.policy.PolicyResendRequestBean;
import com.ws.services.insurance.bean.policy.TravelInformation;
import com.ws.services.insurance.bean.product.PriceDetail;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Insurance helpers: the supplier configuration, the policy issue and schedule requests built
 * from a booking, the issue response parsing, the policy, failure and invoice mails, and the
 * price check before payment.
 */
public class InsuranceHelperUtil<T> {

	/**
	 * Matched, ignoring case, against each supplier entry's productName.
	 */
	private static final String INSURANCE = "Insurance";
	private static final String PRODUCTNAME = "productName";
	/**
	 * Price line type that the price check looks for first, compared ignoring case.
	 */
	private static final String CONVERTED_CURRENCY = "ConvertedCurrency";
	/** Session key prefix under which the priced option is kept, followed by the option id. */
	public static final String PRICED_OPTION_KEY = "INSURANCE_PRICED_OPTION_";
	/**
	 * Inline style placed on every td and th of the mail tables, so the tables keep their look
	 * without a stylesheet.
	 */
	private static final String TD_STYLE = "style='padding: 8px; font-size: 13px; border-bottom: 1px solid rgb(221, 221, 221);'";

	/**
	 * Service configuration of the insurance product from the session's supplier JSON, or null
	 * when there is none or the JSON cannot be read. The first entry whose productName is
	 * "Insurance" in any case wins.
	 */
	public static ServiceConfigModel processServiceConf(String suppProductJson) {
		ServiceConfigModel serviceConfigModel = null;
		try {
			// A throwaway instance is needed because this static method calls the instance method
			// convertJSONIntoObject.
			InsuranceHelperUtil<Object> insuranceHelperUtil = new InsuranceHelperUtil<Object>();
			// Text that is not a JSON array throws here; the catch logs it and null is returned,
			// as it is when no entry matches.
			JSONArray jsonArray = new JSONArray(suppProductJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				// optJSONObject gives null for entries that are not objects, and the null test
				// then skips them.
				JSONObject obj = jsonArray.optJSONObject(i);
				if (obj != null && INSURANCE.equalsIgnoreCase(obj.optString(PRODUCTNAME))) {
					serviceConfigModel = (ServiceConfigModel) insuranceHelperUtil.convertJSONIntoObject(obj.toString(), ServiceConfigModel.class);
					break;
				}
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(109, e);
		}
		return serviceConfigModel;
	}

	/**
	 * Converts JSON text into an object of the given class, skipping properties the class does
	 * not know. Null text or a failed conversion gives null.
	 */
	@SuppressWarnings("unchecked")
	public T convertJSONIntoObject(String json, Class<?> entity) {
		T object = null;
		try {
			if (json != null) {
				ObjectMapper mapper = new ObjectMapper();
				// Unknown properties are ignored, so supplier JSON with extra fields still maps;
				// without this setting, such text would fail and give null.
				mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				// The cast to T is unchecked and erased, so a wrong entity class shows up as a
				// ClassCastException where the caller assigns the result, not here.
				object = (T) mapper.readValue(json, entity);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(109, e);
		}
		return object;
	}

	/**
	 * Request that has the supplier write the schedules of the policies into the folder (the
	 * folder path ends with a slash).
	 */
	public PolicyResendRequestBean createScheduleDownloaRequest(List<String> policyNumber, String serverHomePath) {
		PolicyResendRequestBean policyResendRequestBean = new PolicyResendRequestBean();
		// The numbers are copied into a new list, and a null list gives an empty one, so the
		// request never holds the caller's list.
		policyResendRequestBean.setPolicyNumbers(policyNumber != null ? new ArrayList<String>(policyNumber) : new ArrayList<String>());
		policyResendRequestBean.setFilePath(serverHomePath);
		return policyResendRequestBean;
	}

	/**
	 * Issue response kept with a flight booking. It may be stored as a JSON string inside quotes,
	 * as the bare list of policies or as the whole response; all three are read. Never null: an
	 * unreadable text gives an empty response.
	 */
	public PolicyIssueResponseBean convertStrinngPolicyToArrayOnly(String issueResponseJson, InsuranceHelperUtil<Object> ihelper) {
		PolicyIssueResponseBean policyIssueResponseBean = null;
		try {
			// Unquoting first lets a response saved as a JSON string literal be read like one
			// saved as raw JSON; for example, a stored value of [] inside quotes becomes [].
			String json = unquoteJson(issueResponseJson);
			// In the array layout, each element is mapped to a Policy on its own. Elements that
			// fail to map are dropped rather than failing the whole list.
			if (json != null && json.startsWith("[")) {
				JSONArray policyArray = new JSONArray(json);
				List<Policy> policies = new ArrayList<Policy>();
				for (int i = 0; i < policyArray.length(); i++) {
					Policy policy = (Policy) ihelper.convertJSONIntoObject(policyArray.getJSONObject(i).toString(), Policy.class);
					if (policy != null) {
						policies.add(policy);
					}
				}
				policyIssueResponseBean = new PolicyIssueResponseBean();
				// An array with no readable policy leaves the policies null, not an empty list.
				policyIssueResponseBean.setPolicies(policies.isEmpty() ? null : policies);
			} else if (json != null) {
				// Any other text is read as a whole response. Text that is not an object fails to
				// map and ends up as the empty bean below.
				policyIssueResponseBean = (PolicyIssueResponseBean) ihelper.convertJSONIntoObject(json, PolicyIssueResponseBean.class);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(109, e);
		}
		return policyIssueResponseBean != null ? policyIssueResponseBean : new PolicyIssueResponseBean();
	}

	/**
	 * Issue response kept with an insurance booking: the whole response, possibly inside quotes.
	 * Never null: an unreadable text gives an empty response.
	 */
	public PolicyIssueResponseBean convertStrinngPolicyToObject(String issueResponseJson, InsuranceHelperUtil<Object> ihelper) {
		PolicyIssueResponseBean policyIssueResponseBean = null;
		try {
			String json = unquoteJson(issueResponseJson);
			// The object layout is tried first, and the array layout is handed to the array
			// reader; anything else, such as plain text, gives an empty bean.
			if (json != null && json.startsWith("{")) {
				policyIssueResponseBean = (PolicyIssueResponseBean) ihelper.convertJSONIntoObject(json, PolicyIssueResponseBean.class);
			} else if (json != null && json.startsWith("[")) {
				// Unquoting again inside that call changes nothing, since text starting with [ is
				// only trimmed.
				return convertStrinngPolicyToArrayOnly(json, ihelper);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(109, e);
		}
		return policyIssueResponseBean != null ? policyIssueResponseBean : new PolicyIssueResponseBean();
	}

	/**
	 * Policy issue request of a stand-alone insurance booking: the trip of the insurance widget
	 * and one policy for each plan and traveller, in plan order and then traveller order.
	 */
	public PolicyIssueRequestBean createInsuranceIssue(InsuranceBooking insuranceBooking, String currencyCode) {
		PolicyIssueRequestBean policyIssueRequestBean = new PolicyIssueRequestBean();
		policyIssueRequestBean.setCurrency(currencyCode);
		InsuranceWidget insuranceWidget = insuranceBooking.getInsuranceWidget();
		TravelInformation travelInformation = new TravelInformation();
		if (insuranceWidget != null) {
			// Ages below are worked out on this converted start date; when ageOn cannot read it,
			// today's date is used instead.
			travelInformation.setStartDate(CommonPortalUtil.convertDateToUSFormat(insuranceWidget.getStartDate()));
			travelInformation.setEndDate(CommonPortalUtil.convertDateToUSFormat(insuranceWidget.getEndDate()));
			travelInformation.setDeparturecountry(insuranceWidget.getOriginCity());
			// The widget's one cover country code becomes the only cover country, or there is none
			// when the code is null or empty.
			travelInformation.setCoverCountries(makeCoverCountries(insuranceWidget.getCoverCountry()));
		}
		policyIssueRequestBean.setTravelInformation(travelInformation);

		List<Insured> insuredList = new ArrayList<Insured>();
		if (insuranceBooking.getPassengerList() != null) {
			// Ids run 1, 2, 3 in passenger list order, and each becomes the Insured id sent to the
			// supplier.
			int seq = 0;
			for (InsuredBean insuredBean : insuranceBooking.getPassengerList()) {
				seq++;
				insuredList.add(makeInsured(insuredBean, seq, travelInformation.getStartDate()));
			}
		}
		// Every option is crossed with every traveller: 2 plans and 3 travellers give 6 policies,
		// with all of the first plan's policies before any of the second's.
		policyIssueRequestBean.setPolicies(makePolicies(getOptions(insuranceBooking), insuredList));
		return policyIssueRequestBean;
	}

	/**
	 * Policy issue request of an insurance sold with a flight: the trip runs from the first
	 * journey date to the return date (the journey date for a one way trip), departs from the
	 * first element's departure country and covers its destination country; the travellers are
	 * the flight's passengers.
	 */
	public PolicyIssueRequestBean createInsuranceIssueRequestCrossSell(FlightBookingBean flightBookingBean, String currencyCode,
			InsuranceBooking insuranceBooking) {
		PolicyIssueRequestBean policyIssueRequestBean = new PolicyIssueRequestBean();
		policyIssueRequestBean.setCurrency(currencyCode);
		TravelInformation travelInformation = new TravelInformation();
		FlightWidget flightWidget = flightBookingBean.getFlightWidget();
		// Without flight elements the travel information stays empty, so ages are worked out on
		// today's date.
		if (flightWidget != null && flightWidget.getFlightwidgetElement() != null && !flightWidget.getFlightwidgetElement().isEmpty()) {
			List<FlightWidgetElement> elements = flightWidget.getFlightwidgetElement();
			FlightWidgetElement first = elements.get(0);
			FlightWidgetElement last = elements.get(elements.size() - 1);
			// A non-empty return date on the first element ends the trip. Otherwise the last
			// element's journey date does, which for a one way trip is its only date.
			String endDate = first.getReturnDateOfJourney() != null && !first.getReturnDateOfJourney().isEmpty()
					? first.getReturnDateOfJourney() : last.getDateOfJourney();
			travelInformation.setStartDate(CommonPortalUtil.convertDateToUSFormat(first.getDateOfJourney()));
			travelInformation.setEndDate(CommonPortalUtil.convertDateToUSFormat(endDate));
			travelInformation.setDeparturecountry(first.getDepCountry());
			// The destination id is turned into a code through the location manager; an id of 0 or
			// an unknown country leaves the cover list empty.
			travelInformation.setCoverCountries(makeCoverCountries(getCountryCode(first.getDestCountryId())));
		}
		policyIssueRequestBean.setTravelInformation(travelInformation);

		List<Insured> insuredList = new ArrayList<Insured>();
		if (flightBookingBean.getPassengerList() != null) {
			int seq = 0;
			for (Passenger passenger : flightBookingBean.getPassengerList()) {
				seq++;
				Insured insured = new Insured();
				// Numbered as in the stand-alone request, from 1 in passenger order.
				insured.setId(String.valueOf(seq));
				insured.setTitle(passenger.getTitle());
				insured.setFirstname(passenger.getFirstName());
				insured.setSurname(passenger.getLastName());
				insured.setDob(passenger.getDob());
				insured.setPassportNumber(passenger.getPassportNumber());
				insured.setPassportExpiry(passenger.getPassportDateOfExpiry());
				insured.setNationalID(passenger.getNationality());
				insured.setEmail(passenger.getEmail());
				insured.setNumber(passenger.getContactNumber());
				insured.setCompanyId(passenger.getCompanyId());
				int age = ageOn(passenger.getDob(), travelInformation.getStartDate());
				// A date of birth that cannot be read gives -1, so the passenger's stored age is
				// sent instead. A birth more than a year after the start date also gives a
				// negative result and falls back the same way, unlike makeInsured.
				insured.setAge(age >= 0 ? age : passenger.getAge());
				insuredList.add(insured);
			}
		}
		policyIssueRequestBean.setPolicies(makePolicies(getOptions(insuranceBooking), insuredList));
		return policyIssueRequestBean;
	}

	/**
	 * Tells whether the prices of the options to be paid differ from those the portal priced. For
	 * each option whose priced copy is kept in the session (key PRICED_OPTION_KEY plus the option
	 * id), the currency and the amounts of its converted price detail must be equal. Options
	 * without a kept copy are not checked, and a missing option list counts as tampered.
	 */
	public boolean comparePrices(InsuranceBooking insuranceBooking, HttpSession session) {
		boolean isDataTempered = false;
		try {
			List<InsuranceOption> options = insuranceBooking.getInsuranceOption();
			// An empty or missing option list is reported as tampered before any session lookup.
			if (options == null || options.isEmpty()) {
				return true;
			}
			for (InsuranceOption option : options) {
				// A null session finds no priced copy, so every option is skipped and the check
				// passes.
				Object priced = session != null ? session.getAttribute(PRICED_OPTION_KEY + option.getId()) : null;
				// instanceof also rejects null, so an option with no kept copy is passed over, not
				// failed.
				if (!(priced instanceof InsuranceOption)) {
					continue;
				}
				InsuranceOption pricedOption = (InsuranceOption) priced;
				PriceDetail price = getConvertedPrice(option);
				PriceDetail pricedPrice = getConvertedPrice(pricedOption);
				// A side without any price line counts as tampered and stops the check.
				if (price == null || pricedPrice == null) {
					isDataTempered = true;
					break;
				}
				// Only a null priced currency is accepted without comparison. A priced currency
				// set against a null submitted one compares unequal.
				boolean sameCurrency = pricedOption.getSupplierCurrency() == null
						|| pricedOption.getSupplierCurrency().equalsIgnoreCase(option.getSupplierCurrency());
				// Seven amounts must agree within half a cent, through sameAmount: 100.004 against
				// 100.000 passes, while 100.006 fails. The exchange rate and the per-insured
				// prices are not compared.
				if (!sameCurrency || !sameAmount(price.getBaseAmount(), pricedPrice.getBaseAmount())
						|| !sameAmount(price.getT3Price(), pricedPrice.getT3Price())
						|| !sameAmount(price.getMarkupPrice(), pricedPrice.getMarkupPrice())
						|| !sameAmount(price.getServiceChargePrice(), pricedPrice.getServiceChargePrice())
						|| !sameAmount(price.getDiscountPrice(), pricedPrice.getDiscountPrice())
						|| !sameAmount(price.getAgencyMarkup(), pricedPrice.getAgencyMarkup())
						|| !sameAmount(price.getBranchMarkup(), pricedPrice.getBranchMarkup())) {
					TTPortalLog.info(109, "[InsuranceHelperUtil][comparePrices] price of option " + option.getId() + " differs from the priced one");
					isDataTempered = true;
					break;
				}
			}
		} catch (Exception e) {
			// Any exception, such as one from a null option in the list, is reported as tampered.
			TTPortalLog.printStackTrace(109, e);
			isDataTempered = true;
		}
		return isDataTempered;
	}

	/**
	 * Body of the policy confirmation: the trip, one row for each traveller and plan with the
	 * policy number (or "Pending" / "Not issued"), and the amount. Plain table markup.
	 */
	public static String makeBodyOfConfirmationPage(InsuranceBookEntity bookEntity, List<InsuredPlanMappingEntity> insuList,
			InsuranceBooking insuranceBooking) {
		StringBuilder body = new StringBuilder();
		// A null booking gives an empty body before any markup is written.
		if (bookEntity == null) {
			return "";
		}
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
			body.append("<table>");
			body.append("<tr><td ").append(TD_STYLE).append(">Booking reference</td><td ").append(TD_STYLE).append(">")
					.append(FlightHelperUtil.escapeHtml(bookEntity.getBookingRefNo())).append("</td></tr>");
			body.append("<tr><td ").append(TD_STYLE).append(">Order</td><td ").append(TD_STYLE).append(">")
					.append(FlightHelperUtil.escapeHtml(bookEntity.getOrderId())).append("</td></tr>");
			if (bookEntity.getStartDate() != null && bookEntity.getEndDate() != null) {
				body.append("<tr><td ").append(TD_STYLE).append(">Period of cover</td><td ").append(TD_STYLE).append(">")
						.append(dateFormat.format(bookEntity.getStartDate())).append(" to ").append(dateFormat.format(bookEntity.getEndDate()))
						.append("</td></tr>");
			}
			body.append("</table>");

			body.append("<table>");
			body.append("<tr><th ").append(TD_STYLE).append(">Traveller</th><th ").append(TD_STYLE).append(">Plan</th><th ").append(TD_STYLE)
					.append(">Policy No.</th></tr>");
			// Missing insured or plan lists are treated as empty, which leaves the policy table
			// with only its heading.
			List<InsuredEntity> insuredList = bookEntity.getInsuredEntity() != null ? bookEntity.getInsuredEntity() : new ArrayList<InsuredEntity>();
			List<InsurancePlanEntity> plans = bookEntity.getInsurancePlanEntity() != null ? bookEntity.getInsurancePlanEntity()
					: new ArrayList<InsurancePlanEntity>();
			// Rows go traveller by traveller and, within each traveller, plan by plan; the invoice
			// mail uses the opposite order.
			for (InsuredEntity insured : insuredList) {
				String name = (insured.getTitle() != null ? insured.getTitle() + ". " : "") + valueOrEmpty(insured.getFirstName()) + " "
						+ valueOrEmpty(insured.getLastName());
				for (InsurancePlanEntity plan : plans) {
					// Starts as Pending. A matching mapping with status "4" turns it into Not
					// issued, and one with a number other than "-" shows that number. When several
					// mappings match, the last one decides.
					String policyNumber = "Pending";
					if (insuList != null) {
						for (InsuredPlanMappingEntity mapping : insuList) {
							if (mapping.getInsuredId() == insured.getSeq() && plan.getPlanId() != null && plan.getPlanId().equals(mapping.getPlanId())) {
								if ("4".equals(mapping.getStatus())) {
									policyNumber = "Not issued";
								} else if (mapping.getPolicyNumber() != null && !"-".equals(mapping.getPolicyNumber())) {
									policyNumber = mapping.getPolicyNumber();
								}
							}
						}
					}
					body.append("<tr><td ").append(TD_STYLE).append(">").append(FlightHelperUtil.escapeHtml(name.trim())).append("</td><td ").append(TD_STYLE)
							.append(">").append(FlightHelperUtil.escapeHtml(valueOrEmpty(plan.getProductName()))).append("</td><td ").append(TD_STYLE).append(">")
							.append(FlightHelperUtil.escapeHtml(policyNumber)).append("</td></tr>");
				}
			}
			body.append("</table>");

			// When there are invoice rows, the amount is the sum of their agency amounts; for
			// example, 40 and 60.5 print as 100.50. Otherwise it is the form's total, then the
			// entity's total, and failing both it is 0.00.
			double amount = 0.0;
			if (bookEntity.getInvoiceEntity() != null && !bookEntity.getInvoiceEntity().isEmpty()) {
				for (InsuranceInvoiceEntity invoiceEntity : bookEntity.getInvoiceEntity()) {
					amount += invoiceEntity.getAgencyInvoiceAmt();
				}
			} else if (insuranceBooking != null && insuranceBooking.getTotalAmount() != null) {
				amount = insuranceBooking.getTotalAmount();
			} else if (bookEntity.getTotalAmount() != null) {
				amount = bookEntity.getTotalAmount();
			}
			body.append("<p>Total: ").append(FlightHelperUtil.escapeHtml(valueOrEmpty(bookEntity.getCurrencyId()))).append(" ")
					.append(String.format("%.2f", amount)).append("</p>");
		} catch (Exception e) {
			// On an exception, the markup built so far is returned, possibly with an unclosed
			// table.
			TTPortalLog.printStackTrace(109, e);
		}
		return body.toString();
	}

	/** Mail sending the issued policies to the traveller, with the confirmation body. */
	public MessageBean prepareMessageBeanForPdf(HttpServletRequest request, String fromAddr, String email, String mailBody, String clientName,
			InsuranceBookEntity iBook, UserSessionBean userSessionBean, OrganizationService orgService) {
		MessageBean messageBean = new MessageBean();
		messageBean.setSubject("Travel Insurance Policy - " + iBook.getBookingRefNo());
		StringBuilder bodyMsg = new StringBuilder();
		bodyMsg.append("Your travel insurance is issued. Please find attached the policy schedule and the policy wording.");
		// The extra body is appended unescaped, as markup, right after the sentence, so callers
		// must escape any values they put in it.
		if (mailBody != null) {
			bodyMsg.append(mailBody);
		}
		// The account name comes from the booking's agency, or from its branch when the agency is
		// empty or the text null.
		messageBean.setMsgText(makeMailContent(request, getAccountName(iBook.getAgencyId(), iBook.getBranchId(), orgService), clientName,
				bodyMsg.toString(), userSessionBean));
		// The given address is the only recipient; no copy is sent.
		messageBean.setToAddr(new String[] { email });
		messageBean.setFromAddr(fromAddr);
		return messageBean;
	}

	/** Mail telling the traveller that the policy could not be issued. */
	public MessageBean prepareMessageBeanForFailedInsurance(HttpServletRequest request, String fromAddr, String email, String mailBody,
			String clientName, UserSessionBean userSessionBean, String bookingRefNo, OrganizationService orgService) {
		MessageBean messageBean = new MessageBean();
		messageBean.setSubject("Travel Insurance Booking Failed - " + bookingRefNo);
		StringBuilder bodyMsg = new StringBuilder();
		// The booking reference is escaped because this text goes into the template as markup.
		bodyMsg.append("Sorry, we could not issue the travel insurance of booking ").append(FlightHelperUtil.escapeHtml(bookingRefNo))
				.append(". Please contact your branch.");
		if (mailBody != null) {
			bodyMsg.append(mailBody);
		}
		String agencyId = userSessionBean.getAgencyCode() != null ? userSessionBean.getAgencyCode() : null;
		// Unlike the policy mail, the account name here uses the session's agency and branch
		// codes, not the booking's.
		messageBean.setMsgText(makeMailContent(request, getAccountName(agencyId, userSessionBean.getBranchCode(), orgService), clientName,
				bodyMsg.toString(), userSessionBean));
		messageBean.setToAddr(new String[] { email });
		messageBean.setFromAddr(fromAddr);
		return messageBean;
	}

	/**
	 * Invoice mail of an issued insurance booking, sent to the booking user with the agency in
	 * copy. resultBean holds the booking (result object) and its plan mappings (result list), and
	 * its time zone is the one the booking date is shown in. The invoice number is the one the
	 * accounting system gave the order.
	 */
	@SuppressWarnings("unchecked")
	public MessageBean prepareInvioce(ResultBean resultBean, HttpServletRequest request, StaffManager staffManager,
			MyBookingManager myBookingManager, String fromAddr, GeoLocationManager geoLocationManager, OrganizationManager orgManager,
			InsuranceManager insuranceManager, OrganizationService orgService, UserSessionBean userSessionBean) {
		MessageBean messageBean = new MessageBean();
		try {
			InsuranceBookEntity bookEntity = (InsuranceBookEntity) resultBean.getResultObject();
			List<InsuredPlanMappingEntity> mappings = (List<InsuredPlanMappingEntity>) resultBean.getResultList();
			// When the caller passes no mappings, they are read again by booking reference through
			// the insurance manager.
			if (mappings == null || mappings.isEmpty()) {
				mappings = insuranceManager.getMappedRecord(bookEntity.getBookingRefNo());
			}

			String invoiceNo = "";
			// The invoice number comes from the first agent order of the booking's order. Without
			// one, the number stays empty and the subject leaves it out.
			List<AgentOrderModal> orders = myBookingManager.fetchAgentOrderByOrderId(bookEntity.getOrderId());
			if (orders != null && !orders.isEmpty() && orders.get(0).getFactsInvoiceNo() != null) {
				invoiceNo = orders.get(0).getFactsInvoiceNo();
			}

			// The user is the one of the current session, looked up by its id, and may be null.
			User bookingUser = staffManager.getUserById(userSessionBean.getUserId());
			// The agency is used unless it is null, empty or the text null; in those cases the
			// branch is used.
			String orgId = bookEntity.getAgencyId() != null && !bookEntity.getAgencyId().isEmpty() && !"null".equalsIgnoreCase(bookEntity.getAgencyId())
					? bookEntity.getAgencyId() : bookEntity.getBranchId();
			OrganizationModel orgModel = orgManager.fetchBranchById(orgId, OrganizationModel.class);
			String agencyEmail = null;
			String agencyPhone = "";
			String agencyAddress = "";
			if (orgModel != null) {
				agencyAddress = valueOrEmpty(orgModel.getAddress());
				agencyPhone = valueOrEmpty(orgModel.getPhone());
				agencyEmail = orgModel.getEmail();
				// The first contact's non-empty email replaces the organization's own email as the
				// copy address.
				if (orgModel.getOrganizationContactModel() != null && !orgModel.getOrganizationContactModel().isEmpty()) {
					OrganizationContactModel contact = (OrganizationContactModel) orgModel.getOrganizationContactModel().get(0);
					if (contact.getEmail() != null && !contact.getEmail().isEmpty()) {
						agencyEmail = contact.getEmail();
					}
				}
			}

			String coverCountry = "";
			// Only a positive country id is looked up; otherwise the destination row stays empty.
			if (bookEntity.getCoverCountry() > 0) {
				CountryBean countryBean = geoLocationManager.fetchObjectById(bookEntity.getCoverCountry(), CountryBean.class);
				if (countryBean != null) {
					coverCountry = valueOrEmpty(countryBean.getCountryName());
				}
			}

			// Without a time zone in resultBean, the booking date is formatted in the JVM default
			// zone.
			String timeZone = resultBean.getTimeZone() != null ? resultBean.getTimeZone() : TimeZone.getDefault().getID();
			SimpleDateFormat bookingDateFormat = new SimpleDateFormat("EEE, dd MMM yy, hh:mm a");
			bookingDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

			StringBuilder invoice = new StringBuilder();
			invoice.append("Please find below the invoice of your travel insurance booking.");
			invoice.append("<table>");
			appendRow(invoice, "Invoice no.", invoiceNo);
			appendRow(invoice, "Booking reference", bookEntity.getBookingRefNo());
			appendRow(invoice, "Order", bookEntity.getOrderId());
			appendRow(invoice, "Booking date", bookEntity.getCreationTime() != null ? bookingDateFormat.format(bookEntity.getCreationTime()) : "");
			if (bookEntity.getStartDate() != null && bookEntity.getEndDate() != null) {
				appendRow(invoice, "Period of cover", dateFormat.format(bookEntity.getStartDate()) + " to " + dateFormat.format(bookEntity.getEndDate()));
			}
			appendRow(invoice, "Destination", coverCountry);
			appendRow(invoice, "Billed to", getAccountName(bookEntity.getAgencyId(), bookEntity.getBranchId(), orgService));
			appendRow(invoice, "Address", agencyAddress);
			appendRow(invoice, "Phone", agencyPhone);
			if (bookingUser != null) {
				appendRow(invoice, "Booked by", (valueOrEmpty(bookingUser.getFirstName()) + " " + valueOrEmpty(bookingUser.getLastName())).trim());
			}
			invoice.append("</table>");

			invoice.append("<table>");
			invoice.append("<tr><th ").append(TD_STYLE).append(">Traveller</th><th ").append(TD_STYLE).append(">Plan</th><th ").append(TD_STYLE)
					.append(">Policy No.</th><th ").append(TD_STYLE).append(">Amount</th></tr>");
			// The total is the sum of the invoice rows' agency amounts alone, worked out apart
			// from the per-traveller amounts in the table.
			double total = 0.0;
			List<InsuranceInvoiceEntity> invoiceEntities = bookEntity.getInvoiceEntity() != null ? bookEntity.getInvoiceEntity()
					: new ArrayList<InsuranceInvoiceEntity>();
			for (InsuranceInvoiceEntity invoiceEntity : invoiceEntities) {
				total += invoiceEntity.getAgencyInvoiceAmt();
			}
			if (bookEntity.getInsuredEntity() != null && bookEntity.getInsurancePlanEntity() != null) {
				// Rows go plan by plan and, within each plan, traveller by traveller.
				for (InsurancePlanEntity plan : bookEntity.getInsurancePlanEntity()) {
					for (InsuredEntity insured : bookEntity.getInsuredEntity()) {
						// Stays "-" when no mapping matches; a matching mapping's non-null number,
						// "-" included, replaces it, and the last match wins.
						String policyNumber = "-";
						double paxAmount = 0.0;
						if (mappings != null) {
							for (InsuredPlanMappingEntity mapping : mappings) {
								if (mapping.getInsuredId() == insured.getSeq() && plan.getPlanId() != null && plan.getPlanId().equals(mapping.getPlanId())
										&& mapping.getPolicyNumber() != null) {
									// With the number, the amount is taken from the same mapping:
									// its total fare divided by the booking's agency-to-supplier
									// rate when that rate is positive, so 150 at 1.5 gives 100.00.
									policyNumber = mapping.getPolicyNumber();
									// the traveller's own priced amount, stored at the agency-to-supplier rate
									paxAmount = bookEntity.getAgencyToSupplierRoe() > 0 ? mapping.getPaxTotalFare() / bookEntity.getAgencyToSupplierRoe() : mapping.getPaxTotalFare();
								}
							}
						}
						invoice.append("<tr><td ").append(TD_STYLE).append(">")
								.append(FlightHelperUtil.escapeHtml((valueOrEmpty(insured.getFirstName()) + " " + valueOrEmpty(insured.getLastName())).trim()))
								.append("</td><td ").append(TD_STYLE).append(">").append(FlightHelperUtil.escapeHtml(valueOrEmpty(plan.getProductName())))
								.append("</td><td ").append(TD_STYLE).append(">").append(FlightHelperUtil.escapeHtml(policyNumber)).append("</td><td ").append(TD_STYLE)
								.append(">").append(String.format("%.2f", paxAmount)).append("</td></tr>");
					}
				}
			}
			invoice.append("</table>");
			invoice.append("<p>Total: ").append(FlightHelperUtil.escapeHtml(valueOrEmpty(bookEntity.getCurrencyId()))).append(" ").append(String.format("%.2f", total))
					.append("</p>");

			// The greeting uses the booking user's first name, or the session's agent name when
			// the user was not found.
			String contactName = bookingUser != null ? valueOrEmpty(bookingUser.getFirstName()) : valueOrEmpty(userSessionBean.getAgentName());
			messageBean.setSubject("Travel Insurance Invoice" + (invoiceNo.isEmpty() ? "" : " " + invoiceNo) + " - " + bookEntity.getBookingRefNo());
			messageBean.setMsgText(makeMailContent(request, getAccountName(bookEntity.getAgencyId(), bookEntity.getBranchId(), orgService),
					contactName, invoice.toString(), userSessionBean));
			// The mail goes to the booking user's address, falling back to the session's email.
			String toEmail = bookingUser != null && bookingUser.getEmail() != null ? bookingUser.getEmail() : userSessionBean.getEmail();
			messageBean.setToAddr(new String[] { toEmail });
			// The agency gets a copy only when its address differs, ignoring case, from the
			// recipient's.
			if (agencyEmail != null && !agencyEmail.isEmpty() && !agencyEmail.equalsIgnoreCase(toEmail)) {
				messageBean.setCcAddr(new String[] { agencyEmail });
			}
			messageBean.setFromAddr(fromAddr);
		} catch (Exception e) {
			// On an exception, the partly filled bean is returned, possibly without a subject or
			// recipients.
			TTPortalLog.printStackTrace(109, e);
		}
		return messageBean;
	}

	/** Options of the booking, or the single option of its option JSON when the list is empty. */
	private List<InsuranceOption> getOptions(InsuranceBooking insuranceBooking) {
		// Sources are tried in order: the option list when it is non-empty, else the option JSON,
		// else the booking's product ids. A null booking gives an empty list.
		List<InsuranceOption> options = new ArrayList<InsuranceOption>();
		if (insuranceBooking == null) {
			return options;
		}
		if (insuranceBooking.getInsuranceOption() != null && !insuranceBooking.getInsuranceOption().isEmpty()) {
			options.addAll(insuranceBooking.getInsuranceOption());
		} else if (insuranceBooking.getInsuranceOptionJson() != null && !insuranceBooking.getInsuranceOptionJson().isEmpty()) {
			String json = unquoteJson(insuranceBooking.getInsuranceOptionJson());
			// The JSON may hold an array of options or a single option. An array that does not
			// parse throws a JSONException out to the request builder, while a bad single object
			// only gives no option.
			if (json != null && json.startsWith("[")) {
				JSONArray optionArray = new JSONArray(json);
				for (int i = 0; i < optionArray.length(); i++) {
					InsuranceOption option = (InsuranceOption) convertJSONIntoObject(optionArray.getJSONObject(i).toString(), InsuranceOption.class);
					if (option != null) {
						options.add(option);
					}
				}
			} else if (json != null) {
				InsuranceOption option = (InsuranceOption) convertJSONIntoObject(json, InsuranceOption.class);
				if (option != null) {
					options.add(option);
				}
			}
		} else if (insuranceBooking.getProductId() != null) {
			// A booking read back from its saved rows names its plans by id only.
			for (String productId : insuranceBooking.getProductId()) {
				// Such options carry only an id, which is all that makePolicies reads.
				InsuranceOption option = new InsuranceOption();
				option.setId(productId);
				options.add(option);
			}
		}
		return options;
	}

	/** One policy for each option and insured person, carrying the option id as plan code. */
	private static List<Policy> makePolicies(List<InsuranceOption> options, List<Insured> insuredList) {
		List<Policy> policies = new ArrayList<Policy>();
		for (InsuranceOption option : options) {
			// Null options are skipped, and an empty traveller list gives no policies at all.
			if (option == null) {
				continue;
			}
			for (Insured insured : insuredList) {
				Policy policy = new Policy();
				PolicyInformation policyInformation = new PolicyInformation();
				policyInformation.setProductCode(option.getId());
				policy.setPolicyInformation(policyInformation);
				List<Insured> policyInsured = new ArrayList<Insured>();
				// The same Insured instance sits in one policy per option, so changing it
				// afterwards changes each of them.
				policyInsured.add(insured);
				policy.setInsured(policyInsured);
				// The policy email is the traveller's own, which may be null.
				policy.setEmail(insured.getEmail());
				policies.add(policy);
			}
		}
		return policies;
	}

	private static Insured makeInsured(InsuredBean insuredBean, int seq, String startDate) {
		Insured insured = new Insured();
		insured.setId(String.valueOf(seq));
		insured.setPaxId(insuredBean.getPaxId());
		insured.setCompanyId(insuredBean.getCompanyId());
		insured.setTitle(insuredBean.getTitle());
		insured.setFirstname(insuredBean.getFirstname());
		insured.setSurname(insuredBean.getSurname());
		insured.setDob(insuredBean.getDob());
		insured.setPassportNumber(insuredBean.getPassportNumber());
		insured.setPassportExpiry(insuredBean.getPassportExpiry());
		insured.setNationalID(insuredBean.getNationalID());
		insured.setResidency(insuredBean.getResidency());
		insured.setCountry(insuredBean.getCountry());
		insured.setProvince(insuredBean.getProvince());
		insured.setCity(insuredBean.getCity());
		insured.setText(insuredBean.getText());
		insured.setEmail(insuredBean.getEmail());
		insured.setPhoneType(insuredBean.getPhoneType());
		insured.setNumber(insuredBean.getNumber());
		int age = ageOn(insuredBean.getDob(), startDate);
		// An unreadable date of birth (-1) or a birth after the start date is sent as age 0.
		insured.setAge(Math.max(age, 0));
		return insured;
	}

	private static List<CoverCountry> makeCoverCountries(String countryCode) {
		List<CoverCountry> coverCountries = new ArrayList<CoverCountry>();
		// The result has zero entries or one.
		if (countryCode != null && !countryCode.isEmpty()) {
			CoverCountry coverCountry = new CoverCountry();
			coverCountry.setCountryCode(countryCode);
			coverCountries.add(coverCountry);
		}
		return coverCountries;
	}

	/** Code of the country with this id, read through the application's location manager. */
	private static String getCountryCode(int countryId) {
		try {
			// The manager is fetched from the application context because this method is static.
			// An id of 0 or less, a missing context or a failed lookup gives null.
			if (countryId > 0 && ApplicationContextProvider.getApplicationContext() != null) {
				GeoLocationManager geoLocationManager = ApplicationContextProvider.getApplicationContext().getBean(GeoLocationManager.class);
				CountryBean countryBean = geoLocationManager.fetchObjectById(countryId, CountryBean.class);
				if (countryBean != null) {
					return countryBean.getCountryCode();
				}
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(109, e);
		}
		return null;
	}

	/**
	 * Age in whole years on the start date (yyyy-MM-dd) of a date of birth given as dd-MM-yyyy or
	 * yyyy-MM-dd; -1 when either date cannot be read. Without a start date today is used.
	 */
	private static int ageOn(String dob, String startDate) {
		LocalDate birth = parseDate(dob);
		if (birth == null) {
			return -1;
		}
		LocalDate on = parseDate(startDate);
		if (on == null) {
			// Without a readable start date, the age is taken on today's date.
			on = LocalDate.now();
		}
		// Only whole years count, so the day before a birthday still gives one year less.
		return Period.between(birth, on).getYears();
	}

	private static LocalDate parseDate(String date) {
		if (date == null || date.trim().isEmpty()) {
			return null;
		}
		// Any time part after a space or T is cut off and slashes become dashes, so a slashed
		// value, or one with a time, reads like the dashed date alone.
		String value = date.trim().split("[ T]")[0].replace('/', '-');
		// The year-first layout is tried first. Each pattern needs full-width fields, so a
		// one-digit day or month gives null.
		String[] patterns = { "yyyy-MM-dd", "dd-MM-yyyy" };
		for (String pattern : patterns) {
			try {
				return LocalDate.parse(value, DateTimeFormatter.ofPattern(pattern));
			} catch (Exception e) {
				// try the next layout
			}
		}
		return null;
	}

	/** The converted currency price detail of the option, or its first one. */
	private static PriceDetail getConvertedPrice(InsuranceOption option) {
		// A null or empty list gives null. The fallback is the first element, which may itself be
		// null.
		if (option.getConsolidatedPriceDetail() == null || option.getConsolidatedPriceDetail().isEmpty()) {
			return null;
		}
		for (PriceDetail priceDetail : option.getConsolidatedPriceDetail()) {
			if (priceDetail != null && CONVERTED_CURRENCY.equalsIgnoreCase(priceDetail.getType())) {
				return priceDetail;
			}
		}
		return option.getConsolidatedPriceDetail().get(0);
	}

	private static boolean sameAmount(double amount1, double amount2) {
		// Amounts closer than 0.005 count as equal, which absorbs rounding below a cent.
		return Math.abs(amount1 - amount2) < 0.005;
	}

	/** A JSON value stored as a quoted string is read back to its text; other text is trimmed. */
	private static String unquoteJson(String json) {
		if (json == null) {
			return null;
		}
		String value = json.trim();
		if (value.startsWith("\"")) {
			// Wrapping the quoted text in an array lets org.json decode its escapes; malformed
			// quoted text throws to the caller.
			value = new JSONArray("[" + value + "]").getString(0).trim();
		}
		// Blank text, quoted or not, gives null.
		return value.isEmpty() ? null : value;
	}

	private static String getAccountName(String agencyId, String branchId, OrganizationService orgService) {
		try {
			// The text null counts as no agency, so the branch name is used.
			if (agencyId != null && !agencyId.isEmpty() && !"null".equalsIgnoreCase(agencyId)) {
				return "Agency Name:" + valueOrEmpty(orgService.getOrgNameFromOrgId(agencyId));
			}
			return "Branch Name:" + valueOrEmpty(orgService.getOrgNameFromOrgId(branchId));
		} catch (Exception e) {
			// A failed lookup gives an empty account name.
			TTPortalLog.printStackTrace(109, e);
		}
		return "";
	}

	/** Fills the attachment mail template with the body and the session's contact details. */
	private static String makeMailContent(HttpServletRequest request, String accountName, String contactPersonName, String bodyMsg,
			UserSessionBean userSessionBean) {
		Map<String, String> input = new HashMap<String, String>();
		input.put("xxxCreationDate", CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy"));
		input.put("xxxCreationDay", CommonUtil.changeDateToStrByFormat(new Date(), "EEEE"));
		input.put("xxxAccountName", FlightHelperUtil.escapeHtml(accountName));
		// A null contact name is greeted as Valued Customer.
		input.put("xxxContactPersonName", FlightHelperUtil.escapeHtml(contactPersonName != null ? contactPersonName : "Valued Customer"));
		// The body goes in unescaped, as markup; every other value is escaped here.
		input.put("xxxBodyMsg", bodyMsg);
		input.put("xxxContactNo", FlightHelperUtil.escapeHtml(valueOrEmpty(userSessionBean.getPhoneNumber())));
		input.put("xxxContactMail", FlightHelperUtil.escapeHtml(valueOrEmpty(userSessionBean.getEmail())));

		ServletContext context = request.getServletContext();
		String scheme = request.getScheme();
		String pathTotal;
		// For https the port is left out. For other schemes it is kept, giving scheme, host, port
		// and context path for the image links.
		if ("https".equals(scheme)) {
			pathTotal = scheme + "://" + request.getServerName() + request.getContextPath();
		} else {
			pathTotal = scheme + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath();
		}
		input.put("xxxDashboardLogoImg", pathTotal + "/static/images/dashboard_logo.jpg");
		input.put("xxxShadowImg", pathTotal + "/static/images/shadow.jpg");
		input.put("xximage01xx", pathTotal + "/static/images/image_01.jpg");
		input.put("xxxMailImg", pathTotal + "/static/images/mail.png");
		input.put("xxxPhoneImg", pathTotal + "/static/images/phn.png");
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		input.put("xxyearxx", String.valueOf(cal.get(Calendar.YEAR)));

		// The template is located by its real path on disk under the web application.
		String htmlFilePath = context.getRealPath("/static/html/emailAttachmentTemplate.html");
		return CommonUtil.replaceHtmlInputs(htmlFilePath, input);
	}

	private static void appendRow(StringBuilder table, String label, String value) {
		// Both the label and the value are escaped, and a null value prints as empty.
		table.append("<tr><td ").append(TD_STYLE).append(">").append(FlightHelperUtil.escapeHtml(label)).append("</td><td ").append(TD_STYLE).append(">")
				.append(FlightHelperUtil.escapeHtml(valueOrEmpty(value))).append("</td></tr>");
	}

	private static String valueOrEmpty(String value) {
		return value != null ? value : "";
	}

}
