/*
 * Selects a view resolver by view name: any name that contains "jsp" anywhere goes to the JSP
 * resolver and every other name goes to the Tiles resolver.
 */
package com.tt.satguruportal.util.common;

import java.util.Locale;

import org.springframework.web.servlet.View;
import org.springframework.web.servlet.ViewResolver;

public class CustomViewResolver implements ViewResolver {
	private ViewResolver jspResolver;
	private ViewResolver tilesResolver;

	/**
	 * Both resolvers arrive only through the setters, so both must be set before the first view is
	 * resolved.
	 */
	@Override
	public View resolveViewName(String viewName, Locale locale) throws Exception {
		if (viewName.indexOf("jsp") == -1) {
			return tilesResolver.resolveViewName(viewName, locale);
		}
		return jspResolver.resolveViewName(viewName, locale);
	}

	public void setJspResolver(ViewResolver jspResolver) {
		this.jspResolver = jspResolver;
	}

	public void setTilesResolver(ViewResolver tilesResolver) {
		this.tilesResolver = tilesResolver;
	}
}
