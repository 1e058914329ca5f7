/*
 * Runs the forum article detail screen: it loads an article with its first page of comments, then
 * handles paging, sort changes, replies with an optional image, reactions, sub-comments,
 * moderation dialogs and the paid unlock of questions. Every persistent screen value sits in one
 * MutableStateFlow and changes only through update{}, while one-shot effects such as toasts and
 * navigation travel through a buffered channel. Input arrives through setUiRequest, onAction and a
 * few public confirm and dismiss functions. Most operations launch in viewModelScope, call a model
 * or use case that returns a Result, and then branch on success and failure. Moderation dialogs
 * work in two steps: a menu action stores a pending id in state, and a later confirm call reads
 * and clears it before the network call. Reactions are applied optimistically and reverted if the
 * server call fails.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.forum.core.NotEnoughPCoinException
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.publicfeature.domain.model.forum.article.ForumArticleInteractionModel
import com.privovio.publicfeature.domain.model.forum.article.ForumArticleWithCommentsModel
import com.privovio.publicfeature.domain.model.forum.comment.ForumCommentInteractionModel
import com.privovio.publicfeature.domain.model.forum.report.ForumReportType
import com.privovio.publicfeature.domain.model.forum.user.ForumUserInteractionModel
import com.privovio.publicfeature.domain.usecase.forum.article.ReplyArticleUseCase
import com.privovio.publicfeature.domain.usecase.forum.comment.ReplyCommentUseCase
import com.privovio.publicfeature.domain.usecase.forum.modify.GetForumUserModifyUseCase
import com.privovio.publicfeature.domain.usecase.forum.modify.UpdateForumUserModifyStateUseCase
import com.privovio.publicfeature.feature.forumv2.extension.toUiArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.CommentV2
import com.privovio.publicfeature.feature.forumv2.model.article.mapToUiCommentsV2
import com.privovio.publicfeature.feature.forumv2.model.article.toUiCommentV2
import com.privovio.publicfeature.feature.forumv2.model.interaction.ArticleInteractionV2
import com.privovio.publicfeature.feature.forumv2.model.interaction.CommentInteractionV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.model.reply.ForumReplyStateV2
import com.privovio.publicfeature.feature.forumv2.model.report.ForumReportTypeV2
import com.privovio.publicfeature.feature.forumv2.model.report.toUseCaseForumReportType
import com.privovio.publicfeature.feature.forumv2.model.share.ForumShareConfig
import com.privovio.publicfeature.feature.forumv2.utils.getTransportableImageV2
import com.privovio.publicfeature.feature.forumv2.utils.isImageTransportableV2
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.CommentSortOrder
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.ForumArticleDetailUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.ForumCommentUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.ForumReplyUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.ScrollDirection
import com.privovio.publicfeature.feature.forumv2.view.comment.data.ForumSubCommentsStateV2
import com.privovio.publicfeature.feature.forumv2.view.common.block.data.ForumBlockConfirmStateV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.common.error.data.ForumErrorDialogTypeV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data.CommentReactionDetailStateV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data.ForumArticleDetailUiEventV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data.ForumArticleDetailUiRequestV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data.ForumArticleDetailUiStateV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ReactionDetailStateV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.common.ArticleActionEventV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.common.CommentActionEventV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.common.ForumErrorClassifierV2
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.utils.android.utils.parseContentFile
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Article detail ViewModel for Forum v2.
 *
 * State is exposed via [uiState] (accumulated [ForumArticleDetailUiStateV2]) and
 * one-time notifications via [uiEvent] ([ForumArticleDetailUiEventV2]). The Composable
 * drives the ViewModel through [setUiRequest] (Refresh / LoadMore / ChangeSort) and
 * [onAction] (per-article, per-comment, reply, and dialog actions).
 *
 * State is accumulated through CompareAndSet (never directly assigned) so that
 * updates are atomic across fields.
 */
