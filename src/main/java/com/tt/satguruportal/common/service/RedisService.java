/*
 * Wraps seven Spring RedisTemplate beans as a shared cache facade, one for each product area, each
 * chosen by bean qualifier. The flight, hotel and other stores get string get/set helpers, and
 * each write expires after 30 minutes. Each template is also returned raw through a
 * ...ForFlushCache getter, so callers can run their own Redis commands on that store, such as
 * clearing its keys.
 */
package com.tt.satguruportal.common.service;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service("portalRedisService")
public class RedisService {

	/**
	 * Each template below is a separate bean picked by its qualifier, so keys written through one
	 * are read back only through the same template.
	 */
	@Autowired
	@Qualifier(value = "redisTemplateFlight")
	private RedisTemplate<String, Object> templateFlight;

	@Autowired
	@Qualifier(value = "redisTemplateHotel")
	private RedisTemplate<String, Object> templateHotel;

	@Autowired
	@Qualifier(value = "redisTemplateOther")
	private RedisTemplate<String, Object> templateOther;
	
	@Autowired
	@Qualifier(value = "redisTemplateActivities")
	private RedisTemplate<String, Object> templateActivities;

	@Autowired
	@Qualifier(value = "redisTemplateCar")
	private RedisTemplate<String, Object> templateCar;
	
	@Autowired
	@Qualifier(value = "redisTemplateFlightNInsurance")
	private RedisTemplate<String, Object> templateFlightNInsurance;
	
	@Autowired
	@Qualifier(value = "redisTemplateMeetNGreet")
	private RedisTemplate<String, Object> templateMeetNGreet;
	

	/**
	 * Returns the value stored under the key in the flight store. It returns null when the key was
	 * never set or its expiry has passed.
	 */
	public Object getValueFlight(final String key) {
		return templateFlight.opsForValue().get(key);
	}

	/**
	 * Writing to an existing key overwrites its value and restarts the 30-minute window.
	 */
	public void setValueFlight(final String key, final String newValue) {
		templateFlight.opsForValue().set(key, newValue);
		// The 1800 seconds equal 30 minutes. set and expire are two separate commands, so the key
		// exists without a time-to-live for the moment between them.
		templateFlight.expire(key,1800,TimeUnit.SECONDS);
	}
	
	/**
	 * Reads from the hotel template, so flight keys with the same name are not seen here.
	 */
	public Object getValueHotel(final String key) {
		return templateHotel.opsForValue().get(key);
	}

	public void setValueHotel(final String key, final String newValue) {
		templateHotel.opsForValue().set(key, newValue);
		templateHotel.expire(key,1800,TimeUnit.SECONDS);
	}
	
	public Object getValueOther(final String key) {
		return templateOther.opsForValue().get(key);
	}

	/**
	 * Works like setValueFlight, but on the other template, with the same 1800-second expiry.
	 */
	public void setValueOther(final String key, final String newValue) {
		templateOther.opsForValue().set(key, newValue);
		templateOther.expire(key,1800,TimeUnit.SECONDS);
	}

	public RedisTemplate<String, Object> getValueHotelForFlushCache(){
		return templateHotel;
	}

	public RedisTemplate<String, Object> getValueFlightForFlushCache(){
		return templateFlight;
	}

	/**
	 * Despite its name, this returns the same template used by getValueOther and setValueOther, so
	 * commands sent through it act on those keys.
	 */
	public RedisTemplate<String, Object> getValueInsuranceForFlushCache(){
		return templateOther;
	}

	public RedisTemplate<String, Object> getValueActivitiesForFlushCache(){
		return templateActivities;
	}

	public RedisTemplate<String, Object> getValueCarForFlushCache(){
		return templateCar;
	}

	public RedisTemplate<String, Object> getValueFlightNInsuranceForFlushCache(){
		return templateFlightNInsurance;
	}

	public RedisTemplate<String, Object> getValueMeetNGreetForFlushCache(){
		return templateMeetNGreet;
	}
}
