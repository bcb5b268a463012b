package belvivo.sdk.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.push.PushStandInServer.Frame;
import testing.PushSession;

/** After login the app's push start binds to the push server and keeps its heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class LongConnectionTest {

    private PushSession session;

    @After
    public void tearDown() throws Exception {
        if (session != null) {
            session.close();
        }
    }

    @Test
    public void afterLoginTheAppBindsWithItsTokenThenSendsHeartbeatsAndAcks() throws Exception {
        session = PushSession.loggedInLaunch().awaitBound();

        Frame bind = session.push.await(f -> f.cmd == 1000, 1);
        JSONObject dto = JSON.parseObject(bind.content);
        assertEquals(session.user.getToken(), dto.getString("token"));
        assertEquals(session.user.getUid(), dto.getString("uid"));
        assertEquals("0571", dto.getString("city"));

        // a heartbeat every 5 s after the bind, answered by the server
        assertEquals(null, session.push.await(f -> f.cmd == 1002, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(session.push.await(f -> f.cmd == 1002, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Frame second = session.push.await(f -> f.cmd == 1002 && session.push.getReceived().stream()
                .filter(g -> g.cmd == 1002).count() >= 2, 2);
        assertNotNull(second);
        assertEquals("0000", second.content);

        // a message that asks for confirmation is acked with its id
        long id = session.serverSends(-5999, "{\"hello\":1}", true);
        assertNotNull(session.push.await(f -> f.cmd == 1005 && f.id == id, 2));
        assertTrue(ConnectionManager.getInstance().isConnected());
    }
}
