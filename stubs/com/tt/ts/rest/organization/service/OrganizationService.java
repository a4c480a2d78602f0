// Stand-in for the back-office library's organization service of the web services: the agency and branch of a user,
// their products and supplier credentials, logos, airline card charges (UCCF), deal codes, BSP commissions and
// blocked cards, all read from the portal's database.
package com.tt.ts.rest.organization.service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.tt.nc.group.model.GroupModal;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.organization.model.OrganizationAirlineSettingModel;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.organization.model.OrganizationProductSupplierModel;
import com.tt.ts.organization.model.OrganizationTicketPccModal;
import com.tt.ts.product.model.ProductModel;
import com.tt.ts.rest.corporate.service.CorporateService;
import com.tt.ts.rest.organization.model.BspCommissionRateModel;
import com.tt.ts.rest.organization.model.CredentialDetailModel;
import com.tt.ts.rest.organization.model.DealCodeModel;
import com.tt.ts.supplier.modal.SupplierModal;
import com.tt.ts.suppliercredential.modal.SupplierCredentialModal;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bsp.bean.BspCommissionModel;
import com.ws.services.flight.bean.booking.FlightBookingRequestBean;
import com.ws.services.flight.bean.flightsearch.FlightLegs;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.OptionSegmentBean;
import com.ws.services.flight.bean.importpnr.ImportPNRPricingRequestBean;
import com.ws.services.flight.config.CredentialConfigModel;
import com.ws.services.flight.config.GDSDealCodeModel;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.flight.config.SupplierConfigModal;

@Service("restOrganizationService")
public class OrganizationService extends GenericDAOImpl<Object, Integer> {

	private static final Logger LOGGER = Logger.getLogger(OrganizationService.class);

	/** User type of an agency's agent: the user belongs to the agency, the agency to a branch. */
	private static final int AGENT_USER_TYPE = 3;

	@Autowired
	private CorporateService corporateService;

	/**
	 * The name of the agency or branch with this organization id (e.g. "AGN0001"): the name of
	 * its user group. Empty when the id is empty or no organization has it.
	 */
	public String getOrgNameFromOrgId(String organizationId) {
		if (blank(organizationId)) {
			return "";
		}
		try {
			OrganizationModel organization = organizationById(organizationId);
			return organization != null ? text(groupName(organization.getGroupId())) : "";
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Reading the name of organization " + organizationId + " failed: " + e.getMessage(), e);
		}
	}

