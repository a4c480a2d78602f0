// Stand-in for the back-office library's traveller service: saves, finds and updates the agencies' travellers
// (TT_TS_PAX, with their frequent flyer numbers) in the portal's database.
package com.tt.ts.rest.pax.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.springframework.stereotype.Service;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.rest.pax.model.PaxFrequentFlyer;
import com.tt.ts.rest.pax.model.PaxModel;

@Service
public class PaxService extends GenericDAOImpl<PaxModel, Integer> {

	private static final String PAX = "from com.tt.ts.rest.pax.model.PaxModel p";

	/**
	 * Saves the traveller: a new one when it has no id (or an id no traveller has), else the
	 * given details are written onto the saved traveller (details left empty keep their saved
	 * value). The saved traveller is the result object and its id the result integer; the id is
	 * also set on the given model.
	 */
	public ResultBean savePax(PaxModel pax) {
		ResultBean resultBean = new ResultBean();
		if (pax == null) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage("No traveller given");
			return resultBean;
		}
		Session session = getSessionFactory().openSession();
		Transaction tx = session.beginTransaction();
		try {
			PaxModel stored = pax.getId() != null && pax.getId() > 0 ? session.get(PaxModel.class, pax.getId()) : null;
			Date now = new Date();
			if (stored == null) {
				stored = new PaxModel();
				copyDetails(pax, stored);
				stored.setStatus(pax.getStatus() > 0 ? pax.getStatus() : 1);
				stored.setCreatedBy(pax.getCreatedBy());
				stored.setCreatedDate(pax.getCreatedDate() != null ? pax.getCreatedDate() : now);
				stored.setUpdateDate(now);
				session.save(stored);
			} else {
				copyDetails(pax, stored);
				if (pax.getStatus() > 0) {
					stored.setStatus(pax.getStatus());
				}
				stored.setUpdateDate(now);
			}
			tx.commit();
			pax.setId(stored.getId());
			resultBean.setResultObject(stored);
			resultBean.setResultInteger(stored.getId());
			resultBean.setIserror(false);
		} catch (RuntimeException e) {
			if (tx.isActive()) {
				tx.rollback();
			}
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		} finally {
			session.close();
		}
		return resultBean;
	}

	/**
	 * Writes the given details onto the saved traveller with the model's id, or, without an id,
	 * onto the active traveller of the same agency and branch with the same name (and birth date
	 * when given). The updated traveller is the result object; an error when there is none.
	 */
	public ResultBean updatePax(PaxModel pax) {
		ResultBean resultBean = new ResultBean();
		if (pax == null) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage("No traveller given");
			return resultBean;
		}
		Integer id = pax.getId();
		if (id == null || id <= 0) {
			PaxModel match = findMatch(pax, false);
			id = match != null ? match.getId() : null;
		}
		if (id == null) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage("No saved traveller to update");
			return resultBean;
		}
		Session session = getSessionFactory().openSession();
		Transaction tx = session.beginTransaction();
		try {
			PaxModel stored = session.get(PaxModel.class, id);
			if (stored == null) {
				tx.rollback();
				resultBean.setIserror(true);
				resultBean.setErrorMessage("No traveller with id " + id);
				return resultBean;
			}
			copyDetails(pax, stored);
			if (pax.getStatus() > 0) {
				stored.setStatus(pax.getStatus());
			}
			stored.setUpdateDate(new Date());
			tx.commit();
			pax.setId(stored.getId());
			resultBean.setResultObject(stored);
			resultBean.setResultInteger(stored.getId());
			resultBean.setIserror(false);
		} catch (RuntimeException e) {
			if (tx.isActive()) {
				tx.rollback();
			}
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		} finally {
			session.close();
		}
		return resultBean;
	}

	/**
	 * The travellers that match the fields set on the model: id when above 0, else first and last
	 * name (parts of them, ignoring case), agency, branch, company and creator when set; status
	 * when above 0. By last and first name, as the result list (empty when none matches).
	 */
	@SuppressWarnings("rawtypes")
	public ResultBean searchPaxList(PaxModel pax) {
		ResultBean resultBean = new ResultBean();
		try {
			StringBuilder hql = new StringBuilder(PAX).append(" where 1 = 1");
			List<Object> params = new ArrayList<Object>();
			if (pax != null) {
				if (pax.getId() != null && pax.getId() > 0) {
					hql.append(" and p.id = ?");
					params.add(pax.getId());
				} else {
					like(hql, params, "p.firstName", pax.getFirstName());
					like(hql, params, "p.lastName", pax.getLastName());
					equal(hql, params, "p.agencyId", pax.getAgencyId());
					equal(hql, params, "p.branchId", pax.getBranchId());
					equal(hql, params, "p.companyId", pax.getCompanyId());
					if (pax.getCreatedBy() > 0) {
						hql.append(" and p.createdBy = ?");
						params.add(pax.getCreatedBy());
					}
				}
				if (pax.getStatus() > 0) {
					hql.append(" and p.status = ?");
					params.add(pax.getStatus());
				}
			}
			hql.append(" order by p.lastName, p.firstName, p.id");
			List travellers = fetchWithHQL(hql.toString(), params);
			resultBean.setResultList(travellers != null ? travellers : new ArrayList<Object>());
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setResultList(new ArrayList<Object>());
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}

	/**
	 * Whether the agency and branch already have this traveller (active, same first and last name
	 * ignoring case and spaces, and the same birth date when one is given): the result boolean;
	 * when true, the saved traveller is the result object and its id the result integer.
	 */
	public ResultBean paxValidation(PaxModel pax) {
		return validation(findMatch(pax, false));
	}

	/**
	 * The hotel guest form of paxValidation: guests carry no birth date, so the name, agency and
	 * branch decide, with the e-mail address when both the guest and the saved traveller have one.
	 */
	public ResultBean paxValidationForHotel(PaxModel pax) {
		return validation(findMatch(pax, true));
	}

	private static ResultBean validation(PaxModel match) {
		ResultBean resultBean = new ResultBean();
		resultBean.setResultBoolean(match != null);
		if (match != null) {
			resultBean.setResultObject(match);
			resultBean.setResultInteger(match.getId());
		}
		resultBean.setIserror(false);
		return resultBean;
	}

	@SuppressWarnings("unchecked")
	private PaxModel findMatch(PaxModel pax, boolean byEmail) {
		if (pax == null || blank(pax.getFirstName()) && blank(pax.getLastName())) {
			return null;
		}
		StringBuilder hql = new StringBuilder(PAX).append(" where p.status = 1");
		List<Object> params = new ArrayList<Object>();
		hql.append(" and lower(trim(coalesce(p.firstName, ''))) = ? and lower(trim(coalesce(p.lastName, ''))) = ?");
		params.add(normal(pax.getFirstName()));
		params.add(normal(pax.getLastName()));
		equalOrNull(hql, params, "p.agencyId", pax.getAgencyId());
		equalOrNull(hql, params, "p.branchId", pax.getBranchId());
		if (!byEmail && pax.getDob() != null) {
			hql.append(" and p.dob = ?");
			params.add(pax.getDob());
		}
		if (byEmail && !blank(pax.getEmail())) {
			hql.append(" and (p.email is null or p.email = '' or lower(trim(p.email)) = ?)");
			params.add(normal(pax.getEmail()));
		}
		hql.append(" order by p.id");
		try {
			List<PaxModel> matches = fetchWithHQL(hql.toString(), params);
			return matches != null && !matches.isEmpty() ? matches.get(0) : null;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Looking the traveller up failed: " + e.getMessage(), e);
		}
	}

	/** Copies the details that are set on the source onto the target (the title always). */
	private static void copyDetails(PaxModel source, PaxModel target) {
		target.setTitle(source.getTitle());
		if (source.getPaxType() != null) {
			target.setPaxType(source.getPaxType());
		}
		if (!blank(source.getFirstName())) {
			target.setFirstName(source.getFirstName().trim());
		}
		if (!blank(source.getLastName())) {
			target.setLastName(source.getLastName().trim());
		}
		if (source.getGender() != null) {
			target.setGender(source.getGender());
		}
		if (source.getDob() != null) {
			target.setDob(source.getDob());
		}
		if (!blank(source.getEmail())) {
			target.setEmail(source.getEmail().trim());
		}
		if (!blank(source.getPhone())) {
			target.setPhone(source.getPhone().trim());
		}
		if (!blank(source.getAddress())) {
			target.setAddress(source.getAddress());
		}
		if (!blank(source.getNationality())) {
			target.setNationality(source.getNationality());
		}
		if (!blank(source.getPassportNumber())) {
			target.setPassportNumber(source.getPassportNumber().trim());
		}
		if (source.getPassportExpiryDate() != null) {
			target.setPassportExpiryDate(source.getPassportExpiryDate());
		}
		if (source.getCompanyId() != null) {
			target.setCompanyId(source.getCompanyId());
		}
		if (source.getAgencyId() != null) {
			target.setAgencyId(source.getAgencyId());
		}
		if (source.getBranchId() != null) {
			target.setBranchId(source.getBranchId());
		}
		if (source.getPaxFrequentFlyer() != null && !source.getPaxFrequentFlyer().isEmpty()) {
			List<PaxFrequentFlyer> numbers = new ArrayList<PaxFrequentFlyer>();
			for (PaxFrequentFlyer given : source.getPaxFrequentFlyer()) {
				if (given == null || blank(given.getFrequentFlyerNumber())) {
					continue;
				}
				PaxFrequentFlyer number = new PaxFrequentFlyer();
				number.setFreqFlyr(given.getFreqFlyr());
				number.setFrequentFlyerNumber(given.getFrequentFlyerNumber().trim());
				numbers.add(number);
			}
			if (!numbers.isEmpty()) {
				if (target.getPaxFrequentFlyer() == null) {
					target.setPaxFrequentFlyer(new ArrayList<PaxFrequentFlyer>());
				}
				target.getPaxFrequentFlyer().clear();
				target.getPaxFrequentFlyer().addAll(numbers);
			}
		}
	}

	private static void like(StringBuilder hql, List<Object> params, String field, String value) {
		if (!blank(value)) {
			hql.append(" and lower(").append(field).append(") like ?");
			params.add("%" + normal(value) + "%");
		}
	}

	private static void equal(StringBuilder hql, List<Object> params, String field, Object value) {
		if (value != null && !blank(value.toString())) {
			hql.append(" and ").append(field).append(" = ?");
			params.add(value);
		}
	}

	private static void equalOrNull(StringBuilder hql, List<Object> params, String field, String value) {
		if (blank(value)) {
			hql.append(" and (").append(field).append(" is null or ").append(field).append(" = '')");
		} else {
			hql.append(" and ").append(field).append(" = ?");
			params.add(value);
		}
	}

	private static boolean blank(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static String normal(String value) {
		return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
	}
}
