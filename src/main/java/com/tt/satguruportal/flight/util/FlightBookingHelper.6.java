package com.tt.satguruportal.flight.util;

import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.flight.model.transaction.TTFlightTransactionModal;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.model.InsuranceInvoiceEntity;
import com.tt.satguruportal.insurance.model.InsuranceOption;
import com.tt.satguruportal.insurance.model.InsurancePlanEntity;
import com.tt.satguruportal.insurance.model.InsuredEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.ts.common.util.CommonUtil;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.flight.bean.booking.FlightBookingResponseBean;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.insurance.bean.product.InsuredPriceDetail;
import com.ws.services.insurance.bean.product.PriceDetail;
import com.ws.services.insurance.bean.product.PriceDetailPaxWise;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Builds flight transaction records and insurance booking, invoice, plan and plan-mapping entities
// from booking data.
public class FlightBookingHelper {

    /**
     * Fills a transaction record for the onward booking. getOnwardFlightBooking() must be
     * non-null. If it has no payment detail, only the transaction id is set.
     */
    public TTFlightTransactionModal processDBDetailsFlightTransaction (FlightBookingResponseBean bookingResponseBean, TTFlightBook ttFlightBook, UserSessionBean sessionBean, FlightBookingManager flightBookingManager) {
        TTFlightTransactionModal transactionModal= new TTFlightTransactionModal();
        PaymentResponse paymentDetail = bookingResponseBean.getOnwardFlightBooking().getPaymentDetail();
        // The id is generated before the payment check, so the returned modal always carries one,
        // even when the rest is left unset.
        String transactionId = FlightBookingHelper.generateOrderId("T3", "TRAN", flightBookingManager);
        transactionModal.setTransactionId(transactionId);
        if (paymentDetail != null) {
            transactionModal.setAccref("");
            transactionModal.setBookerId(sessionBean.getUserId());
            transactionModal.setBookingRefNo(ttFlightBook.getBookingRefNo());
            transactionModal.setOrderId(ttFlightBook.getOrderId());
            transactionModal.setTransactionType(0);
            transactionModal.setFactsId("ss");
            transactionModal.setDocReferenceNo("");
            transactionModal.setProductType(1);
            transactionModal.setPaymentGatewayId(paymentDetail.getPaymentGatewayId());
            transactionModal.setPaymentGatwayName("");
            transactionModal.setPaymentMode(paymentDetail.getPaymentMode());
            transactionModal.setTransToken("");
            transactionModal.setPaymentCurrency("");
            transactionModal.setPgServiceType("");
            transactionModal.setResponseCode("");
            transactionModal.setResponseDesc("");
            transactionModal.setResult("");
            transactionModal.setResultExplanation("");
            transactionModal.setTransRef("");
            transactionModal.setCustomerName("");
            transactionModal.setCustomerCredit("");
            transactionModal.setTxnApprovalCode("");
            transactionModal.setFraudAlert("");
            transactionModal.setFraudExplanation("");
            transactionModal.setTotalAmount(100d);
            // The payment amount arrives as text and must be numeric, or Double.parseDouble throws
            // NumberFormatException.
            transactionModal.setPaymentAmount(Double.parseDouble(paymentDetail.getPaymentAmount()));
            transactionModal.setTransactionAmount(23214d);
            transactionModal.setPaymentStatus(0);
            transactionModal.setReservationStatus(0);
            transactionModal.setSupplierId(1);
            transactionModal.setSettlementId("");
            transactionModal.setSettlementDate(new Date());
            transactionModal.setTransactionRemark("");
            transactionModal.setCreationTime(new Date());
            transactionModal.setCreatedBy(sessionBean.getUserId());
            transactionModal.setLastUpdatedBy(sessionBean.getUserId());
            transactionModal.setLastModTime(new Date());
        }
        return transactionModal;
    }

