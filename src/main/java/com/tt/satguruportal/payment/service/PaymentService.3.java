package com.tt.satguruportal.payment.service;

import com.tt.nc.common.util.CommonUtil;
import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.payment.manager.PaymentManager;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.payment.model.transactionAudit.WalletTransactionAuditModal;
import com.tt.satguruportal.payment.util.PaymentHelper;
import com.tt.satguruportal.topup.model.TopupRequestBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ws.rest.payment.service.PaymentRestService;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class PaymentService {
	
	@Autowired
	private PaymentManager paymentManager;
	
	@Autowired
	private FlightRestService flightRestService;
	@Autowired
	private PaymentRestService paymentRestService;
	@Autowired
    MessageSource messageSource;
	
	
	/**
	 * Synchronized so that reading the last audit row and saving the next one cannot interleave
	 * between two calls on this bean; each audit is built from the previous audit and the current
	 * balances.
	 */
	public synchronized ResultBean saveWalletTransactionAudit(PaymentRequest paymentRequest,UserSessionBean userSessionBean) {
		ResultBean resultBean = new ResultBean();
		double walletCreditLimit = 0.0, walletBalance = 0.0,topUpBalance = 0.0,creditLimitBalance =0.0;
		try {
			PaymentHelper paymentHelper = new PaymentHelper();
			ResultBean financialModels = flightRestService.getCreditWallet(userSessionBean.getAgencyCode());
			walletCreditLimit = CommonPortalUtil.fetchCreditLimit(financialModels);
			walletBalance = CommonPortalUtil.fetchCreditLimitFromList(financialModels);
			topUpBalance = CommonPortalUtil.fetchTopUpBalance(financialModels);
			creditLimitBalance =  CommonPortalUtil.fetchCreditLimitBalance(financialModels);
			// A null request still returns iserror false, but with no result object.
			if(paymentRequest != null) {
				WalletTransactionAuditModal walletAudit = paymentManager.fetchWalletTransactionAuditById(userSessionBean.getAgencyCode());
				WalletTransactionAuditModal transactionModal =  paymentHelper.processWalletTransactionAudit(paymentRequest ,userSessionBean,walletCreditLimit,walletBalance,walletAudit,topUpBalance,creditLimitBalance);
				WalletTransactionAuditModal savedTransactionModal =  paymentManager.saveWalletTransactionAuditRequest(transactionModal);
				resultBean.setResultObject(savedTransactionModal);
			}
			resultBean.setIserror(false);
		}catch (Exception e) {
			TTPortalLog.info(113, "Exception occured in saveWalletTransactionAudit="+e.toString());
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(112, e);
		}
		return resultBean;
	}
	
	/**
	 * Returns the same modal it was given; if the upload fails, the exception is logged and the
	 * document path stays unset.
	 */
	public PGTransactionModal saveDocumentTransaction(TopupRequestBean topupRequestBean,PGTransactionModal transactionModal) {
		try {
			MultipartFile multiPartFile = topupRequestBean.getMultipartFile();
			// An empty original filename means no file was chosen, so nothing is uploaded.
			if(multiPartFile != null && multiPartFile.getOriginalFilename() != null && multiPartFile.getOriginalFilename().length() > 0 && transactionModal != null) {				
				List<String> fqnList = new ArrayList<String>();
				fqnList.add("TopUp");
				// The stored path is grouped under "TopUp" and then the order id.
				fqnList.add(transactionModal.getOrderId());
				byte[] imagesBytes = multiPartFile.getBytes();
				String imagePath = CommonUtil.uploadProductCommon("tt.uploadfile.path",imagesBytes,multiPartFile,fqnList);
				transactionModal.setDocumentPath(imagePath);
			}
		}catch (Exception e) {
			TTPortalLog.printStackTrace(0, e);
		}
		return transactionModal;
	}
	
	/**
	 * The request is built per product type, then checked against the wallet, saved as a PG
	 * transaction and audited, and only then sent to the gateway.
	 */
	public ResultBean processPaymentDetail(UserSessionBean userSessionBean, BookingRequestBean bookingBean, HttpSession session,HttpServletRequest request,ResultBean saveResultBean) {
		ResultBean resultBean = new ResultBean();
		PaymentResponse paymentResponse = new PaymentResponse();
		try {
			double uccfTxnCharge = 0.0;
			int uccfTxnOn = 0;
			PaymentHelper bookingHelper = new PaymentHelper();
			String verifyCardDetails = bookingHelper.verifyPaymentDetail(bookingBean, userSessionBean);
			PaymentRequest paymentRequest = bookingHelper.processPaymentRequest(bookingBean, session);
			paymentRequest.setIPAddress(request.getLocalAddr());
			double amtToPay = 0.0;
			int productType = bookingBean.getProductType();
			boolean isUCCFPayment = false;
			//updating paymentRequest for Insurance Payment
			if(productType == 3 && (verifyCardDetails.equals("Success") || verifyCardDetails.equals("CASH"))) {
				paymentRequest = bookingHelper.processInsuranceRequest(paymentRequest, bookingBean, amtToPay, userSessionBean, session, verifyCardDetails);
			}//updating paymentRequest for product type 31
			if(productType == 31 && (verifyCardDetails.equals("Success") || verifyCardDetails.equals("CASH"))) {
				paymentRequest = bookingHelper.processPaymentRequest(paymentRequest, bookingBean, amtToPay, userSessionBean, session, verifyCardDetails);
			}//updating paymentRequest for Topup
			if(productType == 28 && (verifyCardDetails.equals("Success") || verifyCardDetails.equals("CASH"))) {
				paymentRequest = bookingHelper.processTopupRequest(paymentRequest, bookingBean, amtToPay, session, verifyCardDetails, saveResultBean);
			}//updating paymentRequest for Flight Payment
			if((productType == 0 || productType == 11) && (verifyCardDetails.equals("Success") || verifyCardDetails.equalsIgnoreCase("CASH"))) {
				 // Flight uses the booking held in saveResultBean rather than bookingBean; on
				 // error the request built earlier is kept.
				 ResultBean flightResultBean = processFlightRequest(paymentRequest, (BookingRequestBean)saveResultBean.getResultObject(),amtToPay, userSessionBean, session, verifyCardDetails,uccfTxnCharge,uccfTxnOn,isUCCFPayment,saveResultBean);
				 if(!flightResultBean.isError()) {
					 paymentRequest = (PaymentRequest)flightResultBean.getResultObject();
				 }
			}//updating paymentRequest for Hotel Payment
			if(productType == 1 && (verifyCardDetails.equals("Success") || verifyCardDetails.equalsIgnoreCase("CASH"))) {
				paymentRequest = bookingHelper.processHotelRequest(paymentRequest, bookingBean, amtToPay,userSessionBean,session,verifyCardDetails,messageSource);
			}
			// A zero amount and an invalid card both end up in the else branch with result
			// "INVALIDCARD"; only the explanation differs.
			if (!verifyCardDetails.equalsIgnoreCase("INVALIDCARD") && paymentRequest.getPayAmount() > 0.0) {
				if(bookingBean.getModeOfPayment() == 2) {
					// The wallet check runs before any PG transaction is saved, so a rejected
					// wallet leaves no PG record; this return happens before the order id is set.
					ResultBean walletResultBean = validateAndUpdateWalletBalance(paymentRequest,userSessionBean,paymentResponse);
					if(walletResultBean.isError()) {
						paymentResponse = (PaymentResponse)walletResultBean.getResultObject();
						paymentResponse.setSuccess(false);
						resultBean.setResultObject(paymentResponse);
						return resultBean;
					}
				}
				ResultBean pgResultBean = savePGTransactionRequest(paymentRequest,userSessionBean,bookingBean);
				if(!pgResultBean.isError()) {
					PGTransactionModal transactionModal = (PGTransactionModal)pgResultBean.getResultObject();
					// The transaction id must be on the request before the audit, so the audit row
					// refers to this transaction.
					paymentRequest.setTransactionId(transactionModal.getTransactionId());
					saveWalletTransactionAudit(paymentRequest, userSessionBean);
					if (verifyCardDetails.equals("Success") && (paymentRequest.getPgPaymentAmount() > 0.0 || paymentRequest.getPgPaymentAmount() > 0.0)) {
						com.tt.ts.common.modal.ResultBean paymentDo = paymentRestService.processDoPayment(paymentRequest);
						paymentResponse = (PaymentResponse) paymentDo.getResultObject();
						TTPortalLog.info(112, " - : OUTPUT PG POST URL = " + paymentResponse.getPGPostURL());
						String pgPosturl = paymentResponse.getPGPostURL() != null ? paymentResponse.getPGPostURL().trim() : "";
						// a post URL means the gateway needs a redirect before the payment completes
						if (pgPosturl != null && !pgPosturl.isEmpty()) {
							TTPortalLog.info(112, " - : 1 : ENROLLED PG POST URL = " + paymentResponse.getPGPostURL()
									+ " - : 2 : ENROLLED PG XIDL = " + paymentResponse.getXid()
									+ " - : 3 : ENROLELD PG Params = " + paymentResponse.getPGParams());
							// The XID is stored before the response goes back for the redirect,
							// because this return skips the response update below.
							updatePGTransactionXID(transactionModal.getContentId(), paymentResponse.getXid());
							paymentResponse.setTransContentId(transactionModal.getContentId());
							String returnUrl = bookingHelper.getReturnURL(request);
							paymentResponse.setReturnURL(returnUrl);
							paymentResponse.setPaymentRequest(paymentRequest);
							resultBean.setResultObject(paymentResponse);
							return resultBean;
						} else {
							// For gateway 2, a successful first call is followed by a capture
							// call, and the capture response replaces the first one.
							if (paymentResponse.isSuccess() && bookingBean.getPaymentGatewayId() == 2){
								paymentRequest.setCaptureCall(true);
								paymentDo = paymentRestService.processDoPayment(paymentRequest);
								paymentResponse = (PaymentResponse) paymentDo.getResultObject();
							}
						}
						// Gateway responses are saved only when the transaction row was updated.
						ResultBean updatedResultBean = updatePGTransactionResponse(transactionModal, paymentResponse, false, false);
						if (!updatedResultBean.isError()) {
							savePGTransactionResponses(paymentResponse);
							paymentResponse.setTransactionID(transactionModal.getTransactionId());
							paymentResponse.setTransContentId(transactionModal.getContentId());
							if(paymentRequest.isUCCFPayment()) {
								paymentResponse.setUCCFPayment(paymentRequest.isUCCFPayment());
								paymentResponse.setUccfTxnCharge(paymentRequest.getUccfTxnCharge());
								paymentResponse.setUccfTxnOn(paymentRequest.getUccfTxnOn());
							}
							paymentResponse.setPaymentRequest(paymentRequest);
						}else {
							paymentResponse.setSuccess(false);
							paymentResponse.setTransactionID(transactionModal.getTransactionId());
							paymentResponse.setTransContentId(transactionModal.getContentId());
							paymentResponse.setResultExplanation("Technical Error Occured on Transaction Please try again!");
						}
					}else if(paymentRequest.isUCCFPayment() && paymentRequest.getPgPaymentAmount() <= 0.0){
						paymentResponse.setSuccess(true);
						paymentResponse.setPaymentRequest(paymentRequest);
						paymentResponse.setTransactionID(transactionModal.getTransactionId());
						paymentResponse.setTransContentId(transactionModal.getContentId());
						if(productType == 0) {
							paymentResponse.setUCCFPayment(paymentRequest.isUCCFPayment());
							paymentResponse.setUccfTxnCharge(paymentRequest.getUccfTxnCharge());
							paymentResponse.setUccfTxnOn(paymentRequest.getUccfTxnOn());
						}
					}else if(verifyCardDetails.equalsIgnoreCase("CASH")) {
						paymentResponse.setSuccess(true);
						paymentResponse.setPaymentRequest(paymentRequest);
						paymentResponse.setTransactionID(transactionModal.getTransactionId());
						paymentResponse.setTransContentId(transactionModal.getContentId());
					}
				}else {
					paymentResponse.setSuccess(false);
					paymentResponse.setResultExplanation("Technical Error Occured Please try again!");
				}
			} else {
				paymentResponse.setSuccess(false);
				if(verifyCardDetails.equalsIgnoreCase("INVALIDCARD")) {
					paymentResponse.setResultExplanation("Invalid Card Detail Please try again with valid details!");					
				}else {
					paymentResponse.setResultExplanation("There is some Error While doing Payment. Please try again later.");
				}
				paymentResponse.setResult("INVALIDCARD");
			}
			// If none of the branches above matched, the response keeps its default success flag.
			paymentResponse.setOrderId(paymentRequest.getOrderId());
			resultBean.setResultObject(paymentResponse);
			resultBean.setIserror(false);
		} catch (Exception e) {
			// Any exception gives iserror true and an unsuccessful response, and no order id is
			// set.
			resultBean.setIserror(true);
			paymentResponse.setSuccess(false);
			resultBean.setResultObject(paymentResponse);
			TTPortalLog.printStackTrace(113, e);
		}
		return resultBean;
	}
	
	
}
