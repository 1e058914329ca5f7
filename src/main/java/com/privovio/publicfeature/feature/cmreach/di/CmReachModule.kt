/*
 * Registers the CM Reach feature's Koin bindings. One coroutine scope, kept under a qualifier, is
 * shared by the upload manager, the tracker and the coordinator, so their background work outlives
 * any single screen. Singletons hold the shared state: the device ID provider, the tracker, the
 * upload manager, the three state holders and the coordinator. Use cases and view models are
 * factories, so each injection gets a new instance. The view models and the overlay model still
 * see the same state holders and tracker as the coordinator, because those are singletons.
 */
package com.privovio.publicfeature.feature.cmreach.di

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.domain_user_behavior.usecase.clientinformation.GetClientInformationUseCase
import com.privovio.publicfeature.datacenter.repository.appstate.AppStateRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachEventQueueRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachFrequencyRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachRuleBundleRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.clock.CmReachClock
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.feature.cmreach.CmReachCoordinator
import com.privovio.publicfeature.feature.cmreach.domain.usecase.CheckCmReachFrequencyCapUseCase
import com.privovio.publicfeature.feature.cmreach.domain.usecase.RecordCmReachExposureUseCase
import com.privovio.publicfeature.feature.cmreach.domain.usecase.ResetCmReachUseCase
import com.privovio.publicfeature.feature.cmreach.domain.usecase.ResolveCmReachPlacementUseCase
import com.privovio.publicfeature.feature.cmreach.domain.usecase.ResolveMarqueeDisplayUseCase
import com.privovio.publicfeature.feature.cmreach.domain.usecase.SyncCmReachRuleBundleUseCase
import com.privovio.publicfeature.feature.cmreach.model.device.CmReachDeviceIdProvider
import com.privovio.publicfeature.feature.cmreach.model.device.CmReachDeviceIdProviderImpl
import com.privovio.publicfeature.feature.cmreach.model.tracking.CmReachTracker
import com.privovio.publicfeature.feature.cmreach.model.tracking.CmReachTrackerImpl
import com.privovio.publicfeature.feature.cmreach.model.tracking.CmReachUploadManager
import com.privovio.publicfeature.feature.cmreach.view.CmReachOverlayModel
import com.privovio.publicfeature.feature.cmreach.view.CmReachOverlayModelDelegate
import com.privovio.publicfeature.feature.cmreach.view.CmReachOverlayViewModel
import com.privovio.publicfeature.feature.cmreach.view.bubble.CmReachBubbleStateHolder
import com.privovio.publicfeature.feature.cmreach.view.fullscreen.CmReachFullScreenStateHolder
import com.privovio.publicfeature.feature.cmreach.view.fullscreen.CmReachFullScreenViewModel
import com.privovio.publicfeature.feature.cmreach.view.marquee.CmReachMarqueeStateHolder
import com.privovio.publicfeature.feature.cmreach.view.marquee.CmReachMarqueeViewModel
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier of the CoroutineScope shared by the CM Reach singletons.
 */
val CMREACH_APP_SCOPE_QUALIFIER: Qualifier = named("CmReachAppScope")

/**
 * Module for dependency injection.
 */
