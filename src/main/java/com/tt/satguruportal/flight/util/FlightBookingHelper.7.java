package com.tt.satguruportal.flight.util;

import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceOption;
import com.tt.satguruportal.insurance.model.InsuredEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.ws.services.flight.bean.booking.FlightBookingResponseBean;
import com.ws.services.insurance.bean.policy.PolicyIssueResponseBean;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.codehaus.jackson.map.ObjectMapper;

public class FlightBookingHelper {

	public static InsuranceOption convertJSONIntoObject(String str,Class<InsuranceOption> myClass) {
        ObjectMapper mapper = null;
        InsuranceOption retValue = null;
        try{
            mapper = new ObjectMapper();
            // Any parse error is logged, and null is returned.
            retValue = (InsuranceOption) mapper.readValue(str, InsuranceOption.class);
        }catch(Exception ex){
            TTPortalLog.printStackTrace(109, ex);
        }
        return retValue;
    }
	
	public static AgentOrderLogNotes processAgentOrderLogNotes(TTFlightBook ttFlightBook,
			AgentOrderLogNotes agentMod, FlightBookingResponseBean responseBean,
			AgentOrderModal aMod, String resultExp, int operationType) {
		AgentOrderLogNotes log = new AgentOrderLogNotes();
		log.setId(aMod.getContentId());
		log.setLastModBy(0);
		log.setCreationTime(new Date());
		// For other booking statuses, neither the operation type nor the note text is set.
		if (ttFlightBook != null && (ttFlightBook.getBookingStatus() == 3 || ttFlightBook.getBookingStatus() == 4)) {
			log.setOperationType(ttFlightBook.getBookingStatus());
			if (ttFlightBook.getBookingStatus() == 3 && responseBean != null)
				log.setNoteText("Booking has been on hold with PNR Number: "
						+ responseBean.getServiceProviderPNR());
			else if (responseBean == null && resultExp != null)
				log.setNoteText("Payment has been Failed due to " + resultExp);
			else
				log.setNoteText("Booking has been failed.");
		} else if (ttFlightBook == null) {
			log.setOperationType(operationType);
			log.setNoteText("Payment has been Failed due to " + resultExp);
		}
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		log.setTimeGMT(now.getTime().toGMTString());
		log.setLoggedBy(0);
		int logSeg = 1;
		if (agentMod == null)
			log.setLogSeg(1);
		else {
			// The segment number is one more than the previous log's, or 1 when there is no
			// previous log.
			logSeg += agentMod.getLogSeg();
			log.setLogSeg(logSeg);
		}
		log.setLastModTime(new Date());
		log.setLoggedUsrType(5);
		return log;
	}
	
	public TTFlightBook processPaymentStatus(TTFlightBook tTFlightBook) {
		// This changes the given booking in place and returns the same instance.
		tTFlightBook.setBookingStatus(4);
		tTFlightBook.setTransactionStatus(2);
		return tTFlightBook;
	}
	
	public List<InsuredPlanMappingEntity> processMappedInsuranceBean(InsuranceBookEntity insuranceBookEntity, PolicyIssueResponseBean policy,
			List<InsuredPlanMappingEntity> insuredPlanMappingEntities){
		InsuredPlanMappingEntity map = null;
		// With a null policy the list is returned untouched.
		if(policy != null){
			try {
				List<InsuredEntity> paxEntities = insuranceBookEntity.getInsuredEntity();
				String paxFirstName = "",paxLastname = "";
				if(policy != null && policy.getPolicies() != null){
					for (int j = 0;j < insuredPlanMappingEntities.size();j++) {
						boolean isFound = false;
						for (int i = 0;i < policy.getPolicies().size();i++) {
							map = insuredPlanMappingEntities.get(j);
							int paxId = map.getInsuredId();
							for (InsuredEntity entity : paxEntities)
								if(entity.getSeq() == paxId){
									paxFirstName = entity.getFirstName();
									paxLastname = entity.getLastName();
									break;
								}
							// A mapping matches a policy only when the plan id equals the product
							// code and the first insured on the policy has the passenger's first
							// and last name.
							if(map.getPlanId().equals(policy.getPolicies().get(i).getPolicyInformation().getProductCode())
									&& paxFirstName.equals(policy.getPolicies().get(i).getInsured().get(0).getFirstname())
									&& paxLastname.equals(policy.getPolicies().get(i).getInsured().get(0).getSurname())){
								map.setPolicyNumber(policy.getPolicies().get(i).getPolicyInformation().getPolicyNumber());
								map.setStatus("2");
								map.setTransactionNo(policy.getPolicies().get(i).getPolicyInformation().getTransactionReference());
								map.setIssueDate(new Date());
								map.setLastModTime(new Date());
								map.setLastUpdatedBy(insuranceBookEntity.getCreatedBy());
								isFound = true;
							} 
						}
						// A mapping that matches no returned policy gets status 4.
						if(!isFound)
							map.setStatus("4");
					}
				} else{
					for (int j = 0;j < insuredPlanMappingEntities.size();j++) {
						map = insuredPlanMappingEntities.get(j);
						map.setStatus("4");
						map.setLastModTime(new Date());
						map.setLastUpdatedBy(insuranceBookEntity.getCreatedBy());
					}
				}
			} catch (Exception e) {
				TTPortalLog.printStackTrace(109, e);
			}
		} 
		return insuredPlanMappingEntities;
	}

	// The due date is today plus 0 to 3 days, depending on how far away the onward journey is.
	public Date getPaymentDueDate(FlightWidget widget){
		Date newDate = null;
		String onwarDate =  widget.getFlightwidgetElement().get(0).getDateOfJourney();
		SimpleDateFormat old = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date();
		Date onwarDate1 = null;
		try {
			// The journey date must be in dd-MM-yyyy format. On a parse failure the method logs it
			// and returns null.
			onwarDate1 = new SimpleDateFormat("dd-MM-yyyy").parse(onwarDate);
			// Whole days are truncated, and today includes the current time while the journey date
			// is midnight, so the count can run one short. For example, at 15:00 a journey three
			// calendar days ahead gives 2.375, which becomes 2 and makes the payment due today. A
			// past date gives a negative count, which also falls in the first branch.
			int between = (int) ((onwarDate1.getTime() - today.getTime()) / 86400000L);
			if(between < 3){
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(new Date());
				cal1.add(Calendar.DATE, 0);
				// Formatting and re-parsing with yyyy-MM-dd drops the time of day, so the due date
				// is local midnight.
				String before3Days = old.format(cal1.getTime());
				newDate =  new SimpleDateFormat("yyyy-MM-dd").parse(before3Days);
			}
			else if(between >= 3 && between <= 7){
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(new Date());
				cal1.add(Calendar.DATE, 1);
				String before3Days = old.format(cal1.getTime());
				newDate =  new SimpleDateFormat("yyyy-MM-dd").parse(before3Days);
			}
			else if(between >= 8 && between <= 10){
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(new Date());
				cal1.add(Calendar.DATE, 2);
				String before3Days = old.format(cal1.getTime());
				newDate =  new SimpleDateFormat("yyyy-MM-dd").parse(before3Days);
			}
			else{
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(new Date());
				cal1.add(Calendar.DATE, 3);
				String before3Days = old.format(cal1.getTime());
				newDate =  new SimpleDateFormat("yyyy-MM-dd").parse(before3Days);
			}
		} catch (ParseException e) {
			TTPortalLog.printStackTrace(0,e);
		}
		return newDate;
	}
	
}
