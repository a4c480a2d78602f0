/*
 * Keeps filter and sort choices in public static fields, so each value is shared by every thread
 * using this class; strings start null, flags false.
 */
package com.tt.satguruportal.hotel.util;

public class FilterParam {
	public static String MIN_PRICE;
	public static String MAX_PRICE;
	public static String STAR_RATINGS;
	public static String HOTEL_NAME;
	public static String FACILITIES;
	public static boolean POPULARITY;

	public static boolean PRICE_ASC;
	public static boolean PRICE_DESC;

	public static boolean RATING_ASC;
	public static boolean RATING_DESC;

	public static boolean GEO_DIS_ASC;
	public static boolean GEO_DIS_DESC;

}
