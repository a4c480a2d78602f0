/*
 * Holds the query text used by the data-access layer as compile-time string constants. The class
 * has a private constructor, so it only groups the strings. Two kinds of query appear: native SQL
 * against TT_ tables, with MySQL features such as multi-table UPDATE, NOW(), DATE() and the <=>
 * operator, and HQL against mapped entity classes such as AgentOrderModal. Callers bind each '?'
 * by position, left to right. Strings ending in "where 1=1", "LIKE " or "=" are only the start of
 * a query, and the caller appends conditions or a value to them.
 */
package com.tt.satguruportal.common.util;

public class QueryConstant {

	/**
	 * The private constructor stops anyone from creating an instance, so the constants are only
	 * reached statically.
	 */
	private QueryConstant() {
	}

	/**
	 * Binds the new password, then the user id, then the current password. The row changes only
	 * when the stored PASSWORD equals the third value, so an update count of 0 means the current
	 * password did not match or the user does not exist.
	 */
	public static final String UPDATE_CHANGE_PASSWORD = "UPDATE TT_USER a SET a.PASSWORD = ? where a.USER_ID = ? and a.PASSWORD = ? ";

	/**
	 * This MySQL multi-table UPDATE joins the hotel booking to its agent order on ORDER_ID, so
	 * both rows change in one statement. AGENT_BOOKING_STATUS is the literal 2, not a bound value.
	 * There are nine binds: status, booking mod time, order mod time, updated-by, supplier
	 * confirmation, supplier status, additional info, hotel confirmation, booking ref.
	 */
	public static final String UPDATE_HOTEL_BOOK_FOR_EXPEDIA = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,TTAO.AGENT_BOOKING_STATUS=2,TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=?,THB.SUPP_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?, THB.ADDITIONAL_INFO =?, THB.HOTEL_CONFIRMATION_NO =? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";
	/**
	 * Has twelve binds: the same ten as the next constant, then ROOM_CODE and ROOM_DESC. No THRD
	 * column is set, but a matching room row must exist, because the update touches nothing when
	 * the join has no THRD match.
	 */
	public static final String UPDATE_HOTEL_BOOK_FOR_GTA_WITH_ROOM = "UPDATE TT_HOTELS_BOOK THB,TT_HOTEL_ROOM_DETAILS THRD,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.HOTEL_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?, THB.HOTEL_CANCEL_POLICY =?,TTAO.AGENT_BOOKING_STATUS=2,TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=?,THB.ADDITIONAL_INFO=? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ? AND THRD.ROOM_CODE =? AND THRD.ROOM_DESC = ?";
	/**
	 * Has ten binds: status, booking mod time, supplier confirmation, hotel confirmation, supplier
	 * status, cancel policy, order mod time, updated-by, additional info, booking ref.
	 */
	public static final String UPDATE_HOTEL_BOOK_FOR_GTA = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.HOTEL_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?, THB.HOTEL_CANCEL_POLICY =?,TTAO.AGENT_BOOKING_STATUS=2,TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=?,THB.ADDITIONAL_INFO=? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";
	/**
	 * Follows the same order as the previous constant, except that bind 6 fills SAT_BOOKING_REF_NO
	 * instead of the cancel policy.
	 */
	public static final String UPDATE_HOTEL_BOOK_FOR_TBO = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.HOTEL_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?, THB.SAT_BOOKING_REF_NO=?,TTAO.AGENT_BOOKING_STATUS=2,TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=?,THB.ADDITIONAL_INFO=? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";
	/**
	 * Has nine binds and no hotel confirmation number. The cancel policy and additional info come
	 * after the order fields: status, mod time, supplier confirmation, supplier status, order mod
	 * time, updated-by, cancel policy, additional info, booking ref.
	 */
	public static final String UPDATE_HOTEL_BOOK_FOR_TRAVCO = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?,TTAO.AGENT_BOOKING_STATUS=2,TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=? , THB.HOTEL_CANCEL_POLICY=? , THB.ADDITIONAL_INFO =? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";
	/**
	 * Uses the same nine-bind order as the previous constant, so the same binding code fits both.
	 */
	public static final String UPDATE_HOTEL_BOOK_FOR_HOTELBEDS = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?,TTAO.AGENT_BOOKING_STATUS=2,TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=?,THB.HOTEL_CANCEL_POLICY=?,THB.ADDITIONAL_INFO=? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";
	/**
	 * Has eleven binds and no additional info. Binds 9 and 10 fill IS_OCCUPANCY_CHANGED and
	 * NO_OF_EXTRA_BEDS, and bind 11 is the booking ref.
	 */
	public static final String UPDATE_HOTEL_BOOK_FOR_DOTW = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.HOTEL_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?,THB.HOTEL_CANCEL_POLICY =?,TTAO.AGENT_BOOKING_STATUS=2,TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=?,THB.IS_OCCUPANCY_CHANGED = ?,THB.NO_OF_EXTRA_BEDS = ? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";
	/**
	 * Has nine binds. Here the cancel policy is bind 5, before the order fields, unlike the Travco
	 * and Hotelbeds strings where it is bind 7.
	 */
	public static final String UPDATE_HOTEL_BOOK_FOR_LOH = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?,THB.HOTEL_CANCEL_POLICY =?,TTAO.AGENT_BOOKING_STATUS=2,TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=?,THB.ADDITIONAL_INFO=? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";
	/**
	 * Has ten binds. Additional info is bind 7, before the order mod time and updated-by, and the
	 * booking ref is last.
	 */
	public static final String UPDATE_HOTEL_BOOK_FOR_MIKI = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.HOTEL_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?,THB.HOTEL_CANCEL_POLICY =?,THB.ADDITIONAL_INFO=?,TTAO.AGENT_BOOKING_STATUS=2,TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";
	/**
	 * This is the smallest hotel update, with seven binds: status, mod time, supplier
	 * confirmation, supplier status, order mod time, updated-by, booking ref.
	 */
	public static final String UPDATE_HOTEL_BOOK_FOR_PI = "UPDATE TT_HOTELS_BOOK THB,TT_TS_AGENT_ORDER TTAO SET THB.BOOKING_STATUS = ?,THB.LAST_MOD_TIME=?,THB.SUPP_CONFIRMATION_NO = ?,THB.SUPP_BOOKING_STATUS = ?,TTAO.AGENT_BOOKING_STATUS=2,TTAO.LAST_MOD_TIME=?,TTAO.LAST_UPDATED_BY=? WHERE THB.ORDER_ID=TTAO.ORDER_ID AND THB.BOOKING_REF_NO = ?";


