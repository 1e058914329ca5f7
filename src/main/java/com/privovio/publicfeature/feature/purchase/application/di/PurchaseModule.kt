/*
 * Combines the purchase use case, shared manager and view-model modules so that loading this one
 * module loads them all.
 */
package com.privovio.publicfeature.feature.purchase.application.di

import com.privovio.purchase.di.purchaseUseCaseModule
import org.koin.dsl.module

val publicFeaturePurchaseModule = module {

    includes(
        purchaseUseCaseModule,
        publicFeaturePurchaseCommonModule,
        publicFeaturePurchaseViewModelModule
    )

}
