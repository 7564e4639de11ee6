package com.sytanex.app2.util;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * Injector adapter to perform dagger dependency injection of:
 *
 * "public class AddressReducerUtil {"
 *
 * AddressReducerUtil has an @Inject annotated constructor that takes no
 * collaborators. This adapter extends {@link Binding} such that the injector
 * can inject this class when any instance of the annotated field or
 * constructor is encountered.
 */
public final class AddressReducerUtil$$InjectAdapter extends Binding<AddressReducerUtil>
    implements Provider<AddressReducerUtil> {

    /**
     * Registers under the provide key and the members key. The false flag means it is not a
     * singleton binding.
     */
    public AddressReducerUtil$$InjectAdapter() {
        super("com.sytanex.app2.util.AddressReducerUtil", "members/com.sytanex.app2.util.AddressReducerUtil", false, AddressReducerUtil.class);
    }

    @Override
    public AddressReducerUtil get() {
        // Each call builds a fresh instance. The class has no injected fields, so nothing more is
        // set up.
        AddressReducerUtil result = new AddressReducerUtil();

        // No members to inject or inject in parent
        return result;
    }
}
