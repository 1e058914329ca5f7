/*
 * Cancels the running auto-scroll job, if any, and clears the shared job state when the owning
 * effect is disposed.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.layout

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

class EditCustomGroupContentAutoScrollDisposable(
	private val autoScrollJobDelegate: MutableState<Job?>,
) : DisposableEffectResult {
	override fun dispose() {
		autoScrollJobDelegate.value?.cancel()
		autoScrollJobDelegate.value = null
	}
}
