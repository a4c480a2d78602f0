/*
 * Carries out CarDao's car order reads and writes through helpers inherited from GenericDAOImpl:
 * HQL lookups on mapped entities, native SQL against the booking, supplier, currency and order
 * reference tables, and entity saves and updates. Parameterized queries bind values by position,
 * so each parameter list must be filled in the order of its ? placeholders. Booking rows are found
 * by BOOKING_REF_NO, and every status writer sets BOOKING_STATUS to a fixed or caller-given code
 * and stamps LAST_MOD_TIME with the database's NOW(). The class keeps no state of its own.
 */
package com.tt.satguruportal.car.dao;

import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.car.model.CarbookingLocationModel;
import com.tt.satguruportal.car.model.SupplierInfoBean;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.organization.model.OrganizationModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CarDaoImpl  extends GenericDAOImpl<Object, Long> implements CarDao{


	public List<CarbookingLocationModel> getAutoSuggest(String searchInput, String type, String Value) throws Exception {
		String query = "";
		// One pattern is bound to all three placeholders, so a location is returned if any of its
		// three names contains the text.
		query = "from CarbookingLocationModel adm where (LOWER(adm.countryName) like LOWER(?) )"
				+" or (LOWER(adm.cityName) like LOWER(?) )"
				+" or (LOWER(adm.locName) like LOWER(?) ) ";
		TTPortalLog.info(122, "query"+query);
		// same pattern is matched against country, city and location name
		String pattern = "%"+searchInput+"%";
		List<Object> paList = new ArrayList<Object>();
		// Wrapping the input in % makes this a substring match; for example "par" becomes "%par%"
		// and, through LOWER on both sides, matches a city stored as "Paris".
		paList.add(pattern);
		paList.add(pattern);
		paList.add(pattern);
		return fetchWithHQL(query, paList);
	}

	public Integer saveCarBookingDB(CarBookModel carBookModel) throws Exception {
			return (Integer) makePersistent(carBookModel);
	}

	@Override
	public int updateCarStatus(String id,String bookingId) throws Exception {
		// The first placeholder is the supplier confirmation number and the second the booking
		// reference, so bookingId is added before id.
		String query="UPDATE TT_CARS_BOOKING SET BOOKING_STATUS =2,SUPP_CONFIRMATION_NO=?,LAST_MOD_TIME=NOW() WHERE BOOKING_REF_NO = ?";
		List<Object> parameterList = new ArrayList<Object>();
		parameterList.add(bookingId);
		parameterList.add(id);
		executeSQLQuery(query, parameterList);
		// The row count is not reported; callers always get 0.
		return 0;
	}
	
	
	@Override
	public int updateCarStatus1(String id) throws Exception {
		// Same lookup by booking reference as updateCarStatus, but it sets status 4 and leaves the
		// confirmation number untouched.
		String query="UPDATE TT_CARS_BOOKING SET BOOKING_STATUS =4,LAST_MOD_TIME=NOW() WHERE BOOKING_REF_NO = ?";
		List<Object> parameterList = new ArrayList<Object>();
		parameterList.add(id);
		executeSQLQuery(query, parameterList);
		return 0;
	}
	
	public List<Object> getMaxBookSeq(Integer contentId)throws Exception{
		String query =" SELECT MAX(SEQUENCE) FROM TT_TS_AGENT_ORDER_PRODUCT_REF ";
		// With a positive contentId the maximum is taken for that one ID; zero or a negative value
		// gives the maximum over the whole table, and a null contentId fails when unboxed for this
		// comparison.
		if(contentId>0)
			query = query+" WHERE ID='"+contentId+"'";
		return fetchWithSQL(query, null);
	}

	public void updateAgentModalStatus(AgentOrderModal agentOrder) throws Exception {
		update(agentOrder);
	}

	public int addSupplier(ArrayList<SupplierInfoBean> suppList, int userid)throws Exception {
		
		// INSERT IGNORE makes MySQL skip a row that would break a unique key instead of failing
		// the statement.
		String query = "INSERT IGNORE INTO TT_CARS_SUPPLIERS "+
				" (SUPPLIER_NAME, PICK_UP_LATITUDE, PICK_UP_LONGITUDE, DROP_OFF_LATITUDE, DROP_OFF_LONGITUDE, "+
				" LOCATION_TYPE, PICK_UP_ADDRESS, DROP_OFF_ADDRESS, PICKUP_INSTRUCTIONS, DROPOFF_INSTRUCTIONS, "+
				" LOGO_URL, CREATION_TIME, CREATED_BY, LAST_UPDATED_BY, LAST_MOD_TIME, STATUS, DELETED) "+
				" VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?,?)";
		
		// Each supplier is inserted by its own statement; an empty list runs nothing and still
		// returns 0.
		for(int i=0;i<suppList.size();i++){
			SupplierInfoBean suppBean = suppList.get(i);
			
			List<Object> parameterList = new ArrayList<Object>();
			
	        parameterList.add(suppBean.getSupplierName());
	        parameterList.add(suppBean.getSuppPickupLat());
	        parameterList.add(suppBean.getSuppPickupLong());
	        parameterList.add(suppBean.getSuppDropoffLat());
	        parameterList.add(suppBean.getSuppDropoffLong());
	        parameterList.add(suppBean.getSuppLocType());
	        parameterList.add(suppBean.getSuppPickupAddr());
	        parameterList.add(suppBean.getSuppDropoffAddr());
	        parameterList.add(suppBean.getSuppPickupInstructions());
	        parameterList.add(suppBean.getSuppDropoffInstructions());
	        parameterList.add(suppBean.getSuppLogoURL());
	        
	        // The last six values fill CREATION_TIME, CREATED_BY, LAST_UPDATED_BY, LAST_MOD_TIME,
	        // STATUS and DELETED, so both timestamps are set here and both user columns take the
	        // same userid.
	        parameterList.add(new Date());
	        parameterList.add(userid);
	        parameterList.add(userid);
	        parameterList.add(new Date());
	        parameterList.add(0);
	        parameterList.add(0);
				
			executeSQLQuery(query, parameterList);
	
		}
		
		return 0;
	}

	public List<SupplierInfoBean> carSuppliers() throws Exception {
		String suppDisp = "select SUPPLIER_NAME, LOGO_URL from TT_CARS_SUPPLIERS";
		List<?> rows = fetchWithSQL(suppDisp, null);
		List<SupplierInfoBean> suppliers = new ArrayList<SupplierInfoBean>();
		// A null result from the query yields an empty list rather than null.
		if (rows != null) {
			for (Object row : rows) {
				// Each native row comes back as a two-element array in the order of the SELECT:
				// name, then logo URL.
				Object[] cols = (Object[]) row;
				SupplierInfoBean suppBean = new SupplierInfoBean();
				suppBean.setSupplierName(cols[0] != null ? cols[0].toString() : null);
				suppBean.setSuppLogoURL(cols[1] != null ? cols[1].toString() : null);
				suppliers.add(suppBean);
			}
		}
		return suppliers;
	}

	public List<AgentOrderModal> fetchAgentOrderByOrderId(String orderId) throws Exception {
		List<AgentOrderModal> orderList =null;
		// A null or empty orderId skips the query and returns null, not an empty list.
		if (orderId != null && !orderId.isEmpty()) {
			orderList = new ArrayList<AgentOrderModal>();
			String hqlQuery = "FROM AgentOrderModal aom where aom.orderId = ?";
			List<Object> paList = new ArrayList<Object>();
			paList.add(orderId);
			orderList = fetchWithHQL(hqlQuery, paList);
		}
		return orderList;
	}

	public List<CountryBean> fetchCountry(String countryId) throws Exception {
		String hqlQuery = "FROM CountryBean where countryId=?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(countryId);
		return fetchWithHQL(hqlQuery, paList);
	}

	public List<CarBookModel> fetchCarBookDetailByOrderId(String oid) throws Exception {
		CarBookModel carBookModel = null;
		List<String> parameterList = new ArrayList<String>();
		String hqlQuery="FROM CarBookModel WHERE orderId=?";
		parameterList.add(oid);
		List<CarBookModel> carBookModelList =  fetchWithHQL(hqlQuery, parameterList);
		return carBookModelList;
	}
	
	public List<PGTransactionModal> getOrderTransactionDetails(String orderId)throws Exception{
		// Ordering by creationTime descending puts the newest transaction first.
		String hqlQuery = "FROM PGTransactionModal a where a.orderId=? order by a.creationTime desc";
		List<Object> paList = new ArrayList<Object>();
		paList.add(orderId);
		return fetchWithHQL(hqlQuery, paList);
	}
	
	public void updateAgentOrderStatus(AgentOrderModal agentOrderModal) throws Exception {
		update(agentOrderModal);
	}
	
	public List<Object> getCurrencyId(String currencyCode) throws Exception{
		
		String query = "SELECT FACTS_OBJECT_ID FROM TT_CURRENCY";
		List<Object> paList = null;
		// A null or empty code drops the WHERE clause and passes no parameters, so the IDs of all
		// currencies are returned.
		if(currencyCode!=null && !"".equals(currencyCode)){
			query += " WHERE CURRENCY_CODE = ?";
			paList = new ArrayList<Object>();
			paList.add(currencyCode);
		}
		
		return fetchWithSQL(query, paList);
	}

	@Override
	public OrganizationModel getOrgnizationFromId(String orgCode) throws Exception {
		OrganizationModel organizationModel = null;
		// orgCode is used as the entity's identifier, so this is a primary key lookup rather than
		// a query.
		organizationModel = fetchById(orgCode, OrganizationModel.class);
		return organizationModel;
	}

	@Override
	public EmailNotificationEntity getEmailNotification(String agencyCode, String subject, int i) throws Exception {
		// DATE() on both sides compares only the calendar day, so any notification inserted today
		// with the same subject, organization and operation type matches.
		String hqlQuery = "FROM EmailNotificationEntity e where e.mailSubject = ? and e.organztionId = ? and e.emailOperationType = ? and DATE(e.mailInsertDate) = DATE(?)";
		List<Object> paList = new ArrayList<Object>();
		paList.add(subject);
		paList.add(agencyCode);
		paList.add(i);
		// The current time is bound last to fill the DATE(?) placeholder.
		paList.add(new Date());
		EmailNotificationEntity e =null;
		List<EmailNotificationEntity> emailNotificationEntityList = fetchWithHQL(hqlQuery, paList);
		if(emailNotificationEntityList != null && !emailNotificationEntityList.isEmpty()){
			// When several rows match, only the first returned is used.
			e = emailNotificationEntityList.get(0);
		}
		return e;
	}

	@Override
	public Integer saveEmailNotification(EmailNotificationEntity mailNotificationEntity) throws Exception {
		// The value returned by makePersistent is cast to Integer.
		return (Integer) makePersistent(mailNotificationEntity);
	}

	public List<CarBookModel> carFirstViaSearch(String orderId) throws Exception {
		// Returns the same rows as fetchCarBookDetailByOrderId: every booking with the given order
		// id.
		String hqlQuery = "SELECT fsb FROM CarBookModel fsb where fsb.orderId = ?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(orderId);
		return fetchWithHQL(hqlQuery, paList);
	}

	public List<CarBookModel> getCarRecordByBookingRef(String bookingRef) throws Exception {
		String query = "FROM CarBookModel cbm WHERE cbm.bookingRef=?";
	
		List<Object> parameterList = new ArrayList<Object>();
		parameterList.add(bookingRef);
		
		return  (List<CarBookModel>)fetchWithHQL(query, parameterList);
	}

	public int updateCarAmendStatus(String id, String bookingId,int amended){
		// amended is an int, so concatenating it can only add digits; the confirmation number and
		// reference are still bound as parameters, in that order.
		String updateQuery="UPDATE TT_CARS_BOOKING SET BOOKING_STATUS ="+amended+",SUPP_CONFIRMATION_NO=?,LAST_MOD_TIME=NOW() WHERE BOOKING_REF_NO = ?";
		List<Object> parameterList = new ArrayList<Object>();
		parameterList.add(bookingId);
		parameterList.add(id);
		try {
			executeSQLQuery(updateQuery, parameterList);
		} catch (Exception e) {
			// The exception is printed and not rethrown, so callers receive 0 whether or not the
			// update ran.
			e.printStackTrace();
		}
		return 0;
	}

	public void cancelOldBookingStatus(String bookingRef, int amendementStutus){
		// Sets the booking with this reference to the given status code without touching its
		// confirmation number; failures are printed and not passed on.
		String query="UPDATE TT_CARS_BOOKING SET BOOKING_STATUS ="+amendementStutus+",LAST_MOD_TIME=NOW() WHERE BOOKING_REF_NO = ?";
		List<Object> parameterList = new ArrayList<Object>();
		parameterList.add(bookingRef);
		try {
			executeSQLQuery(query, parameterList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
