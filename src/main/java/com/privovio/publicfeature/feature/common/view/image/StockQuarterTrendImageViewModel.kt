/*
 * Loads the trend image URL for one commodity id. Construction starts a single use-case call in
 * viewModelScope, and on success the URL is written into the state flow that the composable
 * collects. A failed call leaves the state untouched.
 */
package com.privovio.publicfeature.feature.common.view.image

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.image.GetCommodityQuarterTrendImageUseCase
import com.privovio.publicfeature.feature.common.view.image.data.StockQuarterTrendImageUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StockQuarterTrendImageViewModel(
    private val commodityId: String,
    private val getCommodityQuarterTrendImageUseCase: GetCommodityQuarterTrendImageUseCase,
) : ViewModel() {

    private val _uiState = MutableStateFlow(StockQuarterTrendImageUiState())
    internal val uiState: StateFlow<StockQuarterTrendImageUiState> = _uiState.asStateFlow()

    init {
        initUiState()
    }

    private fun initUiState() {
        // The coroutine is cancelled when the ViewModel is cleared, so a late response is dropped.
        viewModelScope.launch {
            val request = GetCommodityQuarterTrendImageUseCase.Request(commodityId = commodityId)
            getCommodityQuarterTrendImageUseCase(request = request)
                .onSuccess { response ->
                    _uiState.update {
                        // A null URL becomes an empty string, which the composable treats as
                        // having no image to show.
                        it.copy(imageUrl = response.imageUrl.orEmpty())
                    }
                }
        }
    }
}
