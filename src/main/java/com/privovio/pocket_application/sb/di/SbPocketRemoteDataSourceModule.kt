/*
 * Registers Koin factory bindings for the SB remote data sources, so each resolution of one of
 * these interfaces builds a new implementation. Most implementations wrap the SbGatewayAdapter
 * resolved from the container. The login source also receives the connect status source defined in
 * this same module. The commodity attribute source instead uses RealTimeAfterMarketWeb and a
 * qualified Gson. The OTP and certificate bindings use the common-package interfaces under string
 * qualifiers, so callers must pass the matching qualifier to resolve them.
 */
package com.privovio.pocket_application.sb.di

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.pocket_application.common.di.COMMODITY_TRADING_POCKET_GSON
import com.privovio.pocket_data.common.repository.certificate.remote.CertificateRemoteDataSource
import com.privovio.pocket_data.common.repository.otp.remote.OtpRemoteDataSource
import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_data.sb.repository.accountstatement.remote.SbAccountStatementRemoteDataSource
import com.privovio.pocket_data.sb.repository.accountstatement.remote.SbAccountStatementRemoteDataSourceImpl
import com.privovio.pocket_data.sb.repository.certificate.remote.SbCertificateRemoteDataSourceImpl
import com.privovio.pocket_data.sb.repository.commodity.baseinformation.remote.SbCommodityBaseInformationRemoteDataSource
import com.privovio.pocket_data.sb.repository.commodity.baseinformation.remote.SbCommodityBaseInformationRemoteDataSourceImpl
import com.privovio.pocket_data.sb.repository.commodityattribute.remote.SbCommodityAttributeRemoteDataSource
import com.privovio.pocket_data.sb.repository.commodityattribute.remote.SbCommodityAttributeRemoteDataSourceImpl
import com.privovio.pocket_data.sb.repository.connectstatus.remote.getconnectstatus.SbConnectStatusRemoteDataSource
import com.privovio.pocket_data.sb.repository.connectstatus.remote.getconnectstatus.SbConnectStatusRemoteDataSourceImpl
import com.privovio.pocket_data.sb.repository.entrust.remote.SbEntrustRemoteDataSource
import com.privovio.pocket_data.sb.repository.entrust.remote.SbEntrustRemoteDataSourceImpl
import com.privovio.pocket_data.sb.repository.estimate.remote.SbEstimateRemoteDataSource
import com.privovio.pocket_data.sb.repository.estimate.remote.SbEstimateRemoteDataSourceImpl
import com.privovio.pocket_data.sb.repository.exchangerate.remote.SbExchangeRateRemoteDataSource
import com.privovio.pocket_data.sb.repository.exchangerate.remote.SbExchangeRateRemoteDataSourceImpl
import com.privovio.pocket_data.sb.repository.inventory.remote.SbInventoryRemoteDataSource
import com.privovio.pocket_data.sb.repository.inventory.remote.SbInventoryRemoteDataSourceImpl
import com.privovio.pocket_data.sb.repository.login.remote.identitycard.SbLoginRemoteDataSource
import com.privovio.pocket_data.sb.repository.login.remote.identitycard.SbLoginRemoteDataSourceImpl
import com.privovio.pocket_data.sb.repository.otp.remote.SbOtpRemoteDataSourceImpl
import com.privovio.pocket_data.sb.repository.realtimereport.remote.SbRealtimeReportRemoteDataSource
import com.privovio.pocket_data.sb.repository.realtimereport.remote.SbRealtimeReportRemoteDataSourceImpl
import com.privovio.pocket_data.sb.repository.successdeal.remote.SbSuccessDealRemoteDataSource
import com.privovio.pocket_data.sb.repository.successdeal.remote.SbSuccessDealRemoteDataSourceImpl
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin matches qualifiers by this exact string, so any injection site must use this constant (or
 * the same text) to reach the SB OTP binding.
 */
val COMMODITY_TRADING_POCKET_SB_OTP_DATA_SOURCE: StringQualifier =
    named("commodity_trading_pocket_sb_otp_data_source")
/**
 * Same rule as the OTP qualifier: without it, a request for CertificateRemoteDataSource will not
 * resolve to the SB implementation defined below.
 */
val COMMODITY_TRADING_POCKET_SB_CERTIFICATE_REMOTE_DATA_SOURCE: StringQualifier =
    named("commodity_trading_pocket_sb_certificate_remote_data_source")

/**
 * Every definition here is a factory, so nothing is cached and two get() calls return two separate
 * instances. Shared state between data sources can only come from the dependencies they resolve,
 * such as the adapter.
 */
