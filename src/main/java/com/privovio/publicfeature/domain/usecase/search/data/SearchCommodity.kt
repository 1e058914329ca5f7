/*
 * Holds one commodity as the search use cases see it and maps it to and from RepoSearchCommodity;
 * both mappers copy every field unchanged except market type, which CommodityMarketType's helpers
 * convert.
 */
package com.privovio.publicfeature.domain.usecase.search.data

import com.privovio.publicfeature.datacenter.repository.search.data.RepoSearchCommodity
import com.privovio.publicfeature.domain.model.commodity.markettype.CommodityMarketType

/**
 * 商品搜尋物件
 * @param commodityId 商品 id
 * @param commodityName 商品名稱
 * @param marketType 商品交易所類型
 * @param similarity 相關性
 * @param isHot 是否在熱門商品記錄中
 * @param hotRank 在熱門商品記錄中的排名
 */
data class SearchCommodity(
    val commodityId: String,
    val commodityName: String,
    val marketType: CommodityMarketType,
    val similarity: Int,
    val isHot: Boolean,
    val hotRank: Int
) {
    /**
     * The mappers are member extensions of the companion, so callers must bring it into scope with
     * with(SearchCommodity.Companion), as the update use case does.
     */
    companion object {

        internal fun RepoSearchCommodity.toDomainSearchCommodity(): SearchCommodity {
            return SearchCommodity(
                commodityId = this.commodityId,
                commodityName = this.commodityName,
                marketType = with(CommodityMarketType) { marketType.toDomainType() },
                similarity = this.similarity,
                isHot = this.isHot,
                hotRank = this.hotRank
            )
        }

        internal fun SearchCommodity.toRepoSearchCommodity(): RepoSearchCommodity {
            return RepoSearchCommodity(
                commodityId = this.commodityId,
                commodityName = this.commodityName,
                marketType = with(CommodityMarketType) { marketType.toRepoType() },
                similarity = this.similarity,
                isHot = this.isHot,
                hotRank = this.hotRank
            )
        }
    }
}
