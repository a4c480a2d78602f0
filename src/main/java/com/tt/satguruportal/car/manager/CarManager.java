package com.tt.satguruportal.car.manager;

import com.tt.satguruportal.car.dao.CarDao;
import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.car.model.CarbookingLocationModel;
import com.tt.satguruportal.car.model.SupplierInfoBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.organization.model.OrganizationModel;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Thin Spring-managed facade over CarDao. Every method forwards its arguments unchanged, so null,
 * empty and failure handling, and the exceptions callers see, come from the DAO alone.
 */
@Component
public class CarManager {

	/**
	 * Field injection into a package-private field. The bean only works once Spring has set it;
	 * before that, every call throws NullPointerException.
	 */
	@Autowired
	CarDao carDao;
	
	//for getting location auto suggestions
	public List<CarbookingLocationModel> getAutoSuggest(String term, String lang_code, String pick_id) throws Exception{
		return carDao.getAutoSuggest(term, lang_code, pick_id);
	}
	
	//for saving car bookings to the table 
	public Integer saveCarBookingDB(CarBookModel carBookModel) throws  Exception{
		return carDao.saveCarBookingDB(carBookModel);
	}
	
	//To update the car booking status
	public int updateStatus(String statusCode,String orderId) throws Exception {
		return carDao.updateCarStatus(statusCode,orderId);
	}
	
	//To update the car booking status
	public int updateStatus1(String orderId) throws Exception {
		return carDao.updateCarStatus1(orderId);
	}
	
	//Finding max BookSeq value
		public List<Object> getMaxBookSeq(Integer contentId) throws  Exception{
			return  carDao.getMaxBookSeq(contentId);
		}
		
		/**
		 * Takes ArrayList rather than List, so callers must pass that concrete class.
		 */
		public int addSupplier(ArrayList<SupplierInfoBean> supplierInfoModelList, int status) throws Exception {
			return carDao.addSupplier(supplierInfoModelList,status);
		}
		
		// fetching car suppliers
		public List<SupplierInfoBean> carSuppliers() throws Exception {
			return carDao.carSuppliers();
		}
		
		//for fetching Order From Order Id
		public List<AgentOrderModal> fetchAgentOrderByOrderId(String orderId) throws Exception{
			return carDao.fetchAgentOrderByOrderId(orderId);
		}
		
		//for fetch Country
		public List<CountryBean> fetchCountry(String contentId) throws Exception{
			return carDao.fetchCountry(contentId);
		}
		
		//for fetching CarBooking details by Order
		public List<CarBookModel> fetchCarBookDetailByOrderId(String orderId) throws Exception{
			return carDao.fetchCarBookDetailByOrderId(orderId);
		}
		
		//for getting payment transaction details of an order
		public List<PGTransactionModal> getOrderTransactionDetails(String orderid) throws Exception{
			return carDao.getOrderTransactionDetails(orderid);
		}
		
		//update agent order status
		public void updateAgentOrderStatus(AgentOrderModal entity) throws Exception{
			carDao.updateAgentOrderStatus(entity);

		}
		
		// based on currency code we will get the currency no
		public List<Object> getCurrencyId(String base_cur)throws Exception{
			return carDao.getCurrencyId(base_cur);
		}
		
		//for getting first via search by order
		public List<CarBookModel> carFirstViaSearch(String orderID) throws Exception {
			return carDao.carFirstViaSearch(orderID);
		}
		
		//*************************************Method for get Organization**************************************************
		public OrganizationModel getOrgnizationFromId(String organizationid) throws Exception
		{
			return carDao.getOrgnizationFromId(organizationid);
		}
		
		//***************************************fetch email notification*****************************
		public EmailNotificationEntity getEmailNotification(String orgCode, String emailService, int persistenceId) throws Exception{
			return carDao.getEmailNotification(orgCode, emailService, persistenceId);
		}
		
		public Integer saveEmailNotification(EmailNotificationEntity entity) throws Exception{
			return carDao.saveEmailNotification(entity);
		}
		
		public List<CarBookModel> getCarRecordByBookingRef(String confirmationNumber) throws Exception{
			return carDao.getCarRecordByBookingRef(confirmationNumber);
		}
		
		/**
		 * Unlike its neighbours, this method declares no checked exception, so it compiles only
		 * while the DAO method it calls declares none either.
		 */
		public int updateCarAmendStatus(String statusCode, String orderId, int amendType) {
			return carDao.updateCarAmendStatus(statusCode,orderId,amendType);
		}
		
		//Update amend status of the old booking
		public void cancelOldBookingStatus(String orderId, int amendType)
		{
			// No checked exception is declared on this method, so the DAO call must not throw one
			// either.
			carDao.cancelOldBookingStatus(orderId,amendType);
		}
		
	}
