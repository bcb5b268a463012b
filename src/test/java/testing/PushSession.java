package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.base.UserHelper;
import app.startup.task.PushInitTask;
import belvivo.sdk.netty.ConnectionManager;
import belvivo.sdk.netty.NettyService;
import cn.solritix.common.DTO.User;
import standin.backend.StandInServer;
import standin.push.PushStandInServer;

/**
 * A launch of a user logged in through the stand-in backend, whose push server the env's socket host/port point at
 * (AppStart.useStandInServer): the app's start-up runs its push start, and the service it starts
 * (belvivo.sdk.netty.NettyService) is created as the system would.
 */
public final class PushSession {

    public final StandInServer backend;
    public final PushStandInServer push;
    public final User user;

    private PushSession(StandInServer backend, PushStandInServer push, User user) {
        this.backend = backend;
        this.push = push;
        this.user = user;
    }

    public static PushSession loggedInLaunch() throws Exception {
        return loggedInLaunch(true);
    }

    /**
     * As {@link #loggedInLaunch()}; with {@code sessionHeld} false the owner's session ended on the server (a logout
     * elsewhere) after this device stored it, so the push server refuses its token.
     */
    public static PushSession loggedInLaunch(boolean sessionHeld) throws Exception {
        StandInServer backend = AppStart.useStandInServer();
        User user = Screens.loggedIn(backend, "13800138000", "0571");
        if (!sessionHeld) {
            Screens.post(backend, "car-mall-front/logout/1.0", "ownerId=" + user.getOwnerId());
        }
        PushStandInServer push = backend.getPush();

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        AppStart.consentGiven();
        if (shadowOf(app).peekNextStartedService() == null) {
            // the start-up graph runs once per process (this JVM already ran it): run its push task as it does
            new PushInitTask().doInit();
        }
        Intent started = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started = next;
        }
        if (started == null || !NettyService.class.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("the push start started no NettyService: " + started);
        }
        Robolectric.buildService(NettyService.class, started).create().startCommand(0, 1);
        return new PushSession(backend, push, user);
    }

    /** Waits until the server has bound the client, then lets the main thread run the bind's callbacks. */
    public PushSession awaitBound() throws InterruptedException {
        for (int i = 0; i < 250 && !push.isBound(); i++) {
            Thread.sleep(20);
        }
        if (!push.isBound()) {
            throw new AssertionError("not bound; received " + push.getReceived());
        }
        AppStart.idle();
        return this;
    }

    /** Sends a server message and lets the client's callbacks run on the main thread. */
    public long serverSends(int cmd, String content, boolean needConfirm) throws Exception {
        long id = push.send((short) cmd, content, needConfirm);
        Thread.sleep(200);
        AppStart.idle();
        return id;
    }

    public void close() throws InterruptedException {
        backend.stop();
        for (int i = 0; i < 100 && ConnectionManager.getInstance().isConnected(); i++) {
            Thread.sleep(20);
        }
        AppStart.idle();
    }

}
