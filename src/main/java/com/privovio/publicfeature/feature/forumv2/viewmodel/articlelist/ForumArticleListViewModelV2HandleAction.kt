/*
 * Routes each action from an article item in the list to one of three outlets. One-shot events go
 * out on _uiEvent for navigation, links, images, videos and author pages. A _uiState update
 * records a pending id for a report, delete, block or interested step. A view-model call such as
 * toggleReaction, vote or followAuthor changes data. The function is suspend because sending on
 * _uiEvent is a suspend call made inside the coroutine that delivers the action.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist

import com.privovio.publicfeature.feature.forumv2.model.interaction.ArticleInteractionV2
import com.privovio.publicfeature.feature.forumv2.view.common.block.data.ForumBlockConfirmStateV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ForumArticleListUiEventV2
import kotlinx.coroutines.flow.update

/**
 * Handles UI actions from the article items of the list.
 */
internal suspend fun ForumArticleListViewModelV2.handleAction(action: ForumArticleUiActionV2) {
    when (action) {
        // Navigation actions
        is ForumArticleUiActionV2.ClickAuthorAvatar -> {
            _uiEvent.send(ForumArticleListUiEventV2.NavigateToAuthor(action.authorChannelId))
        }
        is ForumArticleUiActionV2.ClickKol -> {
            // No action
        }
        // Follow action
        is ForumArticleUiActionV2.ClickFollow -> {
            // The choice comes from the author snapshot carried by the action, so a tap calls
            // whichever of unfollow or follow matches what the item showed when it was tapped.
            if (action.author.isFollowing) {
                unfollowAuthor(action.author.memberId)
            } else {
                followAuthor(action.author.memberId)
            }
        }
        // Menu Interaction actions
        is ForumArticleUiActionV2.ClickMenuInteraction -> {
            when (val interaction = action.interaction) {
                is ArticleInteractionV2.Report -> {
                    // Only the article id is stored here. The report step is driven from uiState,
                    // and the id stays set until something else resets it.
                    _uiState.update { it.copy(reportDialogArticleId = action.article.articleId) }
                }
                is ArticleInteractionV2.Delete -> {
                    // Deleting is likewise deferred by storing the id in uiState instead of
                    // deleting at once.
                    _uiState.update { it.copy(deleteConfirmArticleId = action.article.articleId) }
                }
                is ArticleInteractionV2.Block -> {
                    // Blocking targets the author's memberId rather than the article, so the
                    // pending confirmation covers everything that author posts in the list.
                    _uiState.update {
                        it.copy(
                            blockConfirmState = ForumBlockConfirmStateV2(
                                memberId = action.article.author.memberId
                            )
                        )
                    }
                }
                is ArticleInteractionV2.Share -> {
                    shareArticle(action.article)
                }
            }
        }
        // Content actions
        is ForumArticleUiActionV2.ClickStockTag -> {
            _uiEvent.send(ForumArticleListUiEventV2.NavigateToStock(action.tag))
        }
        is ForumArticleUiActionV2.ClickImage -> {
            _uiEvent.send(ForumArticleListUiEventV2.ShowImages(action.images, action.index))
        }
        is ForumArticleUiActionV2.ClickLink -> {
            _uiEvent.send(ForumArticleListUiEventV2.OpenLink(action.url))
        }
        is ForumArticleUiActionV2.ClickPlayYoutube -> {
            _uiEvent.send(ForumArticleListUiEventV2.PlayYoutube(action.youtubeUrl))
        }
        is ForumArticleUiActionV2.ClickLike -> {
            // ClickLike and ClickReaction both call toggleReaction with the article id, so the two
            // taps behave the same.
            toggleReaction(action.article.articleId)
        }
        is ForumArticleUiActionV2.ClickBookmark -> {
            toggleBookmark(action.articleId)
        }
        is ForumArticleUiActionV2.ClickVoteOption -> {
            // vote receives the option's id, not its position among the options.
            vote(action.articleId, action.option.id)
        }
        is ForumArticleUiActionV2.ClickComment -> {
            // Find article and navigate to detail
            val article = _uiState.value.articles.find { it.articleId == action.articleId }
            // The article is looked up in the current list snapshot. If a refresh has removed it
            // meanwhile, the tap is dropped without any event.
            if (article != null) {
                _uiEvent.send(ForumArticleListUiEventV2.NavigateToArticleDetail(article))
            }
        }
        is ForumArticleUiActionV2.ClickNewsLink -> {
            _uiEvent.send(ForumArticleListUiEventV2.OpenLink(action.newsUrl))
        }
        is ForumArticleUiActionV2.ClickAnswer -> {
            // Find article and navigate to detail
            val article = _uiState.value.articles.find { it.articleId == action.articleId }
            // Same lookup as ClickComment, so answers open the same detail screen.
            if (article != null) {
                _uiEvent.send(ForumArticleListUiEventV2.NavigateToArticleDetail(article))
            }
        }
        is ForumArticleUiActionV2.ClickInterested -> {
            // Records which article's interested button was tapped, leaving the follow-up to
            // whatever observes uiState.
            _uiState.update { it.copy(interestedConfirmArticleId = action.articleId) }
        }
        // ═══════════════════════════════════════════════════════════════════
        // Reaction Actions
        // ═══════════════════════════════════════════════════════════════════
        is ForumArticleUiActionV2.ClickReaction -> {
            toggleReaction(action.article.articleId)
        }
        is ForumArticleUiActionV2.LongPressReaction -> {
            // No action
        }
        is ForumArticleUiActionV2.SelectReaction -> {
            // Unlike ClickReaction, this passes the chosen reactionType along with the article id.
            selectReaction(action.article.articleId, action.reactionType)
        }
        is ForumArticleUiActionV2.ClickReactionDetail -> {
            // The reactions carried by the action are forwarded as-is, so the detail reflects the
            // item's snapshot.
            showReactionDetail(action.articleId, action.reactions)
        }
    }
}
