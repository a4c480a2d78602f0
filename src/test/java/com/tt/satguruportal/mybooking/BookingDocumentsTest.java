/*
 * Checks the documents the my-booking service produces for an order: the ticket, hotel and
 * insurance JSON built for invoicing, the invoice numbers written back, the document and voucher
 * mails, and the quote PDF. Mails are read back as files from the folder held in the mail
 * service's mailFolder field and matched by their exact subject line. ref and reload give the
 * booking reference each product is saved under and the order as stored after a service call.
 */
package com.tt.satguruportal.mybooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sql.DataSource;

import org.json.JSONObject;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.context.WebApplicationContext;

import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderDocumentModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.ts.airline.service.AirlineService;
import com.tt.ts.email.EmailSenderService;

public class BookingDocumentsTest extends MyBookingTestBase {

	private String ref(AgentOrderModal order) {
		// Takes the booking number of the order's first product reference, the reference each
		// product below is saved under.
		return order.getAgentOrderProductRef().iterator().next().getBookingRefNo();
	}

	private AgentOrderModal reload(AgentOrderModal order) {
		// Fetches the order again by id, so fields the service updated in the database are seen
		// rather than the object the test built.
		return (AgentOrderModal) service.fetchAgentOrderById(order.getOrderId()).getResultObject();
	}

	@Test
	public void invoicesCarryTheProductJsonOnce() {
		AgentOrderModal order = order(unique("MBORD"), 0, unique("T3BR-MB"), "Meera");
		TTFlightBook flight = flight(order, ref(order));
		save(order, flight, payment(order.getOrderId(), ref(order), 0, 1030));

		// The ticket JSON is built from the flight, its first passenger, the agent and the
		// transaction data of the 1030 payment saved above.
		JSONObject ticket = service.getTicketJson(flight, flight.getTtFlightPassengerDetails().get(0), agent,
				service.getProductTransactionData(order.getOrderId(), ref(order)));
		JSONObject master = ticket.getJSONObject("MASTER_FIELDS");
		// account_id is the agent's agency fact id 3001 from the signed-in session; client_amount
		// is the 1030 payment while supplier_amount is 950.
		assertEquals("3001", master.get("account_id"));
		assertEquals("4001", master.get("account_supplier_id"));
		assertEquals(1030.0, master.getDouble("client_amount"), 0.001);
		assertEquals(950.0, master.getDouble("supplier_amount"), 0.001);
		assertEquals("DEL-DXB", master.get("route"));
		assertEquals(4, master.getInt("form_of_payment_id"));
		assertEquals("2", ticket.getJSONArray("DETAIL_FIELDS").getJSONObject(0).get("to_country"));

		// The first invoice call returns true, stores the invoice number on both the order and its
		// product reference, and sets the order's flag to 1.
		assertTrue(service.fetchFlightFactInvoice(order.getOrderId(), ref(order), agent).getResultBoolean());
		AgentOrderModal invoiced = reload(order);
		assertEquals(1, invoiced.getFactWsCommFlag().intValue());
		assertTrue(invoiced.getFactsInvoiceNo().startsWith("INV"));
		assertEquals(invoiced.getFactsInvoiceNo(), invoiced.getAgentOrderProductRef().iterator().next().getFactInvoiceNo());
		// an invoiced booking is not invoiced again
		assertFalse(service.fetchFlightFactInvoice(order.getOrderId(), ref(order), agent).getResultBoolean());

		AgentOrderModal hotelOrder = order(unique("MBORD"), 1, unique("STTE-H-MB"), "Kiran");
		HotelBookModel hotel = hotel(hotelOrder, ref(hotelOrder));
		save(hotelOrder, hotel);
		// The hotel JSON is built with null as its second argument, and its confirmation number is
		// the booking ref with CNF in front.
		master = service.getHotelOrderJson(hotel, null).getJSONObject("MASTER_FIELDS");
		assertEquals(1470.0, master.getDouble("basic_amount"), 0.001);
		assertEquals("Kiran Rao", master.get("passenger_name"));
		assertEquals("CNF" + ref(hotelOrder), master.get("confirmation_no"));
		// Hotel invoicing returns the new number in the result string, and reloading shows the
		// same number saved on the order.
		ResultBean result = service.fetchHotelFactInvoice(hotelOrder.getOrderId(), ref(hotelOrder));
		assertTrue(result.getResultString().startsWith("INV"));
		assertEquals(result.getResultString(), reload(hotelOrder).getFactsInvoiceNo());

		AgentOrderModal insuranceOrder = order(unique("MBORD"), 3, unique("I3IN-MB"), "Tara");
		InsuranceBookEntity cover = insurance(insuranceOrder, ref(insuranceOrder));
		// The insurance is saved together with its policy row, which the confirmation number
		// checked below is built from.
		save(insuranceOrder, cover, policy(ref(insuranceOrder)));
		master = service.getInsuranceOrderJson(cover, null).getJSONObject("MASTER_FIELDS");
		assertEquals("1-POL" + ref(insuranceOrder), master.get("confirmation_no"));
		assertEquals(570.0, master.getDouble("client_amount"), 0.001);
		assertFalse(service.fetchInsuranceFactInvoice(insuranceOrder.getOrderId(), ref(insuranceOrder)).isError());
		assertTrue(reload(insuranceOrder).getFactsInvoiceNo().startsWith("INV"));
	}

