package com.privovio.backend2.blueprint.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 看盤
 */
interface BlueprintService {

  /**
   * 取得所有看盤資料
   */
  @GET
  suspend fun getBlueprintList(
    @Url url: String,
    /**
     * 確定使用者真實性，走Bearer 認證
     */
    @Header("Authorization") authorization: String,
    /**
     * 查詢時帶的引擎版本參數
     */
    @Query("engineVersion") engineVersion: String
  ): Response<ResponseBody>
}
