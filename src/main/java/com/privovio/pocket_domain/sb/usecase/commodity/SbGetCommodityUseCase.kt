/*
 * Builds one commodity record for a given market and commodity id by merging its base information
 * with its attributes. Both are fetched at the same time on the compute dispatcher, then combined
 * into a single result. Any repository failure comes back as a failed Result rather than being
 * thrown.
 */
package com.privovio.pocket_domain.sb.usecase.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.extension.toCurrencyOrNull
import com.privovio.pocket_domain.extension.toSbBigDecimalOrNull
import com.privovio.pocket_domain.sb.model.data.SbCommodity
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.repository.commodity.attribute.SbCommodityAttributeRepository
import com.privovio.pocket_domain.sb.repository.commodity.attribute.data.SbRepoGetCommodityAttributeRes
import com.privovio.pocket_domain.sb.repository.commodity.baseinformation.SbCommodityBaseInfoRepository
import com.privovio.pocket_domain.sb.repository.commodity.baseinformation.data.SbRepoGetCommodityBaseInformationReq
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 取得商品資訊（合併基本資訊與屬性）
 *
 * @property commodityRepository 商品基本資訊資源
 * @property commodityAttributeRepository 商品屬性資源
 */
class SbGetCommodityUseCase(
    private val commodityRepository: SbCommodityBaseInfoRepository,
    private val commodityAttributeRepository: SbCommodityAttributeRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 取得商品資訊
     *
     * @param request 請求參數
     * @return 執行結果
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcher.compute()) {
        // Both repositories return Result values, and getOrThrow below rethrows their failures
        // inside this block. runCatching then turns those failures into a failed Result of
        // Response.
        runCatching {
            // Both fetches are started before either is awaited, so the two requests overlap and
            // the wait is roughly that of the slower one.
            val commodityBaseInfoTask = async {
                commodityRepository.getData(
                    SbRepoGetCommodityBaseInformationReq(
                        marketType = request.marketType,
                        commodityId = request.commodityId
                    )
                )
            }

            // The attribute repository takes a list of ids, so the single id is wrapped in a
            // one-element list and the answer comes back as a map keyed by id.
            val commodityAttributeTask = async {
                commodityAttributeRepository.getById(
                    listOf(request.commodityId)
                )
            }

            // Base information has no fallback, so its failure fails the whole call. Awaiting it
            // first does not delay the attribute request, which is already running.
            val baseInfo = commodityBaseInfoTask.await().getOrThrow()

            // If the map has no entry for this id, a default attribute is used: buy limit and
            // trading state are null, every flag is false and the currency is empty. A missing
            // attribute therefore does not fail the call; only a failed attribute Result does.
            val attributeInfo =
                commodityAttributeTask.await().getOrThrow().attributes[request.commodityId]
                    ?: SbRepoGetCommodityAttributeRes.Attribute(
                        id = request.commodityId,
                        buyLimit = null,
                        tradingState = null,
                        isRegularQuota = false,
                        isMarginPurchase = false,
                        isSupportOddLot = false,
                        isFrenchTFF = false,
                        isItalyTFF = false,
                        currency = ""
                    )

            // The id comes from the request rather than from the base information. Price, unit and
            // names come from the base information, while limits, flags and currency come from the
            // attributes.
            val commodity = SbCommodity(
                id = request.commodityId,
                exchangeCode = baseInfo.exchangeCode,
                englishName = baseInfo.englishName,
                chineseName = baseInfo.chineseName,
                marketType = baseInfo.marketType,
                referencePrice = baseInfo.referencePrice.toSbBigDecimalOrNull(),
                tradingUnit = baseInfo.tradingUnit.toSbBigDecimalOrNull(),
                simpleChineseName = baseInfo.simpleChineseName,
                simpleEnglishName = baseInfo.simpleEnglishName,
                professionalInvestorFlag = baseInfo.professionalInvestorFlag,
                buyLimit = attributeInfo.buyLimit,
                tradingState = attributeInfo.tradingState,
                isRegularQuota = attributeInfo.isRegularQuota,
                isMarginPurchase = attributeInfo.isMarginPurchase,
                isSupportOddLot = attributeInfo.isSupportOddLot,
                isFrenchTFF = attributeInfo.isFrenchTFF,
                isItalyTFF = attributeInfo.isItalyTFF,
                currency = attributeInfo.currency.toCurrencyOrNull()
            )

            // This last expression becomes the success value that runCatching returns.
            Response(
                commodity = commodity
            )
        }
    }

    /**
     * 請求參數
     *
     * @property marketType 市場別
     * @property commodityId 證券商品代碼
     */
    data class Request(
        val marketType: SbMarketType = SbMarketType.Us,
        val commodityId: String
    )

    /**
     * 回傳結果
     *
     * @property commodity 證券商品
     */
    data class Response(
        val commodity: SbCommodity
    )
}
