/*
 * Loads monitor notifications newer than a locally stored read id, joins each one with stock and
 * broker records taken from its deep link, and publishes the result as the screen state. The init
 * block fetches stocks, brokers and notifications in parallel and pushes the filtered list into
 * _repositoryState. It then maps every later change of that flow into a
 * MonitorNotificationViewState. read, clearNotifications and loadMore change only
 * _repositoryState, the server or the data store, so the mapLatest pipeline in init rebuilds the
 * items after each of them. Until the first load succeeds, state stays Pending with no items.
 */
package com.privovio.findingbroker.view.main.monitor.notification

import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.findingbroker.datastore.BrokerKDataStore
import com.privovio.findingbroker.ext.catchLog
import com.privovio.findingbroker.ext.toyyyyMMdd
import com.privovio.findingbroker.firebase.cloudmessaging.DeepLinkPage
import com.privovio.findingbroker.internal.Broker
import com.privovio.findingbroker.internal.Combination
import com.privovio.findingbroker.internal.Stock
import com.privovio.findingbroker.repositoryusecase.broker.BrokerUseCase
import com.privovio.findingbroker.repositoryusecase.monitor.MonitorRepository
import com.privovio.findingbroker.repositoryusecase.monitor.RepositoryMonitorNotification
import com.privovio.findingbroker.repositoryusecase.stock.StockUseCase
import com.privovio.findingbroker.stuff.WorkState
import com.privovio.findingbroker.view.main.monitor.MonitorStrategy
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update

