/*
 * Spring component that passes every payment persistence call straight to the injected PaymentDao,
 * with the arguments unchanged, and returns the DAO's result as it is. It adds no validation,
 * caching or exception handling, so any exception the DAO throws reaches the caller. Calls cover
 * order id allocation, payment request and response records, wallet balances and their audit rows,
 * card, user and surcharge lookups, and payment status updates.
 */
package com.tt.satguruportal.payment.manager;

import com.tt.satguruportal.flight.model.transaction.TTFlightPGResponsesModal;
import com.tt.satguruportal.flight.model.transaction.TTFlightTransactionModal;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.payment.dao.PaymentDao;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionResponsesModal;
import com.tt.satguruportal.payment.model.transactionAudit.WalletTransactionAuditModal;
import com.tt.ts.organization.model.OrganizationFinancialModel;
import com.tt.ts.paymentservicecharge.model.PaymentServiceChargeModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PaymentManager {

    /**
     * Spring fills this by field injection. An instance built with new outside the container
     * leaves it null, and every method then fails with a NullPointerException.
     */
    @Autowired
    private PaymentDao paymentDao;



    /**
     * Returns the DAO's int as it is. The format string is not checked here, so a null or empty
     * value reaches the DAO unchanged.
     */
    public int getNextIdForOrder(String sequenceFormat) throws Exception  {
       return  paymentDao.getNextIdForOrder(sequenceFormat);
     }


    /**
     * Returns the DAO's result. Whether that is the same instance as the argument depends on the
     * DAO, so callers should keep using the returned object.
     */
    public TTFlightTransactionModal saveTransactionRequest(TTFlightTransactionModal transactionModal) throws Exception  {
        return  paymentDao.saveTransactionRequest(transactionModal);
    }


    public int saveTransactionResponses(TTFlightPGResponsesModal ttFlightPGResponsesModal) throws Exception {
        return paymentDao.saveTransactionResponses(ttFlightPGResponsesModal);
    }


    public List<TTFlightTransactionModal> fetchTxnIdFromXid(String xid) throws Exception {
        return paymentDao.fetchTxnIdFromXid(xid);
    }


    public PGTransactionModal savePGTransactionRequest (PGTransactionModal transactionModal) throws Exception {
        return paymentDao.savePGTransactionRequest(transactionModal);
    }

    public int savePGTransactionResponses(PGTransactionResponsesModal pgTransactionResponsesModal) throws Exception {
        return paymentDao.savePGTransactionResponses(pgTransactionResponsesModal);
    }

    public List<PGTransactionModal> fetchPGTxnIdFromXid(String xid) throws Exception {
       return paymentDao.fetchPGTxnIdFromXid(xid);
    }


    public OrganizationFinancialModel updateWalletAmount(OrganizationFinancialModel orgFinancialModel)throws Exception {
        return paymentDao.updateWalletAmount(orgFinancialModel);
    }

    /**
     * The Class parameter is typed to OrganizationFinancialModel, so no other model type can be
     * requested through this method.
     */
    public OrganizationFinancialModel fetchFinancialModalById(String agencyCode, Class<OrganizationFinancialModel> modelClass) throws Exception {
        return paymentDao.fetchFinancialModalById(agencyCode,modelClass);
    }


    public WalletTransactionAuditModal saveWalletTransactionAuditRequest(WalletTransactionAuditModal transactionModal) throws Exception{
        return paymentDao.saveWalletTransactionAuditRequest(transactionModal);
    }

    public WalletTransactionAuditModal fetchWalletTransactionAuditById(String orgId) throws Exception{
        return paymentDao.fetchWalletTransactionAuditById(orgId);
    }

    /**
     * Returns a raw List<Object> from the DAO, like the branch and user lookups below. The DAO
     * decides what the elements are, so callers must cast to whatever it builds.
     */
    public List<Object> fetchSupplierCardDetail(int suppID) throws Exception {
        return paymentDao.fetchSupplierCardDetail(suppID);
    }

    public List<Object> fetchBranchCardDetail(String branchId) throws Exception {
        return paymentDao.fetchBranchCardDetail(branchId);
    }

    /**
     * The session bean is forwarded with the charge model and nothing here reads it.
     */
    public List<PaymentServiceChargeModel> calculateSurchage(PaymentServiceChargeModel paymentServiceChargeModel, UserSessionBean userSessionBean) throws Exception{
        return  paymentDao.calculateSurchage(paymentServiceChargeModel, userSessionBean);
    }

    /**
     * The boolean comes straight from the DAO. This method neither retries nor throws when the
     * result is false.
     */
    public boolean updateOrderProductsPaymentStatus(int orderId) throws Exception {
        return paymentDao.updateOrderProductsPaymentStatus(orderId);
    }

    public boolean updateCreditCardPaymentStatus(int orderID) throws Exception {
        return paymentDao.updateCreditCardPaymentStatus(orderID);
    }

    public List<PGTransactionModal> fetchTxnIdFromTxnToken(String txnToken) throws Exception {
        return paymentDao.fetchTxnIdFromTxnToken(txnToken);
    }

    public List<PGTransactionResponsesModal> fetchTxnResponseData(String txId) throws Exception {
        return paymentDao.fetchTxnResponseData(txId);
    }

    public List<Object> fetchUserDetail(int userId) throws Exception {
        return paymentDao.fetchUserDetail(userId);
    }

    public List<PGTransactionModal> fetchPGDetailsFromTxnId(String txId) throws Exception {
        return  paymentDao.fetchPGDetailsFromTxnId(txId);
    }

}
