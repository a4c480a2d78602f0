/*
 * Implements quotation persistence on the inherited GenericDAOImpl helpers. Saves and HQL queries
 * go through the inherited session handling. Sequence numbers come from a stored procedure on a
 * separately opened Hibernate session. Search builds HQL dynamically, keeping the placeholders and
 * their parameter list in matching order.
 */
package com.tt.satguruportal.quotation.dao;

import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.quotation.model.QuotationModel;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.springframework.stereotype.Repository;

@Repository
public class QuotationDaoImpl extends GenericDAOImpl<Object, Long> implements QuotationDao {

	@Override
	public QuotationModel saveUpdateQuotationModel(QuotationModel quotationmodel) throws Exception {
		// Delegates to the inherited saveorupdate and returns whatever object it gives back.
		return saveorupdate(quotationmodel);
	}

	@Override
	public synchronized int getNextIdForQuotation(String seqName) {
		int id = 0;
		CallableStatement callable = null;
		// Opens its own session rather than the inherited one, so it must be flushed and closed in
		// the finally block.
		Session session = getSessionFactory().openSession();
		try {
			Connection connection = ((org.hibernate.engine.spi.SessionImplementor) session).connection();
			// With no JDBC connection the procedure is skipped and id stays 0.
			if (connection != null) {
				callable = connection.prepareCall("{call GET_SEQ_VALUE(?,?)}");
				callable.setString(1, seqName);
				// Parameter 2 is the output slot; it must be registered before execute or
				// getInt(2) cannot read it.
				callable.registerOutParameter(2, java.sql.Types.INTEGER);
				callable.execute();
				id = callable.getInt(2);
			}
		} catch (SQLException e) {
			TTLog.printStackTrace(11, e);
		} catch (Exception e) {
			TTLog.printStackTrace(11, e);
		} finally {
			// The statement is closed before the session so the call's resources go before the
			// connection they came from.
			if (callable != null) {
				try {
					callable.close();
				} catch (SQLException e) {
					TTLog.printStackTrace(11, e);
				}
			}
			session.flush();
			session.close();
		}
		return id;
	}

	@Override
	public List<QuotationModel> searchQuotationList(QuotationModel quotationmodel) throws Exception {
		List<Object> parameterList = new ArrayList<Object>();
		// The 1=1 lets every optional filter below begin with AND, whether or not an earlier one
		// was added.
		StringBuilder stringQuery = new StringBuilder("FROM QuotationModel qm where 1=1 ");

		// Agency and branch ids are strings. A value of "0" means no filter. A non-numeric value
		// makes Integer.parseInt throw NumberFormatException out of this method.
		if (quotationmodel.getAgencyId() != null && !quotationmodel.getAgencyId().isEmpty()
				&& Integer.parseInt(quotationmodel.getAgencyId()) != 0) {
			stringQuery.append("AND qm.agencyId = ? ");
			parameterList.add(quotationmodel.getAgencyId());
		}
		if (quotationmodel.getBranchId() != null && !quotationmodel.getBranchId().isEmpty()
				&& Integer.parseInt(quotationmodel.getBranchId()) != 0) {
			stringQuery.append("AND qm.branchId = ? ");
			parameterList.add(quotationmodel.getBranchId());
		}
		// Emptiness is tested before trimming, so a value of only spaces becomes the pattern "%"
		// and matches every quotation id.
		if (quotationmodel.getQuotationId() != null && !quotationmodel.getQuotationId().isEmpty()) {
			stringQuery.append("AND lower(qm.quotationId) LIKE lower(?) ");
			// Text filters are prefix matches ignoring case, e.g. clientName " Ram " becomes
			// "Ram%" and matches "ramesh".
			parameterList.add(quotationmodel.getQuotationId().trim() + "%");
		}
		if (quotationmodel.getClientName() != null && !quotationmodel.getClientName().isEmpty()) {
			stringQuery.append("AND lower(qm.clientName) LIKE lower(?) ");
			parameterList.add(quotationmodel.getClientName().trim() + "%");
		}
		if (quotationmodel.getClientCompany() != null && !quotationmodel.getClientCompany().isEmpty()) {
			stringQuery.append("AND lower(qm.clientCompany) LIKE lower(?) ");
			parameterList.add(quotationmodel.getClientCompany().trim() + "%");
		}
		if (quotationmodel.getClientEmailId() != null && !quotationmodel.getClientEmailId().isEmpty()) {
			stringQuery.append("AND lower(qm.clientEmailId) LIKE lower(?) ");
			parameterList.add(quotationmodel.getClientEmailId().trim() + "%");
		}
		
		// parameterList holds one value per ? in the order the clauses were appended, so
		// positional binding lines up.
		List<QuotationModel> quotationList = fetchWithHQL(stringQuery.toString(), parameterList);
		return quotationList;
	}

	@Override
	public QuotationModel fetchQuotationById(String quotationId) throws Exception {
		// Callers get this empty model, never null, when the id is blank or nothing matches.
		QuotationModel quoteModel = new QuotationModel();
		List<Object> parameterList = new ArrayList<Object>();
		StringBuilder stringQuery = new StringBuilder("FROM QuotationModel qm where 1=1 ");

		if (quotationId != null && !quotationId.isEmpty()) {
			// Exact, case-sensitive match, unlike the prefix matching in searchQuotationList.
			stringQuery.append("AND qm.quotationId = ? ");
			parameterList.add(quotationId);
		} else {
			return quoteModel;
		}

		List<QuotationModel> quotationList = fetchWithHQL(stringQuery.toString(), parameterList);
		if (quotationList != null && !quotationList.isEmpty())
			quoteModel = quotationList.get(0);
		return quoteModel;
	}

}
