/*
 * Persists hotel bookings and their agent orders, reads and updates related rows, and answers
 * lookup queries for the hotel flow. Almost every method builds SQL or HQL text and a positional
 * parameter list, then passes both to fetchWithSQL, fetchWithHQL or executeSQLQuery inherited from
 * GenericDAOImpl, so the order of each list must match its placeholders exactly. Bookings are
 * written through makePersistent, and supplier confirmation data is written back into
 * TT_HOTELS_BOOK joined to TT_TS_AGENT_ORDER. Sequence numbers come from the GET_SEQ_VALUE stored
 * procedure on a separately opened session. The class keeps no mutable fields, and its two
 * sequence methods are synchronized on the instance.
 */
package com.tt.satguruportal.hotel.dao;

import com.tt.nc.common.util.TTLog;
import com.tt.nc.group.model.GroupModal;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.common.modal.KeyValueModel;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.model.HotelBookResponse;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HtlApiCountryCityDetails;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.rest.pax.model.PaxModel;
import com.ws.services.hotel.bean.GuestDetails;
import com.ws.services.hotel.bean.HotelBookRequestBean;
import com.ws.services.hotel.bean.RoomRequestBean;
import com.ws.services.util.CallLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.hibernate.Session;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this class as a repository bean. Through GenericDAOImpl it gets the session
 * factory and the persist, update, fetch and execute helpers that every method below delegates to.
 */
@Repository
public class HotelBookDaoImpl extends GenericDAOImpl<Object, Long> implements HotelBookDao {
	

	private static final String DATE_FORMAT = "yyyy-MM-dd";
	
	/**
	 * Bound as THB.BOOKING_STATUS for non-amendment flows and concatenated straight into every
	 * updateHotelStatus query as TTAO.AGENT_BOOKING_STATUS, so the agent order gets this value
	 * even when the booking row gets HOTEL_AMENDED.
	 */
	private static final int HOTEL_BOOKED = 2;
		
	/**
	 * Chosen for THB.BOOKING_STATUS only when the bean's flow name contains "Amendment"
	 * (case-sensitive), in every supplier branch of updateHotelStatus.
	 */
	private static final int HOTEL_AMENDED = 20;
	
	/**
	 * Returns one DOT-supplier city row per matched country. Each input name is compared with
	 * spaces removed and in upper case, so " United Kingdom" and "united kingdom" both match a
	 * stored "UNITED KINGDOM".
	 */
	@Override
	public List<Object[]> getCountryCode(List<String> countryList) throws Exception {
		StringBuilder countryString = new StringBuilder();
		List<Object> paramList = new ArrayList<>();

		//run loop to build comma separated placeholder string containing country
		for (int i = 0; i < countryList.size(); ++i) {

			// One "?" per country keeps the IN list as bound parameters, e.g. three names give
			// "?,?,?".
			countryString.append("?");

			// The separator is skipped after the last placeholder, so the list never ends in a
			// trailing comma.
			if (i != (countryList.size() - 1)) {
				countryString.append(",");
			}

			// Mirrors the SQL side's REPLACE(UPPER(COUNTRY_NAME),' ',''): trim, upper-case and
			// drop every space, so " India " binds as "INDIA". A null element throws
			// NullPointerException here, before any query runs.
			paramList.add(countryList.get(i).trim().toUpperCase().replaceAll(" ", ""));
			}
		    // GROUP BY COUNTRY_NAME collapses the many city rows of one country to a single row,
		    // so the result has at most one row per distinct country name.
		    final String query = new StringBuilder("SELECT * FROM TT_HTL_CITIES WHERE SUPPLIER_CODE = 'DOT' AND REPLACE(UPPER(COUNTRY_NAME),' ','') IN (")
                    .append(countryString)
                    .append(") GROUP BY COUNTRY_NAME").toString();
			return fetchWithSQL(query, paramList);

	}

	@Override
	public int saveAgentOrderInfo(AgentOrderModal agentProcessModal) throws Exception {
		// The cast assumes makePersistent returns the generated key as an Integer. Any other key
		// type fails here with ClassCastException after the entity has already been handed to the
		// session.
		return (Integer) makePersistent(agentProcessModal);
	}

	@Override
	public List<Object> getMaxBookSeq(final int orderId) throws Exception {
		// Without a filter this is the largest SEQUENCE across the whole table. The result list
		// holds one element, which is null when no rows match.
		String query = " SELECT MAX(SEQUENCE) FROM TT_TS_AGENT_ORDER_PRODUCT_REF ";

		// Zero or a negative orderId leaves the WHERE clause off. A positive value restricts the
		// maximum to rows whose ID column equals it.
		if (orderId > 0) {
			// orderId is an int, so only its decimal digits go into the quoted literal, e.g. 57
			// becomes WHERE ID='57'.
			query += " WHERE ID='" + orderId + "'";
		}

		return fetchWithSQL(query, null);
	}

	/**
	 * Returns the next value of the named sequence from GET_SEQ_VALUE, or 0 if no connection was
	 * obtained or any exception occurred, so 0 is the only failure signal. synchronized serializes
	 * callers on this DAO instance only, not across JVMs.
	 */
	@SuppressWarnings({ "deprecation", "finally" })
	@Override
	public synchronized int getNextIdForOrder(final String seqName) {
		int id = 0;
		CallableStatement callable = null;
		// A new session is opened instead of using the current one, so the procedure call runs on
		// its own connection outside any caller transaction. The finally block must close it.
		final Session session = getSessionFactory().openSession();

		try {
			// The session is cast to SessionImplementor to reach its underlying JDBC connection,
			// because the stored procedure is invoked through plain JDBC.
			final Connection connection = ((org.hibernate.engine.spi.SessionImplementor) session).connection();
			if(connection != null) {
				callable = connection.prepareCall("{call GET_SEQ_VALUE(?,?)}");
				callable.setString(1, seqName);
				// The OUT parameter has to be registered before execute, otherwise getInt(2) below
				// has nothing to read.
				callable.registerOutParameter(2, Types.INTEGER);
				callable.execute();
				id = callable.getInt(2);
			}
		}catch (SQLException e) {
			TTLog.printStackTrace(101, e);
		}catch (Exception e) {
			TTLog.printStackTrace(101, e);
		} finally{
			// The statement is closed first and may be null if prepareCall failed. A close failure
			// is only logged, so the session is still flushed and closed after it.
			if (callable != null) {
				try {
					callable.close();
				} catch (SQLException e) {
					TTLog.printStackTrace(101, e);
				}
			}
			session.flush();
			session.close();
		}
		return id;
	}

