/*
 * Maps one quotation row of TT_TS_QUOTATION together with its product, remark, passenger, client
 * and passenger SSR child rows, all loaded eagerly with every operation cascaded. Four widget
 * objects live in transient fields and are stored as Java-serialized byte arrays: setting a widget
 * serializes it into its blob field, setting a blob deserializes it back into the widget, and a
 * post-load callback replays the blob setters so widgets are rebuilt after Hibernate fills the
 * fields. The remaining transient fields carry form and request values such as codes, journey
 * dates, save flags and paging numbers, and are never written to the table.
 */
package com.tt.satguruportal.quotation.model;

import com.tt.satguruportal.activities.model.ActivitiesWidget;
import com.tt.satguruportal.car.model.CarWidget;
import com.tt.satguruportal.common.util.JsonDateSerializer;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.util.common.TTPortalLog;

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
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.PostLoad;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonManagedReference;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;
import org.springframework.format.annotation.DateTimeFormat;

@Entity
@Table(name = "TT_TS_QUOTATION")
public class QuotationModel  implements Serializable{
	
	/**
	 * Kept at 1 so serialized copies of this entity stay readable while the value is unchanged;
	 * changing it makes earlier serialized instances incompatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * No generated-value strategy is declared, so the caller must assign this string key before
	 * persisting, and two instances with the same id address the same row.
	 */
	@Id
	@Column(name = "QUOTATION_ID")
	private String quotationId;
	
	@Column(name = "QUOTATION_TYPE")
	private Integer quotationType;
	
	/**
	 * Wrapper type, so a NULL column loads as null rather than 0.0.
	 */
	@Column(name = "QUOTATION_TOTAL_PRICE")
	private Double quotationTotalPrice;
	
	@Column(name = "QUOTATION_CURRENCY")
	private String quotationCurrency;
	
	
	
	
	@Column(name = "AGENCY_ID")
	private String agencyId;
	
	
	@Column(name = "AGENCY_NAME")
	private String agenyName;
	
	@Column(name = "BRANCH_ID")
	private String branchId;
	
	@Column(name = "CLIENT_ID")
	private String clientId;
	
	@Column(name = "CLIENT_NAME")
	private String clientName;
	
	
	@Column(name = "CLIENT_EMAIL_ID")
	private String clientEmailId;
	
	@Column(name = "CLIENT_COMPANY")
	private String clientCompany;
	
	@Column(name = "CLIENT_ADDRESS")
	private String clientAddress;
	
	
	
	
	@Column(name = "VALID_UPTO")
	private Date validUpto;
	
	@Column(name = "EMAIL_SENT_ON")
	private Date emailSentOn;
	
	
	@Column(name = "ORDER_ID")
	private String orderId;
	
	@Column(name = "PURGED_BY")
	private Integer purgeBy;
	
	@Column(name = "PURGED_ON")
	private Date purgedOn;
	
	/**
	 * insertable=true is already the JPA default, so STATUS is written on both insert and update
	 * like the plain columns.
	 */
	@Column(name = "STATUS",insertable=true)
	private Integer status;
	
	/**
	 * updatable=false puts this column only in the INSERT; changing it on a loaded entity and
	 * saving again leaves the stored creation time as it was.
	 */
	@Column(name="CREATION_TIME",insertable=true,updatable=false)
	private Date creationTime;

	/**
	 * Primitive long, so an instance whose setter was never called is inserted with 0; like
	 * creationTime it is left out of UPDATE statements.
	 */
	@Column(name="CREATED_BY",insertable=true,updatable=false)
	private long createdBy;

	/**
	 * Written on insert and on every update; nothing in this class stamps it or lastModTime, so
	 * callers have to set both.
	 */
	@Column(name="LAST_UPDATED_BY",insertable=true)
	private long lastUpdatedBy;

	@Column(name="LAST_MOD_TIME",insertable=true)
	private Date lastModTime;
	
	@Column(name = "QUOTE_SAVE_FROM")
	private String quoteSaveFrom;
	
