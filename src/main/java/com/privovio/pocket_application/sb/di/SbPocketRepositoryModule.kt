/*
 * Registers Koin bindings that map each SB domain repository interface to its data-layer
 * implementation, built from a remote data source and, for some, local storage. Most bindings are
 * factories, so every injection builds a fresh repository. The commodity-attribute and
 * exchange-rate repositories are singles, so one instance, holding its cache calculator and
 * database DAOs, is shared by all consumers. The certificate repository is bound under a
 * qualifier, and the certificate, cache-calculator and OTP dependencies are fetched by qualifier.
 * Dependencies are resolved only when a binding is first requested, so a missing definition fails
 * at that injection, not when the module is loaded.
 */
package com.privovio.pocket_application.sb.di

import com.privovio.pocket_data.common.repository.certificate.CertificateRepositoryImpl
import com.privovio.pocket_data.common.repository.certificate.remote.CertificateRemoteDataSource
import com.privovio.pocket_data.common.repository.otp.remote.OtpRemoteDataSource
import com.privovio.pocket_data.sb.model.db.PocketSbDatabase
import com.privovio.pocket_data.sb.repository.accountstatement.SbAccountStatementRepositoryImpl
import com.privovio.pocket_data.sb.repository.accountstatement.remote.SbAccountStatementRemoteDataSource
import com.privovio.pocket_data.sb.repository.commodity.SbCommodityBaseInfoRepositoryImpl
import com.privovio.pocket_data.sb.repository.commodity.baseinformation.remote.SbCommodityBaseInformationRemoteDataSource
import com.privovio.pocket_data.sb.repository.commodityattribute.SbCommodityAttributeRepositoryImpl
import com.privovio.pocket_data.sb.repository.commodityattribute.remote.SbCommodityAttributeRemoteDataSource
import com.privovio.pocket_data.sb.repository.connectstatus.SbConnectStatusRepositoryImpl
import com.privovio.pocket_data.sb.repository.connectstatus.remote.getconnectstatus.SbConnectStatusRemoteDataSource
import com.privovio.pocket_data.sb.repository.entrust.SbEntrustRepositoryImpl
import com.privovio.pocket_data.sb.repository.entrust.remote.SbEntrustRemoteDataSource
import com.privovio.pocket_data.sb.repository.estimate.SbEstimateRepositoryImpl
import com.privovio.pocket_data.sb.repository.estimate.remote.SbEstimateRemoteDataSource
import com.privovio.pocket_data.sb.repository.exchangerate.SbExchangeRateRepositoryImpl
import com.privovio.pocket_data.sb.repository.exchangerate.remote.SbExchangeRateRemoteDataSource
import com.privovio.pocket_data.sb.repository.inventory.SbInventoryRepositoryImpl
import com.privovio.pocket_data.sb.repository.inventory.remote.SbInventoryRemoteDataSource
import com.privovio.pocket_data.sb.repository.login.SbLoginRepositoryImpl
import com.privovio.pocket_data.sb.repository.login.remote.identitycard.SbLoginRemoteDataSource
import com.privovio.pocket_data.sb.repository.otp.SbOtpRepositoryImpl
import com.privovio.pocket_data.sb.repository.pocketuser.SbPocketUserRepositoryImpl
import com.privovio.pocket_data.sb.repository.pocketuser.datasource.local.SbPocketUserSP
import com.privovio.pocket_data.sb.repository.pocketuser.datasource.memory.SbUserMemoryDataSource
import com.privovio.pocket_data.sb.repository.realtimereport.SbRealtimeReportRepositoryImpl
import com.privovio.pocket_data.sb.repository.realtimereport.remote.SbRealtimeReportRemoteDataSource
import com.privovio.pocket_data.sb.repository.successdeal.SbSuccessDealRepositoryImpl
import com.privovio.pocket_data.sb.repository.successdeal.remote.SbSuccessDealRemoteDataSource
import com.privovio.pocket_domain.common.repository.certificate.CertificateRepository
import com.privovio.pocket_domain.sb.repository.accountstatement.SbAccountStatementRepository
import com.privovio.pocket_domain.sb.repository.commodity.attribute.SbCommodityAttributeRepository
import com.privovio.pocket_domain.sb.repository.commodity.baseinformation.SbCommodityBaseInfoRepository
import com.privovio.pocket_domain.sb.repository.connectstatus.SbConnectStatusRepository
import com.privovio.pocket_domain.sb.repository.entrust.SbEntrustRepository
import com.privovio.pocket_domain.sb.repository.estimate.SbEstimateRepository
import com.privovio.pocket_domain.sb.repository.exchangerate.SbExchangeRateRepository
import com.privovio.pocket_domain.sb.repository.inventory.SbInventoryRepository
import com.privovio.pocket_domain.sb.repository.login.identitycard.SbLoginRepository
import com.privovio.pocket_domain.sb.repository.otp.SbOtpRepository
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import com.privovio.pocket_domain.sb.repository.realtimereport.SbRealtimeReportRepository
import com.privovio.pocket_domain.sb.repository.successdeal.SbSuccessDealRepository

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Consumers must ask for CertificateRepository with this exact qualifier to get the SB repository
 * defined below, because this module registers it under this name and not as a plain
 * CertificateRepository. Changing the string changes which definition the lookup matches.
 */