	/**
	 * Binds the room id first, then the hotel id.
	 */
	public static final String FETCH_PI_ROOMS_INFO = "FROM PIHotelRoomsModel WHERE HOTEL_ROOM_ID = ? AND SATGURU_HOTEL_HOTEL_ID = ?";
	/**
	 * This HQL bulk delete removes every PaxDocument of the bound pax in one database statement.
	 * It does not change entities already loaded in the session.
	 */
	public static final String GET_DELETE_FOR_PAX_DOCUMENT="delete from PaxDocument pd where pd.paxModel = ? ";
	/**
	 * Deletes only the documents that match both the organization and the exact description.
	 */
	public static final String GET_DELETE_FOR_AGENT_LOGO_DOCUMENT="delete from OrgDocumentModel pd where pd.organizationModel = ? AND pd.description=?";
	/**
	 * Returns the whole user row for an alias. A non-empty result means the alias is already
	 * taken.
	 */
	public static final String IS_EMAIL_EXIST = "Select * FROM TT_USER U WHERE U.USER_ALIAS = ?";
	/**
	 * Each result is an eight-element Object[] in the listed column order. It joins a search to
	 * its map rows and puts the most recently modified search first.
	 */
	public static final String FETCH_FIVE_SEARCH = "SELECT fsm.origin,fsm.destination,fsm.cabinClass,fsm.journeyDate,fsm.returnJourneyDate,fs.searchType,fsm.prefferedAirline,fsm.multiOriginList FROM FiveSearchModal as fs,FiveSearchMapModal fsm WHERE fs.searchId=fsm.fiveSearchModal AND fs.lastModifiedBy = ? ORDER BY fs.lastModifiedTime DESC";
	/**
	 * The SQL MAX over no rows gives NULL, so a user with no documents yields null rather than 0.
	 */
	public static final String GET_SEQUENCE_DOCUMENT = "Select max(sequence) FROM agentDocModelPortal adp WHERE adp.user = ?";
	/**
	 * Each row is Object[4]: order, flight booking, country, pax. The inner joins drop bookings
	 * that lack passengers, segments, pax-segment rows or invoices. They also multiply rows, so 2
	 * passengers and 2 segments already give 4 rows for one order. The only bind is the agency id.
	 */
	public static final String GET_AGENT_ORDER = "SELECT aom,fb,cbz,pmm FROM AgentOrderModal aom, TTFlightBook fb join fb.ttFlightPassengerDetails fpd join fb.ttFlightSegmentDetails fsd join fb.ttFlightPaxSegmentBookDetails fsbd join fb.ttFlightInvoiceDetails fidm join aom.agentOrderCustomerModals acom  ,CountryBean cbz,PaxModel pmm WHERE  aom.orderId = fb.orderId AND aom.agencyId = ? AND aom.agencyId = fb.agencyId and aom.contentId=acom.agentModal  and cbz.countryId=acom.country and pmm.id=fpd.travellerId";
	/**
	 * Returns 20 scalar columns that callers read by position, so inserting a column shifts every
	 * later index. Adding UserModal on fb.loginId puts the booking user's alias and names at
	 * positions 17 to 20.
	 */
	public static final String GET_AGENT_ORDER_SEARCH = "SELECT aom.contentId, aom.orderId, aom.orderType, aom.orderStatus, aom.creationTime, aom.orderTotal, fb.bookingRefNo, aom.orderCurrency, acom.firstName, acom.lastName,aom.agentBookingStatus,fb.contentId as flightId,fb.lastTicketingDate,fsd.vendorType,fb.bookingStatus,fidm.vendorType,um.userAlias,um.firstName,um.middleName,um.lastName FROM UserModal um, AgentOrderModal aom, TTFlightBook fb join fb.ttFlightPassengerDetails fpd join fb.ttFlightSegmentDetails fsd join fb.ttFlightPaxSegmentBookDetails fsbd join fb.ttFlightInvoiceDetails fidm join aom.agentOrderCustomerModals acom  ,CountryBean cbz,PaxModel pmm WHERE  aom.orderId = fb.orderId AND aom.agencyId = ? AND aom.agencyId = fb.agencyId and aom.contentId=acom.agentModal and um.userId = fb.loginId  and cbz.countryId=acom.country and pmm.id=fpd.travellerId";
	public static final String FETCH_COUNTRY_NAME = "FROM CountryBean where countryId=?";
	/**
	 * Each row is Object[6]: order, hotel booking, then the user's alias, first, middle and last
	 * name. Joining the pax collection yields one row per hotel guest.
	 */
	public static final String GET_AGENT_ORDER_HOTEL = "SELECT aom,hbm, um.userAlias,um.firstName,um.middleName,um.lastName FROM UserModal um, AgentOrderModal aom,HotelBookModel hbm join aom.agentOrderCustomerModals acom join hbm.hotelBookPaxModel hbpm WHERE aom.agencyId = ?  AND aom.orderId = hbm.orderId AND aom.agencyId = hbm.agencyId and um.userId = hbm.loginId and hbm.bookingRef = hbpm.bookingRef ";
	/**
	 * Each row is Object[4]: order, insurance booking, plan mapping, insured entity. The agency id
	 * is the only bind.
	 */
	public static final String GET_AGENT_ORDER_INSURANCE = "SELECT aom,ib,ipme,ie FROM AgentOrderModal aom, InsuredPlanMappingEntity ipme,InsuranceBookEntity ib join ib.insuredEntity ie join ib.insurancePlanEntity ip join ib.invoiceEntity insuinvoice join aom.agentOrderCustomerModals acom where aom.orderId = ib.orderId AND aom.agencyId = ? AND ib.bookingRefNo = ipme.bookingRefNo and aom.contentId=acom.agentModal  and ib.id=ie.insuranceBookEntity and ib.id=ip.insuranceBookEntity";

