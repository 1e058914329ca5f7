package com.privovio.loginlibrary.module.activityresult

import android.content.Intent

/**
 * Receives the activity results that a login step started.
 */
interface ActivityResultDelegate {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
