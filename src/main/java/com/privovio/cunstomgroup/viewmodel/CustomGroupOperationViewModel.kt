/*
 * Holds the custom-group list for one screen and turns each group operation into a call on the
 * injected ICustomGroupProvider, publishing each returned list into one MutableStateFlow. Views
 * read that flow through groupData, through groupTab as (docName, docNo) pairs, and through
 * editEntryData, which pairs each stock key with a display name from a lazily fetched key-name
 * map. Failures are sorted by the API tag carried in CustomGroupApiErrorException: the two fetch
 * tags feed the sticky getCustomGroupError, and the mutation tags feed getCustomGroupOtherError.
 * Fetches clear their error slot before calling, while mutations clear theirs only after success.
 * Analytics events are sent only when pageType is EDIT_CUSTOMGROUP. A version snapshot taken after
 * the first load lets hasDataChange report whether the provider changed since then.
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
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockEntry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 統一的 ViewModel 管理 CustomGroup 的所有行為 但 dispatch 要區分來打不同 API
 */
@Deprecated(
    message = "Deprecate and will be remove. Will remove after 2024/01/30.",
    replaceWith = ReplaceWith("Use ICustomGroupProvider to control whole data flow.")
)
/**
 * pageType defaults to MAIN and selects the branch that runs after a successful mutation and after
 * a cache-refresh error. customGroupSetting is read here only for groupType in the key-name
 * lookup.
 */
