package com.tt.satguruportal.hotel.util;
import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.rest.common.RedisService;
import com.tt.ts.rest.common.util.RedisCacheUtil;
import com.tt.ws.rest.hotel.model.HotelSatguruModel;
import com.tt.ws.rest.hotel.utils.HotelUtil;
import com.ws.services.hotel.bean.HotelSearchRequestBean;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;

@Component
public class HotelHelperUtil<T> {

	/**
	 * Applies the filter and sort options of the request to the cached hotel results and returns
	 * the page to display as JSON.
	 */
	public static String processHotelFilter(@RequestBody HotelResultsRequestBean resultsReqBean,
			UserSessionBean userSessionBean, RedisService redisService) {

		// [start] get the result key for slider-wise filter result - [start]

		String timeString = "";
		String filteredHotelResults = null;
		List<HotelSatguruModel> hotelResults = null;

		Map<String, String> filterMap = resultsReqBean.getFilterMap();

		Set<Entry<String, String>> entrySet = filterMap.entrySet();
		Iterator<Entry<String, String>> itr = entrySet.iterator();

		double sliderMinVal = 0, sliderMaxVal = 0;
		double onTheFlyMarkup = Double.parseDouble(filterMap.get("markupAmt"));
		while (itr.hasNext()) {
			Entry<String, String> entry = itr.next();
			String key = entry.getKey();
			String value = entry.getValue();

			if ("StarRatring".equalsIgnoreCase(key)) {
				FilterParam.STAR_RATINGS = value;
			} else if ("Facilities".equalsIgnoreCase(key)) {
				FilterParam.FACILITIES = value;
			} else if ("MinPrice".equalsIgnoreCase(key)) {
				FilterParam.MIN_PRICE = value;
			} else if ("MaxPrice".equalsIgnoreCase(key)) {
				FilterParam.MAX_PRICE = value;
			} else if ("RATING_DESC".equalsIgnoreCase(key) && "true".equalsIgnoreCase(value)) {
				FilterParam.RATING_DESC = true;

			} else if ("RATING_ASC".equalsIgnoreCase(key) && "true".equalsIgnoreCase(value)) {
				FilterParam.RATING_ASC = true;

			} else if ("PriceAsc".equalsIgnoreCase(key) && "true".equalsIgnoreCase(value)) {
				FilterParam.PRICE_ASC = true;

			} else if ("PriceDesc".equalsIgnoreCase(key) && "true".equalsIgnoreCase(value)) {
				FilterParam.PRICE_DESC = true;

			} else if ("GEO_DIS_ASC".equalsIgnoreCase(key) && "true".equalsIgnoreCase(value)) {
				FilterParam.GEO_DIS_ASC = true;

			} else if ("GEO_DIS_DESC".equalsIgnoreCase(key) && "true".equalsIgnoreCase(value)) {
				FilterParam.GEO_DIS_DESC = true;

			} else if ("Popularity".equalsIgnoreCase(key) && "true".equalsIgnoreCase(value)) {
				FilterParam.POPULARITY = true;

			} else if ("HOTEL_NAME".equalsIgnoreCase(key) && (value != null) && !value.isEmpty()) {
				FilterParam.HOTEL_NAME = value;
			}
		}

		HotelSearchRequestBean reqBean = resultsReqBean.getSearchPriceRequestBean();

		if ((userSessionBean.getAgentId() != null) && !userSessionBean.getAgentId().isEmpty()) {
			reqBean = HotelUtil.keyForFilteredResults(reqBean, userSessionBean.getAgentId());
		} else {
			reqBean = HotelUtil.keyForFilteredResults(reqBean, userSessionBean.getBranchId());
		}

		// Check the request key is there in redis
		String hotelSearchKey = reqBean.getHotelSearchKey();
		ResultBean searchKeyResult = RedisCacheUtil.isSearchKeyInCacheHotel(hotelSearchKey, redisService);
		Boolean isSearchKeyFound = false;
		if (searchKeyResult != null && !(searchKeyResult.isError())) {
			isSearchKeyFound = searchKeyResult.getResultBoolean();
		}

		if (isSearchKeyFound) {
			ResultBean cachedResult = RedisCacheUtil.getResponseCacheHotelObject(hotelSearchKey, redisService);
			hotelResults = (List<HotelSatguruModel>) cachedResult.getResultObject();
			timeString = hotelResults.get(0).getTimeString();
			TTPortalLog.info(103, "SatModel List:" + hotelResults.size());

			// [start] get min and max value from the results for slider - [start]
			if ((hotelResults != null) && !hotelResults.isEmpty()) {
				HotelSatguruModel minValue = hotelResults.stream()
						.min(Comparator.comparing(v -> v.getGrossPrice())).get();
				HotelSatguruModel maxValue = hotelResults.stream()
						.max(Comparator.comparing(v -> v.getGrossPrice())).get();
				// [start] check for markup in normal slider operation
				sliderMinVal = minValue.getGrossPrice();
				sliderMaxVal = maxValue.getGrossPrice();

				if (onTheFlyMarkup > 0) {
					sliderMinVal = sliderMinVal + onTheFlyMarkup;
					sliderMaxVal = sliderMaxVal + onTheFlyMarkup;
				} else {
					if (FilterParam.MIN_PRICE != null && FilterParam.MAX_PRICE != null) {
						FilterParam.MIN_PRICE = String
								.valueOf(Float.valueOf(FilterParam.MIN_PRICE) - Float.valueOf(filterMap.get("oldMarkupAmt")));
						FilterParam.MAX_PRICE = String
								.valueOf(Float.valueOf(FilterParam.MAX_PRICE) - Float.valueOf(filterMap.get("oldMarkupAmt")));

					}
				}

				// [end] - check for markup in normal slider operation
			}

			if (FilterParam.HOTEL_NAME != null && !FilterParam.HOTEL_NAME.isEmpty()) {
				hotelResults = hotelResults.stream().filter(
						m -> m.getHotelName().toLowerCase().contains(FilterParam.HOTEL_NAME.toLowerCase()))
						.collect(Collectors.toList());
			}
			if (FilterParam.STAR_RATINGS != null && !FilterParam.STAR_RATINGS.isEmpty()) {
				hotelResults = hotelResults.stream()
						.filter(model -> FilterParam.STAR_RATINGS.contains(model.getHotelStarRating()))
						.collect(Collectors.toList());
			}

			if ((FilterParam.MIN_PRICE != null && !FilterParam.MIN_PRICE.isEmpty())
					&& (FilterParam.MAX_PRICE) != null && !FilterParam.MAX_PRICE.isEmpty()) {
				hotelResults = hotelResults.stream()
						.filter(model -> Math.ceil(model.getGrossPrice()) >= Math
								.ceil(Double.valueOf(FilterParam.MIN_PRICE))
								&& Math.ceil(model.getGrossPrice()) <= Math.ceil(Double.valueOf(FilterParam.MAX_PRICE)))
						.collect(Collectors.toList());
			}

			int i = 0;
			if (FilterParam.FACILITIES != null && !FilterParam.FACILITIES.isEmpty()) {
				String[] facArr = FilterParam.FACILITIES.split(",");
				for (i = 0; i < facArr.length; i++) {
					String facj = facArr[i];
					if (FilterParam.FACILITIES != null && !FilterParam.FACILITIES.isEmpty()) {
						hotelResults = hotelResults.stream().filter(model -> model.getHotelAmneties().stream()
								.anyMatch(s2 -> facj.trim().equalsIgnoreCase(s2.getAmenitiesName())))
								.collect(Collectors.toList());
					}
				}
			}

			if (FilterParam.PRICE_ASC) {
				Collections.sort(hotelResults, (m1, m2) -> {
					if (Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice())) == 0) {
						return m1.getHotelName().compareTo(m2.getHotelName());
					}
					return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
				});
			}
			if (FilterParam.PRICE_DESC) {
				Collections.sort(hotelResults, (m1, m2) -> {
					if (Double.compare(Math.ceil(m2.getGrossPrice()), Math.ceil(m1.getGrossPrice())) == 0) {
						return m1.getHotelName().compareTo(m2.getHotelName());
					}
					return Double.valueOf(m2.getGrossPrice()).compareTo(Double.valueOf(m1.getGrossPrice()));
				});
			}

