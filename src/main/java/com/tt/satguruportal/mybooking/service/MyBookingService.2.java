package com.tt.satguruportal.mybooking.service;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.html.WebColors;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightLegDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPaxSegmentBookDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airline.service.AirlineService;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.airport.service.AirportService;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.geolocations.manager.GeoLocationManager;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("portalService")
public class MyBookingService {
	
	@Autowired
	AirportService airportService;

	@Autowired
	GeoLocationManager geoLocationManager;

	public com.tt.ts.common.modal.ResultBean downloadPortalQuotePdf(MyBookingModal myBookingModal,HttpServletResponse response,AirlineService airlineService,HttpServletRequest request){
		com.tt.ts.common.modal.ResultBean resultBean = new com.tt.ts.common.modal.ResultBean();
		try{
			TTFlightBook ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(myBookingModal.getFlightId(), TTFlightBook.class);
			com.tt.ts.common.modal.ResultBean airportModal = airportService
					.searchAirport(null);
			
			/* Airport name based on airport code start */
			List<AirportModal> airportModels = airportModal
						.getResultList();
			final String originAirportCode = ttFlightBook.getOrigin();
			final String destinationAirportCode = ttFlightBook
					.getDestination();
			ttFlightBook.setOrigin(CommonUtil.fetchAirPortName(
					airportModels, originAirportCode));
			ttFlightBook.setDestination(CommonUtil.fetchAirPortName(
					airportModels, destinationAirportCode));
			List<TTFlightLegDetail> legDetail = ttFlightBook
					.getTtFlightLegDetails();
			for (TTFlightLegDetail leg : legDetail) {
				leg.setOriginCityName(fetchAirPortCityName(
						airportModels, leg.getOrigin()));
				leg.setDestinationCityName(fetchAirPortCityName(
						airportModels, leg.getDestination()));
				leg.setDestinationName(fetchAirPortName(
						airportModels, leg.getDestination()));
				leg.setOriginName(fetchAirPortName(airportModels,
						leg.getOrigin()));
			}
			ttFlightBook.setTtFlightLegDetails(legDetail);
			TTPortalLog.info(112,"TTTT>>"+ttFlightBook.getBookingRefNo());
			/* Airport name based on airport code end */
		
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if(ttFlightBook!=null ){
				try{
						Document document = new Document(PageSize.A4,10,10,10,10);
			
							
						Font commonBoldFont_8= FontFactory.getFont("",8,Font.BOLD);
						Font commonBoldFont_10= FontFactory.getFont("",10,Font.BOLD);
						Font commonNormalFont_7= FontFactory.getFont("",7);
						Font commonBoldFont_7= FontFactory.getFont("",7,Font.BOLD);
						Font commonBoldFont_6= FontFactory.getFont("",6,Font.BOLD);
						PdfWriter.getInstance(document, baos);
						document.open();/* open PDF */
						/* Logo Start */
						PdfPTable maintable = new PdfPTable(1);
						PdfPTable imageTable = new PdfPTable(1);
						
						Image addlogo = Image.getInstance(System.getProperty("jboss.home.dir")+ "/fstore/logo/TopTravelTrip_logo_180x89_transparent.png");
						addlogo.scaleToFit(255,1200);
						PdfPCell cell0 = new PdfPCell(addlogo);
						cell0.setBorder(Rectangle.NO_BORDER);
						cell0.setHorizontalAlignment(Element.ALIGN_CENTER);
						imageTable.addCell(cell0);
						maintable.addCell(imageTable);
						/* Logo ended here*/
						/* Air Ticket Heading start here*/
						Color flightColor = WebColors.getRGBColor("#ffffff");
						PdfPTable headerTable=new PdfPTable(1);
						Font fontbold=FontFactory.getFont("",14,Font.BOLD);
						headerTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						PdfPCell cell = new PdfPCell(new Paragraph("Air Ticket",fontbold));	
						cell.setBorder(Rectangle.NO_BORDER);
						cell.setBackgroundColor(flightColor);
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setPadding(8);
						headerTable.addCell(cell);
						maintable.addCell(headerTable);
						/* Air Ticket Heading end here*/
						/* Journey Detail start here*/
						PdfPTable j_dummyTable = new PdfPTable(6);
						j_dummyTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						float[] columnWidthsj_dummyTable = new float[] {19f,20f,19f,22f,16f,12f};
						PdfPCell j_cell0 = new PdfPCell(new Paragraph("Order ID: ",commonBoldFont_8));	
						j_cell0.setBorder(Rectangle.NO_BORDER);
						j_cell0.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell0.setBackgroundColor(flightColor);
						j_cell0.setPadding(8);
						j_dummyTable.addCell(j_cell0);
						PdfPCell j_cell0_0=new PdfPCell(new Paragraph(ttFlightBook.getOrderId(),commonNormalFont_7));
						j_cell0_0.setBorder(Rectangle.NO_BORDER);
						j_cell0_0.setBackgroundColor(flightColor);
						j_cell0_0.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell0_0.setPadding(8);
						j_dummyTable.addCell(j_cell0_0);
						PdfPCell j_cell1 = new PdfPCell(new Paragraph("Booking Date: ",commonBoldFont_8));
						j_cell1.setBorder(Rectangle.NO_BORDER);
						j_cell1.setBackgroundColor(flightColor);
						j_cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell1.setPadding(8);
						j_dummyTable.addCell(j_cell1);
						SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");						
						String date = format.format(ttFlightBook.getCreationTime());
						PdfPCell j_cell1_0=new PdfPCell(new Paragraph(date,commonNormalFont_7));
						j_cell1_0.setBorder(Rectangle.NO_BORDER);
						j_cell1_0.setBackgroundColor(flightColor);
						j_cell1_0.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell1_0.setPadding(8);
						j_dummyTable.addCell(j_cell1_0);
						PdfPCell j_cell2 = new PdfPCell(new Paragraph("Status: ",commonBoldFont_8));
						j_cell2.setBorder(Rectangle.NO_BORDER);
						j_cell2.setBackgroundColor(flightColor);
						j_cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell2.setPadding(8);
						j_dummyTable.addCell(j_cell2);
						PdfPCell j_cell2_0=null;
						if(ttFlightBook.getBookingStatus()==2){
							j_cell2_0=new PdfPCell(new Paragraph("Booked",commonNormalFont_7));
						} else if(ttFlightBook.getBookingStatus()==3){
							j_cell2_0=new PdfPCell(new Paragraph("On Hold",commonNormalFont_7));
						} else if(ttFlightBook.getBookingStatus()==4){
							j_cell2_0=new PdfPCell(new Paragraph("Booking Failed",commonNormalFont_7));
						} else if(ttFlightBook.getBookingStatus()==8){
							j_cell2_0=new PdfPCell(new Paragraph("Cancelled",commonNormalFont_7));
						}
						j_cell2_0.setBorder(Rectangle.NO_BORDER);
						j_cell2_0.setBackgroundColor(flightColor);						
						j_cell2_0.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell2_0.setPadding(8);
						j_dummyTable.addCell(j_cell2_0);
						PdfPCell j_cell02 = new PdfPCell(new Paragraph("Booking Ref Id: ",commonBoldFont_8));	
						j_cell02.setBorder(Rectangle.NO_BORDER);
						j_cell02.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell02.setBackgroundColor(flightColor);
						j_cell02.setPadding(8);
						j_dummyTable.addCell(j_cell02);
						PdfPCell j_cell0_02=new PdfPCell(new Paragraph(ttFlightBook.getBookingRefNo(),commonNormalFont_7));
						j_cell0_02.setBorder(Rectangle.NO_BORDER);
						j_cell0_02.setBackgroundColor(flightColor);
						j_cell0_02.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell0_02.setPadding(8);
						j_dummyTable.addCell(j_cell0_02);

						PdfPCell j_cell023 = new PdfPCell(new Paragraph("Agency Name: ",commonBoldFont_8));	
						j_cell023.setBorder(Rectangle.NO_BORDER);
						j_cell023.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell023.setBackgroundColor(flightColor);
						j_cell023.setPadding(8);
						j_dummyTable.addCell(j_cell023);
						UserSessionBean sessioBean=(UserSessionBean)request.getSession().getAttribute("LOGGEDIN_USER");
						PdfPCell j_cell0_024=new PdfPCell(new Paragraph(sessioBean.getAgencyName(),commonNormalFont_7));
						j_cell0_024.setBorder(Rectangle.NO_BORDER);
						j_cell0_024.setBackgroundColor(flightColor);
						j_cell0_024.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell0_024.setPadding(8);
						j_dummyTable.addCell(j_cell0_024);
						
						PdfPCell j_cell01 = new PdfPCell(new Paragraph("Trip Type: ",commonBoldFont_8));
						j_cell01.setBorder(Rectangle.NO_BORDER);
						j_cell01.setBackgroundColor(flightColor);
						j_cell01.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell01.setPadding(8);
						j_dummyTable.addCell(j_cell01);
						PdfPCell j_cell0_01=null;
						if(ttFlightBook.getTripType()==1){
							j_cell0_01=new PdfPCell(new Paragraph("One Way",commonNormalFont_7));
						} else if(ttFlightBook.getTripType()==2){
							j_cell0_01=new PdfPCell(new Paragraph("Round Trip",commonNormalFont_7));
						} else if(ttFlightBook.getTripType()==3){
							j_cell0_01=new PdfPCell(new Paragraph("Multi City",commonNormalFont_7));
						}
						j_cell0_01.setBorder(Rectangle.NO_BORDER);
						j_cell0_01.setBackgroundColor(flightColor);
						j_cell0_01.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell0_01.setPadding(8);
						j_dummyTable.addCell(j_cell0_01);
						PdfPCell j_cell11 = new PdfPCell(new Paragraph("Booking Sector: ",commonBoldFont_8));	
						j_cell11.setBorder(Rectangle.NO_BORDER);
						j_cell11.setBackgroundColor(flightColor);
						j_cell11.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell11.setPadding(8);
						j_dummyTable.addCell(j_cell11);
						PdfPCell j_cell1_01=null;
						List<TTFlightSegmentDetail> sectorDetails=ttFlightBook.getTtFlightSegmentDetails();
						String bookingSector="";
						String airLinePNR="";
						String gdsPNR="";
						int k=0;
						if(ttFlightBook.getTripType()==1){
							for(TTFlightSegmentDetail seg:sectorDetails){
								bookingSector=seg.getOrigin()+" - "+seg.getDestination();
								airLinePNR=seg.getAirlinePNR();
								gdsPNR=seg.getSpPNR();
							}
						} else if(ttFlightBook.getTripType()==2){
							for(TTFlightSegmentDetail seg:sectorDetails){
								if(k==0){
									airLinePNR=seg.getAirlinePNR();
									gdsPNR=seg.getSpPNR();
									bookingSector=seg.getOrigin()+" - "+seg.getDestination();
								} else if(k==1){
									bookingSector=bookingSector+" - "+seg.getDestination();
								}
								k++;
							}
						} else if(ttFlightBook.getTripType()==3){
							for(TTFlightSegmentDetail seg:sectorDetails){
								if(k==0){
									airLinePNR=seg.getAirlinePNR();
									gdsPNR=seg.getSpPNR();
									bookingSector=seg.getOrigin()+" - "+seg.getDestination();
								} else{
									bookingSector=bookingSector+" - "+seg.getOrigin()+" - "+seg.getDestination();
								}
								k++;
							}
						}
						
						j_cell1_01=new PdfPCell(new Paragraph(bookingSector,commonNormalFont_7));
						j_cell1_01.setColspan(3);
						j_cell1_01.setBackgroundColor(flightColor);
						j_cell1_01.setBorder(Rectangle.NO_BORDER);
						j_cell1_01.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell1_01.setPadding(8);
						j_dummyTable.addCell(j_cell1_01);
						j_dummyTable.setWidths(columnWidthsj_dummyTable);
						maintable.addCell(j_dummyTable);
						/* Journey Detail end here*/
						/* Flight Comnbination Detail start here.*/
						PdfPTable f_dummyTable = new PdfPTable(8);
						
						float[] columnWidthsf_dummyTable = new float[] {10f,16f,13f,20f,15f,4f,11f,14f};									
						f_dummyTable.setWidths(columnWidthsf_dummyTable);										               
						PdfPCell f_cell11_0= new PdfPCell(new Paragraph("Journey Details",commonBoldFont_10));
						f_cell11_0.setBorder(Rectangle.NO_BORDER);
						f_cell11_0.setColspan(8);
						f_cell11_0.setBackgroundColor(flightColor);
						f_cell11_0.setHorizontalAlignment(Element.ALIGN_LEFT);
						f_cell11_0.setPadding(8);
						f_dummyTable.addCell(f_cell11_0);
						String cabin="";
						int noOfStops=-1;
						List<TTFlightLegDetail> flightLegDetail=ttFlightBook.getTtFlightLegDetails();
						if(sectorDetails!=null && !sectorDetails.isEmpty()){
							for(TTFlightSegmentDetail seg:sectorDetails){
								noOfStops=-1;
								if(seg.getCabinClass()==1){
									cabin="ECONOMY";
								}if(seg.getCabinClass()==2){
									cabin="PREMIUM ECONOMY";
								}if(seg.getCabinClass()==3){
									cabin="BUSINESS";
								}if(seg.getCabinClass()==4){
									cabin="FIRST CLASS";
								}
								List<TTFlightLegDetail> eachSegmentLegList= new ArrayList<TTFlightLegDetail>();
								for(TTFlightLegDetail eachLegDetail:flightLegDetail){
									if(eachLegDetail.getSegmentRefNo()==seg.getSegmentNo()){
										noOfStops=noOfStops+1;
										eachSegmentLegList.add(eachLegDetail);
									}
								}
								PdfPCell f_cell11_1=new PdfPCell(new Paragraph("Sector: ",commonBoldFont_7));									
								f_cell11_1.setBorder(Rectangle.NO_BORDER);
								f_cell11_1.setBackgroundColor(flightColor);
								f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_1.setPadding(8);
								f_dummyTable.addCell(f_cell11_1);
								PdfPCell f_cell11_2=new PdfPCell(new Paragraph(seg.getOrigin()+"  To  "+seg.getDestination(),commonNormalFont_7));									
								f_cell11_2.setBorder(Rectangle.NO_BORDER);
								f_cell11_2.setBackgroundColor(flightColor);
								f_cell11_2.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_2.setPadding(8);
								f_dummyTable.addCell(f_cell11_2);
								f_cell11_1=new PdfPCell(new Paragraph("Travel Date: ",commonBoldFont_7));									
								f_cell11_1.setBorder(Rectangle.NO_BORDER);
								f_cell11_1.setBackgroundColor(flightColor);
								f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_1.setPadding(8);
								f_dummyTable.addCell(f_cell11_1);
								f_cell11_2=new PdfPCell(new Paragraph(String.valueOf(seg.getTravelDate()),commonNormalFont_7));									
								f_cell11_2.setBorder(Rectangle.NO_BORDER);
								f_cell11_2.setBackgroundColor(flightColor);
								f_cell11_2.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_2.setPadding(8);
								f_dummyTable.addCell(f_cell11_2);
								f_cell11_1=new PdfPCell(new Paragraph("No. of Stops:",commonBoldFont_7));									
								f_cell11_1.setBorder(Rectangle.NO_BORDER);
								f_cell11_1.setBackgroundColor(flightColor);
								f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_1.setPadding(8);
								f_dummyTable.addCell(f_cell11_1);
								f_cell11_2=new PdfPCell(new Paragraph(String.valueOf(noOfStops),commonNormalFont_7));									
								f_cell11_2.setBorder(Rectangle.NO_BORDER);
								f_cell11_2.setBackgroundColor(flightColor);
								f_cell11_2.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_2.setPadding(8);
								f_dummyTable.addCell(f_cell11_2);
								PdfPCell f_cell11_3=new PdfPCell(new Paragraph("Cabin:",commonBoldFont_7));									
								f_cell11_3.setBorder(Rectangle.NO_BORDER);
								f_cell11_3.setBackgroundColor(flightColor);
								f_cell11_3.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_3.setPadding(8);
								f_dummyTable.addCell(f_cell11_3);
								PdfPCell f_cell11_4=new PdfPCell(new Paragraph(cabin,commonNormalFont_7));									
								f_cell11_4.setBorder(Rectangle.NO_BORDER);
								f_cell11_4.setBackgroundColor(flightColor);
								f_cell11_4.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_4.setPadding(8);
								f_dummyTable.addCell(f_cell11_4);
								if(!eachSegmentLegList.isEmpty()){
									f_cell11_1=new PdfPCell(new Paragraph("Carrier ",commonBoldFont_7));									
									f_cell11_1.setBorder(Rectangle.NO_BORDER);
									f_cell11_1.setColspan(2);
									f_cell11_1.setBackgroundColor(flightColor);
									f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
									f_cell11_1.setPadding(4);
									f_dummyTable.addCell(f_cell11_1);
									f_cell11_1=new PdfPCell(new Paragraph("Departure",commonBoldFont_7));									
									f_cell11_1.setBorder(Rectangle.NO_BORDER);
									f_cell11_1.setColspan(2);
									f_cell11_1.setBackgroundColor(flightColor);
									f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
									f_cell11_1.setPadding(4);
									f_dummyTable.addCell(f_cell11_1);
									f_cell11_1=new PdfPCell(new Paragraph("Arrival",commonBoldFont_7));									
									f_cell11_1.setBorder(Rectangle.NO_BORDER);
									f_cell11_1.setColspan(2);
									f_cell11_1.setBackgroundColor(flightColor);
									f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
									f_cell11_1.setPadding(4);
									f_dummyTable.addCell(f_cell11_1);
									f_cell11_1=new PdfPCell(new Paragraph("Other Information",commonBoldFont_7));									
									f_cell11_1.setBorder(Rectangle.NO_BORDER);
									f_cell11_1.setColspan(2);
									f_cell11_1.setBackgroundColor(flightColor);
									f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
									f_cell11_1.setPadding(4);
									f_dummyTable.addCell(f_cell11_1);
									for(int v=0;v<=eachSegmentLegList.size()-1;v++){
										TTFlightLegDetail eachLeg=eachSegmentLegList.get(v);

										f_cell11_1=new PdfPCell(new Paragraph(String.valueOf(eachLeg.getAirlineCode())+" - "+eachLeg.getFlightNo(),commonBoldFont_8));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph(eachLeg.getOriginCityName()+"("+eachLeg.getOrigin()+")",commonBoldFont_8));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph(eachLeg.getDestinationCityName()+"("+eachLeg.getDestination()+")",commonBoldFont_8));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);	
										f_cell11_1=new PdfPCell(new Paragraph("Check-in : "+seg.getInclCheckInBaggAllowance(),commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph("Booking Class: "+seg.getBookingClass(),commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph(eachLeg.getDeptDate()+":"+eachLeg.getDeptTime(),commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph(eachLeg.getArrDate()+":"+eachLeg.getArrTime(),commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);		
										f_cell11_1=new PdfPCell(new Paragraph("Cabin : 7 Kg",commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph("",commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph("Terminal:"+eachLeg.getDeptTerminal(),commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph("Terminal:"+eachLeg.getArrTerminal(),commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph("Duration: "+eachLeg.getFlightDuration(),commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
									}
								}
							}
						}
						maintable.addCell(f_dummyTable);
						/* Flight Comnbination Detail end here*/					
						/* Passenger Contact Details start here*/
						PdfPTable pc_dummyTable = new PdfPTable(4);
						pc_dummyTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						float[] columnWidthspc_dummyTable = new float[] {25f,14f,25f,13f};									
						pc_dummyTable.setWidths(columnWidthspc_dummyTable);										               
						PdfPCell paxCell_0_01= new PdfPCell(new Paragraph("Passenger Contact Details",commonBoldFont_10));
						paxCell_0_01.setBorder(Rectangle.NO_BORDER);
						paxCell_0_01.setColspan(4);
						paxCell_0_01.setBackgroundColor(flightColor);
						paxCell_0_01.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_0_01.setPadding(8);
						pc_dummyTable.addCell(paxCell_0_01);
						PdfPCell paxCell_0_1=new PdfPCell(new Paragraph("Name",commonBoldFont_7));									
						paxCell_0_1.setBorder(Rectangle.NO_BORDER);
						paxCell_0_1.setBackgroundColor(flightColor);
						paxCell_0_1.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_0_1.setPadding(5);
						pc_dummyTable.addCell(paxCell_0_1);
						PdfPCell paxCell_0_2=new PdfPCell(new Paragraph("Mobile Number",commonBoldFont_7));									
						paxCell_0_2.setBorder(Rectangle.NO_BORDER);
						paxCell_0_2.setBackgroundColor(flightColor);
						paxCell_0_2.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_0_2.setPadding(5);
						pc_dummyTable.addCell(paxCell_0_2);
						PdfPCell paxCell_0_3=new PdfPCell(new Paragraph("Email",commonBoldFont_7));									
						paxCell_0_3.setBorder(Rectangle.NO_BORDER);
						paxCell_0_3.setBackgroundColor(flightColor);
						paxCell_0_3.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_0_3.setPadding(5);
						pc_dummyTable.addCell(paxCell_0_3);
						PdfPCell paxCell_0_4=new PdfPCell(new Paragraph("Endorsements",commonBoldFont_7));									
						paxCell_0_4.setBorder(Rectangle.NO_BORDER);
						paxCell_0_4.setBackgroundColor(flightColor);
						paxCell_0_4.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_0_4.setPadding(5);
						pc_dummyTable.addCell(paxCell_0_4);/* header row end*/		
						List<TTFlightPassengerDetail> ttFlightPassengerDetails=ttFlightBook.getTtFlightPassengerDetails();
						for(TTFlightPassengerDetail pass:ttFlightPassengerDetails){
							if(pass.getLeadPassenger()==1){
								PdfPCell paxCell_1_1=new PdfPCell(new Paragraph(CommonPortalUtil.calTitleEnum(pass.getTitle())+". "+pass.getFirstName()+" "+pass.getMiddleName()+" "+pass.getLastName(),commonBoldFont_8));									
								paxCell_1_1.setBorder(Rectangle.NO_BORDER);
								paxCell_1_1.setHorizontalAlignment(Element.ALIGN_LEFT);
								paxCell_1_1.setPadding(5);
								paxCell_1_1.setBackgroundColor(flightColor);
								pc_dummyTable.addCell(paxCell_1_1);
								PdfPCell paxCell_1_2=new PdfPCell(new Paragraph(pass.getMobileNo(),commonBoldFont_8));									
								paxCell_1_2.setBorder(Rectangle.NO_BORDER);
								paxCell_1_2.setHorizontalAlignment(Element.ALIGN_LEFT);
								paxCell_1_2.setPadding(5);
								paxCell_1_2.setBackgroundColor(flightColor);
								pc_dummyTable.addCell(paxCell_1_2);
								PdfPCell paxCell_1_3=new PdfPCell(new Paragraph(pass.getEmailId(),commonBoldFont_8));									
								paxCell_1_3.setBorder(Rectangle.NO_BORDER);
								paxCell_1_3.setHorizontalAlignment(Element.ALIGN_LEFT);
								paxCell_1_3.setPadding(5);
								paxCell_1_3.setBackgroundColor(flightColor);
								pc_dummyTable.addCell(paxCell_1_3);
								PdfPCell paxCell_1_4=new PdfPCell(new Paragraph("-",commonBoldFont_8));									
								paxCell_1_4.setBorder(Rectangle.NO_BORDER);
								paxCell_1_4.setHorizontalAlignment(Element.ALIGN_LEFT);
								paxCell_1_4.setPadding(5);
								paxCell_1_4.setBackgroundColor(flightColor);
								pc_dummyTable.addCell(paxCell_1_4);
							}
						}
						maintable.addCell(pc_dummyTable);
						/*Passenger Contact details end here*/
						/*Passenger Detail start here*/
						PdfPTable p_dummyTable = new PdfPTable(7);
						p_dummyTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						float[] columnWidthspdummyTable = new float[] {18f,14f,15f,13f,17f,10f,13f};									
						p_dummyTable.setWidths(columnWidthspdummyTable);										               
						PdfPCell paxCell_0= new PdfPCell(new Paragraph("Traveller Details",commonBoldFont_10));
						paxCell_0.setBorder(Rectangle.NO_BORDER);
						paxCell_0.setColspan(7);
						paxCell_0.setBackgroundColor(flightColor);
						paxCell_0.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_0.setPadding(8);
						p_dummyTable.addCell(paxCell_0);
						PdfPCell paxCell=new PdfPCell(new Paragraph("Name",commonBoldFont_7));									
						paxCell.setBorder(Rectangle.NO_BORDER);
						paxCell.setBackgroundColor(flightColor);
						paxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell.setPadding(5);
						p_dummyTable.addCell(paxCell);
						PdfPCell paxCell_1=new PdfPCell(new Paragraph("Passenger Type",commonBoldFont_7));									
						paxCell_1.setBorder(Rectangle.NO_BORDER);
						paxCell_1.setBackgroundColor(flightColor);
						paxCell_1.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_1.setPadding(5);
						p_dummyTable.addCell(paxCell_1);
						PdfPCell paxCell_2=new PdfPCell(new Paragraph("Passport",commonBoldFont_7));									
						paxCell_2.setBorder(Rectangle.NO_BORDER);
						paxCell_2.setBackgroundColor(flightColor);
						paxCell_2.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_2.setPadding(5);
						p_dummyTable.addCell(paxCell_2);
						PdfPCell paxCell_3=new PdfPCell(new Paragraph("Meal Pref.",commonBoldFont_7));									
						paxCell_3.setBorder(Rectangle.NO_BORDER);
						paxCell_3.setBackgroundColor(flightColor);
						paxCell_3.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_3.setPadding(5);
						p_dummyTable.addCell(paxCell_3);
						PdfPCell paxCell_4=new PdfPCell(new Paragraph("Ticket Number",commonBoldFont_7));									
						paxCell_4.setBorder(Rectangle.NO_BORDER);
						paxCell_4.setBackgroundColor(flightColor);
						paxCell_4.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_4.setPadding(5);
						p_dummyTable.addCell(paxCell_4);
						PdfPCell paxCell_5=new PdfPCell(new Paragraph("Airline PNR",commonBoldFont_7));									
						paxCell_5.setBorder(Rectangle.NO_BORDER);
						paxCell_5.setBackgroundColor(flightColor);
						paxCell_5.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_5.setPadding(5);
						p_dummyTable.addCell(paxCell_5);
						PdfPCell paxCell_6=new PdfPCell(new Paragraph("SP PNR",commonBoldFont_7));									
						paxCell_6.setBorder(Rectangle.NO_BORDER);
						paxCell_6.setBackgroundColor(flightColor);
						paxCell_6.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_6.setPadding(5);
						p_dummyTable.addCell(paxCell_6);
						
						List<TTFlightPaxSegmentBookDetail> ttFlightPaxSegmentBookDetails=ttFlightBook.getTtFlightPaxSegmentBookDetails();
						//passenger details
						int paxNo=0;
						for(TTFlightPassengerDetail pass:ttFlightPassengerDetails){							
							for(TTFlightPaxSegmentBookDetail paxSeg:ttFlightPaxSegmentBookDetails){
								if(paxSeg.getPassengerNo()==pass.getPassengerNo() && paxNo!=paxSeg.getPassengerNo()){
									paxNo=paxSeg.getPassengerNo();
									PdfPCell paxCell_0_0=new PdfPCell(new Paragraph(CommonPortalUtil.calTitleEnum(pass.getTitle())+". "+pass.getFirstName()+" "+pass.getMiddleName()+" "+pass.getLastName(),commonBoldFont_8));									
									paxCell_0_0.setBorder(Rectangle.NO_BORDER);
									paxCell_0_0.setHorizontalAlignment(Element.ALIGN_LEFT);
									paxCell_0_0.setPadding(5);
									paxCell_0_0.setBackgroundColor(flightColor);
									p_dummyTable.addCell(paxCell_0_0);
									String paxType=null;
									if(pass.getPassengerType()==0){
										paxType="Adult";
									} else if(pass.getPassengerType()==1){
										paxType="Child";
									} else if(pass.getPassengerType()==2){
										paxType="Infant";
									}
									PdfPCell paxCell_1_0=new PdfPCell(new Paragraph(paxType,commonBoldFont_8));									
									paxCell_1_0.setBorder(Rectangle.NO_BORDER);
									paxCell_1_0.setHorizontalAlignment(Element.ALIGN_LEFT);
									paxCell_1_0.setPadding(5);
									paxCell_1_0.setBackgroundColor(flightColor);
									p_dummyTable.addCell(paxCell_1_0);
									String mealPref="-";
									if("Meal Preference".equalsIgnoreCase(mealPref.trim())){
										mealPref="-";
									}
									PdfPCell paxCell_2_0=new PdfPCell(new Paragraph(pass.getPassportNo(),commonBoldFont_8));									
									paxCell_2_0.setBorder(Rectangle.NO_BORDER);
									paxCell_2_0.setHorizontalAlignment(Element.ALIGN_LEFT);
									paxCell_2_0.setPadding(5);
									paxCell_2_0.setBackgroundColor(flightColor);
									p_dummyTable.addCell(paxCell_2_0);
									PdfPCell paxCell_3_0=new PdfPCell(new Paragraph(mealPref,commonBoldFont_8));									
									paxCell_3_0.setBorder(Rectangle.NO_BORDER);
									paxCell_3_0.setHorizontalAlignment(Element.ALIGN_LEFT);
									paxCell_3_0.setPadding(5);
									paxCell_3_0.setBackgroundColor(flightColor);
									p_dummyTable.addCell(paxCell_3_0);
									PdfPCell paxCell_4_0=new PdfPCell(new Paragraph(paxSeg.getTicketNo(),commonBoldFont_8));									
									paxCell_4_0.setBorder(Rectangle.NO_BORDER);
									paxCell_4_0.setHorizontalAlignment(Element.ALIGN_LEFT);
									paxCell_4_0.setPadding(5);
									paxCell_4_0.setBackgroundColor(flightColor);
									p_dummyTable.addCell(paxCell_4_0);
									PdfPCell paxCell_5_0=new PdfPCell(new Paragraph(airLinePNR,commonBoldFont_8));									
									paxCell_5_0.setBorder(Rectangle.NO_BORDER);
									paxCell_5_0.setHorizontalAlignment(Element.ALIGN_LEFT);
									paxCell_5_0.setPadding(5);
									paxCell_5_0.setBackgroundColor(flightColor);
									p_dummyTable.addCell(paxCell_5_0);
									PdfPCell paxCell_6_0=new PdfPCell(new Paragraph(gdsPNR,commonBoldFont_8));									
									paxCell_6_0.setBorder(Rectangle.NO_BORDER);
									paxCell_6_0.setHorizontalAlignment(Element.ALIGN_LEFT);
									paxCell_6_0.setPadding(5);
									paxCell_6_0.setBackgroundColor(flightColor);
									p_dummyTable.addCell(paxCell_6_0);
								}
							}
							
						}
						maintable.addCell(p_dummyTable);
						
						/*Passenger Detail end here*/
						/*Passenger Fare Detail start here*/
						PdfPTable fareDetailTable = new PdfPTable(8);
						fareDetailTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						float[] fareColumnWidth = new float[] {30f,10f,9f,8f,8f,10f,10f,15f};
						fareDetailTable.setWidths(fareColumnWidth);
						maintable.addCell(fareDetailTable);
						/*Passenger Fare Detail end here*/
						
						PdfPTable rulesInforTable = new PdfPTable(1);
						rulesInforTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						PdfPCell ruleHeaderCell_0= new PdfPCell(new Paragraph("Rules and Conditions",commonBoldFont_10));
						ruleHeaderCell_0.setBorder(Rectangle.NO_BORDER);
						ruleHeaderCell_0.setBackgroundColor(flightColor);
						ruleHeaderCell_0.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleHeaderCell_0.setPadding(5);
						rulesInforTable.addCell(ruleHeaderCell_0);
						
						
						PdfPCell ruleCell_1= new PdfPCell(new Paragraph("Please reconfirm the flight timings 72hrs before departure, as they may change time to time without any notice.",commonBoldFont_6));
						ruleCell_1.setBorder(Rectangle.NO_BORDER);
						ruleCell_1.setBackgroundColor(flightColor);
						ruleCell_1.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleCell_1.setPadding(3);
						rulesInforTable.addCell(ruleCell_1);
						
						PdfPCell ruleCell_2= new PdfPCell(new Paragraph("Please carry your photo Id as proof at time of checkin. If the traveller is not same as the person who booked online, please carry a valid authorization document.",commonBoldFont_6));
						ruleCell_2.setBorder(Rectangle.NO_BORDER);
						ruleCell_2.setBackgroundColor(flightColor);
						ruleCell_2.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleCell_2.setPadding(3);
						rulesInforTable.addCell(ruleCell_2);
						
						PdfPCell ruleCell_3= new PdfPCell(new Paragraph("Fare Rules: For Fare Rules you have to contact our Travel Consultant.",commonBoldFont_6));
						ruleCell_3.setBorder(Rectangle.NO_BORDER);
						ruleCell_3.setBackgroundColor(flightColor);
						ruleCell_3.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleCell_3.setPadding(3);
						rulesInforTable.addCell(ruleCell_3);
						
						PdfPCell ruleCell_4= new PdfPCell(new Paragraph("Date Change Assistance:",commonBoldFont_6));
						ruleCell_4.setBorder(Rectangle.NO_BORDER);
						ruleCell_4.setBackgroundColor(flightColor);
						ruleCell_4.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleCell_4.setPadding(3);
						rulesInforTable.addCell(ruleCell_4);
						
						PdfPCell ruleCell_5= new PdfPCell(new Paragraph("If you wish to change the date and time, you must inform us of your requirement at least 06 hours before the scheduled departure of your flight. The passenger will have to pay the difference in fare if applicable.",commonBoldFont_6));
						ruleCell_5.setBorder(Rectangle.NO_BORDER);
						ruleCell_5.setBackgroundColor(flightColor);
						ruleCell_5.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleCell_5.setPadding(3);
						rulesInforTable.addCell(ruleCell_5);
						
						PdfPCell ruleCell_6= new PdfPCell(new Paragraph("Payment Refund: The refund will be made in the same mode of payment used while Booking. Convenience Fee is non-refundable.",commonBoldFont_6));
						ruleCell_6.setBorder(Rectangle.NO_BORDER);
						ruleCell_6.setBackgroundColor(flightColor);
						ruleCell_6.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleCell_6.setPadding(3);
						rulesInforTable.addCell(ruleCell_6);
						
						PdfPCell ruleCell_8= new PdfPCell(new Paragraph("Seat/Meal requests may/maynot be realized depending on the participating airline.",commonBoldFont_6));
						ruleCell_8.setBorder(Rectangle.NO_BORDER);
						ruleCell_8.setBackgroundColor(flightColor);
						ruleCell_8.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleCell_8.setPadding(3);
						rulesInforTable.addCell(ruleCell_8);
						
						maintable.addCell(rulesInforTable);
						
						PdfPTable blankTable = new PdfPTable(1);
						blankTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						PdfPCell blankTableCell_0= new PdfPCell(new Paragraph("Helpline Number: 000-00000000/01",commonBoldFont_8));
						blankTableCell_0.setBorder(Rectangle.NO_BORDER);
						blankTableCell_0.setBackgroundColor(flightColor);
						blankTableCell_0.setHorizontalAlignment(Element.ALIGN_CENTER);
						blankTableCell_0.setPadding(8);
						blankTable.addCell(blankTableCell_0);
						maintable.addCell(blankTable);
						document.add(maintable);
						document.close();
					}catch(Exception e){
						TTLog.printStackTrace(0, e);
					}
			}
			response.setContentLength(baos.size());
			response.setContentType("application/pdf");
			OutputStream os = response.getOutputStream();
			baos.writeTo(os);
			baos.close();
			os.flush();
			os.close();
			TTPortalLog.info(112,"TTTT>pdf end>");
		}catch(Exception e){
		resultBean.setIserror(true);
		TTLog.printStackTrace(0, e);
		}
		return resultBean;
	}
}
