package com.privovio.loginlibrary.module.async

/**
 * 取得推播 (cloud message) token
 */
interface IGetCloudMessageToken {
    suspend fun getToken(): Result<String>
}
