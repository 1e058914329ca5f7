package com.privovio.backend2.centralfile.service

import com.privovio.backend2.centralfile.service.api.FileStatusResponseBody
import com.privovio.backend2.centralfile.service.api.FileUrlResponseBody
import com.privovio.backend2.centralfile.service.api.UploadAcceptedResponseBody
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * Central File Service 相關 web api。
 */
interface CentralFileService {

    /**
     * 取得 presigned URL, 透過此物件附帶的網址可下載附件。
     *
     * @param url 服務位址。
     * @param authorization 使用者 JWT 字串。
     * @return 物件下載的附帶網址資料回應。
     */
    @GET
    suspend fun getDownloadUrl(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<FileUrlResponseBody>

    /**
     * 取得文件上傳狀態。
     *
     * @param url 服務位址。
     * @param authorization 使用者 JWT 字串。
     * @return 文件上傳狀態。
     */
    @GET
    suspend fun getStatus(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<FileStatusResponseBody>

    /**
     * 文件檔案上傳。
     *
     * @param url 服務位址。
     * @param authorization 使用者 JWT 字串。
     * @param file 待上傳之檔案。
     * @param fileType 待上傳之檔案格式。
     * @return 檔案上傳完成資料回應。
     */
    @POST
    @Multipart
    suspend fun uploadFile(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Part file: MultipartBody.Part,
        @Part fileType: MultipartBody.Part
    ): Response<UploadAcceptedResponseBody>
}
