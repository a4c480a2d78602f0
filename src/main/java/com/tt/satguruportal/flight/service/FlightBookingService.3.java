package com.tt.satguruportal.flight.service;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.ws.services.flight.bean.booking.Baggage;
import com.ws.services.flight.bean.booking.BaggageOptions;
import com.ws.services.flight.bean.booking.MealOption;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.booking.SeatAvailabilityMatrix;
import com.ws.services.flight.bean.booking.SeatRows;
import com.ws.services.flight.bean.booking.SpecialServiceOption;
import com.ws.services.flight.bean.booking.SpecialSeviceOptionMulticity;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

/**
 * Spring service with no fields, so one instance can serve concurrent requests.
 */
@Service
public class FlightBookingService {

	/**
	 * Converts the booking request, attaches baggage, meal and seat services to
	 * passengers for one-way, round-trip and multi-city bookings, and returns the
	 * passenger list as JSON.
	 */
	public ResultBean processFlightBookingPassengerData(FlightBookingBean flightBooking, HttpSession session) {
		// On any exception the bean comes back with the error flag set and no result string.
		ResultBean resultBean = new ResultBean();
		try {
			String bookingJson;
			FlightHelperUtil<Object> fl = new FlightHelperUtil<Object>();
			List<SpecialServiceOption> specialServiceOptions = new ArrayList<>();
			FlightWidget flightWidget = (FlightWidget) fl.convertJSONIntoObject(flightBooking.getRequestBean(),
					FlightWidget.class);

			// Trip type picks the path: "OneWay" or "RoundTrip" in any case take the per-direction
			// path, and every other value, null included, takes the multi-city path.
			if ("OneWay".equalsIgnoreCase(flightWidget.getTripType())
					|| "RoundTrip".equalsIgnoreCase(flightWidget.getTripType())) {

				List<String> specialServce = flightBooking.getOnwardSpecialServiceBaggage();
				Map<Integer, List<String>> specialServceMeal = flightBooking.getOnwardSpecialServiceMeal();
				Map<Integer, List<String>> onwardSpecialServiceSeat = flightBooking.getOnwardSpecialServiceSeat();
				String onwardSeatServiceListJson = flightBooking.getOnwardSeatServiceListJson();
				String returnSeatServiceListJson = flightBooking.getReturnSeatServiceListJson();
				List<SeatAvailabilityMatrix> onwardSeatAvailabiltyList = null;
				List<SeatAvailabilityMatrix> returnSeatAvailabiltyList = null;

				// One option is built per baggage entry, so option i lines up with passenger i,
				// and the meal and seat maps are looked up with the same index i.
				if (specialServce != null && !specialServce.isEmpty()) {
					int i = 0;
					SeatAvailabilityMatrix seatAvailMatrix;
					for (String string : specialServce) {
						// The seat matrix list is rebuilt from the JSON on every pass, so each
						// option gets its own matrices and rows set for one passenger do not carry
						// over to the next. Rows are cleared so that only the rows chosen below
						// remain.
						if (onwardSeatServiceListJson != null && !onwardSeatServiceListJson.isEmpty()) {
							JSONArray jsonArray = new JSONArray(onwardSeatServiceListJson);
							onwardSeatAvailabiltyList = new ArrayList<>();
							for (int p = 0; p < jsonArray.length(); p++) {
								JSONObject obj = jsonArray.getJSONObject(p);
								seatAvailMatrix = (SeatAvailabilityMatrix) fl.convertJSONIntoObject(obj.toString(),
										SeatAvailabilityMatrix.class);
								seatAvailMatrix.setSeatRowsList(null);
								onwardSeatAvailabiltyList.add(seatAvailMatrix);
							}
						}
						// The placeholder text and the empty string both count as no baggage
						// choice.
						if (string != null && !string.equalsIgnoreCase("? undefined:undefined ?")
								&& !"".equalsIgnoreCase(string) && !string.isEmpty() ) {

							SpecialServiceOption sp = (SpecialServiceOption) fl.convertJSONIntoObject(string,
									SpecialServiceOption.class);

							if (sp != null) {
								if (specialServceMeal != null && !specialServceMeal.isEmpty()) {
									List<MealOption> moptList = new ArrayList<>();

									// Every chosen meal is booked as a single unit.
									if (specialServceMeal.get(i) != null && !specialServceMeal.get(i).isEmpty()) {
										for (String strOptMeal : specialServceMeal.get(i)) {
											if (strOptMeal != null && !"".equalsIgnoreCase(strOptMeal) && !strOptMeal.isEmpty()) {
												MealOption mop = (MealOption) fl.convertJSONIntoObject(strOptMeal,MealOption.class);
												mop.setAllocatedMeals(1);
												moptList.add(mop);
											}
										}
									}
									sp.setMealOptionList(moptList);
								} else {
									List<MealOption> moptList = new ArrayList<>();
									sp.setMealOptionList(moptList);
								}
								if (onwardSpecialServiceSeat != null && !onwardSpecialServiceSeat.isEmpty()) {
									if (onwardSeatAvailabiltyList != null && !onwardSeatAvailabiltyList.isEmpty()
											&& onwardSpecialServiceSeat.get(i) != null
											&& !onwardSpecialServiceSeat.get(i).isEmpty()) {
										int k = 0;

										for (int j = 0; j < onwardSpecialServiceSeat.get(i).size(); j++) {

											String strOptSeat = onwardSpecialServiceSeat.get(i).get(j);

											List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<>();
											Map<String, List<SeatRows>> mapSeat = new HashMap<>();
											List<SeatRows> seatRowList = new ArrayList<>();
											// k advances only on non-empty seat strings, so the
											// n-th non-empty seat goes to the n-th matrix; for
											// example, seats ["", A, B] put A on matrix 0 and B on
											// matrix 1.
											if(!strOptSeat.isEmpty()) {
												JSONObject obj = new JSONObject(strOptSeat);
												// The client-side key is dropped so it is not
												// carried into the SeatRows conversion.
												obj.remove("$$hashKey");
												SeatRows seatRow = (SeatRows) fl.convertJSONIntoObject(obj.toString(),
														SeatRows.class);
												seatRowList.add(seatRow);
												// Each matrix gets a fresh list holding one map
												// whose single key is the passenger index as text,
												// such as "2" for the third entry.
												String key = String.valueOf(i);
												mapSeat.put(key, seatRowList);
												seatRowsList.add(mapSeat);
												onwardSeatAvailabiltyList.get(k).setSeatRowsList(seatRowsList);
												k++;
											}
										}
									}
									sp.setSeatMatrixList(onwardSeatAvailabiltyList);
								}
								specialServiceOptions.add(sp);
							}

						} else {
							// An option is still added when there is no baggage choice, so later
							// positions stay aligned with passengers; meals and seats attach to it
							// by the same rules as above.
							SpecialServiceOption sp = new SpecialServiceOption();

							if (specialServceMeal != null && !specialServceMeal.isEmpty()) {
								List<MealOption> moptList = new ArrayList<>();
								if (specialServceMeal.get(i) != null && !specialServceMeal.get(i).isEmpty()) {
									for (String strOptMeal : specialServceMeal.get(i)) {
										if (strOptMeal != null && !"".equalsIgnoreCase(strOptMeal) && !strOptMeal.isEmpty()) {
											MealOption mop = (MealOption) fl.convertJSONIntoObject(strOptMeal,
													MealOption.class);
											mop.setAllocatedMeals(1);
											moptList.add(mop);
										}
									}
								}
								sp.setMealOptionList(moptList);
							} else {
								List<MealOption> moptList = new ArrayList<>();

								sp.setMealOptionList(moptList);

							}

							if (onwardSpecialServiceSeat != null && !onwardSpecialServiceSeat.isEmpty()) {
								if (onwardSeatAvailabiltyList != null && !onwardSeatAvailabiltyList.isEmpty()
										&& onwardSpecialServiceSeat.get(i) != null
										&& !onwardSpecialServiceSeat.get(i).isEmpty()) {
									int k = 0;

									for (int j = 0; j < onwardSpecialServiceSeat.get(i).size(); j++) {

										String strOptSeat = onwardSpecialServiceSeat.get(i).get(j);

										List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<>();
										Map<String, List<SeatRows>> mapSeat = new HashMap<>();
										List<SeatRows> seatRowList = new ArrayList<>();
										if(!strOptSeat.isEmpty()) {
											JSONObject obj = new JSONObject(strOptSeat);
											obj.remove("$$hashKey");
											SeatRows seatRow = (SeatRows) fl.convertJSONIntoObject(obj.toString(),
													SeatRows.class);
											String key = String.valueOf(i);
											seatRowList.add(seatRow);
											mapSeat.put(key, seatRowList);
											seatRowsList.add(mapSeat);
											onwardSeatAvailabiltyList.get(k).setSeatRowsList(seatRowsList);
											k++;
										}
									}
								}
								sp.setSeatMatrixList(onwardSeatAvailabiltyList);
							}
							specialServiceOptions.add(sp);
						}

						i++;
					}
				}

				///////////// Return Special Services

				List<SpecialServiceOption> returnSpecialServiceOptions = new ArrayList<>();

				List<String> specialServceReturn = flightBooking.getReturnSpecialServiceBaggage();
				Map<Integer, List<String>> specialServceMealReturn = flightBooking.getReturnSpecialServiceMeal();
				Map<Integer, List<String>> specialServiceSeatReturn = flightBooking.getReturnSpecialServiceSeat();

				// Return options follow the onward rules, using the return seat JSON and the
				// return maps.
				if (specialServceReturn != null && !specialServceReturn.isEmpty()) {
					int i = 0;
					SeatAvailabilityMatrix seatAvailMatrix; 
					for (String string : specialServceReturn) {
						if (returnSeatServiceListJson != null && !returnSeatServiceListJson.isEmpty()) {
							JSONArray jsonArray = new JSONArray(returnSeatServiceListJson);
							returnSeatAvailabiltyList = new ArrayList<>();
							for (int p = 0; p < jsonArray.length(); p++) {
								JSONObject obj = jsonArray.getJSONObject(p);
								seatAvailMatrix = (SeatAvailabilityMatrix) fl.convertJSONIntoObject(obj.toString(),
										SeatAvailabilityMatrix.class);
								seatAvailMatrix.setSeatRowsList(null);
								returnSeatAvailabiltyList.add(seatAvailMatrix);
							}
						}

						if (string != null && !string.equalsIgnoreCase("? undefined:undefined ?")
								&& !"".equalsIgnoreCase(string) && !string.isEmpty()) {

							SpecialServiceOption sp = (SpecialServiceOption) fl.convertJSONIntoObject(string,
									SpecialServiceOption.class);

							if (sp != null) {
								if (specialServceMealReturn != null && !specialServceMealReturn.isEmpty()) {
									List<MealOption> moptList = new ArrayList<>();

									if (specialServceMealReturn.get(i) != null && !specialServceMealReturn.get(i).isEmpty()) {
										for (String strOptMeal : specialServceMealReturn.get(i)) {
											if (strOptMeal != null && !"".equalsIgnoreCase(strOptMeal) && !strOptMeal.isEmpty()) {
												MealOption mop = (MealOption) fl.convertJSONIntoObject(strOptMeal,
														MealOption.class);
												mop.setAllocatedMeals(1);
												moptList.add(mop);
											}
										}
									}
									sp.setMealOptionList(moptList);
								} else {
									List<MealOption> moptList = new ArrayList<>();
									sp.setMealOptionList(moptList);
								}
								if (specialServiceSeatReturn != null && !specialServiceSeatReturn.isEmpty()) {
									if (returnSeatAvailabiltyList != null && !returnSeatAvailabiltyList.isEmpty()
											&& specialServiceSeatReturn.get(i) != null
											&& !specialServiceSeatReturn.get(i).isEmpty()) {
										int k = 0;

										for (int j = 0; j < specialServiceSeatReturn.get(i).size(); j++) {

											String strOptSeat = specialServiceSeatReturn.get(i).get(j);

											List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<>();
											Map<String, List<SeatRows>> mapSeat = new HashMap<>();
											List<SeatRows> seatRowList = new ArrayList<>();

											if(!strOptSeat.isEmpty()) {
												JSONObject obj = new JSONObject(strOptSeat);
												obj.remove("$$hashKey");
												SeatRows seatRow = (SeatRows) fl.convertJSONIntoObject(obj.toString(),
														SeatRows.class);
												String key = String.valueOf(i);
												seatRowList.add(seatRow);
												mapSeat.put(key, seatRowList);
												seatRowsList.add(mapSeat);
												returnSeatAvailabiltyList.get(k).setSeatRowsList(seatRowsList);
												k++;
											}
										}
									}
									sp.setSeatMatrixList(returnSeatAvailabiltyList);
								}
								returnSpecialServiceOptions.add(sp);
							}

						} else {
							SpecialServiceOption sp = new SpecialServiceOption();

							if (specialServceMealReturn != null && !specialServceMealReturn.isEmpty()) {
								List<MealOption> moptList = new ArrayList<>();
								if (specialServceMealReturn.get(i) != null
										&& !specialServceMealReturn.get(i).isEmpty()) {
									for (String strOptMeal : specialServceMealReturn.get(i)) {
										if (strOptMeal != null && !"".equalsIgnoreCase(strOptMeal) && !strOptMeal.isEmpty()) {
											MealOption mop = (MealOption) fl.convertJSONIntoObject(strOptMeal,
													MealOption.class);
											mop.setAllocatedMeals(1);
											moptList.add(mop);
										}
									}
								}
								sp.setMealOptionList(moptList);
							} else {
								List<MealOption> moptList = new ArrayList<>();

								sp.setMealOptionList(moptList);

							}

							if (specialServiceSeatReturn != null && !specialServiceSeatReturn.isEmpty()) {
								if (returnSeatAvailabiltyList != null && !returnSeatAvailabiltyList.isEmpty()
										&& specialServiceSeatReturn.get(i) != null
										&& !specialServiceSeatReturn.get(i).isEmpty()) {
									int k = 0;

									for (int j = 0; j < specialServiceSeatReturn.get(i).size(); j++) {

										String strOptSeat = specialServiceSeatReturn.get(i).get(j);

										List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<>();
										Map<String, List<SeatRows>> mapSeat = new HashMap<>();
										List<SeatRows> seatRowList = new ArrayList<>();
										if(!strOptSeat.isEmpty()) {
											JSONObject obj = new JSONObject(strOptSeat);
											obj.remove("$$hashKey");
											SeatRows seatRow = (SeatRows) fl.convertJSONIntoObject(obj.toString(),
													SeatRows.class);
											String key = String.valueOf(i);
											seatRowList.add(seatRow);
											mapSeat.put(key, seatRowList);
											seatRowsList.add(mapSeat);
											returnSeatAvailabiltyList.get(k).setSeatRowsList(seatRowsList);
											k++;
										}
									}
								}
								sp.setSeatMatrixList(returnSeatAvailabiltyList);
							}
							returnSpecialServiceOptions.add(sp);
						}

						i++;
					}
				}
				
				int l = 0;
				List<Passenger> passengerList = flightBooking.getPassengerList();
				if (passengerList != null && !passengerList.isEmpty()) {
					for (Passenger pass : passengerList) {
						// Both flags start from the passenger's baggage flag, and each is cleared
						// when the option attached for its direction has no SSR code.
						boolean onwBaggageOpted = pass.isBaggageServiceOpted();
						boolean retBaggageOpted = pass.isBaggageServiceOpted();
						List<SpecialServiceOption> specialServiceOptions2 = new ArrayList<>();

						// A first dash-separated part of at most two characters marks a date with
						// day or month first, which gets converted; for example, "05-12-1990" is
						// converted and "1990-12-05" is left as is.
						if (pass.getDob() != null && pass.getDob().split("-")[0].length() <= 2) {

							pass.setDob(pass.getDob() != null ? CommonPortalUtil.convertDateToUSFormat(pass.getDob())
									: null);

						}
						// Only an exactly empty expiry is left unchanged, so null still reaches
						// the converter.
						if (!"".equals(pass.getPassportDateOfExpiry())) {
							pass.setPassportDateOfExpiry(
									CommonPortalUtil.convertDateToUSFormat(pass.getPassportDateOfExpiry()));
						}
						// The first passenger in the list is always the lead.
						if (l == 0) {
							pass.setLeadPassenger(true);
						} else {
							pass.setLeadPassenger(false);
						}

						// Parsing expects yyyy-MM-dd, so the date of birth must be in that form
						// after the conversion above; any other form throws and fails the whole
						// request.
						if (pass.getDob() != null) {
							DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
							LocalDate birthDate = LocalDate.parse(pass.getDob(), formatter);
							LocalDate today = LocalDate.now();
							int age = CommonPortalUtil.calculateAge(birthDate, today);
							pass.setAge(age);
						}
						
						// Option l was built from baggage entry l, so it belongs to the passenger
						// at position l.
						boolean condition1 = specialServce != null && !specialServce.isEmpty() && l < specialServce.size()
								&& pass.isBaggageServiceOpted() && !specialServiceOptions.isEmpty();
						
						boolean condition2 = pass.isMealServiceOpted() && !specialServiceOptions.isEmpty();
						boolean condition3 = pass.isSeatMapOpted() && !specialServiceOptions.isEmpty()
								&& onwardSpecialServiceSeat != null && l < onwardSpecialServiceSeat.size();

						if (condition1 || condition2 || condition3) {
							SpecialServiceOption sp = specialServiceOptions.get(l);
								// An option with any amount other than "0" carries its SSR code as
								// the charge comment and is marked non-commissionable with
								// category 99.
								if (!"0".equalsIgnoreCase(sp.getAmount()) && sp.getAmount() != null) {
									sp.setChargeComment(sp.getSsrCode());
									sp.setCommissionable(false);
									sp.setSSRCategory(99);
								}
								// Without baggage the service type is overridden, and meal takes
								// precedence over seat map.
								if (!pass.isBaggageServiceOpted()) {
									if (pass.isMealServiceOpted()) {
										sp.setServiceType("Meal");
									} else if (pass.isSeatMapOpted()) {
										sp.setServiceType("SeatMap");
									}
								}
								sp.setSegmentType("Onward");
								specialServiceOptions2.add(sp);
								pass.setSpecialServiceOption(specialServiceOptions2);
								// An option without an SSR code means no onward baggage was
								// actually chosen.
								if (sp.getSsrCode() == null || sp.getSsrCode().isEmpty()) {
									onwBaggageOpted = false;
								}
						}
						
						boolean conditionR1 = specialServceReturn != null && !specialServceReturn.isEmpty()
								&& l < specialServceReturn.size() && pass.isBaggageServiceOpted()
								&& !returnSpecialServiceOptions.isEmpty();
						
						boolean conditionR2 = pass.isMealServiceOpted() && !returnSpecialServiceOptions.isEmpty();
						boolean conditionR3 = pass.isSeatMapOpted() && !returnSpecialServiceOptions.isEmpty()
								&& returnSpecialServiceOptions != null
								&& l < returnSpecialServiceOptions.size();

						// The return option at the same position goes into the same list, so a
						// round-trip passenger carries the onward option first and then the return
						// one.
						if (conditionR1 || conditionR2 || conditionR3) {
							SpecialServiceOption sp = returnSpecialServiceOptions.get(l);
								if (!"0".equalsIgnoreCase(sp.getAmount()) && sp.getAmount() != null) {
									sp.setChargeComment(sp.getSsrCode());
									sp.setCommissionable(false);
									sp.setSSRCategory(99);
								}
								if (!pass.isBaggageServiceOpted()) {
									if (pass.isMealServiceOpted()) {
										sp.setServiceType("Meal");
									} else if (pass.isSeatMapOpted()) {
										sp.setServiceType("SeatMap");
									}
								}
								sp.setSegmentType("Return");
								specialServiceOptions2.add(sp);
								pass.setSpecialServiceOption(specialServiceOptions2);
								if (sp.getSsrCode() == null || sp.getSsrCode().isEmpty()) {
									retBaggageOpted = false;
								}
						}
						// Middle name is always sent empty.
						pass.setMiddleName("");
						l++;
						// One-way drops the baggage flag when the onward option has no SSR code,
						// while round-trip drops it only when neither direction has one.
						if ("OneWay".equalsIgnoreCase(flightWidget.getTripType())) {
							if(!onwBaggageOpted) {
								pass.setBaggageServiceOpted(false);
							}
						}
						if ("RoundTrip".equalsIgnoreCase(flightWidget.getTripType())) {
							if(!retBaggageOpted && !onwBaggageOpted) {
								pass.setBaggageServiceOpted(false);
							}
						}
					
					}

				}
				// The passenger objects are updated in place and serialised as the result.
				bookingJson = CommonPortalUtil.convertObjectIntoJson(passengerList);

			} else {
				// Both maps are keyed by passenger index, then by segment index, and hold lists of
				// option JSON strings.
				Map<Integer, Map<Integer, List<String>>> multiSpecialServiceBaggage = flightBooking
						.getMultiSpecialServiceBaggage();

				Map<Integer, Map<Integer, List<String>>> multiSpecialServiceMeal = flightBooking
						.getMultiSpecialServiceMeal();

				int l = 0;
				List<Passenger> passengerList = flightBooking.getPassengerList();
				if (passengerList != null && !passengerList.isEmpty()) {
					for (Passenger pass : passengerList) {

						List<SpecialServiceOption> specialServiceOptionsList = new ArrayList<>();

						if (pass.getDob() != null && pass.getDob().split("-")[0].length() <= 2) {

							pass.setDob(pass.getDob() != null ? CommonPortalUtil.convertDateToUSFormat(pass.getDob())
									: null);

						}

						// Multi-city converts the expiry whenever it is non-null, the empty string
						// included.
						pass.setPassportDateOfExpiry(pass.getPassportDateOfExpiry() != null
								? CommonPortalUtil.convertDateToUSFormat(pass.getPassportDateOfExpiry())
								: null);
						if (l == 0) {
							pass.setLeadPassenger(true);
						} else {
							pass.setLeadPassenger(false);
						}

						if (pass.getDob() != null) {
							DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
							LocalDate birthDate = LocalDate.parse(pass.getDob(), formatter);
							LocalDate today = LocalDate.now();
							int age = CommonPortalUtil.calculateAge(birthDate, today);
							pass.setAge(age);
						}

						List<FlightWidgetElement> flightwidgetElementList = flightWidget.getFlightwidgetElement();
						SpecialServiceOption sp = new SpecialServiceOption();
						// Each passenger gets one option holding one entry per widget element, in
						// element order; with no elements the passenger's option list is empty.
						if (flightwidgetElementList != null && !flightwidgetElementList.isEmpty()) {

							List<SpecialSeviceOptionMulticity> specialSeviceOptionMulticities = new ArrayList<>();
							// Segment index matching the inner keys of the baggage and meal maps,
							// so the second element takes key 1.
							int multiIndex = 0;
							for (FlightWidgetElement flightWgdtEle : flightwidgetElementList) {
								SpecialSeviceOptionMulticity spServiceOptMulti = new SpecialSeviceOptionMulticity();
								spServiceOptMulti.setOrigin(flightWgdtEle.getStartingFrom());
								spServiceOptMulti.setDestination(flightWgdtEle.getGoingTo());
								if (multiSpecialServiceBaggage != null && !multiSpecialServiceBaggage.isEmpty()) {

									for (Map.Entry<Integer, Map<Integer, List<String>>> entryPax : multiSpecialServiceBaggage
											.entrySet()) {
										if (l == entryPax.getKey()) {
											Map<Integer, List<String>> baggOptMap = entryPax.getValue();
											if (baggOptMap != null && !baggOptMap.isEmpty()) {
												for (Map.Entry<Integer, List<String>> entry : baggOptMap.entrySet()) {
													if (entry.getKey() == multiIndex) {

														List<Baggage> baggageList = new ArrayList<>();
														Baggage baggage = new Baggage();
														List<BaggageOptions> baggageOptionsList = new ArrayList<>();
														for (String value : entry.getValue()) {
															if (value != null && !"".equals(value)) {
																BaggageOptions baggageOpt = (BaggageOptions) fl
																		.convertJSONIntoObject(value,
																				BaggageOptions.class);

																// Baggage options that convert to null are skipped.
																if (baggageOpt != null) {
																	baggageOptionsList.add(baggageOpt);
																}
															}
														}
														baggage.setBaggageOptionsList(baggageOptionsList);
														baggageList.add(baggage);
														spServiceOptMulti.setBaggageList(baggageList);

													}
												}
											}
										}
									}

								}
								if (multiSpecialServiceMeal != null && !multiSpecialServiceMeal.isEmpty()) {

									for (Map.Entry<Integer, Map<Integer, List<String>>> entryMealPax : multiSpecialServiceMeal
											.entrySet()) {
										if (entryMealPax.getKey() == l) {
											Map<Integer, List<String>> mealOptList = entryMealPax.getValue();
											if (mealOptList != null && !mealOptList.isEmpty()) {
												for (Map.Entry<Integer, List<String>> entry : mealOptList.entrySet()) {
													if (entry.getKey() == multiIndex) {
														List<MealOption> mealOptionList = new ArrayList<>();
														for (String value : entry.getValue()) {
															if (value != null && !value.isEmpty()) {
																MealOption mealOpt = (MealOption) fl
																		.convertJSONIntoObject(value, MealOption.class);
																// Each meal in a segment is booked as a single unit.
																mealOpt.setAllocatedMeals(1);
																mealOptionList.add(mealOpt);
															}
														}
														spServiceOptMulti.setMealOptionList(mealOptionList);
													}
												}
											}
										}
									}
								}
								specialSeviceOptionMulticities.add(spServiceOptMulti);
								multiIndex++;
							}
							sp.setSpecialSeviceOptionMulticities(specialSeviceOptionMulticities);
							specialServiceOptionsList.add(sp);
						}
						pass.setSpecialServiceOption(specialServiceOptionsList);
						pass.setMiddleName("");
						l++;
					}
				}
				bookingJson = CommonPortalUtil.convertObjectIntoJson(passengerList);
			}
			resultBean.setResultString(bookingJson);
		} catch (Exception e) {
			resultBean.setIserror(true);
			// The stack trace is logged, and the caller sees only the error flag.
			TTPortalLog.printStackTrace(107, e);
		}

		return resultBean;
	}

	

}
