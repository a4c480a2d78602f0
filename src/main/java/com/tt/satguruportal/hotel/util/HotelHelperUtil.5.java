package com.tt.satguruportal.hotel.util;

import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.manager.HotelManager;
import com.tt.satguruportal.hotel.model.AdultDetails;
import com.tt.satguruportal.hotel.model.ChildBean;
import com.tt.satguruportal.hotel.model.ChildDetails;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.hotel.model.HotelLastFiveSearchModel;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.model.HotelWidgetElement;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.rest.pax.model.PaxModel;
import com.tt.ts.rest.pax.service.PaxService;
import com.ws.services.flight.config.CredentialConfigModel;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.flight.config.SupplierConfigModal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.servlet.http.HttpSession;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean holding hotel booking helpers. Only getCurrencyRate uses the injected hotelManager.
 * The static methods can be called without the bean.
 */
@Component
public class HotelHelperUtil<T> {
	
   
    @Autowired
    transient HotelManager hotelManager;

    /**
     * Saves or reuses one pax record per adult and writes the resulting id back into each
     * AdultDetails. The first adult in the list is the lead guest. Any exception stops the loop
     * and is only logged, so adults saved before it keep their ids and later ones get none.
     */
    public void saveAdultsDetails(final List<AdultDetails> guestDetailsList,
            final List<CountryBean> countryBean, final PaxService paxService,
            final UserSessionBean userSessionBean, final HttpSession session) {
        try {
            int paxCount = 0;
            int paxId = -1;
            String leadPaxEmailId = null;
            String leadPaxMobileNo = null;

            for (final AdultDetails adultDetails : guestDetailsList) {
                PaxModel pax = new PaxModel();

            	// A corporate id of -1 means no company, so companyId is left unset.
            	if(adultDetails.getCorporateId()!=-1){
					pax.setCompanyId(adultDetails.getCorporateId());
				}

                pax.setPaxType(String.valueOf(CommonPortalUtil.setPassengerTypeInToBean("ADT")));
                pax.setTitle(CommonPortalUtil.calTitleEnum(adultDetails.getAdultTitle()));
                pax.setFirstName(adultDetails.getAdultFirstName());
                pax.setLastName(adultDetails.getAdultLastName());
                Date d = null;
                if ((adultDetails.getAdultDateOfBirth() != null)
                        && !adultDetails.getAdultDateOfBirth().isEmpty()) {
                    // Dates must be dd-MM-yyyy, for example "05-03-1990". A null or empty string
                    // leaves dob null.
                    d = CommonUtil.convertStringToDate(adultDetails.getAdultDateOfBirth(), "dd-MM-yyyy");
                }
                pax.setDob(d);

                // The lead guest's values are captured even when blank, so the fallback below can
                // pass on an empty value.
                if (paxCount == 0) {
                    leadPaxEmailId = adultDetails.getAdultEmail();
                    leadPaxMobileNo = adultDetails.getAdultMobile();
                }

                // Only non-lead adults with a blank email inherit the lead's email. The lead
                // always keeps their own value.
                if ((paxCount != 0) && ((adultDetails.getAdultEmail() == null)
                        || adultDetails.getAdultEmail().isEmpty())) {
                    pax.setEmail(leadPaxEmailId);
                } else {
                    pax.setEmail(adultDetails.getAdultEmail());
                }

                if ((paxCount != 0) && ((adultDetails.getAdultMobile() == null)
                        || adultDetails.getAdultMobile().isEmpty())) {
                    pax.setPhone(leadPaxMobileNo);
                } else {
                    pax.setPhone(adultDetails.getAdultMobile());
                }

                if ((adultDetails.getAdultAddress() != null)
                        && !adultDetails.getAdultAddress().isEmpty()) {
                    pax.setAddress(adultDetails.getAdultAddress());
                }

                pax.setCreatedBy(userSessionBean.getUserId());
                pax.setAgencyId(userSessionBean.getAgencyCode());
                pax.setBranchId(userSessionBean.getBranchCode());
                pax.setCreatedDate(new Date());
                pax.setUpdateDate(new Date());
                pax.setStatus(1);
                String gender = "";

                // Only Ms and Mrs, ignoring case, give Female. Any other title, including null,
                // gives Male.
                if (!("Ms").equalsIgnoreCase(adultDetails.getAdultTitle()) &&
                        !("Mrs").equalsIgnoreCase(adultDetails.getAdultTitle())) {
                    gender = "Male";
                } else {
                    gender = "Female";
                }

                pax.setGender(CommonPortalUtil.calGender(gender));

                String nationality = "";
                // A null nationality is passed to the country lookup as an empty string.
                if (adultDetails.getAdultNationality() != null && !"".equalsIgnoreCase(adultDetails.getAdultNationality())) {
                    nationality = adultDetails.getAdultNationality();
                }

                pax.setNationality(CommonPortalUtil.fetchCountryIdByName(countryBean, nationality));

                com.tt.ts.common.modal.ResultBean resultBean = paxService.paxValidationForHotel(pax);

                // A false validation result means no matching pax exists, so a new one is saved.
                // Otherwise the matching pax's id from getResultInteger is reused.
                if (!resultBean.getResultBoolean()) {
                    final com.tt.ts.common.modal.ResultBean resultBean1 = paxService.savePax(pax);
                    final PaxModel paxObject = (PaxModel) resultBean1.getResultObject();
                    paxId = paxObject.getId();
                    adultDetails.setPaxId(String.valueOf(paxId));
                } else {
                    paxId = resultBean.getResultInteger();
                    adultDetails.setPaxId(String.valueOf(paxId));
                }

                // The session holds the lead adult's pax id, not the last one saved.
                if (paxCount == 0) {
                    session.setAttribute("savedPaxId", paxId);
                }

                paxCount++;
            }

            // amend booking
            Object amendPaxIdString = session.getAttribute("amendpaxId");
            Integer amendpaxId = null;
            // An amend id already in the session overrides the lead's id. It must be an Integer;
            // any other type throws, and the exception is only logged.
            if (amendPaxIdString != null) {
                amendpaxId = (Integer) amendPaxIdString;
                session.setAttribute("savedPaxId", amendpaxId);
            }

        } catch (Exception e) {
            TTPortalLog.printStackTrace(103, e);
        }
    }

