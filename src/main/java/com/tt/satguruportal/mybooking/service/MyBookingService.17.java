package com.tt.satguruportal.mybooking.service;

import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.model.InsurancePlanEntity;
import com.tt.satguruportal.insurance.model.InsuranceWidget;
import com.tt.satguruportal.insurance.model.InsuredBean;
import com.tt.satguruportal.insurance.model.InsuredEntity;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("portalService")
public class MyBookingService {

	@Autowired
	GeoLocationManager geoLocationManager;

	/**
	 * Builds an InsuranceBooking from an InsuranceBookEntity, resolving country codes,
	 * formatting dates, and copying the insured persons and plan identifiers.
	 */
	public InsuranceBooking getInsuranceBookingBean(InsuranceBookEntity insuranceBookEntity,String bookingOrderId) {
		InsuranceBooking iBook = new InsuranceBooking();
		InsuranceWidget iwdget = new InsuranceWidget(); 
		try {
			CountryBean c = (CountryBean) geoLocationManager.fetchObjectById(insuranceBookEntity.getCoverCountry(), CountryBean.class);
			String residency=c.getCountryCode();
			c = (CountryBean) geoLocationManager.fetchObjectById(insuranceBookEntity.getOrigin(), CountryBean.class);
			String origin=c.getCountryCode();
			String startDate="";
			String endDate="";
			// Built on every call because SimpleDateFormat is not thread-safe. It gives a
			// two-digit day and month and a four-digit year, separated by dashes.
			DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			startDate=df.format(insuranceBookEntity.getStartDate());
			endDate=df.format(insuranceBookEntity.getEndDate());
			if (insuranceBookEntity != null) {
				// Cover country and residency both take the cover-country code, and that code is
				// also copied to every insured person.
				iwdget.setCoverCountry(residency);
				iwdget.setStartDate(startDate);
				iwdget.setEndDate(endDate);
				iwdget.setOriginCity(origin);
				iwdget.setResidency(residency);
				iBook.setInsuranceWidget(iwdget);
				InsuredBean insured = null;
				List<InsuredBean> insuredList = new ArrayList<InsuredBean>();
				List<InsuredEntity> insuredEntityList = insuranceBookEntity.getInsuredEntity();
				if(insuredEntityList != null && !insuredEntityList.isEmpty()){
					for(InsuredEntity i : insuredEntityList) {
						// A null birth date stops the loop, so no plans, currency or id are set
						// afterwards.
						String dob = df.format(i.getDob());
						insured = new InsuredBean();
						insured.setDob(dob);
						insured.setTitle(i.getTitle());
						insured.setFirstname(i.getFirstName());
						insured.setResidency(residency);
						insured.setSurname(i.getLastName());
						insured.setPassportNumber(i.getPassportNumber());
						insured.setCity(i.getCity());
						insured.setProvince(i.getProvience());
						insured.setText(i.getAddress());
						insured.setEmail(i.getEmail());
						insured.setPhoneType("");
						insured.setNumber(i.getPhone());
						insured.setCountry(i.getCountryCode());
						insured.setNationalID(i.getCountryCode());
						insuredList.add(insured);
					}
				}

				List<InsurancePlanEntity> planList = insuranceBookEntity.getInsurancePlanEntity();
				List<String> policyNumberList = new ArrayList<String>();
				if(planList != null && !planList.isEmpty()){
					for(InsurancePlanEntity p : planList){
						policyNumberList.add(p.getPlanId());
					}
				}
				// Plan ids keep the plan order. This list and the passenger list are empty, not
				// null, when there is no source data.
				iBook.setProductId(policyNumberList);
				iBook.setPassengerList(insuredList);
				iBook.setCurrency(insuranceBookEntity.getCurrencyId());
				iBook.setSavedId(insuranceBookEntity.getId());
			}
			}catch(Exception e) {
			// Any failure, such as a missing country or a null date, ends up here, and the caller
			// still gets the booking with only the fields set before the failure.
			TTPortalLog.printStackTrace(109, e);
		}
		return iBook;
	}

}
