/*
 * Runs PopularSectorService against the test database and the flight Redis cache. It first lists
 * the points of sale that have popular sectors and resolves one to its PCCs. It then builds a
 * ServiceConfigModel of suppliers for those PCCs and runs one-way and round-trip searches for each
 * sector, checking what lands in Redis. The Redis keys matching KEYS and the credential row 92
 * inserted by the test are shared state, so both are removed after each test.
 */
package com.tt.satguruportal.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.service.RedisService;
import com.tt.satguruportal.flight.model.popularsector.FlightPopularSector;
import com.tt.satguruportal.flight.service.PopularSectorService;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.FlightSearchResponseBean;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.flight.config.SupplierConfigModal;

/** Popular sectors: the sectors of a point of sale, its PCCs and supplier set-up, and the daily searches kept in Redis. */
public class PopularSectorServiceTest extends PortalTestBase {

	/**
	 * Redis glob that matches every popular-sector top-ten entry priced in INR; the assertions
	 * below show keys shaped as origin_destination_journey_cabin_INR_PopularSector_TopTen.
	 */
	private static final String KEYS = "*_INR_PopularSector_TopTen";

	@Autowired
	private PopularSectorService service;
	@Autowired
	private MessageSource messageSource;
	@Autowired
	private RedisService redisService;
	@Autowired
	private DataSource dataSource;

	/**
	 * The flight cache template is fetched from RedisService on each call; the same template both
	 * lists keys by pattern and deletes them.
	 */
	private RedisTemplate<String, Object> cache() {
		return redisService.getValueFlightForFlushCache();
	}

	/**
	 * JUnit runs this after each test, pass or fail, so a later run starts with neither cached
	 * sectors nor the extra credential row.
	 */
	@After
	public void flushSectorCache() {
		cache().delete(cache().keys(KEYS));
		new JdbcTemplate(dataSource).update("DELETE FROM TT_TS_SUPPLIER_CREDENTIAL WHERE CREDENTIAL_ID = 92");
	}

	@Test
	public void everySectorOfAPointOfSaleIsSearchedAndItsCheapestFaresCached() {
		// Also cleared at the start, so entries already in Redis cannot change the key count of
		// four asserted below.
		cache().delete(cache().keys(KEYS));
		List<?> points = service.fetchPoplarSectorCountryPosList().getResultList();
		// containsAll lets other points of sale exist in the data; the whole list is the failure
		// message.
		assertTrue(points.toString(), points.containsAll(Arrays.asList("IN", "AE", "KE")));
		// A point of sale with no PCCs gives an empty list, not an error.
		assertEquals(Collections.emptyList(), service.processPccList("GB", messageSource));
		List<String> pccs = service.processPccList("IN", messageSource);
		assertEquals(Arrays.asList("1"), pccs);
		// The one PCC of IN with INR gives one supplier. Its fields are joined into one string so
		// that a mismatch shows all of them: Amadeus, PCC 1, currency USD, rate 83.0, rate found.
		ResultBean setUp = service.processServiceConfigModel(pccs, "INR");
		assertFalse(setUp.isError());
		ServiceConfigModel config = (ServiceConfigModel) setUp.getResultObject();
		SupplierConfigModal supplier = config.getSupplier().get(0);
		assertEquals("Amadeus 1 USD 83.0 true", supplier.getSupplierName() + " " + supplier.getPccId() + " " + supplier.getSupplierCurrency()
				+ " " + supplier.getCurrencyConversionRate() + " " + supplier.isCurrencyRateFound());
		// A null PCC list still gives a config, but with no supplier list; a PCC that is not a
		// number, such as "one", gives an error result.
		assertNull(((ServiceConfigModel) service.processServiceConfigModel(null, "INR").getResultObject()).getSupplier());
		assertTrue(service.processServiceConfigModel(Arrays.asList("one"), "INR").isError());
		// a second PCC without a currency takes none over from the first
		new JdbcTemplate(dataSource).update("INSERT INTO TT_TS_SUPPLIER_CREDENTIAL (CREDENTIAL_ID, SUPPLIER_ID, CURRENCY_ID, STATUS) VALUES (92, 1, 0, 1)");
		// get(1) is the supplier for 92, the second PCC passed in. The double space in the
		// expected text means its supplier currency is an empty string, not null, which would
		// print "null".
		supplier = ((ServiceConfigModel) service.processServiceConfigModel(Arrays.asList("1", "92"), "INR").getResultObject()).getSupplier().get(1);
		assertEquals("92  0.0 false", supplier.getPccId() + " " + supplier.getSupplierCurrency() + " " + supplier.getCurrencyConversionRate() + " " + supplier.isCurrencyRateFound());

		// The two IN sectors are each searched both ways, so at most four keys can result from
		// them.
		List<?> sectors = service.fetchPoplarSectorListByCountryPos("IN").getResultList();
		assertEquals(2, sectors.size());
		for (Object sector : sectors) {
			service.processAllFlightSearchOneWay((FlightPopularSector) sector, config);
			service.processAllFlightSearchRoundTrip((FlightPopularSector) sector, config);
		}
		// DEL to JFK is not a configured sector; since the count below stays at four, this search
		// is expected to cache nothing.
		FlightPopularSector nowhere = new FlightPopularSector();
		nowhere.setOrigin("DEL");
		nowhere.setDestination("JFK");
		service.processAllFlightSearchOneWay(nowhere, config);

		Set<String> keys = cache().keys(KEYS);
		assertEquals(4, keys.size());
		assertTrue(keys.contains("DEL_BOM_ONEWAY_ECONOMY_INR_PopularSector_TopTen"));
		assertTrue(keys.contains("DEL_DXB_ROUNDTRIP_ECONOMY_INR_PopularSector_TopTen"));
		// More than 1430 minutes left means at least 23 hours 50 minutes, so entries are written
		// with an expiry of about a day.
		assertTrue(cache().getExpire("DEL_DXB_ONEWAY_ECONOMY_INR_PopularSector_TopTen", TimeUnit.MINUTES) > 1430);
		// The cache holds the search response as JSON text, turned back into
		// FlightSearchResponseBean here.
		FlightSearchResponseBean cached = (FlightSearchResponseBean) new FlightHelperUtil<Object>().convertJSONIntoObject(
				(String) redisService.getValueFlight("DEL_DXB_ONEWAY_ECONOMY_INR_PopularSector_TopTen"), FlightSearchResponseBean.class);
		List<FlightOption> options = cached.getOnwardFlightOptions();
		assertFalse(options.isEmpty());
		// At most ten onward options are kept. The first one's date, in LocalDate's ISO text, must
		// be tomorrow, so the searches are for the day after the run.
		assertTrue(options.size() <= 10);
		assertEquals("DXB", options.get(0).getDestination());
		assertEquals(LocalDate.now().plusDays(1).toString(), options.get(0).getFlightlegs().get(0).getDepDate());
	}
}
