/*
 * Starts the whole portal on the test database through PortalTestBase and checks its wiring and a
 * few requests. One test matches every annotated component on the class path against the bean
 * definitions of both contexts. Another checks that the inventory files load from the class path
 * root. The rest send requests through MockMvc, built fresh from the autowired web context, and
 * check a redirect, a fixed XML reply and the attributes an interceptor sets.
 */
package com.tt.satguruportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.tt.satguruportal.login.LoginUserServiceTest;

public class PortalStartTest extends PortalTestBase {

	@Autowired
	private WebApplicationContext context;

	/**
	 * No servlet filters are added, so whatever these tests see comes from the Spring MVC setup of
	 * the context itself.
	 */
	private MockMvc mvc() {
		return MockMvcBuilders.webAppContextSetup(context).build();
	}

	@Test
	public void everyComponentOfTheProjectIsABean() throws Exception {
		// Collects the bean class names of the servlet context and of its parent, the root
		// context, since a component may be registered in either.
		Set<String> started = new HashSet<>();
		for (ConfigurableListableBeanFactory factory : new ConfigurableListableBeanFactory[] {
				((ConfigurableApplicationContext) context).getBeanFactory(),
				((ConfigurableApplicationContext) context.getParent()).getBeanFactory() }) {
			for (String name : factory.getBeanDefinitionNames()) {
				started.add(factory.getBeanDefinition(name).getBeanClassName());
			}
		}
		List<String> missing = new ArrayList<>();
		for (String pkg : new String[] { "com.tt", "com.ws" }) {
			// The default filters pick up classes marked @Component or its stereotypes. They are
			// matched by class name, so a component registered only under another class name
			// counts as missing.
			for (BeanDefinition component : new ClassPathScanningCandidateComponentProvider(true).findCandidateComponents(pkg)) {
				if (!started.contains(component.getBeanClassName())) {
					missing.add(component.getBeanClassName());
				}
			}
		}
		// The failure message lists every class that found no bean definition.
		assertTrue("not started: " + missing, missing.isEmpty());
	}

	@Test
	public void supplierInventoryIsOnTheClasspath() {
		// so that the supplier stand-ins find it from any folder and from the war
		for (String file : new String[] { "flights", "hotels", "insurance", "cars", "activities" }) {
			// The leading slash resolves from the class path root; a null result means the file is
			// absent.
			assertNotNull(file, getClass().getResource("/inventory/" + file + ".json"));
		}
	}

	@Test
	public void pageWithoutLoggedInUserGoesToLoginForm() throws Exception {
		// The context path must prefix the request URI, and the expected redirect carries it too.
		mvc().perform(get("/portal/dashboard").contextPath("/portal"))
				.andExpect(redirectedUrl("/portal/login/loginForm"));
	}

	@Test
	public void mobilePaymentPushIsAnswered() throws Exception {
		// The token matches no transaction, yet the listener must still answer 200 with its fixed
		// OK document.
		mvc().perform(post("/portal/Listener3GMobile/mobilePaymentStatus").contextPath("/portal")
				.contentType(MediaType.APPLICATION_XML)
				.content("<?xml version=\"1.0\" encoding=\"utf-8\"?><API3G><TransactionToken>NO-SUCH-TOKEN</TransactionToken></API3G>"))
				.andExpect(status().isOk())
				.andExpect(content().string("<?xml version='1.0' encoding='utf-8'?><API3G><Response>OK</Response></API3G>"));
	}

	@Test
	public void dashboardInterceptorPutsTheWalletFiguresOnTheRequest() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// Puts the seeded agent's session bean where the portal looks for a logged-in user.
		session.setAttribute("LOGGEDIN_USER", LoginUserServiceTest.agent1(context));
		MvcResult result = mvc().perform(get("/portal/dashboard").contextPath("/portal").session(session)).andReturn();
		// the seed wallet holds 250000 INR; 1 USD is 83 INR
		assertEquals(250000.0, (Double) result.getRequest().getAttribute("walletBalance"), 0.001);
		// 250000 / 83 gives about 3012.05; the tolerance of 0.01 absorbs rounding.
		assertEquals(250000.0 / 83.0, (Double) result.getRequest().getAttribute("calCurrency"), 0.01);
		// The agent id is set as a String attribute, not a number.
		assertEquals("102", result.getRequest().getAttribute("agentId"));
		assertTrue(((String) result.getRequest().getAttribute("agencyDetails")).contains("Skyline Travels"));
	}
}