    /**
     * Same save-or-reuse flow as for adults. Each child takes email and phone from the first
     * adult, so an empty adult list fails on the first child. That error is only logged.
     */
    public void saveChildrenDetails(final GuestDetails guestDetails,
            final List<CountryBean> countryBean, final PaxService paxService,
            final UserSessionBean userSessionBean) {
        try {
            final List<ChildDetails> guestDetailsList = guestDetails.getChildDetail();

            for (final ChildDetails childDetails : guestDetailsList) {
                PaxModel pax = new PaxModel();

                pax.setPaxType(String.valueOf(CommonPortalUtil.setPassengerTypeInToBean("CHD")));
                pax.setTitle(CommonPortalUtil.calTitleEnum((childDetails.getChildTitle())));
                pax.setFirstName(childDetails.getChildFirstName());
                pax.setLastName(childDetails.getChildLastName());
                // A blank date of birth leaves dob unset rather than null-assigned.
                if ((childDetails.getChildDateOfBirth() != null)
                        && !childDetails.getChildDateOfBirth().isEmpty()) {
                    final Date d = CommonUtil.convertStringToDate(childDetails.getChildDateOfBirth(),
                            "dd-MM-yyyy");
                    pax.setDob(d);
                }
                pax.setEmail(guestDetails.getAdultDetail().get(0).getAdultEmail());
                pax.setPhone(guestDetails.getAdultDetail().get(0).getAdultMobile());
                String gender = "";

                if (!("Ms").equalsIgnoreCase(childDetails.getChildTitle()) &&
                        !("Mrs").equalsIgnoreCase(childDetails.getChildTitle())) {
                    gender = "Male";
                } else {
                    gender = "Female";
                }

                pax.setGender(CommonPortalUtil.calGender(gender));
                pax.setCreatedBy(userSessionBean.getUserId());
                pax.setAgencyId(userSessionBean.getAgencyCode());
                pax.setBranchId(userSessionBean.getBranchCode());
                pax.setCreatedDate(new Date());
                pax.setUpdateDate(new Date());
                pax.setStatus(1);

                String nationality = "";
                if (childDetails.getChildNationality() != null && !"".equalsIgnoreCase(childDetails.getChildNationality())) {
                    nationality = childDetails.getChildNationality();
                }

                pax.setNationality(CommonPortalUtil.fetchCountryIdByName(countryBean, nationality));

                com.tt.ts.common.modal.ResultBean resultBean = paxService.paxValidationForHotel(pax);

                if (!resultBean.getResultBoolean()) {
                    final com.tt.ts.common.modal.ResultBean resultBean1 = paxService.savePax(pax);
                    final PaxModel paxObject = (PaxModel) resultBean1.getResultObject();
                    childDetails.setPaxId(String.valueOf(paxObject.getId()));
                } else {
                    int paxId = resultBean.getResultInteger();
                    childDetails.setPaxId(String.valueOf(paxId));
                }
            }

        } catch (Exception e) {
            TTPortalLog.printStackTrace(103, e);
        }
    }

