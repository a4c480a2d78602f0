/*
 * Carries between the steps that search and filter hotel results: the static-content request and
 * the price request, three cache keys naming stored result sets, a filter map of strings and the
 * agency markup settings. It holds no logic; each field is null or zero until a caller sets it.
 */
package com.tt.satguruportal.hotel.model;

import com.tt.satguruportal.agent.model.AgencyMarkup;
import com.tt.ws.rest.hotel.bean.HotelSearchReqDataBean;
import com.ws.services.hotel.bean.HotelSearchRequestBean;

import java.io.Serializable;
import java.util.Map;

/**
 * Request for hotel results: the static and price searches, the cache keys of their results,
 * filters and the agency markup.
 */
public class HotelResultsRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private HotelSearchReqDataBean searchStaticReqBean;
	private HotelSearchRequestBean searchPriceRequestBean;
	/**
	 * Keys only, not results: each names a result set kept elsewhere and stays null until that set
	 * is stored.
	 */
	private String suppPriceResultCacheKey;
	private String filteredResultCacheKey;
	private String filteredTenResultCacheKey;
	/**
	 * Filter names to values, both as text; null until set, not an empty map.
	 */
	private Map<String, String> filterMap;
	private AgencyMarkup agencyMarkup;
	/**
	 * Plain int with no named values here; it and the total below sit next to the AgencyMarkup
	 * object and are not computed from it in this class.
	 */
	private int markUpType;
	private float totalAgencyMarkUp;

	public HotelSearchReqDataBean getSearchStaticReqBean() {
		return searchStaticReqBean;
	}

	public void setSearchStaticReqBean(HotelSearchReqDataBean searchStaticReqBean) {
		this.searchStaticReqBean = searchStaticReqBean;
	}

	public HotelSearchRequestBean getSearchPriceRequestBean() {
		return searchPriceRequestBean;
	}

	public void setSearchPriceRequestBean(HotelSearchRequestBean searchPriceRequestBean) {
		this.searchPriceRequestBean = searchPriceRequestBean;
	}

	public String getSuppPriceResultCacheKey() {
		return suppPriceResultCacheKey;
	}

	public void setSuppPriceResultCacheKey(String suppPriceResultCacheKey) {
		this.suppPriceResultCacheKey = suppPriceResultCacheKey;
	}

	public String getFilteredResultCacheKey() {
		return filteredResultCacheKey;
	}

	public void setFilteredResultCacheKey(String filteredResultCacheKey) {
		this.filteredResultCacheKey = filteredResultCacheKey;
	}

	public String getFilteredTenResultCacheKey() {
		return filteredTenResultCacheKey;
	}

	public void setFilteredTenResultCacheKey(String filteredTenResultCacheKey) {
		this.filteredTenResultCacheKey = filteredTenResultCacheKey;
	}

	public Map<String, String> getFilterMap() {
		return filterMap;
	}

	public void setFilterMap(Map<String, String> filterMap) {
		this.filterMap = filterMap;
	}

	public AgencyMarkup getAgencyMarkup() {
		return agencyMarkup;
	}

	public void setAgencyMarkup(AgencyMarkup agencyMarkup) {
		this.agencyMarkup = agencyMarkup;
	}

	public int getMarkUpType() {
		return markUpType;
	}

	public void setMarkUpType(int markUpType) {
		this.markUpType = markUpType;
	}

	public float getTotalAgencyMarkUp() {
		return totalAgencyMarkUp;
	}

	public void setTotalAgencyMarkUp(float totalAgencyMarkUp) {
		this.totalAgencyMarkUp = totalAgencyMarkUp;
	}

}
