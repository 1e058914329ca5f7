/*
 * Keeps one back-icon composable lambda in nested objects so each use shares one instance; it
 * draws pocket_ic_back tinted order_color_ffffff, with a null content description that marks it
 * decorative.
 */
package com.privovio.publicfeature.order.common

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

import com.privovio.publicfeature.order.R

internal object ComposableSingletons {
    object CenterTextAppBarKt {
        // 返回圖示
        internal val backIcon: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.pocket_ic_back),
                contentDescription = null,
                tint = colorResource(id = R.color.order_color_ffffff)
            )
        }
    }
}
