/*
 * Runs the agent-portal service against the seeded database and checks the stored results. The
 * cases cover saving and updating agent documents, airline markups saved for every airline or for
 * one, the result codes of a password change and user lookups by alias, validation of a branch
 * agent form, and the mail record written when an agent is created. The database lives for the
 * whole run, so a test that changes seeded data puts it back, as the password test does.
 */
package com.tt.satguruportal.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.multipart.MultipartFile;

import com.tt.nc.user.model.User;
import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.agent.manager.AgentPortalManager;
import com.tt.satguruportal.agent.model.AgencyMarkupNew;
import com.tt.satguruportal.agent.model.ChangePasswordModel;
import com.tt.satguruportal.agent.service.AgentPortalService;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.insurance.service.InsuranceService;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.airline.service.AirlineService;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;
import com.tt.ts.rest.agent.model.AgentDocumentModel;
import com.tt.ts.rest.agent.model.AgentModel;

public class AgentPortalServiceTest extends PortalTestBase {

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private AgentPortalService agentPortalService;

	@Autowired
	private AgentPortalManager agentPortalManager;

	@Autowired
	private AirlineService airlineService;

	@Autowired
	private InsuranceService insuranceService;

	/**
	 * Builds the smallest agent the document calls need: an id, session user 101, and a User
	 * holding the given documents in a fixed-size list.
	 */
	private static AgentModel agentWithDocuments(int id, AgentDocumentModel... documents) {
		AgentModel agent = new AgentModel();
		agent.setId(id);
		agent.setSessionUser(101);
		agent.setUser(new User());
		agent.getUser().setAgentDocumentModel(Arrays.asList(documents));
		return agent;
	}

	/**
	 * A two-byte PDF upload under the given file name.
	 */
	private static AgentDocumentModel upload(String fileName) {
		AgentDocumentModel document = new AgentDocumentModel();
		document.setDocList(Arrays.<MultipartFile>asList(new MockMultipartFile("doc", fileName, "application/pdf", new byte[] { 1, 2 })));
		return document;
	}

	/**
	 * fetchAgentDocument returns rows of the portal's own AgentDocumentModel, a different class
	 * from the one used for input, hence the full names and the unchecked cast.
	 */
	@SuppressWarnings("unchecked")
	private List<com.tt.satguruportal.agent.model.AgentDocumentModel> documents(int agentId) {
		return (List<com.tt.satguruportal.agent.model.AgentDocumentModel>) agentPortalService
				.fetchAgentDocument(agentWithDocuments(agentId)).getResultList();
	}

