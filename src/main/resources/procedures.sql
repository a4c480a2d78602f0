-- Stored procedures of the portal. Statements end with $$ so that a body may hold semicolons.

-- Next value of a named sequence: the first call for a name gives 1.
DROP PROCEDURE IF EXISTS GET_SEQ_VALUE$$
CREATE PROCEDURE GET_SEQ_VALUE(IN p_seq_name VARCHAR(100), OUT p_seq_value INT)
BEGIN
	INSERT INTO TT_SEQUENCE_VALUES (SEQ_NAME, SEQ_VALUE) VALUES (p_seq_name, 1)
		ON DUPLICATE KEY UPDATE SEQ_VALUE = SEQ_VALUE + 1;
	SELECT SEQ_VALUE INTO p_seq_value FROM TT_SEQUENCE_VALUES WHERE SEQ_NAME = p_seq_name;
END$$

-- Room prices of the portal's own hotels (private inventory) in a city and country, for a stay and
-- an occupancy: city, country, check-in, check-out (yyyy-MM-dd), number of rooms, then the adults and
-- children of rooms 1 to 9 (zero for rooms not asked), then the hotel id (empty or null for every
-- hotel of the city). A room type qualifies when it holds the largest room asked, has a rate for
-- every night of the stay and has a room left for it.
-- Every row has the same columns, all as text; column 28 tells what the row is:
--   ###HOTEL###   one row for each hotel, ahead of its taxes and rooms: 0 hotel id, 1 hotel name,
--                 2 city, 3 country, 4 hotel id, 10 check-in, 11 check-out, 21 nights, 29 hotel id;
--   ###TAX_MAP### one row for each tax of the hotel: 4 tax id, 6 tax name, 7 'percent' or 'amount',
--                 8 percentage, 9 amount;
--   ###ROOMS###   one row for each room type: 4 room id, 5 room code, 9 rooms of the type,
--                 12 room type name, 13 description, 14 base occupancy, 15 max adults,
--                 16 max children, 17 rooms asked, 18 rooms already sold for the stay,
--                 19 price of one room for the whole stay, 20 currency, 21 nights,
--                 30 extra beds, 31 price of an extra bed for the whole stay.
-- Column 32 orders the rows of a hotel.
DROP PROCEDURE IF EXISTS fetchPIRoomPriceByCityCountry$$
CREATE PROCEDURE fetchPIRoomPriceByCityCountry(
	IN p_city VARCHAR(255), IN p_country VARCHAR(255), IN p_check_in DATE, IN p_check_out DATE, IN p_rooms INT,
	IN p_adults1 INT, IN p_childs1 INT, IN p_adults2 INT, IN p_childs2 INT, IN p_adults3 INT, IN p_childs3 INT,
	IN p_adults4 INT, IN p_childs4 INT, IN p_adults5 INT, IN p_childs5 INT, IN p_adults6 INT, IN p_childs6 INT,
	IN p_adults7 INT, IN p_childs7 INT, IN p_adults8 INT, IN p_childs8 INT, IN p_adults9 INT, IN p_childs9 INT,
	IN p_hotel_code VARCHAR(255))
