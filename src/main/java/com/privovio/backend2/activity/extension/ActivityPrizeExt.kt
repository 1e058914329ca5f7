/*
 * Maps an ActivityPrize's numeric type code to an ActivityPrizeType and fills the matching
 * variant's payload from the prize's item fields.
 */
package com.privovio.backend2.activity.extension

import com.privovio.backend2.activity.service.api.data.ActivityPrize
import com.privovio.backend2.activity.service.api.data.ActivityPrizeType

/**
 * 取得獎品類型及其額外資訊
 */
fun ActivityPrize.getPrizeTypeWithData(): ActivityPrizeType? {
    // A null type yields null without lookup.
    return type?.run {
        // Codes outside 1 to 5 return null here and reach the null branch.
        val prizeType = ActivityPrizeType.valueOf(this)
        // itemId is widened to Long, so itemId 42 gives Video(42L).
        when (prizeType) {
            is ActivityPrizeType.Link -> prizeType.copy(url = itemData)
            is ActivityPrizeType.PPoint -> prizeType.copy(count = itemValue)
            is ActivityPrizeType.Video -> prizeType.copy(videoId = itemId?.toLong())
            is ActivityPrizeType.VipNote -> prizeType.copy(noteId = itemId?.toLong())
            // CMoney has no payload.
            ActivityPrizeType.CMoney,
            null -> prizeType
        }
    }
}
