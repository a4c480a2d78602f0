/*
 * Tests the hotel side of the portal against the seed data, run by the signed-in agent of the base
 * class. It covers the recent-search history, the static and priced results of a city with their
 * filters, and the conversion of supplier prices into the agency currency with the agency markup.
 * Requests come from the base class's widget and resultsRequest helpers, and pricing goes through
 * its search helper, which flushes the cached lists first. The markup test inserts a markup row
 * and deletes it in a finally block, so the row only exists while that test runs.
 */
package com.tt.satguruportal.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.tt.satguruportal.agent.model.AgencyMarkup;
import com.tt.satguruportal.hotel.model.HotelLastFiveSearchModel;
import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.hotel.model.HotelSearchRespDataBean;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.model.HotelsFareRuleRespBean;
import com.tt.satguruportal.hotel.model.ResultBean;
import com.tt.satguruportal.hotel.service.HotelService;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.hotel.util.HotelResultThread;
import com.tt.ws.rest.hotel.model.HotelSatguruModel;
import com.ws.services.hotel.bean.HotelSearchRequestBean;

public class HotelSearchTest extends HotelTestBase {

	@Autowired
	private HotelService hotelService;
	@Autowired
	private HotelHelperUtil<Object> hotelHelperUtil;
	@Autowired
	private DataSource dataSource;

	@Test
	public void lastFiveSearchesAreKeptFoundByNameAndCityAndTrimmedToFive() {
		// A New Delhi stay from ten days ahead for two nights, two adults and one child aged five.
		HotelWidget search = widget("New Delhi", "India", 10, 2, 2, 5);
		search.setHotelName("Lotus Courtyard Hotel");
		int id = hotelService.addLastFiveSearchObject(search, agent);
		assertTrue(id > 0);

		// The "5" caps the list. The first entry must be the search just added, so the list is
		// newest first.
		List<HotelLastFiveSearchModel> latest = hotelService.getNoOfRecords(agent.getUserId(), "5");
		assertEquals(Integer.valueOf(id), latest.get(0).getSearchId());
		assertEquals("Yes", latest.get(0).getIsClickable());
		// The child's age has to survive the trip through the room and age models of the stored
		// search.
		assertEquals(5, (int) latest.get(0).getHotelLastFiveRoomModel().get(0).getHotelLastFiveAgeModel().get(0).getChildAge());
		assertTrue(ids(hotelService.hotelNameSearch("Lotus Courtyard Hotel", agent.getUserId())).contains(id));
		assertTrue(ids(hotelService.hotelCountryCitySearch(search, agent.getUserId())).contains(id));
		// the same search for a child of another age is another search
		assertFalse(ids(hotelService.hotelCountryCitySearch(widget("New Delhi", "India", 10, 2, 2, 7), agent.getUserId())).contains(id));

		// a search whose stay has begun can no longer be repeated
		int past = hotelService.addLastFiveSearchObject(widget("Mumbai", "India", -1, 2, 1), agent);
		// The stay checked in yesterday (from -1), so this newest entry is marked "No" rather than
		// "Yes".
		assertEquals("No", hotelService.getNoOfRecords(agent.getUserId(), "5").get(0).getIsClickable());
		assertEquals(Integer.valueOf(past), hotelService.getNoOfRecords(agent.getUserId(), "5").get(0).getSearchId());

		// Five more searches bring this test's total to seven, so trimming to five must drop at
		// least the first one.
		for (int i = 0; i < 5; i++) {
			hotelService.addLastFiveSearchObject(widget("Dubai", "United Arab Emirates", 20 + i, 1, 2), agent);
		}
		// The list is read with an empty count so that every stored search is handed to the
		// delete.
		hotelService.deleteLastFiveObject(hotelService.getNoOfRecords(agent.getUserId(), ""));
		List<HotelLastFiveSearchModel> kept = hotelService.getNoOfRecords(agent.getUserId(), "");
		assertEquals(5, kept.size());
		assertFalse(ids(kept).contains(id));
	}

