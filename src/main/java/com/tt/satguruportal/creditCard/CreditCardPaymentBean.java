/*
 * Carries a card payment through the booking flow by extending BookingRequestBean with the amount,
 * surcharge, gateway identifiers, raw request and response text and the parsed PaymentResponse,
 * all held as plain properties with no logic between them.
 */
package com.tt.satguruportal.creditCard;

import com.tt.satguru.booking.BookingRequestBean;
import com.ws.payment.bean.PaymentResponse;

import org.codehaus.jackson.annotate.JsonIgnore;

public class CreditCardPaymentBean extends BookingRequestBean {

    /**
     * Starts at 0.0 rather than null, so a bean never given an amount reads as zero.
     */
    private Double totalAmount = 0.0d;
    /**
     * Jackson skips this property, so the stored request text is neither written to nor read from
     * JSON.
     */
    @JsonIgnore
    private String requestBean;
    /**
     * Two identifiers coexist: transactionId as text and transId as an int that defaults to 0.
     */
    private String transactionId;
    private int transId;
    /**
     * Parsed gateway response; payResponse and payRequest hold the raw text separately, and
     * nothing here keeps them in step.
     */
    private PaymentResponse paymentResponse;
    private String payResponse;
    private String payRequest;
    /**
     * Boxed, so it stays null until set, unlike transId.
     */
    private Integer savedId;
    private String refId;
    private String orderRef;
    private String seq;
    private String status;
    private String userId;
    /**
     * Primitive, so it defaults to 0 and cannot be null, while totalAmount is a boxed Double.
     */
    private double surchargeAmount;

    public String getRequestBean() {
        return requestBean;
    }

    public void setRequestBean(String requestBean) {
        this.requestBean = requestBean;
    }

    public double getSurchargeAmount() {
        return surchargeAmount;
    }

    public void setSurchargeAmount(double surchargeAmount) {
        this.surchargeAmount = surchargeAmount;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public String getPayResponse() {
        return payResponse;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public PaymentResponse getPaymentResponse() {
        return paymentResponse;
    }

    public void setPaymentResponse(PaymentResponse paymentResponse) {
        this.paymentResponse = paymentResponse;
    }

    public void setPayResponse(String payResponse) {
        this.payResponse = payResponse;
    }

    public String getPayRequest() {
        return payRequest;
    }

    public void setPayRequest(String payRequest) {
        this.payRequest = payRequest;
    }

    public Integer getSavedId() {
        return savedId;
    }

    public void setSavedId(Integer savedId) {
        this.savedId = savedId;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
