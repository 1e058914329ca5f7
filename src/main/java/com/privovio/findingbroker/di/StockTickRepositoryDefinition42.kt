/*
 * Builds the stock tick repository as a Koin definition. The object is a Function2 of Scope and
 * ParametersHolder, so it fits where Koin expects a definition lambda. Its invoke takes three data
 * sources from the scope and hands them to WebSocketRepositoryFactory.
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
 * 股票逐筆交易儲存庫定義
 *
 * 此物件定義了股票逐筆交易儲存庫的建立邏輯，
 * 用於創建和配置股票逐筆交易資料的額外資訊儲存庫。
 *
 * ## 功能說明
 * - 建立股票逐筆交易額外資訊儲存庫實例
 * - 注入必要的資料來源依賴
 */
internal object StockTickRepositoryDefinition42 : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    /**
     * 建立股票逐筆交易額外資訊儲存庫實例
     *
     * @param domainScopedClosable Koin 作用域
     * @param parametersHolder 參數持有者
     * @return 額外資訊儲存庫實例
     */
    override fun invoke(domainScopedClosable: Scope, parametersHolder: ParametersHolder): AdditionalInformationRepository {
        // The lookups run left to right: the web data source under Tw.WEB_DATA_SOURCE, the
        // WebSocket data source under Tw.WEB_SOCKET_DATA_SOURCE, then the time-event source with
        // no qualifier. Each lookup passes null parameters, and parametersHolder goes unused. If
        // any definition is missing, Koin throws before createStockTickRepository runs.
        return WebSocketRepositoryFactory.createStockTickRepository(domainScopedClosable.get(AdditionalInformationDataSource::class, AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE, null), domainScopedClosable.get(AdditionalInformationWebSocketDataSource::class, AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE, null), domainScopedClosable.get(AdditionalInformationTimeEventDataSource::class, null, null))
    }
}
