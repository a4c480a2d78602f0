package com.tt.satguruportal.payment.service;
import com.tt.nc.user.model.User;
import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.payment.util.PaymentHelper;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ws.rest.payment.service.PaymentRestService;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * Spring service that turns a verified booking into a PaymentRequest, records the gateway
 * transaction and sends the payment to PaymentRestService. The wallet check, queue entries and
 * admin mail also start here.
 */
@Service
public class PaymentService {

    @Autowired private MyBookingManager myBookingManager;

    @Autowired private GeoLocationManager geoLocationManager;

    @Autowired private FlightRestService flightRestService;

    @Autowired private PaymentRestService paymentRestService;

    @Autowired
    MessageSource messageSource;

    @Autowired private EmailSenderService emailSenderService;

    /**
     * Builds and records a payment for one booking. It never throws: any exception yields isError
     * true and a PaymentResponse with success false. On success, resultObject holds the
     * PaymentResponse with its request attached and resultObject2 holds the saved
     * PGTransactionModal. processTransaction expects both of these.
     */
    public ResultBean savePaymentDetail(UserSessionBean userSessionBean, BookingRequestBean bookingBean,
            HttpSession session, HttpServletRequest request, ResultBean saveResultBean)
    {
        ResultBean resultBean       = new ResultBean();
        PaymentResponse paymentResponse    = new PaymentResponse();
        
        try {
            double uccfTxnCharge      = 0;
            int uccfTxnOn         = 0;
            PaymentHelper bookingHelper = new PaymentHelper();
            ////////////////////////////Invoking the verifyPaymentDetail /////////////////////

            String verifyCardDetails = bookingHelper.verifyPaymentDetail(bookingBean, userSessionBean);

            ////////////////////////Creating the Object of PaymentRequest/////////////////////////

            PaymentRequest paymentRequest = bookingHelper.processPaymentRequest(bookingBean, session);

            paymentRequest.setIPAddress(request.getLocalAddr()); //setting the IP address to this object
            paymentRequest.setAgentId(String.valueOf(userSessionBean.getUserId())); 
            paymentRequest.setAgencyCountryCode(userSessionBean.getCountryCode()); 
            
            double amtToPay=0;
            int productType = bookingBean.getProductType();
            boolean isUCCFPayment = false;
            // Each product builder replaces paymentRequest with its own result. It only runs for
            // the verification results listed. The 31, 32 and 28 branches do not accept "Mobile".
            if (2 == productType 
                    && ( verifyCardDetails.equals( "Success" ) 
                    || verifyCardDetails.equals( "CASH" ) || verifyCardDetails.equalsIgnoreCase( "Mobile" ) ))
            {
                paymentRequest = bookingHelper.processCarRequest(paymentRequest, bookingBean, amtToPay, userSessionBean, session, verifyCardDetails);
            }
            if (3 == productType && ( verifyCardDetails.equals( "Success" ) 
                    || verifyCardDetails.equals( "CASH" ) || verifyCardDetails.equalsIgnoreCase( "Mobile" ) ))
            {
                paymentRequest = bookingHelper.processInsuranceRequest(paymentRequest, bookingBean, amtToPay, userSessionBean, session, verifyCardDetails);
            }
            if (31 == productType && ( verifyCardDetails.equals( "Success" ) || verifyCardDetails.equals( "CASH" ) ))
            {
                paymentRequest = bookingHelper.processPaymentRequest(paymentRequest, bookingBean, amtToPay, userSessionBean, session, verifyCardDetails);
            }
            if (32 == productType && ( verifyCardDetails.equals( "Success" ) || verifyCardDetails.equals( "CASH" ) ))
            {
                paymentRequest = bookingHelper.processCreditCardPaymentRequest(paymentRequest, bookingBean, amtToPay, userSessionBean,
                        session, verifyCardDetails);
            }
            if (28 == productType && ( verifyCardDetails.equals( "Success" ) || verifyCardDetails.equals( "CASH" ) ))
            {
                paymentRequest = bookingHelper.processTopupRequest(paymentRequest, bookingBean, amtToPay, session, verifyCardDetails, saveResultBean);
            }

            if ((0 == productType 
                    || 11 == productType ) 
                    && ( verifyCardDetails.equals( "Success" ) || verifyCardDetails.equalsIgnoreCase( "CASH" ) 
                    || verifyCardDetails.equalsIgnoreCase( "Mobile" ) ))
            {
                // The flight path reads the booking from saveResultBean, not from bookingBean. If
                // processFlightRequest reports an error, the request built above is kept
                // unchanged.
                ResultBean resultBean1 = processFlightRequest(paymentRequest, (BookingRequestBean) saveResultBean.getResultObject(), amtToPay, 
                        userSessionBean, session, verifyCardDetails,uccfTxnCharge,uccfTxnOn,isUCCFPayment,saveResultBean);
                if(!resultBean1.isError())
                    paymentRequest = (PaymentRequest) resultBean1.getResultObject();
            }
            else if (1 == productType && ( verifyCardDetails.equals( "Success" )
                    || verifyCardDetails.equalsIgnoreCase( "CASH" ) || verifyCardDetails.equalsIgnoreCase( "Mobile" ) ))
            {
                paymentRequest = processHotelRequest(paymentRequest, bookingBean, amtToPay, userSessionBean,
                        session, verifyCardDetails, messageSource);
            }
            if( productType != 0 
                    && productType != 11 
                    && verifyCardDetails.equals( "Success" )
                    || verifyCardDetails.equalsIgnoreCase( "CASH" ) )
                paymentRequest = bookingHelper.findCustomerFOPNonUccf(paymentRequest);
            
            // Set Supplier payment FOP
            if( 3 == productType 
                    && 28 == productType 
                    && 31 == productType 
                    && verifyCardDetails.equals( "Success" ) || verifyCardDetails.equalsIgnoreCase( "CASH" ) )
            {
                paymentRequest.setSupplierFOP( 1 );
                if( paymentRequest.getModeOfPayment() == 2 && paymentRequest.getProcessingType() == 1 )
                    paymentRequest.setSupplierFOP( 3 );
                else if( paymentRequest.getModeOfPayment() == 2 && paymentRequest.getProcessingType() == 2 )
                    paymentRequest.setSupplierFOP( 4 );

            }
            
            // A PG transaction is saved only when three things hold: the card was not rejected,
            // the amount is above zero, and the request currency matches the agency currency
            // ignoring case. A zero amount or another currency falls into the failure branch
            // below. That branch also reports "INVALIDCARD".
            if( !verifyCardDetails.equalsIgnoreCase( "INVALIDCARD" ) && paymentRequest.getPayAmount() > 0
                    && paymentRequest.getCurrency().equalsIgnoreCase( userSessionBean.getAgencyCurrency() ) )
            {
                // The wallet is checked against the booking's mode of payment, not the request's.
                // A shortfall returns before any transaction row exists, so the response carries
                // no transaction id or order id.
                if( 2 == bookingBean.getModeOfPayment() )
                {
                    ResultBean resultBean1 = validateWalletBalance( paymentRequest, userSessionBean, paymentResponse );
                    if( resultBean1.isError() )
                    {
                        paymentResponse = (PaymentResponse) resultBean1.getResultObject();
                        paymentResponse.setSuccess( false );
                        resultBean.setResultObject( paymentResponse );
                        return resultBean;
                    }
                }
                
                // The transaction id issued here is copied onto the request. processTransaction
                // later reads the modal from resultObject2.
                ResultBean resultBean1 = savePGTransactionRequest(paymentRequest, userSessionBean, bookingBean);
                if (!resultBean1.isError())
                {
                    PGTransactionModal transactionModal = (PGTransactionModal) resultBean1.getResultObject();
                    
                    paymentRequest.setTransactionId(transactionModal.getTransactionId());
                    paymentResponse.setPaymentRequest(paymentRequest); //Setting the PaymentRequest object to PaymentResponse object
                    resultBean.setResultObject2(transactionModal);
                    paymentResponse.setSuccess(true);
                    paymentResponse.setTransactionID(transactionModal.getTransactionId());
                    paymentResponse.setTransContentId(transactionModal.getContentId());
                }
                else
                {
                    paymentResponse.setSuccess( false );
                    paymentResponse.setResultExplanation( "Technical Error Occured Please try again!" );
                }
            }
            else
            {
                paymentResponse.setSuccess( false );

                if( verifyCardDetails.equalsIgnoreCase( "INVALIDCARD" ) )
                {
                    paymentResponse.setResultExplanation( "Invalid Card Detail Please try again with valid details!" );
                }
                else
                {
                    paymentResponse.setResultExplanation( "There is some Error While doing Payment. Please try again later." );
                }

                // This result code is set for every failure in this branch, including amount and
                // currency mismatches.
                paymentResponse.setResult( "INVALIDCARD" );
            }
            
            // The order id is copied on both the success and failure paths, so callers can match
            // the response to the order.
            paymentResponse.setOrderId(paymentRequest.getOrderId());

            resultBean.setResultObject( paymentResponse );
            resultBean.setIserror( false );
        }
        catch( Exception e )
        {
            resultBean.setIserror( true );
            paymentResponse.setSuccess( false );
            resultBean.setResultObject( paymentResponse );
            TTPortalLog.printStackTrace( 113, e );
        }
        return resultBean;

    }
    
