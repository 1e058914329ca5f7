/*
 * Holds two reusable composable lambdas, each showing one localized string at 16sp inside a
 * RowScope, ready to pass as row content such as button labels.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.R

internal val cancelText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.order_cancel), fontSize = 16.sp)
}

internal val pocketSendOrderText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.pocket_send_order), fontSize = 16.sp)
}
