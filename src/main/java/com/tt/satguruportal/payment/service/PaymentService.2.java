package com.tt.satguruportal.payment.service;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.payment.manager.PaymentManager;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.payment.util.PaymentHelper;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.organization.model.OrganizationFinancialModel;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.ws.payment.bean.PaymentProductsRequest;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.flight.bean.booking.FlightBookingRequestBean;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.servlet.http.HttpSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds gateway payment requests for flight bookings, records bank responses against stored
 * gateway transactions, and deducts agency wallet balances.
 */
@Service
public class PaymentService {
	
	@Autowired
	private PaymentManager paymentManager;
	
	@Autowired
	private GeoLocationManager geoLocationManager;

	@Autowired
	private FlightRestService flightRestService;
	
	@Autowired
	private OrganizationService orgService;

	/**
	 * A null or zero contentId skips the update but still returns a non-error result with no
	 * result object. Any exception is reported only through isError.
	 */
	public ResultBean updatePGURLBankResponse(Integer contentId, PaymentResponse paymentResponse,UserSessionBean userSessionBean){
		
		ResultBean resultBean = new ResultBean();
		
		try {
		if(contentId!=null && contentId!=0){
			PaymentHelper paymentHelper = new PaymentHelper();
			PGTransactionModal transactionModal =(PGTransactionModal)geoLocationManager.fetchObjectById(contentId,PGTransactionModal.class);
			// The wallet audit is written only for a successful response, and before the
			// transaction row is saved, so a later save failure still leaves the audit in place.
			if(paymentResponse.isSuccess())
				 saveWalletTransactionAudit(paymentResponse.getPaymentRequest(),userSessionBean);
			PGTransactionModal transactionModal2 = paymentHelper.processDBDetailsPGBankResponseUpdate(transactionModal, paymentResponse);
			 transactionModal = paymentManager.savePGTransactionRequest(transactionModal2);
			resultBean.setResultObject(transactionModal);
		}
		resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		
		 return resultBean;
		}
	
	/**
	 * amtToPay is a starting amount that flight prices are added to. On success, the updated
	 * paymentRequest is returned as the result object.
	 */
	public ResultBean processFlightRequest(PaymentRequest paymentRequest,BookingRequestBean bookingBean,double amtToPay,UserSessionBean userSessionBean,HttpSession session,String verifyCardDetails,double uccfTxnCharge,int  uccfTxnOn,boolean isUCCFPayment,ResultBean saveResultBean){
		
		ResultBean resultBean = new ResultBean();		
		PaymentHelper bookingHelper = new PaymentHelper();

		try {
		// Amounts are rounded to two decimals by formatting and parsing back, e.g. 1234.567
		// becomes 1234.57.
		DecimalFormat df=new DecimalFormat("#.00");
		FlightBookingBean flightBooking = bookingBean.getFlightBookingBean();
		List<PaymentProductsRequest> flightProduct = new ArrayList<PaymentProductsRequest>();
		List<PaymentProductsRequest> flightIns = new ArrayList<PaymentProductsRequest>();
		PaymentProductsRequest ppr = new PaymentProductsRequest();
		ppr.setBookingReference(saveResultBean.getResultString());
		FlightBookingRequestBean flightBookingRequestBean = new FlightBookingRequestBean();
		flightBookingRequestBean.setOrderId(saveResultBean.getResultString2());
		paymentRequest.setOrderId(saveResultBean.getResultString2());
		
		if(bookingBean.getFlightBookingBean()!=null && saveResultBean.getResultString()!=null)
			paymentRequest.setBookingReference(saveResultBean.getResultString());
		
		FlightWidget flightWidget = flightBooking.getFlightWidget();
		// This must run before the reads below, because it fills the trip type and flight options
		// on flightBookingRequestBean that they depend on.
		flightRestService.processBookingBean(flightBookingRequestBean,flightWidget,flightBooking,0,userSessionBean,false);
		paymentRequest.setCurrency(flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getCurrency());
		flightBookingRequestBean.setPaymentRequest(paymentRequest);
		
		paymentRequest.setPaymentSurchargeAmount(flightBooking.getSurchargeAmount());
		Double branchMarkup = 0.0d;
		boolean markDownFlag = false;
		
		// Round trips take the markup from the round trip's onward fare. Only a positive markup
		// counts. When the fare is flagged as neither markup nor markdown, markDownFlag stays
		// false and the markup is added.
		if(flightBookingRequestBean.getTripType().equals("RoundTrip")){
			if(flightBookingRequestBean.getRoundTripFlightOption().getOnwardFlightOption().getFlightFare().getBranchMarkup()>0.0d){
				branchMarkup = flightBookingRequestBean.getRoundTripFlightOption().getOnwardFlightOption().getFlightFare().getBranchMarkup();
				if(flightBookingRequestBean.getRoundTripFlightOption().getOnwardFlightOption().getFlightFare().isMarkup())
					markDownFlag = false;
				else if(flightBookingRequestBean.getRoundTripFlightOption().getOnwardFlightOption().getFlightFare().isMarkdown()) 
					markDownFlag = true;			
			}
		}
		else{
			if(flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getBranchMarkup()>0.0d){
				branchMarkup = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getBranchMarkup();
				if(flightBookingRequestBean.getOnwardFlightOption().getFlightFare().isMarkup())
					markDownFlag = false;
				else if(flightBookingRequestBean.getOnwardFlightOption().getFlightFare().isMarkdown()) 
					markDownFlag = true;
			}
		}
		
		// When a UCCF result exists, its fields are copied over and the gateway amount is left to
		// processAmtToPay instead of being computed here.
		com.tt.ts.common.modal.ResultBean uccfResultBean = orgService.calculateUccf(flightBookingRequestBean);
		if(uccfResultBean.getResultObject()!=null){
			PaymentRequest uccfPaymentRequest = (PaymentRequest) uccfResultBean.getResultObject();
			TTPortalLog.info(112,"Uccf data "+uccfPaymentRequest.isUCCFPayment()+" for = "+flightBooking.getFbBookingReference());
			paymentRequest.setUCCFPayment(uccfPaymentRequest.isUCCFPayment());
			paymentRequest.setUccfTxnOn(uccfPaymentRequest.getUccfTxnOn());
			paymentRequest.setUccfTxnCharge(uccfPaymentRequest.getUccfTxnCharge());
			processAmtToPay(flightBookingRequestBean,paymentRequest,uccfPaymentRequest.isUCCFPayment(),verifyCardDetails,flightBooking,branchMarkup,markDownFlag);
		}
		else if(!verifyCardDetails.equals("CASH")){
			double pgAmount =0.0d;
			if(flightBookingRequestBean.getTripType().equals("RoundTrip")){
				pgAmount =  flightBookingRequestBean.getRoundTripFlightOption().getT3Price()+flightBooking.getSurchargeAmount()-flightBookingRequestBean.getRoundTripFlightOption().getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue();
				TTPortalLog.info(112,"Uccf data not found");
			}
			else{
				pgAmount = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getT3Price()+flightBooking.getSurchargeAmount()-flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue();
				TTPortalLog.info(112,"Uccf data not found");
			}
			if(branchMarkup>0.0d && !markDownFlag)
				 pgAmount = pgAmount + branchMarkup;
			else if(branchMarkup>0.0d && markDownFlag)
				 pgAmount = pgAmount - branchMarkup;
			String pgFormat = df.format(pgAmount);
			paymentRequest.setPgPaymentAmount(Double.parseDouble(pgFormat));
		}
		else{
			paymentRequest.setPgPaymentAmount(0.0d);
			TTPortalLog.info(112,"Wallet/Cash Payment");
		}
		paymentRequest.setSessionId(session.getId());
		
		// Country codes are added only for gateway 2, taken from the first airport matching each
		// code. If a lookup returns nothing, that field is not set.
		if(bookingBean.getPaymentGatewayId() == 2){
		 List<AirportModal> airportModalListOrigin = flightRestService.getAirportModelListByAirportCode(flightBookingRequestBean.getOrigin());
		 if(airportModalListOrigin!=null && !airportModalListOrigin.isEmpty()){
			 AirportModal airportModal = airportModalListOrigin.get(0);
			 paymentRequest.setOriginCountryCode(String.valueOf(airportModal.getUpdatedCountryName()));
		 }
		 airportModalListOrigin = flightRestService.getAirportModelListByAirportCode(flightBookingRequestBean.getDestination());
		 if(airportModalListOrigin!=null && !airportModalListOrigin.isEmpty()){
			 AirportModal airportModal = airportModalListOrigin.get(0);
			 paymentRequest.setDestCountryCode(String.valueOf(airportModal.getUpdatedCountryName()));
		 }
		bookingHelper.processPaymentRequestMddFields(bookingBean, userSessionBean, paymentRequest,flightBookingRequestBean);
		}
		
		flightBookingRequestBean.setPaymentRequest(paymentRequest);
		flightProduct.add(ppr);
		paymentRequest.setFlightPayment(flightProduct);
		
		// The booking total leaves out the surcharge that the gateway amount includes. With the
		// numbers above and amtToPay 0, it becomes 1005, then 1030 after the markup.
		if(flightBookingRequestBean.getTripType().equals("RoundTrip"))
			amtToPay = amtToPay + flightBookingRequestBean.getRoundTripFlightOption().getT3Price()-flightBookingRequestBean.getRoundTripFlightOption().getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue();
		else
			amtToPay = amtToPay + flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getT3Price()-flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue();
			
		if(branchMarkup>0.0d && !markDownFlag)
			amtToPay = amtToPay + branchMarkup;
		else if(branchMarkup>0.0d && markDownFlag)
			amtToPay = amtToPay - branchMarkup;
		
		TTPortalLog.info(113,"["+saveResultBean.getResultString()+"] Total Flight PG Amount ="+paymentRequest.getPgPaymentAmount());	
		TTPortalLog.info(113,"["+saveResultBean.getResultString()+"] Total Flight Booking Amount= "+amtToPay);
		// Product type 11 adds insurance. The insurance list holds the flight reference and then
		// the insurance reference, and the insurance amount goes into both totals, but into the
		// gateway amount only for non-cash payments.
		if(bookingBean.getProductType()==11){
			flightIns.add(ppr);
			PaymentProductsRequest ppr1 = new PaymentProductsRequest();
			ppr1.setBookingReference(saveResultBean.getResultString3());
			flightIns.add(ppr1);
			paymentRequest.setFlightInsurancePayment(flightIns);
			amtToPay = amtToPay + saveResultBean.getResultDouble1();
			if(!verifyCardDetails.equals("CASH"))
				paymentRequest.setPgPaymentAmount(paymentRequest.getPgPaymentAmount()+saveResultBean.getResultDouble1());
			TTPortalLog.info(113,"["+saveResultBean.getResultString3()+"] Total Insurance Booking Amount= "+saveResultBean.getResultDouble1());
			TTPortalLog.info(113,"["+saveResultBean.getResultString3()+"] Total Flight+Insurance PG Amount ="+paymentRequest.getPgPaymentAmount());	
			TTPortalLog.info(113,"["+saveResultBean.getResultString3()+"] Total Flight+Insurance Booking Amount= "+amtToPay);
		}
		
		String amtToPayStr = df.format(amtToPay);
		paymentRequest.setPayAmount(Double.parseDouble(amtToPayStr));
		resultBean.setResultObject(paymentRequest);
		resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(113, e);
		}
		return resultBean;
	}

	/**
	 * synchronized makes the balance read, the check and the write run as one step for calls on
	 * this service instance, so two bookings cannot both spend the same balance here.
	 */
	public synchronized ResultBean validateAndUpdateWalletBalance(PaymentRequest paymentRequest,UserSessionBean userSessionBean,PaymentResponse paymentResponse){
		double walletBalance = 0;
		double updatedWalletBalance = 0;
		double updatedToupBalance = 0;
		double updatedCreditLimitAmount = 0;
		double creditLimitBalance = 0.0d;
		double topUpBalance = 0.0d;
		double topUpAmount = 0.0d;
		ResultBean resultBean = new ResultBean();
		try {
			ResultBean financialModels = flightRestService.getCreditWallet(userSessionBean.getAgencyCode());
			walletBalance = CommonPortalUtil.fetchCreditLimitFromList(financialModels);
			 creditLimitBalance = CommonPortalUtil.fetchCreditLimitBalance(financialModels);
		 
			 topUpBalance = CommonPortalUtil.fetchTopUpBalance(financialModels);
			TTPortalLog.info(113, "walletBalance = "+walletBalance+" || Total Booking Amount = "+paymentRequest.getPayAmount()+" || Total topUpBalance = "+topUpBalance+" || Total creditLimitBalance = "+creditLimitBalance);
			
			// The total wallet balance must cover the whole amount. Top-up is spent first, then
			// credit limit. With top-up 100, credit 700 and a payment of 400: top-up becomes 0,
			// credit becomes 400 and the wallet becomes 400. A payment of 50 instead leaves top-up
			// 50, credit 700 and wallet 750.
			if(walletBalance>=paymentRequest.getPayAmount()){
				// Deduct from the top-up balance first, then from the credit limit
				if(topUpBalance >=paymentRequest.getPayAmount()){
					updatedToupBalance = topUpBalance-paymentRequest.getPayAmount();
					updatedCreditLimitAmount = creditLimitBalance;
					updatedWalletBalance = walletBalance-paymentRequest.getPayAmount();
				}else if(topUpBalance >0.0d && topUpBalance<paymentRequest.getPayAmount()){
					topUpAmount = paymentRequest.getPayAmount()-topUpBalance;
					updatedToupBalance =0.0d;
					updatedCreditLimitAmount = creditLimitBalance-topUpAmount;
					updatedWalletBalance = updatedToupBalance+updatedCreditLimitAmount;
				}else{
					updatedToupBalance =topUpBalance;
					updatedCreditLimitAmount = creditLimitBalance-paymentRequest.getPayAmount();
					updatedWalletBalance = topUpBalance+updatedCreditLimitAmount;
				}

				// The update result replaces resultBean, so its error flag decides whether the
				// payment counts as successful.
				resultBean = updateWalletBalance(updatedWalletBalance,userSessionBean,updatedCreditLimitAmount,updatedToupBalance);
			if(!resultBean.isError()){
					TTPortalLog.info(113, "Updated wallet balance = "+updatedWalletBalance);
					TTPortalLog.info(113, "Updated topup balance = "+updatedToupBalance);
					TTPortalLog.info(113, "Updated creditLimit balance = "+updatedCreditLimitAmount);
					// Success is reported through the caller's paymentResponse rather than the
					// returned bean.
					paymentResponse.setSuccess(true);
					resultBean.setIserror(false);
				}else{
					TTPortalLog.info(113, "Exception occured in DB Updation");
					paymentResponse.setResultExplanation("Technical Error Occured, Please try again!");
					resultBean.setResultObject(paymentResponse);
					resultBean.setIserror(true);
				}
			}else{
				TTPortalLog.info(113, "Wallet balance is less than Booking Amount.");
				paymentResponse.setResultExplanation("Insufficient balance ("+walletBalance+") in your wallet.");
				resultBean.setResultObject(paymentResponse);
				resultBean.setIserror(true);
			}	
		} catch (Exception e) {
			// On exception, no paymentResponse is attached to the result, unlike the other failure
			// paths.
			TTPortalLog.info(113, "Exception occured in validateAndUpdateWalletBalance="+e.toString());
			TTPortalLog.printStackTrace(107, e);
			resultBean.setIserror(true);
		}
		return resultBean;
	}
	
	/**
	 * Writes absolute balances, not deltas. A null or empty agency code skips the write, and this
	 * method then sets neither a result nor an error flag.
	 */
	public synchronized ResultBean updateWalletBalance(Double updatedWalletBalance,UserSessionBean userSessionBean,double updatedCreditLimitAmount ,double updatedToupBalance ){
		ResultBean resultBean = new ResultBean();
		try {
		OrganizationFinancialModel orgFinancialModel = paymentManager.fetchFinancialModalById(userSessionBean.getAgencyCode(), OrganizationFinancialModel.class);
		if(userSessionBean.getAgencyCode()!=null && !userSessionBean.getAgencyCode().equals("") ){
			OrganizationModel orgModel = new OrganizationModel();
			orgModel.setOrganizationId(userSessionBean.getAgencyCode());
			// The organization reference carries only its id.
			orgFinancialModel.setOrganizationModel(orgModel);
			orgFinancialModel.setWalletAmount(updatedWalletBalance);
			orgFinancialModel.setTopupBalance(updatedToupBalance);
			orgFinancialModel.setCreditLimitBalance(updatedCreditLimitAmount);
			orgFinancialModel.setLastModTime(new Date());
			orgFinancialModel.setLastUpdatedBy(userSessionBean.getUserId());
			orgFinancialModel = paymentManager.updateWalletAmount(orgFinancialModel);
			resultBean.setResultObject(orgFinancialModel);
			resultBean.setIserror(false);
		}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}
}