class CustomGroupOperationViewModel constructor(
    private val operationProvider: ICustomGroupProvider,
    private val keyNameRepository: KeyNameRepository,
    private val pageType: CustomGroupProvider.PageType = CustomGroupProvider.PageType.MAIN,
    //API Request 相關
    private val customGroupSetting: CustomGroupSetting
) : ViewModel() {

    //從 Server 取得 CustomGroup
    private val _getCustomGroupError: MutableLiveData<CustomGroupApiErrorException?> by lazy {
        // Starts at null, so an observer sees no error until a fetch fails. Both fetch tags write
        // to this slot, and resetError puts it back to null.
        MutableLiveData<CustomGroupApiErrorException?>().apply { value = null }
    }
    val getCustomGroupError: LiveData<CustomGroupApiErrorException?>
        get() = _getCustomGroupError

    //更新 API 錯誤通知
    private val _getCustomGroupOtherError: NotifyOnlyBeforeObserverMutableLiveEvent<CustomGroupApiErrorException?> by lazy {
        // Receives errors from the mutation APIs. It is cleared to null only after a later call to
        // the same API succeeds, not before that call runs.
        NotifyOnlyBeforeObserverMutableLiveEvent<CustomGroupApiErrorException?>().apply { value = null }
    }
    val getCustomGroupOtherError: NotifyOnlyBeforeObserverLiveEvent<CustomGroupApiErrorException?>
        get() = _getCustomGroupOtherError

    /**
     * The single source of the group list: init, fetch, refresh, clear and each successful
     * mutation overwrite it. StateFlow conflates equal values, so assigning a list equal to the
     * current one emits nothing downstream.
     */
    private val _groupData by lazy { MutableStateFlow<List<CustomGroupData>>(emptyList()) }
    /**
     * The flow is collected within viewModelScope's context only while this LiveData has active
     * observers.
     */
    val groupData: LiveData<List<CustomGroupData>> by lazy {
        _groupData.asLiveData(viewModelScope.coroutineContext)
    }
    /**
     * Projects each group to (docName, docNo) on the IO dispatcher. distinctUntilChanged drops
     * unchanged tab lists. For example, adding a stock to group A re-emits groupData but not
     * groupTab, because A's name and number are the same.
     */
    val groupTab: LiveData<List<Pair<String, String>>> by lazy {
        _groupData
            .map { groupList ->
                groupList.map { it.docName to it.docNo }
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .asLiveData(viewModelScope.coroutineContext)
    }

    //Name<KeyName> Map
    private val _keyNameMap: MutableLiveData<Map<String, StockKeyName>> by lazy {
        // The first read of _keyNameMap, including through keyNameMap or editEntryData, builds
        // this holder and calls fetchKeyNameMap. The value stays null until that fetch succeeds.
        MutableLiveData<Map<String, StockKeyName>>().apply {
            fetchKeyNameMap() // 拿取股票名稱
        }
    }
    val keyNameMap: LiveData<Map<String, StockKeyName>>
        get() = _keyNameMap

    //取得編輯狀態下群組資料
    val editEntryData = groupData.switchMap { customGroupDataList ->
        liveData {
            // Produces one inner list per group, in the same order as groupData. Names are read
            // from the map's value at the moment groupData emits, so an update to the map alone
            // does not re-run this block.
            val dataList = customGroupDataList.map { customGroupData ->
                customGroupData.stockList.map { stock ->
                    val name = _keyNameMap.value?.get(stock)?.name.orDefaultStockName()
                    EditStockEntry(
                        key = stock,
                        name = name
                    )
                }
            }
            // Emits once per groupData change. switchMap drops the previous liveData block when a
            // newer list arrives.
            emit(dataList)
        }
    }

    /**
     * 紀錄核心的版本編號
     */
    private var versionCode: Int = 0

    /**
     * Set before the fetch launches and reset when it finishes, whether it succeeded or not. A
     * call made while a fetch is pending returns at once, and a later call may retry.
     */
    private var isFetchKeyNameMap = false

    init {
        // Reads the provider's current list with getCustomGroupDataList rather than calling
        // fetchCustomGroupFromServer. getOrThrow turns a failed Result into an exception, so the
        // catch routes it to dealWithError.
        viewModelScope.launch {
            try {
                resetError(CustomGroupApi.API.FetchCustomGroupFromServer)
                _groupData.value = operationProvider.getCustomGroupDataList().getOrThrow()

                // The snapshot is set only here and only after a successful load. If loading fails
                // it stays 0, so hasDataChange is true whenever the provider's versionCode is
                // positive.
                versionCode = operationProvider.versionCode
            } catch (error: Throwable) {
                dealWithError(error)
            }
        }
    }

    //用來判斷在退出UI時是否有執行過對於群組會員股的異動行為
    fun hasDataChange(): Boolean {
        // Example: a snapshot of 3 and a provider now at 5 gives true, and equal values give
        // false.
        return this.operationProvider.versionCode > versionCode
    }

    /**
     * Clears the provider first, then empties the local list so all three derived views show no
     * groups. Both error slots keep their current values.
     */
    fun clearData() {
        viewModelScope.launch {
            operationProvider.clearData()
            _groupData.value = emptyList()
        }
    }

    /**
     * Unlike the mutations, this clears the fetch error before the request. If the request fails,
     * the list keeps its previous value.
     */
    fun fetchCustomGroupFromServer() {
        viewModelScope.launch {
            resetError(CustomGroupApi.API.FetchCustomGroupFromServer)
            operationProvider.fetchCustomGroupFromServer()
                .onSuccess {
                    _groupData.value = it
                }
                .onFailure {
                    dealWithError(it)
                }
        }
    }

    /**
     * On success the returned list replaces the local one. No analytics event is sent here for any
     * pageType.
     */
    fun addStockInGroup(docNo: String, commKey: String){
        viewModelScope.launch {
            operationProvider.addStockInGroup(docNo, commKey)
                .onSuccess {
                    when (pageType) {
                        CustomGroupProvider.PageType.MAIN -> {
                        }
                        CustomGroupProvider.PageType.SEARCH -> {
                        }
                        CustomGroupProvider.PageType.EDIT_CUSTOMGROUP -> {
                        }
                    }
                    // Clears both the mutation slot and the fetch slot, so a screen showing a
                    // fetch error stops showing it once a mutation returns a full list.
                    resetError(
                        CustomGroupApi.API.AddStockInGroup,
                        CustomGroupApi.API.FetchCustomGroupFromServer
                    )
                    _groupData.value = it
                }
                .onFailure {
                    dealWithError(it)
                }
        }
    }

    /**
     * Follows the shared mutation flow: call the provider, log the event only on EDIT_CUSTOMGROUP,
     * clear the mutation and fetch error slots, then publish the returned list. A failure only
     * reaches dealWithError and leaves the list unchanged.
     */
    fun deleteStockInGroup(docNo: String, commKey: String){
        viewModelScope.launch {
            operationProvider.deleteStockInGroup(docNo, commKey)
                .onSuccess {
                    when (pageType) {
                        CustomGroupProvider.PageType.MAIN -> {
                        }
                        CustomGroupProvider.PageType.SEARCH -> {
                        }
                        CustomGroupProvider.PageType.EDIT_CUSTOMGROUP -> {
                            CustomGroupLogger.onEvent(EditCustomGroup.deleteStockSuccess())
                        }
                    }

                    resetError(
                        CustomGroupApi.API.DeleteStockInGroup,
                        CustomGroupApi.API.FetchCustomGroupFromServer
                    )

                    _groupData.value = it

                }
                .onFailure {
                    dealWithError(it)
                }
        }
    }

    /**
     * The state becomes the provider's returned list, not stockList itself, so the shown order
     * matches what the provider accepted.
     */
    fun sortStockInGroup(docNo: String, stockList: List<String>){
        viewModelScope.launch {
            operationProvider.sortStockInGroup(docNo, stockList)
                .onSuccess {
                    when (pageType) {
                        CustomGroupProvider.PageType.MAIN -> {
                        }
                        CustomGroupProvider.PageType.SEARCH -> {
                        }
                        CustomGroupProvider.PageType.EDIT_CUSTOMGROUP -> {
                            CustomGroupLogger.onEvent(EditCustomGroup.sortStockSuccess())
                        }
                    }
                    resetError(
                        CustomGroupApi.API.SortStockInGroup,
                        CustomGroupApi.API.FetchCustomGroupFromServer
                    )
                    _groupData.value = it
                }
                .onFailure {
                    dealWithError(it)
                }
        }
    }

    /**
     * A new group appears in groupTab only after the provider returns a list that contains it.
     */
    fun addCustomGroup(docName: String){
        viewModelScope.launch {
            operationProvider.addCustomGroup(docName)
                .onSuccess {
                    when (pageType) {
                        CustomGroupProvider.PageType.MAIN -> {
                        }
                        CustomGroupProvider.PageType.SEARCH -> {
                        }
                        CustomGroupProvider.PageType.EDIT_CUSTOMGROUP -> {
                            CustomGroupLogger.onEvent(EditCustomGroup.addGroupSuccess())
                        }
                    }
                    resetError(
                        CustomGroupApi.API.AddCustomGroup,
                        CustomGroupApi.API.FetchCustomGroupFromServer
                    )
                    _groupData.value = it
                }
                .onFailure {
                    dealWithError(it)
                }
        }
    }

    /**
     * On success, the tab for the removed docNo disappears through groupTab once the returned list
     * is published.
     */
    fun deleteCustomGroup(docNo: String){
        viewModelScope.launch {
            operationProvider.deleteCustomGroup(docNo)
                .onSuccess {
                    when (pageType) {
                        CustomGroupProvider.PageType.MAIN -> {
                        }
                        CustomGroupProvider.PageType.SEARCH -> {
                        }
                        CustomGroupProvider.PageType.EDIT_CUSTOMGROUP -> {
                            CustomGroupLogger.onEvent(EditCustomGroup.deleteGroupSuccess())
                        }
                    }
                    resetError(
                        CustomGroupApi.API.DeleteCustomGroup,
                        CustomGroupApi.API.FetchCustomGroupFromServer
                    )
                    _groupData.value = it
                }
                .onFailure {
                    dealWithError(it)
                }
        }
    }

    /**
     * docNoList is passed through as the requested order. groupTab re-emits because the order of
     * its pairs changes.
     */
    fun sortCustomGroup(docNoList: List<String>){
        viewModelScope.launch {
            operationProvider.sortCustomGroup(docNoList)
                .onSuccess {
                    when (pageType) {
                        CustomGroupProvider.PageType.MAIN -> {
                        }
                        CustomGroupProvider.PageType.SEARCH -> {
                        }
                        CustomGroupProvider.PageType.EDIT_CUSTOMGROUP -> {
                            CustomGroupLogger.onEvent(EditCustomGroup.sortGroupSuccess())
                        }
                    }
                    resetError(
                        CustomGroupApi.API.SortCustomGroup,
                        CustomGroupApi.API.FetchCustomGroupFromServer
                    )
                    _groupData.value = it
                }
                .onFailure {
                    dealWithError(it)
                }
        }
    }

    /**
     * Only the docName changes, so groupTab re-emits while the stock entries in editEntryData keep
     * their keys.
     */
    fun renameCustomGroup(docNo: String, newDocName: String){
        viewModelScope.launch {
            operationProvider.renameCustomGroup(docNo, newDocName)
                .onSuccess {
                    when (pageType) {
                        CustomGroupProvider.PageType.MAIN -> {
                        }
                        CustomGroupProvider.PageType.SEARCH -> {
                        }
                        CustomGroupProvider.PageType.EDIT_CUSTOMGROUP -> {
                            CustomGroupLogger.onEvent(EditCustomGroup.renameGroupSuccess())
                        }
                    }
                    resetError(
                        CustomGroupApi.API.RenameCustomGroup,
                        CustomGroupApi.API.FetchCustomGroupFromServer
                    )
                    _groupData.value = it
                }
                .onFailure {
                    dealWithError(it)
                }
        }
    }

    /**
     * Logs moveStockSuccess only on the edit page. The error handling and list update follow the
     * other mutations.
     */
    fun transferStockToAnotherGroup(fromNo: String, toNo: String, toKey: String){
        viewModelScope.launch {
            operationProvider.transferStockToAnotherGroup(fromNo, toNo, toKey)
                .onSuccess {
                    when (pageType) {
                        CustomGroupProvider.PageType.MAIN -> {
                        }
                        CustomGroupProvider.PageType.SEARCH -> {
                        }
                        CustomGroupProvider.PageType.EDIT_CUSTOMGROUP -> {
                            CustomGroupLogger.onEvent(EditCustomGroup.moveStockSuccess())
                        }
                    }
                    resetError(
                        CustomGroupApi.API.TransferStockToAnotherGroup,
                        CustomGroupApi.API.FetchCustomGroupFromServer
                    )
                    _groupData.value = it
                }
                .onFailure {
                    dealWithError(it)
                }
        }
    }

    /**
     * Re-reads the provider's list as init does, but tags errors as FetchCustomGroupRefreshCache.
     * A failure therefore surfaces only on the edit page, and versionCode is not re-snapshotted.
     */
    fun refreshUIFromCache() {
        viewModelScope.launch {
            try {
                resetError(CustomGroupApi.API.FetchCustomGroupRefreshCache)
                // getOrThrow sends a failed Result to the catch below instead of publishing it.
                _groupData.value = operationProvider.getCustomGroupDataList().getOrThrow()
            } catch (error: Throwable) {
                dealWithError(error)
            }
        }
    }

    fun fetchKeyNameMap() {
        if (isFetchKeyNameMap) {
            return
        }

        isFetchKeyNameMap = true
        viewModelScope.launch {
            // On failure the map keeps its previous value (null on the first load), and no error
            // is published to either slot.
            keyNameRepository.getMap(customGroupSetting.groupType)
                .onSuccess {
                    _keyNameMap.value = it
                }
            isFetchKeyNameMap = false
        }
    }

    /**
     * Maps each tag to its error slot: the fetch and refresh tags null the sticky error, and the
     * mutation tags null the event. Passing several tags clears each matching slot, and the
     * clearing runs in its own viewModelScope coroutine.
     */
    private fun resetError(vararg apis: CustomGroupApi.API) {
        viewModelScope.launch {
            apis.forEach { api ->
                when (api) {
                    CustomGroupApi.API.FetchCustomGroupRefreshCache, CustomGroupApi.API.FetchCustomGroupFromServer -> {
                        _getCustomGroupError.value = null
                    }
                    CustomGroupApi.API.AddCustomGroup, CustomGroupApi.API.DeleteCustomGroup,
                    CustomGroupApi.API.SortCustomGroup, CustomGroupApi.API.RenameCustomGroup,
                    CustomGroupApi.API.AddStockInGroup, CustomGroupApi.API.DeleteStockInGroup,
                    CustomGroupApi.API.SortStockInGroup, CustomGroupApi.API.TransferStockToAnotherGroup -> {
                        _getCustomGroupOtherError.value = null
                    }
                }
            }
        }
    }

    /**
     * Only CustomGroupApiErrorException is handled, so any other throwable is dropped without a
     * notification. Example: a failed renameCustomGroup whose exception carries RenameCustomGroup
     * lands in getCustomGroupOtherError.
     */
    private fun dealWithError(error: Throwable) {
        if (error is CustomGroupApiErrorException) {
            viewModelScope.launch {
                when (error.api) {
                    // A server fetch failure sets the sticky error regardless of pageType.
                    CustomGroupApi.API.FetchCustomGroupFromServer -> {
                        _getCustomGroupError.value = error
                    }
                    CustomGroupApi.API.FetchCustomGroupRefreshCache -> {
                        // For a refresh failure, MAIN and SEARCH leave both slots unchanged, and
                        // only EDIT_CUSTOMGROUP publishes the error.
                        when (pageType) {
                            CustomGroupProvider.PageType.MAIN -> {
                                //TODO: 這時只要更新版面即可不做其他處理
                            }
                            CustomGroupProvider.PageType.SEARCH -> {
                                //TODO: 目前不做任何處理
                            }
                            CustomGroupProvider.PageType.EDIT_CUSTOMGROUP -> {
                                _getCustomGroupError.value = error
                            }
                        }
                    }
                    else -> {
                        // Every tag other than the two fetch tags is routed to the event slot.
                        _getCustomGroupOtherError.value = error
                    }
                }
            }
        }

    }
}
