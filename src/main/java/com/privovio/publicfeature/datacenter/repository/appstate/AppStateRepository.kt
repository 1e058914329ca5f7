/*
 * Defines the contract for reading the app state as a Result.
 */
package com.privovio.publicfeature.datacenter.repository.appstate

import com.privovio.publicfeature.datacenter.repository.appstate.data.RepoAppState

interface AppStateRepository {
	/**
	 * 取得 app 狀態
	 */
	suspend fun getState(): Result<RepoAppState>
}
