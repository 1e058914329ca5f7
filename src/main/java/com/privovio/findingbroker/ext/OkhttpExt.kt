/*
 * Returns the same builder untouched, so addChuckerInterceptor calls chain without adding any
 * interceptor.
 */
package com.privovio.findingbroker.ext

import android.content.Context
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.addChuckerInterceptor(
    context: Context
): OkHttpClient.Builder {
    return this
}
