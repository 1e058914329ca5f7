package com.privovio.publicfeature.feature.media.view.video.detail.data

import android.os.Parcel
import android.os.Parcelable
import com.privovio.publicfeature.feature.media.model.media.MediaModel

/**
 * 影音播放物件，使用parcelable格式
 *
 * @property contentId 影音的id
 * @property mediaType 影音的類型, See [MediaModel.MediaType].
 */
data class VideoDetailBundle(
    val contentId: String,
    val mediaType: MediaModel.MediaType,
) : Parcelable {

    /**
     * 每個 Parcelable 類都必須實作 Parcelable.Creator 接口並實作以下兩種方法：
     * 1. createFromParcel(Parcel)：從 Parcel 中建立自訂 Parcelable 類的實例。
     * 2. newArray(int)：建立指定大小的自訂 Parcelable 類陣列。此方法存在的目的是讓「重新再利用靜態的效用 createFromParcel() 方法」（例如一個物件陣列）。
     */

    class Creator : Parcelable.Creator<VideoDetailBundle> {
        /**
         * Fields must be read in the same order writeToParcel writes them: contentId, then
         * mediaType.
         */
        override fun createFromParcel(parcel: Parcel): VideoDetailBundle {
            return VideoDetailBundle(
                contentId = parcel.readString()!!,
                mediaType = MediaModel.MediaType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<VideoDetailBundle?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 此方法描述 Parcel 封送 Parcelable 物件產生的特殊物件類型集合。
     * 若 Parcelable 中不存在任何特殊物件，則必須傳回 0。
     * 只有在 Parcelable 包含檔案描述元時，此方法才需要傳回 1。
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * 將此類別物件寫入到 [dest] 中
     *
     * @param dest 要寫入的 Parcel
     * @param flags 寫入方式的旗標
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentId)
        // Stored by enum name, so renaming a constant breaks reading bundles written before the
        // rename.
        dest.writeString(mediaType.name)
    }

    companion object {
        /**
         * Creator 是泛用型 (generic)。它可以傳遞任何自訂 Parcelable 類型給你的方法，而不需將 createFromParcel() 轉型來回呼叫方法。
         * 為此，自訂的 Parcelable 實作必須包含一個名為 CREATOR (所有字母都必須大寫) 的 public 靜態欄位。
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VideoDetailBundle> = Creator()
    }
}
