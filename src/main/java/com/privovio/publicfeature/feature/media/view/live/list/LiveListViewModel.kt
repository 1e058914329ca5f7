/*
 * Holds the state of a live list screen whose content depends on the selected live type, and
 * exposes it as a state flow plus one-off events. When the view model is created, a collector
 * watches liveType inside the state, fetches the matching list through one of two use cases and
 * writes Loading, Loaded or Error into workingState. View requests arrive through setUiRequest,
 * which forwards item clicks as events, toggles the scroll flag, or pages more paid items onto the
 * current list. Paging uses the cursor kept in the state's fetchStatus. Both fetch helpers run on
 * the compute dispatcher and return a Result rather than throwing.
 */
package com.privovio.publicfeature.feature.media.view.live.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.media.cmtalk.GetCMTalkLiveListUseCase
import com.privovio.publicfeature.domain.usecase.media.data.MediaSaleType
import com.privovio.publicfeature.domain.usecase.media.data.MediaSourceType
import com.privovio.publicfeature.domain.usecase.media.live.GetLiveMediaListUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.model.fetch.MediaFetchStatus
import com.privovio.publicfeature.feature.media.model.fetch.MediaLoadMoreStatus
import com.privovio.publicfeature.feature.media.model.manager.PublicFeatureMediaManager
import com.privovio.publicfeature.feature.media.view.live.common.LiveItem
import com.privovio.publicfeature.feature.media.view.live.common.LiveItem.Companion.toUiLiveItem
import com.privovio.publicfeature.feature.media.view.live.common.LiveType
import com.privovio.publicfeature.feature.media.view.live.list.data.LiveListData
import com.privovio.publicfeature.feature.media.view.live.list.data.LiveListUiEvent
import com.privovio.publicfeature.feature.media.view.live.list.data.LiveListUiRequest
import com.privovio.publicfeature.feature.media.view.live.list.data.LiveListUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * mobileAppId is sent as the only app id in each paid request, and liveType seeds the initial
 * state, so the first fetch follows it.
 */
