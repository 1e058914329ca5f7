/*
 * Retrofit endpoints that take the full address through @Url and an Authorization header on every
 * call. getDtno posts form fields, and getCommList sends a single query.
 */
package com.privovio.backend2.realtimeaftermarket.service

import com.privovio.backend2.base.model.response.dtno.DtnoWithError
import com.privovio.backend2.realtimeaftermarket.service.api.getcommlist.GetCommListResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 即時/盤後資料 api
 */
interface RealTimeAfterMarketService {

    /**
     * The five values go as form fields under capitalised names, and dtno and filterNo are sent as
     * their decimal text.
     */
    @FormUrlEncoded
    @POST
    suspend fun getDtno(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Field("DtNo") dtno: Long,
        @Field("ParamStr") paramStr: String,
        @Field("AssignSPID") assignSpid: String,
        @Field("KeyMap") keyMap: String,
        @Field("FilterNo") filterNo: Long
    ): Response<DtnoWithError>

    /**
     * areaIds is a single comma-joined string, which RealTimeAfterMarketWebImpl builds from a
     * list.
     */
    @GET
    suspend fun getCommList(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("areaIds") areaIds: String
    ): Response<GetCommListResponseBody>
}
