/*
 * Shows the home popups one at a time in a fixed order while their data loads in parallel.
 * startTasks resets the state and submits each task's fetch to a thread pool. Every result a task
 * sets posts showNextDialog to the main thread, which shows the current task's dialog only once
 * its result exists. The dismiss listener then advances the index and tries again.
 */
package cn.solritix.main.home

import android.content.DialogInterface
import cn.solritix.main.home.benefit.repository.BenefitPackageRepository
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 首页弹窗逻辑管理器
 */
object HomeDialogManager {

    private var currentIndex: Int = 0
    private var isShowing = false

    // 每次启动任务时按当前环境的域名重建（切换环境后不沿用旧域名）
    private var mModel: BenefitPackageRepository? = null

    private val executorServiceLazy: Lazy<ExecutorService> =
        lazy { Executors.newCachedThreadPool() }

    private fun getExecutorService(): ExecutorService = executorServiceLazy.value

    private var tasks: List<HomeDialogTask<out Any?>> = emptyList()

    fun getModel(): BenefitPackageRepository = mModel ?: BenefitPackageRepository().also { mModel = it }

    @JvmStatic
    fun startTasks() {
        currentIndex = 0
        isShowing = false
        mModel = BenefitPackageRepository()
        tasks = listOf(VipDialogTask(), CouponDialogTask(), NotificationDialogTask())
        tasks.forEach { getExecutorService().submit { it.fetch() } }
    }

    @Synchronized
    fun showNextDialog() {

        // 正在展示弹窗，不接受重复显示请求
        if (isShowing) return

        if (currentIndex >= tasks.size) return

        // 查询返回结果检测是否可以展示
        val result = tasks[currentIndex].result ?: return

        if (!result.success) {
            // 本次跳过
            advanceToNext()
            return
        }

        isShowing = true

        val dialog = try {
            tasks[currentIndex].createDialog()
        } catch (e: Exception) {
            e.printStackTrace()
            // 捕获构建异常，跳过本次
            null
        }

        if (dialog == null) {
            advanceToNext()
            return
        }

        dialog.setOnDismissListener { onDialogDismissed(it) }
        dialog.show()
    }

    private fun onDialogDismissed(dialog: DialogInterface) {
        advanceToNext()
    }

    private fun advanceToNext() {
        isShowing = false
        currentIndex++
        showNextDialog()
    }
}
