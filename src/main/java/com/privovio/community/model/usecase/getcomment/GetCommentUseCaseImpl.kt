/*
 * Loads a note's comments in pages from the note-extension web service. It drops deleted comments
 * and comments missing required fields, adds each author's nickname and avatar from the profile
 * repository, and orders each result by descending id. loadFirstPage must run first: it sets the
 * note id and resets paging state, and loadNextPage continues from the smallest id saved by the
 * previous load. When a fetched batch yields fewer than 20 usable comments, getRemoteNextPage
 * keeps requesting older batches recursively, bounded by a per-load call counter. Paging state
 * lives in unsynchronized mutable fields, so overlapping loads would interleave their writes.
 */
package com.privovio.community.model.usecase.getcomment

import com.privovio.backend2.note_extension.service.NoteExtensionWeb
import com.privovio.backend2.note_extension.service.api.getreplylistbyid.GetCommentListByNoteIdResponseBody
import com.privovio.community.model.profile.ProfileRepository
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

class GetCommentUseCaseImpl(
    private val noteExtensionWeb: NoteExtensionWeb,
    private val profileRepository: ProfileRepository,
    private val memberId: Long,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : GetCommentUseCase {
    
    companion object {
        private const val PAGE_COMMENT_COUNT = 20
        /**
         * Caps calls to getRemoteNextPage per load. The counter is checked after its increment, so
         * at most 9 extra batches are fetched and the tenth call returns what it has gathered.
         */
        private const val NEXT_REMOTE_PAGE_RECURSIVE_LIMIT = 10
    }

    /**
     * Paging state is set by loadFirstPage and advanced by each load. lastCommentId holds the
     * smallest id of the last non-empty result, and isLastPage, once true, is cleared only by
     * loadFirstPage.
     */
    private var noteId: Long = 0L
    private var lastCommentId: Long = 0L
    private var isLastPage: Boolean = false
    private var nextRemotePageRecursiveCount = 0

    override suspend fun loadFirstPage(noteId: Long): Result<List<Comment>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            this@GetCommentUseCaseImpl.noteId = noteId
            isLastPage = false
            resetNextRemotePageRecursiveCount()

            val realData = mutableListOf<GetCommentListByNoteIdResponseBody.Comment>()
            val remoteFirstPage = getRemoteFirstPage(noteId)
            val remoteFirstPageWithoutDeletedComment = filterDeletedComment(remoteFirstPage)
            // The cursor comes from the unfiltered page, so deleted comments still advance it. An
            // empty page yields 1, which stops further fetching.
            val lastCommentId = getLastCommentId(remoteFirstPage)

            // Example: a page with ids 100..81 and 3 deleted comments leaves 17 < 20, with cursor
            // 81 and counter 0, so getRemoteNextPage fetches from 80. If that batch returns 80..61
            // intact, 37 comments are kept and the next check stops on size.
            val needRemoteNextPage = isNeedRemoteNextPage(lastCommentId, remoteFirstPageWithoutDeletedComment)
            if (needRemoteNextPage.not()) {
                realData.addAll(remoteFirstPageWithoutDeletedComment)
            } else {
                val remoteNextPage = getRemoteNextPage(
                    noteId = noteId,
                    lastCommentId = lastCommentId,
                    currentComments = remoteFirstPageWithoutDeletedComment
                )
                realData.addAll(remoteNextPage)
            }

            val commentList = mapToComment(realData)
            val realCommentList = updateUserPropertyInComment(commentList)
            // Sorting must come before the two calls below, which read the last element as the
            // smallest id.
            val sortedCommentList = realCommentList.sortedByDescending { it.id }
            saveLastCommentId(sortedCommentList)
            checkIsLastPage(sortedCommentList)

            sortedCommentList
        }
    }

    override suspend fun loadNextPage(): Result<List<Comment>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            resetNextRemotePageRecursiveCount()

            // Passing an empty list means even one batch is filtered and topped up like the first
            // page. The request starts at the saved cursor minus one.
            val remoteNextPage = getRemoteNextPage(noteId, lastCommentId, emptyList())
            val commentList = mapToComment(remoteNextPage)
            val realCommentList = updateUserPropertyInComment(commentList)
            val sortedCommentList = realCommentList.sortedByDescending { it.id }
            saveLastCommentId(sortedCommentList)
            checkIsLastPage(sortedCommentList)

            sortedCommentList
        }
    }

    override fun isLastPage(): Boolean {
        return isLastPage
    }

    private fun resetNextRemotePageRecursiveCount() {
        nextRemotePageRecursiveCount = 0
    }

    /**
     * Makes one repository call for all authors. A failure is rethrown and turns the whole load
     * into a failed Result. Authors missing from the reply get an empty name and image.
     */
    private suspend fun updateUserPropertyInComment(comments: List<Comment>): List<Comment> {
        val memberIds = comments.map { it.memberId }
        val cacheMemberInfoList = profileRepository.getMemberInfo(memberIds).getOrThrow()
        val map = cacheMemberInfoList.associateBy { it.memberId }
        return comments.map { comment ->
            val memberId = comment.memberId
            val cacheMemberInfo = map[memberId]
            val nickname = cacheMemberInfo?.nickname.orEmpty()
            val icon = cacheMemberInfo?.avatarImage.orEmpty()
            comment.copy(authorName = nickname, authorImage = icon)
        }
    }

    private fun filterDeletedComment(list: List<GetCommentListByNoteIdResponseBody.Comment>): MutableList<GetCommentListByNoteIdResponseBody.Comment> {
        return list.filter { it.deleted == null }.toMutableList()
    }

    private fun mapToComment(list: List<GetCommentListByNoteIdResponseBody.Comment>): MutableList<Comment> {
        return list.mapNotNull { remoteComment: GetCommentListByNoteIdResponseBody.Comment ->
            val commentId = remoteComment.id
            val remoteMemberId = remoteComment.memberId
            val createTime = remoteComment.createTime
            val content = remoteComment.content
            if (commentId == null || remoteMemberId == null || createTime == null || content == null) {
                // 缺少必要欄位的留言直接略過
                return@mapNotNull null
            }

            // isUser marks comments written by the member id given to this use case.
            val isOwner = this.memberId == remoteMemberId
            Comment(
                id = commentId,
                memberId = remoteMemberId,
                authorName = "",
                authorImage = "",
                createTime = createTime,
                contentText = content.contentText.orEmpty(),
                contentImage = content.contentImage.orEmpty(),
                isUser = isOwner
            )
        }.toMutableList()
    }

    private suspend fun getRemoteFirstPage(noteId: Long): MutableList<GetCommentListByNoteIdResponseBody.Comment> {
        val realData = mutableListOf<GetCommentListByNoteIdResponseBody.Comment>()
        // The first request passes -1 instead of a comment id cursor.
        val remoteComments = getRemoteCommentData(noteId, -1).getOrThrow()
        realData.addAll(remoteComments)
        return realData
    }

    private suspend fun getRemoteNextPage(
        noteId: Long,
        lastCommentId: Long,
        currentComments: List<GetCommentListByNoteIdResponseBody.Comment>
    ): List<GetCommentListByNoteIdResponseBody.Comment> {
        nextRemotePageRecursiveCount++
        val needRemoteNextPage = isNeedRemoteNextPage(lastCommentId, currentComments)
        if (needRemoteNextPage.not()) {
            return currentComments
        }

        // Requests start just below the smallest id seen, so the comment at lastCommentId is not
        // fetched again.
        val realNextCommentId = lastCommentId - 1
        val realData = mutableListOf<GetCommentListByNoteIdResponseBody.Comment>()
        val remoteComments = getRemoteCommentData(noteId, realNextCommentId).getOrThrow()

        // 這一頁仍可能含有已刪除的留言,先過濾掉;下一個留言 id 則以未過濾的資料計算
        val remoteCommentsWithoutDeletedComment = filterDeletedComment(remoteComments)
        val nextLastCommentId = getLastCommentId(remoteComments)
        realData.addAll(currentComments)
        realData.addAll(remoteCommentsWithoutDeletedComment)

        // Each recursion adds one batch to the accumulated list. Depth is bounded by
        // nextRemotePageRecursiveCount, which is reset only at the start of each load.
        return getRemoteNextPage(noteId, nextLastCommentId, realData)
    }

    /**
     * All three conditions must hold: the cursor is not the end marker 1, fewer than
     * PAGE_COMMENT_COUNT comments have been gathered, and the counter is under its limit.
     */
    private fun isNeedRemoteNextPage(lastCommentId: Long, currentComments: List<GetCommentListByNoteIdResponseBody.Comment>): Boolean {
        val currentPageSize = currentComments.size
        val hasNext = arrayOf(
            lastCommentId != 1L,
            currentPageSize < PAGE_COMMENT_COUNT,
            (nextRemotePageRecursiveCount < NEXT_REMOTE_PAGE_RECURSIVE_LIMIT)
        ).all { it }
        return hasNext
    }

    /**
     * 取得列表中最小的留言 id;列表為空或 id 缺失時回傳 1
     * lastCommentId = 1 代表已到最後一筆留言
     */
    private fun getLastCommentId(
        commentDataList: List<GetCommentListByNoteIdResponseBody.Comment>
    ): Long {
        return if (commentDataList.isEmpty()) {
            1L
        } else {
            commentDataList.minOf { it.id ?: 1L }
        }
    }

    private fun saveLastCommentId(commentDataList: List<Comment>) {
        // An empty result leaves the cursor unchanged for the next loadNextPage.
        if (!commentDataList.isNullOrEmpty()) {
            val data = commentDataList.lastOrNull()
            lastCommentId = data?.id ?: 1L
        }
    }

    private fun checkIsLastPage(commentList: List<Comment>) {
        // This only ever sets the flag. A non-empty page whose smallest id is not 1 leaves the
        // flag as it was.
        if (commentList.isEmpty()) {
            isLastPage = true
        } else {
            val data = commentList.lastOrNull()
            if (data?.id == 1L) {
                isLastPage = true
            }
        }
    }

    private suspend fun getRemoteCommentData(
        noteId: Long,
        commentId: Long,
        count: Int = PAGE_COMMENT_COUNT
    ): Result<List<GetCommentListByNoteIdResponseBody.Comment>> {
        // Each batch asks for PAGE_COMMENT_COUNT comments by default. Callers unwrap the Result
        // with getOrThrow, so a failed request aborts the load.
        return noteExtensionWeb.getCommentListByNoteId(noteId, commentId, count)
    }
}
