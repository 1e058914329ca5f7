/*
 * Fetches similarity rows for a commodity from Dtno110551793Repository on the compute dispatcher
 * and maps each row to a SimilarityInfo. Each SimilarityInfo gets a masked display ID and a
 * recommendation text based on its similarity. Rows are then deduplicated by commodity ID. Any
 * failure, whether from the repository or from the mapping, comes back as a failed Result rather
 * than being thrown.
 */
package com.privovio.publicfeature.domain.usecase.similarity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno110551793.Dtno110551793Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno110551793.data.Dtno110551793Request
import com.privovio.publicfeature.domain.usecase.similarity.data.SimilarityInfo
import kotlinx.coroutines.withContext

class GetSimilarityDataUseCase(
    private val dtno110551793Repository: Dtno110551793Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 资料结果
     *
     * @property similarityDataList 依商品ID去重后的相似度数据
     */
    data class Response(
        val similarityDataList: List<SimilarityInfo>
    )

    /**
     * 资料请求
     *
     * @property currentCommodityId 目前的商品ID
     */
    data class Request(
        val currentCommodityId: String,
    )

    /**
     * 取得相似度数据
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a repository failure inside runCatching, so that failure becomes
            // the Result this method returns.
            runCatching {
                dtno110551793Repository
                    .getData(
                        Dtno110551793Request(request.currentCommodityId)
                    )
                    .getOrThrow()
                    .map { result ->
                        SimilarityInfo(
                            year = result.year,
                            commodityId = result.commodityId,
                            commodityName = result.commodityName,
                            similarity = result.similarity,
                            commodityIdDisplayed = generateDisplayedCommodityId(result.commodityId),
                            recommendation = getRecommendation(result.similarity)
                        )
                    }.distinctBy {
                        // distinctBy keeps the first row for each commodityId in repository order
                        // and drops later rows with the same ID.
                        it.commodityId
                    }.let {
                        Response(it)
                    }
            }
        }
    }

    /**
     * 依相似度取得建議文字
     */
    private fun getRecommendation(similarity: Double?): String {
        // Bands are checked from high to low: 85.0 or exactly 70.0 gets the high-overlap advice,
        // 60.0 or exactly 50.0 gets the partial-overlap advice, and 49.9 or null gets the
        // not-found text.
        return when {
            similarity == null -> "未找到高相似的ETF"
            similarity >= 70.0 -> "主要成分股、產業結構高重疊，建議擇一持有"
            similarity >= 50.0 -> "部分成分股重疊，產業結構略不同，可策略搭配"
            else -> "未找到高相似的ETF"
        }
    }

    /**
     * 为输入的商品ID生成一个仅显示商品ID前3碼、其余字元以'X'取代的显示
     *
     * - 若商品ID長度不超過3位，函數直接返回原始商品ID。
     *
     * @param commodityId 輸入的商品ID。
     * @return String 根據上述規則生成的隱藏商品ID。
     */
    private fun generateDisplayedCommodityId(commodityId: String): String {
        // 如果商品ID的長度不超過3個字元，則直接返回商品ID。
        if (commodityId.length <= 3) {
            // IDs of three or fewer characters come back unmasked; longer ones keep three
            // characters and mask the rest, e.g. "00878" gives prefix "008" plus two X's, "008XX".
            return commodityId
        }

        // 取得商品ID的前3個字元。
        val prefix = commodityId.take(3)

        // 計算要加上的'X'字元數量。
        val numXChars = commodityId.length - 3

        // 重複字符'X'，並與前3個字元進行串接一起。
        val hiddenPart = "X".repeat(numXChars)

        // 返回修改後的商品ID。
        return "$prefix$hiddenPart"
    }
}
