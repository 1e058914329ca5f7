/*
 * Registers this feature's dependencies with Koin. A lenient Gson and the module manager are
 * singletons. The repositories and URL use cases are factories, so each injection builds a new
 * object, with its web service or key holder resolved from the Koin graph. The webview URL
 * repository is built from the shared manager's adapter plus the qualified Gson.
 */
package com.privovio.pocket_application.common.di

import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.pocket_data.common.model.httpservice.web.PocketWeb
import com.privovio.pocket_data.common.model.manager.PocketModuleManagerImpl
import com.privovio.pocket_data.common.repository.bankbalance.BankBalanceRepositoryImpl
import com.privovio.pocket_data.common.repository.custfee.CustFeeRepositoryImpl
import com.privovio.pocket_data.common.repository.url.PocketWebViewUrlRepositoryImpl
import com.privovio.pocket_data.tw.model.PocketKeyHolder
import com.privovio.pocket_data.tw.repository.tradefee.TwTradeFeeRepositoryImpl
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager
import com.privovio.pocket_domain.common.repository.bankbalance.BankBalanceRepository
import com.privovio.pocket_domain.common.repository.custfee.CustFeeRepository
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.usecase.url.GetCallCenterUrlUseCase
import com.privovio.pocket_domain.common.usecase.url.GetChangePasswordUrlUseCase
import com.privovio.pocket_domain.common.usecase.url.GetOpenAccountUrlUseCase
import com.privovio.pocket_domain.tw.repository.tradefee.TwTradeFeeRepository
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Any lookup must pass this same qualifier to get the lenient instance rather than an unqualified
 * Gson definition.
 */
val COMMODITY_TRADING_POCKET_GSON = named("commodity_trading_pocket_gson")

val commodityTradingPocketCommonModule = module {

    single<Gson>(qualifier = COMMODITY_TRADING_POCKET_GSON) {
        // Lenient strictness lets parsing accept malformed JSON, such as unquoted names, instead
        // of throwing.
        GsonBuilder()
            .setStrictness(Strictness.LENIENT)
            .create()
    }

    // One instance per Koin container, so every URL repository below reads its adapter from the
    // same manager.
    single<PocketModuleManager> {
        PocketModuleManagerImpl.Builder()
            .build()
    }

    // A factory builds a new repository on every injection, each handed the PocketWeb that Koin
    // resolves.
    factory<BankBalanceRepository> {
        BankBalanceRepositoryImpl(get<PocketWeb>())
    }

    factory<CustFeeRepository> {
        CustFeeRepositoryImpl(get<PocketWeb>())
    }

    factory<TwTradeFeeRepository> {
        TwTradeFeeRepositoryImpl(get<BrokerDataTransmissionWeb>())
    }

    factory<PocketWebViewUrlRepository> {
        // The adapter is read from the singleton manager each time a repository is created.
        val adapter = get<PocketModuleManager>().webViewUrlAdapter
        PocketWebViewUrlRepositoryImpl(
            webViewUrlAdapter = adapter,
            gson = get(qualifier = COMMODITY_TRADING_POCKET_GSON),
            keyHolder = get<PocketKeyHolder>()
        )
    }

    // region use case
    factory { GetChangePasswordUrlUseCase(get()) }
    // Koin infers the constructor argument by its parameter type.
    factory { GetOpenAccountUrlUseCase(get()) }
    factory { GetCallCenterUrlUseCase(get()) }
    // endregion
}
