package com.privovio.publicfeature.domain.model.forum.channel

/**
 * 商品類別
 */
enum class ForumCommodityType(val text: String) {
    //台股
    Stock("Stock"),
    //美股
    USStock("USStock")
}