	@Override
	public int saveBookedHotelData(HotelBookModel hotelBookModel) throws Exception {
		// As with saveAgentOrderInfo, the generated key must come back as an Integer or the cast
		// throws.
		return (Integer) makePersistent(hotelBookModel);
	}

	/**
	 * Writes supplier confirmation results into TT_HOTELS_BOOK and the joined TT_TS_AGENT_ORDER
	 * row (matched on ORDER_ID), keyed by BOOKING_REF_NO = hotelBook.getBookingId(). The supplier
	 * code, compared case-insensitively, picks the column set and the JSON source. A null or
	 * unlisted code matches no branch and runs no update. Missing optional keys in bookResponse
	 * fall back to "" or 0. Keys read with getString or getJSONObject are required, and a missing
	 * one throws JSONException before the update runs.
	 */
	@SuppressWarnings({ "rawtypes", "unused", "static-access" })
	@Override
	public void updateHotelStatus(String supplierCode, String responseJson, HotelBookingBean hotelBook, String bookResponse, String satBookingRefNo, HttpSession session)
			throws Exception {

		List paramList = new ArrayList();
		String updateQuery = null;
	
		// Formatting and re-parsing truncates the timestamp to whole seconds, e.g. 10:15:30.742
		// becomes 10:15:30.000. The same value is then bound to both LAST_MOD_TIME columns.
		Date dateTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(dateTime);
        dateTime = df.parse(formattedDate);  
        JSONObject bookRespJson = null;
		// A null or empty bookResponse leaves bookRespJson null. Every bookingStatus, userId and
		// additionalInfo read below then takes its default instead of failing.
		if (bookResponse != null && !"".equalsIgnoreCase(bookResponse)) {
			bookRespJson = new JSONObject(bookResponse);
		}

		if ("HCM".equalsIgnoreCase(supplierCode)) {
			// This query has nine placeholders, bound in this order: status, THB time, TTAO time,
			// user id, itinerary id (SUPP_CONFIRMATION_NO), booking status, cancel policy XML
			// (ADDITIONAL_INFO), expConfirmationNo (HOTEL_CONFIRMATION_NO), booking ref.
			updateQuery = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,TTAO.AGENT_BOOKING_STATUS=" + HOTEL_BOOKED
					+ ",TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=?,THB.SUPP_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?, THB.ADDITIONAL_INFO =?, THB.HOTEL_CONFIRMATION_NO =? "
					+ "WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";

			// In this branch confirmation data comes from responseJson, which must hold a "hotel"
			// array. bookResponse is used only for the optional fields.
			JSONObject mainObj = new JSONObject(responseJson);
			org.json.JSONArray hotelInfoArr = mainObj.getJSONArray("hotel");

			// The flow-name test only chooses THB.BOOKING_STATUS. Every branch repeats it as the
			// first parameter.
			if (hotelBook.getFlowName()!= null && hotelBook.getFlowName().contains("Amendment")) {
				paramList.add(HOTEL_AMENDED);
				
			}else{
				paramList.add(HOTEL_BOOKED);
				
			}
			
			paramList.add(dateTime);
			paramList.add(dateTime);
			
			// An empty "hotel" array skips the whole update for this supplier, so nothing is
			// written.
			if (hotelInfoArr != null && hotelInfoArr.length() > 0) {
				if (bookRespJson != null && !bookRespJson.isNull("userId")) {
					paramList.add(bookRespJson.getInt("userId"));
				} else {
					paramList.add(0);
				}
				// Only the first hotel entry's itineraryId is used, and it becomes
				// SUPP_CONFIRMATION_NO.
				paramList.add(hotelInfoArr.getJSONObject(0).getString("itineraryId"));
				if (bookRespJson != null && !bookRespJson.isNull("bookingStatus")) {
					paramList.add(bookRespJson.getString("bookingStatus"));
				} else {
					paramList.add("");
				}

				if (hotelBook.getCancelPolicyXml() != null) {
					paramList.add(hotelBook.getCancelPolicyXml());
				} else {
					paramList.add("");
				}
				// expConfirmationNo is the ninth-from-last value and lands in
				// HOTEL_CONFIRMATION_NO. When absent, "" is written.
				if (bookRespJson != null && !bookRespJson.isNull("expConfirmationNo")) {
					paramList.add(bookRespJson.getString("expConfirmationNo"));
				} else {
					paramList.add("");
				}

				paramList.add(hotelBook.getBookingId());

				executeSQLQuery(updateQuery, paramList);
			}
		} else if ("GTA".equalsIgnoreCase(supplierCode) || "GDI".equalsIgnoreCase(supplierCode)) {

			// The two supplier codes share one mapping read from responseJson.bookingBean. Both
			// confirmation numbers are required. Ten values fill the base query's placeholders in
			// SET order, and two room values are appended when the room-level query is chosen.
			JSONObject mainObj = new JSONObject(responseJson);
			JSONObject obj = mainObj.getJSONObject("bookingBean");

			if (hotelBook.getFlowName()!= null && hotelBook.getFlowName().contains("Amendment")) {
				paramList.add(HOTEL_AMENDED);
			}else{
				paramList.add(HOTEL_BOOKED);				
			}

			paramList.add(dateTime);
			// supplierBookingConfirmationNo maps to SUPP_CONFIRMATION_NO, and the next value,
			// productBookingConfirmationNo, maps to HOTEL_CONFIRMATION_NO.
			paramList.add(obj.getString("supplierBookingConfirmationNo"));
			paramList.add(obj.getString("productBookingConfirmationNo"));

			if (bookRespJson != null && !bookRespJson.isNull("bookingStatus")) {
				paramList.add(bookRespJson.getString("bookingStatus"));
			} else {
				paramList.add("");
			}
			if (hotelBook.getCancelPolicyXml() != null) {
				paramList.add(hotelBook.getCancelPolicyXml());
			} else {
				paramList.add("");
			}
			paramList.add(dateTime);
			if (bookRespJson != null && !bookRespJson.isNull("userId")) {
				paramList.add(bookRespJson.getInt("userId"));
			} else {
				paramList.add(0);
			}
			if(bookRespJson != null && !bookRespJson.isNull("additionalInfo")){
				// Commas are removed from the stored text, e.g. "Late arrival, sea view" is stored
				// as "Late arrival sea view".
				paramList.add(bookRespJson.optString("additionalInfo").replace(",", ""));
			}
			else{
				// Unlike the other branches, a missing additionalInfo binds SQL NULL here, not an
				// empty string.
				paramList.add(null);
			}

			// The booking ref is bound tenth. In the room-level query it is followed by the
			// ROOM_CODE and ROOM_DESC values.
			paramList.add(hotelBook.getBookingId());

			// isNull is true both for a missing key and for a JSON null, and either case selects
			// the ten-placeholder query at the else branch.
			if (!mainObj.isNull("hotelRooms")){

				if (mainObj.getJSONObject("hotelRooms") != null) {
					// This form adds TT_HOTEL_ROOM_DETAILS and two extra predicates, so it needs
					// twelve bound values: the ten above plus room code and room description.
					updateQuery = "UPDATE TT_HOTELS_BOOK THB,TT_HOTEL_ROOM_DETAILS THRD,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.HOTEL_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?, THB.HOTEL_CANCEL_POLICY =?,TTAO.AGENT_BOOKING_STATUS="
							+ HOTEL_BOOKED + ",TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=?,THB.ADDITIONAL_INFO=? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ? AND THRD.ROOM_CODE =? AND THRD.ROOM_DESC = ?";
					
					JSONObject htlObj = mainObj.getJSONObject("hotelRooms");
					org.json.JSONArray hotelRoomArr = htlObj.getJSONArray("hotel");

					if (hotelRoomArr != null && hotelRoomArr.length() > 0) {
						// Only the first room of hotelRooms.hotel supplies the room predicates.
						JSONObject hotelInfoObject = hotelRoomArr.getJSONObject(0);
						paramList.add(hotelInfoObject.getString("roomCode"));
						paramList.add(hotelInfoObject.getString("roomDescription"));
					}
					
					}
			}else{
				updateQuery = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.HOTEL_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?, THB.HOTEL_CANCEL_POLICY =?,TTAO.AGENT_BOOKING_STATUS="
						+ HOTEL_BOOKED + ",TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=?,THB.ADDITIONAL_INFO=? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";
			}
			// One update runs for both query forms, using whichever text was selected above.
			executeSQLQuery(updateQuery, paramList);
		}
		
		else if ("THO".equalsIgnoreCase(supplierCode)) {

			// This is the only branch that writes SAT_BOOKING_REF_NO. Values bind in SET order:
			// status, time, supplier confirmation, hotel confirmation, booking status, SAT ref,
			// TTAO time, user id, additional info, booking ref.
			updateQuery = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.HOTEL_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?, THB.SAT_BOOKING_REF_NO=?,TTAO.AGENT_BOOKING_STATUS="
					+ HOTEL_BOOKED + ",TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=?,THB.ADDITIONAL_INFO=? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";

			// Here the required confirmation numbers come from bookResponse, so this text is
			// parsed twice: once as mainObj and once as bookRespJson.
			JSONObject mainObj = new JSONObject(bookResponse);

			if (hotelBook.getFlowName()!= null && hotelBook.getFlowName().contains("Amendment")) {
				paramList.add(HOTEL_AMENDED);
				
			}else{
				paramList.add(HOTEL_BOOKED);
				
			}
			paramList.add(dateTime);
			paramList.add(mainObj.getString("suppConfirmNumber"));
			paramList.add(mainObj.getString("hotelConfirmNumber"));

			if (bookRespJson != null && !bookRespJson.isNull("bookingStatus")) {
				paramList.add(bookRespJson.getString("bookingStatus"));
			} else {
				paramList.add("");
			}
			// satBookingRefNo is bound as passed, and null writes SQL NULL.
			paramList.add(satBookingRefNo);
			
			paramList.add(dateTime);
			if (bookRespJson != null && !bookRespJson.isNull("userId")) {
				paramList.add(bookRespJson.getInt("userId"));
			} else {
				paramList.add(0);
			}
			if (bookRespJson != null && !bookRespJson.isNull("additionalInfo")) {
				paramList.add(bookRespJson.getString("additionalInfo"));
			} else {
				paramList.add("");
			}
			paramList.add(hotelBook.getBookingId());

			executeSQLQuery(updateQuery, paramList);

		} else if ("TVC".equalsIgnoreCase(supplierCode)) {

			// There is no HOTEL_CONFIRMATION_NO in this branch. The cancel policy and additional
			// info placeholders follow LAST_UPDATED_BY, so they are added after the user id.
			updateQuery = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?,TTAO.AGENT_BOOKING_STATUS="
					+ HOTEL_BOOKED
					+ ",TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=? , THB.HOTEL_CANCEL_POLICY=? , THB.ADDITIONAL_INFO =? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";

			JSONObject mainObj = new JSONObject(bookResponse);

			if (hotelBook.getFlowName()!= null && hotelBook.getFlowName().contains("Amendment")) {
				paramList.add(HOTEL_AMENDED);
				
			}else{
				paramList.add(HOTEL_BOOKED);
				
			}
			paramList.add(dateTime);
			paramList.add(mainObj.getString("suppConfirmNumber"));

			if (bookRespJson != null && !bookRespJson.isNull("bookingStatus")) {
				paramList.add(bookRespJson.getString("bookingStatus"));
			} else {
				paramList.add("");
			}

			paramList.add(dateTime);
			if (bookRespJson != null && !bookRespJson.isNull("userId")) {
				paramList.add(bookRespJson.getInt("userId"));
			} else {
				paramList.add(0);
			}
			if (hotelBook.getCancelPolicyXml() != null) {
				paramList.add(hotelBook.getCancelPolicyXml());
			} else {
				paramList.add("");
			}
			// Additional info comes from the booking bean, not from the supplier response as in
			// the other branches.
			if (hotelBook.getAdditionalInfo() != null) {
				paramList.add(hotelBook.getAdditionalInfo());
			} else {
				paramList.add("");
			}

			paramList.add(hotelBook.getBookingId());

			executeSQLQuery(updateQuery, paramList);

		} else if ("HBD".equalsIgnoreCase(supplierCode)) {
			
			// Only confirmationNo is read from responseJson and it is required. The remaining
			// values come from bookResponse or the bean.
			JSONObject mainObj = new JSONObject(responseJson);

			if (hotelBook.getFlowName()!= null && hotelBook.getFlowName().contains("Amendment")) {
				paramList.add(HOTEL_AMENDED);				
			}else{
				paramList.add(HOTEL_BOOKED);				
			}

			paramList.add(dateTime);
			paramList.add(mainObj.getString("confirmationNo"));

			if (bookRespJson != null && !bookRespJson.isNull("bookingStatus")) {
				paramList.add(bookRespJson.getString("bookingStatus"));
			} else {
				paramList.add("");
			}
			paramList.add(dateTime);
			if (bookRespJson != null && !bookRespJson.isNull("userId")) {
				paramList.add(bookRespJson.getInt("userId"));
			} else {
				paramList.add(0);
			}
			if (hotelBook.getCancelPolicyXml() != null) {
				paramList.add(hotelBook.getCancelPolicyXml());
			} else {
				paramList.add("");
			}
			if (bookRespJson != null && !bookRespJson.isNull("additionalInfo")) {
				paramList.add(bookRespJson.getString("additionalInfo"));
			} else {
				paramList.add("");
			}

			paramList.add(hotelBook.getBookingId());
			
			// The query text is built after the list, and its SET order matches it: status, time,
			// supplier confirmation, booking status, TTAO time, user id, cancel policy, additional
			// info, booking ref.
			updateQuery = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?,TTAO.AGENT_BOOKING_STATUS="
					+ HOTEL_BOOKED + ",TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=?,THB.HOTEL_CANCEL_POLICY=?,"
					+ "THB.ADDITIONAL_INFO=? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";
			
			executeSQLQuery(updateQuery, paramList);

		} else if ("DOTW".equalsIgnoreCase(supplierCode)||"DOT".equalsIgnoreCase(supplierCode)) {
		   	
			// This branch reads two values stored in the HTTP session and is the only one that
			// dereferences it, so other suppliers may pass a null session. A missing attribute
			// leaves "" and SQL NULL. A value stored under another type throws ClassCastException.
			String isOccupancyChanged = "";
			Integer noOfExtraBeds = null;
			if(session.getAttribute("IS_OCCUPANCY_CHANGED") != null){
				isOccupancyChanged = (String) session.getAttribute("IS_OCCUPANCY_CHANGED");
			}
			if(session.getAttribute("noOfExtraBeds") != null){
				noOfExtraBeds = (Integer) session.getAttribute("noOfExtraBeds");
			}
			
			// These are eleven placeholders ending with IS_OCCUPANCY_CHANGED, NO_OF_EXTRA_BEDS and
			// the booking ref. This query writes no ADDITIONAL_INFO.
			updateQuery = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,"
					+ "THB.HOTEL_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?,THB.HOTEL_CANCEL_POLICY =?,TTAO.AGENT_BOOKING_STATUS=" + HOTEL_BOOKED + ",TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=?,THB.IS_OCCUPANCY_CHANGED = ?,THB.NO_OF_EXTRA_BEDS = ? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";

			JSONObject mainObj = new JSONObject(bookResponse);

			if (hotelBook.getFlowName()!= null && hotelBook.getFlowName().contains("Amendment")) {
				paramList.add(HOTEL_AMENDED);
			}else{
				paramList.add(HOTEL_BOOKED);
			}
			paramList.add(dateTime);
			paramList.add(mainObj.getString("suppConfirmNumber"));
			paramList.add(mainObj.getString("hotelConfirmNumber"));

			if (bookRespJson != null && !bookRespJson.isNull("bookingStatus")) {
				paramList.add(bookRespJson.getString("bookingStatus"));
			} else {
				paramList.add("");
			}
			if (hotelBook.getCancelPolicyXml() != null) {
				paramList.add(hotelBook.getCancelPolicyXml());
			}
			else{
				paramList.add("");
			}
			paramList.add(dateTime);
			if (bookRespJson != null && !bookRespJson.isNull("userId")) {
				paramList.add(bookRespJson.getInt("userId"));
			} else {
				paramList.add(0);
			}
			paramList.add(isOccupancyChanged);
			paramList.add(noOfExtraBeds);

			paramList.add(hotelBook.getBookingId());

			executeSQLQuery(updateQuery, paramList);
		}

		else if ("LOH".equalsIgnoreCase(supplierCode)) {

			// Supplier and optional fields both come from bookResponse. The additional info test
			// reads mainObj directly, so it does not depend on bookRespJson.
			JSONObject mainObj = new JSONObject(bookResponse);

			if (hotelBook.getFlowName()!= null && hotelBook.getFlowName().contains("Amendment")) {
				paramList.add(HOTEL_AMENDED);				
			}else{
				paramList.add(HOTEL_BOOKED);
			}
			paramList.add(dateTime);
			paramList.add(mainObj.getString("suppConfirmNumber"));

			if (bookRespJson != null && !bookRespJson.isNull("bookingStatus")) {
				paramList.add(bookRespJson.getString("bookingStatus"));
			} else {
				paramList.add("");
			}

			if (hotelBook.getCancelPolicyXml() != null) {
				paramList.add(hotelBook.getCancelPolicyXml());
			} else {
				paramList.add("");
			}

			paramList.add(dateTime);
			if (bookRespJson != null && !bookRespJson.isNull("userId")) {
				paramList.add(bookRespJson.getInt("userId"));
			} else {
				paramList.add(0);
			}

			// Absent, JSON-null or empty additionalInfo values all store "". Any non-empty value
			// is stored as given.
			if (!mainObj.isNull("additionalInfo") &&
					mainObj.optString("additionalInfo")!= null && !mainObj.optString("additionalInfo").isEmpty()){
				paramList.add(mainObj.optString("additionalInfo"));
			}else{
				paramList.add("");
			}
			
			paramList.add(hotelBook.getBookingId());

			// The SET order matches the list: status, time, supplier confirmation, booking status,
			// cancel policy, TTAO time, user id, additional info, booking ref.
			updateQuery = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?,THB.HOTEL_CANCEL_POLICY =?,TTAO.AGENT_BOOKING_STATUS="
					+ HOTEL_BOOKED + ",TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=?,THB.ADDITIONAL_INFO=? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";

			executeSQLQuery(updateQuery, paramList);
		} else if ("MIK".equalsIgnoreCase(supplierCode)) {

			JSONObject mainObj = new JSONObject(bookResponse);
			// The supplier confirmation number is logged before any update, and the same getString
			// fails first if the key is missing.
			TTPortalLog.info(103,"MIKI suppConfirmNumber = = "+mainObj.getString("suppConfirmNumber"));
			if (hotelBook.getFlowName()!= null && hotelBook.getFlowName().contains("Amendment")) {
				paramList.add(HOTEL_AMENDED);				
			}else{
				paramList.add(HOTEL_BOOKED);				
			}
			paramList.add(dateTime);
			paramList.add(mainObj.getString("suppConfirmNumber"));
			paramList.add(mainObj.getString("hotelConfirmNumber"));

			if (bookRespJson != null && !bookRespJson.isNull("bookingStatus")) {
				paramList.add(bookRespJson.getString("bookingStatus"));
			} else {
				paramList.add("");
			}

			if (hotelBook.getCancelPolicyXml() != null) {
				paramList.add(hotelBook.getCancelPolicyXml());
			} else {
				paramList.add("");
			}

			// additionalInfo is required here through getString. This query places ADDITIONAL_INFO
			// before the TTAO columns, which is why it is added before the second timestamp.
			paramList.add(mainObj.getString("additionalInfo"));
			
			paramList.add(dateTime);
			if (bookRespJson != null && !bookRespJson.isNull("userId")) {
				paramList.add(bookRespJson.getInt("userId"));
			} else {
				paramList.add(0);
			}

			paramList.add(hotelBook.getBookingId());

			// Ten placeholders: status, time, supplier confirmation, hotel confirmation, booking
			// status, cancel policy, additional info, TTAO time, user id, booking ref.
			updateQuery = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.HOTEL_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?,THB.HOTEL_CANCEL_POLICY =?,THB.ADDITIONAL_INFO=?,TTAO.AGENT_BOOKING_STATUS="
					+ HOTEL_BOOKED + ",TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";

			executeSQLQuery(updateQuery, paramList);

		}
		else if ("TTSATG".equalsIgnoreCase(supplierCode)) {

			// This is the smallest mapping, with seven values: status, time, supplier
			// confirmation, booking status, TTAO time, user id and booking ref. It writes no
			// cancel policy or additional info.
			JSONObject mainObj = new JSONObject(bookResponse);

			if (hotelBook.getFlowName()!= null && hotelBook.getFlowName().contains("Amendment")) {
				paramList.add(HOTEL_AMENDED);				
			}else{
				paramList.add(HOTEL_BOOKED);
			}
			paramList.add(dateTime);
			paramList.add(mainObj.getString("suppConfirmNumber"));

			if (bookRespJson != null && !bookRespJson.isNull("bookingStatus")) {
				paramList.add(bookRespJson.getString("bookingStatus"));
			} else {
				paramList.add("");
			}

			paramList.add(dateTime);
			if (bookRespJson != null && !bookRespJson.isNull("userId")) {
				paramList.add(bookRespJson.getInt("userId"));
			} else {
				paramList.add(0);
			}

			paramList.add(hotelBook.getBookingId());

			updateQuery = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?,TTAO.AGENT_BOOKING_STATUS="
					+ HOTEL_BOOKED + ",TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";

			executeSQLQuery(updateQuery, paramList);

		}
	}
	
