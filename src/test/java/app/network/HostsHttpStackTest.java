package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.error.ErrorConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import app.api2.ServiceApi;
import app.config2.EnvHelper;
import app.env.util.AssetReader;
import cn.solritix.compat.DTO.TimeOffsetDTO;
import standin.backend.StandInServer;
import testing.AppStart;

/**
 * The HTTP stack as the app's start builds it (AppInitializer.initNetwork), against the stand-in backend on
 * 127.0.0.1, with the hosts switched to it through the env-switch cache ("env_cache", "select_env").
 */
@RunWith(RobolectricTestRunner.class)
public class HostsHttpStackTest {

    private static final String SYNC_TIME = "/cap/syncTime/1.0";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // the app's own start with the hosts on the stand-in: AppInitializer.initNetwork builds the HTTP stack
        server = AppStart.useStandInServer();
        AppStart.consentGiven();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hostsPointAtTheStandInServer() {
        assertEquals(server.getBaseUrl(), EnvHelper.getCapHost());
        assertEquals(server.getBaseUrl() + "h5/", EnvHelper.getH5Host());
        assertTrue(EnvHelper.isDebug());
        assertFalse(EnvHelper.isReleaseEnv());
    }

    @Test
    public void success() {
        long before = System.currentTimeMillis();
        Result<TimeOffsetDTO> r = syncTime(EnvHelper.getCapHost());
        assertNull(r.failMessage, r.failMessage);
        assertFalse(r.sessionExpireNotified);
        assertNotNull(r.data);
        assertTrue(r.data.getTimestamp() >= before && r.data.getTimestamp() <= System.currentTimeMillis());
    }

    @Test
    public void businessError() {
        server.forceCode(SYNC_TIME, 40001, "参数错误", null);
        Result<TimeOffsetDTO> r = syncTime(EnvHelper.getCapHost());
        assertNull(r.data);
        assertEquals(Integer.valueOf(40001), r.failCode);
        assertEquals("参数错误", r.failMessage);
    }

    @Test
    public void networkFailure() throws Exception {
        StandInServer stopped = new StandInServer().start(0);
        String url = stopped.getBaseUrl();
        stopped.stop();
        Result<TimeOffsetDTO> r = syncTime(url);
        assertEquals(Integer.valueOf(ErrorConverter.CODE_CONNECT_ERROR), r.failCode);
    }

    @Test
    public void tokenExpiredCodes() {
        // SessionExpireHelper reaches cn.solritix.main.login.service.UserTokenExpireService through the router
        // 413: other device login; BizCallback lets it through to onFailed
        server.forceCode(SYNC_TIME, 413, "用户在其他设备登录", null);
        Result<TimeOffsetDTO> r = syncTime(EnvHelper.getCapHost());
        assertEquals(Integer.valueOf(413), r.failCode);
        assertTrue(r.sessionExpireNotified);
        // 201 and 414 are handled by app.http.interceptor.UnitedCodeInterceptor (session expiry); BizCallback swallows them
        for (int code : new int[]{201, 414}) {
            server.forceCode(SYNC_TIME, code, "token失效", null);
            r = syncTime(EnvHelper.getCapHost());
            assertTrue(r.finished);
            assertEquals(Integer.valueOf(code), r.bizErrorCode);
            assertNull("code " + code, r.failCode);
            assertTrue(r.sessionExpireNotified);
        }
    }

    @Test
    public void redirectCodeClearsMessage() {
        JSONObject data = new JSONObject();
        data.put("url", "/nowhere/page");
        Map<String, Object> d = new LinkedHashMap<>(data);
        server.forceCode(SYNC_TIME, 900, "热交互", d);
        Result<TimeOffsetDTO> r = syncTime(EnvHelper.getCapHost());
        assertEquals(Integer.valueOf(900), r.bizErrorCode);
        assertNull(r.bizErrorMessage);
        assertEquals(Integer.valueOf(900), r.failCode);
    }

    private static final class Result<T> {
        T data;
        Integer failCode;
        String failMessage;
        Integer bizErrorCode;
        String bizErrorMessage;
        boolean finished;
        boolean sessionExpireNotified;
    }

    private Result<TimeOffsetDTO> syncTime(String baseUrl) {
        final Result<TimeOffsetDTO> result = new Result<>();
        ServiceApi api = RetrofitConfig.getInstance().createService(baseUrl, ServiceApi.class);
        RxRequest.from(api.syncTime(System.currentTimeMillis() + "")).subscribe(new BizCallback<TimeOffsetDTO>(false) {
            @Override
            protected void onCCSuccess(TimeOffsetDTO dto) {
                result.data = dto;
            }

            @Override
            protected boolean onBizError(BaseEntity<TimeOffsetDTO> entity) {
                result.bizErrorCode = entity.code;
                result.bizErrorMessage = entity.message;
                return super.onBizError(entity);
            }

            @Override
            protected void onFailed(int code, String msg) {
                result.failCode = code;
                result.failMessage = msg;
            }

            @Override
            protected void onFinish() {
                result.finished = true;
            }
        });
        long end = System.currentTimeMillis() + 15000;
        while (!result.finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // UserTokenExpireService logs out and restarts the app at its home
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && "cn.solritix.home.main".equals(next.getAction())) {
                result.sessionExpireNotified = true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue("request did not finish", result.finished);
        return result;
    }

    /** assets/test_env.json (needs src/main/assets passed to aapt) */
    @Test
    public void testEnvAssetPointsAtThisMachine() {
        String json = AssetReader.readAsset(RuntimeEnvironment.getApplication(), "test_env.json");
        assertNotNull("assets not packaged", json);
        String cap = JSON.parseObject(json).getJSONArray("data").getJSONObject(0).getString("baseCap");
        assertTrue(cap, cap.startsWith("http://127.0.0.1:"));
        String online = AssetReader.readAsset(RuntimeEnvironment.getApplication(), "env.json");
        assertTrue(JSON.parseArray(online).getJSONObject(0).getBooleanValue("release"));
    }
}
