/*
 * Describes the preview cards for photos on the new-post page: a background drawable, a background
 * color, an optional border with its color and width dimension, and a close icon, all as resource
 * ids. writeToParcel stores these as six ints in declaration order, and CREATOR reads them back in
 * that same order.
 */
package com.privovio.community.style.newpost

import android.os.Parcel
import android.os.Parcelable
import com.privovio.integration.R

data class SendPhotoCardStyle(
  val background: Int = R.drawable.community_shape_new_post_images_import_background,
  val backgroundColor: Int = android.R.color.transparent,
  val hasBorder: Boolean = true,
  val borderColor: Int = android.R.color.black,
  val borderWidth: Int = R.dimen.community_new_post_image_import_borderWidth,
  val closeIcon: Int = R.drawable.community_ic_item_close
) : Parcelable {
  /**
   * 使用自家定義自家的
   */
  fun isBackgroundDefault(): Boolean {
    // Compares resource ids only, so a caller who passes the default drawable explicitly is also
    // treated as using the default.
    return background == R.drawable.community_shape_new_post_images_import_background
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(background)
    dest.writeInt(backgroundColor)
    // Parcel has no boolean slot here, so true becomes 1 and false becomes 0. The reader treats
    // any non-zero value as true.
    dest.writeInt(if (hasBorder) 1 else 0)
    dest.writeInt(borderColor)
    dest.writeInt(borderWidth)
    dest.writeInt(closeIcon)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SendPhotoCardStyle> =
      object : Parcelable.Creator<SendPhotoCardStyle> {
        override fun createFromParcel(parcel: Parcel): SendPhotoCardStyle {
          // Reads the six ints in the order they were written. Shifting any one of them would, for
          // example, put a color id into borderWidth.
          return SendPhotoCardStyle(
            background = parcel.readInt(),
            backgroundColor = parcel.readInt(),
            hasBorder = parcel.readInt() != 0,
            borderColor = parcel.readInt(),
            borderWidth = parcel.readInt(),
            closeIcon = parcel.readInt()
          )
        }

        override fun newArray(size: Int): Array<SendPhotoCardStyle?> = arrayOfNulls(size)
      }
  }
}
