/*
 * Spring component named "portalManager" that fronts MyBookingDao for the booking and report
 * layers. Each public method forwards its arguments unchanged to one DAO method and returns that
 * method's result. No method here adds checks, caching or transformation, so nulls, empty lists
 * and exceptions from the DAO reach the caller as they are. A few methods are renamed on the way
 * through, and those are noted where they occur.
 */
package com.tt.satguruportal.mybooking.manager;

import com.tt.nc.group.model.GroupModal;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.dashboard.model.ReportBean;
import com.tt.satguruportal.flight.model.AgentOrderChargeEntity;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.model.HotelSupplierModel;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.mybooking.dao.MyBookingDao;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.common.enums.model.EnumModel;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.mybooking.entity.AgentOrderDiscountEntity;
import com.tt.ts.organization.model.OrganizationModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "portalManager")
public class MyBookingManager {

	
	/**
	 * Filled by Spring field injection. An instance created with new leaves this null, and every
	 * method then throws NullPointerException.
	 */
	@Autowired
	private MyBookingDao myBookingDao;

	/**
	 * Listing methods pass the agent id and the filter modal through together. The DAO alone
	 * decides how the modal narrows the rows.
	 */
	public List<Object> fetchAgentOrder(String agentId, MyBookingModal myBookingModal) throws Exception {
		return myBookingDao.fetchAgentOrder(agentId, myBookingModal);
	}

	public List<AgentOrderModal> fetchAgentOrderByOrderId(String orderId) throws Exception {
		return myBookingDao.fetchAgentOrderByOrderId(orderId);
	}

	public List<TTFlightBook> fetchFlightBookByOrderId(String orderId) throws Exception {
		return myBookingDao.fetchFlightBookByOrderId(orderId);
	}

	public List<HotelBookModel> fetchHotelBookByOrderId(MyBookingModal myBookingModal) throws Exception {
		return myBookingDao.fetchHotelBookByOrderId(myBookingModal);
	}

	public List<InsuranceBookEntity> fetchInsuranceByOrderId(MyBookingModal myBookingModal) throws Exception {
		return myBookingDao.fetchInsuranceByOrderId(myBookingModal);
	}

	public List<InsuredPlanMappingEntity> fetchInsuranceMappingByOrderId(String bookRefNo) throws Exception {
		return myBookingDao.fetchInsuranceMappingByOrderId(bookRefNo);
	}

	public List<Object> fetchAgentOrderHotel(String agentId, MyBookingModal myBookingModal) throws Exception {
		return myBookingDao.fetchAgentOrderHotel(agentId, myBookingModal);
	}

	public List<Object> fetchAgentOrderFlightInsurance(String agentId, MyBookingModal myBookingModal)
			throws Exception {
		return myBookingDao.fetchAgentOrderFlightInsurance(agentId, myBookingModal);
	}

	public List<Object> fetchAgentOrderInsurance(String agentId, MyBookingModal myBookingModal)
			throws Exception {
		return myBookingDao.fetchAgentOrderInsurance(agentId, myBookingModal);
	}

	public List<EnumModel> getEnumListByColumnName(String columnName) throws Exception {
		return myBookingDao.getEnumListByColumnName(columnName);
	}

	public List<GroupModal> getGroupList(Integer orgId, Integer groupId) throws Exception {
		return myBookingDao.getGroupList(orgId, groupId);
	}

	/**
	 * Returns nothing. A failure to store the note surfaces only as the exception the DAO throws.
	 */
	public void sendLogNotes(AgentOrderLogNotes log) throws Exception {
		myBookingDao.sendLogNotes(log);
	}

	public List<AgentOrderLogNotes> fetchAgentLogNotes() throws Exception {
		return myBookingDao.fetchAgentLogNotes();
	}

	public List<AgentOrderLogNotes> fetchAgentLogNotesById(int orderId) throws Exception {
		return myBookingDao.fetchAgentLogNotesById(orderId);
	}

	/**
	 * Both this lookup and fetchAgentObjectByIdAll below take an int id. This one returns a single
	 * note, the other a list.
	 */
	public AgentOrderLogNotes fetchAgentObjectById(int id) throws Exception {
		return myBookingDao.fetchAgentObjectById(id);
	}

	public List<AgentOrderLogNotes> fetchAgentObjectByIdAll(int id) throws Exception {
		return myBookingDao.fetchAgentObjectByIdAll(id);
	}
	
	/**
	 * Flight detail by int id. The next method does the same lookup by String order id.
	 */
	public TTFlightBook fetchFlightBookDetail(int id) throws Exception {
		return myBookingDao.fetchFlightBookDetail(id);
	}

	public TTFlightBook fetchFlightBookDetailByOrderId(String oid) throws Exception {
		return myBookingDao.fetchFlightBookDetailByOrderId(oid);
	}
	
	/**
	 * The caller's AgentOrderModal object itself is handed to the DAO. Nothing here reads or
	 * changes it first.
	 */
	public void updateAgentOrderStatus(AgentOrderModal agentOrder) throws Exception {
		myBookingDao.updateAgentOrderStatus(agentOrder);
	}

	public List<Object> getAirlines(AirlineModel airlineModel) throws Exception {
		return myBookingDao.getAirlines(airlineModel);
	}

	public List<Object> getAirlineRuleMapModels(int orderMasterId) throws Exception {
		return myBookingDao.getAirlineRuleMapModels(orderMasterId);
	}

	public List<Object> fetchAgentOrderDetail(int orderID) throws Exception {
		return myBookingDao.fetchAgentOrderDetail(orderID);
	}

	/**
	 * The countryCode argument is passed as the DAO parameter named agencyCurrency.
	 */
	public List<CountryBean> fetchCountry(String countryCode) throws Exception {
		return myBookingDao.fetchCountry(countryCode);
	}