    /**
     * Stamps the saved transaction id on every segment and points each segment back at its
     * booking. A null or empty segment list leaves the booking untouched. The same instance is
     * returned either way.
     */
    public TTFlightBook processUpdateTransactionSeg (TTFlightTransactionModal saveTransactionModal, TTFlightBook ttFlightBook) {
        List<TTFlightSegmentDetail>  ttFlightSegmentDetails = ttFlightBook.getTtFlightSegmentDetails();
        if (ttFlightSegmentDetails!=null && !ttFlightSegmentDetails.isEmpty()) {
            for (TTFlightSegmentDetail segment : ttFlightSegmentDetails) {
                segment.setTransactionId(saveTransactionModal.getTransactionId());
                segment.setTtFlightBook(ttFlightBook);
            }
            return ttFlightBook;
        }
        return ttFlightBook;
    }

    public InsuranceOption getInsuranceAmount(InsuranceBooking insuranceBooking) {
        return FlightBookingHelper.convertJSONIntoObject(insuranceBooking.getInsuranceOptionJson(), InsuranceOption.class);
    }

    /**
     * Populates the given entity in place and returns it, with its insured, invoice and plan
     * children attached. Throws ParseException when a journey date can't be parsed.
     */
    public InsuranceBookEntity makeInsuranceEntity(InsuranceBookEntity insuranceBookEntity, FlightWidget iWidget, FlightBookingBean flightBooking, AgentOrderModal agentOrderModal, FlightBookingManager flightBookingManager, InsuranceOption insuranceOption, String usdExchangeRate, String agencyToSupplierCurrencyRate, UserSessionBean sessionBean) throws ParseException {

        // A new booking reference is generated on every call. The book, each insured, the invoice
        // and the plan all share it.
        String bookingRefNo = FlightBookingHelper.generateOrderId("I3", "IN-F", flightBookingManager);
        insuranceBookEntity.setOrderId(agentOrderModal.getOrderId());
        insuranceBookEntity.setAgencyId(agentOrderModal.getAgencyId());
        insuranceBookEntity.setBookingRefNo(bookingRefNo);
        insuranceBookEntity.setBookingStatus("0");
        insuranceBookEntity.setBranchId(agentOrderModal.getBranchId());
        // Only the first widget element is read for countries and dates, so the element list must
        // be non-empty.
        insuranceBookEntity.setCoverCountry(iWidget.getFlightwidgetElement().get(0).getDestCountryId());
        insuranceBookEntity.setCreatedBy(agentOrderModal.getAgentManagerId());
        // A positive login user id takes precedence. Otherwise the session user id is recorded as
        // the login.
        if(sessionBean.getLoginUserId() > 0)
            insuranceBookEntity.setLoginId(sessionBean.getLoginUserId());
        else
            insuranceBookEntity.setLoginId(sessionBean.getUserId());
        insuranceBookEntity.setCreationTime(new Date());
        insuranceBookEntity.setCurrencyId(agentOrderModal.getOrderCurrency());
        insuranceBookEntity.setDestination(iWidget.getFlightwidgetElement().get(0).getDestCountryId());
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The return date becomes the policy end date. The converted text must start with a
        // yyyy-MM-dd date, or parse throws ParseException.
        Date travelDate = sdf.parse(CommonPortalUtil.convertDateToUSFormat(iWidget.getFlightwidgetElement().get(0).getReturnDateOfJourney()));
        insuranceBookEntity.setEndDate(travelDate);
        insuranceBookEntity.setLastModTime(new Date());
        insuranceBookEntity.setLastUpdatedBy(agentOrderModal.getCreatedBy());
        insuranceBookEntity.setOrderNo(agentOrderModal.getOrderId());
        insuranceBookEntity.setOrigin(iWidget.getFlightwidgetElement().get(0).getOriginCountryId());
        insuranceBookEntity.setResidency(iWidget.getFlightwidgetElement().get(0).getOriginCountryId());
        insuranceBookEntity.setStartDate(sdf.parse(CommonPortalUtil.convertDateToUSFormat(iWidget.getFlightwidgetElement().get(0).getDateOfJourney())));
        // Only the first consolidated price detail is used, here and for every invoice and plan
        // amount below.
        double baseAmount = insuranceOption.getConsolidatedPriceDetail().get(0).getBaseAmount();
        insuranceBookEntity.setTotalAmount(baseAmount);
        insuranceBookEntity.setTotalInsured(flightBooking.getPassengerList().size());
        insuranceBookEntity.setTotalTax(0.0);
        insuranceBookEntity.setSupplierCurrency(insuranceOption.getSupplierCurrency());
        // USD orders store a rate of 1 and ignore usdExchangeRate. Other currencies need a numeric
        // rate string. The order currency must be non-null for equals.
        if(agentOrderModal.getOrderCurrency().equals("USD")) {
            insuranceBookEntity.setUsdExchangeRate(1F);
        } else {
            insuranceBookEntity.setUsdExchangeRate(Float.parseFloat(usdExchangeRate));
        }
        insuranceBookEntity.setCurrExchangeRate(insuranceOption.getExchangeRate());
        // A null rate is stored as 0, because parseFloat accepts the float suffix in "0F".
        // Non-numeric text throws NumberFormatException.
        insuranceBookEntity.setAgencyToSupplierRoe(Float.parseFloat((agencyToSupplierCurrencyRate!=null) ? agencyToSupplierCurrencyRate : "0F"));
        List<InsuredEntity> insuredSet = new ArrayList<InsuredEntity>();

        for(int i=0; i<flightBooking.getPassengerList().size(); i++) {
            Passenger insuredBean = flightBooking.getPassengerList().get(i);
            InsuredEntity insuredEntity = new InsuredEntity();
            insuredEntity.setPhone(insuredBean.getContactNumber());
            // Seq is 1-based. prepareMappedModel uses it as the insured id.
            insuredEntity.setSeq(i+1);
            insuredEntity.setBookingRefNo(bookingRefNo);
            insuredEntity.setCountryCode(insuredBean.getNationality());
            insuredEntity.setDob(CommonUtil.convertStringToDateIndianFormat(insuredBean.getDob(), "yyyy-MM-dd"));
            insuredEntity.setEmail(insuredBean.getEmail());
            insuredEntity.setFirstName(insuredBean.getFirstName());
            insuredEntity.setLastName(insuredBean.getLastName());
            insuredEntity.setPassportExpiry(insuredBean.getPassportDateOfExpiry());
            insuredEntity.setPassportNumber(insuredBean.getPassportNumber());
            insuredEntity.setTitle(insuredBean.getTitle());
            insuredEntity.setInsuranceBookEntity(insuranceBookEntity);
            insuredSet.add(insuredEntity);
        }
        insuranceBookEntity.setInsuredEntity(insuredSet);

        List<InsuranceInvoiceEntity> insuranceInvoiceDetailList = new ArrayList<InsuranceInvoiceEntity>();
        InsuranceInvoiceEntity insuranceInvoiceDetail = new InsuranceInvoiceEntity();
        Double applyMarkup= 0.0;
        // The on-the-fly markup comes from the onward leg of a round-trip option. It stays 0.0
        // when there is no round-trip option or no fare.
        if (flightBooking.getRoundTripFlightOption()!=null && flightBooking.getRoundTripFlightOption().getOnwardFlightOption().getFlightFare()!=null) {
            applyMarkup= flightBooking.getRoundTripFlightOption().getOnwardFlightOption().getFlightFare().getAgentMarkup();
        }
        insuranceInvoiceDetail.setInBookingRef(bookingRefNo);
        insuranceInvoiceDetail.setBookingPccId(insuranceOption.getPccId());
        insuranceInvoiceDetail.setPlanId(insuranceOption.getId());
        insuranceInvoiceDetail.setBaseFare(insuranceOption.getConsolidatedPriceDetail().get(0).getBaseAmountBySupplier());
        insuranceInvoiceDetail.setFeeNTaxes(0.0);
        insuranceInvoiceDetail.setInsuranceFare(insuranceOption.getConsolidatedPriceDetail().get(0).getBaseAmountBySupplier());
        insuranceInvoiceDetail.setTthreeSatguruMarkup(insuranceOption.getConsolidatedPriceDetail().get(0).getMarkupPrice());
        insuranceInvoiceDetail.setTthreeServiceCharge(insuranceOption.getConsolidatedPriceDetail().get(0).getServiceChargePrice());
        // The T3 fare is stored net of discount, e.g. a T3 price of 120 with a discount of 10
        // gives 110.
        insuranceInvoiceDetail.setTthreeFare(insuranceOption.getConsolidatedPriceDetail().get(0).getT3Price() - insuranceOption.getConsolidatedPriceDetail().get(0).getDiscountPrice());
        insuranceInvoiceDetail.setTthreeDiscount(insuranceOption.getConsolidatedPriceDetail().get(0).getDiscountPrice());
        insuranceInvoiceDetail.setTthreeAgencyMarkup(insuranceOption.getConsolidatedPriceDetail().get(0).getAgencyMarkup());
        insuranceInvoiceDetail.setTthreeAgencyOnflyMarkup(applyMarkup);
        double agentAmtToReceive = (insuranceOption.getConsolidatedPriceDetail().get(0).getBaseAmount()
                + insuranceOption.getConsolidatedPriceDetail().get(0).getMarkupPrice()
                + insuranceOption.getConsolidatedPriceDetail().get(0).getServiceChargePrice()
                - insuranceOption.getConsolidatedPriceDetail().get(0).getDiscountPrice() + applyMarkup);
        // Rounds to two decimals. For example, 100 + 5.5 + 2.25 − 1 + 0.333 = 107.083, which
        // becomes 10708.3, rounds to 10708, and gives 107.08.
        agentAmtToReceive = Math.round(agentAmtToReceive * 100.0) / 100.0;
        insuranceInvoiceDetail.setAgentAmtToReceive(agentAmtToReceive);
        insuranceInvoiceDetail.setSupplierAmtToPay(insuranceOption.getConsolidatedPriceDetail().get(0).getBaseAmountBySupplier());
        insuranceInvoiceDetail.setTthreeStaffMarkDown(0.0);
        // Adds agency and agent markup to the already rounded amount. The sum is not rounded
        // again.
        insuranceInvoiceDetail.setAgencyInvoiceAmt(agentAmtToReceive
                + insuranceOption.getConsolidatedPriceDetail().get(0).getAgencyMarkup()
                + insuranceOption.getConsolidatedPriceDetail().get(0).getAgentMarkup());
        insuranceInvoiceDetail.setCurrency(agentOrderModal.getOrderCurrency());
        insuranceInvoiceDetail.setCreatedBy(agentOrderModal.getCreatedBy());
        insuranceInvoiceDetail.setCreationTime(new Date());
        insuranceInvoiceDetail.setLastUpdatedBy(agentOrderModal.getCreatedBy());
        insuranceInvoiceDetail.setLastModTime(new Date());
        insuranceInvoiceDetail.setTransactionId("0");
        insuranceInvoiceDetail.setNoOfInsured(flightBooking.getPassengerList().size());
        insuranceInvoiceDetail.setInsuranceBookEntity(insuranceBookEntity);
        insuranceInvoiceDetailList.add(insuranceInvoiceDetail);
        insuranceBookEntity.setInvoiceEntity(insuranceInvoiceDetailList);

        List<InsurancePlanEntity> insurancePlanEntitySet = new ArrayList<InsurancePlanEntity>();
        InsurancePlanEntity insurancePlanEntity = new InsurancePlanEntity();
        insurancePlanEntity.setBookingRefNo(bookingRefNo);
        insurancePlanEntity.setDiscount("00");
        insurancePlanEntity.setSeq(1);
        insurancePlanEntity.setInsurerName(insuranceOption.getInsurer().getInsurerName());
        insurancePlanEntity.setPlanAmount(
                String.valueOf(insuranceOption.getConsolidatedPriceDetail().get(0).getBaseAmount()));
        insurancePlanEntity.setPlanId(insuranceOption.getId());
        insurancePlanEntity.setPlanTax("00");
        insurancePlanEntity.setPlanType(insuranceOption.getType());
        insurancePlanEntity.setPolicyWording(insuranceOption.getPolicyWording());
        insurancePlanEntity.setProductName(insuranceOption.getName());
        insurancePlanEntity.setProductScope(insuranceOption.getScope());
        insurancePlanEntity.setStatus("0");
        insurancePlanEntity.setInsuranceBookEntity(insuranceBookEntity);
        insurancePlanEntitySet.add(insurancePlanEntity);
        insuranceBookEntity.setInsurancePlanEntity(insurancePlanEntitySet);

        return insuranceBookEntity;
    }

