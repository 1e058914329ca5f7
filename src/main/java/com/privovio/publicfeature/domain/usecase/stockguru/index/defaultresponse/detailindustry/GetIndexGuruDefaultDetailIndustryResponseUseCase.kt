/*
 * Builds one default reply sentence about the strongest-rising industry. It first loads Taiwan
 * index-compilation products to map ids to names. It then fetches comprehensive, detail-level
 * focus-industry marks and drops entries that lack an id, change or amount. The entry with the
 * largest change is kept and formatted into text. All work runs on the compute dispatcher inside
 * runCatching, so an exception from either getOrThrow or the formatting is returned as a failed
 * Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.detailindustry

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.data.MarketProductScope
import com.privovio.publicfeature.domain.usecase.focusindustry.data.FocusIndustryType
import com.privovio.publicfeature.domain.usecase.focusindustry.data.IndexCompilationType
import com.privovio.publicfeature.domain.usecase.focusindustry.mark.GetFocusIndustryMarkUseCase
import com.privovio.publicfeature.domain.usecase.product.GetMarketProductsUseCase
import com.privovio.publicfeature.utils.extension.toNumberFormat
import kotlinx.coroutines.withContext

/**
 * 取得種子題目內容 [DefaultResponseType.DetailIndustry]
 */
class GetIndexGuruDefaultDetailIndustryResponseUseCase internal constructor(
    private val getMarketProductsUseCase: GetMarketProductsUseCase,
    private val getFocusIndustryMarkUseCase: GetFocusIndustryMarkUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * 100M
         */
        private const val ONE_HUNDRED_MILLION = 100000000.0
    }

    /**
     * Products are loaded before the marks are mapped because the name map is needed to label each
     * industry.
     */
    suspend operator fun invoke(
        isNeedPrefix: Boolean
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val marketProducts = getMarketProductsUseCase(
                listOf(MarketProductScope.TaiwanIndexCompilationStocks)
            ).getOrThrow()

            // If two products share an id, the later one's name wins.
            val nameMap = marketProducts.associate { it.id to it.name }
            val getFocusIndustryMarkResponse = getFocusIndustryMarkUseCase.invoke(
                request = GetFocusIndustryMarkUseCase.Request(
                    focusIndustryType = FocusIndustryType.Comprehensive,
                    indexCompilationType = IndexCompilationType.Detail
                )
            ).getOrThrow()
            // take(1) leaves at most one industry, and an empty list here produces no sentences.
            val industries = getFocusIndustryMarkResponse.focusIndustryList.mapToDetailIndustryList(
                nameMap = nameMap
            ).sortedByDescending {
                /**
                 * 漲幅大到小
                 */
                it.quoteChange
            }.take(1)

            val texts = industries.mapToResponseList(
                isNeedPrefix = isNeedPrefix
            )
            // With no usable industry, the joined responseText is empty but the Result still
            // succeeds.
            Response(texts.joinToString("\n"))
        }
    }

    /**
     * Get知股 - 進意選產業，所有產業的漲幅與交易金額
     */
    private fun List<GetFocusIndustryMarkUseCase.Response.FocusIndustry>.mapToDetailIndustryList(
        nameMap: Map<String, String>
    ): List<DetailIndustryInfo> {
        return mapNotNull { focusIndustry ->
            val industryId = focusIndustry.commKey ?: return@mapNotNull null
            // A missing name does not drop the entry; the sentence then shows empty brackets.
            val industryName = nameMap.get(industryId) ?: ""
            // Entries without a change or amount are skipped because the sorting and the sentence
            // both need these values.
            val quoteChang = focusIndustry.changeRange ?: return@mapNotNull null
            val transactionAmount = focusIndustry.transactionAmount ?: return@mapNotNull null

            DetailIndustryInfo(
                industryId = industryId,
                industryName = industryName,
                quoteChange = quoteChang,
                transactionAmount = transactionAmount
            )
        }
    }

    /**
     * Get知股 - 進意選產業，所有產業的漲幅與交易金額，取得預設回覆題目 並依需要加入「今日」字眼
     */
    private fun List<DetailIndustryInfo>.mapToResponseList(isNeedPrefix: Boolean): List<String> {
        // The amount is shown in units of one hundred million. For example, 2,500,000,000 becomes
        // 25 before it is formatted to two decimals with thousands separators. quoteChange is
        // inserted unformatted.
        return map { detailIndustry ->
            val text = "「【${detailIndustry.industryName}】」產業表現強勁，整體上漲【${detailIndustry.quoteChange}】%，總成交額達" +
                "【${
                    (detailIndustry.transactionAmount / ONE_HUNDRED_MILLION).toNumberFormat(
                        decimalPointPlaceholderCount = 2,
                        isShowThousandsSign = true
                    )
                }】億元，市場熱度高、資金挹注，近日可持續關注這個產業!"
            // When isNeedPrefix is true, 今日 is placed before the sentence.
            when (isNeedPrefix) {
                false -> text
                else -> "今日$text"
            }
        }
    }

    private data class DetailIndustryInfo(
        val industryId: String,
        val industryName: String,
        val quoteChange: Double,
        val transactionAmount: Double
    )

    data class Response(
        val responseText: String = ""
    )
}
