/*
 * Tests the PNR import service under the seed's first agent: saving an imported PNR to the history
 * table, telling PNRs booked on the portal apart from unknown or previously imported ones, and
 * refusing airlines the agency is restricted from. Portal PNRs are made by booking a one-way
 * flight through the flight booking test's helpers and reading the segment's supplier PNR back
 * with JDBC. The restriction check needs a TT_ORG_AGENCY row, which the test inserts and deletes
 * again at its end.
 */
package com.tt.satguruportal.importpnr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.FlightBookingServiceTest;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.importpnr.service.ImportPnrService;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.airline.service.AirlineService;
import com.ws.services.flight.bean.importpnr.ImportPNRPricingResponseBean;
import com.ws.services.flight.bean.importpnr.ImportPNRResponseBean;

public class ImportPnrServiceTest extends PortalTestBase {

	@Autowired
	private ApplicationContext context;
	@Autowired
	private ImportPnrService service;
	@Autowired
	private DataSource dataSource;

	/**
	 * Books DEL to BOM, with the import flag set as given, and returns the supplier PNR stored on
	 * its segment. queryForObject fails unless exactly one segment row matches.
	 */
	private String pnrOf(UserSessionBean agent, boolean imported) {
		FlightBookingBean booking = FlightBookingServiceTest.booking(context, agent, "OneWay", "DEL", "BOM");
		booking.getFlightOption().setImportPnr(imported);
		FlightBookingServiceTest.book(context, agent, FlightBookingServiceTest.save(context, agent, booking), false);
		return new JdbcTemplate(dataSource).queryForObject("SELECT SP_PNR FROM TT_TS_FB_SEGMENT_DETAIL WHERE FB_BOOKING_REF_NO = ?",
				String.class, booking.getFbBookingReference());
	}

	@Test
	public void importedPnrIsSavedAndCheckedAgainstBookingsAndRestrictedAirlines() {
		UserSessionBean agent = LoginUserServiceTest.agent1(context);
		ImportPNRResponseBean imported = new ImportPNRResponseBean();
		imported.setServiceProviderPNR("QX7P2K");
		imported.setImportPCCId("1");
		imported.setPnrGeneratedOfficeId("DELT32100");
		// The history row must carry the agent's agency 102 (stored as text), agent 101 and the
		// PCC id "1" parsed to a number.
		assertFalse(service.savePnr(agent, imported).isError());
		Map<String, Object> history = new JdbcTemplate(dataSource).queryForMap("SELECT * FROM TT_TS_IMPORT_PNR_HISTORY WHERE SP_PNR = 'QX7P2K'");
		assertEquals("102", history.get("AGENCY_ID"));
		assertEquals(101, history.get("AGENT_ID"));
		assertEquals(1, history.get("PCC_ID"));

		// a PNR nobody booked may be imported; one booked on the portal may not; one imported
		// before gives the order it was imported into
		ResultBean unknown = service.isSystemGeneratedPnr("QX7P2K");
		assertFalse(unknown.getResultBoolean());
		assertNull(unknown.getResultString());
		String own = pnrOf(agent, false);
		assertTrue(service.isSystemGeneratedPnr(own).getResultBoolean());
		String reimported = pnrOf(agent, true);
		ResultBean again = service.isSystemGeneratedPnr(reimported);
		assertFalse(again.getResultBoolean());
		assertEquals(service.pnrByAgencyAndBranch(reimported).get(0).getOrderId(), again.getResultString());
		// A PNR booked on the portal yields exactly one entry.
		assertEquals(1, service.pnrByAgencyAndBranch(own).size());

		// the agency may not import PNRs of the airline it is restricted from (by airline id)
		new JdbcTemplate(dataSource).update("INSERT INTO TT_ORG_AGENCY (AGENCY_ID, AIRLINE_CODE, ORGANIZATION_ID) VALUES (102, '1', 'AGN0001')");
		// The service returns an untyped list, which is cast to the airline models the restriction
		// check takes.
		@SuppressWarnings({ "unchecked", "rawtypes" })
		List<AirlineModel> airlines = (List) context.getBean(AirlineService.class).getAirlinesNew(new AirlineModel()).getResultList();
		ImportPNRPricingResponseBean pricing = new ImportPNRPricingResponseBean();
		pricing.setPlatingCarrier("K5");
		// K5 is expected to resolve to the restricted airline id and to report that airline's
		// name. Q9 is expected not to.
		ResultBean restricted = service.isRestrictedAirline(agent, pricing, airlines);
		assertTrue(restricted.getResultBoolean());
		assertEquals("Kestrelwing Air", restricted.getResultString());
		pricing.setPlatingCarrier("Q9");
		assertFalse(service.isRestrictedAirline(agent, pricing, airlines).getResultBoolean());
		// Removes the restriction again so other tests are not refused.
		new JdbcTemplate(dataSource).update("DELETE FROM TT_ORG_AGENCY WHERE ORGANIZATION_ID = 'AGN0001'");
	}
}
