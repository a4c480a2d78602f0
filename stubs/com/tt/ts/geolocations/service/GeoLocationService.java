// Stand-in for the back-office library's geolocation service: loads a mapped record by its id from the
// portal's database and hands it out in a result holder.
package com.tt.ts.geolocations.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.geolocations.manager.GeoLocationManager;

@Service
public class GeoLocationService {

	@Autowired
	private GeoLocationManager geoLocationManager;

	/**
	 * The record of the class with this id in the result object. Not an error when found; an
	 * error with a message when the id is null, no record has it, or the look-up fails.
	 */
	public ResultBean fetchObjectById(Object id, Class<?> type) {
		ResultBean resultBean = new ResultBean();
		try {
			Object record = geoLocationManager.fetchObjectById(id, type);
			if (record != null) {
				resultBean.setResultObject(record);
				resultBean.setIserror(false);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage("No " + (type != null ? type.getSimpleName() : "record") + " with id " + id);
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}

	/** The same look-up as fetchObjectById, under the other name that callers use. */
	public ResultBean fetchObjById(Object id, Class<?> type) {
		return fetchObjectById(id, type);
	}
}
