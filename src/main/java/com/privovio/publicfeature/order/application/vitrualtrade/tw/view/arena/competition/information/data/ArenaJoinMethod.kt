/*
 * Maps each competition join method to a string resource and resolves its display text inside
 * composition.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.order.R

enum class ArenaJoinMethod(
    @StringRes val textResId: Int
) {
    Freedom(R.string.pocket_competition_join_freedom_content),
    Review(R.string.pocket_competition_join_review_content)
}

@Composable
internal fun getDisplayText(method: ArenaJoinMethod?): String {
    // A null method shows a dash placeholder instead of looking up a resource.
    if (method == null)
        return "-"

    return stringResource(method.textResId)
}
