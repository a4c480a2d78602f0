/*
 * Passes each quotation operation straight to the injected QuotationDao without adding checks or
 * transformations.
 */
package com.tt.satguruportal.quotation.manager;

import com.tt.satguruportal.quotation.dao.QuotationDao;
import com.tt.satguruportal.quotation.model.QuotationModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class QuotationManager {

	@Autowired
	private QuotationDao quotationDao;

	public QuotationModel saveUpdateQuotationModel(QuotationModel quotationmodel) throws Exception {
		return quotationDao.saveUpdateQuotationModel(quotationmodel);
	}

	/**
	 * The sequence name is passed as is; a result of 0 means the DAO logged a failure instead of
	 * throwing one.
	 */
	public int getNextIdForQuotation(String sequenceFormat) throws Exception {

		return quotationDao.getNextIdForQuotation(sequenceFormat);
	}

	public List<QuotationModel> searchQuotationList(QuotationModel quotationmodel) throws Exception {
		return quotationDao.searchQuotationList(quotationmodel);
	}

	public QuotationModel fetchQuotationById(String quotationId) throws Exception {
		return quotationDao.fetchQuotationById(quotationId);
	}

}
