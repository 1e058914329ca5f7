/*
 * Registers the satisfaction survey manager in Koin, built by an unconfigured Builder.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.di

import com.privovio.publicfeature.feature.satisfactionsurvey.model.manager.PublicFeatureFeatureSatisfactionSurveyManager
import com.privovio.publicfeature.feature.satisfactionsurvey.model.manager.PublicFeatureFeatureSatisfactionSurveyManagerImpl

import org.koin.dsl.module

val publicFeatureSatisfactionSurveyCommonModule = module {
    // single keeps one instance per Koin application, bound under the interface type, so every
    // injection shares it.
    single<PublicFeatureFeatureSatisfactionSurveyManager> {
        PublicFeatureFeatureSatisfactionSurveyManagerImpl.Builder()
                .build()
    }
}
