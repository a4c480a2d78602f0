// Stand-in for the back-office library's supplier credential service: looks supplier credentials (PCCs) up in
// the portal's credential table.
package com.tt.ts.suppliercredential.service;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.suppliercredential.modal.SupplierCredentialModal;

@Service
public class SupplierCredentialService extends GenericDAOImpl<SupplierCredentialModal, Integer> {

	/**
	 * The credentials that match the fields set on the model (id when above 0, supplier,
	 * currency, status), by id. The list is empty, not an error, when none matches.
	 */
	@SuppressWarnings("rawtypes")
	public ResultBean searchSupplierCredential(SupplierCredentialModal credential) {
		ResultBean resultBean = new ResultBean();
		try {
			StringBuilder hql = new StringBuilder("from SupplierCredentialModal s where 1 = 1");
			List<Object> params = new ArrayList<Object>();
			if (credential != null) {
				if (credential.getCredentialId() > 0) {
					hql.append(" and s.credentialId = ?");
					params.add(credential.getCredentialId());
				}
				if (credential.getSupplierId() != null) {
					hql.append(" and s.supplierId = ?");
					params.add(credential.getSupplierId());
				}
				if (credential.getCurrencyId() != null) {
					hql.append(" and s.currencyId = ?");
					params.add(credential.getCurrencyId());
				}
				if (credential.getStatus() != null) {
					hql.append(" and s.status = ?");
					params.add(credential.getStatus());
				}
			}
			hql.append(" order by s.credentialId");
			List credentials = fetchWithHQL(hql.toString(), params);
			resultBean.setResultList(credentials != null ? credentials : new ArrayList<Object>());
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}
}
