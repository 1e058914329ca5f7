/*
 * Holds fixed composable lambdas that show ForumReactionSelectorV2 with an empty
 * onReactionSelected in four states: default selection, a remembered index, index 4 and index 0.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

internal object `ComposableSingletons$ForumReactionSelectorV2Kt` {

	/**
	 * Leaves selectedIndex at the selector's own default.
	 */
	internal val `lambda$1904297212`: @Composable () -> Unit = {
		ForumReactionSelectorV2(
			onReactionSelected = {}
		)
	}

	internal val `lambda$-158938399`: @Composable () -> Unit = {
		var selectedIndex by remember {
			// The callback is empty, so this remembered value stays 0 across recompositions.
			mutableIntStateOf(0)
		}
		ForumReactionSelectorV2(
			onReactionSelected = {},
			selectedIndex = selectedIndex
		)
	}

	internal val `lambda$1917420780`: @Composable () -> Unit = {
		ForumReactionSelectorV2(
			onReactionSelected = {},
			selectedIndex = 4
		)
	}

	internal val `lambda$-1466340879`: @Composable () -> Unit = {
		ForumReactionSelectorV2(
			onReactionSelected = {},
			selectedIndex = 0
		)
	}
}
