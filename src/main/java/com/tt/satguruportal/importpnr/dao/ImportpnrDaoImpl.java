/*
 * Implements the PNR import queries on top of GenericDAOImpl, using makePersistent for writes and
 * fetchWithHQL with a positional parameter list for reads. Each method builds its HQL, puts the
 * single PNR or code into a one-element list that binds to the lone '?', and returns the raw
 * result. Exceptions from the base methods propagate to the caller.
 */
package com.tt.satguruportal.importpnr.dao;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.importpnr.model.ImportPnrHistoryModal;
import com.tt.ts.organization.model.OrganizationAgencyModal;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@SuppressWarnings("serial")
@Repository
public class ImportpnrDaoImpl extends GenericDAOImpl<Object, Long> implements ImportpnrDao{

	@Override
	public Integer savePnr(ImportPnrHistoryModal importPnrHistoryModal) throws Exception {
		// The value returned by makePersistent is cast to Integer, so a result of another type
		// would throw ClassCastException here.
		return ((Integer) makePersistent(importPnrHistoryModal)).intValue();
	}

	@Override
	public String isSystemGeneratedPnr(String pnr) throws Exception {
		List<Object> parameterList = null;
		String orderId = null;
		// check pnr exists or not
		String	query = " FROM TTFlightBook f, TTFlightSegmentDetail s where f.bookingRefNo = s.fbBookingRef and s.spPNR = ?";
		parameterList = new ArrayList<>();
		parameterList.add(pnr);
		List<Object> list = fetchWithHQL(query, parameterList);
		// Three outcomes: null when no segment carries this PNR; "Stop" when the PNR exists but no
		// joined booking has importPnrCase 1; otherwise the orderId of the first such booking. For
		// example, a PNR found only on a booking with importPnrCase 0 gives "Stop".
		if (list.size() > 0) {
			// The same parameter list is reused because this query also has exactly one
			// placeholder, the PNR.
			query = "Select f.importPnrCase, f.orderId FROM TTFlightBook f, TTFlightSegmentDetail s where f.bookingRefNo = s.fbBookingRef and s.spPNR = ? and f.importPnrCase = 1 ";
			List<Object> list1 = fetchWithHQL(query, parameterList);
			if (list1.size() > 0) {
				Object[] object = (Object[]) list1.get(0);
				int i = Integer.parseInt(object[0] != null ? object[0].toString() : "0");
				if (i == 1) {
					orderId = object[1].toString();
				}
			} else if (list1.size() == 0) {
				orderId = "Stop";
			}
		}

		return orderId;
	}
	
	@Override
	public List<OrganizationAgencyModal> getPnrRestrictedAirline(String branchcode) throws Exception {
		List<Object> parameterList = new ArrayList<>();
		String query = "FROM OrganizationAgencyModal o where o.organizationModel = ? ";
		parameterList.add(branchcode);
		return fetchWithHQL(query, parameterList);
	}

	@Override
	public List<TTFlightBook> pnrByAgencyAndBranch(String pnr) throws Exception {
		List<Object> parameterList = null;
		// The subquery collects booking references from every segment with this PNR, so a booking
		// is returned once even if several of its segments share the PNR.
		String qry = "SELECT ttf FROM TTFlightBook ttf WHERE  ttf.bookingRefNo IN(SELECT ttst.fbBookingRef from TTFlightSegmentDetail ttst where ttst.spPNR=?)";
		parameterList = new ArrayList<>();
		parameterList.add(pnr);
		return fetchWithHQL(qry, parameterList);
	}
	

}
