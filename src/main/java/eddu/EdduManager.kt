package eddu

import belvivo.sdk.netty.ConnectionManager
import com.belvivo.rxretrofit.config.RetrofitConfigBuilder
import eddu.interceptor.NettyEventListener
import eddu.interceptor.ResponseRewriteInterceptor
import eddu.interceptor.UrlMappingInterceptor
import okhttp3.Interceptor

object EdduManager {
    var disabled = false
        private set
    var configKey = "eddu_url_mapping"
        private set

    private var nettyListener: NettyEventListener? = null
    private val interceptors = mutableListOf<Interceptor>()

    @JvmStatic
    fun addInterceptors(retrofitClientBuilder: RetrofitConfigBuilder) {
        if (disabled) return
        getActiveInterceptors().forEach { interceptor ->
            retrofitClientBuilder.addInterceptor(interceptor)
        }
    }

    private fun registerNettyListener() {
        if (nettyListener == null) {
            nettyListener = NettyEventListener()
        }
        ConnectionManager.getInstance().removeListener(nettyListener)
        ConnectionManager.getInstance().addListener(nettyListener)
    }

    private fun getActiveInterceptors(): List<Interceptor> =
        if (disabled) emptyList() else interceptors

    @JvmStatic
    fun init(flag: Int, configKey: String, disabled: Boolean) {
        this.disabled = disabled
        if (disabled) return

        this.configKey = configKey

        // flag 各位: 4 注册长连接监听, 1 响应改写拦截器, 2 URL 映射拦截器
        if ((flag and 4) != 0) {
            registerNettyListener()
        }
        if ((flag and 1) != 0) {
            interceptors.add(ResponseRewriteInterceptor())
        }
        if ((flag and 2) != 0) {
            interceptors.add(UrlMappingInterceptor())
        }
    }

}
