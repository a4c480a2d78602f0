package com.tt.satguruportal;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Starts the root and servlet contexts from the project's own XML, as web.xml loads them, on a
 * test database that is made anew once for each run of the tests.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
		@ContextConfiguration("file:src/main/webapp/WEB-INF/spring/root-context.xml"),
		@ContextConfiguration("file:src/main/webapp/WEB-INF/spring/servlet-context.xml") })
public abstract class PortalTestBase {

	static {
		String url = System.getProperty("db.url");
		try (Connection connection = DriverManager.getConnection(url.replaceFirst("/[^/?]+\\?", "/?"), "root", "")) {
			connection.createStatement().execute("DROP DATABASE IF EXISTS " + url.replaceAll(".*/([^/?]+)\\?.*", "$1"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
