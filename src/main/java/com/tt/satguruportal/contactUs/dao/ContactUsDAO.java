/*
 * Declares the organization and branch lookups for the contact-us feature. ContactUsDAOImpl
 * answers them with Hibernate criteria queries, and ContactUsManager forwards its calls to them.
 */
package com.tt.satguruportal.contactUs.dao;

import com.tt.nc.group.model.GroupModal;
import com.tt.ts.organization.model.OrganizationModel;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface ContactUsDAO {

	OrganizationModel getOrganizationModel(String name)throws Exception;

	List<GroupModal> getUniqueBranch();

	GroupModal getUniqueBranch(String organizationId);

	List<OrganizationModel> getAllBranches() throws Exception ;

}
