// Stand-in for the back-office library's mail sender: writes each message (from, to, cc, bcc, subject, attachment names, body) as one text file into the mail folder of the settings.
package com.tt.ts.email;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import com.tt.nc.common.util.TTLog;
import com.tt.ts.jms.model.MessageBean;

@Service
public class EmailSenderService {

	private static final AtomicLong SEQUENCE = new AtomicLong();

	@Value("${mail.folder}")
	private String mailFolder;

	/** Sends the message without attachments; see sendMailWithAttachments. */
	public boolean sendMail(MessageBean messageBean) {
		return sendMailWithAttachments(messageBean, Collections.<File>emptyList());
	}

	/**
	 * Writes the message into a new file of the mail folder (UTF-8, named after the time of
	 * sending): one header line each for From, To, Cc, Bcc, Subject, Date and Attachments (the
	 * file names; one that does not exist is marked), a blank line, then the body. True when the
	 * file is written; false when the message has no recipient at all or the file cannot be
	 * written.
	 */
	public boolean sendMailWithAttachments(MessageBean messageBean, List<File> attachments) {
		if (messageBean == null) {
			return false;
		}
		List<String> to = addresses(messageBean.getToAddr());
		List<String> cc = addresses(messageBean.getCcAddr());
		List<String> bcc = addresses(messageBean.getBccAddr());
		if (to.isEmpty() && cc.isEmpty() && bcc.isEmpty()) {
			TTLog.info(0, "Mail not sent, it has no recipient: " + messageBean.getSubject());
			return false;
		}
		List<String> names = new ArrayList<>();
		if (attachments != null) {
			for (File file : attachments) {
				if (file != null) {
					names.add(file.exists() ? file.getName() : file.getName() + " (not found)");
				}
			}
		}
		Date now = new Date();
		StringBuilder text = new StringBuilder();
		text.append("From: ").append(nullToEmpty(messageBean.getFromAddr())).append('\n');
		text.append("To: ").append(String.join(", ", to)).append('\n');
		text.append("Cc: ").append(String.join(", ", cc)).append('\n');
		text.append("Bcc: ").append(String.join(", ", bcc)).append('\n');
		text.append("Subject: ").append(oneLine(messageBean.getSubject())).append('\n');
		text.append("Date: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(now)).append('\n');
		text.append("Attachments: ").append(String.join(", ", names)).append('\n');
		text.append('\n');
		text.append(nullToEmpty(messageBean.getMsgText()));
		try {
			Path folder = Paths.get(mailFolder);
			Files.createDirectories(folder);
			String fileName = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(now) + "-"
					+ SEQUENCE.incrementAndGet() + ".txt";
			Files.write(folder.resolve(fileName), text.toString().getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
			return true;
		} catch (IOException | RuntimeException e) {
			TTLog.printStackTrace(0, e);
			return false;
		}
	}

	private static List<String> addresses(String[] values) {
		List<String> list = new ArrayList<>();
		if (values != null) {
			for (String value : values) {
				if (value != null && !value.trim().isEmpty()) {
					list.add(value.trim());
				}
			}
		}
		return list;
	}

	private static String nullToEmpty(String value) {
		return value != null ? value : "";
	}

	private static String oneLine(String value) {
		return nullToEmpty(value).replace('\r', ' ').replace('\n', ' ');
	}
}
