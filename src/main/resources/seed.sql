-- Reference rows that the jobs need. INSERT IGNORE keeps rows already there.

-- Reference data for locations, airlines, products and the search credential.
-- Currencies of the points of sale and of the flight supplier (the accounting ids are numeric).
INSERT IGNORE INTO TT_CURRENCY (CURRENCY_ID, CURRENCY_CODE, FACTS_OBJECT_ID) VALUES
 (1, 'INR', '1'), (2, 'AED', '2'), (3, 'KES', '3'), (4, 'GBP', '4'), (5, 'USD', '5');
-- Countries: a domestic Indian trip needs no passport, the others do.
INSERT IGNORE INTO TT_COUNTRY (COUNTRY_ID, COUNTRY_NAME, COUNTRY_CODE, CODE3, IS_PASSPORT_REQUIRED, FACTS_OBJECT_ID, STATUS, APPROVAL_STATUS) VALUES
 (1, 'India', 'IN', 'IND', 0, '1', 1, 1),
 (2, 'United Arab Emirates', 'AE', 'ARE', 1, '2', 1, 1),
 (3, 'Kenya', 'KE', 'KEN', 1, '3', 1, 1),
 (4, 'United Kingdom', 'GB', 'GBR', 1, '4', 1, 1);
INSERT IGNORE INTO TT_STATE (STATE_ID, STATE_NAME, COUNTRY_ID) VALUES
 (1, 'Delhi', 1), (2, 'Maharashtra', 1), (3, 'Dubai', 2), (4, 'Nairobi', 3), (5, 'England', 4);
INSERT IGNORE INTO TT_CITY (CITY_ID, CITY_NAME, CITY_CODE, STATE_ID, COUNTRY_ID) VALUES
 (1, 'New Delhi', 'DEL', 1, 1), (2, 'Mumbai', 'BOM', 2, 1), (3, 'Dubai', 'DXB', 3, 2),
 (4, 'Nairobi', 'NBO', 4, 3), (5, 'London', 'LON', 5, 4);
-- The airports of the flight inventory; GMT is the standard offset in hours.
INSERT IGNORE INTO TT_AIRPORT_DETAILS (AIRPORT_ID, AIRPORT_NAME, AIRPORT_CODE, CITY_ID, COUNTRY_ID, GMT, FLIGHT_SUPPLIER_ID) VALUES
 (1, 'Delhi International Airport', 'DEL', 1, 1, 5.5, NULL),
 (2, 'Mumbai International Airport', 'BOM', 2, 1, 5.5, NULL),
 (3, 'Dubai International Airport', 'DXB', 3, 2, 4, NULL),
 (4, 'Nairobi International Airport', 'NBO', 4, 3, 3, NULL),
 (5, 'London Heathrow Airport', 'LHR', 5, 4, 0, NULL);
-- The carriers of the flight inventory, active.
INSERT IGNORE INTO TT_TS_AIRLINES (CONTENT_ID, AIRLINE_CODE, AIRLINE_NAME, STATUS, LAST_MOD_TIME) VALUES
 (1, 'K5', 'Kestrelwing Air', 1, NOW()),
 (2, 'Q9', 'Saffron Gulf Airways', 1, NOW()),
 (3, 'J7', 'Savanna Crest Airlines', 1, NOW()),
 (4, 'V3', 'Thamesbridge Airways', 1, NOW());
-- The products whose rule text the flight and hotel searches read (no rule text saved).
INSERT IGNORE INTO TT_PRODUCT (PRODUCT_ID, PRODUCT_CODE, STATUS, RULE_TEXT, RULE_LAST_UPDATED) VALUES
 (1, 'proFlight', 1, NULL, NULL), (2, 'proHotel', 1, NULL, NULL);
