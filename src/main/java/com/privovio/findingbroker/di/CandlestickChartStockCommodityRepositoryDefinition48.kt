/*
 * Supplies the candlestick-chart stock commodity repository to Koin. Because the object is a
 * Function2 of Scope and ParametersHolder, it fits where a definition lambda is expected. Its
 * invoke resolves three data sources from the scope and passes them to WebSocketRepositoryFactory.
 */
package com.privovio.findingbroker.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * K線圖股票商品儲存庫定義
 *
 * 此物件定義了 K 線圖股票商品儲存庫的建立邏輯，
 * 用於創建和配置 K 線圖相關的額外資訊儲存庫。
 *
 * ## 功能說明
 * - 建立 K 線圖股票商品額外資訊儲存庫實例
 * - 注入必要的資料來源依賴
 */
internal object CandlestickChartStockCommodityRepositoryDefinition48 : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    /**
     * 建立 K 線圖股票商品額外資訊儲存庫實例
     *
     * @param domainScopedClosable Koin 作用域
     * @param parametersHolder 參數持有者
     * @return 額外資訊儲存庫實例
     */
    override fun invoke(domainScopedClosable: Scope, parametersHolder: ParametersHolder): AdditionalInformationRepository {
        // Arguments resolve in order: the web data source tagged Tw.WEB_DATA_SOURCE, then the
        // WebSocket data source tagged Tw.WEB_SOCKET_DATA_SOURCE, then the untagged time-event
        // source. The null third argument means these lookups get no parameters, and the incoming
        // parametersHolder is ignored. If a definition is missing, Koin throws and the factory is
        // never called.
        return WebSocketRepositoryFactory.createCandlestickChartStockCommodityRepository(domainScopedClosable.get(AdditionalInformationDataSource::class, AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE, null), domainScopedClosable.get(AdditionalInformationWebSocketDataSource::class, AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE, null), domainScopedClosable.get(AdditionalInformationTimeEventDataSource::class, null, null))
    }
}
