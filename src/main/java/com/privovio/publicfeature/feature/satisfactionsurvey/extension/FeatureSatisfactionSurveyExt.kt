/*
 * Shows a satisfaction survey inside ComponentActivity screens and records survey statistics.
 * registerFeatureSatisfactionSurvey installs lifecycle callbacks. Each time such an activity is
 * created, they start collecting the survey status flow in that activity's lifecycle scope and
 * keep only the first pending trigger event. When the activity is resumed, the trigger is marked
 * as showing in the statistics and then passed to the survey manager's listener.
 * consumeFeatureCSATSurveyStatistic records a statistic update from any caller on a shared
 * external scope. Both functions get their dependencies from Koin, so Koin must be started before
 * they run.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.extension

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_EXTERNAL_COROUTINE_SCOPE
import com.privovio.publicfeature.domain.usecase.featuresurvey.GetFeatureCSATSurveyStatusUseCase
import com.privovio.publicfeature.domain.usecase.featuresurvey.data.FeatureSurveyStatus
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.UpdateFeatureCSATSurveyStatisticUseCase
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyEventType
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyType
import com.privovio.publicfeature.feature.satisfactionsurvey.model.manager.PublicFeatureFeatureSatisfactionSurveyManager
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.context.GlobalContext

const val CSAT_SATISFACTION_SURVEY_USER_INPUT_LIMIT = 50

fun Application.registerFeatureSatisfactionSurvey() {
    registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        // These are lazy injections, resolved from Koin on first access, so every activity handled
        // by this callback object shares the same instances.
        private val surveyManager: PublicFeatureFeatureSatisfactionSurveyManager by inject()
        private val getFeatureCSATSurveyStatusUseCase by inject<GetFeatureCSATSurveyStatusUseCase>()
        private val updateFeatureCSATSurveyStatisticUseCase by inject<UpdateFeatureCSATSurveyStatisticUseCase>()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Only a ComponentActivity gets survey collection here, because the code needs its
            // Lifecycle; other activities are ignored.
            if (activity is ComponentActivity) {
                val lifecycle = activity.lifecycle
                // Each created activity runs its own collection in its lifecycle coroutine scope,
                // which is cancelled when the activity is destroyed. Emissions less than 250 ms
                // apart collapse to the latest one. The empty catch swallows upstream errors and
                // quietly ends this collection.
                getFeatureCSATSurveyStatusUseCase()
                    .debounce(250)
                    // Only the first pending trigger event is of interest
                    .map { response ->
                        val statusList = response.featureSurveyStatusList
                        // This is null when the list holds no TriggerEvent, and null passes
                        // through distinctUntilChanged like any other value.
                        val triggerList: FeatureSurveyStatus.TriggerEvent? = statusList
                            .filterIsInstance<FeatureSurveyStatus.TriggerEvent>().firstOrNull()
                        triggerList
                    }
                    .distinctUntilChanged()
                    .onEach { featureSurveyStatus ->
                        val isAtLeastResumed = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                        // A trigger that arrives while the activity is paused or stopped is
                        // dropped. distinctUntilChanged has already seen it, so the same trigger
                        // is not delivered again on resume unless a different value is emitted
                        // first.
                        if (!isAtLeastResumed) {
                            return@onEach
                        }
                        // Null means there is no pending trigger, so nothing is shown.
                        featureSurveyStatus ?: return@onEach
                        // The previous display time from the trigger is carried over into the new
                        // showing status.
                        val displayStatus = FeatureSurveyDisplayStatus.ShowingFeatureSurvey(
                            latestDisplayTimeInMillis = featureSurveyStatus.from.latestDisplayTimeInMillis
                        )
                        val request = UpdateFeatureCSATSurveyStatisticUseCase.Request(
                            eventType = featureSurveyStatus.eventType,
                            surveyType = featureSurveyStatus.surveyType,
                            newDisplayStatus = displayStatus
                        )
                        // The statistic is updated before the listener is called, so the trigger
                        // is already recorded as showing when the survey is requested.
                        updateFeatureCSATSurveyStatisticUseCase(request)
                        surveyManager.featureCSATSurveyListener.onReachLimit(
                            context = activity,
                            eventType = when (featureSurveyStatus.eventType) {
                                FeatureSurveyEventType.IndustrialChain -> FeatureSatisfactionEventType.IndustrialChain
                                FeatureSurveyEventType.InventoryImageRecognition -> FeatureSatisfactionEventType.InventoryImageRecognition
                                FeatureSurveyEventType.StockGuru -> FeatureSatisfactionEventType.StockGuru
                                FeatureSurveyEventType.Unknown -> FeatureSatisfactionEventType.Unknown
                            },
                            latestDisplayStatus = featureSurveyStatus.from
                        )
                    }
                    .catch { }
                    .launchIn(lifecycle.coroutineScope)
            }
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}

    })
}

/**
 * Returns at once and runs the update on the external scope, so the update does not depend on the
 * caller's lifecycle. The request leaves newDisplayStatus unset and uses Request's default.
 */
fun consumeFeatureCSATSurveyStatistic(
    eventType: FeatureSurveyEventType,
    surveyType: FeatureSurveyType
) {
    // Resolved from the global Koin context on every call; this throws if Koin is not started or
    // no scope is registered under this qualifier.
    val coroutineScope = GlobalContext.get().get<CoroutineScope>(
        qualifier = DATA_CENTER_EXTERNAL_COROUTINE_SCOPE
    )
    val updateFeatureCSATSurveyStatisticUseCase = GlobalContext.get().get<UpdateFeatureCSATSurveyStatisticUseCase>()
    coroutineScope.launch {
        val request = UpdateFeatureCSATSurveyStatisticUseCase.Request(
            eventType = eventType,
            surveyType = surveyType
        )
        updateFeatureCSATSurveyStatisticUseCase(request)
    }
}
