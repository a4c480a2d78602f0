/*
 * Maps an agent order, the TT_TS_AGENT_ORDER row, to a JPA entity that owns its customers, product
 * references, charges, discounts and documents as eagerly loaded child collections. Each child
 * collection is mapped by the children's agentModal field and cascades every JPA operation, so
 * persisting, merging or removing an order also reaches its children. Booking lists for flights,
 * hotels, cars and insurance, along with creator names and agency contact data, are transient
 * fields that a caller fills for display and that are never stored. After each load a callback
 * drops repeated customer instances from the customer list. Jackson 1 writes the children through
 * managed references and formats the two audit dates with a custom serializer.
 */
package com.tt.satguruportal.flight.model.agentorder;

import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.common.util.JsonDateSerializer;
import com.tt.satguruportal.flight.model.AgentOrderDiscountEntity;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.PostLoad;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonManagedReference;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@Entity
@Table(name = "TT_TS_AGENT_ORDER")
public class AgentOrderModal implements Serializable {

	/**
	 * The JPA provider generates this value on persist using the AUTO strategy. As an Integer, it
	 * is null on a new order until then.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID")
	private Integer contentId;

	@Column(name = "ORDER_ID")
	private String orderId;

	@Column(name = "AGENCY_ID")
	private String agencyId;

	@Column(name = "BRANCH_ID")
	private String branchId;

	@Column(name = "ORDER_TYPE")
	private int orderType;

	/**
	 * Type, status, booking and queue values are int codes, and a new order holds 0 in each until
	 * a caller sets it.
	 */
	@Column(name = "ORDER_STATUS")
	private int orderStatus;

	/**
	 * The order total is a stored double. No method here sums the child charges or discounts into
	 * it, so it changes only when it is set.
	 */
	@Column(name = "ORDER_TOTAL")
	private double orderTotal;

	@Column(name = "ORDER_CURRENCY")
	private String orderCurrency;

	@Column(name = "FACTS_ID")
	private String factsId;

	@Column(name = "FACTS_INVOICE_NO")
	private String factsInvoiceNo;

	@Column(name = "FACTS_INVOICE_LINK")
	private String factsInvoiceLink;

	@Column(name = "CREATION_TIME")
	private Date creationTime;

	@Column(name = "CREATED_BY")
	private int createdBy;

	@Column(name = "LAST_UPDATED_BY")
	private int lastUpdatedBy;

	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	@Column(name = "PAYMENT_DUE_DATE")
	private Date paymentDueDate;

	@Column(name = "AGENT_BOOKING_STATUS")
	private int agentBookingStatus;

	@Column(name = " PLACED_IN_QUEUE")
	private int placedInQueue;

	@Column(name = "POS_OBJECT_ID")
	private String posObjectId;

	/**
	 * A boxed Long, so null means there is no transaction id, unlike the int columns, which
	 * default to 0.
	 */
	@Column(name = "TRANSACTION_ID")
	private Long transactionId;

	/**
	 * Starts at 0 instead of null, so a new order is stored with 0 unless a caller sets another
	 * value. The boxed type still lets a caller set null.
	 */
	@Column(name = "FACT_WS_COMM_FLAG")
	private Integer factWsCommFlag=0;

	/**
	 * The lock status, last lock holder and lock date are plain columns that this class never sets
	 * on its own; they hold whatever callers write.
	 */
	@Column(name = "LOCKED_STATUS")
	private int lockedStatus;

	@Column(name = "TTHREE_BOOKING_STATUS")
	private int tThreeBookStatus;

	@Column(name = "LAST_LOCK_ACQUIRED_BY")
	private int lastLockAquiredBy;

	@Column(name = "LAST_LOCK_ACQUIRED_DATE")
	private Date lastLockAquiredDate;
	@Column(name = "AGENT_OR_MANAGER_ID")
	private int agentManagerId;

	@Transient
	private String countryName;
	

