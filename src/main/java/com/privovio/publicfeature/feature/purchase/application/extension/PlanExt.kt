/*
 * Extensions that derive a per-month price from a plan's length, and convert the purchase-setting
 * response's plan type into the UI's Plan.Type.
 */
package com.privovio.publicfeature.feature.purchase.application.extension

import com.privovio.publicfeature.domain.usecase.purchase.GetPurchaseSettingUseCase
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan

/**
 * Integer division truncates, so a yearly price of 1000 gives 1000 / 12 = 83 per month. The when
 * covers every Plan.Type, so each new type needs a branch here.
 */
internal fun Plan.Type.getAveragePriceInMonth(price: Long): Long {
    return when (this) {
        Plan.Type.OneMonth -> price
        Plan.Type.TwoMonth -> price / 2
        Plan.Type.ThreeMonth -> price / 3
        Plan.Type.FourMonth -> price / 4
        Plan.Type.HalfYear -> price / 6
        Plan.Type.Year -> price / 12
    }
}

/**
 * Null, or any value not listed, falls to else and yields null, so callers must handle a missing
 * plan type.
 */
internal fun GetPurchaseSettingUseCase.Response.Plan.Type?.mapToPlanType(): Plan.Type? {
    return when (this) {
        GetPurchaseSettingUseCase.Response.Plan.Type.OneMonth -> Plan.Type.OneMonth
        GetPurchaseSettingUseCase.Response.Plan.Type.TwoMonth -> Plan.Type.TwoMonth
        GetPurchaseSettingUseCase.Response.Plan.Type.ThreeMonth -> Plan.Type.ThreeMonth
        GetPurchaseSettingUseCase.Response.Plan.Type.FourMonth -> Plan.Type.FourMonth
        GetPurchaseSettingUseCase.Response.Plan.Type.HalfYear -> Plan.Type.HalfYear
        GetPurchaseSettingUseCase.Response.Plan.Type.Year -> Plan.Type.Year
        else -> null
    }
}
