package com.privovio.publicfeature.feature.common.view.web.data

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Stable

@Stable
sealed class WebLaunchMode : Parcelable {

    /**
     * Singleton: it writes one marker int, and reading that back returns this same instance.
     */
    object Other : WebLaunchMode() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Other> {
            override fun createFromParcel(parcel: Parcel): Other {
                // Reading the marker keeps the parcel position matched to what writeToParcel
                // wrote.
                parcel.readInt()
                return Other
            }
            override fun newArray(size: Int): Array<Other?> = Array(size) { null }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    sealed class CMoney : WebLaunchMode() {
        sealed class ExchangeModeWeb : CMoney() {
            /**
             * Shares its name with the enclosing CMoney, so inside this class CMoney means this
             * data class.
             */
            data class CMoney(
                val needLogin: Boolean = false,
                val protocol: String = "",
                val isShowMenu: Boolean = false,
            ) : ExchangeModeWeb(), Parcelable {

                /**
                 * A companion named CREATOR compiles to the static CREATOR field that Parcelable
                 * looks up.
                 */
                companion object CREATOR : Parcelable.Creator<CMoney> {
                    /**
                     * Reads must follow writeToParcel's order: needLogin, protocol, isShowMenu.
                     * Booleans travel as 1 or 0.
                     */
                    override fun createFromParcel(parcel: Parcel): CMoney {
                        return CMoney(
                            needLogin = parcel.readInt() != 0,
                            protocol = parcel.readString()!!,
                            isShowMenu = parcel.readInt() != 0,
                        )
                    }

                    override fun newArray(size: Int): Array<CMoney?> {
                        return Array(size) { null }
                    }
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(if (needLogin) 1 else 0)
                    // protocol is non-null, so readString()!! on the reading side finds a value.
                    parcel.writeString(protocol)
                    parcel.writeInt(if (isShowMenu) 1 else 0)
                }
            }

            data class MoneyMoney(
                val needLogin: Boolean = false
            ) : ExchangeModeWeb(), Parcelable {

                companion object CREATOR : Parcelable.Creator<MoneyMoney> {
                    override fun createFromParcel(parcel: Parcel): MoneyMoney {
                        return MoneyMoney(
                            needLogin = parcel.readInt() != 0
                        )
                    }

                    override fun newArray(size: Int): Array<MoneyMoney?> {
                        return Array(size) { null }
                    }
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(if (needLogin) 1 else 0)
                }
            }

            object AppendCMoneyMemberId : ExchangeModeWeb(){
                @JvmField
                val CREATOR = object : Parcelable.Creator<AppendCMoneyMemberId> {
                    override fun createFromParcel(parcel: Parcel): AppendCMoneyMemberId {
                        parcel.readInt()
                        return AppendCMoneyMemberId
                    }
                    override fun newArray(size: Int): Array<AppendCMoneyMemberId?> {
                        return Array(size){ null }
                    }
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }
            }
        }
    }
}
