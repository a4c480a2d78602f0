/*
 * Reads popular flight sectors through HQL on the generic DAO base. One query returns the sectors
 * for a given country POS, and the other returns the distinct country POS values that have any
 * sectors.
 */
package com.tt.satguruportal.flight.dao;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.flight.model.popularsector.FlightPopularSector;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PopularSectorDaoImpl extends GenericDAOImpl<Object, Long> implements PopularSectorDao {

	@Override
	public List<FlightPopularSector> fetchPopularSectorListByCountryPos(String posId) throws Exception {

		// posId is the only entry of the parameter list, and it fills the single positional ?
		// placeholder.
		String query = "from FlightPopularSector fps where fps.countryPos = ?";

		List<String> paramList = new ArrayList<String>();

		paramList.add(posId);

		return fetchWithHQL(query, paramList);

	}

	@Override
	public List<String> fetchPoplarSectorCountryPosList() throws Exception {

		String query = "select distinct countryPos from FlightPopularSector";

		return fetchWithHQL(query, null);

	}

}