	@Test
	public void documentAndVoucherMailsAndTheQuotePdf() throws Exception {
		AgentOrderModal order = order(unique("MBORD"), 0, unique("T3BR-MB"), "Meera");
		TTFlightBook flight = flight(order, ref(order));
		save(order, flight);
		AgentOrderDocumentModal document = new AgentOrderDocumentModal();
		document.setAgentModal(order);
		// This is the order's first document, pointing at an image in the web app's static folder;
		// the "1" in the list passed below matches its sequence.
		document.setDocSeq(1);
		document.setDocumentPath("/src/main/webapp/static/images/banner.jpg");
		save(document);
		MockHttpServletRequest request = new MockHttpServletRequest(((WebApplicationContext) context).getServletContext());
		request.setSession(session);

		// The cc list is given comma-separated without spaces and appears in the header with a
		// space after each comma; the attachment is named by the file part of the document path.
		ResultBean result = service.sendEmailWithAttachment(Arrays.asList("1"), order.getContentId(), order.getOrderId(),
				request, "meera@mail.example", "desk@mail.example,ops@mail.example");
		assertTrue(result.getResultBoolean());
		String mail = mail("Uploaded Document for Order #" + order.getOrderId());
		assertTrue(mail, mail.contains("To: meera@mail.example\nCc: desk@mail.example, ops@mail.example\n"));
		assertTrue(mail, mail.contains("Attachments: banner.jpg\n"));
		assertTrue(mail, mail.contains("Agency Name:Skyline Travels"));

		// The flight's voucher key is F_ plus its booking ref; with no voucher file for it, the
		// mail is still sent and lists the ref's PDF as not found.
		result = service.sendEmailWithAttachmentForVouchers(Arrays.asList("F_" + ref(order), "H_../../secret"), request,
				order.getOrderId(), "meera@mail.example", null);
		assertTrue(result.getResultBoolean());
		mail = mail("Issued Voucher for order #" + order.getOrderId());
		assertTrue(mail, mail.contains("Attachments: " + ref(order) + ".pdf (not found)\n"));
		assertTrue(mail, mail.contains("agent1@mail.example"));

		// the quote PDF heads with the logo of the deployment's file store
		File logo = new File(System.getProperty("jboss.home.dir"), "fstore/logo/TopTravelTrip_logo_180x89_transparent.png");
		// The logo is copied from the web app's images only when it is missing, so a logo already
		// in the file store is left alone.
		if (!logo.exists()) {
			logo.getParentFile().mkdirs();
			Files.copy(new File("src/main/webapp/static/images", logo.getName()).toPath(), logo.toPath());
		}
		MyBookingModal quote = new MyBookingModal();
		quote.setFlightId(flight.getContentId());
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertFalse(service.downloadPortalQuotePdf(quote, response, context.getBean(AirlineService.class), request).isError());
		assertEquals("application/pdf", response.getContentType());
		// ISO-8859-1 maps every byte to one char, so the binary PDF can be checked as text for its
		// %PDF header and %%EOF trailer.
		String pdf = new String(response.getContentAsByteArray(), StandardCharsets.ISO_8859_1);
		assertTrue(pdf.startsWith("%PDF") && pdf.trim().endsWith("%%EOF"));
		// a flight saved but not yet booked is quoted too
		new JdbcTemplate(context.getBean(DataSource.class)).update("UPDATE TT_TS_FLIGHT_BOOK SET BOOKING_STATUS = 0 WHERE ID = ?", flight.getContentId());
		response = new MockHttpServletResponse();
		service.downloadPortalQuotePdf(quote, response, context.getBean(AirlineService.class), request);
		assertTrue(new String(response.getContentAsByteArray(), StandardCharsets.ISO_8859_1).trim().endsWith("%%EOF"));
	}

	/** The text of the one mail in the mail folder with this subject. */
	private String mail(String subject) throws Exception {
		// The folder path is read from the mail service's private field by reflection; if that
		// folder does not exist, listFiles returns null and the loop throws.
		Object folder = ReflectionTestUtils.getField(context.getBean(EmailSenderService.class), "mailFolder");
		for (File file : new File((String) folder).listFiles()) {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			// Matching the whole header line, with a newline on each side, keeps a subject from
			// matching a longer one that starts with it; the first matching file is returned.
			if (text.contains("\nSubject: " + subject + "\n")) {
				return text;
			}
		}
		// No match fails the calling test with the subject in the message.
		throw new AssertionError("no mail " + subject);
	}
}