	/**
	 * Returns 14 scalar columns. The user columns come from ib.loginId and fill the last four
	 * positions.
	 */
	public static final String GET_AGENT_ORDER_INSURANCE_SEARCH = "SELECT aom.contentId, aom.orderId, aom.orderType, aom.orderStatus, aom.creationTime, aom.orderTotal, ib.bookingRefNo, aom.orderCurrency, acom.firstName, acom.lastName,um.userAlias,um.firstName,um.middleName,um.lastName FROM UserModal um, AgentOrderModal aom, InsuredPlanMappingEntity ipme,InsuranceBookEntity ib join ib.insuredEntity ie join ib.insurancePlanEntity ip join ib.invoiceEntity insuinvoice join aom.agentOrderCustomerModals acom where aom.orderId = ib.orderId AND aom.agencyId = ? AND ib.bookingRefNo = ipme.bookingRefNo and aom.contentId=acom.agentModal and um.userId = ib.loginId  and ib.id=ie.insuranceBookEntity and ib.id=ip.insuranceBookEntity";
	/**
	 * Contains no placeholder, so it matches orders of type 11 for all agencies unless the caller
	 * appends more text.
	 */
	public static final String GET_AGENT_ORDER_FLIGHT_INSURANCE = "SELECT aom,fb , ipme, ib FROM AgentOrderModal aom , TTFlightBook fb, InsuredPlanMappingEntity ipme, InsuranceBookEntity ib, InsuredEntity ie join fb.ttFlightPassengerDetails fpd join fb.ttFlightSegmentDetails fsd join fb.ttFlightPaxSegmentBookDetails fsbd join fb.ttFlightInvoiceDetails fidm join aom.agentOrderCustomerModals acom WHERE  aom.orderId = fb.orderId and aom.orderType =11 AND aom.agencyId = fb.agencyId  AND aom.orderId = ib.orderId AND ib.bookingRefNo = ipme.bookingRefNo and ib.bookingRefNo=ie.bookingRefNo and aom.contentId=acom.agentModal ";
	/**
	 * Returns 10 scalar columns. The user alias comes from aom.createdBy, not from a booking's
	 * login id.
	 */
	public static final String GET_AGENT_ORDER_FLIGHT_INSURANCE_SEARCH = "SELECT aom.contentId, aom.orderId, aom.orderType, aom.orderStatus, aom.creationTime, aom.orderTotal,aom.orderCurrency, acom.firstName, acom.lastName,um.userAlias FROM AgentOrderModal aom , UserModal um, TTFlightBook fb, InsuredPlanMappingEntity ipme, InsuranceBookEntity ib, InsuredEntity ie join fb.ttFlightPassengerDetails fpd join fb.ttFlightSegmentDetails fsd join fb.ttFlightPaxSegmentBookDetails fsbd join fb.ttFlightInvoiceDetails fidm join aom.agentOrderCustomerModals acom WHERE  aom.orderId = fb.orderId and aom.orderType =11 AND aom.agencyId = fb.agencyId  AND aom.orderId = ib.orderId AND ib.bookingRefNo = ipme.bookingRefNo AND um.userId = aom.createdBy and ib.bookingRefNo=ie.bookingRefNo and aom.contentId=acom.agentModal ";

	/**
	 * The "1=1" base lets every appended filter begin with "and", whether or not any filter came
	 * before it.
	 */
	public static final String FETCH_QUOTATION = "FROM QuotationModel qm where 1=1 ";
	public static final String FETCH_ORDER_BY_ORDERID = "FROM AgentOrderModal aom where aom.orderId = ?";
	public static final String FETCH_FLIGHT_BOOK_DETAIL_BY_ORDERID = "FROM TTFlightBook fb where fb.orderId = ?";
	/**
	 * Grouping by imgSupplierUrl collapses images with the same URL into one row per URL.
	 */
	public static final String FETCH_IMAGES_BY_HOTELID = "FROM HotelImgModel img WHERE img.hotelId = ? GROUP BY img.imgSupplierUrl";
	/**
	 * Applies LOWER on both sides, so the city name compares case-insensitively. A result of 0
	 * means no mapping row exists.
	 */
	public static final String FETCH_CITY_CRED_COUNT = "SELECT COUNT(*) FROM TT_TS_SUPPLIER_CITY_MAPPING WHERE LOWER(COMMON_CITY_NAME) = LOWER(?)";
	/**
	 * Has no WHERE clause, so it returns the supplier id of every row.
	 */
	public static final String GET_HOTEL_SUPP_ID = "SELECT HOTEL_SUPPLIER_ID FROM TT_HOTEL_SUPPLIER_TS";
	public static final String GET_CURRENCY_ID = "SELECT FACTS_OBJECT_ID FROM TT_CURRENCY";
	/**
	 * Has no filter, so it returns one value per organization row.
	 */
	public static final String GET_FACT_BRANCH_ID = "SELECT FACT_OBJECT_ID FROM TT_ORGANIZATION";
	public static final String FETCH_AGENTS_DOCUMENT = "FROM agentDocModelPortal odm where odm.user = ? ";
	/**
	 * Uses the same filter as FETCH_AGENTS_DOCUMENT, so it deletes exactly the rows that query
	 * returns.
	 */
	public static final String DELETE_AGENTS_DOCUMENT = "delete from agentDocModelPortal odm where odm.user = ?";
	public static final String FETCH_PAYMENT_TXNID_BY_XID = "FROM TTFlightTransactionModal pb where pb.paymentXID = ?";
	public static final String FETCH_PG_PAYMENT_TXNID_BY_XID = "FROM PGTransactionModal pb where pb.paymentXID = ?";
	public static final String FETCH_PG_PAYMENT_DETAILS_BY_TXNID = "FROM PGTransactionModal pb where pb.transactionId = ?";
	/**
	 * DISTINCT is needed because joining map rows repeats a search once per leg. The date bind
	 * keeps a search if any one of its legs is on or after that date.
	 */
	public static final String LAST_FIVE_SEARCH = "select distinct fs FROM FiveSearchModal fs join fs.fiveSearchMapModals fsm where fs.lastModifiedBy =? and fsm.journeyDate >= ? order by fs.lastModifiedTime desc";
	/**
	 * The query sets no row limit and only orders the user's searches newest first.
	 */
	public static final String FETCH_ALL_LAST_FIVE = "FROM FiveSearchModal fs where fs.lastModifiedBy =? order by fs.lastModifiedTime desc";

	/**
	 * Ends with "search_id=", so the caller appends the id text itself and there is nothing to
	 * bind.
	 */
	public static final String FETCH_LAST_FIVE_SEARCH_DETAILS_COUNT = "select count(*) from TT_TS_LAST_FIVE_SEARCH_DETAILS where search_id=";
	public static final String FETCH_LAST_FIVE_SEARCH_COUNT = "select count(*) from TT_TS_LAST_FIVE_SEARCH where search_id=";
	/**
	 * Deletes by the same search_id as the matching count query on the details table.
	 */
	public static final String DELETE_LAST_FIVE_SEARCH_DETAILS = "DELETE FROM TT_TS_LAST_FIVE_SEARCH_DETAILS WHERE search_id = ?";
	public static final String DELETE_LAST_FIVE_SEARCH = "DELETE FROM TT_TS_LAST_FIVE_SEARCH WHERE search_id = ?";
	/**
	 * Lists the map rows of one search, newest first.
	 */
	public static final String FETCH_ALL_LAST_FIVE_SUB = "FROM FiveSearchMapModal fs where fs.fiveSearchModal =? order by fs.creationTime desc ";
	public static final String GET_ENUM_BY_COLUMNNAME = "from EnumModel em where em.columnName=?";
	public static final String FETCH_AGENT_MODAL = "FROM AgentOrderModal WHERE orderId =?";

