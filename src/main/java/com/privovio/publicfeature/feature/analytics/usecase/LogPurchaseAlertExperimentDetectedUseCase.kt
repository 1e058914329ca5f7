package com.privovio.publicfeature.feature.analytics.usecase

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.purchasealertv4.PurchaseAlertV4Repository
import com.privovio.publicfeature.feature.analytics.extension.logExpExperimentDetected
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

/**
 * Log purchase alert A/B test experiment detection event (EXP).
 *
 * Fetch current user's A/B test name/group from [PurchaseAlertV4Repository.getSetting], then log
 * the experiment detected event when both are not blank.
 *
 * Failures are returned as a failed [Result] and no event is logged; cancellation is rethrown.
 */
public class LogPurchaseAlertExperimentDetectedUseCase constructor(
    private val purchaseAlertV4Repository: PurchaseAlertV4Repository,
    private val analyticsAdapter: AnalyticsAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    public suspend operator fun invoke(): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            // runCatching would also catch CancellationException; rethrowIfCancelled lets
            // cancellation propagate while other errors become a failed Result.
            runCatching {
                // A repository failure is thrown here and ends as a failed Result with nothing
                // logged.
                val setting = purchaseAlertV4Repository.getSetting().getOrThrow()
                // A null setting still yields success, just without an event.
                if (setting != null) {
                    val abTestName = setting.abTestName
                    val abGroup = setting.abGroup
                    // A blank name or group skips logging but still returns success.
                    if (abTestName.isNotBlank() && abGroup.isNotBlank()) {
                        analyticsAdapter.logExpExperimentDetected(
                            abTestName = abTestName,
                            abGroup = abGroup,
                        )
                    }
                }
            }.rethrowIfCancelled()
        }
}
