/*
 * Declares, in one Koin module, how each Tw repository interface is built from its data sources,
 * so callers depend on the domain interface and receive the data-layer implementation. Every
 * binding is a factory, so each injection builds a new repository and resolves its dependencies
 * through get at that moment. Most repositories wrap one remote data source; the user repository
 * pairs a memory source with a local one, two take web clients directly, and the OTP and
 * certificate bindings depend on named qualifiers.
 */
package com.privovio.pocket_application.tw.di

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.pocket_data.common.model.httpservice.web.PocketWeb
import com.privovio.pocket_data.common.repository.certificate.CertificateRepositoryImpl
import com.privovio.pocket_data.common.repository.certificate.remote.CertificateRemoteDataSource
import com.privovio.pocket_data.common.repository.mgm.MgmRepositoryImpl
import com.privovio.pocket_data.common.repository.otp.remote.OtpRemoteDataSource
import com.privovio.pocket_data.tw.repository.binding.TwBindingRepositoryImpl
import com.privovio.pocket_data.tw.repository.commodity.TwCommodityRepositoryImpl
import com.privovio.pocket_data.tw.repository.commodity.remote.TwCommodityRemoteDataSource
import com.privovio.pocket_data.tw.repository.connectstatus.TwConnectStatusRepositoryImpl
import com.privovio.pocket_data.tw.repository.connectstatus.remote.getconnectstatus.TwConnectStatusRemoteDataSource
import com.privovio.pocket_data.tw.repository.delegate.TwDelegateRepositoryImpl
import com.privovio.pocket_data.tw.repository.delegate.remote.TwDelegateRemoteDataSource
import com.privovio.pocket_data.tw.repository.delivery.TwDeliveryRepositoryImpl
import com.privovio.pocket_data.tw.repository.delivery.remote.TwDeliveryRemoteDataSource
import com.privovio.pocket_data.tw.repository.inventory.TwInventoryRepositoryImpl
import com.privovio.pocket_data.tw.repository.inventory.remote.TwInventoryRemoteDataSource
import com.privovio.pocket_data.tw.repository.login.TwLoginRepositoryImpl
import com.privovio.pocket_data.tw.repository.login.remote.TwLoginRemoteDataSource
import com.privovio.pocket_data.tw.repository.otp.TwOtpRepositoryImpl
import com.privovio.pocket_data.tw.repository.pockeruser.TwPocketUserRepositoryImpl
import com.privovio.pocket_data.tw.repository.pockeruser.datasource.local.TwPocketUserSP
import com.privovio.pocket_data.tw.repository.pockeruser.datasource.memory.TwUserMemoryDataSource
import com.privovio.pocket_data.tw.repository.quota.TwQuotaRepositoryImpl
import com.privovio.pocket_data.tw.repository.quota.remote.TwQuotaRemoteDataSource
import com.privovio.pocket_data.tw.repository.realizedgainloss.TwRealizedGainLossRepositoryImpl
import com.privovio.pocket_data.tw.repository.realizedgainloss.remote.TwRealizedGainLossRemoteDataSource
import com.privovio.pocket_data.tw.repository.realtimereport.TwRealtimeReportRepositoryImpl
import com.privovio.pocket_data.tw.repository.realtimereport.remote.TwRealtimeReportRemoteDataSource
import com.privovio.pocket_data.tw.repository.statement.TwStatementRepositoryImpl
import com.privovio.pocket_data.tw.repository.statement.remote.TwStatementRemoteDataSource
import com.privovio.pocket_data.tw.repository.successdeal.TwSuccessDealRepositoryImpl
import com.privovio.pocket_data.tw.repository.successdeal.remote.TwSuccessDealRemoteDataSource
import com.privovio.pocket_domain.common.repository.certificate.CertificateRepository
import com.privovio.pocket_domain.common.repository.mgm.MgmRepository
import com.privovio.pocket_domain.tw.repository.binding.TwBindingRepository
import com.privovio.pocket_domain.tw.repository.commodity.TwCommodityRepository
import com.privovio.pocket_domain.tw.repository.connectstatus.TwConnectStatusRepository
import com.privovio.pocket_domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.pocket_domain.tw.repository.delivery.TwDeliveryRepository
import com.privovio.pocket_domain.tw.repository.inventory.TwInventoryRepository
import com.privovio.pocket_domain.tw.repository.login.TwLoginRepository
import com.privovio.pocket_domain.tw.repository.otp.TwOtpRepository
import com.privovio.pocket_domain.tw.repository.pocketuser.TwPocketUserRepository
import com.privovio.pocket_domain.tw.repository.qouta.TwQuotaRepository
import com.privovio.pocket_domain.tw.repository.realizedgainloss.TwRealizedGainLossRepository
import com.privovio.pocket_domain.tw.repository.realtimereport.TwRealtimeReportRepository
import com.privovio.pocket_domain.tw.repository.statement.TwStatementRepository
import com.privovio.pocket_domain.tw.repository.successdeal.TwSuccessDealRepository

