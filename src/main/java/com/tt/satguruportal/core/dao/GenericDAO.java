/*
 * Declares the persistence operations that DAOs extend through GenericDAOImpl: saving, updating,
 * merging and deleting entities, loading by class or id, and running HQL or native SQL with
 * positional parameter lists, optionally paged or counted. Each generic method declares its own
 * type variable, so it accepts any entity type rather than only the interface's T.
 */
package com.tt.satguruportal.core.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Generic CRUD methods.
 */
public interface GenericDAO<T, ID extends Serializable> {

    /**
     * Returns the generated identifier as Serializable; FlightBookingDaoImpl casts it to Integer.
     */
    public Serializable makePersistent(T entity) throws Exception;

    public <T> T update(T ob) throws Exception;

    public <T> T saveorupdate(T ob) throws Exception;

    public <T> T merge(T ob) throws Exception;

    public <T> void delete(T ob) throws Exception;

    public <T> void delete(Serializable id, Class<T> className) throws Exception;

    public <T> List<T> fetch(Class<T> classz) throws Exception;

    public <T> T fetchById(Serializable id, Class<T> classz) throws Exception;

    public <T> List fetchWithSQL(String query, List params) throws Exception;

    /**
     * Callers in FlightBookingDaoImpl fill params in the same order as the ? placeholders in the
     * query.
     */
    public <T> List fetchWithHQL(String query, List params) throws Exception;

    public <T> List fetchWithHQLLIMIT(String query, List params, int limit) throws Exception;

    public int executeSQLQuery(String queryStr, List params) throws Exception;

    public <T> List getPaginatedData(Class<T> classz, int startPos, int limitVal) throws Exception;

    public void updateWithHQL(String query, List params) throws Exception;

    public void deleteChildTableListItem(List<String> queriesList, List<Object> params) throws Exception;

    public List<Object[]> fetchWithSQL(String query) throws Exception;

    public <T> List<T> getPaginatedDataWithHQL(int startPos, int limitVal, String queryString,
                                               List params) throws Exception;

    public Long fetchHQLCount(String queryString, List params) throws Exception;

    public Long fetchSQLCount(String queryString, List params) throws Exception;

    public <T> List<T> fetchSQLWithPagination(String queryString, List params,
                                                     int startPos, int limitVal) throws Exception;
}
