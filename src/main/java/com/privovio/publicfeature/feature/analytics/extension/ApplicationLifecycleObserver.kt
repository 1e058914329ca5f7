/*
 * Reacts to process lifecycle events: onCreate may launch the read-state refresh of index realtime
 * news, and onStart may launch user-property setup, each gated by its action flag. Both use cases
 * come lazily from Koin, and each runs in a coroutine on the owner's lifecycleScope.
 */
package com.privovio.publicfeature.feature.analytics.extension

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.privovio.publicfeature.domain.usecase.index.news.RefreshHasReadIndexRealtimeNewsUseCase
import com.privovio.publicfeature.feature.analytics.usecase.SetupUserPropertyUseCase
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Application Lifecycle observer
 *
 * @param applicationOnCreateAction Application onCreate event要做的action
 * @param applicationOnStartAction Application onStart event要做的action
 */
class ApplicationLifecycleObserver(
    private val applicationOnCreateAction: ApplicationOnCreateAction,
    private val applicationOnStartAction: ApplicationOnStartAction
) : DefaultLifecycleObserver, KoinComponent {
    /**
     * Resolved from Koin on first use, which happens only inside the launched coroutine when the
     * flag is true, so Koin must be started before then.
     */
    private val refreshHasReadIndexRealtimeNewsUseCase: RefreshHasReadIndexRealtimeNewsUseCase by inject()
    private val setupUserPropertyUseCase: SetupUserPropertyUseCase by inject()

    /**
     * The process onCreate event fires once, so the refresh runs at most once per process.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        refreshIndexRealtimeNews(
            owner = owner,
            isNeedRefresh = applicationOnCreateAction.isRefreshIndexRealtimeNews
        )
    }

    /**
     * onStart fires each time the app returns to the foreground, so setup can run repeatedly.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        setupUserProperty(
            owner = owner,
            isNeedSetup = applicationOnStartAction.isSetupUserProperty
        )
    }

    private fun refreshIndexRealtimeNews(
        owner: LifecycleOwner,
        isNeedRefresh: Boolean
    ) {
        if (!isNeedRefresh) return

        // Launched rather than awaited so the lifecycle callback returns at once; the job is tied
        // to the owner's scope.
        owner.lifecycleScope.launch {
            refreshHasReadIndexRealtimeNewsUseCase.invoke()
        }
    }

    private fun setupUserProperty(
        owner: LifecycleOwner,
        isNeedSetup: Boolean
    ) {
        if (!isNeedSetup) return

        owner.lifecycleScope.launch {
            setupUserPropertyUseCase.invoke(
                isSkipCache = false
            )
        }
    }
}
