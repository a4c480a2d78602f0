package com.tt.satguruportal.hotel.model;

import java.io.Serializable;

/**
 * Age of one child in a hotel room.
 */
public class ChildBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int age;

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

}
