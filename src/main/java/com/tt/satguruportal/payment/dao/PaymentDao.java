/*
 * The contract for payment persistence. It hands out sequence numbers and stores flight and
 * gateway transaction requests and their responses. It finds those transactions by XID, token or
 * transaction id, reads and updates organization financial records and their wallet audit rows,
 * and reads supplier, branch and user rows. It also returns the surcharge rows that apply and
 * moves order charge payment status. PaymentDaoImpl implements it, and most methods may throw
 * Exception.
 */
package com.tt.satguruportal.payment.dao;

import com.tt.satguruportal.flight.model.transaction.TTFlightPGResponsesModal;
import com.tt.satguruportal.flight.model.transaction.TTFlightTransactionModal;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionResponsesModal;
import com.tt.satguruportal.payment.model.transactionAudit.WalletTransactionAuditModal;
import com.tt.ts.organization.model.OrganizationFinancialModel;
import com.tt.ts.paymentservicecharge.model.PaymentServiceChargeModel;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface PaymentDao {
	/**
	 * In PaymentDaoImpl, failures are logged instead of thrown and 0 is returned, the same as when
	 * no connection is obtained.
	 */
	int getNextIdForOrder(String seqName);
	TTFlightTransactionModal saveTransactionRequest(TTFlightTransactionModal transactionModal) throws Exception;
	int saveTransactionResponses(TTFlightPGResponsesModal ttFlightPGResponsesModal) throws Exception;
	List<TTFlightTransactionModal> fetchTxnIdFromXid(String xid) throws Exception;
	List<PGTransactionModal> fetchPGTxnIdFromXid(String xid) throws Exception;
	PGTransactionModal savePGTransactionRequest(PGTransactionModal pgPaymentRequest) throws Exception;
	int savePGTransactionResponses(PGTransactionResponsesModal pgTransactionResponsesModal) throws Exception;
	OrganizationFinancialModel updateWalletAmount(OrganizationFinancialModel orgFinancialModel) throws Exception;
	OrganizationFinancialModel fetchFinancialModalById(String agencyCode, Class<OrganizationFinancialModel> class1) throws Exception;
	WalletTransactionAuditModal saveWalletTransactionAuditRequest(WalletTransactionAuditModal transactionModal) throws Exception;
	/**
	 * Returns the organization's audit row with the highest transactionSeq, or null if it has
	 * none.
	 */
	WalletTransactionAuditModal fetchWalletTransactionAuditById(String orgId) throws Exception;
	List<Object> fetchSupplierCardDetail(int suppID) throws Exception;
	List<Object> fetchBranchCardDetail(String branchId) throws Exception;
	/**
	 * Whether the agent or the branch surcharge mapping is matched depends on whether the session
	 * bean carries an agent id.
	 */
	List<PaymentServiceChargeModel> calculateSurchage(PaymentServiceChargeModel paymentServiceChargeModel,UserSessionBean userSessionBean) throws Exception;
	/**
	 * Both status updates return true once the statement has run, whether or not any row matched.
	 */
	boolean updateOrderProductsPaymentStatus(int orderId) throws Exception;
	boolean updateCreditCardPaymentStatus(int orderId) throws Exception;
	List<PGTransactionModal> fetchTxnIdFromTxnToken(String transToken) throws Exception;
	List<PGTransactionResponsesModal> fetchTxnResponseData(String transactionId) throws Exception;
	List<Object> fetchUserDetail(int userId) throws Exception;
	List<PGTransactionModal> fetchPGDetailsFromTxnId(String txnId) throws Exception;

}
