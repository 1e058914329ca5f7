/*
 * Registers a Koin singleton for Dtno50408791Repository, created on first request from three
 * resolved dependencies.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.Dtno50408791Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.Dtno50408791RepositoryImpl
import org.koin.core.module.Module

/**
 * [Dtno50408791Repository]
 */
internal fun Module.dtno50408791Repository() {
    // Callers receive the interface type, and one instance is reused for the container's lifetime.
    single<Dtno50408791Repository> {
        Dtno50408791RepositoryImpl(
            get(),
            get(DATA_CENTER_GSON),
            get()
        )
    }
}
