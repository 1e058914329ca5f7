package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust

/**
 *
 * @param commodityId 股票id
 * @param bid1Price bid1的價格
 * @param bid1Volume bid1的委託量
 * @param bid2Price bid2的價格
 * @param bid2Volume bid2的委託量
 * @param bid3Price bid3的價格
 * @param bid3Volume bid3的委託量
 * @param bid4Price bid4的價格
 * @param bid4Volume bid4的委託量
 * @param bid5Price bid5的價格
 * @param bid5Volume bid5的委託量
 * @param ask1Price ask1的價格
 * @param ask1Volume ask1的委託量
 * @param ask2Price ask2的價格
 * @param ask2Volume ask2的委託量
 * @param ask3Price ask3的價格
 * @param ask3Volume ask3的委託量
 * @param ask4Price ask4的價格
 * @param ask4Volume ask4的委託量
 * @param ask5Price ask5的價格
 * @param ask5Volume ask5的委託量
 * @param timeInMillis 時間
 * @param serialNumber 補盤檔的檔案編號
 */
data class SporadicStockEntrust(
    override val commodityId: String,
    override val bid1Price: Double?,
    override val bid1Volume: Long?,
    override val bid2Price: Double?,
    override val bid2Volume: Long?,
    override val bid3Price: Double?,
    override val bid3Volume: Long?,
    override val bid4Price: Double?,
    override val bid4Volume: Long?,
    override val bid5Price: Double?,
    override val bid5Volume: Long?,
    override val ask1Price: Double?,
    override val ask1Volume: Long?,
    override val ask2Price: Double?,
    override val ask2Volume: Long?,
    override val ask3Price: Double?,
    override val ask3Volume: Long?,
    override val ask4Price: Double?,
    override val ask4Volume: Long?,
    override val ask5Price: Double?,
    override val ask5Volume: Long?,
    override val timeInMillis: Long?,
    override val serialNumber: Long
) : EntrustAdditionalInformation()
