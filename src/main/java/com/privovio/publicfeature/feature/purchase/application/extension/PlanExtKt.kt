/*
 * Converts plan types in two ways: one function spreads a plan's total price into a per-month
 * average, and the other maps a use-case plan type onto the view's plan type.
 */
package com.privovio.publicfeature.feature.purchase.application.extension

import com.privovio.publicfeature.domain.usecase.purchase.GetPurchaseSettingUseCase
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan

/**
 * Integer division truncates, so a Year plan priced 1000 gives 1000 / 12 = 83 and drops the
 * remainder.
 */
fun Plan.Type.getAveragePriceInMonth(price: Long): Long {
    return when (this) {
        Plan.Type.OneMonth -> price
        Plan.Type.TwoMonth -> price / 2
        Plan.Type.ThreeMonth -> price / 3
        Plan.Type.FourMonth -> price / 4
        Plan.Type.HalfYear -> price / 6
        Plan.Type.Year -> price / 12
    }
}

fun GetPurchaseSettingUseCase.Response.Plan.Type?.mapToPlanType(): Plan.Type? {
    // A null receiver, or any type not listed, yields null rather than a default plan.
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
