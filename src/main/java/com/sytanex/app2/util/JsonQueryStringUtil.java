/*
 * Keeps search parameters as a JSONObject, edits them in place, and serialises them into a URL
 * query string. The put and remove helpers create missing arrays or nested objects on demand,
 * removeNullValues drops empty entries, and getQueryString flattens strings, integers, arrays and
 * nested objects into bracketed key=value pairs. parseIntegerFromArray and coordsToString convert
 * between range or coordinate strings and numbers.
 */
package com.sytanex.app2.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonQueryStringUtil {

	@Inject
	public JsonQueryStringUtil() {
	}

	/**
	 * Each pair ends with "&", so a non-empty result has a trailing ampersand. Top-level strings
	 * are URL-encoded; values of other types, such as Double or Boolean, are left out. Example:
	 * {"price":"200,900","extras":["wifi"]} gives "price=200,900&extras[]=wifi&", in the object's
	 * key order.
	 */
	public String getQueryString(JSONObject mParameters) {
		StringBuilder queryStringBuilder = new StringBuilder();
		try {
			Iterator<String> keys = mParameters.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object element = mParameters.opt(key);
				if (element instanceof String) {
					queryStringBuilder.append(key).append("=")
							.append(encodeString((String) element));
					queryStringBuilder.append("&");
				} else if (element instanceof Integer) {
					int elementInt = (Integer) element;
					queryStringBuilder.append(key).append("=")
							.append(Integer.toString(elementInt));
					queryStringBuilder.append("&");

				} else if (element instanceof JSONArray) {
					JSONArray elementArray = (JSONArray) element;
					for (int arIndex = 0; arIndex < elementArray.length(); arIndex++) {
						Object elementGeneric = elementArray.get(arIndex);
						if (elementGeneric instanceof String) {
							String elementArrayString = (String) elementGeneric;
							queryStringBuilder.append(key).append("[]")
									.append("=")
									.append(encodeString(elementArrayString));
							queryStringBuilder.append("&");

						} else if (elementGeneric instanceof Integer) {
							Integer elementArrayInt = (Integer) elementGeneric;
							queryStringBuilder.append(key).append("[]")
									.append("=").append(elementArrayInt);
							queryStringBuilder.append("&");

						} else if (elementGeneric instanceof JSONObject) {
							// Array entries that are objects flatten by position:
							// [{"a":"x","b":["1","2"]}] under key k gives
							// "k[0][a]=x&k[0][b][]=1&k[0][b][]=2&". Values at this depth are
							// appended as they are, without URL encoding.
							JSONObject jsonObj = (JSONObject) elementGeneric;
							Iterator<String> innerKeys = jsonObj.keys();
							while (innerKeys.hasNext()) {
								String innerKey = innerKeys.next();
								Object innerElementGeneric = jsonObj
										.opt(innerKey);
								if (innerElementGeneric instanceof String) {
									String innerElement = (String) innerElementGeneric;
									queryStringBuilder.append(key)
											.append("[" + arIndex + "][")
											.append(innerKey).append("]")
											.append("=")
											.append(innerElement).append("&");
								} else if (innerElementGeneric instanceof JSONArray) {
									JSONArray innerElementArray = (JSONArray) innerElementGeneric;
									for (int innerArIndex = 0; innerArIndex < innerElementArray
											.length(); innerArIndex++) {
										Object innerArrayElement = innerElementArray
												.get(innerArIndex);
										queryStringBuilder
												.append(key)
												.append("[" + arIndex + "][")
												.append(innerKey)
												.append("]").append("[]")
												.append("=").append(innerArrayElement)
												.append("&");

									}

								}

							}
						}
					}

				} else if (element instanceof JSONObject) {
					// A nested object {"a":"x"} under key k becomes "k[a]=x&"; its values are read
					// as Strings.
					JSONObject elementObj = (JSONObject) element;
					Iterator<String> innerKeys = elementObj.keys();
					while (innerKeys.hasNext()) {
						String innerKey = innerKeys.next();
						String innerElement = (String) elementObj
								.opt(innerKey);
						queryStringBuilder.append(key).append("[")
								.append(innerKey).append("]").append("=")
								.append(innerElement).append("&");
					}
				}
			}
		} catch (JSONException e) {
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// After a caught exception, the pairs built so far are still returned.
		return queryStringBuilder.toString();
	}

	/**
	 * Form encoding turns spaces into "+", and encoded commas are turned back into literal commas
	 * so ranges like "200,900" stay readable.
	 */
	private String encodeString(String value)
			throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "utf-8").replaceAll("%2C",
				",");
	}

	/**
	 * Creates the array when the key is missing or holds JSON null, then appends; repeated calls
	 * add duplicates. An existing non-array value makes the cast fail.
	 */
	public void putArrayValue(JSONObject mParameters, String key, Object value)
			throws JSONException {
		boolean isNull = mParameters.isNull(key);

		Object jsonArray = mParameters.opt(key);
		if (jsonArray == null || isNull) {
			jsonArray = new JSONArray();
			mParameters.put(key, jsonArray);
		}

		((JSONArray) jsonArray).put(value);

	}

	/**
	 * Reuses the object at index when the array is long enough, otherwise appends a new object at
	 * the end rather than at index: on an empty array, index 3 creates element 0. The chosen
	 * object then gets key_obj set to value_obj.
	 */
	public void putArrayObjectValue(JSONObject mParameters, int index,
			String key, String key_obj, String value_obj) throws JSONException {
		boolean isNull = mParameters.isNull(key);

		Object jsonArray = mParameters.opt(key);
		if (jsonArray == null || isNull) {
			jsonArray = new JSONArray();
			mParameters.put(key, jsonArray);
		}

		JSONObject jsonArrayElement = new JSONObject();

		if (((JSONArray) jsonArray).length() > index) {
			jsonArrayElement = (JSONObject) ((JSONArray) jsonArray).get(index);
		} else {
			((JSONArray) jsonArray).put(jsonArrayElement);
		}

		jsonArrayElement.put(key_obj, value_obj);

	}

	public void putValue(JSONObject mParameters, String key, Object value)
			throws JSONException {
		mParameters.put(key, value);

	}

	public void removeValue(JSONObject mParameters, String key) {
		mParameters.remove(key);

	}

	/**
	 * Does nothing when parameterKey is absent or holds JSON null.
	 */
	public void removeObjectValue(JSONObject mParameters,
																String parameterKey, String objectKey) {
		boolean isNull = mParameters.isNull(parameterKey);

		Object jsonObject = mParameters.opt(parameterKey);
		if (jsonObject != null && !isNull) {

			((JSONObject) jsonObject).remove(objectKey);
		}

	}

	/**
	 * Returns defaultInt when index is past the end, the entry is empty, or it does not parse: for
	 * ["500","abc"], index 0 gives 500 and index 1 gives the default.
	 */
	public int parseIntegerFromArray(String[] split, int index, int defaultInt) {
		int mInt = defaultInt;
		if (split.length > index) {
			try {
				String string = split[index];
				if (string != null && !string.isEmpty()) {
					mInt = Integer.parseInt(string);
				}
			} catch (Exception ex) {
				mInt = defaultInt;
			}
		}
		return mInt;

	}

	/**
	 * Removes keys whose value prints as "null", "" or "[]": JSON null, the string "null", empty
	 * strings and empty arrays; an empty object "{}" is kept. Keys are collected first because
	 * removing them during the keys() iteration would disturb the iterator.
	 */
	public void removeNullValues(JSONObject mParameters) {
		List<String> keysToDelete = new ArrayList<String>();
		for (Iterator iterator = mParameters.keys(); iterator.hasNext();) {

			String key = (String) iterator.next();
			try {
				Object valueObject = mParameters.get(key);
				if ("null".equals(valueObject.toString())
						|| valueObject.toString().isEmpty()
						|| "[]".equals(valueObject.toString()))
					keysToDelete.add(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		for (String keyToDelete : keysToDelete)
			mParameters.remove(keyToDelete);

	}

	/**
	 * Creates the nested object when the key is missing or holds JSON null, then sets objectKey;
	 * an existing non-object value makes the cast fail.
	 */
	public void putObjectValue(JSONObject mParameters, String parameterKey,
			String objectKey, String objectString) throws JSONException {
		boolean isNull = mParameters.isNull(parameterKey);
		Object jsonObject = mParameters.opt(parameterKey);
		if (jsonObject == null || isNull) {

			jsonObject = new JSONObject();
			mParameters.put(parameterKey, jsonObject);
		}

		((JSONObject) jsonObject).put(objectKey, objectString);
	}

	/**
	 * Expects two arrays of at least two values and flattens them in order:
	 * [[45.1,9.1],[45.5,9.3]] gives "45.1,9.1,45.5,9.3". A missing entry throws JSONException.
	 */
	public String coordsToString(JSONArray jsonArray) throws JSONException {
		StringBuilder mCoordsString = new StringBuilder();

		JSONArray sw = jsonArray.getJSONArray(0);
		JSONArray ne = jsonArray.getJSONArray(1);

		mCoordsString.append(sw.get(0)).append(",").append(sw.get(1))
				.append(",").append(ne.get(0)).append(",").append(ne.get(1));

		return mCoordsString.toString();
	}

}
