/*
 * Supplies the fixtures the hotel tests share: before each test it signs in the seed's agent and
 * puts the resulting session on a mock request. Helpers then build a search widget, turn it into
 * the static and priced requests of the results page, price it with the cache flushed, and wrap a
 * chosen hotel as a booking bean. The agent and request fields are reassigned before every test,
 * and resultsRequest reads the agent's currency, so they need signIn to have run first.
 */
package com.tt.satguruportal.hotel;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.WebApplicationContext;

import com.tt.nc.user.model.User;
import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.common.service.RedisService;
import com.tt.satguruportal.common.util.RedisCachePortalUtil;
import com.tt.satguruportal.hotel.model.ChildBean;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.model.HotelWidgetElement;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.login.service.LoginUserService;
import com.tt.ts.rest.agent.service.AgentService;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ws.rest.hotel.bean.HotelSearchReqDataBean;
import com.tt.ws.rest.hotel.model.HotelSatguruModel;
import com.tt.ws.rest.hotel.services.HotelServices;
import com.tt.ws.rest.hotel.utils.HotelUtil;
import com.tt.ws.rest.login.service.LoginRestService;
import com.ws.services.hotel.bean.HotelSearchRequestBean;
import com.tt.satguruportal.hotel.model.RoomRequestBean;

/** The agent of the seed signed in, and hotel searches made the way the hotel pages make them. */
public abstract class HotelTestBase extends PortalTestBase {

	/**
	 * Beans that are not injected into fields are looked up from this context by class.
	 */
	@Autowired
	protected WebApplicationContext context;
	@Autowired
	protected HotelServices hotelServices;
	@Autowired
	protected AgentService agentService;
	@Autowired
	protected RuleSimulationService ruleSimulationService;
	@Autowired
	protected RedisService redisService;

	protected UserSessionBean agent;
	protected MockHttpServletRequest request;

	@Before
	public void signIn() {
		OrganizationService orgService = context.getBean(OrganizationService.class);
		// Signs in with the seed credentials. The result object is the User the session is built
		// from.
		User user = (User) context.getBean(LoginRestService.class).validateUser("agent1", "Agent@123", "AGN0001").getResultObject();
		// The first row of the company details drives the session. Its column 0 is the agency
		// group id, and its column 15 is passed on to the service configuration lookup.
		List<Object> company = orgService.getCompanyDetailsById(user.getUserId(), 3).getResultList();
		Object[] row = (Object[]) company.get(0);
		int agencyGroup = Integer.parseInt(row[0].toString());
		agent = context.getBean(LoginUserService.class).createSession(user, company, orgService.getProductById(agencyGroup),
				orgService.getServiceConfigCredential(agencyGroup, "AGN0001", Integer.parseInt(row[15].toString()), "Agency"),
				orgService.getAgentType(user.getUserId()).getResultInteger(), row[0].toString(), null);
		// The request is bound to the application's servlet context, and its session carries the
		// agent under the attribute names that session-reading code looks up.
		request = new MockHttpServletRequest(context.getServletContext());
		request.getSession().setAttribute("LOGGEDIN_USER", agent);
		request.getSession().setAttribute("agencyCode", agent.getAgencyCode());
	}

	/** dd/MM/yyyy of today plus the days. */
	protected static String day(int fromToday) {
		// day(-1) is yesterday and day(0) is today, both in the dd/MM/yyyy form of the hotel
		// widget.
		return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}

	/** One room per entry of adults; the room's children are given by their ages. */
	protected static HotelWidget widget(String city, String country, int from, int nights, int adults, int... childAges) {
		// Always exactly one room holding every adult and every child, whatever the counts.
		// Check-out is from + nights days ahead.
		HotelWidget widget = new HotelWidget();
		widget.setCityName(city);
		widget.setCountryName(country);
		widget.setCheckInDate(day(from));
		widget.setCheckOutDate(day(from + nights));
		widget.setNoOfDays(nights);
		widget.setNoOfRooms(1);
		widget.setNoOfAdults(adults);
		widget.setNoOfChilds(childAges.length);
		// Nationality and residence are fixed to India for every search.
		widget.setNationality("India");
		widget.setNationalityCode("IN");
		widget.setResidence("India");
		widget.setResidenceCode("IN");
		HotelWidgetElement room = new HotelWidgetElement();
		room.setNoOfAdults(adults);
		room.setNoOfChilds(childAges.length);
		List<ChildBean> ages = new ArrayList<ChildBean>();
		for (int age : childAges) {
			ChildBean child = new ChildBean();
			child.setAge(age);
			ages.add(child);
		}
		room.setChildAges(ages);
		List<HotelWidgetElement> rooms = new ArrayList<HotelWidgetElement>();
		rooms.add(room);
		widget.setHotelWidgetElement(rooms);
		return widget;
	}

