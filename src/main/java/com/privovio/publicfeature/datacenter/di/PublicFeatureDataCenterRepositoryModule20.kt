/*
 * Registers a Koin singleton for Dtno28838440Repository, built on first request from three
 * resolved dependencies.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno28838440.Dtno28838440Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno28838440.Dtno28838440RepositoryImpl
import org.koin.core.module.Module

/**
 * [Dtno28838440Repository]
 */
internal fun Module.dtno28838440Repository() {
    single<Dtno28838440Repository> {
        // The middle argument is looked up under the DATA_CENTER_GSON qualifier; the other two are
        // resolved by type.
        Dtno28838440RepositoryImpl(
            get(),
            get(DATA_CENTER_GSON),
            get()
        )
    }
}
