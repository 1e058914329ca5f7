/*
 * Koin module caching CRMManager.getInstance() as one singleton definition for injection.
 */
package com.privovio.publicfeature.feature.crm.di

import com.privovio.application_crm.CRMManager
import org.koin.dsl.module

internal fun getPublicFeatureFeatureCrmCommonModule() = module {
    single {
        CRMManager.getInstance()
    }
}
