/*
 * Packs the enabled flag and the plan list into a Pair with the flag first and the plans second.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiPlan

internal fun observeProductPricingPair(
    enabled: Boolean,
    plans: List<MemberUpperLimitUiPlan>
): Pair<Boolean, List<MemberUpperLimitUiPlan>> = enabled to plans