class MonitorNotificationViewModel(
    private val brokerKDataStore: BrokerKDataStore,
    private val repository: MonitorRepository,
    private val stockUseCase: StockUseCase,
    private val brokerUseCase: BrokerUseCase
) : ViewModel() {

    /**
     * 儲存從 repository 中獲得的資料
     */
    private val _repositoryState: MutableStateFlow<List<RepositoryMonitorNotification>?> by lazy {
        // Null means the first server load has not finished yet; filterNotNull in init waits for a
        // list, and read and loadMore leave a null value untouched.
        MutableStateFlow(null)
    }
    private val repositoryState: StateFlow<List<RepositoryMonitorNotification>?> by lazy {
        _repositoryState.asStateFlow()
    }

    /**
     * Main UI state
     */
    private val _state: MutableStateFlow<MonitorNotificationViewState> by lazy {
        MutableStateFlow(
            MonitorNotificationViewState(
                workState = WorkState.Pending(),
                items = emptyList()
            )
        )
    }
    val state: StateFlow<MonitorNotificationViewState> by lazy {
        _state.asStateFlow()
    }

    init {
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> Log.e("MonitorNotification", "load failed", e) }) {
            // 取得紀錄團狀態但尚未顯示過的 Id 數
            val readId = brokerKDataStore.readMonitorNotificationId.first()
            // 確保股票與券商資料、監控團通知，都成功下載
            val (stockMap, brokerMap, serverList) = withContext(Dispatchers.IO) {
                // The three loads run at the same time, and the Triple below waits for all of
                // them, so the stock and broker maps are complete before any item is built.
                val deferredData: Deferred<Map<String, Stock>> =
                    async(Dispatchers.IO) { stockUseCase.getData() }
                val broker: Deferred<Map<String, Broker>> =
                    async(Dispatchers.IO) { brokerUseCase.getData() }

                // 取到 Server 資料後，比對是否已讀過，並砍掉讀取過的監控團
                val notifications: Deferred<List<RepositoryMonitorNotification>> =
                    async(Dispatchers.IO) {
                        // getOrThrow fails the whole withContext block, cancelling the other
                        // loads; the init launch's handler logs it. The state then stays Pending
                        // and nothing is emitted.
                        repository.getNotifications().getOrThrow().filter {
                            // Only ids strictly above the stored read id are kept: with readId 40,
                            // ids 41 and 55 stay and 40 is dropped. Sorting descending puts the
                            // newest first, which clearNotifications relies on when it stores the
                            // first id.
                            it.notificationId > readId
                        }.sortedByDescending {
                            it.notificationId
                        }
                    }

                Triple(
                    deferredData.await(),
                    broker.await(),
                    notifications.await()
                )
            }

            // 把從 Server 下載的資料放入 flow，以重啟轉換資料的 flow
            _repositoryState.emit(serverList)

            // 確保所有資料都有取到，才可把 MonitorNotification 結合 Stock 與 Broker 資訊
            val combineFlow = repositoryState.filterNotNull().mapLatest { list ->
                list.mapNotNull {
                    // +元只留下數字
                    val number = "[^0-9]".toPattern().matcher(it.content).replaceAll("")
                        .trim().toLongOrNull() ?: 0L

                    // An item whose deep link lacks a stock id or a broker id is dropped by
                    // mapNotNull. An id missing from the downloaded maps still shows, with the id
                    // used for both fields of the placeholder Stock or Broker.
                    val tmpStockId = DeepLinkPage.getStockId(Uri.parse(it.redirectDeepLink))
                    val tmpBrokerId = DeepLinkPage.getBrokerId(Uri.parse(it.redirectDeepLink))
                    if (tmpStockId != null && tmpBrokerId != null) {
                        val stock = stockMap[tmpStockId] ?: Stock(tmpStockId, tmpStockId)
                        val broker = brokerMap[tmpBrokerId] ?: Broker(tmpBrokerId, tmpBrokerId)

                        // The combined marker is tested first because the sell marker is a
                        // substring of it; checking them in another order would turn every
                        // combined notification into SELL. Content with none of the three markers
                        // also falls back to BS.
                        val strategy = when {
                            it.content.contains("買賣超") -> MonitorStrategy.BS
                            it.content.contains("買超") -> MonitorStrategy.BUY
                            it.content.contains("賣超") -> MonitorStrategy.SELL
                            else -> MonitorStrategy.BS
                        }

                        // volume joins every digit in the content, so "+1,200元" gives 1200; any
                        // sign is dropped, and content with no digits gives 0.
                        MonitorNotificationItem(
                            notificationId = it.notificationId,
                            combination = Combination(stock, broker),
                            strategy = strategy,
                            volume = number,
                            redirectDeepLink = it.redirectDeepLink,
                            read = it.read,
                            time = it.time,
                            needShowTime = false
                        )
                    } else null
                }.let { items ->
                    items.mapIndexed { index, item ->
                        if (index != 0) {
                            // True when this item's day differs from the day of the item before
                            // it, which is newer. A time header therefore appears once per day:
                            // for two items on the same day, the second gets false.
                            val isToday = items[index - 1].time.toyyyyMMdd() != item.time.toyyyyMMdd()
                            item.copy(
                                needShowTime = isToday
                            )
                        } else {
                            // The first item always shows its time.
                            item.copy(
                                needShowTime = true
                            )
                        }
                    }
                }
            }.catchLog {}

            // 資料都轉換完為 Main UI State 後再做渲染
            combineFlow.collectLatest {
                // Every emit marks the work Finished, including after clearNotifications empties
                // the list, which yields a Finished state with no items.
                _state.emit(
                    MonitorNotificationViewState(
                        workState = WorkState.Finished(),
                        items = it
                    )
                )
            }
        }
    }

    fun read(notificationId: Long) {
        viewModelScope.launch {
            // On success the in-memory copy is updated instead of reloaded, which makes the init
            // pipeline rebuild the items with the new read flag. A failed result leaves everything
            // unchanged.
            val result = repository.read(listOf(notificationId))
            if (result.isSuccess) { // Update current memory data's read status
                _repositoryState.update { notificationList ->
                    notificationList?.map {
                        if (it.notificationId == notificationId) {
                            it.copy(read = true)
                        } else it
                    }
                }
            }
        }
    }

    fun clearNotifications() {
        // 把最後看過的訊息紀錄到 KDS
        viewModelScope.launch {
            // The first entry has the highest id because the init list is sorted descending, so a
            // later init load skips everything shown now. Nothing is stored when the list is null
            // or empty.
            _repositoryState.value?.firstOrNull()?.let {
                brokerKDataStore.setReadMonitorNotificationId(it.notificationId)
            }
        }

        // Runs independently of the launch above. The list is emptied only after the server
        // accepts the read for every listed id; otherwise it stays as shown.
        viewModelScope.launch {
            _repositoryState.value?.let {
                val result = repository.read(it.map { notify -> notify.notificationId })
                if (result.isSuccess) {
                    _repositoryState.update {
                        emptyList()
                    }
                }
            }
        }
    }

    fun loadMore() {
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> Log.e("MonitorNotification", "load more failed", e) }) {
            // update is inline, so the suspending calls below run inside its lambda. A null list,
            // meaning the first load has not finished, is returned unchanged.
            _repositoryState.update { current ->
                current?.let { list ->
                    val maxId = list.last().notificationId
                    val readId = brokerKDataStore.readMonitorNotificationId.first()
                    // 確保最後一筆的 id 大於已讀取的 id
                    if (maxId > readId) {
                        // Fetched entries at or below the stored read id are filtered out, and the
                        // rest are appended after the current list without re-sorting. A failed
                        // request throws, the handler logs it, and the list keeps its value.
                        val loadMoreList = repository.getNotificationsById(maxId).getOrThrow().filter {
                            it.notificationId > readId
                        }
                        list + loadMoreList
                    } else {
                        list
                    }
                }
            }
        }
    }
}
