/*
 * Runs each DAO operation inside execute: a fresh Hibernate session and transaction, committed on
 * success, rolled back and rethrown on failure, and closed either way. HQL is first numbered by
 * ordinal and then bound by bind; native SQL is only bound. Paged calls turn a 1-based page number
 * and a page size into an offset. The session closes before each method returns, so returned
 * entities come back detached.
 */
package com.tt.satguruportal.core.dao;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.query.Query;
import org.hibernate.type.Type;
import org.hibernate.type.spi.TypeConfiguration;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of GenericDAO. Each call runs in a session and transaction of its own.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class GenericDAOImpl<T, ID extends Serializable> implements GenericDAO<T, ID> {

	// Injected by Spring; execute opens a new session from it for each call rather than reusing
	// one.
	@Autowired
	private SessionFactory sessionFactory;

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	private interface Work<R> {
		R run(Session session) throws Exception;
	}

	private <R> R execute(Work<R> work) throws Exception {
		Session session = sessionFactory.openSession();
		Transaction tx = session.beginTransaction();
		try {
			R result = work.run(session);
			tx.commit();
			return result;
		} catch (Exception e) {
			// Rolls back only a transaction that is still active; the caught exception is then
			// rethrown unchanged, so callers see the original failure.
			if (tx.isActive()) {
				tx.rollback();
			}
			throw e;
		} finally {
			session.close();
		}
	}

	/** The HQL of the callers uses plain "?" placeholders; Hibernate reads them as ?1, ?2, ... */
	private static String ordinal(String hql) {
		// A single quote flips quoted, so a ? inside a string literal is left alone: "a = ? and b
		// = '?' and c = ?" becomes "a = ?1 and b = '?' and c = ?2".
		StringBuilder out = new StringBuilder();
		boolean quoted = false;
		int n = 0;
		for (char c : hql.toCharArray()) {
			if (c == '\'') {
				quoted = !quoted;
			}
			out.append(c);
			if (c == '?' && !quoted) {
				// Pre-increment starts numbering at 1, matching the i + 1 positions that bind
				// fills.
				out.append(++n);
			}
		}
		return out.toString();
	}

	/**
	 * A value whose class differs from the type the HQL expects at its place (a String where the
	 * property is an Integer, an id where the property is an association) is bound with its own
	 * type, as the callers' HQL was written for; other values are bound as they are.
	 */
	private static Query bind(Query query, List params) {
		if (params != null) {
			// A null list binds nothing; otherwise list index i fills position i + 1, so the list
			// must follow the order of the placeholders.
			for (int i = 0; i < params.size(); i++) {
				Object value = params.get(i);
				Type expected = value == null ? null : query.getParameterMetadata().getQueryParameter(i + 1).getHibernateType();
				// own stays null when the value is null, when it already fits the expected class,
				// or when no basic type is registered under its class name; in each of those cases
				// the plain setParameter below is used.
				Type own = expected == null || expected.getReturnedClass().isInstance(value) ? null
						: TYPES.getBasicTypeRegistry().getRegisteredType(value.getClass().getName());
				if (own != null) {
					query.setParameter(i + 1, value, own);
				} else {
					query.setParameter(i + 1, value);
				}
			}
		}
		return query;
	}

	// A standalone static TypeConfiguration, shared by all instances, used only to look up basic
	// types by class name.
	private static final TypeConfiguration TYPES = new TypeConfiguration();

	private static Query hql(Session session, String query, List params) {
		return bind(session.createQuery(ordinal(query)), params);
	}

	// Native SQL skips ordinal because its plain ? placeholders are already positional from 1.
	private static Query sql(Session session, String query, List params) {
		return bind(session.createNativeQuery(query), params);
	}

	// startPos is a 1-based page and limitVal the page size: startPos 3 with limitVal 20 skips 40
	// rows and returns rows 41 to 60.
	private static Query page(Query query, int startPos, int limitVal) {
		return query.setFirstResult((startPos - 1) * limitVal).setMaxResults(limitVal);
	}

	@Override
	public Serializable makePersistent(T entity) throws Exception {
		return execute(s -> s.save(entity));
	}

	@Override
	public <T> T update(T ob) throws Exception {
		return execute(s -> {
			s.update(ob);
			return ob;
		});
	}

	@Override
	public <T> T saveorupdate(T ob) throws Exception {
		return execute(s -> {
			s.saveOrUpdate(ob);
			return ob;
		});
	}

	@Override
	public <T> T merge(T ob) throws Exception {
		// Returns the managed copy that merge produces, not ob, and that copy is detached once the
		// session closes.
		return execute(s -> (T) s.merge(ob));
	}

	@Override
	public <T> void delete(T ob) throws Exception {
		execute(s -> {
			s.delete(ob);
			return null;
		});
	}

	@Override
	public <T> void delete(Serializable id, Class<T> className) throws Exception {
		execute(s -> {
			// Loads the row first; an id with no row deletes nothing and raises no error.
			Object ob = s.get(className, id);
			if (ob != null) {
				s.delete(ob);
			}
			return null;
		});
	}

	@Override
	public <T> List<T> fetch(Class<T> classz) throws Exception {
		return execute(s -> s.createQuery("from " + classz.getName()).list());
	}

	@Override
	public <T> T fetchById(Serializable id, Class<T> classz) throws Exception {
		return execute(s -> s.get(classz, id));
	}

	@Override
	public <T> List fetchWithSQL(String query, List params) throws Exception {
		return execute(s -> sql(s, query, params).list());
	}

	@Override
	public <T> List fetchWithHQL(String query, List params) throws Exception {
		return execute(s -> hql(s, query, params).list());
	}

	@Override
	public <T> List fetchWithHQLLIMIT(String query, List params, int limit) throws Exception {
		return execute(s -> hql(s, query, params).setMaxResults(limit).list());
	}

	@Override
	public int executeSQLQuery(String queryStr, List params) throws Exception {
		return execute(s -> sql(s, queryStr, params).executeUpdate());
	}

	@Override
	public <T> List getPaginatedData(Class<T> classz, int startPos, int limitVal) throws Exception {
		return execute(s -> page(s.createQuery("from " + classz.getName()), startPos, limitVal).list());
	}

	@Override
	public void updateWithHQL(String query, List params) throws Exception {
		execute(s -> hql(s, query, params).executeUpdate());
	}

	@Override
	public void deleteChildTableListItem(List<String> queriesList, List<Object> params) throws Exception {
		// All queries share one transaction and the same params list, so each must accept those
		// params, and a failure in any of them rolls back the ones already run.
		execute(s -> {
			for (String query : queriesList) {
				hql(s, query, params).executeUpdate();
			}
			return null;
		});
	}

	@Override
	public List<Object[]> fetchWithSQL(String query) throws Exception {
		return execute(s -> s.createNativeQuery(query).list());
	}

	@Override
	public <T> List<T> getPaginatedDataWithHQL(int startPos, int limitVal, String queryString, List params)
			throws Exception {
		return execute(s -> page(hql(s, queryString, params), startPos, limitVal).list());
	}

	@Override
	public Long fetchHQLCount(String queryString, List params) throws Exception {
		// Casting to Number accepts whatever numeric class the count comes back as; the query must
		// yield one numeric value.
		return execute(s -> ((Number) hql(s, queryString, params).uniqueResult()).longValue());
	}

	@Override
	public Long fetchSQLCount(String queryString, List params) throws Exception {
		return execute(s -> ((Number) sql(s, queryString, params).uniqueResult()).longValue());
	}

	@Override
	public <T> List<T> fetchSQLWithPagination(String queryString, List params, int startPos, int limitVal)
			throws Exception {
		return execute(s -> page(sql(s, queryString, params), startPos, limitVal).list());
	}
}
