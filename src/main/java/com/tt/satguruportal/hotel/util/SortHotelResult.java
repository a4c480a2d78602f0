/*
 * Ranks hotel results pairwise as a Comparator, returning only -1, 0 or 1.
 */
package com.tt.satguruportal.hotel.util;

import com.tt.ws.rest.hotel.model.HotelSatguruModel;

import java.util.Comparator;

/**
 * Sorts by distance when both hotels have one, otherwise by gross price rounded up. Ties fall back
 * to the name, ignoring case.
 */
public class SortHotelResult implements Comparator<HotelSatguruModel>{

	@Override
	public int compare(HotelSatguruModel hotelResult1,HotelSatguruModel hotelResult2) {
		int value= 0;
		if(hotelResult1.getDistanceFromGeoLocation()==(null) || hotelResult2.getDistanceFromGeoLocation()==(null)){
			// Prices are compared after rounding up, so 100.2 and 100.9 both become 101 and the
			// names decide, for example Alpha before beta.
			if(Math.ceil(hotelResult1.getGrossPrice()) > Math.ceil(hotelResult2.getGrossPrice()) )
				value = 1;
			else if(Math.ceil(hotelResult1.getGrossPrice()) < Math.ceil(hotelResult2.getGrossPrice()))
				value = -1;
			else if(Math.ceil(hotelResult1.getGrossPrice()) == Math.ceil(hotelResult2.getGrossPrice())){
				// Equal names yield 0.
				if(hotelResult1.getHotelName().compareToIgnoreCase(hotelResult2.getHotelName()) > 0)
					value = 1;
				else if(hotelResult1.getHotelName().compareToIgnoreCase(hotelResult2.getHotelName()) < 0)
					value = -1;
			}
		}
		else{
			// Distances are text parsed as floats, so 2.5 sorts before 10 numerically; a
			// non-numeric distance throws NumberFormatException out of compare.
			if(Float.valueOf(hotelResult1.getDistanceFromGeoLocation()) > Float.valueOf(hotelResult2.getDistanceFromGeoLocation()) )
				value = 1;
			else if(Float.valueOf(hotelResult1.getDistanceFromGeoLocation()) < Float.valueOf(hotelResult2.getDistanceFromGeoLocation()))
				value = -1;
			else if(Float.parseFloat(hotelResult1.getDistanceFromGeoLocation()) == Float.parseFloat(hotelResult2.getDistanceFromGeoLocation())){
				// A null hotel name on an exact distance tie throws NullPointerException.
				if(hotelResult1.getHotelName().compareToIgnoreCase(hotelResult2.getHotelName()) > 0)
					value = 1;
				else if(hotelResult1.getHotelName().compareToIgnoreCase(hotelResult2.getHotelName()) < 0)
					value = -1;
			}
		}
		return value;
	}

}
