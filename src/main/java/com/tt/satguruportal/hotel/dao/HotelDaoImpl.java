/*
 * Reads and writes portal hotel data through the Hibernate query helpers inherited from
 * GenericDAOImpl. Most methods build an HQL or SQL string, collect the values for its "?"
 * placeholders in a list in placeholder order, and return the rows or the first match.
 * Private-inventory pricing turns either the search widget's rooms or the selected hotel's room
 * details into a fixed 24-argument stored-procedure call. Recent hotel searches are saved, looked
 * up, updated and deleted, and the update and delete each run in a session and transaction they
 * open and close themselves.
 */
package com.tt.satguruportal.hotel.dao;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.hotel.model.ChildBean;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelImgModel;
import com.tt.satguruportal.hotel.model.HotelLastFiveAgeModel;
import com.tt.satguruportal.hotel.model.HotelLastFiveRoomModel;
import com.tt.satguruportal.hotel.model.HotelLastFiveSearchModel;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.model.HotelWidgetElement;
import com.tt.satguruportal.hotel.model.PIHotelRoomsModel;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.organization.model.OrganizationFinancialModel;
import com.ws.services.util.CallLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.stereotype.Repository;

@Repository("portalHotelDaoImpl")
public class HotelDaoImpl extends GenericDAOImpl<Object, Long> implements HotelDao{

