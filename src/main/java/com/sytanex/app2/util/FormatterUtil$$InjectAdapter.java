/*
 * Dagger binding for FormatterUtil: registers its provide and members keys, passes false for the
 * singleton flag, and get returns a new instance each call.
 */
package com.sytanex.app2.util;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class FormatterUtil$$InjectAdapter extends Binding<FormatterUtil> implements Provider<FormatterUtil> {
	public FormatterUtil$$InjectAdapter() {
		super("com.sytanex.app2.util.FormatterUtil", "members/com.sytanex.app2.util.FormatterUtil", false,
				FormatterUtil.class);
	}

	@Override
	public FormatterUtil get() {
		FormatterUtil result = new FormatterUtil();
		return result;
	}
}
