/*
 * The Hibernate-backed implementation of PaymentDao, and it keeps no state in fields. Lookups
 * build an HQL or native SQL string with positional ? placeholders, put the arguments in a list in
 * placeholder order, and pass both to a fetch or execute helper inherited from GenericDAOImpl.
 * Saves and updates pass the entity straight to the inherited saveorupdate, makePersistent, update
 * or fetchById. getNextIdForOrder instead opens its own session, takes its JDBC connection and
 * calls the GET_SEQ_VALUE stored procedure.
 */
package com.tt.satguruportal.payment.dao;

import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.flight.model.transaction.TTFlightPGResponsesModal;
import com.tt.satguruportal.flight.model.transaction.TTFlightTransactionModal;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionResponsesModal;
import com.tt.satguruportal.payment.model.transactionAudit.WalletTransactionAuditModal;
import com.tt.ts.organization.model.OrganizationFinancialModel;
import com.tt.ts.paymentservicecharge.model.PaymentServiceChargeModel;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.springframework.stereotype.Repository;

@Repository
public class PaymentDaoImpl extends GenericDAOImpl<Object, Long> implements PaymentDao {

	/**
	 * synchronized locks this DAO instance, so calls through the same bean run the procedure one
	 * at a time. Other instances and other processes are not excluded.
	 */
	@Override
	public synchronized int getNextIdForOrder(String seqName) {
		CallableStatement callable = null;
		Connection connection = null;
		int id = 0;
		// A new session is opened here instead of reusing one, which is why the finally block
		// flushes and closes it on every path. The JDBC connection is taken from this session
		// through SessionImplementor.
		Session session = getSessionFactory().openSession();
		try {
			connection = ((org.hibernate.engine.spi.SessionImplementor) session).connection();
			if (connection != null) {
				// Slot 1 carries the sequence name and slot 2 is an INTEGER out parameter that is
				// read back after execute. The out parameter must be registered before execute
				// runs.
				callable = connection.prepareCall("{call GET_SEQ_VALUE(?,?)}");
				callable.setString(1, seqName);
				callable.registerOutParameter(2, Types.INTEGER);
				callable.execute();
				id = (int) callable.getInt(2);
			}

		} catch (SQLException e) {
			// Both catches only log, with code 101, so any failure leaves id at 0 and the caller
			// gets 0 instead of an exception. A null connection skips the call and also returns 0.
			TTLog.printStackTrace(101, e);
		} catch (Exception e1) {
			TTLog.printStackTrace(101, e1);
		}finally {
			if (callable != null) {
				try {
					callable.close();
				} catch (SQLException e) {
					TTLog.printStackTrace(101, e);
				}
			}
			session.flush();
			session.close();
		}
		return id;

	}

	@Override
	public TTFlightTransactionModal saveTransactionRequest(TTFlightTransactionModal transactionModal) throws Exception {
		
		return this.saveorupdate(transactionModal);
	}

	@Override
	public int saveTransactionResponses(TTFlightPGResponsesModal ttFlightPGResponsesModal) throws Exception {
		
		// The cast assumes makePersistent returns an Integer key. Any other key type throws
		// ClassCastException, and a null result throws NullPointerException when it is unboxed to
		// int.
		return (Integer) this.makePersistent(ttFlightPGResponsesModal);
	}

	@Override
	public List<TTFlightTransactionModal> fetchTxnIdFromXid(String xid) throws Exception {
		// The single ? is bound from paList. A List comes back because nothing here assumes an XID
		// matches only one row.
		String hqlQuery="FROM TTFlightTransactionModal pb where pb.paymentXID = ?";
		List<Object> paList=new ArrayList<Object>();
		paList.add(xid);		
		return this.fetchWithHQL(hqlQuery, paList);
	}
	
	@Override
	public PGTransactionModal savePGTransactionRequest(PGTransactionModal pgPaymentRequest) throws Exception {
		
		return this.saveorupdate(pgPaymentRequest);
	}

	@Override
	public int savePGTransactionResponses(PGTransactionResponsesModal pgTransactionResponsesModal) throws Exception {
		
		return (Integer) this.makePersistent(pgTransactionResponsesModal);
	}

