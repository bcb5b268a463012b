package eddu.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.PushSession;
import testing.Toasts;

/** A push message with cmd -5103 carries a UI config: eddu shows it. */
@RunWith(RobolectricTestRunner.class)
public class NettyEventListenerTest {

    private PushSession session;

    @After
    public void tearDown() throws Exception {
        if (session != null) {
            session.close();
        }
    }

    @Test
    public void aServerMessageWithCmd5103ShowsItsToastAndOtherCmdsShowNothing() throws Exception {
        session = PushSession.loggedInLaunch().awaitBound();

        session.serverSends(-5104, "{\"interceptorConfig\":{\"type\":\"toast\",\"message\":\"不是我\"}}", false);
        assertNotEquals("不是我", Toasts.latest());

        session.serverSends(-5103, "{\"interceptorConfig\":{\"type\":\"toast\",\"message\":\"限时优惠已到账\"}}", true);
        assertEquals("限时优惠已到账", Toasts.latest());
    }
}
