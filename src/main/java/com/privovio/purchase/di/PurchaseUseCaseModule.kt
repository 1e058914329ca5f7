/*
 * Koin module that binds BillingUseCase to BillingUseCaseImpl as a factory, so each injection gets
 * a new instance built from the registered BillingWeb and AuthorizationWeb.
 */
package com.privovio.purchase.di

import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.purchase.usecase.BillingUseCase
import com.privovio.purchase.usecase.BillingUseCaseImpl
import org.koin.dsl.module

internal val purchaseUseCaseModule = module {

    factory<BillingUseCase> {
        BillingUseCaseImpl(billingWeb = get<BillingWeb>(), authorizationWeb = get<AuthorizationWeb>())
    }
}
