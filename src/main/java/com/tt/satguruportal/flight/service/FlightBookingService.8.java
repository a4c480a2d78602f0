package com.tt.satguruportal.flight.service;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightValidationData;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.ws.services.flight.bean.booking.MealOption;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.booking.SeatAvailabilityMatrix;
import com.ws.services.flight.bean.booking.SeatRows;
import com.ws.services.flight.bean.booking.SpecialServiceOption;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import com.ws.services.util.CallLog;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;
import org.springframework.stereotype.Service;

@Service
public class FlightBookingService {
	
	/**
	 * Checks the booking values held in the session against the submitted booking data to detect tampering.
	 */
	@SuppressWarnings("unchecked")
	public ResultBean validateDataTempering(BookingRequestBean bookingBean,FlightRestService flightRestService,HttpSession session) {
		ResultBean resultBean = new ResultBean();
		try {
		StringBuilder sessionKey = null;
		boolean _isDataTempered = false;
		FlightBookingBean flightBookingBean = bookingBean.getFlightBookingBean();
		FlightWidget flightWidget = (FlightWidget) new FlightHelperUtil<FlightWidget>().convertJSONIntoObject(flightBookingBean.getRequestBean(),FlightWidget.class);
		if(flightWidget.getTripType().equalsIgnoreCase("OneWay") || flightWidget.getTripType().equalsIgnoreCase("MultiCity")) {
			FlightOption flightOption = (FlightOption) new FlightHelperUtil<FlightOption>().convertJSONIntoObject(flightBookingBean.getOnwardFlightOptionJson(),FlightOption.class);
			flightBookingBean.setFlightOption(flightOption);
			sessionKey = flightRestService.prepareKeyForTempering(flightWidget,flightBookingBean);
			CallLog.info(102, "processMakePayment KEY --> "+sessionKey.toString());
			if(session.getAttribute(sessionKey.toString()) != null) {
			FlightValidationData flightValidationDataBean = (FlightValidationData) session.getAttribute(sessionKey.toString());
			double actualTotalBaseFare = flightOption.getFlightFare().getActualTotalBaseFare(); 
			CallLog.info(102, "processMakePayment Actual Total Base Fare "+actualTotalBaseFare);
			CallLog.info(102, "processMakePayment Actual Total Base Fare Session "+flightValidationDataBean.getActualTotalBaseFare());
			double totalBaseFare = flightOption.getFlightFare().getTotalBaseFare();
			CallLog.info(102, "processMakePayment Total Base Fare "+totalBaseFare);
			CallLog.info(102, "processMakePayment Total Base Fare Session "+flightValidationDataBean.getTotalBaseFare());
			double actualTotalFare = flightOption.getFlightFare().getActualTotalFare();
			CallLog.info(102, "processMakePayment Actual Total Fare "+actualTotalFare);
			CallLog.info(102, "processMakePayment Actual Total Fare Session "+flightValidationDataBean.getActualTotalFare());
			double totalFare = flightOption.getTotalFare();
			CallLog.info(102, "processMakePayment Total Fare "+totalFare);
			CallLog.info(102, "processMakePayment Total Fare Session "+flightValidationDataBean.getTotalFare());
			double actualTotalTaxFare = flightOption.getFlightFare().getActualTotalTaxFare();
			CallLog.info(102, "processMakePayment Actual Total Tax Fare "+actualTotalTaxFare);
			CallLog.info(102, "processMakePayment Actual Total Tax Fare Session "+flightValidationDataBean.getActualTotalTaxFare());
			double totalTax = flightOption.getFlightFare().getTotalTax();
			CallLog.info(102, "processMakePayment Total Tax Fare "+totalTax);
			CallLog.info(102, "processMakePayment Total Tax Fare Session "+flightValidationDataBean.getTotalTax());
			double totalFees = flightOption.getFlightFare().getTotalFees();
			CallLog.info(102, "processMakePayment Total Fees "+totalFees);
			CallLog.info(102, "processMakePayment Total Fees Session "+flightValidationDataBean.getTotalFees());
			double markupPrice = flightOption.getFlightFare().getMarkupPrice();
			CallLog.info(102, "processMakePayment MarkUp Price "+markupPrice);
			CallLog.info(102, "processMakePayment MarkUp Price Session "+flightValidationDataBean.getMarkupPrice());
			double t3Price = flightOption.getFlightFare().getT3Price();
			CallLog.info(102, "processMakePayment T3 Price "+t3Price);
			CallLog.info(102, "processMakePayment T3 Price Session "+flightValidationDataBean.getT3Price());
			double discountPrice = flightOption.getFlightFare().getDiscountPrice();
			CallLog.info(102, "processMakePayment Dicount Price "+discountPrice);
			CallLog.info(102, "processMakePayment Discount Price Session "+flightValidationDataBean.getDiscountPrice());
			double serviceChargePrice = flightOption.getFlightFare().getServiceChargePrice();
			CallLog.info(102, "processMakePayment Service Charge Price "+serviceChargePrice);
			CallLog.info(102, "processMakePayment Service Charge Price Session "+flightValidationDataBean.getServiceChargePrice());
			double agencyMarkup = flightOption.getFlightFare().getAgencyMarkup();
			CallLog.info(102, "processMakePayment agencyMarkup "+agencyMarkup);
			CallLog.info(102, "processMakePayment agencyMarkup Session "+flightValidationDataBean.getAgencyMarkup());
			String currency = flightOption.getFlightFare().getCurrency();
			CallLog.info(102, "processMakePayment Currency "+currency);
			CallLog.info(102, "processMakePayment Currency Session "+flightValidationDataBean.getCurrency());
			String supplierCurrency = flightOption.getSupplierCurrency();
			CallLog.info(102, "processMakePayment Supplier Currency "+supplierCurrency);
			CallLog.info(102, "processMakePayment Supplier Currency Session "+flightValidationDataBean.getSupplierCurrency());
			
			if(!currency.equalsIgnoreCase(flightValidationDataBean.getCurrency()) || 
					serviceChargePrice != flightValidationDataBean.getServiceChargePrice() || 
					t3Price != flightValidationDataBean.getT3Price() ||
					totalFees != flightValidationDataBean.getTotalFees() ||
					actualTotalBaseFare != flightValidationDataBean.getActualTotalBaseFare() ||
					totalBaseFare != flightValidationDataBean.getTotalBaseFare() ||
					actualTotalFare != flightValidationDataBean.getActualTotalFare()) {
				_isDataTempered = true;
			}
			if(!supplierCurrency.equalsIgnoreCase(flightValidationDataBean.getSupplierCurrency()) || 
					agencyMarkup != flightValidationDataBean.getAgencyMarkup() ||
					discountPrice != flightValidationDataBean.getDiscountPrice() ||
					markupPrice != flightValidationDataBean.getMarkupPrice() ||
					totalFare != flightValidationDataBean.getTotalFare() ||
					actualTotalTaxFare != flightValidationDataBean.getActualTotalTaxFare() ||
					totalTax != flightValidationDataBean.getTotalTax()) {
				_isDataTempered = true;
			}
			
			List<Passenger> passengerList = flightBookingBean.getPassengerList();
			if(flightBookingBean.getPassengerJson() != null && !flightBookingBean.getPassengerJson().isEmpty() && !"null".equalsIgnoreCase(flightBookingBean.getPassengerJson())) {
                passengerList = processPassengerList(flightBookingBean.getPassengerJson());
			}
			
			if(passengerList != null && !passengerList.isEmpty()) {
				double baggageTotal = 0;
				double mealTotal = 0;
				double seatTotal = 0;
				for (Passenger passenger : passengerList) {
					List<SpecialServiceOption> specialServiceOptions = passenger.getSpecialServiceOption();
					if(specialServiceOptions != null && !specialServiceOptions.isEmpty()) { 
						if(passenger.isBaggageServiceOpted()) {
							Map<String,List<String>> mapBaggageList = (Map<String,List<String>>) session.getAttribute(sessionKey+"_SSRBaggage");
							if(mapBaggageList != null && !mapBaggageList.isEmpty()) {
								SpecialServiceOption specialServiceOption = specialServiceOptions.get(0);
								if(specialServiceOption.getSsrCode() != null && mapBaggageList.get(specialServiceOption.getSsrCode()) != null) {
									List<String> listSSRBaggageValue = mapBaggageList.get(specialServiceOption.getSsrCode());
									if(listSSRBaggageValue != null) {
										for (String string : listSSRBaggageValue) {
											if(Double.parseDouble(string) == Double.parseDouble(specialServiceOption.getAmount())) { 
												baggageTotal = baggageTotal + Double.parseDouble(string);
												if(!specialServiceOption.getAmount().equalsIgnoreCase(string))
													_isDataTempered = true;

											}
										}
									}
								}
							}
						}
						
						if(passenger.isMealServiceOpted()) {
							Map<String,List<String>> mapMealList =  (Map<String,List<String>>) session.getAttribute(sessionKey+"_SSRMeal");
							if(mapMealList != null && !mapMealList.isEmpty()) {
								SpecialServiceOption specialServiceOption = specialServiceOptions.get(0);
								List<MealOption> mealOptionList = specialServiceOption.getMealOptionList();
								if(mealOptionList != null && !mealOptionList.isEmpty()) {
									for (MealOption mealOption : mealOptionList) {
										if(mealOption.getMealCode() != null && mapMealList.get(mealOption.getMealCode()) != null) {
										  List<String> listSSRMealValue = mapMealList.get(mealOption.getMealCode());
										  if(listSSRMealValue != null) {
											for (String string : listSSRMealValue) {
												if(Double.parseDouble(string) == Double.parseDouble(mealOption.getMealCharge())) {
													   mealTotal = mealTotal + Double.parseDouble(string);
													   if(!mealOption.getMealCharge().equalsIgnoreCase(string))
														   _isDataTempered = true;

												}
												
											}
												
										   }
										}
									}
								}
							 }
						   }
						
						if(passenger.isSeatMapOpted()) {
							Map<String,String> mapSeatsList = (Map<String,String>) session.getAttribute(sessionKey+"_SSRSeat");
							if(mapSeatsList != null && !mapSeatsList.isEmpty()) {
								SpecialServiceOption specialServiceOption = specialServiceOptions.get(0);
								List<SeatAvailabilityMatrix> seatMatrixList = specialServiceOption.getSeatMatrixList();
								if(seatMatrixList != null && !seatMatrixList.isEmpty()) {
									int indexMatrix = 0;
									for (SeatAvailabilityMatrix seatAvailabilityMatrix : seatMatrixList) {
										List<Map<String, List<SeatRows>>> seatRowList = seatAvailabilityMatrix.getSeatRowsList();
										if(seatRowList != null && !seatRowList.isEmpty()) {
											for (Map<String, List<SeatRows>> seatRow : seatRowList) {
												for (Map.Entry<String, List<SeatRows>> entry : seatRow.entrySet()) {
													List<SeatRows> list = entry.getValue();
													for (SeatRows seatRows : list) {
														if(seatRows.getSeatNumber() != null && mapSeatsList.get(indexMatrix+"_"+seatRows.getSeatNumber()) != null) {
														   String seatValue = mapSeatsList.get(indexMatrix+"_"+seatRows.getSeatNumber());
														   seatTotal = seatTotal + Double.parseDouble(seatValue);
														   if(!seatRows.getSeatPrice().equalsIgnoreCase(seatValue))
														   _isDataTempered = true;

														}
													}
												}
											}
										}
										indexMatrix++;
									}
								}
							}
					    }
						
					    
					}
				}
				
				if(Math.round(mealTotal) != Math.round(flightBookingBean.getMealValue()) || Math.round(seatTotal) != Math.round(flightBookingBean.getSeatValue()) || Math.round(baggageTotal) != Math.round(flightBookingBean.getBaggageValue())) {
			        _isDataTempered = true;	
				}
			}
			} else {
				_isDataTempered = true;
			}
		}else if(flightWidget.getTripType().equalsIgnoreCase("RoundTrip")) {
			RoundTripFlightOption roundTripFlightOption = (RoundTripFlightOption) new FlightHelperUtil<RoundTripFlightOption>().convertJSONIntoObject(flightBookingBean.getOnwardFlightOptionJson(),RoundTripFlightOption.class);
			flightBookingBean.setRoundTripFlightOption(roundTripFlightOption);
			sessionKey = flightRestService.prepareKeyForTempering(flightWidget,flightBookingBean);
			CallLog.info(102, "processMakePayment KEY --> "+sessionKey.toString());
			if(session.getAttribute(sessionKey.toString()) != null) {
			FlightValidationData flightValidationDataBean = (FlightValidationData) session.getAttribute(sessionKey.toString());
			double actualTotalBaseFare = roundTripFlightOption.getActualTotalBaseFare(); 
			CallLog.info(102, "processMakePayment Actual Total Base Fare "+actualTotalBaseFare);
			CallLog.info(102, "processMakePayment Actual Total Base Fare Session "+flightValidationDataBean.getActualTotalBaseFare());
			double totalBaseFare = roundTripFlightOption.getTotalBaseFare();
			CallLog.info(102, "processMakePayment Total Base Fare "+totalBaseFare);
			CallLog.info(102, "processMakePayment Total Base Fare Session "+flightValidationDataBean.getTotalBaseFare());
			double actualTotalFare = roundTripFlightOption.getActualTotalFare();
			CallLog.info(102, "processMakePayment Actual Total Fare "+actualTotalFare);
			CallLog.info(102, "processMakePayment Actual Total Fare Session "+flightValidationDataBean.getActualTotalFare());
			double totalFare = roundTripFlightOption.getTotalJourneyFare();
			CallLog.info(102, "processMakePayment Total Fare "+totalFare);
			CallLog.info(102, "processMakePayment Total Fare Session "+flightValidationDataBean.getTotalFare());
			double actualTotalTaxFare = roundTripFlightOption.getActualTotalTaxFare();
			CallLog.info(102, "processMakePayment Actual Total Tax Fare "+actualTotalTaxFare);
			CallLog.info(102, "processMakePayment Actual Total Tax Fare Session "+flightValidationDataBean.getActualTotalTaxFare());
			double totalFees = roundTripFlightOption.getTotalTax();
			CallLog.info(102, "processMakePayment Total Fees "+totalFees);
			CallLog.info(102, "processMakePayment Total Fees Session "+flightValidationDataBean.getTotalFees());
			double markupPrice = roundTripFlightOption.getMarkupPrice();
			CallLog.info(102, "processMakePayment MarkUp Price "+markupPrice);
			CallLog.info(102, "processMakePayment MarkUp Price Session "+flightValidationDataBean.getMarkupPrice());
			double t3Price = roundTripFlightOption.getT3Price();
			CallLog.info(102, "processMakePayment T3 Price "+t3Price);
			CallLog.info(102, "processMakePayment T3 Price Session "+flightValidationDataBean.getT3Price());
			double discountPrice = roundTripFlightOption.getDiscountPrice();
			CallLog.info(102, "processMakePayment Dicount Price "+discountPrice);
			CallLog.info(102, "processMakePayment Discount Price Session "+flightValidationDataBean.getDiscountPrice());
			double totalTax = roundTripFlightOption.getTotalTax();
			CallLog.info(102, "processMakePayment Total Tax Fare "+totalTax);
			CallLog.info(102, "processMakePayment Total Tax Fare Session "+flightValidationDataBean.getTotalTax());
			double serviceChargePrice = roundTripFlightOption.getServiceChargePrice();
			CallLog.info(102, "processMakePayment Service Charge Price "+serviceChargePrice);
			CallLog.info(102, "processMakePayment Service Charge Price Session "+flightValidationDataBean.getServiceChargePrice());
			double agencyMarkup = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgencyMarkup();
			CallLog.info(102, "processMakePayment agencyMarkup "+agencyMarkup);
			CallLog.info(102, "processMakePayment agencyMarkup Session "+flightValidationDataBean.getAgencyMarkup());
			String currency = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency();
			CallLog.info(102, "processMakePayment Currency "+currency);
			CallLog.info(102, "processMakePayment Currency Session "+flightValidationDataBean.getCurrency());
			String supplierCurrency = roundTripFlightOption.getOnwardFlightOption().getSupplierCurrency();
			CallLog.info(102, "processMakePayment Supplier Currency "+supplierCurrency);
			CallLog.info(102, "processMakePayment Supplier Currency Session "+flightValidationDataBean.getSupplierCurrency());
			
			if(!currency.equalsIgnoreCase(flightValidationDataBean.getCurrency()) || 
					serviceChargePrice != flightValidationDataBean.getServiceChargePrice() || 
					actualTotalTaxFare != flightValidationDataBean.getActualTotalTaxFare() ||
					totalFare != flightValidationDataBean.getTotalFare() ||
					totalBaseFare != flightValidationDataBean.getTotalBaseFare() ||
					actualTotalBaseFare != flightValidationDataBean.getActualTotalBaseFare() ||
					actualTotalFare != flightValidationDataBean.getActualTotalFare()) {
				_isDataTempered = true;
			}
			if(!supplierCurrency.equalsIgnoreCase(flightValidationDataBean.getSupplierCurrency()) || 
					agencyMarkup != flightValidationDataBean.getAgencyMarkup() ||
					discountPrice != flightValidationDataBean.getDiscountPrice() ||
					t3Price != flightValidationDataBean.getT3Price() ||
					markupPrice != flightValidationDataBean.getMarkupPrice() ||
					totalFees != flightValidationDataBean.getTotalFees() ||
					totalTax != flightValidationDataBean.getTotalTax()) {
				_isDataTempered = true;
			}
			
			List<Passenger> passengerList = null;
			if(flightBookingBean.getPassengerJson() != null && !flightBookingBean.getPassengerJson().isEmpty() && !"null".equalsIgnoreCase(flightBookingBean.getPassengerJson())) {
                passengerList = processPassengerList(flightBookingBean.getPassengerJson());
			}
			
			if(passengerList != null && !passengerList.isEmpty()) {
				double baggageTotal = 0;
				double mealTotal = 0;
				double seatTotal = 0;
				
				for (Passenger passenger : passengerList) {
					List<SpecialServiceOption> specialServiceOptions = passenger.getSpecialServiceOption();
					if(specialServiceOptions != null && !specialServiceOptions.isEmpty()) { 
						if(passenger.isBaggageServiceOpted()) {
							Map<String,List<String>> mapBaggageList = (Map<String,List<String>>) session.getAttribute(sessionKey+"_SSRBaggage");
							if(mapBaggageList != null && !mapBaggageList.isEmpty()) {
								SpecialServiceOption specialServiceOption = specialServiceOptions.get(0);
								if(specialServiceOption.getSsrCode() != null && mapBaggageList.get(specialServiceOption.getSsrCode()) != null) {
									List<String> listSSRBaggageValue = mapBaggageList.get(specialServiceOption.getSsrCode());
									if(listSSRBaggageValue != null) {
										for (String string : listSSRBaggageValue) {
											if(Double.parseDouble(string) == Double.parseDouble(specialServiceOption.getAmount())) { 
												baggageTotal = baggageTotal + Double.parseDouble(string);
												if(!specialServiceOption.getAmount().equalsIgnoreCase(string))
													_isDataTempered = true;
											}
										}
									}
								}
								
								specialServiceOption = specialServiceOptions.get(1);
								if(specialServiceOption.getSsrCode() != null && mapBaggageList.get(specialServiceOption.getSsrCode()) != null) {
									List<String> arrayList = mapBaggageList.get(specialServiceOption.getSsrCode());
									if(arrayList != null) {
										for (String string : arrayList) {
											if(Double.parseDouble(string) == Double.parseDouble(specialServiceOption.getAmount())) {
												baggageTotal = baggageTotal + Double.parseDouble(string);
												if(!specialServiceOption.getAmount().equalsIgnoreCase(string))
													_isDataTempered = true;

											}
										}
										
									}
								 }
							}
						}
						
						if(passenger.isMealServiceOpted()) {
							Map<String,List<String>> mapMealList =  (Map<String,List<String>>) session.getAttribute(sessionKey+"_SSRMeal");
							if(mapMealList != null && !mapMealList.isEmpty()) {
								SpecialServiceOption specialServiceOption = specialServiceOptions.get(0);
								List<MealOption> mealOptionList = specialServiceOption.getMealOptionList();
								if(mealOptionList != null && !mealOptionList.isEmpty()) {
									for (MealOption mealOption : mealOptionList) {
										if(mealOption.getMealCode() != null && mapMealList.get(mealOption.getMealCode()) != null) {
										  List<String> listSSRMealValue = mapMealList.get(mealOption.getMealCode());
										  if(listSSRMealValue != null) {
											for (String string : listSSRMealValue) {
												if(Double.parseDouble(string) == Double.parseDouble(mealOption.getMealCharge())) {
													   mealTotal = mealTotal + Double.parseDouble(string);
													   if(!mealOption.getMealCharge().equalsIgnoreCase(string))
														   _isDataTempered = true;
												}
											}
										  }
										}
									}
								}
								
								specialServiceOption = specialServiceOptions.get(1);
								mealOptionList = specialServiceOption.getMealOptionList();
								if(mealOptionList != null && !mealOptionList.isEmpty()) {
									for (MealOption mealOption : mealOptionList) {
										if(mealOption.getMealCode() != null && mapMealList.get(mealOption.getMealCode()) != null) {
										   List<String> arrayList = mapMealList.get(mealOption.getMealCode());
										   if(arrayList != null) {
												for (String string : arrayList) {
													if(Double.parseDouble(string) == Double.parseDouble(mealOption.getMealCharge())) {
														mealTotal = mealTotal + Double.parseDouble(string);
														   if(!mealOption.getMealCharge().equalsIgnoreCase(string))
														   _isDataTempered = true;
													}
												}
											}
									   }
									}
								}
							 }
						   }
						
						if(passenger.isSeatMapOpted()) {
							
							Map<String,String> mapSeatsList = (Map<String,String>) session.getAttribute(sessionKey+"_SSRSeat");
							Map<String,String> mapSeatsListr = (Map<String,String>) session.getAttribute(sessionKey+"_SSRSeatr");
							if(mapSeatsList != null && !mapSeatsList.isEmpty()) {
								SpecialServiceOption specialServiceOption = specialServiceOptions.get(0);
								List<SeatAvailabilityMatrix> seatMatrixList = specialServiceOption.getSeatMatrixList();
								if(seatMatrixList != null && !seatMatrixList.isEmpty()) {
									int indexMatrix = 0;
									for (SeatAvailabilityMatrix seatAvailabilityMatrix : seatMatrixList) {
										List<Map<String, List<SeatRows>>> seatRowList = seatAvailabilityMatrix.getSeatRowsList();
										if(seatRowList != null && !seatRowList.isEmpty()) {
											for (Map<String, List<SeatRows>> seatRow : seatRowList) {
												for (Map.Entry<String, List<SeatRows>> entry : seatRow.entrySet()) {
													List<SeatRows> list = entry.getValue();
													for (SeatRows seatRows : list) {
														if(seatRows.getSeatNumber() != null && mapSeatsList != null && mapSeatsList.get(indexMatrix+"_"+seatRows.getSeatNumber()) != null) {
														   String seatValue = mapSeatsList.get(indexMatrix+"_"+seatRows.getSeatNumber());
														   seatTotal = seatTotal + Double.parseDouble(seatValue);
														   if(!seatRows.getSeatPrice().equalsIgnoreCase(seatValue))
															   _isDataTempered = true;
														}
													}
												}
											}
										}
										indexMatrix++;
									}
								}
							}
							
							if(mapSeatsListr != null && !mapSeatsListr.isEmpty()) {
								SpecialServiceOption specialServiceOption = specialServiceOptions.get(1);
								List<SeatAvailabilityMatrix> seatMatrixList = specialServiceOption.getSeatMatrixList();
								if(seatMatrixList != null && !seatMatrixList.isEmpty()) {
									int indexMatrixR = 0;
									for (SeatAvailabilityMatrix seatAvailabilityMatrix : seatMatrixList) {
										List<Map<String, List<SeatRows>>> seatRowList = seatAvailabilityMatrix.getSeatRowsList();
										if(seatRowList != null && !seatRowList.isEmpty()) {
											for (Map<String, List<SeatRows>> seatRow : seatRowList) {
												for (Map.Entry<String, List<SeatRows>> entry : seatRow.entrySet()) {
													List<SeatRows> list = entry.getValue();
													for (SeatRows seatRows : list) {
														if(seatRows.getSeatNumber() != null && mapSeatsListr != null && mapSeatsListr.get(indexMatrixR+"_"+seatRows.getSeatNumber()) != null) {
														   String seatValue = mapSeatsListr.get(indexMatrixR+"_"+seatRows.getSeatNumber());
														   seatTotal = seatTotal + Double.parseDouble(seatValue);
														   if(!seatRows.getSeatPrice().equalsIgnoreCase(seatValue))
															   _isDataTempered = true;
														}
													}
												}
											}
										}
										indexMatrixR++;
									}
								}
							}
					    }
						
					}
				}
				if(Math.round(mealTotal) != Math.round(flightBookingBean.getMealValue()) || Math.round(seatTotal) != Math.round(flightBookingBean.getSeatValue()) || Math.round(baggageTotal) != Math.round(flightBookingBean.getBaggageValue())) {
			        _isDataTempered = true;	
				}
			}
		    } else {
				_isDataTempered = true;
		    }
		} 
		
	   resultBean.setResultString(sessionKey.toString());
	   resultBean.setResultBoolean(_isDataTempered);
		}catch(Exception e) {
			TTPortalLog.printStackTrace(107, e);
			resultBean.setResultBoolean(true);
		}
		return resultBean;
	}
}
