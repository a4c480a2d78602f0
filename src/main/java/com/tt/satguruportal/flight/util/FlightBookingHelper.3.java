package com.tt.satguruportal.flight.util;

import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.insurance.dao.InsuranceDao;
import com.tt.satguruportal.insurance.dao.InsuranceDaoImpl;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.rest.corporate.manager.CorporateManager;
import com.tt.ts.rest.corporate.model.CorporateModel;
import com.tt.ts.validation.StringValidation;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;

/**
 * Builds agent order records for flight bookings. Public entry points log any exception and still
 * return the order object, which may be only partly filled.
 */
public class FlightBookingHelper {

	/**
	 * Adds one product ref numbered one above the highest sequence already in the order's set. An
	 * empty set gives sequence 1.
	 */
	public AgentOrderModal processOrderRefDetail(AgentOrderModal agentOrderModal, UserSessionBean userSessionBean) {
		try {
			int sequence = 0;
			Set<AgentOrderProductRef> agentOrderProductRefModals = agentOrderModal.getAgentOrderProductRef();
			for (AgentOrderProductRef agentOrderProductRef : agentOrderProductRefModals) {
				// The zero check lets the first element's sequence be taken as the starting value,
				// whatever its sign.
				if (sequence == 0 || sequence < agentOrderProductRef.getSequence()) {
					sequence = agentOrderProductRef.getSequence();
				}
			}

			AgentOrderProductRef agentOrderProductRefModal = new AgentOrderProductRef();
			agentOrderProductRefModal.setAgentModal(agentOrderModal);

			agentOrderProductRefModal.setOrderType(0);
			agentOrderProductRefModal.setProductType(0);
			agentOrderProductRefModal.setSequence(sequence + 1);
			// User type 3 marks the ref as booked from 0; every other user type, or no session,
			// gives 1.
			if (userSessionBean != null && userSessionBean.getUserType().intValue() == 3) {
				agentOrderProductRefModal.setBookedFrom(0);
			} else {
				agentOrderProductRefModal.setBookedFrom(1);
			}
			agentOrderProductRefModal.setCreationTime(new Date());

			agentOrderProductRefModal.setCreatedBy(userSessionBean.getLoginUserId());
			// The new ref is added to the set returned by the getter and then set back on the
			// order.
			agentOrderProductRefModals.add(agentOrderProductRefModal);

			agentOrderModal.setAgentOrderProductRef(agentOrderProductRefModals);

		} catch (Exception e) {
			TTPortalLog.printStackTrace(111, e);
		}
		return agentOrderModal;
	}

	/**
	 * Like processOrderRefDetail, but bookedFrom is always 1, and order type 11 adds a second ref.
	 */
	public AgentOrderModal processOrderRefRoundDetail(AgentOrderModal agentOrderModal, UserSessionBean userSessionBean) {
		try {
			int sequence = 0;
			Set<AgentOrderProductRef> agentOrderProductRefModals = agentOrderModal.getAgentOrderProductRef();
			for (AgentOrderProductRef agentOrderProductRef : agentOrderProductRefModals) {
				if (sequence == 0 || sequence < agentOrderProductRef.getSequence()) {
					sequence = agentOrderProductRef.getSequence();
				}
			}

			AgentOrderProductRef agentOrderProductRefModal = new AgentOrderProductRef();
			agentOrderProductRefModal.setAgentModal(agentOrderModal);

			agentOrderProductRefModal.setOrderType(0);
			agentOrderProductRefModal.setProductType(0);
			agentOrderProductRefModal.setSequence(sequence + 1);
			agentOrderProductRefModal.setBookedFrom(1);
			agentOrderProductRefModal.setCreationTime(new Date());
			agentOrderProductRefModal.setCreatedBy(userSessionBean.getLoginUserId());
			agentOrderProductRefModals.add(agentOrderProductRefModal);

			if (agentOrderModal.getOrderType() == 11) {
				// This second ref gets the same sequence number as the first ref added above.
				agentOrderProductRefModal = new AgentOrderProductRef();
				agentOrderProductRefModal.setAgentModal(agentOrderModal);

				agentOrderProductRefModal.setOrderType(0);
				agentOrderProductRefModal.setProductType(0);
				agentOrderProductRefModal.setSequence(sequence + 1);
				agentOrderProductRefModal.setBookedFrom(1);
				agentOrderProductRefModal.setCreationTime(new Date());
				agentOrderProductRefModal.setCreatedBy(userSessionBean.getUserId());
				agentOrderProductRefModals.add(agentOrderProductRefModal);
			}
			agentOrderModal.setAgentOrderProductRef(agentOrderProductRefModals);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(111, e);
		}
		return agentOrderModal;
	}

