/*
 * Registers the analytics use cases with Koin so that each injection point receives a newly built
 * instance, with every constructor argument resolved by type from the other loaded modules. The
 * repositories, backend manager and AnalyticsAdapter must be bound in some other module, or
 * resolving a use case fails at runtime. Two use cases also need Gson, and they ask for the
 * instance bound under DATA_CENTER_GSON rather than an unqualified one.
 */
package com.privovio.publicfeature.feature.analytics.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_GSON
import com.privovio.publicfeature.datacenter.repository.experiment.ExperimentGroupRepository
import com.privovio.publicfeature.datacenter.repository.purchasealertv4.PurchaseAlertV4Repository
import com.privovio.publicfeature.datacenter.repository.userproperty.UserPropertyRepository
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.usecase.LogPurchaseAlertExperimentDetectedUseCase
import com.privovio.publicfeature.feature.analytics.usecase.SetupFirebaseExperimentUserPropertyUseCase
import com.privovio.publicfeature.feature.analytics.usecase.SetupUserPropertyUseCase
import com.privovio.publicfeature.feature.analytics.usecase.web.traceid.GetCMoneyTraceIdUseCase
import com.privovio.publicfeature.feature.analytics.usecase.web.traceid.GetCMoneyVibingAnalyticsUseCase
import com.google.gson.Gson
import org.koin.dsl.module

val publicFeatureAnalyticsUseCaseModule = module {
    // A factory rather than a single, so no use case instance is shared between callers and none
    // keeps state across injections.
    factory {
        SetupUserPropertyUseCase(
            userPropertyRepository = get(),
            manager = get(),
            analyticsAdapter = get(),
            gson = get(qualifier = DATA_CENTER_GSON)
        )
    }

    factory {
        SetupFirebaseExperimentUserPropertyUseCase(
            experimentGroupRepository = get(),
            analyticsAdapter = get()
        )
    }

    factory {
        LogPurchaseAlertExperimentDetectedUseCase(
            purchaseAlertV4Repository = get(),
            analyticsAdapter = get()
        )
    }

    // Needs only the adapter, so it has no qualified or repository dependencies to resolve.
    factory { GetCMoneyVibingAnalyticsUseCase(analyticsAdapter = get()) }

    // Resolved like SetupUserPropertyUseCase: plain get() for the adapter and backend manager, and
    // the DATA_CENTER_GSON qualifier for Gson.
    factory {
        GetCMoneyTraceIdUseCase(
            analyticsAdapter = get(),
            globalBackend2Manager = get(),
            gson = get(qualifier = DATA_CENTER_GSON)
        )
    }
}
