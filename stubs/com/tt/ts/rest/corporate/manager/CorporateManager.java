// Stand-in for the back-office library's corporate manager: looks the corporate customers of the agencies up in the
// portal's database (TT_CORPORATE).
package com.tt.ts.rest.corporate.manager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.rest.corporate.model.CorporateModel;

@Component
public class CorporateManager extends GenericDAOImpl<CorporateModel, Integer> {

	/**
	 * The corporates that match the model: the one with its id when the id is above 0, else
	 * those whose name contains the model's name (ignoring case), else all; by name. Empty when
	 * none matches.
	 */
	@SuppressWarnings("unchecked")
	public List<CorporateModel> searchCorporateList(CorporateModel corporateModel) {
		try {
			StringBuilder hql = new StringBuilder("from CorporateModel c where 1 = 1");
			List<Object> params = new ArrayList<Object>();
			if (corporateModel != null && corporateModel.getCorpId() > 0) {
				hql.append(" and c.corpId = ?");
				params.add(corporateModel.getCorpId());
			} else if (corporateModel != null && corporateModel.getCorporateName() != null
					&& !corporateModel.getCorporateName().trim().isEmpty()) {
				hql.append(" and lower(c.corporateName) like ?");
				params.add("%" + corporateModel.getCorporateName().trim().toLowerCase() + "%");
			}
			hql.append(" order by c.corporateName");
			List<CorporateModel> corporates = fetchWithHQL(hql.toString(), params);
			return corporates != null ? corporates : new ArrayList<CorporateModel>();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Reading corporates failed: " + e.getMessage(), e);
		}
	}
}
