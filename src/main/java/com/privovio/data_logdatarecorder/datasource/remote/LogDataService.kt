/*
 * Declares the POST endpoint that uploads log records and keeps one generated implementation per
 * process, so every caller shares the same service object.
 */
package com.privovio.data_logdatarecorder.datasource.remote

import com.privovio.data_logdatarecorder.datasource.remote.api.uploadapireport.UploadApiReportRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

internal interface LogDataService {

    companion object {
        @Volatile
        private var INSTANCE: LogDataService? = null

        fun getInstance(retrofit: Retrofit): LogDataService {
            return INSTANCE ?: synchronized(this) {
                // Checked again inside the lock so racing threads create only one instance; the
                // Retrofit passed on the first call is kept and later arguments are ignored.
                INSTANCE ?: retrofit.create(LogDataService::class.java).also { INSTANCE = it }
            }
        }
    }

    /**
     * 上傳紀錄資料
     */
    @POST("logDataRecords")
    suspend fun uploadReport(@Body requestBody: UploadApiReportRequestBody): Response<ResponseBody>
}