	@Test
	public void searchThreadsGiveTheCitysHotelsPricedAndTheFiltersNarrowThem() throws Exception {
		// Static results come from the thread's "getStaticResults" mode and hold only the city's
		// hotels from the seed, without prices.
		HotelResultsRequestBean resultsReq = resultsRequest(widget("New Delhi", "India", 15, 3, 2));
		ResultBean staticResults = new HotelResultThread(new ResultBean(), resultsReq, hotelServices, request, hotelService,
				ruleSimulationService, "getStaticResults", agent).call();
		assertEquals(3, staticResults.getStaticResultList().size());

		List<HotelSatguruModel> all = search(resultsReq, "allRec");
		// The city has three hotels. "tenRec" therefore returns the same three as "allRec",
		// because fewer than ten exist.
		assertEquals(3, all.size());
		assertEquals(3, search(resultsRequest(widget("New Delhi", "India", 15, 3, 2)), "tenRec").size());
		HotelSatguruModel lotus = named(all, "Lotus Courtyard Hotel");
		assertEquals("EXP", lotus.getServiceProviderCode());
		// three nights of the cheapest room with its tax of 12%, 3 x 62 x 1.12 USD, in rupees at 83
		assertEquals("INR", lotus.getCurrencyCode());
		// 3 x 62 = 186, and 186 x 1.12 = 208.32. The gross price is 208.32 x 83 = 17290.56.
		assertEquals(208.32, lotus.getSupplierPrice(), 0.001);
		assertEquals(17290.56, lotus.getGrossPrice(), 0.01);

		Map<String, String> filters = new HashMap<String, String>();
		// Zero markup on both sides leaves the prices as priced.
		filters.put("markupAmt", "0");
		filters.put("oldMarkupAmt", "0");
		filters.put("endIndex", "10");
		// Only the four- and five-star hotels are kept, which is two of the three.
		filters.put("StarRatring", "4,5");
		// Highest price first, so Yamuna Grand has to cost more than Lotus Courtyard Hotel.
		filters.put("PriceDesc", "true");
		resultsReq.setFilterMap(filters);
		JSONArray filtered = new JSONArray(HotelHelperUtil.processHotelFilter(resultsReq, agent, redisService));
		assertEquals(2, filtered.length());
		assertEquals("Yamuna Grand", filtered.getJSONObject(0).getString("hotelName"));
		assertEquals("Lotus Courtyard Hotel", filtered.getJSONObject(1).getString("hotelName"));
		// the price slider spans every hotel of the search
		assertEquals(named(all, "Rajpath Residency").getGrossPrice(), filtered.getJSONObject(0).getDouble("minPrice"), 0.001);

		// two agents filtering the same search at the same time each get their own filters applied
		HotelResultsRequestBean unfiltered = resultsRequest(widget("New Delhi", "India", 15, 3, 2));
		// Matches what the search helper does to resultsReq, so both requests describe the same
		// whole-city search.
		unfiltered.getSearchPriceRequestBean().setHotelName("");
		// A copy, so removing the star filter here leaves the map that resultsReq holds unchanged
		// while both run.
		Map<String, String> noStars = new HashMap<String, String>(filters);
		noStars.remove("StarRatring");
		unfiltered.setFilterMap(noStars);
		ExecutorService pool = Executors.newFixedThreadPool(2);
		try {
			// Twenty rounds of the two calls in parallel. Any state the static filter shared
			// between calls would show up as a wrong count in some round.
			for (int i = 0; i < 20; i++) {
				Future<String> starred = pool.submit(() -> HotelHelperUtil.processHotelFilter(resultsReq, agent, redisService));
				Future<String> every = pool.submit(() -> HotelHelperUtil.processHotelFilter(unfiltered, agent, redisService));
				assertEquals(2, new JSONArray(starred.get()).length());
				assertEquals(3, new JSONArray(every.get()).length());
			}
		} finally {
			// In finally, so the pool's threads are stopped even when an assertion fails.
			pool.shutdown();
		}
	}

