package com.privovio.publicfeature.feature.analytics.model.mixpanel

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.UserProperty

/**
 * isFilterEvent means the same in every method: true logs only whitelisted events and false logs
 * all of them.
 */
interface MixpanelAdapter {

  /**
   * @param event 事件物件
   * @param isFilterEvent 是否只記錄白名單內事件 : true-記錄白名單事件、false-記錄所有事件
   */
  fun logEvent(event: UserEvent, isFilterEvent: Boolean)

  /**
   * @param userProperty 使用者屬性
   */
  fun setUserProperty(userProperty: UserProperty<*>)

  /**
   * @param userId 使用者 Id
   */
  fun setUserId(userId: String)

  /**
   * @param event 事件物件
   * @param isFilterEvent 是否只記錄白名單內事件 : true-記錄白名單事件、false-記錄所有事件
   */
  fun startTimeEvent(event: UserEvent, isFilterEvent: Boolean)

  /**
   * @param event 事件物件
   * @param isFilterEvent 是否只記錄白名單內事件 : true-記錄白名單事件、false-記錄所有事件
   */
  fun endTimeEvent(event: UserEvent, isFilterEvent: Boolean)

  fun reset()

  fun flushEvents()

  /**
   * 取得 CMoney Client Id
   */
  fun getCMoneyClientId(): String?

  interface OnEventListener {
    fun onUserIdUpdated(userId: String)
    fun onUserPropertyUpdated(userProperty: UserProperty<*>)
    fun onLogEvent(event: UserEvent)
    // Timed events use separate start and end calls, each with its own filter flag.
    fun onStartTimeEvent(event: UserEvent)
    fun onEndTimeEvent(event: UserEvent)
    // getCMoneyClientId may return null, but this callback always receives a non-null id.
    fun onCMoneyClientIdUpdated(cmoneyClientId: String)
  }

  /**
   * 設定事件變化的處理
   * @param onEventListener 事件監聽器
   */
  fun setOnEventListener(onEventListener: OnEventListener)
}
