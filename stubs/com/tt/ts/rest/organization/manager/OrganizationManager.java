// Stand-in for the back-office library's organization manager of the web services: reads the settings of a supplier
// credential (a PCC) from the portal's database.
package com.tt.ts.rest.organization.manager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

import com.tt.satguruportal.core.dao.GenericDAOImpl;

@Component("restOrganizationManager")
public class OrganizationManager extends GenericDAOImpl<Object, Integer> {

	/**
	 * The settings of the credential, in the order they were saved: each row an Object[] with the
	 * setting's name at index 0 and its value at index 1 (an empty value for a null one). Empty
	 * when the credential has none.
	 */
	@SuppressWarnings("unchecked")
	public List<Object> fetchCredential(int credentialId) {
		try {
			List<Object> params = new ArrayList<Object>();
			params.add(credentialId);
			List<Object[]> rows = fetchWithHQL("select c.credentialName, c.credentialValue from CredentialDetailModel c"
					+ " where c.credentialId = ? and c.credentialName is not null order by c.id", params);
			List<Object> credentials = new ArrayList<Object>();
			for (Object[] row : rows) {
				credentials.add(new Object[] { row[0], row[1] != null ? row[1] : "" });
			}
			return credentials;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Reading the settings of credential " + credentialId + " failed: " + e.getMessage(), e);
		}
	}
}
