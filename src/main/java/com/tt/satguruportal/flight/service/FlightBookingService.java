package com.tt.satguruportal.flight.service;

import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.manager.FlightRestManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.util.FlightBookingHelper;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.model.InsuranceOption;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.mybooking.service.MyBookingService;
import com.tt.satguruportal.quotation.manager.QuotationManager;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.rest.corporate.manager.CorporateManager;
import com.tt.ts.rest.corporate.service.CorporateService;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ts.rest.pax.service.PaxService;
import com.tt.ts.ruleengine.service.RuleTermConditionMasterService;
import com.tt.ts.staff.manager.StaffManager;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import com.ws.services.insurance.bean.product.PriceDetail;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
public class FlightBookingService {

	private static final String ONEWAY = "OneWay";
	private static final String ROUNDTRIP = "RoundTrip";
	private static final String UNDEFINED ="? undefined:undefined ?";
	private static final String HASHKEY ="$$hashKey";
	private static final String MULTICITY = "MultiCity";
	private static final String LOGGEDIN_USER = "LOGGEDIN_USER";
	private static final String NOINSURANCE = "noInsurance";
	private static final String FROM_ADDDRESS = "smtp.userName";
	
	
	private static String serverFilePath = System.getProperty("jboss.home.dir");
	@Autowired
	private GeoLocationManager geoLocationManager;
	@Autowired
	private FlightBookingManager flightBookingManager;
	@Autowired
	private QuotationManager quotationManager;
	@Autowired
	MessageSource messageSource;
	@Autowired
	private MyBookingManager myBookingManager;
	@Autowired
	private PaxService paxService;
	@Autowired
	InsuranceManager insuranceManager;
	@Autowired
	private EmailSenderService emailSenderService;
	@Autowired
	private FlightRestManager flightRestManager;
	@Autowired
	private StaffManager staffManager;
	@Autowired
	private CorporateManager corporateManager;
	@Autowired
	private CorporateService corporateService;
	@Autowired
	HotelBookManager hotelBookManager;
	@Autowired
	private MyBookingService myBookingService;
	@Autowired
	private RuleTermConditionMasterService conditionMasterService;
	@Autowired
	private OrganizationService orgService;

