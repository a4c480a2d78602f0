package com.tt.satguruportal.flight.util;

import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightLegDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPaxSegmentBookDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceInvoiceEntity;
import com.tt.satguruportal.insurance.model.InsuredEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.jms.model.MessageBean;
import com.ws.services.flight.bean.flightsearch.FlightSearchRequestBean;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.flight.config.SupplierConfigModal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.springframework.context.MessageSource;

/**
 * Flight helpers: JSON to bean conversion, cabin class codes, popular sector search keys and
 * supplier filtering, currency alert mails and the flight parts of the booking confirmation mail
 * and e-ticket.
 */
public class FlightHelperUtil<T> {

	private static final String ECONOMY = "ECONOMY";
	private static final String PREMIUM_ECONOMY = "PREMIUMECONOMY";
	private static final String BUSINESS = "BUSINESS";
	private static final String FIRST = "FIRST";
	private static final String FIRST_CLASS = "FIRSTCLASS";

	/** Operation type of the currency alert notifications, shared with the hotel alerts. */
	private static final int CURRENCY_MAIL_OPERATION_TYPE = 16;

	private static final String TD_STYLE = "style='padding: 10px; font-size: 13px; border-bottom: 1px solid rgb(221, 221, 221);'";

	@SuppressWarnings("unused")
	private Class<T> type;

	public FlightHelperUtil() {

	}

	public FlightHelperUtil(Class<T> clazz) {
		this.type = clazz;
	}

