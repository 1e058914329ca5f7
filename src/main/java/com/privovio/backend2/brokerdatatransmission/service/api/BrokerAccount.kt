package com.privovio.backend2.brokerdatatransmission.service.api

import com.google.gson.annotations.SerializedName

/**
 * A securities account whose transactions the service fetches; the credentials are RSA-encrypted,
 * and the AES key and iv the reply is encrypted with go along.
 */
data class BrokerAccount(
    @SerializedName("BrokerUid")
    val brokerUid: String,
    @SerializedName("Address")
    val address: String,
    @SerializedName("Account")
    val account: String,
    @SerializedName("Password")
    val password: String,
    @SerializedName("IdNumber")
    val idNumber: String,
    @SerializedName("CheckAesKey")
    val checkAesKey: String,
    @SerializedName("CheckAesIv")
    val checkAesIv: String
)