	public List<HotelBookModel> fetchHotelBookDetailByOrderId(String oid)throws Exception {
		return myBookingDao.fetchHotelBookDetailByOrderId(oid);
	}
	
	/**
	 * The int argument, named agencyId here and in the DAO, is the only key used to find the User.
	 */
	public User getUserById(int agencyId) throws Exception {
		return myBookingDao.getUserById(agencyId);
	}
	
	public List<AgentOrderDiscountEntity> getAgentDiscountList(String orederId) throws Exception {
		return myBookingDao.getAgentDiscountList(orederId);
	}
	
	public List<AgentOrderChargeEntity> getAgentChargeList(String orderId) throws Exception {
		return myBookingDao.getAgentChargeList(orderId);
	}

	/**
	 * The second argument, named agencyId here, is passed as the DAO's accountType parameter.
	 */
	public List<PGTransactionModal> getAgentPayment(String string, Integer agencyId)throws Exception {
		return myBookingDao.getAgentPayment(string, agencyId);
	}

	public List<InsuranceBookEntity> fetchInsuranceDetailByOrderId(String oid)throws Exception {
		return myBookingDao.fetchInsuranceDetailByOrderId(oid);
	}

	public List<Object> fetchOrganizationModelById(String oid)throws Exception {
		return myBookingDao.fetchOrganizationModelById(oid);
	}

	public List<InsuredPlanMappingEntity> getMappedRecord(String oid)throws Exception {
		return myBookingDao.getMappedRecord(oid);
	}
	
	public List<HotelSupplierModel> getHotelSupplierDetails() throws Exception{
		return myBookingDao.getHotelSupplierDetails();
	}

	/**
	 * Each report count takes only the ReportBean, while the matching result method below also
	 * takes an agent string.
	 */
	public Long getReportBookingResultSearchCount(ReportBean data)throws Exception {
		return myBookingDao.getReportBookingResultSearchCount(data);
	}

	public Long getReportSaleReportsSearchCount(ReportBean data)throws Exception {
		return myBookingDao.getReportSaleReportsSearchCount(data);
	}

	/**
	 * The public name drops the Sql suffix. The DAO method called is
	 * getReportTotalDueTot3SearchCountSql.
	 */
	public Long getReportTotalDueTot3SearchCount(ReportBean data)throws Exception {
		return myBookingDao.getReportTotalDueTot3SearchCountSql(data);
	}

	/**
	 * Counts My Bookings rows through the DAO's getTotalResultOfSql. It takes the same
	 * MyBookingModal type that the listing methods take.
	 */
	public Long getMyBookingsSearchCount(MyBookingModal data)throws Exception {
		return myBookingDao.getTotalResultOfSql(data);
	}
	
	/**
	 * Report result methods take the agent string first and the ReportBean second, in the DAO's
	 * own order.
	 */
	public List<Object> getReportTotalDueTot3SearchResult(String agentInfo, ReportBean data)throws Exception {
		return myBookingDao.getReportTotalDueTot3SearchResultSql(agentInfo, data);
	}

	public List<Object> getReportSaleReportsSearchResultSql(String agentInfo, ReportBean data)throws Exception {
		return myBookingDao.getReportSaleReportsSearchResultSql(agentInfo, data);
	}

	public List<Object> getReportBookingReportSearchResultSql(String agentInfo, ReportBean data)throws Exception {
		return myBookingDao.getReportBookingReportSearchResultSql(agentInfo, data);
	}

	public List<Object> fetchSQLResultByBookingRefNO(String string)throws Exception {
		return myBookingDao.fetchSQLResultByBookingRefNO(string);
	}

	/**
	 * Unlike the other report results, this one passes no agent string.
	 */
	public List<Object> getPerformanceReportSearchResultSql(ReportBean data)throws Exception {
		return myBookingDao.getPerformanceReportSearchResultSql(data);
	}
	/**
	 * Takes a String order id only. getAgentPayment above also passes an account type.
	 */
	public List<PGTransactionModal> getOrderTransactionDetails(String orderId)throws Exception {
		return myBookingDao.getOrderTransactionDetails(orderId);
	}

	public List<OrganizationModel> fetchAgencyContactDetails(String agencyCode)throws Exception {
		return myBookingDao.fetchAgencyContactDetails(agencyCode);
	}
	
	/**
	 * Corporate id lookup by int agency id. The hotel and car variants follow with the same key.
	 */
	public List<Object> fetchCorporateID(int agencyId)throws Exception {
		return myBookingDao.fetchCorporateID(agencyId);
	}

	public List<Object> fetchCorporateIDHotel(int agencyId)throws Exception {
		return myBookingDao.fetchCorporateIDHotel(agencyId);
	}
	
	public List<Object> fetchAgentOrderCar(String agentId, MyBookingModal myBookingModal)
			throws Exception {
		return myBookingDao.fetchAgentOrderCar(agentId, myBookingModal);
	}

	/**
	 * Car booking lookup by modal. The next method fetches car detail by a String id instead.
	 */
	public List<CarBookModel> fetchCarBookByOrderId(MyBookingModal myBookingModal) throws Exception {
		return myBookingDao.fetchCarBookByOrderId(myBookingModal);
	}

	public List<CarBookModel> fetchCarBookDetailByOrderId(String cometedOrderId) throws Exception {
		return myBookingDao.fetchCarBookDetailByOrderId(cometedOrderId);
	}
	
	/**
	 * The car corporate id lookup, keyed by the same int agency id as the other two.
	 */
	public List<Object> fetchCorporateIDCar(int agencyId)throws Exception {
		return myBookingDao.fetchCorporateIDCar(agencyId);
	}
	

	
}
