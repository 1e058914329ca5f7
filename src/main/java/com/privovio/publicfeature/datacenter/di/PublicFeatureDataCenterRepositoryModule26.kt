/*
 * Registers a Koin singleton for Dtno79493403Repository, created on first request from three
 * resolved dependencies.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno79493403.Dtno79493403Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno79493403.Dtno79493403RepositoryImpl
import org.koin.core.module.Module

/**
 * [Dtno79493403Repository]
 */
internal fun Module.dtno79493403Repository() {
    // single keeps one instance for the container's lifetime, shared by every injection of the
    // interface.
    single<Dtno79493403Repository> {
        Dtno79493403RepositoryImpl(
            get(),
            get(DATA_CENTER_GSON),
            get()
        )
    }
}
