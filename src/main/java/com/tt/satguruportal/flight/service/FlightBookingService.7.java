package com.tt.satguruportal.flight.service;

import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.util.FlightBookingHelper;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.service.MyBookingService;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.rest.corporate.service.CorporateService;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.fusesource.hawtbuf.ByteArrayInputStream;
import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.resource.FSEntityResolver;

@Service
public class FlightBookingService {

    /**
     * This is read once when the class loads. Ticket PDFs go under this directory in
     * fstore/FlightETicket.
     */
    private static String serverFilePath = System.getProperty("jboss.home.dir");

    @Autowired
    private FlightBookingManager flightBookingManager;

    public void uploadPdf(String content, String bookingRef) {
        try {
            // The markup must parse as XML below. closeImgTag reserializes it in XML syntax, and
            // "&nbsp;" is turned into a plain space because it is not one of the predefined XML
            // entities.
            content = closeImgTag(content).replaceAll("&nbsp;", " ");
            String path = serverFilePath + "/fstore/FlightETicket/";
            File ticketDir = new File(path);
            File file = new File(ticketDir, bookingRef + ".pdf");
            // Both paths are made canonical before comparing, so a bookingRef containing ".." or
            // separators that would land outside FlightETicket is logged and nothing is written.
            if (!file.getCanonicalFile().toPath().startsWith(ticketDir.getCanonicalFile().toPath())) {
                TTPortalLog.info(102, "Error_generatePortalPdfETicket: invalid booking reference " + bookingRef);
                return;
            }
            FileOutputStream os = new FileOutputStream(file);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(false);
            // keep external entities from being resolved while parsing the ticket markup
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // DOCTYPE references are resolved through the renderer's resolver rather than the
            // parser's default lookup.
            db.setEntityResolver(FSEntityResolver.instance());
            Document document = db.parse(new ByteArrayInputStream(content.getBytes()));
            ITextRenderer itxtrenderer = new ITextRenderer();
            // A null base URL means relative resource references in the markup have no base to
            // resolve against.
            itxtrenderer.setDocument(document, null);
            itxtrenderer.layout();
            // Passing true finishes the PDF document, so the file is complete once the stream is
            // flushed and closed.
            itxtrenderer.createPDF(os, true);
            os.flush();
            os.close();
        } catch (Exception e) {
            TTPortalLog.info(102, "Error_generatePortalPdfETicket:" + e);
        }
    }

    /**
     * @param flightBooking
     * @return Get E_Ticket manual e_Ticket
     */
    public ResultBean viewETicket(final FlightBookingBean flightBooking, final MyBookingService myBookingService, final UserSessionBean sessionBean) {
        ResultBean resultBean = new ResultBean();
        try {
            // On success this replaces the fresh bean. If the fetch throws, the fresh bean is
            // returned with only the error flag set.
            resultBean = myBookingService.fetchOrderFlightBookDetail(flightBooking.getOrderId(), flightBooking.getOnwardResult(), sessionBean);
            resultBean.setIserror(false);
        } catch (Exception ex) {
            resultBean.setIserror(true);
            TTPortalLog.printStackTrace(107, ex);
        }
        return resultBean;
    }

    /**
     * This method fetches the images used in the content passed
     *
     * @return images used in the provided content
     */
    public static Set getImageUrl(final String contentData) {

        org.jsoup.nodes.Document html = Jsoup.parse(contentData);
        Set<String> imgSet = new HashSet<String>();
        Elements imgs = html.select("img");
        String data;
        for (Element img : imgs) {
            // The raw src value is collected. An img with no src contributes an empty string, and
            // duplicates collapse into one entry.
            data = img.attr("src");
            imgSet.add(data);
        }
        TTLog.info(10, "imgSet :" + imgSet);
        return imgSet;
    }

    public static String closeImgTag(final String contentData) {

        org.jsoup.nodes.Document doc = Jsoup.parse(contentData);
        doc.outputSettings().syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml);
        // Links are removed together with their text and any nested content.
        doc.select("a").remove();
        // The closing tag is inserted after each image so the output suits the XML parse in
        // uploadPdf.
        doc.select("img").after("</img>");

