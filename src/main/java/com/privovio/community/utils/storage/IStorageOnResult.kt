/*
 * Declares callbacks that report a storage operation's success Uri, error or cancellation.
 */
package com.privovio.community.utils.storage

import android.net.Uri

interface IStorageOnResult{
    fun onSuccess(uri: Uri)
    fun onError(resultCode: Int, t: Throwable?)
    fun onCancel()
}
