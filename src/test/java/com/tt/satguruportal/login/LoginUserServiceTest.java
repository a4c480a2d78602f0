/*
 * Builds an agent's UserSessionBean the way the portal does after sign-in, by chaining the login
 * and organization services on seeded users, and checks the fields the session ends up with. The
 * static helpers are public so other tests can get a signed-in session; LinkPaymentServiceTest
 * takes its agent from agent1.
 */
package com.tt.satguruportal.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import com.tt.nc.user.model.User;
import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.login.service.LoginUserService;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ws.rest.login.service.LoginRestService;

public class LoginUserServiceTest extends PortalTestBase {

	@Autowired
	private ApplicationContext context;

	/** Signs a seed user in and builds its session the way the portal does after sign-in. */
	public static UserSessionBean session(ApplicationContext context, String alias, String password, String orgId) {
		OrganizationService orgService = context.getBean(OrganizationService.class);
		// The result object is cast to User and used directly, so wrong credentials show up as an
		// exception on the next line rather than as an error result.
		User user = (User) context.getBean(LoginRestService.class).validateUser(alias, password, orgId).getResultObject();
		List<Object> companyDetail = orgService.getCompanyDetailsById(user.getUserId(), 3).getResultList();
		// Only the first company row is used: its column 0 becomes the agent id, and column 15 is
		// passed on as an int to the credential lookup. A user with no rows makes get(0) throw.
		Object[] row = (Object[]) companyDetail.get(0);
		String agentId = row[0].toString();
		int position = orgService.getAgentType(user.getUserId()).getResultInteger();
		// agentId stays a string for the session but is parsed to int for the organization
		// lookups, so a non-numeric column 0 throws NumberFormatException.
		ResultBean productDetail = orgService.getProductById(Integer.parseInt(agentId));
		ResultBean credentials = orgService.getServiceConfigCredential(Integer.parseInt(agentId), orgId,
				Integer.parseInt(row[15].toString()), "Agency");
		return context.getBean(LoginUserService.class).createSession(user, companyDetail, productDetail, credentials,
				position, agentId, null);
	}

	public static UserSessionBean agent1(ApplicationContext context) {
		// The seeded agent signs in with the agency code as its organization id, while the admin
		// below uses the branch code.
		return session(context, "agent1", "Agent@123", "AGN0001");
	}

	@Test
	public void createSessionBuildsTheAgentsSessionFromItsAgencyRows() {
		UserSessionBean agent = agent1(context);
		// The user id is 101, while the agency and agent ids are both 102, the value read from
		// column 0 of the company row.
		assertEquals(101, agent.getUserId());
		assertEquals("agent1", agent.getUserAlias());
		assertEquals("102", agent.getAgencyId());
		assertEquals("102", agent.getAgentId());
		assertEquals(Integer.valueOf(3), agent.getAgentType());
		assertEquals("AGN0001", agent.getAgencyCode());
		assertEquals("101", agent.getBranchId());
		assertEquals("BRN0001", agent.getBranchCode());
		assertEquals("Skyline Travels", agent.getAgencyName());
		assertEquals("1", agent.getCountryId());
		assertEquals("IN", agent.getCountryCode());
		assertEquals("INR", agent.getAgencyCurrency());
		assertEquals("3001", agent.getAgencyFactId());
		assertEquals("2001", agent.getBranchFactId());
		assertEquals("Asha", agent.getAgentName());
		// These three only check that the JSON strings mention a product, a supplier and the
		// agency code, not their layout.
		assertTrue(agent.getProductDetails(), agent.getProductDetails().contains("proFlight"));
		assertTrue(agent.getProductSupplierJson(), agent.getProductSupplierJson().contains("Amadeus"));
		assertTrue(agent.getAgencyDetailsJson().contains("AGN0001"));

		// a user of another type takes the agent name from the company row
		assertEquals("Portal Administrator", session(context, "admin", "Admin@123", "BRN0001").getAgentName());
	}
}