	/**
	 * mappedBy makes QuotationProductModel the owning side, so each product must have its
	 * quotationModel pointing at this instance for the foreign key to be saved; cascade ALL
	 * persists, merges and removes products with the quotation, and LazyCollection FALSE loads
	 * them together with it.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "quotationModel", cascade=CascadeType.ALL)
	private List<QuotationProductModel> quotationProductModelList = new ArrayList<QuotationProductModel>();
	
	/**
	 * Same eager, cascading, child-owned mapping as the product list; starting each list as an
	 * empty ArrayList means a new quotation can be filled without a null check.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "quotationModel", cascade=CascadeType.ALL)
	private List<QuotationRemarkModel> quotationRemarkList = new ArrayList<QuotationRemarkModel>();
	
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "quotationModel", cascade=CascadeType.ALL)
	private List<QuotationPassengerModel> quotationPassengerList = new ArrayList<QuotationPassengerModel>();
	
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "quotationModel", cascade=CascadeType.ALL)
	private List<QuotationClientModel> quotationClient = new ArrayList<QuotationClientModel>();
	
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "quotationModel", cascade=CascadeType.ALL)
	private List<QuotationPassengerSsr> quotationPassengerSsr = new ArrayList<QuotationPassengerSsr>();
	
	
	/**
	 * Written by both setSaveQuote and setIsSaveQuote and read only through getIsSaveQuote.
	 */
	@Transient
	private boolean isSaveQuote;
	
	@Transient
	private String[] emailQuote; 
	
	@Transient
	private String sendQuoteMailDivContent; 
	
	
	/**
	 * Request-side values kept beside the persisted ids; being transient, they are null after
	 * every load until set again.
	 */
	@Transient
	private String agencyCode;
	
	@Transient
	private String branchCode;
	
	@Transient
	private String countryCode;
	
	
	@Transient
	private String quotationTypeDesc;
	
	
	@Transient
	private String isSaveQuotation;
	
	/**
	 * Spring data binding parses request text with a two-digit day, two-digit month and four-digit
	 * year, joined by dashes, into this Date; the value is not stored.
	 */
	@Transient
	@DateTimeFormat(pattern="dd-MM-yyyy")
	private Date journeyFromDate;
	
	@Transient
	@DateTimeFormat(pattern="dd-MM-yyyy")
	private Date journeyToDate;
	
	
	// Widgets are persisted as Java-serialized blobs; each setter keeps object and blob in sync
	@Column(name = "FLIGHT_WIDGET")
	private byte[] flightWidgetBlob;
	
	/**
	 * Holds the serialized HotelWidget; setHotelWidgetBlob decodes it into hotelWidget, and
	 * setHotelWidget rewrites it.
	 */
	@Column(name = "HOTEL_WIDGET")
	private byte[] hotelWidgetBlob;
	
	@Column(name = "ACTIVITIES_WIDGET")
	private byte[] activitiesWidgetBlob;
	
	@Column(name = "CAR_WIDGET")
	private byte[] carWidgetBlob;
	
	
	
	
	/**
	 * Filled by setFlightWidget, or decoded from flightWidgetBlob by setFlightWidgetBlob and the
	 * post-load callback; it stays null while no non-null blob has been decoded and no widget set.
	 */
	@Transient
	private FlightWidget flightWidget;
	
	public FlightWidget getFlightWidget() {
		return flightWidget;
	}
	/**
	 * Assigns the object first, then serializes it into a new byte array that replaces the blob. A
	 * null widget clears only this field and leaves the blob as it was; a write failure, such as a
	 * member that is not serializable, is logged and the blob also keeps its previous contents.
	 */
	public void setFlightWidget(FlightWidget flightWidget) {
		this.flightWidget = flightWidget;
		if(flightWidget != null){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        try {
	        	ObjectOutputStream out = new ObjectOutputStream(baos);  
	            out.writeObject(flightWidget);
	            // Closing flushes the stream's buffered block data into baos; taking the bytes
	            // before this could yield an incomplete stream that later fails to decode.
	            out.close();
	            this.flightWidgetBlob = baos.toByteArray(); 
	        } catch (IOException e) {
	            TTPortalLog.printStackTrace(11, e);
	        }
	        catch (Exception ex) {
	        	TTPortalLog.printStackTrace(11, ex);
			}
		}
	}
	public byte[] getFlightWidgetBlob() {
		return flightWidgetBlob;
	}
	/**
	 * Decodes the bytes into flightWidget before storing them. A null argument skips decoding, so
	 * the current widget object is kept while the blob becomes null; bytes that fail to decode or
	 * are not a FlightWidget are logged, the widget stays unchanged, and the bytes are still
	 * stored.
	 */
	public void setFlightWidgetBlob(byte[] flightWidgetBlob) {
		if(flightWidgetBlob != null){
			try{
			ByteArrayInputStream bais = new ByteArrayInputStream(flightWidgetBlob);
			ObjectInputStream in = new ObjectInputStream(bais);
			this.flightWidget = (FlightWidget) in.readObject();
			in.close();
			}
			catch(IOException | ClassNotFoundException ex){
				TTPortalLog.printStackTrace(11, ex);
			}
			catch (Exception ex) {
				TTPortalLog.printStackTrace(11, ex);
			}
		}
		this.flightWidgetBlob = flightWidgetBlob;
	}
	