	/**
	 * Sets STATUS to 2 on the availability rows for this booking ref and room id. It updates every
	 * matching row, or none if nothing matches.
	 */
	@SuppressWarnings({ "rawtypes", "deprecation" })
	@Override
	public void updateBookedRoomData(int roomId, String bookingRef) throws Exception {
		
		String updateRoomDataQuery = "UPDATE TT_SATGURU_HOTEL_ROOM_AVAILABILITY SET STATUS=2 WHERE BOOKING_REF_NO=? AND SATGURU_HOTEL_ROOM_ID=?";		
		List paramList = new ArrayList();
		paramList.add(bookingRef);
		paramList.add(roomId);
		executeSQLQuery(updateRoomDataQuery, paramList);
		
	}

	/**
	 * Adds one sale row per call. NET_ROOMS_SOLD is what checkPIRoomAvail later subtracts from a
	 * room's capacity, and the sold-from and sold-to strings are stored as given.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void saveBookedRoomData(int roomId, String bookingRef, String soldFrom, String soldTo, int rooms) throws Exception {
		String insertRoomDataQuery = "INSERT INTO TT_SATGURU_HOTEL_ROOM_AVAILABILITY (SATGURU_HOTEL_ROOM_ID,BOOKING_REF_NO,ROOMS_SOLD_FROM,ROOMS_SOLD_TO,NET_ROOMS_SOLD) VALUES (?,?,?,?,?)";
		List paramList = new ArrayList();
		paramList.add(roomId);
		paramList.add(bookingRef);
		paramList.add(soldFrom);
		paramList.add(soldTo);
		paramList.add(rooms);
		executeSQLQuery(insertRoomDataQuery, paramList);
	}

	/**
	 * City names must match exactly once lower-cased with spaces removed. The country is a
	 * substring match, because the bound "%"+countryName+"%" goes through the same LOWER/REPLACE,
	 * e.g. "United Kingdom" becomes "%unitedkingdom%".
	 */
	@Override
	public List<HtlApiCountryCityDetails> getHtlApiCountryCityDetails(String cityName, String countryName) throws Exception {
		
		String query = new StringBuilder(
				"SELECT HACD FROM HtlApiCountryCityDetails HACD WHERE REPLACE(LOWER(HACD.commonCityName), ' ', '') = REPLACE(LOWER(?), ' ', '')")
						.append(" AND REPLACE(LOWER(HACD.countryName), ' ', '') ")
						.append("LIKE REPLACE(LOWER(?), ' ', '')").toString();
		List<Object> paramList = new ArrayList<>();
		paramList.add(cityName);
		paramList.add("%" + countryName + "%");
		return fetchWithHQL(query, paramList);
	}