	@Test
	public void supplierPricesAreConvertedToTheAgencyCurrencyAndMatchedToTheCitysHotels() throws Exception {
		// 83 rupees per US dollar. A pair without a stored rate gives 0.0 rather than an error.
		assertEquals(83.0, hotelService.getCurrencyRate("INR", "USD"), 0.0);
		assertEquals(0.0, hotelService.getCurrencyRate("INR", "GBP"), 0.0);
		assertEquals(2, hotelService.getSupplierId("TBO"));
		// An unknown supplier code gives id 0.
		assertEquals(0, hotelService.getSupplierId("XYZ"));

		HotelSearchRespDataBean prices = new HotelSearchRespDataBean();
		List<HotelsFareRuleRespBean> offers = new ArrayList<HotelsFareRuleRespBean>();
		offers.add(offer("41870", "EXP", "USD", 100.0));
		offers.add(offer("1120455", "TBO", "INR", 5000.0));
		offers.add(offer("DEL-88213", "HBD", "GBP", 90.0));
		prices.setRespList(offers);
		// Each offer's fareFromTo is converted into INR, the currency passed in. The test expects
		// the original amount to be kept in supplierPrice.
		String converted = hotelService.processPriceCurrency(new HotelSearchRequestBean(), HotelHelperUtil.convertObjectIntoJson(prices), agent,
				"INR", request);
		JSONArray respList = new JSONObject(converted).getJSONArray("respList");
		// 100 USD x 83 = 8300 INR.
		assertEquals(8300.0, respList.getJSONObject(0).getDouble("fareFromTo"), 0.001);
		assertEquals("INR", respList.getJSONObject(0).getString("currencyCode"));
		assertEquals(100.0, respList.getJSONObject(0).getDouble("supplierPrice"), 0.001);
		// An offer already in INR passes through at 5000.
		assertEquals(5000.0, respList.getJSONObject(1).getDouble("fareFromTo"), 0.001);
		// no rate from GBP: the price stays in the supplier's currency
		assertEquals(90.0, respList.getJSONObject(2).getDouble("fareFromTo"), 0.001);
		assertEquals("GBP", respList.getJSONObject(2).getString("currencyCode"));

		// the agency's hotel markup of 10%, then the prices matched to the static hotels of the city
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// In the test's own transaction-free JDBC, so the service reads the row. It is removed in
		// the finally block below.
		jdbc.update("INSERT INTO TT_AGENCY_MARKUP (AGENCY_ID, CORPORATE_ID, DOM_INTERNATIONAL, MARKUP_TYPE, MARKUP_VALUE, PRODUCT_REF_ID, STATUS)"
				+ " VALUES (102, 0, 0, 1, 10, 2, 1)");
		try {
			HotelResultsRequestBean resultsReq = resultsRequest(widget("New Delhi", "India", 15, 3, 2));
			// Status 1 and product 2 match the row inserted above, turning the agency's hotel
			// markup on for this request.
			AgencyMarkup markup = new AgencyMarkup();
			markup.setStatus(1);
			markup.setProductRefId(2);
			resultsReq.setAgencyMarkup(markup);
			List<HotelSatguruModel> staticHotels = new HotelResultThread(new ResultBean(), resultsReq, hotelServices, request, hotelService,
					ruleSimulationService, "getStaticResults", agent).call().getStaticResultList();
			// The converted JSON is read back into the rest-layer bean of the same simple name,
			// which is what the matcher takes.
			List<HotelSatguruModel> matched = hotelHelperUtil.getFilteredHotelResults(staticHotels,
					(com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean) hotelHelperUtil.convertJSONIntoObject(converted,
							com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean.class),
					resultsReq, agentService, agent, hotelServices, ruleSimulationService, request);
			// the recommended hotels first, nearest first; each price with the markup
			assertEquals(Arrays.asList("Lotus Courtyard Hotel", "Yamuna Grand", "Rajpath Residency"),
					matched.stream().map(HotelSatguruModel::getHotelName).collect(Collectors.toList()));
			// The 10% markup on 8300 is 830. The gross is 8300 + 830 = 9130, while the amount to
			// pay stays at the 8300 supplier price in rupees.
			assertEquals(9130.0, matched.get(0).getGrossPrice(), 0.001);
			assertEquals(830.0, matched.get(0).getTotalAgencyMarkup(), 0.001);
			assertEquals(8300.0, matched.get(0).getTotalAmtToPay(), 0.001);
		} finally {
			jdbc.update("DELETE FROM TT_AGENCY_MARKUP WHERE AGENCY_ID = 102 AND PRODUCT_REF_ID = 2");
		}
	}

	/**
	 * One supplier offer carrying only the fields the conversion reads: hotel code, supplier,
	 * currency and fare.
	 */
	private static HotelsFareRuleRespBean offer(String hotelCode, String supplier, String currency, double fare) {
		HotelsFareRuleRespBean offer = new HotelsFareRuleRespBean();
		offer.setHotelCode(hotelCode);
		offer.setSupplierCode(supplier);
		offer.setCurrencyCode(currency);
		offer.setFareFromTo(fare);
		return offer;
	}

	/**
	 * Search ids in list order, for checking whether one search is among them.
	 */
	private static List<Integer> ids(List<HotelLastFiveSearchModel> searches) {
		return searches.stream().map(HotelLastFiveSearchModel::getSearchId).collect(Collectors.toList());
	}
}
