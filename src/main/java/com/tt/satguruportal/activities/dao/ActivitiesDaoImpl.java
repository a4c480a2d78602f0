/*
 * Implements the activity data access on top of GenericDAOImpl, using its SQL, HQL, persist and
 * update helpers, plus a raw JDBC call for sequence numbers. The search query ranks destinations
 * by how their normalized name matches the input. Booking confirmation writes one status to both
 * the activity booking and its agent order in a single UPDATE. Most methods pass checked
 * exceptions to the caller. getPaxDetails instead logs the failure and returns null, and
 * getNextIdForOrder logs it and returns 0.
 */
package com.tt.satguruportal.activities.dao;

import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.activities.model.ActivitiesBookModel;
import com.tt.satguruportal.activities.model.ActivitiesBookingBean;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.rest.pax.model.PaxModel;
import com.ws.services.util.CallLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.json.JSONObject;
import org.springframework.stereotype.Repository;

@Repository("portalActivitiesDaoImpl")
public class ActivitiesDaoImpl extends GenericDAOImpl<Object, Long> implements ActivitiesDao {

	@Override
	public List<Object[]> getAutoSuggest(String searchInput) throws Exception {
		List<Object[]> respList = null;
		// The name is lowercased, then - ( ) , . / become spaces and all spaces are removed. RANK
		// is 2 when this normalized name starts with the input, else 3, and rows sort by RANK then
		// name. For example, "Port-Louis" normalizes to "portlouis". The input "portl" gets rank
		// 2, while "louis" matches only through the normalized-contains clause and gets rank 3.
		String query = "SELECT CASE WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(DEST_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') LIKE LOWER(CONCAT(?, '%')) THEN 2 ELSE 3 END RANK, AD.DEST_NAME, DEST_CODE, IFNULL(AD.COUNTRY_NAME, AD.COUNTRY_CODE) AS COUNTRY_NAME, COUNTRY_CODE FROM TT_ACTIVITIES_DESTINATIONS AD WHERE  LOWER(DEST_NAME) LIKE LOWER(CONCAT('% ', ?, '%')) OR LOWER(DEST_NAME) LIKE LOWER(CONCAT(?, '%')) OR REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(DEST_NAME), '-', ' '),   '(',' '), ')', ' '), ',', ' '), '.', ' '), '   ',  ' '), '  ', ' '),'/',' '), ' ','') LIKE REPLACE(LOWER(CONCAT('% ', ?, '%')), ' ', '') OR REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(  REPLACE(REPLACE(LOWER(DEST_NAME), '-', ' '),'(',' '), ')', ' '), ',', ' '), '.', ' '), '   ', ' '),'  ',' '), '/',  ' '), ' ', '') LIKE REPLACE(LOWER(CONCAT(?, '%')), ' ', '') OR REPLACE( REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COUNTRY_NAME), '-', ' '),'(', ' '), ')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') LIKE   REPLACE( REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(CONCAT('% ', ?, '%')),'-',' '),'(',' '), ')', ' '), ',', ' '), '.', ' '), '   ', ' '),'  ',' '),'/',' '), ' ', '') OR  LOWER(COUNTRY_NAME) LIKE LOWER(CONCAT(?, '%')) ORDER BY RANK ASC, AD.DEST_NAME ASC;";

		// the search input is bound once for each placeholder in the query
		List<Object> paraList = new ArrayList<Object>();
		// The count of 7 must equal the number of ? markers in the query; adding or removing one
		// means changing this loop.
		for (int i = 0; i < 7; i++) {
			paraList.add(searchInput);
		}

		CallLog.info(26, "AutoSuggest SQL Query:: (AutoSuggest)::" + query);
		// The result is checked for null before its size is logged, so a null list reaches the
		// caller unchanged.
		respList = fetchWithSQL(query, paraList);
		if (respList != null) {
			CallLog.info(26, "AutoSuggest response list from database:: (AutoSuggest)::" + respList.size());
		} else {
			CallLog.info(26, "AutoSuggest response list from database:: (AutoSuggest)::null");
		}
		return respList;
	}

	@Override
	public int saveBookedActivityData(ActivitiesBookModel activitiesBookModel) throws Exception {
		// Returns what makePersistent gives back, cast to Integer; a result of any other type
		// throws ClassCastException.
		return ((Integer)makePersistent(activitiesBookModel)).intValue();
	}

