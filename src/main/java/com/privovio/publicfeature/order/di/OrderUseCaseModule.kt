/*
 * Registers the order feature's use cases in a Koin module so that screens and other use cases can
 * obtain them by type. Every entry is a factory, so each injection builds a fresh instance and
 * this module keeps no shared use-case state. Use cases that depend on the brokerage are
 * registered several times under the same interface, each with a qualifier named after a Brokerage
 * value, and callers must pass that qualifier to pick the Pocket or virtual-trade implementation.
 * ArenaCompetition always reuses the VirtualTrade implementations. Constructor arguments are
 * resolved when a factory runs, so the modules that supply them must be loaded together with this
 * one.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.commodityproperty.usecase.CommodityPropertyUseCase
import com.privovio.publicfeature.commodityproperty.usecase.CommodityPropertyUseCaseImpl
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.GetHistoryStatementUseCase
import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.GetHistoryStatementUseCasePocketImpl
import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.GetHistoryStatementUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase.GetRealizedProfitUseCase
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase.GetRealizedProfitUseCasePocketImpl
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase.GetRealizedProfitUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.feature.accounting.tradequota.usecase.GetTradeQuotaUseCase
import com.privovio.publicfeature.order.feature.certification.usecase.OneTimePasswordUseCase
import com.privovio.publicfeature.order.feature.deal.usecase.GetDealItemUseCase
import com.privovio.publicfeature.order.feature.deal.usecase.GetDealItemUseCasePocketImpl
import com.privovio.publicfeature.order.feature.deal.usecase.GetDealItemUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.feature.delegate.edit.delete.model.DeleteDelegateUseCase
import com.privovio.publicfeature.order.feature.delegate.edit.delete.model.DeleteDelegateUseCasePocketImpl
import com.privovio.publicfeature.order.feature.delegate.edit.delete.model.DeleteDelegateUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.feature.disclaimer.usecase.DisclaimerUseCase
import com.privovio.publicfeature.order.feature.home.usecase.GetBrokerAccountUseCase
import com.privovio.publicfeature.order.feature.home.usecase.GetBrokerAccountUseCasePocketImpl
import com.privovio.publicfeature.order.feature.home.usecase.GetBrokerAccountUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.account.GetCurrentAccountUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.account.GetCurrentAccountUseCasePocketImpl
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.account.GetCurrentAccountUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.SubmitOrderUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.SubmitOrderUseCasePocketImpl
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.SubmitOrderUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.feature.order.environment.usecase.GetShowPocketEnvironmentDialogUseCase
import com.privovio.publicfeature.order.feature.order.usecase.trade.GetTradeOptionsUseCase
import com.privovio.publicfeature.order.feature.order.usecase.trade.GetTradeOptionsUseCasePocketImpl
import com.privovio.publicfeature.order.feature.order.usecase.trade.GetTradeOptionsUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.feature.search.usecase.SearchHistoryUseCase
import com.privovio.publicfeature.order.feature.search.usecase.SearchHistoryUseCaseImpl
import com.privovio.publicfeature.order.usecase.deeplink.GetCrmLinkUseCase
import com.privovio.publicfeature.order.usecase.deeplink.GetCrmLinkUseCaseImpl
import com.privovio.publicfeature.order.usecase.exceptionhandler.ExceptionHandler
import com.privovio.publicfeature.order.usecase.exceptionhandler.ExceptionHandlerImpl
import com.privovio.publicfeature.order.usecase.internal.brokerage.GetDefaultBrokerageUseCase
import com.privovio.publicfeature.order.usecase.internal.brokerage.SetDefaultBrokerageUseCase
import com.privovio.publicfeature.order.usecase.internal.certification.CertificationUseCase
import com.privovio.publicfeature.order.usecase.internal.delegate.GetDelegateItemUseCase
import com.privovio.publicfeature.order.usecase.internal.delegate.GetDelegateItemUseCasePocketImpl
import com.privovio.publicfeature.order.usecase.internal.delegate.GetDelegateItemUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.dynamiclink.GetDynamicLinksParamUseCase
import com.privovio.publicfeature.order.usecase.internal.dynamiclink.GetDynamicLinksParamUseCaseImpl
import com.privovio.publicfeature.order.usecase.internal.inventory.GetOrderableCommodityListUseCase
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCaseImpl
import com.privovio.publicfeature.order.usecase.internal.web.GetPocketWebParamUseCase
import com.privovio.publicfeature.order.usecase.invite.GetRegisterInviteImageUseCase
import com.privovio.publicfeature.order.usecase.invite.GetRegisterInviteImageUseCaseImpl
import com.privovio.publicfeature.order.usecase.login.CheckPocketTradeReadinessUseCase
import com.privovio.publicfeature.order.usecase.login.LoginUseCase
import com.privovio.publicfeature.order.usecase.login.campaign.GetLoginCampaignUseCase
import com.privovio.publicfeature.order.usecase.login.openaccount.GetOpenAccountLinkUseCase
import com.privovio.publicfeature.order.usecase.login.state.GetLoginStateUseCase
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCase
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCasePocketImpl
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.pocket.tw.inventory.AutoUpdateAppPocketInventoryUseCase
import com.privovio.publicfeature.order.usecase.tradeoption.GetAvailableTradeOptionUseCase
import com.privovio.publicfeature.order.usecase.tradeoption.GetAvailableTradeOptionUseCaseImpl
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The module is declared with a getter rather than an initializer, so each read of
 * orderUseCaseModule runs the block again and returns a new Module instance holding the same
 * definitions.
 */
