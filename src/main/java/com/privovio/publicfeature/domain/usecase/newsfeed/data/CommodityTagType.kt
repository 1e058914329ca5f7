/*
 * Fixed set of five categories that CommodityTagInfo uses to classify a tag.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed.data

enum class CommodityTagType {
    TW_STOCK,
    TW_ETF,
    TW_INDEX,
    INTERNATIONAL_INDEX,
    OTHER
}
