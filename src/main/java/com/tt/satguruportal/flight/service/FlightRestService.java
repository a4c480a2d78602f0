/*
 * Prepares flight search, booking and import-PNR request beans from the portal's widget and
 * session data, and rebuilds stored recent searches into widget form so they can be run again. A
 * chosen fare passes through a rule-session refresh, rule application and agency-markup pricing,
 * and is then returned as JSON. Other helpers decide whether hold or book actions are offered and
 * whether passports are needed. They also build the payment tab maps and queue currency
 * notification records. The class keeps no mutable state of its own beyond injected collaborators,
 * while the rule session lives in a static field of KieSessionService. Most methods catch and log
 * exceptions and return whatever they had built so far.
 */
package com.tt.satguruportal.flight.service;

import com.tt.nc.common.util.TTLog;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.error.controller.TechnicalException;
import com.tt.satguruportal.flight.manager.FlightRestManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightCommonJsonModel;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.model.fivesearch.FiveSearchMapModal;
import com.tt.satguruportal.flight.model.fivesearch.FiveSearchModal;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.flight.util.FlightRestHelperUtil;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.insurance.service.InsuranceService;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.airline.service.AirlineService;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.geolocations.service.GeoLocationService;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.model.OrganizationContactModel;
import com.tt.ts.organization.model.OrganizationFinancialModel;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.payment.model.PaymentMode;
import com.tt.ts.product.model.ProductModel;
import com.tt.ts.product.service.ProductService;
import com.tt.ts.rest.agent.manager.AgentManager;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;
import com.tt.ts.rest.corporate.service.CorporateService;
import com.tt.ts.rest.organization.manager.OrganizationManager;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ts.rest.ruleengine.service.KieSessionService;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ts.ruleengine.model.farerule.FareRuleAirlineModal;
import com.tt.ts.ruleengine.model.farerule.FareRuleCountryModel;
import com.tt.ts.ruleengine.model.farerule.FareRuleMasterModel;
import com.tt.ts.staff.manager.StaffManager;
import com.tt.ts.suppliercredential.service.SupplierCredentialService;
import com.ws.client.AgencyProfileInfo;
import com.ws.payment.bean.PaymentRequest;
import com.ws.services.flight.bean.booking.FlightBookingRequestBean;
import com.ws.services.flight.bean.flightsearch.FlightLegs;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.FlightSearchRequestBean;
import com.ws.services.flight.bean.flightsearch.FlightSearchResponseBean;
import com.ws.services.flight.bean.flightsearch.OptionSegmentBean;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import com.ws.services.flight.bean.importpnr.ImportPNRIssueTicketRequestBean;
import com.ws.services.flight.bean.importpnr.ImportPNRPricingRequestBean;
import com.ws.services.flight.config.GDSDealCodeModel;
import com.ws.services.flight.config.OrganizationTicketPccModal;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.flight.config.SupplierConfigModal;
import com.ws.services.util.CallLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableAsync
public class FlightRestService {

	/**
	 * Trip-type label compared case-insensitively with FlightWidget.getTripType(). Several methods
	 * also compare against the literal "OneWay", which has the same text as this constant.
	 */
	private static final String ONEWAY = "OneWay";

	private static final String MULTICITY = "MultiCity";

	/**
	 * Written into domOrInt fields. DOMESTIC is used when origin and destination country ids
	 * compare equal and INTERNATIONAL otherwise, except in processBookingBean, which writes
	 * DOMESTIC unconditionally.
	 */
	private static final String DOMESTIC = "Domestic";

	private static final String ROUNDTRIP = "RoundTrip";

	/**
	 * Payment mode name that gets a direct wallet tab. It is also appended to the map key, so mode
	 * id 4 gives the key "4-Wallet".
	 */
	private static final String WALLET = "Wallet";

	/**
	 * Day-month-year pattern used to write stored journey dates back into the widget's date text.
	 */
	private static final String DATEFORMAT = "dd-MM-yyyy";

	/**
	 * Supplier name whose configuration entries receive deal codes in the two deal-code methods,
	 * compared ignoring case.
	 */
	private static final String AMADEUS = "Amadeus";

	private static final String INTERNATIONAL = "International";

	/**
	 * Data-access entry point for recent searches, airport rows, payment gateways, hold and book
	 * rule maps, passport flags, fare rules and the country list.
	 */
	@Autowired
	private FlightRestManager flightRestManager;

	/**
	 * Used to fetch stored searches by id. It is also handed to the rule service as a
	 * collaborator.
	 */
	@Autowired
	private GeoLocationService geoLocationService;

	@Autowired
	private CorporateService corporateService;

	@Autowired
	private AgentManager agentManager;

	@Autowired
	private AirlineService airlineService;

	/**
	 * Supplies deal-code lists and the UCCF charge calculation. It is a different
	 * OrganizationService type from organiztionService below, which serves only the branch lookup
	 * in the async mail step.
	 */
	@Autowired
	private OrganizationService orgService;

	@Autowired
	private OrganizationManager orgManager;

	@Autowired
	private SupplierCredentialService credentialService;

	@Autowired
	private GeoLocationManager geoLocationManager;

	@Autowired
	private ProductService productService;

	/**
	 * Resolves the sender address and the recipient keys for the async currency mails. It is
	 * called with null arguments, a null default message and a null locale.
	 */
	@Autowired
	MessageSource messageSource;

	/**
	 * Looks up existing notification records, gives the agency email for a user, and saves new
	 * records in processSearchResultAsyncData.
	 */
	@Autowired
	InsuranceService insuranceService;

	/**
	 * Loads the booking user and the user with id 1, whose email addresses feed the mail copy
	 * list.
	 */
	@Autowired
	private StaffManager staffManager;

	@Autowired
	private com.tt.ts.organization.service.OrganizationService organiztionService;

	/**
	 * Fills the passed booking request from the widget, the selected fare and the session, then
	 * returns that same instance. One-way and multi-city trips take the single flight option; any
	 * other trip type takes the round-trip option and splits it into onward and return parts. Any
	 * exception, such as a non-numeric adult count or a widget with no elements, is logged. The
	 * bean is then returned as far as it was filled, so callers get no failure signal.
	 */
	public FlightBookingRequestBean processBookingBean(FlightBookingRequestBean flightBookingRequestBean, FlightWidget flightWidget, FlightBookingBean flightBooking, int cabinCode, UserSessionBean userSessionBean, boolean dealCodeFlag) {
		try {
			// The agency country is set first, so it is present even when a later step throws.
			flightBookingRequestBean.setAgencyCountryId(userSessionBean.getCountryId());

			if (flightWidget != null && (flightWidget.getTripType().equalsIgnoreCase("OneWay") || flightWidget.getTripType().equalsIgnoreCase(MULTICITY))) {
				flightBookingRequestBean.setOnwardFlightOption(flightBooking.getFlightOption());
			} else {
				// A date arrives either as a date, a space and a time, or as a bare date. With a
				// space, the first token is kept as it is. A bare date goes through
				// convertDateToUSFormat. A null or empty value leaves the return date as the empty
				// string.
				String returnDateStr = flightWidget.getFlightwidgetElement().get(0).getReturnDateOfJourney();
				String returnDate = "";
				if (returnDateStr != null && !returnDateStr.isEmpty()) {
					String returnD[] = returnDateStr.split(" ");
					if (returnD != null && returnD.length > 1) {
						returnDate = returnD[0];
					} else if (returnD != null && returnD.length == 1) {
						returnDate = CommonPortalUtil.convertDateToUSFormat(returnD[0]);
					}
				}
				flightBookingRequestBean.setReturnDate(returnDate);
				// The round-trip option is stored whole and is also split into onward and return
				// options. When it is null, the onward option already on the passed bean is left
				// in place.
				flightBookingRequestBean.setRoundTripFlightOption(flightBooking.getRoundTripFlightOption());
				if (flightBooking.getRoundTripFlightOption() != null) {
					flightBookingRequestBean.setOnwardFlightOption(flightBooking.getRoundTripFlightOption().getOnwardFlightOption());
					flightBookingRequestBean.setReturnFlightOption(flightBooking.getRoundTripFlightOption().getReturnFlightOption());
				}
			}
			// Origin and destination come from the first widget element only, whatever the trip
			// type.
			flightBookingRequestBean.setOrigin(flightWidget.getFlightwidgetElement().get(0).getStartingFrom());
			flightBookingRequestBean.setDestination(flightWidget.getFlightwidgetElement().get(0).getGoingTo());
			// The adult count must parse as an integer. A blank or null child or infant count
			// becomes 0, so "2", "" and "1" give 2, 0 and 1.
			flightBookingRequestBean.setNoOfAdults(Integer.parseInt(flightWidget.getNoOfAdults()));
			flightBookingRequestBean.setNoOfChilds(flightWidget.getNoOfChilds() != null && !"".equalsIgnoreCase(flightWidget.getNoOfChilds()) ? Integer.parseInt(flightWidget.getNoOfChilds()) : 0);
			flightBookingRequestBean.setNoOfInfants(flightWidget.getNoOfInfants() != null && !"".equalsIgnoreCase(flightWidget.getNoOfInfants()) ? Integer.parseInt(flightWidget.getNoOfInfants()) : 0);
			flightBookingRequestBean.setDomOrInt(DOMESTIC);
			// cabinCode is the caller's numeric cabin code, which cabinClassEval turns into the
			// value stored on the request.
			flightBookingRequestBean.setCabinClass(FlightHelperUtil.cabinClassEval(cabinCode));
			flightBookingRequestBean.setTripType(flightWidget.getTripType());
			String onwardDateStr = flightWidget.getFlightwidgetElement().get(0).getDateOfJourney();
			String onwardDate = "";

			if (onwardDateStr != null && !onwardDateStr.isEmpty()) {
				String onwardD[] = onwardDateStr.split(" ");
				if (onwardD != null && onwardD.length > 1) {
					onwardDate = onwardD[0];
				} else if (onwardD != null && onwardD.length == 1) {
					onwardDate = CommonPortalUtil.convertDateToUSFormat(onwardD[0]);
				}
			}
			flightBookingRequestBean.setOnwardDate(onwardDate);

			// The supplier configuration is parsed again from the session's product-supplier JSON
			// on every call. Deal codes are added only when dealCodeFlag is true; both UCCF charge
			// paths pass false.
			String suppProductJson = userSessionBean.getProductSupplierJson();
			ServiceConfigModel configModel = FlightRestHelperUtil.processServiceConf(suppProductJson);
			if (dealCodeFlag) {
				configModel = processDealCodeForSupplier(flightBookingRequestBean, configModel, userSessionBean);
			}
			flightBookingRequestBean.setServiceConfigModel(configModel);

			flightBookingRequestBean.setAirMultiAvailability(flightWidget.getMultiAvailability());
			flightBookingRequestBean.setIndigoSession(flightBooking.getIndigoSession());
			flightBookingRequestBean.setSignature(flightBooking.getSignature());

			AgencyProfileInfo agnAgencyProfileInfo = new AgencyProfileInfo();
			agnAgencyProfileInfo = FlightRestHelperUtil.setAgencyProfile(userSessionBean, agnAgencyProfileInfo);
			flightBookingRequestBean.setAgencyProfileInfo(agnAgencyProfileInfo);
			// A missing booking reference, order id or airline PNR is stored as an empty string
			// rather than null.
			flightBookingRequestBean.setFbBookingReference(flightBooking.getFbBookingReference() != null ? flightBooking.getFbBookingReference() : "");
			flightBookingRequestBean.setOrderId(flightBooking.getOrderId() != null ? flightBooking.getOrderId() : "");
			flightBookingRequestBean.setServiceProviderPNR(flightBooking.getAirlinePNR() != null ? flightBooking.getAirlinePNR() : "");

			// For a normal fare, the choice of ticketing PCC travels with the onward option. For
			// an imported PNR, or when there is no onward option, it comes from the booking bean
			// instead.
			if (flightBookingRequestBean.getOnwardFlightOption() != null && !flightBookingRequestBean.getOnwardFlightOption().isImportPnr()) {
				flightBookingRequestBean.setTicketUsingSearchPCC(flightBookingRequestBean.getOnwardFlightOption() != null ? flightBookingRequestBean.getOnwardFlightOption().isTicketUsingSearchPCC() : false);
				flightBookingRequestBean.setTicketingPCCId(flightBookingRequestBean.getOnwardFlightOption() != null ? flightBookingRequestBean.getOnwardFlightOption().getTicketingPCCId() : null);
			} else {
				flightBookingRequestBean.setTicketUsingSearchPCC(flightBooking.isTicketUsingSearchPCC());
				flightBookingRequestBean.setTicketingPCCId(flightBooking.getTicketingPCCId());
			}
             flightBookingRequestBean.setSeatRow(flightBooking.getSeatRowSsr());
		} catch (Exception e) {
			TTPortalLog.printStackTrace(102, e);
		}
		return flightBookingRequestBean;

	}

	/**
	 * Attaches GDS deal codes in place to the matching supplier entries of configModel and returns
	 * the same model. Only suppliers named like the supplier constant, ignoring case, are touched.
	 * A null model, null supplier list or empty list comes back unchanged. Any exception is
	 * logged, and the model is returned as modified up to that point.
	 */
	public ServiceConfigModel processDealCodeForSupplier(FlightBookingRequestBean flightBookingRequestBean, ServiceConfigModel configModel, UserSessionBean userSessionBean) {
		try {

			List<SupplierConfigModal> supplier = configModel != null ? configModel.getSupplier() : null;
			if (supplier != null && !supplier.isEmpty()) {
				for (SupplierConfigModal supplierConfigModal : supplier) {
					if (supplierConfigModal.getSupplierName().equalsIgnoreCase(AMADEUS)) {
						// Codes are looked up per PCC id and agency country. The session country
						// id must parse as an integer, or the whole pass ends in the catch.
						ResultBean resultBeanDealCode = orgService.getDealCodeList(flightBookingRequestBean, supplierConfigModal.getPccId(), Integer.parseInt(userSessionBean.getCountryId()));
						// An errored, null or empty result leaves the supplier's current deal
						// codes as they were.
						if (resultBeanDealCode != null && !resultBeanDealCode.isError() && resultBeanDealCode.getResultList() != null && !resultBeanDealCode.getResultList().isEmpty()) {
							List<GDSDealCodeModel> gDSDealCodeModelList = (List<GDSDealCodeModel>) resultBeanDealCode.getResultList();
							supplierConfigModal.setDealCodes(gDSDealCodeModelList);
						}

						// For a TICKETING supplier, each linked ticket PCC is queried too, and
						// every non-empty result replaces the supplier's deal codes. When ticket
						// PCCs P1 and P2 both return codes, P2's list is the one kept.
						if ("TICKETING".equalsIgnoreCase(supplierConfigModal.getPccType())) {
							List<OrganizationTicketPccModal> organizationTicketPccModels = supplierConfigModal.getOrganizationTicketPccModels();
							if (organizationTicketPccModels != null && !organizationTicketPccModels.isEmpty()) {
								for (OrganizationTicketPccModal otp : organizationTicketPccModels) {
									ResultBean resultBeanDealCode1 = orgService.getDealCodeList(flightBookingRequestBean, otp.getPccId(), Integer.parseInt(userSessionBean.getCountryId()));
									if (resultBeanDealCode1 != null && !resultBeanDealCode1.isError() && resultBeanDealCode1.getResultList() != null && !resultBeanDealCode1.getResultList().isEmpty()) {
										List<GDSDealCodeModel> gDSDealCodeModelList1 = (List<GDSDealCodeModel>) resultBeanDealCode1.getResultList();
										supplierConfigModal.setDealCodes(gDSDealCodeModelList1);
									}
								}
							}
						}

					}
				}
			}

			else
				return configModel;

		} catch (Exception e) {
			TTPortalLog.printStackTrace(102, e);
		}
		return configModel;

	}

