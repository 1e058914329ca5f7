package com.privovio.backend2.aidialog.service

import com.privovio.backend2.aidialog.service.api.GetAiDialogResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface AiDialogService {

    /**
     * 取得對話內容
     *
     * @param url 完整的 url 路徑
     * @param authorization Bearer JWT Token (需有Bearer前缀和空格)
     */
    @GET
    suspend fun getDialogContent(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<GetAiDialogResponseBody?>
}
