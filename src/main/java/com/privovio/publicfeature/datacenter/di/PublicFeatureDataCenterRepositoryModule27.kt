/*
 * Registers a Koin singleton for Dtno79843881Repository, created on first request from three
 * resolved dependencies.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno79843881.Dtno79843881Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno79843881.Dtno79843881RepositoryImpl
import org.koin.core.module.Module

/**
 * [Dtno79843881Repository]
 */
internal fun Module.dtno79843881Repository() {
    single<Dtno79843881Repository> {
        // The middle argument is resolved under the DATA_CENTER_GSON qualifier; the first and
        // third resolve by type.
        Dtno79843881RepositoryImpl(
            get(),
            get(DATA_CENTER_GSON),
            get()
        )
    }
}
