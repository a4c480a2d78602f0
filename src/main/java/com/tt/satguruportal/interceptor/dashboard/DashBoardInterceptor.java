/*
 * Spring MVC interceptor that runs before page handlers. When the session holds a logged-in user,
 * it loads the agency details, credit wallet balance and currency-converted amount and puts them
 * on the request with the agent id and the menu highlight parameter, then lets the request
 * continue. Without a logged-in user it redirects to the context root and stops the handler. Any
 * failure while loading is logged under code 108, and the request still proceeds without the
 * missing attributes.
 */
package com.tt.satguruportal.interceptor.dashboard;

import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.hotel.service.HotelService;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * <p>
 * Interceptor that checks the user session and loads agency and wallet details for the dashboard.
 * </p>
 * 
 * 
 */
public class DashBoardInterceptor extends HandlerInterceptorAdapter {


       /**
        * Session attribute key under which the login stores the UserSessionBean; both methods
        * below read it.
        */
       private static final String LOGGEDIN_USER = "LOGGEDIN_USER";

       @Autowired
       MessageSource messageSource;
       
       @Autowired
       FlightRestService flightRestService;


       @Autowired
       HotelService hotelService;

       @Override
       public boolean preHandle(final HttpServletRequest request, final HttpServletResponse response,
                     final Object handler) throws Exception {
             
             final String requestedURI = request.getRequestURI();
             final String requestedContextPath = request.getContextPath();
             if (sessionValidator(request)) {
            	 UserSessionBean userSessionBean = null;
                 // For "/portal/dashboard/home" the parts are "", "portal", "dashboard" and
                 // "home", so index 2 below is "dashboard". A URI with fewer parts throws at that
                 // index, and the catch below logs it.
                 final String[] handlers = requestedURI.split("/");
                 String menuHighlighter = request.getParameter("menu");
                     if (handlers.length > 0) {
                           String selectedTab;
                           try {
                                 selectedTab = handlers[2];
                                 HttpSession session = request.getSession();
                             if (selectedTab != null && !"".equals(selectedTab)) {
                            	 userSessionBean = (UserSessionBean) session.getAttribute(LOGGEDIN_USER);
                            	 String outputAgencydetailtJson = userSessionBean.getAgencyDetailsJson();
                            	 ResultBean financialModels = flightRestService.getCreditWallet(userSessionBean.getAgencyCode());
                            	 // The agency currency is converted to USD; currencyForAgency then
                            	 // combines this rate with the wallet credit limit.
                            	 Double currencyRate =  hotelService.getCurrencyRate(userSessionBean.getAgencyCurrency(), "USD");
                            	 Double currency = CommonPortalUtil.fetchCreditLimitFromList(financialModels);
                            	 Double calCurrency = flightRestService.currencyForAgency(currencyRate, currency);
                            	 // Single quotes are replaced with '*', so "O'Brien" becomes
                            	 // "O*Brien" and the value carries no single quotes; a null value
                            	 // is passed through as null.
                            	 request.setAttribute("agencyDetails", outputAgencydetailtJson != null ? outputAgencydetailtJson.replaceAll("'", "*") : outputAgencydetailtJson);
                            	 // A null or error wallet result shows a balance of 0, and
                            	 // calCurrency is left unset in that case.
                            	 if(financialModels != null && !financialModels.isError()){
                            		 request.setAttribute("walletBalance", currency);
                            		 request.setAttribute("calCurrency",calCurrency);
                            	 }else{
                            		 request.setAttribute("walletBalance",0);
                            	 }
                            	 request.setAttribute("agentId", userSessionBean.getAgentId());
                                 request.setAttribute("leftHightlighter", menuHighlighter);
                             }
                                  } catch (Exception e) {
                                TTPortalLog.printStackTrace(108, e);
                           }
                     }
                     // Returns true even when loading failed, because a valid session is all that
                     // is needed to continue.
                     return true;

             } else {
                    // The context root is the redirect target; returning false stops the request
                    // from reaching its handler.
                    response.sendRedirect(requestedContextPath + "/");
                    return false;
             }
       }

       /**
        * Returns true only when the session holds a LOGGEDIN_USER object. getSession() creates a
        * session when none exists, so a first visit gets an empty session and false.
        */
       private boolean sessionValidator(HttpServletRequest request) {

             UserSessionBean userData = (UserSessionBean) request.getSession().getAttribute(LOGGEDIN_USER);
             if (userData != null) {
                    return true;
             }
             return false;
       }

}
