// Stand-in for the back-office library's product service: looks products (with their rule text) up in the
// portal's product table.
package com.tt.ts.product.service;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.product.model.ProductModel;

@Service
public class ProductService extends GenericDAOImpl<ProductModel, Integer> {

	/**
	 * The products that match the model: its code when set, its status when above 0 (the status
	 * field has no unset value). The list is empty, not an error, when none matches.
	 */
	@SuppressWarnings("rawtypes")
	public ResultBean getProducts(ProductModel productModel) {
		ResultBean resultBean = new ResultBean();
		try {
			StringBuilder hql = new StringBuilder("from ProductModel p where 1 = 1");
			List<Object> params = new ArrayList<Object>();
			if (productModel != null && productModel.getProductCode() != null
					&& !productModel.getProductCode().trim().isEmpty()) {
				hql.append(" and p.productCode = ?");
				params.add(productModel.getProductCode().trim());
			}
			if (productModel != null && productModel.getStatus() > 0) {
				hql.append(" and p.status = ?");
				params.add(productModel.getStatus());
			}
			hql.append(" order by p.productId");
			List products = fetchWithHQL(hql.toString(), params);
			resultBean.setResultList(products != null ? products : new ArrayList<Object>());
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}
}
