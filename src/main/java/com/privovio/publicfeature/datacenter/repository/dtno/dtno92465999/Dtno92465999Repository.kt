package com.privovio.publicfeature.datacenter.repository.dtno.dtno92465999

/**
 * The param is placed verbatim into the AssignID request setting.
 */
interface Dtno92465999Repository {
    /**
     * get api 92465999 增減資股份資料資料
     * 項目 : 增減資股份資料
     * 描述 : 增減資股份資料
     * @param param assignId (e.g. 2330)
     * @return Result
     */
    suspend fun getData(param: String): Result<List<Dtno92465999>>
}