			if (FilterParam.POPULARITY) {
				List<HotelSatguruModel> recomdList = hotelResults.stream()
						.filter(model -> (model.getHotelRecommendation() != null
								&& model.getHotelRecommendation().getRecommendationName() != null
								&& !model.getHotelRecommendation().getRecommendationName().isEmpty()))
						.collect(Collectors.toList());

				List<HotelSatguruModel> nonRecomdList = hotelResults.stream()
						.filter(model -> (model.getHotelRecommendation() == null
								|| model.getHotelRecommendation().getRecommendationName() == null
								|| model.getHotelRecommendation().getRecommendationName().isEmpty()))
						.collect(Collectors.toList());

				if (!(recomdList == null || (((List<?>) recomdList).size()) <= 0)
						&& (recomdList.get(0).getDistanceFromGeoLocation() != null)) {
					Collections.sort(recomdList, (m1, m2) -> {
						if (Double.compare(Double.parseDouble(m1.getDistanceFromGeoLocation()),
								Double.parseDouble(m2.getDistanceFromGeoLocation())) == 0) {
							if (Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice())) == 0) {
								return m1.getHotelName().compareTo(m2.getHotelName());
							} else {
								return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
							}
						} else {
							return Double.valueOf(m1.getDistanceFromGeoLocation())
									.compareTo(Double.valueOf(m2.getDistanceFromGeoLocation()));
						}

					});

