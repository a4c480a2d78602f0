package com.tt.satguruportal.common.util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Writes a Date as text in the form dd-MM-yyyy HH:mm:ss instead of Jackson's default number.
 */
public class JsonDateSerializer extends JsonSerializer<Date> {

	private static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

	@Override
	public void serialize(Date date, JsonGenerator gen, SerializerProvider provider)
			throws IOException, JsonProcessingException {
		String formattedDate = new SimpleDateFormat(DATE_FORMAT).format(date);
		gen.writeString(formattedDate);
	}
}