val orderUseCaseModule: Module
    get() = module {
        // The constructor arguments are named so that each get() is tied to one parameter. Each
        // get() resolves its dependency by the parameter's declared type with no qualifier.
        factory<LoginUseCase> {
            LoginUseCase(
                identityLoginUseCase = get(),
                getConnectStatusUseCase = get(),
                getUpdatedLoginStatusUseCase = get(),
                pocketLoginSettingRepository = get()
            )
        }

        // factoryOf resolves every constructor parameter with an unqualified get(). With no bind,
        // the class is registered only under its own type, so it must be requested as
        // CertificationUseCase.
        factoryOf(::CertificationUseCase)

        factory<CheckPocketTradeReadinessUseCase> {
            CheckPocketTradeReadinessUseCase(
                loginUseCase = get(),
                getCertificateStatusUseCase = get(),
                pocketMonitorModel = get()
            )
        }

        factoryOf(::OneTimePasswordUseCase)

        // bind adds the interface as a second type for the same definition, so injecting either
        // SearchCommodityUseCaseImpl or SearchCommodityUseCase resolves here.
        factoryOf(::SearchCommodityUseCaseImpl) {
            bind<SearchCommodityUseCase>()
        }

        // The definition's main type is the implementation class, and the infix bind adds
        // SearchHistoryUseCase as a second type, which matches the block form used above.
        factory<SearchHistoryUseCaseImpl> {
            SearchHistoryUseCaseImpl(
                pocketSharedPreferences = get(),
                gson = get(ORDER_GSON)
            )
        } bind SearchHistoryUseCase::class

        // The single constructor argument is passed by position and resolved from its parameter
        // type.
        factory<GetOrderableCommodityListUseCase> {
            GetOrderableCommodityListUseCase(get())
        }

        // This is registered under the interface type only, so CommodityPropertyUseCaseImpl cannot
        // be requested by its concrete class.
        factory<CommodityPropertyUseCase> {
            CommodityPropertyUseCaseImpl(get())
        }

        factoryOf(::GetTradeQuotaUseCase)

        factoryOf(::DisclaimerUseCase)

        // This is the first of three GetRealtimeUpdateFlowUseCase definitions that differ only by
        // qualifier. Koin keys definitions by type and qualifier, so a get() without a qualifier
        // matches none of them, and each caller must name a Brokerage.
        factoryOf(::GetRealtimeUpdateFlowUseCasePocketImpl) {
            bind<GetRealtimeUpdateFlowUseCase>()
            qualifier = named(Brokerage.Pocket)
        }

        factoryOf(::GetRealtimeUpdateFlowUseCaseVirtualTradeImpl) {
            bind<GetRealtimeUpdateFlowUseCase>()
            qualifier = named(Brokerage.VirtualTrade)
        }

        // ArenaCompetition gets the same VirtualTrade implementation as the definition above. It
        // is a separate factory, so the two qualifiers never hand out a shared instance.
        factoryOf(::GetRealtimeUpdateFlowUseCaseVirtualTradeImpl) {
            bind<GetRealtimeUpdateFlowUseCase>()
            qualifier = named(Brokerage.ArenaCompetition)
        }

        factoryOf(::GetLoginStateUseCase)

        factoryOf(::GetLoginCampaignUseCase)

        factoryOf(::GetOpenAccountLinkUseCase)

        factoryOf(::GetAvailableTradeOptionUseCaseImpl) {
            bind<GetAvailableTradeOptionUseCase>()
        }

        // Delegate items follow the same three-qualifier pattern: Pocket has its own
        // implementation, while VirtualTrade and ArenaCompetition both build the VirtualTrade one.
        factoryOf(::GetDelegateItemUseCasePocketImpl) {
            bind<GetDelegateItemUseCase>()
            qualifier = named(Brokerage.Pocket)
        }

        factoryOf(::GetDelegateItemUseCaseVirtualTradeImpl) {
            bind<GetDelegateItemUseCase>()
            qualifier = named(Brokerage.VirtualTrade)
        }

        factoryOf(::GetDelegateItemUseCaseVirtualTradeImpl) {
            bind<GetDelegateItemUseCase>()
            qualifier = named(Brokerage.ArenaCompetition)
        }

        // Deal items use the same mapping, so a Brokerage value resolves to the same family of
        // implementations across these use cases.
        factoryOf(::GetDealItemUseCasePocketImpl) {
            bind<GetDealItemUseCase>()
            qualifier = named(Brokerage.Pocket)
        }

        factoryOf(::GetDealItemUseCaseVirtualTradeImpl) {
            bind<GetDealItemUseCase>()
            qualifier = named(Brokerage.VirtualTrade)
        }

        factoryOf(::GetDealItemUseCaseVirtualTradeImpl) {
            bind<GetDealItemUseCase>()
            qualifier = named(Brokerage.ArenaCompetition)
        }

        factoryOf(::GetRegisterInviteImageUseCaseImpl) {
            bind<GetRegisterInviteImageUseCase>()
        }

        // Only Pocket and VirtualTrade are registered for GetBrokerAccountUseCase, so a lookup
        // with named(Brokerage.ArenaCompetition) finds no definition for it.
        factoryOf(::GetBrokerAccountUseCasePocketImpl) {
            bind<GetBrokerAccountUseCase>()
            qualifier = named(Brokerage.Pocket)
        }

        factoryOf(::GetBrokerAccountUseCaseVirtualTradeImpl) {
            bind<GetBrokerAccountUseCase>()
            qualifier = named(Brokerage.VirtualTrade)
        }

        // The VirtualTrade definition is listed before Pocket here. Order does not affect lookup,
        // because each qualifier is distinct.
        factoryOf(::GetCurrentAccountUseCaseVirtualTradeImpl) {
            bind<GetCurrentAccountUseCase>()
            qualifier = named(Brokerage.VirtualTrade)
        }

        factoryOf(::GetCurrentAccountUseCasePocketImpl) {
            bind<GetCurrentAccountUseCase>()
            qualifier = named(Brokerage.Pocket)
        }

        factoryOf(::GetCurrentAccountUseCaseVirtualTradeImpl) {
            bind<GetCurrentAccountUseCase>()
            qualifier = named(Brokerage.ArenaCompetition)
        }

        // SubmitOrderUseCase keeps the usual mapping, so submitting under ArenaCompetition runs
        // SubmitOrderUseCaseVirtualTradeImpl.
        factoryOf(::SubmitOrderUseCaseVirtualTradeImpl) {
            bind<SubmitOrderUseCase>()
            qualifier = named(Brokerage.VirtualTrade)
        }

        factoryOf(::SubmitOrderUseCasePocketImpl) {
            bind<SubmitOrderUseCase>()
            qualifier = named(Brokerage.Pocket)
        }

        factoryOf(::SubmitOrderUseCaseVirtualTradeImpl) {
            bind<SubmitOrderUseCase>()
            qualifier = named(Brokerage.ArenaCompetition)
        }

        // GetTradeOptionsUseCase has only VirtualTrade and Pocket definitions, with none under the
        // ArenaCompetition qualifier.
        factoryOf(::GetTradeOptionsUseCaseVirtualTradeImpl) {
            bind<GetTradeOptionsUseCase>()
            qualifier = named(Brokerage.VirtualTrade)
        }

        factoryOf(::GetTradeOptionsUseCasePocketImpl) {
            bind<GetTradeOptionsUseCase>()
            qualifier = named(Brokerage.Pocket)
        }

        // This is registered under its concrete class with no interface binding.
        factoryOf(::GetPocketWebParamUseCase)

        // The realized-profit use cases map VirtualTrade and ArenaCompetition to one
        // implementation and Pocket to its own.
        factoryOf(::GetRealizedProfitUseCaseVirtualTradeImpl) {
            bind<GetRealizedProfitUseCase>()
            qualifier = named(Brokerage.VirtualTrade)
        }

        factoryOf(::GetRealizedProfitUseCaseVirtualTradeImpl) {
            bind<GetRealizedProfitUseCase>()
            qualifier = named(Brokerage.ArenaCompetition)
        }

        factoryOf(::GetRealizedProfitUseCasePocketImpl) {
            bind<GetRealizedProfitUseCase>()
            qualifier = named(Brokerage.Pocket)
        }

        // History statements use the same split as realized profit.
        factoryOf(::GetHistoryStatementUseCaseVirtualTradeImpl) {
            bind<GetHistoryStatementUseCase>()
            qualifier = named(Brokerage.VirtualTrade)
        }

        factoryOf(::GetHistoryStatementUseCaseVirtualTradeImpl) {
            bind<GetHistoryStatementUseCase>()
            qualifier = named(Brokerage.ArenaCompetition)
        }

        factoryOf(::GetHistoryStatementUseCasePocketImpl) {
            bind<GetHistoryStatementUseCase>()
            qualifier = named(Brokerage.Pocket)
        }

        // Unlike factoryOf with bind, factory<T> with a qualifier registers only the interface, so
        // the implementation classes below cannot be injected by their own type. Both constructor
        // arguments are passed by position and resolved unqualified from their parameter types.
        factory<DeleteDelegateUseCase>(qualifier = named(Brokerage.VirtualTrade)) {
            DeleteDelegateUseCaseVirtualTradeImpl(get(), get())
        }

        factory<DeleteDelegateUseCase>(qualifier = named(Brokerage.ArenaCompetition)) {
            DeleteDelegateUseCaseVirtualTradeImpl(get(), get())
        }

        // The Pocket implementation takes two arguments resolved the same way as the virtual-trade
        // one.
        factory<DeleteDelegateUseCase>(qualifier = named(Brokerage.Pocket)) {
            DeleteDelegateUseCasePocketImpl(get(), get())
        }

        // This is an anonymous ExceptionHandlerImpl, whose invoke ignores the throwable. Because it
        // is a factory, each injection receives a separate instance.
        factory {
            object : ExceptionHandlerImpl() {}
        } bind ExceptionHandler::class

        // The three definitions that follow register concrete classes, and each one's constructor
        // parameters are all resolved unqualified.
        factoryOf(::GetShowPocketEnvironmentDialogUseCase)

        factoryOf(::GetDefaultBrokerageUseCase)

        factoryOf(::SetDefaultBrokerageUseCase)

        // The infix bind here has the same effect as bind<...>() inside a block, so both the
        // implementation and the interface resolve. The definition on the next line uses the same
        // form.
        factoryOf(::GetDynamicLinksParamUseCaseImpl) bind GetDynamicLinksParamUseCase::class

        factoryOf(::GetCrmLinkUseCaseImpl) bind GetCrmLinkUseCase::class

        // This assembles the Pocket inventory auto-update from nine collaborators. All of them are
        // resolved by type at construction, so each injection also gets fresh instances of any
        // factory-scoped dependencies.
        factory<AutoUpdateAppPocketInventoryUseCase> {
            // The realtime-update flow needs an explicit Pocket qualifier, because
            // GetRealtimeUpdateFlowUseCase exists only as qualified definitions and an unqualified
            // get() would find none. Every other argument here is unqualified.
            AutoUpdateAppPocketInventoryUseCase(
                twGetUpdatedConnectStatusUseCase = get(),
                twGetUpdatedLoginStatusUseCase = get(),
                getRealtimeUpdateFlowUseCase = get(qualifier = named(Brokerage.Pocket)),
                getPocketCurrentInventoryUseCase = get(),
                getLocalBrokerInventoryStocksUseCase = get(),
                updateLocalBrokerInventoryStocksUseCase = get(),
                approveInventoryUploadUseCase = get(),
                updateBrokerInventoryStocksUseCase = get(),
                twBrokerRepository = get()
            )
        }
    }
