package com.tt.satguruportal.payment.service;
import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.creditCard.CreditCardPaymentBean;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.service.InsuranceService;
import com.tt.satguruportal.insurance.util.InsuranceHelperUtil;
import com.tt.satguruportal.linkpayment.model.LinkPaymentBean;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.payment.manager.PaymentManager;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionResponsesModal;
import com.tt.satguruportal.payment.util.PaymentHelper;
import com.tt.satguruportal.topup.model.TopupRequestBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ws.rest.payment.service.PaymentRestService;
import com.ws.payment.bean.PGResponse;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.flight.config.SupplierConfigModal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PaymentService {

    @Autowired
    private PaymentManager paymentManager;

    @Autowired
    private MyBookingManager myBookingManager;

    @Autowired
    private GeoLocationManager geoLocationManager;

    @Autowired
    private PaymentRestService paymentRestService;

    @Autowired
    InsuranceService insuranceService;

    public BookingRequestBean getBookingRequest(BookingRequestBean bookingRequestBean,HttpSession session) {

        if(bookingRequestBean.getProductType()==0 || bookingRequestBean.getProductType()==11 ||  bookingRequestBean.getProductType()==3){
            bookingRequestBean = (BookingRequestBean) session.getAttribute("bookingRequestBean");
            session.removeAttribute("bookingRequestBean");
        }

        if(bookingRequestBean.getProductType()==1 ){
            HotelBookingBean hotelBookingBean = new HotelBookingBean();
            hotelBookingBean = (HotelBookingBean) session.getAttribute("hotelBooking");
            bookingRequestBean.setHotelbookingBean(hotelBookingBean);
            session.removeAttribute("hotelBooking");
        }

        if ( bookingRequestBean.getProductType() == 28  ) {
            TopupRequestBean topupRequestBean = new TopupRequestBean();
            topupRequestBean = (TopupRequestBean) session.getAttribute("topUpBean");
            bookingRequestBean.setTopupRequestBean(topupRequestBean);
            session.removeAttribute("topUpBean");
        }

        if ( bookingRequestBean.getProductType() == 31  ) {
            LinkPaymentBean linkPaymentBean= new LinkPaymentBean();
            linkPaymentBean = (LinkPaymentBean) session.getAttribute("paymentLinkModal");
            bookingRequestBean.setLinkPaymentModel(linkPaymentBean);
            session.removeAttribute("paymentLinkModal");
        }

        if ( bookingRequestBean.getProductType() == 2  ) {
            bookingRequestBean = (BookingRequestBean) session.getAttribute("bookingRequestBean");
            session.removeAttribute("bookingRequestBean");
        }


        return bookingRequestBean;
    }



    // Copies the card details of the first RentalCars supplier into the payment request
    private PaymentRequest processPaymentForSupplierInfocar(final PaymentRequest paymentRequest,final  ServiceConfigModel serviceConfigModel,int pccID) {
        try {
            List<SupplierConfigModal> supplier=serviceConfigModel.getSupplier();
            if(supplier!=null && !supplier.isEmpty()) {
                 for(SupplierConfigModal supplierConfigModal:supplier) {
                     if(supplierConfigModal.getSupplierName() != null && "RentalCars".equalsIgnoreCase(supplierConfigModal.getSupplierName())) {
                     int suppID=supplierConfigModal.getSupplierId();
                 List<Object> supplierList=paymentManager.fetchSupplierCardDetail(suppID);
                 if(supplierList!=null && !supplierList.isEmpty()) {
                     for (Iterator iterator = supplierList.iterator(); iterator.hasNext();) {
                         Object[] object= (Object[]) iterator.next();
                         paymentRequest.setSupplierPaymentMode(object[0]!=null?Integer.parseInt(object[0].toString()):0);
                         paymentRequest.setSupplierCardHolderName(object[1]!=null?object[1].toString():"");
                         paymentRequest.setSupplierCvvNumber(object[3]!=null?object[3].toString():"");
                         paymentRequest.setSupplierCardNumber(object[4]!=null?object[4].toString():"");
                         String expMonth=object[2]!=null?object[2].toString(): "";
                         String expYear=object[5]!=null?object[5].toString(): "";
                         paymentRequest.setSupplierExpDate(new StringBuilder().append(expMonth).append(expYear).toString());

                     }
                 }
                 return paymentRequest;
                 }
             }
            }
        } catch (Exception e) {
            TTPortalLog.printStackTrace(113,e);
        }


        return paymentRequest;
    }


    public ResultBean processTransactionResponse(final PaymentRequest paymentRequest, ResultBean paymentResultBean,String verifyCardDetails, UserSessionBean userSessionBean, HttpServletRequest request, boolean isGds, boolean releaseAmount, BookingRequestBean bookingBean) {
        PaymentResponse paymentResponse= (PaymentResponse) paymentResultBean.getResultObject();
        ResultBean resultBean = new ResultBean();
        try {
            PGTransactionModal transactionModal = (PGTransactionModal) paymentResultBean.getResultObject2();
            paymentRequest.setTransactionId(transactionModal.getTransactionId());

            final List<PGTransactionModal> list=myBookingManager.getOrderTransactionDetails(transactionModal.getOrderId());
            if(list!=null && !list.isEmpty()){
                transactionModal = list.get(0);
            }
            new PaymentHelper();
            if(isGds) {
                paymentRequest.setCaptureCall(true);
            }
            if(releaseAmount) {
                paymentRequest.setReleseAmount(true);
            }
            TTPortalLog.info(112," - :paymentRequest.getPgPaymentAmount() = "+paymentRequest.getPgPaymentAmount());
            if(verifyCardDetails.equals("Success") && paymentRequest.isNoMarkUpFraudCheckCase() &&  paymentRequest.isCaptureCall()) {
                paymentResponse.setSuccess(true);
            }else {
                if(verifyCardDetails.equals("Success") && ( paymentRequest.getPgPaymentAmount() > 0 || paymentRequest.getPgPaymentAmount() > 0)) {
                    TTPortalLog.info(112," - : paymentRequest.getBookingReference()  processTransaction = " +paymentRequest.getBookingReference());
                     com.tt.ts.common.modal.ResultBean paymentDo = paymentRestService.processDoPayment(paymentRequest);
                     paymentResponse=(PaymentResponse) paymentDo.getResultObject();
                     ResultBean updatedResultBean= updatePGTransactionResponse(transactionModal, paymentResponse, isGds, releaseAmount);
                     if(paymentRequest.getPaymentGatewayId()==2 && paymentResponse.getResult().equals("481")){
                         sendEmailToAdmin(userSessionBean.getUserId());
                         addToQueue(bookingBean, "fraud card", 17);
                     }else if(paymentRequest.getPaymentGatewayId()==2 && !paymentResponse.isSuccess() && !isGds){
                         addToQueue(bookingBean, "amount blocking failure", 26);
                     }else if(paymentRequest.getPaymentGatewayId()==2 && !paymentResponse.isSuccess() && isGds){
                         addToQueue(bookingBean, "amount capture failure", 27);
                     } else if(paymentRequest.getPaymentGatewayId()==1 && !paymentResponse.isSuccess()){
                         addToQueue(bookingBean, "Payment failure", 27);
                     }
                     if(!updatedResultBean.isError()) {
                        savePGTransactionResponses(paymentResponse);
                        paymentResponse.setPgResponseList(null);
                        paymentResponse.setTransactionID(transactionModal.getTransactionId());
                        paymentResponse.setTransContentId(transactionModal.getContentId());
                        paymentResponse.setOrderId(transactionModal.getOrderId());
                        if(paymentRequest.isUCCFPayment()){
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
                }
            }
            if(isGds && paymentResponse.isSuccess()) {
                saveWalletTransactionAudit(paymentRequest, userSessionBean);
            }
            resultBean.setResultObject(paymentResponse);
            resultBean.setIserror(false);
        } catch (Exception e) {
            TTPortalLog.info(112,"processTransaction Exception occured= "+e.toString());
            resultBean.setIserror(true);
            paymentResponse.setSuccess(false);
            resultBean.setResultObject(paymentResponse);
            TTPortalLog.printStackTrace(113,e);
        }
        return resultBean;
    }

    public ResultBean updatePGTransactionFOP(Integer contentId, PaymentRequest paymentRequest2) {
        ResultBean bean = new ResultBean();
            try {
                if(contentId != null && contentId != 0) {
                PGTransactionModal pgTransactionModal = (PGTransactionModal) geoLocationManager.fetchObjectById(contentId, PGTransactionModal.class);
                pgTransactionModal.setFopCustomer(paymentRequest2.getCustomerFOP());
                pgTransactionModal.setFopSupplier(paymentRequest2.getSupplierFOP());
                paymentManager.savePGTransactionRequest(pgTransactionModal);
                }
                bean.setIserror(false);
        }catch (Exception e) {
            bean.setIserror(true);
                TTPortalLog.printStackTrace(107,e);
        }
        return bean;
    }

    public boolean updatePaymentLinkStatus(LinkPaymentBean linkPaymentBean) {
        boolean status = false;
        try {
            if (linkPaymentBean != null && linkPaymentBean.getPaymentResponse().isSuccess()) {
                status = paymentManager.updateOrderProductsPaymentStatus(Integer.parseInt(linkPaymentBean.getOrderRef()));
            }
        } catch (Exception e) {
            TTPortalLog.printStackTrace(107, e);
        }
        return status;
    }

    public boolean updateCreditCardPaymentStatus(CreditCardPaymentBean creditCardPaymentBean) {
        boolean status = false;
        try {
            if (creditCardPaymentBean != null && creditCardPaymentBean.getPaymentResponse().isSuccess()) {
                status = paymentManager.updateCreditCardPaymentStatus(Integer.parseInt(creditCardPaymentBean.getOrderRef()));
            }
        } catch (Exception e) {
            TTPortalLog.printStackTrace(107, e);
        }
        return status;
    }

    public boolean isValidSession(int productType,HttpSession session,String sessionId){
        boolean flag=false;
        try {

            if(session.getAttribute(productType+"_"+sessionId)==null) {
                session.setAttribute(productType+"_"+sessionId, true);
                flag= true;
            }

        } catch (Exception e) {
            TTPortalLog.printStackTrace(107,e);
        }
        return flag;
    }


    public ResultBean validateDataTempering(BookingRequestBean bookingBean,HttpSession session) {
        ResultBean resultBean=new ResultBean();
        boolean isDataTempered=false;
        InsuranceHelperUtil<Object> ihelper= new InsuranceHelperUtil<Object>();

        try {

            if(bookingBean.getProductType()==3) {

                InsuranceBooking insuranceBookingBean = bookingBean.getInsurancebookingBean();

                insuranceBookingBean =  insuranceService.processInsuranceBean(insuranceBookingBean);

                isDataTempered= ihelper.comparePrices(insuranceBookingBean, session);
                resultBean.setResultBoolean(isDataTempered);

            }

        } catch (Exception e) {

            TTPortalLog.printStackTrace(107, e);

        }

        return resultBean;
    }

    public ResultBean updatePaymentStatus(final String transactionToken, final PaymentResponse paymentResponse, String paymentStatus) {
        String outputJson = "";
        String txnId = "";
        int dbPaymentStatus = -1;
        final List<PGResponse> pgResponseList=new ArrayList<PGResponse>();
        final PaymentRequest paymentRequest=new PaymentRequest();
        final ResultBean resultBean = fetchPGDetailsFromTxnToken(transactionToken, paymentRequest);
        try{
            final PaymentHelper paymentHelper = new PaymentHelper();
            if(resultBean!=null && !resultBean.isError()) {
                outputJson = CommonPortalUtil.convertObjectIntoJson(resultBean.getResultObject());
                JSONObject jsonObject = new JSONObject(outputJson);
                txnId = (String) jsonObject.get("transactionId");
                dbPaymentStatus = (Integer) jsonObject.get("paymentStatus");
                if (dbPaymentStatus == 4) {

                    PGTransactionModal transactionModal = (PGTransactionModal) resultBean.getResultObject2();
                    PGTransactionModal transactionModal1 = paymentHelper.processMobilePGTransactionUpdate(transactionModal,paymentStatus,paymentResponse);
                    paymentManager.savePGTransactionRequest(transactionModal1);
                    final List<PGTransactionResponsesModal> paymentList = paymentManager.fetchTxnResponseData(txnId);
                    if(paymentList!=null && !paymentList.isEmpty()){
                        int responseDataSize=paymentList.size();
                        final List<PGResponse> pagList=paymentResponse.getPgResponseList();
                        if(pagList!=null && !pagList.isEmpty()){
                            for(PGResponse pgResponse: pagList){
                                pgResponse.setResponse(pgResponse.getResponse());
                                pgResponse.setHitCount(responseDataSize+1);
                                pgResponse.setRequestName(pgResponse.getRequestName());
                                pgResponse.setResponseDateTime(pgResponse.getResponseDateTime());
                                pgResponse.setResponseCode(paymentResponse.getResult());
                                pgResponseList.add(pgResponse);
                                pgResponse=null;
                            }
                        }
                        paymentResponse.setPgResponseList(pgResponseList);
                        paymentResponse.setTransactionID(txnId);
                        savePGTransactionResponses(paymentResponse);
                    }
                }else{
                    System.out.println("Payment Requested details not found in DB for txn Id="+txnId+" || DB payment status= "+dbPaymentStatus);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return resultBean;
    }


    public ResultBean fetchPGDetailsFromTxnToken(String txnToken, final PaymentRequest paymentgatewayinput) {
        ResultBean resultBean = new ResultBean();
        try {
            PGTransactionModal paymentDetail = new PGTransactionModal();
            List<PGTransactionModal> paymentList = paymentManager.fetchTxnIdFromTxnToken(txnToken);
            if (paymentList != null && !paymentList.isEmpty()) {
                paymentDetail = (PGTransactionModal) paymentList.get(0);
            }
            paymentgatewayinput.setTransactionId(paymentDetail.getTransactionId());
            paymentgatewayinput.setPaymentStatus(paymentDetail.getCurrentPaymentStatus());
            paymentgatewayinput.setSessionId(paymentDetail.getjSessionID());
            paymentgatewayinput.setOrderId(paymentDetail.getOrderId());
            paymentgatewayinput.setContentId(paymentDetail.getContentId());
            paymentgatewayinput.setProductType(String.valueOf(paymentDetail.getProductType()));
            resultBean.setResultObject(paymentgatewayinput);
            resultBean.setResultObject2(paymentDetail);
            resultBean.setIserror(false);
            resultBean.setResultList(paymentList);
        } catch (Exception e) {
            resultBean.setIserror(true);
            TTPortalLog.info(112, e);
            TTPortalLog.printStackTrace(112, e);
        }
        return resultBean;
    }


    public ResultBean getPaymentDetail(BookingRequestBean bookingBean, UserSessionBean userSessionBean,HttpServletRequest request)
    {
        ResultBean resultBean = new ResultBean();
        try
        {
            PaymentHelper bookingHelper ;
            PaymentResponse paymentResponse=new PaymentResponse();
            JSONArray agentList = new JSONArray(userSessionBean.getProductSupplierJson());
            String agentStr = agentList.get(0).toString();
            JSONObject obj = new JSONObject(agentStr);
            String curr = obj.get("currencyCode").toString();
            bookingHelper = new PaymentHelper();
            PaymentRequest paymentRequest = new PaymentRequest();
            paymentRequest.setModeOfPayment(bookingBean.getModeOfPayment());
            paymentRequest.setPaymentGatewayId(bookingBean.getPaymentGatewayId());
            if(bookingBean.getProductType()==28 ) {
                TopupRequestBean topupRequestBean = bookingBean.getTopupRequestBean();
                paymentRequest.setPgPaymentAmount(topupRequestBean.getAmount());
            }else if(bookingBean.getProductType()==0 || bookingBean.getProductType()==11 || bookingBean.getProductType()==1 || bookingBean.getProductType()==3 || bookingBean.getProductType()==2) {
                paymentRequest.setPgPaymentAmount(bookingBean.getMobileAmount());
            }
            paymentRequest.setCurrency(curr);
            paymentRequest.setCountry(userSessionBean.getCountryCode());
            paymentRequest.setRedirectURL(bookingHelper.get3GPayMobileRedirectURL(request));
            if(paymentRequest.getPaymentGatewayId()==3){
                paymentRequest.setPgName("3GPaymobile");
            }
            com.tt.ts.common.modal.ResultBean paymentDo = paymentRestService.processDoPayment(paymentRequest);
            paymentResponse=(PaymentResponse) paymentDo.getResultObject();
            TTPortalLog.info(113,"paymentDo response = "+paymentResponse.toString());
            resultBean.setResultObject(paymentResponse);

        }catch (JSONException e){
            e.printStackTrace();
        }
        return resultBean;
    }



}
