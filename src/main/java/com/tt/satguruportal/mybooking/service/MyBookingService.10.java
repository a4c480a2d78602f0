package com.tt.satguruportal.mybooking.service;
import com.tt.satguruportal.agent.model.CostingBean;
import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceInvoiceEntity;
import com.tt.satguruportal.util.common.TTPortalLog;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.springframework.stereotype.Service;

@Service("portalService")
public class MyBookingService {

    
    /**
     * Builds one costing bean per non-null booking, in the order flights, hotels, cars, insurance.
     * Null lists, empty lists and null entries are skipped.
     */
    public List<CostingBean> createCostingBeanList(final AgentOrderModal agentOrderModal) {

	final List<CostingBean> costingBeans = new ArrayList<>();
	try {
	    if (agentOrderModal.getFlightBookList() != null && !agentOrderModal.getFlightBookList().isEmpty()) {
		for (final TTFlightBook ttFlightBook : agentOrderModal.getFlightBookList()) {
		    if (ttFlightBook != null) {

			final CostingBean costingBean = new CostingBean();
			String bookingSector = "";
			costingBean.setBookingRefNo(ttFlightBook.getBookingRefNo());
			costingBean.setCostingBreakupList(createBreakupListFlight(costingBean, ttFlightBook));

			if (ttFlightBook.getTtFlightSegmentDetails() != null && !ttFlightBook.getTtFlightSegmentDetails().isEmpty()) {

			    Date tripStartDate = null;
			    final List<TTFlightSegmentDetail> sectorDetails = ttFlightBook.getTtFlightSegmentDetails();
			    int k = 0;
			    // Trip type 1 uses only the last segment for the sector and start date, because
			    // each pass overwrites both.
			    if (ttFlightBook.getTripType() == 1) {
				for (final TTFlightSegmentDetail seg : sectorDetails) {
				    bookingSector = new StringBuilder(String.valueOf(seg.getOrigin())).append(" - ").append(seg.getDestination()).toString();
				    tripStartDate = seg.getTravelDate();
				}
			    } else if (ttFlightBook.getTripType() == 2) {

				// Trip type 2 joins the first segment with the second segment's destination and
				// ignores any later segments. For example, DEL-BOM then BOM-DEL gives "DEL - BOM -
				// DEL".
				for (final TTFlightSegmentDetail seg : sectorDetails) {
				    if (k == 0) {
					bookingSector = new StringBuilder(String.valueOf(seg.getOrigin())).append(" - ").append(seg.getDestination()).toString();
					tripStartDate = seg.getTravelDate();
				    } else {
					if (k == 1) {
					    bookingSector = new StringBuilder(String.valueOf(bookingSector)).append(" - ").append(seg.getDestination()).toString();
					}
				    }
				    k++;
				}

			    } else if (ttFlightBook.getTripType() == 3) {
				// Trip type 3 appends the origin and destination of every later segment, so a
				// connecting city appears twice. For example, DEL-BOM then BOM-GOA gives "DEL -
				// BOM - BOM - GOA".
				for (final TTFlightSegmentDetail seg : sectorDetails) {
				    if (k == 0) {
					bookingSector = new StringBuilder(String.valueOf(seg.getOrigin())).append(" - ").append(seg.getDestination()).toString();
					tripStartDate = seg.getTravelDate();
				    } else {
					bookingSector = new StringBuilder(String.valueOf(bookingSector)).append(" - ").append(seg.getOrigin()).append(" - ")
						.append(seg.getDestination()).toString();
				    }
				    k++;
				}
			    }
			    // Any other trip type leaves the description empty and the start date null.
			    costingBean.setDescription(bookingSector);
			    costingBean.setTripStartDate(tripStartDate);
			    // This rate is set only when segments exist. A missing rate becomes 1.0.
			    costingBean.setAgencyToSupplierRoe(ttFlightBook.getAgencyToSupplierRoe() != null ? ttFlightBook.getAgencyToSupplierRoe().doubleValue()
				    : 1.0);
			}

			// Amounts are taken from the last invoice in the list
			if (ttFlightBook.getTtFlightInvoiceDetails() != null && !ttFlightBook.getTtFlightInvoiceDetails().isEmpty()) {
			    for (final TTFlightInvoiceDetail invoice : ttFlightBook.getTtFlightInvoiceDetails()) {
				costingBean.setAgencyCurrency(ttFlightBook.getCurrency());
				costingBean.setNetSupplierAmt(invoice.getBaseFare());
				// For example, base 100, taxes 20 and markup 10 give a gross supplier amount of
				// 110, a total of 130 and a net of 120.
				costingBean.setGrossSuppilerAmt(invoice.getBaseFare() + invoice.getTthreeSatguruMarkup());
				costingBean.setNetTax(invoice.getFeeNTaxes());
				costingBean.setGrossTax(0d);
				costingBean.setTotalAmtInAgencyCurrency(invoice.getBaseFare() + invoice.getFeeNTaxes() + invoice.getTthreeSatguruMarkup());
				costingBean.setTotalNetAmt(invoice.getBaseFare() + invoice.getFeeNTaxes());
			    }
			}
			costingBeans.add(costingBean);

		    }
		}
	    }

	    if (agentOrderModal.getHotelBookList() != null && !agentOrderModal.getHotelBookList().isEmpty()) {

		for (final HotelBookModel htlBookModel : agentOrderModal.getHotelBookList()) {
		    if (htlBookModel != null) {
			final CostingBean costingBean = new CostingBean();
			costingBean.setBookingRefNo(htlBookModel.getBookingRef());
			costingBean.setDescription(new StringBuilder("Hotel (").append(htlBookModel.getBookingRef()).append(")").toString());
			costingBean.setTripStartDate(htlBookModel.getCheckInDate());

			// A missing USD rate becomes 1.0, which leaves the amounts unconverted. For example,
			// base 100 and markup 10 at a rate of 0.5 give a net of 50 USD and a gross of 55 USD.
			costingBean.setRoeInUsd(htlBookModel.getUsdXChngeRate() != null ? htlBookModel.getUsdXChngeRate().doubleValue() : 1.0);
			costingBean.setNetUsd(htlBookModel.getTotalSuppBasePrice() * costingBean.getRoeInUsd());
			costingBean.setGrossUsd((htlBookModel.getTotalSuppBasePrice() + htlBookModel.getTotalTThreeSatMarkup()) * costingBean.getRoeInUsd());
			costingBean.setNetTax(htlBookModel.getTotalFeeNTaxes() * costingBean.getRoeInUsd());
			costingBean.setGrossTax((htlBookModel.getTotalFeeNTaxes() + htlBookModel.getTotalTThreeSatMarkup()) * costingBean.getRoeInUsd());
			costingBean.setTotalUsd(costingBean.getGrossTax() + costingBean.getGrossUsd());
			costingBean.setRoe(htlBookModel.getCurrConvertRate() != null ? htlBookModel.getCurrConvertRate().doubleValue() : 1.0);
			costingBean.setTotalAmtInAgencyCurrency((double) htlBookModel.getTotalBookingAmt());
			costingBean
				.setTotalNetAmt((htlBookModel.getTotalSuppBasePrice() + htlBookModel.getTotalFeeNTaxes()) * costingBean.getRoeInUsd());

			costingBean.setAgencyCurrency(htlBookModel.getAgencyCurrency());
			costingBean.setTotalAmtInAgencyCurrency((double) (htlBookModel.getTotalSuppBasePrice() + htlBookModel.getTotalFeeNTaxes()
				+ htlBookModel.getTotalTThreeSatMarkup() + htlBookModel.getTotalTThreeSatMarkup()));

			costingBeans.add(costingBean);

		    }
		}
	    }

	    if (agentOrderModal.getCarBookList() != null && !agentOrderModal.getCarBookList().isEmpty()) {

		for (final CarBookModel htlBookModel : agentOrderModal.getCarBookList()) {
		    if (htlBookModel != null) {

			final CostingBean costingBean = new CostingBean();
			costingBean.setBookingRefNo(htlBookModel.getBookingRef());

			costingBean.setDescription(new StringBuilder("Car (").append(htlBookModel.getBookingRef()).append(")").toString());

			// Car amounts use a fixed rate of 1.0, so the USD figures equal the supplier amounts.
			costingBean.setRoeInUsd(1.0);
			costingBean.setNetUsd(htlBookModel.getTotalSuppBasePrice() * costingBean.getRoeInUsd());
			costingBean.setGrossUsd((htlBookModel.getTotalSuppBasePrice() + htlBookModel.getTotalTThreeSatMarkup()) * costingBean.getRoeInUsd());
			costingBean.setNetTax(htlBookModel.getTotalFeeNTaxes() * costingBean.getRoeInUsd());
			costingBean.setGrossTax((htlBookModel.getTotalFeeNTaxes() + htlBookModel.getTotalTThreeSatMarkup()) * costingBean.getRoeInUsd());
			costingBean.setTotalUsd(costingBean.getGrossTax() + costingBean.getGrossUsd());
			costingBean.setRoe(htlBookModel.getCurrConvertRate() != null ? htlBookModel.getCurrConvertRate().doubleValue() : 1.0);
			costingBean.setTotalAmtInAgencyCurrency((double) htlBookModel.getTotalBookingAmt());
			costingBean
				.setTotalNetAmt((htlBookModel.getTotalSuppBasePrice() + htlBookModel.getTotalFeeNTaxes()) * costingBean.getRoeInUsd());

			costingBean.setAgencyCurrency(htlBookModel.getAgencyCurrency());
			costingBean.setTotalAmtInAgencyCurrency((double) (htlBookModel.getTotalSuppBasePrice() + htlBookModel.getTotalFeeNTaxes()
				+ htlBookModel.getTotalTThreeSatMarkup() + htlBookModel.getTotalTThreeSatMarkup()));

			costingBeans.add(costingBean);

		    }
		}
	    }

	    
	    /**
	     * Insurance
	     */
	    if (agentOrderModal.getInsuranceBookList() != null && !agentOrderModal.getInsuranceBookList().isEmpty()) {

		for (final InsuranceBookEntity insurBook : agentOrderModal.getInsuranceBookList()) {
		    if (insurBook != null) {

			final CostingBean costingBean = new CostingBean();

			// Unlike flights, insurance amounts are summed over every invoice. With no invoices,
			// all amounts stay at zero.
			double totalBasePrice = 0d;
			double totalTaxPrice = 0d;
			double grossBasePrice = 0d;
			double grossTaxPrice = 0d;

			if (insurBook != null && insurBook.getInvoiceEntity() != null && !insurBook.getInvoiceEntity().isEmpty()) {
			    for (final InsuranceInvoiceEntity invoiceEntity : insurBook.getInvoiceEntity()) {
				totalBasePrice += invoiceEntity.getBaseFare();
				totalTaxPrice += invoiceEntity.getFeeNTaxes();
				grossBasePrice += invoiceEntity.getBaseFare() + invoiceEntity.getTthreeSatguruMarkup();
				grossTaxPrice += invoiceEntity.getFeeNTaxes() + invoiceEntity.getTthreeSatguruMarkup();
			    }
			}
			costingBean.setBookingRefNo(insurBook.getBookingRefNo());
			costingBean.setTripStartDate(insurBook.getStartDate());
			costingBean.setRoeInUsd(insurBook.getUsdExchangeRate() != null ? (double) insurBook.getUsdExchangeRate().floatValue() : 1.0);
			costingBean.setRoe(insurBook.getCurrExchangeRate() != null ? insurBook.getCurrExchangeRate().doubleValue() : 1.0);

			costingBean.setDescription(new StringBuilder("Insurance (").append(insurBook.getBookingRefNo()).append(")").toString());

			// Because gross tax is zero, the USD total equals the gross base price.
			costingBean.setGrossTax(0d);
			costingBean.setGrossUsd(grossBasePrice);
			costingBean.setNetTax(totalTaxPrice);
			costingBean.setNetUsd(totalBasePrice);
			costingBean.setTotalUsd(costingBean.getGrossTax() + costingBean.getGrossUsd());
			costingBean.setTotalAmtInAgencyCurrency(grossBasePrice + grossTaxPrice);

			costingBean.setAgencyCurrency(insurBook.getCurrencyId());
			costingBean.setTotalNetAmt(totalBasePrice + totalTaxPrice);
			costingBeans.add(costingBean);

		    }
		}
	    }

	} catch (final Exception e) {

	    // Any exception ends the whole build, and the beans added so far are returned. A null
	    // order therefore yields an empty list.
	    TTPortalLog.info(112, e);
	    e.printStackTrace();

	}

	return costingBeans;
    }
    
    /**
     * A null value maps to 0.
     */
    private double getDoubleValue(Double intParam) {
	return intParam != null ? intParam.doubleValue() :0;
    }

    
}
