/*
 * Backs the writing list screen and publishes results and errors to observers. fetchWritingPost
 * loads a page of posts through WritingRepository, filtered either by tags or by co-author ids
 * read from CommunitySharedPreferences. getAccessTargetUrl asks the repository for an authorized
 * URL to a post's target page and emits it paired with the post id. Both run in viewModelScope, so
 * pending work is cancelled when the ViewModel is cleared, and the private mutable backers are
 * written on the main dispatcher.
 */
package com.privovio.community.page.writing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.writing.WritingRepository
import com.privovio.community.page.writing.data.AuthorizedWriting
import com.privovio.community.source.CommunityError
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.writing.WritingPost
import kotlinx.coroutines.launch

class WritingViewModel constructor(
    private val sharedPreferences: CommunitySharedPreferences,
    private val repository: WritingRepository
) : ViewModel() {

    private val _fetchPostError by lazy {
        MutableEvent<Throwable>(null)
    }
    val fetchPostError: Event<Throwable> = _fetchPostError

    private val _showPosts by lazy {
        MutableLiveData<List<WritingPost>>().apply {
            // Starts as an empty list, so observers get a value before the first fetch finishes.
            value = listOf()
        }
    }
    val showPosts: LiveData<List<WritingPost>> = _showPosts

    private val _authorizedWriting = MutableEvent<AuthorizedWriting>()
    val authorizedWriting: Event<AuthorizedWriting> = _authorizedWriting

    private val _getTargetError by lazy { MutableEvent<Throwable>(null) }
    val getTargetError: Event<Throwable> = _getTargetError

    /**
     * Let ui can decide to show loading or not when fetching data.
     */
    private val _isLoading by lazy { MutableLiveData<Boolean>(null) }
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Fetch writing.
     *
     * @param noteId [WritingPost] get after this number of position
     */
    fun fetchWritingPost(noteId: Long) {
        // Only the first page (noteId 0) turns the loading flag on; later pages load without it.
        if (noteId == 0L) {
            _isLoading.value = true
        }
        // Each result replaces the whole list in showPosts rather than being appended to earlier
        // pages. A failure goes to fetchPostError and leaves the shown list as it was.
        viewModelScope.launch {
            getWritingPost(noteId)
                .fold(
                    onSuccess = {
                        _showPosts.value = it
                    },
                    onFailure = {
                        _fetchPostError.value = it
                    }
                )
            // Runs after both branches of fold, so the flag is cleared on success and failure
            // alike.
            _isLoading.value = false
        }
    }

    private suspend fun getWritingPost(noteId: Long): Result<List<WritingPost>> {
        val extraTags = sharedPreferences.notesTags
        val extraCoAuthorIds = sharedPreferences.coAuthorIds
        // Tags and co-author ids exclude each other. If both are set, the call fails with an
        // ILLEGAL CommunityError, and it fails the same way if neither is set. Only a list whose
        // first entry is non-empty counts as set.
        return if (extraTags.isValid() && extraCoAuthorIds.isValid()) {
            Result.failure(
                CommunityError(
                    code = CommunityError.Code.ILLEGAL,
                    api = CommunityError.API.FETCH_WRITING_POST,
                    throwable = Throwable("Tags,CuAuthorIds 請擇一設定")
                )
            )
        } else if (extraTags.isValid()) {
            repository.fetchWritingPostByTags(
                noteId = noteId,
                size = FETCH_COUNT,
                tags = extraTags
            )
        } else if (extraCoAuthorIds.isValid()) {
            // Entries that are not numbers are dropped: ["12", "x", "7"] becomes [12, 7]. Since
            // only the first entry was checked, ["x"] passes and yields an empty list.
            val ids = extraCoAuthorIds.mapNotNull { it.toLongOrNull() }
            repository.fetchWritingPostByCoAuthorIds(
                noteId = noteId,
                size = FETCH_COUNT,
                coAuthorUserIds = ids
            )
        } else {
            Result.failure(
                CommunityError(
                    code = CommunityError.Code.ILLEGAL,
                    api = CommunityError.API.FETCH_WRITING_POST,
                    throwable = Throwable("Tags,CuAuthorIds皆為空，請擇一設定")
                )
            )
        }
    }

    /**
     * Check [List<String>] valid or not.
     *
     * @return
     * true: the first element exists and is not empty
     * false: the list is empty or its first element is empty
     */
    private fun List<String>.isValid(): Boolean = firstOrNull().isNullOrEmpty().not()

    /**
     * The returned URL is paired with writingId so the observer knows which post it opens. utmTerm
     * is read from preferences on each call.
     */
    fun getAccessTargetUrl(writingId: Long, targetUrl: String) {
        viewModelScope.launch {
            repository.getAccessTokenToLookWriting(
                targetPageUrl = targetUrl,
                utmTerm = sharedPreferences.utmTerm
            ).fold(
                onSuccess = { url ->
                    _authorizedWriting.value = AuthorizedWriting(writingId, url)
                },
                onFailure = {
                    _getTargetError.value = it
                }
            )
        }
    }

    companion object {
        /**
         * Page size sent with every fetch, whether it filters by tags or by co-author ids.
         */
        private const val FETCH_COUNT = 20
    }
}
