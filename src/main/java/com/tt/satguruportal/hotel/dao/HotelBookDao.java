/*
 * Declares the data-access contract for the hotel booking flow. It covers saving and updating
 * booked hotel and room records, agent orders, passenger details, email notifications and booking
 * status, plus lookups of country codes, booking sequences, organizations and key-value rows.
 * Implementations take model objects or plain keys and return typed models, raw Object or Object[]
 * rows, or int values. All but two methods declare throws Exception, so most call sites must catch
 * or rethrow it.
 */
package com.tt.satguruportal.hotel.dao;

import com.tt.nc.user.model.User;
import com.tt.satguruportal.common.modal.KeyValueModel;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.model.HotelBookResponse;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HtlApiCountryCityDetails;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.rest.pax.model.PaxModel;
import com.ws.services.hotel.bean.HotelBookRequestBean;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Repository;

@Repository
public interface HotelBookDao {

	public int saveBookedHotelData(HotelBookModel bookModel) throws Exception;

	public void updateBookedRoomData(int id, String xml) throws Exception;

	public void saveBookedRoomData(int roomId, String bookingRef, String soldFrom, String soldTo, int rooms) throws Exception;

	/**
	 * Needs the caller's HttpSession as well as the booking bean and IP string, which ties this
	 * persistence call to the web request that triggered it.
	 */
	public void updateHotelStatus(String orderid, String sec_key, HotelBookingBean book, String ip, String noofroomProcess, HttpSession session) throws Exception;

	/**
	 * Rows come back as untyped Object[] with no column names, so callers must follow the
	 * implementation's select order to read each index.
	 */
	public List<Object[]> getCountryCode(List<String> cityCode) throws Exception;

	public int saveAgentOrderInfo(AgentOrderModal agentOrder) throws Exception;

	public List<Object> getMaxBookSeq(int businessId) throws Exception;

	/**
	 * Unlike getNextBusineesId and the other lookups here, this declares no checked exception, so
	 * any failure can only reach the caller unchecked.
	 */
	public int getNextIdForOrder(String orgCode);

	public <T> List<HtlApiCountryCityDetails> getHtlApiCountryCityDetails(String countryCode, String cityCode) throws Exception;

	public <T> List<Object> checkPIRoomAvail(String targetHotel, String roomId, String yyyymmdd) throws Exception;

	public int getNextBusineesId(String orgNo) throws Exception;

	/**
	 * Also returns raw Object[] rows, so the caller reads each field by its position in the array.
	 */
	public List<Object[]> getAutoSuggest(String hotelName) throws Exception ;

	/**
	 * Declares no checked exception, unlike the surrounding methods.
	 */
	public List<PaxModel> getPaxDetails(int paxId);

	public void updateBookingStatus(String orderId, int orgiId, HotelBookResponse bookResponse, String bookingId, String hotelId) throws Exception;

	public List<KeyValueModel> getKeyValue(String seckey) throws Exception;

	public void updateAgentModalStatus(AgentOrderModal agentOrder) throws Exception;

	public List<Object> getOrgList(User user) throws Exception;

	public List<String> getTransactionIdByOrderId(String orderId) throws Exception;

	public List<AgentOrderModal> getAgentOrderByOrderId(String orderId) throws Exception;

	/**
	 * Looks up a single entity by order, recipient and business id; nothing here states whether a
	 * miss gives null or an exception, so callers must handle both.
	 */
	public EmailNotificationEntity getEmailNotification(String orderId, String emailTo, int business_id) throws Exception;

	public Integer saveEmailNotification(EmailNotificationEntity emailential) throws Exception;

	public void updateHotelPaxDetails(HotelBookRequestBean request, String bookingId, String token3) throws Exception;

	public OrganizationModel getOrgnizationFromId(String businessId) throws Exception;

	public List<HotelBookModel> getHotelMappedRecord(String orderID)throws Exception;

}
