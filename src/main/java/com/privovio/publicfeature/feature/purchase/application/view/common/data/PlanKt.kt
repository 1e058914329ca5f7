@file:JvmName("PlanKt")

package com.privovio.publicfeature.feature.purchase.application.view.common.data

/**
 * The when has no else branch, so every Type must map to a display label.
 */
internal fun Plan.Type.getString(): String {
    return when (this) {
        Plan.Type.FourMonth -> "四個月方案"
        Plan.Type.HalfYear -> "半年方案"
        Plan.Type.OneMonth -> "月方案"
        Plan.Type.ThreeMonth -> "三個月方案"
        Plan.Type.TwoMonth -> "兩個月方案"
        Plan.Type.Year -> "年方案"
    }
}

/**
 * For plan tracking event name
 */
internal fun Plan.Type.mapToEvent(): String? {
    // Returns null for FourMonth and TwoMonth, which have no tracking event name, so callers must
    // handle null.
    return when (this) {
        Plan.Type.OneMonth -> "Month"
        Plan.Type.HalfYear -> "Semiannual"
        Plan.Type.Year -> "Year"
        Plan.Type.ThreeMonth -> "Season"
        Plan.Type.FourMonth -> null
        Plan.Type.TwoMonth -> null
    }
}