	/**
	 * Orders a note list by logSeg. The next constant returns the same notes ordered by creation
	 * time.
	 */
	public static final String GET_AGENT_ORDER_LOG_NOTES = "FROM AgentOrderLogNotes  WHERE id=? ORDER BY logSeg DESC ";
	public static final String GET_AGENT_ORDER_LOG_NOTES_DESC = "FROM AgentOrderLogNotes  WHERE id=? ORDER BY creationTime DESC ";
	public static final String GET_FLIGHT_BOOK = "FROM TTFlightBook WHERE id=?";
	public static final String GET_FLIGHT_BOOK_BY_ORDERID = "FROM TTFlightBook WHERE orderId=?";
	public static final String GET_HOTEL_BOOK_BY_ORDERID = "FROM HotelBookModel WHERE orderId=?";
	/**
	 * This HQL bulk update sets placedInQueue to the literal 1 for one order contentId.
	 */
	public static final String UPDATE_AGENT_ORDER_STATUS = "UPDATE AgentOrderModal SET placedInQueue =1 WHERE contentId = ?";

	public static final String GET_HOTEL_GUEST_DETAILS = "FROM PaxModel PM WHERE PM.id = ?";
	/**
	 * Each row is mode id, mode name, gateway name, gateway id. A pairing appears only when the
	 * mapping status, the mode status and the gateway ENABLE_STATUS all equal 1. It has no binds.
	 */
	public static final String FETCH_PAYMENT_GATEWAY_MAPPING = "SELECT payMode.PAYMENT_MODE_ID, payMode.PAYMENT_MODE_NAME,PAYMENT_GATEWAY_NAME,gateway.PAYMENT_GATEWAY_ID FROM TT_TS_PAYMENT_MODE as payMode, "
			+ " TT_TS_PAYMENT_GATEWAY as gateway ,"
			+ " TT_TS_PG_PAYMENT_MODE_MAPPING as mapping "
			+ " WHERE mapping.PAYMENT_GATEWAY_ID=gateway.PAYMENT_GATEWAY_ID AND mapping.PAYMENT_MODE_ID=  payMode.PAYMENT_MODE_ID AND "
			+ " mapping.STATUS=1 AND " + "payMode.STATUS=1 AND " + "gateway.ENABLE_STATUS=1";
	/**
	 * Binds the from-currency, then the to-currency. The flag compares with the string '1', and
	 * more than one row returns if the dump holds duplicate pairs.
	 */
	public static final String GET_FACT_CURRENCY_RATE = "SELECT ROE FROM TT_FACTS_CURR_RATE_DUMP FCRD WHERE FCRD.FROM_CURR_ID = ? AND FCRD.TO_CURR_ID = ? AND FCRD.FLAG_BUYER_SELLER='1'";

	/**
	 * Is a DISTINCT base that callers extend with appended conditions.
	 */
	public static final String SEARCH_AIRLINES = "SELECT distinct am FROM AirlineModel am where 1=1";
	public static final String SEARCH_AIRLINE_RULE_MAP = "SELECT distinct arm FROM AirlineRuleMapModel arm where 1=1";
	public static final String SEARCH_AGENT_ORDER = "SELECT distinct ao FROM AgentOrderModal ao where 1=1";

	/**
	 * Binds the link sequence, then the order entity.
	 */
	public static final String GET_PAYMENT_LINK = "FROM AgentOrderPaymentLinkEntity where linkSeq=? and agentModal=?";
	/**
	 * Binds the parent group id, then the organization type. DISTINCT folds the repeats that occur
	 * when several active, approved organizations share one group.
	 */
	public static final String GET_BRANCH_BY_COMPANY = "select DISTINCT gm FROM GroupModal gm,OrganizationModel org WHERE gm.groupId = org.groupId AND gm.parentGroupId = ? AND  org.organizationType=? and org.status=1 and org.approvalStatus=1";
	/**
	 * The subquery first collects the direct children of the bound group. Results are their
	 * children, which is two levels below the bound id.
	 */
	public static final String GET_BRANCH_AGENCY_BY_GROUP = "select DISTINCT gm FROM GroupModal gm,OrganizationModel org WHERE gm.groupId = org.groupId AND gm.parentGroupId IN (SELECT grp.groupId FROM GroupModal grp WHERE grp.parentGroupId = ?) AND  org.organizationType=? and org.status=1 and org.approvalStatus=1";
	/**
	 * Has no parent filter, so it returns every group owning an active, approved organization of
	 * the bound type.
	 */
	public static final String GET_GROUP = "select gm from GroupModal gm,OrganizationModel org where org.groupId = gm.groupId and org.organizationType=? and org.status=1 and org.approvalStatus=1";
	
	public static final String FETCH_PAYMENT_CREDIT_LIMIT = "FROM OrganizationFinancialModel WHERE organizationModel=?";

	public static final String GET_INSURANCE_MAPPED_RECORDS ="FROM InsuredPlanMappingEntity where bookingRefNo=? ";

	/**
	 * Orders by ID descending, so the first result is the user's highest-id transaction for that
	 * product type.
	 */
	public static final String GET_LAST_TRANSACTION ="FROM PGTransactionModal WHERE lastUpdatedBy =? AND productType=?  ORDER BY ID DESC";

	/**
	 * NOW() stamps both tables with the database clock instead of bound times. It has six binds:
	 * booking status, supplier status, internal ref, agent booking status, updated-by, booking
	 * ref.
	 */
	public static final String UPDATE_HOTEL_BOOKING_STATUS = "UPDATE TT_HOTELS_BOOK HB,TT_TS_AGENT_ORDER TTAO SET HB.BOOKING_STATUS = ?,HB.SUPP_BOOKING_STATUS = ?, HB.SAT_BOOKING_REF_NO = ?,HB.LAST_MOD_TIME=NOW(),TTAO.AGENT_BOOKING_STATUS=?,TTAO.LAST_MOD_TIME=NOW(),TTAO.LAST_UPDATED_BY=? WHERE HB.ORDER_ID=TTAO.ORDER_ID AND HB.BOOKING_REF_NO = ?";
	/**
	 * Is the same as UPDATE_HOTEL_BOOKING_STATUS but leaves AGENT_BOOKING_STATUS unchanged, so it
	 * has five binds.
	 */
	public static final String UPDATE_HOTEL_BOOKING_STATUS_SEARCHBOOK = "UPDATE TT_HOTELS_BOOK HB,TT_TS_AGENT_ORDER TTAO SET HB.BOOKING_STATUS = ?,HB.SUPP_BOOKING_STATUS = ?, HB.SAT_BOOKING_REF_NO = ?,HB.LAST_MOD_TIME=NOW(),TTAO.LAST_MOD_TIME=NOW(),TTAO.LAST_UPDATED_BY=? WHERE HB.ORDER_ID=TTAO.ORDER_ID AND HB.BOOKING_REF_NO = ?";

