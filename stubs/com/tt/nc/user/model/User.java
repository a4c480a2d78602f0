// Stand-in for the back-office library's user model: the portal keeps one in the session bean.
package com.tt.nc.user.model;

import java.io.Serializable;

public class User implements Serializable {

	private static final long serialVersionUID = 1L;
}
