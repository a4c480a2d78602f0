/*
 * Service layer for PNR import that wraps manager calls in ResultBean objects instead of throwing.
 * Failures set iserror and are logged with code 110, except in pnrByAgencyAndBranch, which prints
 * the trace and returns null. Callers must therefore check iserror, or null, before trusting
 * resultBoolean or resultString.
 */
package com.tt.satguruportal.importpnr.service;

import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.importpnr.manager.ImportPnrManager;
import com.tt.satguruportal.importpnr.model.ImportPnrHistoryModal;
import com.tt.satguruportal.importpnr.util.ImportPnrUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.organization.model.OrganizationAgencyModal;
import com.ws.services.flight.bean.importpnr.ImportPNRPricingResponseBean;
import com.ws.services.flight.bean.importpnr.ImportPNRResponseBean;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ImportPnrService {
	@Autowired
	private ImportPnrManager importPnrManager;

	public ResultBean savePnr(UserSessionBean sessionBean,ImportPNRResponseBean importPNRResponseBean ) {
		ImportPnrUtil util = new ImportPnrUtil();
		ResultBean resultBean = new ResultBean();
		try {
			ImportPnrHistoryModal importPnrHistoryModal=util.prepareImportPnrEntity(sessionBean, importPNRResponseBean);
			importPnrManager.savePnr(importPnrHistoryModal);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(110, e);
		}
		return resultBean;	
	}

	/**
	 * @param pnr
	 * @return ResultBean
	 */
	public ResultBean isSystemGeneratedPnr(String pnr) {
		String orderId = null;
		ResultBean resultBean = new ResultBean();
		try {
			orderId = importPnrManager.isSystemGeneratedPnr(pnr);
			// Given the preceding null check, this branch runs only when the DAO returned "Stop",
			// meaning the PNR is stored but not on an imported booking. A null (PNR unknown) or a
			// real orderId takes the else branch, which copies that value into resultString.
			if(orderId != null && (orderId == null || orderId.equals("Stop"))) {
				resultBean.setResultBoolean(true);
				resultBean.setResultString(null);
			}else {
				resultBean.setResultBoolean(false);
				resultBean.setResultString(orderId);
				
			}
			
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(110, e);
		}
		return resultBean;
	}

	public ResultBean isRestrictedAirline(UserSessionBean sessionBean,
			ImportPNRPricingResponseBean importPNRPricingResponseBean, List<AirlineModel> airlineList) {
		ResultBean resultBean = new ResultBean();
		boolean isRestrictedAirline = false;
		try {
			String platingCarrier = importPNRPricingResponseBean.getPlatingCarrier();
			String branchcode = sessionBean.getBranchCode();
			String agencyId = sessionBean.getAgencyId();
			String agencyCode = sessionBean.getAgencyCode();
			List<OrganizationAgencyModal> restrictedAirlineList = null;
			// The string "null" or an empty agency code means the session has no agency, so
			// restrictions are looked up by branch code instead.
			if("null".equalsIgnoreCase(agencyCode) || "".equalsIgnoreCase(agencyCode)) {
				restrictedAirlineList = importPnrManager.getPnrRestrictedAirline(branchcode);
			}else {
				restrictedAirlineList = importPnrManager.getPnrRestrictedAirline(agencyCode);
			}
			if (restrictedAirlineList != null && !restrictedAirlineList.isEmpty()) {
				boolean isAgencyFound = false;
				List<Integer> airlineId = new ArrayList<>();
				if (agencyId != null) {
					for (OrganizationAgencyModal restrictedAirline : restrictedAirlineList) {
						// Only rows for the session's own agency count; each row's airlineCode is
						// parsed as an integer content id. A non-numeric agencyId or airlineCode
						// throws NumberFormatException and ends in the catch block.
						if (restrictedAirline.getAgencyId() == Integer.parseInt(agencyId)) {
							airlineId.add(Integer.parseInt(restrictedAirline.getAirlineCode()));
							isAgencyFound = true;
						}
					}
				}
				if (isAgencyFound) {
					// A match needs both a content id from the restriction rows and an airline
					// code equal, ignoring case, to the plating carrier. Example: agency 12 has
					// rows with codes "5" and "8"; the airline with contentId 5 and code "AI" and
					// a plating carrier of "ai" gives true, and that airline's name goes into
					// resultString.
					for (AirlineModel airline : airlineList) {
						if (airlineId.contains(airline.getContentId())) {
							String airlineCode = airline.getAirlineCode();
							if (airlineCode.equalsIgnoreCase(platingCarrier)) {
								isRestrictedAirline = true;
								resultBean.setResultString(airline.getAirlineName());
								break;
							}
						}
					}
				}
			}
			// Placed inside the try, so on an exception resultBoolean keeps the ResultBean default
			// and only iserror is set.
			resultBean.setResultBoolean(isRestrictedAirline);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(110, e);
		}
		return resultBean;
	}

	public List<TTFlightBook> pnrByAgencyAndBranch(String pnr) {
		List<TTFlightBook> pnrAgencyList = null;
		try {
			pnrAgencyList = importPnrManager.agencyPnrBranch(pnr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pnrAgencyList;
	}

	
	
}
