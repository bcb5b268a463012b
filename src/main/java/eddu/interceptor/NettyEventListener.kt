package eddu.interceptor

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.ui.UIConfigHandler
import belvivo.sdk.log.Logger
import belvivo.sdk.netty.bean.Msg
import belvivo.sdk.netty.listener.ConnectionListener
import com.alibaba.fastjson.JSON

class NettyEventListener : ConnectionListener {

    override fun onStart() {
        Logger.info("UXEddu", "illegalParams")
    }

    override fun onBound() {
        Logger.info("UXEddu", "bindSuccess")
    }

    override fun onStateChanged(status: Int) {
        Logger.info("UXEddu", "onServiceStatusConnectChanged: $status")
    }

    override fun onError(throwable: Throwable?) {
        Logger.info("UXEddu", "exceptionCaught: ${throwable}")
    }

    override fun onTextReceived(token: String?) {
        Logger.info("UXEddu", "tokenExpire: ${token}")
    }

    override fun onMessageReceived(msg: Msg?) {
        msg ?: return
        // -5103: 下发 UI 配置的消息
        if (msg.cmd.toInt() == -5103) {
            Logger.info("UXEddu", "进入了TCP拦截模式 msg: $msg")
            try {
               val json = JSON.parseObject(msg.content)
               UIConfigHandler.handleUI(json)
            } catch (e: Exception) {
                Logger.error("UXEddu", "解析JSON时发生异常: ${e.message}", e)
                // 上报自定义异常 Y1003343
                UXDetector.event("Y1003343")
            }
        }
    }
}