	/**
	 * Same pass as processDealCodeForSupplier, but codes come from getDealCodeListForImportPnr
	 * using the import-PNR pricing request instead of a booking request. The
	 * replace-on-each-result rule and the unchanged return for an empty or null supplier list are
	 * the same.
	 */
	public ServiceConfigModel processDealCodeForSupplierImportPnr(ImportPNRPricingRequestBean importPnrPricingRequestBean, ServiceConfigModel configModel, UserSessionBean userSessionBean) {
		try {

			List<SupplierConfigModal> supplier = configModel != null ? configModel.getSupplier() : null;
			if (supplier != null && !supplier.isEmpty()) {
				for (SupplierConfigModal supplierConfigModal : supplier) {
					if (supplierConfigModal.getSupplierName().equalsIgnoreCase(AMADEUS)) {
						ResultBean resultBeanDealCode = orgService.getDealCodeListForImportPnr(importPnrPricingRequestBean, supplierConfigModal.getPccId(), Integer.parseInt(userSessionBean.getCountryId()));
						if (resultBeanDealCode != null && !resultBeanDealCode.isError() && resultBeanDealCode.getResultList() != null && !resultBeanDealCode.getResultList().isEmpty()) {
							List<GDSDealCodeModel> gDSDealCodeModelList = (List<GDSDealCodeModel>) resultBeanDealCode.getResultList();
							supplierConfigModal.setDealCodes(gDSDealCodeModelList);
						}

						if ("TICKETING".equalsIgnoreCase(supplierConfigModal.getPccType())) {
							List<OrganizationTicketPccModal> organizationTicketPccModels = supplierConfigModal.getOrganizationTicketPccModels();
							if (organizationTicketPccModels != null && !organizationTicketPccModels.isEmpty()) {
								for (OrganizationTicketPccModal otp : organizationTicketPccModels) {
									ResultBean resultBeanDealCode1 = orgService.getDealCodeListForImportPnr(importPnrPricingRequestBean, otp.getPccId(), Integer.parseInt(userSessionBean.getCountryId()));
									if (resultBeanDealCode1 != null && !resultBeanDealCode1.isError() && resultBeanDealCode1.getResultList() != null && !resultBeanDealCode1.getResultList().isEmpty()) {
										List<GDSDealCodeModel> gDSDealCodeModelList1 = (List<GDSDealCodeModel>) resultBeanDealCode1.getResultList();
										supplierConfigModal.setDealCodes(gDSDealCodeModelList1);
									}
								}
							}
						}

					}
				}
			}

			else
				return configModel;

		} catch (Exception e) {
			TTPortalLog.printStackTrace(102, e);
		}
		return configModel;

	}

	/**
	 * Sets only the supplier configuration parsed from the session's product-supplier JSON,
	 * without deal codes, and returns the same request. A parsing failure is logged, and the
	 * request then comes back without a configuration.
	 */
	public ImportPNRIssueTicketRequestBean processBookingBeanImportPNR(ImportPNRIssueTicketRequestBean importPNRIssueTicketRequestBean, FlightWidget flightWidget, FlightBookingBean flightBooking, String cabinName, UserSessionBean userSessionBean) {
		try {
			String suppProductJson = userSessionBean.getProductSupplierJson();
			ServiceConfigModel configModel = FlightRestHelperUtil.processServiceConf(suppProductJson);
			importPNRIssueTicketRequestBean.setServiceConfigModel(configModel);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(102, e);
		}
		return importPNRIssueTicketRequestBean;
	}

