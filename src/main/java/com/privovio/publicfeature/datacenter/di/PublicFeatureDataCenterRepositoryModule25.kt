/*
 * Registers a Koin singleton for Dtno91545898Repository, created on first request from three
 * resolved dependencies.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91545898.Dtno91545898Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91545898.Dtno91545898RepositoryImpl
import org.koin.core.module.Module

/**
 * [Dtno91545898Repository]
 */
internal fun Module.dtno91545898Repository() {
    single<Dtno91545898Repository> {
        // The second argument comes from the DATA_CENTER_GSON-qualified definition; the others
        // resolve by type.
        Dtno91545898RepositoryImpl(
            get(),
            get(DATA_CENTER_GSON),
            get()
        )
    }
}
