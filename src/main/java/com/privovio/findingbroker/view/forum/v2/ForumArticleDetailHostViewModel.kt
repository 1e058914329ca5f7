/*
 * Holds the article detail host screen state and, once at construction, fills its member ID from
 * the current user's information. Screens read uiState; only the init coroutine writes the private
 * flow.
 */
package com.privovio.findingbroker.view.forum.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.findingbroker.view.forum.v2.data.ForumArticleDetailHostUiState
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 文章詳情 ViewModel。
 *
 * 建立時取得一次當前用戶資訊並記錄其會員ID，取得失敗或無法解析時為 0。
 * @property getUserInformationUseCase 取得當前使用者資訊的 UseCase
 */
internal class ForumArticleDetailHostViewModel(
    private val getUserInformationUseCase: GetUserInformationUseCase
) : ViewModel() {

    private val _uiState: MutableStateFlow<ForumArticleDetailHostUiState> =
        MutableStateFlow(ForumArticleDetailHostUiState())

    /**
     * Read-only view; it shows the default state until the init lookup finishes.
     */
    val uiState: StateFlow<ForumArticleDetailHostUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            _uiState.update {
                // A member ID of "123" gives 123L; a failed lookup, a null ID or non-numeric text
                // gives 0L.
                val userId =
                    getUserInformationUseCase().getOrNull()?.memberId?.toLongOrNull()
                        ?: 0L
                it.copy(
                    memberId = userId,
                )
            }
        }
    }
}
