package com.privovio.publicfeature.datacenter.repository.dtno.dtno71240242.data

/**
 * () -> List<Dtno71240242>.invoke(assignId)
 *
 * @property assignId [DtnoIdList] 中的 assignId
 */
data class Dtno71240242Request(val assignId: String)