class ForumArticleDetailViewModelV2 internal constructor(
    private val articleId: Long,
    private val myMemberId: Long,
    application: Application,
    private val forumArticleWithCommentsModel: ForumArticleWithCommentsModel,
    internal val forumArticleInteractionModel: ForumArticleInteractionModel,
    private val forumCommentInteractionModel: ForumCommentInteractionModel,
    internal val forumUserInteractionModel: ForumUserInteractionModel,
    private val replyArticleUseCase: ReplyArticleUseCase,
    private val replyCommentUseCase: ReplyCommentUseCase,
    private val updateForumUserModifyStateUseCase: UpdateForumUserModifyStateUseCase,
    private val getForumUserModifyUseCase: GetForumUserModifyUseCase,
    private val userRepository: UserRepository,
    private val shareConfig: ForumShareConfig? = null
) : AndroidViewModel(application) {

    /**
     * Internal rather than private, so other code in the same module can read and write the state
     * directly; all writes here go through update{}, which retries its lambda until a
     * compare-and-set succeeds.
     */
    internal val _uiState = MutableStateFlow(ForumArticleDetailUiStateV2.INITIAL)

    /**
     * Accumulated UI state
     *
     * Contains all persistent UI state as immutable snapshots.
     * State is accumulated through CompareAndSet (never directly assigned).
     */
    val uiState: StateFlow<ForumArticleDetailUiStateV2> = _uiState.asStateFlow()

    /**
     * Buffered, so a send normally returns without waiting for a collector and events wait in the
     * buffer until the screen reads them; receiveAsFlow hands each event to only one collector, so
     * an event is never replayed.
     */
    private val _uiEvent = Channel<ForumArticleDetailUiEventV2>(Channel.BUFFERED)

    /**
     * One-time UI events
     *
     * Contains ephemeral events that should be consumed once and not kept in state.
     * Toast messages, navigation events, and other one-time notifications.
     */
    val uiEvent: Flow<ForumArticleDetailUiEventV2> = _uiEvent.receiveAsFlow()

    /**
     * The member id is stored before loading starts; takeIf turns zero or a negative id into null,
     * so an id of 0 is stored as null.
     */
    init {
        _uiState.update { state ->
            state.copy(myMemberId = myMemberId.takeIf { it > 0 })
        }
        // Starts the first fetch as soon as the ViewModel is created, so the screen never has to
        // request the initial load itself.
        loadArticleWithComments()
    }

    /**
     * Request entry point.
     *
     * Each request type maps to an operation that is also reachable through
     * [onAction].
     */
    fun setUiRequest(request: ForumArticleDetailUiRequestV2) {
        // The when is exhaustive over the sealed request type, so adding a request variant will
        // not compile until it is routed here.
        when (request) {
            is ForumArticleDetailUiRequestV2.Refresh -> refresh()
            is ForumArticleDetailUiRequestV2.LoadMoreComments -> loadMoreComments()
            is ForumArticleDetailUiRequestV2.ChangeCommentSort -> changeCommentSort(request.sortOrder)
        }
    }

    /**
     * Handle user actions
     *
     * All user interactions are routed through this single unified entry point,
     * dispatched to domain-specific handlers in the Action Handlers section below.
     */
    fun onAction(action: ForumArticleDetailUiActionV2) {
        // Every branch only dispatches or does nothing; no state changes happen directly in this
        // function.
        when (action) {
            is ForumArticleDetailUiActionV2.ArticleAction -> handleArticleAction(action.action)
            is ForumArticleDetailUiActionV2.CommentAction -> handleCommentAction(action.action)
            is ForumArticleDetailUiActionV2.ReplyAction -> handleReplyAction(action.action)
            is ForumArticleDetailUiActionV2.LoadMoreComments -> loadMoreComments()
            is ForumArticleDetailUiActionV2.RefreshContent -> refresh()
            is ForumArticleDetailUiActionV2.ScrollList -> onScrollDirectionChanged(action.direction)
            is ForumArticleDetailUiActionV2.ChangeCommentSort -> changeCommentSort(action.sortOrder)
            is ForumArticleDetailUiActionV2.ScrollToTop -> {
                // No-op
            }
            is ForumArticleDetailUiActionV2.ClickUnlockButton -> showUnlockDialog()
            is ForumArticleDetailUiActionV2.ConfirmUnlock -> confirmUnlock()
            is ForumArticleDetailUiActionV2.DismissUnlockDialog -> dismissUnlockDialog()
        }
    }

    // ==================== Data Loading ====================

    /**
     * Initial article plus first page of comments. Marks the question as
     * locked when the article is a Question that is not unlocked yet.
     */
    private fun loadArticleWithComments() {
        // This is the only place that switches loadingState to Loading, so the full loading
        // placeholder appears only on the first load.
        viewModelScope.launch {
            _uiState.update { it.copy(loadingState = WorkingState.Loading) }

            // The ordering flag is true only for OLD_TO_NEW and is passed as asc, so OLD_TO_NEW
            // asks the model for ascending order and any other sort asks for descending order.
            val isFirstTimeDesc = _uiState.value.commentSortOrder == CommentSortOrder.OLD_TO_NEW
            val articleWithCommentsResult = forumArticleWithCommentsModel.getArticleWithComments(
                articleId = articleId,
                isIncludingPollContent = true,
                asc = isFirstTimeDesc
            )

            // Success and failure are checked as two separate tests on the same Result; at most
            // one of them fires, so loadingState ends as either Loaded or Error.
            if (articleWithCommentsResult.isSuccess) {
                val articleWithComments = articleWithCommentsResult.getOrThrow()
                val uiArticle = articleWithComments.article.toUiArticleV2(myMemberId)
                // Computed before mapping so each comment can be flagged as the best answer while
                // it is converted; articles that are not questions yield -1.
                val bestAnswerId = getBestAnswerCommentId(uiArticle)
                // The best answer is moved to the front after mapping, so whatever the sort order,
                // it shows first.
                val uiComments = pinBestAnswer(
                    articleWithComments.comments.mapToUiCommentsV2(
                        myMemberId,
                        bestAnswerId
                    )
                )
                val isLockedQuestion = uiArticle is ArticleV2.QuestionV2
                // The reply input is reset to an empty article reply with no image, which is the
                // default state that send and the input handlers act on.
                _uiState.update { state ->
                    state.copy(
                        loadingState = WorkingState.Loaded,
                        article = uiArticle,
                        comments = uiComments,
                        replyState = ForumReplyStateV2.InputtingArticleReply(articleId, "", null),
                        isQuestionLocked = isLockedQuestion && !isQuestionUnlocked(uiArticle)
                    )
                }
            }

            // A failure on the first load leaves article and comments unset and puts the throwable
            // into loadingState, so the screen can show an error instead of content.
            articleWithCommentsResult.exceptionOrNull()?.let { throwable ->
                _uiState.update { it.copy(loadingState = WorkingState.Error(throwable)) }
            }
        }
    }

    /**
     * Refresh article and comments without switching [WorkingState] to
     * loading, so the loading placeholder does not cover the current content.
     */
    private fun refresh() {
        // Fire-and-forget wrapper; callers that need to act after the new data arrives call
        // refreshAndAwait inside their own coroutine instead.
        viewModelScope.launch {
            refreshAndAwait()
        }
    }

    /**
     * Only isRefreshing is raised here, so content that is already loaded stays visible during the
     * fetch.
     */
    private suspend fun refreshAndAwait() {
        // Don't change WorkingState - preserve existing loading state
        _uiState.update { it.copy(isRefreshing = true) }

        // Reads the sort order at call time, so a refresh started by changeCommentSort sees the
        // order that was just stored.
        val isFirstTimeDesc = _uiState.value.commentSortOrder == CommentSortOrder.OLD_TO_NEW
        val result = forumArticleWithCommentsModel.getArticleWithComments(
            articleId = articleId,
            isIncludingPollContent = true,
            asc = isFirstTimeDesc
        )

        // The reload replaces the comment list with the first page again, so comments added by
        // earlier load-more calls are discarded.
        if (result.isSuccess) {
            val articleWithComments = result.getOrThrow()
            val uiArticle = articleWithComments.article.toUiArticleV2(myMemberId)
            val bestAnswerId = getBestAnswerCommentId(uiArticle)
            val uiComments = pinBestAnswer(
                articleWithComments.comments.mapToUiCommentsV2(
                    myMemberId,
                    bestAnswerId
                )
            )
            // Locking is recomputed on every refresh, so after a successful unlock the reloaded
            // question clears isQuestionLocked.
            val isLockedQuestion = uiArticle is ArticleV2.QuestionV2
            // Reply input and dialog states are preserved
            _uiState.update { state ->
                state.copy(
                    loadingState = WorkingState.Loaded,
                    isRefreshing = false,
                    article = uiArticle,
                    comments = uiComments,
                    hasMoreComments = true,
                    myNewSubCommentsMap = emptyMap(),
                    isQuestionLocked = isLockedQuestion && !isQuestionUnlocked(uiArticle)
                )
            }
        }

        // On failure the existing article and comments are kept and only the refresh indicator is
        // lowered; the user is told through a toast rather than an error state.
        if (result.exceptionOrNull() != null) {
            _uiState.update { it.copy(isRefreshing = false) }
            sendEvent(ForumArticleDetailUiEventV2.ShowToast(ArticleActionEventV2.RefreshFailed))
        }
    }

    /**
     * Skips the call while a page is already loading or after an empty page has been returned;
     * both flags live in state.
     */
    private fun loadMoreComments() {
        // Both guards read a snapshot before the coroutine starts, and the loading flag itself is
        // only raised inside the launched block.
        if (_uiState.value.isLoadingMoreComments || !_uiState.value.hasMoreComments) return

        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMoreComments = true) }

            // The request carries only the article id and order; no page number or offset is
            // passed from here.
            val commentSort = _uiState.value.commentSortOrder
            val isFirstTimeDesc = commentSort == CommentSortOrder.OLD_TO_NEW
            // Taken from the current article so new comments get the same best-answer flag as the
            // first page.
            val bestAnswerId = getBestAnswerCommentId(_uiState.value.article)
            val result = forumArticleWithCommentsModel.getComments(
                articleId = articleId,
                asc = isFirstTimeDesc
            )

            // Success stores the merged list; a new page that is empty marks the end of paging.
            if (result.isSuccess) {
                val newComments = result.getOrThrow()
                val uiComments = newComments.mapToUiCommentsV2(myMemberId, bestAnswerId)
                // Merging happens inside update so it uses the latest list even if another update
                // landed during the fetch.
                _uiState.update { state ->
                    val merged = (state.comments + uiComments).distinctBy { it.commentId }
                    state.copy(
                        isLoadingMoreComments = false,
                        comments = pinBestAnswer(merged),
                        hasMoreComments = uiComments.isNotEmpty()
                    )
                }
            }

            // On failure only the loading flag is cleared; hasMoreComments stays true, so the next
            // scroll can retry.
            if (result.exceptionOrNull() != null) {
                _uiState.update { it.copy(isLoadingMoreComments = false) }
                sendEvent(ForumArticleDetailUiEventV2.ShowToast(ArticleActionEventV2.LoadMoreFailed))
            }
        }
    }

    /**
     * Switch comment sort order, clear my new sub-comments, and re-fetch
     * with the new order.
     */
    private fun changeCommentSort(sortOrder: CommentSortOrder) {
        // Choosing the current order again does nothing, so no extra fetch starts.
        if (_uiState.value.commentSortOrder == sortOrder) return
        // The order is stored before refresh runs, because refreshAndAwait reads the order from
        // state when it builds the request.
        _uiState.update { it.copy(commentSortOrder = sortOrder, myNewSubCommentsMap = emptyMap()) }
        // Runs a refresh rather than a full load, so the existing content stays visible while the
        // reordered list is fetched.
        refresh()
    }

    // ==================== Action Handlers ====================

    private fun handleArticleAction(action: ForumArticleUiActionV2) {
        // Most branches only forward data from the action as a one-shot event; the few that change
        // state are reactions, bookmark, follow, menu dialogs and reaction details.
        when (action) {
            is ForumArticleUiActionV2.ClickAuthorAvatar -> {
                // Navigation is left to the screen; the ViewModel only emits the author's member
                // id.
                sendEvent(ForumArticleDetailUiEventV2.NavigateToAuthor(action.authorMemberId))
            }
            is ForumArticleUiActionV2.ClickKol -> Unit
            is ForumArticleUiActionV2.ClickFollow -> {
                // The follow change runs in a coroutine started by toggleFollow; this handler does
                // not wait for it.
                toggleFollow(action.author)
            }
            is ForumArticleUiActionV2.ClickMenuInteraction -> handleArticleMenuInteraction(action)
            is ForumArticleUiActionV2.ClickStockTag -> {
                sendEvent(ForumArticleDetailUiEventV2.NavigateToStock(action.tag))
            }
            is ForumArticleUiActionV2.ClickLink -> {
                sendEvent(ForumArticleDetailUiEventV2.OpenLink(action.url))
            }
            is ForumArticleUiActionV2.ClickImage -> {
                sendEvent(ForumArticleDetailUiEventV2.ShowImages(action.images, action.index))
            }
            is ForumArticleUiActionV2.ClickPlayYoutube -> {
                sendEvent(ForumArticleDetailUiEventV2.PlayYoutube(action.youtubeUrl))
            }
            is ForumArticleUiActionV2.ClickBookmark -> toggleBookmark(action.articleId, action.isBookmarked)
            is ForumArticleUiActionV2.ClickReaction -> toggleArticleReaction()
            is ForumArticleUiActionV2.LongPressReaction -> Unit
            is ForumArticleUiActionV2.SelectReaction -> selectArticleReaction(action.reactionType)
            is ForumArticleUiActionV2.ClickReactionDetail -> {
                // The detail dialog needs the article author's member id, so the click is ignored
                // while no article is loaded.
                val article = _uiState.value.article
                if (article != null) {
                    _uiState.update {
                        it.copy(
                            reactionDetailState = ReactionDetailStateV2(
                                articleId = action.articleId,
                                reactions = action.reactions,
                                authorMemberId = article.author.memberId
                            )
                        )
                    }
                }
            }
            is ForumArticleUiActionV2.ClickVoteOption -> Unit
            is ForumArticleUiActionV2.ClickComment -> {
                // Only asks the screen to focus the input; the reply target stays as it is.
                sendEvent(ForumArticleDetailUiEventV2.RequestKeyboardFocus)
            }
            is ForumArticleUiActionV2.ClickLike -> {
                // A plain like click uses the same toggle as the reaction button.
                toggleArticleReaction()
            }
            is ForumArticleUiActionV2.ClickNewsLink -> {
                sendEvent(ForumArticleDetailUiEventV2.OpenLink(action.newsUrl))
            }
            is ForumArticleUiActionV2.ClickInterested -> {
                // Only locked questions react to this click, by scrolling to the comments area; on
                // an unlocked article it does nothing.
                if (_uiState.value.isQuestionLocked) {
                    sendEvent(ForumArticleDetailUiEventV2.ScrollToCommentsArea)
                }
            }
            is ForumArticleUiActionV2.ClickAnswer -> {
                sendEvent(ForumArticleDetailUiEventV2.RequestKeyboardFocus)
            }
        }
    }

    /**
     * Delete, report and block only store which item the dialog is for; the work runs later when
     * the matching confirm function reads and clears that value.
     */
    private fun handleArticleMenuInteraction(action: ForumArticleUiActionV2.ClickMenuInteraction) {
        when (action.interaction) {
            is ArticleInteractionV2.Delete -> {
                _uiState.update { it.copy(deleteConfirmArticleId = action.article.articleId) }
            }
            is ArticleInteractionV2.Report -> {
                _uiState.update { it.copy(reportDialogArticleId = action.article.articleId) }
            }
            is ArticleInteractionV2.Block -> {
                // The block target is the article's author, taken from the article carried by the
                // action rather than from state.
                _uiState.update { it.copy(blockConfirmState = ForumBlockConfirmStateV2(action.article.author.memberId)) }
            }
            is ArticleInteractionV2.Share -> {
                shareArticle(action.article)
            }
        }
    }

    /**
     * Sharing needs a loaded article with a non-zero id and a configured share setup; when any of
     * the three is missing, a not-found event is sent instead.
     */
    private fun shareArticle(article: ArticleV2?) {
        val config = shareConfig
        if (article == null || article.articleId == 0L || config == null) {
            sendEvent(ForumArticleDetailUiEventV2.ShareArticleNotFound)
            return
        }
        // The share URL is built only from the article id; the article type is not part of the
        // path.
        val url = "https://www.forum.example/forum/article/${article.articleId}"
        // Sharing itself is left to the screen, which receives the product name from the config
        // and the URL.
        sendEvent(ForumArticleDetailUiEventV2.ShareArticle(config.productName, url))
    }

    /**
     * Mirrors the article handler for comments; reaction, reply, sub-comment and menu branches
     * change state, while the rest only emit events.
     */
    private fun handleCommentAction(action: ForumCommentUiActionV2) {
        when (action) {
            is ForumCommentUiActionV2.ClickAuthorAvatar -> {
                sendEvent(ForumArticleDetailUiEventV2.NavigateToAuthor(action.authorMemberId))
            }
            is ForumCommentUiActionV2.ClickKol -> Unit
            is ForumCommentUiActionV2.ClickReaction -> toggleCommentReaction(action.comment)
            is ForumCommentUiActionV2.LongPressReaction -> Unit
            is ForumCommentUiActionV2.SelectReaction -> selectCommentReaction(action.comment, action.reactionType)
            is ForumCommentUiActionV2.ClickReactionDetail -> {
                // The article reaction detail is cleared first, so at most one reaction-detail
                // dialog is set at a time.
                _uiState.update {
                    it.copy(
                        reactionDetailState = null,
                        commentReactionDetailState = CommentReactionDetailStateV2(
                            commentId = action.commentId,
                            reactions = action.reactions,
                            authorMemberId = findCommentAuthorMemberId(action.commentId)
                        )
                    )
                }
            }
            is ForumCommentUiActionV2.ClickMenuInteraction -> handleCommentMenuInteraction(action)
            is ForumCommentUiActionV2.ClickLink -> {
                sendEvent(ForumArticleDetailUiEventV2.OpenLink(action.url))
            }
            is ForumCommentUiActionV2.ClickImage -> {
                sendEvent(ForumArticleDetailUiEventV2.ShowImages(action.images, action.index))
            }
            is ForumCommentUiActionV2.ClickReply -> {
                // Switches the input from an article reply to a reply to this comment and drops
                // any text or image already typed.
                _uiState.update {
                    it.copy(
                        replyState = ForumReplyStateV2.InputtingCommentReply(
                            action.commentId,
                            action.authorName,
                            "",
                            null
                        )
                    )
                }
                // Keyboard focus is requested before the scroll; both events are sent from
                // separate coroutines.
                sendEvent(ForumArticleDetailUiEventV2.RequestKeyboardFocus)
                sendEvent(ForumArticleDetailUiEventV2.ScrollToComment(action.commentId))
            }
            is ForumCommentUiActionV2.ViewMoreSubComments -> {
                loadSubComments(action.mainCommentId)
            }
            is ForumCommentUiActionV2.HideSubComments -> {
                hideSubComments(action.mainCommentId)
            }
        }
    }

    /**
     * Same two-step pattern as the article menu: the chosen comment id or author id is stored, and
     * a confirm function acts on it later.
     */
    private fun handleCommentMenuInteraction(action: ForumCommentUiActionV2.ClickMenuInteraction) {
        when (action.interaction) {
            is CommentInteractionV2.Delete -> {
                _uiState.update { it.copy(deleteConfirmCommentId = action.comment.commentId) }
            }
            is CommentInteractionV2.Report -> {
                _uiState.update { it.copy(reportDialogCommentId = action.comment.commentId) }
            }
            is CommentInteractionV2.Block -> {
                _uiState.update { it.copy(blockConfirmState = ForumBlockConfirmStateV2(action.comment.author.memberId)) }
            }
        }
    }

    /**
     * Reply input changes go through updateReplyState so that the variant of the current reply
     * state is kept.
     */
    private fun handleReplyAction(action: ForumReplyUiActionV2) {
        when (action) {
            is ForumReplyUiActionV2.ClickPickImage -> {
                sendEvent(ForumArticleDetailUiEventV2.PickImage)
            }
            is ForumReplyUiActionV2.ClickPreviewImage -> {
                sendEvent(ForumArticleDetailUiEventV2.ShowImages(listOf(action.imageUrl), 0))
            }
            is ForumReplyUiActionV2.ClickDeleteImage -> {
                // Removing the image keeps the typed text; a Pending state is left unchanged.
                updateReplyState { state ->
                    when (state) {
                        is ForumReplyStateV2.InputtingArticleReply -> state.copy(image = null)
                        is ForumReplyStateV2.InputtingCommentReply -> state.copy(image = null)
                        is ForumReplyStateV2.Pending -> state
                    }
                }
            }
            is ForumReplyUiActionV2.InputFocusChanged -> {
                // Focusing the input while the state is Pending opens a fresh article reply; an
                // input that is already in progress is kept.
                if (action.hasFocus && _uiState.value.replyState is ForumReplyStateV2.Pending) {
                    _uiState.update { it.copy(replyState = ForumReplyStateV2.InputtingArticleReply(articleId, "", null)) }
                }
            }
            is ForumReplyUiActionV2.InputReply -> {
                // Each keystroke replaces the stored content, but only while a reply is being
                // typed; in Pending the text is ignored.
                updateReplyState { state ->
                    when (state) {
                        is ForumReplyStateV2.InputtingArticleReply -> state.copy(content = action.content)
                        is ForumReplyStateV2.InputtingCommentReply -> state.copy(content = action.content)
                        is ForumReplyStateV2.Pending -> state
                    }
                }
            }
            is ForumReplyUiActionV2.ClickSend -> send()
            is ForumReplyUiActionV2.ClickCancelReplyComment -> {
                // Cancelling a comment reply returns to an empty article reply, so the typed text
                // and picked image are discarded.
                _uiState.update { it.copy(replyState = ForumReplyStateV2.InputtingArticleReply(articleId, "", null)) }
            }
        }
    }

    /**
     * Send runs only when there is text and no reply is already in flight; an image on its own is
     * not enough.
     */
    private fun send() {
        val uiStateValue = _uiState.value
        val replyState = uiStateValue.replyState
        // content is read on the sealed type itself, so this check runs before the variant is
        // known, Pending included.
        if (replyState.content.isEmpty()) return

        val workingState = uiStateValue.replyWorkingState
        // Guards against a double tap sending the same reply twice while the first call is still
        // running.
        if (workingState is WorkingState.Loading) return

        when (replyState) {
            is ForumReplyStateV2.InputtingArticleReply -> replyToArticle(replyState)
            is ForumReplyStateV2.InputtingCommentReply -> replyToComment(replyState)
            is ForumReplyStateV2.Pending -> Unit
        }
    }

    /**
     * Sends a top-level reply, then reloads the whole page so the new comment appears where the
     * server puts it.
     */
    private fun replyToArticle(replyState: ForumReplyStateV2.InputtingArticleReply) {
        viewModelScope.launch {
            _uiState.update { it.copy(replyWorkingState = WorkingState.Loading) }

            val imageUri = replyState.image
            val content = replyState.content
            // A picked image is prepared off the main thread; if reading fails, the reply still
            // goes out with no image.
            val processedImage = getProcessedImage(imageUri)
            val result = replyArticleUseCase(
                articleId = articleId,
                content = content,
                imagePaths = listOfNotNull(processedImage?.absolutePath)
            )

            if (result.isSuccess) {
                _uiState.update {
                    it.copy(
                        replyState = ForumReplyStateV2.InputtingArticleReply(articleId, "", null),
                        replyWorkingState = WorkingState.Loaded
                    )
                }
                // The success event goes out before the reload, and the scroll event only after
                // refreshAndAwait returns, so the screen scrolls once the new reply is in the
                // list.
                sendEvent(ForumArticleDetailUiEventV2.ReplySuccess)
                refreshAndAwait()
                sendEvent(ForumArticleDetailUiEventV2.ScrollToNewReply())
            }

            // The error is stored in replyWorkingState and the reply state is kept, so the typed
            // text stays for another try.
            result.exceptionOrNull()?.let { throwable ->
                _uiState.update { it.copy(replyWorkingState = WorkingState.Error(throwable)) }
                handleReplyError(throwable)
            }

            // Clean up temporary file if it was created
            cleanupTempImage(processedImage)
        }
    }

    /**
     * Unlike an article reply, a comment reply does not reload the page; the returned comment is
     * kept locally under its parent's id.
     */
    private fun replyToComment(replyState: ForumReplyStateV2.InputtingCommentReply) {
        viewModelScope.launch {
            _uiState.update { it.copy(replyWorkingState = WorkingState.Loading) }

            val imageUri = replyState.image
            val content = replyState.content
            val processedImage = getProcessedImage(imageUri)
            val result = replyCommentUseCase(
                commentId = replyState.commentId,
                content = content,
                imagePaths = listOfNotNull(processedImage?.absolutePath)
            )

            if (result.isSuccess) {
                val domainComment = result.getOrThrow()
                val newComment = domainComment.toUiCommentV2(myMemberId)
                // Computed from a state snapshot before the update, then written in the same copy
                // that resets the input.
                val updatedMyNewSubCommentsMap = getUpdatedMyNewSubCommentsMap(replyState.commentId, newComment)
                _uiState.update {
                    it.copy(
                        replyState = ForumReplyStateV2.InputtingArticleReply(articleId, "", null),
                        myNewSubCommentsMap = updatedMyNewSubCommentsMap,
                        replyWorkingState = WorkingState.Loaded
                    )
                }
                sendEvent(ForumArticleDetailUiEventV2.ReplySuccess)
                // The scroll event carries the parent comment id so the screen can find where the
                // new sub-reply was shown.
                sendEvent(ForumArticleDetailUiEventV2.ScrollToNewReply(replyState.commentId))
            }

            result.exceptionOrNull()?.let { throwable ->
                _uiState.update { it.copy(replyWorkingState = WorkingState.Error(throwable)) }
                handleReplyError(throwable)
            }

            // Clean up temporary file if it was created
            cleanupTempImage(processedImage)
        }
    }

    /**
     * The classifier decides whether the failure gets a blocking dialog, stored in state as a pair
     * of dialog type and throwable, or only a toast.
     */
    private fun handleReplyError(throwable: Throwable) {
        if (ForumErrorClassifierV2.shouldShowDialog(throwable)) {
            _uiState.update { it.copy(errorDialogState = ForumErrorDialogTypeV2.Reply to throwable) }
        } else {
            sendEvent(ForumArticleDetailUiEventV2.ShowToast(CommentActionEventV2.ReplyFailed))
        }
    }

    // ==================== Image Processing ====================

    /**
     * Process the input image to ensure it meets the transportable requirements
     * before sending it as a reply.
     *
     * If the image parsed from [imageUri] is not transportable, it is converted
     * to a transportable image.
     *
     * @param imageUri The URI of the picked image.
     * @return A [File] object representing the processed image, or null if no image is provided
     *         or it could not be read.
     */
    private suspend fun getProcessedImage(imageUri: String?): File? {
        // No URI means no image, so no file work is done.
        if (imageUri == null) return null
        // File reading and conversion run on the IO dispatcher because they may block.
        return withContext(Dispatchers.IO) {
            try {
                val sourceFile = parseContentFile(getApplication(), imageUri)
                // Only a readable file that fails the transport check is converted; a file that
                // already passes is returned as is.
                if (sourceFile != null && !isImageTransportableV2(sourceFile)) {
                    getTransportableImageV2(getApplication(), sourceFile)
                } else {
                    sourceFile
                }
            } catch (_: IOException) {
                null
            } catch (_: SecurityException) {
                null
            }
        }
    }

    /**
     * Clean up temporary file if it was created during compression.
     */
    private fun cleanupTempImage(file: File?) {
        // Only files whose name starts with temp_ are deleted; any other file returned by
        // getProcessedImage is left in place.
        if (file != null && file.name.startsWith("temp_")) {
            file.delete()
        }
    }

    // ==================== Reaction (Optimistic UI) ====================

    private fun toggleArticleReaction() {
        // Does nothing when no article is loaded.
        val article = _uiState.value.article ?: return
        val oldReaction = article.myReaction
        // Any current reaction clears to NONE and NONE becomes LIKE, so a LAUGH reaction toggles
        // off rather than turning into LIKE.
        val newReaction = if (oldReaction != ForumReactionTypeV2.NONE) ForumReactionTypeV2.NONE else ForumReactionTypeV2.LIKE
        applyArticleReaction(article, newReaction, oldReaction)
    }

    private fun selectArticleReaction(reactionType: ForumReactionTypeV2) {
        val article = _uiState.value.article ?: return
        val oldReaction = article.myReaction
        // Toggle off if same reaction, otherwise set new reaction
        val newReaction = if (oldReaction == reactionType) ForumReactionTypeV2.NONE else reactionType
        applyArticleReaction(article, newReaction, oldReaction)
    }

    private fun applyArticleReaction(
        article: ArticleV2,
        newReaction: ForumReactionTypeV2,
        oldReaction: ForumReactionTypeV2
    ) {
        // The new reaction is shown before the network call; the server result only decides
        // whether to keep it or roll it back.
        val optimisticArticle = article.reactToArticle(newReaction)
        _uiState.update { it.copy(article = optimisticArticle) }

        viewModelScope.launch {
            val result = forumArticleInteractionModel.reactToArticle(
                article.articleId,
                newReaction.toCoreReactionType()
            )

            // On success the like flag is recorded through the modify-state use case: false for
            // NONE, and true for any other reaction, not only LIKE.
            if (result.isSuccess) {
                // When reaction is removed (NONE), unlike the article
                val actionType = if (newReaction == ForumReactionTypeV2.NONE) {
                    UpdateForumUserModifyStateUseCase.State.Article.Like(
                        article.articleId,
                        false
                    )
                } else {
                    UpdateForumUserModifyStateUseCase.State.Article.Like(
                        article.articleId,
                        true
                    )
                }
                updateForumUserModifyStateUseCase(actionType)
            }

            // The rollback applies the old reaction to the article in current state rather than to
            // the snapshot, so other changes made during the call are kept.
            result.exceptionOrNull()?.let {
                _uiState.update { state ->
                    state.copy(article = state.article?.reactToArticle(oldReaction))
                }
                sendEvent(ForumArticleDetailUiEventV2.ShowToast(ArticleActionEventV2.ReactionFailed))
            }
        }
    }

    private fun toggleCommentReaction(comment: CommentV2) {
        // Same toggle rule as for the article: any reaction clears to NONE and NONE becomes LIKE.
        val oldReaction = comment.myReaction
        val newReaction = if (oldReaction != ForumReactionTypeV2.NONE) ForumReactionTypeV2.NONE else ForumReactionTypeV2.LIKE
        applyCommentReaction(comment, newReaction, oldReaction)
    }

    private fun selectCommentReaction(comment: CommentV2, reactionType: ForumReactionTypeV2) {
        val oldReaction = comment.myReaction
        // Toggle off if same reaction, otherwise set new reaction
        val newReaction = if (oldReaction == reactionType) ForumReactionTypeV2.NONE else reactionType
        applyCommentReaction(comment, newReaction, oldReaction)
    }

    private fun applyCommentReaction(
        comment: CommentV2,
        newReaction: ForumReactionTypeV2,
        oldReaction: ForumReactionTypeV2
    ) {
        // With no article loaded the author id falls back to 0, so the flag is true only if
        // myMemberId is also 0.
        val authorMemberId = _uiState.value.article?.author?.memberId ?: 0L
        val isArticleAuthor = myMemberId == authorMemberId
        // The flag tells the comment's reaction update whether the current user wrote the article;
        // it is computed once and reused for the rollback.
        updateComment(comment.commentId) { c -> c.reactToComment(newReaction, isArticleAuthor) }

        viewModelScope.launch {
            val result = forumCommentInteractionModel.reactToComment(
                comment.commentId,
                newReaction.toCoreReactionType()
            )

            // Failure rolls the comment back to its old reaction wherever it appears; unlike the
            // article path, success records nothing through the modify-state use case.
            result.exceptionOrNull()?.let {
                updateComment(comment.commentId) { c -> c.reactToComment(oldReaction, isArticleAuthor) }
                sendEvent(ForumArticleDetailUiEventV2.ShowToast(ArticleActionEventV2.ReactionFailed))
            }
        }
    }

    // ==================== Bookmark / Follow ====================

    private fun toggleBookmark(articleId: Long, isBookmarked: Boolean) {
        // Launches the suspend variant in viewModelScope; the current bookmark flag from the
        // action is passed along unchanged.
        viewModelScope.launch { toggleBookmarkSuspend(isBookmarked = isBookmarked, articleId = articleId) }
    }

    private fun toggleFollow(author: AuthorV2) {
        viewModelScope.launch { toggleFollowSuspend(author) }
    }

    // ==================== Delete / Report / Block handlers ====================

    /**
     * Delete the article. On success, emits
     * [ForumArticleDetailUiEventV2.ArticleDeleted]; on failure, surfaces a toast.
     */
    fun confirmDeleteArticle() {
        // The pending id is cleared before the call, which closes the dialog and makes a second
        // confirm return early.
        val articleId = _uiState.value.deleteConfirmArticleId ?: return
        _uiState.update { it.copy(deleteConfirmArticleId = null) }
        viewModelScope.launch {
            val result = forumArticleInteractionModel.deleteArticle(articleId)
            if (result.isSuccess) {
                // Read from current state after the delete finishes; the event tells the screen
                // whether a question was removed.
                val isQuestion =
                    _uiState.value.article is ArticleV2.QuestionV2
                sendEvent(ForumArticleDetailUiEventV2.ArticleDeleted(isQuestion))
            }
            result.exceptionOrNull()?.let {
                sendEvent(ForumArticleDetailUiEventV2.ShowToast(ArticleActionEventV2.DeleteArticleFailed))
            }
        }
    }

    /**
     * Delete the comment. On success, remove it from the UI comment list.
     */
    fun confirmDeleteComment() {
        // Same read-and-clear pattern as the article delete.
        val commentId = _uiState.value.deleteConfirmCommentId ?: return
        _uiState.update { it.copy(deleteConfirmCommentId = null) }
        viewModelScope.launch {
            val result = forumCommentInteractionModel.deleteComment(commentId)
            if (result.isSuccess) {
                // Removal only happens after the server confirms; the id is removed from the top
                // level, from expanded sub-comment lists and from locally added replies, and
                // removing a top-level comment also removes the sub-comments it holds.
                _uiState.update { state ->
                    state.copy(
                        comments = state.comments.filter { it.commentId != commentId }.map { comment ->
                            val sub = comment.subCommentsState as? ForumSubCommentsStateV2.Expand
                            if (sub == null) comment else comment.copy(
                                subCommentsState = sub.copy(subComments = sub.subComments.filter { it.commentId != commentId })
                            )
                        },
                        myNewSubCommentsMap = state.myNewSubCommentsMap.mapValues { (_, subList) ->
                            subList.filter { it.commentId != commentId }
                        }
                    )
                }
                sendEvent(ForumArticleDetailUiEventV2.ShowToast(CommentActionEventV2.DeleteCommentSuccess))
            }
            result.exceptionOrNull()?.let {
                sendEvent(ForumArticleDetailUiEventV2.ShowToast(CommentActionEventV2.DeleteCommentFailed))
            }
        }
    }

    /**
     * Report a comment using [reportType]. On success emits
     * [ForumArticleDetailUiEventV2.ReportSuccess].
     */
    fun reportComment(reportType: ForumReportTypeV2) {
        // Reads and clears the pending comment id, so closing the dialog and sending the report
        // happen together.
        val commentId = _uiState.value.reportDialogCommentId ?: return
        _uiState.update { it.copy(reportDialogCommentId = null) }
        viewModelScope.launch {
            val result = forumCommentInteractionModel.reportComment(
                commentId,
                reportType.toCoreReportType()
            )
            if (result.isSuccess) {
                sendEvent(ForumArticleDetailUiEventV2.ReportSuccess(reportType))
            }
            result.exceptionOrNull()?.let {
                sendEvent(ForumArticleDetailUiEventV2.ShowToast(CommentActionEventV2.ReportCommentFailed))
            }
        }
    }

    /** Report an article using [reportType]. */
    fun reportArticle(reportType: ForumReportTypeV2) {
        // Same pattern as reportComment, using the article id stored when the report menu item was
        // picked.
        val articleId = _uiState.value.reportDialogArticleId ?: return
        _uiState.update { it.copy(reportDialogArticleId = null) }
        viewModelScope.launch {
            val result = forumArticleInteractionModel.reportArticle(
                articleId,
                reportType.toCoreReportType()
            )
            if (result.isSuccess) {
                sendEvent(ForumArticleDetailUiEventV2.ReportSuccess(reportType))
            }
            result.exceptionOrNull()?.let {
                sendEvent(ForumArticleDetailUiEventV2.ShowToast(ArticleActionEventV2.ReportArticleFailed))
            }
        }
    }

    /** Block the user selected via the block dialog. */
    fun confirmBlockUser() {
        // The member id comes from the dialog state, which was set from either an article or a
        // comment author.
        val blockState = _uiState.value.blockConfirmState ?: return
        _uiState.update { it.copy(blockConfirmState = null) }
        viewModelScope.launch {
            val result = forumUserInteractionModel.blockUser(blockState.memberId)
            if (result.isSuccess) {
                sendEvent(ForumArticleDetailUiEventV2.BlockUserSuccess)
                // After a successful block the page is reloaded, so content from the blocked user
                // can drop out of the list.
                refresh()
            }
            result.exceptionOrNull()?.let {
                sendEvent(ForumArticleDetailUiEventV2.ShowToast(ArticleActionEventV2.BlockUserFailed))
            }
        }
    }

    // ==================== Sub-Comments ====================

    private fun loadSubComments(mainCommentId: String) {
        // Only top-level comments are searched; if the id is not among them, nothing happens.
        viewModelScope.launch {
            // Find the parent comment once - needed for comparison and counting
            val parentComment = _uiState.value.comments.find { it.commentId == mainCommentId }
                ?: return@launch

            // Guard: If sub-comments are empty, don't fetch
            if (parentComment.subCommentsState is ForumSubCommentsStateV2.Empty) {
                // A comment marked Empty has no replies to fetch, so no call is made.
                return@launch
            }

            // Hide means the replies are being opened again, so pagination restarts; Expand means
            // more are being loaded, so it continues.
            val isMyNewMode = parentComment.subCommentsState is ForumSubCommentsStateV2.Hide
            val subCommentsResult = forumArticleWithCommentsModel.getSubComments(
                commentId = mainCommentId,
                refreshPagination = isMyNewMode
            )

            if (subCommentsResult.isSuccess) {
                // Sub-comments are mapped without a best-answer id.
                val uiSubComments = subCommentsResult.getOrThrow().mapToUiCommentsV2(myMemberId)
                updateComment(mainCommentId) { comment ->
                    val updatedSubComments = when (val current = comment.subCommentsState) {
                        is ForumSubCommentsStateV2.Hide -> {
                            // Opening from Hide: with subCommentsCount 10 and 5 fetched,
                            // unreadCount is 5.
                            ForumSubCommentsStateV2.Expand(
                                subComments = uiSubComments,
                                unreadCount = comment.subCommentsCount - uiSubComments.size
                            )
                        }

                        is ForumSubCommentsStateV2.Expand -> {
                            // Loading more appends and lowers the count: with unreadCount 5 and 5
                            // more fetched, it becomes 0.
                            ForumSubCommentsStateV2.Expand(
                                subComments = current.subComments + uiSubComments,
                                unreadCount = current.unreadCount - uiSubComments.size
                            )
                        }

                        is ForumSubCommentsStateV2.Empty -> {
                            // Kept for exhaustiveness; the Empty check above already returns
                            // early.
                            current
                        }
                    }
                    comment.copy(subCommentsState = updatedSubComments)
                }
            }
        }
    }

    /**
     * Collapses the thread and drops the replies the user added locally under it, since reopening
     * refetches from the server.
     */
    private fun hideSubComments(mainCommentId: String) {
        updateComment(mainCommentId) { comment ->
            comment.copy(subCommentsState = ForumSubCommentsStateV2.Hide)
        }
        // Map minus a key removes that entry; a parent with no local replies leaves the map as it
        // was.
        _uiState.update { it.copy(myNewSubCommentsMap = it.myNewSubCommentsMap - mainCommentId) }
    }

    // ==================== Scroll Direction ====================

    /**
     * Update "scroll to top" FAB state based on the scroll direction the
     * Composable reported.
     *
     * Updates only when the desired visibility differs from the current
     * state.
     */
    private fun onScrollDirectionChanged(direction: ScrollDirection) {
        // Only UP shows the button; any other direction hides it.
        val shouldShow = direction == ScrollDirection.UP
        // The update runs only on a change, so repeated scroll reports in the same direction do
        // not touch state.
        if (_uiState.value.showScrollToTopFab != shouldShow) {
            _uiState.update { it.copy(showScrollToTopFab = shouldShow) }
        }
    }

    // ==================== Dialog Dismissal ====================

    /** Dismiss the error dialog. */
    fun dismissErrorDialog() {
        _uiState.update { it.copy(errorDialogState = null) }
    }

    /** Dismiss the report dialog (both comment and article). */
    fun dismissReportDialog() {
        // Clears both ids because only one report dialog is shown and either one may be set.
        _uiState.update { it.copy(reportDialogCommentId = null, reportDialogArticleId = null) }
    }

    /** Dismiss the delete-confirmation dialog (article or comment). */
    fun dismissDeleteConfirm() {
        _uiState.update { it.copy(deleteConfirmArticleId = null, deleteConfirmCommentId = null) }
    }

    /** Dismiss the block-confirmation dialog. */
    fun dismissBlockConfirm() {
        _uiState.update { it.copy(blockConfirmState = null) }
    }

    /** Dismiss the reaction detail dialog (article and comment). */
    fun dismissReactionDetail() {
        // Both detail states are cleared, because the comment branch sets one and the article
        // branch the other.
        _uiState.update { it.copy(reactionDetailState = null, commentReactionDetailState = null) }
    }

    /** Dismiss the bookmark success Snackbar. */
    fun dismissBookmarkSnackbar() {
        _uiState.update { it.copy(showBookmarkSnackbar = false) }
    }

    // ==================== Image Picker Result ====================

    /**
     * Store a picked image URI into the reply state.
     */
    fun setPickedImage(imageUri: String) {
        // The picked image replaces any earlier one for the current reply; in Pending the pick is
        // dropped.
        updateReplyState { state ->
            when (state) {
                is ForumReplyStateV2.InputtingArticleReply -> state.copy(image = imageUri)
                is ForumReplyStateV2.InputtingCommentReply -> state.copy(image = imageUri)
                is ForumReplyStateV2.Pending -> state
            }
        }
    }

    // ==================== Private Helpers ====================

    /**
     * Helper to send a one-time UI event
     */
    internal fun sendEvent(event: ForumArticleDetailUiEventV2) {
        // Each event is sent in its own coroutine, so callers never suspend; the buffered channel
        // holds it until the screen collects.
        viewModelScope.launch {
            _uiEvent.send(event)
        }
    }

    /**
     * Applies the transform wherever the id appears: top-level comments, expanded sub-comment
     * lists and the local new-reply map.
     */
    private fun updateComment(commentId: String, transform: (CommentV2) -> CommentV2) {
        _uiState.update { state ->
            state.copy(
                comments = state.comments.map { comment ->
                    if (comment.commentId == commentId) {
                        // A top-level match is transformed as a whole and its sub-comments are not
                        // searched.
                        transform(comment)
                    } else {
                        updateSubComment(comment, commentId, transform)
                    }
                },
                myNewSubCommentsMap = state.myNewSubCommentsMap.mapValues { (_, subList) ->
                    subList.map { if (it.commentId == commentId) transform(it) else it }
                }
            )
        }
    }

    /**
     * Only Expand states hold sub-comments in memory; Hide and Empty come back unchanged.
     */
    private fun updateSubComment(comment: CommentV2, commentId: String, transform: (CommentV2) -> CommentV2): CommentV2 {
        val current = comment.subCommentsState as? ForumSubCommentsStateV2.Expand ?: return comment
        return comment.copy(
            subCommentsState = current.copy(
                subComments = current.subComments.map {
                    if (it.commentId == commentId) transform(it) else it
                }
            )
        )
    }

    /**
     * Searches top-level comments, then expanded sub-comments, then local replies, and returns the
     * first match; an unknown id gives 0.
     */
    private fun findCommentAuthorMemberId(commentId: String): Long {
        val state = _uiState.value
        state.comments.forEach { comment ->
            if (comment.commentId == commentId) return comment.author.memberId
            val subState = comment.subCommentsState as? ForumSubCommentsStateV2.Expand
            subState?.subComments?.forEach { subComment ->
                if (subComment.commentId == commentId) return subComment.author.memberId
            }
        }
        state.myNewSubCommentsMap.values.flatten().forEach { subComment ->
            if (subComment.commentId == commentId) return subComment.author.memberId
        }
        return 0L
    }

    /**
     * Does nothing while no article is loaded, since let is skipped on null.
     */
    internal fun updateArticle(transform: (ArticleV2) -> ArticleV2) {
        _uiState.update { state ->
            state.copy(article = state.article?.let(transform))
        }
    }

    /**
     * The transform receives the current reply state inside update, so it works on the latest
     * variant.
     */
    private fun updateReplyState(transform: (ForumReplyStateV2) -> ForumReplyStateV2) {
        _uiState.update { state ->
            state.copy(replyState = transform(state.replyState))
        }
    }

    /**
     * Appends to the parent's list, creating it if missing: {c1: [r1]} plus r2 gives {c1: [r1,
     * r2]}.
     */
    private fun getUpdatedMyNewSubCommentsMap(commentId: String, newComment: CommentV2): Map<String, List<CommentV2>> {
        val myNewSubCommentsMap = _uiState.value.myNewSubCommentsMap
        val subComment = myNewSubCommentsMap[commentId] ?: listOf()
        return myNewSubCommentsMap + (commentId to subComment + listOf(newComment))
    }

    // ==================== Unlock Dialog ====================

    /** Phase 1: Show unlock dialog with user's PCoin balance. */
    private fun showUnlockDialog() {
        // Stops a second tap from starting another balance fetch while the dialog is open.
        if (_uiState.value.showUnlockDialog) return
        viewModelScope.launch {
            // Both a thrown exception and a failed Result end up as a null balance, and the dialog
            // still opens.
            val pCoin = runCatching { userRepository.getPCoin().getOrThrow() }.getOrNull()
            _uiState.update { it.copy(showUnlockDialog = true, pPointBalance = pCoin) }
        }
    }

    /** Phase 2: User confirmed unlock. */
    private fun confirmUnlock() {
        // The dialog closes at once, before the unlock request finishes.
        _uiState.update { it.copy(showUnlockDialog = false) }
        viewModelScope.launch {
            // On success the page is reloaded before reporting, so hasAnswers counts the comments
            // that were reloaded.
            val result = forumArticleInteractionModel.interestedInQuestion(articleId)
            if (result.isSuccess) {
                // Re-fetch entire page to get updated reactions, comments, etc.
                refreshAndAwait()
                val hasAnswers = _uiState.value.comments.isNotEmpty()
                sendEvent(ForumArticleDetailUiEventV2.UnlockSuccess(hasAnswers))
            }
            // Failure reports whether the cause was too few coins, so the screen can pick the
            // right message.
            result.exceptionOrNull()?.let { error ->
                val isNotEnoughPCoin = error is NotEnoughPCoinException
                sendEvent(ForumArticleDetailUiEventV2.UnlockFailed(isNotEnoughPCoin))
            }
        }
    }

    /** Dismiss unlock dialog without action. */
    private fun dismissUnlockDialog() {
        // Only hides the dialog; the fetched balance stays in state.
        _uiState.update {
            it.copy(
                showUnlockDialog = false
            )
        }
    }

    /**
     * Returns `true` when the question content is visible.
     *
     * A question is considered **unlocked** if it is not a question at all,
     * was authored by the current user, or already carries
     * `hasAuthToReply = true`.
     */
    private fun isQuestionUnlocked(article: ArticleV2): Boolean {
        // Articles that are not questions are always treated as unlocked.
        if (article !is ArticleV2.QuestionV2) return true
        // For example, a question by another member with hasAuthToReply false is locked; if the
        // current user wrote it, it is unlocked.
        return article.isFromUser || article.questionContent.hasAuthToReply
    }

    /**
     * Sets the flag and moves the count by one: a count of 3 becomes 4 when bookmarking and 2 when
     * removing.
     */
    internal fun ArticleV2.updateBookmark(isBookmark: Boolean): ArticleV2 {
        // Each subtype needs its own copy call, so a new ArticleV2 subtype must be added to this
        // when.
        return when (this) {
            is ArticleV2.RegularV2 -> copy(
                bookmarkCount = if (isBookmark) bookmarkCount + 1 else bookmarkCount - 1,
                isBookmark = isBookmark
            )
            is ArticleV2.QuestionV2 -> copy(
                bookmarkCount = if (isBookmark) bookmarkCount + 1 else bookmarkCount - 1,
                isBookmark = isBookmark
            )
            is ArticleV2.NewsV2 -> copy(
                bookmarkCount = if (isBookmark) bookmarkCount + 1 else bookmarkCount - 1,
                isBookmark = isBookmark
            )
            is ArticleV2.VoteV2 -> copy(
                bookmarkCount = if (isBookmark) bookmarkCount + 1 else bookmarkCount - 1,
                isBookmark = isBookmark
            )
            is ArticleV2.ResearchV2 -> copy(
                bookmarkCount = if (isBookmark) bookmarkCount + 1 else bookmarkCount - 1,
                isBookmark = isBookmark
            )
            is ArticleV2.BoardV2 -> copy(
                bookmarkCount = if (isBookmark) bookmarkCount + 1 else bookmarkCount - 1,
                isBookmark = isBookmark
            )
        }
    }

    /**
     * Replaces only the author and keeps every other field; used when author data such as follow
     * state changes.
     */
    internal fun ArticleV2.updateAuthor(newAuthor: AuthorV2): ArticleV2 {
        return when (this) {
            is ArticleV2.RegularV2 -> copy(author = newAuthor)
            is ArticleV2.QuestionV2 -> copy(author = newAuthor)
            is ArticleV2.NewsV2 -> copy(author = newAuthor)
            is ArticleV2.VoteV2 -> copy(author = newAuthor)
            is ArticleV2.ResearchV2 -> copy(author = newAuthor)
            is ArticleV2.BoardV2 -> copy(author = newAuthor)
        }
    }

    private fun ForumReactionTypeV2.toCoreReactionType(): ReactionType {
        // The mapping is one to one; the when must list every ForumReactionTypeV2 value, so a new
        // reaction fails to compile until it is mapped here.
        return when (this) {
            ForumReactionTypeV2.NONE -> ReactionType.NONE
            ForumReactionTypeV2.LIKE -> ReactionType.LIKE
            ForumReactionTypeV2.LAUGH -> ReactionType.LAUGH
            ForumReactionTypeV2.RICH -> ReactionType.RICH
            ForumReactionTypeV2.SHOCK -> ReactionType.SHOCK
            ForumReactionTypeV2.SAD -> ReactionType.SAD
            ForumReactionTypeV2.DOUBT -> ReactionType.DOUBT
        }
    }

    private fun ForumReportTypeV2.toCoreReportType(): ForumReportType {
        // Delegates to the shared report-type conversion so article and comment reports map the
        // same way.
        return toUseCaseForumReportType()
    }

    /** Best answer comment id of a question, or -1 when there is none. */
    private fun getBestAnswerCommentId(article: ArticleV2?): Long {
        // -1 stands for no best answer, for non-questions and for questions with no best answer
        // set.
        return (article as? ArticleV2.QuestionV2)?.questionContent?.bestAnswerCommentId ?: -1L
    }

    /** Moves the best answer, if any, to the top of the list. */
    private fun pinBestAnswer(comments: List<CommentV2>): List<CommentV2> {
        // Returns the list unchanged when no comment is flagged: [c1, c2*, c3] becomes [c2*, c1,
        // c3].
        val bestAnswer = comments.firstOrNull { it.isBestAnswer } ?: return comments
        return listOf(bestAnswer) + comments.filter { !it.isBestAnswer }
    }
}
