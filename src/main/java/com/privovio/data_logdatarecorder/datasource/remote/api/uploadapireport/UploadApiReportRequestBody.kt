/*
 * Request body of the report upload, serialized by Gson under the names clientInformation and
 * apiLogs, which SerializedName fixes.
 */
package com.privovio.data_logdatarecorder.datasource.remote.api.uploadapireport

import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.data.information.ClientInformation
import com.google.gson.annotations.SerializedName

data class UploadApiReportRequestBody(
    @SerializedName("clientInformation")
    val clientInformation: ClientInformation,
    @SerializedName("apiLogs")
    val apiLogs: List<ApiLog>
)
