/*
 * Dagger binding for FlagDialogUtil: registers its provide and members keys, passes false for the
 * singleton flag, and get returns a new instance on every call.
 */
package com.sytanex.app2.util;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class FlagDialogUtil$$InjectAdapter extends Binding<FlagDialogUtil> implements Provider<FlagDialogUtil> {
	public FlagDialogUtil$$InjectAdapter() {
		super("com.sytanex.app2.util.FlagDialogUtil", "members/com.sytanex.app2.util.FlagDialogUtil", false,
				FlagDialogUtil.class);
	}

	@Override
	public FlagDialogUtil get() {
		FlagDialogUtil result = new FlagDialogUtil();
		return result;
	}
}
