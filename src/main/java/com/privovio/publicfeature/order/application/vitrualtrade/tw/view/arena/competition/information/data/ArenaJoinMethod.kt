package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data

import androidx.annotation.StringRes
import com.privovio.publicfeature.order.R

/**
 * Each join method carries the string resource shown as its label.
 */
enum class ArenaJoinMethod(
    @StringRes val textResId: Int
) {
    Freedom(R.string.pocket_competition_join_freedom_content),
    Review(R.string.pocket_competition_join_review_content)
}
