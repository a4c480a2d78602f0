package com.tt.satguruportal.mybooking.dao;

import com.tt.nc.common.util.TTLog;
import com.tt.nc.group.model.GroupModal;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.flight.model.AgentOrderChargeEntity;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.model.HotelSupplierModel;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.common.enums.model.EnumModel;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.mybooking.entity.AgentOrderDiscountEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("PortalDaoImpl")
public class MyBookingDaoImpl extends GenericDAOImpl<Object, Long> implements MyBookingDao {

	@Override
	public List<EnumModel> getEnumListByColumnName(String columnName) throws Exception {
		List<String> parameterList = new ArrayList<>();
		String enumQuery = "from EnumModel em where em.columnName=?";
		parameterList.add(columnName);
		return fetchWithHQL(enumQuery, parameterList);
	}

	@Override
	public List<GroupModal> getGroupList(Integer organizationType, Integer groupId) throws Exception {
		List<GroupModal> groupBeanList = null;
		String hql = "";
		List<Object> parameterList = new ArrayList<>();
		try {
			// Parameters bind in the order they are added, so groupId must go in before
			// organizationType; every branch ends with the organizationType placeholder, which is
			// why it is added after the branches.
			if (organizationType != null && organizationType == 2) {
				hql = "select DISTINCT gm FROM GroupModal gm,OrganizationModel org WHERE gm.groupId = org.groupId AND gm.parentGroupId = ? AND  org.organizationType=? and org.status=1 and org.approvalStatus=1";
				parameterList.add(groupId);
			} else if (groupId != null) {
				hql = "select DISTINCT gm FROM GroupModal gm,OrganizationModel org WHERE gm.groupId = org.groupId AND gm.parentGroupId IN (SELECT grp.groupId FROM GroupModal grp WHERE grp.parentGroupId = ?) AND  org.organizationType=? and org.status=1 and org.approvalStatus=1";
				parameterList.add(groupId);
			} else {
				hql = "select gm from GroupModal gm,OrganizationModel org where org.groupId = gm.groupId and org.organizationType=? and org.status=1 and org.approvalStatus=1";
			}
			parameterList.add(organizationType);
			groupBeanList = fetchWithHQL(hql, parameterList);
		} catch (Exception e) {
			TTLog.printStackTrace(0, e);
		}

		return groupBeanList;
	}


	@Override
	public void sendLogNotes(AgentOrderLogNotes agentOrderLogNotes) throws Exception {
		makePersistent(agentOrderLogNotes);
	}

	@Override
	public List<AgentOrderLogNotes> fetchAgentLogNotes() throws Exception {
		return fetch(AgentOrderLogNotes.class);
	}

	@Override
	public List<AgentOrderLogNotes> fetchAgentLogNotesById(int id) throws Exception {
		List<Integer> parameterList = new ArrayList<>();
		// Newest first. Null or empty results pass through unchanged.
		String query = "FROM AgentOrderLogNotes  WHERE id=? ORDER BY creationTime DESC ";
		parameterList.add(id);
		List<AgentOrderLogNotes> agentNotes = fetchWithHQL(query, parameterList);
		if (agentNotes != null && !agentNotes.isEmpty()) {
			return agentNotes;
		}
		return agentNotes;
	}

	@Override
	public AgentOrderLogNotes fetchAgentObjectById(int id) throws Exception {
		AgentOrderLogNotes logNotes = null;
		List<Integer> parameterList = new ArrayList<>();
		// Limited to one row, so only the note with the highest logSeg is returned, or null if
		// there is none.
		String query = "FROM AgentOrderLogNotes  WHERE id=? ORDER BY logSeg DESC ";
		parameterList.add(id);
		List<AgentOrderLogNotes> agentNotes = fetchWithHQLLIMIT(query, parameterList, 1);
		if (agentNotes != null && !agentNotes.isEmpty()) {
			logNotes = agentNotes.get(0);
		}
		return logNotes;
	}


	@Override
	public List<AgentOrderLogNotes> fetchAgentObjectByIdAll(int id) throws Exception {
		AgentOrderLogNotes logNotes = null;
		List<Integer> parameterList = new ArrayList<>();
		// All notes for the id, highest logSeg first.
		String query = "FROM AgentOrderLogNotes  WHERE id=? ORDER BY logSeg DESC ";
		parameterList.add(id);
		List<AgentOrderLogNotes> agentNotes = fetchWithHQL(query, parameterList);
		if (agentNotes != null && !agentNotes.isEmpty()) {
			return agentNotes;
		}
		return agentNotes;
	}
	
