package com.privovio.backend2.authorcontentsource.service

import com.privovio.backend2.authorcontentsource.service.api.getstockanalysisresults.StockAnalysisResultsResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * 內容來源相關服務界面
 */
interface AuthorContentSourceWeb {
    /**
     * manager
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得語意分析結果
     *
     * @param commKey 標的商品代碼
     * @param cursor 分頁指標
     * @param limit 分頁數量
     * @param domain 後台網域
     * @param url 呼叫api url
     * @return Result
     */
    suspend fun getStockAnalysisResults(
        commKey: String,
        cursor: String? = null,
        limit: Int? = null,
        domain: String = manager.authorContentSourceSettingAdapter.domain,
        url: String = "${domain}stock-analysis-results",
    ): Result<StockAnalysisResultsResponseBody>
}