	@Override
	public List<Object> checkPIRoomAvail(String checkIndate, String checkOutDate, String roomCode) throws Exception {
		// COL3 is capacity minus sold rooms: HOTEL_NO_OF_ROOM minus the summed NET_ROOMS_SOLD of
		// sale rows whose from and to both lie inside the requested range. IFNULL turns "no rows"
		// into 0, e.g. capacity 10 with sales of 2 and 3 gives 5.
		String query = new StringBuilder("SELECT A.HOTEL_ROOM_ID AS COL1,A.HOTEL_ROOM_TYPE_NAME AS COL2,")
                .append("A.HOTEL_NO_OF_ROOM - IFNULL((SELECT SUM(NET_ROOMS_SOLD) FROM TT_SATGURU_HOTEL_ROOM_AVAILABILITY WHERE ROOMS_SOLD_FROM >= ?")
                .append(" AND ROOMS_SOLD_TO <= ? AND SATGURU_HOTEL_ROOM_ID = A.HOTEL_ROOM_ID")
                .append("),0) AS COL3 ")
                .append("FROM TT_SATGURU_HOTEL_ROOM A WHERE A.HOTEL_ROOM_ID IN(?)").toString();
		List<Object> paramList = new ArrayList<>();
		paramList.add(checkIndate);
		paramList.add(checkOutDate);
		// The IN list has a single placeholder, so roomCode is compared as one value. A string
		// like "12,13" matches only an id equal to that whole text.
		paramList.add(roomCode);
		return fetchWithSQL(query, paramList);
	}

