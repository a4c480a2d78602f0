-- Stored procedures of the portal. Statements end with $$ so that a body may hold semicolons.

-- Next value of a named sequence: the first call for a name gives 1.
DROP PROCEDURE IF EXISTS GET_SEQ_VALUE$$
CREATE PROCEDURE GET_SEQ_VALUE(IN p_seq_name VARCHAR(100), OUT p_seq_value INT)
BEGIN
	INSERT INTO TT_SEQUENCE_VALUES (SEQ_NAME, SEQ_VALUE) VALUES (p_seq_name, 1)
		ON DUPLICATE KEY UPDATE SEQ_VALUE = SEQ_VALUE + 1;
	SELECT SEQ_VALUE INTO p_seq_value FROM TT_SEQUENCE_VALUES WHERE SEQ_NAME = p_seq_name;
END$$
