package com.privovio.community.extension

import com.privovio.forum.core.profits.entities.Profit

/**
 * 將後端傳回的 API Entities 的 Profit 物件轉換成 profits module 的 entities 的 Profit 物件
 *
 * @return Profit
 */
fun com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.Profit?.toProfit(): Profit? {
    // Null input yields null; otherwise day5, day20 and day60 pass through unchanged.
    return this?.let { profit ->
        Profit(
            day5 = profit.day5,
            day20 = profit.day20,
            day60 = profit.day60
        )
    }
}
