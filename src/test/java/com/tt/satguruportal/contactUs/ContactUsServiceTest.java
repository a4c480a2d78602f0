/*
 * Checks the contact-us service against seeded data: branch lookups by list, by state and by id,
 * and the two mails a contact request produces. The mail to the branch is read back as a file from
 * the configured mail folder. The acknowledgement to the sender is read from the e-mail
 * notification table, so the two checks look in different stores.
 */
package com.tt.satguruportal.contactUs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.WebApplicationContext;

import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.contactUs.model.ContactUSModel;
import com.tt.satguruportal.contactUs.model.ContactUsMailModel;
import com.tt.satguruportal.contactUs.service.ContactUsService;

public class ContactUsServiceTest extends PortalTestBase {

	@Autowired
	private ContactUsService contactUsService;

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private DataSource dataSource;

	@Test
	public void branchesWithNameAddressContactAndMapPosition() {
		// The seeded data must hold exactly one branch; the id, location, contact and map position
		// below are all read from that one entry.
		List<ContactUSModel> branches = contactUsService.getAllBranches();
		assertEquals(1, branches.size());
		ContactUSModel branch = branches.get(0);
		assertEquals("BRN0001", branch.getId());
		assertEquals(Arrays.asList("New Delhi", "Delhi", "India"),
				Arrays.asList(branch.getCityName(), branch.getStateName(), branch.getCountryName()));
		assertEquals("delhi.branch@mail.example", branch.getEmail());
		assertEquals("Branch Desk", branch.getAdmin());
		assertEquals(Arrays.asList("28.6315", "77.2167"), Arrays.asList(branch.getLatitude(), branch.getLongitude()));

		// Looking up by state name returns the same branch, and the unique-branch list holds only
		// its name.
		assertEquals("BRN0001", contactUsService.getOrganizationModel("Delhi").getId());
		assertEquals(Arrays.asList("Delhi Branch"), contactUsService.getUniqueBranch());
		assertEquals("Delhi Branch", contactUsService.getBranchName("BRN0001"));
		// an agency is no branch
		assertNull(contactUsService.getBranchName("AGN0001"));
	}

	@Test
	public void mailToTheBranchAndAcknowledgementToTheSender() throws Exception {
		// A random subject singles out this test's mail among files that earlier runs left in the
		// same folder.
		String subject = "Question " + UUID.randomUUID();
		ContactUsMailModel mail = new ContactUsMailModel();
		mail.setMailTo("delhi.branch@mail.example");
		mail.setUsermail("agent1@mail.example");
		mail.setSubject(subject);
		mail.setMailBody("Please call me back.");
		mail.setBranchName("Delhi Branch");
		MockHttpServletRequest request = new MockHttpServletRequest(context.getServletContext());
		// The context path is set on the request that the mail call receives; the null-request
		// call below covers the other case.
		request.setContextPath("/portal");

		assertTrue(contactUsService.sendMail(mail, request));
		String sent = null;
		// Resolves the ${mail.folder} placeholder through the bean factory of the web context's
		// parent application context.
		String mailFolder = ((ConfigurableApplicationContext) context.getParent()).getBeanFactory().resolveEmbeddedValue("${mail.folder}");
		// If several files hold the subject, the last one listed wins; if none do, sent stays null
		// and the assertion fails.
		for (File file : new File(mailFolder).listFiles()) {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			if (text.contains(subject)) {
				sent = text;
			}
		}
		assertTrue(sent, sent.contains("To: delhi.branch@mail.example") && sent.contains("Please call me back.")
				&& sent.contains("Branch Name:Delhi Branch") && sent.contains("Sent by: agent1@mail.example"));
		// without a request the mail links point at the portal's login path
		assertTrue(contactUsService.sendMail(mail, null));

		assertTrue(contactUsService.sendAcknowledgementEmail(mail, request));
		// queryForObject needs exactly one row, so exactly one acknowledgement with operation type
		// 22 may be queued for this sender address.
		String queued = new JdbcTemplate(dataSource).queryForObject(
				"SELECT MAIL_TEXT FROM TT_TS_EMAIL_NOTIFICATION WHERE MAIL_TO_ADDRESS = ? AND EMAIL_OPERATION_TYPE = 22",
				String.class, "agent1@mail.example");
		assertTrue(queued, queued.contains("Please call me back.") && queued.contains("will reply to agent1@mail.example"));
	}
}