    /**
     * Builds a map from the supplier whose name matches suppName, ignoring case. No match gives an
     * empty map, and any exception gives null. If several suppliers match, the later one's values
     * overwrite the earlier ones.
     */
    public static Map<String, Object> prepareSupplierConf(ServiceConfigModel configModel, String suppName) {
        Map<String, Object> returnedMap = new HashMap<>();
        try {
            List<SupplierConfigModal> supplierConfigModelList = configModel.getSupplier();
            if (supplierConfigModelList != null && !supplierConfigModelList.isEmpty()) {

                for (SupplierConfigModal suppConfigModel : supplierConfigModelList) {

                    if (suppConfigModel.getSupplierName() != null && !suppConfigModel.getSupplierName().isEmpty()
                            && suppName.equalsIgnoreCase(suppConfigModel.getSupplierName())) {

                        returnedMap.put("CREDENTIAL_TYPE", suppConfigModel.getCredentialType());
                        // The set and collection are copied into new lists. A null set or
                        // collection throws here, which makes the method return null.
                        returnedMap.put("COUNTRIES_NAME", new ArrayList<>(suppConfigModel.getCountriesNameSet()));
                        returnedMap.put("CITIES_NAME", new ArrayList<>(suppConfigModel.getCitiesName()));
                        
                        List<CredentialConfigModel> crdnCfgModelList = suppConfigModel.getCredential();
                        if (crdnCfgModelList != null && !crdnCfgModelList.isEmpty()) {
                            for (CredentialConfigModel crdnCfgModel : crdnCfgModelList) {

                                // The first credential named currencyCode, ignoring case, wins.
                                // Without one, CURRENCY_CODE is absent from the map.
                                if (crdnCfgModel.getCredentialName() != null && !crdnCfgModel.getCredentialName().isEmpty()
                                        && "currencyCode".equalsIgnoreCase(crdnCfgModel.getCredentialName())) {
                                    returnedMap.put("CURRENCY_CODE", crdnCfgModel.getCredentialValue());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            TTPortalLog.printStackTrace(102, e);
            return null;
        }
        return returnedMap;
    }

    /**
     * Reads the same settings from a JSON array of product entries. Malformed JSON, or an entry
     * without productName, gives null.
     */
    public static Map<String, String> prepareServiceConf(String suppProductJson, String suppName) {

        Map<String, String> returnedMap = new HashMap<>();
        try {

            JSONArray jsonArray1 = new JSONArray(suppProductJson);

            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject obj = jsonArray1.getJSONObject(i);
                String product = obj.getString("productName");

                // Only the first entry whose productName is hotel is examined. Both branches below
                // break out of the outer loop.
                if (product != null && product.equalsIgnoreCase("hotel")) {

                    JSONObject suppJsonObject = new JSONObject(obj.toString());

                    if (!suppJsonObject.isNull("supplier")) {
                        JSONArray suppArray = suppJsonObject.getJSONArray("supplier");
                        for (int a = 0; a < suppArray.length(); a++) {
                            JSONObject jsonObj = suppArray.getJSONObject(a);
                            String credentialType = jsonObj.optString("credentialType");
                            String countriesName = jsonObj.optString("countriesName");

                            // These two keys are overwritten for every supplier in the array, so
                            // they end up holding the last supplier's values. optString gives ""
                            // when a key is missing.
                            returnedMap.put("CREDENTIAL_TYPE", credentialType);
                            returnedMap.put("COUNTRIES_NAME", countriesName);

                            if (jsonObj.optString("supplierName").equalsIgnoreCase(suppName)) {
                                // A matching supplier without a credential array throws, and the
                                // method returns null.
                                JSONArray credArray = jsonObj.getJSONArray("credential");
                                for (int k = 0; k < credArray.length(); k++) {
                                    JSONObject credObj = credArray.getJSONObject(k);
                                    if ("currencyCode".equalsIgnoreCase(credObj.optString("credentialName"))) {
                                        returnedMap.put("CURRENCY_CODE", credObj.optString("credentialValue"));
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            TTPortalLog.printStackTrace(102, e);
            return null;
        }

        return returnedMap;
    }


    /**
     * Only the first pax in the list becomes a customer. A null or empty list gives an empty list.
     */
    private List<AgentOrderCustomerModal> makeCustomerModal(final UserSessionBean sessionBean,
            final AgentOrderModal agentOrderModal, List<PaxModel> paxModelList) {

        List<AgentOrderCustomerModal> agentOrderCustomerModals = new ArrayList<>();

        if (paxModelList != null && !paxModelList.isEmpty()) {
            PaxModel paxModel = paxModelList.iterator().next();

            AgentOrderCustomerModal agentOrderCustomerModal = new AgentOrderCustomerModal();

            agentOrderCustomerModal = setAgentCustomerDetail(agentOrderCustomerModal, sessionBean, paxModel);

            agentOrderCustomerModal.setAgentModal(agentOrderModal);
            agentOrderCustomerModals.add(agentOrderCustomerModal);
        }

        return agentOrderCustomerModals;

    }

    /**
     * For MidOfficeSearchBook the new ref is added to the order's own product set, with a sequence
     * one past the highest existing one. For example, sequences 1, 3 and 2 give 4, and an empty
     * set gives 1. Every other bookFrom starts a new set with sequence 1.
     */
    private Set<AgentOrderProductRef> makeProductModal(final AgentOrderModal agentOrderModal,
            final HotelBookManager hotelBookManager, final UserSessionBean sessionBean, final String bookFrom) {
        Set<AgentOrderProductRef> agentOrderProductRefs = null;
        final AgentOrderProductRef productRef = new AgentOrderProductRef();

        productRef.setAgentModal(agentOrderModal);
        productRef.setOrderType(1);
        productRef.setProductType(1);

        try {
            if ((bookFrom != null) && "MidOfficeSearchBook".equalsIgnoreCase(bookFrom)) {

                int seq = 0;
                agentOrderProductRefs = agentOrderModal.getAgentOrderProductRef();
                // A null product set throws here. The exception is caught and null is returned.
                for (final Iterator<AgentOrderProductRef> it = agentOrderProductRefs.iterator(); it.hasNext();) {
                    final AgentOrderProductRef agentOrderProductRef = it.next();
                    if ((seq == 0) || (seq < agentOrderProductRef.getSequence())) {
                        seq = agentOrderProductRef.getSequence();
                    }
                }
                productRef.setSequence(seq + 1);

            } else {
                agentOrderProductRefs = new HashSet<>();
                productRef.setSequence(1);
            }

            // PortalBooking records 0 with the session user id. The mid office flows record 1 with
            // the login user id. Any other bookFrom leaves both fields unset.
            if ((bookFrom != null) && "PortalBooking".equalsIgnoreCase(bookFrom)) {
                productRef.setBookedFrom(0);
                productRef.setCreatedBy(sessionBean.getUserId());

            } else if ((bookFrom != null) && ("MidOfficeNewBook".equalsIgnoreCase(bookFrom)
                    || "MidOfficeSearchBook".equalsIgnoreCase(bookFrom))) {
                productRef.setBookedFrom(1);
                productRef.setCreatedBy(sessionBean.getLoginUserId());

            }

            productRef.setCreationTime(new Date());
            agentOrderProductRefs.add(productRef);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return agentOrderProductRefs;

    }

    
    /**
     * Copies pax fields onto the customer. Both travellerId and customerRefId carry the pax id.
     */
    private AgentOrderCustomerModal setAgentCustomerDetail(final AgentOrderCustomerModal agentOrderCustomerModal,
            final UserSessionBean sessionBean, final PaxModel paxModel) {
	    if (paxModel.getCompanyId() != null && !"".equalsIgnoreCase(String.valueOf(paxModel.getCompanyId()))) {
			agentOrderCustomerModal.setCorporateId(String.valueOf(paxModel.getCompanyId()));
		}

        agentOrderCustomerModal.setTravellerId(String.valueOf(paxModel.getId()));
        agentOrderCustomerModal.setTitle(CommonPortalUtil.calTitleEnum(paxModel.getTitleName()));
        agentOrderCustomerModal.setFirstName(paxModel.getFirstName());
        agentOrderCustomerModal.setLastName(paxModel.getLastName());
        agentOrderCustomerModal.setAddress(paxModel.getAddress());
        agentOrderCustomerModal.setCity("");
        if ((paxModel.getPassportNumber() != null) && ("" != paxModel.getPassportNumber())) {
            agentOrderCustomerModal.setIdentityNo(paxModel.getPassportNumber());
        } else {
            agentOrderCustomerModal.setIdentityNo("");
        }
        agentOrderCustomerModal.setCountry(paxModel.getNationality());
        agentOrderCustomerModal.setMobileNo(paxModel.getPhone());
        agentOrderCustomerModal.setEmailId(paxModel.getEmail());
        agentOrderCustomerModal.setCustomerRefId(String.valueOf(paxModel.getId()));
        agentOrderCustomerModal.setCustomerSeq(1);
		// A company id marks a corporate customer (type 1). Otherwise the customer is type 0.
		if (paxModel.getCompanyId() != null && !"".equalsIgnoreCase(String.valueOf(paxModel.getCompanyId()))) {
			agentOrderCustomerModal.setCustomerType(1);
		} else {
			agentOrderCustomerModal.setCustomerType(0);
		}

        return agentOrderCustomerModal;

    }

    /**
     * Rebuilds search widget data from a saved search. If either date is null, an empty widget is
     * returned.
     */
    public static HotelWidget prepareHotelWidget(HotelLastFiveSearchModel lastFiveSearch) {

        HotelWidget hotelWidget = new HotelWidget();
        int noOfAdults = 0, noOfChilds = 0;
        int adults = 0, childs = 0;
        List<HotelWidgetElement> hotelWidgetElementList = new ArrayList<>();
        if (lastFiveSearch.getCheckInDate() != null && lastFiveSearch.getCheckOutDate() != null) {

            // A search with a latitude gets a fixed 10.0 geo distance.
            if (lastFiveSearch.getLatitude() != null) {
                hotelWidget.setGeoDistance(10.0);
            }

            // Widget dates use dd/MM/yyyy, unlike the dd-MM-yyyy used for guest dates of birth.
            // The formatter is local to each call.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            hotelWidget.setGeoString(lastFiveSearch.getGeoString());
            hotelWidget.setNoOfDays(lastFiveSearch.getNoOfDays());
            hotelWidget.setNoOfRooms(lastFiveSearch.getNoOfRooms());
            hotelWidget.setCheckInDate(sdf.format(lastFiveSearch.getCheckInDate()));
            hotelWidget.setCheckOutDate(sdf.format(lastFiveSearch.getCheckOutDate()));
            hotelWidget.setCityName(lastFiveSearch.getCityName());
            hotelWidget.setCountryName(lastFiveSearch.getCountryName());
            hotelWidget.setNationality(lastFiveSearch.getNationality());
            hotelWidget.setNationalityCode(lastFiveSearch.getNationalityCode());

            hotelWidget.setResidence(lastFiveSearch.getResidence());
            hotelWidget.setTravelFor(lastFiveSearch.getTravelFor());
            // A blank hotel name becomes null, while a blank location name becomes "".
            hotelWidget.setHotelName(lastFiveSearch.getHotelName() != null && !"".equals(lastFiveSearch.getHotelName()) ? lastFiveSearch.getHotelName() : null);
            hotelWidget.setLongitude(lastFiveSearch.getLongitude());
            hotelWidget.setLatitude(lastFiveSearch.getLatitude());
            hotelWidget.setLocationName(lastFiveSearch.getLocationName() != null && !"".equals(lastFiveSearch.getLocationName()) ? lastFiveSearch.getLocationName() : "");

            // Totals are summed across rooms. For example, rooms with 2 and 1 adults and 1 and 0
            // children give 3 adults, 1 child and 4 guests.
            for (int i = 0; i < lastFiveSearch.getHotelLastFiveRoomModel().size(); i++) {

                noOfAdults = lastFiveSearch.getHotelLastFiveRoomModel().get(i).getNoOfAdult();
                noOfChilds = lastFiveSearch.getHotelLastFiveRoomModel().get(i).getNoOfChild();
                adults = adults + noOfAdults;
                childs = childs + noOfChilds;
                HotelWidgetElement hotelWidgetElement = new HotelWidgetElement();

                hotelWidgetElement.setNoOfAdults(lastFiveSearch.getHotelLastFiveRoomModel().get(i).getNoOfAdult());
                hotelWidgetElement.setNoOfChilds(lastFiveSearch.getHotelLastFiveRoomModel().get(i).getNoOfChild());
                List<ChildBean> childBeanList = new ArrayList<>();
                // Child ages come from the stored age rows, not from noOfChild, so the two counts
                // may differ.
                for (int k = 0; k < lastFiveSearch.getHotelLastFiveRoomModel().get(i).getHotelLastFiveAgeModel().size(); k++) {
                    ChildBean childBean = new ChildBean();
                    childBean.setAge(lastFiveSearch.getHotelLastFiveRoomModel().get(i).getHotelLastFiveAgeModel().get(k).getChildAge());
                    childBeanList.add(childBean);
                }

                hotelWidgetElement.setChildAges(childBeanList);
                hotelWidgetElementList.add(hotelWidgetElement);

            }

            hotelWidget.setHotelWidgetElement(hotelWidgetElementList);
            hotelWidget.setTotalGuests(adults + childs);
            hotelWidget.setNoOfAdults(adults);
            hotelWidget.setNoOfChilds(childs);
            hotelWidget.setResidenceCode(lastFiveSearch.getResidenceCode());
            hotelWidget.setUserAgent(lastFiveSearch.getUserAgent() != null ? lastFiveSearch.getUserAgent() : "");

        }

        return hotelWidget;
    }

    /**
     * Rate for converting the supplier currency into the agency currency. Only the first row
     * returned is used. No row, or any failure, gives 0.0, which callers must treat as no rate.
     */
    public Double getCurrencyRate(String agencyCurrCode, String suppCurrCode) throws ParseException {

        Double currencyRate = 0.0;
        try {


            String fromCurrency = getCurrencyId(suppCurrCode);
            String toCurrency = getCurrencyId(agencyCurrCode);
            List<Object[]> currRate = hotelManager.getFactCurrencyRate(fromCurrency, toCurrency);
            if(currRate!=null && !currRate.isEmpty()) {
                currencyRate = Double.parseDouble(String.valueOf(currRate.get(0)));
            }

        } catch (Exception e) {
            TTPortalLog.info(2, e);
        }
        return currencyRate;
    }

}
