/*
 * A Spring controller that enables scheduling, holds an injected FlightBookingService and declares
 * one method run by a cron trigger.
 */
package com.tt.satguruportal.notification;

import com.tt.satguruportal.flight.service.FlightBookingService;

import javax.servlet.http.HttpServlet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Controller;

@Controller
@EnableScheduling
public class TicketingDueNotificationServlet extends HttpServlet {
    
    private static final long serialVersionUID = 1L;
    
    @Autowired
    FlightBookingService      flightBookingService;
    
    /**
     * Spring cron fields are second, minute and hour, so this fires every second of every minute
     * while the hour is 10, which is 3600 runs a day.
     */
    @Scheduled(cron = "* * 10 * * ?")
    public void demoServiceMethod() {
        
    }
    
}
