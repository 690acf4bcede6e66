package es.sytenex.eurovision;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * The application object that Robolectric hosts for each test (robolectric.properties): the app's
 * own EurovisionApplication, except that a test ends only once the work it started has settled
 * (AppHost.settle), so none of it is left to run in the next test's set-up.
 */
public class SettledApplication extends EurovisionApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppHost.settle();
    }
}
