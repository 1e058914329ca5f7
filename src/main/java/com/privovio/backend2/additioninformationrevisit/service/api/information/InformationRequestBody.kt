package com.privovio.backend2.additioninformationrevisit.service.api.information

import com.google.gson.annotations.SerializedName

/**
 * A query of the items of [typeName] (version [version]): all of them, or those whose
 * [keyNamePath] matches [value], answered as rows of [columns] after the processing [steps].
 */
data class InformationRequestBody(
    @SerializedName("typeName")
    val typeName: String,
    @SerializedName("version")
    val version: Int,
    @SerializedName("columns")
    val columns: List<String>,
    @SerializedName("keyNamePath")
    val keyNamePath: List<String>,
    @SerializedName("value")
    val value: String?,
    @SerializedName("steps")
    val steps: List<String>
)

/**
 * A query of the signals of [channels], answered by channel as rows of [columns].
 */
data class SignalRequestBody(
    @SerializedName("channels")
    val channels: List<String>,
    @SerializedName("version")
    val version: Int,
    @SerializedName("columns")
    val columns: List<String>
)