	private Set<AgentOrderProductRef> makeProductRef(AgentOrderModal agentOrderModal, UserSessionBean userSessionBean,
			String bookedFrom) {

		Set<AgentOrderProductRef> agentOrderProductRef = new HashSet<AgentOrderProductRef>();

		AgentOrderProductRef agentOrderProductRefModal = new AgentOrderProductRef();
		agentOrderProductRefModal.setAgentModal(agentOrderModal);
		agentOrderProductRefModal.setOrderType(0);
		agentOrderProductRefModal.setProductType(0);
		agentOrderProductRefModal.setSequence(1);
		if (bookedFrom != null && !bookedFrom.isEmpty()) {
			if (bookedFrom != null && !bookedFrom.isEmpty() && bookedFrom.equalsIgnoreCase("TTNCNewFBooking")) {
				agentOrderProductRefModal.setBookedFrom(1);
				agentOrderProductRefModal.setCreatedBy(userSessionBean.getLoginUserId());
			}
		} else {
			agentOrderProductRefModal.setBookedFrom(0);
			agentOrderProductRefModal.setCreatedBy(userSessionBean.getUserId());
		}
		agentOrderProductRefModal.setCreationTime(new Date());
		agentOrderProductRef.add(agentOrderProductRefModal);
		return agentOrderProductRef;

	}

	/**
	 * A null or empty list gives an empty list. Exceptions from the country or corporate lookups
	 * propagate to the caller.
	 */
	private List<AgentOrderCustomerModal> makeCustomerModal(List<Passenger> passengerList,
			UserSessionBean userSessionBean, AgentOrderModal agentOrderModal, CorporateManager corporateManager)
			throws Exception {
		List<AgentOrderCustomerModal> agentOrderCustomerModals = new ArrayList<AgentOrderCustomerModal>();
		if (passengerList != null && !passengerList.isEmpty()) {
			Iterator iterator = passengerList.iterator();
			// only the first passenger is recorded as customer
			if (iterator.hasNext()) {
				Passenger passenger = (Passenger) iterator.next();
				AgentOrderCustomerModal agentOrderCustomerModal = new AgentOrderCustomerModal();
				agentOrderCustomerModal = setAgentCustomerDetail(passenger, agentOrderCustomerModal, userSessionBean, corporateManager);
				agentOrderCustomerModal.setAgentModal(agentOrderModal);
				agentOrderCustomerModals.add(agentOrderCustomerModal);
			}

		}
		return agentOrderCustomerModals;

	}

	private AgentOrderCustomerModal setAgentCustomerDetail(Passenger passenger, AgentOrderCustomerModal agentOrderCustomerModal,
			UserSessionBean userSessionBean, CorporateManager corporateManager) throws Exception {
		agentOrderCustomerModal.setCorporateId(passenger.getCompanyId());
		agentOrderCustomerModal.setTravellerId(passenger.getPaxId());
		agentOrderCustomerModal.setTitle(CommonPortalUtil.calTitleEnum(passenger.getTitle()));
		agentOrderCustomerModal.setFirstName(passenger.getFirstName());
		agentOrderCustomerModal.setAddress("");
		agentOrderCustomerModal.setCity("");
		InsuranceDao dao = new InsuranceDaoImpl();
		CountryBean countryBean = dao.getCountryByCode(passenger.getNationality());

		// Country is set only when the nationality code resolves to a nonzero country id;
		// otherwise it is left as it was.
		if (countryBean != null && countryBean.getCountryId() != 0) {
			agentOrderCustomerModal.setCountry(String.valueOf((countryBean != null ? countryBean.getCountryId() : "")));
		}
		agentOrderCustomerModal.setMobileNo(passenger.getContactNumber());
		agentOrderCustomerModal.setEmailId(passenger.getEmail());
		agentOrderCustomerModal.setCustomerRefId(passenger.getPaxId());
		agentOrderCustomerModal.setCustomerSeq(1);
		// A non-empty company id marks the customer as type 1; otherwise type 0.
		if (passenger.getCompanyId() != null && !"".equalsIgnoreCase(passenger.getCompanyId())) {
			agentOrderCustomerModal.setCustomerType(1);
		} else {
			agentOrderCustomerModal.setCustomerType(0);
		}
		String companyName = "";
		// The corporate name is looked up only for a numeric id, and the first match is used. With
		// no match, or a non-numeric id, the company name is "".
		if (agentOrderCustomerModal.getCorporateId() != null && !agentOrderCustomerModal.getCorporateId().isEmpty()
				&& StringValidation.IsNumericString(agentOrderCustomerModal.getCorporateId())) {
			CorporateModel corporateModel = new CorporateModel();
			corporateModel.setCorpId(Integer.parseInt(agentOrderCustomerModal.getCorporateId()));
			List<CorporateModel> corporateModel_list = corporateManager.searchCorporateList(corporateModel);
			if (corporateModel_list != null && !corporateModel_list.isEmpty()) {
				companyName = corporateModel_list.get(0).getCorporateName();
			}
		}
		agentOrderCustomerModal.setCompanyName(companyName);

		agentOrderCustomerModal.setLastName(passenger.getLastName());
		agentOrderCustomerModal.setIdentityNo(passenger.getPassportNumber());

		return agentOrderCustomerModal;

	}

