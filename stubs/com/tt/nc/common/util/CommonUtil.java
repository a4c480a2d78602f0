// Stand-in for the core library's common helper: stores uploaded files under the portal's file store.
package com.tt.nc.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.MessageSource;
import org.springframework.web.multipart.MultipartFile;

import com.tt.nc.core.config.ApplicationContextProvider;

public class CommonUtil {

	/** Upload folder under the server home when the message key names none. */
	private static final String DEFAULT_UPLOAD_FOLDER = "/fstore/upload";

	/**
	 * Writes the bytes of an uploaded file to [server home][folder of pathKey]/[fqn parts]/[file
	 * name] and returns that path without the server home, with "/" separators, for example
	 * "/fstore/upload/agent/12/passport.pdf". The folder is read from the message source under
	 * pathKey and falls back to /fstore/upload. An existing file of the same name is not
	 * overwritten: the new one gets a time prefix.
	 */
	public static String uploadProductCommon(String pathKey, byte[] bytes, MultipartFile multipartFile,
			List<String> fqnList) throws IOException {
		StringBuilder relative = new StringBuilder(uploadFolder(pathKey));
		if (fqnList != null) {
			for (String part : fqnList) {
				if (part != null && !part.trim().isEmpty()) {
					relative.append('/').append(safeName(part.trim()));
				}
			}
		}
		String home = System.getProperty("jboss.home.dir", System.getProperty("user.dir"));
		File folder = new File(home + relative);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot create the upload folder " + folder);
		}
		String fileName = safeName(multipartFile != null ? multipartFile.getOriginalFilename() : null);
		if (fileName.isEmpty()) {
			fileName = "upload_" + System.currentTimeMillis();
		}
		File target = new File(folder, fileName);
		if (target.exists()) {
			fileName = System.currentTimeMillis() + "_" + fileName;
			target = new File(folder, fileName);
		}
		byte[] content = bytes;
		if (content == null) {
			content = multipartFile != null ? multipartFile.getBytes() : new byte[0];
		}
		Files.write(target.toPath(), content);
		return relative.append('/').append(fileName).toString();
	}

	private static String uploadFolder(String pathKey) {
		String folder = null;
		ApplicationContext context = ApplicationContextProvider.getApplicationContext();
		if (context != null && pathKey != null && context.containsBean("messageSource")) {
			MessageSource messageSource = context.getBean("messageSource", MessageSource.class);
			folder = messageSource.getMessage(pathKey, null, null, null);
		}
		if (folder == null || folder.trim().isEmpty()) {
			folder = DEFAULT_UPLOAD_FOLDER;
		}
		folder = folder.trim().replace('\\', '/');
		while (folder.endsWith("/")) {
			folder = folder.substring(0, folder.length() - 1);
		}
		return folder.startsWith("/") ? folder : "/" + folder;
	}

	/** Keeps only the last part of a client path and drops characters that would leave the folder. */
	private static String safeName(String name) {
		if (name == null) {
			return "";
		}
		String last = name.replace('\\', '/');
		last = last.substring(last.lastIndexOf('/') + 1);
		last = last.replaceAll("[^A-Za-z0-9._ -]", "_").trim();
		if (last.equals(".") || last.equals("..")) {
			return "";
		}
		return last;
	}
}
