/*
 * Holds fixed composable lambdas that show ForumReactionSelectorContainerV2 with empty selection
 * and dismiss callbacks, once with a NONE button and once with a LAUGH button. Each container
 * lambda passes its button lambda as reactionButton. The container supplies the gesture modifier,
 * and the button lambda forwards it unchanged to ForumLikeWithReactionButtonV2.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumLikeWithReactionButtonV2

internal object `ComposableSingletons$ForumReactionSelectorContainerV2Kt` {

	internal val `lambda$1339272677`: @Composable (Modifier) -> Unit = { gestureModifier ->
		ForumLikeWithReactionButtonV2(
			forumReactionType = ForumReactionTypeV2.NONE,
			gestureModifier = gestureModifier
		)
	}

	/**
	 * Because both callbacks are empty, choosing a reaction or dismissing changes no state here.
	 */
	internal val `lambda$861657458`: @Composable () -> Unit = {
		ForumReactionSelectorContainerV2(
			onReactionSelected = {},
			onDismissRequest = {},
			reactionButton = `lambda$1339272677`
		)
	}

	internal val `lambda$1020009480`: @Composable (Modifier) -> Unit = { gestureModifier ->
		ForumLikeWithReactionButtonV2(
			forumReactionType = ForumReactionTypeV2.LAUGH,
			gestureModifier = gestureModifier
		)
	}

	internal val `lambda$689351125`: @Composable () -> Unit = {
		ForumReactionSelectorContainerV2(
			onReactionSelected = {},
			onDismissRequest = {},
			reactionButton = `lambda$1020009480`
		)
	}
}
