package com.tt.satguruportal.mybooking.service;

import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.dashboard.model.ReportBean;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.ws.services.flight.connector.util.ParamMappingUtil;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.codehaus.jackson.map.ObjectMapper;
import org.jdom.Element;
import org.jdom.xpath.XPath;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("portalService")
public class MyBookingService {

	@Autowired
	private MyBookingManager myBookingManager;
	
	public ResultBean getReportSaleReportsSearchResultSql(HttpSession session,ReportBean reportBean) {
		final UserSessionBean bean = (UserSessionBean) session.getAttribute("LOGGEDIN_USER");
		final ResultBean resultBean = new ResultBean();
		try {
			List<Object> list = null;
			list = myBookingManager.getReportSaleReportsSearchResultSql(bean.getAgencyCode(),reportBean);
			// An empty result leaves the list unset while iserror stays false. A missing session
			// user throws inside the try and is reported as an error.
			if (list != null && !list.isEmpty()) {
				resultBean.setResultList(list);
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTLog.info(30, e);
		}
		return resultBean;
	}

	public ResultBean getReportbookingReportSearchResultSql(HttpSession session,ReportBean reportBean) {
		final UserSessionBean bean = (UserSessionBean) session.getAttribute("LOGGEDIN_USER");
		final ResultBean resultBean = new ResultBean();
		try {
			List<Object> list = null;
			list = myBookingManager.getReportBookingReportSearchResultSql(bean.getAgencyCode(),reportBean);
			if (list != null && !list.isEmpty()) {
				resultBean.setResultList(list);
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTLog.info(30, e);
		}
		return resultBean;
	}

	
	public ResultBean getReportTotalDueTot3SearchResult(HttpSession session,ReportBean reportBean) {
		final UserSessionBean bean = (UserSessionBean) session.getAttribute("LOGGEDIN_USER");
		final ResultBean resultBean = new ResultBean();
		try {
			List<Object> list = null;
			list = myBookingManager.getReportTotalDueTot3SearchResult(bean.getAgencyCode(),reportBean);
			if (list != null && !list.isEmpty()) {
				resultBean.setResultList(list);
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTLog.info(30, e);
		}
		return resultBean;
	}

	
	public Integer getReportSaleReportsSearchCount(ReportBean reportBean) {
		Integer totalCount = 0;
		try {
			final Long count = myBookingManager.getReportSaleReportsSearchCount(reportBean);
			// The count is converted through its text. A null or a count above Integer.MAX_VALUE
			// throws here and yields 0.
			totalCount = Integer.valueOf(count + "");
		}catch (Exception e) {
			TTPortalLog.info(112, "getMyBookingsSearchCount>>" + e);
		}
		return totalCount;
	}
	
	public Integer getReportTotalDueTot3SearchCount(ReportBean reportBean) {
		Integer totalCount = 0;
		try {
			final Long count = myBookingManager.getReportTotalDueTot3SearchCount(reportBean);
			totalCount = Integer.valueOf(count + "");
		}catch (Exception e) {
			TTPortalLog.info(112, "getMyBookingsSearchCount>>" + e);
		}
		return totalCount;
	}

	
	public Integer getReportBookingReportSearchCount(ReportBean reportBean) {
		Integer totalCount = 0;
		try {
			final Long count = myBookingManager.getReportBookingResultSearchCount(reportBean);
			totalCount = Integer.valueOf(count + "");
		}catch (Exception e) {
			TTPortalLog.info(112, "getMyBookingsSearchCount>>" + e);
		}
		return totalCount;
	}

	public String  fetchSQLResultByBookingRefNO(String bookingRefNO,int productType){
		String jsonString = "";
		try { 
			ObjectMapper om = new ObjectMapper();
			List<ReportBean> rBean = null;
			List<Object> tempList = null;
			rBean = new ArrayList<ReportBean>();
			tempList = myBookingManager.fetchSQLResultByBookingRefNO(bookingRefNO);
			if(tempList != null){
				for (int i = 0; i< tempList.size(); i++) {
					ReportBean temp = new ReportBean();
					Object robj = tempList.get(i);
					// Each row is an Object[] whose columns 0 to 5 are read by position with fixed
					// types. A type mismatch aborts the whole call and returns "".
					Object[] robj1= (Object[]) robj;
					temp.setId((Integer)robj1[0]);
					temp.setFbBookingRefNo((String)robj1[1]);
					temp.setOrigin((String)robj1[2]);
					temp.setDestination((String)robj1[3]);
					temp.setStartFromDate((String)robj1[4]);
					temp.setEndTODate((String)robj1[5]);
					rBean.add(temp);
				}
			}
			// A null manager result still serialises the empty list as "[]"; only an exception
			// returns "".
			if(rBean != null)
				jsonString = om.writeValueAsString(rBean);
		}catch (Exception e) {
			TTLog.info(30, e);
		}
		return jsonString;
	}

	public ResultBean getPerformanceReportSearchResultSql(HttpSession session,
			ReportBean reportBean) {
		final UserSessionBean bean = (UserSessionBean) session.getAttribute("LOGGEDIN_USER");
		// This runs outside the try, so a missing session user throws instead of setting iserror.
		// It also changes the caller's reportBean before the query.
		reportBean.setAgencyCode(bean.getAgencyCode());
		final ResultBean resultBean = new ResultBean();
		try {
			List<Object> list = null;
			List<Map<String,Map<String,String>>> listMap = null;
			listMap = new ArrayList<Map<String,Map<String,String>>>();
			Map<String,Map<String,String>> hMap = new HashMap<String,Map<String,String>>();
			list = myBookingManager.getPerformanceReportSearchResultSql(reportBean);
			if (list != null && !list.isEmpty()) {
				for (int i = 0; i< list.size(); i++) {
					Object robj = list.get(i);
					Object[] robj1= (Object[]) robj;
					// Rows are merged per user id, keyed by the id's string form. Each row is cast
					// by position: 0 user id, 1 name, 2 user type, 3 customer type, 4 product
					// type, 5 sale, 6 revenue, 7 target, 8 order count.
					if(!hMap.containsKey((Integer)robj1[0]+"")){
						Map<String,String> temp = new HashMap<String,String>();
						temp.put("userid",(Integer)robj1[0]+"");
						temp.put("username",(String)robj1[1]);
						temp.put("usertype",(String)robj1[2]);
						temp.put("customertype",(Integer)robj1[3]+"");
						temp.put("producttype",(Integer)robj1[4]+"");
						temp.put("total_"+(Integer)robj1[4],(Double)robj1[5]+"");
						temp.put("saletotal",(Double)robj1[5]+"");
						temp.put("revenuetotal",(Double)robj1[6]+"");
						temp.put("agenttarget",(BigDecimal)robj1[7]+"");
						temp.put("ordercount_"+(Integer)robj1[3],(BigInteger)robj1[8]+"");
						hMap.put(temp.get("userid"), temp);
					} else if(hMap.containsKey((Integer)robj1[0]+"")){
						// accumulate totals for a user already seen
						Map<String,String> temp = hMap.get((Integer)robj1[0]+"");
						// Totals are stored as strings and re-parsed on each row. For example,
						// rows for user 7 with product 1 at 100.0 and product 2 at 50.0 give
						// total_1=100.0, total_2=50.0 and saletotal=150.0.
						if(temp.containsKey("total_"+(Integer)robj1[4]))
							temp.put("total_"+(Integer)robj1[4],Double.parseDouble((String)temp.get("total_"+(Integer)robj1[4]))+(Double)robj1[5]+"");
						else {
							// Here producttype is overwritten with the latest product seen, so it
							// holds one value even when several total_ keys exist. The same
							// applies to customertype below.
							temp.put("producttype",(Integer)robj1[4]+"");
							temp.put("total_"+(Integer)robj1[4],(Double)robj1[5]+"");
						}
						if(temp.containsKey("saletotal"))
							temp.put("saletotal",Double.parseDouble(temp.get("saletotal"))+(Double)robj1[5]+"");
						if(temp.containsKey("revenuetotal"))
							temp.put("revenuetotal",Double.parseDouble(temp.get("revenuetotal"))+(Double)robj1[6]+"");
						if(temp.containsKey("ordercount_"+(Integer)robj1[3]))
							temp.put("ordercount_"+(Integer)robj1[3],Long.parseLong(temp.get("ordercount_"+(Integer)robj1[3]))+Long.parseLong((BigInteger)robj1[8]+"")+"");
						else {
							temp.put("customertype",(Integer)robj1[3]+"");
							temp.put("ordercount_"+(Integer)robj1[3],(BigInteger)robj1[8]+"");
						}
						hMap.put(temp.get("userid"), temp);
					}
				}
				// The whole result is a single map of users wrapped in a one-element list.
				listMap.add(hMap);
				resultBean.setIserror(false);
				resultBean.setResultList(listMap);
				return resultBean;
			}
			// An empty or null query result is reported as an error here, unlike the other report
			// methods.
			resultBean.setIserror(true);
			resultBean.setResultList(null);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTLog.info(30, e);
		}
		return resultBean;
	
	}
	/**
	 * Extracts the cancellation policy texts from a supplier response.
	 *
	 * @param responseXML
	 * @param supplierCode
	 * @return
	 */
	public static List parseCancellationPolicy(String responseXML,String supplierCode) {

		List<String> cancelPolicies = new ArrayList<String>();
		try{
			// Bare ampersands are escaped so the XML parser does not reject the response.
			if(responseXML.contains("&")){
				responseXML=responseXML.replaceAll("&", "&amp;");
			}
			final org.jdom.Document document = ParamMappingUtil.parseXML(responseXML);
			// Only HCM is handled, so any other supplier code returns an empty list.
			if(supplierCode.equals("HCM")){
				String expression="/additionalInfo";
				XPath xPath = XPath.newInstance(expression);
				List<Element> cancelPolicyList = xPath.selectNodes(document);
				if (cancelPolicyList != null && !cancelPolicyList.isEmpty()) {
					for(int i=0;i<cancelPolicyList.size();i++){
						StringBuilder cancelStr = new StringBuilder();
						Element cancelPolicy = cancelPolicyList.get(i); 
						if(cancelPolicy.getChildText("cancellationPolicy")!=null){
							cancelStr.append("### "+cancelPolicy.getChildText("cancellationPolicy"));						}
						if(cancelPolicy.getChildText("checkInInstructions")!=null){
							cancelStr.append("### "+cancelPolicy.getChildText("checkInInstructions"));
						}
						if(cancelPolicy.getChild("specialCheckInInstructions")!=null){
							cancelStr.append("### "+cancelPolicy.getChildText("specialCheckInInstructions"));
						}
						if(cancelPolicy.getChild("hotelFees")!=null){
							// The fees come from the first hotelFees block in the raw response
							// text, so every additionalInfo element gets the same fees.
							if(responseXML.contains("<hotelFees>") && responseXML.contains("</hotelFees>")){
								cancelStr.append("### "+responseXML.split("<hotelFees>")[1].split("</hotelFees>")[0].replaceAll("<ul>","<ul style=\"list-style-type: disc;\">"));	
							}
						}
						// Each policy is a run of "### "-prefixed parts ending with "###", so an
						// element with no known children yields just "###".
						cancelStr.append("###");
						String cancelPolicyTxt = cancelStr.toString();
						// Apostrophes become &#39; so the text can sit inside single-quoted
						// markup.
						if(cancelPolicyTxt.contains("'")){
							cancelPolicyTxt = cancelPolicyTxt.replaceAll("'", "&#39;");
						}
						cancelPolicies.add(cancelPolicyTxt);
					}	
				}
				return cancelPolicies;
			}
			
		}catch(Exception e){
			TTPortalLog.printStackTrace(102, e);
		}
		return cancelPolicies;
	}

	
	
}