    /**
     * Builds one mapping row per plan and passenger pair, e.g. 1 plan with 3 passengers gives 3
     * rows. An empty insured or plan list yields an empty result. Every row gets the same fares,
     * whatever the passenger.
     */
    public List<InsuredPlanMappingEntity> prepareMappedModel(InsuranceBookEntity insuranceBookEntity, InsuranceOption insuranceOption) {
        List<InsuredPlanMappingEntity> insuredPlanMappingEntityList= new ArrayList<InsuredPlanMappingEntity>();
        List<InsuredEntity> insuredEntityList = insuranceBookEntity.getInsuredEntity();
        List<InsurancePlanEntity> planList = insuranceBookEntity.getInsurancePlanEntity();
        int totalPlan=insuranceBookEntity.getInsurancePlanEntity().size();
        int totalPax=insuranceBookEntity.getInsuredEntity().size();
        for (int plan=0; plan<totalPlan;plan++) {
            for (int pax=0; pax<totalPax; pax++) {
                InsuredPlanMappingEntity insuredPlanMappingEntity= new InsuredPlanMappingEntity();
                insuredPlanMappingEntity.setBookingRefNo(insuranceBookEntity.getBookingRefNo());
                insuredPlanMappingEntity.setCreatedBy(insuranceBookEntity.getCreatedBy());
                insuredPlanMappingEntity.setCreationTime(new Date());
                insuredPlanMappingEntity.setPlanId(planList.get(plan).getPlanId());
                insuredPlanMappingEntity.setLastModTime(new Date());
                insuredPlanMappingEntity.setLastUpdatedBy(insuranceBookEntity.getCreatedBy());
                // The insured id is the passenger's 1-based seq from makeInsuranceEntity.
                insuredPlanMappingEntity.setInsuredId(insuredEntityList.get(pax).getSeq());
                insuredPlanMappingEntity.setIssueDate(null);
                insuredPlanMappingEntity.setPolicyNumber("-");
                insuredPlanMappingEntity.setStatus("0");
                insuredPlanMappingEntity.setTransactionNo(null);
                // The double base amount is narrowed to float by going through its text form.
                Float bAmount = Float.parseFloat(String.valueOf(insuranceOption.getConsolidatedPriceDetail().get(0).getBaseAmount()));
                insuredPlanMappingEntity.setPaxBaseFare(bAmount);
                insuredPlanMappingEntity.setPaxTax(0.0F);
                // The total fare always comes from the first pax-wise price of the first insured
                // price detail.
                insuredPlanMappingEntity.setPaxTotalFare(insuranceOption.getInsuredPriceDetailList().get(0).getPaxWisePrice().get(0).getBaseAmount());
                insuredPlanMappingEntityList.add(insuredPlanMappingEntity);
            }
        }
        return insuredPlanMappingEntityList;
    }

}
