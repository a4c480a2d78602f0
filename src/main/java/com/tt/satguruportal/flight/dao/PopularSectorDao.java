/*
 * Declares lookups for popular flight sectors: the list of country points of sale, and the sectors
 * stored for one of them.
 */
package com.tt.satguruportal.flight.dao;

import com.tt.satguruportal.flight.model.popularsector.FlightPopularSector;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface PopularSectorDao {

	List<FlightPopularSector> fetchPopularSectorListByCountryPos(String countryPos) throws Exception;

	List<String> fetchPoplarSectorCountryPosList() throws Exception;

}
