/*
 * Binds one lazily created AppStateRepositoryImpl to the AppStateRepository interface when called
 * inside a Koin module.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.appstate.AppStateRepository
import com.privovio.publicfeature.datacenter.repository.appstate.AppStateRepositoryImpl
import org.koin.core.module.Module

/**
 * [AppStateRepository]
 */
internal fun Module.appStateRepository() {
    single<AppStateRepository> {
        // Its only dependency is resolved by the constructor parameter's type.
        AppStateRepositoryImpl(
            get()
        )
    }
}