	@Override
	public List<PGTransactionModal> fetchPGTxnIdFromXid(String xid) throws Exception {
		String hqlQuery="FROM PGTransactionModal pb where pb.paymentXID = ?";
		List<Object> paList=new ArrayList<Object>();
		paList.add(xid);		
		return this.fetchWithHQL(hqlQuery, paList);
	}
	
	@Override
	public List<PGTransactionModal> fetchPGDetailsFromTxnId(String txnId) throws Exception {
		String hqlQuery="FROM PGTransactionModal pb where pb.transactionId = ?";
		List<Object> paList=new ArrayList<Object>();
		paList.add(txnId);		
		return this.fetchWithHQL(hqlQuery, paList);
	}

	@Override
	public OrganizationFinancialModel updateWalletAmount(OrganizationFinancialModel orgFinancialModel) throws Exception {
		return this.update(orgFinancialModel);
	}
	@Override
	public OrganizationFinancialModel fetchFinancialModalById(String agencyCode, Class<OrganizationFinancialModel> class1) throws Exception {
		return this.fetchById(agencyCode, class1);
	}

	@Override
	public WalletTransactionAuditModal saveWalletTransactionAuditRequest(WalletTransactionAuditModal transactionModal) throws Exception {
		return this.saveorupdate(transactionModal);
	}
	
	@Override
	public WalletTransactionAuditModal fetchWalletTransactionAuditById(String orgId) throws Exception {
		WalletTransactionAuditModal walletAudit=null; 
		List<String> parameterList=new ArrayList<String>();
		String query="FROM WalletTransactionAuditModal WHERE organizationId=? ORDER BY transactionSeq DESC";
		parameterList.add(orgId);
		// Sorting by transactionSeq in descending order with a limit of 1 keeps only the newest
		// audit row for the organization.
		List<WalletTransactionAuditModal> walletAuditList=this.fetchWithHQLLIMIT(query, parameterList, 1);
		// A null or empty result becomes null, so callers must check for null before using the
		// result.
		if(walletAuditList!=null && !walletAuditList.isEmpty()){
			walletAudit=walletAuditList.get(0);
		}
		return walletAudit;
	}
	
	@Override
	public List<Object> fetchSupplierCardDetail(int suppID) throws Exception {
		// The WHERE on s.SUPPLIER_ID makes the LEFT JOIN behave as an inner match, so settlement
		// rows without a supplier are never returned. Callers read each row by this select's
		// column order.
		String query="SELECT ss.PAYMENT_MODE,ss.NAME_ON_CARD,ss.EXP_MONTH,ss.CVV_NUMBER ,ss.SETTLEMENT_REF_NUMBER,ss.EXP_YEAR FROM TT_TS_SUPPLIER_SETTLEMENT  AS ss " +
						"LEFT JOIN TT_TS_SUPPLIER AS s ON s.SUPPLIER_ID =ss.SUPPLIER_ID WHERE s.SUPPLIER_ID=? ";
		List<Integer> parameterList=new ArrayList<Integer>();
		parameterList.add(suppID);
		return this.fetchWithSQL(query, parameterList);
	}
	
	@Override
	public List<Object> fetchBranchCardDetail(String branchId) throws Exception {
		// Filters on the organization's GROUP_ID instead of its own id, so one branch id can
		// return one row for each organization in that group.
		String query="SELECT ss.NAME_ON_CARD,ss.EXP_MONTH,ss.CVV_NO,ss.CARD_NUMBER,ss.EXP_YEAR FROM  "
				+ "TT_ORG_AIRLINE_SETTING  as ss LEFT JOIN TT_ORGANIZATION AS o ON o.ORGANIZATION_ID =ss.ORGANIZATION_ID WHERE o.GROUP_ID=?";
		List<String> parameterList=new ArrayList<String>();
		parameterList.add(branchId);
		return this.fetchWithSQL(query, parameterList);
	}
	
