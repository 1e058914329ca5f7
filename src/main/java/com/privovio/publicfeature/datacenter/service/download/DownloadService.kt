/*
 * Downloads a file from a URL the caller supplies, and @Streaming leaves the body unbuffered, so
 * callers must read and close it.
 */
package com.privovio.publicfeature.datacenter.service.download

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 檔案下載 API
 */
interface DownloadService {

    @Streaming
    @GET
    suspend fun download(@Url fileUrl: String): ResponseBody
}
