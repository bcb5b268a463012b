package belvivo.sdk.detector

/**
 * 异常条目服务提供者
 */
interface ExceptionConfigProvider {
    /**
     * 异常配置服务
     */
    fun getConfigs(): List<ExceptionAction>
}
