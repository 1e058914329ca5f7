/*
 * Guards a window against touches that arrive while another window covers it. It does this by
 * replacing the window's callback with a wrapper that inspects each touch before passing it to the
 * callback it replaced. The first obscured touch in the process is consumed, and a full-screen
 * Compose overlay is laid over the activity's content view. The overlay's confirm action removes
 * it again. Every other window callback, and every later touch, goes straight to the wrapped
 * callback.
 */
package com.privovio.publicfeature.feature.common.view.security

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The window supplies the content view that hosts the overlay, and originalCallback receives
 * everything not intercepted. Overlays are only attempted when owner is an Activity, and only
 * built when it is a ComponentActivity.
 */
class ObscuredTouchPreventCallback(private val window: Window, private val originalCallback: Window.Callback, private val owner: Context) :
    Window.Callback {
    /**
     * Holds the overlay while it is attached; non-null means showOverlay will not add a second
     * one.
     */
    private var overlayView: View? = null

    companion object {
        /**
         * Lives in the companion object, so one flag is shared by every instance in the process.
         * Nothing shown resets it, so interception happens at most once.
         */
        private var hasShownOverlay = false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // For example, flags containing only FLAG_WINDOW_IS_OBSCURED make this true while
        // isPartiallyObscured stays false, which is still enough to intercept.
        val isWindowIsObscured = event.flags and MotionEvent.FLAG_WINDOW_IS_OBSCURED != 0
        // The partially-obscured flag exists only from API 29 (Q); on older devices only full
        // obscuring is detected.
        val isPartiallyObscured = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            event.flags and MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED != 0
        } else {
            false
        }

        // Touches for a non-Activity owner are never intercepted.
        return if (owner is Activity) {
            // The flag is set before the overlay is built, so it stays set even if showOverlay
            // ends up adding nothing.
            if (!hasShownOverlay && (isWindowIsObscured || isPartiallyObscured)) {
                hasShownOverlay = true
                showOverlay {
                    hideOverlay()
                }
                // Returning true consumes the obscured touch, so originalCallback never sees it.
                true
            } else originalCallback.dispatchTouchEvent(event)
        } else originalCallback.dispatchTouchEvent(event)
    }

    private fun showOverlay(onConfirmClick: () -> Unit) {
        if (overlayView == null) {
            // The overlay is added to android.R.id.content; if that view is missing, nothing is
            // shown.
            val contentView = window.decorView.findViewById<ViewGroup>(android.R.id.content)

            if (contentView != null) {
                if (contentView.isAttachedToWindow) {
                    // ComposeView needs the lifecycle and saved-state owners that only a
                    // ComponentActivity provides here, so other activities get no overlay.
                    if (owner is ComponentActivity) {
                        owner.setOwners()
                        overlayView = ComposeView(owner).apply {
                            setContent {
                                PublicFeatureTheme(themeType = publicFeatureThemeType) {
                                    ObscuredTouchPreventScreen(onConfirmClick = onConfirmClick)
                                }
                            }
                            // MATCH_PARENT makes the overlay cover the whole content area.
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            // A clickable, focusable overlay takes the touches itself, so they do
                            // not reach the views beneath it.
                            isClickable = true
                            isFocusable = true
                            contentView.addView(this)
                        }
                    }
                } else {
                    // If the content view is not yet attached, the attempt is re-posted to its
                    // message queue and repeated until it is.
                    contentView.post {
                        showOverlay(onConfirmClick)
                    }
                }
            }
        }
    }

    // 確保 ComposeView 有正確 Owner
    private fun ComponentActivity.setOwners() {
        val decorView = window.decorView
        // Owners are set on the decor view only when none is found, so owners already in the view
        // tree are left untouched.
        if (decorView.findViewTreeLifecycleOwner() == null) {
            decorView.setViewTreeLifecycleOwner(this)
        }
        if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
            decorView.setViewTreeSavedStateRegistryOwner(this)
        }
    }

    private fun hideOverlay() {
        window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
            // Clearing overlayView after removal lets showOverlay add a fresh overlay later.
            if (overlayView != null) {
                it.removeView(overlayView)
                overlayView = null
            }
        }
    }

    /**
     * This method and all the ones below forward their arguments to originalCallback unchanged and
     * return its result.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return originalCallback.dispatchGenericMotionEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return originalCallback.dispatchKeyEvent(event)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return originalCallback.dispatchKeyShortcutEvent(event)
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        return originalCallback.dispatchPopulateAccessibilityEvent(event)
    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return originalCallback.dispatchTrackballEvent(event)
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        originalCallback.onActionModeFinished(mode)
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        originalCallback.onActionModeStarted(mode)
    }

    override fun onAttachedToWindow() {
        originalCallback.onAttachedToWindow()
    }

    override fun onContentChanged() {
        originalCallback.onContentChanged()
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return originalCallback.onCreatePanelMenu(featureId, menu)
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return originalCallback.onCreatePanelView(featureId)
    }

    override fun onDetachedFromWindow() {
        originalCallback.onDetachedFromWindow()
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return originalCallback.onMenuItemSelected(featureId, item)
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return originalCallback.onMenuOpened(featureId, menu)
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        originalCallback.onPanelClosed(featureId, menu)
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return originalCallback.onPreparePanel(featureId, view, menu)
    }

    override fun onSearchRequested(): Boolean {
        return originalCallback.onSearchRequested()
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return originalCallback.onSearchRequested(searchEvent)
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
        originalCallback.onWindowAttributesChanged(attrs)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        originalCallback.onWindowFocusChanged(hasFocus)
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return originalCallback.onWindowStartingActionMode(callback)
    }

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback?,
        type: Int
    ): ActionMode? {
        return originalCallback.onWindowStartingActionMode(callback, type)
    }
}