	@Override
	public List<PaxModel> getPaxDetails(int paxId) {

		String query = "";
		List<PaxModel> respList = null;
		try {
			// Looks up passengers by id with a positional HQL parameter. Any failure is logged and
			// null is returned instead of throwing.
			query = "FROM PaxModel PM WHERE PM.id = ?";
			List<Object> paList = new ArrayList<Object>();
			paList.add(paxId);
			respList = fetchWithHQL(query, paList);

		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return respList;
	}

	@Override
	public List<Object[]> getFactCurrencyRate(String fromCurrency, String toCurrecny) throws Exception {
		List<Object> paraList = new ArrayList<Object>();

		paraList.add(fromCurrency);
		paraList.add(toCurrecny);

		// Only rows whose FLAG_BUYER_SELLER is '1' are read, so the list may hold zero, one or
		// several ROE values.
		String query = "SELECT ROE FROM TT_FACTS_CURR_RATE_DUMP FCRD WHERE FCRD.FROM_CURR_ID = ? AND FCRD.TO_CURR_ID = ? AND FCRD.FLAG_BUYER_SELLER='1'";

		return fetchWithSQL(query, paraList);
	}

	@Override
	public List<Object> getCurrencyId(String currencyCode) throws Exception {
		String query = "SELECT FACTS_OBJECT_ID FROM TT_CURRENCY";
		List<Object> paraList = null;
		// A null or empty code leaves out the WHERE clause and passes a null parameter list, so
		// every currency's id comes back.
		if (currencyCode != null && !"".equals(currencyCode)) {
			query = query + " WHERE CURRENCY_CODE = ?";
			paraList = new ArrayList<Object>();
			paraList.add(currencyCode);
		}

		return fetchWithSQL(query, paraList);
	}

	@Override
	public synchronized int getNextIdForOrder(String seqName) {
		int id = 0;

		CallableStatement callable = null;

		Session session = getSessionFactory().openSession();
		try {
			Connection connection = ((org.hibernate.engine.spi.SessionImplementor) session).connection();
			if (connection != null) {
				callable = connection.prepareCall("{call GET_SEQ_VALUE(?,?)}");
				callable.setString(1, seqName);
				// The out parameter type 4 is java.sql.Types.INTEGER, which matches the getInt
				// read below.
				callable.registerOutParameter(2, 4);
				callable.execute();
				// If the connection is null or any exception occurs, id stays 0, so 0 means no
				// sequence value was obtained.
				id = callable.getInt(2);
			}
		} catch (SQLException e) {
			TTLog.printStackTrace(101, e);
		} catch (Exception e) {
			TTLog.printStackTrace(101, e);
		} finally {
			if (callable != null) {
				try {
					callable.close();
				} catch (SQLException e) {
					TTLog.printStackTrace(101, e);
				}
			}
			// Flush and close run even after a failure, so the session opened above does not leak.
			session.flush();
			session.close();
		}
		return id;
	}

	@Override
	public void updateBookingStatus(ActivitiesBookingBean activitiesBookingBean, int bookingStatus,
			String confirmRespJson, int userId) throws Exception {

		// Invalid JSON, or a missing "reference" or "status" key, throws before any update runs.
		JSONObject bookingObj = new JSONObject(confirmRespJson);

		// Updates the booking and its agent order, joined on ORDER_ID, in one statement and writes
		// the same status to both.
		String query = "UPDATE TT_ACTIVITIES_BOOK AB,TT_TS_AGENT_ORDER TTAO SET AB.BOOKING_STATUS = ?, TTAO.AGENT_BOOKING_STATUS=?, AB.SUPPLIER_CONFIRMATION_NO= ?, AB.SUPP_BOOKING_STATUS= ?, AB.LAST_MOD_TIME=NOW(),TTAO.LAST_MOD_TIME=NOW(),TTAO.LAST_UPDATED_BY=? WHERE AB.ORDER_ID=TTAO.ORDER_ID AND AB.BOOKING_REF_NO = ?";

		// The parameters are added in the same order as the placeholders: status twice, supplier
		// reference, supplier status, user id, booking reference.
		List paramList = new ArrayList();
		paramList.add(Integer.valueOf(bookingStatus));
		paramList.add(Integer.valueOf(bookingStatus));
		paramList.add(bookingObj.getString("reference"));
		paramList.add(bookingObj.getString("status"));
		paramList.add(Integer.valueOf(userId));
		paramList.add(activitiesBookingBean.getBookingReference());
		executeSQLQuery(query, paramList);
	}

	@Override
	public int saveAgentOrderInfo(AgentOrderModal agentProcessModal) throws Exception  {
		// The result of makePersistent is unboxed to int; a null result would throw
		// NullPointerException.
		return (Integer)makePersistent(agentProcessModal);
	}

}
