/*
 * Groups the common and view-model survey modules, so loading this one module registers both sets
 * of definitions.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.di

import org.koin.dsl.module

val publicFeatureSatisfactionSurveyModule = module {
    includes(
        publicFeatureSatisfactionSurveyCommonModule,
        publicFeatureSatisfactionSurveyViewModelModule
    )
}