	/**
	 * Mapping annotations sit on fields, so Hibernate writes the blob fields directly without
	 * calling setters and the transient widgets would stay null after a load. This callback passes
	 * each blob back through its own setter, which decodes it and stores the same array again; a
	 * null blob leaves its widget null.
	 */
	@PostLoad
	private void restoreWidgets() {
		setFlightWidgetBlob(flightWidgetBlob);
		setHotelWidgetBlob(hotelWidgetBlob);
		setActivitiesWidgetBlob(activitiesWidgetBlob);
		setCarWidgetBlob(carWidgetBlob);
	}
	
	
	
	
	public Date getJourneyFromDate() {
		return journeyFromDate;
	}
	public void setJourneyFromDate(Date journeyFromDate) {
		this.journeyFromDate = journeyFromDate;
	}
	public Date getJourneyToDate() {
		return journeyToDate;
	}
	public void setJourneyToDate(Date journeyToDate) {
		this.journeyToDate = journeyToDate;
	}
	
	public String getQuotationTypeDesc() {
		return quotationTypeDesc;
	}
	public void setQuotationTypeDesc(String quotationTypeDesc) {
		this.quotationTypeDesc = quotationTypeDesc;
	}
	public String getAgenyName() {
		return agenyName;
	}
	public void setAgenyName(String agenyName) {
		this.agenyName = agenyName;
	}
	
	
	
	
	public String getAgencyCode() {
		return agencyCode;
	}
	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}
	public String getBranchCode() {
		return branchCode;
	}
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getClientEmailId() {
		return clientEmailId;
	}
	public void setClientEmailId(String clientEmailId) {
		this.clientEmailId = clientEmailId;
	}
	public String getClientCompany() {
		return clientCompany;
	}
	public void setClientCompany(String clientCompany) {
		this.clientCompany = clientCompany;
	}
	/**
	 * Writes the same flag as setIsSaveQuote.
	 */
	public void setSaveQuote(boolean isSaveQuote) {
		this.isSaveQuote = isSaveQuote;
	}
	public String getSendQuoteMailDivContent() {
		return sendQuoteMailDivContent;
	}
	public void setSendQuoteMailDivContent(String sendQuoteMailDivContent) {
		this.sendQuoteMailDivContent = sendQuoteMailDivContent;
	}
	public String[] getEmailQuote() {
		return emailQuote;
	}
	public void setEmailQuote(String[] emailQuote) {
		this.emailQuote = emailQuote;
	}
	
	public boolean getIsSaveQuote() {
		return isSaveQuote;
	}
	public void setIsSaveQuote(boolean isSaveQuote) {
		this.isSaveQuote = isSaveQuote;
	}
	public String getClientName() {
		return clientName;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	public String getClientAddress() {
		return clientAddress;
	}
	public void setClientAddress(String clientAddress) {
		this.clientAddress = clientAddress;
	}
	/**
	 * Jackson writes this list as the parent side of a managed/back reference pair, so the child
	 * property carrying the matching back reference is omitted and the parent-child cycle is not
	 * followed.
	 */
	@JsonManagedReference
	public List<QuotationProductModel> getQuotationProductModelList() {
		return quotationProductModelList;
	}
	/**
	 * Replaces the collection instance Hibernate tracks; each element still needs its
	 * quotationModel set to this quotation, because the child side holds the foreign key.
	 */
	public void setQuotationProductModelList(
			List<QuotationProductModel> quotationProductModelList) {
		this.quotationProductModelList = quotationProductModelList;
	}
	
	@JsonManagedReference
	public List<QuotationRemarkModel> getQuotationRemarkList() {
		return quotationRemarkList;
	}
	public void setQuotationRemarkList(List<QuotationRemarkModel> quotationRemarkList) {
		this.quotationRemarkList = quotationRemarkList;
	}
	
	
	@JsonManagedReference
	public List<QuotationPassengerModel> getQuotationPassengerList() {
		return quotationPassengerList;
	}
	public void setQuotationPassengerList(
			List<QuotationPassengerModel> quotationPassengerList) {
		this.quotationPassengerList = quotationPassengerList;
	}
	
	
	
	public String getQuotationId() {
		return quotationId;
	}
	public void setQuotationId(String quotationId) {
		this.quotationId = quotationId;
	}
	public Integer getQuotationType() {
		return quotationType;
	}
	public void setQuotationType(Integer quotationType) {
		this.quotationType = quotationType;
	}
	public Double getQuotationTotalPrice() {
		return quotationTotalPrice;
	}
	public void setQuotationTotalPrice(Double quotationTotalPrice) {
		this.quotationTotalPrice = quotationTotalPrice;
	}
	public String getQuotationCurrency() {
		return quotationCurrency;
	}
	public void setQuotationCurrency(String quotationCurrency) {
		this.quotationCurrency = quotationCurrency;
	}
	public String getAgencyId() {
		return agencyId;
	}
	public void setAgencyId(String agencyId) {
		this.agencyId = agencyId;
	}
	public String getBranchId() {
		return branchId;
	}
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public Date getValidUpto() {
		return validUpto;
	}
	public void setValidUpto(Date validUpto) {
		this.validUpto = validUpto;
	}
	public Date getEmailSentOn() {
		return emailSentOn;
	}
	public void setEmailSentOn(Date emailSentOn) {
		this.emailSentOn = emailSentOn;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public Integer getPurgeBy() {
		return purgeBy;
	}
	public void setPurgeBy(Integer purgeBy) {
		this.purgeBy = purgeBy;
	}
	public Date getPurgedOn() {
		return purgedOn;
	}
	public void setPurgedOn(Date purgedOn) {
		this.purgedOn = purgedOn;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	
	/**
	 * Serialized through JsonDateSerializer instead of Jackson's default numeric timestamp.
	 */
	@JsonSerialize(using = JsonDateSerializer.class)
	public Date getCreationTime() {
		return creationTime;
	}
	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}
	public long getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(long createdBy) {
		this.createdBy = createdBy;
	}
	public long getLastUpdatedBy() {
		return lastUpdatedBy;
	}
	public void setLastUpdatedBy(long lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}
	
	@JsonSerialize(using = JsonDateSerializer.class)
	public Date getLastModTime() {
		return lastModTime;
	}
	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}
	/**
	 * Static accessor for the constant, returning 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getIsSaveQuotation() {
		return isSaveQuotation;
	}
	public void setIsSaveQuotation(String isSaveQuotation) {
		this.isSaveQuotation = isSaveQuotation;
	}
	
	@JsonManagedReference
	public List<QuotationPassengerSsr> getQuotationPassengerSsr() {
		return quotationPassengerSsr;
	}
	public void setQuotationPassengerSsr(
			List<QuotationPassengerSsr> quotationPassengerSsr) {
		this.quotationPassengerSsr = quotationPassengerSsr;
	}
	public String getQuoteSaveFrom() {
		return quoteSaveFrom;
	}
	public void setQuoteSaveFrom(String quoteSaveFrom) {
		this.quoteSaveFrom = quoteSaveFrom;
	}
	public List<QuotationClientModel> getQuotationClient() {
		return quotationClient;
	}
	public void setQuotationClient(List<QuotationClientModel> quotationClient) {
		this.quotationClient = quotationClient;
	}
	
	
	/**
	 * Transient like the other request values, so it is null after every load.
	 */
	@Transient
	private String isNewUser;
	public String getIsNewUser() {
		return isNewUser;
	}
	public void setIsNewUser(String isNewUser) {
		this.isNewUser = isNewUser;
	}

	public byte[] getHotelWidgetBlob() {
		return hotelWidgetBlob;
	}
	/**
	 * Same decode-then-store steps as setFlightWidgetBlob, except that only IOException and
	 * ClassNotFoundException are caught here, so bytes that decode to a type other than
	 * HotelWidget throw ClassCastException to the caller, including during the post-load callback.
	 */
	public void setHotelWidgetBlob(byte[] hotelWidgetBlob) {
    	if(hotelWidgetBlob != null){
			try{
			ByteArrayInputStream bais = new ByteArrayInputStream(hotelWidgetBlob);
			ObjectInputStream in = new ObjectInputStream(bais);
			this.hotelWidget = (HotelWidget) in.readObject();
			in.close();
			}
			catch(IOException ex){
				TTPortalLog.printStackTrace(11, ex);
			}
			catch (ClassNotFoundException ex) {
				TTPortalLog.printStackTrace(11, ex);
			}
		}
		this.hotelWidgetBlob = hotelWidgetBlob;
	}
	
	
	@Transient
	private HotelWidget hotelWidget;
	
	public HotelWidget getHotelWidget() {
		return hotelWidget;
	}
	/**
	 * Serializes the same way as setFlightWidget; an IOException, including
	 * NotSerializableException from a member, is logged and hotelWidgetBlob keeps its previous
	 * bytes, while a null widget clears only this field.
	 */
	public void setHotelWidget(HotelWidget hotelWidget) {
		this.hotelWidget = hotelWidget;
		if(hotelWidget != null){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        try {
	        	ObjectOutputStream out = new ObjectOutputStream(baos);  
	            out.writeObject(hotelWidget);
	            out.close();
	            this.hotelWidgetBlob = baos.toByteArray(); 
	        } catch (IOException e) {
	            TTPortalLog.printStackTrace(11, e);
	        }
		}
	}
	
	public byte[] getActivitiesWidgetBlob() {
		return activitiesWidgetBlob;
	}
	/**
	 * Follows setHotelWidgetBlob: null skips decoding and keeps the current activitiesWidget, and
	 * a failed read is logged while the bytes are still stored.
	 */
	public void setActivitiesWidgetBlob(byte[] activitiesWidgetBlob) {
		if(activitiesWidgetBlob != null){
			try{
			ByteArrayInputStream bais = new ByteArrayInputStream(activitiesWidgetBlob);
			ObjectInputStream in = new ObjectInputStream(bais);
			this.activitiesWidget = (ActivitiesWidget) in.readObject();
			in.close();
			}
			catch(IOException ex){
				TTPortalLog.printStackTrace(11, ex);
			}
			catch (ClassNotFoundException ex) {
				TTPortalLog.printStackTrace(11, ex);
			}
		}
		this.activitiesWidgetBlob = activitiesWidgetBlob;
	}

	
	/**
	 * Holds the decoded CarWidget; carWidgetBlob is its stored form.
	 */
	@Transient
	private CarWidget carWidget;
	
	public CarWidget getCarWidget() {
		return carWidget;
	}

	/**
	 * Same serialize-into-blob steps as setHotelWidget, writing carWidgetBlob; a null car widget
	 * leaves the blob untouched.
	 */
	public void setCarWidget(CarWidget carWidget) {
		this.carWidget = carWidget;
		if(carWidget != null){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        try {
	        	ObjectOutputStream out = new ObjectOutputStream(baos);  
	            out.writeObject(carWidget);
	            out.close();
	            this.carWidgetBlob = baos.toByteArray(); 
	        } catch (IOException e) {
	            TTPortalLog.printStackTrace(11, e);
	        }
		}
	}
	public byte[] getCarWidgetBlob() {
		return carWidgetBlob;
	}
	/**
	 * Decodes into carWidget before storing the bytes, with the same null and failure handling as
	 * setHotelWidgetBlob.
	 */
	public void setCarWidgetBlob(byte[] carWidgetBlob) {
		if(carWidgetBlob != null){
			try{
				ByteArrayInputStream bais = new ByteArrayInputStream(carWidgetBlob);
				ObjectInputStream in = new ObjectInputStream(bais);
				this.carWidget = (CarWidget) in.readObject();
				in.close();
			}
			catch(IOException ex){
				TTPortalLog.printStackTrace(11, ex);
			}
			catch (ClassNotFoundException ex) {
				TTPortalLog.printStackTrace(11, ex);
			}
		}	
		this.carWidgetBlob = carWidgetBlob;
	}
	public ActivitiesWidget getActivitiesWidget() {
		return activitiesWidget;
	}
	
	
	@Transient
	private ActivitiesWidget activitiesWidget;
	/**
	 * Same serialize-into-blob steps as setHotelWidget, writing activitiesWidgetBlob only when the
	 * widget is non-null and serialization succeeds.
	 */
	public void setActivitiesWidget(ActivitiesWidget activitiesWidget) {
		this.activitiesWidget = activitiesWidget;
		if(activitiesWidget != null){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        try {
	        	ObjectOutputStream out = new ObjectOutputStream(baos);  
	            out.writeObject(activitiesWidget);
	            out.close();
	            this.activitiesWidgetBlob = baos.toByteArray(); 
	        } catch (IOException e) {
	            TTPortalLog.printStackTrace(11, e);
	        }
		}
	}
	
	/**
	 * Paging values carried with the model and never stored; a new instance starts at page 1 with
	 * maxRecordPerPage 0 until a setter changes them.
	 */
	@Transient
	private Integer pageNumber = 1;
	@Transient
	private Integer maxRecordPerPage = 0;
	
	public Integer getPageNumber() {
		return pageNumber;
	}
	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}
	public Integer getMaxRecordPerPage() {
		return maxRecordPerPage;
	}
	public void setMaxRecordPerPage(Integer maxRecordPerPage) {
		this.maxRecordPerPage = maxRecordPerPage;
	}
	
	
	
}
