package com.tt.satguruportal;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/** The root and servlet contexts start from the project's own XML, as web.xml loads them. */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
		@ContextConfiguration("file:src/main/webapp/WEB-INF/spring/root-context.xml"),
		@ContextConfiguration("file:src/main/webapp/WEB-INF/spring/servlet-context.xml") })
public class PortalStartTest {

	@Autowired
	private WebApplicationContext context;

	@Test
	public void pageWithoutLoggedInUserGoesToLoginForm() throws Exception {
		MockMvcBuilders.webAppContextSetup(context).build()
				.perform(get("/portal/dashboard").contextPath("/portal"))
				.andExpect(redirectedUrl("/portal/login/loginForm"));
	}
}
