/*
 * Supplies the Koin binding for the custom group manager interface.
 */
package com.privovio.publicfeature.feature.customgroup.di

import com.privovio.publicfeature.feature.customgroup.model.manager.PublicFeatureCustomGroupManager
import com.privovio.publicfeature.feature.customgroup.model.manager.PublicFeatureCustomGroupManagerImpl
import org.koin.dsl.module

/**
 * A custom getter means each read builds a fresh module, so callers get a new module object every
 * time.
 */
internal val publicFeatureFeatureCustomGroupCommonModule
    get() = module {

        // single keeps one built manager per Koin application, shared by every injection of the
        // interface.
        single<PublicFeatureCustomGroupManager> {
            PublicFeatureCustomGroupManagerImpl.Builder()
                .build()
        }
    }
