/*
 * Callback contract for a camera capture's success URI, cancellation or error.
 */
package com.privovio.community.utils.camara

import android.net.Uri

interface ICameraOnResult {

    fun onSuccess(uri: Uri)

    fun onCancel()

    fun onError(resultCode: Int, t: Throwable?)
}
