/*
 * Holds the state of a video list screen for either paid or featured videos and loads that list in
 * pages. On creation it writes the configured VideoType into the state, and a collector that
 * watches that type fetches the first page and publishes it together with a working state. The UI
 * sends requests through setUiRequest, which handles clicks, load-more and the scroll flag.
 * Load-more reads the paging position from the current fetch status, fetches the next page and
 * merges it into the list by mediaId. Paid pages advance by a server cursor, while featured pages
 * advance by a skip count and carry a read flag taken from a separately fetched list of read ids.
 */
package com.privovio.publicfeature.feature.media.view.video.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.media.cmtalk.GetCMTalkMediaListUseCase
import com.privovio.publicfeature.domain.usecase.media.cmtalk.GetHasReadCMTalkMediaListUseCase
import com.privovio.publicfeature.domain.usecase.media.cmtalk.UpdateHasReadCMTalkMediaListUseCase
import com.privovio.publicfeature.domain.usecase.media.cmtalk.data.CMTalkMediaType
import com.privovio.publicfeature.domain.usecase.media.data.MediaSaleType
import com.privovio.publicfeature.domain.usecase.media.data.MediaSourceType
import com.privovio.publicfeature.domain.usecase.media.video.GetVideoListUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.model.fetch.MediaFetchStatus
import com.privovio.publicfeature.feature.media.model.fetch.MediaFetchStatus.HasMedia.FeaturedMediaStatus
import com.privovio.publicfeature.feature.media.model.fetch.MediaFetchStatus.HasMedia.PaidMediaStatus
import com.privovio.publicfeature.feature.media.model.fetch.MediaLoadMoreStatus
import com.privovio.publicfeature.feature.media.model.manager.PublicFeatureMediaManager
import com.privovio.publicfeature.feature.media.view.video.common.VideoItem
import com.privovio.publicfeature.feature.media.view.video.common.VideoItem.Companion.toUiVideoItem
import com.privovio.publicfeature.feature.media.view.video.common.VideoType
import com.privovio.publicfeature.feature.media.view.video.list.data.VideoListData
import com.privovio.publicfeature.feature.media.view.video.list.data.VideoListUiEvent
import com.privovio.publicfeature.feature.media.view.video.list.data.VideoListUiRequest
import com.privovio.publicfeature.feature.media.view.video.list.data.VideoListUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

/**
 * 影片的列表相關 viewModel
 *
 */
