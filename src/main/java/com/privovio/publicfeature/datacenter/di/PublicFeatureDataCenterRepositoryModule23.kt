/*
 * Registers a Koin singleton for Dtno50408611Repository, created on first request from three
 * resolved dependencies.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.Dtno50408611Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.Dtno50408611RepositoryImpl
import org.koin.core.module.Module

/**
 * [Dtno50408611Repository]
 */
internal fun Module.dtno50408611Repository() {
    single<Dtno50408611Repository> {
        // Only the second argument uses the DATA_CENTER_GSON qualifier; the first and third
        // resolve by parameter type.
        Dtno50408611RepositoryImpl(
            get(),
            get(DATA_CENTER_GSON),
            get()
        )
    }
}
