package com.tt.satguruportal.flight.service;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.manager.FlightRestManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.util.FlightBookingHelper;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.model.InsuranceInvoiceEntity;
import com.tt.satguruportal.insurance.model.InsurancePlanEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.quotation.manager.QuotationManager;
import com.tt.satguruportal.quotation.model.QuotationModel;
import com.tt.satguruportal.quotation.model.QuotationProductModel;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.rest.pax.model.PaxModel;
import com.tt.ts.rest.pax.service.PaxService;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.flight.bean.booking.Baggage;
import com.ws.services.flight.bean.booking.BaggageOptions;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.booking.SpecialServiceOption;
import com.ws.services.flight.bean.flightsearch.FlightLegs;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FlightBookingService {

    @Autowired
    private GeoLocationManager geoLocationManager;


    @Autowired
    private FlightBookingManager flightBookingManager;

    @Autowired
    private QuotationManager quotationManager;

    @Autowired
    private MyBookingManager myBookingManager;

    @Autowired
    private PaxService paxService;

    @Autowired
    InsuranceManager insuranceManager;

    /**
     * Flight rest services
     */
    @Autowired
    private FlightRestManager flightRestManager;

    /**
     * Set special Service data for SSR service call
     */
    public ResultBean processFlightBookingPassengerDataForSsr(FlightBookingBean flightBooking){
        ResultBean resultBean = new ResultBean();
        try {
            FlightHelperUtil<Object> jsonHelper = new FlightHelperUtil<Object>();
            String bookingJson = "";
            FlightWidget flightWidget = (FlightWidget) jsonHelper.convertJSONIntoObject(flightBooking.getRequestBean(), FlightWidget.class);
            if ("OneWay".equalsIgnoreCase(flightWidget.getTripType()) || "MultiCity".equalsIgnoreCase(flightWidget.getTripType())) {
                Map<Integer,Map<Integer, List<String>>> onwardSpecialServiceBaggage = flightBooking.getOnwardSpecialServiceExcessBaggage();
                // Passenger mapping with its Baggage options
                int passengerIndex  = 0;

                List<Passenger> passengerList = flightBooking.getPassengerList();
                if(passengerList != null && !passengerList.isEmpty()){

                    for (Passenger pass : passengerList){
                        List<SpecialServiceOption> specialServiceOptionsList = new ArrayList<SpecialServiceOption>();
                        pass.setLeadPassenger(passengerIndex == 0 ? true : false);

                        SpecialServiceOption sp = new SpecialServiceOption();
                        FlightOption flightOption = (FlightOption) jsonHelper.convertJSONIntoObject(flightBooking.getOnwardFlightOptionJson(), FlightOption.class);

                        List<FlightLegs> flightLegs = new ArrayList<FlightLegs>();
                        if (flightOption != null) {
                            flightLegs = flightOption.getFlightlegs();
                        }
                        if(flightLegs != null && !flightLegs.isEmpty()){
                            int legIndex = 0;
                            List<Baggage> baggageList = new ArrayList<Baggage>();
                            for(FlightLegs flightLeg : flightLegs){
                                    if (onwardSpecialServiceBaggage != null && !onwardSpecialServiceBaggage.isEmpty()){
                                        for (Map.Entry<Integer,Map<Integer, List<String>>> entryPax : onwardSpecialServiceBaggage.entrySet()) {

                                            if(passengerIndex == entryPax.getKey()){

                                                Map<Integer, List<String>> baggOptMap = entryPax.getValue();
                                                if(baggOptMap != null && !baggOptMap.isEmpty()){
                                                    for (Map.Entry<Integer, List<String>> entry : baggOptMap.entrySet()) {
                                                        if(legIndex == entry.getKey()){
                                                            Baggage baggage = new Baggage();
                                                            baggage.setDepartureAiport(flightLeg.getOrigin());
                                                            baggage.setArrivalAiport(flightLeg.getDestination());
                                                            List<BaggageOptions> baggageOptionsList = new ArrayList<BaggageOptions>();
                                                            for (String value : entry.getValue()){
                                                                if (value != null && !"".equals(value)) {
                                                                    BaggageOptions baggageOpt = (BaggageOptions) jsonHelper.convertJSONIntoObject(value, BaggageOptions.class);
                                                                    if (baggageOpt != null){
                                                                        baggageOptionsList.add(baggageOpt);
                                                                    }
                                                                }
                                                            }
                                                            baggage.setBaggageOptionsList(baggageOptionsList);
                                                            baggageList.add(baggage);
                                                        }
                                                    }
                                                    sp.setBaggageList(baggageList);
                                                }
                                            }
                                        }
                                    }
                                legIndex++;
                            }
                            specialServiceOptionsList.add(sp);
                        }
                        pass.setSpecialServiceOption(specialServiceOptionsList);
                        passengerIndex++;
                    }
                }
                // Convert Passenger list into JSON String
                bookingJson = CommonPortalUtil.convertObjectIntoJson(passengerList);

            } else if ("RoundTrip".equalsIgnoreCase(flightWidget.getTripType())) {
            }

            resultBean.setResultString(bookingJson);
        }catch (Exception e){
            resultBean.setIserror(true);
            TTPortalLog.printStackTrace(107,e);
        }
        return resultBean;
    }

    /**
     * Saves each passenger as a pax record of the agency and stores the
     * resulting pax id back on the passenger.
     */
    public ResultBean checkSaveTravellerDetail(List<Passenger> passengerList, UserSessionBean  sessionBean) {
        ResultBean resultBean = new ResultBean();
        try {
            List<CountryBean> countryBean = (List<CountryBean>)geoLocationManager.fetchCountry();
            if(passengerList != null && !passengerList.isEmpty()){
                for(Passenger p : passengerList){
                PaxModel pax = new PaxModel();
                pax.setTitle(CommonPortalUtil.calTitleEnum(p.getTitle()));
                pax.setFirstName(p.getFirstName());
                pax.setLastName(p.getLastName());
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    if (p.getDob() != null) {
                        if (p.getDob().split("-")[0].length() <= 2) {
                            pax.setDob(p.getDob() == null ? null : format.parse(p.getDob()));
                        } else {
                            format = new SimpleDateFormat("yyyy-MM-dd");
                            pax.setDob(p.getDob() == null ? null : format.parse(p.getDob()));
                        }
                    }
                }catch (Exception e) {
                    format = new SimpleDateFormat("ddMMyyyy");
                    pax.setDob(p.getDob() == null ? null : format.parse(p.getDob()));
                }
                pax.setAgencyId(sessionBean.getAgencyCode());
                pax.setBranchId(sessionBean.getBranchCode());
                pax.setPassportNumber(p.getPassportNumber() == null ? null : p.getPassportNumber());
                pax.setPassportExpiryDate(p.getPassportDateOfExpiry() != null && !"".equalsIgnoreCase(p.getPassportDateOfExpiry()) ? format.parse(p.getPassportDateOfExpiry()):null);
                pax.setEmail(p.getEmail());
                pax.setPhone(p.getContactNumber());
                pax.setCreatedBy(sessionBean.getUserId());
                pax.setCreatedDate(new Date());
                pax.setUpdateDate(new Date());
                pax.setStatus(1);
                pax.setId(p.getPaxId() != null && !p.getPaxId().isEmpty() ? Integer.parseInt(p.getPaxId()) : null);
                try {
                    int i = Integer.parseInt(p.getGender());
                    pax.setGender(i);
                }catch(Exception e){
                    pax.setGender(CommonPortalUtil.calGender(p.getGender()));
                }
                pax.setCompanyId(p.getCompanyId() != null && !p.getCompanyId().isEmpty() ? Integer.parseInt(p.getCompanyId()) : null);
                pax.setNationality(CommonPortalUtil.fetchCountryIdByCode(countryBean, p.getNationality()));
                Map<String, String> frequentFlyerNumberMap = p.getFrequentFlyerNumberMap();
                pax.setPaxFrequentFlyer(CommonPortalUtil.setPaxFrequentFlyerList(frequentFlyerNumberMap));
                com.tt.ts.common.modal.ResultBean resultBean2 = paxService.savePax(pax);
                PaxModel paxObject = (PaxModel) resultBean2.getResultObject();
                p.setPaxId(String.valueOf(paxObject.getId()));
            }
            resultBean.setResultList(passengerList);
            return resultBean;
            }
        } catch (Exception e) {
            resultBean.setIserror(true);
            TTPortalLog.printStackTrace(107, e);
        }
        return resultBean;
    }

    public ResultBean updatePaymentStatus(BookingRequestBean bookingRequestBean, String bookedFrom){

        FlightBookingHelper bookingHelper = new FlightBookingHelper();
        ResultBean resultBean = new ResultBean();
        try {
            InsuranceBookEntity insuranceBookEntity = null;
            TTFlightBook ttFlightBook = null;
            FlightBookingBean flightBooking = bookingRequestBean.getFlightBookingBean();
            if (flightBooking.getOnwardResult() > 0) {
                ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(flightBooking.getOnwardResult(), TTFlightBook.class);
                ttFlightBook = new FlightBookingHelper().processPaymentStatus(ttFlightBook);
            }
            boolean bookingUpdateFlag = false;
            // index 1 holds the cross-sold insurance booking id
            if(flightBooking.getBookingId() != null && flightBooking.getBookingId().length > 1 && flightBooking.getBookingId()[1] > 0){
                InsuranceBooking insuranceBooking = flightBooking.getInsurancebookingBean();
                insuranceBookEntity = (InsuranceBookEntity) geoLocationManager.fetchObjectById(flightBooking.getBookingId()[1], InsuranceBookEntity.class);
                List<InsuredPlanMappingEntity> mappedRecords = insuranceManager.getMappedRecord(insuranceBookEntity.getBookingRefNo());
                List<InsuredPlanMappingEntity>  mappedInsuranceList = bookingHelper.processMappedInsuranceBean(insuranceBookEntity, insuranceBooking.getPolicyIssueResponseBean(), mappedRecords);
                if(insuranceBooking.getPolicyIssueResponseBean().getPolicies() != null && !insuranceBooking.getPolicyIssueResponseBean().getPolicies().isEmpty()){
                    insuranceBookEntity.setBookingStatus("2");
                    insuranceBookEntity.setTransactionStatus("1");
                    for(int p = 0; p < insuranceBookEntity.getInsurancePlanEntity().size(); p++){
                        ((InsurancePlanEntity) insuranceBookEntity.getInsurancePlanEntity().get(p)).setStatus("2");
                    }
                }else{
                    insuranceBookEntity.setBookingStatus("4");
                    insuranceBookEntity.setTransactionStatus("2");
                    for(int p = 0; p < insuranceBookEntity.getInsurancePlanEntity().size(); p++){
                        ((InsurancePlanEntity) insuranceBookEntity.getInsurancePlanEntity().get(p)).setStatus("4");
                    }
                }
                for(int p = 0; p < insuranceBookEntity.getInvoiceEntity().size(); p++){
                    ((InsuranceInvoiceEntity) insuranceBookEntity.getInvoiceEntity().get(p)).setTransactionId(flightBooking.getPaymentResponse().getTransactionID());
                }
                flightBookingManager.updateBookingRecordCrossSell(ttFlightBook,insuranceBookEntity,mappedInsuranceList);
                bookingUpdateFlag = true;
            }else{
                bookingUpdateFlag = flightBookingManager.updateBookingRecord(ttFlightBook);
            }

            // Saving Agent Order Log Note
            AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(flightBooking.getAgentOrderModalId(), AgentOrderModal.class);
            AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(flightBooking.getAgentOrderModalId());
            PaymentResponse response = flightBooking.getPaymentResponse();
            AgentOrderLogNotes agentLogNotes = FlightBookingHelper.processAgentOrderLogNotes(ttFlightBook,
                    agentModLogNotes, null, agentOrder,
                    response.getResultExplanation(), 0);
            if (agentLogNotes != null){
                myBookingManager.sendLogNotes(agentLogNotes);
            }
            // updating agent modal
            flightBookingManager.updateAgentModalStatus(agentOrder, ttFlightBook, flightBooking,insuranceBookEntity,bookedFrom);

            //Quotation Processing upon booking
            boolean cond1 = flightBooking.getQuotationId() != null && !flightBooking.getQuotationId().isEmpty();
            boolean cond2 = flightBooking.getProductSequence() != null && ttFlightBook != null;
            boolean cond3 = ttFlightBook != null && ttFlightBook.getBookingRefNo() != null && !ttFlightBook.getBookingRefNo().isEmpty();
            if(cond1 && cond2 && cond3){
                QuotationModel quoteModel = quotationManager.fetchQuotationById(flightBooking.getQuotationId());
                Integer quoteStatus = 0;
                List<QuotationProductModel> quoteProductList = quoteModel.getQuotationProductModelList();
                if(quoteProductList != null && !quoteProductList.isEmpty()) {
                    for (QuotationProductModel quotationProductModel : quoteProductList) {
                        if (quotationProductModel.getProductSeq() == flightBooking.getProductSequence()) {
                            quotationProductModel.setProductBookingRef(ttFlightBook.getBookingRefNo());
                            quotationProductModel.setStatus(1);
                            quoteStatus = 1;
                        }
                    }
                    // a product still in status 0 leaves the quotation at status 2
                    for(QuotationProductModel quotationProductModel : quoteProductList){
                        if(quotationProductModel.getStatus().intValue() == 0){
                            quoteStatus = 2;
                            break;
                        }
                    }
                }
                quoteModel.setStatus(quoteStatus);
                quotationManager.saveUpdateQuotationModel(quoteModel);
            }
            resultBean.setResultBoolean(bookingUpdateFlag);
        }catch (Exception e){
            resultBean.setIserror(true);
            TTPortalLog.printStackTrace(107,e);
        }
        return resultBean;
    }


    public List<AirportModal> getAirportModelListByAirportCode(String airportCode) {
        List<Object> airportDetailList = new ArrayList<Object>();

        List<AirportModal> airportModalList = new ArrayList<AirportModal>();
        try {
            airportDetailList = flightRestManager.getAirportDetailBySql(airportCode);
            AirportModal airportModal = new AirportModal();
            if (airportDetailList != null && !airportDetailList.isEmpty()) {
                Object[] objectArr = (Object[]) airportDetailList.get(0);

                if (objectArr != null) {
                    int airportId = (Integer) objectArr[0];
                    String airportName = (String) objectArr[1];
                    String airportCodee = (String) objectArr[2];
                    int cityId = (Integer) objectArr[3];
                    String cityName = (String) objectArr[4];
                    String cityCode = (String) objectArr[5];
                    int countryId = (Integer) objectArr[6];
                    String countryName = (String) objectArr[7];
                    String countryCode = (String) objectArr[8];

                    airportModal.setAirportCode(airportCodee);
                    airportModal.setAirportId(airportId);
                    airportModal.setAirportName(airportName);
                    airportModal.setCityId(cityId);
                    airportModal.setCityName(cityName);
                    airportModal.setUpdatedCityName(cityCode);
                    airportModal.setCountryID(countryId);
                    airportModal.setCountryName(countryName);
                    airportModal.setUpdatedCountryName(countryCode);

                    airportModalList.add(airportModal);
                }
            }
        } catch (Exception e) {
            TTPortalLog.printStackTrace(103, e);
        }
        return airportModalList;
    }
}
