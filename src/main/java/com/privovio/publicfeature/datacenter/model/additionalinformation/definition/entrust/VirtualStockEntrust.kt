package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust

/**
 * 擬真股市的買賣委託資訊
 * @property commodityId 商品Id
 * @property bid1Price 買1價
 * @property bid1Volume 買1量
 * @property bid2Price 買2價
 * @property bid2Volume 買2量
 * @property bid3Price 買3價
 * @property bid3Volume 買3量
 * @property bid4Price 買4價
 * @property bid4Volume 買4量
 * @property bid5Price 買5價
 * @property bid5Volume 買5量
 * @property ask1Price 賣1價
 * @property ask1Volume 賣1量
 * @property ask2Price 賣2價
 * @property ask2Volume 賣2量
 * @property ask3Price 賣3價
 * @property ask3Volume 賣3量
 * @property ask4Price 賣4價
 * @property ask4Volume 賣4量
 * @property ask5Price 賣5價
 * @property ask5Volume 賣5量
 * @property timeInMillis 交易資料的服務時間
 * @property serialNumber 資料的序號
 */
data class VirtualStockEntrust(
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
