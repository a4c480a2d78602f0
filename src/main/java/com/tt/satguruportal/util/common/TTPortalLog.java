/*
 * Writes single messages to per-topic log files under a directory fixed when the class loads. The
 * static initializer fetches a message-source bean from the Spring context, joins its configured
 * path onto the jboss.home.dir system property, and creates that directory if it is missing. info
 * and error turn an integer code into a file name, attach a fresh daily-rolling appender to the
 * root logger for one message, then remove all appenders and close the file. The printStackTrace
 * overloads send an exception's text and each stack frame through error, one call per line.
 */
package com.tt.satguruportal.util.common;

import com.tt.nc.core.config.ApplicationContextProvider;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.springframework.context.MessageSource;

public class TTPortalLog {

	/**
	 * Filled in by the static initializer and only read there, to look up the log path key.
	 */
	private static MessageSource messageSource = null;
	private static ResourceBundle bundle = null;
	static PatternLayout        layout  = null;
	static Locale currentLocale = new Locale("en_US");
	/**
	 * Codes 0 to 13 and 101 to 122 each pick a file name, and any other code, such as 119, goes to
	 * Server.log. error keeps its own separate table.
	 */
	public static synchronized void info(int logFileNo, Object Log) {
		String logFileName=null;
		switch(logFileNo) {
		case 0:logFileName="Common";break;
		case 1:logFileName="TabMenu";break;
		case 2:logFileName="User";break;
		case 3:logFileName="Aspect";break;
		case 4:logFileName="Category";break;
		case 5:logFileName="Group";break;
		case 6:logFileName="Role";break;
		case 7:logFileName="Content";break;
		case 8:logFileName="Menu";break;
		case 9:logFileName="Layout";break;
		case 10:logFileName="JsonParse";break;
		case 11:logFileName="Quotation";break;
		case 12:logFileName="PDFGeneration";break;
		case 13:logFileName="DataExceptionPortal";break;
		
		case 101:logFileName="PortalHome";break;
		case 102:logFileName="FlightLog";break;
		case 103:logFileName="HotelLog";break;
		case 104:logFileName="AgentLog";break;
		case 105:logFileName="CorporateLog";break;
		case 106:logFileName="PaxLog";break;
		case 107:logFileName="FlightPortalLog";break;
		case 108:logFileName="DashBoard";break;
		case 109:logFileName="Insurance";break;
		case 110:logFileName="ImportPNRLog";break;
		case 111:logFileName="AgentOrder";break;
		case 112:logFileName="booking";break;
		case 113:logFileName="paymentLogPortal";break;
		case 114:logFileName="SatguruLog";break;
		case 115:logFileName="Topup";break;
		case 116:logFileName="LastFiveSearch";break;
		case 117:logFileName="FinancialSetting";break;
		case 118:logFileName="ImportPNR";break;
		case 120:logFileName="DatabaseLog";break;
		case 121:logFileName="ActivitiesLog";break;
		case 122:logFileName="CarBookingLog";break;
		default:logFileName="Server";break;
		}
		try {
			PatternLayout layout = new PatternLayout("[%-4p] [%d{dd-MMM-yyyy-HH:mm:ss}]  %m%n");
			// The path is logFilePath plus the name plus ".log" with no separator added, so the
			// configured path must end with one. For example, "/logs/" and code 2 give "<jboss
			// home>/logs/User.log". The file rolls daily to a ".yyyy-MM-dd" suffix.
			DailyRollingFileAppender logFile=new DailyRollingFileAppender(layout,logFilePath+logFileName+".log",".yyyy-MM-dd");
			// The shared root logger is used, so this method and error are synchronized to stop
			// one caller's appender from catching another caller's message.
			Logger root=Logger.getRootLogger();
			logFile.setImmediateFlush(true);
			root.addAppender(logFile);
			// Raising the root logger to INFO lets the call below pass even if the root level was
			// set higher elsewhere.
			root.setLevel(Level.INFO);
			root.info(Log);
			// This strips every root appender, not only the one added above, before the file is
			// closed.
			root.removeAllAppenders();
			logFile.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	public static synchronized void error(int logFileNo, Object Log) {
		String logFileName=null;
		switch(logFileNo) {
		case 0:logFileName="Common";break;
		case 1:logFileName="TabMenu";break;
		case 2:logFileName="User";break;
		case 3:logFileName="Aspect";break;
		case 4:logFileName="Category";break;
		case 5:logFileName="Group";break;
		case 6:logFileName="Role";break;
		case 7:logFileName="Content";break;
		case 8:logFileName="Menu";break;
		case 9:logFileName="Layout";break;
		case 10:logFileName="Quotation";break;
		case 11:logFileName="QuotationNew";break;
		case 13:logFileName="DataExceptionPortal";break;
		
		case 101:logFileName="PortalHome";break;
		case 102:logFileName="FlightLog";break;
		case 103:logFileName="HotelLog";break;
		case 104:logFileName="AgentLog";break;
		case 105:logFileName="CorporateLog";break;
		case 106:logFileName="PaxLog";break;
		case 107:logFileName="FlightLog";break;
		case 108:logFileName="DashBoard";break;
		case 109:logFileName="Insurance";break;
		case 110:logFileName="ImportPNR";break;
		case 111:logFileName="AgentOrder";break;
		case 112:logFileName="booking";break;
		case 113:logFileName="paymentLogPortal";break;
		case 114:logFileName="SatguruLog";break;
		case 115:logFileName="Topup";break;
		case 117:logFileName="FinancialSetting";break;
		case 118:logFileName="ImportPNRLog";break;
		case 121:logFileName="ActivitiesLog";break;
		default:logFileName="Server";break;
		}
		try {
			PatternLayout layout = new PatternLayout("[%-4p] [%d{dd-MMM-yyyy-HH:mm:ss}]  %m%n");
			DailyRollingFileAppender logFile=new DailyRollingFileAppender(layout,logFilePath+logFileName+".log",".yyyy-MM-dd");
			Logger root=Logger.getRootLogger();
			logFile.setImmediateFlush(true);
			root.addAppender(logFile);
			root.setLevel(Level.INFO);
			root.error(Log);
			root.removeAllAppenders();
			logFile.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The first line is e.toString(), then one "at Class.method(File:line)" line per frame. Each
	 * line goes through error on its own, which reopens and closes the file. The whole trace is
	 * not synchronized, so lines from concurrent calls can interleave.
	 */
	public static void printStackTrace(int logFileNo, Exception e) {
		StackTraceElement[] stackTraceElement=e.getStackTrace();
		int length=stackTraceElement.length;
		int lineNo=0;
		String className=null;
		String methodName=null;
		String fileName=null;
		error(logFileNo,e.toString());
		for(int i=0;i<length;i++) {
			lineNo=stackTraceElement[i].getLineNumber();
			className=stackTraceElement[i].getClassName();
			methodName=stackTraceElement[i].getMethodName();
			fileName=stackTraceElement[i].getFileName();
			error(logFileNo,"\t at "+className+"."+methodName+"("+fileName+":"+lineNo+")");
		}
	}
	/**
	 * Same as the overload above, but the error code is put in front of every frame line, though
	 * not the first line.
	 */
	public static void printStackTrace(int logFileNo,String errorCode,Exception e) {
		StackTraceElement[] stackTraceElement=e.getStackTrace();
		int length=stackTraceElement.length;
		int lineNo=0;
		String className=null;
		String methodName=null;
		String fileName=null;
		error(logFileNo,e.toString());
		for(int i=0;i<length;i++) {
			lineNo=stackTraceElement[i].getLineNumber();
			className=stackTraceElement[i].getClassName();
			methodName=stackTraceElement[i].getMethodName();
			fileName=stackTraceElement[i].getFileName();
			error(logFileNo,"\t Error Code "+errorCode+" \t at "+className+"."+methodName+"("+fileName+":"+lineNo+")");
		}
	}
	private static String logFilePath = null;
	private static String bundleLogPath = null;
	// Log directory is resolved under the JBoss home from the configured message key
	static {
		// This runs once at class load, so ApplicationContextProvider must already hold an
		// initialized context before TTPortalLog is first used.
		messageSource = (MessageSource) ApplicationContextProvider.getApplicationContext().getBean("messageSource");
		bundleLogPath = messageSource.getMessage("tt.satguruportal.log.file.path", null, null, null);
		// If jboss.home.dir is unset, string concatenation makes the path begin with "null".
		logFilePath = System.getProperty("jboss.home.dir")+ bundleLogPath;
		File fileDir = new File(logFilePath);
        // mkdir creates only the last directory level, so the parent must already exist. Its
        // result is ignored.
        if (!fileDir.isDirectory())
        	fileDir.mkdir();  
	}
}
