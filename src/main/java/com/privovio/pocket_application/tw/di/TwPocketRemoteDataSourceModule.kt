/*
 * Builds a Koin module that binds each remote data source interface for the TW trading pocket to
 * its implementation. Koin resolves each constructor argument with get() by its parameter type. So
 * a matching definition, such as the gateway adapter, must be in the same Koin graph, or creation
 * fails when the source is first requested. Most bindings are singles that are created once and
 * then shared. The MGM and certificate sources are factories. Two string qualifiers at the top
 * separate the bindings of the shared OTP and certificate interfaces.
 */
package com.privovio.pocket_application.tw.di

import com.privovio.pocket_data.common.model.httpservice.service.PocketService
import com.privovio.pocket_data.common.repository.certificate.remote.CertificateRemoteDataSource
import com.privovio.pocket_data.common.repository.otp.remote.OtpRemoteDataSource
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_data.tw.repository.certificate.remote.TwCertificateRemoteDataSourceImpl
import com.privovio.pocket_data.tw.repository.commodity.remote.TwCommodityRemoteDataSource
import com.privovio.pocket_data.tw.repository.commodity.remote.TwCommodityRemoteDataSourceImpl
import com.privovio.pocket_data.tw.repository.connectstatus.remote.getconnectstatus.TwConnectStatusRemoteDataSource
import com.privovio.pocket_data.tw.repository.connectstatus.remote.getconnectstatus.TwConnectStatusRemoteDataSourceImpl
import com.privovio.pocket_data.tw.repository.delegate.remote.TwDelegateRemoteDataSource
import com.privovio.pocket_data.tw.repository.delegate.remote.TwDelegateRemoteDataSourceImpl
import com.privovio.pocket_data.tw.repository.delivery.remote.TwDeliveryRemoteDataSource
import com.privovio.pocket_data.tw.repository.delivery.remote.TwDeliveryRemoteDataSourceImpl
import com.privovio.pocket_data.tw.repository.inventory.remote.TwInventoryRemoteDataSource
import com.privovio.pocket_data.tw.repository.inventory.remote.TwInventoryRemoteDataSourceImpl
import com.privovio.pocket_data.tw.repository.login.remote.TwLoginRemoteDataSource
import com.privovio.pocket_data.tw.repository.login.remote.TwLoginRemoteDataSourceImpl
import com.privovio.pocket_data.tw.repository.mgm.remote.TwMgmRemoteDataSource
import com.privovio.pocket_data.tw.repository.mgm.remote.TwMgmRemoteDataSourceImpl
import com.privovio.pocket_data.tw.repository.otp.remote.TwOtpRemoteDataSourceImpl
import com.privovio.pocket_data.tw.repository.quota.remote.TwQuotaRemoteDataSource
import com.privovio.pocket_data.tw.repository.quota.remote.TwQuotaRemoteDataSourceImpl
import com.privovio.pocket_data.tw.repository.realizedgainloss.remote.TwRealizedGainLossRemoteDataSource
import com.privovio.pocket_data.tw.repository.realizedgainloss.remote.TwRealizedGainLossRemoteDataSourceImpl
import com.privovio.pocket_data.tw.repository.realtimereport.remote.TwRealtimeReportRemoteDataSource
import com.privovio.pocket_data.tw.repository.realtimereport.remote.TwRealtimeReportRemoteDataSourceImpl
import com.privovio.pocket_data.tw.repository.statement.remote.TwStatementRemoteDataSource
import com.privovio.pocket_data.tw.repository.statement.remote.TwStatementRemoteDataSourceImpl
import com.privovio.pocket_data.tw.repository.successdeal.remote.TwSuccessDealRemoteDataSource
import com.privovio.pocket_data.tw.repository.successdeal.remote.TwSuccessDealRemoteDataSourceImpl
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** OTP遠端資料來源 Koin命名 */
val COMMODITY_TRADING_POCKET_TW_OTP_DATA_SOURCE: StringQualifier =
    named("commodity_trading_pocket_tw_otp_data_source")

/** 憑證遠端資料來源 Koin命名 */
val COMMODITY_TRADING_POCKET_TW_CERTIFICATE_REMOTE_DATA_SOURCE: StringQualifier =
    named("commodity_trading_pocket_tw_certificate_remote_data_source")

/**
 * 注入提供[TwLoginRemoteDataSource]、[TwDelegateRemoteDataSource]、[TwSuccessDealRemoteDataSource]、
 * [TwInventoryRemoteDataSource]、[TwConnectStatusRemoteDataSource]、[CertificateRemoteDataSource]、
 * [TwMgmRemoteDataSource]物件
 *
 * 可使用getter或是inject()方式取得物件實例
 */
