/*
 * Bundles the common and view-model modules so loading this one registers both.
 */
package com.privovio.publicfeature.feature.trialmechanism.di

import org.koin.dsl.module

val publicFeatureTrialMechanismModule = module {
    includes(
        publicFeatureTrialMechanismCommonModule,
        publicFeatureTrialMechanismViewModelModule
    )
}
