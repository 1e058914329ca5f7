/*
 * Registers a Koin singleton for Dtno29174901Repository, built on first request from three
 * resolved dependencies.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174901.Dtno29174901Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174901.Dtno29174901RepositoryImpl
import org.koin.core.module.Module

/**
 * [Dtno29174901Repository]
 */
internal fun Module.dtno29174901Repository() {
    single<Dtno29174901Repository> {
        // Here the DATA_CENTER_GSON-qualified dependency is the third argument, following this
        // constructor's parameter order.
        Dtno29174901RepositoryImpl(
            get(),
            get(),
            get(DATA_CENTER_GSON),
        )
    }
}