	public AgentOrderModal processAgentDetailRoundTrip(RoundTripFlightOption roundTripFlightOption,
			UserSessionBean userSessionBean, FlightBookingManager flightBookingManager, boolean hasInsurance,
			Double insuranceAmount, FlightBookingBean flightBookingBean, CorporateManager corporateManager,
			String bookedFrom) {

		AgentOrderModal agentOrderModal = new AgentOrderModal();
		try {
			List<Passenger> passengerList = flightBookingBean.getPassengerList();

			String agencyDetailJSonArray = userSessionBean.getAgencyDetailsJson();
			JSONArray jsonArray = new JSONArray(agencyDetailJSonArray);
			JSONArray newjsonArray = null;
			
			String agencyCode=userSessionBean.getAgencyCode();

			// Only the first row of the agency details JSON is read. Positions 1 and 9 give the
			// agency name and id, and 3 and 10 give the branch name and id.
			newjsonArray = jsonArray.getJSONArray(0);
			Object agencyNameObj = null, agencyIdobj = null;
		
			if (agencyCode != null) {
				agencyNameObj = newjsonArray.get(1);
				agencyIdobj = newjsonArray.get(9);
			}
			Object branchNameObj = newjsonArray.get(3), branchIdobj = newjsonArray.get(10);

			// Whitespace is removed and then the first three characters are kept. For example,
			// "Blue Sky Tours" becomes "BlueSkyTours" and then "Blu".
			String agencyName = ((agencyNameObj != null) ? String.valueOf(agencyNameObj).replaceAll("\\s", "") : "");
			String branchName = ((branchNameObj != null) ? String.valueOf(branchNameObj).replaceAll("\\s", "") : "");

			agencyName = ((agencyName.length() > 3) ? agencyName.substring(0, 3) : agencyName);
			branchName = ((branchName.length() > 3) ? branchName.substring(0, 3) : branchName);
			
			
			String orderId = "";
			// With an agency code the prefix is agency code plus agency name. Without one it is
			// the branch code. Either way the branch part is branch name plus "ORD".
			if(agencyCode != null) {
			 orderId = generateOrderId(((agencyCode) + agencyName), ((branchName) + "ORD"),
					flightBookingManager);
			}else {
				orderId = generateOrderId((userSessionBean.getBranchCode()), ((branchName) + "ORD"),
						flightBookingManager);
			}

			String loginUserID = String.valueOf(userSessionBean.getLoginUserId());
			if (loginUserID != null && !loginUserID.isEmpty()) {
				agentOrderModal.setCreatedBy(userSessionBean.getLoginUserId());
			} else {
				agentOrderModal.setCreatedBy(userSessionBean.getUserId());
			}

			double branchMarkuppx = 0.0;
			double markdown = 0.0;

			// A positive branch markup is added when flagged as markup and subtracted when flagged
			// as markdown. For example, 50 gives +50 or -50, and if both flags are set the two
			// cancel.
			if (roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup() > 0) {
				if (roundTripFlightOption.getOnwardFlightOption().getFlightFare().isMarkdown()) {
					markdown = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup();
				}
				if (roundTripFlightOption.getOnwardFlightOption().getFlightFare().isMarkup()) {
					branchMarkuppx = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup();
				}
			}
			agentOrderModal.setCreationTime(new Date());
			agentOrderModal.setLastUpdatedBy(userSessionBean.getUserId());
			agentOrderModal.setLastModTime(new Date());
			agentOrderModal.setOrderCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
			// T3 price minus discount, plus meal, seat and baggage, agency and agent markup,
			// insurance and branch markup, minus markdown. For example, 1000 - 100 + 20 + 30 + 0 +
			// 10 + 5 + 50 + 0 - 0 = 1015. A null insuranceAmount fails unboxing here, and the
			// order is returned without a total.
			agentOrderModal.setOrderTotal((roundTripFlightOption.getT3Price() - roundTripFlightOption.getDiscountPrice())
					+ flightBookingBean.getMealValue()+ flightBookingBean.getSeatValue()+flightBookingBean.getBaggageValue()
					+ roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgencyMarkup()
					+ roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgentMarkup() + insuranceAmount
					+ branchMarkuppx - markdown);
			agentOrderModal.setAgencyId(String.valueOf(agencyIdobj));
			agentOrderModal.setBranchId(String.valueOf(branchIdobj));
			agentOrderModal.setFactsId("0");
			// generateOrderId returns null on failure, so the order id is upper-cased only when
			// present.
			agentOrderModal.setOrderId((orderId != null && !orderId.isEmpty() ? orderId.toUpperCase() : orderId));
			agentOrderModal.setOrderStatus(0);
			agentOrderModal.setAgentManagerId(userSessionBean.getUserId());
			agentOrderModal.setAgentBookingStatus(1);
			int orderType;
			// Order type 11 means insurance is included. It must be set before
			// makeProductRefRoundTrip, which reads it.
			if (hasInsurance) {
				orderType = 11;
			} else {
				orderType = 0;
			}
			agentOrderModal.setOrderType(orderType);

			// setting customer detail
			List<AgentOrderCustomerModal> agentOrderCustomerModals = makeCustomerModal(passengerList, userSessionBean,
					agentOrderModal, corporateManager);
			agentOrderModal.setAgentOrderCustomerModals(agentOrderCustomerModals);

			// setting product ref detail
			Set<AgentOrderProductRef> agentOrderProductRefModals = makeProductRefRoundTrip(agentOrderModal,
					userSessionBean, bookedFrom);
			agentOrderModal.setAgentOrderProductRef(agentOrderProductRefModals);

		} catch (Exception e) {
			TTPortalLog.printStackTrace(111, e);
		}

		return agentOrderModal;
	}

