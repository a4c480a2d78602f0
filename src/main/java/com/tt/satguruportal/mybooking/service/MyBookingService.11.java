package com.tt.satguruportal.mybooking.service;

import com.tt.satguruportal.agent.model.CostingBean;
import com.tt.satguruportal.agent.model.CostingBreakup;
import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPaxSegmentBookDetail;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.agent.model.PaxModel;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CityBean;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.organization.model.OrganizationModel;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "portalService", which is what callers must use when resolving it
 * by name.
 */
@Service("portalService")
public class MyBookingService {

	@Autowired
	private MyBookingManager myBookingManager;
	
	@Autowired
	GeoLocationManager geoLocationManager;
	
	/**
	 * This manager has the same simple name as the one above but comes from a different package,
	 * so it is written fully qualified.
	 */
	@Autowired
	private com.tt.ts.mybooking.manager.MyBookingManager myBookingManagerAdmin;
	
	/**
	 * Builds one costing row per passenger type (ADT, CHD, INF) and stores the booked head count
	 * on costingBean. Agency markups come from the first invoice detail only and are split evenly
	 * over getNoOfPassenger(). For example, an agency markup of 300 with 3 passengers adds 100 to
	 * each passenger's gross fare and total amount.
	 */
	public List<CostingBreakup> createBreakupListFlight(CostingBean costingBean, TTFlightBook ttFlightBook) {
		List<CostingBreakup> costingBreakupList = new ArrayList<CostingBreakup>();
		int adultPaxCount = 0;
		double adultTotalBaseFare = 0, adultTotalGrossFare = 0, adultTotalTax = 0, adultTotalAmount = 0;
		
		int childPaxCount = 0;
		double childTotalBaseFare = 0, childTotalGrossFare = 0, childTotalTax = 0, childTotalAmount = 0;
		
		int infantPaxCount = 0;
		double infantTotalBaseFare = 0, infantTotalGrossFare = 0, infantTotalTax = 0, infantTotalAmount = 0;
		
		double onePaxAgencyMarkup = 0;
		double onePaxAgencyOntheflyMarkup = 0;
		int totalPassenger = ttFlightBook.getNoOfPassenger();
		int branchMarkDownFlag = 0;
		
		List<TTFlightInvoiceDetail> ttFlightInvoiceDetails = ttFlightBook.getTtFlightInvoiceDetails();
		if( ttFlightInvoiceDetails != null && !ttFlightInvoiceDetails.isEmpty() ) {
			TTFlightInvoiceDetail ttFlightInvoiceDetail = ttFlightInvoiceDetails.get( 0 );
			// Both the markup and the passenger count must be positive before dividing. Otherwise
			// the per-passenger share stays 0, which also avoids dividing by a zero passenger
			// count.
			if( ttFlightInvoiceDetail.getTthreeAgencyMarkup() > 0 && totalPassenger > 0 ) {
				onePaxAgencyMarkup = ttFlightInvoiceDetail.getTthreeAgencyMarkup() / totalPassenger;
			}
			
			if( ttFlightInvoiceDetail.getTthreeAgencyOnflyMarkup() > 0 && totalPassenger > 0 ) {
				onePaxAgencyOntheflyMarkup = ttFlightInvoiceDetail.getTthreeAgencyOnflyMarkup() / totalPassenger;
			}
			branchMarkDownFlag = ttFlightInvoiceDetail.getBranchMarkDownFlag();
		}
		
		// passenger type: 0 = adult, 1 = child, 2 = infant; fares are taken from the first segment only
		if( ttFlightBook.getTtFlightPassengerDetails() != null && !ttFlightBook.getTtFlightPassengerDetails().isEmpty() ) {
			for( TTFlightPassengerDetail flightPxnDetails : ttFlightBook.getTtFlightPassengerDetails() ) {
				if( flightPxnDetails.getPassengerType() == 0 ) { 
					adultPaxCount += 1;
					if( ttFlightBook.getTtFlightPaxSegmentBookDetails() != null && !ttFlightBook.getTtFlightPaxSegmentBookDetails().isEmpty() ) {
						for( TTFlightPaxSegmentBookDetail flightPxnSeBookDetail : ttFlightBook.getTtFlightPaxSegmentBookDetails() ) {
							// Passengers are matched to their segment rows by passenger number. A
							// passenger with no row on segment 1 is still counted but adds nothing
							// to the fares.
							if( flightPxnDetails.getPassengerNo() == flightPxnSeBookDetail.getPassengerNo() && flightPxnSeBookDetail.getSegmentRefNo() == 1 ) {
								// Net base fare is base fare plus the TThree markup and service
								// charge, minus the TThree discount. Gross base fare below is the
								// same sum plus both per-passenger agency markups.
								adultTotalBaseFare += getDoubleValue( flightPxnSeBookDetail.getPaxBaseFare() ) + getDoubleValue( flightPxnSeBookDetail.getPaxTThreeSatguruMarkup() )
										+ getDoubleValue( flightPxnSeBookDetail.getPaxTThreeServiceCharge() ) - getDoubleValue( flightPxnSeBookDetail.getPaxTThreeDiscount() );		
								
								adultTotalGrossFare += onePaxAgencyMarkup+ onePaxAgencyOntheflyMarkup + getDoubleValue( flightPxnSeBookDetail.getPaxBaseFare() ) + getDoubleValue( flightPxnSeBookDetail.getPaxTThreeSatguruMarkup() )
										+ getDoubleValue( flightPxnSeBookDetail.getPaxTThreeServiceCharge() ) - getDoubleValue( flightPxnSeBookDetail.getPaxTThreeDiscount() );
								
								adultTotalTax += getDoubleValue( flightPxnSeBookDetail.getPaxFeeNTaxes() );
								
								adultTotalAmount += getDoubleValue( onePaxAgencyMarkup + onePaxAgencyOntheflyMarkup + flightPxnSeBookDetail.getPaxTThreeFare() );
								
								// Flag 1 removes the branch markup from net and gross base fare,
								// and flag 0 adds it. Any other value leaves both untouched, while
								// the total amount never includes it.
								if(branchMarkDownFlag == 1){
									adultTotalBaseFare -= flightPxnSeBookDetail.getPaxBranchMarkup();
									adultTotalGrossFare -= flightPxnSeBookDetail.getPaxBranchMarkup();
								}else if(branchMarkDownFlag == 0){
									adultTotalBaseFare += flightPxnSeBookDetail.getPaxBranchMarkup();
									adultTotalGrossFare += flightPxnSeBookDetail.getPaxBranchMarkup();
								}
							}
						}
					}
				}
				
				if( flightPxnDetails.getPassengerType() == 1 ) { 
					childPaxCount += 1;
					if( ttFlightBook.getTtFlightPaxSegmentBookDetails() != null && !ttFlightBook.getTtFlightPaxSegmentBookDetails().isEmpty() ) {
						for( TTFlightPaxSegmentBookDetail flightPxnSeBookDetail : ttFlightBook.getTtFlightPaxSegmentBookDetails() ) {
							if( flightPxnDetails.getPassengerNo() == flightPxnSeBookDetail.getPassengerNo() && flightPxnSeBookDetail.getSegmentRefNo() == 1 ) {
								childTotalBaseFare += getDoubleValue( flightPxnSeBookDetail.getPaxBaseFare() ) + getDoubleValue( flightPxnSeBookDetail.getPaxTThreeSatguruMarkup() )
										+ getDoubleValue( flightPxnSeBookDetail.getPaxTThreeServiceCharge() ) - getDoubleValue( flightPxnSeBookDetail.getPaxTThreeDiscount() );
								
								childTotalGrossFare += onePaxAgencyMarkup + onePaxAgencyOntheflyMarkup+ getDoubleValue( flightPxnSeBookDetail.getPaxBaseFare() ) + getDoubleValue( flightPxnSeBookDetail.getPaxTThreeSatguruMarkup() )
										+ getDoubleValue( flightPxnSeBookDetail.getPaxTThreeServiceCharge() ) - getDoubleValue( flightPxnSeBookDetail.getPaxTThreeDiscount() );
								
								childTotalTax += getDoubleValue( flightPxnSeBookDetail.getPaxFeeNTaxes() );
								
								childTotalAmount += getDoubleValue( onePaxAgencyMarkup + onePaxAgencyOntheflyMarkup + flightPxnSeBookDetail.getPaxTThreeFare() );
								
								if(branchMarkDownFlag == 1){
									childTotalBaseFare -= flightPxnSeBookDetail.getPaxBranchMarkup();
									childTotalGrossFare -= flightPxnSeBookDetail.getPaxBranchMarkup();
								}else if(branchMarkDownFlag == 0){
									childTotalBaseFare += flightPxnSeBookDetail.getPaxBranchMarkup();
									childTotalGrossFare += flightPxnSeBookDetail.getPaxBranchMarkup();
								}
								
							}
						}
					}
				}

				
				if( flightPxnDetails.getPassengerType() == 2 ) {
					infantPaxCount += 1;
					if( ttFlightBook.getTtFlightPaxSegmentBookDetails() != null && !ttFlightBook.getTtFlightPaxSegmentBookDetails().isEmpty() ) {
						for( TTFlightPaxSegmentBookDetail flightPxnSeBookDetail : ttFlightBook.getTtFlightPaxSegmentBookDetails() ) {
							if( flightPxnDetails.getPassengerNo() == flightPxnSeBookDetail.getPassengerNo() && flightPxnSeBookDetail.getSegmentRefNo() == 1 ) {
								infantTotalBaseFare += getDoubleValue( flightPxnSeBookDetail.getPaxBaseFare() ) + getDoubleValue( flightPxnSeBookDetail.getPaxTThreeSatguruMarkup() )
										+ getDoubleValue( flightPxnSeBookDetail.getPaxTThreeServiceCharge() ) - getDoubleValue( flightPxnSeBookDetail.getPaxTThreeDiscount() );
								
								infantTotalGrossFare += onePaxAgencyMarkup + onePaxAgencyOntheflyMarkup +getDoubleValue( flightPxnSeBookDetail.getPaxBaseFare() ) + getDoubleValue( flightPxnSeBookDetail.getPaxTThreeSatguruMarkup() )
										+ getDoubleValue( flightPxnSeBookDetail.getPaxTThreeServiceCharge() ) - getDoubleValue( flightPxnSeBookDetail.getPaxTThreeDiscount() );
								
								infantTotalTax += getDoubleValue( flightPxnSeBookDetail.getPaxFeeNTaxes() );
								
								infantTotalAmount += getDoubleValue( onePaxAgencyMarkup + onePaxAgencyOntheflyMarkup + flightPxnSeBookDetail.getPaxTThreeFare() );
								
								if(branchMarkDownFlag == 1){
									infantTotalBaseFare -= flightPxnSeBookDetail.getPaxBranchMarkup();
									infantTotalGrossFare -= flightPxnSeBookDetail.getPaxBranchMarkup();
								}else if(branchMarkDownFlag == 0){
									infantTotalBaseFare += flightPxnSeBookDetail.getPaxBranchMarkup();
									infantTotalGrossFare += flightPxnSeBookDetail.getPaxBranchMarkup();
								}
								
							}
						}
					}
				}

			}
		}
		
		if( adultPaxCount > 0 ) {
			CostingBreakup costingBreakup = new CostingBreakup();
			// The label is the count followed by the type code, for example "2ADT".
			costingBreakup.setBreakupString( adultPaxCount + "ADT" );
			costingBreakup.setNetBaseFare( adultTotalBaseFare );
			costingBreakup.setGrossBaseFare( adultTotalGrossFare );
			costingBreakup.setNetTax( adultTotalTax );
			// Gross tax is always 0, and all taxes are reported only as net tax.
			costingBreakup.setGrossTax( 0 );
			costingBreakup.setTotalAmount( adultTotalAmount );
			costingBreakupList.add( costingBreakup );
		}
		
		if( childPaxCount > 0 ) {
			CostingBreakup costingBreakup = new CostingBreakup();
			costingBreakup.setBreakupString( childPaxCount + "CHD" );
			costingBreakup.setNetBaseFare( childTotalBaseFare );
			costingBreakup.setGrossBaseFare( childTotalGrossFare );
			costingBreakup.setNetTax( childTotalTax );
			costingBreakup.setGrossTax( 0 );
			costingBreakup.setTotalAmount( childTotalAmount );
			costingBreakupList.add( costingBreakup );
		}
		
		if( infantPaxCount > 0 ) {
			CostingBreakup costingBreakup = new CostingBreakup();
			costingBreakup.setBreakupString( infantPaxCount + "INF" );
			costingBreakup.setNetBaseFare( infantTotalBaseFare );
			costingBreakup.setGrossBaseFare( infantTotalGrossFare );
			costingBreakup.setNetTax( infantTotalTax );
			costingBreakup.setGrossTax( 0 );
			costingBreakup.setTotalAmount( infantTotalAmount );
			costingBreakupList.add( costingBreakup );
		}
		
		// Only passenger types 0, 1 and 2 are counted here, so this can differ from
		// getNoOfPassenger() used to split the markups.
		costingBean.setTotalBookedCount( adultPaxCount + childPaxCount + infantPaxCount );
		return costingBreakupList;
	}
	/**
	 * Loads the first order for orderId and rewrites its customers in place. The country id
	 * becomes the country name, the city id becomes the city name, and the address is taken from
	 * the traveller record. Flight, hotel, car and insurance bookings are then attached. An empty
	 * lookup returns a non-error result with no result object. A failure inside the customer loop,
	 * such as a non-numeric traveller id, leaves the result object unset and sets the error flag.
	 */
	public ResultBean fetchAgentOrderById(String orderId) {
		ResultBean resultBean = new ResultBean();
		try {
			List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId( orderId );
			if( agentOrderModals != null && !agentOrderModals.isEmpty() ) {
				AgentOrderModal agentOrderModal = agentOrderModals.get( 0 );
				
				// The order's customer list must be non-null, or the call fails and is reported as
				// an error.
				Iterator<AgentOrderCustomerModal> itr= agentOrderModal.getAgentOrderCustomerModals().iterator();
				String countryId ="";
				String cityId = "";
				String travellerId = "";
	            while (itr.hasNext()) {
	            	AgentOrderCustomerModal agenCustomerOrderModel = itr.next();
	            	countryId = agenCustomerOrderModel.getCountry();
					cityId = agenCustomerOrderModel.getCity();
					travellerId = agenCustomerOrderModel.getTravellerId();
	            	
	            	if(!(countryId == null || countryId.isEmpty())){
	            		List<CountryBean> countrybean = myBookingManager.fetchCountry(countryId);
	            		if(countrybean != null && !countrybean.isEmpty())
	            		{
	            			agenCustomerOrderModel.setCountry(countrybean.get(0).getCountryName());
	            		}
	            	}
	            	// order types 3 and 2 keep the city as stored instead of resolving it by id
	            	if(!(cityId == null || cityId.isEmpty()) && agentOrderModal.getOrderType() != 3 && agentOrderModal.getOrderType() != 2){
	            		// The city name is looked up through the admin manager, not the portal
	            		// manager used for countries.
	            		List<CityBean> cityBeans = myBookingManagerAdmin.fetchCityById(cityId);
	            		if(cityBeans != null && !cityBeans.isEmpty())
	            		{
	            			agenCustomerOrderModel.setCity(cityBeans.get(0).getCityName());
	            		}
	            	}
					if(!(cityId == null || cityId.isEmpty()) && ( (agentOrderModal.getOrderType() == 3) ) )
	            	{
						agenCustomerOrderModel.setCity(cityId);
	            	}
	            	if(!(cityId == null || cityId.isEmpty()) && ( (agentOrderModal.getOrderType() == 2) ) )
	            	{
						agenCustomerOrderModel.setCity(cityId);
	            	}
	            	if(!(travellerId == null || travellerId.isEmpty()) ){
	            		// The traveller id must be numeric. The stored address replaces the
	            		// customer's only when it is non-empty.
	            		PaxModel paxModel = (PaxModel) geoLocationManager.fetchObjectById(Integer.parseInt(travellerId), PaxModel.class);
	            		if(paxModel != null)
	            		{
	            			if(paxModel.getAddress()!= null && !paxModel.getAddress().isEmpty())
	            			{
	            				agenCustomerOrderModel.setAddress(paxModel.getAddress());
	            			}
	            		}
	            	}
	            }
				
				// The result object is set before the bookings are attached. A failure after this
				// point returns the order with the error flag set.
				resultBean.setResultObject(agentOrderModal);
				List<TTFlightBook> flightBookList = myBookingManager.fetchFlightBookByOrderId( orderId );
				if( flightBookList != null && !flightBookList.isEmpty() ) {
					agentOrderModals.get( 0 ).setFlightBookList( flightBookList );
				}
				
				MyBookingModal myBookingModal = new MyBookingModal();
				myBookingModal.setOrderId( orderId );
				List<HotelBookModel> hotelBookList = myBookingManager.fetchHotelBookByOrderId( myBookingModal );
				if( hotelBookList != null && !hotelBookList.isEmpty() ) {
					agentOrderModals.get( 0 ).setHotelBookList( hotelBookList );
				}
				
				List<CarBookModel> carBookList = myBookingManager.fetchCarBookByOrderId( myBookingModal );
				if( carBookList != null && !carBookList.isEmpty() ) {
					agentOrderModals.get( 0 ).setCarBookList( carBookList );
				}
				
				List<InsuranceBookEntity> insuranceBookList = myBookingManager.fetchInsuranceByOrderId( myBookingModal );
				if( insuranceBookList != null && !insuranceBookList.isEmpty() )
				{
					List<InsuranceBookEntity> insuranceBookEntities = new ArrayList<>();
					for(InsuranceBookEntity insuranceBookEntity : insuranceBookList)
					{
						Timestamp starttimestamp = new Timestamp(insuranceBookEntity.getStartDate().getTime());
						Timestamp endtimestamp = new Timestamp(insuranceBookEntity.getEndDate().getTime());
						// Dates are formatted as year-month-day, for example 2024-03-05. Start,
						// end and every insured date of birth must be non-null.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						
						insuranceBookEntity.setStartDatefmt(sdf.format(starttimestamp.getTime()));
						
						insuranceBookEntity.setEndDatefmt(sdf.format(endtimestamp.getTime()));
						
						List<InsuredEntity> insuredEntities = insuranceBookEntity.getInsuredEntity();
						for(InsuredEntity insuredEntity : insuredEntities)
						{
							Timestamp dobtimestamp = new Timestamp(insuredEntity.getDob().getTime());
							insuredEntity.setDobfmt(sdf.format(dobtimestamp.getTime()));
						}
						insuranceBookEntities.add(insuranceBookEntity);
	            	}
					
					agentOrderModals.get( 0 ).setInsuranceBookList( insuranceBookEntities );
					
					// The plan mapping is fetched only for the first insurance booking's reference
					// number.
					List<InsuredPlanMappingEntity> insuredPlanMappingEntity = myBookingManager.fetchInsuranceMappingByOrderId( insuranceBookList.get(0).getBookingRefNo() );
					if( insuranceBookEntities != null && !insuranceBookEntities.isEmpty() )
					{
						agentOrderModals.get( 0 ).setInsuredPlanMappingEntity( insuredPlanMappingEntity );
					}
					
				}
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112,e);
			e.printStackTrace();
		}
		
		return resultBean;
	}
	/**
	 * Returns the transactions in resultList, the rows for product type 29 in resultList2, and
	 * those for 30 in resultList3. The sum of booking amounts over the type 30 rows goes in the
	 * result object.
	 */
	public ResultBean getOrderTransactionDetails(String orderId) {
		ResultBean resultBean = new ResultBean();
		double totalRefundValue = 0;
		try {
			List<PGTransactionModal> list =myBookingManager.getOrderTransactionDetails(orderId);
			List<PGTransactionModal> paymentList =myBookingManager.getAgentPayment(orderId, 29);
			List<PGTransactionModal> refundList =myBookingManager.getAgentPayment(orderId, 30);
			if (refundList != null && !refundList.isEmpty()) {
				for (PGTransactionModal pgTransactionModal : refundList) {
					totalRefundValue += pgTransactionModal.getBookingAmount();
				}
			}
			resultBean.setResultList(list);
			resultBean.setResultList2(paymentList);
			resultBean.setResultList3(refundList);
			resultBean.setResultObject(totalRefundValue);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			// On failure, the result object still holds whatever was summed before the exception,
			// which is 0 if nothing was summed.
			resultBean.setResultObject(totalRefundValue);
			TTPortalLog.info(112,e);
		}
		return resultBean;
	}

	/**
	 * Exceptions are logged and turned into the error flag, so the caller must check it before
	 * using the list.
	 */
	public ResultBean getAgentPayment(String orderId,int productType) {
		ResultBean resultBean = new ResultBean();
		try {
			List<PGTransactionModal> list =myBookingManager.getAgentPayment(orderId,productType);
			resultBean.setIserror(false);
			resultBean.setResultList(list);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112,e);
		}
		return resultBean;
	}
	/**
	 * Returns the first organization for agencyCode. An empty result throws from get(0) instead of
	 * returning null.
	 */
	public OrganizationModel fetchAgencyId(String agencyCode) throws Exception {
		List<OrganizationModel> organizationModel = new ArrayList<OrganizationModel>();
		organizationModel = myBookingManager.fetchAgencyContactDetails(agencyCode);
		OrganizationModel orgModel = organizationModel.get(0);
	return orgModel;
	}
}
