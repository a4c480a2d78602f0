package com.tt.satguruportal.common.util;

import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.service.RedisService;
import com.tt.satguruportal.util.common.TTPortalLog;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * Portal side helpers over the hotel cache of RedisService. Every method catches its own
 * exceptions: lookups report a failure through the error flag of the returned bean, and writes
 * and flushes only log it.
 */
public class RedisCachePortalUtil {

	private RedisCachePortalUtil() {
	}

	/**
	 * Removes the given keys from the hotel cache. Null and empty keys are skipped, and keys that
	 * are not cached are ignored.
	 */
	public static void flushHotelRedisCacheWithKey(RedisService redisService, String... cacheKey) {
		try {
			if (redisService == null || cacheKey == null || cacheKey.length == 0) {
				return;
			}
			List<String> keyList = new ArrayList<String>();
			for (String key : cacheKey) {
				if (key != null && !key.isEmpty()) {
					keyList.add(key);
				}
			}
			if (!keyList.isEmpty()) {
				RedisTemplate<String, Object> templateHotel = redisService.getValueHotelForFlushCache();
				templateHotel.delete(keyList);
				TTPortalLog.info(103, "[RedisCachePortalUtil][flushHotelRedisCacheWithKey] flushed keys::" + keyList);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
	}

	/**
	 * Tells whether the key is in the hotel cache: resultBoolean is true when it is. A null or
	 * empty key gives false. When Redis cannot be asked, the bean comes back with the error flag
	 * set.
	 */
	public static ResultBean isSearchKeyInCacheHotel(String key, RedisService redisService) {
		ResultBean resultBean = new ResultBean();
		try {
			boolean keyFound = false;
			if (key != null && !key.isEmpty()) {
				RedisTemplate<String, Object> templateHotel = redisService.getValueHotelForFlushCache();
				Boolean hasKey = templateHotel.hasKey(key);
				keyFound = hasKey != null && hasKey.booleanValue();
			}
			resultBean.setResultBoolean(keyFound);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setResultBoolean(false);
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(103, e);
		}
		return resultBean;
	}

	/**
	 * Reads the cached text of the key into resultString. A missing or empty value, or a failed
	 * read, sets the error flag, so callers fall back to the supplier.
	 */
	public static ResultBean getResponseFromCacheHotel(String key, RedisService redisService) {
		ResultBean resultBean = new ResultBean();
		try {
			Object value = null;
			if (key != null && !key.isEmpty()) {
				value = redisService.getValueHotel(key);
			}
			if (value != null && !String.valueOf(value).isEmpty()) {
				resultBean.setResultString(String.valueOf(value));
				resultBean.setIserror(false);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage("No cached response for key " + key);
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(103, e);
		}
		return resultBean;
	}

	/**
	 * Stores the response under the key in the hotel cache with the cache's usual expiry. Null
	 * keys and null or empty responses are not stored.
	 */
	public static void setResponseInCacheHotel(String key, String response, RedisService redisService) {
		try {
			if (key != null && !key.isEmpty() && response != null && !response.isEmpty()) {
				redisService.setValueHotel(key, response);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
	}
}
