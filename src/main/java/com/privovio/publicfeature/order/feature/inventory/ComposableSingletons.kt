/*
 * Holds two composable lambdas as fields of a single object, so each one is created once and then
 * shared: the label for the go-to-order button, and an inventory empty layout whose action
 * callback ignores every action.
 */
package com.privovio.publicfeature.order.feature.inventory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.order.R

internal object `ComposableSingletons$InventoryScreenKt` {

    // 前往下單按鈕的文字
    internal val `lambda$1044402223`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.order_navigate_order),
            fontSize = 18.sp
        )
    }

    // 不處理任何 ui action 的空庫存畫面
    internal val `lambda$-310878797`: @Composable () -> Unit = {
        InventoryEmptyLayout({})
    }
}
