/*
 * Pairs a user's monitor list with their tier to enforce how many notifiable monitors may be
 * enabled. The limit check counts only monitors with isNotifiable set and treats a null list as
 * empty. It compares that count with 50 for free users and 100 otherwise. Both logEvent and check
 * depend on this result: logEvent picks which analytics event to send, and check either runs the
 * caller's action or shows a dialog about the limit.
 */
package com.privovio.findingbroker.repositoryusecase.monitor

import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.privovio.findingbroker.ext.logCmnEnterMonitor
import com.privovio.findingbroker.ext.logCmnLimit
import com.privovio.findingbroker.view.main.MainActivity
import com.privovio.findingbroker.view.main.monitor.MonitorPage
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.PurchaseDetailActivity
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailAnalysisEventParameter

/**
 * 監控條件的包裹。主要用於包裝監控條件清單。
 * 判斷監控限制、版本等級、紀錄日誌。
 */
data class UseCaseMonitorWrapper(
    val isFree: Boolean,
    val monitors: List<UseCaseMonitor>?
) {
    companion object {
        const val FREE_LIMIT = 50
        const val VIP_LIMIT = 100
    }

    /**
     * 是否已達上限
     */
    private fun isOnLimit(): Boolean {
        // The test uses >=, so a free user with exactly 50 notifiable monitors is already at the
        // limit, while a null list gives 0 and is never at it.
        return if (isFree) {
            (monitors ?: emptyList()).count { it.isNotifiable } >= FREE_LIMIT
        } else {
            (monitors ?: emptyList()).count { it.isNotifiable } >= VIP_LIMIT
        }
    }

    /**
     * Supplies the number shown in the paid-tier limit message.
     */
    private fun getLimit(): Int {
        return if (isFree) {
            FREE_LIMIT
        } else {
            VIP_LIMIT
        }
    }

    /**
     * Returns the tier label used in the paid-tier dialog text and sent with the limit event.
     */
    fun getUser(): String {
        return if (isFree) {
            "一般版"
        } else {
            "專業版"
        }
    }

    /**
     * 依是否已達上限選擇要打哪一種 Event。
     */
    fun logEvent(ev: String) {
        if (isOnLimit()) {
            analyticsAdapter.logCmnLimit(getUser(), page = ev)
        } else {
            analyticsAdapter.logCmnEnterMonitor(page = ev)
        }
    }

    /**
     * The notOnLimit callback runs only when under the limit. The goSetting flag matters only for
     * paid users at the limit, where it adds a button to the monitor settings page.
     */
    fun check(context: Context, goSetting: Boolean, notOnLimit: () -> Unit) {
        if (isOnLimit()) {
            // 有達監控限制時。就分兩種
            if (isFree) {
                // 一般版的話，跳出"升級"提示
                AlertDialog.Builder(context).also {
                    // This text states 100 directly instead of reading VIP_LIMIT, so it must be
                    // edited along with that constant.
                    it.setMessage("開啟監控數已達免費版上限，馬上升級專業版即可開啟100組監控條件 !")
                    it.setNegativeButton("取消", null)
                    // Opens the purchase page and tags the purchase analytics with the "monitor"
                    // source.
                    it.setPositiveButton("馬上升級") { _, _ ->
                        context.startActivity(
                            PurchaseDetailActivity.createIntent(
                                context,
                                PurchaseDetailAnalysisEventParameter(
                                    "monitor"
                                )
                            )
                        )
                    }
                }.show()
            } else {
                // 專業版的話，顯示跟一般版不一樣的訊息。帶回來源是否可以直接去設定頁。
                val message = "開啟監控已達${getUser()}上限 ${getLimit()} 組，" +
                        "請先關閉其他監控後再操作。"
                // Without goSetting, the dialog only offers an acknowledge button and leads
                // nowhere.
                if (goSetting) {
                    // 去設定頁
                    AlertDialog.Builder(context).also {
                        it.setMessage(message)
                        it.setNegativeButton("取消", null)
                        it.setPositiveButton("前往設定") { _, _ ->
                            context.startActivity(
                                MainActivity.createRedirectIntentMonitor(
                                    context = context,
                                    destination = MonitorPage.SETTING
                                )
                            )
                        }
                    }.show()
                } else {
                    // 不去設定頁
                    AlertDialog.Builder(context).also {
                        it.setMessage(message)
                        it.setPositiveButton("我知道了", null)
                    }.show()
                }
            }
        } else { // 沒有達上限時執行
            notOnLimit.invoke()
        }
    }
}
