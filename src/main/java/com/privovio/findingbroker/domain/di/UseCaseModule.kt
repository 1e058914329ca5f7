/*
 * Registers the app-state use case with Koin, resolving both repositories from the container.
 */
package com.privovio.findingbroker.domain.di

import com.privovio.findingbroker.domain.usecase.appstate.GetFindingBrokerKAppStateUseCase
import org.koin.dsl.module

val findingBrokerKDomainUseCaseModule = module {
    // factory builds a new use case on each injection, and dispatcherProvider keeps its default.
    factory {
        GetFindingBrokerKAppStateUseCase(
            debugSettingRepository = get(),
            appStateRepository = get()
        )
    }
}
