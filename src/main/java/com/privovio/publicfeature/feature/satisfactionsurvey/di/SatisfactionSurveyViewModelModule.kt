/*
 * Provides the feature satisfaction survey view model, resolving its four use cases from Koin on
 * each request.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.di

import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.FeatureSatisfactionSurveyViewModel

import org.koin.dsl.module

val publicFeatureSatisfactionSurveyViewModelModule = module {
    // factory builds a new view model on every resolution; each use case must be registered in a
    // loaded module or get() throws during creation.
    factory {
        FeatureSatisfactionSurveyViewModel(
                getUserInformationUseCase = get(),
                getFeatureCSATSurveySettingUseCase = get(),
                getTargetFeatureSurveyStatisticUseCase = get(),
                updateFeatureCSATSurveyStatisticUseCase = get()
        )
    }
}
