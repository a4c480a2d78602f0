// Stand-in for the back-office library's airline service: looks airlines up in the portal's airline table.
package com.tt.ts.airline.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.springframework.stereotype.Service;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.common.modal.ResultBean;

@Service
public class AirlineService extends GenericDAOImpl<AirlineModel, Integer> {

	/**
	 * The airlines that match the fields set on the model (code, ignoring case and spaces, and
	 * status), by name; every airline for an empty model. The result list is null, with an error,
	 * when none matches or the look-up fails.
	 */
	@SuppressWarnings("rawtypes")
	public ResultBean getAirlinesNew(AirlineModel airlineModel) {
		ResultBean resultBean = new ResultBean();
		try {
			StringBuilder hql = new StringBuilder("from AirlineModel a where 1 = 1");
			List<Object> params = new ArrayList<Object>();
			if (airlineModel != null && airlineModel.getAirlineCode() != null
					&& !airlineModel.getAirlineCode().trim().isEmpty()) {
				hql.append(" and upper(a.airlineCode) = ?");
				params.add(airlineModel.getAirlineCode().trim().toUpperCase(Locale.ROOT));
			}
			if (airlineModel != null && airlineModel.getStatus() != null) {
				hql.append(" and a.status = ?");
				params.add(airlineModel.getStatus());
			}
			hql.append(" order by a.airlineName");
			List airlines = fetchWithHQL(hql.toString(), params);
			if (airlines != null && !airlines.isEmpty()) {
				resultBean.setResultList(airlines);
				resultBean.setIserror(false);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage("No airline found");
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}
}
