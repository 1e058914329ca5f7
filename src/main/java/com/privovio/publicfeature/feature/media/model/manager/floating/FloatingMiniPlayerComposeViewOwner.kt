/*
 * Gives a window-level ComposeView the three owners that Compose looks up in the view tree.
 * attachTo must run before the view is attached to the window, and release ends the lifecycle and
 * clears the stored view models.
 */
package com.privovio.publicfeature.feature.media.model.manager.floating

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * The lifecycle, view-model store and saved-state owner of the mini player's ComposeView, which
 * is added straight to the WindowManager and so has no Activity to supply them: resumed from
 * [attachTo] until [release].
 */
internal class FloatingMiniPlayerComposeViewOwner : LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)
    private val savedStateRegistryController = SavedStateRegistryController.create(this)

    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val viewModelStore = ViewModelStore()
    override val savedStateRegistry: SavedStateRegistry get() = savedStateRegistryController.savedStateRegistry

    fun attachTo(view: View) {
        // performRestore has to run before the lifecycle reaches STARTED, which is why it comes
        // before the state change. Passing null means no earlier state is restored.
        savedStateRegistryController.performRestore(null)
        // Setting RESUMED directly still makes LifecycleRegistry dispatch the intermediate create,
        // start and resume events in order to its observers.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        view.setViewTreeLifecycleOwner(this)
        view.setViewTreeViewModelStoreOwner(this)
        view.setViewTreeSavedStateRegistryOwner(this)
    }

    fun release() {
        // Moving from RESUMED to DESTROYED dispatches pause, stop and destroy, and clearing the
        // store afterwards clears any view models that were created through it.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        viewModelStore.clear()
    }
}
