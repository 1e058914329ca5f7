/*
 * Defines analytics events for push-notification settings and the parameters they carry. Entering
 * the per-stock custom notification page is an event with no parameters. Opening or closing a
 * notification takes a source name and a group type, passes both to setParameters in init, and
 * differs only by event name. Group types are fixed objects under the key "type" whose values are
 * Chinese labels, while the source is a free string under the key "from". All parameter classes
 * are Parcelize.
 */
package com.privovio.publicfeature.feature.analytics.model.event.other

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class Other : UserEvent() {

    sealed class SystemSetting : Other() {
        sealed class PushNotification : SystemSetting() {

            /**
             * 系統設定/通知設定/個股自訂通知/點擊
             */
            data object EnterStockCustomNotificationPage : PushNotification() {
                /**
                 * No setParameters call is made, so this event carries only its name.
                 */
                override val name: String
                    get() = "SET_Custominfo_click"
            }

            /**
             * 個股自訂通知頁/{通知方式}/開啟通知
             * @param from 通知方式，{來源}_Notice
             * @param type 群組類型, (全部 | 自選 | 關注 | 庫存)
             */
            data class StockCustomNotificationItemOpenFrom(
                val from: Param.StockCustomNotificationItemName,
                val type: Param.StockCustomNotificationItemType,
            ) : PushNotification() {

                init {
                    // Called during construction with the source first and the group type second,
                    // so the event is complete as soon as it exists.
                    this.setParameters(from, type)
                }

                /**
                 * Open_Notice and Close_Notice take the same parameter pair, so only the name
                 * records whether the notification was switched on or off.
                 */
                override val name: String
                    get() = "Open_Notice"

            }

            /**
             * 個股自訂通知頁/{通知方式}/關閉通知
             * @param from 通知方式，{來源}_Notice
             * @param type 群組類型, (全部/自選/關注/庫存)
             */
            data class StockCustomNotificationItemCloseFrom(
                val from: Param.StockCustomNotificationItemName,
                val type: Param.StockCustomNotificationItemType,
            ) : PushNotification() {

                init {
                    setParameters(from, type)
                }

                override val name: String
                    get() = "Close_Notice"
            }
        }
    }


    sealed class Param : UserEvent.Parameter, Parcelable {

        /**
         * 個股自訂通知
         */
        sealed class StockCustomNotificationItemType : Param() {
            /**
             * All four group objects share this key, so each open or close event reports exactly
             * one group.
             */
            override val key: String
                get() = "type"

            /**
             * 全部
             */
            @Parcelize
            data object All : StockCustomNotificationItemType() {
                /**
                 * These labels are sent exactly as written, so editing one changes the reported
                 * value.
                 */
                override val value: String
                    get() = "全部"
            }

            /**
             * 自選
             */
            @Parcelize
            data object CustomGroup : StockCustomNotificationItemType() {
                override val value: String
                    get() = "自選"
            }

            /**
             * 關注
             */
            @Parcelize
            data object Focus : StockCustomNotificationItemType() {
                override val value: String
                    get() = "關注"
            }

            /**
             * 庫存
             */
            @Parcelize
            data object Inventory : StockCustomNotificationItemType() {
                override val value: String
                    get() = "庫存"
            }
        }

        /**
         * 個股自訂通知
         */
        @Parcelize
        data class StockCustomNotificationItemName(override val value: String) : Param(){
            /**
             * Any string is accepted as the value, and nothing here checks it against the
             * {source}_Notice form. As a data class, two instances with the same value are equal.
             */
            override val key: String
                get() = "from"
        }
    }
}
