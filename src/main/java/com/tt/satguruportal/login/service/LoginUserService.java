/*
 * Builds the per-login UserSessionBean from the user record, the agency rows and two product
 * result sets. Identity fields come straight from User, and three JSON strings are made with
 * CommonUtil.convertIntoJson. Agency, branch, country and currency fields are read by fixed
 * position from the first row of companyDetail.
 */
package com.tt.satguruportal.login.service;

import com.tt.nc.user.model.User;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.rest.common.util.CommonUtil;

import java.util.List;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

@Service
@Component(value = "LoginUserService")
public class LoginUserService {

	public UserSessionBean createSession(User user, List<Object> companyDetail,
			ResultBean productDetail, ResultBean outputProdSupp, Integer position,
			String agentId, String nationalityList) {

		UserSessionBean bean = new UserSessionBean();
		bean.setUserType(user.getUserType());
		bean.setUserId(user.getUserId());
		bean.setUserAlias(user.getUserAlias());
		bean.setPhoneNumber(user.getMobileNo());
		bean.setEmail(user.getEmail());
		bean.setUserObject(user);

		// Single quotes in the product and agency JSON are replaced with asterisks. The product
		// supplier JSON below is stored without that replacement.
		bean.setProductDetails(CommonUtil.convertIntoJson(productDetail.getResultList())
				.replaceAll("'", "*"));

		bean.setAgencyDetailsJson(CommonUtil.convertIntoJson(companyDetail).replaceAll("'", "*"));
		
		//Product Supplier Mapping Json
		bean.setProductSupplierJson(CommonUtil.convertIntoJson(outputProdSupp.getResultList()));
		bean.setAgentId(agentId);
		bean.setAgentType(position);

		// companyDetail must be non-empty, and its first element must be an Object[] of at least
		// 23 entries (24 when the else branch reads index 23). A null at any index read here
		// throws NullPointerException from toString.
		Object BeanArray[] = (Object[]) companyDetail.get(0);

		bean.setAgencyId(BeanArray[0].toString());
		bean.setAgencyCode(BeanArray[9].toString());

		bean.setBranchId(BeanArray[2].toString());
		bean.setBranchCode(BeanArray[10].toString());

		bean.setAgencyName(BeanArray[1].toString());

		bean.setCountryId(BeanArray[15].toString());
		bean.setCountryCode(BeanArray[16].toString());
		bean.setAgencyCurrency(BeanArray[20].toString());

		bean.setAgencyFactId(BeanArray[21].toString());
		bean.setBranchFactId(BeanArray[22].toString());

		// For userType 3 the agent name is the first non-null of first, middle and last name, or
		// "" when all three are null. For example, a null first name and a set middle name give
		// the middle name.
		if (user.getUserType() == 3) {
			bean.setAgentName(user.getFirstName() != null ? user.getFirstName()
					: user.getMiddleName() != null
					? user.getMiddleName()
					: user.getLastName() != null
							? user.getLastName() : "");
		} else {
			bean.setAgentName(BeanArray[23].toString());
		}
		bean.setNationalityList(nationalityList);

		return bean;
	}

}