	/**
	 * Puts the organization's newest audit sequence first.
	 */
	public static final String GET_WALLET_TRANSACTION_AUDIT_RECORDS = "FROM WalletTransactionAuditModal WHERE organizationId=? ORDER BY transactionSeq DESC";
	
	public static final String GET_AGENT_DISCOUNT_LIST = "FROM AgentOrderDiscountEntity  where agentModal=?";
	public static final String GET_AGENT_CHARGE_LIST = "FROM AgentOrderChargeEntity  where agentModal=?";
	/**
	 * Ends with "LIKE ", so the caller appends the whole pattern literal, including its quotes and
	 * wildcards.
	 */
	public static final String GET_KEY_VALUE_DETAILS = "FROM KeyValueModel KVM WHERE KVM.value LIKE ";
	
	/**
	 * The inner joins leave out airports whose city or country row is missing. The trailing space
	 * lets a filter be appended, and the 11 columns come back in the listed order.
	 */
	public static final String GET_AIRPORT_DETAILS = "select a.AIRPORT_ID,a.AIRPORT_NAME,a.AIRPORT_CODE,a.CITY_ID,c.CITY_NAME,c.CITY_CODE,a.COUNTRY_ID,b.country_name,b.COUNTRY_CODE,a.GMT,a.FLIGHT_SUPPLIER_ID from TT_AIRPORT_DETAILS a,TT_COUNTRY b,TT_CITY c where a.COUNTRY_ID=b.COUNTRY_ID and a.CITY_ID=c.CITY_ID ";
	public static final String GET_INSURANCE_BOOK_BY_ORDERID = "FROM InsuranceBookEntity WHERE orderId=?";
	public static final String FETCH_INSURANCE_BOOKED_DETAIL_BY_ORDERREF = "FROM InsuredPlanMappingEntity where bookingRefNo = ?";

	/**
	 * Has no placeholder. It returns one row per contact for each organization that has city,
	 * country, group, state and contact rows.
	 */
	public static final String GET_AGENCY_DETAIL_BY_ID = "select org.address1,org.zip,org.phone,org.fax,cont.EMAIL,city.city_name,state.STATE_NAME,country.COUNTRY_NAME,grup.group_name,org.WEB from TT_ORGANIZATION org,TT_CITY city,TT_COUNTRY country,TT_USER_GROUP grup,TT_STATE state,TT_ORG_CONTACTS cont where org.CITY_ID=city.CITY_ID and org.COUNTRY_ID=country.COUNTRY_ID and\torg.group_id=grup.group_id and org.STATE_ID=state.STATE_ID AND cont.ORGANIZATION_ID=org.ORGANIZATION_ID";

	/**
	 * Returns an order's transactions for one product type, newest first.
	 */
	public static final String GET_TRANSACTION ="FROM PGTransactionModal a where a.orderId=? and a.productType= ? order by a.creationTime desc";
	/**
	 * Binds the rule type, airline code and agency id. The WHERE tests on the left-joined tables
	 * make a rule return only when both an airline row and an agency row with the same SEQUENCE
	 * match.
	 */
	public static final String RULE_MAP ="SELECT IS_DOMESTIC,IS_INTERNATIONAL,INT_VALUE,DOM_VALUE FROM TT_TS_AIRLINE_RULES_MAP as rule LEFT JOIN TT_TS_AIRLINES as air on air.CONTENT_ID=rule.CONTENT_ID LEFT JOIN TT_TS_AIRLINE_AGENCY as agency on agency.CONTENT_ID=rule.CONTENT_ID WHERE rule.RULE_TYPE = ? AND air.AIRLINE_CODE=? AND agency.SEQUENCE=rule.SEQUENCE AND agency.AGENCY_ID=?";
	/**
	 * Is the branch form of RULE_MAP and keeps the same SEQUENCE match and bind order.
	 */
	public static final String RULE_MAP_BRANCH ="SELECT IS_DOMESTIC,IS_INTERNATIONAL,INT_VALUE,DOM_VALUE FROM TT_TS_AIRLINE_RULES_MAP as rule LEFT JOIN TT_TS_AIRLINES as air on air.CONTENT_ID=rule.CONTENT_ID LEFT JOIN TT_TS_AIRLINE_BRANCH as branch on branch.CONTENT_ID=rule.CONTENT_ID WHERE rule.RULE_TYPE = ? AND air.AIRLINE_CODE=? AND branch.SEQUENCE=rule.SEQUENCE AND branch.BRANCH_ID=?";
	/**
	 * Is the country form of RULE_MAP and has no SEQUENCE condition, so every country row for the
	 * rule counts.
	 */
	public static final String RULE_MAP_COUNTRY ="SELECT IS_DOMESTIC,IS_INTERNATIONAL,INT_VALUE,DOM_VALUE FROM TT_TS_AIRLINE_RULES_MAP as rule LEFT JOIN TT_TS_AIRLINES as air on air.CONTENT_ID=rule.CONTENT_ID LEFT JOIN TT_TS_AIRLINE_COUNTRY as agency on agency.CONTENT_ID=rule.CONTENT_ID WHERE rule.RULE_TYPE = ? AND air.AIRLINE_CODE=?  AND agency.COUNTRY_ID=?";
	
