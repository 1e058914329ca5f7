/*
 * Keeps a cached list of monitors from the repository in a state flow and exposes it, joined with
 * the app authorization, as a flow of wrappers. Each write goes to the repository first and
 * changes the cache only when that call succeeds. Create reloads the whole list through init,
 * while update, delete and setNotifiable patch the cached list in place. The cache stays null
 * until init first succeeds. isNeedGuide marks the entry to highlight: the last entry after a
 * guided reload, the edited one after update, and none after delete, setNotifiable or
 * resetIsNeedGuide.
 */
package com.privovio.findingbroker.repositoryusecase.monitor

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.appauthorization.GetAppAuthorizationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class MonitorUseCase(
    private val repository: MonitorRepository,
    private val getAppAuthorizationUseCase: GetAppAuthorizationUseCase
) {

    /**
     * Null means "not loaded yet". The in-place patches use ?., so they leave a null cache
     * unchanged.
     */
    private val _items by lazy { MutableStateFlow<List<UseCaseMonitor>?>(null) }

    private val items by lazy { _items.asSharedFlow() }

    /**
     * combine emits only once both sources have a value, and the wrapper's monitors can be null
     * before init. Authorization is fetched once per collection, so later authorization changes
     * are not seen by a running collector.
     */
    fun getMonitors(): Flow<UseCaseMonitorWrapper> {

        val appAuthorizationStateFlow = flow {

            // If the use case fails, this flow completes without emitting, so the combined flow
            // never emits for that collector.
            getAppAuthorizationUseCase().onSuccess {
                val authorization = it.authorization
                emit(authorization)
            }
        }

        return combine(
            items,
            appAuthorizationStateFlow,
            transform = { monitors, appAuthorizationState ->
                UseCaseMonitorWrapper(
                    isFree = appAuthorizationState is AppAuthorization.Civilian,
                    monitors = monitors
                )
            }
        )
    }

    suspend fun init(isNeedGuide: Boolean = false) {
        withContext(Dispatchers.IO) {

            repository.getMonitors().onSuccess {

                // Example: with three monitors and isNeedGuide true, only index 2 (it.lastIndex)
                // is flagged; with isNeedGuide false, no entry is flagged.
                val convert = it.mapIndexed { index, monitor ->

                    UseCaseMonitor(
                        // only the last monitor gets the guide
                        isNeedGuide = isNeedGuide && index == it.lastIndex,
                        conditionId = monitor.conditionId,
                        stockId = monitor.stockId,
                        brokerId = monitor.brokerId,
                        strategy = monitor.strategy,
                        volume = monitor.volume,
                        isNotifiable = monitor.isNotifiable
                    )
                }

                // This replaces the whole list. On repository failure the previous cached list is
                // kept.
                _items.emit(convert)
            }
        }
    }

    suspend fun create(
        stockId: String,
        brokerId: String,
        strategy: RepositoryMonitorStrategy,
        volume: Long
    ) {
        withContext(Dispatchers.IO) {
            repository.create(stockId, brokerId, strategy, volume)
                .onSuccess {
                    // reload so the newly created monitor shows the guide
                    init(isNeedGuide = true)
                }
        }
    }

    suspend fun update(
        conditionId: Long,
        brokerId: String,
        strategy: RepositoryMonitorStrategy,
        volume: Long
    ) {
        withContext(Dispatchers.IO) {


            repository.update(conditionId, brokerId, strategy, volume)
                .onSuccess {

                    // MutableStateFlow.update reruns the lambda if the value changed meanwhile, so
                    // concurrent patches do not overwrite each other.
                    _items.update {
                        it?.map { monitor ->
                            if (monitor.conditionId == conditionId) {
                                monitor.copy(
                                    isNeedGuide = true,
                                    brokerId = brokerId,
                                    strategy = strategy,
                                    volume = volume
                                )
                            } else {
                                // Clearing the flag on every other entry leaves the edited monitor
                                // as the highlighted one.
                                monitor.copy(isNeedGuide = false)
                            }
                        }
                    }
                }
        }
    }

    suspend fun delete(conditionId: Long) {
        withContext(Dispatchers.IO) {
            repository.delete(conditionId).onSuccess {
                // Example: ids [1,2,3] with delete(2) become [1,3], and both remaining entries get
                // their guide flag cleared.
                _items.update { list ->
                    list?.mapNotNull { monitor ->
                        if (monitor.conditionId == conditionId) {
                            null
                        } else {
                            monitor.copy(isNeedGuide = false)
                        }
                    }
                }
            }
        }
    }

    suspend fun setNotifiable(
        conditionId: Long,
        isNotifiable: Boolean
    ) {
        withContext(Dispatchers.IO) {
            repository.setNotifiable(conditionId, isNotifiable).onSuccess {
                _items.update { list ->
                    list?.map { monitor ->
                        if (monitor.conditionId == conditionId) {
                            monitor.copy(isNotifiable = isNotifiable, isNeedGuide = false)
                        } else {
                            monitor.copy(isNeedGuide = false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Changes only the local cache, with no repository call. It does nothing while the list is
     * still null.
     */
    fun resetIsNeedGuide() {
        _items.update { list ->
            list?.map { monitor -> monitor.copy(isNeedGuide = false) }
        }
    }
}
