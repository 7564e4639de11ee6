package com.sytanex.app2.modules;

import dagger.internal.ModuleAdapter;

/**
 * Dagger 1 finds a module only through its {@code $$ModuleAdapter}; written by hand as annotation processing is off.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
    public ActivityModule$$ModuleAdapter() {
        super(ActivityModule.class, Provision.injects(ActivityModule.class), new Class<?>[0], false, new Class<?>[0], false, true);
    }
}
