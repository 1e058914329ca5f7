package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790863.data

/**
 * 136790863 大盤產業權值佔比
 * @param commodityId 大盤ID
 */
data class Dtno136790863Request(
    val commodityId: String
)
