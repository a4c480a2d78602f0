// Stand-in for the back-office library's result holder: the portal's own ResultBean, whose result list the library hands out untyped.
package com.tt.ts.common.modal;

import java.util.List;

public class ResultBean extends com.tt.satguruportal.common.modal.ResultBean {

	@SuppressWarnings("rawtypes")
	@Override
	public List getResultList() {
		return super.getResultList();
	}
}