	/**
	 * Always adds a flight ref with product type 0. For order type 11 it also adds product type 3,
	 * and both refs carry sequence 1.
	 */
	private Set<AgentOrderProductRef> makeProductRefRoundTrip(AgentOrderModal agentOrderModal,
			UserSessionBean userSessionBean, String bookedFrom) {

		Set<AgentOrderProductRef> agentOrderProductRef = new HashSet<AgentOrderProductRef>();

		AgentOrderProductRef agentOrderProductRefModal = new AgentOrderProductRef();
		agentOrderProductRefModal.setAgentModal(agentOrderModal);
		agentOrderProductRefModal.setOrderType(agentOrderModal.getOrderType());
		agentOrderProductRefModal.setProductType(0);
		agentOrderProductRefModal.setSequence(1);
		// Only "TTNCNewFBooking", in any case, sets bookedFrom to 1, and null or empty sets 0. Any
		// other value leaves bookedFrom unset.
		if (bookedFrom != null && !bookedFrom.isEmpty()) {
			if (bookedFrom != null && !bookedFrom.isEmpty() && bookedFrom.equalsIgnoreCase("TTNCNewFBooking")) {
				agentOrderProductRefModal.setBookedFrom(1);
			}
		} else {
			agentOrderProductRefModal.setBookedFrom(0);
		}
		agentOrderProductRefModal.setCreationTime(new Date());
		agentOrderProductRefModal.setCreatedBy(userSessionBean.getUserId());
		agentOrderProductRef.add(agentOrderProductRefModal);

		if (agentOrderModal.getOrderType() == 11) {
			agentOrderProductRefModal = new AgentOrderProductRef();
			agentOrderProductRefModal.setAgentModal(agentOrderModal);
			agentOrderProductRefModal.setOrderType(agentOrderModal.getOrderType());
			agentOrderProductRefModal.setProductType(3);
			agentOrderProductRefModal.setSequence(1);
			if (bookedFrom != null && !bookedFrom.isEmpty()) {
				if (bookedFrom != null && !bookedFrom.isEmpty() && bookedFrom.equalsIgnoreCase("TTNCNewFBooking")) {
					agentOrderProductRefModal.setBookedFrom(1);
				}
			} else {
				agentOrderProductRefModal.setBookedFrom(0);
			}
			agentOrderProductRefModal.setCreationTime(new Date());
			agentOrderProductRefModal.setCreatedBy(userSessionBean.getUserId());
			agentOrderProductRef.add(agentOrderProductRefModal);
		}

		return agentOrderProductRef;

	}

	/**
	 * The id is the prefix followed by the manager's next number for that same prefix. For
	 * example, "ABCBlu" + "DelORD" + 42 gives "ABCBluDelORD42". Returns null if the lookup throws.
	 */
	public static String generateOrderId(String agencyDetails, String branchDetails, FlightBookingManager flightBookingManager) {
		String orderId = null;
		try {
			if(agencyDetails != null) {
			orderId = (agencyDetails) + (branchDetails) + (flightBookingManager.getNextIdForOrder((agencyDetails) + branchDetails));
		}else {
			orderId = (branchDetails) + (flightBookingManager.getNextIdForOrder(branchDetails));
		}	
		} catch (Exception e) {
			TTPortalLog.printStackTrace(111, e);
		}
		return orderId;
	}

}
