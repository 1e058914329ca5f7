/*
 * Input for recognising inventory screenshots: the country, broker and custom sub-broker ids, the
 * images as base64 strings, and an RSA-encrypted recognition key.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoCountry

data class RepoImageRecognitionRequest(
    /**
     * 國別
     */
    val country: RepoCountry,
    /**
     * 券商代碼
     */
    val brokerId: String,
    /**
     * 自定義券商代碼
     */
    val subBrokerId: String,
    /**
     * 圖片base64後資料
     */
    val inventoryImages: List<String>,
    /**
     * RSA 加密後圖片辨識key
     */
    val rsaEncryptedKey: String,
)
