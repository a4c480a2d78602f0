package com.tt.satguruportal.hotel.service;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.quotation.model.QuotationClientModel;
import com.tt.satguruportal.quotation.model.QuotationModel;
import com.tt.satguruportal.quotation.model.QuotationPassengerModel;
import com.tt.satguruportal.quotation.service.QuotationService;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.enums.model.EnumModel;
import com.tt.ts.common.enums.service.EnumService;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.model.OrganizationDocumentModel;
import com.tt.ts.rest.organization.service.OrganizationService;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HotelService implements Serializable {

  @Autowired
  private transient EnumService enumService;

  transient ResourceBundle bundle = null;

  @Autowired
  private QuotationService quotationService;

  public boolean sendQuoteMail(QuotationModel quoteModel, com.tt.satguruportal.common.modal.ResultBean resultBeanSave,
      HttpServletRequest request, UserSessionBean userSessionBean, String fromAddr, String pass,
      OrganizationService orgService) {
    MessageBean messageBean;
    String headerContent;
    JSONObject jsonObject1;
    JSONArray jsonArray;
    JSONArray amnetiesArray;
    JSONArray imgArray;
    JSONArray roomDetailsArray;
    boolean isMailsent = true;
    try {

      messageBean = new MessageBean();
      String scheme = request.getScheme();
      String serverName = request.getServerName();
      int portNumber = request.getServerPort();
      String contextPath = request.getContextPath();
      String pathTotal = scheme + "://" + serverName + ":" + portNumber + contextPath;
      String dashBoardImgPath = null;
      String logoName = null;
      if (quoteModel.getAgencyId() != null && !quoteModel.getAgencyId().isEmpty()) {
        ResultBean resultBeanImg = orgService.getProfileImage(Integer.parseInt(quoteModel.getAgencyId()));
        if (resultBeanImg != null
                && resultBeanImg.getResultList() != null
                && !resultBeanImg.getResultList().isEmpty()) {

            OrganizationDocumentModel orgDocModel = (OrganizationDocumentModel) resultBeanImg.getResultList().get(0);
            if(orgDocModel != null && orgDocModel.getPath() != null ){
                dashBoardImgPath = pathTotal + "/downloadPortalFile?url=" + orgDocModel.getPath();
                logoName = "Agency : <b>" + quoteModel.getAgenyName() +"</b>";
            }
        }

      } else {
        dashBoardImgPath = pathTotal + "/static/images/dashboard_logo.jpg";
        logoName = "Branch : <b>" + quoteModel.getAgenyName() +"</b>";
      }
      TTPortalLog.info(103,
          "===================================::::inside sendQuoteMail of HotelService::::===============================");
      DecimalFormat df = new DecimalFormat("#,###");
      String emailContent = quoteModel.getSendQuoteMailDivContent();
      emailContent = emailContent.replace("XXXdashBoardImgPathXXX", dashBoardImgPath);
      emailContent = emailContent.replace("XXXlogoNameXXX", logoName);


      JSONObject jsonObject = new JSONObject(emailContent);
      String name = jsonObject.getString("name");
      String email = jsonObject.getString("emailArray");
      int emailArrayLength = jsonObject.getInt("emailArrayLength");
      headerContent = jsonObject.getString("headerContent");
      String mailContent = jsonObject.getString("mailContent");
      String footer = jsonObject.getString("footerContent");
      String hotelDetails = jsonObject.getString("hotelDetails");
      String hotelReqBean = jsonObject.getString("hotelReqBean");
      JSONArray jsonFinalSelectedRoomsArray = new JSONArray();
      if (!jsonObject.isNull("finalSelectedRooms")) {
        String finalSelectedRooms = jsonObject.getString("finalSelectedRooms");
        jsonFinalSelectedRoomsArray = new JSONArray(finalSelectedRooms);
      }
      String quotationSaveMessage = "";
      String quotationId = "";
      String quotationNumber = "";
      String hotelAddress = "";
      String hotelAmnetiesImage = "";
      int title = -1;
      String inclusions = "";
      int starRating = 0;
      String titleName = "";
      String recommendationName = "";
      String hotelImage = "";
      int count = jsonObject.getInt("count");
      List<QuotationClientModel> quoteModelList = quoteModel.getQuotationClient();
      String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

      String fullPath = scheme + "://" + serverName + ":" + portNumber + contextPath;
      TTPortalLog.info(103, "quoteModelList===========" + quoteModelList);
      for (QuotationClientModel quote : quoteModelList) {
        try {

          title = Integer.parseInt(quote.getTitle());
          ResultBean resultBean = enumService.getEnumList("PAX_TITLE", title);
          EnumModel enumModel = (EnumModel) resultBean.getResultList().get(0);
          titleName = enumModel.getValue();

        } catch (Exception e) {
          titleName = quote.getTitle();

        }
      }
      String newline = System.getProperty("line.separator");
      Map<String, String> input = new HashMap<String, String>();
      Map<String, String> saveQuoteInput = new HashMap<String, String>();
      Map<String, String> guestDetailInput = new HashMap<String, String>();
      String emailId = email;
      String designation = "";


      if (resultBeanSave != null && !resultBeanSave.isError()) {
        quotationSaveMessage =
            "Your QUOTATION has been successfully saved. Please review your booking terms and conditions. If you have any queries, contact us by email or phone.";
        quotationId = resultBeanSave.getResultString2();
        quotationNumber = "Quotation Number";

      }
      TTPortalLog.info(103, "titleName===" + titleName + "|| quotationId ===" + quotationId + "||quotationNumberText==="
          + quotationNumber + "||quotationSaveMessage===" + quotationSaveMessage + "||name ===" + name
          + " ||email === " + email + " || emailArrayLength === " + emailArrayLength + " || emailLength === "
          + email.length() + " || count === " + count);

      String textt = "";
      String saveQuoteTextt = "";
      String text = "";
      StringBuilder htmlText = new StringBuilder();
      htmlText.append(headerContent);
      try {
        jsonObject1 = new JSONObject(hotelReqBean);
        int childNo = jsonObject1.getInt("noOfChilds");
        int adultNo = jsonObject1.getInt("noOfAdults");
        String checkInDate = HotelHelperUtil.getFormatedDate(jsonObject1.getString("checkInDate"));
        String checkOutDate = HotelHelperUtil.getFormatedDate(jsonObject1.getString("checkOutDate"));
        int daysNo = jsonObject1.getInt("noOfDays");
        int roomsNo = jsonObject1.getInt("noOfRooms");
        jsonArray = new JSONArray(hotelDetails);
        TTPortalLog.info(103, "jsonArray===" + jsonArray);
        TTPortalLog.info(103, "jsonArray.length() ===" + jsonArray.length());
        try{
          if (bundle == null) {

            bundle = ResourceBundle.getBundle("ApplicationResources", Locale.ENGLISH,
                    Thread.currentThread().getContextClassLoader());

          }
        }catch(Exception e){
          TTPortalLog.error(103, "Exception while reading mail resource properties :: error cause = "+e);
          TTPortalLog.printStackTrace(2, e);

        }
        ServletContext context = request.getServletContext();
        String path = context.getRealPath("/WEB-INF/view/hotel/hotelDetail.html");
        String saveQuotePath = context.getRealPath("/WEB-INF/view/hotel/saveQuoteDetails.html");

        TTPortalLog.info(103, "path = " + path);
        if (titleName != null && titleName != "") {
          saveQuoteInput.put("XXXTITLEXXX", titleName);
        } else {
          saveQuoteInput.put("XXXTITLEXXX", "");
        }
        saveQuoteInput.put("XXXNAMEXXX", name);
        saveQuoteInput.put("XXXQUOTATION_NUMBERXXX", quotationNumber);
        saveQuoteInput.put("XXXQUOTATION_NOXXX", quotationId);
        saveQuoteInput.put("XXXAGENCY_NAMEXXX", userSessionBean.getAgencyName());
        saveQuoteInput.put("XXXQUOTATION_SAVE_MSGXXX", quotationSaveMessage);
        String bannerImage = fullPath + "/static/images/hotel_banner.png";
        saveQuoteInput.put("xxbannerImgxx", bannerImage);
        saveQuoteTextt = readEmailFromHtml(saveQuotePath, saveQuoteInput);
        htmlText.append(saveQuoteTextt);
        String guestDetailsText = "";
        StringBuilder guestDetails = new StringBuilder();
        List<QuotationPassengerModel> quotePassList = quoteModel.getQuotationPassengerList();
        String guestDetailsPath = context.getRealPath("/WEB-INF/view/hotel/guestsDetails.html");
        if (quotePassList != null && !quotePassList.isEmpty()) {
          String guestDetailHead = jsonObject.getString("guestDetailHead");
          htmlText.append(guestDetailHead);

          // guests are laid out three per row
          for (int gs = 0; gs < quotePassList.size(); gs += 3) {
            String guestType = "";
            String guestType1 = "";
            String guestType2 = "";

            String guestName = "";
            String guestName1 = "";
            String guestName2 = "";

            String guestTitle = "";
            String guestTitle1 = "";
            String guestTitle2 = "";

            if (quotePassList.size() >= gs + 1) {
              guestType = quotePassList.get(gs).getType();
              guestTitle = quotePassList.get(gs).getTitle();
              guestName = quotePassList.get(gs).getFirstName() + " " + quotePassList.get(gs).getLastName();
            }
            if (quotePassList.size() >= gs + 2) {
              guestType1 = quotePassList.get(gs + 1).getType();
              guestTitle1 = quotePassList.get(gs + 1).getTitle();
              guestName1 = quotePassList.get(gs + 1).getFirstName() + " " + quotePassList.get(gs + 1).getLastName();

            }
            if (quotePassList.size() >= gs + 3) {
              guestType2 = quotePassList.get(gs + 2).getType();
              guestTitle2 = quotePassList.get(gs + 2).getTitle();
              guestName2 = quotePassList.get(gs + 2).getFirstName() + " " + quotePassList.get(gs + 2).getLastName();

            }

            if (gs == 0) {
              guestDetailInput.put("XXXLEADXXX", "Lead");
              guestDetailInput.put("XXXNO_ONEXXX", "");
            } else {
              guestDetailInput.put("XXXLEADXXX", "");
              guestDetailInput.put("XXXNO_ONEXXX", String.valueOf(gs + 1));
            }
            if (guestName != "" && guestName != null) {
              guestDetailInput.put("XXXGUEST_ONEXXX", "Guest");
              guestDetailInput.put("XXXTITLE_ONEXXX", guestTitle);
              guestDetailInput.put("XXXGUEST_NAME_ONEXXX", guestName);
              guestDetailInput.put("XXXADULT_ONEXXX", guestType);

            } else {
              guestDetailInput.put("XXXGUEST_ONEXXX", "");
              guestDetailInput.put("XXXTITLE_ONEXXX", "");
              guestDetailInput.put("XXXGUEST_NAME_ONEXXX", "");
              guestDetailInput.put("XXXADULT_ONEXXX", "");

            }

            if (guestName1 != "" && guestName1 != null) {
              guestDetailInput.put("XXXGUEST_TWOXXX", "Guest");
              guestDetailInput.put("XXXNO_TWOXXX", String.valueOf(gs + 2));
              guestDetailInput.put("XXXTITLE_TWOXXX", guestTitle1);
              guestDetailInput.put("XXXGUEST_NAME_TWOXXX", guestName1);
              guestDetailInput.put("XXXADULT_TWOXXX", guestType1);
            } else {
              guestDetailInput.put("XXXGUEST_TWOXXX", "");
              guestDetailInput.put("XXXNO_TWOXXX", "");
              guestDetailInput.put("XXXTITLE_TWOXXX", "");
              guestDetailInput.put("XXXGUEST_NAME_TWOXXX", "");
              guestDetailInput.put("XXXADULT_TWOXXX", "");

            }
            if (guestName2 != "" && guestName2 != null) {
              guestDetailInput.put("XXXGUEST_THREEXXX", "Guest");
              guestDetailInput.put("XXXNO_THREEXXX", String.valueOf(gs + 3));
              guestDetailInput.put("XXXTITLE_THREEXXX", guestTitle2);
              guestDetailInput.put("XXXGUEST_NAME_THREEXXX", guestName2);
              guestDetailInput.put("XXXADULT_THREEXXX", guestType2);

            } else {
              guestDetailInput.put("XXXGUEST_THREEXXX", "");
              guestDetailInput.put("XXXNO_THREEXXX", "");
              guestDetailInput.put("XXXTITLE_THREEXXX", "");
              guestDetailInput.put("XXXGUEST_NAME_THREEXXX", "");
              guestDetailInput.put("XXXADULT_THREEXXX", "");

            }

            guestDetailsText = readEmailFromHtml(guestDetailsPath, guestDetailInput);
            htmlText.append(guestDetailsText);
          }

        }

        htmlText.append(mailContent);
        for (int i = 0; i < jsonArray.length(); i++) {
          String roomDesc = "";
          inclusions = "";
          StringBuilder cancelPolicyStr = null;
          recommendationName = "";
          JSONObject obj = jsonArray.getJSONObject(i);
          String currencyCode = obj.getString("currencyCode");
          String hotelName = obj.getString("hotelName");
          Double grossPrice = Math.ceil(obj.getDouble("grossPrice"));

          // star rating
          if (!obj.isNull("hotelStarRating")) {
            starRating = obj.getInt("hotelStarRating");
          }

          // address
          if (!obj.isNull("satguruHotelAddress") && obj.getJSONArray("satguruHotelAddress").length() > 0) {
            JSONArray hotelAddressArray = obj.getJSONArray("satguruHotelAddress");
            hotelAddress = hotelAddressArray.getJSONObject(0).getString("address1");
          }
          // hotel recommendation name
          if (!obj.isNull("hotelRecommendation")) {
            JSONObject hotelRecommendation = obj.getJSONObject("hotelRecommendation");
            recommendationName = hotelRecommendation.getString("recommendationName");

          }
          Double hotelPrice = grossPrice;

          // hotel images
          if (!obj.isNull("hotelImages") && obj.getJSONArray("hotelImages").length() > 0) {
            imgArray = obj.getJSONArray("hotelImages");

            JSONObject imgObj = imgArray.getJSONObject(0);
            if (!obj.isNull("serviceProviderCode") && obj.getString("serviceProviderCode").equalsIgnoreCase("TTSATG")) {
              hotelImage = "/downloadPortalFile?url=" + imgObj.getString("imgSupplierUrl");
            } else {
              hotelImage = imgObj.getString("imgSupplierUrl");
            }
            if (hotelImage.contains("..")) {
              hotelImage = hotelImage.replace("..", "");
              hotelImage = fullPath + hotelImage;
            }
          } else {
            hotelImage = fullPath + "/static/images/hotels/nt-fnd-htl.png";
          }
          if (!obj.isNull("hotelAmneties") && obj.getJSONArray("hotelAmneties").length() > 0) {
            amnetiesArray = obj.getJSONArray("hotelAmneties");
            StringBuilder str = new StringBuilder();
            for (int a = 0; a < amnetiesArray.length(); a++) {
              JSONObject amenitiesObj = amnetiesArray.getJSONObject(a);
              String amnetiesImg = amenitiesObj.optString("amenitiesImgPath");
              if (amnetiesImg.contains("..")) {
                amnetiesImg = amnetiesImg.replace("..", "");
              }
              amnetiesImg = amnetiesImg.replace(" ", "%20");
              hotelAmnetiesImage = fullPath + amnetiesImg;

              str.append("<span><img src=\"" + hotelAmnetiesImage
                  + "\" style=\"vertical-align:middle;margin-right:3%\"></span>");

              input.put("XXXHOTEL_AMNETIES_IMGXXX", str.toString());

            }
          }
          String dotImg = fullPath + "/static/images/hotels/dot.jpg";
          String roomImg1 = fullPath + "/static/images/hotels/hotel_details/Room.png";
          StringBuilder str1 = new StringBuilder();
          str1.append("<td><img src=\"" + roomImg1 + "\" style=\"vertical-align:middle;\"></td>");
          // room details
          boolean roomDetails = true;
          StringBuilder bookThrough = new StringBuilder();
          if (!obj.isNull("bookThrough") && "hotelList".equalsIgnoreCase(obj.getString("bookThrough"))
              && !"THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
            roomDetailsArray = obj.getJSONArray("hotelListRoomDetails");
            int guestCount = 0;
            for (int a = 0; a < roomDetailsArray.length(); a++) {
              String roomName = "";
              String noOfRooms = "";
              // room description
              if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "HCM".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "TVC".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomType");
              }
              if ("LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "HBD".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomName");
                if ("TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {

                  int roomCount = roomDetailsArray.getJSONObject(a).optInt("noOfRooms");
                  for (int x = 0; x < roomCount; x++) {
                    roomName = roomCount + " X " + roomName;
                    if (!jsonObject1.isNull("hotelWidgetElement")) {
                      JSONArray hotelWidgetArray = jsonObject1.getJSONArray("hotelWidgetElement");
                      for (int y = 0; y < guestCount; y++) {
                        int adults = hotelWidgetArray.getJSONObject(y).getInt("noOfAdults");
                        int childs = hotelWidgetArray.getJSONObject(y).getInt("noOfChilds");
                        if (childs == 0) {
                          roomName = roomName + "(" + adults + " Adult(s), " + childs + " Child(s)),";
                        } else {
                          roomName = roomName + "(" + adults + " Adult(s)),";
                        }

                      }
                    }
                    roomName = roomName.substring(0, roomName.lastIndexOf(","));
                    guestCount += 1;
                  }


                }

              }
              if ("DOT".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomType");
              }
              if ("MIK".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomDescription");
              }

              // no of rooms
              if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                noOfRooms = String.valueOf(roomDetailsArray.getJSONObject(a).getInt("noOfRooms"));
              }
              if (!roomName.equals("") && !noOfRooms.equals("")) {
                str1.append(
                    "<td><span style=\"vertical-align:middle;font-size:12px; color:#303030;\">" + roomName + " X "
                        + noOfRooms + "</span></td>");
              }


            }
            input.put("XXXHOTEL_ROOM_DETAILSXXX", str1.toString());
          } else if (!obj.isNull("bookThrough")
              && ("details".equalsIgnoreCase(obj.getString("bookThrough"))
              || "THO".equalsIgnoreCase(obj.getString("serviceProviderCode")))) {
            cancelPolicyStr = new StringBuilder();
            int guestCount = 0;
            if ("LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
              roomDetailsArray = obj.getJSONArray("hotelListRoomDetails");
            } else {
              roomDetailsArray = obj.getJSONArray("roomDetails");
            }
            for (int a = 0; a < roomDetailsArray.length(); a++) {
              String roomName = "";
              String noOfRooms = "";
              String roomDetailsStr = "";
              cancelPolicyStr.append("<b>" + "Room " + (a + 1) + " : " + "</b>");
              // room description
              if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "HCM".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "TVC".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomType");
              }
              if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                if (roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy").length() > 0) {
                  JSONArray cancellationArr = roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy");
                  for (int k = 0; k < cancellationArr.length(); k++) {
                    cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                  }
                }

              }
              if ("HBD".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                if (roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy").length() > 0) {
                  JSONArray cancellationArr = roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy");
                  for (int k = 0; k < cancellationArr.length(); k++) {
                    cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                  }
                }

              }
              if ("LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "HBD".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomName");
                if ("TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  int roomCount = roomDetailsArray.getJSONObject(a).optInt("noOfRooms");

                  for (int x = 0; x < roomCount; x++) {
                    if (!jsonObject1.isNull("hotelWidgetElement")) {
                      JSONArray hotelWidgetArray = jsonObject1.getJSONArray("hotelWidgetElement");
                      int adults = hotelWidgetArray.getJSONObject(guestCount).getInt("noOfAdults");
                      int childs = hotelWidgetArray.getJSONObject(guestCount).getInt("noOfChilds");
                      if (childs == 0) {

                        roomDetailsStr = roomDetailsStr + roomName + "(" + adults + " Adult(s))" + ",";
                      } else {
                        roomDetailsStr =
                            roomDetailsStr + "(" + adults + " Adult(s), " + childs + " Child(s))" + ",";
                      }

                    }
                    guestCount += 1;
                  }
                  roomName = roomDetailsStr.substring(0, roomDetailsStr.lastIndexOf(","));
                }

              }

              if ("DOT".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomType");
                if (roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy").length() > 0) {
                  JSONArray cancellationArr = roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy");
                  for (int k = 0; k < cancellationArr.length(); k++) {
                    cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                  }
                }
              }
              if ("MIK".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomDescription");

                if (roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy").length() > 0) {
                  JSONArray cancellationArr = roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy");
                  for (int k = 0; k < cancellationArr.length(); k++) {
                    cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                  }
                }
              }

              // no of rooms
              if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                noOfRooms = String.valueOf(roomDetailsArray.getJSONObject(a).getInt("noOfRooms"));
              }
              if (!roomName.equals("") && !noOfRooms.equals("")) {
                if ("TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  str1.append("<td><span style=\"vertical-align:middle;font-size:12px; color:#303030;\">" + roomName
                      + "</span></td>");
                } else {
                  str1.append(
                      "<td><span style=\"vertical-align:middle;font-size:12px; color:#303030;\">" + roomName + " X "
                          + noOfRooms + "</span></td>");
                }
              }


            }
            input.put("XXXHOTEL_ROOM_DETAILSXXX", str1.toString());
            input.put("XXXCANCELPOLICYXXX",
                "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                    + cancelPolicyStr.toString() + "</span></td></tr></table>");
          } else {
            input.put("XXXHOTEL_ROOM_DETAILSXXX", "");
            roomDetails = false;
          }
          int roomTypecount = 1;
          if (!obj.isNull("bookThrough")) {
            if ("hotelList".equalsIgnoreCase(obj.getString("bookThrough"))
                && !"THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
              roomDetailsArray = obj.getJSONArray("hotelListRoomDetails");
              if ("LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomDesc = roomDetailsArray.getJSONObject(0).getString("roomName");
              }
              for (int a = 0; a < roomDetailsArray.length(); a++) {
                JSONObject roomobj = roomDetailsArray.getJSONObject(a);
                // for room description
                if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                  if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "HCM".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "TVC".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                    roomDesc += roomTypecount++ + "." + roomobj.getString("roomType") + "<br/>";
                  }
                }
                // for HBD
                if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                  if ("HBD".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                    roomDesc += roomTypecount++ + "." + roomobj.getString("roomName") + "<br/>";
                  }
                }
                // for DOT
                if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                  if ("DOT".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                    roomDesc += roomTypecount++ + "." + roomobj.getString("roomType") + "<br/>";
                  }
                }
                // for MIK
                if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                  if ("MIK".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                    roomDesc += roomTypecount++ + "." + roomobj.getString("roomDescription") + "<br/>";
                  }
                }
              }

            } else if ("details".equalsIgnoreCase(obj.getString("bookThrough"))
                || "THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
              cancelPolicyStr = new StringBuilder();
              roomDetailsArray = obj.getJSONArray("roomDetails");
              if ("LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomDesc = roomDetailsArray.getJSONObject(0).getString("roomName");
              }
              for (int a = 0; a < roomDetailsArray.length(); a++) {
                cancelPolicyStr.append("<b>" + "Room " + (a + 1) + " : " + "</b>");
                JSONObject roomobj = roomDetailsArray.getJSONObject(a);
                String extraBed = "";
                if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "HCM".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "TVC".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  roomDesc +=
                      roomTypecount++
                          + "."
                          + roomobj.getString("roomType")
                          + (!roomobj.isNull("noOfExtraBeds") ? extraBed : "")
                          + "<br/>";
                }
                if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                    JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                    for (int k = 0; k < cancellationArr.length(); k++) {
                      cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                    }
                  }
                }
                if ("HBD".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  roomDesc += roomTypecount++ + "." + roomobj.getString("roomName") + "<br/>";
                  if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                    JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                    for (int k = 0; k < cancellationArr.length(); k++) {
                      cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                    }
                  }
                }
                if ("DOT".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  roomDesc += roomTypecount++ + "." + roomobj.getString("rateBasiDesc") + "<br/>";
                  if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                    JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                    for (int k = 0; k < cancellationArr.length(); k++) {
                      cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                    }
                  }
                }
                if ("MIK".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  roomDesc += roomTypecount++ + "." + roomobj.getString("roomDescription") + "<br/>";
                  if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                    JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                    for (int k = 0; k < cancellationArr.length(); k++) {
                      cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                    }
                  }
                }
              }
              input.put("XXXCANCELPOLICYXXX",
                  "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                      + cancelPolicyStr.toString() + "</span></td></tr></table>");
              // quotes saved from the detail, review or guest page list the finally selected rooms
              if ("detail".equalsIgnoreCase(quoteModel.getQuoteSaveFrom())
                  || "review".equalsIgnoreCase(quoteModel.getQuoteSaveFrom())
                  || "guest".equalsIgnoreCase(quoteModel.getQuoteSaveFrom())) {
                roomDesc = "";
                if ("LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "HBD".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  for (int selectedRoom = 0; selectedRoom < jsonFinalSelectedRoomsArray.length(); selectedRoom++) {
                    JSONObject lohRoomobj = jsonFinalSelectedRoomsArray.getJSONObject(selectedRoom);
                    String roomType =
                        lohRoomobj.getString("roomName") != null ? lohRoomobj.getString("roomName") : "";
                    roomDesc += (selectedRoom + 1) + "." + roomType + "<br/>";
                  }
                } else {
                  if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "HCM".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "TVC".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "DOT".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                    for (int selectedRoom = 0; selectedRoom < jsonFinalSelectedRoomsArray.length(); selectedRoom++) {
                      JSONObject selectedRoomobj = jsonFinalSelectedRoomsArray.getJSONObject(selectedRoom);
                      String roomType =
                          selectedRoomobj.getString("roomType") != null ? selectedRoomobj.getString("roomType") : "";
                      roomDesc += (selectedRoom + 1) + "." + roomType + "<br/>";
                    }
                  } else {
                    for (int selectedRoom = 0; selectedRoom < jsonFinalSelectedRoomsArray.length(); selectedRoom++) {
                      JSONObject mikRoomobj = jsonFinalSelectedRoomsArray.getJSONObject(selectedRoom);
                      String roomType =
                          mikRoomobj.getString("roomDescription") != null ? mikRoomobj.getString("roomDescription")
                              : "";
                      roomDesc += (selectedRoom + 1) + "." + roomType + "<br/>";
                    }
                  }
                }



              }
            }

          } else {
            if (!obj.isNull("hotelListRoomDetails")) {
              cancelPolicyStr = new StringBuilder();
              roomDetailsArray = obj.getJSONArray("hotelListRoomDetails");
              if ("LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomDesc = roomDetailsArray.getJSONObject(0).getString("roomName");
              }
              if (!"THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                for (int a = 0; a < roomDetailsArray.length(); a++) {
                  cancelPolicyStr.append("<b>" + "Room " + (a + 1) + " : " + "</b>");
                  JSONObject roomobj = roomDetailsArray.getJSONObject(a);
                  if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                    if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                        || "HCM".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                        || "THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                        || "TVC".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                        || "TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                      roomDesc += roomTypecount++ + "." + roomobj.getString("roomType") + "<br/>";
                    }
                  }
                  if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                    if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                      if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                        JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                        for (int k = 0; k < cancellationArr.length(); k++) {
                          cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                        }
                      }
                    }
                  }
                  // for HBD
                  if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                    if ("HBD".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                      roomDesc += roomTypecount++ + "." + roomobj.getString("roomName") + "<br/>";
                      if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                        JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                        for (int k = 0; k < cancellationArr.length(); k++) {
                          cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                        }
                      }
                    }
                  }
                  // for DOT
                  if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                    if ("DOT".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                      roomDesc += roomTypecount++ + "." + roomobj.getString("roomType") + "<br/>";
                      if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                        JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                        for (int k = 0; k < cancellationArr.length(); k++) {
                          cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                        }
                      }
                    }
                  }
                  // for MIK
                  if ("MIK".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                    roomDesc += roomTypecount++ + "." + roomobj.getString("roomDescription") + "<br/>";
                    if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                      JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                      for (int k = 0; k < cancellationArr.length(); k++) {
                        cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                      }
                    }
                    inclusions = "";
                  }
                  cancelPolicyStr.append("<br/>");
                }
              } else if ("THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                if (obj.getJSONArray("hotelListRoomDetails").length() > 0) {
                  roomDetailsArray = obj.getJSONArray("hotelListRoomDetails");
                  for (int a = 0; a < roomDetailsArray.length(); a++) {
                    if (roomDetailsArray.getJSONObject(a) != null) {
                      JSONObject roomobj = roomDetailsArray.getJSONObject(a);
                      roomDesc += (a + 1) + "." + roomobj.getString("roomType") + "<br/>";
                    }
                  }
                }

              }
              input.put("XXXCANCELPOLICYXXX",
                  "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                      + cancelPolicyStr.toString() + "</span></td></tr></table>");

            }
          }

          // guest details
          if (!"TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))
              && !"LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))
              && !jsonObject1.isNull("hotelWidgetElement")) {
            JSONArray hotelWidgetArray = jsonObject1.getJSONArray("hotelWidgetElement");
            StringBuilder str = new StringBuilder();
            for (int a = 0; a < hotelWidgetArray.length(); a++) {
              int adults = hotelWidgetArray.getJSONObject(a).getInt("noOfAdults");
              int childs = hotelWidgetArray.getJSONObject(a).getInt("noOfChilds");
              if (childs == 0) {
                if (a == 0) {
                  str.append("<td></td>" + "<td style=\"color:#303030; font-size:12px;\">" + adults
                      + "Adult(s)" + "</td>");
                } else {
                  str.append("<td style=\"color:#303030; font-size:12px;\">" + adults + "Adult(s)"
                      + "</td>");
                }
                input.put("XXXHOTEL_GUEST_DETAILSXXX", str.toString());

              } else {
                if (a == 0) {
                  str.append("<td></td>" + "<td style=\"color:#303030; font-size:12px;\">" + adults
                      + " Adult(s) " + childs + " Child(s)" + "</td>");
                } else {
                  str.append("<td style=\"color:#303030; font-size:12px;\">" + adults + " Adult(s) "
                      + childs + " Child(s)" + "</td>");
                }
                input.put("XXXHOTEL_GUEST_DETAILSXXX", str.toString());
              }
            }
          } else {
            input.put("XXXHOTEL_GUEST_DETAILSXXX", "");
          }
          if (!roomDetails) {
            input.put("XXXHOTEL_GUEST_DETAILSXXX", "");
          }
          // cancel policy for THO
          if (obj.getString("serviceProviderCode").equalsIgnoreCase("THO")) {
            if (!obj.isNull("tboCancelPolicy") && obj.isNull("sendQuoteThrough")) {
              JSONArray tboCancelPolicy = obj.getJSONArray("tboCancelPolicy").getJSONArray(0);
              StringBuilder strBuilder = new StringBuilder();
              for (int a = 0; a < tboCancelPolicy.length(); a++) {
                JSONObject cancelPolicyObj = tboCancelPolicy.getJSONObject(a);
                JSONArray cancelChargesArray =
                    cancelPolicyObj.getJSONArray("cancellationChargesDetailsList");
                for (int b = 0; b < cancelChargesArray.length(); b++) {
                  String cancellationPolicy =
                      cancelChargesArray.getJSONObject(b).getString("cancellationPolicy");
                  strBuilder
                      .append("<img src=\"" + dotImg + "\" style=\"vertical-align:middle;\"/>")
                      .append(cancellationPolicy + "<br/>");
                }
                String lastCancellationDate = null;
                if (!cancelPolicyObj.isNull("lastCancellationDate")) {
                  lastCancellationDate = cancelPolicyObj.getString("lastCancellationDate");
                  strBuilder.append("<b>" + "Last Cancellation Date" + "</b> = "
                      + lastCancellationDate + "<br/>");
                }
                String defaultPolicy = cancelPolicyObj.getString("defaultPolicy");
                strBuilder.append(defaultPolicy + "<br/>");
                input.put("XXXCANCELPOLICYXXX",
                    "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                        + strBuilder.toString() + "</span></td></tr></table>");
              }

            } else if ((!obj.isNull("tboCancelPolicy")) && obj.getString("sendQuoteThrough").equalsIgnoreCase("guestDetails")) {
              input.put("XXXCANCELPOLICYXXX",
                  "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                      + obj.getString("tboCancelPolicy") + "</span></td></tr></table>");
            } else {
              input.put("XXXCANCELPOLICYXXX", "");
            }

          }
          // cancel policy for HCM
          if (obj.getString("serviceProviderCode").equalsIgnoreCase("HCM")) {
            String cancelPolicy = cancellationPolicy(obj, jsonObject1, request);
            input.put("XXXCANCELPOLICYXXX",
                "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                    + cancelPolicy + "</span></td></tr></table>");
          }
          if (obj.getString("serviceProviderCode").equalsIgnoreCase("TVC")) {
            String cancelPolicy = cancellationPolicy(obj, jsonObject1, request);
            input.put("XXXCANCELPOLICYXXX",
                "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                    + cancelPolicy + "</span></td></tr></table>");
          }
          // cancel policy for LOH
          if (obj.getString("serviceProviderCode").equalsIgnoreCase("LOH")) {
            String cancelPolicy = cancellationPolicy(obj, jsonObject1, request);
            input.put("XXXCANCELPOLICYXXX",
                "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                    + cancelPolicy + "</span></td></tr></table>");
          }
          // cancel policy for TTSATG
          if (obj.getString("serviceProviderCode").equalsIgnoreCase("TTSATG")) {
            input.put("XXXCANCELPOLICYXXX", "");
          }
          // hotel inclusions
          if (obj.getString("serviceProviderCode").equalsIgnoreCase("GTA,GDI") && !obj.isNull("inclusions")) {
            if (!obj.isNull("bookThrough") && "details".equalsIgnoreCase(obj.getString("bookThrough"))) {
              input.put("XXXINCLUSIONSXXX",
                  "<tr><td colspan=\"2\" style=\"color:#12964d; font-size:13px;padding:2px;\">" + obj.getString("inclusions")
                      + "</td></tr>");
            } else if (obj.isNull("bookThrough") && !obj.getJSONArray("hotelListRoomDetails").getJSONObject(0).isNull("inclusions")) {
              String gtaInclusion = obj.getJSONArray("hotelListRoomDetails").getJSONObject(0).getString("inclusions");
              input.put("XXXINCLUSIONSXXX",
                  "<tr><td colspan=\"2\" style=\"color:#12964d; font-size:13px;padding:2px;\">" + gtaInclusion
                      + "</td></tr>");
            } else {
              input.put("XXXINCLUSIONSXXX", inclusions);
            }
          } else if (!obj.isNull("inclusions") && obj.getJSONArray("inclusions").length() > 0) {
            JSONArray inclusionArray = obj.getJSONArray("inclusions");
            StringBuilder strBuilder = new StringBuilder();
            for (int b = 0; b < inclusionArray.length(); b++) {
              inclusions = inclusionArray.get(b).toString();
              strBuilder.append(inclusions + newline);
              input.put("XXXINCLUSIONSXXX",
                  "<tr><td colspan=\"2\" style=\"color:#12964d; font-size:13px;padding:2px;\">"
                      + strBuilder.toString() + "</td></tr>");
            }
          } else {
            input.put("XXXINCLUSIONSXXX", inclusions);
          }

          String phoneImg = fullPath + "/static/images/phn.png";
          input.put("xxphoneImgxx", phoneImg);
          String mailImg = fullPath + "/static/images/mail.png";
          input.put("xxmailImgxx", mailImg);
          String bannerImg = fullPath + "/static/images/hotel_banner.png";
          input.put("xxbannerImgxx", bannerImg);
          String starImg = fullPath + "/static/images/icons/star_icon.png";
          String locationImg = fullPath + "/static/images/icons/location_icon.png";
          input.put("xxlocationImgxx", locationImg);
          String newphoneImg = fullPath + "/static/images/phone_new.png";
          input.put("xxnewphoneImgxx", newphoneImg);
          String clockImg = fullPath + "/static/images/icons/clock.png";
          input.put("xxclockImgxx", clockImg);
          String locImg = fullPath + "/static/images/icons/location_icon.png";
          input.put("xxlocImgxx", locImg);
          String faxImg = fullPath + "/static/images/hotels/hotel_eticket_fax.png";
          String webImg = fullPath + "/static/images/hotels/hotel_eticket_WEB.png";
          String eticketPhoneImg = fullPath + "/static/images/hotels/hotel_eticket_phone.png";
          dotImg = fullPath + "/static/images/hotels/dot.jpg";
          input.put("xxdotImgxx", dotImg);
          String roomImg = fullPath + "/static/images/hotels/hotel_details/Room.png";
          input.put("xxroomImgxx", roomImg);
          if (hotelImage.equals("")) {
            hotelImage = fullPath + "/static/images/hotels/nt-fnd-htl.png";
          }
          input.put("XXXCURRENCYXXX", currencyCode);

          input.put("XXXHOTELNAMEXXX", hotelName);
          input.put("XXXHOTEL_PRICEXXX", String.valueOf(df.format(hotelPrice)));
          input.put("XXXHOTEL_IMAGEXXX", hotelImage);
          input.put("XXXCHILD_NOXXX", String.valueOf(childNo));
          input.put("XXXADULT_NOXXX", String.valueOf(adultNo));
          input.put("XXXCHECK_IN_DATEXXX", checkInDate);
          input.put("XXXCHECK_OUT_DATEXXX", checkOutDate);
          input.put("XXXNO_OF_DAYSXXX", String.valueOf(daysNo));
          input.put("XXXNO_OF_ROOMSXXX", roomDesc);
          input.put("XXXHOTEL_ADDRESSXXX_", hotelAddress);
          input.put("XXXOPTIONXXX_", String.valueOf(i + 1));

          if (recommendationName != null && !recommendationName.equals("")) {
            input.put("XXXRECOMMENDATIONXXX", "<span style=\"background: #00b42a none repeat scroll 0 0;border-radius: 15px;color: #fff;font-size: 0.8em;padding: 0.25em 1em;\">"
                + recommendationName + "</span>");
          } else {
            input.put("XXXRECOMMENDATIONXXX", recommendationName);
          }

          Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
          int currentDayOfWeek = localCalendar.get(Calendar.DAY_OF_WEEK);
          DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
          Date date = new Date();
          String currentDate = dateFormat.format(date);
          HotelHelperUtil.getDay(currentDayOfWeek);
          input.put("XXXCURRENTDATEXXX", currentDate);
          StringBuilder str = new StringBuilder();
          if (starRating > 0) {

            for (int a = 0; a < starRating; a++) {
              str.append("<span style=\"width:140px;font-size:14px;color:#303030;vertical-align:middle;\"><img src=\""
                  + starImg + "\" style=\"\" ></img></span>" + " ");
              input.put("XXXSTAR_RATINGXXX", str.toString());
            }
          } else {
            input.put("XXXSTAR_RATINGXXX", "");
          }

          input.put("XXCURRENT_YEARXX", year);
          textt = readEmailFromHtml(path, input);
          String footerContent1 =
              "<tr><td align=\"center\" valign=\"top\" style=\"background: rgb(246, 130, 31) none repeat scroll 0px 0px; text-align: center;padding:5px;\"><span style=\"font-size:14px;text-align:center;color:rgb(62, 62, 62);display:inline-block;\">Copyrights &copy; ";
          String footerContent2 =
              "<a href=\"#\" style=\"color:rgb(62, 62, 62); text-decoration:none;\"> holidaydesk.example</a></span></td></tr>";
          String combineFooter = footerContent1 + year + footerContent2;


          // only the last hotel option carries the footer
          if (i == jsonArray.length() - 1) {
            textt = textt.replace("XXXFOTTER_CONTENTXXX", combineFooter);

          } else {
            textt = textt.replace("XXXFOTTER_CONTENTXXX", "");
          }
          htmlText.append(textt);
        }

        text = htmlText.toString();
        String content = "<div style='border:1px solid #ddd;width:700px;padding:1em;margin:0 auto'>" + text + "</div>";
        text = content;
      } catch (Exception e) {

        isMailsent = false;
        TTPortalLog.error(103, "Exception  :: error cause = "+e);
        TTPortalLog.printStackTrace(103, e);
      }

      messageBean.setSubject("Holiday Desk || Hotel Quotation");
      messageBean.setMsgText(text);
      String[] array = emailId.split(",");
      messageBean.setToAddr(array);
      messageBean.setFromAddr(fromAddr);
      messageBean.setMessagetype(pass);
      quotationService.sendMailFromBranch(messageBean);
      isMailsent = true;
      TTPortalLog.info(103, " mail sent from >>>> " + fromAddr + ", to " + emailId);
      return isMailsent;
    } catch (Exception e) {
      TTPortalLog.printStackTrace(103, e);
      isMailsent = false;
    }
    return isMailsent;
  }

}
