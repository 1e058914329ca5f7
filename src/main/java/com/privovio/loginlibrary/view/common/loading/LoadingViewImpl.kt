/*
 * Shows or hides a loading view that is held only weakly, so this object never keeps the view
 * alive.
 */
package com.privovio.loginlibrary.view.common.loading

import android.view.View
import com.privovio.tools_android.extension.visible
import com.privovio.tools_android.extension.gone
import java.lang.ref.WeakReference

internal class LoadingViewImpl(loadingRootView: View) :
    LoadingView {

    /**
     * Once the view has been collected, both show and dismiss do nothing.
     */
    private val rootView = WeakReference(loadingRootView)

    override fun show() {
        rootView.get()?.visible()
    }

    override fun dismiss() {
        rootView.get()?.gone()
    }
}