					if (!(nonRecomdList == null || (((List<?>) nonRecomdList).size()) <= 0)) {
						Collections.sort(nonRecomdList, (m1, m2) -> {
							if (Double.compare(Double.parseDouble(m1.getDistanceFromGeoLocation()),
									Double.parseDouble(m2.getDistanceFromGeoLocation())) == 0) {
								if (Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice())) == 0) {
									return m1.getHotelName().compareTo(m2.getHotelName());
								} else {
									return Double.valueOf(m1.getGrossPrice())
											.compareTo(Double.valueOf(m2.getGrossPrice()));
								}
							} else {
								return Double.valueOf(m1.getDistanceFromGeoLocation())
										.compareTo(Double.valueOf(m2.getDistanceFromGeoLocation()));
							}

						});
					}
				} else {
					Collections.sort(recomdList, (m1, m2) -> {
						if (Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice())) == 0) {
							return m1.getHotelName().compareTo(m2.getHotelName());
						} else {
							return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
						}

					});

					Collections.sort(nonRecomdList, (m1, m2) -> {
						if (Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice())) == 0) {
							return m1.getHotelName().compareTo(m2.getHotelName());
						} else {
							return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
						}

					});
				}

				hotelResults = new ArrayList<HotelSatguruModel>();
				hotelResults.addAll(recomdList);
				hotelResults.addAll(nonRecomdList);
			}
			if (FilterParam.RATING_ASC) {
				Collections.sort(hotelResults, (m1, m2) -> {
					if (Math.ceil(Double.parseDouble(m1.getHotelStarRating())) == Math
							.ceil(Double.parseDouble(m2.getHotelStarRating()))) {
						if (Math.ceil(m1.getGrossPrice()) == Math.ceil(m2.getGrossPrice())) {
							return m1.getHotelName().compareTo(m2.getHotelName());
						} else {
							return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
						}
					} else {
						return m1.getHotelStarRating().compareTo(m2.getHotelStarRating());
					}

				});
			}

			if (FilterParam.RATING_DESC) {
				Collections.sort(hotelResults, (m1, m2) -> {
					if (Math.ceil(Double.parseDouble(m2.getHotelStarRating())) == Math
							.ceil(Double.parseDouble(m1.getHotelStarRating()))) {
						if (Math.ceil(m1.getGrossPrice()) == Math.ceil(m2.getGrossPrice())) {
							return m1.getHotelName().compareTo(m2.getHotelName());
						} else {
							return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
						}
					} else {
						return m2.getHotelStarRating().compareTo(m1.getHotelStarRating());
					}
				});
			}
			if (FilterParam.GEO_DIS_ASC) {
				Collections.sort(hotelResults, (m1, m2) -> {
					if (Double.compare(Double.parseDouble(m1.getDistanceFromGeoLocation()),
							Double.parseDouble(m2.getDistanceFromGeoLocation())) == 0) {
						if (Math.ceil(m1.getGrossPrice()) == Math.ceil(m2.getGrossPrice())) {
							return m1.getHotelName().compareTo(m2.getHotelName());
						} else {
							return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
						}

					} else {
						return Double.valueOf(m1.getDistanceFromGeoLocation())
								.compareTo(Double.valueOf(m2.getDistanceFromGeoLocation()));
					}
				});
			}

			if (FilterParam.GEO_DIS_DESC) {
				Collections.sort(hotelResults, (m1, m2) -> {
					if (Double.compare(Double.parseDouble(m2.getDistanceFromGeoLocation()),
							Double.parseDouble(m1.getDistanceFromGeoLocation())) == 0) {
						if (Math.ceil(m1.getGrossPrice()) == Math.ceil(m2.getGrossPrice())) {
							return m1.getHotelName().compareTo(m2.getHotelName());
						} else {
							return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
						}
					} else {
						return Double.valueOf(m2.getDistanceFromGeoLocation())
								.compareTo(Double.valueOf(m1.getDistanceFromGeoLocation()));
					}

				});
			}

			List<HotelSatguruModel> displayList = null;
			int totalCount = 0;
			if (hotelResults != null) {
				hotelResults.stream().forEach(u -> {
					u.setGrossPrice(u.getGrossPrice() + onTheFlyMarkup);
					u.setMarkUpValue(Float.valueOf(filterMap.get("markupAmt")));
				});

				totalCount = hotelResults.size();

				int endIndex = Integer.parseInt(filterMap.get("endIndex"));

				if ((hotelResults == null) || ((hotelResults).isEmpty())
						|| !((hotelResults.size()) > endIndex)) {
					displayList = hotelResults;
				} else {
					displayList = hotelResults.subList(0, endIndex);
				}

				if (displayList != null && !displayList.isEmpty()) {
					displayList.get(0).setCount(totalCount);
					displayList.get(0).setMinPrice(sliderMinVal);
					displayList.get(0).setMaxPrice(sliderMaxVal);
					displayList.get(0).setTimeString(timeString);
				}

				if ((displayList == null) || ((displayList).isEmpty())) {
					filteredHotelResults = "{\"result\":\"No Results\"}";
				} else {
					filteredHotelResults = CommonUtil.convertObjectIntoJson(displayList);
				}
			}
		}

		// [end] get the result key for slider-wise filter result - [end]

		// clear out static filter variables from previous search result parameter
		FilterParam.MIN_PRICE = null;
		FilterParam.MAX_PRICE = null;
		FilterParam.STAR_RATINGS = null;
		FilterParam.HOTEL_NAME = null;
		FilterParam.FACILITIES = null;
		FilterParam.POPULARITY = false;
		FilterParam.PRICE_ASC = false;
		FilterParam.PRICE_DESC = false;
		FilterParam.RATING_ASC = false;
		FilterParam.RATING_DESC = false;
		FilterParam.GEO_DIS_ASC = false;
		FilterParam.GEO_DIS_DESC = false;

		return filteredHotelResults;
	}
}
