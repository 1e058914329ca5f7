/*
 * Registers the domain use cases with Koin so callers can obtain them by type. Each get() inside a
 * definition resolves that use case's constructor arguments from other loaded modules. Nothing is
 * built until this module is loaded and a use case is requested, so a missing dependency only
 * fails at that point.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.cmoneytoken.CheckCMoneyAccessTokenStatusUseCase
import com.privovio.publicfeature.domain.usecase.inappbilling.GetInAppBillingDialogFragmentShowUseCase
import com.privovio.publicfeature.domain.usecase.localnotification.SetLocalNotificationsUseCase
import com.privovio.publicfeature.domain.usecase.logout.LogoutUseCase
import com.privovio.publicfeature.domain.usecase.monitor.DeleteCommodityMonitorConditionUseCase
import com.privovio.publicfeature.domain.usecase.monitor.InsertCommodityMonitorConditionUseCase
import com.privovio.publicfeature.domain.usecase.monitor.UpdateCommodityMonitorConditionUseCase
import com.privovio.publicfeature.domain.usecase.purchase.GetPurchaseSettingUseCase
import com.privovio.publicfeature.domain.usecase.tryout.ConsumeTrialMechanismQuotaUseCase
import com.privovio.publicfeature.domain.usecase.tryout.GetTrialMechanismQuotaUseCase
import com.privovio.publicfeature.domain.usecase.usamarketevent.GetUsaFuturesSettlementContractStatusUseCase
import com.privovio.publicfeature.domain.usecase.usamarketevent.GetUsaMarketCloseEventUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.GetBranchPushSettingUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.UpdateBranchPushSettingUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Factory definitions build a new use case on every request, so those instances are never shared
 * between callers.
 */
val publicFeatureDomainUseCaseModule: Module = module {
    factory { LogoutUseCase(get()) }
    factory { GetPurchaseSettingUseCase(get()) }
    // Declared single with no arguments, so one instance is created on first request and shared by
    // every caller for the life of the Koin context.
    single { GetInAppBillingDialogFragmentShowUseCase() }
    // Both get() calls are resolved by each constructor parameter's type.
    factory { ConsumeTrialMechanismQuotaUseCase(get(), get()) }
    factory { GetTrialMechanismQuotaUseCase(get()) }
    factory { GetBranchPushSettingUseCase(get()) }
    factory { UpdateBranchPushSettingUseCase(get()) }
    factory { GetUsaMarketCloseEventUseCase(get()) }
    factory { GetUsaFuturesSettlementContractStatusUseCase(get()) }
    factory { DeleteCommodityMonitorConditionUseCase(get()) }
    factory { InsertCommodityMonitorConditionUseCase(get()) }
    factory { UpdateCommodityMonitorConditionUseCase(get()) }
    factory { SetLocalNotificationsUseCase(get()) }
    factory { CheckCMoneyAccessTokenStatusUseCase(get()) }
}