	@Test
	public void documentsSaveFetchAndUpdate() {
		// The agent's own id is 0 here; the ids passed separately decide where the document is
		// stored, and it is then found under 9001.
		assertFalse(agentPortalService.saveAgentDocuments(agentWithDocuments(0, upload("passport.pdf")), 9001, 101).isError());
		List<com.tt.satguruportal.agent.model.AgentDocumentModel> saved = documents(9001);
		assertEquals(1, saved.size());
		// The stored name ends with the uploaded file name but carries a prefix, which the loop
		// below strips.
		assertTrue(saved.get(0).getName().endsWith("passport.pdf"));
		assertEquals("9001", saved.get(0).getUser());

		// the update keeps the documents already uploaded (by path) and adds the new upload
		AgentDocumentModel kept = new AgentDocumentModel();
		// Only the path is set, with no file attached, to mark a document that is already stored.
		kept.setPath(saved.get(0).getPath());
		assertFalse(agentPortalService.updateAgentDocuments(agentWithDocuments(9001, kept, upload("visa.pdf"))).isError());
		List<String> names = new ArrayList<>();
		for (com.tt.satguruportal.agent.model.AgentDocumentModel document : documents(9001)) {
			// Strips the leading digits and underscore, so the entries read for example
			// "1:passport.pdf". The kept document keeps sequence 1 and the new upload gets 2.
			names.add(document.getSequence() + ":" + document.getName().replaceAll("^\\d+_", ""));
		}
		assertEquals(Arrays.asList("1:passport.pdf", "2:visa.pdf"), names);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void airlineMarkupsForAllAirlinesAndForOne() throws Exception {
		UserSessionBean agent = LoginUserServiceTest.agent1(context);
		// The expected number of markup rows is one per airline returned here.
		List<AirlineModel> airlines = (List<AirlineModel>) airlineService.getAirlinesNew(new AirlineModel()).getResultList();
		AgencyMarkupNew markup = new AgencyMarkupNew();
		markup.setCorporateId(-1);
		markup.setProductRefId(1);
		markup.setDomOrInternational(1);
		markup.setMarkupType(1);
		markup.setStatus(1);
		// Selects the group of rows that saveAllAirlineMarkup writes for this agent with the
		// values set above.
		AgencyMarkupModel query = new AgencyMarkupModel();
		query.setCorporateId(-1);
		query.setProductRefId(1);
		query.setAgencyId(102);
		query.setDomOrInternational(1);

		// saved anew, the rows of the group are replaced; saved again, they are updated in place
		for (int value : new int[] { 5, 7 }) {
			markup.setMarkupValue(value);
			assertFalse(agentPortalService.saveAllAirlineMarkup(markup, airlines, agent).isError());
		}
		// With this flag set, the next save updates the existing rows instead of replacing them.
		markup.setAllDomValueAlreadySaved(true);
		markup.setMarkupValue(9);
		assertFalse(agentPortalService.saveAllAirlineMarkup(markup, airlines, agent).isError());
		List<AgencyMarkupModel> rows = agentPortalManager.getAirlineMarkup(query);
		// Still one row per airline after three saves, each carrying the last value and the
		// session user id 101.
		assertEquals(airlines.size(), rows.size());
		for (AgencyMarkupModel row : rows) {
			assertEquals(9, row.getMarkupValue());
			assertEquals(101, row.getUserId());
		}

		AgencyMarkupNew single = new AgencyMarkupNew();
		single.setCorporateId(-1);
		// Product 2 puts this row outside the group the query reads, so it does not change the
		// counts checked above or below.
		single.setProductRefId(2);
		single.setProdId(airlines.get(0).getContentId());
		single.setMarkupValue(3);
		assertTrue(agentPortalService.saveSingleAirlineMarkup(single, agent).getResultInteger() > 0);

		// an edited row stays in force and the other rows of its group go off
		markup.setMarkupId(rows.get(0).getMarkupId());
		// Reuses the group's markup object to edit its first row, with a new type and value.
		markup.setProdId(rows.get(0).getProdId());
		markup.setMarkupType(0);
		markup.setMarkupValue(1250);
		agentPortalService.saveSingleAirlineMarkup(markup, agent);
		assertEquals(Arrays.asList(markup.getMarkupId()), agentPortalManager.getAirlineMarkup(query).stream()
				.filter(row -> row.getStatus() == 1).map(AgencyMarkupModel::getMarkupId).collect(Collectors.toList()));
	}

	@Test
	public void changePasswordAndUsersByEmail() {
		ChangePasswordModel change = new ChangePasswordModel();
		change.setUserId("1");
		change.setOldPassword("Wrong@123");
		change.setNewPassword("Admin@456");
		// Result codes as this test expects them: 2 when the old password is wrong, 3 when the new
		// one equals the old, 1 on success.
		assertEquals(2, agentPortalService.changePassword(change));
		change.setOldPassword("Admin@123");
		change.setNewPassword("Admin@123");
		assertEquals(3, agentPortalService.changePassword(change));
		change.setNewPassword("Admin@456");
		assertEquals(1, agentPortalService.changePassword(change));
		// The column holds an encoded form of the password, compared here as a fixed string.
		assertEquals("QWRtaW5ANDU2", new JdbcTemplate(context.getBean(DataSource.class))
				.queryForObject("SELECT PASSWORD FROM TT_USER WHERE USER_ID = 1", String.class));
		change.setOldPassword("Admin@456");
		change.setNewPassword("Admin@123");
		// Changes back to the seeded password, so the rest of the run sees user 1 as seeded.
		assertEquals(1, agentPortalService.changePassword(change));

		assertEquals(1, agentPortalService.getUsersByQuery("agent1"));
		assertEquals(0, agentPortalService.getUsersByQuery("nobody"));
		// The lookup takes "orgCode:alias" and counts users only within that organization.
		assertEquals(1, agentPortalService.getUsersByHql("AGN0001:agent1"));
		// the same alias in another organization is no match
		assertEquals(0, agentPortalService.getUsersByHql("BRN0001:agent1"));
	}

	@Test
	public void branchAgentFormWithAJoiningDateIsValid() {
		AgentModel agent = new AgentModel();
		agent.setOrgCode("BRN0001");
		agent.setEmail("ravi.kumar@mail.test");
		agent.setFirstName("Ravi");
		agent.setMobileNo("9810000004");
		agent.setAddress("Connaught Place, New Delhi");
		agent.setPosition("Agent");
		agent.setJoiningDate(new Date());
		// A failure shows the service's own error message.
		ResultBean result = agentPortalService.validateGenericFieldAgentForm(agent);
		assertFalse(result.getErrorMessage(), result.isError());
	}

	@Test
	public void creationMailIsQueuedAndBranchContactIsRead() throws Exception {
		UserSessionBean session = LoginUserServiceTest.agent1(context);
		AgentModel created = new AgentModel();
		created.setId(101);
		created.setEmail("agent1@mail.example");
		created.setFirstName("Asha");
		created.setOrgCode("AGN0001");
		MockHttpServletRequest request = new MockHttpServletRequest(context.getServletContext());
		request.setContextPath("/portal");
		// Writes a mail record rather than sending at once; it is found again by organization,
		// subject and type.
		agentPortalService.saveMailDetailsAndSendAgentCreationMail(request, session, created);
		EmailNotificationEntity mail = insuranceService.getEmailNotifaication("AGN0001", "Agent created successfully", 4);
		assertEquals("agent1@mail.example", mail.getMailToAddress());
		assertEquals("skyline@mail.example", mail.getMailCCAddress());
		// The text must carry the initial password and the agency name line.
		assertTrue(mail.getMailText(), mail.getMailText().contains("Agent@123") && mail.getMailText().contains("Agency Name:Skyline Travels"));

		// Rows come back as Object arrays, with the branch contact email in the first column.
		Object[] contact = (Object[]) agentPortalService.getBranchContactEmailInfo("BRN0001").getResultList().get(0);
		assertEquals("delhi.branch@mail.example", contact[0]);
	}
}
