/*
 * Builds the remote label stock data source for Koin, taking the real-time aftermarket web service
 * from the calling scope.
 */
package com.privovio.community.di

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.source.remote.RemoteLabelStockDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 取得LabelStock的 DataSource實作
 *
 */
internal object LabelStockDataSourceFactory : Function2<Scope, ParametersHolder, LabelStockDataSource> {
    /**
     * Ignores the parameters and builds a new instance on each call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LabelStockDataSource {
        return RemoteLabelStockDataSource(
            realTimeAfterMarketWeb = scope.get<RealTimeAfterMarketWeb>()
        )
    }

}
