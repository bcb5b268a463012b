package testing;

import org.junit.After;
import org.junit.Before;

import app.base.UserHelper;
import standin.backend.StandInServer;

/**
 * Base of the tests that start the app with nobody signed in, against a fresh stand-in backend ({@link Screens#start})
 * for each test; nobody is left signed in after it (the user store outlives one test's Application).
 */
public abstract class SignedOutStart {

    protected StandInServer server;

    @Before
    public final void startSignedOut() throws Exception {
        UserHelper.saveUser(null);
        server = Screens.start();
    }

    @After
    public final void stopSignedOut() {
        UserHelper.saveUser(null);
        server.stop();
    }
}
