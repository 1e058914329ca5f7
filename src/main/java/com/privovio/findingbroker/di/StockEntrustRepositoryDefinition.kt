/*
 * Builds the stock entrust repository as a Koin definition. The object is a Function2 of Scope and
 * ParametersHolder, so it can stand where Koin expects a definition lambda. Its invoke gathers
 * four dependencies from the scope and passes them to WebSocketRepositoryFactory.
 */
package com.privovio.findingbroker.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 股票委託儲存庫定義
 *
 * 此物件定義了股票委託儲存庫的建立邏輯，
 * 用於創建和配置股票委託相關的額外資訊儲存庫。
 *
 * ## 功能說明
 * - 建立股票委託額外資訊儲存庫實例
 * - 注入必要的資料來源依賴
 */
internal object StockEntrustRepositoryDefinition : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    /**
     * 建立股票委託額外資訊儲存庫實例
     *
     * @param domainScopedClosable Koin 作用域
     * @param parametersHolder 參數持有者
     * @return 額外資訊儲存庫實例
     */
    override fun invoke(domainScopedClosable: Scope, parametersHolder: ParametersHolder): AdditionalInformationRepository {
        // The four lookups run left to right: the web data source under Tw.WEB_DATA_SOURCE, the
        // WebSocket data source under Tw.WEB_SOCKET_DATA_SOURCE, the config helper under
        // Tw.CONFIG_HELPER, then the unqualified time-event source. No parameters are forwarded to
        // them, and parametersHolder is unused. If any definition is missing, Koin throws before
        // the factory is called, so no repository is built with a dependency left out.
        return WebSocketRepositoryFactory.createStockEntrustRepository(domainScopedClosable.get(AdditionalInformationDataSource::class, AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE, null), domainScopedClosable.get(AdditionalInformationWebSocketDataSource::class, AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE, null), domainScopedClosable.get(AdditionalInformationConfigHelper::class, AdditionalInformationQualifier.Tw.CONFIG_HELPER, null), domainScopedClosable.get(AdditionalInformationTimeEventDataSource::class, null, null))
    }
}
