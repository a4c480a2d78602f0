/*
 * Runs Hibernate Criteria queries that link organizations to their groups through the shared
 * groupId property. Three of the lookups keep only organizations with status, approvalStatus and
 * factApprovalStatus equal to 1 and organizationType equal to 2. Every method opens its own
 * session and closes it in finally, so the returned entities are no longer attached to a session.
 * No transaction is opened here.
 */
package com.tt.satguruportal.contactUs.dao;

import com.tt.nc.group.model.GroupModal;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.organization.model.OrganizationModel;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class ContactUsDAOImpl extends GenericDAOImpl<Object, Long> implements ContactUsDAO {

	@Override
	public OrganizationModel getOrganizationModel(String name) throws Exception {
		// The session is opened per call rather than taken from a current context, and the finally
		// block must close it even when the query throws.
		Session session = getSessionFactory().openSession();
		try {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(GroupModal.class);
		detachedCriteria.setProjection(Property.forName("groupId"));
		// This is a prefix match. A name of "Delhi" matches groups named "Delhi" or "Delhi North",
		// and the subquery yields all of their groupIds.
		detachedCriteria.add(Restrictions.like("groupName", name + "%"));
		Criteria cri1 = session.createCriteria(OrganizationModel.class);
		cri1.add(Property.forName("groupId").in(detachedCriteria));
		// When several organizations share a matching group, only the first row the database
		// returns is used. There is no ordering, so which row comes first is not fixed.
		cri1.setMaxResults(1);
		@SuppressWarnings("unchecked")
		List<OrganizationModel> modelList = cri1.list();
		if (modelList != null && !modelList.isEmpty()) {
			return modelList.get(0);
		} else {
			return null;
		}
		} finally {
			session.close();
		}

	}
	/**
	 * Takes the groupIds of approved organizations of type 2 and returns the distinct group names
	 * of those groups. Because of the distinct projection on groupName, each list element is a
	 * projected groupName value, not a loaded GroupModal.
	 */
	@SuppressWarnings("unchecked")
	public List<GroupModal> getUniqueBranch(){

		Session session = getSessionFactory().openSession();
		try {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(OrganizationModel.class);
		detachedCriteria.setProjection(Property.forName("groupId"));
		detachedCriteria.add(Restrictions.eq("status", 1));
		detachedCriteria.add(Restrictions.eq("approvalStatus", 1));
		detachedCriteria.add(Restrictions.eq("factApprovalStatus", 1));
		detachedCriteria.add(Restrictions.eq("organizationType", 2));
		Criteria cri1 = session.createCriteria(GroupModal.class);
		cri1.setProjection(Projections.distinct(Projections.property("groupName")));
		cri1.add(Property.forName("groupId").in(detachedCriteria));
		List<GroupModal> results = cri1.list() ;
		return results;
		} finally {
			session.close();
		}
	}

	/**
	 * Applies the same approval filters as the no-argument overload, narrowed to one
	 * organizationId. It returns the first matching group, or null when that organization fails a
	 * filter or has no group.
	 */
	@SuppressWarnings("unchecked")
	public GroupModal getUniqueBranch(String organizationId){

		Session session = getSessionFactory().openSession();
		try {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(OrganizationModel.class);
		detachedCriteria.setProjection(Property.forName("groupId"));
		detachedCriteria.add(Restrictions.eq("status", 1));
		detachedCriteria.add(Restrictions.eq("approvalStatus", 1));
		detachedCriteria.add(Restrictions.eq("factApprovalStatus", 1));
		detachedCriteria.add(Restrictions.eq("organizationType", 2));
		detachedCriteria.add(Restrictions.eq("organizationId", organizationId));
		Criteria cri1 = session.createCriteria(GroupModal.class);
		cri1.add(Property.forName("groupId").in(detachedCriteria));
		cri1.setMaxResults(1);
		List<GroupModal> modelList = cri1.list() ;
		if (modelList != null && !modelList.isEmpty()) {
			return modelList.get(0);
		} else {
			return null;
		}
		} finally {
			session.close();
		}
	}

	/**
	 * Loads whole organization rows with the same four filters, applied directly rather than
	 * through a subquery. An empty list means no organization passed the filters.
	 */
	@Override
	public List<OrganizationModel> getAllBranches() throws Exception {
		Session session = getSessionFactory().openSession();
		try {

		Criteria cri1 = session.createCriteria(OrganizationModel.class);
		cri1.add(Restrictions.eq("status", 1));
		cri1.add(Restrictions.eq("approvalStatus", 1));
		cri1.add(Restrictions.eq("factApprovalStatus", 1));
		cri1.add(Restrictions.eq("organizationType", 2));

		@SuppressWarnings("unchecked")
		List<OrganizationModel> modelList = cri1.list();
		return modelList;
		} finally {
			session.close();
		}
	}
}
