// Stand-in for the back-office library's agent service: hands out the markups an agency saved through the portal,
// read by the agent manager from the portal's database.
package com.tt.ts.rest.agent.service;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.rest.agent.manager.AgentManager;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;

@Service
public class AgentService {

	@Autowired
	private AgentManager agentManager;

	/**
	 * The agency's saved markup rows for the model (see AgentManager.fetchAgencyMarkup for the
	 * columns) as the result list, newest first; an empty list when none is saved. The list is
	 * empty, with an error, when the read fails.
	 */
	public ResultBean fetchAgencyMarkup(AgencyMarkupModel agencyMarkupModel) {
		ResultBean resultBean = new ResultBean();
		try {
			List<Object> rows = agentManager.fetchAgencyMarkup(agencyMarkupModel);
			resultBean.setResultList(rows);
			resultBean.setIserror(false);
		} catch (RuntimeException e) {
			resultBean.setResultList(new ArrayList<Object>());
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}
}
