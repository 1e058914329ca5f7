/*
 * Supplies the install referrer as a domain InstallReferrer, reading a JSON copy cached in
 * OneLinkSharedPreferences when one exists and otherwise fetching from InstallReferrerDataSource
 * and caching it as JSON. Each call runs on the compute dispatcher under one mutex, so callers on
 * the same instance take turns. Any thrown error is returned as a failed Result.
 */
package com.privovio.data_user_behavior.repository

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_user_behavior.datasource.OneLinkSharedPreferences
import com.privovio.data_user_behavior.datasource.installreferrer.InstallReferrerDataSource
import com.privovio.data_user_behavior.datasource.installreferrer.data.InstallReferrer as InstallReferrerData
import com.privovio.domain_user_behavior.data.installreferrer.InstallReferrer
import com.privovio.domain_user_behavior.repository.InstallReferrerRepository
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class InstallReferrerRepositoryImpl(
    private val oneLinkSharedPreferences: OneLinkSharedPreferences,
    private val installReferrerDataSource: InstallReferrerDataSource,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InstallReferrerRepository {
    /**
     * Keeps the read-fetch-store sequence atomic, so concurrent callers cannot both miss the cache
     * and fetch twice.
     */
    private val mutex = Mutex()

    // Uses the cached referrer if present; otherwise fetches it and caches the result.
    override suspend fun getInstallReferrer(): Result<InstallReferrer> =
        withContext(dispatcherProvider.compute()) {
            mutex.withLock {
                runCatching {
                    // A null preference skips parsing and leads to the fetch branch; malformed
                    // JSON throws and becomes a failed Result instead of triggering a fetch.
                    val localData = oneLinkSharedPreferences.installReferrer?.run {
                        gson.fromJson(this, InstallReferrerData::class.java)
                    }
                    if (localData != null) {
                        InstallReferrer(
                            localData.referrerUrl,
                            localData.referrerClickTime,
                            localData.appInstallTime,
                            localData.instantExperienceLaunched,
                            localData.installVersion,
                            localData.appInstallServerTime,
                            localData.referrerClickServerTime,
                            localData.googlePlayErrorMessage
                        )
                    } else {
                        // getOrThrow rethrows the data source's failure so runCatching returns it,
                        // and nothing is cached.
                        val remoteData = installReferrerDataSource.getInstallReferrer().getOrThrow()
                        oneLinkSharedPreferences.installReferrer = gson.toJson(remoteData)
                        InstallReferrer(
                            remoteData.referrerUrl,
                            remoteData.referrerClickTime,
                            remoteData.appInstallTime,
                            remoteData.instantExperienceLaunched,
                            remoteData.installVersion,
                            remoteData.appInstallServerTime,
                            remoteData.referrerClickServerTime,
                            remoteData.googlePlayErrorMessage
                        )
                    }
                }
            }
        }
}
