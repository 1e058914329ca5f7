/*
 * Binds one lazily created Dtno27913986RepositoryImpl to its interface when this extension runs
 * inside a Koin module.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27913986.Dtno27913986Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27913986.Dtno27913986RepositoryImpl
import org.koin.core.module.Module

/**
 * [Dtno27913986Repository]
 */
internal fun Module.dtno27913986Repository() {
    single<Dtno27913986Repository> {
        // Each get() resolves a dependency by the type of that constructor parameter.
        Dtno27913986RepositoryImpl(
            get(),
            get()
        )
    }
}
