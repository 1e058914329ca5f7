/*
 * Builds the reaction-detail content for one comment: the returned composable gets a
 * ForumCommentReactionDetailViewModel from Koin in the nearest ViewModelStoreOwner, draws its
 * showReactions LiveData with ForumReactionDetailColumn and uses fetchMore as the load-more
 * callback. Loading is started by initialize inside a LaunchedEffect, so nothing shows until the
 * LiveData first emits.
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
 * The returned lambda captures loadImage, articleId and commentId, and the null key means every
 * call under the same owner shares one view model.
 */
@Composable
internal fun forumCommentReactionDetailContent(
    loadImage: suspend (String) -> Drawable?,
    articleId: Long,
    commentId: String
): @Composable (List<ForumReactionType>) -> Unit = { reactionTypes ->
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val viewModel = resolveViewModel(
        vmClass = ForumCommentReactionDetailViewModel::class,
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
                viewModel.fetchMore()
            }
        }
        // Nothing is drawn while showReactions is still null.
        ForumReactionDetailColumn(
            reactions = reactions,
            loadImage = loadImage,
            fetchMore = onLoadMoreReactions
        )
    }

    LaunchedEffect(reactionTypes, articleId, commentId) {
        // Runs again when reactionTypes, articleId or commentId changes.
        viewModel.initialize(
            articleId = articleId,
            commentId = commentId,
            targetTypes = reactionTypes
        )
    }
}
