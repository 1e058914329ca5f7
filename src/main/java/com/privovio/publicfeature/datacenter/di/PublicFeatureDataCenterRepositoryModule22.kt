/*
 * Registers a Koin singleton for Dtno50408019Repository, created on first request from three
 * resolved dependencies.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.Dtno50408019Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.Dtno50408019RepositoryImpl
import org.koin.core.module.Module

/**
 * [Dtno50408019Repository]
 */
internal fun Module.dtno50408019Repository() {
    // single keeps one instance for the container's lifetime, shared by every injection of the
    // interface.
    single<Dtno50408019Repository> {
        Dtno50408019RepositoryImpl(
            get(),
            get(DATA_CENTER_GSON),
            get()
        )
    }
}
