/*
 * Thin Spring component that hands each PNR import call straight to the injected ImportpnrDao and
 * returns its result unchanged. It adds no logic or error handling, so DAO exceptions reach the
 * service layer.
 */
package com.tt.satguruportal.importpnr.manager;

import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.importpnr.dao.ImportpnrDao;
import com.tt.satguruportal.importpnr.model.ImportPnrHistoryModal;
import com.tt.ts.organization.model.OrganizationAgencyModal;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ImportPnrManager {

	@Autowired
	ImportpnrDao importPnrDao;

	public Integer savePnr(ImportPnrHistoryModal importPnrHistoryModal) throws Exception {
		return importPnrDao.savePnr(importPnrHistoryModal);
	}

	public String isSystemGeneratedPnr(String pnr) throws Exception {
		return importPnrDao.isSystemGeneratedPnr(pnr);
	}

	public List<OrganizationAgencyModal> getPnrRestrictedAirline(String branchcode) throws Exception {
		return importPnrDao.getPnrRestrictedAirline(branchcode);
	}
	/**
	 * Exposed under a different name from the DAO method it calls, pnrByAgencyAndBranch.
	 */
	public List<TTFlightBook> agencyPnrBranch(String pnr) throws Exception {
		return importPnrDao.pnrByAgencyAndBranch(pnr);
	}
	
	
}
