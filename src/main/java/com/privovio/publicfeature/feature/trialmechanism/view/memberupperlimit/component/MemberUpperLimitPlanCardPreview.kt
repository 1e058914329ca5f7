/*
 * Shows one plan card with sample image URLs and a SKU, stretched to full width and marked
 * selected, with a click handler that does nothing.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiPlan

@Composable
fun MemberUpperLimitPlanCardPreview() {
    val plan = MemberUpperLimitUiPlan(
        backgroundUrl = "https://example.com/plan.png",
        backgroundSelectedUrl = "https://example.com/plan_selected.png",
        description = "立即購買",
        remark = "",
        skuGroupCode = "Year",
        sku = "com.example.yearly",
        horizontalPaddingDp = 7,
        cornerRadiusDp = 365,
        isSelected = true
    )

    // isSelected is passed both inside the plan and as a separate argument; both are true here, so
    // the two agree.
    MemberUpperLimitPlanCard(
        modifier = Modifier.fillMaxWidth(),
        plan = plan,
        isSelected = true,
        onClick = {}
    )
}
