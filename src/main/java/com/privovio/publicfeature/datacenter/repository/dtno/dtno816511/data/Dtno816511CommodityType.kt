/*
 * Maps a raw commodity id string to one of a fixed set of singleton types, each pairing that id
 * with the id sent to the data source. Lookup goes through the companion function, which compares
 * the input with each object's originalCommodityId and falls back to Unknown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno816511.data

sealed class Dtno816511CommodityType(val originalCommodityId: String, val dtnoCommodityId: String) {
    /**
     * Returned for any id that has no listed match; both of its ids are empty strings.
     */
    data object Unknown : Dtno816511CommodityType("", "")
    /**
     * SFTNF1 and SFTF1 share the dtnoCommodityId "TWN.SGX", so two different input ids resolve to
     * the same data-source id.
     */
    data object SFTNF1 : Dtno816511CommodityType("SFTNF1", "TWN.SGX")
    data object SMTNF1 : Dtno816511CommodityType("SMTNF1", "TW.SGX")
    data object MYMF1 : Dtno816511CommodityType("MYMF1", "YM.CBOT")
    data object MESF1 : Dtno816511CommodityType("MESF1", "ES.CME")
    data object MNQF1 : Dtno816511CommodityType("MNQF1", "NQ.CME")
    data object EURF1 : Dtno816511CommodityType("EURF1", "EC.CME")
    data object AUDF1 : Dtno816511CommodityType("AUDF1", "AD.CME")
    data object JPYF1 : Dtno816511CommodityType("JPYF1", "JY.CME")
    data object GBPF1 : Dtno816511CommodityType("GBPF1", "BP.CME")
    data object CADF1 : Dtno816511CommodityType("CADF1", "CD.CME")
    data object SEKF1 : Dtno816511CommodityType("SEKF1", "SF.CME")
    data object SFTF1 : Dtno816511CommodityType("SFTF1", "TWN.SGX")

    companion object {
        /**
         * 輸入原始國際期貨商品的commodityId，轉換成Dtno816511CommodityType
         */
        internal fun mapInternationFuturesCommodity(commodityId: String): Dtno816511CommodityType {
            // Matching is exact, case-sensitive string equality. For example, "MESF1" yields
            // MESF1, whose dtnoCommodityId is "ES.CME", while "mesf1" yields Unknown.
            return when (commodityId) {
                SMTNF1.originalCommodityId -> SMTNF1
                MYMF1.originalCommodityId -> MYMF1
                MESF1.originalCommodityId -> MESF1
                MNQF1.originalCommodityId -> MNQF1
                EURF1.originalCommodityId -> EURF1
                AUDF1.originalCommodityId -> AUDF1
                JPYF1.originalCommodityId -> JPYF1
                GBPF1.originalCommodityId -> GBPF1
                CADF1.originalCommodityId -> CADF1
                SEKF1.originalCommodityId -> SEKF1
                SFTF1.originalCommodityId -> SFTF1
                SFTNF1.originalCommodityId -> SFTNF1
                else -> Unknown
            }
        }
    }

}
