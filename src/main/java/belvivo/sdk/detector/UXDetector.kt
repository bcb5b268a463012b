/*
 * Keeps a registry of ExceptionAction entries keyed by name and routes named events to a detection
 * strategy chosen by each entry's ActionType. init must run first: it builds the single instance
 * and opens the MMKV store that the strategies receive. Unless detection is disabled, it then
 * registers entries from ServiceLoader providers and merges a remote JSON array over them. Every
 * event overload funnels into dispatchEvent, which looks up the entry and skips unknown or
 * disabled ones. It calls executeInContext for ContextStrategy implementations and execute for the
 * rest, and also hands a passed dialog to the strategy of DIALOG_OPEN entries to observe.
 */
package belvivo.sdk.detector

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import belvivo.sdk.detector.dialog.DialogLifecycleOwner
import belvivo.sdk.detector.strategy.ContextStrategy
import belvivo.sdk.detector.strategy.DetectorStrategy
import belvivo.sdk.detector.strategy.DialogOpenStrategy
import belvivo.sdk.detector.strategy.FailureCountStrategy
import belvivo.sdk.detector.strategy.PageNavigationStrategy
import belvivo.sdk.detector.strategy.ViewRenderStrategy
import belvivo.sdk.log.LogManager
import com.alibaba.fastjson.JSON
import lib.storage.prefs.MmkvPreferences
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

/**
 * 体验检测器
 *
 * 功能特点：
 * - 统一的事件检测接口
 * - 多种检测策略支持
 * - 对话框自动生命周期监听
 */
class UXDetector private constructor() {

    // 成员变量
    private lateinit var context: Context
    /**
     * Passed to every strategy call from dispatchEvent; it is the only persistent store the
     * strategies receive from here.
     */
    private lateinit var uxkv: MmkvPreferences
    /**
     * Global switch fixed at init; when true, init loads no entries and dispatchEvent returns
     * before any lookup.
     */
    private var disabled: Boolean = false

