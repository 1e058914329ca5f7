package com.privovio.publicfeature.datacenter.repository.frontendlogger.data

/**
 * Upload log to server.
 *
 * @property requestTimeInMillis Request time in Milliseconds.
 * @property requestHttpMethod HTTP method for request.
 * @property requestDomain Request Domain.
 * @property requestPath Request Path.
 * @property requestHeader Retrieve the request header.
 * @property requestQuery Retrieve the request query.
 * @property requestBody Retrieve the request body.
 * @property responseTimeInMillis Response time in milliseconds.
 * @property responseHttpStatusCode HTTP status code returned from the server.
 * @property additionalInfo This field is for dynamic data.
 * @property message The message submits by client.
 */
data class RepoFrontEndLog(
    val requestTimeInMillis: Long,
    val requestHttpMethod: String?,
    val requestDomain: String?,
    val requestPath: String?,
    val requestHeader: String?,
    val requestQuery: String?,
    val requestBody: String?,
    val responseTimeInMillis: Long,
    val responseHttpStatusCode: Int,
    val additionalInfo: Map<String, String>?,
    val message: String,
)
