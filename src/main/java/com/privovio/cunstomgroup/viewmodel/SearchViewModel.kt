/*
 * Drives a stock search screen. search() records the key and pushes it into a replaying shared
 * flow; the flow waits out a 300 ms pause in typing, then runs SearchModule.search, and the result
 * reaches searchResult while failures become error codes in fetchError. Search history comes from
 * the module's history flow, and getPopularStocks fills hotSearchList. The custom-group calls
 * report CustomGroupApiErrorException through customGroupError. After getCustomGroupData succeeds,
 * versionCode stores the provider's version so that hasDataChange can compare against it.
 */
package com.privovio.cunstomgroup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.cunstomgroup.ext.orDefault
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.search.ISearchProvider
import com.privovio.cunstomgroup.model.search.SearchModule
import com.privovio.cunstomgroup.model.search.popular.usecase.PopularSearchUseCase
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.recyclerview.search.HotSearchEntry
import com.privovio.cunstomgroup.recyclerview.search.SearchEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * 搜尋 viewModel
 *
 * @param popularSearchUseCase popular search use case
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SearchViewModel(
    private val popularSearchUseCase: PopularSearchUseCase,
    private val iCustomGroupProvider: ICustomGroupProvider,
    private val iSearchProvider: ISearchProvider,
    val customGroupSetting: CustomGroupSetting
) : ViewModel() {

    /**
     * Provider version seen at the last successful getCustomGroupData. It stays 0 until then, so
     * hasDataChange is true for any positive provider version.
     */
    private var versionCode: Int = 0

    companion object {
        /**
         * 搜尋輸入後，停留多久再做搜尋
         */
        private const val QUERY_DEBOUNCE_TIME = 300L
    }

    /**
     * Resolved through SearchModule.getInstance on every access instead of being kept in a field.
     */
    private val searchModule: SearchModule
        get() = SearchModule.getInstance(iSearchProvider)

    /**
     * Starts as null so observers see no error until dealWithFetchError posts one.
     */
    private val _fetchError: MutableLiveData<SearchModule.Error> by lazy {
        MutableLiveData<SearchModule.Error>().also {
            it.value = null
        }
    }

    val fetchError: LiveData<SearchModule.Error> = _fetchError

    /**
     * Lazy, so the debounced query flow is collected only when something reads this LiveData, and
     * collection follows its active observers.
     */
    val searchResult: LiveData<List<SearchEntry>> by lazy {
        queryFlow.asLiveData()
    }

    val searchHistory: LiveData<List<SearchEntry>> by lazy {
        // Converts stored history rows into SearchEntry, passing the MarketType.fromInt result
        // through orDefault. Language.valueOf throws for a name that matches no enum constant; the
        // catch below prints that error and the history flow then ends.
        searchModule.historyFlow.map { history ->
            history.map { stock ->
                SearchEntry(stock.commKey, stock.stockName, language = Language.valueOf(stock.language), marketType = MarketType.fromInt(stock.marketType).orDefault())
            }
        }.flowOn(Dispatchers.Default).catch {
            it.printStackTrace()
        }.asLiveData(viewModelScope.coroutineContext)
    }

    private val _searchKey: MutableLiveData<String> by lazy {
        MutableLiveData<String>().apply {
            value = ""
        }
    }

    var searchKey: LiveData<String> = _searchKey

    /**
     * 熱門股票
     */
    private val _hotSearchList: MutableLiveData<List<HotSearchEntry>> by lazy {
        MutableLiveData<List<HotSearchEntry>>().apply {
            value = emptyList()
        }
    }
    val hotSearchList: LiveData<List<HotSearchEntry>> = _hotSearchList

    private val _customGroupError: MutableLiveData<CustomGroupApiErrorException> by lazy {
        MutableLiveData<CustomGroupApiErrorException>().also {
            it.value = null
        }
    }
    val customGroupError: LiveData<CustomGroupApiErrorException> = _customGroupError

    /**
     * replay = 1 lets a collector that starts after search() was called still receive the latest
     * key.
     */
    private val querySharedFlow: MutableSharedFlow<String> by lazy {
        MutableSharedFlow(replay = 1)
    }

    /**
     * debounce 搜尋 flow
     */
    private val queryFlow: Flow<List<SearchEntry>> by lazy {
        // Example: typing "2", "23" and "233" less than 300 ms apart lets only "233" through once
        // typing pauses. If a newer key arrives while a search is running, mapLatest cancels the
        // older search. A failed Result yields an empty list and sets fetchError.
        querySharedFlow
            .debounce(QUERY_DEBOUNCE_TIME)
            .mapLatest { queryKey ->
                searchModule.search(queryKey = queryKey)
                    .fold(
                        onSuccess = {
                            it.map { stock ->
                                SearchEntry(commKey = stock.id, stockName = stock.name, language = stock.language, marketType = stock.marketType)
                            }
                        },
                        onFailure = {
                            dealWithFetchError(it)
                            listOf()
                        }
                    )
            }.flowOn(Dispatchers.Default).catch {
                // Handles exceptions thrown outside fold. After this catch the flow completes and
                // stops emitting.
                dealWithFetchError(it)
            }
    }

    /**
     * True once the provider's version has moved past the one recorded by getCustomGroupData.
     */
    fun hasDataChange() = iCustomGroupProvider.versionCode > versionCode

    /**
     * 開始搜尋
     *
     * @param queryKey 搜尋字串
     */
    fun search(queryKey: String) {
        viewModelScope.launch {
            // searchKey updates at once, before the debounce, so the shown key can lead the
            // results by up to 300 ms plus the search time.
            _searchKey.value = queryKey
            querySharedFlow.emit(queryKey)
        }
    }

    /**
     * 新增搜尋紀錄
     *
     * @param commKey 股票代號
     */
    fun addHistory(commKey: String, stockName: String, language: Language, marketType: MarketType) {
        viewModelScope.launch {
            searchModule.addHistory(
                commKey = commKey,
                stockName = stockName,
                language = language,
                marketType = marketType
            )
        }
    }

    /**
     * HttpException maps to NETWORK, ServerException with code 101 maps to AUTHTOKEN_INVAILED, and
     * everything else maps to SERVER. The value is set on Main because this is called from flows
     * running on Dispatchers.Default.
     */
    private suspend fun dealWithFetchError(throwable: Throwable) {
        when (throwable) {
            is HttpException -> {
                SearchModule.Error(throwable, SearchModule.ErrorCode.NETWORK)
            }
            is ServerException -> {
                if (throwable.code == 101) {
                    SearchModule.Error(throwable, SearchModule.ErrorCode.AUTHTOKEN_INVAILED)
                } else {
                    SearchModule.Error(throwable, SearchModule.ErrorCode.SERVER)
                }
            }
            is EmptyBodyException -> {
                SearchModule.Error(throwable, SearchModule.ErrorCode.SERVER)
            }
            else -> {
                SearchModule.Error(throwable, SearchModule.ErrorCode.SERVER)
            }
        }.let {
            withContext(Dispatchers.Main) {
                _fetchError.value = it
            }
        }
    }

    /**
     * 清除搜尋紀錄
     */
    fun clearHistory() {
        viewModelScope.launch {
            searchModule.clearHistory()
        }
    }

    /**
     * 取得 - 熱門股票
     *
     * @param excludeCondition 排除的過濾條件
     */
    fun getPopularStocks(excludeCondition: List<String>) {
        // Each call starts a new collection in viewModelScope without cancelling earlier ones. A
        // missing key or name becomes an empty string and a null ranking becomes 0. Errors are
        // only printed, so hotSearchList keeps its last value.
        popularSearchUseCase.getPopularStock(
            excludeCondition = excludeCondition.toSet()
        ).map { popularStocks ->
            withContext(Dispatchers.Default) {
                popularStocks.map { stock ->
                    HotSearchEntry(stock.commKey.orEmpty(), stock.commName.orEmpty(), stock.ranking ?: 0)
                }
            }
        }.onEach { hotStocks ->
            withContext(Dispatchers.Main) {
                _hotSearchList.value = hotStocks
            }
        }.catch {
            it.printStackTrace()
        }.launchIn(viewModelScope)
    }

    /**
     * Only CustomGroupApiErrorException failures reach the UI; dealWithError drops every other
     * failure.
     */
    fun fetchCustomGroupFromServer() {
        viewModelScope.launch {
            iCustomGroupProvider.fetchCustomGroupFromServer().onFailure {
                dealWithError(it)
            }
        }
    }

    private fun dealWithError(error: Throwable) {
        when (error) {
            is CustomGroupApiErrorException -> {
                // Launched in viewModelScope so the LiveData is set on its main dispatcher,
                // whatever thread the failure arrives on.
                viewModelScope.launch {
                    _customGroupError.value = error
                }
            }
            else -> {
            }
        }
    }

    fun getCustomGroupData() {
        viewModelScope.launch {
            try {
                // getOrThrow turns a failed Result into an exception so the catch routes it to
                // dealWithError. Because of this, versionCode is recorded only when loading
                // succeeds.
                iCustomGroupProvider.getCustomGroupDataList().getOrThrow()
                versionCode = iCustomGroupProvider.versionCode
            } catch (error: Throwable) {
                dealWithError(error)
            }
        }
    }
}
