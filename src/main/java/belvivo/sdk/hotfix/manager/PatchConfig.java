package belvivo.sdk.hotfix.manager;

/**
 * <pre>
 * 补丁相关的常量配置
 * </pre>
 */
public final class PatchConfig {

    /**
     * 同一个补丁包最多尝试安装的次数
     */
    public static int maxTryCount = 3;

    /**
     * 查询补丁信息的接口路径(相对 {@link HotfixConfig#getHost()})
     * 接口路径在工程中没有记录，这里为约定值
     */
    public static String queryPatchPath = "hotfix/patch/query";

    /**
     * 上报补丁安装成功的接口路径(相对 {@link HotfixConfig#getHost()})
     * 接口路径在工程中没有记录，这里为约定值
     */
    public static String reportSetupSuccessPath = "hotfix/patch/setupSuccess";

    /**
     * 接口返回成功的 code
     */
    public static final int SUCCESS_CODE = 0;

    private PatchConfig() {
    }
}
