package com.privovio.publicfeature.order.feature.setting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.order.R

// Content of the apply button on the setting screen.
internal val applyButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "\u7533\u8acb",
        fontSize = 16.sp,
        color = colorResource(id = R.color.order_color_ffffff)
    )
}
