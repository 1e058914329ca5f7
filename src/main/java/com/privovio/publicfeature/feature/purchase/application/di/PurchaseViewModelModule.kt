/*
 * Wires the purchase screens into Koin. The detail view model takes a plan type given when it is
 * created, plus dependencies from the container. The direct-purchase view model gets its model
 * through the delegate binding declared in this same module.
 */
package com.privovio.publicfeature.feature.purchase.application.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.purchase.GetPurchaseSettingUseCase
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.purchase.application.model.manager.PublicFeaturePurchaseManager
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan
import com.privovio.publicfeature.feature.purchase.application.view.directpurchase.DirectPurchaseModel
import com.privovio.publicfeature.feature.purchase.application.view.directpurchase.DirectPurchaseModelDelegate
import com.privovio.publicfeature.feature.purchase.application.view.directpurchase.DirectPurchaseViewModel
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.PurchaseDetailViewModel
import com.privovio.purchase.usecase.BillingUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * 購買畫面相關 Module
 */
val publicFeaturePurchaseViewModelModule = module {

    // The plan type is not in the container, so callers must pass it as a parameter when they
    // request this view model, or resolution fails. The manager is passed by position and the
    // remaining arguments by name.
    viewModel { (type: Plan.Type) ->
        PurchaseDetailViewModel(
            type,
            get<PublicFeaturePurchaseManager>(),
            publicFeatureCommonManager = get<PublicFeatureCommonManager>(),
            backend2Manager = get<GlobalBackend2Manager>(),
            billingUseCase = get<BillingUseCase>(),
            getPurchaseSettingUseCase = get<GetPurchaseSettingUseCase>(),
            refreshAppAuthorizationUseCase = get<RefreshAppAuthorizationUseCase>()
        )
    }

    // As a factory, each request builds a new DirectPurchaseModel. Callers see it only as
    // DirectPurchaseModelDelegate, so the implementation can change without touching the view
    // model.
    factory<DirectPurchaseModelDelegate> {
        DirectPurchaseModel(
            get<GlobalBackend2Manager>(),
            get<BillingUseCase>(),
            get<RefreshAppAuthorizationUseCase>()
        )
    }
    viewModel {
        DirectPurchaseViewModel(get<DirectPurchaseModelDelegate>())
    }
}
