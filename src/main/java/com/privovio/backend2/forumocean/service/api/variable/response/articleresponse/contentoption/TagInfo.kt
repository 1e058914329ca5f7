/*
 * Exposes a nullable list of CommodityTagInfo entries, so callers must handle both a null list and
 * an empty one.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commoditytag.CommodityTagInfo

interface TagInfo {
    /**
     * 標的tag
     */
    val commodityTags: List<CommodityTagInfo>?
}