BEGIN
	DECLARE v_nights INT DEFAULT DATEDIFF(p_check_out, p_check_in);
	DECLARE v_adults INT DEFAULT GREATEST(IFNULL(p_adults1, 0), IFNULL(p_adults2, 0), IFNULL(p_adults3, 0),
		IFNULL(p_adults4, 0), IFNULL(p_adults5, 0), IFNULL(p_adults6, 0), IFNULL(p_adults7, 0), IFNULL(p_adults8, 0),
		IFNULL(p_adults9, 0));
	DECLARE v_childs INT DEFAULT GREATEST(IFNULL(p_childs1, 0), IFNULL(p_childs2, 0), IFNULL(p_childs3, 0),
		IFNULL(p_childs4, 0), IFNULL(p_childs5, 0), IFNULL(p_childs6, 0), IFNULL(p_childs7, 0), IFNULL(p_childs8, 0),
		IFNULL(p_childs9, 0));

	WITH PI_HOTEL AS (
		SELECT SH.HOTEL_ID, SH.HOTEL_NAME, HCT.COMMON_CITY_NAME, HCT.COUNTRY_NAME
		FROM TT_SATGURU_HOTEL SH JOIN TT_HOTEL_CITY_TS HCT ON HCT.HOTEL_CITY_ID = SH.HOTEL_CITY_TS_HOTEL_CITY_ID
		WHERE LOWER(TRIM(HCT.COMMON_CITY_NAME)) = LOWER(TRIM(p_city))
			AND LOWER(TRIM(HCT.COUNTRY_NAME)) = LOWER(TRIM(p_country))
			AND IFNULL(SH.APPROVAL_STATUS, 1) = 1
			AND (p_hotel_code IS NULL OR p_hotel_code = '' OR CAST(SH.HOTEL_ID AS CHAR) = p_hotel_code)
	), PI_ROOM_RATED AS (
		SELECT R.SATGURU_HOTEL_HOTEL_ID AS HOTEL_ID, R.HOTEL_ROOM_ID, R.HOTEL_ROOM_CODE, R.HOTEL_ROOM_TYPE_NAME,
			R.HOTEL_ROOM_DESCRIPTION, R.BASE_OCCUPANCY, R.MAX_NO_OF_ADULTS, R.MAX_NO_OF_CHILDREN,
			IFNULL(R.TOTAL_NO_OF_EXTRA_BED, 0) AS TOTAL_NO_OF_EXTRA_BED, IFNULL(R.HOTEL_NO_OF_ROOM, 0) AS HOTEL_NO_OF_ROOM,
			(SELECT IFNULL(SUM(A.NET_ROOMS_SOLD), 0) FROM TT_SATGURU_HOTEL_ROOM_AVAILABILITY A
				WHERE A.SATGURU_HOTEL_ROOM_ID = R.HOTEL_ROOM_ID
					AND A.ROOMS_SOLD_FROM < p_check_out AND A.ROOMS_SOLD_TO > p_check_in) AS ROOMS_SOLD,
			SUM(RR.ROOM_PRICE * DATEDIFF(LEAST(RR.RATE_TO + INTERVAL 1 DAY, p_check_out), GREATEST(RR.RATE_FROM, p_check_in))) AS STAY_PRICE,
			SUM(IFNULL(RR.EXTRA_BED_PRICE, 0) * DATEDIFF(LEAST(RR.RATE_TO + INTERVAL 1 DAY, p_check_out), GREATEST(RR.RATE_FROM, p_check_in))) AS EXTRA_BED_STAY_PRICE,
			SUM(DATEDIFF(LEAST(RR.RATE_TO + INTERVAL 1 DAY, p_check_out), GREATEST(RR.RATE_FROM, p_check_in))) AS RATED_NIGHTS,
			MAX(RR.CURRENCY) AS CURRENCY
		FROM TT_SATGURU_HOTEL_ROOM R
			JOIN PI_HOTEL H ON H.HOTEL_ID = R.SATGURU_HOTEL_HOTEL_ID
			JOIN TT_SATGURU_HOTEL_ROOM_RATE RR ON RR.SATGURU_HOTEL_ROOM_ID = R.HOTEL_ROOM_ID
				AND IFNULL(RR.STATUS, 1) = 1 AND RR.RATE_FROM < p_check_out AND RR.RATE_TO >= p_check_in
		WHERE IFNULL(R.MAX_NO_OF_ADULTS, 0) >= v_adults AND IFNULL(R.MAX_NO_OF_CHILDREN, 0) >= v_childs
		GROUP BY R.HOTEL_ROOM_ID
	), PI_ROOM AS (
		SELECT * FROM PI_ROOM_RATED WHERE RATED_NIGHTS = v_nights AND HOTEL_NO_OF_ROOM - ROOMS_SOLD >= 1
	), PI_ROWS AS (
		SELECT CAST(H.HOTEL_ID AS CHAR) AS HOTEL_ID, H.HOTEL_NAME AS HOTEL_NAME, H.COMMON_CITY_NAME AS CITY_NAME,
			H.COUNTRY_NAME AS COUNTRY_NAME, CAST(H.HOTEL_ID AS CHAR) AS ROW_CODE, CAST(NULL AS CHAR) AS ROOM_CODE,
			CAST(NULL AS CHAR) AS TAX_NAME, CAST(NULL AS CHAR) AS TAX_TYPE, CAST(NULL AS CHAR) AS TAX_PERCENT,
			CAST(NULL AS CHAR) AS QUANTITY, CAST(p_check_in AS CHAR) AS CHECK_IN, CAST(p_check_out AS CHAR) AS CHECK_OUT,
			CAST(NULL AS CHAR) AS ROOM_TYPE_NAME, CAST(NULL AS CHAR) AS ROOM_DESCRIPTION, CAST(NULL AS CHAR) AS BASE_OCCUPANCY,
			CAST(NULL AS CHAR) AS MAX_ADULTS, CAST(NULL AS CHAR) AS MAX_CHILDREN, CAST(p_rooms AS CHAR) AS ROOMS_ASKED,
			CAST(NULL AS CHAR) AS ROOMS_SOLD, CAST(NULL AS CHAR) AS STAY_PRICE, CAST(NULL AS CHAR) AS CURRENCY,
			CAST(v_nights AS CHAR) AS NIGHTS, CAST(v_adults AS CHAR) AS ADULTS, CAST(v_childs AS CHAR) AS CHILDREN,
			CAST(NULL AS CHAR) AS RESERVED_24, CAST(NULL AS CHAR) AS RESERVED_25, CAST(NULL AS CHAR) AS RESERVED_26,
			CAST(NULL AS CHAR) AS RESERVED_27, '###HOTEL###' AS ROW_TYPE, CAST(H.HOTEL_ID AS CHAR) AS HOTEL_CODE,
			CAST(NULL AS CHAR) AS MAX_EXTRA_BED, CAST(NULL AS CHAR) AS EXTRA_BED_PRICE, 1 AS ROW_ORDER, H.HOTEL_ID AS HOTEL_ORDER
		FROM PI_HOTEL H
		WHERE EXISTS (SELECT 1 FROM PI_ROOM PR WHERE PR.HOTEL_ID = H.HOTEL_ID)
		UNION ALL
		SELECT CAST(H.HOTEL_ID AS CHAR), H.HOTEL_NAME, H.COMMON_CITY_NAME, H.COUNTRY_NAME, CAST(T.ID AS CHAR), NULL,
			T.TAX_NAME, LOWER(T.TAX_TYPE), CAST(T.TAX_PERCENT AS CHAR), CAST(T.TAX_AMOUNT AS CHAR),
			CAST(p_check_in AS CHAR), CAST(p_check_out AS CHAR), NULL, NULL, NULL, NULL, NULL, CAST(p_rooms AS CHAR),
			NULL, NULL, NULL, CAST(v_nights AS CHAR), CAST(v_adults AS CHAR), CAST(v_childs AS CHAR), NULL, NULL, NULL, NULL,
			'###TAX_MAP###', CAST(H.HOTEL_ID AS CHAR), NULL, NULL, 2, H.HOTEL_ID
		FROM PI_HOTEL H JOIN TT_SATGURU_HOTEL_TAX T ON T.SATGURU_HOTEL_HOTEL_ID = H.HOTEL_ID AND IFNULL(T.STATUS, 1) = 1
		WHERE EXISTS (SELECT 1 FROM PI_ROOM PR WHERE PR.HOTEL_ID = H.HOTEL_ID)
		UNION ALL
		SELECT CAST(H.HOTEL_ID AS CHAR), H.HOTEL_NAME, H.COMMON_CITY_NAME, H.COUNTRY_NAME, CAST(PR.HOTEL_ROOM_ID AS CHAR),
			PR.HOTEL_ROOM_CODE, NULL, NULL, NULL, CAST(PR.HOTEL_NO_OF_ROOM AS CHAR), CAST(p_check_in AS CHAR),
			CAST(p_check_out AS CHAR), PR.HOTEL_ROOM_TYPE_NAME, PR.HOTEL_ROOM_DESCRIPTION, CAST(PR.BASE_OCCUPANCY AS CHAR),
			CAST(PR.MAX_NO_OF_ADULTS AS CHAR), CAST(PR.MAX_NO_OF_CHILDREN AS CHAR), CAST(p_rooms AS CHAR),
			CAST(PR.ROOMS_SOLD AS CHAR), CAST(PR.STAY_PRICE AS CHAR), PR.CURRENCY, CAST(v_nights AS CHAR),
			CAST(v_adults AS CHAR), CAST(v_childs AS CHAR), NULL, NULL, NULL, NULL, '###ROOMS###', CAST(H.HOTEL_ID AS CHAR),
			CAST(PR.TOTAL_NO_OF_EXTRA_BED AS CHAR), CAST(PR.EXTRA_BED_STAY_PRICE AS CHAR), 3, H.HOTEL_ID
		FROM PI_HOTEL H JOIN PI_ROOM PR ON PR.HOTEL_ID = H.HOTEL_ID
	)
	SELECT * FROM PI_ROWS ORDER BY HOTEL_ORDER, ROW_ORDER, ROW_CODE;
END$$