	/** The search request of the results page for the widget. */
	protected HotelResultsRequestBean resultsRequest(HotelWidget widget) {
		// The static request carries only the place, the hotel name and page 1. The price request
		// carries the dates, the rooms and the agent's agency currency.
		HotelSearchReqDataBean staticReq = new HotelSearchReqDataBean();
		staticReq.setCityName(widget.getCityName());
		staticReq.setCountryName(widget.getCountryName());
		staticReq.setHotelName(widget.getHotelName());
		staticReq.setPageNumber("1");
		HotelSearchRequestBean priceReq = new HotelSearchRequestBean();
		priceReq.setCityName(widget.getCityName());
		priceReq.setCountryName(widget.getCountryName());
		priceReq.setCheckInDate(widget.getCheckInDate());
		priceReq.setCheckOutDate(widget.getCheckOutDate());
		priceReq.setNoOfRooms(widget.getNoOfRooms());
		priceReq.setGuestNationality(widget.getNationalityCode());
		priceReq.setCurrencyCode(agent.getAgencyCurrency());
		List<RoomRequestBean> rooms = new ArrayList<RoomRequestBean>();
		for (HotelWidgetElement element : widget.getHotelWidgetElement()) {
			RoomRequestBean room = new RoomRequestBean();
			room.setAdults(String.valueOf(element.getNoOfAdults()));
			room.setChildren(String.valueOf(element.getNoOfChilds()));
			// The room's child ages, in order, as an int array.
			room.setChildrenAge(element.getChildAges().stream().mapToInt(ChildBean::getAge).toArray());
			rooms.add(room);
		}
		priceReq.setRoomList(rooms);
		HotelResultsRequestBean resultsReq = new HotelResultsRequestBean();
		resultsReq.setSearchStaticReqBean(staticReq);
		resultsReq.setSearchPriceRequestBean(priceReq);
		return resultsReq;
	}

	/**
	 * The priced hotels of the search, all of them ("allRec") or the first ten, priced anew: the
	 * lists an earlier run kept in the cache name search sessions of another process.
	 */
	protected List<HotelSatguruModel> search(HotelResultsRequestBean resultsReq, String records) {
		HotelSearchRequestBean priceReq = resultsReq.getSearchPriceRequestBean();
		// Clears the name on the caller's own bean before the keys are derived, so the keys and
		// the later pricing see no hotel name.
		priceReq.setHotelName("");
		String allKey = HotelUtil.keyForFilteredResults(priceReq, agent.getAgentId()).getHotelSearchKey();
		// Both cached lists of this search, the full one and the first-ten one, are flushed so the
		// call below prices again instead of reading stale entries.
		RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, allKey,
				HotelUtil.keyForTenFilteredResults(priceReq, agent.getAgentId()).getHotelSearchKey());
		return HotelHelperUtil.getFilteredResultsCache(resultsReq, agentService, hotelServices, ruleSimulationService, agent, records);
	}

	/** The booking bean of the hotel chosen on the results page, with the search it was found by. */
	protected static HotelBookingBean chosen(HotelSatguruModel hotel, HotelWidget widget) {
		// The hotel as the results page posts it, marked as booked from the hotel list. The search
		// goes in both as JSON and as the widget object.
		JSONObject select = new JSONObject(HotelHelperUtil.convertObjectIntoJson(hotel));
		select.put("bookThrough", "hotelList");
		HotelBookingBean bean = new HotelBookingBean();
		bean.setHotelSelect(select.toString());
		bean.setRequestBean(HotelHelperUtil.convertObjectIntoJson(widget));
		bean.setHotelWidget(widget);
		return bean;
	}

	protected static HotelSatguruModel named(List<HotelSatguruModel> hotels, String name) {
		// Throws AssertionError when no hotel has that name, so a missing hotel fails the test
		// rather than yielding null.
		return hotels.stream().filter(hotel -> name.equals(hotel.getHotelName())).findFirst().orElseThrow(AssertionError::new);
	}
}
