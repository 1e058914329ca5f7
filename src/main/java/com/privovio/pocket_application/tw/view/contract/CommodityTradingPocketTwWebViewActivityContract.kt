/*
 * Describes how to open the TW web view activity and which page it should show. A caller passes an
 * ExtraData holding one UrlType, createIntent stores it in the Intent under EXTRA_DATA, and the
 * activity reads it back with getTwWebViewExtraData. ExtraData is parcelled by writing its UrlType
 * as a nested Parcelable, so each UrlType case has its own CREATOR and must write and read its
 * fields in matching order. The fixed cases are singletons that write a single int, while Other
 * carries a free URL string, and the caller gets no result back.
 */
package com.privovio.pocket_application.tw.view.contract

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.pocket_application.tw.view.CommodityTradingPocketTwWebViewActivity

/**
 * Activity result contract whose input is ExtraData and whose output is Unit, so a launcher built
 * on it only starts the page and receives nothing back.
 */
class CommodityTradingPocketTwWebViewActivityContract :
    ActivityResultContract<CommodityTradingPocketTwWebViewActivityContract.ExtraData, Unit>() {

    companion object {

        /**
         * Intent extra key for ExtraData. getTwWebViewExtraData reads the same literal
         * "extra_data", so the two must be changed together.
         */
        const val EXTRA_DATA = "extra_data"
    }

    /**
     * Launch payload wrapping the page choice. Its only field is urlType, and parcelling depends
     * on that value being non-null in both directions.
     */
    data class ExtraData(
        val urlType: UrlType
    ) : Parcelable {

        /**
         * Each fixed object stands for one predefined page, and Other carries an arbitrary URL.
         * Being sealed, a when over it can be exhaustive, and every subclass must supply a static
         * CREATOR so readParcelable can rebuild it.
         */
        sealed class UrlType : Parcelable {
            object Coupon : UrlType() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Writes one placeholder int so the object has a body in the parcel.
                    // createFromParcel reads exactly this int back, and the two must stay paired
                    // or later reads from the same parcel would shift.
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<Coupon> {
                    override fun createFromParcel(parcel: Parcel): Coupon {
                        parcel.readInt()
                        // Returns the existing singleton rather than a new instance, so equality
                        // checks and when branches on the decoded value behave as they did before
                        // parcelling.
                        return Coupon
                    }

                    override fun newArray(size: Int): Array<Coupon?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * StockDraw and each fixed case below follow the Coupon pattern: one placeholder int
             * written, the same int consumed on read, and the singleton returned.
             */
            object StockDraw : UrlType() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<StockDraw> {
                    override fun createFromParcel(parcel: Parcel): StockDraw {
                        parcel.readInt()
                        return StockDraw
                    }

                    override fun newArray(size: Int): Array<StockDraw?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object RegularInvestmentPlan : UrlType() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<RegularInvestmentPlan> {
                    override fun createFromParcel(parcel: Parcel): RegularInvestmentPlan {
                        parcel.readInt()
                        return RegularInvestmentPlan
                    }

                    override fun newArray(size: Int): Array<RegularInvestmentPlan?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object Wallet : UrlType() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<Wallet> {
                    override fun createFromParcel(parcel: Parcel): Wallet {
                        parcel.readInt()
                        return Wallet
                    }

                    override fun newArray(size: Int): Array<Wallet?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object EditProfile : UrlType() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<EditProfile> {
                    override fun createFromParcel(parcel: Parcel): EditProfile {
                        parcel.readInt()
                        return EditProfile
                    }

                    override fun newArray(size: Int): Array<EditProfile?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object UnlockPassword : UrlType() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<UnlockPassword> {
                    override fun createFromParcel(parcel: Parcel): UnlockPassword {
                        parcel.readInt()
                        return UnlockPassword
                    }

                    override fun newArray(size: Int): Array<UnlockPassword?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object ResendPassword : UrlType() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<ResendPassword> {
                    override fun createFromParcel(parcel: Parcel): ResendPassword {
                        parcel.readInt()
                        return ResendPassword
                    }

                    override fun newArray(size: Int): Array<ResendPassword?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object ForgetPassword : UrlType() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<ForgetPassword> {
                    override fun createFromParcel(parcel: Parcel): ForgetPassword {
                        parcel.readInt()
                        return ForgetPassword
                    }

                    override fun newArray(size: Int): Array<ForgetPassword?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object CallCenter : UrlType() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<CallCenter> {
                    override fun createFromParcel(parcel: Parcel): CallCenter {
                        parcel.readInt()
                        return CallCenter
                    }

                    override fun newArray(size: Int): Array<CallCenter?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object RiskSign : UrlType() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<RiskSign> {
                    override fun createFromParcel(parcel: Parcel): RiskSign {
                        parcel.readInt()
                        return RiskSign
                    }

                    override fun newArray(size: Int): Array<RiskSign?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object ChangePassword : UrlType() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<ChangePassword> {
                    override fun createFromParcel(parcel: Parcel): ChangePassword {
                        parcel.readInt()
                        return ChangePassword
                    }

                    override fun newArray(size: Int): Array<ChangePassword?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Case for a page given directly by URL. Unlike the objects it is a data class, so two
             * Other values with the same url compare equal.
             */
            data class Other(
                val url: String
            ) : UrlType() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // The url is the whole parcelled body. Adding a field here would need a
                    // matching read, in the same order, in createFromParcel.
                    parcel.writeString(url)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Other> {
                        override fun createFromParcel(parcel: Parcel): Other {
                            // readString returns null only if a null was written. Because url is a
                            // non-null String, a parcel produced by writeToParcel always yields a
                            // value here, and !! turns any other input into an exception.
                            return Other(parcel.readString()!!)
                        }

                        override fun newArray(size: Int): Array<Other?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }
        }

        /**
         * 0 declares that the parcelled data contains no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeParcelable records the concrete class name of urlType before calling its
            // writeToParcel. That is how the reader knows which CREATOR to use, for example
            // Coupon's or Other's.
            parcel.writeParcelable(urlType, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ExtraData> {
                override fun createFromParcel(parcel: Parcel): ExtraData {
                    // The class loader of ExtraData is passed so the UrlType subclasses in the
                    // same app can be resolved while reading. !! rejects a parcel that held a null
                    // urlType.
                    return ExtraData(
                        parcel.readParcelable<UrlType?>(ExtraData::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<ExtraData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Builds an explicit Intent for the web view activity. The whole ExtraData travels as one
     * Parcelable extra, so ExtraData(UrlType.Other(url)) arrives with its url intact.
     */
    override fun createIntent(context: Context, input: ExtraData): Intent {
        return Intent(context, CommodityTradingPocketTwWebViewActivity::class.java).apply {
            putExtra(EXTRA_DATA, input)
        }
    }

    /**
     * Ignores both resultCode and intent. The Unit output means the launcher callback receives no
     * data, however the page was closed.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
        // 此頁面不回傳結果
    }
}

/**
 * Reads ExtraData back inside the activity with the typed IntentCompat lookup, which yields null
 * when the extra is absent or is not an ExtraData. That case throws IllegalArgumentException, so
 * the page can only be started with an Intent carrying this extra, as createIntent builds it.
 */
internal fun Intent.getTwWebViewExtraData(): CommodityTradingPocketTwWebViewActivityContract.ExtraData {
    return IntentCompat.getParcelableExtra(
        this,
        "extra_data",
        CommodityTradingPocketTwWebViewActivityContract.ExtraData::class.java
    )
        ?: throw IllegalArgumentException("請使用 Contract 來開啟此頁面")
}
