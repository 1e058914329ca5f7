/*
 * Keeps one article's comment list as LiveData and keeps it in step with server actions: paging
 * top-level comments, replying, reacting, reporting, deleting, blocking, and opening or closing
 * nested replies. initialComments must run first, because it stores the article id and the
 * top-level pagination that reply and fetchComments read. Each loaded comment that has replies
 * gets a NestCommentLayoutHelper, keyed by its id, which tracks the reply count, the shown
 * replies, the remaining count and Compose state flags. Each change copies the current list, edits
 * the copy and assigns it back, and then copies helper counts onto the parent rows.
 */
package com.privovio.publicfeature.feature.club.view.club.common.model

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.comments.DeleteComment
import com.privovio.forum.core.comments.GetArticleComments
import com.privovio.forum.core.comments.Reply
import com.privovio.forum.core.comments.entities.Comment
import com.privovio.forum.core.pagination.FullPagePagination
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.reactions.ReactToComment
import com.privovio.forum.core.reports.ReportComment
import com.privovio.publicfeature.datacenter.repository.club.imageupload.data.UploadImageMainAndSubDirectory
import com.privovio.publicfeature.domain.usecase.club.imgae.delete.DeleteForumUpdateMediaUseCase
import com.privovio.publicfeature.domain.usecase.club.imgae.upload.ForumUploadImageUseCase
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumCommentContentState
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asCoreReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asForumComment
import com.privovio.publicfeature.feature.club.view.club.common.model.pagination.BufferPagination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The reply and article fetches run on dispatcherProvider.io(). The nested fetch uses
 * dispatcherProvider.compute(). The default provider applies unless a caller passes another, for
 * example in tests.
 */
