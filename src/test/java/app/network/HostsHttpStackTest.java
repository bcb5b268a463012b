package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.config.RetrofitConfigBuilder;
import com.belvivo.rxretrofit.converter.FastJsonConverterFactory;
import com.belvivo.rxretrofit.error.ErrorConverter;
import com.belvivo.rxretrofit.interceptor.PreLogInterceptor;
import com.belvivo.rxretrofit.interceptor.SimpleResponseInterceptor;
import com.belvivo.rxretrofit.util.log.LogConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import app.api2.ServiceApi;
import app.config2.EnvHelper;
import app.env.util.AssetReader;
import app.env.util.EnvPrefs;
import app.http.interceptor.UnitedCodeInterceptor;
import app.router.ServiceRouter;
import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.compat.DTO.TimeOffsetDTO;
import standin.backend.StandInServer;

/**
 * The HTTP stack as AppInitializer builds it, against the stand-in backend on 127.0.0.1,
 * with the hosts switched to it through EnvHelper/EnvManager (the env-switch cache "env_cache").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostsHttpStackTest {

    private static final String SYNC_TIME = "/cap/syncTime/1.0";
    private static StandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.setContext(app);
        // the router resolves "/login/service/tokenExpire", where UnitedCodeInterceptor's 201/413/414 go
        ServiceRouter.init(app);
        UXToast.init(app);
        if (server == null) {
            server = new StandInServer().start(0);
        }
        server.forceCode(SYNC_TIME, null, null, null);

        // the env-switch page's cache: a test env list whose "Local" env points at the stand-in server
        Map<String, Object> local = new LinkedHashMap<>();
        local.put("envName", EnvHelper.ENV_LOCAL);
        local.put("release", false);
        local.put("baseCap", server.getBaseUrl());
        local.put("baseH5", server.getBaseUrl() + "h5/");
        local.put("hatfaxHost", server.getBaseUrl());
        local.put("socketHost", "127.0.0.1");
        local.put("socketPort", String.valueOf(server.getPort()));
        EnvPrefs.putPref(app, "env_cache", JSON.toJSONString(new Object[]{local}));
        EnvHelper.setOnline(false);
        EnvHelper.init(app, "test", "test");

        // AppInitializer.initStorage's Retrofit setup (the interceptors that are in the build)
        RetrofitConfigBuilder builder = new RetrofitConfigBuilder();
        builder.setTimeout(10 * 1000);
        builder.setApplication(app);
        builder.addInterceptor(new PreLogInterceptor(new LogConfig("test", 1000L, null, null, "1.0", "2", "test", true)));
        builder.setConverterFactory(FastJsonConverterFactory.create());
        builder.addInterceptor(new UnitedCodeInterceptor());
        builder.addInterceptor(new SimpleResponseInterceptor());
        RetrofitConfig.init(builder);
    }

    @After
    public void tearDown() {
        server.forceCode(SYNC_TIME, null, null, null);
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
        // 201 and 414 are handled by UnitedCodeInterceptor (session expiry); BizCallback swallows them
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
