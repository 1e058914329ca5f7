/*
 * Retrofit interface with three suspending POST calls, each taking its endpoint URL at call time
 * and a request body object for the converter to serialize. Results come back wrapped in
 * Retrofit's `Response`, so callers must check the HTTP status and read the error body themselves
 * instead of catching exceptions for non-2xx replies.
 */
package com.privovio.pocket_data.common.model.httpservice.service

import com.privovio.pocket_data.common.model.httpservice.service.api.getbankbalance.GetBankBalanceRequestBody
import com.privovio.pocket_data.common.model.httpservice.service.api.getbankbalance.GetBankBalanceResponseBody
import com.privovio.pocket_data.common.model.httpservice.service.api.getcustfee.GetCustFeeRequestBody
import com.privovio.pocket_data.common.model.httpservice.service.api.getcustfee.GetCustFeeResponseBody
import com.privovio.pocket_data.common.model.httpservice.service.api.mgm.GetMgmRequestBody
import com.privovio.pocket_data.common.model.httpservice.service.api.mgm.GetMgmResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface PocketService {

    @POST
    suspend fun getBankBalance(@Url url: String, @Body body: GetBankBalanceRequestBody): Response<GetBankBalanceResponseBody>

    @POST
    suspend fun getCustFee(@Url url: String, @Body body: GetCustFeeRequestBody): Response<GetCustFeeResponseBody>

    @POST
    suspend fun getMgm(@Url url: String,@Body body: GetMgmRequestBody):Response<GetMgmResponseBody>
}
