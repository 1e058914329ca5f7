/*
 * Koin module that builds a new CrmViewModel per request, resolving GetCrmUrlUseCase from the
 * graph.
 */
package com.privovio.publicfeature.feature.crm.di

import com.privovio.publicfeature.feature.crm.view.CrmViewModel
import org.koin.dsl.module

internal fun getPublicFeatureFeatureCrmViewModelModule() = module {
    factory {
        CrmViewModel(
            getCrmUrlUseCase = get()
        )
    }
}