class ForumCommentsModel(
    private val getComments: GetArticleComments,
    private val forumUploadImageUseCase: ForumUploadImageUseCase,
    private val reply: Reply,
    private val deleteForumUpdateMediaUseCase: DeleteForumUpdateMediaUseCase,
    private val reactToComment: ReactToComment,
    private val reportComment: ReportComment,
    private val deleteComment: DeleteComment,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    companion object {
        /**
         * This is the page size for every reply pagination. dealWithNestComments also uses it as a
         * threshold: a batch with fewer items than this is treated as the last one and sets
         * remainCount to 0.
         */
        private const val NEST_COMMENTS_SIZE = 10
    }

    /**
     * Comment 的 Pagination
     */
    private var getCommentsPagination: Pagination<Comment>? = null

    /**
     * apolloID
     */
    private var id: Long? = null

    /**
     * 巢狀評論排版模組
     */
    private val _nestCommentLayoutHelperMap: MutableMap<String, NestCommentLayoutHelper> =
        mutableMapOf()
    /**
     * This is a read-only view of the same map, keyed by parent comment id. Entries are added in
     * fetchComments and replyComment and removed when a parent is reported, deleted or blocked.
     */
    val nestCommentLayoutHelperMap: Map<String, NestCommentLayoutHelper> =
        _nestCommentLayoutHelperMap

    /**
     * Expanded replies sit in this list directly after their parent. replyComment inserts after
     * the parent's last reply, and hideNestComments removes the run of rows that follows the
     * parent, so both depend on that layout.
     */
    private val _comments = MutableLiveData<List<ForumComment>>()
    val comments: LiveData<List<ForumComment>> = _comments

    /**
     * This becomes true only when loadMoreComments receives an empty page. initialComments and any
     * non-empty load reset it to false.
     */
    private val _isReachEnd = MutableLiveData(false)
    val isReachEnd: LiveData<Boolean> = _isReachEnd

    /**
     * 文章內容的 index
     */
    val commentHeaderIndex: Int = 0

    /**
     * 第一筆留言的 index
     */
    val firstCommentIndex: Int = 1

    /**
     * 初始化部分留言
     * @param id 文章 apollo id
     * @param isAsc 時間排序，true: 舊到新
     */
    suspend fun initialComments(id: Long, isAsc: Boolean) {
        // The id is stored before any fetch. Until this has run once, reply returns an
        // IllegalStateException failure.
        this.id = id
        val pagination = getComments.execute(
            articleId = id,
            asc = isAsc
        )
        // A new wrapper replaces any earlier pagination, so later loadMoreComments calls continue
        // in the new sort order, 20 comments per page.
        getCommentsPagination = FullPagePagination(
            original = pagination,
            pageSize = 20
        )
        _isReachEnd.value = false
        // The list is replaced, not appended. Helper entries from a previous load are not cleared;
        // fetchComments overwrites the ones whose ids appear again.
        _comments.value = fetchComments()
    }

    /**
     * 載入更多留言
     */
    suspend fun loadMoreComments() {
        // fetchComments returns an empty list in several cases: initialComments has not run, the
        // page failed, or every item was filtered out. Any of these marks the end.
        val comments = fetchComments()
        if (comments.isNotEmpty()) {
            val oldComments = _comments.value?.toMutableList() ?: mutableListOf()
            _comments.value = oldComments + comments
            _isReachEnd.value = false
        } else {
            _isReachEnd.value = true
        }
    }

    /**
     * 取得下一筆留言列表
     */
    private suspend fun fetchComments(): List<ForumComment> = withContext(dispatcherProvider.io()) {
        // A failed page becomes null through getOrNull and ends as emptyList. Only comments whose
        // state is NONE and that are not reported are kept. A helper is created for every kept
        // comment with replies, with remainCount equal to its reply count and isActive left false.
        getCommentsPagination
            ?.next()
            ?.getOrNull()
            ?.map(Comment::asForumComment)
            ?.filter { it.state == ForumCommentContentState.NONE && !it.isReported }
            ?.onEach { comment ->
                if (comment.commentCount > 0) {
                    // Each parent gets a fresh ascending reply pagination here. A helper already
                    // stored for the same id is overwritten, along with its shown set and flags.
                    val nestCommentsPagination = getNestCommentPagination(comment.id)
                    _nestCommentLayoutHelperMap[comment.id] =
                        NestCommentLayoutHelper(
                            commentCount = comment.commentCount,
                            pagination = nestCommentsPagination,
                            showComments = mutableSetOf(),
                            remainCount = mutableStateOf(value = comment.commentCount)
                        )
                }
            }
            ?: emptyList()
    }

    /**
     * The comments are sorted newest first with a page size of 1, so the single item is the newest
     * article comment. reply uses this to pick up the comment just posted. It returns null on
     * failure or an empty page, and the result skips the state and report filter.
     */
    private suspend fun fetchLatestComment(articleId: Long): ForumComment? =
        withContext(dispatcherProvider.io()) {
            val pagination = getComments.execute(
                articleId = articleId,
                asc = false
            )
            val pagingPagination = FullPagePagination(
                original = pagination,
                pageSize = 1
            )
            pagingPagination.next()
                .getOrNull()
                ?.firstOrNull()
                ?.let(Comment::asForumComment)
        }

    /**
     * This is the same newest-first lookup as fetchLatestComment, but for the replies under one
     * comment.
     */
    private suspend fun fetchLatestNestComment(parentId: String): ForumComment? =
        withContext(dispatcherProvider.io()) {
            val pagination = getComments.execute(
                commentId = parentId,
                asc = false
            )
            val pagingPagination = FullPagePagination(
                original = pagination,
                pageSize = 1
            )
            pagingPagination.next()
                .getOrNull()
                ?.firstOrNull()
                ?.let(Comment::asForumComment)
        }

    /**
     * 取得內部留言 Pagination
     */
    private suspend fun getNestCommentPagination(parentId: String): BufferPagination<Comment> {
        // Replies come oldest first, in pages of NEST_COMMENTS_SIZE (10).
        val nestCommentPagination = getComments.execute(
            commentId = parentId,
            asc = true
        )
        return BufferPagination(
            original = nestCommentPagination,
            pageSize = NEST_COMMENTS_SIZE
        )
    }

    /**
     * 更新 UI 的文章留言情緒
     */
    fun reactToCommentUI(
        commentId: String,
        reactionType: ForumReactionType
    ) {
        // Only the local list changes here; reactToComment sends the server call. The list is
        // copied so that LiveData receives a new instance. It returns without effect if the list
        // is empty or the id is not found.
        val currentComments = _comments.value?.toMutableList() ?: mutableListOf()
        if (currentComments.isEmpty()) return
        val commentIndex = currentComments.indexOfFirst { it.id == commentId }
        if (commentIndex != -1) {
            val reactedComment = currentComments[commentIndex].reactToComment(
                newReactionType = reactionType
            )
            currentComments[commentIndex] = reactedComment
            _comments.value = currentComments
        }
    }

    /**
     * 文章留言情緒
     */
    suspend fun reactToComment(
        commentId: String,
        reactionType: ForumReactionType
    ) {
        // Nothing here touches _comments. The screen updates only through a separate
        // reactToCommentUI call.
        val coreReactionType = reactionType.asCoreReactionType()
        reactToComment.execute(
            commentId = commentId,
            reactionType = coreReactionType
        )
    }

    /**
     * 回復主文，並將留言添加到最前面
     */
    suspend fun reply(context: Context, text: String, photoUri: Uri?): Result<Unit> {
        // The article id comes from initialComments. Without it, nothing is uploaded or sent.
        val apolloId = id
            ?: return Result.failure(IllegalStateException("initialComments not getListWithMapStream."))
        // A failed upload fails the reply; nothing is sent.
        val atts = forumUploadImageUseCase(
            context = context,
            directory = UploadImageMainAndSubDirectory.AttachmentPost,
            uriList = listOfNotNull(photoUri)
        ).getOrElse { return Result.failure(it) }
        // The finally block always passes the uploaded attachments to
        // deleteForumUpdateMediaUseCase after the reply attempt, whether it succeeds, fails or
        // throws. With no photo, the upload list and atts are empty.
        try {
            val replyResult = reply.execute(
                articleId = apolloId,
                content = text,
                imageUri = atts.map { it.photoUrl }
            )
            // After a successful reply, the newest article comment is fetched again to be shown.
            // If that fetch returns null, the list stays the same but the call still reports
            // success.
            val comment = if (replyResult.isSuccess) {
                fetchLatestComment(
                    articleId = apolloId
                )
            } else null
            comment?.let {
                // The new comment goes to index 0, whatever sort order initialComments used.
                _comments.value = listOf(it) + (_comments.value ?: emptyList())
            }

            return if (replyResult.isSuccess) {
                Result.success(Unit)
            } else {
                // A failed Result always holds an exception, so the !! here is only reached when
                // there is one.
                Result.failure(replyResult.exceptionOrNull()!!)
            }
        } finally {
            deleteForumUpdateMediaUseCase(atts)
        }
    }

    /**
     * 回復留言，並將留言添加到指定評論末端
     */
    suspend fun replyComment(
        context: Context,
        commentId: String,
        text: String,
        photoUri: Uri?
    ): Result<Int> {
        // This returns the index where the new reply was inserted into comments, or -1 when it was
        // not placed in the list. The attachments are deleted straight after the server call,
        // before any fetch.
        val atts = forumUploadImageUseCase(
            context = context,
            directory = UploadImageMainAndSubDirectory.AttachmentPost,
            uriList = listOfNotNull(photoUri)
        ).getOrElse { return Result.failure(it) }
        val replyResult = try {
            reply.execute(
                commentId = commentId,
                content = text,
                imageUri = atts.map { it.photoUrl }
            )
        } finally {
            deleteForumUpdateMediaUseCase(atts)
        }
        // The newest reply is fetched from the server first. If that fails, the Comment returned
        // by reply itself is converted and used instead.
        val comment = if (replyResult.isSuccess) {
            fetchLatestNestComment(parentId = commentId)
                ?: replyResult.getOrNull()?.let(Comment::asForumComment)
        } else null

        // If the reply succeeded but no comment could be obtained, the result is success(-1) and
        // the list is left unchanged.
        comment ?: return if (replyResult.isSuccess) {
            Result.success(-1)
        } else {
            Result.failure(replyResult.exceptionOrNull()!!)
        }

        val currentComments = _comments.value?.toMutableList() ?: mutableListOf()

        // 找到要回復留言的最後一筆留言位置
        val lastIndexOfComment =
            currentComments.indexOfLast { it.id == commentId || it.parentId == commentId }
        // lastIndexOfComment was computed on the list before insertion. For example, replying to P
        // in [P, r1, r2, Q] gives index 2, so the new row goes to 3: [P, r1, r2, new, Q]. With P
        // collapsed, [P, Q] gives index 0 and the row goes to 1.
        val parentCommentIndex = currentComments.indexOfFirst { it.id == commentId }
        if (parentCommentIndex != -1) {
            val parentComment = currentComments[parentCommentIndex]
            // An existing helper only records the reply. Otherwise a new active helper is built
            // and stored. Its lastComment is the new reply only when the parent had no replies
            // before. afterReplyComment then raises its count from the parent's count.
            val nestCommentLayoutHelper =
                nestCommentLayoutHelperMap[commentId]?.apply {
                    afterReplyComment(newComment = comment)
                } ?: NestCommentLayoutHelper(
                    commentCount = parentComment.commentCount,
                    pagination = getNestCommentPagination(parentId = parentComment.id),
                    lastComment = mutableStateOf<ForumComment?>(
                        if (parentComment.commentCount <= 0) {
                            comment
                        } else {
                            null
                        }
                    ),
                    remainCount = mutableStateOf(parentComment.commentCount),
                    isActive = mutableStateOf(true)
                ).apply {
                    afterReplyComment(newComment = comment)
                    _nestCommentLayoutHelperMap[commentId] = this
                }
            // The parent row takes the helper's count. For example, a parent with 0 replies gets a
            // helper whose count goes from 0 to 1 after afterReplyComment, so the row shows 1.
            currentComments[parentCommentIndex] =
                parentComment.copy(commentCount = nestCommentLayoutHelper.commentCount)
        }
        // The index is -1 only when neither the parent nor any of its replies is in the list. In
        // that case the edited parent count is not published.
        return if (lastIndexOfComment != -1 && lastIndexOfComment <= currentComments.lastIndex) {
            // add item to last index of current nest comments
            currentComments.add(
                index = lastIndexOfComment + 1,
                element = comment
            )
            _comments.value = currentComments
            Result.success(lastIndexOfComment + 1)
        } else {
            Result.success(-1)
        }
    }

    /**
     * 舉Po報功能
     * @param commentId 留言 id
     * @param type 留言舉報類別Type
     */
    suspend fun reportComment(commentId: String, type: Int): Result<Unit> {
        // The local list changes only after the server report succeeds. A failure is returned
        // unchanged and the list is untouched.
        return reportComment.execute(
            commentId = commentId,
            reportType = type
        ).onSuccess {
            val oldComments = _comments.value?.toMutableList() ?: mutableListOf()
            val removeIndex = oldComments.indexOfFirst { it.id == commentId }
            if (removeIndex != -1) {
                val removedComment = oldComments.removeAt(removeIndex)
                // For a removed reply, the parent's helper lowers its count and forgets the reply.
                // The extension overload below then writes that count onto the parent row in
                // oldComments.
                if (removedComment.isNest) {
                    val layoutHelper =
                        nestCommentLayoutHelperMap[removedComment.parentId]?.apply {
                            afterNestCommentRemove(comment = removedComment)
                        }
                    layoutHelper?.afterNestCommentRemove(
                        parentId = removedComment.parentId,
                        comments = oldComments
                    )
                }
                // A removed parent that had replies loses its helper, and every reply row under it
                // is dropped. For example, removing A from [A, a1, B] leaves [B].
                val newComments = if (removedComment.commentCount > 0) {
                    _nestCommentLayoutHelperMap.remove(removedComment.id)
                    oldComments.filterNot { it.isNest && it.parentId == removedComment.id }
                } else {
                    oldComments
                }
                _comments.value = newComments
            }
        }
    }

    /**
     * 刪除留言
     */
    suspend fun deleteComment(commentId: String): Result<Unit> {
        // After a successful server delete, this runs the same local removal steps as
        // reportComment.
        return deleteComment.execute(commentId = commentId).onSuccess {
            val oldComments = _comments.value?.toMutableList() ?: mutableListOf()
            val removeIndex = oldComments.indexOfFirst { it.id == commentId }
            if (removeIndex != -1) {
                val removedComment = oldComments.removeAt(removeIndex)
                if (removedComment.isNest) {
                    val layoutHelper =
                        nestCommentLayoutHelperMap[removedComment.parentId]?.apply {
                            afterNestCommentRemove(comment = removedComment)
                        }
                    layoutHelper?.afterNestCommentRemove(
                        parentId = removedComment.parentId,
                        comments = oldComments
                    )
                }
                val newComments = if (removedComment.commentCount > 0) {
                    _nestCommentLayoutHelperMap.remove(removedComment.id)
                    oldComments.filterNot { it.isNest && it.parentId == removedComment.id }
                } else {
                    oldComments
                }
                _comments.value = newComments
            }
        }
    }

    /**
     * This writes the helper's current commentCount onto the parent row, editing the given list in
     * place. If the parent row is absent, it does nothing. It is an overload of the member
     * afterNestCommentRemove(comment), selected by its parameters.
     */
    private fun NestCommentLayoutHelper.afterNestCommentRemove(
        parentId: String,
        comments: MutableList<ForumComment>
    ) {
        val parentCommentIndex = comments.indexOfFirst { it.id == parentId }
        if (parentCommentIndex != -1) {
            comments[parentCommentIndex] = comments[parentCommentIndex].copy(
                commentCount = this.commentCount
            )
        }
    }

    fun onReplyComment(commentId: String) {
        // 目前不做任何處理
    }

    /**
     * 添加封鎖 id
     * @param memberId 封鎖 user id
     */
    fun blockUser(memberId: Long) {
        val blockedNestCommentIds = mutableSetOf<String>()
        // This only changes the local list. filterTo collects the kept rows into a new mutable
        // list, so the count copy below can edit it in place. A blocked top-level comment's helper
        // is removed, while a blocked reply lowers its parent helper's count.
        val newList = (_comments.value ?: mutableListOf()).filterTo(mutableListOf()) {
            if (it.author.id == memberId) {
                if (it.isNest) {
                    blockedNestCommentIds.add(it.parentId)
                    _nestCommentLayoutHelperMap[it.parentId]?.afterNestCommentRemove(comment = it)
                } else {
                    _nestCommentLayoutHelperMap.remove(it.id)
                }
                false
            } else {
                true
            }
        }
        // Parents that lost replies keep their helper, and its count is copied onto the parent
        // row.
        blockedNestCommentIds.forEach {
            _nestCommentLayoutHelperMap[it]?.apply {
                afterNestCommentRemove(
                    parentId = it,
                    comments = newList
                )
            }
        }
        _comments.value = newList
    }

    /**
     * 顯示巢狀留言
     * @param parent 要顯示巢狀留言的母留言
     */
    suspend fun showNestComments(parent: ForumComment) {
        // This only works for parents that have a helper, meaning their count was above 0 when
        // loaded, or they have received a reply. A fresh pagination replaces the helper's old one,
        // so expanding always starts again from the first replies.
        val nestCommentLayoutHelper = nestCommentLayoutHelperMap[parent.id] ?: return
        val nestCommentsPagination = getNestCommentPagination(parentId = parent.id)
        nestCommentLayoutHelper.showNestComments(
            pagination = nestCommentsPagination
        )
        val currentComments = _comments.value?.toMutableList() ?: mutableListOf()
        val nestComments = fetchNestComments(
            layoutHelper = nestCommentLayoutHelper
        )
        val displayComments = getDisplayComments(
            currentComments = currentComments,
            parentId = parent.id,
            nestComments = nestComments
        )
        _comments.value = displayComments
    }

    /**
     * 隱藏巢狀留言
     * @param parent 要隱藏巢狀留言的母留言
     */
    fun hideNestComments(parent: ForumComment) {
        val nestCommentLayoutHelper = nestCommentLayoutHelperMap[parent.id]
        nestCommentLayoutHelper?.hideNestComments()
        val oldComments = _comments.value?.toMutableList() ?: mutableListOf()
        // indexOf compares whole data values, so a parent object that differs from the row in the
        // list gives -1.
        val parentIndex = oldComments.indexOf(element = parent)

        // Update parent comment count
        val commentCount = nestCommentLayoutHelper?.commentCount
        // The parent row's count is rewritten when there is no helper (it becomes 0) or when the
        // helper's count differs from the row's count.
        if ((nestCommentLayoutHelper == null || nestCommentLayoutHelper.commentCount != parent.commentCount) && parentIndex != -1) {
            oldComments[parentIndex] = parent.copy(commentCount = commentCount ?: 0)
        }

        // Find hide nest comments first index and last index
        val startIndex = parentIndex + 1
        // When the parent is the last row, no replies follow it. The buttons are disabled and the
        // list stays as it was.
        if (startIndex > oldComments.lastIndex) {
            nestCommentLayoutHelper?.enabled?.value = false
            return
        }
        val firstPart = oldComments.subList(0, startIndex)
        val startReindex = if (startIndex <= oldComments.lastIndex) {
            var findIndex = -1
            // This scans the run of rows right after the parent whose parentId matches, and stops
            // at the first row that does not match. findIndex ends on the last row of that run, or
            // stays -1 when the next row is not a reply. For example, [A, a1, a2, B] with A at 0
            // gives 2, leaving [A, B].
            for (i in startIndex..oldComments.lastIndex) {
                if (oldComments[i].parentId == parent.id) {
                    if (i == oldComments.lastIndex) {
                        findIndex = i
                        break
                    }
                    findIndex = i
                } else {
                    break
                }
            }
            findIndex
        } else {
            -1
        }
        // When the run reaches the end of the list, only the part up to and including the parent
        // is kept.
        if (startReindex == oldComments.lastIndex) {
            // 最後一個
            _comments.value = firstPart
        } else if (startReindex != -1 && startReindex != oldComments.lastIndex) {
            val secondPart = oldComments.subList(startReindex + 1, oldComments.size)
            _comments.value = firstPart + secondPart
        } else {
            // No shown replies follow the parent, so the helper's buttons are turned off.
            nestCommentLayoutHelper?.enabled?.value = false
        }
    }

    /**
     * 載入更多巢狀留言
     * @param comment 母留言或其內部留言
     */
    suspend fun loadMoreNestComments(comment: ForumComment) {
        // The argument can be the parent or one of its replies. Either way, it resolves to the
        // parent's id, which is the key in the helper map.
        val parentId = if (comment.isNest) {
            comment.parentId
        } else {
            comment.id
        }
        val nestCommentLayoutHelper = nestCommentLayoutHelperMap[parentId] ?: return
        val nestResult = fetchNestComments(
            layoutHelper = nestCommentLayoutHelper
        )
        // An empty batch leaves the list as it is.
        if (nestResult.isNotEmpty()) {
            val oldComments = _comments.value?.toMutableList() ?: mutableListOf()
            val displayComments = getDisplayComments(
                currentComments = oldComments,
                parentId = parentId,
                nestComments = nestResult
            )
            _comments.value = displayComments
        }
    }

    /**
     * 取得下一筆內部留言列表
     * @param layoutHelper 巢狀留言排版函式
     */
    private suspend fun fetchNestComments(layoutHelper: NestCommentLayoutHelper): List<ForumComment> =
        withContext(dispatcherProvider.compute()) {
            // This runs the helper's fetchNestComments on the compute dispatcher from
            // dispatcherProvider.
            layoutHelper.fetchNestComments()
        }

    /**
     * 取得顯示留言列表
     * @param currentComments 現有的留言列表
     * @param parentId 要載入更多內部留言的根留言 id
     * @param nestComments 加載進來的內部留言列表
     */
    private suspend fun getDisplayComments(
        currentComments: List<ForumComment>,
        parentId: String,
        nestComments: List<ForumComment>
    ): List<ForumComment> = withContext(Dispatchers.Default) {
        // This runs on Dispatchers.Default directly, not through dispatcherProvider, so replacing
        // the provider does not affect this step.
        buildDisplayComments(
            currentComments = currentComments,
            parentId = parentId,
            nestComments = nestComments
        )
    }

    /**
     * 巢狀留言排版模組
     * @param commentCount 內部留言數
     * @param pagination 內部留言 pagination
     * @param showComments SET 確保收到的留言不會重複
     * @param lastComment 每個巢狀留言內最後一筆留言，這個相對於母留言來說會有不同的 level
     * @param enabled false 的話代表在內部留言列表內已不需要有顯示更多或隱藏內部留言按鈕
     */
    class NestCommentLayoutHelper(
        var commentCount: Int,
        var pagination: Pagination<Comment>,
        private val showComments: MutableSet<ForumComment> = mutableSetOf(),
        val lastComment: MutableState<ForumComment?> = mutableStateOf(null),
        val remainCount: MutableState<Int> = mutableStateOf(0),
        val enabled: MutableState<Boolean> = mutableStateOf(true),
        val isActive: MutableState<Boolean> = mutableStateOf(value = false)
    ) {
        /**
         * 展開巢狀留言後要做的更新，如 commentCount, lastComment, showComments, remainCount
         */
        fun dealWithNestComments(nestComments: List<ForumComment>) {
            // lastComment keeps whichever of the current value and the batch's last reply has the
            // later createdTime. If the current value is null, it takes the batch's last reply; if
            // the batch is empty, it keeps the current value.
            lastComment.value = lastComment.value?.let {
                nestComments.lastOrNull()?.let { latestComment ->
                    if (it.createdTime > latestComment.createdTime) {
                        it
                    } else {
                        latestComment
                    }
                } ?: it
            } ?: nestComments.lastOrNull()
            showComments.addAll(nestComments)
            // The buttons are disabled only when no reply has ever been shown, meaning both the
            // batch and the set are empty.
            if (showComments.isEmpty()) {
                enabled.value = false
            }
            val oldRemainCount = remainCount.value
            // A short batch means the replies are exhausted. If fewer arrived than remainCount
            // expected, commentCount shrinks by the difference. For example, with commentCount 7,
            // remainCount 7 and a batch of 4, the gap is 3 and the count becomes 4.
            if (nestComments.size < NEST_COMMENTS_SIZE && oldRemainCount > nestComments.size) {
                val gap = oldRemainCount - nestComments.size
                if (gap > 0) {
                    commentCount = (commentCount - gap).coerceAtLeast(minimumValue = 0)
                }
            }
            // After a full batch, the remaining count is the total minus the shown replies. For
            // example, 25 replies with 10 shown leaves 15. A short batch leaves 0.
            remainCount.value = if (nestComments.size >= NEST_COMMENTS_SIZE) {
                (commentCount - showComments.size).coerceAtLeast(minimumValue = 0)
            } else {
                0
            }
        }

        fun afterReplyComment(newComment: ForumComment) {
            // The new reply counts as shown and re-enables the buttons. When nothing is left to
            // load, the section is marked active.
            commentCount++
            showComments.add(element = newComment)
            enabled.value = true
            if (remainCount.value == 0) {
                isActive.value = true
            }
        }

        fun showNestComments(pagination: Pagination<Comment>) {
            // The shown set is not cleared here. hideNestComments clears it before the section is
            // shown again.
            this.pagination = pagination
            isActive.value = true
        }

        fun hideNestComments() {
            // Collapsing resets the state so that the next expansion counts all replies as
            // remaining and starts with no shown set.
            lastComment.value = null
            remainCount.value = commentCount
            isActive.value = false
            showComments.clear()
        }

        fun afterNestCommentRemove(comment: ForumComment) {
            // The count never drops below 0. When an expanded section loses its last shown reply
            // and none remain to load, it is disabled and deactivated.
            commentCount = (commentCount - 1).coerceAtLeast(minimumValue = 0)
            showComments.remove(element = comment)
            if (isActive.value && showComments.isEmpty() && remainCount.value == 0) {
                enabled.value = false
                isActive.value = false
            }
        }
    }
}
