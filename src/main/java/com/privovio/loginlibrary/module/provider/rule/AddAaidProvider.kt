/*
 * Contract to upload the device's advertising ID, returning the outcome as Result.
 */
package com.privovio.loginlibrary.module.provider.rule

/**
 * 上傳裝置的廣告 ID
 */
interface AddAaidProvider {
    suspend fun addAaid(): Result<Unit>
}
