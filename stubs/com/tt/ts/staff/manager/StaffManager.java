// Stand-in for the back-office library's staff manager: looks users up in the portal's user table.
package com.tt.ts.staff.manager;

import org.springframework.stereotype.Component;

import com.tt.nc.user.model.User;
import com.tt.satguruportal.core.dao.GenericDAOImpl;

@Component
public class StaffManager extends GenericDAOImpl<User, Integer> {

	/** The user with this id, with its groups; null when there is none. */
	public User getUserById(int userId) {
		try {
			return fetchById(Integer.valueOf(userId), User.class);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Reading user " + userId + " failed: " + e.getMessage(), e);
		}
	}
}
