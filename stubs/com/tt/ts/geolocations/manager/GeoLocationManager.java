// Stand-in for the back-office library's geolocation manager: looks countries, states and cities up in the
// portal's database, and loads any mapped record by its id.
package com.tt.ts.geolocations.manager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Entity;

import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.persister.entity.EntityPersister;
import org.hibernate.type.Type;
import org.springframework.stereotype.Component;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.geolocations.model.CityBean;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.geolocations.model.StateBean;

@Component
public class GeoLocationManager extends GenericDAOImpl<Object, Integer> {

	/** How far from the record its associations are loaded before it is handed out. */
	private static final int ASSOCIATION_DEPTH = 4;

	/**
	 * Loads the record of a mapped class by its id, with its associations loaded, so the caller can
	 * read them after the session is gone. A number or numeric text is turned into the id type of
	 * the class. Null when the id is null or no record has it.
	 */
	public <T> T fetchObjectById(Object id, Class<T> type) {
		if (id == null || type == null) {
			return null;
		}
		Session session = getSessionFactory().openSession();
		Transaction tx = session.beginTransaction();
		try {
			T record = session.get(type, identifier(type, id));
			if (record != null) {
				Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
				load(record, seen, 0);
			}
			tx.commit();
			return record;
		} catch (RuntimeException e) {
			if (tx.isActive()) {
				tx.rollback();
			}
			throw e;
		} finally {
			session.close();
		}
	}

	/** Every country, by name. */
	@SuppressWarnings("unchecked")
	public List<CountryBean> fetchCountry() {
		return (List<CountryBean>) list("from CountryBean c order by c.countryName", null);
	}

	/** The name of the country with this id, or null when there is none. */
	public String getCountryNameById(int countryId) {
		CountryBean country = fetchObjectById(countryId, CountryBean.class);
		return country != null ? country.getCountryName() : null;
	}

	/** The states of a country, by name. */
	@SuppressWarnings("unchecked")
	public List<StateBean> getStateListbyCountry(int countryId) {
		List<Object> params = new ArrayList<Object>();
		params.add(countryId);
		return (List<StateBean>) list("from StateBean s where s.countryId = ? order by s.stateName", params);
	}

	/** The cities of a state, by name. */
	@SuppressWarnings("unchecked")
	public List<CityBean> getCityListbyStateId(int stateId) {
		List<Object> params = new ArrayList<Object>();
		params.add(stateId);
		return (List<CityBean>) list("from CityBean c where c.stateId = ? order by c.cityName", params);
	}

	@SuppressWarnings("rawtypes")
	private List list(String hql, List<Object> params) {
		try {
			List rows = fetchWithHQL(hql, params);
			return rows != null ? rows : new ArrayList<Object>();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Reading locations failed: " + e.getMessage(), e);
		}
	}

	private SessionFactoryImplementor factory() {
		return getSessionFactory().unwrap(SessionFactoryImplementor.class);
	}

	/** The id as the mapped class declares it: callers hand over ints, Integers, longs or text. */
	private Serializable identifier(Class<?> type, Object id) {
		Class<?> idType = factory().getMetamodel().entityPersister(type).getIdentifierType().getReturnedClass();
		if (idType.isInstance(id)) {
			return (Serializable) id;
		}
		if (id instanceof Number || id instanceof CharSequence) {
			String text = id.toString().trim();
			if (idType == Integer.class) {
				return id instanceof Number ? Integer.valueOf(((Number) id).intValue()) : Integer.valueOf(text);
			}
			if (idType == Long.class) {
				return id instanceof Number ? Long.valueOf(((Number) id).longValue()) : Long.valueOf(text);
			}
			if (idType == Short.class) {
				return id instanceof Number ? Short.valueOf(((Number) id).shortValue()) : Short.valueOf(text);
			}
			if (idType == String.class) {
				return text;
			}
		}
		return (Serializable) id;
	}

	/** Loads the lazy collections and references of a record, and those of the records they hold. */
	private void load(Object record, Set<Object> seen, int depth) {
		if (record == null || depth > ASSOCIATION_DEPTH || !seen.add(record)) {
			return;
		}
		Hibernate.initialize(record);
		Class<?> type = Hibernate.getClass(record);
		if (!type.isAnnotationPresent(Entity.class)) {
			return;
		}
		EntityPersister persister = factory().getMetamodel().entityPersister(type);
		String[] names = persister.getPropertyNames();
		Type[] types = persister.getPropertyTypes();
		for (int i = 0; i < names.length; i++) {
			if (!types[i].isCollectionType() && !types[i].isEntityType()) {
				continue;
			}
			Object value = persister.getPropertyValue(record, i);
			if (value == null) {
				continue;
			}
			Hibernate.initialize(value);
			if (value instanceof Collection) {
				for (Object element : new ArrayList<Object>((Collection<?>) value)) {
					load(element, seen, depth + 1);
				}
			} else if (value instanceof Map) {
				for (Object element : new ArrayList<Object>(((Map<?, ?>) value).values())) {
					load(element, seen, depth + 1);
				}
			} else {
				load(value, seen, depth + 1);
			}
		}
	}
}
