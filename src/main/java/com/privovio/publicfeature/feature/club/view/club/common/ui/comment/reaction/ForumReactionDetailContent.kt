/*
 * Builds the reaction-detail content for a whole article, working like the comment variant. The
 * returned composable obtains a ForumReactionDetailViewModel from Koin in the current
 * ViewModelStoreOwner, observes showReactions and hands the list to ForumReactionDetailColumn,
 * with fetchMore as the paging callback.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import org.koin.compose.currentKoinScope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Throws IllegalStateException when no ViewModelStoreOwner is in composition, and the null key
 * makes all calls under one owner reuse the same view model.
 */
@Composable
internal fun forumReactionDetailContent(
    loadImage: suspend (String) -> Drawable?,
    articleId: Long
): @Composable (List<ForumReactionType>) -> Unit = { reactionTypes ->
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val viewModel = resolveViewModel(
        vmClass = ForumReactionDetailViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = currentKoinScope(),
        parameters = null
    )
    viewModel.showReactions.observeAsState().value?.let { reactions ->
        val onLoadMoreReactions = remember(viewModel) {
            {
                // remember(viewModel) keeps this callback instance stable across recompositions
                // until the view model itself changes.
                viewModel.fetchMore()
            }
        }
        ForumReactionDetailColumn(
            reactions = reactions,
            loadImage = loadImage,
            fetchMore = onLoadMoreReactions
        )
    }

    LaunchedEffect(reactionTypes, articleId) {
        // Keyed on reactionTypes and articleId, so a new filter list calls initialize again on the
        // same view model.
        viewModel.initialize(
            articleId = articleId,
            targetTypes = reactionTypes
        )
    }
}