val commodityTradingPocketTwRemoteDataSourceModule: Module = module {

    /**
     * 登入遠端資料來源
     */
    single<TwLoginRemoteDataSource> {
        // Login is the only source here with three dependencies. The graph must supply the
        // manager, the gateway adapter and a connection data source before the first login request
        // resolves.
        TwLoginRemoteDataSourceImpl(
            manager = get(),
            gatewayAdapter = get(),
            connectionRemoteDataSource = get()
        )
    }

    /** 委託遠端資料來源 */
    single<TwDelegateRemoteDataSource> {
        // As a single, one delegate source instance is created lazily on first request and reused
        // by every consumer. Any state it holds is therefore shared.
        TwDelegateRemoteDataSourceImpl(
            gatewayAdapter = get()
        )
    }

    /** 成交遠端資料來源 */
    single<TwSuccessDealRemoteDataSource> {
        // The success-deal source takes only the gateway adapter, so its calls go through the same
        // shared adapter as the other gateway-backed singles.
        TwSuccessDealRemoteDataSourceImpl(
            gatewayAdapter = get()
        )
    }

    /** 庫存遠端資料來源 */
    single<TwInventoryRemoteDataSource> {
        // This inventory binding is one shared instance built from the gateway adapter.
        TwInventoryRemoteDataSourceImpl(
            gatewayAdapter = get()
        )
    }

    /**商品遠端資料來源 */
    single<TwCommodityRemoteDataSource> {
        // This commodity source is bound by its TW interface type, so consumers get it with an
        // unqualified get or inject.
        TwCommodityRemoteDataSourceImpl(
            gatewayAdapter = get()
        )
    }

    /** OTP遠端資料來源 */
    single<OtpRemoteDataSource>(COMMODITY_TRADING_POCKET_TW_OTP_DATA_SOURCE) {
        // OtpRemoteDataSource is a common interface. The qualifier lets this binding sit beside
        // other bindings of that type, and consumers must ask with the same qualifier to get this
        // TW implementation.
        TwOtpRemoteDataSourceImpl(
            gatewayAdapter = get()
        )
    }

    /**交割遠端資料來源 */
    single<TwDeliveryRemoteDataSource> {
        // The delivery (settlement) source is one shared instance, built only from the gateway
        // adapter.
        TwDeliveryRemoteDataSourceImpl(
            gatewayAdapter = get()
        )
    }

    /**歷史已實現損益 */
    single<TwRealizedGainLossRemoteDataSource> {
        // This realized gain/loss history source is a single backed by the gateway adapter.
        TwRealizedGainLossRemoteDataSourceImpl(
            gatewayAdapter = get()
        )
    }

    /**交易明細 */
    single<TwStatementRemoteDataSource> {
        // This statement (transaction detail) source is a single backed by the gateway adapter.
        TwStatementRemoteDataSourceImpl(
            gatewayAdapter = get()
        )
    }

    /**取得額度資訊 */
    single<TwQuotaRemoteDataSource> {
        // The quota source is shared as one instance for the life of the Koin container.
        TwQuotaRemoteDataSourceImpl(
            gatewayAdapter = get()
        )
    }

    /**取得連線狀態 */
    single<TwConnectStatusRemoteDataSource> {
        // The connection-status source is a singleton, so every caller checks status through the
        // same instance.
        TwConnectStatusRemoteDataSourceImpl(
            gatewayAdapter = get()
        )
    }

    /**即時總回報 */
    single<TwRealtimeReportRemoteDataSource> {
        // The realtime report source is a single, so anything it keeps between calls is shared by
        // all consumers.
        TwRealtimeReportRemoteDataSourceImpl(
            gatewayAdapter = get()
        )
    }

    /** MGM遠端資料來源 */
    factory<TwMgmRemoteDataSource> {
        // As a factory, each request builds a new MGM source. It depends on a service instead of
        // the gateway adapter.
        TwMgmRemoteDataSourceImpl(service = get())
    }

    /** 憑證遠端資料來源 */
    factory<CertificateRemoteDataSource>(COMMODITY_TRADING_POCKET_TW_CERTIFICATE_REMOTE_DATA_SOURCE) {
        // This is a factory under its own qualifier, so each qualified request gets a fresh
        // certificate source. An unqualified request for CertificateRemoteDataSource does not
        // match this binding.
        TwCertificateRemoteDataSourceImpl(
            gatewayAdapter = get()
        )
    }

}
