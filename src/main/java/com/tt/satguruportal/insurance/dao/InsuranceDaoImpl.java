/*
 * Implements InsuranceDao with Hibernate on top of GenericDAOImpl. Simple saves, updates and HQL
 * lookups go through the inherited makePersistent, update, fetchById, fetchWithHQL and
 * fetchWithSQL helpers. getObjectByRefNo, the two combined save/update methods and
 * getCountryByCode instead open their own session from getSessionFactory and close it in a finally
 * block. The combined methods write the booking and its mapping rows in one transaction, so a
 * HibernateException rolls all of them back.
 */
package com.tt.satguruportal.insurance.dao;

import com.tt.nc.common.util.TTLog;
import com.tt.nc.group.model.GroupModal;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.organization.model.OrganizationContactModel;
import com.tt.ts.organization.model.OrganizationModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class InsuranceDaoImpl extends GenericDAOImpl<Object, Long> implements InsuranceDao {

    @Override
    public int saveInsuranceBookingDB(InsuranceBookEntity insuranceBookEntity) throws Exception {

        // The cast requires the identifier returned for an InsuranceBookEntity to be an Integer;
        // any other id type fails here with ClassCastException.
        return (Integer) makePersistent(insuranceBookEntity);
    }

    public boolean updateBookingRecord(InsuranceBookEntity insuranceBookEntity) throws Exception {
        // Success is judged only by the inherited update returning a non-null value.
        if (update(insuranceBookEntity) != null)
            return true;
        else
            return false;
    }

    public InsuranceBookEntity getObject(Integer id) throws Exception {
        return fetchById(id, InsuranceBookEntity.class);
    }

    public InsuranceBookEntity getObject(String bookingRef) throws Exception {
        String query = "FROM InsuranceBookEntity where orderId=? ";
        List<Object> parameterList = new ArrayList<>();
        parameterList.add(bookingRef);
        // Positional HQL: the single ? is bound from the first and only entry of parameterList.
        final List<InsuranceBookEntity> list = fetchWithHQL(query, parameterList);
        // Returns the first match; when no booking has this orderId the list is empty and get(0)
        // throws IndexOutOfBoundsException.
        return list.get(0);
    }

	@Override
	public String getObjectByRefNo(String bookingRef) throws Exception {
		String orderId = null;
		Session session = getSessionFactory().openSession();
		List<String> entities;
		try {
			Criteria criteria = session.createCriteria(InsuranceBookEntity.class);
			// A null bookingRef adds no restriction, so the projection then runs over every
			// booking and the first orderId returned is used.
			if (bookingRef != null) {
				criteria.add(Restrictions.eq("bookingRefNo", bookingRef));
			}
			// Projecting only orderId makes criteria.list() return the orderId strings rather than
			// whole entities.
			criteria.setProjection(Projections.property("orderId"));
			entities = criteria.list();
		} finally {
			session.close();
		}
		// Leaves orderId null when no booking carries this reference.
		if (entities != null && entities.size() > 0) {
			orderId = entities.get(0);
		}
		return orderId;
	}

    public void saveInsuranceBookingMappedDB1(List<InsuredPlanMappingEntity> insuredPlanMappingEntity) throws Exception {
        // Rows are saved one at a time in list order, and this method opens no transaction around
        // the loop.
        for (int i = 0; i < insuredPlanMappingEntity.size(); i++) {
            makePersistent(insuredPlanMappingEntity.get(i));
        }
    }

    public List<InsuredPlanMappingEntity> getMappedRecord(String bookingRef) throws Exception {
        String query = "FROM InsuredPlanMappingEntity where bookingRefNo=? ";
        List<Object> parameterList = new ArrayList<>();
        parameterList.add(bookingRef);

        final List<InsuredPlanMappingEntity> list = fetchWithHQL(query, parameterList);
        return list;
    }

    public void updateInsuranceBookingMappedDB(List<InsuredPlanMappingEntity> insuredPlanMappingEntity) throws Exception {

        // Like the save loop above, each row is updated by its own call with no enclosing
        // transaction opened here.
        for (int i = 0; i < insuredPlanMappingEntity.size(); i++)
            update(insuredPlanMappingEntity.get(i));
    }

    @Override
    public int saveInsuranceBookingDB1(InsuranceBookEntity insuranceBookEntity, List<InsuredPlanMappingEntity> insuredPlanMappingEntity) throws Exception {

        int savedId = 0;
        Session session = getSessionFactory().openSession();
        // The booking and all its mappings share this one transaction, committed once at the end.
        Transaction tx = session.beginTransaction();
        try {
            if (tx != null) {

                savedId = (Integer) session.save(insuranceBookEntity);
                // Mappings are saved only when the booking received a positive id; for example, id
                // 42 saves every mapping and then commits, while a non-positive id commits with no
                // mappings saved.
                if (savedId > 0) {
                    for (int i = 0; i < insuredPlanMappingEntity.size(); i++) {
                        session.save(insuredPlanMappingEntity.get(i));

                    }
                }
                tx.commit();
            }
        } catch (HibernateException e) {
            // Only a HibernateException triggers the rollback and rethrow; any exception still
            // passes through the finally that closes the session.
            if (tx != null)
                tx.rollback();
            TTLog.printStackTrace(0, e);
            throw e;
        } finally {
            session.close();
        }

        return savedId;
    }

    public int updateInsuranceEntity1(InsuranceBookEntity insuranceBookEntity, List<InsuredPlanMappingEntity> insuredPlanMappingEntity) throws Exception {

        int savedId = 0;
        Session session = getSessionFactory().openSession();
        Transaction tx = session.beginTransaction();
        try {
            if (tx != null) {

                // The booking and every mapping are updated in one transaction, so a
                // HibernateException on any row rolls back all of them.
                session.update(insuranceBookEntity);
                for (int i = 0; i < insuredPlanMappingEntity.size(); i++) {
                    session.update(insuredPlanMappingEntity.get(i));

                }
                tx.commit();
            }
        } catch (HibernateException e) {
            if (tx != null)
                tx.rollback();
            TTLog.printStackTrace(0, e);
            throw e;
        } finally {
            session.close();
        }

        // savedId is never reassigned in this method, so a successful run returns 0.
        return savedId;

    }

    @Override
    public String getOrgList(User bookingUser) throws Exception {
        // Walks the user's group set to its end so pp holds the last group the iterator yields;
        // with an empty set pp stays a freshly built GroupModal.
        Set<GroupModal> g = bookingUser.getGroupBeanList();
        Iterator<GroupModal> iterator = g.iterator();
        GroupModal pp = new GroupModal();
        while (iterator.hasNext()) {
            pp = iterator.next();
        }
        String hqlQuery = "FROM OrganizationModel o where o.groupId=?";
        List<Object> paList = new ArrayList<>();
        paList.add(pp.getGroupId());
        String email = null;
        final List<OrganizationModel> groupList = fetchWithHQL(hqlQuery, paList);
        // Takes the email of the first contact of the first matching organisation; null is
        // returned only when no organisation matches.
        if (!groupList.isEmpty()) {
            email = ((OrganizationContactModel) groupList.get(0).getOrganizationContactModel().get(0)).getEmail();
        }
        return email;
    }

    @Override
    public Integer saveEmailNotifaication(EmailNotificationEntity mailNotificationEntity) throws Exception {
        return (Integer) makePersistent(mailNotificationEntity);
    }

    @Override
    public EmailNotificationEntity getEmailNotifaication(String agencyCode, String subject, int optType) throws Exception {
        // DATE() on both sides compares calendar days, so a notification inserted earlier today
        // matches and one from yesterday does not.
        String hqlQuery = "FROM EmailNotificationEntity e where e.mailSubject = ? and e.organztionId = ? and e.emailOperationType = ? and DATE(e.mailInsertDate) = DATE(?)";
        List<Object> paList = new ArrayList<>();
        // Values are bound in placeholder order (subject, agency code, operation type, current
        // time), which differs from the method's argument order.
        paList.add(subject);
        paList.add(agencyCode);
        paList.add(optType);
        paList.add(new Date());
        EmailNotificationEntity e = null;
        List<EmailNotificationEntity> emailNotificationEntityList = fetchWithHQL(hqlQuery, paList);
        if (emailNotificationEntityList != null && !emailNotificationEntityList.isEmpty()) {
            e = emailNotificationEntityList.get(0);
        }
        return e;
    }

    @Override
    public void updateAgentModalStatus(AgentOrderModal agentOrder) throws Exception {
        update(agentOrder);
    }

    @Override
    public List<Object> getOrgList1(User bookingUser) throws Exception {
        // Uses the same group choice as getOrgList: the last group the iterator yields supplies
        // the groupId.
        Set<GroupModal> g = bookingUser.getGroupBeanList();
        Iterator<GroupModal> iterator = g.iterator();
        GroupModal pp = new GroupModal();
        while (iterator.hasNext()) {
            pp = iterator.next();
        }
        String hqlQuery = "FROM OrganizationModel o where o.groupId=?";
        List<Object> paList = new ArrayList<>();
        paList.add(pp.getGroupId());

        // Returns every organisation with that group id, unlike getOrgList, which reduces the
        // result to one email.
        final List<Object> groupList = fetchWithHQL(hqlQuery, paList);
        return groupList;
    }

    @Override
    public List<String> getTransactionIdByOrderId(String orderId) throws Exception {

        String sqlQuery = "SELECT TRANSACTION_ID FROM TT_TS_TRANSACTION WHERE ORDER_ID = ";
        // escape backslashes and quotes so the order id stays inside the string literal
        sqlQuery += "'" + String.valueOf(orderId).replace("\\", "\\\\").replace("'", "''") + "'";
        // Example: orderId O'1 yields WHERE ORDER_ID = 'O''1', and a null orderId becomes the text
        // null inside the quotes; no parameter list is passed because the value is already in the
        // SQL.
        final List<String> id = fetchWithSQL(sqlQuery, null);
        return id;
    }

    @Override
    public CountryBean getCountryByCode(String countryCode) throws Exception {


        Session session = getSessionFactory().openSession();
        CountryBean bean = null;
        try {
            // The read runs in an explicit transaction committed after the list is read; if the
            // query throws, the session is closed without a commit.
            Transaction transaction = session.beginTransaction();
            // One named parameter is matched against both countryCode and code3, so either code
            // form finds the country; the first row is returned, or null when none matches.
            Query query = session.createQuery("from CountryBean where countryCode = :code or code3 = :code ");
            query.setParameter("code", countryCode);
            List list = query.list();
            if (list != null && !list.isEmpty()) {
                bean = (CountryBean) list.get(0);
            }
            transaction.commit();
        } finally {
            session.close();
        }
        return bean;
    }
}
