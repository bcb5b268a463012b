/*
 * Keeps one process-wide choice of server environment config. init must run first: it loads the
 * bundled list from the env.json asset and a test list from the env_cache preference or the
 * test_env.json asset. It then sets currentEnv to the release entry for Online builds, and
 * otherwise to the saved choice or a default. selectEnv only saves a choice, and init reads it
 * back only in a later process, because init returns early once initialized is set. The getters
 * return null before init.
 */
package app.env.manager;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.env.Dto.EnvConfigDto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.env.util.AssetReader;
import app.env.util.EnvPrefs;

import java.util.List;

/**
 * 环境切换管理类
 */
public class EnvManager {

    private static EnvConfigDto currentEnv;
    private static List<EnvConfigDto> testEnvList;
    private static List<EnvConfigDto> envList;
    private static boolean initialized;
    private static Context appContext;
    private static String envType;


    /**
     * 选择环境
     */
    public static boolean selectEnv(EnvConfigDto envConfigDto) {
        if (!initialized) {
            throw new RuntimeException("需要在调用该方法之前调用 init 初始化");
        }

        // Stored as JSON so restoreSelectedEnv can match it by envName later; currentEnv is not
        // changed here.
        EnvPrefs.putPref(appContext, "select_env", JSON.toJSONString(envConfigDto));
        EnvPrefs.putPref(appContext, "select_env_name", envConfigDto.getEnvName());
        return true;
    }

    /**
     * @return 获取当前选择的环境
     */
    public static EnvConfigDto getCurrentEnv() {
        return currentEnv;
    }

    /**
     * @return 获取测试环境的列表
     */
    public static List<EnvConfigDto> getTestEnvList() {
        return testEnvList;
    }

    /**
     * 获取本地环境的配置列表
     */
    public static List<EnvConfigDto> getEnvList() {
        return envList;
    }

    /**
     * 初始化
     *
     * @param context    上下文
     * @param envType    环境类型
     * @param ossPath    oss 路径
     * @param ossSign    oss 签名
     * @param appVersion app 版本号
     */
    @SuppressWarnings("unused")
    public static void init(Context context, String envType, String ossPath, String ossSign,
                            int appVersion) {

        if (context == null) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        appContext = context.getApplicationContext();
        EnvManager.envType = envType;
        envList = loadLocalEnvList(context);

        // A missing or unparsable env.json (null) and an empty array both end here, and the
        // resolvers below rely on envList being non-empty.
        if (envList == null || envList.size() == 0) {
            throw new RuntimeException("本地环境配置文件解析错误");
        }

        // 正式包直接使用线上环境
        if ("Online".equals(envType)) {
            // There is no break, so with several release entries the last one wins: entries A
            // (release), B, C (release) give C.
            for (EnvConfigDto envConfig : envList) {
                if (envConfig.isRelease()) {
                    currentEnv = envConfig;
                }
            }
            if (currentEnv == null) {
                throw new RuntimeException("本地环境配置文件没有线上环境");
            }
            return;
        }

        // 读取缓存的测试环境列表，没有缓存时读取 assets 中的 test_env.json
        String envCache = EnvPrefs.getPref(appContext, "env_cache");
        // A cached list takes precedence over the asset, whose JSON is expected to hold the array
        // under a data key.
        if (TextUtils.isEmpty(envCache)) {
            String resp = AssetReader.readAsset(appContext, "test_env.json");
            if (!TextUtils.isEmpty(resp)) {
                JSONObject jsonObject = JSON.parseObject(resp);
                final String data = jsonObject.getString("data");
                try {
                    testEnvList = JSON.parseArray(data, EnvConfigDto.class);
                }
                catch (Exception e) {
                    // A parse failure leaves testEnvList null, and init continues with the bundled
                    // list only.
                    e.printStackTrace();
                }
            }
        } else {
            try {
                testEnvList = JSON.parseArray(envCache, EnvConfigDto.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 取出选中的环境
        String selectedEnv = EnvPrefs.getPref(appContext, "select_env");
        if (TextUtils.isEmpty(selectedEnv)) {
            resolveDefaultEnv();
        } else {
            try {
                // A null parse result, or a name found in neither list, makes restoreSelectedEnv
                // throw, which falls back to the same default as an empty preference.
                restoreSelectedEnv(JSON.parseObject(selectedEnv, EnvConfigDto.class));
            }
            catch (Exception e) {
                e.printStackTrace();
                resolveDefaultEnv();
            }
        }
    }

    private static List<EnvConfigDto> loadLocalEnvList(Context context) {
        final String resp = AssetReader.readAsset(context, "env.json");
        if (TextUtils.isEmpty(resp)) {
            return null;
        }
        try {
            return JSON.parseArray(resp, EnvConfigDto.class);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Matches by envName with the bundled list first, so a bundled entry wins over a test entry of
     * the same name; only the saved name is used, and the matched list entry becomes currentEnv.
     */
    private static void restoreSelectedEnv(EnvConfigDto selectedEnv) throws Exception {
        if (selectedEnv == null) {
            throw new Exception();
        }

        for (EnvConfigDto env : envList) {
            if (env.getEnvName().equals(selectedEnv.getEnvName())) {
                currentEnv = env;
                break;
            }
        }
        if (currentEnv == null && testEnvList != null && testEnvList.size() > 0) {
            for (EnvConfigDto em : testEnvList) {
                if (em.getEnvName().equals(selectedEnv.getEnvName())) {
                    currentEnv = em;
                    break;
                }
            }
        }
        if (currentEnv == null) {
            throw new Exception();
        }
    }

    /**
     * The choice goes in this order: bundled entry named envType, test entry named envType, first
     * test entry, first bundled entry. For example, envType Dev with no entry named Dev and a
     * non-empty test list yields the first test entry.
     */
    private static void resolveDefaultEnv() {
        for (EnvConfigDto env : envList) {
            if (env.getEnvName().equals(envType)) {
                currentEnv = env;
                break;
            }
        }
        if (currentEnv == null && testEnvList != null && testEnvList.size() > 0) {
            for (EnvConfigDto em : testEnvList) {
                if (em.getEnvName().equals(envType)) {
                    currentEnv = em;
                    break;
                }
            }
        }
        if (currentEnv == null && testEnvList != null && testEnvList.size() > 0) {
            currentEnv = testEnvList.get(0);
        }
        if (currentEnv == null) {
            currentEnv = envList.get(0);
        }
        // Saving the result lets the next init restore this environment instead of recomputing the
        // default.
        EnvPrefs.putPref(appContext, "select_env", JSON.toJSONString(currentEnv));
    }
}