        return doc.html();
    }

    public static String removeInsuranceDataGrandTotalDiv(final String contentData) {

        org.jsoup.nodes.Document doc = Jsoup.parse(contentData);
        doc.outputSettings().syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml);
        // Matching rows are removed with all their descendants. An absent id matches nothing and
        // changes nothing.
        doc.select("tr[id=" + "travelInsuranceDataDiv" + "]").remove();
        doc.select("tr[id=" + "grandTotalDiv" + "]").remove();

        return doc.html();
    }

    public static String removeAllInsuranceDiv(final String contentData) {

        org.jsoup.nodes.Document doc = Jsoup.parse(contentData);
        doc.outputSettings().syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml);
        doc.select("tr[id=" + "travelInsuranceDiv" + "]").remove();
        doc.select("tr[id=" + "travelInsuranceErrDiv" + "]").remove();
        doc.select("tr[id=" + "travelInsuranceDataDiv" + "]").remove();
        doc.select("tr[id=" + "grandTotalDiv" + "]").remove();

        return doc.html();
    }

    public static String removeInsuranceErrDiv(final String contentData) {

        org.jsoup.nodes.Document doc = Jsoup.parse(contentData);
        doc.outputSettings().syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml);
        doc.select("tr[id=" + "travelInsuranceErrDiv" + "]").remove();

        return doc.html();
    }

    public static String removeRowByIdListfromContent(final String contentData, final List<String> rowIdList) {

        // If parsing throws, this empty document is what gets serialized and returned.
        org.jsoup.nodes.Document doc = new org.jsoup.nodes.Document("");
        try {
            doc = Jsoup.parse(contentData);
            doc.outputSettings()
                    .syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml);
            // A null or empty list still returns the content, reserialized in XML syntax.
            if (rowIdList != null && !rowIdList.isEmpty()) {
                for (String id : rowIdList) {
                    // The id is inserted into the selector unescaped. If a selector fails to
                    // parse, the exception is caught and the document is returned with only the
                    // earlier rows removed.
                    doc.select("tr[id=" + id + "]")
                            .remove();
                }
            }
        } catch (Exception ex) {
            TTPortalLog.printStackTrace(102, ex);
        }

        return doc.html();
    }

    @Autowired
    private GeoLocationManager geoLocationManager;

    @Autowired
    private CorporateService corporateService;

    public FlightBookingBean processBookingBeanPayment(FlightBookingBean flightBookingBean) {

        if (flightBookingBean.getRequestBean() != null) {
            FlightHelperUtil flightHelperUtil = new FlightHelperUtil();
            FlightWidget flightWidget = (FlightWidget) flightHelperUtil.convertJSONIntoObject(flightBookingBean.getRequestBean(), FlightWidget.class);
            flightBookingBean.setFlightWidget(flightWidget);
            // Only these three trip types set a flight option. Any other type leaves both options
            // unset.
            if (flightWidget != null && (flightWidget.getTripType().equalsIgnoreCase("OneWay") || flightWidget.getTripType().equalsIgnoreCase("MultiCity"))) {
                FlightOption flightOption = (FlightOption) flightHelperUtil.convertJSONIntoObject(flightBookingBean.getOnwardFlightOptionJson(), FlightOption.class);
                flightBookingBean.setLccFlag(flightOption.isLCCFlight());
                flightBookingBean.setFlightOption(flightOption);
            } else if (flightWidget != null && flightWidget.getTripType().equalsIgnoreCase("RoundTrip")) {
                RoundTripFlightOption roundTripFlightOption = (RoundTripFlightOption) flightHelperUtil.convertJSONIntoObject(flightBookingBean.getOnwardFlightOptionJson(), RoundTripFlightOption.class);
                // For a round trip, the LCC flag is taken from the onward leg only.
                flightBookingBean.setLccFlag(roundTripFlightOption.getOnwardFlightOption().isLCCFlight());
                flightBookingBean.setRoundTripFlightOption(roundTripFlightOption);
            }
            // The literal text "null" is treated the same as a missing passenger list.
            if (flightBookingBean.getPassengerJson() != null && !flightBookingBean.getPassengerJson().isEmpty() && !"null".equalsIgnoreCase(flightBookingBean.getPassengerJson())) {
                List<Passenger> pass = processPassengerList(flightBookingBean.getPassengerJson());
                flightBookingBean.setPassengerList(pass);
            }
        }
        return flightBookingBean;
    }

    public List<Passenger> processPassengerList(String passengerList) {
        List<Passenger> pass = new ArrayList<Passenger>();
        FlightHelperUtil<Object> flightUtil = new FlightHelperUtil<>();
        // An empty array yields an empty list, and malformed JSON throws to the caller.
        JSONArray jsonArray = new JSONArray(passengerList);
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element is reserialized and converted on its own, so the list order
                // matches the JSON array.
                Passenger passen = (Passenger) flightUtil.convertJSONIntoObject(jsonArray.get(i)
                        .toString(),
                        Passenger.class);
                pass.add(passen);
            }
            return pass;
        } else {
            return pass;
        }
    }

    public boolean calculateGDSLcc(String serviceVendor) {
        boolean flag = false;
        // Only "Amadeus", in any letter case, returns true. A null vendor returns false.
        if (serviceVendor != null && "Amadeus".equalsIgnoreCase(serviceVendor)) {
            flag = true;
        }
        return flag;
    }

    public ResultBean updateBookingRecordForReleasePNR(TTFlightBook ttFlightBook) {
        ResultBean resultBean = new ResultBean();
        try {
            FlightBookingHelper bookingHelper = new FlightBookingHelper();
            TTFlightBook ttFlightBookUpdated = bookingHelper.processUpdateReleaseFlight(ttFlightBook);
            boolean bookingUpdateFlag = flightBookingManager.updateBookingRecord(ttFlightBookUpdated);
            // On an exception this stays unset, and the error flag carries the failure.
            resultBean.setResultBoolean(bookingUpdateFlag);
        } catch (Exception ex) {

            resultBean.setIserror(true);
            TTPortalLog.printStackTrace(107, ex);
        }
        return resultBean;

    }

    public ResultBean updateAgentOrderStatusReleasePNR(String orderId) {
        ResultBean resultBean = new ResultBean();
        try {
            // Success is indicated only by the error flag remaining unset.
            flightBookingManager.updateAgentOrderStatusReleasePNR(orderId);
        } catch (Exception ex) {
            resultBean.setIserror(true);
            TTPortalLog.printStackTrace(107, ex);
        }
        return resultBean;
    }

    public ResultBean updateBookingFareRecords(FlightBookingBean flightBooking, final UserSessionBean sessionBean) {
        ResultBean resultBean = new ResultBean();
        try {
            FlightBookingHelper bookingHelper = new FlightBookingHelper();
            TTFlightBook ttFlightBook = null;
            boolean bookingObject = false;
            if (flightBooking.getFlightWidget().getTripType().equalsIgnoreCase("OneWay")) {
                FlightOption flightOption = flightBooking.getFlightOption();
                ttFlightBook = bookingHelper.processOneWayFlightDetailsForUpdate(flightBooking, sessionBean, flightOption, flightBookingManager, geoLocationManager, corporateService);
            } else if (flightBooking.getFlightWidget().getTripType().equalsIgnoreCase("RoundTrip")) {
                RoundTripFlightOption roundTripFlightOption = flightBooking.getRoundTripFlightOption();
                ttFlightBook = bookingHelper.processRoundtripFlightDetailsForUpdate(flightBooking, sessionBean, roundTripFlightOption, flightBookingManager, geoLocationManager, corporateService);
            } else if (flightBooking.getFlightWidget().getTripType().equalsIgnoreCase("MultiCity")) {
                FlightOption flightOption = flightBooking.getFlightOption();
                ttFlightBook = bookingHelper.processMultiCityFlightDetailsForUpdate(flightBooking, sessionBean, flightOption, flightBookingManager, geoLocationManager, corporateService);
            }
            // A trip type matching none of the branches reaches this call with ttFlightBook still
            // null.
            bookingObject = flightBookingManager.updateFlightBookingFareData(ttFlightBook);
            resultBean.setResultBoolean(bookingObject);
            // An empty string is returned when there is no booking or it has no reference number.
            resultBean.setResultString(ttFlightBook != null && ttFlightBook.getBookingRefNo() != null ? ttFlightBook.getBookingRefNo() : "");

        } catch (Exception ex) {
            resultBean.setIserror(true);
            resultBean.setErrorMessage("Data not updated. Please check your data again. ");
            TTPortalLog.info(120, "Flight Fare Data Not Updated:" + ex.getCause());
            TTPortalLog.printStackTrace(107, ex);
        }
        return resultBean;

    }
}
