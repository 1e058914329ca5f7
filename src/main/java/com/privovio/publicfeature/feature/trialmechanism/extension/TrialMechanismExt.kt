/*
 * Registers an app-wide activity callback that, for each created ComponentActivity, collects the
 * trial quota flow and calls the trial manager's upper-limit listener when trial authorization is
 * missing and a popup is wanted. Collection runs in that activity's lifecycle coroutine scope, so
 * it ends when the activity is destroyed, and the empty catch ends it silently on error.
 */
package com.privovio.publicfeature.feature.trialmechanism.extension

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.privovio.publicfeature.domain.usecase.tryout.GetTrialMechanismQuotaUseCase
import com.privovio.publicfeature.feature.trialmechanism.model.manager.PublicFeatureTrialMechanismManager
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject

fun Application.registerTrialMechanism() {
    registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        // Both are resolved lazily through Koin on first use and then shared by every activity
        // this callback sees.
        private val trialMechanismManager by inject<PublicFeatureTrialMechanismManager>()
        private val trialMechanismQuotaUseCase by inject<GetTrialMechanismQuotaUseCase>()

        // Activities that are not a ComponentActivity get no collection, and debounce(250) passes
        // only the last quota of a burst, so two emissions 100 ms apart yield one call.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            (activity as? ComponentActivity)?.lifecycle?.let { lifecycle ->
                trialMechanismQuotaUseCase()
                    .filter { it.hasTrialAuth.not() && it.shouldShowPopup }
                    .debounce(250)
                    .onEach { quota ->
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            // Quotas arriving while the activity is below RESUMED are dropped, not
                            // retried later.
                            trialMechanismManager.trialMechanismUpperLimitListener.onUpperLimit(
                                activity,
                                quota.eventName
                            )
                        }
                    }
                    .catch { }
                    .launchIn(lifecycle.coroutineScope)
            }
        }

        // The remaining callbacks do nothing.
        override fun onActivityStarted(activity: Activity) = Unit

        override fun onActivityResumed(activity: Activity) = Unit

        override fun onActivityPaused(activity: Activity) = Unit

        override fun onActivityStopped(activity: Activity) = Unit

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) = Unit

    })
}
