/*
 * Reduces the app state to a yes or no review check.
 */
package com.privovio.publicfeature.datacenter.repository.appstate

import com.privovio.publicfeature.datacenter.repository.appstate.data.RepoAppState
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled

/**
 * 是否為審核狀態
 */
suspend fun AppStateRepository.isUnderReview(): Boolean {
	// A failed Result or a thrown error becomes null, so the answer is false.
	return runCatching {
		getState().getOrThrow()
	}.rethrowIfCancelled().getOrNull() is RepoAppState.UnderReview
}
