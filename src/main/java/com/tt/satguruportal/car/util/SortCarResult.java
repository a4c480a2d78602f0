/*
 * Orders car rental results by gross price rounded up to a whole unit, ascending, then by name
 * ignoring case; for example, 45.10 and 45.90 both ceil to 46 and fall back to name order.
 */
package com.tt.satguruportal.car.util;

import com.ws.services.carbooking.bean.CarRentalInfoBean;

import java.util.Comparator;

public class SortCarResult implements Comparator<CarRentalInfoBean> {

	@Override
	public int compare(CarRentalInfoBean model1, CarRentalInfoBean model2) {
		int value=0;

		if(Math.ceil(model1.getGrossPrice()) > Math.ceil(model2.getGrossPrice())){
			value= 1;
		}else if(Math.ceil(model1.getGrossPrice()) < Math.ceil(model2.getGrossPrice())) {
			value= -1;
		} else if(Math.ceil(model1.getGrossPrice()) == Math.ceil(model2.getGrossPrice())){
			if( model1.getName().compareToIgnoreCase(model2.getName()) > 0) {
				value= 1;
			}else if( model1.getName().compareToIgnoreCase(model2.getName()) < 0) {
				value= -1;
			}
		}
		return value;
	}

}
