/*
 * Backs an edit screen for custom groups: it loads the group list from the provider when created,
 * and each edit call asks the provider for the change and, on success, replaces the whole list in
 * one state flow. groupData, groupTab and editEntryData are all derived from that flow, and
 * editEntryData also joins in the key-name map. Provider failures of the API exception type are
 * routed into two channels by the API they name: fetch errors go to a lasting LiveData and all
 * others to a one-shot event. Each operation clears its channel before it runs or after it
 * succeeds, and hasDataChange compares the provider's version with the one recorded at load.
 */
package com.privovio.cunstomgroup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.privovio.cunstomgroup.ext.orDefaultStockName
import com.privovio.cunstomgroup.livedata.NotifyOnlyBeforeObserverLiveEvent
import com.privovio.cunstomgroup.livedata.NotifyOnlyBeforeObserverMutableLiveEvent
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi.API
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockEntry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class EditCustomGroupViewModel(
    private val customGroupSetting: CustomGroupSetting,
    private val operationProvider: ICustomGroupProvider,
    private val keyNameRepository: KeyNameRepository
) : ViewModel() {
    /**
     * Set only after the initial load in init succeeds; the fetch, refresh and edit methods leave
     * it unchanged, so hasDataChange always compares against the load-time version.
     */
    private var versionCode: Int = 0
    /**
     * The single source for every derived stream. Each success replaces the whole list, and a
     * StateFlow does not re-emit a value equal to the current one, so an unchanged list causes no
     * update.
     */
    private val _groupData: MutableStateFlow<List<CustomGroupData>> = MutableStateFlow(emptyList())
    val groupData: LiveData<List<CustomGroupData>> = _groupData.asLiveData(viewModelScope.coroutineContext)

    /**
     * Starts at null, meaning no error, and keeps the last fetch-type error until resetError
     * clears it.
     */
    private val _getCustomGroupError: MutableLiveData<CustomGroupApiErrorException?> by lazy {
        MutableLiveData<CustomGroupApiErrorException?>().apply {
            value = null
        }
    }

    val getCustomGroupError: LiveData<CustomGroupApiErrorException?>
        get() = _getCustomGroupError

    /**
     * Receives errors for every API other than the two fetch ones. resetError writes null here
     * too, so observers must ignore null.
     */
    private val _getCustomGroupOtherError: NotifyOnlyBeforeObserverMutableLiveEvent<CustomGroupApiErrorException?> by lazy {
        NotifyOnlyBeforeObserverMutableLiveEvent<CustomGroupApiErrorException?>().apply {
            value = null
        }
    }

    val getCustomGroupOtherError: NotifyOnlyBeforeObserverLiveEvent<CustomGroupApiErrorException?>
        get() = _getCustomGroupOtherError

    /**
     * Tab labels as (docName, docNo) pairs in list order. distinctUntilChanged suppresses
     * emissions when only stock lists change; for example, moving a stock between groups leaves
     * both pairs equal, so the tabs are not rebuilt.
     */
    val groupTab: LiveData<List<Pair<String, String>>> by lazy {
        _groupData
            .map { customGroupDataList ->
            customGroupDataList.map { customGroupData ->
                Pair(customGroupData.docName, customGroupData.docNo)
            }
        }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Guards against overlapping fetches: a second call while one is running returns at once, and
     * the flag is cleared once getMap returns, whether it succeeded or not.
     */
    private var isFetchKeyNameMap = false
    /**
     * Lazy, so the first read of keyNameMap starts the fetch; until it completes the LiveData
     * holds no value.
     */
    private val _keyNameMap by lazy {
        MutableLiveData<Map<String, StockKeyName>>().also {
            fetchKeyNameMap()
        }
    }
    val keyNameMap: LiveData<Map<String, StockKeyName>>
        get() = _keyNameMap

    /**
     * On failure the previous map, if any, stays in place, and a later call may retry.
     */
    fun fetchKeyNameMap() {
        if (isFetchKeyNameMap) {
            return
        }
        isFetchKeyNameMap = true
        viewModelScope.launch {
            keyNameRepository.getMap(customGroupSetting.groupType)
                .onSuccess { nameMap ->
                    _keyNameMap.value = nameMap
                }
            isFetchKeyNameMap = false
        }
    }

    /**
     * Rebuilt each time groupData emits, producing one entry list per group. The name map is read
     * at that moment, so a map arriving later shows up only on the next group-list change.
     * Example: stockList ["A","B"] with only A in the map gives A's name and the default name for
     * B.
     */
    val editEntryData: LiveData<List<List<EditStockEntry>>> = groupData.switchMap { customGroupDataList ->
        liveData {
            // A fresh copy, so the mapping below works on a fixed snapshot of the emitted list.
            val dataList = customGroupDataList.toList()
            val nameMap = _keyNameMap.value.orEmpty()
            emit(
                dataList.map { customGroupData ->
                    customGroupData.stockList.map { commKey ->
                        EditStockEntry(
                            key = commKey,
                            name = nameMap[commKey]?.name.orDefaultStockName()
                        )
                    }
                }
            )
        }
    }

    /**
     * Initial load: getOrThrow turns a failed Result into an exception, so the catch sends it
     * through the same error routing. A null list becomes empty.
     */
    init {
        viewModelScope.launch {
            try {
                resetError(API.FetchCustomGroupFromServer)
                val dataList = operationProvider.getCustomGroupDataList().getOrThrow()
                _groupData.value = dataList ?: emptyList()
                versionCode = operationProvider.versionCode
            } catch (e: Throwable) {
                dealWithError(e)
            }
        }
    }

    /**
     * True only when the provider's version is strictly higher; with a snapshot of 3, a provider
     * value of 4 gives true and 3 gives false.
     */
    fun hasDataChange(): Boolean {
        val nowVersionCode = operationProvider.versionCode
        return nowVersionCode > versionCode // hasChange when provider version number > viewModel version number
    }

    /**
     * Unlike init, this does not update versionCode, so hasDataChange may still report a change
     * after a successful fetch.
     */
    fun fetchCustomGroupFromServer() {
        viewModelScope.launch {
            resetError(API.FetchCustomGroupFromServer)
            operationProvider.fetchCustomGroupFromServer()
                .onSuccess { list ->
                    _groupData.value = list
                }
                .onFailure { e ->
                    dealWithError(e)
                }
        }
    }

    /**
     * Rereads the provider's list like init, but clears the refresh-cache channel and keeps the
     * stored versionCode.
     */
    fun refreshUIFromCache() {
        viewModelScope.launch {
            try {
                resetError(API.FetchCustomGroupRefreshCache)
                val dataList = operationProvider.getCustomGroupDataList().getOrThrow()
                _groupData.value = dataList ?: emptyList()
            } catch (e: Throwable) {
                dealWithError(e)
            }
        }
    }

    /**
     * Same pattern as the other edit calls: on success, log the event, clear both this API's event
     * channel and the fetch error, because a fresh list is now shown, then publish the list. On
     * failure the shown list stays as it was.
     */
    fun deleteStockInGroup(docNo: String, commKey: String) {
        viewModelScope.launch {
            operationProvider.deleteStockInGroup(docNo,commKey)
                .onSuccess { customGroupDataList ->
                    CustomGroupLogger.onEvent(EditCustomGroup.deleteStockSuccess())
                    resetError(API.DeleteStockInGroup, API.FetchCustomGroupFromServer)
                    _groupData.value = customGroupDataList
                }
                .onFailure { e ->
                    dealWithError(e)
                }
        }
    }

    fun sortStockInGroup(docNo: String, stockList: List<String>) {
        viewModelScope.launch {
            operationProvider.sortStockInGroup(docNo, stockList)
                .onSuccess { customGroupDataList ->
                    CustomGroupLogger.onEvent(EditCustomGroup.sortStockSuccess())
                    resetError(API.SortStockInGroup, API.FetchCustomGroupFromServer)
                    _groupData.value = customGroupDataList
                }
                .onFailure { e ->
                    dealWithError(e)
                }
        }
    }

    /**
     * Clears errors before logging, unlike the other edit calls; the end state is the same.
     */
    fun transferStockToAnotherGroup(
        fromNo: String,
        toNo: String,
        toKey: String
    ) {
        viewModelScope.launch {
            operationProvider.transferStockToAnotherGroup(fromNo, toNo, toKey)
                .onSuccess { customGroupDataList ->
                    resetError(API.TransferStockToAnotherGroup, API.FetchCustomGroupFromServer)
                    CustomGroupLogger.onEvent(EditCustomGroup.moveStockSuccess())
                    _groupData.value = customGroupDataList
                }
                .onFailure { e ->
                    dealWithError(e)
                }
        }
    }

    fun addCustomGroup(docName: String) {
        viewModelScope.launch {
            operationProvider.addCustomGroup(docName)
                .onSuccess { customGroupDataList ->
                    CustomGroupLogger.onEvent(EditCustomGroup.addGroupSuccess())
                    resetError(API.AddCustomGroup, API.FetchCustomGroupFromServer)
                    _groupData.value = customGroupDataList
                }
                .onFailure { e ->
                    dealWithError(e)
                }
        }
    }

    fun deleteCustomGroup(docNo: String) {
        viewModelScope.launch {
            operationProvider.deleteCustomGroup(docNo)
                .onSuccess { customGroupDataList ->
                    CustomGroupLogger.onEvent(EditCustomGroup.deleteGroupSuccess())
                    resetError(API.DeleteCustomGroup, API.FetchCustomGroupFromServer)
                    _groupData.value = customGroupDataList
                }
                .onFailure { e ->
                    dealWithError(e)
                }
        }
    }

    fun sortCustomGroup(docNoList: List<String>) {
        viewModelScope.launch {
            operationProvider.sortCustomGroup(docNoList)
                .onSuccess { customGroupDataList ->
                    CustomGroupLogger.onEvent(EditCustomGroup.sortGroupSuccess())
                    resetError(API.SortCustomGroup, API.FetchCustomGroupFromServer)
                    _groupData.value = customGroupDataList
                }
                .onFailure { e ->
                    dealWithError(e)
                }
        }
    }

    fun renameCustomGroup(docNo: String, newDocName: String) {
        viewModelScope.launch {
            operationProvider.renameCustomGroup(docNo, newDocName)
                .onSuccess { customGroupDataList ->
                    CustomGroupLogger.onEvent(EditCustomGroup.renameGroupSuccess())
                    resetError(API.RenameCustomGroup, API.FetchCustomGroupFromServer)
                    _groupData.value = customGroupDataList
                }
                .onFailure { e ->
                    dealWithError(e)
                }
        }
    }

    /**
     * Failures that are not CustomGroupApiErrorException are dropped without any signal to the UI.
     * Routing uses the API carried by the error, not the method that caught it.
     */
    private fun dealWithError(error: Throwable) {
        if (error !is CustomGroupApiErrorException) return
        viewModelScope.launch {
            // Fetch errors go to the main error; every other API goes to the one-shot event
            when (error.api) {
                API.FetchCustomGroupRefreshCache,
                API.FetchCustomGroupFromServer -> {
                    _getCustomGroupError.value = error
                }
                else -> {
                    _getCustomGroupOtherError.value = error
                }
            }
        }
    }

    /**
     * Maps each given API to its channel and writes null there. Both fetch APIs share one channel,
     * so passing an edit API plus FetchCustomGroupFromServer clears both channels once each.
     */
    private fun resetError(vararg api: API) {
        viewModelScope.launch {
            api.forEach {
                when (it) {
                    API.FetchCustomGroupRefreshCache,
                    API.FetchCustomGroupFromServer -> {
                        _getCustomGroupError.value = null
                    }
                    API.AddCustomGroup,
                    API.DeleteCustomGroup,
                    API.SortCustomGroup,
                    API.RenameCustomGroup,
                    API.AddStockInGroup,
                    API.DeleteStockInGroup,
                    API.SortStockInGroup,
                    API.TransferStockToAnotherGroup -> {
                        _getCustomGroupOtherError.value = null
                    }
                }
            }
        }
    }
}
