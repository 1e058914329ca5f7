@file:JvmName("ArenaJoinMethodKt")

package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun getDisplayText(method: ArenaJoinMethod?): String {
    // A null method shows a dash instead of a resource string.
    if (method == null)
        return "-"

    return stringResource(method.textResId)
}
