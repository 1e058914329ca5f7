package com.privovio.publicfeature.feature.common.view.purchase.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Log information for the purchase CTA.
 *
 * @property taskId Task id.
 * @property contentType Article or Video.
 * @property contentId Id of the content.
 */
data class PurchaseCtaLogInfo(
    val taskId: String,
    val contentId: String,
    val contentType: ContentType,
) : Parcelable {
    companion object {
        @SuppressLint("ParcelClassLoader")
        @JvmField
        val CREATOR = object : Parcelable.Creator<PurchaseCtaLogInfo> {
            // All three strings must be non-null. A null or an unrecognised enum name throws here,
            // because !! and valueOf have no fallback.
            override fun createFromParcel(parcel: Parcel) = PurchaseCtaLogInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                ContentType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<PurchaseCtaLogInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * Type of the content.
     */
    enum class ContentType {
        /**
         * 文章
         */
        Article,

        /**
         * 影音
         */
        Video
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(taskId)
        dest.writeString(contentId)
        // The reader resolves this with valueOf, so it must be the constant's exact name, not
        // toLogValue().
        dest.writeString(contentType.name)
    }
}

/**
 * Convert [PurchaseCtaLogInfo.ContentType] to log value.
 */
internal fun PurchaseCtaLogInfo.ContentType.toLogValue(): String {
    // This when is exhaustive, so a new ContentType will not compile until it is given a log
    // value.
    return when (this) {
        PurchaseCtaLogInfo.ContentType.Article -> "article"
        PurchaseCtaLogInfo.ContentType.Video -> "video"
    }
}
