package com.privovio.backend2.imageanalysis.service.api.createjobforimagerecognition

import com.google.gson.annotations.SerializedName

/**
 * createJobForImageRecognition 回應內容的資料
 *
 * @property jobId id
 */
data class CreateJobForImageRecognitionResponseBody(
    @SerializedName("jobId") val jobId: String?
)
