/*
 * Builds two DetailHouseActivity instances and injects each one through the application graph,
 * extended with its own ActivityModule. It then checks the injected members, reading private ones
 * by reflection; comparing the two activities shows which object is one per app.
 */
package com.sytanex.app2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.sytanex.app2.application.SytanexApplication;
import com.sytanex.app2.modules.ActivityModule;
import com.sytanex.app2.ui.DetailHouseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void applicationGraphInjectsAnActivity() throws Exception {
        SytanexApplication application = (SytanexApplication) RuntimeEnvironment.getApplication();
        DetailHouseActivity activity = inject(application), other = inject(application);

        assertNotNull(activity.getRequestQueue());
        assertSame(SytanexApplication.getBus(), activity.getBus());
        assertNotNull(field(activity, "loginUtil"));
        // DbManager holds the session in memory: one for the whole app
        assertSame(field(activity, "dbManager"), field(other, "dbManager"));
    }

    private static DetailHouseActivity inject(SytanexApplication application) {
        // get() without setup creates the activity but runs none of its lifecycle, so the fields
        // checked here are filled by the injection below.
        DetailHouseActivity activity = Robolectric.buildActivity(DetailHouseActivity.class).get();
        application.getApplicationGraph().plus(new ActivityModule(activity)).inject(activity);
        return activity;
    }

    private static Object field(Object target, String name) throws Exception {
        // Walks from the runtime class up through its superclasses, since getDeclaredField sees
        // only the fields declared on that one class.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        // Reached when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }
}
