package com.tt.satguruportal.payment.service;
import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.car.model.CarBookingBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.util.FlightBookingHelper;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.util.InsuranceBookingHelper;
import com.tt.satguruportal.linkpayment.model.LinkPaymentBean;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.payment.manager.PaymentManager;
import com.tt.satguruportal.payment.util.PaymentHelper;
import com.tt.satguruportal.topup.model.TopupRequestBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.mybooking.model.MyBookingModal;
import com.tt.ts.paymentservicecharge.model.PaymentServiceChargeModel;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.ws.payment.bean.PaymentRequest;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.flight.config.SupplierConfigModal;
import java.util.Iterator;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Service
public class PaymentService {

	@Autowired
	private PaymentManager paymentManager;

	@Autowired
	private MyBookingManager myBookingManager;

	@Autowired
	private GeoLocationManager geoLocationManager;

	@Autowired
	private FlightBookingManager flightBookingManager;

	@Autowired
	private OrganizationService orgService;

	@Autowired
	HotelBookManager hotelBookManager;

	@Autowired
	private InsuranceManager insuranceManager;

	/**
	 * Copies branch card details onto the request from rows returned by fetchBranchCardDetail.
	 * Each row is an Object[] with holder name at 0, expiry month at 1, CVV at 2, card number at 3
	 * and expiry year at 4. If several rows come back, each one overwrites the previous, so the
	 * last row wins. Any exception is logged and the request is returned with whatever fields were
	 * already set.
	 */
	private PaymentRequest processPaymentForBranchCardInfo(PaymentRequest paymentRequest,UserSessionBean userSessionBean) {
		String expMonth = "";
		String expYear = "";
		try {
			List<Object> branchCardList=paymentManager.fetchBranchCardDetail(userSessionBean.getBranchId());
			if(branchCardList!=null && !branchCardList.isEmpty()){
				Iterator iterator=branchCardList.iterator();
				while (iterator.hasNext()) {
					Object object[]=(Object[]) iterator.next();
					paymentRequest.setBranchCardHolderName(object[0]!=null ? object[0].toString():"");
					paymentRequest.setBranchCvvNumber(object[2]!=null ? object[2].toString():"");
					paymentRequest.setBranchCardNumber(object[3]!=null ? object[3].toString():"");
					expMonth = object[1]!=null ? object[1].toString():"";
					expYear = object[4]!=null ? object[4].toString():"";
					// Expiry is plain text concatenation, e.g. month "07" and year "26" give
					// "0726". A null part becomes empty, so a missing month leaves only the year.
					paymentRequest.setBranchExpDate(expMonth+expYear);
				}
				return paymentRequest;
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(113, e);
		}
		return paymentRequest;

	}

	/**
	 * Uses only the first supplier whose name matches case-insensitively and whose PCC id equals
	 * pccID. Without such a supplier the request is returned unchanged.
	 */
	private PaymentRequest processPaymentForSupplierInfo(
			PaymentRequest paymentRequest,
			ServiceConfigModel serviceConfigModel, int pccID) {
		String expMonth = "";
		String expYear = "";
		try {
			List<SupplierConfigModal> suppList = serviceConfigModel
					.getSupplier();
			if (suppList != null && !suppList.isEmpty()) {
				Iterator iterator = suppList.iterator();
				SupplierConfigModal supplierConfigModal;
				int suppID = 0;
				boolean found = false;
				// Look for the Amadeus supplier configured for the given PCC
				while (iterator.hasNext()) {
					supplierConfigModal = (SupplierConfigModal) iterator.next();
					if (supplierConfigModal.getSupplierName() != null
							&& "Amadeus".equalsIgnoreCase(supplierConfigModal
									.getSupplierName())
							&& supplierConfigModal.getPccId() == (pccID)) {
						suppID = supplierConfigModal.getSupplierId();
						found = true;
						break;
					}
				}
				// A match is tracked separately from suppID, so it is recognised whatever id the
				// supplier has.
				if (!found) {
					return paymentRequest;
				}

				List<Object> supplierList = paymentManager
						.fetchSupplierCardDetail(suppID);
				if (supplierList != null && !supplierList.isEmpty()) {
					iterator = supplierList.iterator();
					while (iterator.hasNext()) {
						// Row layout: payment mode at 0, holder name at 1, expiry month at 2, CVV
						// at 3, card number at 4 and expiry year at 5. As with branch cards, the
						// last row wins.
						Object object[] = (Object[]) iterator.next();
						// A non-numeric mode makes parseInt throw. The catch below then returns
						// the request with only the fields set from earlier rows.
						paymentRequest
								.setSupplierPaymentMode(object[0] != null ? Integer
										.parseInt(object[0].toString())
										: 0);
						paymentRequest
								.setSupplierCardHolderName(object[1] != null ? object[1]
										.toString()
										: "");
						paymentRequest
								.setSupplierCvvNumber(object[3] != null ? object[3]
										.toString()
										: "");
						paymentRequest
								.setSupplierCardNumber(object[4] != null ? object[4]
										.toString()
										: "");
						expMonth = object[2] != null ? object[2].toString()
								: "";
						expYear = object[5] != null ? object[5].toString() : "";
						paymentRequest.setSupplierExpDate(expMonth + expYear);
					}
					return paymentRequest;
				}

			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(113, e);
		}
		return paymentRequest;
	}

	/**
	 * Every vendor other than the one named counts as LCC. A null service vendor throws here,
	 * because equalsIgnoreCase is called on it.
	 */
	public boolean validateLccOrGds(FlightOption flighOpt) {
		boolean isLCC = true;
		String flightResultType = flighOpt.getServiceVendor();
		if (flightResultType.equalsIgnoreCase("Amadeus")) {
			isLCC = false;
		}
		return isLCC;
	}

	/**
	 * On an exception the bean carries no result list.
	 */
	public ResultBean calculateSurcharge(UserSessionBean userSessionBean, PaymentServiceChargeModel paymentServiceChargeModel) {
		ResultBean resultBean = new ResultBean();
		try {
			List<PaymentServiceChargeModel> paymentServiceChargeModels = paymentManager.calculateSurchage(paymentServiceChargeModel, userSessionBean);
			resultBean.setResultList(paymentServiceChargeModels);
			resultBean.setIserror(true);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(113, e);
		}
		return resultBean;
	}

	/**
	 * Modes 1, 2 and 4 skip all card checks. Modes 1 and 2 return "CASH" and mode 4 returns
	 * "Success". For other modes, gateway id 1 also skips the checks and returns "Success". Only
	 * the remaining cases reach the fraud and format checks.
	 */
	public ResultBean verifyPaymentDetail(BookingRequestBean bookingReqBean) {
		ResultBean resultBean = new ResultBean();
		resultBean.setIserror(false);
		resultBean.setResultString("Success");
		if (bookingReqBean.getModeOfPayment() == 1 || bookingReqBean
				.getModeOfPayment() == 2 || bookingReqBean
				.getModeOfPayment() == 4) {
			if (bookingReqBean.getModeOfPayment() == 4) {
				resultBean.setIserror(false);
			} else {
				resultBean.setIserror(false);
				resultBean.setResultString("CASH");
			}
		} else {
			if (bookingReqBean.getPaymentGatewayId() != 1) {
				String cardNum = bookingReqBean.getCardNumber().trim();
				String month = bookingReqBean.getExpMonth();
				String year = bookingReqBean.getExpYear();
				String cardHoldName = bookingReqBean.getCardHolderName();
				String cvv = bookingReqBean.getCvvNumber();

				// Between them the two flags cover empty card number, month and year, and null
				// holder name and CVV. Both feed only the single combined test below.
				boolean isMonthEmpty = (cardNum == null || month.isEmpty() || month == null || year.isEmpty());
				boolean isYearEmpty = (year == null || cardHoldName == null || cvv == null);
				// The fraud lookup runs before any format check. A hit returns at once with its
				// own message, so the generic message below never hides it.
				com.tt.ts.common.modal.ResultBean fraudCardResult = orgService.fraudCardCheckInDB(cardNum);
				TTPortalLog.info(112,
						"fraudCardCheck = "+fraudCardResult.isError());
				if(fraudCardResult.isError()){
					resultBean.setResultString("Card validation status : Failed, Please try again with different card");
					resultBean.setIserror(true);
					return resultBean ;
				}else{
					boolean cardnumstatus = PaymentHelper.validateCreditCard(cardNum);
					boolean monthfmt = PaymentHelper.numProper(month);
					boolean yearfmt = PaymentHelper.numProper(year);
					boolean cardfmt = PaymentHelper.isProper(cardNum);
					TTPortalLog.info(112,
							"verifyPaymentDetail 1468= "+resultBean.toString());
					// Every other failure shares one generic message, so callers cannot tell which
					// field was rejected.
					if ((isMonthEmpty) || (isYearEmpty)) {
						resultBean.setIserror(true);
						resultBean
						.setResultString("Transaction failed due to some technical error");
					} else if (cardnumstatus && monthfmt && yearfmt && cardfmt) {
						// Only a CVV longer than three characters is rejected. Shorter ones pass.
						if (cvv != null) {
							if (cvv.length() > 3) {
								resultBean.setIserror(true);
								resultBean
								.setResultString("Transaction failed due to some technical error");
							}
						}
					} else {
						resultBean.setIserror(true);
						resultBean
						.setResultString("Transaction failed due to some technical error");
					}
				}
			}
		}
		TTPortalLog.info(112,
				"verifyPaymentDetail 1487= "+resultBean.toString());
		return resultBean;
	}

	/**
	 * Sends each product back to its payment page with errorMessage flashed. Product types are 0
	 * or 11 flight, 3 insurance, 1 hotel, 2 car, 28 top-up, 31 link payment and 32 my-booking. Any
	 * other type leaves the view as passed in. For flight, insurance, hotel, car and top-up, the
	 * agent order is loaded, a log note with code 17 is sent when one is built, and the order
	 * status is updated before the redirect. Because setViewName comes last in each branch, an
	 * exception mid-branch leaves the view unset by that branch.
	 */
	public ModelAndView determineViewForInvalidCard(ModelAndView modelAndView, String errorMessage, RedirectAttributes redirectAttributes, BookingRequestBean bookingBean) {

		try {
			if (bookingBean.getProductType() == 0 || bookingBean.getProductType() == 11) {

				// Retrieving FlightBooking bean from BookingBean object
				FlightBookingBean flightBooking = bookingBean.getFlightBookingBean();

				// Updating AgentOrder Modal status
				AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(flightBooking.getAgentOrderModalId(), AgentOrderModal.class);
				AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(flightBooking.getAgentOrderModalId());

				AgentOrderLogNotes agentLogNotes = FlightBookingHelper.processAgentOrderLogNotes(null, agentModLogNotes, null, agentOrder, errorMessage, 17);
				if (agentLogNotes != null) {
					myBookingManager.sendLogNotes(agentLogNotes);
				}

				// Flight orders go through flightBookingManager, with the extra arguments passed
				// as null.
				flightBookingManager.updateAgentModalStatus(agentOrder, null, null, null, null);

				bookingBean.getFlightBookingBean().setErrorMsg(errorMessage);
				redirectAttributes.addFlashAttribute("flightBookingBean", flightBooking);

				modelAndView.setViewName("redirect:/flight/saveBookingDetails");
			}
			if (bookingBean.getProductType() == 3) {
				InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();

				AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(insuranceBooking.getAgentOrderModalId(), AgentOrderModal.class);
				AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(insuranceBooking.getAgentOrderModalId());
				AgentOrderLogNotes agentLogNotes = InsuranceBookingHelper.processAgentOrderLogNotes1(agentModLogNotes, insuranceBooking.getPolicyIssueResponseBean(), agentOrder.getContentId(), errorMessage, 29,
						17);
				if (agentLogNotes != null) {
					myBookingManager.sendLogNotes(agentLogNotes);
				}
				insuranceManager.updateAgentModalStatus(agentOrder);

				bookingBean.getInsurancebookingBean().setErrorMsg(errorMessage);
				redirectAttributes.addFlashAttribute("insuranceBooking", insuranceBooking);

				modelAndView.setViewName("redirect:/insurance/insurancePaymentDetails");
			}
			if (bookingBean.getProductType() == 1) {
				HotelBookingBean hotelBookingBean = bookingBean.getHotelbookingBean();
				AgentOrderModal agentOrder = (AgentOrderModal)
						geoLocationManager.fetchObjectById(hotelBookingBean.getAgentOrderModalId(), AgentOrderModal.class);
				AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(hotelBookingBean.getAgentOrderModalId());
				AgentOrderLogNotes agentLogNotes = HotelHelperUtil.hotelAgentOrderLogNotes(agentModLogNotes, agentOrder, errorMessage, 17);
				if (agentLogNotes != null) {
					myBookingManager.sendLogNotes(agentLogNotes);
				}
				hotelBookManager.updateAgentModalStatus(agentOrder);
				bookingBean.getHotelbookingBean().setErrorMessage(errorMessage);
				redirectAttributes.addFlashAttribute("hotelBookBean", hotelBookingBean);
				modelAndView.setViewName("redirect:/hotel/hotelPaymentDetails");
			}
			if (bookingBean.getProductType() == 2) {
				// Car orders reuse the hotel helper and hotelBookManager for the log note and the
				// status update.
				CarBookingBean hotelBookingBean = bookingBean.getCarBookingBean();
				AgentOrderModal agentOrder = (AgentOrderModal)
						geoLocationManager.fetchObjectById(hotelBookingBean.getAgentOrderModalId(), AgentOrderModal.class);
				AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(hotelBookingBean.getAgentOrderModalId());
				AgentOrderLogNotes agentLogNotes = HotelHelperUtil.hotelAgentOrderLogNotes(agentModLogNotes, agentOrder, errorMessage, 17);
				if (agentLogNotes != null) {
					myBookingManager.sendLogNotes(agentLogNotes);
				}
				hotelBookManager.updateAgentModalStatus(agentOrder);
				bookingBean.getCarBookingBean().setErrorMessage(errorMessage);
				redirectAttributes.addFlashAttribute("carBookingBean", hotelBookingBean);
				modelAndView.setViewName("redirect:/car/carPaymentDetails");
			}

			if (bookingBean.getProductType() == 28) {
				TopupRequestBean topUpRequestBean = bookingBean.getTopupRequestBean();
				AgentOrderModal agentOrder = (AgentOrderModal)
						geoLocationManager.fetchObjectById(topUpRequestBean.getSavedId(), AgentOrderModal.class);
				AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(topUpRequestBean.getSavedId());
				AgentOrderLogNotes agentLogNotes = HotelHelperUtil.hotelAgentOrderLogNotes(agentModLogNotes, agentOrder, errorMessage, 17);
				if (agentLogNotes != null) {
					myBookingManager.sendLogNotes(agentLogNotes);
				}
				hotelBookManager.updateAgentModalStatus(agentOrder);
				// Top-up is the only branch that also sets a status on its bean.
				bookingBean.getTopupRequestBean().setStatus("Failed");
				bookingBean.getTopupRequestBean().setErrorMessage(errorMessage);
				redirectAttributes.addFlashAttribute("topupRequestBean", topUpRequestBean);
				modelAndView.setViewName("redirect:/dashboard/topUpdetail?menu=topup");
			}

			if(bookingBean.getProductType() == 31 ) {
				LinkPaymentBean linkPaymentBean = bookingBean.getLinkPaymentModel();
				linkPaymentBean.setErrorMsg(errorMessage);
				redirectAttributes.addFlashAttribute("linkPaymentBean", linkPaymentBean);
				modelAndView.setViewName("redirect:/linkPayment/paymentLinkRedirect");
			}
			if(bookingBean.getProductType() == 32 ) {
				// A new model is built rather than reusing the request, so the bookings page opens
				// on the payment tab showing only the message.
				MyBookingModal myBookingModel = new MyBookingModal();
				myBookingModel.setSelectedTab("paymentTab");
				myBookingModel.setSelectedDiv("payment");
				myBookingModel.setResultString(errorMessage);
				redirectAttributes.addFlashAttribute("myBookingBean", myBookingModel);
				modelAndView.setViewName("redirect:/MyBooking/bookingDetails");
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(0, e);
		}
		return modelAndView;
	}

	/**
	 * Unlike determineViewForInvalidCard, this handles only hotel, flight and insurance, and
	 * touches no agent order or log notes. Other product types leave the view unchanged.
	 */
	public ModelAndView determineViewForSaveError(ModelAndView modelAndView, String errorMessage, RedirectAttributes redirectAttributes, BookingRequestBean bookingBean) {
			try {
			if (bookingBean.getProductType() == 1) {
				// The hotel page expects its bean wrapped in a BookingRequestBean under
				// "bookingRequestBean", so a fresh wrapper is built around it.
				BookingRequestBean bookingRequestBean = new BookingRequestBean();
				HotelBookingBean hotelBookingBean = bookingBean.getHotelbookingBean();
				bookingBean.getHotelbookingBean().setErrorMessage(errorMessage);
				bookingRequestBean.setHotelbookingBean(hotelBookingBean);
				redirectAttributes.addFlashAttribute("bookingRequestBean", bookingRequestBean);
				modelAndView.setViewName("redirect:/hotel/bookingCallConfirmation");
			} else if (bookingBean.getProductType() == 0
					|| bookingBean.getProductType() == 11) {
				FlightBookingBean flightBookingBean = bookingBean.getFlightBookingBean();
				flightBookingBean.setErrorMsg(errorMessage);
				redirectAttributes.addFlashAttribute("flightBookingBean", flightBookingBean);
				modelAndView.setViewName("redirect:/flight/saveBookingDetails");
			} else if (bookingBean.getProductType() == 3) {
				InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();
				insuranceBooking.setErrorMsg(errorMessage);
				redirectAttributes.addFlashAttribute("insuranceBooking", insuranceBooking);
				modelAndView.setViewName("redirect:/insurance/insurancePaymentDetails");
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(0, e);
		}
		return modelAndView;
	}
}
