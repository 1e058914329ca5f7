/*
 * Lists order statuses, each with its display text, a color resource and a sort rank.
 */
package com.privovio.publicfeature.order.model

import androidx.annotation.ColorRes
import com.privovio.publicfeature.order.R

/**
 * Ranks run from 1 for DelegateFail to 8 for Unknown, so an ascending sort by sortOrder puts
 * failures first and unknown states last; DelegateFail and ReserveFail share a color.
 */
enum class DelegateTransactionState(
    val text: String,
    @ColorRes val colorId: Int,
    //用來解決不同狀態的排序問題，0是最前面，1是第一個比0更大的排在他後面之類
    val sortOrder: Int
) {
    //委託失敗
    DelegateFail("委託失敗", R.color.order_color_ea272d, 1),

    //委託成功
    DealNotYet("委託成功", R.color.pocket_color_fbeeb9, 2),

    //部分成交
    PartDeal("部分成交", R.color.pocket_color_ff7800, 3),

    //全部成交
    AllDeal("全部成交", R.color.order_color_ffffff, 4),

    //刪單成功
    DeleteSuccess("刪單成功", R.color.order_color_999999, 5),

    //預約成功
    ReserveSuccess("預約成功", R.color.order_color_39b54a, 6),

    //預約失敗
    ReserveFail("預約失敗", R.color.order_color_ea272d, 7),

    //未知
    Unknown("未知", R.color.order_color_ffffff, 8)
}