	/**
	 * Pattern for the check-in and check-out arguments of the pricing procedure, used on both the
	 * search and the payment paths.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	@Override
	public List<HotelImgModel> getImgByHotelId(int hotelId) throws Exception {
		
		// Grouping by supplier URL gives one row per distinct image URL of the hotel.
		String query = "FROM HotelImgModel img WHERE img.hotelId = ? GROUP BY img.imgSupplierUrl";
		
		List<Object> paraList = new ArrayList<Object>();
		paraList.add(hotelId);

		return fetchWithHQL(query,paraList);
	}

	@Override
	public boolean checkCityCredExist(String cityName) throws Exception {
		
		String query = "SELECT COUNT(*) FROM TT_TS_SUPPLIER_CITY_MAPPING WHERE LOWER(COMMON_CITY_NAME) = LOWER(?)";
		boolean cityExist = false;
		List<Object> paraList = new ArrayList<Object>();
		paraList.add(cityName);

		List<Object> cityCount = fetchWithSQL(query, paraList);

		// The query always returns a single count row, and any count above zero means the city
		// name matches a mapping row, with case ignored.
		if (Integer.parseInt(cityCount.get(0).toString()) > 0) {
			cityExist = true;
		} else {
			cityExist = false;
		}
		return cityExist;
	}
	
	@Override
	public PIHotelRoomsModel getRoomInfo(String roomId,String hotelId) throws Exception {
		
		PIHotelRoomsModel piHotelRoomsModel = null;
		// Returns the first matching room, or null when neither the room id nor the hotel id
		// matches.
		String query = "FROM PIHotelRoomsModel WHERE HOTEL_ROOM_ID = ? AND SATGURU_HOTEL_HOTEL_ID = ?";
		
		List<Object> paraList = new ArrayList<Object>();
		paraList.add(roomId);
		paraList.add(hotelId);

		List<PIHotelRoomsModel> hotelRoomsModel = fetchWithHQL(query,paraList);
		if(hotelRoomsModel != null && !hotelRoomsModel.isEmpty())
		{
			piHotelRoomsModel = hotelRoomsModel.get(0);
		}
		
		return piHotelRoomsModel;
	}
	
	@Override
	public List<Object> getSupplierId(String serviceProviderCode)
			throws Exception {
		String query = "SELECT HOTEL_SUPPLIER_ID FROM TT_HOTEL_SUPPLIER_TS";
		List<Object> paraList = null;
		// With a null or empty code the WHERE clause is left off and a null parameter list is
		// passed, so every supplier id is returned.
		if(serviceProviderCode!= null && !("".equals(serviceProviderCode))) {
			query = query+ " WHERE HOTEL_SUPPLIER_CODE = ?";
			paraList = new ArrayList<Object>();
			paraList.add(serviceProviderCode);
		}
		return fetchWithSQL(query, paraList);
	}

	@Override
	public List<Object> getCurrencyId(String currencyCode) throws Exception {
		String query = "SELECT FACTS_OBJECT_ID FROM TT_CURRENCY";
		List<Object> paraList = null;
		// Same optional filter as the supplier lookup: no code means all currency ids.
		if(currencyCode != null && (!"".equals(currencyCode))) {
			query = query + " WHERE CURRENCY_CODE = ?";
			paraList = new ArrayList<Object>();
			paraList.add(currencyCode);
		}
		return fetchWithSQL(query, paraList);
	}

	@Override
	public List<Object> getFactBranchId(String branchId) throws Exception {
		String query = "SELECT FACT_OBJECT_ID FROM TT_ORGANIZATION";
		List<Object> paraList = null;
		// A null or empty branch id returns the fact id of every organization.
		if(branchId != null && !"".equals(branchId)) {
			query =query+ " WHERE GROUP_ID=?";
			paraList = new ArrayList<Object>();
			paraList.add(branchId);
		}
		return fetchWithSQL(query, paraList);
	}

	@Override
	public List<Object[]> getPInventoryPriceData(String hotelCode,
			HotelBookingBean bookingBean,String availThrough) throws Exception {
		
		CallLog.info(1, "inside getPInventoryPriceData DaoImpl");
		List<Object> paramList = new ArrayList<Object>();
		List<Object[]> resultList = null;
		
		HotelWidget hotelWidget = bookingBean.getHotelWidget();
		// If city or country is missing, nothing is added and no call is made, so the method
		// returns null.
		if(hotelWidget.getCityName()!=null && hotelWidget.getCountryName()!=null){
			
			paramList.add(hotelWidget.getCityName());
			paramList.add(hotelWidget.getCountryName());
			paramList.add(HotelHelperUtil.dateFormat(hotelWidget.getCheckInDate(), DATE_FORMAT));
			paramList.add(HotelHelperUtil.dateFormat(hotelWidget.getCheckOutDate(), DATE_FORMAT));
			paramList.add(hotelWidget.getNoOfRooms());
			
			// Any value other than "payment" (case ignored, null included) takes one adult count
			// and one child count from each widget element in room order.
			if(!("payment".equalsIgnoreCase(availThrough)))
			{
				List<HotelWidgetElement> widgetEle = hotelWidget.getHotelWidgetElement(); 
				int count=0;	
				for(int i=0; i < widgetEle.size(); i++){
					paramList.add(widgetEle.get(i).getNoOfAdults());
					paramList.add(widgetEle.get(i).getNoOfChilds());
					count++;
				}
				
				// the procedure expects adult/child counts for 9 rooms
				if(count < 9 ){
					for(int i=count; i < 9; i++){
						paramList.add(0);
						paramList.add(0);
					}
				}
				
				// The hotel code is the 24th argument: five search values, then nine rooms times
				// two counts, then the code.
				paramList.add(hotelCode);
			
				CallLog.info(1,"Hotel Private Inventory paramList::"+paramList);
			
				resultList = fetchWithSQL("CALL fetchPIRoomPriceByCityCountry(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",paramList);
				}
			else{
					// On the payment path the per-room counts are rebuilt from the guest totals
					// and the selected hotel's room details, rather than read from the widget
					// elements.
					if(hotelWidget.getHotelWidgetElement()!=null)
					{
						hotelWidget.getHotelWidgetElement();
						
						Map<Integer,Integer> adultMap = new HashMap<Integer,Integer>();
						Map<Integer,Integer> childMap = new HashMap<Integer,Integer>();
						int noOfAdults = hotelWidget.getNoOfAdults();
						int noOfChilds = hotelWidget.getNoOfChilds();
						int adultCount = 0, childCount = 0;
						int count = 0;
						boolean roomAvail = true;
						
						// hotelSelect must be JSON with a roomDetails array; noOfRooms is read as
						// an int, while noOfAvailRooms, maxAdult and maxChildren are read as
						// strings and parsed.
						JSONObject selectHotelObj = new JSONObject(bookingBean.getHotelSelect());
						JSONArray roomDetailsArr = selectHotelObj.getJSONArray("roomDetails");
						
						if(roomDetailsArr.length() > 0)
						{
							for(int i = 0; i < roomDetailsArr.length(); i++)
							{
								JSONObject roomDetailObj = roomDetailsArr.getJSONObject(i);
								
								// When a room type asks for more rooms than are available,
								// allocation stops for it and every later type, and whatever was
								// placed so far is still sent.
								if(roomDetailObj.getInt("noOfRooms") > Integer.parseInt(roomDetailObj.getString("noOfAvailRooms")))
								{
									roomAvail = false;
									break;
								}						
								// Remaining totals before this pass, compared after the pass to
								// see whether it placed anyone.
								int adultsLeft = noOfAdults, childsLeft = noOfChilds;
								boolean fromFirstRoom = adultCount == 0 && childCount == 0;
								// Each room gets at most one more adult and one more child per
								// pass; adultCount and childCount are room indexes that carry on
								// across room types.
								for(int j = 0; j < roomDetailObj.getInt("noOfRooms"); j++)
								{								
									if(noOfAdults > 0)
									{
										// A room that already has adults gets one more unless it
										// is at maxAdult; when it is full, nothing is placed and
										// the index does not move, so later iterations of this
										// pass try the same room again.
										if(adultMap!=null && !(adultMap.isEmpty()) && adultMap.get(adultCount)!=null)
										{	
											int adults = adultMap.get(adultCount);
											if(adults != Integer.parseInt(roomDetailObj.getString("maxAdult")))
											{
												adults = adults + 1;
												adultMap.put(adultCount,adults);
												noOfAdults--;
												adultCount++;
											}
										}
										else if(Integer.parseInt(roomDetailObj.getString("maxAdult")) > 0)
										{
											// The first adult goes into a room only when the type
											// allows at least one adult; with maxAdult 0 the guest
											// stays unplaced.
											adultMap.put(adultCount,1);
											noOfAdults--;
											adultCount++;
										}
										
									}
									if(noOfChilds > 0)
									{
										if(childMap!=null && !(childMap.isEmpty()) && childMap.get(childCount)!=null)
										{
											int childs = childMap.get(childCount);
											if(childs != Integer.parseInt(roomDetailObj.getString("maxChildren")))
											{
												childs = childs + 1;
												childMap.put(childCount,childs);
												noOfChilds--;
												childCount++;
											}
										}
										else if(Integer.parseInt(roomDetailObj.getString("maxChildren")) > 0)
										{
											childMap.put(childCount,1);
											noOfChilds--;
											childCount++;
										}
										
									}
								}
								// guests left over: go through the last room type again from the first room,
								// unless a pass from the first room placed no one
								if((i==roomDetailsArr.length()-1))
								{
									// Example: one room type with two rooms, maxAdult 2, and three
									// adults. The first pass gives rooms 0 and 1 one adult each,
									// leaving 1; the pass placed guests, so it repeats. The second
									// pass brings room 0 up to 2 and leaves none, giving {0:2,
									// 1:1}. A repeated pass that places no one ends the loop.
									if(((noOfAdults > 0) || (noOfChilds > 0)) && (!fromFirstRoom || noOfAdults < adultsLeft || noOfChilds < childsLeft))
									{
										// Decrementing i cancels the loop increment, so the last
										// room type runs again from room index 0.
										i = i -1;
										adultCount = 0;
										childCount = 0;
									}
								}
							}
						}
						
						// Counts are emitted for each requested room index, with 0 for a room that
						// got no adults or no children.
						for(int i = 0 ; i< bookingBean.getHotelWidget().getNoOfRooms(); i++)
						{
							if(adultMap!=null && !(adultMap.isEmpty()) && adultMap.get(i)!=null)
							{	
								paramList.add(adultMap.get(i));
							}
							else
							{
								paramList.add(0);
							}
							
							if(childMap!=null && !(childMap.isEmpty()) && childMap.get(i)!=null)
							{	
								paramList.add(childMap.get(i));
							}
							else
							{
								paramList.add(0);
							}
							count++;
						}
					
						
						// Pads to nine rooms, as on the search path, so the placeholder count
						// matches.
						if(count < 9 ){
							for(int i=count; i < 9; i++){
								paramList.add(0);
								paramList.add(0);
							}
						}
						
						paramList.add(hotelCode);
					}
					
					resultList = fetchWithSQL("CALL fetchPIRoomPriceByCityCountry(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",paramList);
			}}
		if(resultList!=null){
			CallLog.info(1,"Hotel Private Inventory Price Result Data List Size::"+resultList.size());
		}
		return resultList;
	}

	@Override
	public List<Object[]> getFactCurrencyRate(String fromCurrency,
			String toCurrecny) throws Exception {
		// Only rates flagged '1' in FLAG_BUYER_SELLER are read; each row holds the ROE for the
		// currency pair.
		List<Object> paraList = new ArrayList<>();
		paraList.add(fromCurrency);
		paraList.add(toCurrecny);
		String query = "SELECT ROE FROM TT_FACTS_CURR_RATE_DUMP FCRD WHERE FCRD.FROM_CURR_ID = ? AND FCRD.TO_CURR_ID = ? AND FCRD.FLAG_BUYER_SELLER='1'";
		return fetchWithSQL(query,paraList);
	}

	@Override
	public List<Object[]> fetchPaymentGateway() throws Exception {
		// Joins modes to gateways through the mapping table and keeps only rows where the mapping,
		// the mode and the gateway are all active.
		String fetchQuery = "SELECT payMode.PAYMENT_MODE_ID, payMode.PAYMENT_MODE_NAME,PAYMENT_GATEWAY_NAME,gateway.PAYMENT_GATEWAY_ID FROM TT_TS_PAYMENT_MODE as payMode,  TT_TS_PAYMENT_GATEWAY as gateway , TT_TS_PG_PAYMENT_MODE_MAPPING as mapping  WHERE mapping.PAYMENT_GATEWAY_ID=gateway.PAYMENT_GATEWAY_ID AND mapping.PAYMENT_MODE_ID=  payMode.PAYMENT_MODE_ID AND  mapping.STATUS=1 AND payMode.STATUS=1 AND gateway.ENABLE_STATUS=1";
		return fetchWithSQL(fetchQuery);	
	}

			/**
			 * The method is synchronized, so calls on the same DAO instance run one at a time.
			 */
			@Override
			public synchronized List<OrganizationFinancialModel> getCreditWallet(
					String agencyCode) throws Exception {
				
				String fetchQuery = "FROM OrganizationFinancialModel WHERE organizationModel=?";
				List<String> parList = new ArrayList<>();
				parList.add(agencyCode);
				
				return fetchWithHQL(fetchQuery, parList);
			}