	/**
	 * Customers are held in a List, the only child collection that is not a Set, so unlike the
	 * others it does not drop a repeated instance on its own; the PostLoad callback below handles
	 * that. Because the mapping is mappedBy agentModal, the link is written from each child's
	 * agentModal, so a child added here must also point back to this order.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "agentModal", cascade = CascadeType.ALL)
	private List<AgentOrderCustomerModal> agentOrderCustomerModals = new ArrayList<>();

	
	/**
	 * A HashSet, so repeats are judged by each child class's equals and hashCode. They are judged
	 * by identity only where those classes keep Object's methods.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "agentModal", cascade = CascadeType.ALL)
	private Set<AgentOrderProductRef> agentOrderProductRef = new HashSet<>();

	@OneToMany(fetch = FetchType.EAGER, mappedBy = "agentModal", cascade = CascadeType.ALL)
	private Set<AgentOrderChargeModel> agentOrderChargeModels = new HashSet<>();

	@OneToMany(fetch = FetchType.EAGER, mappedBy = "agentModal", cascade = CascadeType.ALL)
	private Set<AgentOrderDiscountModel> agentOrderDiscountModels = new HashSet<>();

	@OneToMany(fetch = FetchType.EAGER, mappedBy = "agentModal", cascade = CascadeType.ALL)
	private Set<AgentOrderDocumentModal> agentDocumentModals = new HashSet<>();

	@OneToMany(fetch = FetchType.EAGER, mappedBy = "agentModal", cascade = CascadeType.ALL)
	private Set<AgentOrderDiscountEntity> agentOrderDiscountEntities = new HashSet<>();

	/**
	 * The transient booking lists start empty rather than null, so callers can iterate them on any
	 * order. Passing null to a setter replaces that empty list.
	 */
	@Transient
	private List<TTFlightBook> flightBookList = new ArrayList<>();
	
	@Transient
	private List<HotelBookModel> hotelBookList = new ArrayList<>();
	
	@Transient
	private List<CarBookModel> carBookList = new ArrayList<>();

	@Transient
	private List<InsuranceBookEntity> insuranceBookList = new ArrayList<>();
	
	@Transient
	private List<InsuredPlanMappingEntity> insuredPlanMappingEntity= new ArrayList<>();

	/**
	 * The creator and agency names and contact fields are transient display values, empty after a
	 * load until a caller fills them.
	 */
	@Transient
	private String createdByName;
	
	@Transient
	private String createdByAgencyName;
	
	@Transient
	private String createdByAgencyPhone;
	
	@Transient
	private String createdByAgencyEmail;
	
	
	public List<CarBookModel> getCarBookList() {
		return carBookList;
	}

	/**
	 * The setters for the transient lists replace the list reference itself, so the order keeps
	 * sharing the list the caller passed in.
	 */
	public void setCarBookList(List<CarBookModel> carBookList) {
		this.carBookList = carBookList;
	}

	public String getCreatedByAgencyPhone() {
		return createdByAgencyPhone;
	}

	public void setCreatedByAgencyPhone(String createdByAgencyPhone) {
		this.createdByAgencyPhone = createdByAgencyPhone;
	}

	public String getCreatedByAgencyName() {
		return createdByAgencyName;
	}

	public void setCreatedByAgencyName(String createdByAgencyName) {
		this.createdByAgencyName = createdByAgencyName;
	}

	public String getCreatedByName() {
		return createdByName;
	}

	public void setCreatedByName(String createdByName) {
		this.createdByName = createdByName;
	}

	public List<TTFlightBook> getFlightBookList() {
		return flightBookList;
	}

	public void setFlightBookList(List<TTFlightBook> flightBookList) {
		this.flightBookList = flightBookList;
	}

	public List<HotelBookModel> getHotelBookList() {
		return hotelBookList;
	}

	public void setHotelBookList(List<HotelBookModel> hotelBookList) {
		this.hotelBookList = hotelBookList;
	}