class VideoListViewModel(
    private val mobileAppId: Int,
    private val videoType: VideoType,
    val manager: PublicFeatureMediaManager,
    private val getVideoListUseCase: GetVideoListUseCase,
    private val getCMTalkMediaListUseCase: GetCMTalkMediaListUseCase,
    private val getHasReadCMTalkMediaListUseCase: GetHasReadCMTalkMediaListUseCase,
    private val updateHasReadCMTalkMediaListUseCase: UpdateHasReadCMTalkMediaListUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {

    /**
     * Single state object for the screen; its videoType field is also the input that drives the
     * loader in initVideoList.
     */
    private val _uiState = MutableStateFlow(VideoListUiState())
    val uiState = _uiState.asStateFlow()
    /**
     * One-off events such as clicks and load-more errors, kept apart from the state.
     */
    private val _uiEvent = eventSharedFlow<VideoListUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()


    /**
     * The loader reacts to each distinct videoType in the state, so the type written by
     * setVideoType starts its own fetch even if the loader first sees the initial state's value.
     */
    init {
        setVideoType()
        initVideoList()
    }

    private fun setVideoType() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    videoType = videoType
                )
            }
        }
    }

    private fun initVideoList() {
        viewModelScope.launch {
            // Mapping to videoType and applying distinctUntilChanged means only a type change
            // starts a fetch; updates to loadMoreStatus, the scroll flag or the list itself do not
            // refetch.
            _uiState
                .map {
                    it.videoType
                }
                .distinctUntilChanged()
                .onStart {
                    // onStart runs once when collection begins, so Loading is shown for the first
                    // load only, not for later type changes.
                    _uiState.update {
                        it.copy(workingState = WorkingState.Loading)
                    }
                }
                .transformLatest {
                    val videoListData = when (it) {
                        VideoType.None -> {
                            // None produces an empty VideoListData without any request.
                            VideoListData()
                        }
                        VideoType.Paid -> {
                            // getOrThrow turns a failed Result into an exception so the catch
                            // below can record it as an Error working state.
                            getPaidVideoListData(
                                fetchCount = INIT_FETCH_COUNT,
                                pageCursor = null
                            ).getOrThrow()
                        }
                        VideoType.Featured -> {
                            getFeaturedVideoListData(
                                fetchCount = INIT_FETCH_COUNT,
                                skipCount = 0
                            ).getOrThrow()
                        }
                    }
                    emit(videoListData)
                }
                .flowOn(dispatcherProvider.compute())
                .catch { exception ->
                    _uiState.update {
                        // After catch handles an exception the upstream flow has finished, so
                        // later type changes no longer reach this loader.
                        it.copy(workingState = WorkingState.Error(exception))
                    }
                }
                .collectLatest {
                    // The loaded page replaces videoListData as a whole, including its fetch
                    // status, which becomes the starting point for load-more.
                    _uiState.update { state ->
                        state.copy(
                            videoListData = it,
                            workingState = WorkingState.Loaded
                        )
                    }
                }
        }
    }

    fun setUiRequest(request: VideoListUiRequest) {
        // Each request runs in its own coroutine, so a slow request does not hold up later ones.
        viewModelScope.launch {
            when (request) {
                is VideoListUiRequest.ClickVideo -> {
                    // updateHasReadFeaturedVideo launches separately and returns at once, so the
                    // click event is emitted without waiting for the read flag to be saved.
                    updateHasReadFeaturedVideo(request.item)
                    _uiEvent.emit(VideoListUiEvent.ClickVideo(request.item))
                }
                is VideoListUiRequest.LoadMoreVideo -> {
                    loadMoreVideo()
                }
                // Sets a flag for the view to scroll; the view is expected to answer with
                // OnCompleteScroll, which clears it so the scroll is not repeated.
                VideoListUiRequest.ScrollToLatestItem -> {
                    _uiState.update {
                        it.copy(isNeedScrollToLatest = true)
                    }
                }

                VideoListUiRequest.OnCompleteScroll -> {
                    _uiState.update {
                        it.copy(isNeedScrollToLatest = false)
                    }
                }
            }
        }
    }

    private fun loadMoreVideo() {
        viewModelScope.launch {
            val loadMoreStatus = uiState.value.loadMoreStatus
            // Ignores the request while another load-more is in progress.
            if (loadMoreStatus == MediaLoadMoreStatus.Loading) return@launch
            val fetchStatus = uiState.value.videoListData.fetchStatus
            if (fetchStatus is MediaFetchStatus.HasMedia) {
                // Nothing is fetched once the last page reported no next page.
                if (!fetchStatus.hasNextPage) return@launch
                _uiState.update {
                    it.copy(loadMoreStatus = MediaLoadMoreStatus.Loading)
                }
                // The current type and the fetch status must agree, a cursor for Paid and a skip
                // count for Featured; any other pair returns without fetching.
                val result: Result<VideoListData> = when {
                    uiState.value.videoType == VideoType.Paid && fetchStatus is PaidMediaStatus -> {
                        getPaidVideoListData(
                            fetchCount = REFRESH_FETCH_COUNT,
                            pageCursor = fetchStatus.pageCursor
                        )
                    }
                    uiState.value.videoType == VideoType.Featured && fetchStatus is FeaturedMediaStatus -> {
                        getFeaturedVideoListData(
                            fetchCount = REFRESH_FETCH_COUNT,
                            skipCount = fetchStatus.skipCount
                        )
                    }
                    else -> {
                        return@launch
                    }
                }
                result.onSuccess { videoListData ->
                    val oldVideoListData = uiState.value.videoListData
                    // Example: old ids [1, 2, 3] plus new ids [3, 4] give [1, 2, 3, 4]; distinctBy
                    // keeps the first occurrence, so an existing item, including its read flag,
                    // wins over the newly fetched copy.
                    val mergedVideoList = (oldVideoListData.videoList + videoListData.videoList)
                        .distinctBy { it.mediaId }
                    // The new page's fetch status replaces the old one, so the next load-more
                    // continues from this page's cursor or skip count.
                    _uiState.update {
                        it.copy(
                            videoListData = oldVideoListData.copy(
                                videoList = mergedVideoList,
                                fetchStatus = videoListData.fetchStatus
                            )
                        )
                    }
                }.onFailure {
                    // On failure the list and fetch status stay unchanged, so a later load-more
                    // asks for the same page again.
                    _uiEvent.emit(VideoListUiEvent.LoadVideoError("載入影片異常，請稍後再試。"))
                }
                // Runs after both success and failure, which lets the next load-more pass the
                // Loading check.
                _uiState.update {
                    it.copy(loadMoreStatus = MediaLoadMoreStatus.Loaded)
                }
            }
        }
    }

    /**
     * Asks for paid videos of this app from three source types; a null cursor requests the first
     * page.
     */
    private suspend fun getPaidVideoListData(
        fetchCount: Int,
        pageCursor: String?
    ) = withContext(dispatcherProvider.compute()) {
        // 付費影片
        getVideoListUseCase.invoke(
            GetVideoListUseCase.Request(
                mobileAppIds = listOf(mobileAppId),
                sourceTypes = listOf(
                    MediaSourceType.CMoney,
                    MediaSourceType.Youtube,
                    MediaSourceType.TedVideo
                ),
                saleTypes = listOf(MediaSaleType.Paid),
                fetchCount = fetchCount,
                pageCursor = pageCursor
            )
        ).mapCatching { response ->
            // 算出影片列表、狀態
            val videoList = response.videoList.map { it.toUiVideoItem() }
            // The page's end cursor becomes the pageCursor for the next load-more.
            val fetchStatus = PaidMediaStatus(
                pageCursor = response.pageInfo.endCursor,
                hasNextPage = response.pageInfo.hasNextPage
            )
            VideoListData(
                fetchStatus = fetchStatus,
                videoList = videoList
            )
        }
    }

    /**
     * The read-id list and the media page are requested at the same time with async, then both are
     * awaited.
     */
    private suspend fun getFeaturedVideoListData(
        fetchCount: Int,
        skipCount: Int
    ) = withContext(dispatcherProvider.compute()) {
        // 精選影片
        val hasReadMediaListDeferred = async {
            // A failure of this call is treated as an empty read list, so the page still loads
            // with every item unread.
            getHasReadCMTalkMediaListUseCase.invoke()
        }
        val mediaListDeferred = async {
            getCMTalkMediaListUseCase.invoke(
                GetCMTalkMediaListUseCase.Request(
                    mediaType = CMTalkMediaType.FeaturedMedia,
                    fetchCount = fetchCount,
                    skipCount = skipCount
                )
            )
        }
        // 已經看過的 media id list
        val hasReadMediaIdList: List<Long> =
            hasReadMediaListDeferred.await().getOrNull()?.mediaIdList ?: emptyList()
        // Only a failure of the media request fails the result; mapCatching also turns an
        // exception in the mapping into a failure.
        mediaListDeferred.await().mapCatching { response ->
            // 算出影片列表、狀態
            val videoList = response.mediaList.map {
                // Each item is marked read when its mediaId appears in the read-id list.
                it.toUiVideoItem(
                    hasRead = hasReadMediaIdList.contains(it.mediaId)
                )
            }
            // Example: skipCount 50 with 20 returned items gives 70 for the next page; hasNextPage
            // stays true while items keep coming, so paging ends only after a request returns no
            // items.
            val fetchStatus = FeaturedMediaStatus(
                skipCount = skipCount + videoList.size,
                hasNextPage = videoList.isNotEmpty()
            )
            VideoListData(
                fetchStatus = fetchStatus,
                videoList = videoList
            )
        }
    }

    /**
     * Only featured videos are recorded as read; for any other item this does nothing.
     */
    private fun updateHasReadFeaturedVideo(uiVideoItem: VideoItem) {
        viewModelScope.launch {
            if (uiVideoItem !is VideoItem.Featured) return@launch
            // 紀錄已讀的精選影片
            updateHasReadCMTalkMediaListUseCase.invoke(
                UpdateHasReadCMTalkMediaListUseCase.Request(
                    mediaId = uiVideoItem.mediaId
                )
            ).onSuccess {
                // The list in the state is changed only after the read flag is saved; if saving
                // fails the list stays as it was.
                _uiState.update {
                    // 更新 ui 影片列表
                    val latestVideoList = it.videoListData.videoList.map { uiVideo ->
                        when {
                            // Items are matched by both mediaId and the Featured type, so an item
                            // of another type with the same id is left alone.
                            uiVideo.mediaId == uiVideoItem.mediaId && uiVideo is VideoItem.Featured -> {
                                uiVideo.copy(hasRead = true)
                            }
                            else -> {
                                uiVideo
                            }
                        }
                    }
                    it.copy(videoListData = it.videoListData.copy(videoList = latestVideoList))
                }
            }
        }
    }

    /**
     * The first page takes 50 items and each load-more takes 20; for featured videos the skip
     * count goes 50, 70, 90 as long as full pages come back.
     */
    companion object {

        /**
         * 首次資料載入的數量
         */
        private const val INIT_FETCH_COUNT = 50

        /**
         * 下拉更多時新增資料的數量
         */
        private const val REFRESH_FETCH_COUNT = 20

    }
}
