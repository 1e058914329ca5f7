package com.privovio.publicfeature.additionalinformation.common.candlestick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMultipleGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl

/**
 * K-type diagram data source
 *
 */
class CandleStickChartStockCalculationDataSource(
    configHelper: AdditionalInformationConfigHelper,
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    combiner: AdditionalInformationChartBaseCombiner,
    /**
     * 時間來源
     */
    timeProvider: TimeProvider = TimeProviderImpl(),
    /**
     * 計算定義表快取時間
     */
    cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    otherSource: AdditionalInformationDataSource,
    webSource: AdditionalInformationDataSource,
) : ChartBaseDataSource(otherSource),
    AdditionalInformationMultipleGetter by ChartBaseMultipleGetterImpl(
        configHelper = configHelper,
        webSocketDataSource = webSocketDataSource,
        chartBaseCacher = MemoryCacheChartBaseManagerImpl(
            combiner = combiner,
            timeProvider = timeProvider,
            cacheTimeCalculator = cacheTimeCalculator,
            dispatcherProvider = dispatcherProvider
        ),
        kotlinxDispatcher = dispatcherProvider,
        webSource = webSource as AdditionalInformationMultipleGetter
    )
