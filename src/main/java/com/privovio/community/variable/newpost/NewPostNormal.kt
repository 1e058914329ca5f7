/*
 * Holds a post being composed and flattens it into an Android Parcel so it can be passed between
 * components. writeToParcel writes the fields in a fixed order, putting a 0/1 presence flag and a
 * size before each nullable list. Creator.createFromParcel reads them back in exactly that order
 * and uses readOrNull to turn a 0 flag into null.
 */
package com.privovio.community.variable.newpost

import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.community.variable.forum.post.message.Image

open class NewPostNormal(
  val clubChannelId: Long,
  val content: String,
  val type: NewPostType = NewPostType.NORMAL,
  val mentionTags: List<StockTag>?,
  val images: List<Image>?,
  val isUseClubToPost: Boolean = false,
) : Parcelable {

  /**
   * A post counts as available only when content has a non-whitespace character; mentionTags and
   * images are not checked.
   */
  fun isAvailablePost(): Boolean {
    return content.isNotBlank()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(clubChannelId)
    dest.writeString(content)
    // The type is stored by its enum name, and the Creator restores it with valueOf, which throws
    // if the name matches no constant.
    dest.writeString(type.name)
    // Flag 0 marks a null list, while flag 1 is followed by the size and each tag, so an empty
    // list comes back empty rather than null.
    when (mentionTags) {
      null -> {
        dest.writeInt(0)
      }
      else -> {
        dest.writeInt(1)
        dest.writeInt(mentionTags.size)
        mentionTags.forEach {
          it.writeToParcel(dest, flags)
        }
      }
    }
    when (images) {
      null -> {
        dest.writeInt(0)
      }
      else -> {
        dest.writeInt(1)
        dest.writeInt(images.size)
        images.forEach {
          it.writeToParcel(dest, flags)
        }
      }
    }
    // The Boolean is written as an int and read back as true for any nonzero value.
    dest.writeInt(if (isUseClubToPost) 1 else 0)
  }

  class Creator : Parcelable.Creator<NewPostNormal> {
    override fun newArray(size: Int): Array<NewPostNormal?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): NewPostNormal {
      // Named arguments are evaluated in source order, which must match the write order in
      // writeToParcel.
      return NewPostNormal(
        clubChannelId = parcel.readLong(),
        content = parcel.readString()!!,
        type = NewPostType.valueOf(parcel.readString()!!),
        mentionTags = parcel.readInt().readOrNull {
          val size = parcel.readInt()
          (0 until size).map {
            StockTag.CREATOR.createFromParcel(parcel)
          }
        },
        images = parcel.readInt().readOrNull {
          val size = parcel.readInt()
          (0 until size).map {
            Image.CREATOR.createFromParcel(parcel)
          }
        },
        isUseClubToPost = parcel.readInt() != 0,
      )
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<NewPostNormal> = Creator()
  }
}

/**
 * 旗標為 0 時回傳 null，否則執行 [read]
 */
private inline fun <T> Int.readOrNull(read: () -> T): T? {
  // Any nonzero flag, not just 1, runs read.
  return when (this) {
    0 -> {
      null
    }
    else -> {
      read()
    }
  }
}
