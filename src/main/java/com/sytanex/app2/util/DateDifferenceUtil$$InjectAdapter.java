package com.sytanex.app2.util;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * Injector adapter to perform dagger dependency injection of:
 *
 * "public class DateDifferenceUtil {"
 *
 * DateDifferenceUtil has an @Inject annotated constructor that takes no
 * collaborators. This adapter extends {@link Binding} such that the injector
 * can inject this class when any instance of the annotated field or
 * constructor is encountered.
 */
public final class DateDifferenceUtil$$InjectAdapter extends Binding<DateDifferenceUtil>
    implements Provider<DateDifferenceUtil> {

    /**
     * Registers under the provide key and the members key. The false flag means it is not a
     * singleton binding.
     */
    public DateDifferenceUtil$$InjectAdapter() {
        super("com.sytanex.app2.util.DateDifferenceUtil", "members/com.sytanex.app2.util.DateDifferenceUtil", false, DateDifferenceUtil.class);
    }

    @Override
    public DateDifferenceUtil get() {
        // Each call builds a fresh instance. The class has no injected fields, so nothing more is
        // set up.
        DateDifferenceUtil result = new DateDifferenceUtil();

        // No members to inject or inject in parent
        return result;
    }
}
