/*
 * Declares the storage operations behind PNR import: saving an import history record, checking a
 * PNR against stored bookings, loading restriction rows for one organization code, and fetching
 * bookings that contain a PNR.
 */
package com.tt.satguruportal.importpnr.dao;

import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.importpnr.model.ImportPnrHistoryModal;
import com.tt.ts.organization.model.OrganizationAgencyModal;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface ImportpnrDao {

	public Integer savePnr(ImportPnrHistoryModal importPnrHistoryModal) throws Exception;

	public String isSystemGeneratedPnr(String pnr) throws Exception;

	public List<OrganizationAgencyModal> getPnrRestrictedAirline( String branchcode) throws Exception;

	public List<TTFlightBook> pnrByAgencyAndBranch(String pnr) throws Exception;
	
	
}
