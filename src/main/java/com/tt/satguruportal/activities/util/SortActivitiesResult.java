/*
 * Sorts activities in ascending order of total amount rounded up to a whole number, then by
 * activity name ignoring case. For example, 10.2 and 10.9 both round up to 11, so they tie and
 * fall through to the name.
 */
package com.tt.satguruportal.activities.util;

import com.ws.services.activities.bean.ActivitiesBean;

import java.util.Comparator;

public class SortActivitiesResult implements Comparator<ActivitiesBean> {
	
	@Override
	public int compare(ActivitiesBean model1, ActivitiesBean model2) {
		int value = 0;
		if(Math.ceil(model1.getTotalAmtToPay()) > Math.ceil(model2.getTotalAmtToPay())){
			value = 1;
		}else if(Math.ceil(model1.getTotalAmtToPay()) < Math.ceil(model2.getTotalAmtToPay())){
			value = -1;
		}else if(Math.ceil(model1.getTotalAmtToPay())==Math.ceil(model2.getTotalAmtToPay())){
			// If the names are also equal ignoring case, value stays 0.
			if(model1.getActivityName().compareToIgnoreCase(model2.getActivityName())>0){
				value=1;
			}else if(model1.getActivityName().compareToIgnoreCase(model2.getActivityName())<0){
				value=-1;
			}
		}
		
		return value;
	}

}
