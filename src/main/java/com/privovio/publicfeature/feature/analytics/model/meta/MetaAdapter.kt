package com.privovio.publicfeature.feature.analytics.model.meta

import com.privovio.analytics.user.model.event.UserEvent
import java.math.BigDecimal
import java.util.Currency

/**
 * 負責處理 Meta Sdk 的事件
 */
interface MetaAdapter {

  /**
   * @param event 事件物件
   * @param isFilterEvent 是否只記錄白名單內事件 : true-記錄白名單事件、false-記錄所有事件
   */
  fun logEvent(event: UserEvent, isFilterEvent: Boolean)

  /**
   * 透過此方法記錄購買事件
   * @param purchaseAmount 購買的物品價值
   * @param currency 購買物品的計價單位，ex : "USD", "TWD"
   */
  fun logPurchase(purchaseAmount: BigDecimal, currency: Currency)

  /**
   * 給自訂的 userId
   * @param id 使用者 Id
   */
  fun setUserId(id: String)

  /**
   * Called only after the Meta SDK call has been made. Events dropped by the whitelist filter
   * never reach onLogEvent.
   */
  interface OnEventListener {
    fun onUserIdUpdated(userId: String)
    fun onLogEvent(event: UserEvent)
  }

  /**
   * 設定事件變化的處理
   * @param onEventListener 事件監聽器
   */
  fun setOnEventListener(onEventListener: OnEventListener)
}
