/*
 * Registers the purchase manager in Koin as one shared instance, built through its builder with no
 * options set, so every injection gets the same object.
 */
package com.privovio.publicfeature.feature.purchase.application.di

import com.privovio.publicfeature.feature.purchase.application.model.manager.PublicFeaturePurchaseManager
import com.privovio.publicfeature.feature.purchase.application.model.manager.PublicFeaturePurchaseManagerImpl
import org.koin.dsl.module

/**
 * 購買畫面的公版邏輯
 */
val publicFeaturePurchaseCommonModule = module {

    single<PublicFeaturePurchaseManager> {
        PublicFeaturePurchaseManagerImpl.Builder()
            .build()
    }

}
