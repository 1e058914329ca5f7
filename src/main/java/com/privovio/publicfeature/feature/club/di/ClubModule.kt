/*
 * Koin module for the club feature, built only from its view-model module.
 */
package com.privovio.publicfeature.feature.club.di

import org.koin.dsl.module

val publicFeatureFeatureClubModule = module {
    includes(publicFeatureFeatureClubViewModelModule)
}
