/*
 * Builds a Koin module that wires the pocket order use cases to their repositories and to each
 * other. Because the property has a getter, every read builds a new Module instance. Every
 * definition is a factory, so each get() constructs a new use case and, through it, new instances
 * of any factory dependencies. The deepest chain runs from the settlement warning use case,
 * through the account financial detail use case, to the bank balance, recent settlement and
 * settlement execute time use cases.
 */
package com.privovio.publicfeature.order.application.pocket.tw.di

import com.privovio.pocket_domain.tw.usecase.bankbalance.TwGetBankBalanceUseCase
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.PeriodDialogStatusRepository
import com.privovio.publicfeature.datacenter.repository.pocket.settlement.PocketSettlementRepository
import com.privovio.publicfeature.order.repository.pocket.tw.flashorderdialog.PocketFlashOrderDialogRepository
import com.privovio.publicfeature.order.repository.pocket.tw.login.PocketLoginSettingRepository
import com.privovio.publicfeature.order.repository.pocket.tw.order.PocketOrderSettingRepository
import com.privovio.publicfeature.order.usecase.login.UpdatePocketLoginInformationUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.GetPocketAccountFinancialDetailUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.GetPocketRecentSettlementUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.GetPocketSettlementExecuteTimeUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.inventory.GetPocketInventoryFlowUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.order.flash.GetIsShowPocketFlashOrderDelegateConfirmDialogUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.order.flash.GetIsShowPocketFlashOrderTeachingDialogUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.order.flash.UpdateIsShowPocketFlashOrderDelegateConfirmDialogTodayUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.order.setting.GetLastPocketOrderModeUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.order.setting.UpdateLastPocketOrderModeUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.settlementwarning.GetPocketSettlementWarningUseCase

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * 口袋證券台股-訂單業務邏輯 module
 */
val pocketOrderTwUseCaseModule: Module
    get() = module {
        /** 口袋證券-取得最近一次交割 */
        factoryOf(::GetPocketRecentSettlementUseCase)

        /** 取得口袋交割時間 */
        factory<GetPocketSettlementExecuteTimeUseCase> {
            // Needs a PocketSettlementRepository definition in the loaded graph; if none exists,
            // Koin fails only when this use case is first resolved, not when the module is loaded.
            GetPocketSettlementExecuteTimeUseCase(
                pocketSettlementRepository = get<PocketSettlementRepository>()
            )
        }

        /** 取得口袋證券的帳戶財務資訊 */
        factory<GetPocketAccountFinancialDetailUseCase> {
            // Two of these three dependencies are factories from this module, so each financial
            // detail instance gets its own new recent settlement and execute time use cases.
            val getBankBalanceUseCase = get<TwGetBankBalanceUseCase>()
            val pocketRecentSettlementUseCase = get<GetPocketRecentSettlementUseCase>()
            val pocketSettlementExecuteTimeUseCase = get<GetPocketSettlementExecuteTimeUseCase>()
            // Named arguments tie each resolved value to its parameter; the recent settlement use
            // case is passed as getRecentSettlementUseCase.
            GetPocketAccountFinancialDetailUseCase(
                getBankBalanceUseCase = getBankBalanceUseCase,
                getRecentSettlementUseCase = pocketRecentSettlementUseCase,
                getPocketSettlementExecuteTimeUseCase = pocketSettlementExecuteTimeUseCase
            )
        }

        /** 取得口袋證券的交割資訊警語內容 */
        factory<GetPocketSettlementWarningUseCase> {
            // Resolving this triggers the whole financial detail chain: one warning instance
            // creates a financial detail instance, which in turn creates the bank balance, recent
            // settlement and execute time use cases.
            GetPocketSettlementWarningUseCase(
                periodDialogStatusRepository = get<PeriodDialogStatusRepository>(),
                getPocketAccountFinancialDetailUseCase = get<GetPocketAccountFinancialDetailUseCase>()
            )
        }
        /** 取得口袋證券對應的商品庫存資訊 */
        factoryOf(::GetPocketInventoryFlowUseCase)

        /** 取得最後一次訂單的類型 */
        factory<GetLastPocketOrderModeUseCase> {
            // Reads through the same repository type that UpdateLastPocketOrderModeUseCase writes
            // through; whether both share one repository instance depends on how that repository
            // is defined, not on these factories.
            GetLastPocketOrderModeUseCase(
                pocketOrderSettingRepository = get<PocketOrderSettingRepository>()
            )
        }

        /** 更新訂單的類型 */
        factory<UpdateLastPocketOrderModeUseCase> {
            UpdateLastPocketOrderModeUseCase(
                pocketOrderSettingRepository = get<PocketOrderSettingRepository>()
            )
        }

        /** 取得口袋閃電單教學框是否需要顯示 */
        factory<GetIsShowPocketFlashOrderTeachingDialogUseCase> {
            // The three flash order dialog use cases depend only on
            // PocketFlashOrderDialogRepository: one reads the teaching dialog flag, and two read
            // and update the delegate confirm dialog flag.
            GetIsShowPocketFlashOrderTeachingDialogUseCase(
                pocketFlashOrderDialogRepository = get<PocketFlashOrderDialogRepository>()
            )
        }

        /** 取得口袋閃電單委託確認框是否需要顯示 */
        factory<GetIsShowPocketFlashOrderDelegateConfirmDialogUseCase> {
            GetIsShowPocketFlashOrderDelegateConfirmDialogUseCase(
                pocketFlashOrderDialogRepository = get<PocketFlashOrderDialogRepository>()
            )
        }

        /** 更新口袋閃電單委託確認框是否需要顯示 */
        factory<UpdateIsShowPocketFlashOrderDelegateConfirmDialogTodayUseCase> {
            UpdateIsShowPocketFlashOrderDelegateConfirmDialogTodayUseCase(
                pocketFlashOrderDialogRepository = get<PocketFlashOrderDialogRepository>()
            )
        }

        /** 存入口袋證券登入資訊 */
        factory {
            // With no type argument, the definition is bound to the constructed class,
            // UpdatePocketLoginInformationUseCase, so it can be requested only by that type.
            UpdatePocketLoginInformationUseCase(
                pocketLoginSettingRepository = get<PocketLoginSettingRepository>()
            )
        }
    }
