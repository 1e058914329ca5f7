/*
 * Supplies one shared search manager to the Koin graph, built with default builder settings.
 */
package com.privovio.publicfeature.feature.search.di

import com.privovio.publicfeature.feature.search.model.manager.PublicFeatureSearchManager
import com.privovio.publicfeature.feature.search.model.manager.PublicFeatureSearchManagerImpl
import org.koin.core.module.Module
import org.koin.dsl.module

val publicFeatureFeatureSearchCommonModule: Module = module {
    // `single` gives every consumer the same instance, so any state the manager holds is shared.
    single<PublicFeatureSearchManager> {
        PublicFeatureSearchManagerImpl.Builder().build()
    }
}
