package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790862.data

/**
 * @param commodityIds 商品代號清單
 */
data class Dtno136790862Request(
    val commodityIds: List<String>
)
