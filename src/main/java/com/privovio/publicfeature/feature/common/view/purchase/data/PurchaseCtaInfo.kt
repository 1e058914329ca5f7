package com.privovio.publicfeature.feature.common.view.purchase.data

import kotlinx.parcelize.parcelableCreator
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Purchase CTA（Call To Action）information.
 *
 * @property imageUrl The URL of the CTA banner image.
 * @property ctaDeeplink The deeplink URL that navigates when the CTA is clicked.
 * @property bottomSheet Optional bottom sheet information.
 * @property logInfo Optional logging information for tracking CTA interactions.
 */
data class PurchaseCtaInfo(
    val imageUrl: String?,
    val ctaDeeplink: String? = null,
    val bottomSheet: PurchaseCtaBottomSheetInfo? = null,
    val logInfo: PurchaseCtaLogInfo? = null
) : Parcelable {
    companion object {
        @SuppressLint("ParcelClassLoader")
        @JvmField
        val CREATOR = object : Parcelable.Creator<PurchaseCtaInfo> {
            // The reads follow writeToParcel's order, and each flag decides whether a nested
            // creator consumes the bytes after it.
            override fun createFromParcel(parcel: Parcel) = PurchaseCtaInfo(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<PurchaseCtaBottomSheetInfo>().createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else PurchaseCtaLogInfo.CREATOR.createFromParcel(
                    parcel
                )
            )

            override fun newArray(size: Int): Array<PurchaseCtaInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel exactly: two strings, then a 0/1 presence flag
     * before each nested object.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(ctaDeeplink)
        // A null object is written as the flag 0 alone, so the reader skips its creator. The flag
        // 1 means the object's fields follow inline.
        if (bottomSheet == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bottomSheet.writeToParcel(dest, flags)
        }
        if (logInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logInfo.writeToParcel(dest, flags)
        }
    }
}
