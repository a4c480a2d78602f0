/*
 * Forwards each contact-us lookup unchanged to ContactUsDAO, with no caching or transformation.
 * Exceptions propagate to ContactUsService, which catches them.
 */
package com.tt.satguruportal.contactUs.manager;

import com.tt.nc.group.model.GroupModal;
import com.tt.satguruportal.contactUs.dao.ContactUsDAO;
import com.tt.ts.organization.model.OrganizationModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ContactUsManager {

	@Autowired
	private ContactUsDAO contactUsDAO;

	public OrganizationModel getOrganizationModel(String user) throws Exception {
		return contactUsDAO.getOrganizationModel(user);

	}
	public List<GroupModal> getUniqueBranch() throws Exception {
		return contactUsDAO.getUniqueBranch();
	}

	public List<OrganizationModel> getAllBranches() throws Exception {
		return contactUsDAO.getAllBranches();
	}

	/**
	 * Passes the id through as given. The DAO compares it by equality against organizationId.
	 */
	public GroupModal  getUniqueBranch(String organizationId) throws Exception {
		return contactUsDAO.getUniqueBranch(organizationId );

	}

}
