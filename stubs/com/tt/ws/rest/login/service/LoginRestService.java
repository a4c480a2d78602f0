// Stand-in for the back-office library's sign-in service: looks the user alias up in the user table (TT_USER).
package com.tt.ws.rest.login.service;

import com.tt.nc.user.model.User;
import com.tt.ts.common.modal.ResultBean;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Signs a user in by alias. The user table keeps each password Base64-encoded, and the caller
 * passes the password in clear, so a user matches when its alias equals the given alias and its
 * decoded password equals the given password. The answer carries the matching User as its
 * result object, or no object and an error.
 */
@Service
public class LoginRestService {

	private static final Logger LOGGER = Logger.getLogger(LoginRestService.class);

	private static final String INVALID = "Invalid user alias or password";

	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * Looks the alias up in TT_USER and compares the password. The organisation is logged only:
	 * the alias alone names the user.
	 */
	public ResultBean validateUser(String userAlias, String password, String orgId) {
		ResultBean resultBean = new ResultBean();
		resultBean.setIserror(true);
		resultBean.setErrorMessage(INVALID);
		if (userAlias == null || userAlias.trim().isEmpty() || password == null) {
			return resultBean;
		}
		Session session = null;
		try {
			session = sessionFactory.openSession();
			List<User> users = session.createQuery("from UserModal u where u.userAlias = :alias order by u.userId", User.class)
					.setParameter("alias", userAlias.trim()).getResultList();
			for (User user : users) {
				if (passwordMatches(user.getPassword(), password)) {
					resultBean.setResultObject(user);
					resultBean.setIserror(false);
					resultBean.setErrorMessage(null);
					LOGGER.info("User " + user.getUserId() + " signed in by alias for organisation " + orgId);
					return resultBean;
				}
			}
			LOGGER.info("Sign-in refused for alias " + userAlias.trim() + (users.isEmpty() ? ": unknown alias" : ": wrong password"));
		} catch (Exception e) {
			LOGGER.error("Sign-in failed: " + e.getMessage(), e);
			resultBean.setErrorMessage(e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return resultBean;
	}

	private static boolean passwordMatches(String stored, String given) {
		if (stored == null) {
			return false;
		}
		try {
			byte[] decoded = Base64.getDecoder().decode(stored.trim());
			String clear = new String(decoded, StandardCharsets.UTF_8).trim();
			return MessageDigest.isEqual(clear.getBytes(StandardCharsets.UTF_8), given.trim().getBytes(StandardCharsets.UTF_8));
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