	public List<InsuranceBookEntity> getInsuranceBookList() {
		return insuranceBookList;
	}

	public void setInsuranceBookList(List<InsuranceBookEntity> insuranceBookList) {
		this.insuranceBookList = insuranceBookList;
	}

	public List<InsuredPlanMappingEntity> getInsuredPlanMappingEntity() {
		return insuredPlanMappingEntity;
	}

	public void setInsuredPlanMappingEntity(List<InsuredPlanMappingEntity> insuredPlanMappingEntity) {
		this.insuredPlanMappingEntity = insuredPlanMappingEntity;
	}

	public Integer getContentId() {
		return contentId;
	}

	public void setContentId(Integer contentId) {
		this.contentId = contentId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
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

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public double getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(double orderTotal) {
		this.orderTotal = orderTotal;
	}

	public String getOrderCurrency() {
		return orderCurrency;
	}

	public void setOrderCurrency(String orderCurrency) {
		this.orderCurrency = orderCurrency;
	}

	public String getFactsId() {
		return factsId;
	}

	public void setFactsId(String factsId) {
		this.factsId = factsId;
	}

	public String getFactsInvoiceNo() {
		return factsInvoiceNo;
	}

	public void setFactsInvoiceNo(String factsInvoiceNo) {
		this.factsInvoiceNo = factsInvoiceNo;
	}

	public String getFactsInvoiceLink() {
		return factsInvoiceLink;
	}

	public void setFactsInvoiceLink(String factsInvoiceLink) {
		this.factsInvoiceLink = factsInvoiceLink;
	}

	/**
	 * Jackson 1 writes this date through JsonDateSerializer instead of its default date output.
	 * lastModTime uses the same serializer, while paymentDueDate and lastLockAquiredDate keep the
	 * default.
	 */
	@JsonSerialize(using = JsonDateSerializer.class)
	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public int getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}

