/*
 * Registers an ApplicationLifecycleObserver on the process-wide lifecycle, so the passed flags
 * decide what runs at process creation and start; both flags default to doing nothing.
 */
package com.privovio.publicfeature.feature.analytics.extension

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * 註冊Application lifecycle
 */
fun Application.registerApplicationLifecycle(
    applicationOnCreateAction: ApplicationOnCreateAction = ApplicationOnCreateAction(),
    applicationOnStartAction: ApplicationOnStartAction = ApplicationOnStartAction()
) {
    val lifecycleObserver = ApplicationLifecycleObserver(
        applicationOnCreateAction = applicationOnCreateAction,
        applicationOnStartAction = applicationOnStartAction
    )

    // Each call adds a separate observer, so calling this twice runs every enabled action twice.
    ProcessLifecycleOwner.get()
        .lifecycle
        .addObserver(lifecycleObserver)
}
