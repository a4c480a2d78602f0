package com.tt.satguruportal.flight.service;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.transaction.TTFlightTransactionModal;
import com.tt.satguruportal.flight.util.FlightBookingHelper;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.model.InsuranceInvoiceEntity;
import com.tt.satguruportal.insurance.model.InsurancePlanEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.quotation.manager.QuotationManager;
import com.tt.satguruportal.quotation.model.QuotationModel;
import com.tt.satguruportal.quotation.model.QuotationProductModel;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.ws.services.flight.bean.booking.FlightBookingResponseBean;
import java.util.Iterator;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FlightBookingService {

    @Autowired
    private GeoLocationManager geoLocationManager;
	
	@Autowired
	private FlightBookingManager flightBookingManager;
	
	@Autowired
	private QuotationManager quotationManager;
	
	@Autowired
	private MyBookingManager myBookingManager;
	
		@Autowired
		InsuranceManager insuranceManager; 
	
	public ResultBean updateBookingRecord(BookingRequestBean bookingBean, boolean bookingFlag, String bookedFrom) {
		ResultBean resultBean = new ResultBean();
		try {
			InsuranceBookEntity insuranceBookEntity = null;
			FlightBookingHelper bookingHelper = new FlightBookingHelper();
			TTFlightBook ttFlightBook = null;
			FlightBookingBean flightBooking = bookingBean.getFlightBookingBean();
			String airlinePNR = flightBooking.getAirlinePNR();
			FlightBookingResponseBean flightBookingResponseBean = (FlightBookingResponseBean) new FlightHelperUtil<FlightBookingResponseBean>()
					.convertJSONIntoObject(airlinePNR, FlightBookingResponseBean.class);
			// For Onward Booking record update
			if (flightBooking.getOnwardResult() > 0) {
				ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(flightBooking.getOnwardResult(),
						TTFlightBook.class);

				// When user select option ticketing latter
				if (flightBooking.getLastTicketingDate() != null && flightBookingResponseBean.isTicketingOnHold()) {
					ttFlightBook.setLastTicketingDate(flightBooking.getLastTicketingDate());
				}
				ttFlightBook = bookingHelper.processDBDetailsFlight(flightBookingResponseBean, ttFlightBook, bookingFlag);
			}

			boolean bookingUpdateFlag = false;
			if ((flightBooking.getBookingId() != null && flightBooking.getBookingId().length > 1) &&
					flightBooking.getBookingId()[1] > 0) {

				InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();

				insuranceBookEntity = (InsuranceBookEntity) geoLocationManager
						.fetchObjectById(flightBooking.getBookingId()[1], InsuranceBookEntity.class);

				List<InsuredPlanMappingEntity> insuredPlanMappings = insuranceManager
						.getMappedRecord(insuranceBookEntity.getBookingRefNo());

				List<InsuredPlanMappingEntity> mappedInsuredPlans = null;
				// Map insured plans from the policy issue response
				if (insuranceBooking.getPolicyIssueResponseBean() != null) {
					mappedInsuredPlans = bookingHelper.processMappedInsuranceBean(
							insuranceBookEntity, insuranceBooking.getPolicyIssueResponseBean(),
							insuredPlanMappings);
				}

				if (insuranceBooking.getPolicyIssueResponseBean() != null
						&& insuranceBooking.getPolicyIssueResponseBean().getPolicies() != null
						&& !insuranceBooking.getPolicyIssueResponseBean().getPolicies().isEmpty()) {

					insuranceBookEntity.setBookingStatus("2");
					insuranceBookEntity.setTransactionStatus("1");
					for (int p = 0; p < insuranceBookEntity.getInsurancePlanEntity().size(); p++) {
						((InsurancePlanEntity) insuranceBookEntity.getInsurancePlanEntity().get(p)).setStatus("2");
					}

				} else {
					insuranceBookEntity.setBookingStatus("4");
					insuranceBookEntity.setTransactionStatus("2");
					for (int p = 0; p < insuranceBookEntity.getInsurancePlanEntity().size(); p++) {
						((InsurancePlanEntity) insuranceBookEntity.getInsurancePlanEntity().get(p)).setStatus("4");
					}
				}
				for (int p = 0; p < insuranceBookEntity.getInvoiceEntity().size(); p++) {
					((InsuranceInvoiceEntity) insuranceBookEntity.getInvoiceEntity().get(p))
							.setTransactionId(insuranceBooking.getPaymentResponse().getTransactionID());
				}

				flightBookingManager.updateBookingRecordCrossSell(ttFlightBook, insuranceBookEntity,
						mappedInsuredPlans);
				bookingUpdateFlag = true;
			} else {
				bookingUpdateFlag = flightBookingManager.updateBookingRecord(ttFlightBook);
			}

			// AgentOrder status update and log-notes update
			AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(flightBooking.getAgentOrderModalId(), AgentOrderModal.class);
			
			if(ttFlightBook.getBookingStatus() != 2) {
				AgentOrderLogNotes agentModLogNotes =  myBookingManager.fetchAgentObjectById(flightBooking.getAgentOrderModalId());
				AgentOrderLogNotes agentLogNotes = FlightBookingHelper.processAgentOrderLogNotes(ttFlightBook, agentModLogNotes, flightBookingResponseBean, agentOrder, null, 0);
				
				if(agentLogNotes != null) {
					myBookingManager.sendLogNotes(agentLogNotes);
				}
			}

			
			flightBookingManager.updateAgentModalStatus(agentOrder, ttFlightBook, flightBooking, insuranceBookEntity, bookedFrom);
			if ( (flightBooking.getQuotationId() != null && !flightBooking.getQuotationId().isEmpty())
					&& (flightBooking.getProductSequence() != null &&  ttFlightBook != null)
					&& (ttFlightBook.getBookingRefNo() != null && !ttFlightBook.getBookingRefNo().isEmpty())) {

					QuotationModel quoteModel = quotationManager.fetchQuotationById(flightBooking.getQuotationId());
					Integer quoteStatus = validateQuotation(flightBooking, ttFlightBook, quoteModel);
					quoteModel.setStatus(quoteStatus);
					quotationManager.saveUpdateQuotationModel(quoteModel);

			}
			
			resultBean.setResultBoolean(bookingUpdateFlag);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}
	
	/**
	 * Marks the booked product in the quotation and returns the quotation status:
	 *   2 when any product is still pending, 1 when a product was booked and none
	 *   is pending, otherwise 0.
	 */
    private int validateQuotation(FlightBookingBean flightBooking, TTFlightBook ttFlightBook, QuotationModel quoteModel) {
    	int quoteStatus = 0;
		List<QuotationProductModel> quoteProductList = quoteModel.getQuotationProductModelList();
		if(quoteProductList != null && !quoteProductList.isEmpty()) {
			for (QuotationProductModel quotationProductModel : quoteProductList) {
				if(quotationProductModel.getProductSeq() == flightBooking.getProductSequence()) {
					quotationProductModel.setProductBookingRef(ttFlightBook.getBookingRefNo());
					quotationProductModel.setStatus(1);
					quoteStatus = 1;
				}
			}
		
		Iterator<QuotationProductModel> iterator = quoteProductList.iterator();
		while (iterator.hasNext()) {
			QuotationProductModel quotationProductModel = iterator.next();
			if(quotationProductModel.getStatus().intValue() == 0) {
				quoteStatus= 2;
				break;
			}
		}
	  }
		return quoteStatus;
    }
	
	/**
	 * Saves the payment transaction of the onward booking and updates its booking record.
	 * 
	 * @param flightBooking
	 * @param request
	 * @return ResultBean
	 */
	public ResultBean saveTransactionDetail(FlightBookingBean flightBooking, HttpServletRequest request) {
		ResultBean resultBean = new ResultBean();
		try {
			FlightBookingHelper bookingHelper = new FlightBookingHelper();
			String airlinePNR = flightBooking.getAirlinePNR();
			FlightBookingResponseBean flightBookingResponseBean = (FlightBookingResponseBean) new FlightHelperUtil<FlightBookingResponseBean>()
					.convertJSONIntoObject(airlinePNR, FlightBookingResponseBean.class);

			boolean bookingUpdateFlag = false;
			UserSessionBean sessionBean = (UserSessionBean) request.getSession().getAttribute("LOGGEDIN_USER");

			if (flightBookingResponseBean.getOnwardFlightBooking().getPaymentDetail() != null) {

				TTFlightBook ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(flightBooking.getOnwardResult(),
						TTFlightBook.class);

				TTFlightTransactionModal transactionModal = bookingHelper
						.processDBDetailsFlightTransaction(flightBookingResponseBean, ttFlightBook, sessionBean, flightBookingManager);

				if (flightBookingResponseBean.getOnwardFlightBooking().getPaymentDetail() != null) {
					flightBookingManager.saveTransactionDetail(transactionModal);
				}

				// For Onward
				ttFlightBook= bookingHelper.processUpdateTransactionSeg(transactionModal, ttFlightBook);

				bookingUpdateFlag = flightBookingManager.updateBookingRecord(ttFlightBook);
			}
			resultBean.setResultBoolean(bookingUpdateFlag);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}

}
