/*
 * Declares the quotation persistence operations: saving a quotation, drawing the next number from
 * a named database sequence, filtered search, and lookup by quotation id.
 */
package com.tt.satguruportal.quotation.dao;

import com.tt.satguruportal.quotation.model.QuotationModel;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface QuotationDao {

	QuotationModel saveUpdateQuotationModel(QuotationModel quotationmodel) throws Exception;

	int getNextIdForQuotation(String seqName) throws Exception;

	List<QuotationModel> searchQuotationList(QuotationModel quotationmodel) throws Exception;

	QuotationModel fetchQuotationById(String quotationId) throws Exception;
	
}
