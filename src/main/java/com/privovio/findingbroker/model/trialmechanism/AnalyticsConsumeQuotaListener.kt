/*
 * Turns logged analytics events into trial-quota consumption. onLogEvent passes each event to
 * consumeTryOutQuota, which launches the quota use case with the event's name on the listener's
 * scope. Timed start and end events consume nothing.
 */
package com.privovio.findingbroker.model.trialmechanism

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.domain.usecase.tryout.ConsumeTrialMechanismQuotaUseCase
import com.privovio.publicfeature.feature.analytics.model.listener.AnalyticsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 消耗體驗額度使用 Analytics Listener
 */
class AnalyticsConsumeQuotaListener(
    private val consumeTrialMechanismQuotaUseCase: ConsumeTrialMechanismQuotaUseCase,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
) : AnalyticsListener {

    private fun consumeTryOutQuota(event: UserEvent) {
        // The launch is fire-and-forget, so onLogEvent returns before the quota call finishes.
        // With the default SupervisorJob, one failed call does not cancel the others.
        coroutineScope.launch {
            consumeTrialMechanismQuotaUseCase(event.name)
        }
    }

    override fun onLogEvent(event: UserEvent) {
        consumeTryOutQuota(event)
    }

    override fun onStartTimeEvent(event: UserEvent) {
    }

    override fun onEndTimeEvent(event: UserEvent) {
        // 不需要實作
    }
}
