/*
 * Builds the app state on the IO dispatcher from two remote config reads, the status and the
 * announcement.
 */
package com.privovio.publicfeature.datacenter.repository.appstate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getAppStatus
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getAppStatusAnnouncement
import com.privovio.publicfeature.datacenter.repository.appstate.data.RepoAppState
import kotlinx.coroutines.withContext

/**
 * AppStateRepository 實作
 *
 * @property remoteConfigManager remoteConfig
 * @property dispatcherProvider Coroutine
 */
internal class AppStateRepositoryImpl(
	private val remoteConfigManager: RemoteConfigManager,
	private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AppStateRepository {

	/**
	 * Exceptions from either read escape withContext rather than becoming a failed Result, which
	 * is why isUnderReview wraps this call in runCatching.
	 */
	override suspend fun getState(): Result<RepoAppState> = withContext(dispatcherProvider.io()) {
		val status = remoteConfigManager.getAppStatus()
		val announcement = remoteConfigManager.getAppStatusAnnouncement()
		val repoAppState = RepoAppState.create(
			state = status,
			message = announcement
		)

		// Always succeeds once both reads and create return.
		Result.success(repoAppState)
	}
}
