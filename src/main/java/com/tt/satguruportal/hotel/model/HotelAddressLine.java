package com.tt.satguruportal.hotel.model;

import java.io.Serializable;

/**
 * Address lines of a hotel booking request.
 */
public class HotelAddressLine implements Serializable {

	private static final long serialVersionUID = 1L;

}