			@Override
			public CountryBean searchCountryName(String countryCode) throws Exception {
				
		CountryBean countryBean = null;

		// The "1=1" lets the country-code condition be appended with AND; a missing code returns
		// null.
		String query = " FROM CountryBean cb WHERE 1=1";

		List<Object> parameterList = new ArrayList<Object>();
	
		query = query + " and  cb.countryCode = ?";
		parameterList.add(countryCode);

		List<CountryBean> countryList = fetchWithHQL(query, parameterList);
		
		if(countryList !=null && countryList.size()>0){
			countryBean = countryList.get(0);
		}
		return countryBean;	
			}

			@Override
			public List<Object> getPIHotelHighlights(String hotelCode)
					throws Exception {
				
				String fetchQuery = "SELECT am.HOTEL_HIGHLIGHTS FROM TT_SATGURU_HOTEL am ";
				fetchQuery += "WHERE am.HOTEL_ID = ?";
				List<Object> paraList = new ArrayList<Object>();
				paraList.add(hotelCode);
				
				return fetchWithSQL(fetchQuery,paraList);
			}

			@Override
			public List<HotelLastFiveSearchModel> getNoOfRecords(int agencyId,String limit) throws Exception {
				
				String fetchQuery = "FROM HotelLastFiveSearchModel HLFS where 1=1";
				// The agency id is concatenated into the HQL as an int, and results come newest
				// first by last-modified time.
				fetchQuery = fetchQuery + " AND HLFS.createdBy = " + agencyId + " ORDER BY HLFS.lastModifiedTime DESC ";
				
				// Any non-empty limit returns at most five rows, whatever the string holds; null
				// or empty returns every match.
				if(limit != null &&!"".equals(limit))
					return fetchWithHQLLIMIT(fetchQuery,null,5);
					else
				return fetchWithHQL(fetchQuery,null);
			}