	@Override
	public List<PaymentServiceChargeModel> calculateSurchage(PaymentServiceChargeModel paymentServiceChargeModel,UserSessionBean userSessionBean) throws Exception {
		
		// The constructor expression fills only the name, percent flag, amount and percent of each
		// result, and only rows with approvalStatus 1 are counted.
		String query="SELECT new com.tt.ts.paymentservicecharge.model.PaymentServiceChargeModel( ps.serviceChargeName, ps.isPercent, ps.chargeAmt, ps.chargePercent) "
				+ "FROM PaymentServiceChargeModel ps ,PaymentServiceChargeAgencyModel psc  "
				+ "WHERE psc.paySerChrgModel = ps.chargeId AND psc.agencyId = ? AND ps. cardId = ? AND ps.cardType = ? AND ps.pgId =? AND ps.approvalStatus=1";
		
		String queryBranch="SELECT new com.tt.ts.paymentservicecharge.model.PaymentServiceChargeModel( ps.serviceChargeName, ps.isPercent, ps.chargeAmt, ps.chargePercent) "
				+ "FROM PaymentServiceChargeModel ps ,PaymentServiceChargeBranchModel psc  "
				+ "WHERE psc.paySerChrgModel = ps.chargeId AND psc.branchId = ? AND ps. cardId = ? AND ps.cardType = ? AND ps.pgId =? AND ps.approvalStatus=1";
		
		List<Object> parameterList=new ArrayList<Object>();
		// When an agent id is present it fills the first ? and the agency query runs; otherwise
		// the branch id fills it and queryBranch runs. For example, with agentId null and branchId
		// B1, the list [B1, cardId, cardType, pgId] is run against queryBranch. Both queries use
		// the same four-slot order, so one list serves either.
		if(userSessionBean.getAgentId() !=null){
			parameterList.add(userSessionBean.getAgentId());	
		}else{
			parameterList.add(userSessionBean.getBranchId());
		}
		parameterList.add(paymentServiceChargeModel.getCardId());
		parameterList.add(paymentServiceChargeModel.getCardType());
		parameterList.add(paymentServiceChargeModel.getPgId());
		if(userSessionBean.getAgentId()!=null){
		return this.fetchWithHQL(query, parameterList);
		}else{
			return this.fetchWithHQL(queryBranch, parameterList);
		}
	}

	@Override
	public boolean updateOrderProductsPaymentStatus(int orderId) throws Exception {
		boolean status=false;
		List<Integer> paramList=new ArrayList<Integer>();
		paramList.add(orderId);
		// The PAYMENT_STATUS=3 guard moves only rows still at 3 to 5, so a repeated call matches
		// nothing and changes nothing.
		StringBuffer chargeUpdateSql= new StringBuffer(" UPDATE TT_TS_AGENT_ORDER_CHARGE_DTLS SET PAYMENT_STATUS=5 WHERE ID=? AND PAYMENT_STATUS=3 ");
		this.executeSQLQuery(chargeUpdateSql.toString(), paramList);
		// true is set once executeSQLQuery returns, whatever the row count. An exception skips
		// this line and reaches the caller.
		status=true;
		return status;
	}
	
	@Override
	public boolean updateCreditCardPaymentStatus(int orderId) throws Exception {
		boolean status=false;
		List<Integer> paramList=new ArrayList<Integer>();
		paramList.add(orderId);
		// The same update as above but starting only from status 4, so the two methods each move a
		// different starting status to 5.
		StringBuffer chargeUpdateSql= new StringBuffer(" UPDATE TT_TS_AGENT_ORDER_CHARGE_DTLS SET PAYMENT_STATUS=5 WHERE ID=? AND PAYMENT_STATUS=4 ");
		this.executeSQLQuery(chargeUpdateSql.toString(), paramList);
		status=true;
		return status;
	}

	@Override
	public List<PGTransactionModal> fetchTxnIdFromTxnToken(String txnToken) throws Exception {
		String hqlQuery="FROM PGTransactionModal pb where pb.transToken = ?";
		List<Object> paList=new ArrayList<Object>();
		paList.add(txnToken);		
		return this.fetchWithHQL(hqlQuery, paList);
	}
	
	@Override
	public List<PGTransactionResponsesModal> fetchTxnResponseData(String transactionId) throws Exception {
		String hqlQuery="FROM PGTransactionResponsesModal pb where pb.transactionId = ?";
		List<Object> paList=new ArrayList<Object>();
		paList.add(transactionId);		
		return this.fetchWithHQL(hqlQuery, paList);
	}

	@Override
	public List<Object> fetchUserDetail(int userId) throws Exception {
		// Selects every column of the user row, so callers that index into the result depend on
		// TT_USER's column order.
		String query="Select * FROM TT_USER U WHERE U.USER_ID = ?";
		List<Integer> parameterList=new ArrayList<Integer>();
		parameterList.add(userId);
		return this.fetchWithSQL(query, parameterList);
	}
}
