package com.privovio.publicfeature.feature.common.model.screenconfig

import android.app.Activity
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * 取得 Activity 預設的 WindowLayoutInfo flow。
 * 若 [WindowInfoTracker] 取得或建立時丟出例外，則回傳空的 flow。
 */
internal fun defaultWindowLayoutInfoFlow(activity: Activity): Flow<WindowLayoutInfo> =
    runCatching {
        // Any exception from getOrCreate or windowLayoutInfo yields a flow that completes without
        // emitting, so collectors get no layout updates.
        WindowInfoTracker.getOrCreate(activity).windowLayoutInfo(activity)
    }.getOrElse {
        emptyFlow()
    }
