/*
 * Registers PublicFeatureManagerImpl as the single shared PublicFeatureManager in Koin, so each
 * lookup gets the same instance.
 */
package com.privovio.publicfeature.application.di

import com.privovio.publicfeature.application.model.manager.PublicFeatureManager
import com.privovio.publicfeature.application.model.manager.PublicFeatureManagerImpl
import org.koin.dsl.module

val publicFeatureApplicationModule = module {
    single<PublicFeatureManager> {
        PublicFeatureManagerImpl()
    }
}
