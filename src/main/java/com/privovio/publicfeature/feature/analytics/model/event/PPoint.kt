/*
 * Defines the analytics events for the points screens as one sealed hierarchy of UserEvent
 * subclasses, each with a fixed event name. Some events attach parameters in an init block through
 * setParameters, either as a Param object or as a plain key/value pair. Param subclasses are
 * Parcelable key/value parameters, so they can be written to a Parcel.
 */
package com.privovio.publicfeature.feature.analytics.model.event

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * 點數相關 event
 */
sealed class PPoint : UserEvent() {

    /**
     * 點數交易紀錄頁面瀏覽
     */
    class HomePageViewed : PPoint() {
        override val name: String
            get() = "PshPage_viewed"
    }

    /**
     * 點數交易紀錄點選
     */
    sealed class Exchange : PPoint() {

        /**
         * Unlike Asked, this event sets no parameters.
         */
        class Clicked : Exchange() {
            override val name: String
                get() = "PSH_Exchange_clicked"
        }

        /**
         * 點數交易紀錄兌換申請點擊
         */
        class Asked(
            tab: Param.Tab
        ) : Exchange() {
            init {
                // Because the argument is a Param.Tab, the key is always "tab"; the value defaults
                // to "confirm" or "cancel".
                setParameters(tab)
            }

            override val name: String
                get() = "PSH_Exchange_asked"
        }
    }

    /**
     * 點數商品頁點選
     */
    sealed class Product : PPoint() {

        /**
         * 點選兌換商品
         */
        class Checked(
            exchangeId: String
        ): Product() {
            init {
                // The exchange id goes under Type's default key "type", as it does for
                // ExchangeSucceed and ProductDetailClicked, not under a separate id key.
                setParameters(Param.Type(value = exchangeId))
            }

            override val name: String
                get() = "PSH_Product_checked"
        }

        /**
         * 商品兌換成功
         */
        class ExchangeSucceed(
            exchangeId: String
        ) : Product() {
            init {
                setParameters(Param.Type(value = exchangeId))
            }

            override val name: String
                get() = "PSH_Product_succeed"
        }
    }

    /**
     * 未達標點數流失頁面點選
     */
    class DisqualifiedClicked : PPoint() {
        override val name: String
            get() = "PSH_Disqualified_clicked"
    }

    /**
     * 未達標點選商品詳細資訊
     */
    class ProductDetailClicked(
        exchangeId: String
    ) : PPoint() {
        init {
            setParameters(Param.Type(value = exchangeId))
        }

        override val name: String
            get() = "PSH_Productdetail_clicked"
    }

    /**
     * 首次進入點數任務 詢問點數獲得方式
     */
    sealed class PPointIntroductionDialogOption(
        option: String
    ) : PPoint() {

        /**
         * The parent's init runs before any subclass code, so each option sets "tab" from the
         * string passed to the super constructor. For example, HowToGet gives tab=HowTo. It uses a
         * plain pair rather than Param.Tab.
         */
        init {
            setParameters("tab" to option)
        }

        /**
         * All three options share this name; only the tab value tells them apart.
         */
        override val name: String
            get() = "MRE_Bonus_clicked"

        class HowToGet : PPointIntroductionDialogOption("HowTo")

        class Detail : PPointIntroductionDialogOption("Detail")

        class Cancel : PPointIntroductionDialogOption("Cancel")
    }

    sealed class Param : UserEvent.Parameter, Parcelable {

        /**
         * top bar 點選
         */
        sealed class Tab : Param() {
            override val key: String
                get() = "tab"

            @Parcelize
            data class Confirm(
                override val value: String = "confirm"
            ) : Tab()

            @Parcelize
            data class Cancel(
                override val value: String = "cancel"
            ) : Tab()
        }

        /**
         * The key can be overridden, but every use in these events keeps the default "type".
         */
        @Parcelize
        data class Type(
            override val key: String = KEY_NAME,
            override val value: String
        ) : Param() {

            companion object {
                private const val KEY_NAME = "type"
            }

        }

    }

}
