package com.tt.satguruportal.hotel.service;

import com.tt.satguruportal.hotel.manager.HotelManager;
import com.tt.satguruportal.hotel.model.AdultDetails;
import com.tt.satguruportal.hotel.model.ChildDetails;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.organization.model.OrganizationFinancialModel;
import com.tt.ts.payment.model.PaymentMode;
import com.tt.ts.rest.pax.service.PaxService;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@SuppressWarnings("unchecked")
public class HotelService implements Serializable{

	/**
	 * Transient fields are null after deserialization unless injected again.
	 */
	@Autowired
	transient HotelManager hotelManager;
	
	@Autowired
	private transient GeoLocationManager geoLocationManager;

	@Autowired
	private transient PaxService paxService;
	
	/**
	 * this method is used to check and save traveller detail
	 * 
	 * @param hotelBookBean
	 * @param guestDetail
	 * @param userSessionBean
	 * @param session
	 * @return ResultBean
	 */
	public com.tt.satguruportal.common.modal.ResultBean checkSaveTravellerDetail(HotelBookingBean hotelBookBean,
			GuestDetails guestDetail, UserSessionBean userSessionBean, HttpSession session) {
		com.tt.satguruportal.common.modal.ResultBean resultBean = new com.tt.satguruportal.common.modal.ResultBean();
		int corporateId = -1;
		String corporatePaxId = "";
		String passengerType = "";
		try {
			JSONObject obj = null;
			JSONObject guestObj = null;
			JSONArray corporateIdArray = null;
			JSONArray corporatePaxIdArray = null;

			obj = new JSONObject(hotelBookBean.getRequestBean());
			guestObj = new JSONObject(guestDetail);

			if (!obj.isNull("passengerType")) {
				passengerType = obj.getString("passengerType");
			}
			// getJSONArray throws when the key is absent, so corporateIdList must always exist in
			// the request, and passengerIdList must exist for c-passenger.
			corporateIdArray = obj.getJSONArray("corporateIdList");
			// Corporate id precedence: the number after the first "-" of the first passengerIdList
			// entry, then corporateIdList[0], then adultDetail[0].corporateId; each later source
			// overrides the earlier. Example: "P-42" gives 42 unless either later source is
			// present.
			if (passengerType.equals("c-passenger")) {
				corporatePaxIdArray = obj.getJSONArray("passengerIdList");
				if (!obj.isNull("passengerIdList") && corporatePaxIdArray.length() > 0) {
					corporatePaxId = corporatePaxIdArray.getString(0);
				}
				// With no passenger id, or one without "-", coPax has one element and coPax[1]
				// throws, so the method reports an error and saves nothing.
				String[] coPax = corporatePaxId.split("-");
				corporateId = Integer.parseInt(coPax[1]);
				
			}
			
			JSONArray adultDetailArray = guestObj.getJSONArray("adultDetail");
			
			if (!obj.isNull("corporateIdList") && corporateIdArray.length()>0) {
				corporateId = corporateIdArray.getInt(0);
			}
			// The first adult entry must exist and carry companyName; every adult gets that name.
			String companyName = adultDetailArray.getJSONObject(0).getString("companyName");
			if(!adultDetailArray.getJSONObject(0).isNull("corporateId")){
				corporateId = adultDetailArray.getJSONObject(0).getInt("corporateId");
			}
			// to set corporate id in adultsdetails
				List<AdultDetails> adultDetailsList = hotelBookBean
						.getGuestList().getAdultDetail();
				List<ChildDetails> childDetailsList = hotelBookBean
						.getGuestList().getChildDetail();
				if (adultDetailsList != null && !adultDetailsList.isEmpty()) {
					for (AdultDetails adultsObj : adultDetailsList) {
						adultsObj.setCompanyName(companyName);
						adultsObj.setCorporateId(corporateId);
					}
				}
				if (childDetailsList != null && !childDetailsList.isEmpty()) {
					for (ChildDetails childsObj : childDetailsList) {
						childsObj.setCorporateId(corporateId);
					}
				}
				HotelHelperUtil hotelUtil = new HotelHelperUtil();
				// Countries are fetched once and shared by the adult and child saves.
				List<CountryBean> countryBean = (List<CountryBean>) geoLocationManager.fetchCountry();
				if (guestDetail != null
						&& guestDetail.getAdultDetail() != null
						&& !guestDetail.getAdultDetail().isEmpty()) {
					hotelUtil.saveAdultsDetails(guestDetail.getAdultDetail(),
							countryBean, paxService, userSessionBean, session);
					}
				if (guestDetail != null
						&& guestDetail.getChildDetail() != null
						&& !guestDetail.getChildDetail().isEmpty()) {
					hotelUtil.saveChildrenDetails(guestDetail,
							countryBean, paxService, userSessionBean);
				}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(103,e);
		}
		return resultBean;
	}
	/**
	 * Keys and values are trimmed and every literal occurrence is replaced in map order, so a
	 * value containing a later key is replaced again. A null value stops the loop and returns the
	 * text replaced so far.
	 */
	protected String readEmailFromHtml(String filePath,
			Map<String, String> input) {
		String msg = readContentFromFile(filePath);

		try {
			Set<Map.Entry<String, String>> entries = input.entrySet();
			for (Map.Entry<String, String> entry : entries) {
				msg = msg.replace(entry.getKey().trim(), entry.getValue()
						.trim());
			}

		} catch (Exception ex) {
			TTPortalLog.printStackTrace(103, ex);
		}
		return msg;
	}
	/**
	 * Returns an empty string when the file cannot be read; every line, including the last, ends
	 * with the platform line separator.
	 */
	private String readContentFromFile(String fileName) {
		StringBuffer contents = new StringBuffer();
		BufferedReader reader = null;
		TTPortalLog.info(103, "fileName ===" + fileName);
		try { // use buffering, reading one line at a time
			// FileReader always assumes default encoding is OK!
			reader = new BufferedReader(new FileReader(fileName));
			String line = null; // not declared within while loop
			while ((line = reader.readLine()) != null) {
				contents.append(line);
				contents.append(System.getProperty("line.separator"));
			}
		} catch (IOException ex) {
			TTPortalLog.printStackTrace(103, ex);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
					TTPortalLog.printStackTrace(103, ex);
				}
			}
		}
		return contents.toString();
	}

	/**
	 * The last row wins; 0 when there are no rows or the first value is not numeric.
	 */
	public int getSupplierId(String serviceProviderCode) {
		List<Object> suppIdList = new ArrayList<Object>();
		int suppId = 0;
		try {
			suppIdList = hotelManager.getSupplierId(serviceProviderCode);
			if (suppIdList != null && !suppIdList.isEmpty()) {
				Iterator<Object> it = suppIdList.iterator();
				while (it.hasNext()) {
					Object o = (Object) it.next();
					suppId = Integer.parseInt(o.toString());
				}
				return suppId;
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return suppId;
	}

	/**
	 * The last non-null row wins; null when nothing is found or the lookup fails.
	 */
	public String getCurrencyId(String currencyCode) {
		List<Object> currencyIdList = new ArrayList<Object>();
		String currencyId = null;
		try {
			currencyIdList = hotelManager.getCurrencyId(currencyCode);
			if (currencyIdList != null && !currencyIdList.isEmpty()) {
				Iterator<Object> it = currencyIdList.iterator();
				while (it.hasNext()) {
					Object o = (Object) it.next();
					if (o != null) {
						currencyId = o.toString();
					}
				}
				return currencyId;
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return currencyId;
	}
	
	/**
	 * The last non-null row wins; null when nothing is found or the lookup fails.
	 */
	public String getFactBranchId(String branchId){
		List<Object> branchIdList = new ArrayList<Object>();
		String factBranchId = null;
		try{
			branchIdList = hotelManager.getFactBranchId(branchId);
			if (branchIdList != null && !branchIdList.isEmpty()) {
				Iterator<Object> it = branchIdList.iterator();
				while (it.hasNext()) {
					Object o = (Object) it.next();
					if (o != null) {
						factBranchId = o.toString();
					}
				}
				return factBranchId;
			}
		}catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return factBranchId;
	}
	
	/**
	 * Insertion order gives the tab order, following the mode list and then the gateway rows. A
	 * row matches a mode when object[0] equals its id and is grouped under "object[3]-object[2]"
	 * as "modeId-object[1]". Example: mode 5 with row [5, X, B, A] gives "A-B" -> ["5-X"]. On
	 * failure the map built so far is returned.
	 */
	public Map<String, List<String>> makePaymentTabs(List<PaymentMode> paymentModeList){
		Map<String, List<String>> paymentMap = new LinkedHashMap<String,List<String>>();
		if(paymentModeList!=null && !paymentModeList.isEmpty()){
		try{
			List<Object[]> paymentGateway = hotelManager.fetchPaymentGateway();
			for(PaymentMode mode:paymentModeList){
				List<String> gatewayList = new ArrayList<String>();
				// Wallet not routed through a gateway gets its own tab; modes with throughPg other
				// than 0 or 1 get none.
				if("Wallet".equalsIgnoreCase(mode.getPaymentModeName()) && mode.getThroughPg()==0){
					gatewayList.add(mode.getPaymentModeId()+"-"+"Wallet");
					paymentMap.put(mode.getPaymentModeId()+"-"+"Wallet", gatewayList);
				}else{
					if(mode.getThroughPg()==1 && paymentGateway!=null && !paymentGateway.isEmpty()){
						for(Object[] object:paymentGateway){
							if (Integer.parseInt(object[0].toString())==mode.getPaymentModeId()){
								if(paymentMap.containsKey(object[3].toString() +"-"+ object[2].toString())){
									List<String> gate = (List<String>) paymentMap.get(object[3].toString() +"-"+ object[2].toString());
									gate.add(mode.getPaymentModeId() + "-" + object[1].toString());
									paymentMap.put(object[3].toString() +"-"+ object[2].toString(), gate);
								}else{
									gatewayList = new ArrayList<String>();
									gatewayList.add(mode.getPaymentModeId() + "-" + object[1].toString());
									paymentMap.put(object[3].toString() +"-"+ object[2].toString(), gatewayList);
								}
							}
						}
					}
				}
			}
		}catch(Exception e){
			TTPortalLog.printStackTrace(0,e);
		}
		}
		return paymentMap;
	}

	public com.tt.satguruportal.common.modal.ResultBean getCreditWallet(String agencyCode) {
		com.tt.satguruportal.common.modal.ResultBean resultBean = new com.tt.satguruportal.common.modal.ResultBean();
		try {
			TTPortalLog.info(114,
					"Inside method of getCreditWallet");
			List<OrganizationFinancialModel> financialModels = (List<OrganizationFinancialModel>) hotelManager
					.getCreditWallet(agencyCode);
			resultBean.setResultList(financialModels);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(102, e);
		}
		return resultBean;
	}
	public CountryBean searchCountryName(String countryCode) {
		CountryBean countryBean = null;
		try {
			TTPortalLog.info(103,
					"Inside method of searchCountryName");
			countryBean = (CountryBean) hotelManager.searchCountryName(countryCode);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return countryBean;
	}
	
}
