/*
 * Copies purchase-alert plans one by one into UI plans. It also holds two fixed sample plans, one
 * in-app and one launch, for previews.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data

import com.privovio.publicfeature.domain.usecase.purchasealertv4.data.PurchaseAlertV4Plan

/**
 * Maps the purchase-alert plan packages to [MemberUpperLimitUiPlan]s, with two sample packages for
 * previews.
 */
internal object MemberUpperLimitUiMapper {
    /**
     * Makes one UI plan for each package and keeps the order, so an empty list gives an empty
     * list. isInAppPurchase is worked out once by the plan here and stored as a plain value.
     */
    fun fromPackages(packages: List<PurchaseAlertV4Plan>): List<MemberUpperLimitUiPlan> =
        packages.map { plan ->
            MemberUpperLimitUiPlan(
                image = plan.image,
                selectImage = plan.selectImage,
                confirmBtnTitle = plan.confirmBtnTitle,
                deeplink = plan.deeplink,
                logType = plan.logType,
                androidProductKey = plan.androidProductKey,
                trialDays = plan.trialDays,
                planDays = plan.planDays,
                isInAppPurchase = plan.isInAppPurchase(),
            )
        }

    /**
     * An in-app sample with an empty deeplink, a 7-day trial and a 30-day plan.
     */
    val sampleStandardPackage = PurchaseAlertV4Plan(
        image = "https://example.com/standard.png",
        selectImage = "https://example.com/standard_selected.png",
        confirmBtnTitle = "立即升級",
        deeplink = "",
        logType = MemberUpperLimitUiPlan.LOG_TYPE_INAPP,
        androidProductKey = "standard_monthly",
        trialDays = 7,
        planDays = 30
    )

    /**
     * A launch sample with a deeplink, no trial (0 days) and a 365-day plan.
     */
    val samplePlanCPackage = PurchaseAlertV4Plan(
        image = "https://example.com/plan_c.png",
        selectImage = "https://example.com/plan_c_selected.png",
        confirmBtnTitle = "查看方案",
        deeplink = "https://example.com/plan_c",
        logType = MemberUpperLimitUiPlan.LOG_TYPE_LAUNCH,
        androidProductKey = "plan_c_yearly",
        trialDays = 0,
        planDays = 365
    )
}
