/*
 * Maps the domain subsisting type to an order duration condition, and that condition to a display
 * string resource; a null input passes through as Unknown and ends at the dash string.
 */
package com.privovio.publicfeature.order.model

import androidx.annotation.StringRes
import com.privovio.pocket_domain.tw.model.data.TwSubsistingType
import com.privovio.publicfeature.order.R

/**
 * 委託條件
 */
enum class DelegateCondition {
    /**
     * 當日有效
     */
    Rod,

    /**
     * FAK 立即成交否則取消
     */
    Ioc,

    /**
     * FOK 全部成交否則取消
     */
    Fok,

    /**
     * 無法判斷
     */
    Unknown
}

/**
 * The when lists every domain case with no else branch, so a new case stops compilation here
 * instead of quietly becoming Unknown.
 */
fun TwSubsistingType?.toDelegateCondition(): DelegateCondition {
    return when (this) {
        TwSubsistingType.Rod -> DelegateCondition.Rod
        TwSubsistingType.Ioc -> DelegateCondition.Ioc
        TwSubsistingType.Fok -> DelegateCondition.Fok
        null -> DelegateCondition.Unknown
    }
}

@StringRes
fun DelegateCondition.getTextId(): Int {
    return when (this) {
        DelegateCondition.Rod -> R.string.pocket_brief_rest_of_day
        DelegateCondition.Ioc -> R.string.pocket_brief_immediate_or_cancel
        DelegateCondition.Fok -> R.string.pocket_after_fill_or_kill
        DelegateCondition.Unknown -> R.string.order_dash
    }
}