	/**
	 * Identical to getNextIdForOrder: it returns the procedure's value for seqName, or 0 on any
	 * failure. Being synchronized on the same instance, the two methods never run concurrently on
	 * one DAO.
	 */
	@SuppressWarnings({ "deprecation", "finally" })
	@Override
	public synchronized int getNextBusineesId(String seqName) {
		int id = 0;
		CallableStatement callable = null;
		final Session session = getSessionFactory().openSession();

		try {
			final Connection connection = ((org.hibernate.engine.spi.SessionImplementor) session).connection();
			if(connection != null) {
				callable = connection.prepareCall("{call GET_SEQ_VALUE(?,?)}");
				callable.setString(1, seqName);
				callable.registerOutParameter(2, Types.INTEGER);
				callable.execute();
				id = callable.getInt(2);
			}
		}
		catch (SQLException e) {
			TTLog.printStackTrace(101, e);
		} catch (Exception e) {
			TTLog.printStackTrace(101, e);
		} finally{
			if (callable != null) {
				try {
					callable.close();
				} catch (SQLException e) {
					TTLog.printStackTrace(101, e);
				}
			}
			session.flush();
			session.close();
		}
		return id;
	}

	/**
	 * Returns city, country and hotel suggestions for the typed text as rows of seven columns,
	 * ordered by rank and then name. The SQL is logged in full before execution, and afterwards
	 * only the row count is logged.
	 */
	@Override
	public List<Object[]> getAutoSuggest(String searchInput) throws Exception {

		// escape backslashes and quotes so the input stays inside the SQL string literals
		String safeInput = searchInput == null ? null : searchInput.replace("\\", "\\\\").replace("'", "''");

		// Cities are ranked 1 for a fixed set of city/country pairs, 2 when the normalized name
		// LIKE-matches the space-free input, and 3 otherwise. Hotels are ranked 4 when the name
		// starts with the input and 5 when only a later word does. Normalizing lower-cases the
		// text, turns - ( ) , . / into spaces and then removes all spaces, e.g. "Dar-es-Salaam"
		// becomes "daressalaam". Both halves yield seven columns so UNION ALL aligns by position,
		// and a hotel name lands in the city-name column. GROUP BY on the space-free name plus
		// country keeps one row per pair.
		String query =
				new StringBuilder("SELECT * FROM (SELECT C.* FROM (SELECT CASE ").append
				("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Dubai'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('United Arab Emirates') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Paris'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('France') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Abu dhabi'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('United Arab Emirates') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Johannesburg'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('South Africa') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('London'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('United Kingdom') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Bangkok'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Thailand') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Doha'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Qatar') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Cape Town'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('South Africa') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Yerevan'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Armenia') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Barcelona'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Spain') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Cairo'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Egypt') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Riyadh'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Saudi Arabia') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Sharjah'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('United Arab Emirates') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Jeddah'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Saudi Arabia') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Istanbul'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Turkey') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Kampala'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Uganda') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Kuwait'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Kuwait') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Singapore'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Singapore') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Amsterdam'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Netherlands') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Mumbai'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('India') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Makkah'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Saudi Arabia') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('New york'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('United States Of America') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Nairobi'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Kenya') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Manama'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Bahrain') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Brussels'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Belgium') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Dar es salaam'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Tanzania') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Accra'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Ghana') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Madrid'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Spain') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Baku'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Azerbaijan') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Delhi'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('India') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Phuket'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Thailand') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Addis ababa'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Ethiopia') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Kuala Lumpur'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Malaysia') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('AbidJan'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Cote de Ivoire') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Hong kong'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Hong kong') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('LAGOS'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Nigeria') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Amman'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Jordan') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Medina'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Saudi Arabia') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('New delhi'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('India') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Tbilisi'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Georgia') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('KIGALI'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Rwanda') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Toronto'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Canada') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Berlin'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Germany') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Dakar'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Senegal') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Sandton'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('South Africa') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Guangzhou'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('China') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Zurich'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Switzerland') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Casablanca'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Morocco') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Rome'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Italy') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') = REPLACE(LOWER('Muscat'),' ','') AND LOWER(HCT.COUNTRY_NAME) = LOWER('Oman') THEN 1 ")
				.append("WHEN REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') ")
				.append("LIKE REPLACE(LOWER('")
				.append(safeInput).append("'),' ','') THEN 2 ")
				.append("ELSE 3 END RANK, HCT.COMMON_CITY_NAME, IFNULL(HCT.COUNTRY_NAME, HCT.HOTEL_COUNTRY_CODE) AS COUNTRY_NAME, 'DUMMYTEXT1', ")
				.append("DEST_LIST_STATUS,'DUMMYTEXT2', APPROVAL_STATUS FROM TT_HOTEL_CITY_TS HCT ")
				.append("WHERE LOWER(HOTEL_CITY_NAME) LIKE LOWER('% ").append(safeInput).append("%') ")
				.append("OR LOWER(HOTEL_CITY_NAME) LIKE LOWER('").append(safeInput).append("%')")
				.append("OR REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') ")
				.append("LIKE REPLACE(LOWER('% ").append(safeInput).append("%'),' ','')")
				.append("OR REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COMMON_CITY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') ")
				.append("LIKE REPLACE(LOWER('").append(safeInput).append("%'),' ','')")
				.append(" OR REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(COUNTRY_NAME),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') ")
				.append("LIKE REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER('% ").append(safeInput).append("%'),'-',' '),'(',' '),')',' '),',',' '),'.',' '),'   ',' '),'  ',' '),'/',' '),' ','') ")
				.append("OR LOWER(COUNTRY_NAME) ")
				.append("LIKE LOWER('").append(safeInput).append("%') ")
				.append("ORDER BY RANK ASC, ")
				.append("HCT.COMMON_CITY_NAME ASC ) C ")
				.append("UNION ALL ")
				.append("SELECT H.* FROM (SELECT CASE WHEN LOWER(SH.HOTEL_NAME) LIKE LOWER('").append(safeInput).append("%') THEN 4 ELSE 5 END RANK, SH.HOTEL_NAME, ")
				.append("(SELECT HCT.COMMON_CITY_NAME FROM TT_HOTEL_CITY_TS HCT WHERE HOTEL_CITY_ID = SH.HOTEL_CITY_TS_HOTEL_CITY_ID), ")
				.append("(SELECT HCT.COUNTRY_NAME FROM TT_HOTEL_CITY_TS HCT WHERE HOTEL_CITY_ID = SH.HOTEL_CITY_TS_HOTEL_CITY_ID), 0, ")
				.append("'DUMMYTEXT3', APPROVAL_STATUS FROM TT_SATGURU_HOTEL SH WHERE LOWER(SH.HOTEL_NAME) LIKE LOWER('% ")
				.append(safeInput).append("%') ")
				.append("OR LOWER(SH.HOTEL_NAME) ")
				.append("LIKE LOWER('").append(safeInput).append("%') ")
				.append("ORDER BY SH.HOTEL_NAME ASC ) H) T1 ")
				.append("GROUP BY REPLACE(COMMON_CITY_NAME, ' ', ''), ")
				.append("COUNTRY_NAME ")
				.append("ORDER BY RANK ASC, LOWER(COMMON_CITY_NAME) ASC").toString();

		// The logged text includes the escaped user input as embedded in the SQL.
		CallLog.info(26, "AutoSuggest SQL Query:: (AutoSuggest)::" + query);
		final List<Object[]> respList = fetchWithSQL(query);

		// Only the size is logged, or the word "null" when the helper returned no list.
		String respListString = respList != null ? String.valueOf(respList.size()) : "null";
		CallLog.info(26, "AutoSuggest response list from database:: (AutoSuggest)::" + respListString);

		return respList;
	}