	public static final String GET_FLIGHT_MAPPED_RECORDS ="FROM TTFlightBook where bookingRefNo=? ";
    public static final String GET_HOTEL_MAPPED_RECORDS ="FROM HotelBookModel where bookingRef=? ";
    /**
     * Grouping by supplierCode returns one supplier row per code.
     */
    public static final String GET_SUPPLIER_DETAILS = "FROM HotelSupplierModel HSM GROUP BY HSM.supplierCode";
    /**
     * Returns only the passport flag of the given country.
     */
    public static final String FETCH_PASSPORT_BY_COUNTRY=" SELECT isPassportRequired FROM CountryBean WHERE countryId =? ";
    public static final String SEARCH_COUNTRY_NAME=" FROM CountryBean cb WHERE 1=1";
	/**
	 * Matches the last ticketing date exactly.
	 */
	public static final String GET_TCKTING_RECORD="FROM TTFlightBook WHERE lastTicketingDate=?";
	/**
	 * Has eight binds: type, value, updated date, user, PRODUCT_ID, agency, corporate, dom/intl.
	 * It filters on PRODUCT_ID, while the delete and status strings filter on PRODUCT_REF_ID.
	 */
	public static final String UPDATE_ALL_AIRLINE_MARKUP = "UPDATE TT_AGENCY_MARKUP SET MARKUP_TYPE = ?, MARKUP_VALUE = ?, UPDATED_DATE = ?, USER_ID=? where PRODUCT_ID = ? and AGENCY_ID = ? and CORPORATE_ID = ?  and DOM_INTERNATIONAL = ?";
	/**
	 * Has no DOM_INTERNATIONAL filter, so domestic and international rows for that corporate
	 * change together.
	 */
	public static final String UPDATE_ALL_AIRLINE_MARKUP_CORPORATE = "UPDATE TT_AGENCY_MARKUP SET MARKUP_TYPE = ?, MARKUP_VALUE = ?, UPDATED_DATE = ?, USER_ID=? where PRODUCT_ID = ? and AGENCY_ID = ? and CORPORATE_ID = ?";
	/**
	 * Binds the product ref, agency and dom/intl flag. The corporate form adds the corporate id as
	 * the fourth bind.
	 */
	public static final String DELETE_ALL_AIRLINE_MARKUP = "DELETE from TT_AGENCY_MARKUP where PRODUCT_REF_ID = ? and AGENCY_ID = ? and DOM_INTERNATIONAL = ?";
	public static final String DELETE_ALL_AIRLINE_MARKUP_CORPORATE = "DELETE from TT_AGENCY_MARKUP where PRODUCT_REF_ID = ? and AGENCY_ID = ? and DOM_INTERNATIONAL = ? and CORPORATE_ID = ?";
	
	/**
	 * Binds the product ref, agency and dom/intl flag, in the same order as the delete strings.
	 */
	public static final String FETCH_AIRLINE_MARKUP = "from AgencyMarkupModel where productRefId = ? and agencyId = ? and domOrInternational = ?";
	public static final String FETCH_AIRLINE_MARKUP_CORPORATE = "from AgencyMarkupModel where productRefId = ? and agencyId = ? and domOrInternational = ? and CORPORATE_ID = ?";
	
	/**
	 * Binds the new status first, then the same three filters as DELETE_ALL_AIRLINE_MARKUP.
	 */
	public static final String UPDATE_MARKUP_STATUS = "UPDATE TT_AGENCY_MARKUP SET STATUS = ? where PRODUCT_REF_ID = ? and AGENCY_ID = ? and DOM_INTERNATIONAL = ? ";
	public static final String UPDATE_MARKUP_STATUS_CORPORATE = "UPDATE TT_AGENCY_MARKUP SET STATUS = ? where PRODUCT_REF_ID = ? and AGENCY_ID = ? and DOM_INTERNATIONAL = ? and CORPORATE_ID = ?";
	
	/**
	 * Returns six card columns in the listed order for the bound supplier id. Because the WHERE
	 * filters on the joined supplier row, settlements without that supplier are left out.
	 */
	public static final String FETCH_SUPPLIER_CARD_MAP ="SELECT ss.PAYMENT_MODE,ss.NAME_ON_CARD,ss.EXP_MONTH,ss.CVV_NUMBER ,ss.SETTLEMENT_REF_NUMBER,ss.EXP_YEAR FROM TT_TS_SUPPLIER_SETTLEMENT  AS ss LEFT JOIN TT_TS_SUPPLIER AS s ON s.SUPPLIER_ID =ss.SUPPLIER_ID WHERE s.SUPPLIER_ID=? ";
    /**
     * Returns one row for each airline setting belonging to any organization in the bound group.
     */
    public static final String FETCH_BRANCH_CARD_MAP ="SELECT ss.NAME_ON_CARD,ss.EXP_MONTH,ss.CVV_NO,ss.CARD_NUMBER,ss.EXP_YEAR FROM  TT_ORG_AIRLINE_SETTING  as ss LEFT JOIN TT_ORGANIZATION AS o ON o.ORGANIZATION_ID =ss.ORGANIZATION_ID WHERE o.GROUP_ID=?";

	/**
	 * This HQL constructor expression builds each result through the four-argument
	 * PaymentServiceChargeModel constructor, in the order name, isPercent, amount, percent. Binds
	 * are agency id, card id, card type, gateway id.
	 */
	public static final String FETCH_PAYMENT_SERVICE_CHARGE = "SELECT new com.tt.ts.paymentservicecharge.model.PaymentServiceChargeModel( ps.serviceChargeName, ps.isPercent, ps.chargeAmt, ps.chargePercent) FROM PaymentServiceChargeModel ps ,PaymentServiceChargeAgencyModel psc "+
	                 " WHERE psc.paySerChrgModel = ps.chargeId AND psc.agencyId = ? AND ps. cardId = ? AND ps.cardType = ? AND ps.pgId =? AND ps.approvalStatus=1";

	/**
	 * Matches the agency version, except that the first bind is the branch id.
	 */
	public static final String FETCH_PAYMENT_SERVICE_CHARGE_BRANCH = "SELECT new com.tt.ts.paymentservicecharge.model.PaymentServiceChargeModel( ps.serviceChargeName, ps.isPercent, ps.chargeAmt, ps.chargePercent) FROM PaymentServiceChargeModel ps ,PaymentServiceChargeBranchModel psc "+
	                 " WHERE psc.paySerChrgModel = ps.chargeId AND psc.branchId = ? AND ps. cardId = ? AND ps.cardType = ? AND ps.pgId =? AND ps.approvalStatus=1";

	/**
	 * Has no filter, so it returns the highlights column of every hotel.
	 */
	public static final String GET_PI_HIGHLIGHTS = "SELECT am.HOTEL_HIGHLIGHTS FROM TT_SATGURU_HOTEL am ";
	public static final String GET_INSURANCE_RECORDS = "FROM InsuranceBookEntity where orderId=? ";
	public static final String GET_ORG_MODEL = "FROM OrganizationModel o where o.groupId=?";
	
	public static final String NO_OF_LAST_5_SEARCH_RECORDS = "FROM HotelLastFiveSearchModel HLFS where 1=1";
	
