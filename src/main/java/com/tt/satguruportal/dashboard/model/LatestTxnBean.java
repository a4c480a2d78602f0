/*
 * Holds one row of recent-transaction data as four text properties: order id, PNR number, total
 * amount and order type. The amount is kept as a String, so callers format or parse it themselves.
 */
package com.tt.satguruportal.dashboard.model;

public class LatestTxnBean {

    private String orderId;
    private String pnrNo;
    private String totalAmt;
    private String orderType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPnrNo() {
        return pnrNo;
    }

    public void setPnrNo(String pnrNo) {
        this.pnrNo = pnrNo;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
