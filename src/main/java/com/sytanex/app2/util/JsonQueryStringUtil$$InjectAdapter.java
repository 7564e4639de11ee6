/*
 * Dagger binding for JsonQueryStringUtil: registers its provide and members keys, passes false for
 * the singleton flag, and get constructs a new instance on every call.
 */
package com.sytanex.app2.util;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class JsonQueryStringUtil$$InjectAdapter extends Binding<JsonQueryStringUtil>
		implements Provider<JsonQueryStringUtil> {
	public JsonQueryStringUtil$$InjectAdapter() {
		super("com.sytanex.app2.util.JsonQueryStringUtil", "members/com.sytanex.app2.util.JsonQueryStringUtil", false,
				JsonQueryStringUtil.class);
	}

	@Override
	public JsonQueryStringUtil get() {
		JsonQueryStringUtil result = new JsonQueryStringUtil();
		return result;
	}
}
