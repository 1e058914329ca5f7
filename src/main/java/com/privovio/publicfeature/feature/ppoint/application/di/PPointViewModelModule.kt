/*
 * Declares the Koin factories that build the two point screens' view models from use cases
 * resolved from the same container.
 */
package com.privovio.publicfeature.feature.ppoint.application.di

import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.appstate.GetAppStateUseCase
import com.privovio.publicfeature.domain.usecase.ppoint.ExchangePPointProductUseCase
import com.privovio.publicfeature.domain.usecase.ppoint.GetPPointProductsUseCase
import com.privovio.publicfeature.domain.usecase.ppoint.GetPPointUseCase
import com.privovio.publicfeature.feature.ppoint.application.view.root.PPointRootViewModel
import com.privovio.publicfeature.feature.ppoint.application.view.root.PPointTab
import com.privovio.publicfeature.feature.ppoint.application.view.store.PPointStoreViewModel
import org.koin.dsl.module

/**
 * createdAtStart = false means nothing here is built when Koin starts. Both definitions are
 * factories, so each injection creates a new view model.
 */
private val publicFeaturePPointViewModelModule = module(
    createdAtStart = false
) {
    // The caller must pass the starting PPointTab as the first injection parameter, for example
    // with parametersOf(tab); the lambda destructures it from there.
    factory { (tab: PPointTab) ->
        PPointRootViewModel(
            initialTab = tab,
            getPPointUseCase = get<GetPPointUseCase>(),
            getAppStateUseCase = get<GetAppStateUseCase>()
        )
    }
    factory {
        PPointStoreViewModel(
            getPPointProductsUseCase = get<GetPPointProductsUseCase>(),
            exchangePPointProductUseCase = get<ExchangePPointProductUseCase>(),
            refreshAppAuthorizationUseCase = get<RefreshAppAuthorizationUseCase>()
        )
    }
}

/**
 * Every call returns the same module instance, so including it more than once refers to one
 * object.
 */
fun getPublicFeaturePPointViewModelModule() = publicFeaturePPointViewModelModule
