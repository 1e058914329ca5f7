/*
 * Consumes trial quota in response to analytics events. Logged events and timed-start events each
 * launch a coroutine that passes the event name to the consume use case. End-of-timing events are
 * ignored.
 */
package com.privovio.publicfeature.feature.trialmechanism.model.listener.consume

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.domain.usecase.tryout.ConsumeTrialMechanismQuotaUseCase
import com.privovio.publicfeature.feature.analytics.model.listener.AnalyticsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class TrialMechanismConsumeQuotaListener(
    private val consumeTrialMechanismQuotaUseCase: ConsumeTrialMechanismQuotaUseCase,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
) : AnalyticsListener {
    private fun consumeTryOutQuota(event: UserEvent) {
        // The call does not wait: the caller returns before the quota is consumed.
        coroutineScope.launch {
            val eventName = event.name
            consumeTrialMechanismQuotaUseCase(eventName)
        }
    }

    override fun onLogEvent(event: UserEvent) {
        consumeTryOutQuota(event)
    }

    override fun onStartTimeEvent(event: UserEvent) {
        consumeTryOutQuota(event)
    }

    override fun onEndTimeEvent(event: UserEvent) {
    }
}