	public ResultBean saveFlightBookingData(FlightBookingBean flightBooking, UserSessionBean sessionBean,
			InsuranceBooking insuranceBooking, String previousOrderId, String bookingViaSearch, String bookedFrom) {
		ResultBean resultBean = new ResultBean();
		try {
			FlightBookingHelper bookingHelper = new FlightBookingHelper();
			AgentOrderModal agentProcessModal = null;
			TTFlightBook ttFlightBook = null;
			AgentOrderModal agentOrderModal = null;
			int agentOrderModalId = 0;
			int bookingObject = 0;
			int[] bookingIds = null;
			Double insuranceAmount = 0.0;
			InsuranceBookEntity insuranceBookEntity = null;
			boolean hasInsurance = false;
			if (flightBooking.getFlightWidget().getTripType().equalsIgnoreCase(ONEWAY)) {
				FlightOption flightOption = flightBooking.getFlightOption();
				if (previousOrderId != null && !previousOrderId.isEmpty() && bookingViaSearch != null) {
					agentOrderModal = (AgentOrderModal) myBookingManager.fetchAgentOrderByOrderId(previousOrderId).get(0);
					agentOrderModal.setLastModTime(new Date());
					agentOrderModal
							.setOrderTotal(agentOrderModal.getOrderTotal() + flightOption.getFlightFare().getT3Price()
									- flightOption.getFlightFare().getDiscountPrice()
									+ flightOption.getFlightFare().getAgencyMarkup()
									+ flightOption.getFlightFare().getAgentMarkup() + flightBooking.getMealValue()
									+ flightBooking.getSeatValue() + flightBooking.getBaggageValue());
					AgentOrderModal agentOrderRefModal = bookingHelper.processOrderRefDetail(agentOrderModal,
							sessionBean);
					flightBookingManager.updateAgentModal(agentOrderRefModal);
					agentOrderModalId = agentOrderRefModal.getContentId();
					agentOrderModal = (AgentOrderModal) geoLocationManager.fetchObjectById(agentOrderModalId,
							AgentOrderModal.class);
				} else {
					agentProcessModal = bookingHelper.processAgentDetail(flightOption, sessionBean, flightBookingManager, flightBooking,corporateManager,bookedFrom);
					agentOrderModalId = flightBookingManager.saveAgentOrderInfo(agentProcessModal);
					agentOrderModal = (AgentOrderModal) geoLocationManager.fetchObjectById(agentOrderModalId,
							AgentOrderModal.class);
				}
				ttFlightBook = bookingHelper.processFlightDetails(flightBooking, sessionBean, flightOption,
						agentOrderModal, flightBookingManager, corporateService);
				TTPortalLog.info(120, "Flight Data View:" + ttFlightBook.toString());
				bookingObject = flightBookingManager.saveFlightBookingData(ttFlightBook);
				TTPortalLog.info(120, "Flight Data Saved OneWay id:" + bookingObject);
			} else if (flightBooking.getFlightWidget().getTripType().equalsIgnoreCase(ROUNDTRIP)) {

				if (insuranceBooking != null) {
					String in = insuranceBooking.getInsuranceOptionJson().replaceAll("\"", "");
					if (!"".equalsIgnoreCase(in) && !in.equals(NOINSURANCE)) {
						hasInsurance = true;
					}
				}
				InsuranceOption insuranceOption = null;
				if (hasInsurance) {
					insuranceOption = bookingHelper.getInsuranceAmount(insuranceBooking);
					insuranceAmount = ((PriceDetail) insuranceOption.getConsolidatedPriceDetail().get(0)).getT3Price()
							- ((PriceDetail) insuranceOption.getConsolidatedPriceDetail().get(0)).getDiscountPrice();

				}

				RoundTripFlightOption roundTripFlightOption = flightBooking.getRoundTripFlightOption();
				if (previousOrderId != null && !previousOrderId.isEmpty() && bookingViaSearch != null) {
					agentOrderModal = (AgentOrderModal) myBookingManager.fetchAgentOrderByOrderId(previousOrderId).get(0);
					agentOrderModal.setLastModTime(new Date());
					agentOrderModal
							.setOrderTotal(agentOrderModal.getOrderTotal() + roundTripFlightOption.getT3Price()
									- roundTripFlightOption.getDiscountPrice() + flightBooking.getMealValue()
									+ flightBooking.getSeatValue() + flightBooking.getBaggageValue()
									+ roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgencyMarkup()
									+ roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgentMarkup()
									+ insuranceAmount);
					AgentOrderModal agentOrderRefModal = bookingHelper.processOrderRefRoundDetail(agentOrderModal,
							sessionBean);
					flightBookingManager.updateAgentModal(agentOrderRefModal);

					agentOrderModalId = agentOrderRefModal.getContentId();
					agentOrderModal = (AgentOrderModal) geoLocationManager.fetchObjectById(agentOrderModalId,
							AgentOrderModal.class);
				} else {
					agentProcessModal = bookingHelper.processAgentDetailRoundTrip(roundTripFlightOption, sessionBean,
							flightBookingManager, hasInsurance, insuranceAmount, flightBooking,corporateManager,bookedFrom);
					agentOrderModalId = flightBookingManager.saveAgentOrderInfo(agentProcessModal);
					agentOrderModal = (AgentOrderModal) geoLocationManager.fetchObjectById(agentOrderModalId,
							AgentOrderModal.class);
				}
				ttFlightBook = bookingHelper.processFlightDetailsRoundTrip(flightBooking, sessionBean,
						roundTripFlightOption, agentOrderModal, flightBookingManager, corporateService);
				if (hasInsurance) {
					insuranceBookEntity = new InsuranceBookEntity();
					com.tt.ts.common.modal.ResultBean resultBeanFromCurrency = corporateService
							.getCurrencyId(insuranceBookEntity.getCurrencyId());
					com.tt.ts.common.modal.ResultBean resultBeanToCurrency = corporateService.getCurrencyId("USD");
					com.tt.ts.common.modal.ResultBean resultBeanSupplierCurrency = corporateService
							.getCurrencyId(insuranceOption.getSupplierCurrency());
					com.tt.ts.common.modal.ResultBean supplierCurrencyRate = corporateService.getCurrencyRate(
							resultBeanFromCurrency.getResultString(), resultBeanSupplierCurrency.getResultString());
					com.tt.ts.common.modal.ResultBean currencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(),
							resultBeanToCurrency.getResultString());
					insuranceBookEntity = bookingHelper.makeInsuranceEntity(insuranceBookEntity,
							flightBooking.getFlightWidget(), flightBooking, agentOrderModal, flightBookingManager,
							insuranceOption, currencyRate.getResultString(), supplierCurrencyRate.getResultString(),
							sessionBean);
					List<InsuredPlanMappingEntity> insuredPlanMappingEntityList = bookingHelper
							.prepareMappedModel(insuranceBookEntity, insuranceOption);
					TTPortalLog.info(120, "Flight Data Viewing :" + ttFlightBook.toString());
					TTPortalLog.info(120, "Flight Insurance Data:" + insuranceBookEntity.toString());
					bookingIds = flightBookingManager.saveFlightBookingData(ttFlightBook, insuranceBookEntity,
							insuredPlanMappingEntityList);
					TTPortalLog.info(120, "Flight Data Saved RoundTrip With Insurance id:" + bookingIds);
				} else {
					TTPortalLog.info(120, "Flight Data:" + ttFlightBook.toString());
					bookingObject = flightBookingManager.saveFlightBookingData(ttFlightBook);
					TTPortalLog.info(120, "Flight Data Saved RoundTrip id:" + bookingObject);
				}
			} else if (flightBooking.getFlightWidget().getTripType().equalsIgnoreCase(MULTICITY)
					) {
					FlightOption flightOption = flightBooking.getFlightOption();
					if (previousOrderId != null && !previousOrderId.isEmpty() && bookingViaSearch != null) {
						agentOrderModal = (AgentOrderModal) myBookingManager.fetchAgentOrderByOrderId(previousOrderId).get(0);
						agentOrderModal.setLastModTime(new Date());
						agentOrderModal
								.setOrderTotal(agentOrderModal.getOrderTotal() + flightOption.getFlightFare().getT3Price()
										- flightOption.getFlightFare().getDiscountPrice()
										+ flightOption.getFlightFare().getAgencyMarkup() + flightOption.getFlightFare().getAgentMarkup()
										+ flightBooking.getMealValue() + flightBooking.getSeatValue()
										+ flightBooking.getBaggageValue());
						AgentOrderModal agentOrderRefModal = bookingHelper.processOrderRefDetail(agentOrderModal, sessionBean);
						flightBookingManager.updateAgentModal(agentOrderRefModal);
						agentOrderModalId = agentOrderRefModal.getContentId();
						agentOrderModal = (AgentOrderModal) geoLocationManager.fetchObjectById(agentOrderModalId,AgentOrderModal.class);
					} else {
						agentProcessModal = bookingHelper.processAgentDetail(flightOption, sessionBean, flightBookingManager, flightBooking,corporateManager,bookedFrom);
						agentOrderModalId = flightBookingManager.saveAgentOrderInfo(agentProcessModal);
						agentOrderModal=(AgentOrderModal)geoLocationManager.fetchObjectById(agentOrderModalId, AgentOrderModal.class);
					}
					ttFlightBook = bookingHelper.processFlightDetailsForMultiCity(flightBooking, sessionBean,flightOption,agentOrderModal,flightBookingManager,corporateService);
					TTPortalLog.info(120, "Flight Data:" + ttFlightBook.toString());
					bookingObject = flightBookingManager.saveFlightBookingData(ttFlightBook);
					TTPortalLog.info(120, "Flight Data Saved MultiCity id" + bookingObject);
				}
			
			if (hasInsurance) {
				bookingIds[2] = agentOrderModalId;
				resultBean.setResultIntegerArray(bookingIds);
				resultBean.setResultString3(insuranceBookEntity.getBookingRefNo());
				insuranceAmount = Math.round(insuranceAmount * 100.0) / 100.0;
				resultBean.setResultDouble1(insuranceAmount);
			} else {
				resultBean.setResultInteger(bookingObject);
			}
			resultBean.setResultInteger(bookingObject);
			resultBean.setResultInteger2(agentOrderModalId);
			resultBean.setResultString4((agentProcessModal != null) ? agentProcessModal.getOrderId() : "-");
			resultBean.setResultString(
					(ttFlightBook != null && ttFlightBook.getBookingRefNo() != null) ? ttFlightBook.getBookingRefNo()
							: "");
			resultBean
					.setResultString2((agentOrderModal != null && agentOrderModal.getOrderId() != null)
							? agentOrderModal.getOrderId()
							: "");
			resultBean.setIserror(false);
			if (agentOrderModal != null) {
				Set<AgentOrderProductRef> productRef = agentOrderModal.getAgentOrderProductRef();
				if (productRef != null && !productRef.isEmpty()) {
					for (AgentOrderProductRef agentOrderProductRef : productRef) {
						if (agentOrderProductRef != null && agentOrderProductRef.getProductType() == 0) {
							agentOrderProductRef.setBookingRefNo(ttFlightBook.getBookingRefNo());
						}
						if (agentOrderProductRef != null && agentOrderProductRef.getProductType() == 3
								&& insuranceBookEntity != null) {
							agentOrderProductRef.setBookingRefNo(insuranceBookEntity.getBookingRefNo());
						}
					}
				}
				flightBookingManager.updateAgentModal(agentOrderModal);
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage("Data not saved. Please check your data again. ");
			TTPortalLog.info(120, "Flight Data Not Saved:" + e.getCause());
			TTPortalLog.printStackTrace(107, e);
		}

		return resultBean;
	}

}
