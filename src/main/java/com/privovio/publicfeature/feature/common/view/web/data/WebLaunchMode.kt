/*
 * Defines the modes a web page can be launched in as a sealed hierarchy, with Parcelable written
 * by hand on each mode so it can be put into a Parcel and restored. The singleton modes write one
 * placeholder int, and their creators read and discard it before returning the same object. The
 * data-class modes write their fields in a fixed order, and their creators read them back in that
 * same order. @Stable marks the type as stable for the Compose compiler.
 */
package com.privovio.publicfeature.feature.common.view.web.data

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Stable

@Stable
sealed class WebLaunchMode : Parcelable {

    object Other : WebLaunchMode() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Other> {
            override fun createFromParcel(parcel: Parcel): Other {
                // The int written by writeToParcel is read and ignored, so that anything read
                // after this mode starts at the right position.
                parcel.readInt()
                return Other
            }
            override fun newArray(size: Int): Array<Other?> = Array(size) { null }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This placeholder gives createFromParcel exactly one int to consume.
            parcel.writeInt(1)
        }
    }

    sealed class CMoney : WebLaunchMode() {
        sealed class ExchangeModeWeb : CMoney() {
            /**
             * A CMoney page whose URL is exchanged for one carrying the access token when
             * [needLogin] is set.
             */
            data class AccessToken(
                val needLogin: Boolean = false,
                val protocol: String = "",
                val isShowMenu: Boolean = false,
            ) : ExchangeModeWeb(), Parcelable {

                /**
                 * The companion is named CREATOR so that it is the static field that Parcelable
                 * requires.
                 */
                companion object CREATOR : Parcelable.Creator<AccessToken> {
                    override fun createFromParcel(parcel: Parcel): AccessToken {
                        // The read order needLogin, protocol, isShowMenu must match writeToParcel.
                        // Because protocol is a non-null String, a parcel written below always
                        // holds a string here.
                        return AccessToken(
                            needLogin = parcel.readInt() != 0,
                            protocol = parcel.readString()!!,
                            isShowMenu = parcel.readInt() != 0,
                        )
                    }

                    override fun newArray(size: Int): Array<AccessToken?> {
                        return Array(size) { null }
                    }
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Booleans are encoded as 1 or 0. For example, AccessToken(true, "x", false)
                    // writes 1, "x", 0, and readInt() != 0 turns these back into true and false.
                    parcel.writeInt(if (needLogin) 1 else 0)
                    parcel.writeString(protocol)
                    parcel.writeInt(if (isShowMenu) 1 else 0)
                }
            }

            /**
             * A CMoney page whose URL is exchanged for one carrying a JWT when [needLogin] is set.
             */
            data class JWT(
                val needLogin: Boolean = false,
                val isShowMenu: Boolean = false,
            ) : ExchangeModeWeb(), Parcelable {

                /**
                 * The creator reads two ints, needLogin then isShowMenu, which is the order
                 * writeToParcel writes them.
                 */
                companion object CREATOR : Parcelable.Creator<JWT> {
                    override fun createFromParcel(parcel: Parcel): JWT {
                        return JWT(
                            needLogin = parcel.readInt() != 0,
                            isShowMenu = parcel.readInt() != 0,
                        )
                    }

                    override fun newArray(size: Int): Array<JWT?> {
                        return Array(size) { null }
                    }
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(if (needLogin) 1 else 0)
                    parcel.writeInt(if (isShowMenu) 1 else 0)
                }
            }

            object AppendCMoneyMemberId : ExchangeModeWeb(){
                @JvmField
                val CREATOR = object : Parcelable.Creator<AppendCMoneyMemberId> {
                    override fun createFromParcel(parcel: Parcel): AppendCMoneyMemberId {
                        // This discards the placeholder int, matching the single writeInt in
                        // writeToParcel.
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