			@Override
			public int saveLastFiveSearchObject(
					HotelLastFiveSearchModel hotelLastFiveSearchModel)
					throws Exception {
				
				// The value returned by makePersistent is cast to Integer, so the entity's
				// generated id must be an Integer.
				return (Integer) makePersistent(hotelLastFiveSearchModel);
			}

			@Override
			public void deleteLastFiveObject(
					HotelLastFiveSearchModel hotelLastFiveSearchModel)
					throws Exception {
				
				// Uses a session of its own rather than the helper methods, so the delete is
				// committed before the method returns.
				Session session = this.getSessionFactory().openSession();
				
				Transaction tx = session.beginTransaction();

				try {
					session.delete(hotelLastFiveSearchModel);
					tx.commit();
			
				} catch (HibernateException e) {
					// A Hibernate failure rolls back and is rethrown; the session is still flushed
					// and closed in the finally block.
					if (tx != null) {
						tx.rollback();
					}
					throw e;
				} finally {
					try {
						// The nested finally closes the session even when the flush throws.
						session.flush();
					} finally {
						session.close();
					}
				}
				
			}

			@Override
			public List<HotelLastFiveSearchModel> hotelNameSearch(
					String hotelName, int userId) throws Exception {
				
				String fetchQuery = "FROM HotelLastFiveSearchModel HLFS where 1=1";
				// Matches the exact hotel name for this user; the user id is concatenated and the
				// name is bound as a parameter.
				fetchQuery = fetchQuery + " AND HLFS.hotelName = ? AND HLFS.createdBy =" + userId;
				List<Object> paraList = new ArrayList<Object>();
				paraList.add(hotelName);
				return fetchWithHQL(fetchQuery,paraList);
			}

