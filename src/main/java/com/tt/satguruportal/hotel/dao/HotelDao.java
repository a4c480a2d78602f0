/*
 * Declares the lookups the hotel portal uses for images, room and inventory pricing, supplier,
 * currency, branch, exchange rates, payment gateways, wallet credit and country names. It also
 * declares save, update, delete and search operations on HotelLastFiveSearchModel records scoped
 * by business id. Every method declares throws Exception, so each call site must catch or
 * propagate it.
 */
package com.tt.satguruportal.hotel.dao;

import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelImgModel;
import com.tt.satguruportal.hotel.model.HotelLastFiveSearchModel;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.model.PIHotelRoomsModel;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.organization.model.OrganizationFinancialModel;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("portalHotelDao")
public interface HotelDao {

	public List<HotelImgModel> getImgByHotelId(int hotelName) throws Exception;

	public boolean checkCityCredExist(String fromCityCode) throws Exception;

	public PIHotelRoomsModel getRoomInfo(String roomId, String hotelid) throws Exception;

	public List<Object> getSupplierId(String businessId) throws Exception;

	public List<Object> getCurrencyId(String businessId) throws Exception;

	public List<Object> getFactBranchId(String orgNo) throws Exception;

	/**
	 * Takes a room id, the whole booking bean and a key string, and returns untyped Object[] rows
	 * whose column order the caller must match.
	 */
	public List<Object[]> getPInventoryPriceData(String roomId, HotelBookingBean bookingBean, String key) throws Exception;

	public List<Object[]> getFactCurrencyRate(String from_curr, String to_curr) throws Exception;

	public List<Object[]> fetchPaymentGateway() throws Exception;

	public List<OrganizationFinancialModel> getCreditWallet(String businessId) throws Exception;

	public CountryBean searchCountryName(String countryName) throws Exception;

	public List<Object> getPIHotelHighlights(String targetHotel) throws Exception;

	/**
	 * Returns the stored HotelLastFiveSearchModel records for one business id and search type; the
	 * save, delete and update methods below take the same model, so a caller can act on entries
	 * read here.
	 */
	public List<HotelLastFiveSearchModel> getNoOfRecords(int businessId, String searchType)throws Exception;

	public int saveLastFiveSearchObject(HotelLastFiveSearchModel hotelLastFiveSearch)throws Exception;

	public void deleteLastFiveObject(HotelLastFiveSearchModel hotelLastFiveSearch)throws Exception;

	public List<HotelLastFiveSearchModel> hotelNameSearch(String hotel,int businessId)throws Exception;

	public void updateExistingObject(HotelLastFiveSearchModel hotelLastFiveSearch)throws Exception;

	public List<HotelLastFiveSearchModel> hotelCountryCitySearch(HotelWidget widget, int businessId)throws Exception;
	
	/**
	 * Takes no arguments, unlike the business-scoped getCurrencyId above.
	 */
	public String getDotCurrency()throws Exception;

}
