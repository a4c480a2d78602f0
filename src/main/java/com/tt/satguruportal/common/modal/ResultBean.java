/*
 * Carries a result between methods as loose slots: an error flag, code and message, and several
 * numbered values of each type. Nothing ties the slots together, so producer and consumer must
 * agree which ones are filled. Setting an error code or message leaves isError unchanged.
 */
package com.tt.satguruportal.common.modal;

import java.util.List;
import java.util.Map;

/**
 * @description Common Java Class for getting which can be passed as a
 *              response form one method of a service class to another method of
 *              another class and contains different types result attributes to
 *              assign response of different types of method type.
 */
public class ResultBean {

	private String errorCode;
	private String errorMessage;
	/**
	 * Defaults to false, so a new bean reads as success until setIserror(true) is called.
	 */
	private boolean isError;

	/**
	 * Primitive ints default to 0, so an unset count cannot be told from a real zero; the boxed
	 * Boolean and Double slots are null until set instead.
	 */
	private int resultInteger;
	private String resultString;
	private String resultString2;
	/**
	 * Element types are unchecked wildcards: readers cast each element to what the producer
	 * stored, and a wrong guess fails at that cast, not here.
	 */
	private List<?> resultList;
	private List<?> resultList2;
	private List<?> resultList3;
	private Map<?, ?> resultMap;
	/**
	 * Three Object slots share one declaration; like the lists, they are stored and returned by
	 * reference.
	 */
	private Object resultObject, resultObject2, resultObject3;
	private int resultInteger2;
	/**
	 * The array is kept by reference, so writes through getResultIntegerArray change the stored
	 * values.
	 */
	private int[] resultIntegerArray;
	private Boolean resultBoolean;
	private Double resultDouble;
	private String resultString3;
	private Double resultDouble1;
	private boolean isProductBooked;
	private String resultExplanation;
	private String resultString4;
	private String timeZone;


	public String getResultExplanation() {
		return resultExplanation;
	}

	public void setResultExplanation(String resultExplanation) {
		this.resultExplanation = resultExplanation;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public boolean isError() {
		return isError;
	}

	/**
	 * Under JavaBeans naming this setter names a property iserror while isError() names error, so
	 * tools that pair accessors by name see two separate properties.
	 */
	public void setIserror(boolean isError) {
		this.isError = isError;
	}

	public int getResultInteger() {
		return resultInteger;
	}

	public void setResultInteger(int resultInteger) {
		this.resultInteger = resultInteger;
	}

	public String getResultString() {
		return resultString;
	}

	public void setResultString(String resultString) {
		this.resultString = resultString;
	}

	public Object getResultObject() {
		return resultObject;
	}

	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}

	public List<?> getResultList() {
		return resultList;
	}

	public void setResultList(List<?> resultList) {
		this.resultList = resultList;
	}

	public List<?> getResultList2() {
		return resultList2;
	}

	public void setResultList2(List<?> resultList2) {
		this.resultList2 = resultList2;
	}

	public List<?> getResultList3() {
		return resultList3;
	}

	public void setResultList3(List<?> resultList3) {
		this.resultList3 = resultList3;
	}

	public Map<?, ?> getResultMap() {
		return resultMap;
	}

	public void setResultMap(Map<?, ?> resultMap) {
		this.resultMap = resultMap;
	}

	public Boolean getResultBoolean() {
		return resultBoolean;
	}

	public void setResultBoolean(Boolean resultBoolean) {
		this.resultBoolean = resultBoolean;
	}

	public int getResultInteger2() {
		return resultInteger2;
	}

	public void setResultInteger2(int resultInteger2) {
		this.resultInteger2 = resultInteger2;
	}

	public String getResultString2() {
		return resultString2;
	}

	public void setResultString2(String resultString2) {
		this.resultString2 = resultString2;
	}

	public Double getResultDouble() {
		return resultDouble;
	}

	public void setResultDouble(Double resultDouble) {
		this.resultDouble = resultDouble;
	}

	public int[] getResultIntegerArray() {
		return resultIntegerArray;
	}

	public void setResultIntegerArray(int[] resultIntegerArray) {
		this.resultIntegerArray = resultIntegerArray;
	}

	public String getResultString3() {
		return resultString3;
	}

	public void setResultString3(String resultString3) {
		this.resultString3 = resultString3;
	}

	public Double getResultDouble1() {
		return resultDouble1;
	}

	public void setResultDouble1(Double resultDouble1) {
		this.resultDouble1 = resultDouble1;
	}

	public String getResultString4() {
		return resultString4;
	}

	public void setResultString4(String resultString4) {
		this.resultString4 = resultString4;
	}

	public Object getResultObject2() {
		return resultObject2;
	}

	public void setResultObject2(Object resultObject2) {
		this.resultObject2 = resultObject2;
	}

	public Object getResultObject3() {
		return resultObject3;
	}

	public void setResultObject3(Object resultObject3) {
		this.resultObject3 = resultObject3;
	}

	/**
	 * Defaults to false; it is set only through setProductBooked and is independent of isError.
	 */
	public boolean isProductBooked() {
		return isProductBooked;
	}

	public void setProductBooked(boolean isProductBooked) {
		this.isProductBooked = isProductBooked;
	}

  public String getTimeZone() {
    return timeZone;
  }

  public void setTimeZone(String timeZone) {
    this.timeZone = timeZone;
  }
}
