/*
 * Copies each experiment group assignment into analytics as an A/B-testing user property on the
 * compute dispatcher; runCatching returns any failure as a failed Result rather than throwing.
 */
package com.privovio.publicfeature.feature.analytics.usecase

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.experiment.ExperimentGroupRepository
import com.privovio.publicfeature.feature.analytics.extension.setMixpanelUserPropertyAbTesting
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import kotlinx.coroutines.withContext

class SetupFirebaseExperimentUserPropertyUseCase(
    private val experimentGroupRepository: ExperimentGroupRepository,
    private val analyticsAdapter: AnalyticsAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke() = withContext(dispatcherProvider.compute()) {
        runCatching {
            // A failed lookup throws here, so nothing is set; a throw midway keeps the pairs
            // already set.
            experimentGroupRepository.getExperimentGroups().getOrThrow().forEach { (key, value) ->
                analyticsAdapter.setMixpanelUserPropertyAbTesting(key, value)
            }
        }
    }
}