			@Override
			public void updateExistingObject(  
					HotelLastFiveSearchModel hotelLastFiveSearchModel)
					throws Exception {
				
				Session session = this.getSessionFactory().openSession();
				
				Transaction tx = session.beginTransaction();

				try {
					// A null model skips both the update and the commit, but the session is still
					// flushed and closed.
					if(hotelLastFiveSearchModel!=null){
					session.update(hotelLastFiveSearchModel);
					tx.commit();
					}
			
				} catch (HibernateException e) {
					if (tx != null) {
						tx.rollback();
					}
					throw e;
				} finally {
					try {
						session.flush();
					} finally {
						session.close();
					}
				}
			}

			@Override
			public List<HotelLastFiveSearchModel> hotelCountryCitySearch(
					HotelWidget hotelWidget, int agentId) throws Exception {
				
				String fetchQuery = "FROM HotelLastFiveSearchModel HLFS where 1=1";
				// The widget dates arrive as dd/MM/yyyy and are rewritten as yyyy-MM-dd for the
				// Date(?) comparisons; a date in another form throws.
				String checkInDate = changeStringFormat(hotelWidget.getCheckInDate(), "dd/MM/yyyy", "yyyy-MM-dd");
				String checkOutDate = changeStringFormat(hotelWidget.getCheckOutDate(), "dd/MM/yyyy", "yyyy-MM-dd");
				List<Object> paraList = new ArrayList<Object>();
				
				if(hotelWidget.getCountryName() !=null && !"".equals(hotelWidget.getCountryName())){
					fetchQuery = fetchQuery + " AND HLFS.countryName = ?";
					paraList.add(hotelWidget.getCountryName());
				}
				
				if(hotelWidget.getCityName() !=null && !"".equals(hotelWidget.getCityName())){
					fetchQuery = fetchQuery + " AND HLFS.cityName = ?";
					paraList.add(hotelWidget.getCityName());
				}
				
				if(hotelWidget.getHotelName() !=null && !"".equals(hotelWidget.getHotelName())){
					fetchQuery = fetchQuery + " AND HLFS.hotelName = ?";
					paraList.add(hotelWidget.getHotelName());
				}
				
				if(checkInDate !=null){
					fetchQuery = fetchQuery + " AND Date(HLFS.checkInDate) = Date(?)";
					paraList.add(checkInDate);
				}
				
				if(checkOutDate !=null){
					fetchQuery = fetchQuery + " AND Date(HLFS.checkOutDate) = Date(?)";
					paraList.add(checkOutDate);
				}
				
				if(hotelWidget.getNationalityCode() !=null && !"".equals(hotelWidget.getNationalityCode())){
					fetchQuery = fetchQuery + " AND HLFS.nationalityCode = ?";
					paraList.add(hotelWidget.getNationalityCode());
				}
				
				if(hotelWidget.getResidenceCode() !=null && !"".equals(hotelWidget.getResidenceCode())){
					fetchQuery = fetchQuery + " AND HLFS.residenceCode = ?";
					paraList.add(hotelWidget.getResidenceCode());
				}
				
				if(hotelWidget.getTravelFor() !=null && !"".equals(hotelWidget.getTravelFor())){
					fetchQuery = fetchQuery + " AND HLFS.travelFor = ?";
					paraList.add(hotelWidget.getTravelFor());
				}
				
				// Only searches with the same number of rooms as the widget are kept, when it has
				// any.
				if(hotelWidget.getHotelWidgetElement().size() > 0){
					fetchQuery = fetchQuery + " AND HLFS.noOfRooms = " + hotelWidget.getHotelWidgetElement().size();
				}
				fetchQuery = fetchQuery + " AND HLFS.createdBy = " + agentId;
				List<HotelLastFiveSearchModel> hotelLastFiveSearchModelList = fetchWithHQL(fetchQuery,paraList.isEmpty() ? null : paraList);
				
				if(!hotelLastFiveSearchModelList.isEmpty()){
				
				// drop searches whose room occupancy or child ages differ from the widget
				List<HotelLastFiveSearchModel> toRemove = new ArrayList<HotelLastFiveSearchModel>();
				for(int i = 0 ; i < hotelLastFiveSearchModelList.size() ; i++){
					HotelLastFiveSearchModel hotelLastFiveSearchModel = hotelLastFiveSearchModelList.get(i);
					List<HotelLastFiveRoomModel> hotelLastFiveRoomModelList = hotelLastFiveSearchModel.getHotelLastFiveRoomModel();
					
					roomLoop:
					for(int j = 0 ; j < hotelLastFiveRoomModelList.size() ; j++){
						HotelLastFiveRoomModel hotelLastFiveRoomModel = hotelLastFiveRoomModelList.get(j);
						if(hotelLastFiveRoomModel.getNoOfAdult() != hotelWidget.getHotelWidgetElement().get(j).getNoOfAdults()){
							toRemove.add(hotelLastFiveSearchModelList.get(i));
							break;
						}
						if(hotelLastFiveRoomModel.getNoOfChild() != hotelWidget.getHotelWidgetElement().get(j).getNoOfChilds()){
							toRemove.add(hotelLastFiveSearchModelList.get(i));
							break;
						}
						List<HotelLastFiveAgeModel> hotelLastFiveAgeModelList = hotelLastFiveRoomModelList.get(j).getHotelLastFiveAgeModel();
						
						for(int k = 0 ; k < hotelLastFiveAgeModelList.size() ; k++){
							HotelLastFiveAgeModel hotelLastFiveAgeModel = hotelLastFiveAgeModelList.get(k);
							// The first age that differs drops the whole search and skips its
							// remaining rooms.
							if(hotelLastFiveAgeModel.getChildAge().intValue() != hotelWidget.getHotelWidgetElement().get(j).getChildAges().get(k).getAge()){
								toRemove.add(hotelLastFiveSearchModelList.get(i));
								break roomLoop;
							}
						}
					}
				}
				
				// Removal waits until the scan ends so the indexed loop above is not disturbed.
				for(HotelLastFiveSearchModel hotelratFiveSearchModel : toRemove){
				hotelLastFiveSearchModelList.remove(hotelratFiveSearchModel);
				}
				}
				
				return hotelLastFiveSearchModelList;
			}

			@Override
			public String getDotCurrency() throws Exception {

				String query = "SELECT VALUE_STRING FROM TT_TS_KEY_VALUE WHERE KEY_STRING='DOT_CURRENCY'";
				String currencyId = "";
				List<Object> currencyIdList = fetchWithSQL(query, null);
				if (currencyIdList != null && !currencyIdList.isEmpty()) {
					for (Iterator<Object> it = currencyIdList.iterator(); it
							.hasNext();) {
						Object o = it.next();
						if (o != null) {
							// When several rows come back, the last non-null value wins; with none
							// the result is the empty string.
							currencyId = o.toString();
						}
					}
				}
				return currencyId;
			}
			
			/**
			 * Re-formats a date string from one SimpleDateFormat pattern to another, throwing
			 * ParseException when the input does not fit the first pattern.
			 */
			public String changeStringFormat(String currentDate , String currentStringFormat , String toStringFormat) throws Exception{
				
				DateFormat fromFormat = new SimpleDateFormat(currentStringFormat);
				DateFormat toFormat = new SimpleDateFormat(toStringFormat);
				
				Date date = fromFormat.parse(currentDate);
				return toFormat.format(date);
			}
			
}
