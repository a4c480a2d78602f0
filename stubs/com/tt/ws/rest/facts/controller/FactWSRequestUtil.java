// Stand-in for the accounting system's request client: logs each request and answers it plainly with a made-up document number.
package com.tt.ws.rest.facts.controller;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.context.MessageSource;

/**
 * No accounting server is reached. A request is a JSON text holding a "DataSet"; it is
 * recorded in the log and answered with {"Response": {...}}: ResponseCode "200" and
 * ResponseMessage "Success" for a readable request, with a made-up InvoiceId and its PrintUrl
 * for an invoice and a made-up DocumentNo for any other request type; ResponseCode "400" for
 * a request that is not JSON or has no DataSet.
 */
public class FactWSRequestUtil {

	private static final Logger LOGGER = Logger.getLogger(FactWSRequestUtil.class);

	private static final String INVOICE = "invoice";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Sends one request of the given type ("invoice", "setTopup", ...) to the accounting system.
	 * The message source is accepted as the callers pass it; the answer needs no setting.
	 */
	public String handleRequestHttp(String requestJson, String requestType, MessageSource messageSource) {
		String type = requestType != null ? requestType : "";
		LOGGER.info("Accounting request [" + type + "]: " + requestJson);
		JSONObject answer = new JSONObject();
		JSONObject response = new JSONObject();
		try {
			JSONObject request = new JSONObject(requestJson != null ? requestJson : "");
			JSONObject dataSet = request.optJSONObject("DataSet");
			if (dataSet == null) {
				response.put("ResponseCode", "400");
				response.put("ResponseMessage", "Request has no DataSet");
			} else {
				response.put("ResponseCode", "200");
				response.put("ResponseMessage", "Success");
				response.put("TransactionId", dataSet.opt("TransactionId") != null ? dataSet.opt("TransactionId").toString() : "");
				String documentNo = documentNumber(INVOICE.equalsIgnoreCase(type) ? "INV" : "DOC");
				if (INVOICE.equalsIgnoreCase(type)) {
					response.put("InvoiceId", documentNo);
					response.put("PrintUrl", "invoice/" + documentNo);
				} else {
					response.put("DocumentNo", documentNo);
				}
			}
		} catch (JSONException e) {
			response.put("ResponseCode", "400");
			response.put("ResponseMessage", "Request is not JSON: " + e.getMessage());
		}
		if (!response.has("InvoiceId") && INVOICE.equalsIgnoreCase(type)) {
			response.put("InvoiceId", "");
			response.put("PrintUrl", "");
		}
		answer.put("Response", response);
		String text = answer.toString();
		LOGGER.info("Accounting answer [" + type + "]: " + text);
		return text;
	}

	/** A prefix, the date and six random digits, e.g. INV20240501-042317. */
	private static String documentNumber(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-" + String.format("%06d", RANDOM.nextInt(1000000));
	}
}