	@Override
	public TTFlightBook fetchFlightBookDetail(int id) throws Exception {
		TTFlightBook ttFlightBook = null;
		List<Integer> parameterList = new ArrayList<>();
		String query = "FROM TTFlightBook WHERE id=?";
		parameterList.add(id);
		// Limited to one row; null if the id has no booking.
		List<TTFlightBook> ttFlightBooks = fetchWithHQLLIMIT(query, parameterList,1);
		if (ttFlightBooks != null && !ttFlightBooks.isEmpty()) {
			ttFlightBook = ttFlightBooks.get(0);
		}
		return ttFlightBook;
	}
	

	@Override
	public TTFlightBook fetchFlightBookDetailByOrderId(String oid) throws Exception {
		TTFlightBook ttFlightBook = null;
		List<String> parameterList = new ArrayList<>();
		String HQLQuery = "FROM TTFlightBook WHERE orderId=?";
		parameterList.add(oid);
		// All matches are fetched, but only the first is returned, in no set order.
		List<TTFlightBook> ttFlightBooks=fetchWithHQL(HQLQuery, parameterList);
		if(ttFlightBooks != null && !ttFlightBooks.isEmpty()){
			ttFlightBook = ttFlightBooks.get(0);
		}
		return ttFlightBook;
	}
	

	@Override
	public void updateAgentOrderStatus(AgentOrderModal agentOrderModal) throws Exception {
		this.update(agentOrderModal);
	}

	@Override
	public List<Object> getAirlines(AirlineModel airlineModel)throws Exception {
		List<Object> parameterList = new ArrayList<>();
		if (airlineModel != null) {
			String searchQuery = "SELECT distinct am FROM AirlineModel am where 1=1";
			if (airlineModel.getAirlineCode() != null && !airlineModel.getAirlineCode().isEmpty()) {
				searchQuery = searchQuery + " and am.airlineCode  LIKE ?";
				// Substring match: code "AI" becomes "%AI%".
				parameterList.add("%" + airlineModel.getAirlineCode() + "%");
			}
			// A status below zero, such as -1, means no status filter.
			if (airlineModel.getStatus() != null && airlineModel.getStatus() > -1) {
				searchQuery = searchQuery + " and am.status = ?";
				parameterList.add(airlineModel.getStatus());
			}
			searchQuery = searchQuery + " order by am.airlineName,am.lastModTime desc";
			// parameterList is reused to hold the query result. A null model returns an empty list
			// without querying.
			parameterList = fetchWithHQL(searchQuery, parameterList);
		}
		return parameterList;
	}

	@Override
	public List<Object> getAirlineRuleMapModels(int id) throws Exception {
		List<Object> parameterList = new ArrayList<>();
		// An id of 0 returns an empty list without querying.
		if (id != 0) {
			String searchQuery = "SELECT distinct arm FROM AirlineRuleMapModel arm where 1=1";
			searchQuery = searchQuery + " and arm.airlineModel = ?";
			parameterList.add(id);
			parameterList = fetchWithHQL(searchQuery, parameterList);
		}
		return parameterList;
	}
	
	
	@Override
	public List<Object> fetchAgentOrderDetail(int id) throws Exception {
		List<Object> parameterList = new ArrayList<>();
		// An id of 0 returns an empty list without querying.
		if (id != 0) {
			String searchQuery = "SELECT distinct ao FROM AgentOrderModal ao where 1=1";
			searchQuery = searchQuery + " and ao.id = ?";
			parameterList.add(id);
			parameterList = fetchWithHQL(searchQuery, parameterList);
		}
		return parameterList;
	}

	@Override
	public List<CountryBean> fetchCountry(String countryId) throws Exception{
		String hqlQuery = "FROM CountryBean where countryId=?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(countryId);
	   return this.fetchWithHQL(hqlQuery, paList);

	}
	@Override
	public List<HotelBookModel> fetchHotelBookDetailByOrderId(String oid)throws Exception {
		HotelBookModel hotelBookModel = null;
		List<String> parameterList = new ArrayList<>();
		String hqlQuery = "FROM HotelBookModel WHERE orderId=?";
		parameterList.add(oid);
		List<HotelBookModel> hotelBookModelList = fetchWithHQL(hqlQuery, parameterList);
		return hotelBookModelList;
	}


