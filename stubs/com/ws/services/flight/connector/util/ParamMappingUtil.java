// Stand-in for the supplier library's parameter mapping util: only the XML parsing the portal uses.
package com.ws.services.flight.connector.util;

import java.io.IOException;
import java.io.StringReader;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ParamMappingUtil {

	private ParamMappingUtil() {
	}

	public static Document parseXML(String xml) throws JDOMException, IOException {
		return new SAXBuilder().build(new StringReader(xml));
	}
}
