// Stand-in for the supplier library's call logger: writes each entry through log4j.
package com.ws.services.util;

import org.apache.log4j.Logger;

public class CallLog {

	private static final Logger LOGGER = Logger.getLogger(CallLog.class);

	private CallLog() {
	}

	public static void info(int logId, String message) {
		LOGGER.info("[" + logId + "] " + message);
	}

	public static void printStackTrace(int logId, Throwable throwable) {
		LOGGER.error("[" + logId + "] " + throwable.getMessage(), throwable);
	}

	public static void createXmlFiles(String content, String product, String folder, String fileName) {
		LOGGER.debug("[" + product + "/" + folder + "/" + fileName + "] " + content);
	}
}
