/*
 * Spring MVC interceptor that lets a request reach its handler only when the HTTP session holds a
 * LOGGEDIN_USER attribute. Otherwise it redirects to the login form under the context path and
 * returns false, so the handler never runs. Allowed requests also get request attributes naming a
 * menu tab taken from the URI.
 */
package com.tt.satguruportal.interceptor.login;

import com.tt.satguruportal.login.bean.UserSessionBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class LoginInterceptor extends HandlerInterceptorAdapter {

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

		String requestedContextPath = request.getContextPath();
		String requestedURI = request.getRequestURI();

		if (sessionValidator(request)) {

			// the first path segment after the context path names the menu tab to highlight
			String[] handlers = requestedURI.split("/");
			// Example: context path /portal and URI /portal/flight/search split into "", "portal",
			// "flight", "search", giving tab flight and image flight_whiteicon.png.
			if (handlers.length > 2) {
				String selectedTab = handlers[2];

				if (selectedTab != null && !selectedTab.isEmpty()) {
					request.setAttribute("menuHighlight", selectedTab);
					request.setAttribute("updatedImage", selectedTab + "_whiteicon.png");
				}
			}

			return true;
		} else {
			response.sendRedirect(requestedContextPath + "/login/loginForm");
			return false;
		}
	}

	private boolean sessionValidator(HttpServletRequest request) {
		boolean valid = false;

		// getSession() creates a session when none exists, so a first visit fails this check. Only
		// presence is tested, not the bean's fields.
		UserSessionBean userData = (UserSessionBean) request.getSession().getAttribute("LOGGEDIN_USER");

		if (userData != null) {
			valid = true;
		} else {
			valid = false;
		}

		return valid;
	}

}