import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier for the certificate repository below; a consumer must pass this same qualifier to get
 * or inject, since an unqualified request for CertificateRepository does not match that
 * definition.
 */
val COMMODITY_TRADING_POCKET_TW_CERTIFICATE_REPOSITORY: StringQualifier = named("commodity_trading_pocket_tw_certificate_repository")

/**
 * Koin resolves definitions lazily, so a dependency that no loaded module binds shows up as a
 * resolution failure only when the matching repository is first requested, not when this module is
 * loaded.
 */
val commodityTradingPocketTwRepositoryModule: Module = module {
    // Arguments go in the constructor's order, memory source then local source; because a new
    // repository is built per injection, user state that must outlast one consumer has to be held
    // by these data sources, depending on their own bindings.
    factory<TwPocketUserRepository> {
        TwPocketUserRepositoryImpl(
            get<TwUserMemoryDataSource>(),
            get<TwPocketUserSP>()
        )
    }

    // From here to the connect-status binding each repository receives only the remote data source
    // of its own feature, resolved by type without a qualifier.
    factory<TwRealtimeReportRepository> {
        TwRealtimeReportRepositoryImpl(get<TwRealtimeReportRemoteDataSource>())
    }

    factory<TwLoginRepository> {
        TwLoginRepositoryImpl(get<TwLoginRemoteDataSource>())
    }

    factory<TwDelegateRepository> {
        TwDelegateRepositoryImpl(get<TwDelegateRemoteDataSource>())
    }

    factory<TwSuccessDealRepository> {
        TwSuccessDealRepositoryImpl(get<TwSuccessDealRemoteDataSource>())
    }

    factory<TwInventoryRepository> {
        TwInventoryRepositoryImpl(get<TwInventoryRemoteDataSource>())
    }

    factory<TwCommodityRepository> {
        TwCommodityRepositoryImpl(get<TwCommodityRemoteDataSource>())
    }

    factory<TwOtpRepository> {
        // The OTP data source is looked up under a named qualifier, so an OtpRemoteDataSource
        // bound without that qualifier, or under another one, is not used; if nothing is
        // registered under this name, resolution fails at first injection.
        TwOtpRepositoryImpl(get<OtpRemoteDataSource>(COMMODITY_TRADING_POCKET_TW_OTP_DATA_SOURCE))
    }

    factory<TwDeliveryRepository> {
        TwDeliveryRepositoryImpl(get<TwDeliveryRemoteDataSource>())
    }

    factory<TwRealizedGainLossRepository> {
        TwRealizedGainLossRepositoryImpl(get<TwRealizedGainLossRemoteDataSource>())
    }

    factory<TwStatementRepository> {
        TwStatementRepositoryImpl(get<TwStatementRemoteDataSource>())
    }

    factory<TwQuotaRepository> {
        TwQuotaRepositoryImpl(get<TwQuotaRemoteDataSource>())
    }

    factory<TwConnectStatusRepository> {
        TwConnectStatusRepositoryImpl(get<TwConnectStatusRemoteDataSource>())
    }

    factory<MgmRepository> {
        // Receives the PocketWeb client directly, with no remote data source between the
        // repository and the web service.
        MgmRepositoryImpl(get<PocketWeb>())
    }

    // Registered only under the certificate qualifier, so this implementation is returned only to
    // callers that ask with that name.
    factory<CertificateRepository>(
            qualifier = COMMODITY_TRADING_POCKET_TW_CERTIFICATE_REPOSITORY
    ) {
        // The data source is qualified too, tying this repository to the certificate remote data
        // source registered under that name rather than to any unqualified binding.
        CertificateRepositoryImpl(
                get<CertificateRemoteDataSource>(
                        COMMODITY_TRADING_POCKET_TW_CERTIFICATE_REMOTE_DATA_SOURCE
                )
        )
    }

    factory<TwBindingRepository> {
        // Built on the ProfileWeb client, passed straight to the implementation like PocketWeb
        // above.
        TwBindingRepositoryImpl(get<ProfileWeb>())
    }
}
