/*
 * Registers the trial mechanism manager as one Koin singleton, built without setting any builder
 * options. Every injection of the interface shares this one instance.
 */
package com.privovio.publicfeature.feature.trialmechanism.di

import com.privovio.publicfeature.feature.trialmechanism.model.manager.PublicFeatureTrialMechanismManager
import com.privovio.publicfeature.feature.trialmechanism.model.manager.PublicFeatureTrialMechanismManagerImpl
import org.koin.dsl.module

val publicFeatureTrialMechanismCommonModule = module {
    single<PublicFeatureTrialMechanismManager> {
        PublicFeatureTrialMechanismManagerImpl.Builder()
            .build()
    }
}
