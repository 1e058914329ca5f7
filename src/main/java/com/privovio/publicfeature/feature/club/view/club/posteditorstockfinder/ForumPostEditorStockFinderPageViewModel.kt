/*
 * Searches stock tags for a post editor's finder page and publishes the matches and a search
 * status through LiveData. Each query call cancels the previous job, so only the latest keyword's
 * outcome should reach observers. An empty keyword clears results without calling the use case.
 */
package com.privovio.publicfeature.feature.club.view.club.posteditorstockfinder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.publicfeature.domain.usecase.club.stocktag.SearchForumStockTagUseCase
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asForumStockTag

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class ForumPostEditorStockFinderPageViewModel(
    private val forumSearchStockTagUseCase: SearchForumStockTagUseCase
) : ViewModel() {
    private val _queryResultTags: MutableLiveData<List<ForumStockTag>> = MutableLiveData()
    val queryResultTags: LiveData<List<ForumStockTag>> = _queryResultTags

    private val _queryException: MutableLiveData<QueryErrorState> =
        MutableLiveData(QueryErrorState.NONE)
    val queryErrorState: LiveData<QueryErrorState> = _queryException

    private var queryJob: Job? = null

    fun query(keyword: String) {
        queryJob?.cancel()
        queryJob = viewModelScope.launch {
            // Empty input resets both outputs to idle and skips the search.
            if (keyword.isEmpty()) {
                _queryResultTags.value = emptyList()
                _queryException.value = QueryErrorState.NONE
                return@launch
            }

            // Previous results stay visible while the state is LOADING.
            _queryException.value = QueryErrorState.LOADING
            val result = forumSearchStockTagUseCase(keyword = keyword)
            // A search cancelled by a newer query stops here instead of overwriting fresher
            // results.
            ensureActive()

            if (result.isSuccess) {
                _queryResultTags.value = result.getOrThrow().map { it.asForumStockTag() }
                _queryException.value = QueryErrorState.NONE
            }

            // A Result holds either a value or an exception, so only one of these branches runs.
            result.exceptionOrNull()?.let {
                _queryResultTags.value = emptyList()
                _queryException.value = QueryErrorState.ERROR
            }
        }
    }
}
