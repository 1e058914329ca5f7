/*
 * Remembers the latest viewed TW broker for each member in a shared-preference map keyed by member
 * id, and mirrors the current member's entry in a state flow. At construction, the stored entry
 * seeds the flow. Each update writes the preference on the IO dispatcher and then pushes the value
 * to collectors, and any exception comes back as a failed Result.
 */
package com.privovio.publicfeature.datacenter.repository.broker.tw.latestviewed

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoLatestViewedBroker
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LatestViewedTwBrokerRepositoryImpl(
    private val sharedPreferences: InsecuritySharedPreferences,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : LatestViewedTwBrokerRepository {

    private val _state: MutableStateFlow<RepoLatestViewedBroker>

    init {
        // When the current member has no stored entry, empty ids are passed to getFromBrokerId.
        val brokerId = sharedPreferences.latestViewedTwBrokerMap[getUserId()]?.brokerId ?: ""
        val subBrokerId = sharedPreferences.latestViewedTwBrokerMap[getUserId()]?.subBrokerId ?: ""

        _state = MutableStateFlow(
            RepoLatestViewedBroker.getFromBrokerId(brokerId, subBrokerId)
        )
    }

    override val latestViewedBroker: Flow<RepoLatestViewedBroker>
        get() = _state.asStateFlow()

    override suspend fun updateLatestViewedBroker(broker: RepoLatestViewedBroker): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                // The stored map is copied into a mutable one and only this member's key is
                // replaced, so other members' entries survive; the whole map is then assigned back
                // to the preference.
                val map = sharedPreferences.latestViewedTwBrokerMap.toMutableMap()
                map[getUserId()] = broker
                sharedPreferences.latestViewedTwBrokerMap = map
                // The flow changes only after the write succeeds, so a thrown write leaves the old
                // value.
                _state.value = broker
            }
        }
    }

    /**
     * The member id is read on every call, so the key follows whoever holds the identity token at
     * that moment.
     */
    private fun getUserId(): String {
        return globalBackend2Manager.identityToken.memberId
    }
}
