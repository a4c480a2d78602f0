/*
 * Gives the portal's hotel search and pricing flow its database lookups by forwarding to an
 * injected HotelDao. The lookups cover hotel images, room info, supplier, currency and branch ids,
 * exchange rates, payment gateways, credit wallets, country names and hotel highlights. Each
 * method passes its arguments straight through and returns the DAO's result unchanged, so
 * behaviour on unknown or empty codes is decided by the DAO. The recent-search methods each read,
 * save, delete or update single records. Nothing here caps how many records an agent keeps; that
 * depends on how callers combine these calls.
 */
package com.tt.satguruportal.hotel.manager;

import com.tt.satguruportal.hotel.dao.HotelDao;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelImgModel;
import com.tt.satguruportal.hotel.model.HotelLastFiveSearchModel;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.model.PIHotelRoomsModel;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.organization.model.OrganizationFinancialModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The explicit bean name "portalHotelManager" replaces the default "hotelManager", so any
 * injection by name or qualifier must use this name.
 */
@Component("portalHotelManager")
public class HotelManager {
	
	
	/**
	 * Injected by field, so the class works only as a Spring-managed bean.
	 */
	@Autowired
	HotelDao hotelDao;
	
	public List<HotelImgModel> getImgByHotelId(int id) throws Exception{
		return hotelDao.getImgByHotelId(id);
	}
	
	public boolean checkCityCredExist(String cityName) throws Exception{
		return hotelDao.checkCityCredExist(cityName);
	}
	
	public PIHotelRoomsModel getRoomInfo(String hotelCode, String roomCode) throws Exception{
		return hotelDao.getRoomInfo(hotelCode, roomCode);
	}
	
	public List<Object> getSupplierId(String supplierCode) throws Exception{
		return hotelDao.getSupplierId(supplierCode);
	}
	/**
	 * supplierIds is one String, so several suppliers must already be joined by the caller in the
	 * form the DAO query expects.
	 */
	public List<Object[]> getPInventoryPriceData(String roomCode, HotelBookingBean hotelBookingBean, String supplierIds)throws Exception{
		return hotelDao.getPInventoryPriceData(roomCode, hotelBookingBean, supplierIds);
	}

    	
    public List<Object> getCurrencyId(String currencyCode) throws Exception{
        return hotelDao.getCurrencyId(currencyCode);
	}
    public List<Object> getFactBranchId(String branchCode) throws Exception{
        return hotelDao.getFactBranchId(branchCode);
	}
    /**
     * Rows come back as Object arrays whose column order is fixed by the DAO query, so callers
     * must index them by position and change with it.
     */
    public List<Object[]> getFactCurrencyRate(String fromCurrencyCode, String toCurrencyCode) throws Exception{
        return hotelDao.getFactCurrencyRate(fromCurrencyCode, toCurrencyCode);
	}
    
    public List<Object[]> fetchPaymentGateway() throws Exception{
        return hotelDao.fetchPaymentGateway();
    }
    
    public List<OrganizationFinancialModel> getCreditWallet(String orgId)throws Exception{
        return hotelDao.getCreditWallet(orgId);
    }
    

    public CountryBean searchCountryName(String countryCode)throws Exception{
        return hotelDao.searchCountryName(countryCode);
    }	
    
    public List<Object> getPIHotelHighlights(String hotelCode) throws Exception{
        return hotelDao.getPIHotelHighlights(hotelCode);
    }
    /**
     * selectColumnName is handed to the DAO as a column choice, so callers pass a column name
     * here, not a value to match.
     */
    public List<HotelLastFiveSearchModel> getNoOfRecords(int agentId,String selectColumnName)throws Exception{
		return hotelDao.getNoOfRecords(agentId, selectColumnName);
    }

    public int saveLastFiveSearchObject(HotelLastFiveSearchModel hotelLastFiveSearchModel) throws Exception{
    	return hotelDao.saveLastFiveSearchObject(hotelLastFiveSearchModel);
    }

    /**
     * Takes the whole model rather than an id, so whichever fields the DAO uses to find the row
     * must be filled in before calling.
     */
    public void deleteLastFiveObject(HotelLastFiveSearchModel hotelLastFiveSearchModel)throws Exception{
    	hotelDao.deleteLastFiveObject(hotelLastFiveSearchModel);
    }
    public List<HotelLastFiveSearchModel> hotelNameSearch(String hotelName, int agentId)throws Exception
    {
    	return hotelDao.hotelNameSearch(hotelName,agentId);
    }
    public void updateExistingObject(HotelLastFiveSearchModel hotelLastFiveSearchModel)throws Exception{
    	hotelDao.updateExistingObject(hotelLastFiveSearchModel);
    }
    public  List<HotelLastFiveSearchModel> hotelCountryCitySearch(HotelWidget htlWigetObj,int agentUserId)throws Exception{
    	return hotelDao.hotelCountryCitySearch(htlWigetObj,agentUserId);
    }
    /**
     * Takes no arguments; the currency returned comes entirely from the DAO.
     */
    public String getDotCurrency()throws Exception{
    	return hotelDao.getDotCurrency();
    }
    
    
    
}
