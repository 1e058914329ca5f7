/*
 * Retrofit calls for the additional-information service. Each one POSTs a JSON body to a full url
 * chosen by the caller and sends the given Authorization header. Answers come back as rows of
 * strings; for signals the rows are grouped by channel.
 */
package com.privovio.backend2.additioninformationrevisit.service

import com.privovio.backend2.additioninformationrevisit.service.api.information.InformationRequestBody
import com.privovio.backend2.additioninformationrevisit.service.api.information.SignalRequestBody
import com.privovio.backend2.additioninformationrevisit.service.api.otherquery.OtherQueryRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 附加資訊 api
 */
interface AdditionalInformationRevisitService {

    @POST
    suspend fun getOtherQuery(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: OtherQueryRequestBody
    ): Response<List<List<String>>>

    @POST
    suspend fun getInformation(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: InformationRequestBody
    ): Response<List<List<String>>>

    @POST
    suspend fun getSignal(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: SignalRequestBody
    ): Response<Map<String, List<List<String>>>>
}
