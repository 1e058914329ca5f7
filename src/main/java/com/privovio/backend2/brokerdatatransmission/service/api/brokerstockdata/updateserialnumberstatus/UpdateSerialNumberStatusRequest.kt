package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.updateserialnumberstatus

import com.privovio.backend2.brokerdatatransmission.service.api.Country

/**
 * @param country 國別。
 * @param brokerIds 子券商編碼集合。
 * @param isOpen 為True，對應券商編號序號者全部開啟
為False，對應券商編號序號者全部關閉
 */
data class UpdateSerialNumberStatusRequest(
    val country: Country,
    val brokerIds: List<String>,
    val isOpen: Boolean
)
