package com.privovio.publicfeature.feature.common.extension

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.privovio.publicfeature.domain.usecase.fontscale.GetAppFontSizeSnapshotUseCase
import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize
import org.koin.core.context.GlobalContext
import kotlin.math.abs

private const val KEY_RECREATED_FOR_RATIO = "com.privovio.publicfeature.feature.common.APP_FONT_SIZE_RECREATED_FOR_RATIO"

/** 比較字級比例（fontScale 為 Float）時的容差 */
private const val RATIO_EPSILON = 0.001f

/**
 * 把 App 字級覆寫疊到 [Context] 的 fontScale 上（fontScale = [AppFontSize.ratio]）。
 *
 * 取不到字級或無法建立新 Context 時回傳原 Context。
 */
fun Context.applyAppFontSize(): Context {
    val size = currentAppFontSizeOrNull() ?: return this
    return try {
        // The configuration is copied so the live resources' configuration is not changed.
        val configuration = Configuration(resources.configuration).apply {
            fontScale = size.ratio
        }
        createConfigurationContext(configuration)
    } catch (e: Throwable) {
        // 無法產生新 configuration 時退回原 Context
        this
    }
}

/**
 * 每次 Activity resume 時檢查其 fontScale 與目前 App 字級是否一致，不一致就 recreate，
 * 讓重建後的 Activity 套用到新值。
 *
 * 為避免反覆重建，recreate 前會在 Activity 的 intent 以 [KEY_RECREATED_FOR_RATIO] 記下目標 ratio；
 * 若標記已與目標一致（[RATIO_EPSILON] 內）則不再 recreate。
 */
fun Application.registerAppFontSizeRecreation() {
    registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            val size = currentAppFontSizeOrNull() ?: return
            val expected = size.ratio
            val current = activity.resources.configuration.fontScale
            // NaN as the default stands for "never recreated", since no real fontScale is NaN.
            val alreadyRecreatedFor = activity.intent?.getFloatExtra(KEY_RECREATED_FOR_RATIO, Float.NaN)
            if (shouldRecreateForAppFontSize(current, expected, alreadyRecreatedFor)) {
                // The marker is written before recreate because the rebuilt Activity keeps this
                // intent. If its fontScale still differs, it will not recreate again.
                activity.intent?.putExtra(KEY_RECREATED_FOR_RATIO, expected)
                activity.recreate()
            }
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    })
}

/** 由 Koin 取得 App 字級快照。Koin 未啟動 / 取不到 dep → null（不覆寫，沿用預設）。 */
private fun currentAppFontSizeOrNull(): AppFontSize? {
    return try {
        // Before Koin is started this returns null instead of throwing.
        val koin = GlobalContext.getOrNull() ?: return null
        val useCase = koin.get<GetAppFontSizeSnapshotUseCase>()
        useCase()
    } catch (e: Throwable) {
        // A missing definition or a failing use case both mean no override, so default font sizes
        // stay.
        null
    }
}

/**
 * 是否該在 resume 時對某 Activity 觸發 recreate 以調整字級。
 *
 * @param appliedRatio 該 Activity 目前套用的 fontScale
 * @param expectedRatio 最新快照 [AppFontSize.ratio]
 * @param alreadyRecreatedForRatio 該 Activity 上次 recreate 時記下的 ratio；null 或 NaN 表示未記錄
 * @return true → 本次 resume 應 recreate（套用值與目標不符且尚未為此目標重建過）
 */
internal fun shouldRecreateForAppFontSize(
    appliedRatio: Float,
    expectedRatio: Float,
    alreadyRecreatedForRatio: Float?,
): Boolean {
    // If the applied scale already matches, recreation never happens, whatever the marker holds.
    if (abs(appliedRatio - expectedRatio) <= RATIO_EPSILON) return false
    // A null marker means there is no intent. A NaN marker means nothing was recorded, and the NaN
    // comparison is false, so both cases recreate. Example: applied 1.0, expected 1.15 and marker
    // 1.15 gives false, while marker NaN gives true.
    return alreadyRecreatedForRatio == null || !(abs(alreadyRecreatedForRatio - expectedRatio) <= RATIO_EPSILON)
}
