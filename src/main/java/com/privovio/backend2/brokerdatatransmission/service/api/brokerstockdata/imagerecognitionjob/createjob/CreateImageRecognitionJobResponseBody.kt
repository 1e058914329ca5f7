/*
 * Gson target for the job-creation reply, mapping the JSON job id and broker fields.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.createjob

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson leaves absent keys null; job_id is snake_case while the
 * other keys are PascalCase.
 */
data class CreateImageRecognitionJobResponseBody(

    @SerializedName("job_id")
    val jobId: String?,

    @SerializedName("BrokerId")
    val brokerId: String?,

    @SerializedName("BrokerShortName")
    val brokerShortName: String?,

    @SerializedName("SubBrokerId")
    val subBrokerId: String?
)
