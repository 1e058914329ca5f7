/*
 * Gson JSON body with the same fields as CreateImageRecognitionJobRequest, written under the
 * PascalCase keys given in each SerializedName.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.createjob

import com.google.gson.annotations.SerializedName

/**
 * Renaming a Kotlin property leaves the JSON unchanged, but editing a SerializedName string
 * changes the key the receiver reads; the country is sent as an Int code, not the Country type.
 */
data class CreateImageRecognitionJobRequestBody(
    /**
     * 對應Enum Country value
     */
    @SerializedName("CountryISOCode")
    val countryISOCode: Int,
    /**
     * 券商代碼
     */
    @SerializedName("BrokerId")
    val brokerId: String,
    /**
     * 分公司代碼
     */
    @SerializedName("SubBrokerId")
    val subBrokerId: String,
    /**
     * 儲存股票畫面字串
     */
    @SerializedName("StockDataImages")
    val encryptedStockDataImages: List<String>,
    /**
     * 加密後的 aes key
     */
    @SerializedName("EncryptedKey")
    val encryptedAesKey: String,
    /**
     * 加密後的 aes iv
     */
    @SerializedName("EncryptedIV")
    val encryptedAesIv: String
)
