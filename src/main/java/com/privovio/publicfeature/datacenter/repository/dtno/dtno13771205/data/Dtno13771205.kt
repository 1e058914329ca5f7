/*
 * Plain holder for one commodity's id, name and listed-or-OTC integer, all nullable.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno13771205.data

data class Dtno13771205(
    /**
     * 商品代號
     */
    val commodityId: String?,

    /**
     * 商品名稱
     */
    val commodityName: String?,

    /**
     * 上市或上櫃
     */
    val tseOrOtc: Int?
)
