/*
 * Exposes the device manufacturer and model, read from Build on every access.
 */
package com.privovio.pocket_data.common.model.buidlprovider

import android.os.Build

internal object BuildProvider {
    val manufacture: String
        get() = Build.MANUFACTURER

    val model: String
        get() = Build.MODEL
}
