package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent

import com.privovio.domain_additionalinformation.data.CommodityValidTime
import kotlin.reflect.KClass

/**
 * 市場時間事件
 *
 * @property value 事件型別
 * @property commodityValidTime 建構事件所需之資料
 */
sealed class MarketTimeEvent(
    open val value : KClass<*>,
    open val commodityValidTime: CommodityValidTime
){
    /** 市場開盤時間事件*/
    data class Open(override val value: KClass<*>,
                    override val commodityValidTime: CommodityValidTime
    ) : MarketTimeEvent(value,commodityValidTime)

    /** 市場收盤時間事件*/
    data class Close(override val value: KClass<*>,
                     override val commodityValidTime: CommodityValidTime
    ) : MarketTimeEvent(value,commodityValidTime)

    /** 過期時間事件*/
    data class Expire(override val value: KClass<*>,
                      override val commodityValidTime: CommodityValidTime
    ) : MarketTimeEvent(value,commodityValidTime)

    /** 清算時間事件*/
    data class Liquidate(override val value: KClass<*>,
                         override val commodityValidTime: CommodityValidTime
    ) : MarketTimeEvent(value,commodityValidTime)
}

/** 事件是否為[MarketTimeEvent.Expire] */
val MarketTimeEvent.isExpire inline get() = this is MarketTimeEvent.Expire

/** 事件是否為[MarketTimeEvent.Open] */
val MarketTimeEvent.isOpen inline get() = this is MarketTimeEvent.Open

/** 事件是否為[MarketTimeEvent.Close] */
val MarketTimeEvent.isClose inline get() = this is MarketTimeEvent.Close

/** 事件是否為[MarketTimeEvent.Liquidate] */
val MarketTimeEvent.isLiquidate inline get() = this is MarketTimeEvent.Liquidate