	/**
	 * DATE() on both sides compares calendar days only, so any record inserted on the same day as
	 * the bound timestamp matches. Binds are subject, organization, operation type, timestamp.
	 */
	public static final String GET_EMAIL_NOTIFICATION_RECORD = "FROM EmailNotificationEntity e where e.mailSubject = ? and e.organztionId = ? and e.emailOperationType = ? and DATE(e.mailInsertDate) = DATE(?)";
    /**
     * COUNT(DISTINCT A.ID) is needed because joining segments repeats each invoice per segment. An
     * invoice with 2 segments still counts once. The trailing space lets filters be appended.
     */
    public static final String getreporttotalduetot3 = "SELECT COUNT(distinct A.ID) FROM TT_TS_FB_INVOICE_DETAIL A,TT_TS_FLIGHT_BOOK B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_FB_SEGMENT_DETAIL D where A.FB_BOOKING_REF_NO =B.FB_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.FB_BOOKING_REF_NO =D.FB_BOOKING_REF_NO  " ;
    /**
     * "SP_PNR <=> null" is MySQL's null-safe test and is true only when SP_PNR is NULL, so a
     * missing PNR comes back as ''. There is no DISTINCT, so an invoice appears once per segment.
     */
    public static final String getreporttotalduetot3Result = "SELECT A.ID as id, DATE(A.CREATION_TIME) as createdate, A.TRANSACTION_ID as transactionid, CONCAT(C.FIRST_NAME,' ', C.LAST_NAME) as custname, A.FB_BOOKING_REF_NO as ref, case when D.SP_PNR <=> null then '' else D.SP_PNR  end as sppnr, A.AGENCY_INVOICE_AMT as amount, O.ORDER_ID as orderid, C.CUSTOMER_TYPE as custtype FROM TT_TS_FB_INVOICE_DETAIL A,TT_TS_FLIGHT_BOOK B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_FB_SEGMENT_DETAIL D where A.FB_BOOKING_REF_NO =B.FB_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.FB_BOOKING_REF_NO =D.FB_BOOKING_REF_NO  " ;
    /**
     * Links payment modes through the organization's PAYMENT_OPTION column and checks no mapping
     * status. The only bind is the organization id.
     */
    public static final String FETCH_PAYMENT_GATEWAY_MAPPING_ORG = "SELECT payMode.PAYMENT_MODE_ID, payMode.PAYMENT_MODE_NAME,PAYMENT_GATEWAY_NAME,gateway.PAYMENT_GATEWAY_ID"
    		+ " FROM TT_TS_PAYMENT_MODE as payMode, "
			+ " TT_TS_PAYMENT_GATEWAY as gateway ,"
			+ " TT_ORG_PAYMENT_METHOD_PG as mapping "
			+ " WHERE mapping.PAYMENT_GATEWAY_ID=gateway.PAYMENT_GATEWAY_ID AND mapping.PAYMENT_OPTION=  payMode.PAYMENT_MODE_ID  AND "
			+ "payMode.STATUS=1 AND " + "gateway.ENABLE_STATUS=1 AND mapping.ORGANIZATION_ID=?";