	public int getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(int lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	@JsonSerialize(using = JsonDateSerializer.class)
	public Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	public int getAgentBookingStatus() {
		return agentBookingStatus;
	}

	public void setAgentBookingStatus(int agentBookingStatus) {
		this.agentBookingStatus = agentBookingStatus;
	}

	public int getPlacedInQueue() {
		return placedInQueue;
	}

	public void setPlacedInQueue(int placedInQueue) {
		this.placedInQueue = placedInQueue;
	}

	/**
	 * The forward side of a Jackson 1 managed/back reference pair: the customers are written
	 * inside the order. When writing, their matching back reference, if declared, is left out;
	 * when reading, it is set to this order.
	 */
	@JsonManagedReference
	public List<AgentOrderCustomerModal> getAgentOrderCustomerModals() {
		return agentOrderCustomerModals;
	}

	/**
	 * Replaces the whole list. The removal pass runs only after a load, so repeats put in through
	 * this setter stay until the next load.
	 */
	public void setAgentOrderCustomerModals(List<AgentOrderCustomerModal> agentOrderCustomerModals) {
		this.agentOrderCustomerModals = agentOrderCustomerModals;
	}

	/**
	 * Keeps each loaded customer once in the list, in its first position.
	 */
	@PostLoad
	private void removeRepeatedCustomers() {
		// A null list, which a setter can leave behind, needs no work.
		if (agentOrderCustomerModals == null) {
			return;
		}
		// Backed by an IdentityHashMap, the set ignores the customer class's equals and hashCode.
		// Only the same object seen twice counts as a repeat; two distinct objects with equal
		// contents both stay.
		Set<AgentOrderCustomerModal> seen = Collections.newSetFromMap(new IdentityHashMap<AgentOrderCustomerModal, Boolean>());
		// Removes through the iterator so the list can change during the walk without a
		// ConcurrentModificationException, which means the list must support remove. For example,
		// [A, B, A, C, B] keeps A and B at their first positions and ends as [A, B, C].
		for (Iterator<AgentOrderCustomerModal> it = agentOrderCustomerModals.iterator(); it.hasNext();) {
			if (!seen.add(it.next())) {
				it.remove();
			}
		}
	}

	public Date getPaymentDueDate() {
		return paymentDueDate;
	}

	public void setPaymentDueDate(Date paymentDueDate) {
		this.paymentDueDate = paymentDueDate;
	}

	/**
	 * Charges, discounts, documents, discount entities and product references are written by
	 * Jackson 1 the same way, each through its own managed-reference getter.
	 */
	@JsonManagedReference
	public Set<AgentOrderChargeModel> getAgentOrderChargeModels() {
		return agentOrderChargeModels;
	}

	public void setAgentOrderChargeModels(Set<AgentOrderChargeModel> agentOrderChargeModels) {
		this.agentOrderChargeModels = agentOrderChargeModels;
	}

	@JsonManagedReference
	public Set<AgentOrderDiscountModel> getAgentOrderDiscountModels() {
		return agentOrderDiscountModels;
	}

	public void setAgentOrderDiscountModels(Set<AgentOrderDiscountModel> agentOrderDiscountModels) {
		this.agentOrderDiscountModels = agentOrderDiscountModels;
	}

	@JsonManagedReference
	public Set<AgentOrderDocumentModal> getAgentDocumentModals() {
		return agentDocumentModals;
	}

	public void setAgentDocumentModals(Set<AgentOrderDocumentModal> agentDocumentModals) {
		this.agentDocumentModals = agentDocumentModals;
	}

	public String getPosObjectId() {
		return posObjectId;
	}

	public void setPosObjectId(String posObjectId) {
		this.posObjectId = posObjectId;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}

	public Integer getFactWsCommFlag() {
		return factWsCommFlag;
	}

	public void setFactWsCommFlag(Integer factWsCommFlag) {
		this.factWsCommFlag = factWsCommFlag;
	}

	public int getLockedStatus() {
		return lockedStatus;
	}

	public String getCountryName() {
		return countryName;
	}

	@JsonManagedReference
	public Set<AgentOrderDiscountEntity> getAgentOrderDiscountEntities() {
		return agentOrderDiscountEntities;
	}

	public void setAgentOrderDiscountEntities(Set<AgentOrderDiscountEntity> agentOrderDiscountEntities) {
		this.agentOrderDiscountEntities = agentOrderDiscountEntities;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setLockedStatus(int lockedStatus) {
		this.lockedStatus = lockedStatus;
	}

	public int gettThreeBookStatus() {
		return tThreeBookStatus;
	}

	public void settThreeBookStatus(int tThreeBookStatus) {
		this.tThreeBookStatus = tThreeBookStatus;
	}

	public int getLastLockAquiredBy() {
		return lastLockAquiredBy;
	}

	public void setLastLockAquiredBy(int lastLockAquiredBy) {
		this.lastLockAquiredBy = lastLockAquiredBy;
	}

	public Date getLastLockAquiredDate() {
		return lastLockAquiredDate;
	}

	public void setLastLockAquiredDate(Date lastLockAquiredDate) {
		this.lastLockAquiredDate = lastLockAquiredDate;
	}

	@JsonManagedReference
	public Set<AgentOrderProductRef> getAgentOrderProductRef() {
		return agentOrderProductRef;
	}

	public void setAgentOrderProductRef(Set<AgentOrderProductRef> agentOrderProductRef) {
		this.agentOrderProductRef = agentOrderProductRef;
	}

	public String getCreatedByAgencyEmail() {
		return createdByAgencyEmail;
	}

	public void setCreatedByAgencyEmail(String createdByAgencyEmail) {
		this.createdByAgencyEmail = createdByAgencyEmail;
	}

	public int getAgentManagerId() {
		return agentManagerId;
	}

	public void setAgentManagerId(int agentManagerId) {
		this.agentManagerId = agentManagerId;
	}

}
