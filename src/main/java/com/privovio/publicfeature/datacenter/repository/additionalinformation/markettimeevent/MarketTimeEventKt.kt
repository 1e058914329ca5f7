@file:JvmName("MarketTimeEventKt")

package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent

/** 事件是否為[MarketTimeEvent.Expire] */
val MarketTimeEvent.isExpire inline get() = this is MarketTimeEvent.Expire

/** 事件是否為[MarketTimeEvent.Open] */
val MarketTimeEvent.isOpen inline get() = this is MarketTimeEvent.Open

/** 事件是否為[MarketTimeEvent.Close] */
val MarketTimeEvent.isClose inline get() = this is MarketTimeEvent.Close

/** 事件是否為[MarketTimeEvent.Liquidate] */
val MarketTimeEvent.isLiquidate inline get() = this is MarketTimeEvent.Liquidate