	/**
	 * Runs asynchronously through the Spring proxy, so the caller neither waits for the insert nor
	 * sees its failures, which are only logged. Nothing is stored when either argument is null or
	 * when lastFiveSearch is true, so running a restored recent search again does not add it a
	 * second time. Otherwise the request and session are mapped into a FiveSearchModal and passed
	 * to the manager.
	 */
	@Async
	public void saveLastSearchs(FlightSearchRequestBean flightRequestBean, UserSessionBean userSessionBean, boolean lastFiveSearch) {
		try {
			if (flightRequestBean == null || userSessionBean == null || lastFiveSearch) {

			} else {
				TTPortalLog.info(114, "Inside method in saveLastSearchs");
				FiveSearchModal fiveSearchModal = new FiveSearchModal();
				fiveSearchModal = FlightRestHelperUtil.processLastSearchModal(fiveSearchModal, flightRequestBean, userSessionBean);
				flightRestManager.saveLastSearchs(fiveSearchModal);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(116, e);
		}
	}

	/**
	 * Loads an agent's stored searches, in the order the manager returns them. Each is marked
	 * expired or not, and readable preferred-airline names are added. Rows that are not
	 * FiveSearchModal are dropped. On failure the error flag is set and the result list is left
	 * unset.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public com.tt.satguruportal.common.modal.ResultBean fetchLastSearches(int agentId) {
		com.tt.satguruportal.common.modal.ResultBean resultBean = new com.tt.satguruportal.common.modal.ResultBean();
		try {
			Long startTime = System.currentTimeMillis();
			TTPortalLog.info(111111, "Inside method of Before Going to fetch query of last five searches");
			List<Object> fiveSearchModalList = flightRestManager.fetchLastSearches(agentId);
			List<Object> fiveSearchModalListNew = new ArrayList<Object>();
			// The manager's list is used without a null check, so the call relies on it returning
			// a list, empty when the agent has no searches.
			TTPortalLog.info(114, "Inside fiveSearchModalList size===>" + fiveSearchModalList.size());
			Long endTime = System.currentTimeMillis();
			Long finalTime = endTime - startTime;
			TTPortalLog.info(114, "After data from DB fetch Last Searches :::::::: " + finalTime);
			if (!fiveSearchModalList.isEmpty()) {

				// The full airline list is fetched once per call and reused for every name lookup.
				// It is fetched only when at least one search exists.
				ResultBean airlineModels = airlineService.getAirlinesNew(new AirlineModel());
				List<AirlineModel> airlineModelList = airlineModels.getResultList();

				for (int i = 0; i < fiveSearchModalList.size(); i++) {
					Object obj = fiveSearchModalList.get(i);
					if (obj instanceof FiveSearchModal) {
						FiveSearchModal fiveSearchModal = (FiveSearchModal) obj;
						// j counts map entries, so only the first entry of a search decides
						// whether it is expired.
						int j = 0;
						for (FiveSearchMapModal fiveSearchMapModal : fiveSearchModal.getFiveSearchMapModals()) {
							// Formatting and then parsing with a date-only pattern drops the time
							// of day. A journey later today therefore compares equal to today and
							// is not expired, while yesterday's is. A null journey date throws,
							// and the whole call then returns with the error flag set.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							Date date1 = fiveSearchMapModal.getJourneyDate();
							date1 = sdf.parse(sdf.format(date1));
							Date date2 = new Date();
							date2 = sdf.parse(sdf.format(date2));
							if (date1.compareTo(date2) >= 0 && j == 0) {
								fiveSearchModal.setDateExpired(false);
							} else if (date1.compareTo(date2) < 0 && j == 0) {
								fiveSearchModal.setDateExpired(true);
							}

							// A name is looked up only for a real code. A null or empty value and
							// the strings "null", "[]", "*O", "*S" and "*A" are skipped, so those
							// searches get no preferred-airline name.
							boolean cond1 = fiveSearchMapModal.getPrefferedAirline() != null && !"".equals(fiveSearchMapModal.getPrefferedAirline());
							boolean cond2 = fiveSearchMapModal.getPrefferedAirline() != null && !"null".equals(fiveSearchMapModal.getPrefferedAirline()) && !"[]".equals(fiveSearchMapModal.getPrefferedAirline()) && !"*O".equals(fiveSearchMapModal.getPrefferedAirline());
							boolean cond3 = fiveSearchMapModal.getPrefferedAirline() != null && !"*S".equals(fiveSearchMapModal.getPrefferedAirline()) && !"*A".equals(fiveSearchMapModal.getPrefferedAirline());
							if (cond1 && cond2 && cond3) {
								fiveSearchMapModal.setPrefferedAirlineName(fetchAirlineNameByCode(airlineModelList, fiveSearchMapModal.getPrefferedAirline().trim()));
							}
							j++;
						}
						fiveSearchModalListNew.add(fiveSearchModal);
					}
				}
			}
			TTPortalLog.info(102, "Setting it in to Bean");
			resultBean.setResultList(fiveSearchModalListNew);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(102, e);
		}
		return resultBean;
	}

	/**
	 * Scans the whole list and returns the name of the last airline whose code matches, ignoring
	 * case. It returns null for a null or empty list or when nothing matches. An airline with a
	 * null code in the list makes the call throw to the caller.
	 */
	private String fetchAirlineNameByCode(List<AirlineModel> airlineModelList, String airline) {

		String name = null;
		if (airlineModelList != null && !airlineModelList.isEmpty()) {

			for (AirlineModel airlineModel : airlineModelList) {
				if (airlineModel.getAirlineCode().equalsIgnoreCase(airline)) {
					name = airlineModel.getAirlineName();
				}
			}
			return name;
		}
		return name;
	}

	/**
	 * Rebuilds a one-way widget from the stored search whose id the widget carries, changing that
	 * widget and returning it as the result object. Only the first stored leg is read. When the
	 * lookup errs or finds nothing, the widget is returned unchanged. Any exception sets the error
	 * flag.
	 */
	public com.tt.satguruportal.common.modal.ResultBean processLastFiveSearch(FlightWidget flightWidget) {
		com.tt.satguruportal.common.modal.ResultBean result = new com.tt.satguruportal.common.modal.ResultBean();
		try {
			int searchId = flightWidget.getSearchId() == 0 ? 0 : flightWidget.getSearchId();
			// With an id of 0 nothing is fetched, and the result has neither an object nor the
			// error flag.
			if (searchId != 0) {
				List<FlightWidgetElement> flightWidgetElementList = new ArrayList<FlightWidgetElement>();
				ResultBean resultBean = geoLocationService.fetchObjById(flightWidget.getSearchId(), FiveSearchModal.class);
				if (!resultBean.isError()) {
					FiveSearchModal fiveSearchModal = (FiveSearchModal) resultBean.getResultObject();
					if (fiveSearchModal != null) {
						flightWidget.setTripType(fiveSearchModal.getSearchType());
						// The first map entry supplies the passenger counts, the search flags and
						// the single element built below. An empty map makes next() throw, which
						// ends in the error flag.
						FiveSearchMapModal fiveSearchMapModal = (FiveSearchMapModal) fiveSearchModal.getFiveSearchMapModals().iterator().next();
						flightWidget.setNoOfAdults(Integer.toString(fiveSearchMapModal.getNoOfAdults()));
						flightWidget.setNoOfChilds(Integer.toString(fiveSearchMapModal.getNoOfChilds()));
						flightWidget.setLastFiveSearch(true);
						flightWidget.setSearchId(fiveSearchModal.getSearchId());
						flightWidget.setDateFlexible(fiveSearchMapModal.isDateFlexible());
						flightWidget.setExcludeLcc(fiveSearchMapModal.isExcludeLcc());
						flightWidget.setNearByAirport(fiveSearchMapModal.isNearByAirport());
						flightWidget.setNonStop(fiveSearchMapModal.isNonStop());
						flightWidget.setNoOfInfants(Integer.toString(fiveSearchMapModal.getNoOfInfants()));
						flightWidget.setMultiAvailability(false);
						flightWidget.setAllianceName(fiveSearchMapModal.getAlliance());
						// The stored preferred-airline text is split on commas without trimming,
						// so "AA,BB" gives ["AA","BB"] and "AA" gives ["AA"]. A null or empty text
						// keeps whatever preferred list the widget already had.
						List<String> prefferedAirlineList = new ArrayList<>();
						if (fiveSearchMapModal.getPrefferedAirline() != null && !fiveSearchMapModal.getPrefferedAirline().equalsIgnoreCase("")) {
							String prefferedAirlineString = fiveSearchMapModal.getPrefferedAirline();
							if (prefferedAirlineString.contains(",")) {
								for (String s : prefferedAirlineString.split(",")) {
									prefferedAirlineList.add(s);
								}
							} else {
								prefferedAirlineList.add(prefferedAirlineString);
							}
							if (fiveSearchMapModal.getAlliance() != null && "".equalsIgnoreCase(fiveSearchMapModal.getAlliance())) {
								prefferedAirlineList.add(fiveSearchMapModal.getAlliance());
							}
							flightWidget.setPrefferedAirline(prefferedAirlineList);
						}
						FlightWidgetElement flightWidgetElement = new FlightWidgetElement();
						flightWidgetElement.setStartingFrom(fiveSearchMapModal.getOrigin());
						flightWidgetElement.setGoingTo(fiveSearchMapModal.getDestination());
						// The journey date is written back using the DATEFORMAT pattern. An empty
						// cabin class leaves the element's cabin unset. A non-empty one is turned
						// into its enum value by cabinClassEnum and stored as text, while a null
						// one throws.
						SimpleDateFormat sdf1 = new SimpleDateFormat(DATEFORMAT);
						flightWidgetElement.setDateOfJourney(sdf1.format(fiveSearchMapModal.getJourneyDate()));
						if (!fiveSearchMapModal.getCabinClass().isEmpty()) {
							flightWidgetElement.setCabinClass(String.valueOf(FlightHelperUtil.cabinClassEnum(fiveSearchMapModal.getCabinClass())));
						}
						// Airport details add country, name and city to the element. An unknown
						// code leaves those fields unset, since the lookup returns an empty list
						// rather than null.
						String originAirportCode = fiveSearchMapModal.getOrigin();
						List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(originAirportCode);
						if (airportModalListOrigin != null && !airportModalListOrigin.isEmpty()) {
							AirportModal airportModal = airportModalListOrigin.get(0);
							flightWidgetElement.setOriginCountryId(airportModal.getCountryID());
							flightWidgetElement.setStartingFromName(airportModal.getAirportName());
							flightWidgetElement.setSourceCityId(airportModal.getCityId());
							flightWidgetElement.setStartingFromCity(airportModal.getCityName());
						}
						String destinationAirportCode = fiveSearchMapModal.getDestination();
						List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(destinationAirportCode);
						if (airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
							AirportModal airportModal = airportModalListDestination.get(0);
							flightWidgetElement.setDestCountryId(airportModal.getCountryID());
							flightWidgetElement.setGoingToName(airportModal.getAirportName());
							flightWidgetElement.setDestinationCityId(airportModal.getCityId());
							flightWidgetElement.setGoingToCity(airportModal.getCityName());
						}

						List<String> multi = new ArrayList<String>();
						List<String> mulitCityName = new ArrayList<String>();
						List<String> mulitName = new ArrayList<String>();

						// The stored multi-origin text may be in list form. The brackets are cut
						// off and comma-separated codes are trimmed, so "[AAA, BBB]" gives AAA and
						// BBB. The name and city lists grow only for codes the airport lookup
						// finds, so they can be shorter than the code list. Text that has "[" but
						// no "]" throws.
						if (fiveSearchMapModal.getMultiOriginList() != null) {
							String muliString = fiveSearchMapModal.getMultiOriginList();
							if (muliString.contains("[")) {
								muliString = (String) muliString.subSequence(muliString.indexOf("[") + 1, muliString.indexOf("]"));
							}

							if (muliString.contains(",")) {
								String[] multiarr = muliString.split(",");
								for (int i = 0; i < multiarr.length; i++) {
									multi.add(multiarr[i].trim());
									String airportCode = multiarr[i].trim();
									List<AirportModal> airportModalList = getAirportModelListByAirportCode(airportCode);
									if (airportModalList != null && !airportModalList.isEmpty()) {
										AirportModal airportModal = airportModalList.get(0);
										mulitCityName.add(airportModal.getCityName());
										mulitName.add(airportModal.getAirportName());
									}
								}
							} else {
								if (!"".equalsIgnoreCase(muliString)) {
									multi.add(muliString.trim());
									String airportCode = muliString.trim();
									List<AirportModal> airportModalList = getAirportModelListByAirportCode(airportCode);
									if (airportModalList != null && !airportModalList.isEmpty()) {
										AirportModal airportModal = airportModalList.get(0);
										mulitCityName.add(airportModal.getCityName());
										mulitName.add(airportModal.getAirportName());
									}
								}
							}
							flightWidgetElement.setMultiOriginList(multi);
							flightWidgetElement.setMultiOriginCityNameList(mulitCityName);
							flightWidgetElement.setMultiOriginNameList(mulitName);
						}
						// The new one-element list replaces any elements the widget had before.
						flightWidgetElementList.add(flightWidgetElement);
						flightWidget.setFlightwidgetElement(flightWidgetElementList);

					}

				}
				// The widget is set as the result object even when the lookup erred or found
				// nothing. In that case it carries the caller's original values.
				result.setResultObject(flightWidget);

			}

		} catch (Exception e) {
			result.setIserror(true);
			TTLog.printStackTrace(11, e);
		}
		return result;

	}

	/**
	 * For OneWay or RoundTrip widgets, drops null entries from the four multi-origin lists of the
	 * first element and rebuilds each list in order; other trip types are left alone. ["AAA",
	 * null, "BBB"] becomes ["AAA","BBB"]. The lists are filtered separately, so their positions
	 * stay aligned only when the nulls sit at the same indexes. A null trip type throws at the
	 * first comparison.
	 */
	public void setmultilist(FlightWidget flightWidget) throws TechnicalException {
		List<String> multi = new ArrayList<String>();
		List<String> multiNames = new ArrayList<String>();
		List<String> multiCityNames = new ArrayList<String>();
		List<String> multiCountryId = new ArrayList<String>();
		boolean tripCndition = (flightWidget.getTripType().equalsIgnoreCase("OneWay") || flightWidget.getTripType().equalsIgnoreCase(ROUNDTRIP));
		boolean cond = flightWidget.getFlightwidgetElement() != null && !flightWidget.getFlightwidgetElement().isEmpty();

		if (flightWidget.getTripType() != null && tripCndition && cond && flightWidget.getFlightwidgetElement().get(0).getMultiOriginList() != null) {
			for (int j = 0; j < flightWidget.getFlightwidgetElement().get(0).getMultiOriginList().size(); j++) {
				String s = flightWidget.getFlightwidgetElement().get(0).getMultiOriginList().get(j);
				if (s != null) {
					multi.add(s);
				}
			}
			flightWidget.getFlightwidgetElement().get(0).setMultiOriginList(multi);

			// The name, city and country-id lists are filtered only when the code list itself is
			// non-null.
			if (flightWidget.getFlightwidgetElement().get(0).getMultiOriginNameList() != null) {
				for (int j = 0; j < flightWidget.getFlightwidgetElement().get(0).getMultiOriginNameList().size(); j++) {
					String s = flightWidget.getFlightwidgetElement().get(0).getMultiOriginNameList().get(j);
					if (s != null) {
						multiNames.add(s);
					}
				}
				flightWidget.getFlightwidgetElement().get(0).setMultiOriginNameList(multiNames);
			}

			if (flightWidget.getFlightwidgetElement().get(0).getMultiOriginCityNameList() != null) {
				for (int j = 0; j < flightWidget.getFlightwidgetElement().get(0).getMultiOriginCityNameList().size(); j++) {
					String s = flightWidget.getFlightwidgetElement().get(0).getMultiOriginCityNameList().get(j);
					if (s != null) {
						multiCityNames.add(s);
					}
				}
				flightWidget.getFlightwidgetElement().get(0).setMultiOriginCityNameList(multiCityNames);
			}
			if (flightWidget.getFlightwidgetElement().get(0).getMultiOriginCountryIdList() != null) {
				for (int j = 0; j < flightWidget.getFlightwidgetElement().get(0).getMultiOriginCountryIdList().size(); j++) {
					String s = flightWidget.getFlightwidgetElement().get(0).getMultiOriginCountryIdList().get(j);
					if (s != null) {
						multiCountryId.add(s);
					}
				}
				flightWidget.getFlightwidgetElement().get(0).setMultiOriginCountryIdList(multiCountryId);
			}
		}
	}

	/**
	 * Rebuilds a round-trip widget from a stored search, adding one element per stored map entry
	 * in list order. Counts and search flags come from the last entry read, since each pass
	 * overwrites them. A zero id, a failed lookup or a missing search leaves the widget as it was,
	 * and any exception sets the error flag.
	 */
	@SuppressWarnings("deprecation")
	public com.tt.satguruportal.common.modal.ResultBean processLastFiveRoundTripSearch(FlightWidget flightWidget) {
		com.tt.satguruportal.common.modal.ResultBean result = new com.tt.satguruportal.common.modal.ResultBean();

		try {
			int searchId = flightWidget.getSearchId() == 0 ? 0 : flightWidget.getSearchId();
			if (searchId != 0) {
				List<FlightWidgetElement> flightWidgetElementList = new ArrayList<FlightWidgetElement>();
				ResultBean resultBean = geoLocationService.fetchObjById(flightWidget.getSearchId(), FiveSearchModal.class);
				if (!resultBean.isError()) {
					FiveSearchModal fiveSearchModal = (FiveSearchModal) resultBean.getResultObject();
					if (fiveSearchModal != null) {
						flightWidget.setTripType(fiveSearchModal.getSearchType());
						int i = 0;
						List<FiveSearchMapModal> fiveSearchMapModalSet = fiveSearchModal.getFiveSearchMapModals();
						Iterator<FiveSearchMapModal> it = fiveSearchMapModalSet.iterator();
						while (it.hasNext()) {
							FiveSearchMapModal fiveSearchMapModal = it.next();
							flightWidget.setNoOfAdults(Integer.toString(fiveSearchMapModal.getNoOfAdults()));
							flightWidget.setNoOfChilds(Integer.toString(fiveSearchMapModal.getNoOfChilds()));
							flightWidget.setLastFiveSearch(true);
							flightWidget.setSearchId(fiveSearchModal.getSearchId());
							flightWidget.setDateFlexible(fiveSearchMapModal.isDateFlexible());
							flightWidget.setExcludeLcc(fiveSearchMapModal.isExcludeLcc());
							flightWidget.setNearByAirport(fiveSearchMapModal.isNearByAirport());
							flightWidget.setNonStop(fiveSearchMapModal.isNonStop());
							flightWidget.setNoOfInfants(Integer.toString(fiveSearchMapModal.getNoOfInfants()));
							flightWidget.setMultiAvailability(false);

							List<String> prefferedAirlineList = new ArrayList<>();
							if (fiveSearchMapModal.getPrefferedAirline() != null && !fiveSearchMapModal.getPrefferedAirline().equalsIgnoreCase("")) {
								String prefferedAirlineString = fiveSearchMapModal.getPrefferedAirline();
								if (prefferedAirlineString.contains(",")) {
									for (String s : prefferedAirlineString.split(",")) {
										prefferedAirlineList.add(s);
									}
								} else {
									prefferedAirlineList.add(prefferedAirlineString);
								}
								if (fiveSearchMapModal.getAlliance() != null && fiveSearchMapModal.getAlliance().equalsIgnoreCase("")) {
									prefferedAirlineList.add(fiveSearchMapModal.getAlliance());
								}
								flightWidget.setPrefferedAirline(prefferedAirlineList);
							}

							FlightWidgetElement flightWidgetElement = new FlightWidgetElement();
							flightWidgetElement.setStartingFrom(fiveSearchMapModal.getOrigin());
							flightWidgetElement.setGoingTo(fiveSearchMapModal.getDestination());
							SimpleDateFormat sdf1 = new SimpleDateFormat(DATEFORMAT);
							// Entry 0 fills the onward element with its date, cabin and
							// multi-origin lists. Each later entry writes its journey date as the
							// return date of element 0. With two entries, the second entry's date
							// therefore becomes the return date, and that entry still adds an
							// element with its own route and cabin.
							if (i == 0) {
								flightWidgetElement.setDateOfJourney(sdf1.format(fiveSearchMapModal.getJourneyDate()));
								if (!fiveSearchMapModal.getCabinClass().isEmpty()) {
									flightWidgetElement.setCabinClass(String.valueOf(FlightHelperUtil.cabinClassEnum(fiveSearchMapModal.getCabinClass())));
								}
							} else {
								flightWidgetElementList.get(0).setReturnDateOfJourney(sdf1.format(fiveSearchMapModal.getJourneyDate()));
								if (!fiveSearchMapModal.getCabinClass().isEmpty()) {
									flightWidgetElement.setCabinClass(String.valueOf(FlightHelperUtil.cabinClassEnum(fiveSearchMapModal.getCabinClass())));
								}
							}
							String originAirportCode = fiveSearchMapModal.getOrigin();
							List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(originAirportCode);
							if (airportModalListOrigin != null && !airportModalListOrigin.isEmpty()) {
								AirportModal airportModal = airportModalListOrigin.get(0);
								flightWidgetElement.setOriginCountryId(airportModal.getCountryID());
								flightWidgetElement.setStartingFromName(airportModal.getAirportName());
								flightWidgetElement.setSourceCityId(airportModal.getCityId());
								flightWidgetElement.setStartingFromCity(airportModal.getCityName());
							}
							String destinationAirportCode = fiveSearchMapModal.getDestination();
							List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(destinationAirportCode);
							if (airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
								AirportModal airportModal = airportModalListDestination.get(0);
								flightWidgetElement.setDestCountryId(airportModal.getCountryID());
								flightWidgetElement.setGoingToName(airportModal.getAirportName());
								flightWidgetElement.setDestinationCityId(airportModal.getCityId());
								flightWidgetElement.setGoingToCity(airportModal.getCityName());
							}

							if (fiveSearchMapModal.getMultiOriginList() != null) {
								if (i == 0) {
									List<String> multi = new ArrayList<String>();
									List<String> mulitCityName = new ArrayList<String>();
									List<String> mulitName = new ArrayList<String>();
									// The brackets are removed with replace, and the parts are
									// stored untrimmed in the code list but trimmed for the
									// airport lookup. "[AAA, BBB]" therefore stores "AAA" and "
									// BBB".
									String muliString = fiveSearchMapModal.getMultiOriginList().replace("[", "").replace("]", "");
									String[] multiarr = muliString.split(",");
									for (int j = 0; j < multiarr.length; j++) {
										multi.add(multiarr[j]);
										String airportCode = multiarr[j].trim();
										List<AirportModal> airportModalList = getAirportModelListByAirportCode(airportCode);
										if (airportModalList != null && !airportModalList.isEmpty()) {
											AirportModal airportModal = airportModalList.get(0);
											mulitCityName.add(airportModal.getCityName());
											mulitName.add(airportModal.getAirportName());
										}
									}
									flightWidgetElement.setMultiOriginList(multi);
									flightWidgetElement.setMultiOriginCityNameList(mulitCityName);
									flightWidgetElement.setMultiOriginNameList(mulitName);
								}
							}
							flightWidgetElementList.add(flightWidgetElement);
							i++;
						}
						// The list replaces the widget's elements, and its size equals the number
						// of stored entries.
						flightWidget.setFlightwidgetElement(flightWidgetElementList);
					}
				}
				result.setResultObject(flightWidget);
			}
		} catch (Exception e) {
			result.setIserror(true);
			TTLog.printStackTrace(11, e);
		}
		return result;
	}

	/**
	 * Rebuilds a multi-city widget with one element per stored leg, in list order, each with its
	 * own date, cabin and airport details. Passenger counts come from the last leg read. Preferred
	 * airlines, search flags and multi-origin lists are not restored here.
	 */
	@SuppressWarnings("rawtypes")
	public com.tt.satguruportal.common.modal.ResultBean processLastFiveMultiCitySearch(FlightWidget flightWidget) {
		com.tt.satguruportal.common.modal.ResultBean result = new com.tt.satguruportal.common.modal.ResultBean();
		try {
			int searchId = flightWidget.getSearchId() == 0 ? 0 : flightWidget.getSearchId();
			if (searchId != 0) {
				List<FlightWidgetElement> flightWidgetElementList = new ArrayList<FlightWidgetElement>();
				ResultBean resultBean = geoLocationService.fetchObjById(flightWidget.getSearchId(), FiveSearchModal.class);
				if (!resultBean.isError()) {
					FiveSearchModal fiveSearchModal = (FiveSearchModal) resultBean.getResultObject();
					if (fiveSearchModal != null) {
						flightWidget.setTripType(fiveSearchModal.getSearchType());
						List<FiveSearchMapModal> fiveSearchMapModalSet = fiveSearchModal.getFiveSearchMapModals();
						Iterator<FiveSearchMapModal> it = fiveSearchMapModalSet.iterator();
						while (it.hasNext()) {
							FiveSearchMapModal fiveSearchMapModal = it.next();
							flightWidget.setNoOfAdults(Integer.toString(fiveSearchMapModal.getNoOfAdults()));
							flightWidget.setNoOfChilds(Integer.toString(fiveSearchMapModal.getNoOfChilds()));
							flightWidget.setLastFiveSearch(true);
							flightWidget.setSearchId(fiveSearchModal.getSearchId());
							flightWidget.setNoOfInfants(Integer.toString(fiveSearchMapModal.getNoOfInfants()));
							flightWidget.setMultiAvailability(false);
							FlightWidgetElement flightWidgetElement = new FlightWidgetElement();

							flightWidgetElement.setStartingFrom(fiveSearchMapModal.getOrigin());
							flightWidgetElement.setGoingTo(fiveSearchMapModal.getDestination());
							SimpleDateFormat sdf1 = new SimpleDateFormat(DATEFORMAT);
							flightWidgetElement.setDateOfJourney(sdf1.format(fiveSearchMapModal.getJourneyDate()));
							if (!fiveSearchMapModal.getCabinClass().isEmpty()) {
								flightWidgetElement.setCabinClass(String.valueOf(FlightHelperUtil.cabinClassEnum(fiveSearchMapModal.getCabinClass())));
							}
							String originAirportCode = fiveSearchMapModal.getOrigin();
							List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(originAirportCode);
							if (airportModalListOrigin != null && !airportModalListOrigin.isEmpty()) {
								AirportModal airportModal = airportModalListOrigin.get(0);
								flightWidgetElement.setOriginCountryId(airportModal.getCountryID());
								flightWidgetElement.setStartingFromName(airportModal.getAirportName());
								flightWidgetElement.setSourceCityId(airportModal.getCityId());
								flightWidgetElement.setStartingFromCity(airportModal.getCityName());
							}
							String destinationAirportCode = fiveSearchMapModal.getDestination();
							List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(destinationAirportCode);
							if (airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
								AirportModal airportModal = airportModalListDestination.get(0);
								flightWidgetElement.setDestCountryId(airportModal.getCountryID());
								flightWidgetElement.setGoingToName(airportModal.getAirportName());
								flightWidgetElement.setDestinationCityId(airportModal.getCityId());
								flightWidgetElement.setGoingToCity(airportModal.getCityName());
							}
							flightWidgetElementList.add(flightWidgetElement);
						}
						flightWidget.setFlightwidgetElement(flightWidgetElementList);
					}
				}
				result.setResultObject(flightWidget);
			}
		} catch (Exception e) {
			result.setIserror(true);
			TTLog.printStackTrace(11, e);
		}
		return result;
	}

	/**
	 * Turns widget input into the supplier search request by filling the passed requestBean, which
	 * it then returns. Multi-city and round-trip also build a list of one-way requests, one per
	 * leg, while one-way fills only the main bean. Afterwards come origin and destination details,
	 * country names and the agency markup rows. Any exception is logged and the bean is returned
	 * as far as it was filled, so later fields such as the markup rows may be missing.
	 */
	@SuppressWarnings({ "rawtypes" })
	public FlightSearchRequestBean processRequestSetIntoBean(FlightWidget flightWidget, FlightSearchRequestBean requestBean) {
		List<FlightSearchRequestBean> cityList = new ArrayList<>();
		try {
			// An alliance name containing "?" is cleared on the widget itself, so it is neither
			// kept nor sent as a preferred airline.
			if (flightWidget.getAllianceName() != null && !"".equalsIgnoreCase(flightWidget.getAllianceName()) && flightWidget.getAllianceName().contains("?")) {
				flightWidget.setAllianceName("");
			}

			// A blank or null child or infant count becomes 0. The adult count is parsed wherever
			// it is used and must be numeric.
			int child = (flightWidget.getNoOfChilds() != null && !"".equalsIgnoreCase(flightWidget.getNoOfChilds())) ? Integer.parseInt(flightWidget.getNoOfChilds()) : 0;
			int infant = (flightWidget.getNoOfInfants() != null && !"".equalsIgnoreCase(flightWidget.getNoOfInfants())) ? Integer.parseInt(flightWidget.getNoOfInfants()) : 0;
			// The preferred list copies the widget's airlines and adds the alliance name at the
			// end when one is set, so ["AA"] with alliance "X" gives ["AA","X"]. The same list
			// instance is shared by every leg request and by the main bean.
			List<String> prefAirLineList = new ArrayList<String>();
			if (flightWidget.getPrefferedAirline() != null && !flightWidget.getPrefferedAirline().isEmpty()) {
				for (String aa : flightWidget.getPrefferedAirline()) {
					prefAirLineList.add(aa);
				}
			}

			if (flightWidget.getAllianceName() != null && !"".equalsIgnoreCase(flightWidget.getAllianceName())) {
				prefAirLineList.add(flightWidget.getAllianceName());
			}

			if (flightWidget.getFlightwidgetElement() != null && !flightWidget.getFlightwidgetElement().isEmpty() && MULTICITY.equalsIgnoreCase(flightWidget.getTripType())) {
				for (int i = 0; i < flightWidget.getFlightwidgetElement().size(); i++) {
					FlightSearchRequestBean cityRequest = new FlightSearchRequestBean();

					cityRequest.setPreferedCurrency("AED");
					cityRequest.setOrigin(flightWidget.getFlightwidgetElement().get(i).getStartingFrom());
					cityRequest.setDestination(flightWidget.getFlightwidgetElement().get(i).getGoingTo());
					// The element's numeric cabin code is replaced by its evaluated value before
					// being copied. After this call the multi-city widget no longer holds a
					// parseable code, and running this method again on it would fail at parseInt.
					flightWidget.getFlightwidgetElement().get(i).setCabinClass(FlightHelperUtil.cabinClassEval(Integer.parseInt(flightWidget.getFlightwidgetElement().get(i).getCabinClass())));
					cityRequest.setCabinClass(flightWidget.getFlightwidgetElement().get(i).getCabinClass());
					cityRequest.setOnwardDate(CommonPortalUtil.convertDateToUSFormat(flightWidget.getFlightwidgetElement().get(i).getDateOfJourney()));
					// A leg is domestic when its origin and destination country ids compare equal,
					// and international otherwise.
					cityRequest.setDomOrInt(flightWidget.getFlightwidgetElement().get(i).getOriginCountryId() == flightWidget.getFlightwidgetElement().get(i).getDestCountryId() ? DOMESTIC : INTERNATIONAL);
					cityRequest.setNoOfAdults(Integer.parseInt(flightWidget.getNoOfAdults()));
					cityRequest.setNoOfChilds(child);
					cityRequest.setNoOfInfants(infant);
					cityRequest.setPrefAirlines(prefAirLineList);
					// Every leg is sent as a one-way search with the same passenger counts and
					// preferred airlines.
					cityRequest.setTripType("OneWay");

					String originAirportCode = flightWidget.getFlightwidgetElement().get(i).getStartingFrom();
					List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(originAirportCode);
					if (airportModalListOrigin != null && !airportModalListOrigin.isEmpty()) {
						AirportModal airportModal = airportModalListOrigin.get(0);
						cityRequest.setOriginCountryId(String.valueOf(airportModal.getCountryID()));
						cityRequest.setOriginTimeZone(airportModal.getGmt());
						cityRequest.setOriginSupplier(airportModal.getFlightSupplierId());
					}

					String destinationAirportCode = flightWidget.getFlightwidgetElement().get(i).getGoingTo();
					List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(destinationAirportCode);
					if (airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
						AirportModal airportModal = airportModalListDestination.get(0);
						cityRequest.setDestinationCountryId(String.valueOf(airportModal.getCountryID()));
						cityRequest.setDestinationTimeZone(airportModal.getGmt());
						cityRequest.setDestinationSupplier(airportModal.getFlightSupplierId());
					}

					cityList.add(cityRequest);
				}
			  // The main bean takes the first leg's route and date and holds the list of leg
			  // requests.
			  requestBean.setNoOfAdults(Integer.parseInt(flightWidget.getNoOfAdults()));
            requestBean.setNoOfChilds(child);
            requestBean.setNoOfInfants(infant);
            requestBean.setPreferedCurrency("AED");
            requestBean.setFlexibleDates(flightWidget.getIsDateFlexible());
            requestBean.setExcludeLCCSearch(flightWidget.getIsExcludeLcc());
            requestBean.setNearByAirportSearch(flightWidget.getNearByAirport());
            requestBean.setNonStopSearch(flightWidget.getIsNonStop());
            requestBean.setOrigin(flightWidget.getFlightwidgetElement().get(0).getStartingFrom());
            requestBean.setDestination(flightWidget.getFlightwidgetElement().get(0).getGoingTo());
            requestBean.setOnwardDate(CommonPortalUtil.convertDateToUSFormat(flightWidget.getFlightwidgetElement().get(0).getDateOfJourney()));
            
            requestBean.setFlightSearchRequestList(cityList);
				
			}
			
			
			
			
			// Leg 0 is the onward route. Each later leg reverses the route of the element before
			// it and flies on that element's return date, while its cabin comes from its own
			// element. With E0 (X to Y, returning on R) and E1, the legs are X to Y on E0's date
			// and Y to X on R with E1's cabin.
			if (flightWidget.getTripType().equalsIgnoreCase(ROUNDTRIP)) {
				for (int i = 0; i < flightWidget.getFlightwidgetElement().size(); i++) {
					FlightSearchRequestBean cityRequest = new FlightSearchRequestBean();
					cityRequest.setCabinClass(FlightHelperUtil.cabinClassEval(Integer.parseInt(flightWidget.getFlightwidgetElement().get(i).getCabinClass())));
					if (i == 0) {
						cityRequest.setOrigin(flightWidget.getFlightwidgetElement().get(i).getStartingFrom());
						cityRequest.setDestination(flightWidget.getFlightwidgetElement().get(i).getGoingTo());
						// The main bean's cabin comes from element 0, and the return cabin from
						// the last later element.
						requestBean.setCabinClass(FlightHelperUtil.cabinClassEval(Integer.parseInt(flightWidget.getFlightwidgetElement().get(i).getCabinClass())));
						cityRequest.setOnwardDate(CommonPortalUtil.convertDateToUSFormat(flightWidget.getFlightwidgetElement().get(i).getDateOfJourney()));
					} else {
						requestBean.setReturnCabinClass(FlightHelperUtil.cabinClassEval(Integer.parseInt(flightWidget.getFlightwidgetElement().get(i).getCabinClass())));
						cityRequest.setOrigin(flightWidget.getFlightwidgetElement().get(i - 1).getGoingTo());
						cityRequest.setDestination(flightWidget.getFlightwidgetElement().get(i - 1).getStartingFrom());
						cityRequest.setOnwardDate(CommonPortalUtil.convertDateToUSFormat(flightWidget.getFlightwidgetElement().get(i - 1).getReturnDateOfJourney()));
					}
					cityRequest.setPreferedCurrency("AED");
					cityRequest.setDomOrInt(flightWidget.getFlightwidgetElement().get(i).getOriginCountryId() == flightWidget.getFlightwidgetElement().get(i).getDestCountryId() ? DOMESTIC : INTERNATIONAL);
					cityRequest.setNoOfAdults(Integer.parseInt(flightWidget.getNoOfAdults()));
					cityRequest.setNoOfChilds(child);
					cityRequest.setNoOfInfants(infant);
					cityRequest.setPrefAirlines(prefAirLineList);
					cityRequest.setTripType("OneWay");
					cityList.add(cityRequest);
				}

				requestBean.setReturnDate(CommonPortalUtil.convertDateToUSFormat(flightWidget.getFlightwidgetElement().get(0).getReturnDateOfJourney()));
				requestBean.setNoOfAdults(Integer.parseInt(flightWidget.getNoOfAdults()));
				requestBean.setNoOfChilds(child);
				requestBean.setNoOfInfants(infant);
				requestBean.setPreferedCurrency("AED");
				requestBean.setDomOrInt(flightWidget.getFlightwidgetElement().get(0).getOriginCountryId() == flightWidget.getFlightwidgetElement().get(0).getDestCountryId() ? DOMESTIC : INTERNATIONAL);
				requestBean.setFlexibleDates(flightWidget.getIsDateFlexible());
				requestBean.setExcludeLCCSearch(flightWidget.getIsExcludeLcc());
				requestBean.setNearByAirportSearch(flightWidget.getNearByAirport());
				requestBean.setNonStopSearch(flightWidget.getIsNonStop());
				requestBean.setOrigin(flightWidget.getFlightwidgetElement().get(0).getStartingFrom());
				requestBean.setDestination(flightWidget.getFlightwidgetElement().get(0).getGoingTo());
				requestBean.setOnwardDate(CommonPortalUtil.convertDateToUSFormat(flightWidget.getFlightwidgetElement().get(0).getDateOfJourney()));
				requestBean.setFlightSearchRequestList(cityList);
				// With multi-availability on, the onward booking class and airline come from
				// element 0 and, further down, the return ones from element 1. A second element
				// must therefore exist.
				if (flightWidget.getMultiAvailability()) {
					requestBean.setAirMultiAvailability(flightWidget.getMultiAvailability());
					requestBean.setJourneyClass(flightWidget.getFlightwidgetElement().get(0).getRbd());
					requestBean.setOnwardPreferredAirline(flightWidget.getFlightwidgetElement().get(0).getPreferredAirline());
				}

				// Null entries are dropped from the multi-origin list before it is sent.
				if (flightWidget.getFlightwidgetElement().get(0).getMultiOriginList() != null) {
					List<String> multi = new ArrayList<String>();
					for (String m : flightWidget.getFlightwidgetElement().get(0).getMultiOriginList()) {
						if (m != null) {
							multi.add(m);
						}
					}
					requestBean.setMultiOriginList(multi);
				}

				requestBean.setPrefAirlines(prefAirLineList);
				// The same fixed client transaction id is set by both the round-trip and one-way
				// branches.
				requestBean.setClientTxnId("10000255");
				if (flightWidget.getMultiAvailability()) {
					requestBean.setReturnJourneyClass(flightWidget.getFlightwidgetElement().get(1).getRbd());
					requestBean.setReturnPreferredAirline(flightWidget.getFlightwidgetElement().get(1).getPreferredAirline());
				}
			}

			// One-way sends a single request without a leg list. Its cabin comes from element 0,
			// which must hold a numeric code.
			if (flightWidget.getTripType().equalsIgnoreCase("OneWay")) {
				requestBean.setPreferedCurrency("AED");
				requestBean.setFlexibleDates(flightWidget.getIsDateFlexible());
				requestBean.setExcludeLCCSearch(flightWidget.getIsExcludeLcc());
				requestBean.setNearByAirportSearch(flightWidget.getNearByAirport());
				requestBean.setNonStopSearch(flightWidget.getIsNonStop());
				requestBean.setOrigin(flightWidget.getFlightwidgetElement().get(0).getStartingFrom());
				requestBean.setDestination(flightWidget.getFlightwidgetElement().get(0).getGoingTo());
				requestBean.setCabinClass(FlightHelperUtil.cabinClassEval(Integer.parseInt(flightWidget.getFlightwidgetElement().get(0).getCabinClass())));
				requestBean.setOnwardDate(CommonPortalUtil.convertDateToUSFormat(flightWidget.getFlightwidgetElement().get(0).getDateOfJourney()));
				if (flightWidget.getMultiAvailability()) {
					requestBean.setAirMultiAvailability(flightWidget.getMultiAvailability());
					requestBean.setJourneyClass(flightWidget.getFlightwidgetElement().get(0).getRbd());
					requestBean.setOnwardPreferredAirline(flightWidget.getFlightwidgetElement().get(0).getPreferredAirline());
				}
				if (flightWidget.getFlightwidgetElement().get(0).getMultiOriginList() != null) {
					List<String> multi = new ArrayList<String>();
					for (String m : flightWidget.getFlightwidgetElement().get(0).getMultiOriginList()) {
						if (m != null) {
							multi.add(m);
						}
					}
					requestBean.setMultiOriginList(multi);
				}
				requestBean.setDomOrInt(flightWidget.getFlightwidgetElement().get(0).getOriginCountryId() == flightWidget.getFlightwidgetElement().get(0).getDestCountryId() ? DOMESTIC : INTERNATIONAL);
				requestBean.setNoOfAdults(Integer.parseInt(flightWidget.getNoOfAdults()));
				requestBean.setNoOfChilds(child);
				requestBean.setNoOfInfants(infant);
				requestBean.setPrefAirlines(prefAirLineList);
				requestBean.setClientTxnId("10000255");
			}

			// From here on all trip types are handled alike. Origin and destination come from
			// element 0, so for multi-city the main route is the first leg.
			requestBean.setTripType(flightWidget.getTripType());
			requestBean.setFlexibleDateForCaching(flightWidget.getFlexibleDateForCaching());
			List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(flightWidget.getFlightwidgetElement().get(0).getStartingFrom());
			if (airportModalListOrigin != null && !airportModalListOrigin.isEmpty()) {
				AirportModal airportModal = airportModalListOrigin.get(0);
				requestBean.setOriginCountryId(String.valueOf(airportModal.getCountryID()));
				requestBean.setOriginTimeZone(airportModal.getGmt());
				requestBean.setOriginSupplier(airportModal.getFlightSupplierId());
			}
			List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(flightWidget.getFlightwidgetElement().get(0).getGoingTo());
			if (airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
				AirportModal airportModal = airportModalListDestination.get(0);
				requestBean.setDestinationCountryId(String.valueOf(airportModal.getCountryID()));
				requestBean.setDestinationTimeZone(airportModal.getGmt());
				requestBean.setDestinationSupplier(airportModal.getFlightSupplierId());
			}
			// The whole country list is loaded once and searched for both ids. Names and codes are
			// filled only when the airport lookups above set the country ids.
			List<CountryBean> countryBeans = geoLocationManager.fetchCountry();
			if (requestBean.getOriginCountryId() != null && !requestBean.getOriginCountryId().isEmpty()) {
				CountryBean countryBean = new CountryBean();
				countryBean.setCountryId(Integer.parseInt(requestBean.getOriginCountryId()));
				requestBean.setOriginCountryName(CommonUtil.getCountryNameById(countryBeans, countryBean));
				requestBean.setOriginCountryCode(CommonUtil.fetchCountryCodebyId(countryBeans, Integer.valueOf(requestBean.getOriginCountryId())));
			}
			if (requestBean.getDestinationCountryId() != null && !requestBean.getDestinationCountryId().isEmpty()) {
				CountryBean countryBean = new CountryBean();
				countryBean.setCountryId(Integer.parseInt(requestBean.getDestinationCountryId()));
				requestBean.setDestinationCountryName(CommonUtil.getCountryNameById(countryBeans, countryBean));
				requestBean.setDestinationCountryCode(CommonUtil.fetchCountryCodebyId(countryBeans, Integer.valueOf(requestBean.getDestinationCountryId())));
			}
			// Markup rows are requested with status 1 and product reference 1, together with the
			// agency, the corporate id and the domestic flag.
			AgencyMarkupModel agencyMarkupModel = new AgencyMarkupModel();
			agencyMarkupModel.setStatus(1);
			agencyMarkupModel.setProductRefId(1);
			// domOrInt is 0 when both country ids are equal and 1 otherwise. If no origin id was
			// set, this call throws and the markup rows stay unset.
			int domOrInt = 1;
			if ((requestBean.getOriginCountryId()).equalsIgnoreCase(requestBean.getDestinationCountryId())) {
				domOrInt = 0;
			}
			agencyMarkupModel.setDomOrInternational(domOrInt);

			// The corporate id stays -1 unless the passenger type selects one. For "c-passenger"
			// the part after the first "-" of the first passenger id is parsed, so "P-42" gives
			// 42. For "corporate" the first corporate id is parsed, or 0 when the list is null.
			int corporateId = -1;
			String agencyType = flightWidget.getPassengerType();
			if (agencyType != null && "c-passenger".equalsIgnoreCase(agencyType)) {
				List<String> passengerIdList = flightWidget.getPassengerIdList();
				if (passengerIdList != null && !passengerIdList.isEmpty()) {
					boolean condition = passengerIdList.get(0).split("-")[1] != null && !"".equalsIgnoreCase(passengerIdList.get(0).split("-")[1]);
					corporateId = condition ? Integer.parseInt(passengerIdList.get(0).split("-")[1]) : 0;
				}
			}

			else if (agencyType != null && "corporate".equalsIgnoreCase(agencyType)) {
				List<String> corporateList = flightWidget.getCorporateIdList();
				corporateId = corporateList != null && corporateList.get(0) != null ? Integer.parseInt(corporateList.get(0)) : 0;
			}

			// A null agent id becomes 0. The corporate id chosen above is also stored on the
			// request.
			agencyMarkupModel.setAgencyId(requestBean.getAgentId() != null ? Integer.parseInt(requestBean.getAgentId()) : 0);
			agencyMarkupModel.setCorporateId(corporateId);
			List<Object> agencyMarkupList = agentManager.fetchAgencyMarkup(agencyMarkupModel);
			requestBean.setListAgencyMarkup(agencyMarkupList);
			requestBean.setDataFromCacheOrNot(flightWidget.isDataFromCacheOrNot());
			requestBean.setCorporateId(corporateId);

		} catch (Exception e) {
			TTPortalLog.printStackTrace(107, e);
		}
		return requestBean;
	}

	/**
	 * Looks up one airport row by code and maps it into a list holding at most one AirportModal.
	 * An unknown code, a null row or any exception gives an empty list, never null. Column order
	 * is fixed: id, name, code, city id, city name, updated city name, country id, country name,
	 * updated country name, GMT offset and supplier id.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<AirportModal> getAirportModelListByAirportCode(String airportCode) {
		List<Object> airportDetailList = new ArrayList<>();
		List<AirportModal> airportModalList = new ArrayList<>();
		try {
			airportDetailList = flightRestManager.getAirportDetailBySql(airportCode);
			AirportModal airportModal = new AirportModal();
			if (airportDetailList != null && !airportDetailList.isEmpty()) {
				Object objectArr[] = (Object[]) airportDetailList.get(0);
				if (objectArr != null) {
					airportModal.setAirportCode((String) objectArr[2]);
					airportModal.setAirportId((Integer) objectArr[0]);
					airportModal.setAirportName((String) objectArr[1]);
					airportModal.setCityId((Integer) objectArr[3]);
					airportModal.setCityName((String) objectArr[4]);
					airportModal.setUpdatedCityName((String) objectArr[5]);
					airportModal.setCountryID((Integer) objectArr[6]);
					airportModal.setCountryName((String) objectArr[7]);
					airportModal.setUpdatedCountryName((String) objectArr[8]);
					// The GMT cell is parsed from its text form. A null cell throws before the
					// model is added, so the list stays empty.
					airportModal.setGmt(Double.parseDouble(objectArr[9].toString()));
					airportModal.setFlightSupplierId(objectArr[10] != null ? objectArr[10].toString() : null);
					airportModalList.add(airportModal);
				}
			}

		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return airportModalList;
	}

	// make payment gateway list
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map<String, List<String>> makePaymentTabs(List<PaymentMode> paymentModeList) {
		// Builds the ordered payment tabs; the LinkedHashMap keeps the order of paymentModeList. A
		// wallet mode with throughPg 0 gets its own tab keyed and listed as id-Wallet, so mode 4
		// gives key "4-Wallet" with the list ["4-Wallet"]. Modes with throughPg 1 are merged in by
		// preparePaymentMap from the gateway rows, and any other mode adds nothing. Null or empty
		// input returns an empty map, and a failure returns the map built so far.
		Map<String, List<String>> paymentMap = new LinkedHashMap<String, List<String>>();
		if (paymentModeList != null && !paymentModeList.isEmpty()) {
			try {
				List<Object[]> paymentGateway = flightRestManager.fetchPaymentGateway();
				for (PaymentMode mode : paymentModeList) {
					List<String> gatewayList = new ArrayList<String>();
					if (WALLET.equalsIgnoreCase(mode.getPaymentModeName()) && mode.getThroughPg() == 0) {
						gatewayList.add(mode.getPaymentModeId() + "-" + WALLET);
						paymentMap.put(mode.getPaymentModeId() + "-" + WALLET, gatewayList);
						continue;
					}

					if (mode.getThroughPg() == 1) {
						paymentMap = CommonPortalUtil.preparePaymentMap(paymentGateway, mode, paymentMap);
					}

				}
				return paymentMap;
			} catch (Exception e) {
				TTPortalLog.printStackTrace(0, e);
			}
		}

		return paymentMap;
	}

	/**
	 * Wraps the manager's financial rows for the agency code in a result bean. A failure sets the
	 * error flag and leaves the list unset.
	 */
	public com.tt.satguruportal.common.modal.ResultBean getCreditWallet(String agencyCode) {
		com.tt.satguruportal.common.modal.ResultBean resultBean = new com.tt.satguruportal.common.modal.ResultBean();
		try {
			TTPortalLog.info(114, "Inside method of getCreditWallet");
			List<OrganizationFinancialModel> financialModels = flightRestManager.getCreditWallet(agencyCode);
			resultBean.setResultList(financialModels);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(102, e);
		}
		return resultBean;
	}

	/**
	 * A positive rate divides the amount, so 100 at rate 4 gives 25.0. A zero rate reaches the
	 * multiplication and gives 0.0. A null argument throws on unboxing, which is logged, and 0.0
	 * is returned.
	 */
	public Double currencyForAgency(Double currencyRate, Double currencyAmount) {
		Double currencyAmt = 0.0;
		try {
			if (currencyRate > 0.0) {
				currencyAmt = currencyAmount / currencyRate;
			}

			else {
				currencyAmt = currencyAmount * currencyRate;
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(102, e);
		}
		return currencyAmt;
	}

	/**
	 * Reprices one selected one-way or multi-city option. It refreshes the flight rule session,
	 * rebuilds the search request from the widget and session, applies the rules for the given
	 * PCC, applies the agency markup, and returns the option as JSON. An empty rule result gives
	 * an empty string. A failed markup step keeps the rule-priced option.
	 */
	public String processApplyRuleFareConfirm(FlightCommonJsonModel flightCommonJsonModel, UserSessionBean userSessionBean) {
		// The refresh must come first so that rule application uses the current approved rule
		// text.
		ruleTextUpdatedOrNot();
		String jsonString = "";
		FlightSearchRequestBean flightRequestBean = new FlightSearchRequestBean();

		FlightWidget flightWidgetModel = flightCommonJsonModel.getFlightWidgetModel();
		FlightOption flightOption = flightCommonJsonModel.getFlightOption();
		flightRequestBean.setCountryId(userSessionBean.getCountryId());
		flightRequestBean.setBranchId(userSessionBean.getBranchId());
		flightRequestBean.setAgentId(userSessionBean.getAgentId());
		flightRequestBean.setAgencyCurrency(userSessionBean.getAgencyCurrency());
		// processRequestSetIntoBean also loads the agency markup rows that settingAgencyMarkup
		// reads, so it must run before the markup step.
		flightRequestBean = processRequestSetIntoBean(flightWidgetModel, flightRequestBean);
		String pccId = flightCommonJsonModel.getPccId();
		List<FlightOption> onwardFlightOptions = new ArrayList<>();
		onwardFlightOptions.add(flightOption);
		// The single option is wrapped in a list for the rule service, and only element 0 of its
		// result is used.
		ResultBean resultBean = RuleSimulationService.applyRuleOnOnwardFlight(onwardFlightOptions, flightRequestBean, geoLocationService, credentialService, null, null, pccId, productService);
		List<FlightOption> updatedFlightOptionList = (List<FlightOption>) resultBean.getResultList();
		if (updatedFlightOptionList != null && !updatedFlightOptionList.isEmpty()) {
			FlightOption updatedFlightOption = updatedFlightOptionList.get(0);
			com.tt.satguruportal.common.modal.ResultBean resultBeanAgnMrkup = settingAgencyMarkup(flightRequestBean, updatedFlightOption);
			if (resultBeanAgnMrkup != null && !resultBeanAgnMrkup.isError()) {
				if (resultBeanAgnMrkup.getResultObject() != null) {
					updatedFlightOption = (FlightOption) resultBeanAgnMrkup.getResultObject();
				}
			}
			jsonString = com.tt.ts.rest.common.util.CommonUtil.convertIntoJson(updatedFlightOption);
		}
		return jsonString;
	}

	/**
	 * Round-trip counterpart with the same order of steps: rule refresh, request rebuild, rule
	 * application and markup, here on a RoundTripFlightOption. The markup is written onto the
	 * onward option's fare only.
	 */
	public String processApplyRuleFareConfirmRoundTrip(FlightCommonJsonModel flightCommonJsonModel, UserSessionBean userSessionBean) {
		ruleTextUpdatedOrNot();
		String jsonString = "";
		FlightSearchRequestBean flightRequestBean = new FlightSearchRequestBean();
		FlightWidget flightWidgetModel = flightCommonJsonModel.getFlightWidgetModel();
		flightRequestBean.setCountryId(userSessionBean.getCountryId());
		flightRequestBean.setBranchId(userSessionBean.getBranchId());
		flightRequestBean.setAgentId(userSessionBean.getAgentId());
		flightRequestBean.setAgencyCurrency(userSessionBean.getAgencyCurrency());
		flightRequestBean = processRequestSetIntoBean(flightWidgetModel, flightRequestBean);
		String pccId = flightCommonJsonModel.getPccId();
		RoundTripFlightOption flightOption = flightCommonJsonModel.getRoundTripFlightOption();
		List<RoundTripFlightOption> roundTripFlightOption = new ArrayList<>();
		roundTripFlightOption.add(flightOption);
		ResultBean resultBean = RuleSimulationService.applyRuleOnRoundTripFlight(roundTripFlightOption, flightRequestBean, geoLocationService, credentialService, null, null, pccId, productService);
		List<RoundTripFlightOption> updatedFlightOptionList = (List<RoundTripFlightOption>) resultBean.getResultList();
		if (updatedFlightOptionList != null && !updatedFlightOptionList.isEmpty()) {
			RoundTripFlightOption updatedFlightOption = updatedFlightOptionList.get(0);
			com.tt.satguruportal.common.modal.ResultBean resultBeanAgnMrkup = settingAgencyMarkupRoundTrip(flightRequestBean, updatedFlightOption);
			if (resultBeanAgnMrkup != null && !resultBeanAgnMrkup.isError()) {
				if (resultBeanAgnMrkup.getResultObject() != null) {
					updatedFlightOption = (RoundTripFlightOption) resultBeanAgnMrkup.getResultObject();
				}
			}
			jsonString = com.tt.ts.rest.common.util.CommonUtil.convertIntoJson(updatedFlightOption);
		}
		return jsonString;
	}

	/**
	 * Decides whether a hold, book or seat action is offered for the chosen option. One-way and
	 * multi-city need an option with a plating carrier, and round trip needs the round-trip
	 * option. Any other trip type, missing data or exception gives false.
	 */
	public boolean validateBookAndHold(FlightOption flightOption, String tripType, RoundTripFlightOption roundTripOption, String agencyCode, String branchCode, String agentID, String bookingFlag) {
		boolean visibleFlg = false;
		try {
			if (flightOption != null && flightOption.getPlatingCarrier() != null && (tripType.equalsIgnoreCase("OneWay") || tripType.equalsIgnoreCase(MULTICITY))) {
				visibleFlg = checkOneWayHold(flightOption, agencyCode, branchCode, agentID, bookingFlag, tripType);
			} else if (roundTripOption != null && tripType.equalsIgnoreCase(ROUNDTRIP)) {
				visibleFlg = checkRoundTripHold(roundTripOption, agencyCode, branchCode, agentID, bookingFlag);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(107, e);
		}
		return visibleFlg;

	}

	/**
	 * The action is offered only when the manager finds rule rows for the plating carrier, the
	 * agency, branch and agent ids and this flag. Then "hold" depends on the departure date, while
	 * "book" and "seat" depend on the domestic and international columns of the first row; any
	 * other flag gives false. Exceptions pass up to validateBookAndHold.
	 */
	@SuppressWarnings("rawtypes")
	private boolean checkOneWayHold(FlightOption flightOption, String agencyCode, String branchCode, String agentID, String bookingFlag, String tripType) throws Exception {
		boolean visibleFlg = false;
		List<Object> airlineRule = flightRestManager.checkExistanceRuleMap(flightOption.getPlatingCarrier(), agencyCode, branchCode, agentID, bookingFlag);
		if (airlineRule != null && !airlineRule.isEmpty()) {
			if ("hold".equalsIgnoreCase(bookingFlag)) {
				if (tripType.equalsIgnoreCase("OneWay")) {
					visibleFlg = validateHoldBooking(flightOption);
				} else {
					visibleFlg = validateHoldBookingMultiCity(flightOption);
				}

			} else if ("book".equalsIgnoreCase(bookingFlag) || "seat".equalsIgnoreCase(bookingFlag)) {
				if (tripType.equalsIgnoreCase("OneWay")) {
					visibleFlg = validateBooking(airlineRule, flightOption);
				} else {
					visibleFlg = validateBookingMultiCity(airlineRule, flightOption);
				}

			}
		}
		return visibleFlg;
	}

	/**
	 * Column 0 of the first rule row enables domestic bookings and column 1 international ones,
	 * with "1" meaning enabled. A segment is domestic when its origin and destination countries
	 * match ignoring case. One enabled kind of segment is enough: segments A to A and A to B with
	 * flags 0 and 1 give true through the international segment.
	 */
	private boolean validateBookingMultiCity(List<Object> airlineRule, FlightOption flightOption) {
		boolean visibleFlg = false;
		Object onewayRule[] = (Object[]) airlineRule.get(0);
		int dom = Integer.parseInt(onewayRule[0].toString());
		int inter = Integer.parseInt(onewayRule[1].toString());
		boolean domFlag = false;
		boolean intFlag = false;
		for (OptionSegmentBean segment : flightOption.getOptionSegmentBean()) {
			if (segment.getOriginCountry().equalsIgnoreCase(segment.getDestinationCountry())) {
				domFlag = true;
			} else
				intFlag = true;
		}
		if (dom == 1 && domFlag == true) {
			visibleFlg = true;
		}
		if (inter == 1 && intFlag == true) {
			visibleFlg = true;
		}
		return visibleFlg;
	}

	/**
	 * Compares the departure date of the first leg of the first segment with today's date as text,
	 * without the time, and returns what compareDates gives. A null departure date gives false.
	 */
	private boolean validateHoldBookingMultiCity(FlightOption flightOption) {
		boolean flag = false;
		if (flightOption.getOptionSegmentBean().get(0).getFlightlegs().get(0).getDepDate() != null) {
			Date currentDate = new Date();
			Date newCurrentDate = CommonPortalUtil.removeTime(currentDate);
			String date = CommonPortalUtil.convertDateToString(newCurrentDate);
			flag = CommonPortalUtil.compareDates(flightOption.getOptionSegmentBean().get(0).getFlightlegs().get(0).getDepDate(), date);
		}
		return flag;
	}

	/**
	 * Same date check as the multi-city version, read from the first leg of a one-way option.
	 */
	private boolean validateHoldBooking(FlightOption flightOption) {
		boolean flag = false;
		if (flightOption.getFlightlegs().get(0).getDepDate() != null) {
			Date currentDate = new Date();
			Date newCurrentDate = CommonPortalUtil.removeTime(currentDate);
			String date = CommonPortalUtil.convertDateToString(newCurrentDate);
			flag = CommonPortalUtil.compareDates(flightOption.getFlightlegs().get(0).getDepDate(), date);
		}
		return flag;
	}

	/**
	 * Uses the option-level origin and destination countries. Equal countries need the domestic
	 * flag and different ones need the international flag, both parsed from the first rule row. A
	 * row of 1 and 0 allows a same-country trip and refuses a cross-border one.
	 */
	private boolean validateBooking(List<Object> airlineRule, FlightOption flightOption) {
		boolean visibleFlg = false;
		Object onewayRule[] = (Object[]) airlineRule.get(0);
		int dom = Integer.parseInt(onewayRule[0].toString());
		int inter = Integer.parseInt(onewayRule[1].toString());
		if (flightOption.getOriginCountry().equalsIgnoreCase(flightOption.getDestinationCountry())) {
			if (dom == 1) {
				visibleFlg = true;
			}
		} else {
			if (inter == 1) {
				visibleFlg = true;
			}
		}
		return visibleFlg;
	}

	/**
	 * Checks the onward option only. Its plating carrier selects the rule rows, and hold or book
	 * is judged on the onward option alone. Exceptions are passed to the caller.
	 */
	@SuppressWarnings({ "rawtypes" })
	public boolean checkRoundTripHold(RoundTripFlightOption roundTripOption, String agencyCode, String branchCode, String agentID, String bookingFlag) throws Exception {
		boolean visibleFlg = false;
		List<Object> airlineonwardRule = flightRestManager.checkExistanceRuleMap(roundTripOption.getOnwardFlightOption().getPlatingCarrier(), agencyCode, branchCode, agentID, bookingFlag);
		if (airlineonwardRule != null && !airlineonwardRule.isEmpty()) {
			if ("hold".equalsIgnoreCase(bookingFlag)) {
				visibleFlg = validateHoldRoundTrip(roundTripOption);
			} else if ("book".equalsIgnoreCase(bookingFlag) || "seat".equalsIgnoreCase(bookingFlag)) {
				visibleFlg = validateBooking(airlineonwardRule, roundTripOption.getOnwardFlightOption());
			}
		} else {
			visibleFlg = false;
		}
		return visibleFlg;
	}

	private boolean validateHoldRoundTrip(RoundTripFlightOption roundTripOption) {
		boolean flag = false;
		if (roundTripOption.getOnwardFlightOption().getFlightlegs().get(0).getDepDate() != null) {
			Date currentDate = new Date();
			Date newCurrentDate = CommonPortalUtil.removeTime(currentDate);
			String date = CommonPortalUtil.convertDateToString(newCurrentDate);
			flag = CommonPortalUtil.compareDates(roundTripOption.getOnwardFlightOption().getFlightlegs().get(0).getDepDate(), date);
		}
		return flag;
	}

	/**
	 * Computes the UCCF transaction charge for a booking whose widget and option are stored as
	 * JSON. The option is parsed back onto flightBooking, as a single option for OneWay and
	 * MultiCity (compared with equals, so case matters) and as a round-trip option otherwise.
	 * processBookingBean then builds the request without deal codes. The charge is 0.0 when the
	 * calculation returns no result object, and parsing or calculation errors propagate.
	 */
	public double getUccfTxnCharge(FlightBookingBean flightBooking, UserSessionBean sessionBean) {
		FlightBookingRequestBean flightBookingRequestBean = new FlightBookingRequestBean();
		FlightWidget flightWidget = (FlightWidget) new FlightHelperUtil().convertJSONIntoObject(flightBooking.getRequestBean(), FlightWidget.class);
		if (flightWidget.getTripType().equals("OneWay") || flightWidget.getTripType().equals(MULTICITY)) {
			FlightOption flightOption = (FlightOption) new FlightHelperUtil().convertJSONIntoObject(flightBooking.getOnwardFlightOptionJson(), FlightOption.class);
			flightBooking.setFlightOption(flightOption);
		} else {
			RoundTripFlightOption roundTripFlightOption = (RoundTripFlightOption) new FlightHelperUtil().convertJSONIntoObject(flightBooking.getOnwardFlightOptionJson(), RoundTripFlightOption.class);
			flightBooking.setRoundTripFlightOption(roundTripFlightOption);
		}

		flightBookingRequestBean = processBookingBean(flightBookingRequestBean, flightWidget, flightBooking, Integer.parseInt(flightWidget.getFlightwidgetElement().get(0).getCabinClass()), sessionBean, false);
		ResultBean uccfResultBean = orgService.calculateUccf(flightBookingRequestBean);
		double uccfTxnCharge = 0.0;
		if (uccfResultBean.getResultObject() != null) {
			PaymentRequest uccfPaymentRequest = (PaymentRequest) uccfResultBean.getResultObject();
			uccfTxnCharge = uccfPaymentRequest.getUccfTxnCharge();
		}
		return uccfTxnCharge;
	}

	/**
	 * Puts into resultBoolean whether the itinerary touches a country flagged as needing a
	 * passport. Round trip checks the onward option only, and trip types other than the three
	 * known ones give false. A parsing failure sets the error flag.
	 */
	public com.tt.satguruportal.common.modal.ResultBean validatePassPortByCountry(String onwardFlightOptionJson, String tripType) {
		com.tt.satguruportal.common.modal.ResultBean resultBean = new com.tt.satguruportal.common.modal.ResultBean();
		try {
			boolean validateFlag = false;
			FlightHelperUtil helperUtil = new FlightHelperUtil();
			if (!(tripType.equalsIgnoreCase("OneWay") || tripType.equalsIgnoreCase(MULTICITY))) {
				if (tripType.equalsIgnoreCase(ROUNDTRIP)) {
					RoundTripFlightOption flightOption = (RoundTripFlightOption) helperUtil.convertJSONIntoObject(onwardFlightOptionJson, RoundTripFlightOption.class);
					validateFlag = validateOnewayPassport(flightOption.getOnwardFlightOption());
				}
			} else {
				FlightOption flightOption = (FlightOption) helperUtil.convertJSONIntoObject(onwardFlightOptionJson, FlightOption.class);
				if (tripType.equalsIgnoreCase("OneWay")) {
					validateFlag = validateOnewayPassport(flightOption);
				} else if (tripType.equalsIgnoreCase(MULTICITY)) {
					validateFlag = validateMultiCityPassport(flightOption);
				}
			}
			resultBean.setResultBoolean(validateFlag);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(102, e);
		}
		return resultBean;
	}

	/**
	 * Walks every segment, checking the origin country and then the destination country against
	 * the passport flag. Once a check yields "1" the result stays true, and later segments only
	 * repeat the origin lookup. A null or empty segment list gives false.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private boolean validateMultiCityPassport(FlightOption flightOption) {
		boolean validate = false;
		try {
			List<OptionSegmentBean> segmentBeans = flightOption.getOptionSegmentBean();
			if (segmentBeans != null && !segmentBeans.isEmpty()) {
				for (OptionSegmentBean optionSegmentBean : segmentBeans) {
					List<Object> countryList = flightRestManager.fetchCountryPassById(optionSegmentBean.getOriginCountry());
					if (countryList != null && !countryList.isEmpty()) {
						Object object = countryList.get(0);
						if ("1".equalsIgnoreCase(object.toString())) {
							validate = true;
						}
					}
					if (validate == false) {
						countryList = flightRestManager.fetchCountryPassById(optionSegmentBean.getDestinationCountry());
						if (countryList != null && !countryList.isEmpty()) {
							Object object = countryList.get(0);
							if ("1".equalsIgnoreCase(object.toString())) {
								validate = true;
							}
						}
					}
				}
				return validate;
			}

		} catch (Exception e) {
			TTPortalLog.printStackTrace(102, e);
		}
		return validate;
	}

	/**
	 * The first row of the country lookup holds the passport flag. A "1" on the origin skips the
	 * destination lookup, and lookup failures are logged while keeping what was found.
	 */
	@SuppressWarnings({ "rawtypes" })
	private boolean validateOnewayPassport(FlightOption flightOption) {
		boolean validate = false;
		try {
			List<Object> countryList = flightRestManager.fetchCountryPassById(flightOption.getOriginCountry());
			if (countryList != null && !countryList.isEmpty()) {
				Object object = countryList.get(0);
				if ("1".equalsIgnoreCase(object.toString())) {
					validate = true;
				}
			}
			if (validate == false) {
				countryList = flightRestManager.fetchCountryPassById(flightOption.getDestinationCountry());
				if (countryList != null && !countryList.isEmpty()) {
					Object object = countryList.get(0);
					if ("1".equalsIgnoreCase(object.toString())) {
						validate = true;
					}
				}
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(102, e);
		}
		return validate;
	}

	/**
	 * Chooses the PCC used for ticketing and copies the choice onto the booking request. With
	 * ticketUsingSearchPCC set, the search PCC id is returned and the request's ticketing id is
	 * left alone. Otherwise the ticketing PCC id is returned and also written back as text. A null
	 * id gives 0, so "0" is stored in the second case. A null onward option or a non-numeric id
	 * throws to the caller.
	 */
	public int processPccIDBasedOnTicketingFlag(FlightBookingRequestBean flightBookingRequestBean) {
		FlightOption onwardFlightOption = flightBookingRequestBean.getOnwardFlightOption();
		flightBookingRequestBean.setTicketUsingSearchPCC(onwardFlightOption.isTicketUsingSearchPCC());
		int pccId ;
		if(onwardFlightOption.isTicketUsingSearchPCC()){
       	 pccId = onwardFlightOption.getSearchPCCId() != null ? Integer.parseInt(onwardFlightOption.getSearchPCCId()) : 0;
		}
		else{
		 pccId = onwardFlightOption.getTicketingPCCId() != null ? Integer.parseInt(onwardFlightOption.getTicketingPCCId()) : 0;
		 flightBookingRequestBean.setTicketingPCCId(String.valueOf(pccId));
		}
		return pccId;
	}

	/**
	 * Import-PNR variant of the charge calculation: the widget and option are already objects on
	 * flightBooking, and the caller passes the cabin code. For a one-segment option, the segment's
	 * origin and destination cities are copied onto the request's onward option before the
	 * calculation. The charge is 0.0 when no result object comes back.
	 */
	public double getUccfTxnChargeImportPnr(FlightBookingBean flightBooking, UserSessionBean sessionBean, int cabinType) {
		FlightBookingRequestBean flightBookingRequestBean = new FlightBookingRequestBean();
		FlightWidget flightWidget = flightBooking.getFlightWidget();
			flightBooking.setFlightOption(flightBooking.getFlightOption());
		flightBookingRequestBean = processBookingBean(flightBookingRequestBean, flightWidget, flightBooking, cabinType, sessionBean, false);
		if (flightBooking.getFlightOption().getOptionSegmentBean().size() == 1) {
			flightBookingRequestBean.getOnwardFlightOption().setOriginCity(flightBooking.getFlightOption().getOptionSegmentBean().get(0).getOriginCity());
			flightBookingRequestBean.getOnwardFlightOption().setDestinationCity(flightBooking.getFlightOption().getOptionSegmentBean().get(0).getDestinationCity());
		}

		ResultBean uccfResultBean = orgService.calculateUccf(flightBookingRequestBean);
		double uccfTxnCharge = 0.0;
		if (uccfResultBean.getResultObject() != null) {
			PaymentRequest uccfPaymentRequest = (PaymentRequest) uccfResultBean.getResultObject();
			uccfTxnCharge = uccfPaymentRequest.getUccfTxnCharge();
		}
		return uccfTxnCharge;
	}

	// make payment gateway list
	public Map<String, List<String>> makePaymentTabsData(List<PaymentMode> paymentModeList, String agencyCode) {
		// Works like makePaymentTabs with two differences. A wallet tab is added only for agency
		// codes starting with "AGN". A gateway-backed mode named "Mobile Payment" gets a single
		// tab keyed id-name, whose list holds "3-" plus the name, without going through
		// preparePaymentMap. A null agencyCode throws once a wallet mode with throughPg 0 is
		// reached, and the map built so far is returned.
		Map<String, List<String>> paymentMap = new LinkedHashMap<String, List<String>>();
		if (paymentModeList != null && !paymentModeList.isEmpty()) {
			try {
				List<Object[]> paymentGateway = flightRestManager.fetchPaymentGatewayData(agencyCode);
				for (PaymentMode mode : paymentModeList) {
					List<String> gatewayList = new ArrayList<String>();
					if (WALLET.equalsIgnoreCase(mode.getPaymentModeName()) && mode.getThroughPg() == 0 && agencyCode.startsWith("AGN")) {
						gatewayList.add(mode.getPaymentModeId() + "-" + WALLET);
						paymentMap.put(mode.getPaymentModeId() + "-" + WALLET, gatewayList);
						continue;
					}

					if("Mobile Payment".equalsIgnoreCase(mode.getPaymentModeName()) && mode.getThroughPg() == 1){
						gatewayList.add("3-"+mode.getPaymentModeName());
						paymentMap.put(mode.getPaymentModeId()+"-"+mode.getPaymentModeName(), gatewayList);
						continue;
					}
					
					if (mode.getThroughPg() == 1) {
						paymentMap = CommonPortalUtil.preparePaymentMap(paymentGateway, mode, paymentMap);
					}

				}
				return paymentMap;
			} catch (Exception e) {
				TTPortalLog.printStackTrace(0, e);
			}
		}

		return paymentMap;
	}

	/**
	 * Builds the fare-rule search criteria for the selected option. They hold an active status,
	 * the supplier id, the airline id of the first leg's carrier, the origin and destination
	 * countries, and the first departure and last arrival dates. The supplier id stays 0 when no
	 * configured supplier name matches the service vendor, and the airline id stays 0 when the
	 * carrier is not found. Nothing is caught, so missing legs or non-numeric countries throw to
	 * the caller.
	 */
	public FareRuleMasterModel prepareFareRuleModal(FlightBookingRequestBean flightBookingRequestBean) {
		int supplierId = 0;
		String serviceProvider = "";
		// The trip type is compared with equals, so case matters. Round trip takes the vendor from
		// the onward part of the round-trip option.
		if (flightBookingRequestBean.getTripType().equals(ROUNDTRIP)) {
			serviceProvider = flightBookingRequestBean.getRoundTripFlightOption().getOnwardFlightOption().getServiceVendor();
		} else {
			serviceProvider = flightBookingRequestBean.getOnwardFlightOption().getServiceVendor();
		}
		
		for (SupplierConfigModal sc : flightBookingRequestBean.getServiceConfigModel().getSupplier()) {
			if (sc.getSupplierName().equalsIgnoreCase(serviceProvider)) {
				supplierId = sc.getSupplierId();
				break;
			}
		}
		
		List<AirlineModel> airlineMod = null;
		AirlineModel airlineRequest = new AirlineModel();
		String aiCode = "";
		// Multi-city options hold their legs inside segments, so the first segment's legs are
		// used. Other trip types read the legs directly from the onward option.
		if(flightBookingRequestBean.getTripType().equals(MULTICITY)){
			aiCode = flightBookingRequestBean.getOnwardFlightOption().getOptionSegmentBean().get(0).getFlightlegs().get(0).getCarrier();
		}else{
			aiCode = flightBookingRequestBean.getOnwardFlightOption().getFlightlegs().get(0).getCarrier();
		}
		airlineRequest.setAirlineCode(aiCode);
		ResultBean airlineResultBean = airlineService.getAirlinesNew(airlineRequest);
		if (airlineResultBean != null) {
			airlineMod = (List<AirlineModel>) airlineResultBean.getResultList();
		}
		int airlineId = 0;
		if (airlineMod != null && !airlineMod.isEmpty()) {
			for (AirlineModel airlineModel : airlineMod) {
				if (airlineModel.getAirlineCode().equalsIgnoreCase(aiCode)) {
					airlineId = airlineModel.getContentId();
					break;
				}
			}
		}
		
		List<FlightLegs> flightLegs = null;
		if(flightBookingRequestBean.getTripType().equals(MULTICITY)){
			flightLegs = flightBookingRequestBean.getOnwardFlightOption().getOptionSegmentBean().get(0).getFlightlegs();
		}else{
			 flightLegs = flightBookingRequestBean.getOnwardFlightOption().getFlightlegs();
		}
		
		FareRuleMasterModel fareRuleMasterModel = new FareRuleMasterModel();
		// The first leg's departure date and the last leg's arrival date are carried in the
		// approval-remarks and client-address fields of the model.
		fareRuleMasterModel.setStatus(1);
		fareRuleMasterModel.setApprovalRemarks(flightLegs.get(0)
				.getDepDate());
		fareRuleMasterModel.setClientIpAddress(flightLegs.get(flightLegs.size()-1)
				.getArrDate());
		fareRuleMasterModel.setSupplierID(supplierId);
		
		List<FareRuleCountryModel> fareRuleCountryModal = new ArrayList<>();
		FareRuleCountryModel fareRuleCountryOrigin = new FareRuleCountryModel();
		// A leg's own country id is used first, and the option-level one when the leg has none;
		// the value must parse as an integer. The origin row is marked isSource 0 and the
		// destination row 1.
		fareRuleCountryOrigin.setCountryId(Integer.parseInt(flightLegs.get(0)
				.getOriginCountry() != null ? flightLegs.get(0)
				.getOriginCountry() : flightBookingRequestBean
				.getOnwardFlightOption().getOriginCountry()));
		fareRuleCountryOrigin.setIsSource(0);
		fareRuleCountryModal.add(fareRuleCountryOrigin);

		FareRuleCountryModel fareRuleCountryDestination = new FareRuleCountryModel();
		fareRuleCountryDestination.setCountryId(Integer.parseInt(flightLegs.get(
				flightLegs.size()-1).getDestinationCountry() != null ? flightLegs
				.get(flightLegs.size()-1).getDestinationCountry()
				: flightBookingRequestBean.getOnwardFlightOption()
						.getDestinationCountry()));
		fareRuleCountryDestination.setIsSource(1);
		fareRuleCountryModal.add(fareRuleCountryDestination);

		List<FareRuleAirlineModal> fareRuleAirlineModal = new ArrayList<>();
		FareRuleAirlineModal fareRuleAirline = new FareRuleAirlineModal();
		fareRuleAirline.setAirlineId(airlineId);
		fareRuleAirlineModal.add(fareRuleAirline);
		fareRuleMasterModel.setFareRuleAirlineModal(fareRuleAirlineModal);
		fareRuleMasterModel.setFareRuleCountryModal(fareRuleCountryModal);

		return fareRuleMasterModel;
	}

	/**
	 * Returns the manager's matches, or null when the query fails. Callers must handle null as
	 * well as an empty list.
	 */
	public List<FareRuleMasterModel> searchFareRuleMaster(FareRuleMasterModel fareRuleMasterModel) {
		List<FareRuleMasterModel> fareRuleMasterList = null;
		try {
			fareRuleMasterList = flightRestManager.searchFareRuleMaster(fareRuleMasterModel);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(102, e);
		}
		return fareRuleMasterList;

	}

	/**
	 * Keeps the static flight rule session in step with the rule text of the active product with
	 * code "proFlight". When text exists, the session is dropped and rebuilt only if
	 * writeRuleTextFlight returns true. An empty or null text drops the session. A failed lookup
	 * or an empty product list leaves the session as it is. Because the session is static, later
	 * callers on any thread see the change.
	 */
	public void ruleTextUpdatedOrNot() {
		ProductModel productModel = new ProductModel();
		productModel.setStatus(1);
		productModel.setProductCode("proFlight");
		ResultBean resultBeanProduct = productService.getProducts(productModel);
		if (resultBeanProduct != null && !resultBeanProduct.isError()) {
			List<ProductModel> productList = (List<ProductModel>) resultBeanProduct.getResultList();
			if (productList != null && !productList.isEmpty()) {
				ProductModel productModal = productList.get(0);
				if (productModal != null && productModal.getRuleText() != null && !productModal.getRuleText().isEmpty()) {
					boolean flagTextRule = KieSessionService.writeRuleTextFlight(productModal.getRuleText());
					if (flagTextRule) {
						KieSessionService.kieSessFlight = null;
						KieSessionService.getKieSessionFlight();
					}
				} else {
					KieSessionService.kieSessFlight = null;
					CallLog.info(105, "No approved flight rules found.");
				}
			}

		}

	}

	/**
	 * Sets the agency markup on the option's fare from the first markup row that matches the
	 * plating carrier and has a value and a known type, then returns the same option. Rows are
	 * object arrays with the type at index 1, the value at 2 and the airline at 3, and only rows
	 * longer than four cells are read. The price base is total fare plus markup plus service
	 * charge minus discount, so 1000 + 50 + 20 - 70 gives 1000. A base of zero or less leaves the
	 * markup at 0.
	 */
	@SuppressWarnings({ "rawtypes" })
	private com.tt.satguruportal.common.modal.ResultBean settingAgencyMarkup(FlightSearchRequestBean requestBean, FlightOption flightOption) {
		com.tt.satguruportal.common.modal.ResultBean resultBean = new com.tt.satguruportal.common.modal.ResultBean();
		try {
			int totalPax = requestBean.getNoOfAdults() + requestBean.getNoOfChilds() + requestBean.getNoOfInfants();
			List<Object> listAgencyMarkup = requestBean.getListAgencyMarkup();
			boolean fareFlag = flightOption != null && flightOption.getFlightFare() != null;
			if (fareFlag) {
				double t3SellingPrice = (flightOption.getTotalFare() + flightOption.getFlightFare().getMarkupPrice() + flightOption.getFlightFare().getServiceChargePrice()) - flightOption.getFlightFare().getDiscountPrice();
				double agencyMarkup = 0.0;
				if (listAgencyMarkup != null && !listAgencyMarkup.isEmpty()) {
					for (int i = 0; i < listAgencyMarkup.size(); i++) {
						Object agencyList[] = (Object[]) listAgencyMarkup.get(i);
						if (agencyList != null && agencyList.length > 4) {
							String airline = agencyList[3].toString();
							if (airline != null && !"null".equalsIgnoreCase(airline) && airline.trim().equalsIgnoreCase(flightOption.getPlatingCarrier().trim())) {
								boolean condition = agencyList[2].toString() != null && !"null".equalsIgnoreCase(agencyList[2].toString()) && !"".equalsIgnoreCase(agencyList[2].toString());
								if (t3SellingPrice > 0 && (condition)) {
									if (agencyList[1] != null && agencyList[1].toString().equals("1")) {
										// Percentage row: the rate applies to the whole option
										// price. Example: price 1000 and rate 5 give 50, whatever
										// the number of passengers.
										agencyMarkup = t3SellingPrice * (condition ? Double.parseDouble(agencyList[2].toString()) : 0.0) / 100;
										break;
									} else if (agencyList[1] != null && agencyList[1].toString().equals("0")) {
										// A fixed row is charged once per passenger, so a value of
										// 10 with 2 adults and 1 child gives 30.
										agencyMarkup = (condition ? Double.parseDouble(agencyList[2].toString()) : 0.0) * totalPax;
										break;
									}
								}
							}
						}
					}
				}
				// Infants count toward totalPax, so a fixed row charges them too. With no matching
				// row, zero is stored, which replaces any earlier agency markup.
				flightOption.getFlightFare().setAgencyMarkup(agencyMarkup);
			}

			// The option is returned even when it had no fare, and in that case nothing on it was
			// changed.
			resultBean.setResultObject(flightOption);
		} catch (Exception e) {
			// Any failure, such as a null airline cell or a non-numeric value, sets the error
			// flag and is logged. The caller then keeps the option it had before.
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);

		}
		return resultBean;
	}

	/**
	 * Round-trip version of the markup step. The price base comes from the round-trip totals and
	 * the carrier from the onward option. The resulting markup for the whole journey is stored on
	 * the onward fare only. Onward and return options must both have fares, or nothing is set.
	 */
	@SuppressWarnings({ "rawtypes" })
	private com.tt.satguruportal.common.modal.ResultBean settingAgencyMarkupRoundTrip(FlightSearchRequestBean requestBean, RoundTripFlightOption roundTripFlightOption) {
		com.tt.satguruportal.common.modal.ResultBean resultBean = new com.tt.satguruportal.common.modal.ResultBean();

		try {
			int totalPax = requestBean.getNoOfAdults() + requestBean.getNoOfChilds() + requestBean.getNoOfInfants();
			List<Object> listAgencyMarkup = requestBean.getListAgencyMarkup();
			FlightOption onwardFlightOption = roundTripFlightOption.getOnwardFlightOption();
			FlightOption returnFlightOption = roundTripFlightOption.getReturnFlightOption();
			boolean fareFlag = onwardFlightOption != null && onwardFlightOption.getFlightFare() != null && returnFlightOption != null && returnFlightOption.getFlightFare() != null;
			if (fareFlag) {
				double t3SellingPrice = (roundTripFlightOption.getTotalJourneyFare() + roundTripFlightOption.getMarkupPrice() + roundTripFlightOption.getServiceChargePrice())
						- roundTripFlightOption.getDiscountPrice();
				double agencyMarkup = 0.0;
				if (listAgencyMarkup != null && !listAgencyMarkup.isEmpty()) {
					for (int i = 0; i < listAgencyMarkup.size(); i++) {
						Object agencyList[] = (Object[]) listAgencyMarkup.get(i);
						if (agencyList != null && agencyList.length > 4) {
							String airline = agencyList[3].toString();
							if (airline != null && !"null".equalsIgnoreCase(airline) && airline.trim().equalsIgnoreCase(onwardFlightOption.getPlatingCarrier().trim())) {

								boolean condition = agencyList[2].toString() != null && !"null".equalsIgnoreCase(agencyList[2].toString()) && !"".equalsIgnoreCase(agencyList[2].toString());

								if (t3SellingPrice > 0 && (condition)) {
									if (agencyList[1] != null && agencyList[1].toString().equals("1")) {
										agencyMarkup = t3SellingPrice * (condition ? Double.parseDouble(agencyList[2].toString()) : 0.0) / 100;
										break;
									} else if (agencyList[1] != null && agencyList[1].toString().equals("0")) {
										agencyMarkup = (condition ? Double.parseDouble(agencyList[2].toString()) : 0.0) * totalPax;
										break;
									}

								}

							}
						}
					}
				}
				onwardFlightOption.getFlightFare().setAgencyMarkup(agencyMarkup);
			}
			resultBean.setResultObject(roundTripFlightOption);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}

	/**
	 * Runs asynchronously after a search to queue notification records. It acts when the response
	 * reports a missing currency conversion for any of five suppliers, or a supplier currency that
	 * differs from the configuration. A record is saved only when the lookup by agency code,
	 * subject and type 16 finds none, so an existing record stops a repeat. Null or empty JSON
	 * does nothing, and any failure is only logged.
	 */
	@Async
	public void processSearchResultAsyncData(FlightSearchRequestBean flightRequestBean, String jsonString, HttpServletRequest request, UserSessionBean userSessionBean, ServiceConfigModel configModel) {
		if (jsonString != null && !jsonString.isEmpty()) {
			try {
				FlightHelperUtil<Object> flightUtil = new FlightHelperUtil<>();
				FlightSearchResponseBean finalSearchResponseBean = (FlightSearchResponseBean) flightUtil.convertJSONIntoObject(jsonString, FlightSearchResponseBean.class);
				String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);
				OrganizationModel organizationModel = new OrganizationModel();
				// The booking user and the user with id 1 supply copy addresses. The branch comes
				// from the session's branch id, which must be numeric.
				User bookingUser = staffManager.getUserById(userSessionBean.getUserId());
				organizationModel.setGroupId(Integer.parseInt(userSessionBean.getBranchId()));
				ResultBean resultBean = organiztionService.fetchBranchById(organizationModel);
				if (resultBean != null && resultBean.getResultObject() != null) {
					organizationModel = (OrganizationModel) resultBean.getResultObject();
				}
				User superUser = staffManager.getUserById(1);
				String agencyEmail = insuranceService.getOrgList(bookingUser);
				// The branch address comes from the first branch contact only, and a null contact
				// list leaves it out.
				String branchEmail = organizationModel.getOrganizationContactModel() != null ? ((OrganizationContactModel) organizationModel.getOrganizationContactModel().get(0)).getEmail() : null;
				String satguruAdminEmail = superUser.getEmail();
				// The copy list joins the agency, branch and user-1 addresses with ", ". A null
				// branch address is left out.
				String ccEmailString = agencyEmail + ", " + (branchEmail != null ? branchEmail + ", " : "") + satguruAdminEmail;
				// The first configured supplier's currency is used in every conversion mail. A
				// configuration with no suppliers throws here, and then no mail is queued.
				String supplierCurrency = configModel.getSupplier().get(0).getSupplierCurrency();
				// Each of the five checks follows one pattern: look up by agency and subject, skip
				// if a record is found, otherwise build, address, fill the text and save. Only the
				// fifth check also treats a found record without an id as missing.
				if (finalSearchResponseBean != null && !finalSearchResponseBean.isAirArabiaCurrConversionFound()) {
					EmailNotificationEntity mailNotificationEntity = insuranceService.getEmailNotifaication(userSessionBean.getAgencyCode(), "Air Arabia Currency Conversion not found.!", 16);
					if (mailNotificationEntity != null) {

					} else {
						mailNotificationEntity = flightUtil.prepareEmailNotificationEntity(mailNotificationEntity, userSessionBean, ccEmailString, fromAddr, "Air Arabia");
						mailNotificationEntity.setMailToAddress(messageSource.getMessage("fact.emailid", null, null, null));
						MessageBean beanMessage = flightUtil.prepareMessageBeanForCurrencyMail(request, fromAddr, agencyEmail, supplierCurrency, "Flight", userSessionBean, messageSource);
						mailNotificationEntity.setMailText(beanMessage.getMsgText());
						insuranceService.saveEmailNotifaication(mailNotificationEntity);
					}
				}
				if (finalSearchResponseBean != null && !finalSearchResponseBean.isAmadeusCurrConversionFound()) {
					EmailNotificationEntity mailNotificationEntity = insuranceService.getEmailNotifaication(userSessionBean.getAgencyCode(), "Amadeus Currency Conversion not found.!", 16);
					if (mailNotificationEntity != null) {

					} else {
						mailNotificationEntity = flightUtil.prepareEmailNotificationEntity(mailNotificationEntity, userSessionBean, ccEmailString, fromAddr, "Amadeus");
						mailNotificationEntity.setMailToAddress(messageSource.getMessage("fact.emailid", null, null, null));
						MessageBean beanMessage = flightUtil.prepareMessageBeanForCurrencyMail(request, fromAddr, agencyEmail, supplierCurrency, "Flight", userSessionBean, messageSource);
						mailNotificationEntity.setMailText(beanMessage.getMsgText());
						insuranceService.saveEmailNotifaication(mailNotificationEntity);
					}
				}

				if (finalSearchResponseBean != null && !finalSearchResponseBean.isFlyDubaiCurrConversionFound()) {
					EmailNotificationEntity mailNotificationEntity = insuranceService.getEmailNotifaication(userSessionBean.getAgencyCode(), "Fly Dubai Currency Conversion not found.!", 16);
					if (mailNotificationEntity != null) {

					} else {
						mailNotificationEntity = flightUtil.prepareEmailNotificationEntity(mailNotificationEntity, userSessionBean, ccEmailString, fromAddr, "Fly Dubai");
						mailNotificationEntity.setMailToAddress(messageSource.getMessage("fact.emailid", null, null, null));
						MessageBean beanMessage = flightUtil.prepareMessageBeanForCurrencyMail(request, fromAddr, agencyEmail, supplierCurrency, "Flight", userSessionBean, messageSource);
						mailNotificationEntity.setMailText(beanMessage.getMsgText());
						insuranceService.saveEmailNotifaication(mailNotificationEntity);
					}
				}

				if (finalSearchResponseBean != null && !finalSearchResponseBean.isIndigoCurrConversionFound()) {
					EmailNotificationEntity mailNotificationEntity = insuranceService.getEmailNotifaication(userSessionBean.getAgencyCode(), "Indigo Currency Conversion not found.!", 16);
					if (mailNotificationEntity != null) {
					} else {
						mailNotificationEntity = flightUtil.prepareEmailNotificationEntity(mailNotificationEntity, userSessionBean, ccEmailString, fromAddr, "Indigo");
						mailNotificationEntity.setMailToAddress(messageSource.getMessage("fact.emailid", null, null, null));
						MessageBean beanMessage = flightUtil.prepareMessageBeanForCurrencyMail(request, fromAddr, agencyEmail, supplierCurrency, "Flight", userSessionBean, messageSource);
						mailNotificationEntity.setMailText(beanMessage.getMsgText());
						insuranceService.saveEmailNotifaication(mailNotificationEntity);
					}
				}

				if (finalSearchResponseBean != null && !finalSearchResponseBean.isSpiceCurrConversionFound()) {
					EmailNotificationEntity mailNotificationEntity = insuranceService.getEmailNotifaication(userSessionBean.getAgencyCode(), "Spice Currency Conversion not found.!", 16);
					if (mailNotificationEntity != null && mailNotificationEntity.getId() != null) {

					}

					else {
						mailNotificationEntity = flightUtil.prepareEmailNotificationEntity(mailNotificationEntity, userSessionBean, ccEmailString, fromAddr, "Spice");
						mailNotificationEntity.setMailToAddress(messageSource.getMessage("fact.emailid", null, null, null));
						MessageBean beanMessage = flightUtil.prepareMessageBeanForCurrencyMail(request, fromAddr, agencyEmail, supplierCurrency, "Flight", userSessionBean, messageSource);
						mailNotificationEntity.setMailText(beanMessage.getMsgText());
						insuranceService.saveEmailNotifaication(mailNotificationEntity);
					}
				}

				// The mismatch map pairs supplier names with the currency the response used. An
				// entry is acted on only when its name matches a configured supplier, ignoring
				// case. A null or empty map returns early, and a null response object throws here
				// and is logged.
				Map<String, String> suppSearchResultCurrencyMap = finalSearchResponseBean.getSuppSearchResultCurrencyMap();
				ServiceConfigModel supplierConfigModals = flightRequestBean.getServiceConfigModel();
				List<SupplierConfigModal> supplier = supplierConfigModals.getSupplier();
				if (suppSearchResultCurrencyMap != null && !suppSearchResultCurrencyMap.isEmpty()) {
					for (Map.Entry<String, String> entry : suppSearchResultCurrencyMap.entrySet()) {
						if (supplier != null && !supplier.isEmpty()) {
							for (SupplierConfigModal supplierConfigModal : supplier) {
								if (supplierConfigModal.getSupplierName().equalsIgnoreCase(entry.getKey())) {
									EmailNotificationEntity mailNotificationEntity = insuranceService.getEmailNotifaication(userSessionBean.getAgencyCode(), "Configured " + entry.getKey() + " Supplier Currency Mismatched!", 16);
									if (mailNotificationEntity != null) {

									} else {
										mailNotificationEntity = flightUtil.prepareEmailNotificationEntityForCurrency(mailNotificationEntity, userSessionBean, ccEmailString, fromAddr, entry.getKey());
										mailNotificationEntity.setMailToAddress(messageSource.getMessage("fact.emailid", null, null, null));
										// This mail text uses the request's agency currency and
										// the currency from the map entry.
										String beanMessage = flightUtil.prepareMessageForCurrencyChangeMail(request, flightRequestBean.getAgencyCurrency(), agencyEmail, entry.getValue(), "Flight", userSessionBean, messageSource);
										mailNotificationEntity.setMailText(beanMessage);
										insuranceService.saveEmailNotifaication(mailNotificationEntity);
									}
								}
							}

						}
					}
				} else {
					return;
				}

			} catch (Exception e) {
				TTPortalLog.printStackTrace(107, e);
			}
		}

	}

	/**
	 * Builds a key from the selected option's key and the passenger counts, in the form
	 * optionKey_adults_children_infants, with blank counts written as 0. Key K with counts "2", ""
	 * and "1" gives "K_2_0_1", and a null count is appended as the text "null". For a trip type
	 * other than the three known ones, the key starts with just "_". Failures are logged and the
	 * key built so far is returned.
	 */
	public StringBuilder prepareKeyForTempering(FlightWidget flightWidget, FlightBookingBean flightBooking) {

		StringBuilder builder = new StringBuilder();
		try {
			if (!(flightWidget.getTripType().equalsIgnoreCase("OneWay") || flightWidget.getTripType().equalsIgnoreCase(MULTICITY))) {
				if (flightWidget.getTripType().equalsIgnoreCase(ROUNDTRIP)) {
					RoundTripFlightOption roundTripFlightOption = flightBooking.getRoundTripFlightOption();
					builder.append(roundTripFlightOption.getFlightOptionKey());
				}

			} else {
				FlightOption flightOption = flightBooking.getFlightOption();
				builder.append(flightOption.getFlightOptionKey());
			}

			builder.append("_");
			if ("".equalsIgnoreCase(flightWidget.getNoOfAdults())) {
				builder.append("0_");
			} else {
				builder.append(flightWidget.getNoOfAdults() + "_");
			}
			if ("".equalsIgnoreCase(flightWidget.getNoOfChilds())) {
				builder.append("0_");
			} else {
				builder.append(flightWidget.getNoOfChilds() + "_");
			}
			if ("".equalsIgnoreCase(flightWidget.getNoOfInfants())) {
				builder.append("0");
			} else {
				builder.append(flightWidget.getNoOfInfants());
			}
			CallLog.info(102, "getSearchResult Map Key --> " + builder.toString());

		} catch (Exception e) {
			TTPortalLog.printStackTrace(107, e);
		}
		return builder;
	}

	/**
	 * Removes the session attribute named by the product type, an underscore and the key, so 1 and
	 * "abc" give "1_abc". A missing attribute is left alone, and errors such as a null session are
	 * only logged.
	 */
	public void removeKeyFromSession(int productType, HttpSession session, String key) {
		try {
			if (session.getAttribute(String.valueOf(productType + "_" + key)) != null) {
				session.removeAttribute(String.valueOf(productType + "_" + key));
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(107, e);
		}

	}

	/**
	 * Maps two-character country codes from column 0 to the names in column 1, keeping the first
	 * name seen for each code and the order of the rows. Codes of any other length are skipped. An
	 * empty query result gives an empty map, and a failure returns the map built so far.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map<String, String> makeCountryList() {
		Map<String, String> paymentMap = new LinkedHashMap<String, String>();
		try {
			List<Object[]> countryList = flightRestManager.fetchCountryList();
			if (countryList != null && !countryList.isEmpty()) {
				for (Object object : countryList) {
					Object[] countryRow = (Object[]) object;
					if (countryRow != null && countryRow[0].toString().length() == 2) {
						if (countryRow[0].toString() != null && !paymentMap.containsKey(countryRow[0].toString())) {
							paymentMap.put(countryRow[0].toString(), countryRow[1].toString());
						}
					}
				}
				return paymentMap;
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(0, e);
		}
		return paymentMap;
	}
}