	/**
	 * The logos of the organization with this numeric id (its user group id), newest first, as
	 * the result list of OrganizationDocumentModel rows that have a path. The list is empty, with
	 * an error, when it has none.
	 */
	@SuppressWarnings("rawtypes")
	public ResultBean getProfileImage(int organizationGroupId) {
		ResultBean resultBean = new ResultBean();
		try {
			List rows = fetchWithHQL("from OrganizationDocumentModel d where d.organizationId = ? and d.path is not null"
					+ " and d.path <> '' order by d.id desc", params(organizationGroupId));
			resultBean.setResultList(rows != null ? rows : new ArrayList<Object>());
			resultBean.setIserror(rows == null || rows.isEmpty());
			if (rows == null || rows.isEmpty()) {
				resultBean.setErrorMessage("No logo saved for organization " + organizationGroupId);
			}
		} catch (Exception e) {
			resultBean.setResultList(new ArrayList<Object>());
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}

	/**
	 * Whether the airline of the booking (the onward plating carrier) charges the card of the
	 * agency directly (UCCF), by the agency's active airline setting for it, else its branch's.
	 * When it does, the result object is a PaymentRequest with the UCCF flag, the basis of the
	 * charge (1 percentage of the fare, 0 fixed) and the charge itself (for a percentage: of the
	 * total fare, or of the total journey fare of a round trip). No result object otherwise.
	 */
	public ResultBean calculateUccf(FlightBookingRequestBean flightBookingRequestBean) {
		ResultBean resultBean = new ResultBean();
		try {
			FlightOption onward = onwardOption(flightBookingRequestBean);
			String agencyCode = flightBookingRequestBean != null && flightBookingRequestBean.getAgencyProfileInfo() != null
					? flightBookingRequestBean.getAgencyProfileInfo().getAgencyCode() : null;
			if (onward == null || blank(onward.getPlatingCarrier()) || blank(agencyCode)) {
				resultBean.setIserror(false);
				resultBean.setResultString("No airline or agency to look a card charge up for");
				return resultBean;
			}
			OrganizationAirlineSettingModel setting = null;
			OrganizationModel agency = organizationById(agencyCode);
			for (OrganizationModel organization : selfAndParent(agency)) {
				setting = uccfSetting(organization.getOrganizationId(), onward.getPlatingCarrier());
				if (setting != null) {
					break;
				}
			}
			if (setting == null) {
				resultBean.setIserror(false);
				resultBean.setResultString("The airline " + onward.getPlatingCarrier() + " takes no card of the agency");
				return resultBean;
			}
			int txnOn = setting.getUccfTxnOn() != null ? setting.getUccfTxnOn() : 0;
			double charge = setting.getUccfTxnCharge() != null ? setting.getUccfTxnCharge() : 0.0;
			if (txnOn == 1) {
				double fare = "RoundTrip".equalsIgnoreCase(flightBookingRequestBean.getTripType())
						&& flightBookingRequestBean.getRoundTripFlightOption() != null
						? flightBookingRequestBean.getRoundTripFlightOption().getTotalJourneyFare() : onward.getTotalFare();
				charge = fare * charge / 100.0;
			}
			PaymentRequest uccf = new PaymentRequest();
			uccf.setUCCFPayment(true);
			uccf.setUccfTxnOn(txnOn);
			uccf.setUccfTxnCharge(round(charge));
			resultBean.setResultObject(uccf);
			resultBean.setIserror(false);
		} catch (Exception e) {
			LOGGER.error("Looking the card charge up failed: " + e.getMessage(), e);
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}

	/**
	 * The active deal codes of the PCC for the country (or every country) and the airlines of
	 * the booking (its plating carriers; a deal without an airline serves every airline), as the
	 * result list of GDSDealCodeModel; empty when there are none.
	 */
	public ResultBean getDealCodeList(FlightBookingRequestBean flightBookingRequestBean, int pccId, int countryId) {
		Set<String> carriers = new LinkedHashSet<String>();
		if (flightBookingRequestBean != null) {
			addCarrier(carriers, flightBookingRequestBean.getOnwardFlightOption());
			addCarrier(carriers, flightBookingRequestBean.getReturnFlightOption());
			if (flightBookingRequestBean.getRoundTripFlightOption() != null) {
				addCarrier(carriers, flightBookingRequestBean.getRoundTripFlightOption().getOnwardFlightOption());
				addCarrier(carriers, flightBookingRequestBean.getRoundTripFlightOption().getReturnFlightOption());
			}
		}
		return dealCodes(pccId, countryId, carriers);
	}

	/** getDealCodeList for an imported PNR: the airlines are the carriers of its segments. */
	public ResultBean getDealCodeListForImportPnr(ImportPNRPricingRequestBean importPnrPricingRequestBean, int pccId, int countryId) {
		Set<String> carriers = new LinkedHashSet<String>();
		if (importPnrPricingRequestBean != null && importPnrPricingRequestBean.getOptionSegmentBeanList() != null) {
			for (OptionSegmentBean segment : importPnrPricingRequestBean.getOptionSegmentBeanList()) {
				if (segment == null) {
					continue;
				}
				addCode(carriers, segment.getMarketingCarrier());
				if (segment.getFlightlegs() != null) {
					for (FlightLegs leg : segment.getFlightlegs()) {
						if (leg != null) {
							addCode(carriers, leg.getCarrier());
						}
					}
				}
			}
		}
		return dealCodes(pccId, countryId, carriers);
	}

	/**
	 * The active BSP commissions of the PCC for the plating carriers of the booking (a row without
	 * an airline serves every airline), as the result list of BspCommissionModel; empty when
	 * there are none. The caller's flight service is not needed for it.
	 */
	@SuppressWarnings("unchecked")
	public ResultBean getBspList(FlightBookingRequestBean flightBookingRequestBean, int pccId, Object flightRestService) {
		ResultBean resultBean = new ResultBean();
		try {
			Set<String> carriers = new LinkedHashSet<String>();
			if (flightBookingRequestBean != null) {
				addCarrier(carriers, flightBookingRequestBean.getOnwardFlightOption());
				addCarrier(carriers, flightBookingRequestBean.getReturnFlightOption());
			}
			List<BspCommissionRateModel> rows = fetchWithHQL("from BspCommissionRateModel b where b.credentialId = ?"
					+ " and (b.status is null or b.status = 1) order by b.id", params(pccId));
			List<BspCommissionModel> commissions = new ArrayList<BspCommissionModel>();
			for (BspCommissionRateModel row : rows) {
				if (!servesCarriers(row.getAirlineCode(), carriers)) {
					continue;
				}
				BspCommissionModel commission = new BspCommissionModel();
				commission.setAirlineCode(row.getAirlineCode());
				commission.setCommissionPercent(row.getCommissionPercent() != null ? row.getCommissionPercent() : 0.0);
				commissions.add(commission);
			}
			resultBean.setResultList(commissions);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setResultList(new ArrayList<Object>());
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}

	/**
	 * Checks the card number against the blocked cards: an error (with the reason) when the card
	 * is blocked or the check cannot be made, no error otherwise.
	 */
	@SuppressWarnings("rawtypes")
	public ResultBean fraudCardCheckInDB(String cardNumber) {
		ResultBean resultBean = new ResultBean();
		String digits = cardNumber != null ? cardNumber.replaceAll("\\D", "") : "";
		if (digits.isEmpty()) {
			resultBean.setIserror(false);
			resultBean.setResultBoolean(false);
			return resultBean;
		}
		try {
			List blocked = fetchWithHQL("select f.id from FraudCardModel f where f.cardNumber = ? and (f.status is null or f.status = 1)",
					params(digits));
			boolean isBlocked = blocked != null && !blocked.isEmpty();
			resultBean.setResultBoolean(isBlocked);
			resultBean.setIserror(isBlocked);
			if (isBlocked) {
				resultBean.setErrorMessage("The card is blocked");
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage("The card could not be checked: " + e.getMessage());
		}
		return resultBean;
	}

	/**
	 * The company row of the user, as the only entry of the result list: an Object[] of 24
	 * columns. For an agent (user type 3) the agency is the organization of the user's group and
	 * the branch the organization of its parent group; for other users the user's organization is
	 * both. Columns: 0 agency id (its user group id), 1 agency name, 2 branch id, 3 branch name,
	 * 4 agency city, 5 agency web site, 6 agency zip, 7 agency state, 8 agency country, 9 agency
	 * code (organization id), 10 branch code, 11 branch e-mail, 12 branch phone, 13 agency status,
	 * 14 agency approval status, 15 country id of the point of sale (the branch's), 16 its country
	 * code, 17 agency phone, 18 agency e-mail, 19 agency address, 20 agency currency code, 21
	 * agency accounting id, 22 branch accounting id, 23 the user's name. Text columns are empty,
	 * never null, when not saved. An empty list, with an error, when the user or their
	 * organization is unknown.
	 */
	public ResultBean getCompanyDetailsById(int userId, int userType) {
		ResultBean resultBean = new ResultBean();
		try {
			User user = user(userId);
			OrganizationModel own = user != null ? organizationOfUser(user) : null;
			if (own == null) {
				resultBean.setResultList(new ArrayList<Object>());
				resultBean.setIserror(true);
				resultBean.setErrorMessage("No organization found for user " + userId);
				return resultBean;
			}
			OrganizationModel agency = own;
			OrganizationModel branch = own;
			if (userType == AGENT_USER_TYPE) {
				OrganizationModel parent = parentOrganization(own);
				if (parent != null) {
					branch = parent;
				}
			}
			int posCountry = branch.getCountry() > 0 ? branch.getCountry() : agency.getCountry();
			Object[] row = new Object[24];
			row[0] = agency.getGroupId();
			row[1] = text(groupName(agency.getGroupId()));
			row[2] = branch.getGroupId();
			row[3] = text(groupName(branch.getGroupId()));
			row[4] = text(single("select c.cityName from CityBean c where c.cityId = ?", agency.getCity()));
			row[5] = text(agency.getWeb());
			row[6] = text(agency.getZipcode());
			row[7] = text(single("select s.stateName from StateBean s where s.stateId = ?", agency.getState()));
			row[8] = text(single("select c.countryName from CountryBean c where c.countryId = ?", agency.getCountry()));
			row[9] = text(agency.getOrganizationId());
			row[10] = text(branch.getOrganizationId());
			row[11] = text(branch.getEmail());
			row[12] = text(branch.getPhone());
			row[13] = agency.getStatus() != null ? agency.getStatus() : 0;
			row[14] = agency.getApprovalStatus() != null ? agency.getApprovalStatus() : 0;
			row[15] = posCountry;
			row[16] = text(single("select c.countryCode from CountryBean c where c.countryId = ?", posCountry));
			row[17] = text(agency.getPhone());
			row[18] = text(agency.getEmail());
			row[19] = (text(agency.getAddress()) + " " + text(agency.getAddress2())).trim();
			row[20] = text(currencyCode(agency, branch));
			row[21] = text(agency.getFactObjectId());
			row[22] = text(branch.getFactObjectId());
			row[23] = userName(user);
			List<Object> rows = new ArrayList<Object>();
			rows.add(row);
			resultBean.setResultList(rows);
			resultBean.setIserror(false);
		} catch (Exception e) {
			LOGGER.error("Reading the company of user " + userId + " failed: " + e.getMessage(), e);
			resultBean.setResultList(new ArrayList<Object>());
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}

	/**
	 * The position of the user in their agency, as the result integer: the user type saved with
	 * the user (3 for an agent). An error, with 0, for an unknown user.
	 */
	public ResultBean getAgentType(int userId) {
		ResultBean resultBean = new ResultBean();
		try {
			User user = user(userId);
			resultBean.setResultInteger(user != null && user.getUserType() != null ? user.getUserType() : 0);
			resultBean.setIserror(user == null);
			if (user == null) {
				resultBean.setErrorMessage("No user " + userId);
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}

	/**
	 * The active products the organization with this numeric id (its user group id) sells: those
	 * of its product suppliers, else of its branch's; every active product when neither has a
	 * product supplier. The result list holds ProductModel rows by id.
	 */
	@SuppressWarnings("unchecked")
	public ResultBean getProductById(int organizationGroupId) {
		ResultBean resultBean = new ResultBean();
		try {
			Set<Integer> productIds = new LinkedHashSet<Integer>();
			for (OrganizationProductSupplierModel supplier : productSuppliers(organizationByGroup(organizationGroupId))) {
				if (supplier.getProductId() != null) {
					productIds.add(supplier.getProductId());
				}
			}
			List<ProductModel> products;
			if (productIds.isEmpty()) {
				products = fetchWithHQL("from ProductModel p where p.status = 1 order by p.productId", null);
			} else {
				products = new ArrayList<ProductModel>();
				for (ProductModel product : (List<ProductModel>) fetchWithHQL("from ProductModel p where p.status = 1 order by p.productId", null)) {
					if (productIds.contains(product.getProductId())) {
						products.add(product);
					}
				}
			}
			resultBean.setResultList(products);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setResultList(new ArrayList<Object>());
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}

	/**
	 * The supplier set-up of the agency (by its code, else its user group id), one
	 * ServiceConfigModel per product in the result list: the product name ("Flight", "Hotel",
	 * ... from the product code), the agency's currency and, per product supplier row of the
	 * agency (else of its branch), the supplier, the PCC (the credential id), its settings, its
	 * currency with the rate from it to the agency's currency (a saved "credentialType" setting
	 * also as the credential type), and the ticketing PCCs of the same
	 * organization ("TICKETING" PCC type when it has any, else "SEARCH"). Empty when neither has
	 * a product supplier.
	 */
	@SuppressWarnings("unchecked")
	public ResultBean getServiceConfigCredential(int organizationGroupId, String organizationId, int countryId, String organizationType) {
		ResultBean resultBean = new ResultBean();
		try {
			OrganizationModel agency = !blank(organizationId) ? organizationById(organizationId) : null;
			if (agency == null) {
				agency = organizationByGroup(organizationGroupId);
			}
			OrganizationModel holder = agency;
			if (agency != null && agency.getOrganizationProductSupplierModel().isEmpty()) {
				OrganizationModel parent = parentOrganization(agency);
				if (parent != null && !parent.getOrganizationProductSupplierModel().isEmpty()) {
					holder = parent;
				}
			}
			List<ServiceConfigModel> configs = new ArrayList<ServiceConfigModel>();
			if (holder == null || holder.getOrganizationProductSupplierModel().isEmpty()) {
				resultBean.setResultList(configs);
				resultBean.setIserror(false);
				return resultBean;
			}
			String agencyCurrency = currencyCode(agency, holder);
			String agencyCurrencyId = currencyFactsId(agencyCurrency);
			List<com.ws.services.flight.config.OrganizationTicketPccModal> ticketPccs = new ArrayList<com.ws.services.flight.config.OrganizationTicketPccModal>();
			for (OrganizationTicketPccModal ticketPcc : holder.getOrganizationTicketPccModal()) {
				if (ticketPcc.getCredentialId() != null) {
					com.ws.services.flight.config.OrganizationTicketPccModal pcc = new com.ws.services.flight.config.OrganizationTicketPccModal();
					pcc.setPccId(ticketPcc.getCredentialId());
					ticketPccs.add(pcc);
				}
			}
			Map<Integer, ServiceConfigModel> byProduct = new LinkedHashMap<Integer, ServiceConfigModel>();
			for (OrganizationProductSupplierModel row : holder.getOrganizationProductSupplierModel()) {
				if (row.getProductId() == null || row.getCredentialId() == null) {
					LOGGER.warn("Product supplier row " + row.getId() + " of " + holder.getOrganizationId() + " names no product or credential");
					continue;
				}
				SupplierCredentialModal credential = (SupplierCredentialModal) first(fetchWithHQL(
						"from SupplierCredentialModal c where c.credentialId = ? and (c.status is null or c.status = 1)", params(row.getCredentialId())));
				ProductModel product = (ProductModel) first(fetchWithHQL("from ProductModel p where p.productId = ?", params(row.getProductId())));
				if (credential == null || product == null) {
					continue;
				}
				ServiceConfigModel config = byProduct.get(row.getProductId());
				if (config == null) {
					config = new ServiceConfigModel();
					config.setProductName(productName(product.getProductCode()));
					config.setCurrencyCode(agencyCurrency);
					config.setSupplier(new ArrayList<SupplierConfigModal>());
					byProduct.put(row.getProductId(), config);
				}
				config.getSupplier().add(supplierConfig(credential, ticketPccs, agencyCurrencyId));
			}
			configs.addAll(byProduct.values());
			resultBean.setResultList(configs);
			resultBean.setIserror(false);
		} catch (Exception e) {
			LOGGER.error("Reading the supplier set-up of " + organizationId + " failed: " + e.getMessage(), e);
			resultBean.setResultList(new ArrayList<Object>());
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}

	@SuppressWarnings("unchecked")
	private SupplierConfigModal supplierConfig(SupplierCredentialModal credential,
			List<com.ws.services.flight.config.OrganizationTicketPccModal> ticketPccs, String agencyCurrencyId) throws Exception {
		SupplierConfigModal supplierConfig = new SupplierConfigModal();
		supplierConfig.setPccId(credential.getCredentialId());
		if (credential.getSupplierId() != null) {
			supplierConfig.setSupplierId(credential.getSupplierId());
			SupplierModal supplier = (SupplierModal) first(fetchWithHQL("from SupplierModal s where s.supplierId = ?", params(credential.getSupplierId())));
			supplierConfig.setSupplierName(supplier != null ? supplier.getSupplierName() : null);
		}
		supplierConfig.setPccType(ticketPccs.isEmpty() ? "SEARCH" : "TICKETING");
		supplierConfig.setOrganizationTicketPccModels(ticketPccs);
		List<CredentialConfigModel> settings = new ArrayList<CredentialConfigModel>();
		for (CredentialDetailModel detail : (List<CredentialDetailModel>) fetchWithHQL(
				"from CredentialDetailModel c where c.credentialId = ? and c.credentialName is not null order by c.id", params(credential.getCredentialId()))) {
			CredentialConfigModel setting = new CredentialConfigModel();
			setting.setCredentialName(detail.getCredentialName());
			setting.setCredentialValue(detail.getCredentialValue() != null ? detail.getCredentialValue() : "");
			settings.add(setting);
			if ("credentialType".equalsIgnoreCase(detail.getCredentialName())) {
				supplierConfig.setCredentialType(detail.getCredentialValue());
			}
		}
		supplierConfig.setCredential(settings);
		if (credential.getCurrencyId() != null) {
			Object code = single("select c.currencyCode from CurrencyBean c where c.currencyId = ?", credential.getCurrencyId());
			String supplierCurrency = code != null ? code.toString() : null;
			supplierConfig.setSupplierCurrency(supplierCurrency);
			String supplierCurrencyId = currencyFactsId(supplierCurrency);
			if (supplierCurrencyId != null && agencyCurrencyId != null) {
				ResultBean rate = corporateService.getCurrencyRate(supplierCurrencyId, agencyCurrencyId);
				if (!rate.isError() && rate.getResultDouble() != null) {
					supplierConfig.setCurrencyConversionRate(rate.getResultDouble());
					supplierConfig.setCurrencyRateFound(true);
				}
			}
		}
		return supplierConfig;
	}

	@SuppressWarnings("unchecked")
	private ResultBean dealCodes(int pccId, int countryId, Set<String> carriers) {
		ResultBean resultBean = new ResultBean();
		try {
			List<Object> params = params(pccId);
			params.add(countryId);
			List<DealCodeModel> rows = fetchWithHQL("from DealCodeModel d where d.credentialId = ? and (d.status is null or d.status = 1)"
					+ " and (d.countryId is null or d.countryId = 0 or d.countryId = ?) and d.dealCode is not null order by d.id", params);
			List<GDSDealCodeModel> dealCodes = new ArrayList<GDSDealCodeModel>();
			for (DealCodeModel row : rows) {
				if (blank(row.getDealCode()) || !servesCarriers(row.getAirlineCode(), carriers)) {
					continue;
				}
				GDSDealCodeModel dealCode = new GDSDealCodeModel();
				dealCode.setAirlineCode(blank(row.getAirlineCode()) ? null : row.getAirlineCode().trim().toUpperCase(Locale.ROOT));
				dealCode.setDealCode(row.getDealCode().trim());
				dealCodes.add(dealCode);
			}
			resultBean.setResultList(dealCodes);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setResultList(new ArrayList<Object>());
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}

	/** A row without an airline serves every airline; with no carriers known, every row serves. */
	private static boolean servesCarriers(String airlineCode, Set<String> carriers) {
		return blank(airlineCode) || carriers.isEmpty() || carriers.contains(airlineCode.trim().toUpperCase(Locale.ROOT));
	}

	@SuppressWarnings("unchecked")
	private OrganizationAirlineSettingModel uccfSetting(String organizationId, String carrier) throws Exception {
		List<Object> params = params(organizationId);
		params.add(carrier.trim().toUpperCase(Locale.ROOT));
		return (OrganizationAirlineSettingModel) first(fetchWithHQL("from OrganizationAirlineSettingModel s where s.organizationId = ?"
				+ " and upper(s.airlineCode) = ? and s.uccfEnabled = 1 and (s.status is null or s.status = 1) order by s.id", params));
	}

	private static FlightOption onwardOption(FlightBookingRequestBean request) {
		if (request == null) {
			return null;
		}
		if (request.getOnwardFlightOption() != null) {
			return request.getOnwardFlightOption();
		}
		return request.getRoundTripFlightOption() != null ? request.getRoundTripFlightOption().getOnwardFlightOption() : null;
	}

	private static void addCarrier(Set<String> carriers, FlightOption option) {
		if (option != null) {
			addCode(carriers, option.getPlatingCarrier());
		}
	}

	private static void addCode(Set<String> carriers, String code) {
		if (!blank(code)) {
			carriers.add(code.trim().toUpperCase(Locale.ROOT));
		}
	}

	private User user(int userId) throws Exception {
		return (User) first(fetchWithHQL("from UserModal u where u.userId = ?", params(userId)));
	}

	/** The organization of one of the user's groups, the one of the user's organization id first. */
	@SuppressWarnings("unchecked")
	private OrganizationModel organizationOfUser(User user) throws Exception {
		OrganizationModel named = !blank(user.getUserOrganizationId()) ? organizationById(user.getUserOrganizationId()) : null;
		List<Integer> groupIds = new ArrayList<Integer>();
		if (user.getGroupBeanList() != null) {
			for (GroupModal group : user.getGroupBeanList()) {
				groupIds.add(group.getGroupId());
			}
		}
		if (named != null && (groupIds.isEmpty() || groupIds.contains(named.getGroupId()))) {
			return named;
		}
		for (Integer groupId : groupIds) {
			OrganizationModel organization = organizationByGroup(groupId);
			if (organization != null) {
				return organization;
			}
		}
		return named;
	}

	private OrganizationModel organizationById(String organizationId) throws Exception {
		return (OrganizationModel) first(fetchWithHQL("from OrganizationModel o where o.organizationId = ?", params(organizationId.trim())));
	}

	private OrganizationModel organizationByGroup(int groupId) throws Exception {
		return (OrganizationModel) first(fetchWithHQL("from OrganizationModel o where o.groupId = ? order by o.organizationId", params(groupId)));
	}

	/** The organization of the parent group of the organization's group, or null. */
	private OrganizationModel parentOrganization(OrganizationModel organization) throws Exception {
		if (organization == null) {
			return null;
		}
		GroupModal group = (GroupModal) first(fetchWithHQL("from GroupModal g where g.groupId = ?", params(organization.getGroupId())));
		if (group == null || group.getParentGroupId() == null || group.getParentGroupId() == organization.getGroupId()) {
			return null;
		}
		return organizationByGroup(group.getParentGroupId());
	}

	private List<OrganizationModel> selfAndParent(OrganizationModel organization) throws Exception {
		List<OrganizationModel> organizations = new ArrayList<OrganizationModel>();
		if (organization != null) {
			organizations.add(organization);
			OrganizationModel parent = parentOrganization(organization);
			if (parent != null) {
				organizations.add(parent);
			}
		}
		return organizations;
	}

	/** The organization's product supplier rows, else those of its branch. */
	private List<OrganizationProductSupplierModel> productSuppliers(OrganizationModel organization) throws Exception {
		for (OrganizationModel holder : selfAndParent(organization)) {
			if (!holder.getOrganizationProductSupplierModel().isEmpty()) {
				return holder.getOrganizationProductSupplierModel();
			}
		}
		return new ArrayList<OrganizationProductSupplierModel>();
	}

	private Object groupName(int groupId) throws Exception {
		return single("select g.groupName from GroupModal g where g.groupId = ?", groupId);
	}

	/** The currency code of the first of the organizations that has a currency saved, or null. */
	private String currencyCode(OrganizationModel... organizations) throws Exception {
		for (OrganizationModel organization : organizations) {
			if (organization != null && organization.getCurrencyId() != null) {
				Object code = single("select c.currencyCode from CurrencyBean c where c.currencyId = ?", organization.getCurrencyId());
				if (code != null) {
					return code.toString();
				}
			}
		}
		return null;
	}

	private String currencyFactsId(String currencyCode) {
		if (blank(currencyCode)) {
			return null;
		}
		ResultBean id = corporateService.getCurrencyId(currencyCode);
		return id.isError() ? null : id.getResultString();
	}

	private Object single(String hql, Object param) throws Exception {
		return first(fetchWithHQL(hql, params(param)));
	}

	@SuppressWarnings("rawtypes")
	private static Object first(List rows) {
		return rows != null && !rows.isEmpty() ? rows.get(0) : null;
	}

	private static List<Object> params(Object param) {
		List<Object> params = new ArrayList<Object>();
		params.add(param);
		return params;
	}

	/** "proFlight" gives "Flight": the product name the portal's set-up readers look for. */
	private static String productName(String productCode) {
		if (productCode == null) {
			return "";
		}
		String name = productCode.startsWith("pro") && productCode.length() > 3 ? productCode.substring(3) : productCode;
		if (name.isEmpty()) {
			return name;
		}
		return name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
	}

	private static String userName(User user) {
		StringBuilder name = new StringBuilder();
		for (String part : new String[] { user.getFirstName(), user.getMiddleName(), user.getLastName() }) {
			if (!blank(part)) {
				name.append(name.length() > 0 ? " " : "").append(part.trim());
			}
		}
		return name.length() > 0 ? name.toString() : text(user.getUserAlias());
	}

	private static String text(Object value) {
		return value != null ? value.toString() : "";
	}

	private static boolean blank(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static double round(double amount) {
		return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}
}
