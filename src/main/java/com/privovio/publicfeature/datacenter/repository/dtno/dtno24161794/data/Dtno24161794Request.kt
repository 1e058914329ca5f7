package com.privovio.publicfeature.datacenter.repository.dtno.dtno24161794.data

/**
 * 股東權益分布 - 近期股權變化 - 董監大股東
 */
data class Dtno24161794Request(
    val stockId: String
)
