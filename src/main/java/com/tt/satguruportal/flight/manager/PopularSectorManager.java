/*
 * Spring component that passes popular sector requests straight to PopularSectorDao. One method
 * returns the sectors for a country POS id, and the other returns the distinct country POS values.
 */
package com.tt.satguruportal.flight.manager;

import com.tt.satguruportal.flight.dao.PopularSectorDao;
import com.tt.satguruportal.flight.model.popularsector.FlightPopularSector;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PopularSectorManager {

	@Autowired
	private PopularSectorDao popularSectorDao;

	public List<FlightPopularSector> fetchPopularSectorListByCountryPos(String posId) throws Exception {

		return popularSectorDao.fetchPopularSectorListByCountryPos(posId);

	}

	public List<String> fetchPoplarSectorCountryPosList() throws Exception {

		return popularSectorDao.fetchPoplarSectorCountryPosList();

	}

}
