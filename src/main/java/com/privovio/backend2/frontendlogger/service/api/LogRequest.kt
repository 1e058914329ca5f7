/*
 * Gson model of a logged HTTP request; SerializedName maps timeInMillis to timeAt and httpMethod
 * to method, and only the time is non-null.
 */
package com.privovio.backend2.frontendlogger.service.api

import com.google.gson.annotations.SerializedName

class LogRequest(
    @SerializedName("timeAt")
    val timeInMillis: Long,
    @SerializedName("method")
    val httpMethod: String?,
    @SerializedName("domain")
    val domain: String?,
    @SerializedName("path")
    val path: String?,
    @SerializedName("header")
    val header: String?,
    @SerializedName("query")
    val query: String?,
    @SerializedName("body")
    val body: String?
)
