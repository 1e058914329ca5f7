/*
 * Logs, by name, analytics events that have no event class of their own, through AnalyticsAdapter.
 * Every public function ends in logNamedEvent. That function wraps the literal name in a
 * DefaultUserEvent, attaches the given parameters and hands the event to logEvent, so the name
 * string alone decides which event is recorded. Most functions are AnalyticsAdapter extensions.
 * The UPA mission functions instead take the adapter as their first argument, and all of them
 * except the unlock click share logUpaMission for the task, content id and content type
 * parameters.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.analytics.user.model.event.DataParameter
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.DefaultUserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * Logs the event [name] with [parameters]; these events have no class of their own.
 */
internal fun AnalyticsAdapter.logNamedEvent(name: String, vararg parameters: UserEvent.Parameter) {
    // apply sets the parameters on the new event before logEvent receives it. The vararg is spread
    // back with *, so a call with no parameters, such as logMreSettingPushViewed, passes an empty
    // array and the event is logged with only its name.
    logEvent(event = DefaultUserEvent(name).apply { setParameters(*parameters) })
}

/**
 * 實驗分組偵測 (EXP)
 */
fun AnalyticsAdapter.logExpExperimentDetected(abTestName: String, abGroup: String) =
    logNamedEvent("EXP_Experiment_detected", EventParam.AbTestName(abTestName), EventParam.AbGroup(abGroup))

/**
 * 推播設定頁瀏覽 (MRE)
 */
fun AnalyticsAdapter.logMreSettingPushViewed() = logNamedEvent("MRE_SettingPush_viewed")

/**
 * 推播設定項目開關
 * @param status "on" 或 "off"
 * @param id 推播項目的分析 id
 */
fun AnalyticsAdapter.logMreSettingPushClicked(status: String, id: String) =
    logNamedEvent("MRE_SettingPush_clicked", EventParam.Status(status), EventParam.Id(id))

/**
 * 通知權限說明頁的按鈕 (PNF)
 */
fun AnalyticsAdapter.logPnfPermissionClicked(from: EventParam.From) =
    logNamedEvent("PNF_Permission_clicked", from)

/**
 * 系統通知權限詢問的結果
 */
fun AnalyticsAdapter.logPnfPermissionCheckClicked(from: EventParam.From) =
    logNamedEvent("PNF_PermissionCheck_clicked", from)

/**
 * 詢問開啟系統通知權限的對話框出現
 */
fun AnalyticsAdapter.logPnfSystemAuthAsked(from: EventParam.From) =
    logNamedEvent("PNF_SystemAuth_asked", from)

/**
 * 詢問開啟系統通知權限的對話框按下開啟
 */
fun AnalyticsAdapter.logPnfSystemAuthOpened(from: EventParam.From) =
    logNamedEvent("PNF_SystemAuth_opened", from)

/**
 * 廣告輪播圖曝光
 */
fun AnalyticsAdapter.logAdBannerViewed(imageUrl: String) =
    logNamedEvent("AD_Banner_viewed", EventParam.Image(imageUrl))

/**
 * 廣告輪播圖點擊
 */
fun AnalyticsAdapter.logAdBannerClicked(imageUrl: String) =
    logNamedEvent("AD_Banner_clicked", EventParam.Image(imageUrl))

/**
 * Builds the shared UPA parameter set in a fixed order: task_id as a raw DataParameter key, then
 * EventParam.ContentId, then EventParam.ContentType. For example,
 * logUpaMissionBannerClicked(adapter, "t1", "c9", "video") logs "UPA_MissionBanner_clicked"
 * carrying t1, c9 and video. The unlock click does not come through here because it needs
 * product_id between task_id and the content fields.
 */
private fun logUpaMission(
    analyticsAdapter: AnalyticsAdapter,
    name: String,
    taskId: String,
    contentId: String,
    contentType: String
) = analyticsAdapter.logNamedEvent(
    name,
    DataParameter("task_id", taskId),
    EventParam.ContentId(contentId),
    EventParam.ContentType(contentType)
)

/**
 * 任務解鎖橫幅曝光 (UPA)
 */
fun logUpaMissionBannerShowed(analyticsAdapter: AnalyticsAdapter, taskId: String, contentId: String, contentType: String) =
    logUpaMission(analyticsAdapter, "UPA_MissionBanner_showed", taskId, contentId, contentType)

/**
 * 任務解鎖橫幅點擊
 */
fun logUpaMissionBannerClicked(analyticsAdapter: AnalyticsAdapter, taskId: String, contentId: String, contentType: String) =
    logUpaMission(analyticsAdapter, "UPA_MissionBanner_clicked", taskId, contentId, contentType)

/**
 * 任務解鎖底部彈窗曝光
 */
fun logUpaMissionBottomSheetShowed(analyticsAdapter: AnalyticsAdapter, taskId: String, contentId: String, contentType: String) =
    logUpaMission(analyticsAdapter, "UPA_MissionBottomSheet_showed", taskId, contentId, contentType)

/**
 * 任務解鎖底部彈窗的解鎖按鈕
 */
fun logUpaMissionBottomSheetUnlockClicked(analyticsAdapter: AnalyticsAdapter, taskId: String, productId: String, contentId: String, contentType: String) =
    analyticsAdapter.logNamedEvent(
        "UPA_MissionBottomSheet_Unlock_clicked",
        DataParameter("task_id", taskId),
        DataParameter("product_id", productId),
        EventParam.ContentId(contentId),
        EventParam.ContentType(contentType)
    )

/**
 * 任務解鎖底部彈窗的查看詳情
 */
fun logUpaMissionBottomSheetDetailClicked(analyticsAdapter: AnalyticsAdapter, taskId: String, contentId: String, contentType: String) =
    logUpaMission(analyticsAdapter, "UPA_MissionBottomSheet_Detail_clicked", taskId, contentId, contentType)

/**
 * 任務解鎖底部彈窗關閉
 */
fun logUpaMissionBottomSheetCloseClicked(analyticsAdapter: AnalyticsAdapter, taskId: String, contentId: String, contentType: String) =
    logUpaMission(analyticsAdapter, "UPA_MissionBottomSheet_Close_clicked", taskId, contentId, contentType)
