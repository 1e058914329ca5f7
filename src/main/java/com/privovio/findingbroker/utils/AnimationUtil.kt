package com.privovio.findingbroker.utils

import android.view.View

/**
 * Stops the view's running alpha (or any other property) animation where it stands.
 */
fun View.cancelAlphaAnimation() {
    animate().cancel()
}
