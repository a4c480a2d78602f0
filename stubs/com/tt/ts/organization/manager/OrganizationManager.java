// Stand-in for the back-office library's organization manager: loads agencies and branches (TT_ORGANIZATION) and the
// branches that own a PCC from the portal's database.
package com.tt.ts.organization.manager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.springframework.stereotype.Component;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.organization.model.OrganizationModel;

@Component("adminOrganizationManager")
public class OrganizationManager extends GenericDAOImpl<Object, Serializable> {

	/**
	 * Loads a record by its id: an agency or branch by its organization id (e.g. "AGN0001"), with
	 * its contacts and PCCs. The id is turned into the id type of the class, so a number works for
	 * a numeric id. Null when the id is null or empty, or no record has it.
	 */
	public <T> T fetchBranchById(Serializable id, Class<T> modelClass) {
		if (id == null || modelClass == null || id.toString().trim().isEmpty()) {
			return null;
		}
		Session session = getSessionFactory().openSession();
		Transaction tx = session.beginTransaction();
		try {
			Class<?> idType = getSessionFactory().getMetamodel().entity(modelClass).getIdType().getJavaType();
			T record = session.get(modelClass, toIdType(id, idType));
			if (record != null) {
				Hibernate.initialize(record);
			}
			tx.commit();
			return record;
		} catch (RuntimeException e) {
			if (tx.isActive()) {
				tx.rollback();
			}
			throw e;
		} finally {
			session.close();
		}
	}

	/**
	 * The organizations that hold the PCC (supplier credential) as a product supplier, a search
	 * PCC or a ticketing PCC, the owners of a product supplier row first. Each map holds
	 * ORGANIZATION_ID, SUPP_CREDENTIAL_FACT_ID (the accounting id of the PCC at that
	 * organization) and BASE_BRANCH_FACT_ID (the accounting id of the organization). Empty when no
	 * organization holds it.
	 */
	@SuppressWarnings("unchecked")
	public List<Map<String, String>> getBaseBranchDetailsByCredentialId(int credentialId) {
		String[] holders = { "OrganizationProductSupplierModel", "OrganizationPccModel", "OrganizationTicketPccModal" };
		String[] collections = { "organizationProductSupplierModel", "organizationPccModel", "organizationTicketPccModal" };
		Map<String, Map<String, String>> byOrganization = new LinkedHashMap<String, Map<String, String>>();
		try {
			for (int i = 0; i < holders.length; i++) {
				String hql = "select o.organizationId, p.factObjectId, o.factObjectId from OrganizationModel o join o." + collections[i]
						+ " p where p.credentialId = ? order by o.organizationId";
				List<Object> params = new ArrayList<Object>();
				params.add(credentialId);
				List<Object[]> rows = fetchWithHQL(hql, params);
				for (Object[] row : rows) {
					String organizationId = (String) row[0];
					if (organizationId == null || byOrganization.containsKey(organizationId)) {
						continue;
					}
					Map<String, String> details = new LinkedHashMap<String, String>();
					details.put("ORGANIZATION_ID", organizationId);
					details.put("SUPP_CREDENTIAL_FACT_ID", row[1] != null ? row[1].toString() : "");
					details.put("BASE_BRANCH_FACT_ID", row[2] != null ? row[2].toString() : "");
					byOrganization.put(organizationId, details);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Reading the holders of PCC " + credentialId + " failed: " + e.getMessage(), e);
		}
		return new ArrayList<Map<String, String>>(byOrganization.values());
	}

	private static Serializable toIdType(Serializable id, Class<?> idType) {
		String text = id.toString().trim();
		if (idType == String.class) {
			return text;
		}
		if (idType == Integer.class || idType == int.class) {
			return id instanceof Number ? ((Number) id).intValue() : Integer.valueOf(text);
		}
		if (idType == Long.class || idType == long.class) {
			return id instanceof Number ? ((Number) id).longValue() : Long.valueOf(text);
		}
		return id;
	}
}
