/*
 * Maps one room of a hotel booking to a row of TT_HOTEL_ROOM_DETAILS through JPA annotations, with
 * only getters and setters and no logic of its own. A row is identified by three keys together:
 * the owning HotelBookModel (joined on the ID column), the booking reference and the room sequence
 * number. The other columns hold the room's supplier, rate, price, bed, board, occupancy and
 * cancellation data.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonBackReference;

@Entity
@Table(name = "TT_HOTEL_ROOM_DETAILS")
public class HotelBookRoomDetailsModel implements Serializable {

    /**
     * Fixed at 1 so Java serialization still accepts instances written before a field was added or
     * removed; changing it makes older serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * First key part and the many-to-one link to the parent booking, with the foreign key held in
     * this table's ID column; LAZY asks the provider to load the parent only when it is first
     * read.
     */
    @Id
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ID")
    private HotelBookModel hotelBookRoomModel = null;

    /**
     * Second key part; only the parent, this reference and the sequence number together have to be
     * unique, not this value alone.
     */
    @Id
    @Column(name = "BOOKING_REF_NO")
    private String bookingRef;

    /**
     * Third key part and the only one that tells rooms of the same booking apart, so each room
     * needs its own value; as a primitive it reads 0 until it is set, never null.
     */
    @Id
    @Column(name = "ROOM_SEQ_NO")
    private int roomSeqNo;

    @Column(name = "SUPPLIER_HOTEL_ID")
    private String suppHotelId;

    @Column(name = "ROOM_CODE")
    private String roomCode;

    @Column(name = "RATE_CODE")
    private String rateCode;

    @Column(name = "ROOM_TYPE")
    private String roomType;

    @Column(name = "ROOM_DESC")
    private String roomDesc;

    /**
     * The money columns use Double wrappers, so an unset price is stored as SQL NULL rather than
     * 0.0.
     */
    @Column(name = "ROOM_ORGINAL_TOTAL_PRICE")
    private Double roomOrgTotalPrice;

    @Column(name = "ROOM_DISCOUNT_TOTAL_PRICE")
    private Double roomDiscTotalPrice;

    @Column(name = "PER_NIGHT_AMOUNT")
    private Double perNightAmt;

    @Column(name = "DISCOUNT_ON_ROOM")
    private String discountOnRoom;

    @Column(name = "DISCOUNT_MSG")
    private String discMessage;

    @Column(name = "CANCEL_CHARGES_CODE")
    private String cchargesCode;

    /**
     * The extra-bed count is stored as text, so adding it to other numbers needs a parse first.
     */
    @Column(name = "EXTRA_BED_COUNT")
    private String extraBedCount;

    @Column(name = "EXTRA_BED_TOTAL_PRICE")
    private Double extraBedTotalPrice;

    @Column(name = "BOARD_TYPE")
    private String boardType;

    @Column(name = "RATE_KEY")
    private String rateKey;

    @Column(name = "BED_TYPE_ID")
    private String bedTypeId;

    @Column(name = "IS_EXTRA_BED_REQUIRED")
    private String isExtraBedReq;

    @Column(name = "PRICE_CODE")
    private String priceCode;

    @Column(name = "RATE_TYPE")
    private String rateType;

    /**
     * The occupancy limits are text as well, so comparing them with guest counts needs a parse,
     * and a blank value has no numeric meaning.
     */
    @Column(name = "MAX_ADULT")
    private String maxAdults;

    @Column(name = "MAX_CHILDREN")
    private String maxChildrens;

    /**
     * Tax is a Float while the prices are Double, so it keeps about 7 significant digits; widening
     * it into a Double sum is exact but keeps any rounding already in the float.
     */
    @Column(name = "ROOM_TAX")
    private Float roomTax;

    @Column(name = "ROOM_INDEX")
    private String roomIndex;

    @Column(name = "ROOM_SUPPLIMENT")
    private String roomSuppliment;

    /**
     * columnDefinition only affects generated schema; "text" lets long policy wording go past the
     * 255-character default length that the other String columns get.
     */
    @Column(name = "ROOM_CANCEL_POLICY", columnDefinition = "text")
    private String cancelPolicy;

    @Column(name = "RATE_BASIS")
    private String rateBases;
    /**
     * The Boolean wrapper has three states: true, false, or null when the column is NULL.
     */
    @Column(name="IS_VALID_OCCUPANCY")
    private Boolean validOccupancy; 

    public int getRoomSeqNo() {
        return roomSeqNo;
    }

    public void setRoomSeqNo(int roomSeqNo) {
        this.roomSeqNo = roomSeqNo;
    }

    /**
     * Marks the back half of a Jackson managed-reference pair, so this property is left out when
     * serializing, which stops a booking-to-room-to-booking loop from recursing.
     */
    @JsonBackReference
    public HotelBookModel getHotelBookRoomModel() {
        return hotelBookRoomModel;
    }

    public void setHotelBookRoomModel(HotelBookModel hotelBookRoomModel) {
        this.hotelBookRoomModel = hotelBookRoomModel;
    }

    public String getSuppHotelId() {
        return suppHotelId;
    }

    public void setSuppHotelId(String suppHotelId) {
        this.suppHotelId = suppHotelId;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getRateCode() {
        return rateCode;
    }

    public void setRateCode(String rateCode) {
        this.rateCode = rateCode;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public Double getRoomOrgTotalPrice() {
        return roomOrgTotalPrice;
    }

    public void setRoomOrgTotalPrice(Double roomOrgTotalPrice) {
        this.roomOrgTotalPrice = roomOrgTotalPrice;
    }

    public Double getRoomDiscTotalPrice() {
        return roomDiscTotalPrice;
    }

    public void setRoomDiscTotalPrice(Double roomDiscTotalPrice) {
        this.roomDiscTotalPrice = roomDiscTotalPrice;
    }

    public Double getPerNightAmt() {
        return perNightAmt;
    }

    public void setPerNightAmt(Double perNightAmt) {
        this.perNightAmt = perNightAmt;
    }

    public String getDiscountOnRoom() {
        return discountOnRoom;
    }

    public void setDiscountOnRoom(String discountOnRoom) {
        this.discountOnRoom = discountOnRoom;
    }

    public String getDiscMessage() {
        return discMessage;
    }

    public void setDiscMessage(String discMessage) {
        this.discMessage = discMessage;
    }

    public String getBookingRef() {
        return bookingRef;
    }

    public void setBookingRef(String bookingRef) {
        this.bookingRef = bookingRef;
    }

    public String getCchargesCode() {
        return cchargesCode;
    }

    public void setCchargesCode(String cchargesCode) {
        this.cchargesCode = cchargesCode;
    }

    public String getExtraBedCount() {
        return extraBedCount;
    }

    public void setExtraBedCount(String extraBedCount) {
        this.extraBedCount = extraBedCount;
    }

    public Double getExtraBedTotalPrice() {
        return extraBedTotalPrice;
    }

    public void setExtraBedTotalPrice(Double extraBedTotalPrice) {
        this.extraBedTotalPrice = extraBedTotalPrice;
    }

    public String getBoardType() {
        return boardType;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    /**
     * Uses the Object hash, so the value depends on the instance and not on the key fields.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Equality is reference identity: two instances with the same parent, booking reference and
     * sequence number are still unequal unless they are the same object.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public String getRateKey() {
        return rateKey;
    }

    public void setRateKey(String rateKey) {
        this.rateKey = rateKey;
    }

    public String getBedTypeId() {
        return bedTypeId;
    }

    public void setBedTypeId(String bedTypeId) {
        this.bedTypeId = bedTypeId;
    }

    public String getIsExtraBedReq() {
        return isExtraBedReq;
    }

    public void setIsExtraBedReq(String isExtraBedReq) {
        this.isExtraBedReq = isExtraBedReq;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getMaxAdults() {
        return maxAdults;
    }

    public void setMaxAdults(String maxAdults) {
        this.maxAdults = maxAdults;
    }

    public String getMaxChildrens() {
        return maxChildrens;
    }

    public void setMaxChildrens(String maxChildrens) {
        this.maxChildrens = maxChildrens;
    }

    public Float getRoomTax() {
        return roomTax;
    }

    public void setRoomTax(Float roomTax) {
        this.roomTax = roomTax;
    }

    public String getRoomSuppliment() {
        return roomSuppliment;
    }

    public void setRoomSuppliment(String roomSuppliment) {
        this.roomSuppliment = roomSuppliment;
    }

    public String getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(String roomIndex) {
        this.roomIndex = roomIndex;
    }

    public String getCancelPolicy() {
        return cancelPolicy;
    }

    public void setCancelPolicy(String cancelPolicy) {
        this.cancelPolicy = cancelPolicy;
    }

    public String getRateBases() {
        return rateBases;
    }

    public void setRateBases(String rateBases) {
        this.rateBases = rateBases;
    }

    public Boolean getValidOccupancy() {
        return validOccupancy;
    }

    public void setValidOccupancy(Boolean validOccupancy) {
        this.validOccupancy = validOccupancy;
    }
}
