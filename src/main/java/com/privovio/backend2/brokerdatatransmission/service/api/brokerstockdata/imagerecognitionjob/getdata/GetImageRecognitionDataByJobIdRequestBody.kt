/*
 * Gson-serialized request body that sends the job id under the JSON key "job_id".
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.getdata

import com.google.gson.annotations.SerializedName

data class GetImageRecognitionDataByJobIdRequestBody(
    @SerializedName("job_id")
    val jobId: String
)
