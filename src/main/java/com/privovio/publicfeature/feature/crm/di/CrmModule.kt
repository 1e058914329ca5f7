/*
 * Bundles the CRM common and view-model Koin modules into one loadable module.
 */
package com.privovio.publicfeature.feature.crm.di

import org.koin.dsl.module

fun getPublicFeatureFeatureCrmModule() = module {
    includes(getPublicFeatureFeatureCrmCommonModule())
    includes(getPublicFeatureFeatureCrmViewModelModule())
}
