// Stand-in for the core library's logger: writes each message through log4j, under one logger per numeric area code.
package com.tt.nc.common.util;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public final class TTLog {

	private static final String BASE = "com.tt.nc.common.util.TTLog";

	static {
		// Messages go to the area loggers below this one. Unless a log4j configuration already gives
		// it an appender, it writes to the console on its own, apart from the root logger.
		Logger base = Logger.getLogger(BASE);
		if (!base.getAllAppenders().hasMoreElements()) {
			base.addAppender(new ConsoleAppender(new PatternLayout("[%-5p] [%d{dd-MMM-yyyy-HH:mm:ss}] [area %c{1}] %m%n")));
			base.setAdditivity(false);
		}
	}

	private TTLog() {
	}

	private static Logger area(int logFileNo) {
		return Logger.getLogger(BASE + "." + logFileNo);
	}

	public static void info(int logFileNo, Object message) {
		if (message instanceof Throwable) {
			area(logFileNo).info(((Throwable) message).toString(), (Throwable) message);
		} else {
			area(logFileNo).info(message);
		}
	}

	public static void error(int logFileNo, Object message) {
		if (message instanceof Throwable) {
			area(logFileNo).error(((Throwable) message).toString(), (Throwable) message);
		} else {
			area(logFileNo).error(message);
		}
	}

	public static void printStackTrace(int logFileNo, Throwable e) {
		area(logFileNo).error(String.valueOf(e), e);
	}
}