    companion object {
        /**
         * Set by the first init call only; later init calls do nothing, so the disabled flag and
         * config of the first call stay in effect.
         */
        private var instance: UXDetector? = null


        /**
         * Entries keyed by name; registerActions replaces an entry with the same name, while
         * remote config merges into an existing entry instead.
         */
        private val actionMap = ConcurrentHashMap<String, ExceptionAction>()


        // 策略实例
        private val strategies: Map<ActionType, DetectorStrategy> = mapOf(
            ActionType.EVENT to FailureCountStrategy(),
            ActionType.PAGE_RENDER to ViewRenderStrategy(),
            ActionType.PAGE_NAVIGATION to PageNavigationStrategy(),
            ActionType.DIALOG_OPEN to DialogOpenStrategy()
        )

        /**
         * The same four strategy instances serve every event of their type, so any state they hold
         * is shared across calls.
         */
        fun getStrategies(): Map<ActionType, DetectorStrategy> {
            return strategies
        }

        /**
         * 初始化检测器
         * @param context 应用上下文
         * @param disabled 是否禁用检测
         * @param config 远程异常条目配置（JSON数组）
         */
        @JvmStatic
        fun init(context: Context, disabled: Boolean, config: String?) {
            // Setup errors are logged and swallowed; if MmkvPreferences.open throws, instance
            // stays null and later events throw IllegalStateException.
            try {
                if (instance == null) {
                    instance = UXDetector().apply {
                        // Only the application context is kept, so the singleton retains no
                        // Activity.
                        this.context = context.applicationContext
                        // 单进程模式
                        this.uxkv = MmkvPreferences.open("uxdetector_detector", 1)
                        this.disabled = disabled
                    }

                    if (!disabled) {
                        // Service entries go in first, so a remote entry with the same name
                        // updates the service entry instead of being replaced by it.
                        loadServiceConfigs()
                        // A null config skips the remote step; a blank string is skipped inside
                        // loadRemoteConfigs.
                        config?.let {
                            loadRemoteConfigs(it)
                        }
                    }
                }
            } catch (e: Exception) {
                LogManager.e("UXDetector", "init error: ${e.message}")
            }
        }

        /**
         * 注册异常条目
         */
        @JvmStatic
        fun registerActions(actions: List<ExceptionAction>) {
            // Each entry is stored under its name; if a list holds two entries named A, the later
            // one wins.
            actions.forEach {
                actionMap[it.name] = it
            }
        }

        @JvmStatic
        fun unRegisterActions() {

        }

        // ========== 事件通知 ==========

        /**
         * 事件通知
         * @param actionName 操作名称
         */
        @JvmStatic
        fun event(actionName: String) {
            // Like the other overloads, this only fills in nulls for the missing arguments, so a
            // ContextStrategy receives no activity or fragment from it.
            dispatchEvent(actionName = actionName, activity = null, fragment = null, dialog = null, params =  null)
        }

        /**
         * 事件通知（带Activity上下文）
         */
        @JvmStatic
        fun event(actionName: String, activity: Activity?, fragment: Fragment?,
                  dialog: DialogLifecycleOwner?, params: HashMap<String, String>?) {
            dispatchEvent(actionName, activity, fragment, dialog, params)
        }

        /**
         * 事件通知（带参数）
         * @param actionName 操作名称
         * @param params 参数信息
         */
        @JvmStatic
        fun event(actionName: String, params: HashMap<String, String>?) {
            dispatchEvent(actionName = actionName, activity = null, fragment = null, dialog = null, params = params)
        }

        /**
         * 对话框事件通知
         */
        @JvmStatic
        fun eventDialog(actionName: String, dialog: DialogLifecycleOwner?) {
            dispatchEvent(actionName = actionName, activity = null, fragment = null, dialog = dialog, params = null)
        }

        /**
         * 对话框事件通知（带参数）
         */
        @JvmStatic
        fun eventDialog(actionName: String, dialog: DialogLifecycleOwner?, params: HashMap<String, String>?) {
            dispatchEvent(actionName = actionName, activity = null, fragment = null, dialog = dialog, params = params)
        }

        /**
         * 页面事件通知
         */
        @JvmStatic
        fun eventPage(actionName: String, activity: Activity?, fragment: Fragment?) {
            dispatchEvent(actionName = actionName, activity = activity, fragment = fragment, dialog = null, params = null)
        }

        /**
         * 页面事件通知（带参数）
         */
        @JvmStatic
        fun eventPage(actionName: String, activity: Activity?, fragment: Fragment?, params: HashMap<String, String>?) {
            dispatchEvent(actionName = actionName, activity = activity, fragment = fragment, dialog = null, params = params)
        }

        // ========== 内部分发 ==========

        /**
         * 统一的事件分发链
         */
        private fun dispatchEvent(actionName: String, activity: Activity?, fragment: Fragment?,dialog: DialogLifecycleOwner?,
                                  params: HashMap<String, String>?) {
            // This check sits outside the try, so calling an event before init throws to the
            // caller instead of being logged.
            if (instance == null) {
                throw IllegalStateException("ExceptionDetector not initialized. Call init() first.")
            }

            // 检查总开关
            if (instance!!.disabled) {
                // With the global switch on, events are dropped silently, before the lookup and
                // logging.
                return
            }

            try {
                // 获取异常条目配置
                val action = actionMap[actionName] ?: return
                // Reached only for names with a registered entry; unknown names have already
                // returned without a log line.
                LogManager.info("UXDetector", "action: $action, params: $params")

                // 检查条目开关
                if (action.disabled == 1) {
                    // Only the value 1 disables an entry; any other value, including 0 read from a
                    // missing remote field, leaves it active.
                    return
                }

                // 根据类型执行不同策略
                val strategy = getStrategies()[action.type]
                // ContextStrategy is matched first because it also receives activity and fragment;
                // other strategies get only the entry, the store and the params.
                when (strategy) {
                    is ContextStrategy -> {
                        strategy.executeInContext(action, instance!!.uxkv, activity, fragment, params)
                    }
                    else -> {
                        strategy?.execute(action,  instance!!.uxkv, params)
                    }
                }

                // 对于对话框打开事件，需要额外设置生命周期观察者
                if (action.type == ActionType.DIALOG_OPEN && dialog != null) {
                    // Runs after the strategy, and only when the mapped strategy is a
                    // DialogOpenStrategy and a dialog was passed.
                    val dialogStrategy = strategy as? DialogOpenStrategy
                    dialogStrategy?.observeDialog(dialog)
                }

            } catch (e: Exception) {
                // Strategy errors are logged, not rethrown, so the caller's flow continues.
                LogManager.e("UXDetector", "eventInternal error: ${e.message}")
            }
        }

        // ========== 异常条目加载 ==========

        /**
         * 加载服务提供的异常条目
         */
        private fun loadServiceConfigs() {
            try {
                // Registers each provider's list in iteration order; an exception stops the
                // remaining providers and is only logged.
                val serviceLoader = ServiceLoader.load(ExceptionConfigProvider::class.java)
                serviceLoader.forEach { provider ->
                    registerActions(provider.getConfigs())
                }
            } catch (e: Exception) {
                LogManager.e("UXDetector", "load error: ${e.message}")
            }
        }

        /**
         * 加载远程异常条目
         */
        private fun loadRemoteConfigs(config: String) {
            try {
                // Blank input counts as no remote config.
                if (config.isBlank()) return

                // Expects a JSON array of objects; a parse error ends loading, and entries merged
                // before it remain.
                val configs = JSON.parseArray(config)
                for (i in 0 until configs.size) {
                    val obj = configs.getJSONObject(i)
                    // Missing numeric fields read as 0 and missing strings as null; targetClass
                    // comes from the key targetPage, and viewIds keeps only elements that are Int.
                    val newAction = ExceptionAction(
                            name = obj.getString("name"),
                            description = obj.getString("description"),
                            type = ActionType.fromValue(obj.getIntValue("type")),
                            maxFailures = obj.getIntValue("maxFailures"),
                            timeWindow = obj.getLongValue("timeWindow"),
                            targetClass = obj.getString("targetPage"),
                            targetDialog = obj.getString("targetDialog"),
                            delay = obj.getLongValue("delay"),
                            viewIds = (obj.getJSONArray("viewIds")?.map { it as? Int } ?: emptyList()).filterNotNull(),
                            disabled = obj.getIntValue("disabled")
                    )
                    // 合并条目
                    val oldAction = actionMap[newAction.name]
                    // Merging keeps the existing object, so holders of that entry see the remote
                    // values after updateWith; a new name is simply added.
                    if (oldAction != null) {
                        oldAction.updateWith(newAction)
                    } else {
                        actionMap[newAction.name] = newAction
                    }
                }

            } catch (e: Exception) {
                LogManager.e("UXDetector", "loadRemoteExceptionConfigProviders error: ${e.message}")
            }
        }
    }


}
