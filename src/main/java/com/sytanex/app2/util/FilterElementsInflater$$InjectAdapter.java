/*
 * Dagger binding for FilterElementsInflater: it registers the class's provide and members keys,
 * passes false for the singleton flag, and get builds a fresh instance through the no-argument
 * constructor on every call.
 */
package com.sytanex.app2.util;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class FilterElementsInflater$$InjectAdapter extends Binding<FilterElementsInflater>
		implements Provider<FilterElementsInflater> {
	public FilterElementsInflater$$InjectAdapter() {
		super("com.sytanex.app2.util.FilterElementsInflater", "members/com.sytanex.app2.util.FilterElementsInflater",
				false, FilterElementsInflater.class);
	}

	@Override
	public FilterElementsInflater get() {
		FilterElementsInflater result = new FilterElementsInflater();
		return result;
	}
}
