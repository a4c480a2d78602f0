-- Reference rows that the jobs need. INSERT IGNORE keeps rows already there.

-- Reference data for locations, airlines, products and the search credential.
-- Currencies of the points of sale and of the flight supplier (the accounting ids are numeric).
INSERT IGNORE INTO TT_CURRENCY (CURRENCY_ID, CURRENCY_CODE, FACTS_OBJECT_ID) VALUES
 (1, 'INR', '1'), (2, 'AED', '2'), (3, 'KES', '3'), (4, 'GBP', '4'), (5, 'USD', '5');
-- Countries: a domestic Indian trip needs no passport, the others do.
INSERT IGNORE INTO TT_COUNTRY (COUNTRY_ID, COUNTRY_NAME, COUNTRY_CODE, CODE3, IS_PASSPORT_REQUIRED, FACTS_OBJECT_ID) VALUES
 (1, 'India', 'IN', 'IND', 0, '1'),
 (2, 'United Arab Emirates', 'AE', 'ARE', 1, '2'),
 (3, 'Kenya', 'KE', 'KEN', 1, '3'),
 (4, 'United Kingdom', 'GB', 'GBR', 1, '4');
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