	/**
	 * Looks up passengers by primary key. Any exception is logged and null is returned, so callers
	 * must tell null (failure) apart from an empty list (no such id).
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PaxModel> getPaxDetails(final int paxId) {

		String query = "";
		List<PaxModel> respList = null;
		try {
			query = "FROM PaxModel PM WHERE PM.id = ?";
			final List<Object> paList = new ArrayList<>();
			paList.add(paxId);
			respList = (List<PaxModel>) fetchWithHQL(query, paList);

		} catch (final Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		return respList;
	}

	/**
	 * Updates booking and agent order status together. NOW() stamps times on the database clock,
	 * whereas updateHotelStatus binds a time from the JVM. A null bookFrom takes the mid-office
	 * query, which leaves AGENT_BOOKING_STATUS untouched.
	 */
	@Override
	public void updateBookingStatus(String bookingRefNo, int bookingStatus, HotelBookResponse hotelBookResponseBean, final String satBookingRefNo, final String bookFrom) throws Exception {
		
		String query = "";
		List paramList = new ArrayList();

		// The first three values are shared by both queries. The agent status, when used, is
		// inserted fourth, before the user id and booking ref added at the end.
		paramList.add(bookingStatus);
		paramList.add(hotelBookResponseBean.getBookingStatus());
		paramList.add(satBookingRefNo);
		
		if (bookFrom != null && !"MidOfficeSearchBook".equalsIgnoreCase(bookFrom)) {
			
			query = "UPDATE TT_HOTELS_BOOK HB,TT_TS_AGENT_ORDER TTAO SET HB.BOOKING_STATUS = ?,HB.SUPP_BOOKING_STATUS = ?, HB.SAT_BOOKING_REF_NO = ?,HB.LAST_MOD_TIME=NOW(),TTAO.AGENT_BOOKING_STATUS=?,TTAO.LAST_MOD_TIME=NOW(),TTAO.LAST_UPDATED_BY=? WHERE HB.ORDER_ID=TTAO.ORDER_ID AND HB.BOOKING_REF_NO = ?";
			// Both arms bind the same number as bookingStatus, e.g. 4 binds 4 and 7 binds 7, so
			// AGENT_BOOKING_STATUS always equals BOOKING_STATUS on this path.
			if(bookingStatus != 4){
				paramList.add(bookingStatus);
			} else {
				paramList.add(4);
			}
			
		}	
		else{
			// The mid-office form has five placeholders: status, supplier status, SAT ref, user id
			// and booking ref.
			query = "UPDATE TT_HOTELS_BOOK HB,TT_TS_AGENT_ORDER TTAO SET HB.BOOKING_STATUS = ?,HB.SUPP_BOOKING_STATUS = ?, HB.SAT_BOOKING_REF_NO = ?,HB.LAST_MOD_TIME=NOW(),TTAO.LAST_MOD_TIME=NOW(),TTAO.LAST_UPDATED_BY=? WHERE HB.ORDER_ID=TTAO.ORDER_ID AND HB.BOOKING_REF_NO = ?";
		}
		
		paramList.add(hotelBookResponseBean.getUserId());
		paramList.add(bookingRefNo);

		executeSQLQuery(query, paramList);
	
	}
	
