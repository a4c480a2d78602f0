// Stand-in for the back-office library's Redis cache helper: reads and writes search results in the Redis templates that the portal's RedisService holds.
package com.tt.ts.rest.common.util;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.RedisTemplate;

import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.common.service.RedisService;
import com.tt.ts.common.modal.ResultBean;

public class RedisCacheUtil {

	/**
	 * Whether the hotel cache holds the key: the answer is in resultBoolean. A failure to reach
	 * Redis sets the error flag and message instead.
	 */
	public static ResultBean isSearchKeyInCacheHotel(String key, RedisService redisService) {
		ResultBean resultBean = new ResultBean();
		try {
			Boolean found = key != null ? redisService.getValueHotelForFlushCache().hasKey(key) : Boolean.FALSE;
			resultBean.setResultBoolean(Boolean.TRUE.equals(found));
			resultBean.setIserror(false);
		} catch (Exception e) {
			fail(resultBean, e);
		}
		return resultBean;
	}

	/**
	 * The object that the hotel cache holds under the key, as it was stored, in resultObject (null
	 * when the key is absent). A failure to reach Redis sets the error flag and message instead.
	 */
	public static ResultBean getResponseCacheHotelObject(String key, RedisService redisService) {
		ResultBean resultBean = new ResultBean();
		try {
			resultBean.setResultObject(key != null ? redisService.getValueHotel(key) : null);
			resultBean.setIserror(false);
		} catch (Exception e) {
			fail(resultBean, e);
		}
		return resultBean;
	}

	/**
	 * Stores the response in the flight cache under the key for the given number of minutes (no
	 * expiry when it is null or not positive). A failure to reach Redis is logged and the
	 * response is not cached.
	 */
	public static void setResponseInCacheFlight(String key, String response, RedisService redisService,
			Integer expiryMinutes) {
		if (key == null || response == null) {
			return;
		}
		try {
			RedisTemplate<String, Object> template = redisService.getValueFlightForFlushCache();
			if (expiryMinutes != null && expiryMinutes > 0) {
				template.opsForValue().set(key, response, expiryMinutes, TimeUnit.MINUTES);
			} else {
				template.opsForValue().set(key, response);
			}
		} catch (Exception e) {
			TTLog.printStackTrace(0, e);
		}
	}

	private static void fail(ResultBean resultBean, Exception e) {
		TTLog.printStackTrace(0, e);
		resultBean.setIserror(true);
		resultBean.setErrorMessage(e.getMessage());
	}
}
