/*
 * Gives the hotel module its booking persistence operations by forwarding each call to one
 * injected HotelBookDao. The calls cover saving bookings, room and pax mappings, status updates,
 * agent orders, email notifications and lookup queries. Only one method adds logic: a queue flag
 * set before an agent order update. Every other method returns the DAO's results and nulls
 * unchanged, and exceptions propagate without being caught. The DAO reference is the only state,
 * so the manager holds no per-request data and its methods need no calling order.
 */
package com.tt.satguruportal.hotel.manager;

import com.tt.nc.user.model.User;
import com.tt.satguruportal.common.modal.KeyValueModel;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.hotel.dao.HotelBookDao;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class HotelBookManager {
	
	/**
	 * Field injection with no constructor, so the manager works only when Spring creates it; a
	 * plain new instance would throw a NullPointerException on its first call.
	 */
	@Autowired
	HotelBookDao hotelBookDao;
	
	public int saveBookedHotelData(HotelBookModel hotelBookModel) throws Exception{
		return hotelBookDao.saveBookedHotelData(hotelBookModel);
	}
	public void updateBookedRoomData(int roomId, String paxMappingJson) throws Exception{
		hotelBookDao.updateBookedRoomData(roomId, paxMappingJson);
	}
	/**
	 * Arguments reach the DAO in the same order; soldFrom and soldTo travel as Strings, so their
	 * date format is set between the caller and the DAO, not here.
	 */
	public void saveBookedRoomData(int roomId, String bookingRef, String soldFrom, String soldTo, int rooms) throws Exception{
		hotelBookDao.saveBookedRoomData(roomId, bookingRef, soldFrom, soldTo, rooms);
	}
	/**
	 * The DAO takes paymentStatus before session, the reverse of this method's parameters, so keep
	 * that swap when changing either signature; updateHotelBookingStatus makes the identical DAO
	 * call and behaves the same.
	 */
	public void updateHotelStatus(String bookStatus, String bookingRefNo,HotelBookingBean bookingBean, String hotelBookingModeText, HttpSession session, String paymentStatus) throws Exception{
		hotelBookDao.updateHotelStatus(bookStatus, bookingRefNo, bookingBean,hotelBookingModeText, paymentStatus, session);
	}
	
	public int saveAgentOrderInfo(AgentOrderModal agentProcessModal) throws Exception{
		return hotelBookDao.saveAgentOrderInfo(agentProcessModal);
	}
	
	public  List<Object> getMaxBookSeq( int userId) throws Exception{
		return hotelBookDao.getMaxBookSeq(userId);
	}
	
	public List<Object[]> getCountryCode( List<String> countryList) throws Exception{
		return hotelBookDao.getCountryCode(countryList);
	}
	
	public int getNextIdForOrder(String sequenceTableName) throws Exception{
		return hotelBookDao.getNextIdForOrder(sequenceTableName);
	}
	
	public List<HtlApiCountryCityDetails> getHtlApiCountryCityDetails(String cityCode, String countryCode) throws Exception{
		return hotelBookDao.getHtlApiCountryCityDetails(cityCode, countryCode);
	}
	
	public List<Object> checkPIRoomAvail(String htlCode, String roomCode, String mealCode) throws Exception{
		return hotelBookDao.checkPIRoomAvail(htlCode, roomCode, mealCode);
	}
	
	public List<Object[]> getAutoSuggest(String searchInput) throws Exception{
		return hotelBookDao.getAutoSuggest(searchInput);
	}
	
	/**
	 * The only method here without a throws clause, so any checked failure must be handled inside
	 * the DAO.
	 */
	public List<PaxModel> getPaxDetails(int agencyId) {
		return hotelBookDao.getPaxDetails(agencyId);
	}
	
	public void updateHotelBookingStatus(String bookStatus, String bookingRefNo, HotelBookingBean bookingBean, String bookingMode, HttpSession session, String paymentStatus) throws Exception{
		hotelBookDao.updateHotelStatus(bookStatus, bookingRefNo, bookingBean, bookingMode, paymentStatus, session);
	}
	
	/**
	 * Unlike the updateHotelStatus pair, this passes the supplier response and a numeric status
	 * instead of the booking bean and session.
	 */
	public void updateBookingStatus(String bookingStatus, int hotelBookStatus, HotelBookResponse hotelBookResponse, String bookingMode, String paymentStatus) throws Exception{
		hotelBookDao.updateBookingStatus(bookingStatus, hotelBookStatus, hotelBookResponse, bookingMode, paymentStatus);
	}

	public List<KeyValueModel> getKeyValue(String satGuruRefNo) throws Exception{
		return hotelBookDao.getKeyValue(satGuruRefNo);
	}
	
	public void updateAgentModalStatus(AgentOrderModal agentOrderModal) throws Exception{
		// Marks the order as placed in queue before saving, so the caller's AgentOrderModal is
		// changed in place even if the DAO call then fails.
		agentOrderModal.setPlacedInQueue(1);
		hotelBookDao.updateAgentModalStatus(agentOrderModal);
	}
	
	public List<Object> getOrgList(User organization) throws Exception{
		return hotelBookDao.getOrgList(organization);
	}
	
	public List<String> getTransactionIdByOrderId(String satguruRefno) throws Exception{
		return hotelBookDao.getTransactionIdByOrderId(satguruRefno);
	}
	
	public List<AgentOrderModal> getAgentOrderByOrderId(String satguruRefno) throws Exception{
		return hotelBookDao.getAgentOrderByOrderId(satguruRefno);
	}
	
	/**
	 * Same DAO call as updateAgentModalStatus but without setting the queue flag, so the order is
	 * saved with whatever placedInQueue value it already holds.
	 */
	public void updateAgentModel(AgentOrderModal agentModal) throws Exception{
		hotelBookDao.updateAgentModalStatus(agentModal);
	}
	
	public EmailNotificationEntity getEmailNotification(String referenceId, String emailNotificationType,int transactionType) throws Exception{
		return hotelBookDao.getEmailNotification(referenceId,emailNotificationType,transactionType);
	}
	
	/**
	 * Returns a boxed Integer straight from the DAO, so a null result is passed to the caller
	 * unchanged.
	 */
	public Integer saveEmailNotification(EmailNotificationEntity emailNotificationEntity) throws Exception{
		return hotelBookDao.saveEmailNotification(emailNotificationEntity);		
	}
	
	public void updateHotelPaxDetails(HotelBookRequestBean bookRequest, String milesMapping, String paymentStatus)throws Exception{
		hotelBookDao.updateHotelPaxDetails(bookRequest, milesMapping, paymentStatus);
	}
	
	public OrganizationModel getOrgnizationFromId(String orgId) throws Exception{
		return hotelBookDao.getOrgnizationFromId(orgId);
	}
	
	public List<HotelBookModel> getHotelMappedRecord(String orderId) throws Exception{
		return hotelBookDao.getHotelMappedRecord(orderId);
	}
}