    /**
     * The method is synchronized, so wallet checks on this service instance run one at a time. It
     * only reads and compares the balance and deducts nothing. A balance equal to the amount
     * passes: 500.0 covers 500.0, while 499.99 fails. If the lookup throws, isError is true and no
     * response object is set.
     */
    public synchronized ResultBean validateWalletBalance( PaymentRequest paymentRequest, UserSessionBean userSessionBean,
            PaymentResponse paymentResponse ) {
    	double walletBalance = 0;
		ResultBean resultBean = new ResultBean();
		try {
			ResultBean res = flightRestService.getCreditWallet(userSessionBean.getAgencyCode());
			walletBalance = CommonPortalUtil.fetchCreditLimitFromList(res);
			TTPortalLog.info(113, "walletBalance = " + walletBalance + " || Total Booking Amount = "
					+ paymentRequest.getPayAmount());
			if (walletBalance >= paymentRequest.getPayAmount()) {
				resultBean.setIserror(false);
			} else {
				TTPortalLog.info(113, "Wallet balance is less than Booking Amount.");
				paymentResponse.setPaymentRequest(paymentRequest);
				paymentResponse.setSuccess(false); 
				paymentResponse.setResultExplanation("Insufficient balance (" + walletBalance + ") in your wallet.");
				resultBean.setResultObject(paymentResponse);
				resultBean.setIserror(true);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(113, e);
			resultBean.setIserror(true);
		}
		return resultBean;
    } 
    
    /**
     * Returns true for every non-flight product. For flights (product types 0 and 11) it returns
     * the LCC flag of the flight booking, which must not be null.
     */
    public boolean validateLccOrGds(BookingRequestBean bookingRequestBean){
        
        boolean blockAmount = true;
        if( 0 == bookingRequestBean.getProductType() 
                || 11 == bookingRequestBean.getProductType() )
        {
             FlightBookingBean flightBookingBean = bookingRequestBean.getFlightBookingBean();            
             blockAmount = flightBookingBean.isLccFlag();
        }
        return blockAmount;
    }

    /**
     * Second step after savePaymentDetail: paymentResultBean must carry the PaymentResponse and
     * the PGTransactionModal built there. The first two lines sit outside the try, so a null or
     * mismatched result is thrown to the caller instead of being wrapped.
     */
    public ResultBean processTransaction(ResultBean paymentResultBean, String verifyCardDetails,
            UserSessionBean userSessionBean, HttpServletRequest request, boolean isGds, 
            boolean releaseAmount,BookingRequestBean bookingBean)
    {
        PaymentResponse paymentResponse = (PaymentResponse) paymentResultBean.getResultObject();
        PaymentRequest paymentRequest = paymentResponse.getPaymentRequest();//retrieving the payment request object from payment response.
        ResultBean resultBean = new ResultBean();
        try
        {
            PGTransactionModal transactionModal = (PGTransactionModal) paymentResultBean.getResultObject2();
            paymentRequest.setTransactionId(transactionModal.getTransactionId());
            // The request keeps the transaction id from the saved modal. Only after that is the
            // local modal swapped for the first stored transaction of the order, which is later
            // used for updates and ids.
            List<PGTransactionModal> list = myBookingManager.getOrderTransactionDetails(transactionModal.getOrderId());
            if (list != null && !list.isEmpty())
            {
                transactionModal = list.get(0);
            }
            PaymentHelper bookingHelper = new PaymentHelper();
            // A capture call is requested only for GDS bookings on gateway 2.
            if(isGds && paymentRequest.getPaymentGatewayId()==2) {
                paymentRequest.setCaptureCall(true);
            }
            if(releaseAmount) {
                paymentRequest.setReleseAmount(true);
            }
            TTPortalLog.info(112, " - :paymentRequest.getPgPaymentAmount() = " 
                    + paymentRequest.getPgPaymentAmount() );
            
            // This branch reports success without calling the gateway.
            if(verifyCardDetails.equals("Success") && paymentRequest.isNoMarkUpFraudCheckCase()
                    && paymentRequest.isCaptureCall())
            {
                paymentResponse.setSuccess(true);                
            }
            else if ( ( verifyCardDetails.equals( "Success" ) || verifyCardDetails.equals( "Mobile" ) )
                    && (paymentRequest.getPgPaymentAmount() > 0||paymentRequest.getPgPaymentAmount()>0))
            {
                String returnUrl = bookingHelper.getReturnURL( request );
                paymentRequest.setRedirectURL( returnUrl );
                TTPortalLog.info(112, " - : paymentRequest.getBookingReference() " +
                        " processTransaction = " + paymentRequest.getBookingReference());

                // The gateway's response replaces the local response. Fields set earlier on the
                // old object no longer apply.
                com.tt.ts.common.modal.ResultBean paymentDo = paymentRestService.processDoPayment( paymentRequest );
                paymentResponse = (PaymentResponse) paymentDo.getResultObject();
                TTPortalLog.info(112, " - : OUTPUT of PG POST URL >>>>>>>>>>>>>>>>>>>>>>>= " 
                        + paymentResponse.getPGPostURL() );
                
                String pgPosturl = paymentResponse.getPGPostURL()!=null?paymentResponse.getPGPostURL().trim():"";
                
                if (pgPosturl == null || pgPosturl.isEmpty())
                {
                    // With no post URL, the gateway's answer is recorded now. Otherwise the else
                    // branch hands back the post URL and return URL and stops before any wallet
                    // audit.
                    ResultBean resultBean2 = updatePGTransactionResponse(transactionModal, paymentResponse, isGds, releaseAmount);

                    // The checks run in this order, so the "481" case on gateway 2 is queued only
                    // as fraud (17) and not also as a failure. Non-GDS failures on gateway 2 go to
                    // 26. GDS failures on gateway 2 and failures on gateway 1 go to 27.
                    if (paymentRequest.getPaymentGatewayId() == 2 && paymentResponse.getResult().equals("481")) {
                        sendEmailToAdmin( userSessionBean.getUserId() );
                        addToQueue( bookingBean, "fraud card", 17 );
                    } else if (paymentRequest.getPaymentGatewayId() == 2 && !paymentResponse.isSuccess() && !isGds) {
                        addToQueue( bookingBean, "amount blocking failure", 26 );
                    } else if (paymentRequest.getPaymentGatewayId() == 2 && !paymentResponse.isSuccess() && isGds) {
                        addToQueue( bookingBean, "amount capture failure", 27 );
                    } else if (paymentRequest.getPaymentGatewayId() == 1 && !paymentResponse.isSuccess()) {
                        addToQueue( bookingBean, "Payment failure", 27 );
                    }

                    if (!resultBean2.isError())
                    {
                        // Responses are saved before the list is cleared. Reversing these two
                        // lines would save an empty list.
                        savePGTransactionResponses(paymentResponse);
                        paymentResponse.setPgResponseList(null);
                        paymentResponse.setTransactionID(transactionModal.getTransactionId());
                        paymentResponse.setTransContentId(transactionModal.getContentId());
                        paymentResponse.setOrderId(transactionModal.getOrderId());
                        if (paymentRequest.isUCCFPayment())
                        {
                            paymentResponse.setUCCFPayment(paymentRequest.isUCCFPayment());
                            paymentResponse.setUccfTxnCharge(paymentRequest.getUccfTxnCharge());
                            paymentResponse.setUccfTxnOn(paymentRequest.getUccfTxnOn());
                        }

                    	  paymentResponse.setPaymentRequest(paymentRequest);
                    }
                    else {
                        paymentResponse.setSuccess( false );
                        paymentResponse.setTransactionID(transactionModal.getTransactionId());
                        paymentResponse.setTransContentId(transactionModal.getContentId());
                        paymentResponse.setResultExplanation( "Technical Error Occured on Transaction Please try again!" );
                    }
                }
                else
                {
                    TTPortalLog.info(112, " - : 1 : ENROLLED PG POST URL = " + paymentResponse.getPGPostURL()
                            + " - : 2 : ENROLLED PG XIDL = " + paymentResponse.getXid()
                            + " - : 3 : ENROLELD PG Params = " + paymentResponse.getPGParams());
                    // Gateway 2 stores the XID. Gateway 1 stores the token and saves the
                    // responses. Any other gateway id stores nothing before returning.
                    if( paymentRequest.getPaymentGatewayId() == 2 )
                        updatePGTransactionXID(transactionModal.getContentId(), paymentResponse.getXid());
                    else if( paymentRequest.getPaymentGatewayId() == 1 )
                    {
                        updatePGTransactionToken(transactionModal.getContentId(), paymentResponse.getTransactionToken());
                        savePGTransactionResponses(paymentResponse);
                    }
                    paymentResponse.setTransContentId(transactionModal.getContentId());
                    paymentResponse.setReturnURL(returnUrl);
                    paymentResponse.setPaymentRequest(paymentRequest);
                    resultBean.setResultObject(paymentResponse);
                    return resultBean;
                }
            }
            
            // Without an amount for the gateway, a verified card succeeds with no gateway call.
            if( verifyCardDetails.equals( "Success" ) &&( paymentRequest.getPgPaymentAmount()<=0 
                    || paymentRequest.getPgPaymentAmount()<=0  )) 
            {
                paymentResponse.setSuccess( true );
            }
            else if( verifyCardDetails.equalsIgnoreCase( "CASH" ) )
            {
                // In wallet mode the transaction row is updated before the result is checked, and
                // always with releaseAmount false. A failed wallet update is queued under 27 with
                // its explanation, and the method returns early.
                if (paymentRequest.getModeOfPayment() == 2) {
                    ResultBean resultBean1 = validateAndUpdateWalletBalance(paymentRequest, userSessionBean, paymentResponse);
                    updatePGTransactionResponse(transactionModal, paymentResponse, isGds, false);
                    if(resultBean1.isError())
                    {
                    	paymentResponse= (PaymentResponse) resultBean1.getResultObject();
                    	paymentResponse.setSuccess(false);
                    	resultBean.setResultObject(paymentResponse);
                        addToQueue( bookingBean, paymentResponse.getResultExplanation(), 27 );
                    	return resultBean;
                    }
                }
                // The product type on the request is compared as the string "0", not as an int.
                if(paymentRequest.isUCCFPayment() && paymentRequest.getPgPaymentAmount() <= 0
                            && paymentRequest.getProductType().equals("0"))
                {
                    paymentResponse.setUCCFPayment(paymentRequest.isUCCFPayment());
                    paymentResponse.setUccfTxnCharge(paymentRequest.getUccfTxnCharge());
                    paymentResponse.setUccfTxnOn(paymentRequest.getUccfTxnOn());
                }

                paymentResponse.setSuccess( true );
                paymentResponse.setPaymentRequest( paymentRequest );
                paymentResponse.setTransactionID(transactionModal.getTransactionId());
                paymentResponse.setTransContentId(transactionModal.getContentId());
            }
            
            // Product 28 never writes a wallet audit. Otherwise GDS bookings are audited only on
            // gateway 2, and non-GDS bookings only on other gateways. A non-GDS success on gateway
            // 2 is therefore not audited here.
            if( bookingBean.getProductType() != 28 )
            {
                if( isGds && paymentRequest.getPaymentGatewayId() == 2
                        && paymentResponse.isSuccess() )
                {
                    saveWalletTransactionAudit( paymentRequest, userSessionBean );
                }
                else if( !isGds && paymentRequest.getPaymentGatewayId() != 2
                        && paymentResponse.isSuccess() )
                {
                    saveWalletTransactionAudit( paymentRequest, userSessionBean );
                }
            }
            resultBean.setResultObject( paymentResponse );
            resultBean.setIserror( false );
        }
        catch( Exception e )
        {
            TTPortalLog.info( 112, "processTransaction Exception occured= " + e.toString() );
            resultBean.setIserror( true );

            paymentResponse.setSuccess( false );
            resultBean.setResultObject( paymentResponse );
            TTPortalLog.printStackTrace( 113, e );
        }
        return resultBean;
    }
    
	/**
	 * The mail goes to the address on the User record loaded by userId. Nothing is sent if no
	 * record is found. Errors are logged and swallowed so the payment flow goes on.
	 */
	public void sendEmailToAdmin(int userId) {
		try {
			User userData = (User) geoLocationManager.fetchObjectById( userId, User.class );
			if( userData != null ) {
				String mailCont = makeMailContent(userData) ; 
				
				MessageBean messageBean = new MessageBean();
				messageBean.setSubject("Fraud Card Notification!!");
				messageBean.setMsgText(mailCont);
				messageBean.setToAddr(new String[]{userData.getEmail()});
				String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);
				messageBean.setFromAddr(fromAddr);
				
				
				emailSenderService.sendMail(messageBean);
			}
		}catch(Exception e) {
			TTPortalLog.printStackTrace(113, e);
		}
		
	}
	
    /**
     * Builds the HTML body of the fraud-card notice, addressed by the user's first name.
     */
    private String makeMailContent(User userData) {
		StringBuilder msgBody = new StringBuilder();
		msgBody.append("<html><body>").append(" Dear ").append(userData.getFirstName())
		.append(",<br/>").append(" The entered card is found Fraud from the cyber source side. Please enter some other details for successful booking."+ "<br/><br/>")
		.append("This is auto generated mail please do not reply.").append("<br/>")
		.append("<br/>Thanks," + "<br/><br/>").append("Northwind Journeys")
		.append("</body></html>");
		return msgBody.toString();
	}
    
}
