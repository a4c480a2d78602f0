// Stand-in for the back-office library's organization service: names and loads agencies and branches
// (TT_ORGANIZATION, named by their user group) and saves records such as queued mails, in the portal's database.
package com.tt.ts.organization.service;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.springframework.stereotype.Service;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.organization.model.OrganizationModel;

@Service("adminOrganizationService")
public class OrganizationService extends GenericDAOImpl<Object, Integer> {

	/**
	 * The name of the agency or branch with this organization id: the name of its user group.
	 * Empty when the id is empty or no organization has it.
	 */
	@SuppressWarnings("unchecked")
	public String getOrgNameFromOrgId(String organizationId) {
		if (organizationId == null || organizationId.trim().isEmpty()) {
			return "";
		}
		try {
			List<Object> params = new ArrayList<Object>();
			params.add(organizationId.trim());
			List<Object> names = fetchWithHQL(
					"select g.groupName from OrganizationModel o, GroupModal g where g.groupId = o.groupId and o.organizationId = ?", params);
			return names != null && !names.isEmpty() && names.get(0) != null ? names.get(0).toString() : "";
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Reading the name of organization " + organizationId + " failed: " + e.getMessage(), e);
		}
	}

	/**
	 * Saves every record of the list (mapped classes, e.g. a queued mail) in one transaction: all or
	 * none. The result is an error, with the reason, when a save fails.
	 */
	public ResultBean saveObjects(List<Object> objects) {
		ResultBean resultBean = new ResultBean();
		if (objects == null || objects.isEmpty()) {
			resultBean.setIserror(false);
			resultBean.setResultInteger(0);
			return resultBean;
		}
		Session session = getSessionFactory().openSession();
		Transaction tx = session.beginTransaction();
		try {
			for (Object object : objects) {
				session.saveOrUpdate(object);
			}
			tx.commit();
			resultBean.setResultInteger(objects.size());
			resultBean.setIserror(false);
		} catch (RuntimeException e) {
			if (tx.isActive()) {
				tx.rollback();
			}
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		} finally {
			session.close();
		}
		return resultBean;
	}

	/**
	 * The agency or branch of the model: the one whose user group is the model's group id when
	 * that is set, else the one with the model's organization id; as the result object, with its
	 * contacts and PCCs. No result object, with an error, when none matches.
	 */
	@SuppressWarnings("unchecked")
	public ResultBean fetchBranchById(OrganizationModel organizationModel) {
		ResultBean resultBean = new ResultBean();
		try {
			List<Object> params = new ArrayList<Object>();
			String hql;
			if (organizationModel != null && organizationModel.getGroupId() > 0) {
				hql = "from OrganizationModel o where o.groupId = ? order by o.organizationId";
				params.add(organizationModel.getGroupId());
			} else if (organizationModel != null && organizationModel.getOrganizationId() != null) {
				hql = "from OrganizationModel o where o.organizationId = ?";
				params.add(organizationModel.getOrganizationId().trim());
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage("No group id or organization id given");
				return resultBean;
			}
			List<OrganizationModel> organizations = fetchWithHQL(hql, params);
			if (organizations != null && !organizations.isEmpty()) {
				resultBean.setResultObject(organizations.get(0));
				resultBean.setIserror(false);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage("No organization found");
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}
}