	/**
	 * Ends with "ORDER_ID = ", so the caller concatenates the order id.
	 */
	public static final String GET_TRANSACTION_ID ="SELECT TRANSACTION_ID FROM TT_TS_TRANSACTION WHERE ORDER_ID = ";
	/**
	 * Sets BOOKING_STATUS to the literal 4 and stamps the time with the database clock.
	 */
	public static final String UPDATE_CAR_BOOKING_STATUS1 = "UPDATE TT_CARS_BOOKING SET BOOKING_STATUS =4,LAST_MOD_TIME=NOW() WHERE BOOKING_REF_NO = ?";
	/**
	 * MAX over the whole table, which gives NULL when the table is empty.
	 */
	public static final String GET_MAX_BOOK_SEQ = " SELECT MAX(SEQUENCE) FROM TT_TS_AGENT_ORDER_PRODUCT_REF ";	
	/**
	 * Ends with "orderId=", so the caller concatenates the value.
	 */
	public static final String GET_AGENT_ORDER_MODEL="FROM AgentOrderModal WHERE orderId=";
	public static final String GET_ORDER_TRANSACTION_DETAILS ="FROM PGTransactionModal a where a.orderId=? order by a.creationTime desc";
	public static final String FETCH_ORGANIZATION_CONTACT_DETAILS = " FROM OrganizationModel om  where om.organizationId = ?";
	/**
	 * Binds the title, booking ref and age. Only rows still typed 'Child' match, so running it
	 * again changes nothing for guests already turned to 'Adult'.
	 */
	public static final String UPDATE_HOTEL_PAX_DETAILS = "UPDATE TT_HOTEL_PAX_DETAILS THPD SET THPD.TITLE = ?,THPD.PASSENGER_TYPE = 'Adult' WHERE THPD.BOOKING_REF_NO = ? AND THPD.AGE = ? AND THPD.PASSENGER_TYPE = 'Child'";
	/**
	 * Having no SELECT clause, each result pairs a booking with a matching segment, one pair per
	 * segment carrying the PNR.
	 */
	public static final String GET_PNR_ORIGIN_STATUS = " FROM TTFlightBook f, TTFlightSegmentDetail s where f.bookingRefNo = s.fbBookingRef and s.spPNR = ?";
	/**
	 * Returns importPnrCase and orderId only for bookings whose importPnrCase equals 1.
	 */
	public static final String GET_PNR_ORIGIN_STATUS1 = "Select f.importPnrCase, f.orderId FROM TTFlightBook f, TTFlightSegmentDetail s where f.bookingRefNo = s.fbBookingRef and s.spPNR = ? and f.importPnrCase = 1 ";
    public static final String GET_RESTRICTED_AIRLINE_LIST = "FROM OrganizationAgencyModal o where o.organizationModel = ? ";
    public static final String GET_ACTIVITES_GUEST_DETAILS = "FROM PaxModel PM WHERE PM.id = ?";
    /**
     * Has six binds: booking status, agent booking status, supplier confirmation, supplier status,
     * updated-by, booking ref. Both tables get their times from NOW().
     */
    public static final String UPDATE_ACTIVITIES_BOOKING_STATUS = "UPDATE TT_ACTIVITIES_BOOK AB,TT_TS_AGENT_ORDER TTAO SET AB.BOOKING_STATUS = ?, TTAO.AGENT_BOOKING_STATUS=?, AB.SUPPLIER_CONFIRMATION_NO= ?, AB.SUPP_BOOKING_STATUS= ?, AB.LAST_MOD_TIME=NOW(),TTAO.LAST_MOD_TIME=NOW(),TTAO.LAST_UPDATED_BY=? WHERE AB.ORDER_ID=TTAO.ORDER_ID AND AB.BOOKING_REF_NO = ?";
    /**
     * Returns nine quotation columns in the listed order from a "1=1" base.
     */
    public static final String FETCH_QUOTATION_LIST = "Select qm.quotationId, qm.quotationType,qm.agenyName,qm.branchId,qm.clientName,qm.clientEmailId,qm.clientCompany,qm.creationTime,qm.createdBy FROM QuotationModel qm where 1=1 ";
    /**
     * DISTINCT is needed because a rule joined to many countries and airlines would otherwise
     * repeat. It has no binds.
     */
    public static final String FETCH_FARE_RULE = "SELECT distinct a from FareRuleMasterModel a , FareRuleCountryModel c,FareRuleAirlineModal air where a.fareRuleId= c.fareRuleMasterModal and a.fareRuleId= air.fareRuleMasterModal ";
    public static final String UPDATE_AGENT_ORDER_BOOK_STATUS = "update TT_TS_AGENT_ORDER  set AGENT_BOOKING_STATUS = ? where ORDER_ID = ?";
    /**
     * Removes every tax and fee row of the bound flight booking in one bulk statement. The next
     * two strings do the same for passenger and pax-segment rows.
     */
    public static final String DELETE_FLIGHT_TAX_FEE_BREAKUP="delete from TTFlightTaxFeeBreakUp tft where tft.ttFlightBook = ?";
    public static final String DELETE_FLIGHT_PAX_DETAIL="delete from TTFlightPassengerDetail tfp where tfp.ttFlightBook = ?";
    public static final String DELETE_FLIGHT_PAX_SEGMENT_BOOK="delete from TTFlightPaxSegmentBookDetail tfps where tfps.ttFlightBook = ?";
    /**
     * Has no filter, so it returns the column for every corporate row.
     */
    public static final String GET_FACT_OBJECT_ID = "SELECT FACT_OBJECT_ID FROM TT_CORPORATE";
    public static final String GET_CORPORATE_ID_HOTEL = "SELECT COMPANY_ID FROM TT_TS_PAX";
    /**
     * The PAYMENT_STATUS=3 guard makes this a compare-and-set: a count of 0 means the row was
     * missing or not in status 3.
     */
    public static final String UPDATE_ORDER_CHARGE_PAYMENT_STATUS = " UPDATE TT_TS_AGENT_ORDER_CHARGE_DTLS SET PAYMENT_STATUS=5 WHERE ID=? AND PAYMENT_STATUS=3 ";
    /**
     * Uses the same compare-and-set as UPDATE_ORDER_CHARGE_PAYMENT_STATUS, but it only moves rows
     * from status 4 to 5.
     */
    public static final String UPDATE_CREDIT_CARD_PAYMENT_STATUS = " UPDATE TT_TS_AGENT_ORDER_CHARGE_DTLS SET PAYMENT_STATUS=5 WHERE ID=? AND PAYMENT_STATUS=4 ";
    /**
     * Is the car counterpart of GET_AGENT_ORDER_HOTEL and returns six-element rows, one per car
     * passenger.
     */
    public static final String GET_AGENT_ORDER_CAR = "SELECT aom,hbm,um.userAlias,um.firstName,um.middleName,um.lastName FROM UserModal um, AgentOrderModal aom,CarBookModel hbm join aom.agentOrderCustomerModals acom join hbm.carBookPaxModel hbpm WHERE aom.agencyId = ?  AND aom.orderId = hbm.orderId AND aom.agencyId = hbm.agencyId and um.userId = hbm.loginId and hbm.bookingRef = hbpm.bookingRef ";
    public static final String GET_CAR_BOOK_BY_ORDERID = "FROM CarBookModel WHERE orderId=?";
    public static final String FETCH_POPULAR_SECTOR_COUNTRYPOS_WISE = "from FlightPopularSector fps where fps.countryPos = ?";
    /**
     * Lists each country position once.
     */
    public static final String FETCH_POPULAR_SECTOR_COUNTRYPOS = "select distinct countryPos from FlightPopularSector";
    /**
     * The subquery gathers the booking refs of the segments carrying the PNR, and the outer query
     * returns those bookings.
     */
    public static final String SP_PNR_AGENCY_AND_BRANCH = "SELECT ttf FROM TTFlightBook ttf WHERE  ttf.bookingRefNo IN(SELECT ttst.fbBookingRef from TTFlightSegmentDetail ttst where ttst.spPNR=?)";
    public static final String CAR_FIRST_SEARCH_BOOKING = "SELECT fsb FROM CarBookModel fsb where fsb.orderId = ?";
	public static final String FETCH_PAYMENT_TXNID_BY_TXN_TOKEN = "FROM PGTransactionModal pb where pb.transToken = ?";
	public static final String FETCH_PAYMENT_RESPONSE_BY_TXNID = "FROM PGTransactionResponsesModal pb where pb.transactionId = ?";
	public static final String FETCH_USER_DETAILS = "Select * FROM TT_USER U WHERE U.USER_ID = ?";
	/**
	 * Reads the value stored under the fixed key 'DOT_CURRENCY'.
	 */
	public static final String GET_DOT_CURRENCY_ID = "SELECT VALUE_STRING FROM TT_TS_KEY_VALUE WHERE KEY_STRING='DOT_CURRENCY'";
	public static final String GET_CAR_BOOK_BY_BOOKING_REF = "FROM CarBookModel cbm WHERE cbm.bookingRef=?";
	/**
	 * Lists three tables with no join condition, so the caller appends the WHERE clause that links
	 * and filters them.
	 */
	public static final String EMAIL_CHECKING = "SELECT A.* FROM TT_USER A,TT_GROUP_USER_MAPPING B,TT_ORGANIZATION C ";
	/**
	 * Returns the branch email and its password for one organization id.
	 */
	public static final String BRANCH_EMAIL_INFO = "SELECT A.branchEmail, A.branchEmailPassword FROM OrganizationModel A where A.organizationId = ?";
	/**
	 * Leaves out countries whose FACTS_OBJECT_ID is NULL.
	 */
	public static final String GET_COUNTRYCODE_LIST = "SELECT CL.COUNTRY_CODE, CL.COUNTRY_NAME FROM TT_COUNTRY CL WHERE CL.FACTS_OBJECT_ID IS NOT NULL";
	/**
	 * Has no filter, so it returns COMPANY_ID for every pax row.
	 */
	public static final String GET_CORPORATE_ID_CAR = "SELECT COMPANY_ID FROM TT_TS_PAX";


}