	/**
	 * Finds rows whose comma-separated value holds inputParam as a whole element, inside, last or
	 * first. For input "AB" it matches "X,AB,Y", "X,AB" and "AB,Y", but not "XAB,Y" or a bare
	 * "AB". Exceptions are logged and null is returned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<KeyValueModel> getKeyValue(final String inputParam) throws Exception {

		String query = "";
		List<KeyValueModel> respList = null;
		try {
			query = "FROM KeyValueModel KVM WHERE KVM.value LIKE ";
			query = query + " ? OR KVM.value LIKE ? OR KVM.value LIKE ?";
			final List<Object> paList = new ArrayList<>();
			paList.add("%," + inputParam + ",%");
			paList.add("%," + inputParam);
			paList.add(inputParam + ",%");
			respList = (List<KeyValueModel>) fetchWithHQL(query, paList);

		} catch (final Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		return respList;
	}

	@Override
	public void updateAgentModalStatus(AgentOrderModal agentOrder) throws Exception {

		// Delegates to the inherited update, so the modal must already be a persisted entity with
		// its id set.
		update(agentOrder);
		
	}

	/**
	 * Loads organizations for one group of the user. The loop keeps the last element the set
	 * yields, so with several groups the choice follows the set's iteration order. With none, a
	 * new GroupModal's group id is bound. A null group set throws before any query.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Object> getOrgList(User bookingUser) throws Exception {
		Set<GroupModal> g=bookingUser.getGroupBeanList();
		Iterator<GroupModal> iterator=g.iterator();
		GroupModal pp=new GroupModal();
		while (iterator.hasNext()) {
			pp=iterator.next();
		}
		
		String hqlQuery = "FROM OrganizationModel o where o.groupId=?";
        List<Object> paList = new ArrayList<>();               
        paList.add(pp.getGroupId());
       
        List<Object> groupList = (List<Object>) fetchWithHQL(hqlQuery, paList);
        return groupList;
	}

	/**
	 * The cast is unchecked. Elements are whatever type the driver returns for TRANSACTION_ID, and
	 * a mismatch only surfaces when a caller reads an element as String.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<String> getTransactionIdByOrderId(String orderId) throws Exception {
		
		String sqlQuery = "SELECT TRANSACTION_ID FROM TT_TS_TRANSACTION WHERE ORDER_ID = ?";
		List<Object> paList = new ArrayList<>();
		paList.add(orderId);

		List<String> id = (List<String>) fetchWithSQL(sqlQuery, paList);

		return id;	
	}

	/**
	 * orderId is bound as a String, so the entity's orderId property must accept that type in the
	 * HQL comparison.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AgentOrderModal> getAgentOrderByOrderId(String orderId) throws Exception {
		String sqlQuery = "FROM AgentOrderModal WHERE orderId=?";
		List<Object> paList = new ArrayList<>();
		paList.add(orderId);
		List<AgentOrderModal> orderModelList = (List<AgentOrderModal>) fetchWithHQL(sqlQuery, paList);
		return orderModelList;
	}

	/**
	 * Returns the first notification with the same subject, organization and operation type
	 * inserted on the same day as the call, or null if there is none. Today's date comes from the
	 * JVM clock, and the DATE() comparison is done in the database.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public EmailNotificationEntity getEmailNotification(String agencyCode, String subject, int optType) throws Exception {
		String hqlQuery = "FROM EmailNotificationEntity e where e.mailSubject = ? and e.organztionId = ? and e.emailOperationType = ? and DATE(e.mailInsertDate) = DATE(?)";
		List<Object> paList = new ArrayList<>();
		paList.add(subject);
		paList.add(agencyCode);
		paList.add(optType);
		paList.add(new Date());
		EmailNotificationEntity e = null;
		List<EmailNotificationEntity> emailNotificationEntityList = (List<EmailNotificationEntity>) fetchWithHQL(hqlQuery, paList);
		if(emailNotificationEntityList!=null && !emailNotificationEntityList.isEmpty()){
			e = emailNotificationEntityList.get(0);
		}
		return e;
	}

	@Override
	public Integer saveEmailNotification(EmailNotificationEntity mailNotificationEntity) throws Exception {
		// As with the other save methods, the generated key must be an Integer for the cast to
		// succeed.
		return ((Integer) makePersistent(mailNotificationEntity)).intValue();
	}

	/**
	 * Re-types child passenger rows as adults when a guest's age is not listed in ageArr. A null
	 * or empty room list or ageArr returns without any update. Each qualifying guest runs one
	 * UPDATE over all child rows of the booking that have that age.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void updateHotelPaxDetails(HotelBookRequestBean requestBean, String bookingRefNo, String ageArr) throws Exception {
		

		String query  = "UPDATE TT_HOTEL_PAX_DETAILS THPD SET THPD.TITLE = ?,THPD.PASSENGER_TYPE = 'Adult' WHERE THPD.BOOKING_REF_NO = ? AND THPD.AGE = ? AND THPD.PASSENGER_TYPE = 'Child'";
		List paramList = new ArrayList();
		
		List<RoomRequestBean> roomDetailsList = requestBean.getRoomList();		
		if(roomDetailsList == null || roomDetailsList.isEmpty() || ageArr == null || ageArr.isEmpty() ){
			return;
		}
		for (RoomRequestBean roomObj : roomDetailsList) {
			List<GuestDetails> guestDetailsList = roomObj.getGuestDetailsList();
			if (guestDetailsList == null || guestDetailsList.isEmpty()) {
				continue;
			}
			for (GuestDetails guestDetailsObj : guestDetailsList) {
				// ageArr is searched as text, so "12" in "5,12" counts as present, and so does
				// "1", because it is a substring of "12". Neither age then gets an update.
				if (guestDetailsObj.getGuestAge() != null && !ageArr.contains(guestDetailsObj.getGuestAge())) {
					// The list is reused for every guest and cleared first, so each execution
					// binds exactly title, booking ref and age.
					paramList.clear();
					
					// Titles are mapped for the adult record: Master and Infant become Mr, Miss
					// becomes Ms, and anything else, including null, is stored unchanged.
					if ("Master".equalsIgnoreCase(guestDetailsObj.getActualTitle())|| "Infant".equalsIgnoreCase(guestDetailsObj.getActualTitle())) {
						paramList.add("Mr");
					} else if("Miss".equalsIgnoreCase(guestDetailsObj.getActualTitle())){
	                	paramList.add("Ms");
					} else {
						paramList.add(guestDetailsObj.getActualTitle());
					}

					paramList.add(bookingRefNo);
					paramList.add(guestDetailsObj.getGuestAge());
	                executeSQLQuery(query, paramList);
				}
			}
		}
	}
	
	/**
	 * Loads the organization by its String primary key through the inherited fetchById. What
	 * happens on an unknown id depends on that helper.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public OrganizationModel getOrgnizationFromId(String organizationId) throws Exception {
		OrganizationModel organizationModel = null;
		organizationModel = (OrganizationModel) fetchById(organizationId, OrganizationModel.class);
		return organizationModel;
	}
	/**
	 * Returns every HotelBookModel with the given booking ref. The list may be empty, and it may
	 * hold several rows if the ref repeats.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<HotelBookModel> getHotelMappedRecord(String bookingRef) throws Exception {
		String query = "FROM HotelBookModel where bookingRef=? ";
		List<Object> parameterList = new ArrayList<>();
		parameterList.add(bookingRef);
		return (List<HotelBookModel>) fetchWithHQL(query, parameterList);
	}


}