class LiveListViewModel(
    private val mobileAppId: Int,
    private val liveType: LiveType,
    private val getLiveMediaListUseCase: GetLiveMediaListUseCase,
    private val getCMTalkLiveListUseCase: GetCMTalkLiveListUseCase,
    val manager: PublicFeatureMediaManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    /**
     * The first paid page asks for 50 items, and each later load-more page asks for 20.
     */
    companion object {
        // 初次載入直播列表的數量
        private const val INIT_FETCH_COUNT = 50

        // 顯示live重新整理列表的數量
        private const val REFRESH_FETCH_COUNT = 20
    }

    /**
     * The single state source: initLiveList reads liveType from it, and loadMoreLiveItem reads the
     * list, fetchStatus and loadMoreStatus from it.
     */
    private val _uiState = MutableStateFlow(LiveListUiState(liveType = liveType))
    val uiState: StateFlow<LiveListUiState> = _uiState.asStateFlow()

    /**
     * Carries actions the view must handle once, such as a clicked item or a load-more error
     * message, rather than keeping them in the state.
     */
    private val _uiEvent = eventSharedFlow<LiveListUiEvent>()
    val uiEvent: SharedFlow<LiveListUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Collection starts as soon as the view model exists and lives in viewModelScope, so it is
     * cancelled when the view model is cleared.
     */
    init {
        initLiveList()
    }

    private fun initLiveList() {
        viewModelScope.launch {
            // Mapping to liveType and dropping repeats means unrelated state updates, such as
            // load-more results or scroll flags, never refetch. flatMapLatest cancels a fetch
            // still running for a previous type.
            _uiState.map { it.liveType }
                .distinctUntilChanged()
                .onStart {
                    // onStart runs once, when collection begins, so Loading is set before the
                    // first fetch only and not on later type switches.
                    _uiState.update { it.copy(workingState = WorkingState.Loading) }
                }
                .flatMapLatest {
                    /**
                     * 監測 liveType 變化去獲取不同直播列表資料
                     * 1. 沒有選擇則顯示空列表
                     * 2. 付費直播
                     * 3. CMTalk 介紹
                     */
                    when (it) {
                        // None yields an empty LiveListData, which the collector reports as Loaded
                        // with an empty list.
                        LiveType.None -> {
                            flowOf(LiveListData())
                        }
                        // getOrThrow turns a failed Result into an exception, which the catch
                        // below stores as an Error workingState. The first page is requested with
                        // a null cursor.
                        LiveType.Paid -> {
                            flowOf(
                                getPaidLiveListData(
                                    fetchCount = INIT_FETCH_COUNT,
                                    pageCursor = null
                                ).getOrThrow()
                            )
                        }
                        // This branch sets no fetchStatus, and load-more only pages when liveType
                        // is Paid, so the featured list is fetched in one call.
                        LiveType.Featured -> {
                            flowOf(getFeaturedLiveListData().getOrThrow())
                        }
                    }
                }
                .flowOn(dispatcherProvider.compute())
                .catch { exception ->
                    _uiState.update { it.copy(workingState = WorkingState.Error(exception)) }
                }
                .collectLatest { liveListData ->
                    // 成功獲取直播列表資料
                    _uiState.update {
                        // Loaded and the new data are set in one update, so the view never sees
                        // Loaded paired with the previous list.
                        it.copy(
                            workingState = WorkingState.Loaded,
                            liveListData = liveListData
                        )
                    }
                }
        }
    }

    /**
     * Each request runs in its own coroutine, so the suspending event emit does not block the
     * caller.
     */
    fun setUiRequest(request: LiveListUiRequest) {
        viewModelScope.launch {
            when (request) {
                is LiveListUiRequest.ClickLiveItem -> {
                    // 把點選到的 item 發送給 view
                    _uiEvent.emit(LiveListUiEvent.ClickLive(request.item))
                }
                LiveListUiRequest.LoadMoreLive -> {
                    loadMoreLiveItem()
                }
                LiveListUiRequest.ScrollToLatestItem -> {
                    _uiState.update { it.copy(isNeedScrollToLatest = true) }
                }
                // Clearing the flag after the view reports the scroll is done stops a later state
                // emission from repeating the scroll.
                LiveListUiRequest.OnCompleteScroll -> {
                    _uiState.update { it.copy(isNeedScrollToLatest = false) }
                }
            }
        }
    }

    /**
     * Exits without fetching while a load-more is already Loading, when fetchStatus is not
     * HasMedia, or when the server reported no next page.
     */
    private fun loadMoreLiveItem() {
        viewModelScope.launch {
            // 如果再 Loading 狀態則直接返回，不是做 loadMore 動作
            if (_uiState.value.loadMoreStatus == MediaLoadMoreStatus.Loading) return@launch
            // 讀取 loadMore 狀態是否可以進行 loadMore
            val fetchStatus = _uiState.value.liveListData.fetchStatus as? MediaFetchStatus.HasMedia
                ?: return@launch
            if (!fetchStatus.hasNextPage) return@launch

            // The check above and this update run with no suspension between them, so a second
            // LoadMoreLive that arrives during the request returns at the first guard.
            _uiState.update { it.copy(loadMoreStatus = MediaLoadMoreStatus.Loading) }
            // 讀取使用者目前選取的 liveType
            val currentLiveType = _uiState.value.liveType

            // Both conditions are needed, because only PaidMediaStatus carries the pageCursor for
            // the next page.
            if (currentLiveType == LiveType.Paid && fetchStatus is MediaFetchStatus.HasMedia.PaidMediaStatus) {
                // 如果使用者目前選取付費直播，才進行 loadMore
                getPaidLiveListData(REFRESH_FETCH_COUNT, fetchStatus.pageCursor)
                    .onSuccess { newLiveData ->
                        val liveData = _uiState.value.liveListData
                        // Existing [A, B] plus new [B, C] gives [A, B, C], and distinctBy keeps
                        // the already-shown B. The stable sort by sortFlag then keeps this order
                        // among items with equal flags.
                        val liveList = (liveData.liveItemList + newLiveData.liveItemList)
                            .distinctBy { it.mediaId }
                            .sortedBy { it.liveStatus.sortFlag }
                        // 附加並更新到列表中
                        _uiState.update {
                            // The new page's fetchStatus replaces the old one, so the next
                            // load-more uses its cursor, and a false hasNextPage stops further
                            // paging.
                            it.copy(
                                liveListData = liveData.copy(
                                    liveItemList = liveList,
                                    fetchStatus = newLiveData.fetchStatus
                                )
                            )
                        }
                    }
                    .onFailure {
                        // Load more 發生異常
                        _uiEvent.emit(LiveListUiEvent.LoadLiveError("載入直播異常，請稍後再試。"))
                    }
                // 無論是否成功 loadMore 都狀態轉換為 Loaded
                _uiState.update { it.copy(loadMoreStatus = MediaLoadMoreStatus.Loaded) }
            } else {
                // Nothing to do.
            }
        }
    }

    /**
     * 獲取付費直播列表
     * @param fetchCount 獲取直播的數量
     * @param pageCursor 從哪裡開始
     */
    private suspend fun getPaidLiveListData(
        fetchCount: Int,
        pageCursor: String?
    ): Result<LiveListData> = withContext(dispatcherProvider.compute()) {
        // The request filters to this app only, the three live source types listed below, and the
        // paid sale type.
        val requestApp = listOf(mobileAppId)
        // 直播類別: DB、straas、CMoney
        val requestMediaSourceType = listOf(
            MediaSourceType.MDBSLive,
            MediaSourceType.STRAASLive,
            MediaSourceType.CMoneyLive
        )
        // 銷售類別: Paid
        val requestSaleType = listOf(MediaSaleType.Paid)
        val getLiveListRequest = GetLiveMediaListUseCase.Request(
            mobileAppIds = requestApp,
            sourceTypes = requestMediaSourceType,
            saleTypes = requestSaleType,
            fetchCount = fetchCount,
            pageCursor = pageCursor
        )

        // A failure from the use case is passed through unchanged. On success, runCatching turns
        // any error thrown while mapping or sorting into a failed Result.
        getLiveMediaListUseCase(getLiveListRequest).fold(
            onSuccess = { getLiveMediaListResponse ->
                runCatching {
                    // 新的直播清單
                    val newUiLiveList =
                        getLiveMediaListResponse.liveList.map {
                            it.toUiLiveItem()
                        }.sortedBy { it.liveStatus.sortFlag }

                    // The response's endCursor is stored so the next load-more continues after
                    // this page.
                    val paidLiveMediaStatusHasLiveMedia = MediaFetchStatus.HasMedia.PaidMediaStatus(
                        pageCursor = getLiveMediaListResponse.pageInfo.endCursor,
                        hasNextPage = getLiveMediaListResponse.pageInfo.hasNextPage
                    )
                    LiveListData(
                        liveItemList = newUiLiveList,
                        fetchStatus = paidLiveMediaStatusHasLiveMedia
                    )
                }
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    /**
     * 獲取 CMTalk 介紹影片列表
     */
    private suspend fun getFeaturedLiveListData(): Result<LiveListData> =
        withContext(dispatcherProvider.compute()) {

            // Maps and sorts the same way as the paid list, but builds no cursor or fetchStatus.
            getCMTalkLiveListUseCase().fold(
                onSuccess = { liveList ->
                    runCatching {
                        // 新的直播清單
                        val newUiLiveList =
                            liveList.liveItemList.map {
                                it.toUiLiveItem()
                            }.sortedBy { it.liveStatus.sortFlag }

                        LiveListData(
                            liveItemList = newUiLiveList
                        )
                    }
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }
}
