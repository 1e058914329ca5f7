/*
 * Bundles the selector settings and shared states into one function object, so that an item for
 * any index is built by forwarding everything to forumReactionSelectorItem, with the composer and
 * change flags passed straight through.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

/**
 * The Int, Composer?, Int shape matches a composable lambda taking one Int, with the composer and
 * change bitmask passed explicitly.
 */
internal class ForumReactionSelectorItemLambda (
    private val longPressTimeoutMillis: Long,
    private val itemStartXPx: Float,
    private val selectedIconSizePx: Float,
    private val unselectedIconSizePx: Float,
    private val iconSpacingPx: Float,
    private val maxRangePx: Float,
    private val currentOnReactionSelected: State<(ForumReactionTypeV2) -> Unit>,
    private val selectionEndAction: () -> Unit,
    private val touchState: MutableState<TouchState>,
    private val iconLeftInWindow: MutableFloatState,
    private val actionSelectedIndex: MutableState<Int?>,
) : Function3<Int, Composer?, Int, Unit> {
    override fun invoke(
        index: Int,
        composer: Composer?,
        changed: Int,
    ) {
        // Arguments keep the callee's order, with index, composer and changed last.
        forumReactionSelectorItem(
            longPressTimeoutMillis,
            itemStartXPx,
            selectedIconSizePx,
            unselectedIconSizePx,
            iconSpacingPx,
            maxRangePx,
            currentOnReactionSelected,
            selectionEndAction,
            touchState,
            iconLeftInWindow,
            actionSelectedIndex,
            index,
            composer,
            changed,
        )
    }
}