	@Override
	public User getUserById(int userId) throws Exception {
		return fetchById(userId,User.class);
	}

	@Override
	public List<AgentOrderDiscountEntity> getAgentDiscountList(String oid)throws Exception {
		
		String hqlQuery = "FROM AgentOrderModal aom where aom.orderId = ?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(oid);
		List<AgentOrderModal> agentOrderList = fetchWithHQL(hqlQuery, paList);
		// Only the first matching order's contentId is used. If no order matches, the order query
		// runs again with oid and its result is what comes back.
		if(agentOrderList != null && !agentOrderList.isEmpty()){
			AgentOrderModal agentOrderModal = agentOrderList.get(0);
			hqlQuery = "FROM AgentOrderDiscountEntity  where agentModal=?";
			paList = new ArrayList<Object>();
			paList.add(agentOrderModal.getContentId());
		}
		
		return fetchWithHQL(hqlQuery, paList);
	}
	

	@Override
	public List<AgentOrderChargeEntity> getAgentChargeList(String oid)throws Exception {
		String hqlQuery = "FROM AgentOrderModal aom where aom.orderId = ?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(oid);
		
		List<AgentOrderModal> agentOrderList = fetchWithHQL(hqlQuery, paList);
		// Same rule as the discount lookup: the first order's contentId is used, and with no order
		// the order query is simply re-run.
		if(agentOrderList != null && !agentOrderList.isEmpty()){
			AgentOrderModal agentOrderModal = agentOrderList.get(0);
			hqlQuery = "FROM AgentOrderChargeEntity  where agentModal=?";
			paList = new ArrayList<Object>();
			paList.add(agentOrderModal.getContentId());
		}
		return fetchWithHQL(hqlQuery, paList);
	}

	@Override
	public List<InsuranceBookEntity> fetchInsuranceDetailByOrderId(String oid) throws Exception {
		List<String> parameterList = new ArrayList<>();
		String hqlQuery = "FROM InsuranceBookEntity WHERE orderId=?";
		parameterList.add(oid);
		List<InsuranceBookEntity> insuranceBookEntities=fetchWithHQL(hqlQuery, parameterList);
		return insuranceBookEntities;
	}

	@Override
	public List<Object> fetchOrganizationModelById(String oid) throws Exception {
		// This is native SQL, so it uses table and column names rather than entity names.
		String query = "select org.address1,org.zip,org.phone,org.fax,cont.EMAIL,city.city_name,state.STATE_NAME,country.COUNTRY_NAME,grup.group_name,org.WEB "
				+ "from TT_ORGANIZATION org,TT_CITY city,TT_COUNTRY country,TT_USER_GROUP grup,TT_STATE state,TT_ORG_CONTACTS cont "
				+ "where org.CITY_ID=city.CITY_ID and org.COUNTRY_ID=country.COUNTRY_ID and\torg.group_id=grup.group_id and org.STATE_ID=state.STATE_ID "
				+ "AND cont.ORGANIZATION_ID=org.ORGANIZATION_ID";
		// A null or empty oid leaves parameterList null and returns every organization. Each row
		// is an Object[] in select order: address1, zip, phone, fax, EMAIL, city, state, country,
		// group name, WEB.
		List<Object> parameterList = null;
		if(oid != null && !"".equals(oid)){
			query = query + " and org.ORGANIZATION_ID = ?";
			parameterList = new ArrayList<Object>();
			parameterList.add(oid);
		}
		return fetchWithSQL(query, parameterList);
	}

	@Override
	public List<InsuredPlanMappingEntity> getMappedRecord(String bookingRef) throws Exception {
		String query = "FROM InsuredPlanMappingEntity where bookingRefNo=? ";
		List<Object> parameterList = new ArrayList<Object>();
		parameterList.add(bookingRef);
		return fetchWithHQL(query, parameterList);
	}
	@Override
	public List<HotelSupplierModel> getHotelSupplierDetails() throws Exception {
		// One row per supplierCode.
		String query = "FROM HotelSupplierModel HSM GROUP BY HSM.supplierCode";
		// The query has no placeholders, so no parameter list is passed.
		return fetchWithHQL(query, null);
	}

}
