package com.privovio.publicfeature.feature.common.view.web.data

import androidx.compose.runtime.Immutable
import com.privovio.publicfeature.domain.usecase.newsfeed.data.CommodityTagType

/**
 * 文章的商品標籤
 *
 * @property tagId 標籤 ID（商品代號）
 * @property displayName 顯示名稱
 * @property commodityTagType 商品類型
 */
@Immutable
data class WebTag(
    val tagId: String,
    val displayName: String,
    val commodityTagType: CommodityTagType = CommodityTagType.OTHER,
)