fun getPublicFeatureFeatureCmReachModule(): Module = module {
    // CM Reach
    // Scope for objects that outlive any single screen.
    single<CoroutineScope>(CMREACH_APP_SCOPE_QUALIFIER) {
        // SupervisorJob keeps a failed child coroutine from cancelling the scope or its siblings,
        // so one failed upload or tracking job does not stop later ones. The CoroutineName labels
        // these coroutines in debugging output. As a single, this scope is built once, on first
        // request.
        CoroutineScope(SupervisorJob() + DefaultDispatcherProvider.compute() + CoroutineName("CmReach"))
    }

    // As a single, the provider is built once and every consumer gets the same instance.
    single<CmReachDeviceIdProvider> {
        CmReachDeviceIdProviderImpl(
            getClientInformationUseCase = get()
        )
    }
    // The tracker and the coordinator both receive this one instance, so they share its queue
    // repository and its background scope.
    single<CmReachUploadManager> {
        CmReachUploadManager(
            eventQueueRepository = get(),
            deviceIdProvider = get(),
            externalScope = get<CoroutineScope>(CMREACH_APP_SCOPE_QUALIFIER)
        )
    }
    // Tracking work is launched in the shared scope rather than a screen's scope, so it can keep
    // running after the screen that started it is gone.
    single<CmReachTracker> {
        CmReachTrackerImpl(
            eventQueueRepository = get(),
            uploadManager = get(),
            userRepository = get(),
            scope = get<CoroutineScope>(CMREACH_APP_SCOPE_QUALIFIER)
        )
    }
    // As a factory, each injection point gets its own instance of this use case. Its dependencies
    // still come from the container.
    factory<SyncCmReachRuleBundleUseCase> {
        SyncCmReachRuleBundleUseCase(
            cmReachRuleBundleRepository = get(),
            cmReachFrequencyRepository = get(),
            cmReachClock = get(),
            appStateRepository = get()
        )
    }
    // This factory also supplies the frequency-cap check that the placement resolver injects
    // below.
    factory<CheckCmReachFrequencyCapUseCase> {
        CheckCmReachFrequencyCapUseCase(
            frequencyRepository = get(),
            clock = get()
        )
    }
    // The get() for checkFrequencyCapUseCase resolves through the factory above, so each resolver
    // gets a new cap checker. The repositories and the clock are passed in separately.
    factory<ResolveCmReachPlacementUseCase> {
        ResolveCmReachPlacementUseCase(
            ruleBundleRepository = get(),
            frequencyRepository = get(),
            checkFrequencyCapUseCase = get(),
            clock = get(),
            appStateRepository = get()
        )
    }
    // The three view-model-side consumers injected below each get their own instance of this use
    // case.
    factory<RecordCmReachExposureUseCase> {
        RecordCmReachExposureUseCase(
            frequencyRepository = get(),
            clock = get()
        )
    }
    // Resetting touches the frequency, event queue and rule bundle repositories. Only the
    // coordinator receives this use case.
    factory<ResetCmReachUseCase> {
        ResetCmReachUseCase(
            frequencyRepository = get(),
            eventQueueRepository = get(),
            ruleBundleRepository = get()
        )
    }
    // androidContext() throws if Koin was started without an Android context, so this binding
    // needs that context to be registered at startup.
    factory<ResolveMarqueeDisplayUseCase> {
        ResolveMarqueeDisplayUseCase(
            context = androidContext(),
            syncCmReachRuleBundleUseCase = get(),
            resolveCmReachPlacementUseCase = get(),
            cmReachRuleBundleRepository = get(),
            appStateRepository = get()
        )
    }
    // ---- CM Reach state holders & coordinator ----
    single<CmReachBubbleStateHolder> { CmReachBubbleStateHolder() }
    // This holder is a single, so the coordinator and the full-screen view model share one
    // instance. The overlay model also gets that same instance.
    single<CmReachFullScreenStateHolder> { CmReachFullScreenStateHolder() }
    // This holder is a single, so the coordinator and the marquee view model share one instance.
    single<CmReachMarqueeStateHolder> { CmReachMarqueeStateHolder() }
    // The coordinator gathers the sync, placement, marquee, tracking, upload and reset pieces. It
    // gets the same state holder singletons that the view-side classes read from, and it runs its
    // work in the shared app scope.
    single<CmReachCoordinator> {
        CmReachCoordinator(
            syncRuleBundleUseCase = get(),
            resolvePlacementUseCase = get(),
            resolveMarqueeDisplayUseCase = get(),
            tracker = get(),
            uploadManager = get(),
            bubbleStateHolder = get(),
            fullScreenStateHolder = get(),
            marqueeStateHolder = get(),
            resetCmReachUseCase = get(),
            externalScope = get<CoroutineScope>(CMREACH_APP_SCOPE_QUALIFIER)
        )
    }

    // ---- CM Reach overlay model & view models ----
    factory<CmReachOverlayModelDelegate> {
        // The concrete overlay model is bound under the delegate interface type. As a factory,
        // each request builds a new one around the shared bubble and full-screen holders.
        CmReachOverlayModel(
            bubbleStateHolder = get(),
            fullScreenStateHolder = get(),
            tracker = get(),
            recordExposureUseCase = get(),
            clock = get(),
            publicFeatureCommonManager = get()
        )
    }
    // Each overlay view model gets its own overlay model instance from the container.
    factory<CmReachOverlayViewModel> {
        CmReachOverlayViewModel(
            cmReachOverlayModel = get()
        )
    }
    // This view model shares the full-screen state holder with the coordinator and the overlay
    // model. Its exposure recorder is its own factory instance.
    factory<CmReachFullScreenViewModel> {
        CmReachFullScreenViewModel(
            tracker = get(),
            recordExposureUseCase = get(),
            clock = get(),
            fullScreenStateHolder = get(),
            publicFeatureCommonManager = get()
        )
    }
    // This view model shares the marquee state holder with the coordinator and records exposures
    // through its own factory-built use case.
    factory<CmReachMarqueeViewModel> {
        CmReachMarqueeViewModel(
            recordExposureUseCase = get(),
            tracker = get(),
            clock = get(),
            marqueeStateHolder = get(),
            publicFeatureCommonManager = get()
        )
    }
}
