package com.sytanex.app2.modules;

import dagger.Module;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Collections;
import java.util.Set;

/**
 * What dagger-compiler would generate for a @Provides method, written by hand since annotation processing is off:
 * the binding asks the linker for its parameters by key and calls the method with them.
 */
abstract class Provision<T> extends ProvidesBinding<T> {
    private final Class<?> module;
    private final String[] keys;
    private Binding<?>[] parameters;

    Provision(Class<?> module, String key, boolean singleton, String method, String... keys) {
        super(key, singleton, module.getName(), method);
        this.module = module;
        this.keys = keys;
    }

    @Override
    public void attach(Linker linker) {
        parameters = new Binding<?>[keys.length];
        for (int i = 0; i < keys.length; i++) {
            parameters[i] = linker.requestBinding(keys[i], module, module.getClassLoader());
        }
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        Collections.addAll(getBindings, parameters);
    }

    Object parameter(int i) {
        return parameters[i].get();
    }

    /** The injects of a module's annotation as the members keys dagger looks them up by. */
    static String[] injects(Class<?> module) {
        Class<?>[] injects = module.getAnnotation(Module.class).injects();
        String[] keys = new String[injects.length];
        for (int i = 0; i < injects.length; i++) {
            keys[i] = "members/" + injects[i].getName();
        }
        return keys;
    }
}
