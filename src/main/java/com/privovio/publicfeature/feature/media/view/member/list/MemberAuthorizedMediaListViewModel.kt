/*
 * Loads a member's authorized media list, pages more items in on request and decides what a tapped
 * item does. The init block fetches a first page of 50 into the UI state, and each later load-more
 * call uses the stored page cursor to fetch 20 more and merge them in. getMediaListData is the
 * single fetch path for both: it runs the use case on the compute dispatcher and maps the result
 * to UI items plus a paged fetch status. Lasting screen data lives in the state flow, while clicks
 * and load errors go out once through the event flow.
 */
package com.privovio.publicfeature.feature.media.view.member.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.media.data.MediaSourceType
import com.privovio.publicfeature.domain.usecase.media.member.GetMemberAuthorizedMediaListUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.model.fetch.MediaFetchStatus
import com.privovio.publicfeature.feature.media.model.fetch.MediaLoadMoreStatus
import com.privovio.publicfeature.feature.media.model.manager.PublicFeatureMediaManager
import com.privovio.publicfeature.feature.media.view.member.common.MemberAuthorizedMediaItem
import com.privovio.publicfeature.feature.media.view.member.common.MemberAuthorizedMediaItem.Companion.toUiItem
import com.privovio.publicfeature.feature.media.view.member.list.data.MemberAuthorizedMediaListData
import com.privovio.publicfeature.feature.media.view.member.list.data.MemberAuthorizedMediaListUiEvent
import com.privovio.publicfeature.feature.media.view.member.list.data.MemberAuthorizedMediaListUiRequest
import com.privovio.publicfeature.feature.media.view.member.list.data.MemberAuthorizedMediaListUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberAuthorizedMediaListViewModel(
    val manager: PublicFeatureMediaManager,
    private val getMemberAuthorizedMediaListUseCase: GetMemberAuthorizedMediaListUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    companion object {
        /**
         * First page size. Pages fetched by load-more use REFRESH_DATA_COUNT instead.
         */
        private const val FIRST_LOAD_DATA_COUNT = 50
        private const val REFRESH_DATA_COUNT = 20
        private const val LIVE_NOT_READY_TIME_PATTERN = "yyyy/MM/dd HH.mm"
    }

    /**
     * Every change copies the current state, so fields that a step does not touch keep their
     * values.
     */
    private val _uiState = MutableStateFlow(MemberAuthorizedMediaListUiState())
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = eventSharedFlow<MemberAuthorizedMediaListUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    init {
        initMediaList()
    }

    private fun initMediaList() {
        viewModelScope.launch {
            // A null cursor asks for the first page. On failure, only the working state changes,
            // so the list keeps its default empty data.
            getMediaListData(FIRST_LOAD_DATA_COUNT, null).onSuccess { mediaListData ->
                _uiState.value = _uiState.value.copy(
                    mediaListData = mediaListData,
                    workingState = WorkingState.Loaded
                )
            }.onFailure { throwable ->
                _uiState.value = _uiState.value.copy(workingState = WorkingState.Error(throwable))
            }
        }
    }

    /**
     * Each request runs in its own coroutine. Load-more and item clicks launch one more coroutine
     * inside their handlers.
     */
    fun setUiRequest(request: MemberAuthorizedMediaListUiRequest) {
        viewModelScope.launch {
            when (request) {
                is MemberAuthorizedMediaListUiRequest.ClickMediaItem -> {
                    handleClickMediaItem(request.item)
                }

                MemberAuthorizedMediaListUiRequest.LoadMoreMedia -> {
                    loadMoreMediaItem()
                }

                // This flag is set here and cleared by OnCompleteScroll once the view has
                // scrolled, so one request causes one scroll.
                MemberAuthorizedMediaListUiRequest.ScrollToLatestItem -> {
                    _uiState.update {
                        it.copy(isNeedScrollToLatest = true)
                    }
                }

                MemberAuthorizedMediaListUiRequest.OnCompleteScroll -> {
                    _uiState.update {
                        it.copy(isNeedScrollToLatest = false)
                    }
                }

                // Replaces the dialog info with a fresh default instance rather than changing a
                // single field, which also drops the old start-time text.
                MemberAuthorizedMediaListUiRequest.CloseLiveNotReadyDialog -> {
                    _uiState.update {
                        it.copy(liveNotReadyDialogInfo = MemberAuthorizedMediaListUiState.LiveNotReadyDialogInfo())
                    }
                }
            }
        }
    }

    private fun loadMoreMediaItem() {
        viewModelScope.launch {
            // While a load is running, further load-more requests are ignored instead of fetching
            // the same cursor twice.
            if (_uiState.value.loadMoreStatus == MediaLoadMoreStatus.Loading) return@launch
            val mediaFetchStatus = _uiState.value.mediaListData.fetchStatus
            // Only a paid-media status carries a cursor and a next-page flag. Any other status,
            // such as before the first page has loaded, skips loading.
            if (mediaFetchStatus !is MediaFetchStatus.HasMedia.PaidMediaStatus) return@launch
            if (!mediaFetchStatus.hasNextPage) return@launch

            _uiState.update {
                it.copy(loadMoreStatus = MediaLoadMoreStatus.Loading)
            }

            // The cursor from the last loaded page continues the list from where it ended.
            val loadMoreResult =
                getMediaListData(REFRESH_DATA_COUNT, mediaFetchStatus.pageCursor)

            loadMoreResult.onSuccess { loadMediaListData ->
                val loadedMediaList = _uiState.value.mediaListData

                // Append the new page, dropping items already in the list
                val combineMediaList = (loadedMediaList.mediaList + loadMediaListData.mediaList)
                    .distinctBy {
                        // distinctBy keeps the first item with each mediaId, so existing items
                        // win. For example, [a, b] plus [b, c] gives [a, b, c].
                        it.mediaId
                    }

                // The new page's fetch status replaces the old one. Its cursor drives the next
                // load, and hasNextPage false stops further loads at the guard above.
                _uiState.update {
                    val loadedMediaListData = loadedMediaList.copy(
                        mediaList = combineMediaList,
                        fetchStatus = loadMediaListData.fetchStatus
                    )

                    it.copy(mediaListData = loadedMediaListData)
                }
            }.onFailure {
                // On failure the list and cursor stay as they were, so the next load-more retries
                // the same page.
                _uiEvent.emit(MemberAuthorizedMediaListUiEvent.LoadMediaError("載入影音異常，請稍後再試。"))
            }

            // This runs after either outcome, so the Loading guard is cleared once every attempt
            // finishes.
            _uiState.update {
                it.copy(loadMoreStatus = MediaLoadMoreStatus.Loaded)
            }
        }
    }

    /**
     * Returns a Result. mapCatching turns any exception thrown while mapping into a failure
     * instead of letting it escape.
     */
    private suspend fun getMediaListData(
        fetchCount: Int, pageCursor: String?
    ) = withContext(dispatcherProvider.compute()) {
        getMemberAuthorizedMediaListUseCase(
            GetMemberAuthorizedMediaListUseCase.Request(
                sourceTypes = listOf(
                    MediaSourceType.CMoney,
                    MediaSourceType.Youtube,
                    MediaSourceType.MDBSLive,
                    MediaSourceType.STRAASLive,
                    MediaSourceType.UnitMedia,
                ), fetchCount = fetchCount, pageCursor = pageCursor
            )
        ).mapCatching { memberAuthorizedMediaResult ->
            memberAuthorizedMediaResult.mediaList
                .map { it.toUiItem() }
                .run {
                    // endCursor becomes the pageCursor for the next load-more call, and
                    // hasNextPage decides whether that call is allowed.
                    val fetchStatus = MediaFetchStatus.HasMedia.PaidMediaStatus(
                        pageCursor = memberAuthorizedMediaResult.pageInfo.endCursor,
                        hasNextPage = memberAuthorizedMediaResult.pageInfo.hasNextPage
                    )
                    MemberAuthorizedMediaListData(this, fetchStatus)
                }
        }
    }

    private fun handleClickMediaItem(item: MemberAuthorizedMediaItem) {
        viewModelScope.launch {
            // The three live types check their start time first. Unknown items do nothing, and
            // every other type opens at once.
            when (item.sourceType) {
                MediaSourceType.CMoneyLive,
                MediaSourceType.MDBSLive,
                MediaSourceType.STRAASLive -> {
                    // A live item without a start time is ignored.
                    val startTime = item.startTime ?: return@launch
                    // A live that has not started yet shows its start time instead of opening
                    if (startTime.before(getTaiwanTime()).not()) {
                        _uiState.update {
                            it.copy(
                                liveNotReadyDialogInfo = MemberAuthorizedMediaListUiState.LiveNotReadyDialogInfo(
                                    isShowDialog = true,
                                    startTimeText = startTime.time.formatToString(
                                        LIVE_NOT_READY_TIME_PATTERN
                                    )
                                )
                            )
                        }
                    } else {
                        // The live has already started, so the click event is emitted to open it.
                        _uiEvent.emit(MemberAuthorizedMediaListUiEvent.ClickMedia(item))
                    }
                }

                // Unknown sources are dropped, so no click event is sent.
                MediaSourceType.Unknown -> Unit

                else -> {
                    _uiEvent.emit(MemberAuthorizedMediaListUiEvent.ClickMedia(item))
                }
            }
        }
    }
}