-- The flight supplier and its search credential 1, which the points of sale name in their
-- <pos>_AMADEUS_SEARCHPCC keys; the supplier quotes in USD.
INSERT IGNORE INTO TT_TS_SUPPLIER (SUPPLIER_ID, SUPPLIER_NAME) VALUES (1, 'Amadeus');
INSERT IGNORE INTO TT_TS_SUPPLIER_CREDENTIAL (CREDENTIAL_ID, SUPPLIER_ID, CURRENCY_ID, STATUS) VALUES (1, 1, 5, 1);
-- The popular sectors that the daily search caches, per point of sale (country code).
INSERT IGNORE INTO TT_TS_FLIGHT_POPULAR_SECTOR (ID, COUNTRY_POS, ORIGIN, DESTINATION) VALUES
 (1, 'IN', 'DEL', 'BOM'), (2, 'IN', 'DEL', 'DXB'), (3, 'AE', 'DXB', 'LHR'), (4, 'KE', 'NBO', 'DXB');

-- Enumeration rows that the enumeration service is asked for: passenger titles (codes as the portal's title mapping) and product types (value "<code>_<description>").
INSERT IGNORE INTO TT_TS_ENUM (ID, COLUMN_NAME, ENUM_CODE, ENUM_VALUE) VALUES
 (101, 'PAX_TITLE', '0', 'Mr'),
 (102, 'PAX_TITLE', '1', 'Ms'),
 (103, 'PAX_TITLE', '2', 'Mrs'),
 (104, 'PAX_TITLE', '3', 'Miss'),
 (105, 'PAX_TITLE', '4', 'Master'),
 (106, 'PAX_TITLE', '5', 'Infant'),
 (201, 'PRODUCT_TYPE', '0', 'FLIGHT_Flight'),
 (202, 'PRODUCT_TYPE', '1', 'HOTEL_Hotel'),
 (203, 'PRODUCT_TYPE', '2', 'CAR_Car'),
 (204, 'PRODUCT_TYPE', '3', 'INSURANCE_Insurance');

-- The point of sale: a branch in India (group 101) with one agency under it (group 102, parent 101); an
-- organization is named by its user group, and its numeric id in the session is that group id.
INSERT IGNORE INTO TT_USER_GROUP (GROUP_ID, GROUP_NAME, PARENT_GROUP_ID) VALUES
 (101, 'Delhi Branch', NULL),
 (102, 'Skyline Travels', 101);
-- Branch (type 2) and agency (type 3), both active and approved, in New Delhi, India, trading in INR (currency 1).
INSERT IGNORE INTO TT_ORGANIZATION (ORGANIZATION_ID, GROUP_ID, ORGANIZATION_TYPE, STATUS, APPROVAL_STATUS, FACT_APPROVAL_STATUS,
 ADDRESS1, ADDRESS2, ZIP, CITY_ID, STATE_ID, COUNTRY_ID, PHONE, FAX, EMAIL, WEB, LATITUDE, LONGITUDE, FACT_OBJECT_ID,
 WALK_IN_CLIENT_FACT_ID, BRANCH_EMAIL, BRANCH_EMAIL_PASSWORD, CURRENCY_ID) VALUES
 ('BRN0001', 101, 2, 1, 1, 1, '12 Connaught Place', 'Block A', '110001', 1, 1, 1, '+91-11-4000-1000', NULL,
  'delhi.branch@mail.example', 'http://branch.example', '28.6315', '77.2167', '2001', '2002', 'delhi.branch@mail.example', NULL, 1),
 ('AGN0001', 102, 3, 1, 1, 1, '45 Karol Bagh Road', NULL, '110005', 1, 1, 1, '+91-11-4000-2000', NULL,
  'skyline@mail.example', 'http://skyline.example', NULL, NULL, '3001', '3002', NULL, NULL, 1);
-- The first contact of each is where the portal copies its mails to.
INSERT IGNORE INTO TT_ORG_CONTACTS (CONTACT_ID, NAME, EMAIL, PHONE, ORGANIZATION_ID) VALUES
 (101, 'Branch Desk', 'delhi.branch@mail.example', '+91-11-4000-1000', 'BRN0001'),
 (102, 'Skyline Accounts', 'skyline@mail.example', '+91-11-4000-2000', 'AGN0001');
-- The branch sells flights (product 1) through the search credential 1 of the flight supplier; the agency uses
-- the branch's set-up.
INSERT IGNORE INTO TT_ORG_PRODUCT_SUPPLIER (ID, CREDENTIAL_ID, FACT_OBJECT_ID, PRODUCT_ID, ORGANIZATION_ID) VALUES
 (101, 1, '4001', 1, 'BRN0001');
INSERT IGNORE INTO TT_ORG_PCC (ID, CREDENTIAL_ID, FACT_OBJECT_ID, ORGANIZATION_ID) VALUES
 (101, 1, '4001', 'BRN0001');
-- Users: the back-office administrator (user 1, whom the portal copies its alerts to) and the agent 'agent1' of
-- the agency (user type 3). Passwords are kept Base64-encoded, as the portal compares them: Admin@123, Agent@123.
INSERT IGNORE INTO TT_USER (USER_ID, USER_ALIAS, PASSWORD, EMAIL, FAX, FIRST_NAME, LAST_NAME, MIDDLE_NAME, MOBILE_NO,
 USER_ORGANIZATION_ID, USER_TYPE) VALUES
 (1, 'admin', 'QWRtaW5AMTIz', 'admin@mail.example', NULL, 'Portal', 'Administrator', NULL, '+91-11-4000-0001', 'BRN0001', 1),
 (101, 'agent1', 'QWdlbnRAMTIz', 'agent1@mail.example', NULL, 'Asha', 'Verma', NULL, '+91-98100-00001', 'AGN0001', 3);
INSERT IGNORE INTO TT_GROUP_USER_MAPPING (USER_ID, GROUP_ID) VALUES
 (1, 101),
 (101, 102);
-- The agency's wallet: a credit limit of 200000 (all of it free) and a top-up balance of 50000, 250000 in all.
INSERT IGNORE INTO TT_ORG_FINANCIAL (ORGANIZATION_ID, WALLET_AMOUNT, TOPUP_BALANCE, CREDIT_LIMIT, CREDIT_LIMIT_BALANCE,
 LAST_UPDATED_BY, LAST_MOD_TIME) VALUES
 ('AGN0001', 250000, 50000, 200000, 200000, 1, NOW());
-- Selling rates between the agency's currency and the supplier's (accounting ids 1 INR, 5 USD): an amount in the
-- first currency times ROE gives the amount in the second.
INSERT IGNORE INTO TT_FACTS_CURR_RATE_DUMP (ID, FROM_CURR_ID, TO_CURR_ID, ROE, FLAG_BUYER_SELLER) VALUES
 (101, '5', '1', 83.0, '1'),
 (102, '1', '5', 0.012, '1');

-- The portal's own hotel (private inventory) in Dubai: two room types with nightly rates from 2025 to 2035 and a tax, so that room availability finds PI rooms.
INSERT IGNORE INTO TT_HOTEL_CITY_TS (HOTEL_CITY_ID, HOTEL_CITY_NAME, COMMON_CITY_NAME, COUNTRY_NAME, HOTEL_COUNTRY_CODE, DEST_LIST_STATUS, APPROVAL_STATUS) VALUES
 (1, 'Dubai', 'Dubai', 'United Arab Emirates', 'AE', 1, 1);
INSERT IGNORE INTO TT_SATGURU_HOTEL (HOTEL_ID, HOTEL_NAME, HOTEL_CITY_TS_HOTEL_CITY_ID, HOTEL_HIGHLIGHTS, APPROVAL_STATUS) VALUES
 (1, 'Creek Side Inn', 1, 'Breakfast included. Ten minutes from the airport.', 1);
INSERT IGNORE INTO TT_SATGURU_HOTEL_ROOM (HOTEL_ROOM_ID, HOTEL_ROOM_CODE, HOTEL_ROOM_TYPE_NAME, HOTEL_ROOM_DESCRIPTION, BASE_OCCUPANCY, MAX_NO_OF_ADULTS, MAX_NO_OF_CHILDREN, TOTAL_NO_OF_EXTRA_BED, SATGURU_HOTEL_HOTEL_ID, HOTEL_NO_OF_ROOM) VALUES
 (1, 'DBL', 'Double Room', 'One double bed', 2, 2, 1, 1, 1, 10),
 (2, 'FAM', 'Family Room', 'Two double beds', 4, 4, 2, 1, 1, 4);
INSERT IGNORE INTO TT_SATGURU_HOTEL_ROOM_RATE (ID, SATGURU_HOTEL_ROOM_ID, RATE_FROM, RATE_TO, ROOM_PRICE, EXTRA_BED_PRICE, CURRENCY, STATUS) VALUES
 (1, 1, '2025-01-01', '2035-12-31', 350.00, 60.00, 'AED', 1),
 (2, 2, '2025-01-01', '2035-12-31', 520.00, 60.00, 'AED', 1);
INSERT IGNORE INTO TT_SATGURU_HOTEL_TAX (ID, SATGURU_HOTEL_HOTEL_ID, TAX_NAME, TAX_TYPE, TAX_PERCENT, TAX_AMOUNT, STATUS) VALUES
 (1, 1, 'VAT', 'percent', 5.00, NULL, 1);

-- The hotel suppliers of the hotel inventory (named by their codes, as the hotel set-up readers match them), each
-- with a search credential quoting in USD (currency 5), sold by the branch as hotels (product 2); the hotel supplier
-- ids that bookings record.
INSERT IGNORE INTO TT_TS_SUPPLIER (SUPPLIER_ID, SUPPLIER_NAME) VALUES
 (2, 'EXP'), (3, 'TBO'), (4, 'HBD'), (5, 'LOH'), (6, 'GTA'), (7, 'TVC');
INSERT IGNORE INTO TT_TS_SUPPLIER_CREDENTIAL (CREDENTIAL_ID, SUPPLIER_ID, CURRENCY_ID, STATUS) VALUES
 (2, 2, 5, 1), (3, 3, 5, 1), (4, 4, 5, 1), (5, 5, 5, 1), (6, 6, 5, 1), (7, 7, 5, 1);
INSERT IGNORE INTO TT_ORG_PRODUCT_SUPPLIER (ID, CREDENTIAL_ID, FACT_OBJECT_ID, PRODUCT_ID, ORGANIZATION_ID) VALUES
 (102, 2, '4002', 2, 'BRN0001'), (103, 3, '4003', 2, 'BRN0001'), (104, 4, '4004', 2, 'BRN0001'),
 (105, 5, '4005', 2, 'BRN0001'), (106, 6, '4006', 2, 'BRN0001'), (107, 7, '4007', 2, 'BRN0001');
INSERT IGNORE INTO TT_HOTEL_SUPPLIER_TS (HOTEL_SUPPLIER_ID, HOTEL_SUPPLIER_CODE) VALUES
 (1, 'EXP'), (2, 'TBO'), (3, 'HBD'), (4, 'LOH'), (5, 'GTA'), (6, 'TVC'), (7, 'TTSATG');

-- Payment modes and card gateways (ids as the card payment names them: 1 3GPay, 2 CyberSource); the agency takes
-- cards through both.
INSERT IGNORE INTO TT_TS_PAYMENT_MODE (PAYMENT_MODE_ID, PAYMENT_MODE_NAME, STATUS) VALUES (1, 'Cash', 1), (2, 'Credit Card', 1);
INSERT IGNORE INTO TT_TS_PAYMENT_GATEWAY (PAYMENT_GATEWAY_ID, PAYMENT_GATEWAY_NAME, ENABLE_STATUS) VALUES (1, '3GPay', 1), (2, 'CyberSource', 1);
-- Cards are taken through both gateways wherever the portal offers its own payment tabs.
INSERT IGNORE INTO TT_TS_PG_PAYMENT_MODE_MAPPING (ID, PAYMENT_GATEWAY_ID, PAYMENT_MODE_ID, STATUS) VALUES (1, 1, 2, 1), (2, 2, 2, 1);
INSERT IGNORE INTO TT_ORG_PAYMENT_METHOD_PG (ID, ORGANIZATION_ID, PAYMENT_OPTION, PAYMENT_GATEWAY_ID) VALUES
 (101, 'AGN0001', 2, 1), (102, 'AGN0001', 2, 2);

-- A card surcharge of 2 % that the back office set for the agency (group 102) on Visa cards (type 001) paid by
-- credit card (payment mode 2) through 3GPay (gateway 1).
INSERT IGNORE INTO TT_TS_PAYMENT_SERVICE_CHARGE (CHARGE_ID, SERVICE_CHARGE_NAME, IS_PERCENT, CHARGE_AMT, CHARGE_PERCENT, CARD_ID, CARD_TYPE, PG_ID, APPROVAL_STATUS) VALUES
 (1, 'Card surcharge', 1, 0, 2.0, 2, '001', 1, 1);
INSERT IGNORE INTO TT_TS_PAYMENT_SERVICE_CHARGE_AGENCY (ID, AGENCY_ID, CHARGE_ID) VALUES (1, '102', 1);

-- The insurance supplier of the insurance inventory, with a credential quoting in USD (currency 5), sold by the branch
-- as insurance (product 4), so that the session carries the insurance set-up the policy issue reads.
INSERT IGNORE INTO TT_PRODUCT (PRODUCT_ID, PRODUCT_CODE, STATUS, RULE_TEXT, RULE_LAST_UPDATED) VALUES (4, 'proInsurance', 1, NULL, NULL);
INSERT IGNORE INTO TT_TS_SUPPLIER (SUPPLIER_ID, SUPPLIER_NAME) VALUES (11, 'Brackenmoor Assurance');
INSERT IGNORE INTO TT_TS_SUPPLIER_CREDENTIAL (CREDENTIAL_ID, SUPPLIER_ID, CURRENCY_ID, STATUS) VALUES (11, 11, 5, 1);
INSERT IGNORE INTO TT_ORG_PRODUCT_SUPPLIER (ID, CREDENTIAL_ID, FACT_OBJECT_ID, PRODUCT_ID, ORGANIZATION_ID) VALUES (111, 11, '4011', 4, 'BRN0001');

-- Activity destinations of the activities inventory, for the autosuggest.
INSERT IGNORE INTO TT_ACTIVITIES_DESTINATIONS (ID, DEST_NAME, DEST_CODE, COUNTRY_NAME, COUNTRY_CODE) VALUES
 (1, 'Dubai', 'DXB', 'United Arab Emirates', 'AE'), (2, 'New Delhi', 'DEL', 'India', 'IN'), (3, 'Mumbai', 'BOM', 'India', 'IN'),
 (4, 'Nairobi', 'NBO', 'Kenya', 'KE'), (5, 'London', 'LON', 'United Kingdom', 'GB');

-- The position of the agent in the agency staff, by which the performance report lists each agent's sales.
INSERT IGNORE INTO TT_TS_AGENT_STAFF (ID, USER_ID, POSITION) VALUES (101, 101, 'Agent');

-- The car supplier of the car inventory, with a credential quoting in USD (currency 5), sold by the branch as cars
-- (product 3), and the card the portal pays the supplier with (its settlement card, payment mode 1).
INSERT IGNORE INTO TT_PRODUCT (PRODUCT_ID, PRODUCT_CODE, STATUS, RULE_TEXT, RULE_LAST_UPDATED) VALUES (3, 'proCar', 1, NULL, NULL);
INSERT IGNORE INTO TT_TS_SUPPLIER (SUPPLIER_ID, SUPPLIER_NAME) VALUES (21, 'RentalCars');
INSERT IGNORE INTO TT_TS_SUPPLIER_CREDENTIAL (CREDENTIAL_ID, SUPPLIER_ID, CURRENCY_ID, STATUS) VALUES (21, 21, 5, 1);
INSERT IGNORE INTO TT_ORG_PRODUCT_SUPPLIER (ID, CREDENTIAL_ID, FACT_OBJECT_ID, PRODUCT_ID, ORGANIZATION_ID) VALUES (121, 21, '4021', 3, 'BRN0001');
INSERT IGNORE INTO TT_TS_SUPPLIER_SETTLEMENT (ID, SUPPLIER_ID, PAYMENT_MODE, NAME_ON_CARD, EXP_MONTH, EXP_YEAR, CVV_NUMBER, SETTLEMENT_REF_NUMBER) VALUES
 (1, 21, '1', 'Skyline Travels', '12', '2035', '123', '4111111111111111');
