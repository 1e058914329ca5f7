/*
 * A DisposableEffect result that, when disposed, clears the given ViewModelStore and with it every
 * ViewModel the store holds.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.ViewModelStore

/**
 * 當 Composition 被清除時，此類別會清除 ViewModelStore
 */
class ViewModelStoreDisposable(private val viewModelStore: ViewModelStore) : DisposableEffectResult {
    override fun dispose() {
        viewModelStore.clear()
    }
}
