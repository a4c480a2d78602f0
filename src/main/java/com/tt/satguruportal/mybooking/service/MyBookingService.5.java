package com.tt.satguruportal.mybooking.service;
import com.tt.nc.common.util.TTLog;
import com.tt.ts.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightLegDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPaxSegmentBookDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightTaxFeeBreakUp;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.airport.service.AirportService;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.organization.manager.OrganizationManager;
import com.tt.ts.organization.model.OrganizationModel;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("portalService")
public class MyBookingService {

	@Autowired
	OrganizationManager orgManager;

	@Autowired
	AirportService airportService;

	@Autowired
	GeoLocationManager geoLocationManager;

	@Autowired
	private HotelHelperUtil hotelHelperUtil;

	/**
	 * Builds one passenger's accounting JSON for a flight booking: ServiceType, MASTER_FIELDS
	 * (fares, accounts, branches, taxes) and DETAIL_FIELDS (one entry per flight leg). Any
	 * exception is only logged, and the object is returned as built so far.
	 */
	public JSONObject getTicketJson(TTFlightBook flightBook, TTFlightPassengerDetail ttFlightPsngr,
			UserSessionBean userSessionBean, PGTransactionModal pgTransactionModel) {
		String logStr = "[" + MyBookingService.class.getSimpleName() + "][getTicketJson][" + flightBook.getOrderId()
				+ "][" + flightBook.getBookingRefNo() + "]";
		JSONObject innerObject = new JSONObject();
		JSONObject innObject = new JSONObject();
		JSONObject innObjectDetails = new JSONObject();
		JSONArray outerArray = new JSONArray();
		innerObject.put("ServiceType", "AIRLINE");
		try {

			OrganizationModel orgModel = null, branchOrgModel = null;
			// An agency id that is null, empty or the literal text "null" means a branch booking.
			// In that case the branch is both the account owner and the booking branch. The same
			// test decides account_id below.
			if (flightBook.getAgencyId() != null
					&& flightBook.getAgencyId().isEmpty() == false && flightBook.getAgencyId().equalsIgnoreCase("null")==false) {
						orgModel = orgManager.fetchBranchById(flightBook.getAgencyId(), OrganizationModel.class);
				branchOrgModel = orgManager.fetchBranchById(flightBook.getBranchId(), OrganizationModel.class);
			} else {
				orgModel = orgManager.fetchBranchById(flightBook.getBranchId(), OrganizationModel.class);
				branchOrgModel = orgModel;
			}
			int fopNumber = 0;
			String lpoNumber = "", ibrNumber = "";
			// Wallet type 1 carries an LPO reference and type 2 an IBR reference. Any other type
			// leaves both empty. A null reference becomes "".
			if (pgTransactionModel != null) {
				fopNumber = pgTransactionModel.getFopCustomer();
				if (pgTransactionModel.getWalletPaymentType() == 1) {
					lpoNumber = pgTransactionModel.getWalletPaymentRef();
					lpoNumber = lpoNumber == null ? "" : lpoNumber.trim();
					ibrNumber = "";
				} else if (pgTransactionModel.getWalletPaymentType() == 2) {
					ibrNumber = pgTransactionModel.getWalletPaymentRef();
					ibrNumber = ibrNumber == null ? "" : ibrNumber.trim();
					lpoNumber = "";
				}
			}
			double agencyMarkup = 0;
			double ontheFlyMarkup = 0;
			boolean isBranchOnTheFlyMarkUpCase = false;
			boolean isBranchOnTheFlyMarkDownCase = false;
			double branchOnTheFlyAmount = 0;
			int ticketPccId = 0;
			// When there are several invoice details, each pass overwrites the PCC and the
			// markups, so the last entry wins. The two branch flags only ever turn on, so both can
			// end up true.
			if (flightBook.getTtFlightInvoiceDetails().isEmpty() == false) {
				for (TTFlightInvoiceDetail segObj : flightBook.getTtFlightInvoiceDetails()) {
					// A ticketing PCC of 0 falls back to the search PCC.
					ticketPccId = segObj.getTicketingPccId();
					if (ticketPccId == 0) {
						ticketPccId = segObj.getSearchPccID();
					}
					// Invoice-level markups are spread evenly over all passengers, whatever their
					// type.
					agencyMarkup = segObj.getTthreeAgencyMarkup() / flightBook.getTtFlightPassengerDetails().size();
					ontheFlyMarkup = segObj.getTthreeAgencyOnflyMarkup()
							/ flightBook.getTtFlightPassengerDetails().size();
					if (segObj.getBranchMarkDownFlag() == 0) {
						isBranchOnTheFlyMarkUpCase = true;
					} else if (segObj.getBranchMarkDownFlag() == 1) {
						isBranchOnTheFlyMarkDownCase = true;
					}
					branchOnTheFlyAmount = (segObj.getBranchMarkup() == null ? 0
							: segObj.getBranchMarkup().doubleValue()) / flightBook.getTtFlightPassengerDetails().size();

					TTLog.info(29,
							logStr + "isBranchOnTheFlyMarkUpCase=" + isBranchOnTheFlyMarkUpCase
									+ "|isBranchOnTheFlyMarkDownCase=" + isBranchOnTheFlyMarkDownCase
									+ "|branchOnTheFlyAmount=" + branchOnTheFlyAmount);

				}
			}

			TTLog.info(29, logStr + "-----------Checking InterBranch Booking For PCC["
					+ ticketPccId + "]-------------------");
			int bkgBranchSupplierCredentialFactId = getPccFactObjectId(branchOrgModel, ticketPccId);
			String bkgBranchFactObjectId = "";
			if (branchOrgModel != null && branchOrgModel.getFactObjectId() != null
					&& branchOrgModel.getFactObjectId().isEmpty() == false) {
				bkgBranchFactObjectId = branchOrgModel.getFactObjectId();
			}
			// checking inter branch flow info
			boolean isInterBranchBooking = false;
			String ticketPccFactId = "";
			String baseBranchFactId = "";
			// Inter-branch resolution. Among the base-branch mappings for the ticketing PCC, the
			// one whose ORGANIZATION_ID equals the booking branch is preferred. If none matches,
			// the first entry is used. When ticketPccId is 0, this block is skipped and the
			// booking counts as same-branch.
			if (ticketPccId > 0) {
				List<Map<String, String>> baseBranchDetailsMapList = getBaseBranchDetailsByCredentialId(ticketPccId);
				TTLog.info(29, logStr + "baseBranchDetailsMapList="+baseBranchDetailsMapList);
				Map<String, String> baseBranchDetailsMap = null;
				if (baseBranchDetailsMapList != null && baseBranchDetailsMapList.isEmpty() == false) {
					boolean isMappingFound = false;
					for (Map<String, String> baseBrnDtlsMap : baseBranchDetailsMapList) {
						if (baseBrnDtlsMap != null && baseBrnDtlsMap.isEmpty() == false
								&& branchOrgModel.getOrganizationId()
										.equals(baseBrnDtlsMap.get("ORGANIZATION_ID"))) {
							isMappingFound = true;
							baseBranchDetailsMap = baseBrnDtlsMap;
							break;
						}
					} 

					// Because of this fallback, the booking becomes inter-branch whenever no
					// mapping names the booking branch.
					if (isMappingFound == false) {
						baseBranchDetailsMap = baseBranchDetailsMapList.get(0);
					}
				}

				TTLog.info(29, logStr + "baseBranchDetailsMap=" + baseBranchDetailsMap);
				if (baseBranchDetailsMap != null && baseBranchDetailsMap.isEmpty() == false) {
					String baseBranchOrgId = baseBranchDetailsMap.get("ORGANIZATION_ID");
					ticketPccFactId = baseBranchDetailsMap.get("SUPP_CREDENTIAL_FACT_ID");
					baseBranchFactId = baseBranchDetailsMap.get("BASE_BRANCH_FACT_ID");

					TTLog.info(29, logStr + "Branch Id=" + branchOrgModel.getOrganizationId()
							+ "||baseBranchOrgId=" + baseBranchOrgId);
					if (branchOrgModel.getOrganizationId().equals(baseBranchOrgId)) {
						isInterBranchBooking = false;
					} else {
						isInterBranchBooking = true;
					}
				}
			}
			TTLog.info(29,
					logStr + "isInterBranchBooking=" + isInterBranchBooking + "||ticketPccFactId=" + ticketPccFactId
							+ "|baseBranchFactId=" + baseBranchFactId);

			// inter branch code end
			TTLog.info(29,
					logStr + "isInterBranchBooking=" + isInterBranchBooking + "||bkgBranchSupplierCredentialFactId="
							+ bkgBranchSupplierCredentialFactId + "|bkgBranchFactObjectId=" + bkgBranchFactObjectId);

			TTFlightSegmentDetail flightSegObj = null;
			if (flightBook.getTtFlightSegmentDetails().isEmpty() == false) {
				flightSegObj = flightBook.getTtFlightSegmentDetails().get(0);
			}

			TTFlightInvoiceDetail flightInvoiceDetails = null;
			if (flightBook.getTtFlightInvoiceDetails() != null) {
				if (flightBook.getTtFlightInvoiceDetails().isEmpty() == false) {
					flightInvoiceDetails = flightBook.getTtFlightInvoiceDetails().get(0);
				}
			}

			if (flightBook.getTtFlightPaxSegmentBookDetails().isEmpty() == false) {
				StringBuilder route = new StringBuilder();
				String routeStr = "";
				if (flightBook.getTtFlightSegmentDetails() != null
						&& flightBook.getTtFlightSegmentDetails().isEmpty() == false) {
					if (flightBook.getTtFlightLegDetails() != null
							&& flightBook.getTtFlightLegDetails().isEmpty() == false) {
						// Route text. One-way and multi-city write each segment's origin followed
						// by its leg destinations. Round trip writes the origin only for segment
						// 1, giving e.g. A-B-A. Multi-city separates segments with commas.
						for (TTFlightSegmentDetail flighSegDtls : flightBook.getTtFlightSegmentDetails()) {

							// one way
							if (flightBook.getTripType() == 1) {
								route.append(flighSegDtls.getOrigin());
								for (TTFlightLegDetail segLegObj : flightBook.getTtFlightLegDetails()) {
									if (flighSegDtls.getSegmentNo() == segLegObj.getSegmentRefNo()) {
										route.append("-").append(segLegObj.getDestination());
									}
								}
							}

							// round trip
							if (flightBook.getTripType() == 2) {
								if (flighSegDtls.getSegmentNo() == 1) {
									route.append(flighSegDtls.getOrigin());
								}
								for (TTFlightLegDetail segLegObj : flightBook.getTtFlightLegDetails()) {
									if (flighSegDtls.getSegmentNo() == segLegObj.getSegmentRefNo()) {
										route.append("-").append(segLegObj.getDestination());
									}
								}
							}

							// multi city
							if (flightBook.getTripType() == 3) {
								route.append(flighSegDtls.getOrigin());
								for (TTFlightLegDetail segLegObj : flightBook.getTtFlightLegDetails()) {
									if (flighSegDtls.getSegmentNo() == segLegObj.getSegmentRefNo()) {
										route.append("-").append(segLegObj.getDestination());
									}
								}
								route.append(",");
							}
						}
						routeStr = route.toString();
						// Drops the trailing comma left by the multi-city branch.
						if (routeStr.charAt(routeStr.length() - 1) == ',') {
							routeStr = routeStr.substring(0, routeStr.length() - 1);
						}
					}
				}

				int noOfAdult = 0, noOfChild = 0, noOfInfant = 0;
				for (TTFlightPassengerDetail pxn : flightBook.getTtFlightPassengerDetails()) {
					if (pxn.getPassengerType() == 0) {
						noOfAdult++;
					}
					if (pxn.getPassengerType() == 1) {
						noOfChild++;
					}
					if (pxn.getPassengerType() == 2) {
						noOfInfant++;
					}
				}

				// Only the first pax-segment row whose passenger number matches is used.
				for (TTFlightPaxSegmentBookDetail segObj : flightBook.getTtFlightPaxSegmentBookDetails()) {
					if (ttFlightPsngr.getPassengerNo() == segObj.getPassengerNo()) {

						// Commission is shared among passengers of the same type. For example, an
						// adult commission of 30 with 3 adults gives 10 each. Infants always get
						// 0. Types: 0 adult, 1 child, 2 infant.
						double bspCommision = 0, bspCommisionPer = 0;
						if (ttFlightPsngr.getPassengerType() == 0 && noOfAdult > 0) {
							bspCommision = flightInvoiceDetails.getTthreeBspCommision() / noOfAdult;
							bspCommisionPer = flightInvoiceDetails.getTthreeBspCommisionPer();
						}
						if (ttFlightPsngr.getPassengerType() == 1 && noOfChild > 0) {
							bspCommision = flightInvoiceDetails.getTthreeBspCommisionChild() / noOfChild;
							bspCommisionPer = flightInvoiceDetails.getTthreeBspCommisionPerChild();
						}
						if (ttFlightPsngr.getPassengerType() == 2 && noOfInfant > 0) {
							bspCommision = 0;
							bspCommisionPer = 0;
						}

						// for client amount
						double clientAmount = 0;
						double supplierAmount = 0;
						double invoiceAmount = 0;
						// Invoice and supplier amounts are base fare plus taxes. The client amount
						// also adds the portal markup, the service charge and the per-passenger
						// agency and on-the-fly markups, then subtracts the discount. For example,
						// 100 + 20 + 5 + 3 + (4 + 2) - 1 = 133, against 120 for the supplier.
						if (segObj.getPaxBaseFare() != null) {
							clientAmount += segObj.getPaxBaseFare();
							supplierAmount += segObj.getPaxBaseFare();
							invoiceAmount += segObj.getPaxBaseFare();
						}
						if (segObj.getPaxFeeNTaxes() != null) {
							clientAmount += segObj.getPaxFeeNTaxes();
							supplierAmount += segObj.getPaxFeeNTaxes();
							invoiceAmount += segObj.getPaxFeeNTaxes();
						}
						if (segObj.getPaxTThreeSatguruMarkup() != null) {
							clientAmount += segObj.getPaxTThreeSatguruMarkup();
						}
						if (segObj.getPaxTThreeServiceCharge() != null) {
							clientAmount += segObj.getPaxTThreeServiceCharge();
						}
						clientAmount += (agencyMarkup + ontheFlyMarkup);
						if (segObj.getPaxTThreeDiscount() != null) {
							clientAmount -= segObj.getPaxTThreeDiscount();
						}

						innObject.put("invoice_bill_date", segObj.getCreationTime());
						if (flightBook.getAgencyId() != null
								&& flightBook.getAgencyId().isEmpty() == false && flightBook.getAgencyId().equalsIgnoreCase("null")==false) {
							// A missing or empty fact id on the agency is sent as the string
							// "NULL", not as JSON null.
							innObject.put("account_id",
									orgModel != null && (orgModel.getFactObjectId() == null
											|| (orgModel.getFactObjectId() != null && orgModel.getFactObjectId().isEmpty()))
													? "NULL"
													: orgModel.getFactObjectId());
						} else {
							// A branch booking bills the passenger's corporate when one is set,
							// and the branch's walk-in client otherwise.
							if (ttFlightPsngr.getCorporateId() != 0) {
								innObject.put("account_id", get_Fact_Object_Id(ttFlightPsngr.getCorporateId()));
							} else {
								innObject.put("account_id", orgModel.getWalkInClientFactId());
							}
						}
						innObject.put("account_supplier_id", bkgBranchSupplierCredentialFactId + "");

						innObject.put("invoice_amount", invoiceAmount);
						innObject.put("pnr_no",
								flightSegObj.getAirlinePNR() != null && flightSegObj.getAirlinePNR().isEmpty() == false
										? flightSegObj.getAirlinePNR()
										: "");
						innObject.put("basic_amount", segObj.getPaxBaseFare());
						innObject.put("other_charge_amount", segObj.getPaxFeeNTaxes());
						innObject.put("commission_amount", bspCommision);
						innObject.put("commission_percent", bspCommisionPer);
						// The per-passenger branch markup goes into discount_amount under the
						// markdown flag and into markup_amount under the markup flag. It is never
						// added to client_amount.
						if (isBranchOnTheFlyMarkDownCase == true && segObj.getPaxBranchMarkup() != null)
							innObject.put("discount_amount",
									segObj.getPaxTThreeDiscount().doubleValue() + segObj.getPaxBranchMarkup().doubleValue());
						else
							innObject.put("discount_amount", segObj.getPaxTThreeDiscount());
						innObject.put("discount_percent", "0");
						if (isBranchOnTheFlyMarkUpCase == true && segObj.getPaxBranchMarkup() != null)
							innObject.put("markup_amount", segObj.getPaxTThreeSatguruMarkup().doubleValue() + segObj.getPaxBranchMarkup().doubleValue());
						else
							innObject.put("markup_amount", segObj.getPaxTThreeSatguruMarkup());
						innObject.put("service_fee_amount", segObj.getPaxTThreeServiceCharge());
						innObject.put("client_amount", clientAmount);
						innObject.put("supplier_amount", supplierAmount);
						// With no ticket number, the airline PNR of the first segment is sent
						// instead.
						innObject.put("ticket_no",
								(segObj.getTicketNo() != null && segObj.getTicketNo().equalsIgnoreCase("")==false
										? segObj.getTicketNo() : flightSegObj.getAirlinePNR()));
						innObject.put("passenger_name",
								ttFlightPsngr.getFirstName() + " " + ttFlightPsngr.getLastName());
						innObject.put("particular", "");
						innObject.put("no_of_passenger", flightBook.getTtFlightPassengerDetails().size());
						innObject.put("route", routeStr);
						innObject.put("confirmation_no", "");
						innObject.put("booking_id", "");
						innObject.put("passport_no", ttFlightPsngr.getPassportNo());
						innObject.put("taxs_amount", segObj.getPaxFeeNTaxes());
						// Booking, from and to dates all come from the first segment, so from and
						// to carry the same travel date.
						innObject.put("booking_date", flightSegObj.getBookingDate());
						innObject.put("booking_from_date", flightSegObj.getTravelDate());
						innObject.put("booking_to_date", flightSegObj.getTravelDate());
						innObject.put("branch_id", bkgBranchFactObjectId);

						String agencyCurrencyCode = flightBook.getCurrency();
						innObject.put("currency_account_id", hotelHelperUtil.getCurrencyId(agencyCurrencyCode));
						innObject.put("currency_ratio", "1");
						String supplierCurrencyCode = flightBook.getSupplierCurrency();
						innObject.put("supplier_currency_id", hotelHelperUtil.getCurrencyId(supplierCurrencyCode));
						innObject.put("supplier_currency_ratio", "1");
						innObject.put("service", "1");
						innObject.put("service_id", "1");
						innObject.put("service_details", flightInvoiceDetails.getAirlineCode());

						innObject.put("tax_supplier_amt", segObj.getPaxFeeNTaxes());
						innObject.put("passenger_email_id", ttFlightPsngr.getEmailId());
						innObject.put("passenger_mobile_no", ttFlightPsngr.getMobileNo());
						innObject.put("tour_code_invoice", "");
						innObject.put("multicurrency", "0");

						// For an inter-branch booking the entry runs from the PCC's base branch to
						// the booking branch. Otherwise both ends are the booking branch.
						if (isInterBranchBooking == true) {
							innObject.put("from_branch_office_id", baseBranchFactId);
							innObject.put("to_branch_office_id", bkgBranchFactObjectId);
						} else {
							innObject.put("from_branch_office_id", bkgBranchFactObjectId);
							innObject.put("to_branch_office_id", bkgBranchFactObjectId);
						}
						innObject.put("auto_update_flag", "1");
						innObject.put("currency_auto_flag", "1");
						innObject.put("auto_commission", "1");
						innObject.put("form_of_payment_id", fopNumber);
						innObject.put("lpo_no", lpoNumber);
						innObject.put("ibr_no", ibrNumber);
						innObject.put("order_id", flightBook.getOrderId());
						// only the first matching pax segment is used
						break;
					}
				}
			}

			// Taxes are numbered tax1, tax2, and so on in list order. When the list is empty, no
			// tax keys are written at all.
			if (flightBook.getTtFlightTaxFeeBreakUps().isEmpty() == false) {
				int i = 1;
				for (TTFlightTaxFeeBreakUp segObj : flightBook.getTtFlightTaxFeeBreakUps()) {
					innObject.put("tax" + i, segObj.getTaxFeeAmount());
					innObject.put("tax_code" + i, segObj.getTaxFeeCode());
					i++;
				}
				// Pads the keys up to tax20 with "". If there are more than 20 taxes, nothing is
				// padded and the numbering goes past 20.
				for (int j = i; j <= 20; j++) {
					innObject.put("tax" + j, "");
					innObject.put("tax_code" + j, "");
				}
			}

			if (flightBook.getTtFlightLegDetails().isEmpty() == false) {
				for (TTFlightLegDetail segObj : flightBook.getTtFlightLegDetails()) {

					// A new object for every leg, so the array entries do not share fields.
					innObjectDetails = new JSONObject();

					innObjectDetails.put("from_sector", segObj.getOrigin());
					innObjectDetails.put("to_sector", segObj.getDestination());
					innObjectDetails.put("flight_no", segObj.getFlightNo());
					innObjectDetails.put("depart_date", segObj.getDeptDate());
					innObjectDetails.put("depart_time", segObj.getDeptTime());
					innObjectDetails.put("arrival_date", segObj.getArrDate());
					innObjectDetails.put("arrival_time", segObj.getArrTime());
					innObjectDetails.put("class", segObj.getBookingClass());
					innObjectDetails.put("confirm_code", "");
					// Each leg gets the same fixed baggage value and the same passenger name.
					innObjectDetails.put("baggage_allowance", "12");
					innObjectDetails.put("passenger_name",
							ttFlightPsngr.getFirstName() + " " + ttFlightPsngr.getLastName());

					innObjectDetails.put("airline_initial", segObj.getAirlineCode());
					innObjectDetails.put("isactive", "1");

					ResultBean resultBean = null;
					AirportModal airportModel = null;

					// A failed airport lookup leaves from_country or to_country out of the entry.
					// A null airport is looked up with country id 0.
					resultBean = airportService.getAirportByAirportCode(segObj.getOrigin());
					if (resultBean.isError() == false) {
						airportModel = (AirportModal) resultBean.getResultObject();
						innObjectDetails.put("from_country",
								CommonUtil.getFactObjectId(
										geoLocationManager.fetchObjectById(
												(airportModel != null ? airportModel.getCountryID() : 0),
												CountryBean.class),
										(airportModel != null ? airportModel.getCountryID() : 0), "Country"));
					}

					resultBean = airportService.getAirportByAirportCode(segObj.getDestination());
					if (resultBean.isError() == false) {
						airportModel = (AirportModal) resultBean.getResultObject();
						innObjectDetails.put("to_country",
								CommonUtil.getFactObjectId(
										geoLocationManager.fetchObjectById(
												(airportModel != null ? airportModel.getCountryID() : 0),
												CountryBean.class),
										(airportModel != null ? airportModel.getCountryID() : 0), "Country"));
					}

					outerArray.put(innObjectDetails);
				}
			}

			// Both sections are attached only here, so if anything earlier throws, the caller gets
			// an object holding ServiceType alone.
			innerObject.put("MASTER_FIELDS", innObject);
			innerObject.put("DETAIL_FIELDS", outerArray);

		} catch (Exception e) {
			// The error is only logged. The caller cannot tell a failure from success except by
			// the missing sections.
			TTLog.info(29, logStr + "Exception=" + e.getMessage());
			TTLog.printStackTrace(29, e);
		}
		return innerObject;
	}
}
