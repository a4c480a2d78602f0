// Stand-in for the back-office library's enumeration service: reads the enumeration rows (EnumModel) from the portal's database.
package com.tt.ts.common.enums.service;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.common.enums.model.EnumModel;
import com.tt.ts.common.modal.ResultBean;

@Service
public class EnumService extends GenericDAOImpl<EnumModel, Integer> {

	/**
	 * The rows of one enumeration (columnName, for example "PAX_TITLE") whose code is the given
	 * one; a null code gives every row of the enumeration. The rows are in the result list, in the
	 * order of their id; a failed lookup sets the error flag and message.
	 */
	public ResultBean getEnumList(String columnName, Integer code) {
		ResultBean resultBean = new ResultBean();
		try {
			List<Object> params = new ArrayList<>();
			StringBuilder query = new StringBuilder("from EnumModel em where em.columnName = ?");
			params.add(columnName);
			if (code != null) {
				query.append(" and em.code = ?");
				params.add(String.valueOf(code));
			}
			query.append(" order by em.id");
			List<?> rows = fetchWithHQL(query.toString(), params);
			resultBean.setResultList(rows != null ? rows : new ArrayList<EnumModel>());
			resultBean.setIserror(false);
		} catch (Exception e) {
			TTLog.printStackTrace(0, e);
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}
}