val commodityTradingPocketSbDataSourceModule: Module = module {

    // The adapter is resolved without a qualifier, so some loaded module must provide an
    // unqualified SbGatewayAdapter. Otherwise Koin throws when this factory runs.
    factory<SbConnectStatusRemoteDataSource> {
        val sbGatewayAdapter: SbGatewayAdapter = get()
        SbConnectStatusRemoteDataSourceImpl(
            gatewayAdapter = sbGatewayAdapter
        )
    }

    // Login is the only source here built from another source in this module. Because that source
    // is also a factory, each login instance gets its own new connect status instance.
    factory<SbLoginRemoteDataSource> {
        val pocketModuleManager: PocketModuleManager = get()
        val adapter: SbGatewayAdapter = get()
        // This resolves through the factory registered above, so that definition must stay in a
        // loaded module for login resolution to succeed.
        val sbConnectStatusRemoteDataSource: SbConnectStatusRemoteDataSource = get()
        SbLoginRemoteDataSourceImpl(
            manager = pocketModuleManager,
            gatewayAdapter = adapter,
            connectionRemoteDataSource = sbConnectStatusRemoteDataSource
        )
    }

    factory<SbCommodityBaseInformationRemoteDataSource> {
        val adapter: SbGatewayAdapter = get()
        SbCommodityBaseInformationRemoteDataSourceImpl(
            gatewayAdapter = adapter
        )
    }

    // This source does not use the gateway adapter; it depends on the after-market web service and
    // JSON parsing instead.
    factory<SbCommodityAttributeRemoteDataSource> {
        val realTimeAfterMarketWeb: RealTimeAfterMarketWeb = get()
        // The Gson is taken by the COMMODITY_TRADING_POCKET_GSON qualifier, not by type alone. An
        // unqualified Gson definition elsewhere would not be used here, and a missing qualified
        // one makes this resolution fail.
        val gson: Gson = get(COMMODITY_TRADING_POCKET_GSON)
        SbCommodityAttributeRemoteDataSourceImpl(
            realTimeAfterMarketWeb = realTimeAfterMarketWeb,
            gson = gson
        )
    }

    factory<SbEntrustRemoteDataSource> {
        val adapter: SbGatewayAdapter = get()
        SbEntrustRemoteDataSourceImpl(
            gatewayAdapter = adapter
        )
    }

    factory<SbSuccessDealRemoteDataSource> {
        val adapter: SbGatewayAdapter = get()
        SbSuccessDealRemoteDataSourceImpl(
            gatewayAdapter = adapter
        )
    }

    // Registered under the certificate qualifier, so a plain get<CertificateRemoteDataSource>()
    // does not return this implementation.
    factory<CertificateRemoteDataSource>(
        COMMODITY_TRADING_POCKET_SB_CERTIFICATE_REMOTE_DATA_SOURCE
    ) {
        val adapter: SbGatewayAdapter = get()
        SbCertificateRemoteDataSourceImpl(
            gatewayAdapter = adapter
        )
    }

    factory<SbRealtimeReportRemoteDataSource> {
        val adapter: SbGatewayAdapter = get()
        SbRealtimeReportRemoteDataSourceImpl(
            gatewayAdapter = adapter
        )
    }

    factory<SbInventoryRemoteDataSource> {
        val adapter: SbGatewayAdapter = get()
        SbInventoryRemoteDataSourceImpl(
            gatewayAdapter = adapter
        )
    }

    factory<SbAccountStatementRemoteDataSource> {
        val adapter: SbGatewayAdapter = get()
        SbAccountStatementRemoteDataSourceImpl(
            gatewayAdapter = adapter
        )
    }

    factory<SbExchangeRateRemoteDataSource> {
        val adapter: SbGatewayAdapter = get()
        SbExchangeRateRemoteDataSourceImpl(
            gatewayAdapter = adapter
        )
    }

    factory<SbEstimateRemoteDataSource> {
        val adapter: SbGatewayAdapter = get()
        SbEstimateRemoteDataSourceImpl(
            gatewayAdapter = adapter
        )
    }

    // Qualified like the certificate binding: only
    // get<OtpRemoteDataSource>(COMMODITY_TRADING_POCKET_SB_OTP_DATA_SOURCE) resolves to
    // SbOtpRemoteDataSourceImpl.
    factory<OtpRemoteDataSource>(COMMODITY_TRADING_POCKET_SB_OTP_DATA_SOURCE) {
        val adapter: SbGatewayAdapter = get()
        SbOtpRemoteDataSourceImpl(
            gatewayAdapter = adapter
        )
    }
}
