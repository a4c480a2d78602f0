package com.tt.satguruportal.mybooking.service;
import com.tt.satguruportal.car.model.CarBookExtraModel;
import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.car.model.CarBookPaxModel;
import com.tt.satguruportal.car.model.CarBookingBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import org.springframework.stereotype.Service;

@Service("portalService")
public class MyBookingService
{

	public CarBookingBean getCarBookingBean(CarBookModel carBookModel, String bookingOrderId, AgentOrderModal asd) {

		CarBookingBean carBookingBean = new CarBookingBean();
		// Fresh defaults keep paxModel non-null when the passenger list is empty; the pax fields
		// then come from an empty model.
		CarBookPaxModel paxModel = new CarBookPaxModel();
		CarBookExtraModel extraModel = new CarBookExtraModel();

		// Only the last passenger and the last extra are kept
		Iterator itr = carBookModel.getCarBookPaxModel().iterator();
		while (itr.hasNext()) {
			paxModel = (CarBookPaxModel) itr.next();
		}
		Iterator itr1 = carBookModel.getCarBookExtraModel().iterator();
		while (itr1.hasNext()) {
			extraModel = (CarBookExtraModel) itr1.next();

		}

		carBookingBean.setPickupid(carBookModel.getPickUpLocId());
		carBookingBean.setVehicleId(carBookModel.getVehicleId());

		String OLD_FORMAT = "yyyy-MM-dd HH:mm:ss";
		String NEW_FORMAT = "dd/MM/yyyy";

		String oldPickUpDate = String.valueOf(carBookModel.getPickUpDate());
		String oldDropOffDate = String.valueOf(carBookModel.getDropOffDate());

		// Stored dates must render as "yyyy-MM-dd HH:mm:ss"; only the day part survives, as
		// dd/MM/yyyy.
		SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
		Date d = null, d1 = null;
		// A parse failure is only printed, and d stays null for the format call below.
		try {
			 d = sdf.parse(oldPickUpDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			d1 = sdf.parse(oldDropOffDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The same formatter is switched to the output pattern, so both parses must come before
		// this call.
		sdf.applyPattern(NEW_FORMAT);
	String newPickUpDate = sdf.format(d);
		String newDropOffDate= sdf.format(d1);
		
		carBookingBean.setPudate(newPickUpDate);
		
		carBookingBean.setDropupid(carBookModel.getDropOffLocId());
		
		carBookingBean.setDodate(newDropOffDate);
		
		// Times must be "HH:mm": "09:45" gives hour "09" and minute "45". A value without a colon
		// throws ArrayIndexOutOfBoundsException.
		carBookingBean.setPuMinute(carBookModel.getPickUpTime().split(":")[1]);
		carBookingBean.setDoHour(carBookModel.getDropOffTime().split(":")[0]);
		carBookingBean.setPuHour(carBookModel.getPickUpTime().split(":")[0]);
		carBookingBean.setDoMinute(carBookModel.getDropOffTime().split(":")[1]);


		carBookingBean.setIsSelected("false");

		carBookingBean.setCountry(paxModel.getPaxCountry());
		carBookingBean.setCity(paxModel.getPaxCity());
		carBookingBean.setAge(String.valueOf(paxModel.getAge()));
		carBookingBean.setEmailid(paxModel.getEmailId());
		carBookingBean.setFname(paxModel.getfName());
		carBookingBean.setLname(paxModel.getlName());
		carBookingBean.setPostalcode(paxModel.getPaxZipCode());
		carBookingBean.setMobilenumber(paxModel.getMobileNo());
		carBookingBean.setTitle(paxModel.getTitle());

		carBookingBean.setBaseCurrency(carBookModel.getSupplierCurrency());

		carBookingBean.setBasePrice(String.valueOf(carBookModel.getSupplierPrice()));

		carBookingBean.setCarBookingRef(carBookModel.getBookingRef());
		// asd must be non-null.
		carBookingBean.setAgentOrderModalId(asd.getContentId());
		carBookingBean.setPickUpTime(carBookModel.getPickUpTime());
		carBookingBean.setDropOffTime(carBookModel.getDropOffTime());
		carBookingBean.setName(carBookModel.getCarName());
		carBookingBean.setAgencyCurrency(carBookModel.getAgencyCurrency());
		carBookingBean.setAddress(paxModel.getPaxAddress());

		carBookingBean.setFareWithExtras(String.valueOf(carBookModel.getTotalAmtToPay()));
		// Large car image url
		carBookingBean.setLargeImageUrl(carBookModel.getCarImage());
		carBookingBean.setSeats(carBookModel.getSeats());
		carBookingBean.setDoors(carBookModel.getDoors());
		carBookingBean.setSmallSuitcase(carBookModel.getSmallBag());
		carBookingBean.setBigSuitcase(carBookModel.getLargeBag());
	
		carBookingBean.setPickupLocName(carBookModel.getPickUpLoc());
		carBookingBean.setDropOffLocName(carBookModel.getDropOffLoc());
		// The extras amount is always 0.0 here, whatever the extras list holds.
		carBookingBean.setExtrasAmt(0.0);
		
		carBookingBean.setGrossPrice(String.valueOf(carBookModel.getTotalBookingAmt()));
		return carBookingBean;

	}

	
}
