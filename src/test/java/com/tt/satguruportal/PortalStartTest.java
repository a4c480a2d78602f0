package com.tt.satguruportal;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

public class PortalStartTest extends PortalTestBase {

	@Autowired
	private WebApplicationContext context;

	@Test
	public void pageWithoutLoggedInUserGoesToLoginForm() throws Exception {
		MockMvcBuilders.webAppContextSetup(context).build()
				.perform(get("/portal/dashboard").contextPath("/portal"))
				.andExpect(redirectedUrl("/portal/login/loginForm"));
	}
}
