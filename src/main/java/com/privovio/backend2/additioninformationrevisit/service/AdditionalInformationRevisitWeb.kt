package com.privovio.backend2.additioninformationrevisit.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * 附加資訊 (台股或美股的服務, 見 di 的 qualifiers)
 */
interface AdditionalInformationRevisitWeb {

    val manager: GlobalBackend2Manager

    /**
     * Domain of the market's service.
     */
    val domain: String

    /**
     * Path prefix of the market's service.
     */
    val pathName: String

    /**
     * 其他查詢: 以 [columns] 為欄的資料列
     */
    suspend fun getOtherQuery(
        requestType: String,
        responseType: String,
        columns: List<String>,
        parameter: String,
        steps: List<String>,
        url: String = domain + pathName + "OtherQuery"
    ): Result<List<List<String>>>
}
