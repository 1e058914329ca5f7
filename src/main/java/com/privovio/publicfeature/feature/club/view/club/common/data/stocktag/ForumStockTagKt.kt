@file:JvmName("ForumStockTagKt")

package com.privovio.publicfeature.feature.club.view.club.common.data.stocktag

import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMarket

/**
 * 根據市場別取對應字串
 * - emerging抓name
 * - taiwan抓name
 * - usa抓id
 */
fun ForumStockTag.getTextByMarket(): String {
    // No else branch, so a new ForumMarket value breaks compilation until mapped here.
    return when (market) {
        ForumMarket.EMERGING -> name
        ForumMarket.TW -> name
        ForumMarket.US -> id
    }
}
