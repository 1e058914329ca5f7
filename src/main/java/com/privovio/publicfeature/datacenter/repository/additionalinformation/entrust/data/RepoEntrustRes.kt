package com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.data

/**
 * raw data from worker
 */
data class RepoEntrustRes(
    val entrust: Entrust
) {

    /**
     * 買賣委託
     */
    interface Entrust {
        /**
         * 時間(ms unit)
         */
        val timeInMillis: Long?

        /**
         * 商品id
         */
        val commodityId: String
        /**
         * 流水號
         */
        val serialNumber: Long
        /**
         * 買一價
         */
        val bid1Price: Double?
        /**
         * 買一量
         */
        val bid1Volume: Long?
        /**
         * 賣一價
         */
        val ask1Price: Double?
        /**
         * 賣一量
         */
        val ask1Volume: Long?
        /**
         * 買二價
         */
        val bid2Price: Double?
        /**
         * 買二量
         */
        val bid2Volume: Long?
        /**
         * 賣二價
         */
        val ask2Price: Double?
        /**
         * 賣二量
         */
        val ask2Volume: Long?
        /**
         * 買三價
         */
        val bid3Price: Double?
        /**
         * 買三量
         */
        val bid3Volume: Long?
        /**
         * 賣三價
         */
        val ask3Price: Double?
        /**
         * 賣三量
         */
        val ask3Volume: Long?
        /**
         * 買四價
         */
        val bid4Price: Double?
        /**
         * 買四量
         */
        val bid4Volume: Long?
        /**
         * 賣四價
         */
        val ask4Price: Double?
        /**
         * 賣四量
         */
        val ask4Volume: Long?
        /**
         * 買五價
         */
        val bid5Price: Double?
        /**
         * 買五量
         */
        val bid5Volume: Long?
        /**
         * 賣五價
         */
        val ask5Price: Double?
        /**
         * 賣五量
         */
        val ask5Volume: Long?
    }
}
