/*
 * Declares the data access contract behind the booking and report screens. It covers per-product
 * order listings filtered by agent and a MyBookingModal. It also covers lookups of flight, hotel,
 * insurance and car bookings, log notes, charges, discounts and payments by order id or booking
 * reference, plus count and result queries for reports. Every method declares throws Exception, so
 * callers must catch or propagate it. Many results are List<Object>, which leaves the row shape to
 * the implementation and its callers.
 */
package com.tt.satguruportal.mybooking.dao;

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
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.common.enums.model.EnumModel;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.mybooking.entity.AgentOrderDiscountEntity;
import com.tt.ts.organization.model.OrganizationModel;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository(value = "portalDaoImple")
public interface MyBookingDao {

	// Fetch all booking related to the agent
	List<Object> fetchAgentOrder(String agentId, MyBookingModal myBookingModal) throws Exception;

	/**
	 * The hotel, flight-insurance, insurance and car listings take the same agentId and filter
	 * modal as fetchAgentOrder. One filter object can therefore be passed to each product listing.
	 */
	List<Object> fetchAgentOrderHotel(String agentId, MyBookingModal myBookingModal) throws Exception;

	List<Object> fetchAgentOrderFlightInsurance(String agentId, MyBookingModal myBookingModal) throws Exception;

	List<Object> fetchAgentOrderInsurance(String agentId, MyBookingModal myBookingModal) throws Exception;

	/**
	 * Order-level lookups here take the order id as a String, while the log-note and order-detail
	 * lookups below take an int.
	 */
	List<AgentOrderModal> fetchAgentOrderByOrderId(String orderId) throws Exception;

	List<TTFlightBook> fetchFlightBookByOrderId(String orderId) throws Exception;

	/**
	 * Hotel, insurance and car booking lookups take the whole MyBookingModal instead of a bare id.
	 */
	List<HotelBookModel> fetchHotelBookByOrderId(MyBookingModal myBookingModal) throws Exception;

	List<InsuranceBookEntity> fetchInsuranceByOrderId(MyBookingModal myBookingModal) throws Exception;

	List<InsuredPlanMappingEntity> fetchInsuranceMappingByOrderId(String bookRefNo) throws Exception;
	
	List<EnumModel> getEnumListByColumnName(String columnName) throws Exception;

	List<GroupModal> getGroupList(Integer orgId, Integer groupId) throws Exception;

	/**
	 * Writes one log note. The fetch methods below read notes back, either all of them or by int
	 * id.
	 */
	void sendLogNotes(AgentOrderLogNotes log) throws Exception;

	List<AgentOrderLogNotes> fetchAgentLogNotes() throws Exception;

	List<AgentOrderLogNotes> fetchAgentLogNotesById(int orderId) throws Exception;

	AgentOrderLogNotes fetchAgentObjectById(int orderId) throws Exception;

	/**
	 * Both flight booking lookups return a single TTFlightBook. This one is keyed by int, the next
	 * by String order id.
	 */
	TTFlightBook fetchFlightBookDetail(int orderId) throws Exception;
	
	TTFlightBook fetchFlightBookDetailByOrderId(String orderId) throws Exception;

	void updateAgentOrderStatus(AgentOrderModal agentOrder) throws Exception;

	/**
	 * The airline query is driven by an AirlineModel and returns untyped rows.
	 */
	List<Object> getAirlines(AirlineModel airlineModel) throws Exception;

	List<Object> getAirlineRuleMapModels(int orderMasterId) throws Exception;

	List<Object> fetchAgentOrderDetail(int orderID) throws Exception;
	
	List<CountryBean> fetchCountry(String agencyCurrency) throws Exception;
	
	List<HotelBookModel>  fetchHotelBookDetailByOrderId(String hotelbookingId) throws Exception;

	List<AgentOrderLogNotes> fetchAgentObjectByIdAll(int id) throws Exception;
	
	/**
	 * The int argument named agencyId is the only key given for finding the User.
	 */
	User getUserById(int agencyId) throws Exception;
	
	List<AgentOrderDiscountEntity> getAgentDiscountList(String orderId) throws Exception;
	
	List<AgentOrderChargeEntity> getAgentChargeList(String orderId) throws Exception;
	
	/**
	 * Takes an Integer account type next to the String order id, unlike
	 * getOrderTransactionDetails, which takes the order id alone.
	 */
	List<PGTransactionModal> getAgentPayment(String orderId, Integer accountType)throws Exception;
	
	List<InsuredPlanMappingEntity> getMappedRecord(String orderId) throws Exception;
	
	List<InsuranceBookEntity> fetchInsuranceDetailByOrderId(String bookRefNo) throws Exception;

	List<Object> fetchOrganizationModelById(String id)throws Exception;

	List<HotelSupplierModel> getHotelSupplierDetails()throws Exception;

	/**
	 * Counts rows for a MyBookingModal filter and, unlike the listing methods, takes no agentId.
	 */
	Long getTotalResultOfSql(MyBookingModal myBookingModal)throws Exception;

	/**
	 * Each of the three report count methods takes only the ReportBean. Their result counterparts
	 * below also take an agent string first.
	 */
	Long getReportBookingResultSearchCount(ReportBean reportBean)throws Exception;

	Long getReportSaleReportsSearchCount(ReportBean reportBean)throws Exception;

	Long getReportTotalDueTot3SearchCountSql(ReportBean reportBean)throws Exception;

	List<Object> getReportTotalDueTot3SearchResultSql(String agentId, ReportBean reportBean)throws Exception;

	List<Object> getReportSaleReportsSearchResultSql(String agentId, ReportBean reportBean)throws Exception;

	List<Object> getReportBookingReportSearchResultSql(String agentId, ReportBean data)throws Exception;

	List<Object> fetchSQLResultByBookingRefNO(String bookRefNo)throws Exception;
	
	/**
	 * This report result takes only a ReportBean, with no agent argument.
	 */
	List<Object> getPerformanceReportSearchResultSql(ReportBean data)throws Exception;

	List<PGTransactionModal> getOrderTransactionDetails(String string)throws Exception;
	
	List<OrganizationModel> fetchAgencyContactDetails(String agencyCode)throws Exception;

	/**
	 * Corporate id lookups are keyed by int agencyId, with hotel and car variants.
	 */
	List<Object> fetchCorporateID(int agencyId)throws Exception;

	List<Object> fetchCorporateIDHotel(int agencyId)throws Exception;
	
	/**
	 * The car methods mirror the hotel ones: a listing by agentId and modal, a lookup by modal,
	 * and a detail lookup by String id.
	 */
	List<Object> fetchAgentOrderCar(String agentId, MyBookingModal myBookingModal) throws Exception;

	List<CarBookModel> fetchCarBookByOrderId(MyBookingModal myBookingModal) throws Exception;

	List<CarBookModel> fetchCarBookDetailByOrderId(String carBookId) throws Exception;
	
	List<Object> fetchCorporateIDCar(int agencyId)throws Exception;
}
