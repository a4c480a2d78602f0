package com.tt.satguruportal.quotation.model;

import com.tt.satguruportal.util.common.TTPortalLog;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonBackReference;
import org.codehaus.jackson.annotate.JsonManagedReference;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * @(#) QuotationProductModel.java
 *  
 * Model class for storing values to database
 */

@Entity
@Table(name = "TT_TS_QUOTATION_PRODUCTS")
public class QuotationProductModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * First half of the composite key. Child tables join back on QUOTATION_ID together with
	 * PRODUCT_SEQ, so this column name must stay in step with their join columns.
	 */
	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "QUOTATION_ID")
	private QuotationModel quotationModel;

	/**
	 * Second half of the composite key. It only needs to be unique within one quotation.
	 */
	@Id
	@Column(name = "PRODUCT_SEQ")
	private Integer productSeq;

	@Column(name = "PRODUCT_TYPE")
	private Integer productType;

	@Column(name = "SERVICE_VENDOR")
	private String serviceVendor;

	@Column(name = "PRODUCT_BASE_FARE")
	private Double productBaseFare;

	@Column(name = "PRODUCT_FEE_N_TAXES")
	private Double productFeeTaxes;

	@Column(name = "PRODUCT_T3_AMOUNT")
	private Double productT3Amt;

	@Column(name = "PRODUCT_SERVICE_CHARGE")
	private Double productServiceCharge;

	@Column(name = "PRODUCT_DISCOUNT")
	private Double productDiscount;

	@Column(name = "PRODUCT_TOTAL_AMOUNT")
	private Double productTotalAmt;

	@Column(name = "SUPPLIER_ID")
	private Integer supplierId;

	@Column(name = "SEARCH_CREDENTIAL_ID")
	private String searchCredentialId;

	@Column(name = "PRODUCT_BOOKING_REF")
	private String productBookingRef;

	@Column(name = "VARIATION_IN_PRICE")
	private Double variationInPrice;

	@Column(name = "BOOKED_BY")
	private Integer bookedBy;

	@Column(name = "STATUS" ,insertable=true)
	private Integer status;

	/**
	 * Written on insert only. Later changes to this field are never sent to the database.
	 */
	@Column(name = "CREATION_TIME" ,insertable=true, updatable=false)
	private Date creationTime;

	/**
	 * Written on insert only, like CREATION_TIME.
	 */
	@Column(name = "CREATED_BY" ,insertable=true, updatable=false)
	private Integer createdBy;

	@Column(name = "LAST_UPDATED_BY" ,insertable=true)
	private Integer lastUpdatedBy;

	@Column(name = "LAST_MOD_TIME" ,insertable=true)
	private Date lastModTime;

	/**
	 * Java-serialized form of the transient flightOption. This column is what gets persisted.
	 * Because the mapping annotations sit on fields, the provider reads and writes these arrays
	 * directly without running the setters below.
	 */
	@Column(name = "FLIGHTOPTION")
	private byte[] flightOptionBlob;

	/**
	 * Java-serialized form of the transient roundTripOption, kept the same way as FLIGHTOPTION.
	 */
	@Column(name = "ROUNDTRIP_FLIGHTOPTION")
	private byte[] roundTripOptionBlob;

	/**
	 * The child lists are loaded together with the product rather than on first access.
	 * CascadeType.ALL carries persist, merge and remove through to the children. mappedBy must
	 * equal the child's field name, so renaming that field breaks the mapping.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy="quotationProductModel",cascade = CascadeType.ALL)
	private List<QuoteFlightSearchDetailModel> quoteFlightSearchDetailList = new ArrayList<QuoteFlightSearchDetailModel>();

	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy="quotationProductModel",cascade = CascadeType.ALL)
	private List<QuoteFlightSegmentDetModel> quoteFlightSegmentList = new ArrayList<QuoteFlightSegmentDetModel>();

	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy="quotationProductModel",cascade = CascadeType.ALL)
	private List<QuoteHotelDetailModel> quoteHotelDetailList = new ArrayList<QuoteHotelDetailModel>();

	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy="quotationProductModel",cascade = CascadeType.ALL)
	private List<QuoteActivitiesDetailModel> quoteActivitiesDetailList = new ArrayList<QuoteActivitiesDetailModel>();

	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy="quotationProductModel",cascade = CascadeType.ALL)
	private List<QuoteCarDetailModel> quoteCarDetailList = new ArrayList<QuoteCarDetailModel>();

	@Transient
	private Double markupPrice;

	@Transient
	private String serviceProviderCode;

	@Transient
	private FlightOption flightOption;

	@Transient
	private RoundTripFlightOption roundTripOption;

	/**
	 * @return returning round trip flight option
	 */
	public RoundTripFlightOption getRoundTripOption() {
		if(roundTripOption == null && roundTripOptionBlob != null)
		{
			setRoundTripOptionBlob(roundTripOptionBlob);
		}
		return roundTripOption;
	}

	/**
	 * @param roundTripOption setting round trip flight option
	 */
	public void setRoundTripOption(RoundTripFlightOption roundTripOption) {

		// A null argument clears the object but leaves roundTripOptionBlob as it was.
		this.roundTripOption = roundTripOption;
		if(roundTripOption != null)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try{
				ObjectOutputStream out = new ObjectOutputStream(baos);
				out.writeObject(roundTripOption);
				// Closing flushes the stream's internal buffer. Without the close, toByteArray
				// could return an incomplete stream.
				out.close();
				// Only reached when writing succeeded, so a partial stream is never stored.
				roundTripOptionBlob = baos.toByteArray();
			}
			catch(IOException e)
			{
				TTPortalLog.printStackTrace(11, e);
			}
			catch(Exception ex)
			{
				TTPortalLog.printStackTrace(11, ex);
			}
		}
	}

	/**
	 * @return returning flight option
	 */
	public FlightOption getFlightOption() {
		if(flightOption == null && flightOptionBlob != null)
		{
			setFlightOptionBlob(flightOptionBlob);
		}
		return flightOption;
	}

	/**
	 * @param flightOption setting flight option
	 */
	public void setFlightOption(FlightOption flightOption) {
		// A null argument clears the object but leaves flightOptionBlob as it was.
		this.flightOption = flightOption;
		if(flightOption != null)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try{
				ObjectOutputStream out = new ObjectOutputStream(baos);
				out.writeObject(flightOption);
				// The close must come before toByteArray so buffered block data reaches baos.
				out.close();
				// Only reached when writing succeeded, so a partial stream is never stored.
				flightOptionBlob = baos.toByteArray();
			}
			catch(IOException e)
			{
				TTPortalLog.printStackTrace(11, e);
			}
			catch(Exception ex)
			{
				TTPortalLog.printStackTrace(11, ex);
			}
		}
	}

	/**
	 * @return returning markupPrice
	 */
	public Double getMarkupPrice() {
		return markupPrice;
	}	

	/**
	 * @param markupPrice setting markUp price
	 */
	public void setMarkupPrice(Double markupPrice) {
		this.markupPrice = markupPrice;
	}

	/**
	 * @return returning List<QuoteFlightSearchDetailModel>
	 */
	@JsonManagedReference
	public List<QuoteFlightSearchDetailModel> getQuoteFlightSearchDetailList() {
		return quoteFlightSearchDetailList;
	}

	/**
	 * @param quoteFlightSearchDetailList setting  List<QuoteFlightSearchDetailModel>
	 */
	public void setQuoteFlightSearchDetailList(
			List<QuoteFlightSearchDetailModel> quoteFlightSearchDetailList) {
		this.quoteFlightSearchDetailList = quoteFlightSearchDetailList;
	}

	/**
	 * @return returning List<QuoteFlightSegmentDetModel>
	 */
	@JsonManagedReference
	public List<QuoteFlightSegmentDetModel> getQuoteFlightSegmentList() {
		return quoteFlightSegmentList;
	}

	/**
	 * @param quoteFlightSegmentList setting List<QuoteFlightSegmentDetModel>
	 */
	public void setQuoteFlightSegmentList(
			List<QuoteFlightSegmentDetModel> quoteFlightSegmentList) {
		this.quoteFlightSegmentList = quoteFlightSegmentList;
	}

	/**
	 * @return returning serialVersionUID
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return returning quotationModel
	 */
	@JsonBackReference
	public QuotationModel getQuotationModel() {
		return quotationModel;
	}

	/**
	 * @param quotationModel setting quotationModel
	 */
	public void setQuotationModel(QuotationModel quotationModel) {
		this.quotationModel = quotationModel;
	}

	/**
	 * @return returning productSeq
	 */
	public Integer getProductSeq() {
		return productSeq;
	}

	/**
	 * @param productSeq setting productsSeq
	 */
	public void setProductSeq(Integer productSeq) {
		this.productSeq = productSeq;
	}

	/**
	 * @return returning productType
	 */
	public Integer getProductType() {
		return productType;
	}

	/**
	 * @param productType setting productType
	 */
	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	/**
	 * @return returning productBaseFare
	 */
	public Double getProductBaseFare() {
		return productBaseFare;
	}

	/**
	 * @param productBaseFare setting productsBaseFar
	 */
	public void setProductBaseFare(Double productBaseFare) {
		this.productBaseFare = productBaseFare;
	}

	/**
	 * @return returning productFeeTaxes
	 */
	public Double getProductFeeTaxes() {
		return productFeeTaxes;
	}

	/**
	 * @param productFeeTaxes setting productFeeTaxes
	 */
	public void setProductFeeTaxes(Double productFeeTaxes) {
		this.productFeeTaxes = productFeeTaxes;
	}

	/**
	 * @return returning productT3Amt
	 */
	public Double getProductT3Amt() {
		return productT3Amt;
	}

	/**
	 * @param productT3Amt setting productT3Amt
	 */
	public void setProductT3Amt(Double productT3Amt) {
		this.productT3Amt = productT3Amt;
	}

	/**
	 * @return returning productServiceCharge
	 */
	public Double getProductServiceCharge() {
		return productServiceCharge;
	}

	/**
	 * @param productServiceCharge setting productserviceCharge
	 */
	public void setProductServiceCharge(Double productServiceCharge) {
		this.productServiceCharge = productServiceCharge;
	}

	/**
	 * @return returning productDiscount
	 */
	public Double getProductDiscount() {
		return productDiscount;
	}

	/**
	 * @param productDiscount setting productDiscount
	 */
	public void setProductDiscount(Double productDiscount) {
		this.productDiscount = productDiscount;
	}

	/**
	 * @return returning productTotalAmt
	 */
	public Double getProductTotalAmt() {
		return productTotalAmt;
	}

	/**
	 * @param productTotalAmt setting productTotalAmt
	 */
	public void setProductTotalAmt(Double productTotalAmt) {
		this.productTotalAmt = productTotalAmt;
	}

	/**
	 * @return returning supplierId
	 */
	public Integer getSupplierId() {
		return supplierId;
	}

	/**
	 * @param supplierId setting supplierId
	 */
	public void setSupplierId(Integer supplierId) {
		this.supplierId = supplierId;
	}

	/**
	 * @return returning searchCredentialId
	 */
	public String getSearchCredentialId() {
		return searchCredentialId;
	}

	/**
	 * @param searchCredentialId setting searchCredentialId
	 */
	public void setSearchCredentialId(String searchCredentialId) {
		this.searchCredentialId = searchCredentialId;
	}

	/**
	 * @return returning variationInPrice
	 */
	public Double getVariationInPrice() {
		return variationInPrice;
	}

	/**
	 * @param variationInPrice setting variationINPrice
	 */
	public void setVariationInPrice(Double variationInPrice) {
		this.variationInPrice = variationInPrice;
	}

	/**
	 * @return returning bookedBy
	 */
	public Integer getBookedBy() {
		return bookedBy;
	}

	/**
	 * @param bookedBy setting bookedBy
	 */
	public void setBookedBy(Integer bookedBy) {
		this.bookedBy = bookedBy;
	}

	/**
	 * @return returning status
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @param status setting status
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * @return returning product bookingRef
	 */
	public String getProductBookingRef() {
		return productBookingRef;
	}

	/**
	 * @param productBookingRef setting product Booking Ref
	 */
	public void setProductBookingRef(String productBookingRef) {
		this.productBookingRef = productBookingRef;
	}

	/**
	 * @return returning creationTime
	 */
	public Date getCreationTime() {
		return creationTime;
	}

	/**
	 * @param creationTime setting creationTime
	 */
	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	/**
	 * @return returning createdBy
	 */
	public Integer getCreatedBy() {
		return createdBy;
	}

	/**
	 * @param createdBy setting createdBy
	 */
	public void setCreatedBy(Integer createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * @return returning lastupdatedBy
	 */
	public Integer getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	/**
	 * @param lastUpdatedBy setting lastupdatedBy
	 */
	public void setLastUpdatedBy(Integer lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	/**
	 * @return returning lastModTime
	 */
	public Date getLastModTime() {
		return lastModTime;
	}

	/**
	 * @param lastModTime setting lastModTime
	 */
	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	/**
	 * @return returning List<QuoteHotelDetailModel>
	 */
	@JsonManagedReference
	public List<QuoteHotelDetailModel> getQuoteHotelDetailList() {
		return quoteHotelDetailList;
	}

	/**
	 * @param quoteHotelDetailList setting List<QuoteHotelDetailModel>
	 */
	public void setQuoteHotelDetailList(
			List<QuoteHotelDetailModel> quoteHotelDetailList) {
		this.quoteHotelDetailList = quoteHotelDetailList;
	}

	/**
	 * @return returning List<QuoteActivitiesDetailModel>
	 */
	@JsonManagedReference
	public List<QuoteActivitiesDetailModel> getQuoteActivitiesDetailList() {
		return quoteActivitiesDetailList;
	}

	/**
	 * @param quoteActivitiesDetailList setting List<QuoteActivitiesDetailModel>
	 */
	public void setQuoteActivitiesDetailList(
			List<QuoteActivitiesDetailModel> quoteActivitiesDetailList) {
		this.quoteActivitiesDetailList = quoteActivitiesDetailList;
	}

	/**
	 * @return returning List<QuoteCarDetailModel>
	 */
	@JsonManagedReference
	public List<QuoteCarDetailModel> getQuoteCarDetailList() {
		return quoteCarDetailList;
	}

	/**
	 * @param quoteCarDetailList setting List<QuoteCarDetailModel>
	 */
	public void setQuoteCarDetailList(
			List<QuoteCarDetailModel> quoteCarDetailList) {
		this.quoteCarDetailList = quoteCarDetailList;
	}

	/**
	 * @return returning serviceProviderCode
	 */
	public String getServiceProviderCode() {
		return serviceProviderCode;
	}

	/**
	 * @param serviceProviderCode setting serviceProviderCode
	 */
	public void setServiceProviderCode(String serviceProviderCode) {
		this.serviceProviderCode = serviceProviderCode;
	}

	/**
	 * @return returning serviceVendor
	 */
	public String getServiceVendor() {
		return serviceVendor;
	}

	/**
	 * @param serviceVendor setting serviceVendor
	 */
	public void setServiceVendor(String serviceVendor) {
		this.serviceVendor = serviceVendor;
	}

	/**
	 * @return returning flightOptionBlob
	 */
	public byte[] getFlightOptionBlob() {		
		return flightOptionBlob;
	}

	/**
	 * @param flightOptionBlob setting flightOptionBlob
	 */
	public void setFlightOptionBlob(byte[] flightOptionBlob) {		
		// A null blob sets the field to null and keeps the current flightOption.
		if(flightOptionBlob != null)
		{
			try
			{
			        // Deserialize into object
					ByteArrayInputStream bais = new ByteArrayInputStream(flightOptionBlob);
			        ObjectInputStream in = new ObjectInputStream(bais);
			        // If the bytes hold another type, the ClassCastException lands in the logged
			        // branch below. IOException and ClassNotFoundException are logged too. In every
			        // case flightOption keeps its earlier value.
			        flightOption = (FlightOption) in.readObject();
			        in.close();
			}
			catch(IOException | ClassNotFoundException  e)
			{
				TTPortalLog.printStackTrace(11, e);
			}
			catch(Exception ex)
			{
				TTPortalLog.printStackTrace(11, ex);
			}
		}
		// The blob is stored even when deserialization fails, so the blob and the object can then
		// differ.
		this.flightOptionBlob = flightOptionBlob;
	}

	/**
	 * @return returning RoundTripOptionBlob
	 */
	public byte[] getRoundTripOptionBlob() {
		return roundTripOptionBlob;
	}

	/**
	 * @param roundTripOptionBlob setting RoundTripOptionBlob
	 */
	public void setRoundTripOptionBlob(byte[] roundTripOptionBlob) {
		// A null blob sets the field to null and keeps the current roundTripOption.
		if(roundTripOptionBlob != null)
		{
			try
			{
			        // Deserialize into object
					ByteArrayInputStream bais = new ByteArrayInputStream(roundTripOptionBlob);
			        ObjectInputStream in = new ObjectInputStream(bais);
			        // Failures behave as in setFlightOptionBlob. roundTripOption keeps its
			        // previous value.
			        roundTripOption = (RoundTripFlightOption) in.readObject();
			        in.close();
			}
			catch(IOException | ClassNotFoundException  e)
			{
				TTPortalLog.printStackTrace(11, e);
			}
			catch(Exception ex)
			{
				TTPortalLog.printStackTrace(11, ex);
			}
		}
		// The blob is stored whether or not it could be read back.
		this.roundTripOptionBlob = roundTripOptionBlob;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Identity-based, as in Object. Two instances with the same quotation and PRODUCT_SEQ give
		// different hash codes.
		return super.hashCode();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Identity comparison. Only the same instance is equal, whatever its key values.
		return super.equals(obj);
	}

}
