/*
 * Holds the inputs for creating an image recognition job: the trading country, broker and branch
 * ids, the encrypted image strings, and an encrypted AES key and IV.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.createjob

import com.privovio.backend2.brokerdatatransmission.service.api.Country

/**
 * Every field is required and non-null, but nothing here checks for blank strings or an empty
 * image list.
 */
data class CreateImageRecognitionJobRequest(
    /**
     * 交易國家國碼
     */
    val country: Country,
    /**
     * BrokerId
     */
    val brokerId: String,
    /**
     * 分公司代碼
     */
    val subBrokerId: String,
    /**
     * 加密後的影像對應清單
     */
    val encryptedStockDataImages: List<String>,
    /**
     * 加密後的 aes key
     */
    val encryptedAesKey: String,
    /**
     * 加密後的 aes iv
     */
    val encryptedAesIv: String
)
