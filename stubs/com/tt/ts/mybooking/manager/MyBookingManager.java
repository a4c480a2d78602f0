// Stand-in for the back-office library's booking manager: city and order document look-ups in the portal's database.
package com.tt.ts.mybooking.manager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Component;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.geolocations.model.CityBean;
import com.tt.ts.mybooking.model.AgentOrderDocumentModal;

@Component("adminMyBookingManager")
public class MyBookingManager extends GenericDAOImpl<Object, Long> {

	@SuppressWarnings("unchecked")
	public List<CityBean> fetchCityById(String cityId) throws Exception {
		return fetchWithHQL("from CityBean c where c.cityId = ?", Arrays.asList(Integer.valueOf(cityId.trim())));
	}

	/** The stored documents of the order that the given order and sequence pairs name. */
	public List<AgentOrderDocumentModal> getAgentDocsViaAgentModel(List<AgentOrderDocumentModal> docs) throws Exception {
		List<AgentOrderDocumentModal> found = new ArrayList<AgentOrderDocumentModal>();
		for (AgentOrderDocumentModal doc : docs) {
			List<?> rows = fetchWithHQL(
					"select d.documentPath from com.tt.satguruportal.flight.model.agentorder.AgentOrderDocumentModal d where d.agentModal.contentId = ? and d.docSeq = ?",
					Arrays.asList(doc.getAgentModal().getContentId(), doc.getDocSeq()));
			if (!rows.isEmpty()) {
				doc.setDocumentPath((String) rows.get(0));
				found.add(doc);
			}
		}
		return found;
	}
}
