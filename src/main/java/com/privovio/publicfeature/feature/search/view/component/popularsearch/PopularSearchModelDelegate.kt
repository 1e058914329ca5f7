package com.privovio.publicfeature.feature.search.view.component.popularsearch

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.PopularSearchUiRequest
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.PopularSearchUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * 搜尋中 - 熱門搜尋
 */
interface PopularSearchModelDelegate {

    /** 熱門搜尋 - 協程執行緒 */
    val popularSearchCoroutineScope: CloseableCoroutineScope

    /** 熱門搜尋 - 狀態 */
    val popularSearchUiState: StateFlow<PopularSearchUiState>

    /**
     * 設置動作
     *
     * @param request 要處理的動作
     */
    fun setUiRequest(request: PopularSearchUiRequest)
}
