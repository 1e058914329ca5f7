package com.privovio.publicfeature.feature.common.model.screenconfig

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope

/**
 * 裝置螢幕特徵變異追蹤的 App 端註冊入口。
 *
 * 內部自行裝配 feature 實作的兩個元件：
 * - [ScreenConfigTracker]：變異判定器；
 * - [ScreenConfigActivityCallbacks]：以 Activity 生命週期回呼作為變異訊號來源。
 *
 * 同時向 [ProcessLifecycleOwner] 掛上前景回呼，在 App 回到前景時通知 tracker。
 *
 * @param dispatcherProvider Dispatcher 來源，預設為 [DefaultDispatcherProvider]。
 */
fun Application.registerScreenConfigTracking(
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    // 由 Koin 取得 AnalyticsAdapter
    val lazyAdapter = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AnalyticsAdapter>()
    }
    // Reading lazyAdapter.value here resolves the adapter during registration, so Koin must
    // already provide AnalyticsAdapter or this call throws.
    val tracker = ScreenConfigTracker(
        lazyAdapter.value,
        dispatcherProvider = dispatcherProvider
    )

    // 前景 session 事件：交給 tracker 記錄。
    ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            // ProcessLifecycleOwner dispatches onStart once each time the app enters the
            // foreground, not once per activity.
            tracker.onForegroundSessionStart()
        }
    })

    // These callbacks share the same tracker as the foreground observer.
    registerActivityLifecycleCallbacks(
        ScreenConfigActivityCallbacks(application = this, tracker = tracker)
    )
}