	/**
	 * Converts the JSON text into an object of the given class. Properties the class does not
	 * know are skipped. A null text or a failed conversion gives null; the failure is logged.
	 */
	@SuppressWarnings("unchecked")
	public T convertJSONIntoObject(String json, Class<?> entity) {
		T object = null;
		try {
			if (json != null) {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				object = (T) mapper.readValue(json, entity);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(107, e);
		}
		return object;
	}

	/**
	 * Cabin name sent to the suppliers for the widget's cabin number: 1 economy, 2 premium
	 * economy, 3 business and 4 first. Any other number gives economy.
	 */
	public static String cabinClassEval(int cabinCode) {
		String cabinClass = ECONOMY;
		if (cabinCode == 2) {
			cabinClass = PREMIUM_ECONOMY;
		} else if (cabinCode == 3) {
			cabinClass = BUSINESS;
		} else if (cabinCode == 4) {
			cabinClass = FIRST;
		}
		return cabinClass;
	}

	/**
	 * Widget cabin number for a cabin name, the reverse of cabinClassEval. Case, spaces, hyphens
	 * and underscores are ignored, and "FIRSTCLASS" counts as first. Null or an unknown name
	 * gives 1 (economy).
	 */
	public static int cabinClassEnum(String cabinClass) {
		int cabinCode = 1;
		if (cabinClass != null) {
			String cabin = cabinClass.replaceAll("[\\s_\\-]", "").toUpperCase(Locale.ROOT);
			if (PREMIUM_ECONOMY.equals(cabin)) {
				cabinCode = 2;
			} else if (BUSINESS.equals(cabin)) {
				cabinCode = 3;
			} else if (FIRST.equals(cabin) || FIRST_CLASS.equals(cabin)) {
				cabinCode = 4;
			}
		}
		return cabinCode;
	}

	/**
	 * Sets the search key of a popular sector search on the request and returns it. The key is
	 * built from the route, trip type, cabin and agency currency only, so the dates of the daily
	 * search do not change it: for example "DXB_BOM_ONEWAY_ECONOMY_AED". Readers add the same
	 * suffix as the writer.
	 */
	public static FlightSearchRequestBean processForFlightSearchKeyPopularSector(FlightSearchRequestBean flightSearchRequestBean) {
		if (flightSearchRequestBean == null) {
			return null;
		}
		StringBuilder key = new StringBuilder();
		key.append(valueOrEmpty(flightSearchRequestBean.getOrigin()))
				.append("_").append(valueOrEmpty(flightSearchRequestBean.getDestination()))
				.append("_").append(valueOrEmpty(flightSearchRequestBean.getTripType()))
				.append("_").append(valueOrEmpty(flightSearchRequestBean.getCabinClass()));
		if (flightSearchRequestBean.getReturnCabinClass() != null && !flightSearchRequestBean.getReturnCabinClass().isEmpty()
				&& !flightSearchRequestBean.getReturnCabinClass().equalsIgnoreCase(flightSearchRequestBean.getCabinClass())) {
			key.append("_").append(flightSearchRequestBean.getReturnCabinClass());
		}
		key.append("_").append(valueOrEmpty(flightSearchRequestBean.getAgencyCurrency()));
		flightSearchRequestBean.setFlightSearchKey(key.toString().replaceAll("\\s", "").toUpperCase(Locale.ROOT));
		return flightSearchRequestBean;
	}

	/**
	 * Limits the suppliers of the configuration to those the route's airports are served by. An
	 * airport names its suppliers in its flight supplier field, as ids or names separated by
	 * commas; an airport without any does not limit the search. When no configured supplier is
	 * left, the configuration is returned unchanged so that the search still runs. The given
	 * configuration is never changed: a filtered copy is returned.
	 */
	public ServiceConfigModel processSupplierStatus(ServiceConfigModel serviceConfigModel, FlightSearchRequestBean flightSearchRequestBean) {
		if (serviceConfigModel == null || serviceConfigModel.getSupplier() == null || flightSearchRequestBean == null) {
			return serviceConfigModel;
		}
		try {
			Set<String> originSuppliers = splitSupplierList(flightSearchRequestBean.getOriginSupplier());
			Set<String> destinationSuppliers = splitSupplierList(flightSearchRequestBean.getDestinationSupplier());
			if (originSuppliers.isEmpty() && destinationSuppliers.isEmpty()) {
				return serviceConfigModel;
			}
			List<SupplierConfigModal> activeSuppliers = new ArrayList<SupplierConfigModal>();
			for (SupplierConfigModal supplier : serviceConfigModel.getSupplier()) {
				if (supplier != null && servesAirport(supplier, originSuppliers) && servesAirport(supplier, destinationSuppliers)) {
					activeSuppliers.add(supplier);
				}
			}
			if (activeSuppliers.isEmpty()) {
				TTPortalLog.info(102, "[FlightHelperUtil][processSupplierStatus] no configured supplier serves "
						+ flightSearchRequestBean.getOrigin() + "-" + flightSearchRequestBean.getDestination() + ", all kept");
				return serviceConfigModel;
			}
			ServiceConfigModel activeConfigModel = new ServiceConfigModel();
			activeConfigModel.setCurrencyCode(serviceConfigModel.getCurrencyCode());
			activeConfigModel.setProductName(serviceConfigModel.getProductName());
			activeConfigModel.setSupplier(activeSuppliers);
			return activeConfigModel;
		} catch (Exception e) {
			TTPortalLog.printStackTrace(102, e);
		}
		return serviceConfigModel;
	}

	/**
	 * New notification (type 16, unsent) for a supplier whose currency has no conversion rate.
	 * The subject is the one the duplicate check looks for: "<supplier> Currency Conversion not
	 * found.!". The passed entity is replaced; the caller sets the recipient and the text.
	 */
	public EmailNotificationEntity prepareEmailNotificationEntity(EmailNotificationEntity e, UserSessionBean userSessionBean,
			String ccEmail, String fromAddr, String supplier) {
		e = newCurrencyNotification(userSessionBean, ccEmail, fromAddr);
		e.setMailSubject(supplier + " Currency Conversion not found.!");
		return e;
	}

	/**
	 * Same as prepareEmailNotificationEntity for a supplier that answered in another currency
	 * than the one configured. Subject: "Configured <supplier> Supplier Currency Mismatched!".
	 */
	public EmailNotificationEntity prepareEmailNotificationEntityForCurrency(EmailNotificationEntity e, UserSessionBean userSessionBean,
			String ccEmail, String fromAddr, String supplier) {
		e = newCurrencyNotification(userSessionBean, ccEmail, fromAddr);
		e.setMailSubject("Configured " + supplier + " Supplier Currency Mismatched!");
		return e;
	}

	/**
	 * Mail telling that no rate was found from the supplier currency to the agency currency,
	 * filled from the currency conversion template. The message goes to toEmail.
	 */
	public MessageBean prepareMessageBeanForCurrencyMail(HttpServletRequest request, String fromAddr, String toEmail,
			String supplierCurrency, String product, UserSessionBean userSessionBean, MessageSource messageSource) {
		MessageBean messageBean = new MessageBean();
		messageBean.setSubject(product + ", " + supplierCurrency + " to " + userSessionBean.getAgencyCurrency()
				+ " Currency Conversion not found!");
		Map<String, String> input = prepareCurrencyMailInputs(request, product, userSessionBean, messageSource);
		input.put("xxagencyCurrencyxx", valueOrEmpty(userSessionBean.getAgencyCurrency()));
		input.put("xxsupplierCurrencyxx", valueOrEmpty(supplierCurrency));
		String htmlFilePath = request.getServletContext().getRealPath("/static/html/hotel/currencyConversionFailedMailTmp.html");
		messageBean.setMsgText(CommonUtil.replaceHtmlInputs(htmlFilePath, input));
		messageBean.setToAddr(new String[] { toEmail });
		messageBean.setFromAddr(fromAddr);
		return messageBean;
	}

	/**
	 * Text of the mail telling that a supplier answered in another currency than the configured
	 * one, filled from the currency mismatch template.
	 */
	public String prepareMessageForCurrencyChangeMail(HttpServletRequest request, String configuredCurrency, String toEmail,
			String responseCurrency, String product, UserSessionBean userSessionBean, MessageSource messageSource) {
		Map<String, String> input = prepareCurrencyMailInputs(request, product, userSessionBean, messageSource);
		input.put("xxsupplierCredCurrencyxx", valueOrEmpty(configuredCurrency));
		input.put("xxsupplierRespCurrencyxx", valueOrEmpty(responseCurrency));
		String htmlFilePath = request.getServletContext().getRealPath("/static/html/hotel/currencyMis-Match.html");
		return CommonUtil.replaceHtmlInputs(htmlFilePath, input);
	}

	/**
	 * Fills the flight part of the booking confirmation mail: xxpnrAndTicketNoxx,
	 * xxflightListxx and xxpassangersListxx (table rows), xxcurrencyxx and xxtotalFarexx. An
	 * issued insurance adds its policy numbers to the passengers and its amount to the total.
	 * The same map is returned.
	 */
	public static Map<String, String> makeBodyOfConfirmationPage(Map<String, String> input, TTFlightBook ttFlightBook, String pathTotal,
			InsuranceBookEntity insuranceBookEntity, List<InsuredPlanMappingEntity> insuredPlanMappingEntities, FlightWidget flightWidget) {
		return makeBody(input, ttFlightBook, pathTotal, insuranceBookEntity, insuredPlanMappingEntities, flightWidget, false);
	}

	/**
	 * Same keys as makeBodyOfConfirmationPage for the e-ticket PDF: the rows also carry ticket
	 * numbers, seats, meals and frequent flyer numbers, and use only plain markup that the PDF
	 * renderer reads.
	 */
	public static Map<String, String> makeBodyOfConfirmationPagepdf(Map<String, String> input, TTFlightBook ttFlightBook, String pathTotal,
			InsuranceBookEntity insuranceBookEntity, List<InsuredPlanMappingEntity> insuredPlanMappingEntities, FlightWidget flightWidget) {
		return makeBody(input, ttFlightBook, pathTotal, insuranceBookEntity, insuredPlanMappingEntities, flightWidget, true);
	}

	private static Map<String, String> makeBody(Map<String, String> input, TTFlightBook ttFlightBook, String pathTotal,
			InsuranceBookEntity insuranceBookEntity, List<InsuredPlanMappingEntity> insuredPlanMappingEntities, FlightWidget flightWidget,
			boolean forPdf) {
		if (input == null) {
			input = new HashMap<String, String>();
		}
		input.put("xxpnrAndTicketNoxx", "");
		input.put("xxflightListxx", "");
		input.put("xxpassangersListxx", "");
		input.put("xxcurrencyxx", "");
		input.put("xxtotalFarexx", "");
		if (ttFlightBook == null) {
			return input;
		}
		try {
			boolean insuranceIssued = insuranceBookEntity != null && !"4".equals(insuranceBookEntity.getBookingStatus());
			input.put("xxpnrAndTicketNoxx", makePnrAndTicketNo(ttFlightBook));
			input.put("xxflightListxx", makeFlightList(ttFlightBook, pathTotal, flightWidget, forPdf));
			input.put("xxpassangersListxx", makePassengerList(ttFlightBook, insuranceIssued ? insuranceBookEntity : null,
					insuranceIssued ? insuredPlanMappingEntities : null, forPdf));
			input.put("xxcurrencyxx", escapeHtml(valueOrEmpty(ttFlightBook.getCurrency())));

			double totalFare = getFlightTotal(ttFlightBook);
			if (insuranceIssued && insuranceBookEntity.getInvoiceEntity() != null) {
				for (InsuranceInvoiceEntity invoiceEntity : insuranceBookEntity.getInvoiceEntity()) {
					totalFare += invoiceEntity.getAgencyInvoiceAmt();
				}
			}
			input.put("xxtotalFarexx", String.format("%.2f", totalFare));
		} catch (Exception e) {
			TTPortalLog.printStackTrace(107, e);
		}
		return input;
	}

	/**
	 * Amount the agency is invoiced for the flight: the first invoice row's amount with the branch
	 * markup added (flag 0) or taken off (flag 1). Without invoice rows the booking's agency
	 * invoice amount is used, or its total amount when that is not set.
	 */
	private static double getFlightTotal(TTFlightBook ttFlightBook) {
		List<TTFlightInvoiceDetail> invoiceDetails = ttFlightBook.getTtFlightInvoiceDetails();
		if (invoiceDetails != null && !invoiceDetails.isEmpty() && invoiceDetails.get(0) != null) {
			TTFlightInvoiceDetail invoiceDetail = invoiceDetails.get(0);
			double amount = invoiceDetail.getAgencyInvoiceAmt();
			if (invoiceDetail.getBranchMarkup() != null && invoiceDetail.getBranchMarkup() > 0) {
				if (invoiceDetail.getBranchMarkDownFlag() == 0) {
					amount += invoiceDetail.getBranchMarkup();
				} else if (invoiceDetail.getBranchMarkDownFlag() == 1) {
					amount -= invoiceDetail.getBranchMarkup();
				}
			}
			return amount;
		}
		return ttFlightBook.getTotalAgencyInvoiceAmt() > 0 ? ttFlightBook.getTotalAgencyInvoiceAmt() : ttFlightBook.getTotalAmount();
	}

	/** Airline PNR of each segment, once per PNR, with the lead passenger's ticket number. */
	private static String makePnrAndTicketNo(TTFlightBook ttFlightBook) {
		StringBuilder pnrAndTicketNo = new StringBuilder();
		Set<String> pnrs = new LinkedHashSet<String>();
		if (ttFlightBook.getTtFlightSegmentDetails() != null) {
			for (TTFlightSegmentDetail segment : ttFlightBook.getTtFlightSegmentDetails()) {
				if (segment == null || segment.getAirlinePNR() == null || segment.getAirlinePNR().isEmpty()
						|| !pnrs.add(segment.getAirlinePNR())) {
					continue;
				}
				String ticketNo = "";
				if (ttFlightBook.getTtFlightPaxSegmentBookDetails() != null) {
					for (TTFlightPaxSegmentBookDetail paxSegment : ttFlightBook.getTtFlightPaxSegmentBookDetails()) {
						if (paxSegment.getSegmentRefNo() == segment.getSegmentNo() && paxSegment.getPassengerNo() == 1
								&& paxSegment.getTicketNo() != null) {
							ticketNo = paxSegment.getTicketNo();
						}
					}
				}
				pnrAndTicketNo.append("<span>Airline PNR: </span><span style='color: rgb(246, 146, 62);'>")
						.append(escapeHtml(segment.getAirlinePNR())).append("</span>");
				if (!ticketNo.isEmpty()) {
					pnrAndTicketNo.append("<span style='margin-left: 10px;'>Ticket No. </span><span style='color: rgb(246, 146, 62);'>")
							.append(escapeHtml(ticketNo)).append("</span>");
				}
				pnrAndTicketNo.append(" ");
			}
		}
		return pnrAndTicketNo.toString().trim();
	}

	/** One row per leg, in segment and leg order. */
	private static String makeFlightList(TTFlightBook ttFlightBook, String pathTotal, FlightWidget flightWidget, boolean forPdf) {
		StringBuilder flightList = new StringBuilder();
		List<TTFlightLegDetail> legs = ttFlightBook.getTtFlightLegDetails() != null
				? new ArrayList<TTFlightLegDetail>(ttFlightBook.getTtFlightLegDetails()) : new ArrayList<TTFlightLegDetail>();
		Collections.sort(legs, new Comparator<TTFlightLegDetail>() {
			@Override
			public int compare(TTFlightLegDetail leg1, TTFlightLegDetail leg2) {
				if (leg1.getSegmentRefNo() != leg2.getSegmentRefNo()) {
					return leg1.getSegmentRefNo() - leg2.getSegmentRefNo();
				}
				return leg1.getLegOrder() - leg2.getLegOrder();
			}
		});
		String tripType = flightWidget != null ? flightWidget.getTripType() : null;
		for (TTFlightLegDetail leg : legs) {
			TTFlightSegmentDetail segment = findSegment(ttFlightBook, leg.getSegmentRefNo());
			String airlineCode = valueOrEmpty(leg.getAirlineCode());
			String airlineName = leg.getAirlineName() != null && !leg.getAirlineName().isEmpty() ? leg.getAirlineName() : airlineCode;
			String originCity = leg.getOriginCityName() != null ? leg.getOriginCityName()
					: segment != null && leg.getOrigin() != null && leg.getOrigin().equalsIgnoreCase(segment.getOrigin()) ? segment.getOriginCity() : null;
			String destinationCity = leg.getDestinationCityName() != null ? leg.getDestinationCityName()
					: segment != null && leg.getDestination() != null && leg.getDestination().equalsIgnoreCase(segment.getDestination()) ? segment.getDestinationCity() : null;
			String depDateTime = formatLegDate(leg.getDeptDate()) + " " + valueOrEmpty(leg.getDeptTime());
			String arrDateTime = formatLegDate(leg.getArrDate()) + " " + valueOrEmpty(leg.getArrTime());
			String direction = "";
			if ("RoundTrip".equalsIgnoreCase(tripType) && segment != null) {
				direction = segment.getSegmentTripType() == 2 ? "Return" : "Onward";
			}

			flightList.append("<tr>");
			if (!forPdf && pathTotal != null && !airlineCode.isEmpty()) {
				String flightLogoImg = pathTotal + "/downloadPortalFile?url=/fstore/airline/images/" + airlineCode.toUpperCase(Locale.ROOT) + ".jpg";
				flightList.append("<td ").append(TD_STYLE).append("><img src='").append(escapeHtml(flightLogoImg)).append("' alt='' /></td>");
			}
			flightList.append("<td ").append(TD_STYLE).append("><b>").append(escapeHtml(airlineName)).append("</b><br />")
					.append(escapeHtml(airlineCode)).append("-").append(escapeHtml(valueOrEmpty(leg.getFlightNo())));
			if (!direction.isEmpty()) {
				flightList.append("<br />").append(direction);
			}
			flightList.append("</td>");
			flightList.append("<td ").append(TD_STYLE).append("><b>").append(escapeHtml(valueOrEmpty(leg.getOrigin()))).append("</b><br />")
					.append(escapeHtml(valueOrEmpty(originCity))).append("<br />").append(escapeHtml(depDateTime.trim()));
			if (forPdf && leg.getDeptTerminal() != null && !leg.getDeptTerminal().isEmpty()) {
				flightList.append("<br />Terminal ").append(escapeHtml(leg.getDeptTerminal()));
			}
			flightList.append("</td>");
			flightList.append("<td ").append(TD_STYLE).append("><b>").append(escapeHtml(valueOrEmpty(leg.getDestination()))).append("</b><br />")
					.append(escapeHtml(valueOrEmpty(destinationCity))).append("<br />").append(escapeHtml(arrDateTime.trim()));
			if (forPdf && leg.getArrTerminal() != null && !leg.getArrTerminal().isEmpty()) {
				flightList.append("<br />Terminal ").append(escapeHtml(leg.getArrTerminal()));
			}
			flightList.append("</td>");
			flightList.append("<td ").append(TD_STYLE).append(">").append(escapeHtml(valueOrEmpty(leg.getFlightDuration())));
			if (segment != null) {
				String cabin = leg.getCabinClass() != null && !leg.getCabinClass().isEmpty() ? leg.getCabinClass()
						: cabinClassEval(segment.getCabinClass());
				flightList.append("<br />").append(escapeHtml(cabin));
			}
			flightList.append("</td>");
			flightList.append("</tr>");
		}
		return flightList.toString();
	}

	/** One row per passenger: number, name, type, and for the PDF the tickets and services. */
	private static String makePassengerList(TTFlightBook ttFlightBook, InsuranceBookEntity insuranceBookEntity,
			List<InsuredPlanMappingEntity> insuredPlanMappingEntities, boolean forPdf) {
		StringBuilder passengerList = new StringBuilder();
		if (ttFlightBook.getTtFlightPassengerDetails() == null) {
			return "";
		}
		List<TTFlightPassengerDetail> passengers = new ArrayList<TTFlightPassengerDetail>(ttFlightBook.getTtFlightPassengerDetails());
		Collections.sort(passengers, new Comparator<TTFlightPassengerDetail>() {
			@Override
			public int compare(TTFlightPassengerDetail pax1, TTFlightPassengerDetail pax2) {
				return pax1.getPassengerNo() - pax2.getPassengerNo();
			}
		});
		int count = 0;
		for (TTFlightPassengerDetail passenger : passengers) {
			count++;
			StringBuilder name = new StringBuilder();
			name.append(CommonPortalUtil.calTitleEnum(passenger.getTitle())).append(". ").append(valueOrEmpty(passenger.getFirstName()));
			if (passenger.getMiddleName() != null && !passenger.getMiddleName().isEmpty()) {
				name.append(" ").append(passenger.getMiddleName());
			}
			name.append(" ").append(valueOrEmpty(passenger.getLastName()));

			passengerList.append("<tr>");
			passengerList.append("<td ").append(TD_STYLE).append(">").append(count).append(". ").append(escapeHtml(name.toString()))
					.append("</td>");
			passengerList.append("<td ").append(TD_STYLE).append(">").append(passengerTypeName(passenger.getPassengerType())).append("</td>");
			if (forPdf) {
				passengerList.append("<td ").append(TD_STYLE).append(">").append(makePassengerServices(ttFlightBook, passenger)).append("</td>");
			}
			if (insuranceBookEntity != null) {
				String policyNumbers = getPolicyNumbers(passenger, insuranceBookEntity, insuredPlanMappingEntities);
				passengerList.append("<td ").append(TD_STYLE).append(">");
				if (!policyNumbers.isEmpty()) {
					passengerList.append("Travel Insurance (Policy No.) ").append(escapeHtml(policyNumbers));
				}
				passengerList.append("</td>");
			}
			passengerList.append("</tr>");
		}
		return passengerList.toString();
	}

	/** Ticket number, seat, meal and frequent flyer number of each of the passenger's segments. */
	private static String makePassengerServices(TTFlightBook ttFlightBook, TTFlightPassengerDetail passenger) {
		StringBuilder services = new StringBuilder();
		if (ttFlightBook.getTtFlightPaxSegmentBookDetails() == null) {
			return "";
		}
		for (TTFlightPaxSegmentBookDetail paxSegment : ttFlightBook.getTtFlightPaxSegmentBookDetails()) {
			if (paxSegment == null || paxSegment.getPassengerNo() != passenger.getPassengerNo()) {
				continue;
			}
			TTFlightSegmentDetail segment = findSegment(ttFlightBook, paxSegment.getSegmentRefNo());
			if (services.length() > 0) {
				services.append("<br />");
			}
			if (segment != null) {
				services.append(escapeHtml(valueOrEmpty(segment.getOrigin()))).append("-").append(escapeHtml(valueOrEmpty(segment.getDestination())))
						.append(": ");
			}
			services.append("Ticket No. ").append(escapeHtml(paxSegment.getTicketNo() != null ? paxSegment.getTicketNo() : "-"));
			if (paxSegment.getPreferedSeat() != null && !paxSegment.getPreferedSeat().isEmpty()) {
				services.append(", Seat ").append(escapeHtml(paxSegment.getPreferedSeat()));
			}
			if (paxSegment.getPreferedMeal() != null && !paxSegment.getPreferedMeal().isEmpty()) {
				services.append(", Meal ").append(escapeHtml(paxSegment.getPreferedMeal()));
			}
			if (paxSegment.getFrequentFlyerNo() != null && !paxSegment.getFrequentFlyerNo().isEmpty()) {
				services.append(", Frequent flyer no. ").append(escapeHtml(paxSegment.getFrequentFlyerNo()));
			}
			if (segment != null && segment.getInclCheckInBaggAllowance() != null && !segment.getInclCheckInBaggAllowance().isEmpty()) {
				services.append(", Baggage ").append(escapeHtml(segment.getInclCheckInBaggAllowance()));
			}
		}
		return services.toString();
	}

	/**
	 * Issued policy numbers of the passenger. The insured person is the one with the same first
	 * and last name, or else the one whose sequence is the passenger number; the mapping rows of
	 * that insured with a policy number other than "-" are listed.
	 */
	private static String getPolicyNumbers(TTFlightPassengerDetail passenger, InsuranceBookEntity insuranceBookEntity,
			List<InsuredPlanMappingEntity> insuredPlanMappingEntities) {
		if (insuredPlanMappingEntities == null || insuredPlanMappingEntities.isEmpty()) {
			return "";
		}
		int insuredSeq = passenger.getPassengerNo();
		if (insuranceBookEntity.getInsuredEntity() != null) {
			for (InsuredEntity insured : insuranceBookEntity.getInsuredEntity()) {
				if (insured.getFirstName() != null && insured.getFirstName().equalsIgnoreCase(passenger.getFirstName())
						&& insured.getLastName() != null && insured.getLastName().equalsIgnoreCase(passenger.getLastName())) {
					insuredSeq = insured.getSeq();
					break;
				}
			}
		}
		StringBuilder policyNumbers = new StringBuilder();
		for (InsuredPlanMappingEntity mapping : insuredPlanMappingEntities) {
			if (mapping.getInsuredId() == insuredSeq && mapping.getPolicyNumber() != null && !"-".equals(mapping.getPolicyNumber())) {
				if (policyNumbers.length() > 0) {
					policyNumbers.append(", ");
				}
				policyNumbers.append(mapping.getPolicyNumber());
			}
		}
		return policyNumbers.toString();
	}

	private static TTFlightSegmentDetail findSegment(TTFlightBook ttFlightBook, int segmentNo) {
		if (ttFlightBook.getTtFlightSegmentDetails() != null) {
			for (TTFlightSegmentDetail segment : ttFlightBook.getTtFlightSegmentDetails()) {
				if (segment != null && segment.getSegmentNo() == segmentNo) {
					return segment;
				}
			}
		}
		return null;
	}

	private static String passengerTypeName(int passengerType) {
		if (passengerType == 1) {
			return "Child";
		} else if (passengerType == 2) {
			return "Infant";
		}
		return "Adult";
	}

	/** Leg dates are stored as yyyy-MM-dd and shown as dd-MM-yyyy; other text is shown as it is. */
	private static String formatLegDate(String date) {
		if (date == null || date.isEmpty()) {
			return "";
		}
		try {
			String formatted = CommonPortalUtil.convertDateToIndianFormat(date);
			return formatted != null ? formatted : date;
		} catch (Exception e) {
			return date;
		}
	}

	private EmailNotificationEntity newCurrencyNotification(UserSessionBean userSessionBean, String ccEmail, String fromAddr) {
		EmailNotificationEntity e = new EmailNotificationEntity();
		// The agency code is what the duplicate check is made with; a branch user has none.
		if (userSessionBean.getAgencyCode() != null) {
			e.setOrganztionId(userSessionBean.getAgencyCode());
		} else {
			e.setOrganztionId(userSessionBean.getBranchCode());
		}
		e.setEmailOperationType(CURRENCY_MAIL_OPERATION_TYPE);
		e.setMailCCAddress(ccEmail);
		e.setMailFromAddress(fromAddr);
		e.setMailText("");
		e.setMailInsertDate(new Date());
		e.setMailSendDate(new Date());
		e.setMailStatus(0);
		return e;
	}

	/** Header, agent, agency and image keys shared by the two currency templates. */
	private Map<String, String> prepareCurrencyMailInputs(HttpServletRequest request, String product, UserSessionBean userSessionBean,
			MessageSource messageSource) {
		Map<String, String> input = new HashMap<String, String>();
		input.put("xxdatexx", CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy"));
		input.put("xxdayxx", CommonUtil.changeDateToStrByFormat(new Date(), "EEEE"));
		input.put("xxyearxx", CommonUtil.changeDateToStrByFormat(new Date(), "yyyy"));
		input.put("xxagentNamexx", escapeHtml(userSessionBean.getUserObject() != null
				? valueOrEmpty(userSessionBean.getUserObject().getFirstName()) : valueOrEmpty(userSessionBean.getAgentName())));
		input.put("xxphoneNumberxx", messageSource.getMessage("satguru.admin.contact", null, "", null));
		input.put("xxuserEmailxx", messageSource.getMessage("satguru.admin.emailid", null, "", null));
		input.put("xxagencyNamexx", escapeHtml(valueOrEmpty(userSessionBean.getAgencyName())));
		input.put("xxbranchNamexx", escapeHtml(getBranchName(userSessionBean)));
		input.put("xxproductxx", escapeHtml(valueOrEmpty(product)));

		String pathTotal = getPathTotal(request);
		input.put("xxphonImgxx", pathTotal + "/static/images/hotels/phn.png");
		input.put("xxmailImgxx", pathTotal + "/static/images/hotels/mail.png");
		input.put("xxdashboardImgxx", pathTotal + "/static/images/hotels/dashboard_logo.jpg");
		input.put("xxshadowImgxx", pathTotal + "/static/images/hotels/shadow.jpg");
		input.put("xxImg6xx", pathTotal + "/static/images/hotels/image_03.jpg");
		return input;
	}

	/** Branch name of the session's agency details: element 3 of the first row, or "". */
	private static String getBranchName(UserSessionBean userSessionBean) {
		try {
			String agencyDetailJson = userSessionBean.getAgencyDetailsJson();
			if (agencyDetailJson != null && !agencyDetailJson.isEmpty()) {
				JSONArray jsonArray = new JSONArray(agencyDetailJson).getJSONArray(0);
				Object branchName = jsonArray.opt(3);
				return branchName != null ? branchName.toString() : "";
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(107, e);
		}
		return "";
	}

	private static String getPathTotal(HttpServletRequest request) {
		String scheme = request.getScheme();
		String contextPath = request.getContextPath();
		if ("https".equals(scheme)) {
			return scheme + "://" + request.getServerName() + contextPath;
		}
		return scheme + "://" + request.getServerName() + ":" + request.getServerPort() + contextPath;
	}

	private static Set<String> splitSupplierList(String suppliers) {
		Set<String> supplierSet = new LinkedHashSet<String>();
		if (suppliers != null) {
			for (String supplier : suppliers.split("[,;|]")) {
				if (!supplier.trim().isEmpty()) {
					supplierSet.add(supplier.trim().toUpperCase(Locale.ROOT));
				}
			}
		}
		return supplierSet;
	}

	private static boolean servesAirport(SupplierConfigModal supplier, Set<String> airportSuppliers) {
		if (airportSuppliers.isEmpty()) {
			return true;
		}
		return airportSuppliers.contains(String.valueOf(supplier.getSupplierId()))
				|| (supplier.getSupplierName() != null && airportSuppliers.contains(supplier.getSupplierName().trim().toUpperCase(Locale.ROOT)));
	}

	private static String valueOrEmpty(String value) {
		return value != null ? value : "";
	}

	/** The text with the characters that HTML reserves written as entities; "" for null. */
	public static String escapeHtml(String value) {
		if (value == null) {
			return "";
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