val COMMODITY_TRADING_POCKET_SB_CERTIFICATE_REPOSITORY: StringQualifier =
    named("commodity_trading_pocket_sb_certificate_repository")

/**
 * Every get inside these lambdas runs at injection time, so the data sources, PocketSbDatabase and
 * qualified objects must come from modules loaded into the same Koin container.
 */
val commodityTradingPocketSbRepositoryModule = module {
    // A factory builds a new SbConnectStatusRepositoryImpl on every injection, so the repository
    // object keeps nothing between two requests.
    factory<SbConnectStatusRepository> {
        SbConnectStatusRepositoryImpl(get<SbConnectStatusRemoteDataSource>())
    }
    factory<SbLoginRepository> {
        SbLoginRepositoryImpl(get<SbLoginRemoteDataSource>())
    }
    factory<SbPocketUserRepository> {
        // Each new repository wraps whatever instances Koin returns for the memory source and
        // SbPocketUserSP, so any user state shared across repository instances must live in those
        // sources.
        SbPocketUserRepositoryImpl(get<SbUserMemoryDataSource>(), get<SbPocketUserSP>())
    }
    // The local type annotation lets the generic get infer CertificateRemoteDataSource while it
    // also takes a qualifier, so the lookup targets the qualified definition.
    factory<CertificateRepository>(COMMODITY_TRADING_POCKET_SB_CERTIFICATE_REPOSITORY) {
        val remoteDataSource: CertificateRemoteDataSource =
            get(COMMODITY_TRADING_POCKET_SB_CERTIFICATE_REMOTE_DATA_SOURCE)
        CertificateRepositoryImpl(remoteDataSource)
    }
    factory<SbCommodityBaseInfoRepository> {
        SbCommodityBaseInfoRepositoryImpl(get<SbCommodityBaseInformationRemoteDataSource>())
    }
    // Declared single, so every consumer shares one instance along with its cache calculator and
    // DAOs. Turning this into a factory would give each consumer its own repository object and
    // calculator reference.
    single<SbCommodityAttributeRepository> {
        SbCommodityAttributeRepositoryImpl(
            get<SbCommodityAttributeRemoteDataSource>(),
            get(SB_COMMODITY_ATTRIBUTE_CACHE_CALCULATOR),
            get<PocketSbDatabase>().commodityAttributeUpdateTimeDao(),
            get<PocketSbDatabase>().commodityAttributeDao()
        )
    }
    // Entrust, success deal, realtime report, inventory and account statement below follow one
    // pattern: a factory that passes a single unqualified remote data source.
    factory<SbEntrustRepository> {
        SbEntrustRepositoryImpl(get<SbEntrustRemoteDataSource>())
    }
    factory<SbSuccessDealRepository> {
        SbSuccessDealRepositoryImpl(get<SbSuccessDealRemoteDataSource>())
    }
    factory<SbRealtimeReportRepository> {
        SbRealtimeReportRepositoryImpl(get<SbRealtimeReportRemoteDataSource>())
    }
    factory<SbInventoryRepository> {
        SbInventoryRepositoryImpl(get<SbInventoryRemoteDataSource>())
    }
    factory<SbAccountStatementRepository> {
        SbAccountStatementRepositoryImpl(get<SbAccountStatementRemoteDataSource>())
    }
    // Also single, so all consumers share one repository holding the qualified cache calculator
    // and the exchange-rate DAO taken from PocketSbDatabase.
    single<SbExchangeRateRepository> {
        SbExchangeRateRepositoryImpl(
            get<SbExchangeRateRemoteDataSource>(),
            get(SB_EXCHANGE_RATE_CACHE_CALCULATOR),
            get<PocketSbDatabase>().exchangeRateDao()
        )
    }
    // A factory, so each injection gets a new SbEstimateRepositoryImpl around the resolved remote
    // source.
    factory<SbEstimateRepository> {
        SbEstimateRepositoryImpl(get<SbEstimateRemoteDataSource>())
    }
    // The OTP remote source is resolved through a qualifier and typed as the common
    // OtpRemoteDataSource, so the definition registered under that name must produce that type, or
    // the lookup fails at injection.
    factory<SbOtpRepository> {
        val remoteDataSource: OtpRemoteDataSource =
            get(COMMODITY_TRADING_POCKET_SB_OTP_DATA_SOURCE)
        SbOtpRepositoryImpl(remoteDataSource)
    }
}
