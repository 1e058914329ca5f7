package com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420

import com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420.data.Dtno103734420

/**
 * Get dtno 103734420 api call repository
 */
interface Dtno103734420Repository {
    /**
     * Based on futures commodity id to get corresponding attribute value
     * NOTE: Even found futures assigned to stock commodity id, it will not reference same corresponding
     * of reference stock, because it lack of real data, like as twse price data.
     *
     * @param commodityId futures commodity id(like as 平台代碼d)
     *
     * @return if get data success then will finally have corresponding attribute.
     */
    suspend fun getByFuturesCommodityId(commodityId: String): Result<Dtno103734420?>

    /**
     * Based on commodity id list to get all corresponding attribute mapping data list.
     * NOTE: Even found futures assigned to stock commodity id, it will not reference same corresponding
     * of reference stock, because it lack of real data, like as twse price data.
     *
     * @param commodityIds futures commodity id of list
     *
     * @return if any of commodity id has corresponding attribute, will reflect in the mapping list.
     */
    suspend fun getByFuturesCommodityIds(commodityIds: List<String>): Result<Map<String, Dtno103734420?>>

    /**
     * Depend on futures night commodity id mapping futures commodity id, but must based on don has mapping,
     * no any duplicated data to repeat use futures commodity id(according day futures rule),
     * because could be return simple object type. SO if end user offer futures night commodity id,
     * finally must tell end user is important for any case.
     *
     * @param commodityId futures night commodity id(like as 平台代碼d)
     *
     * @return if get data success then will finally have corresponding attribute.
     */
    suspend fun getByFuturesNightCommodityId(commodityId: String): Result<Dtno103734420?>

    /**
     * Based on futures night commodity id list to
     * It must based on don has mapping, no any duplicated data exist on this list.
     *
     * @param commodityIds futures night commodity id list
     *
     * @return is any of futures night commodity id has mapping futures commodity id.
     */
    suspend fun getByFuturesNightCommodityIds(commodityIds: List<String>): Result<Map<String, Dtno103734420?>>
}
