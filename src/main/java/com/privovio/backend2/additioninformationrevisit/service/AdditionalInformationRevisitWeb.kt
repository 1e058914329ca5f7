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

    /**
     * The items of [typeName] (version [version]) as rows of [columns]: every item, or those whose
     * [keyNamePath] matches [value] (one value or a JSON array of values). [query] names the kind of
     * query (All, Target, Multiple and their Previous forms) and ends the url.
     */
    suspend fun getInformation(
        query: String,
        typeName: String,
        version: Int,
        columns: List<String>,
        keyNamePath: List<String>,
        value: String?,
        steps: List<String>,
        url: String = domain + pathName + query
    ): Result<List<List<String>>>

    /**
     * The signals of each of [channels], as rows of [columns].
     */
    suspend fun getSignal(
        channels: List<String>,
        version: Int,
        columns: List<String>,
        url: String = domain + pathName + "Signal"
    ): Result<Map<String, List<List<String>>>>
}
