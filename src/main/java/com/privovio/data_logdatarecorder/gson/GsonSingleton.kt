/*
 * Holds one shared Gson instance; the private constructor prevents other instances.
 */
package com.privovio.data_logdatarecorder.gson

import com.google.gson.Gson

internal class GsonSingleton private constructor() {
    companion object {
        val INSTANCE: Gson = Gson()
    }
}
