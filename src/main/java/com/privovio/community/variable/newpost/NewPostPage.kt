/*
 * Bundles a post header with the post being composed into one Parcelable. The header is written
 * inline and read back with PostHeader.CREATOR.
 */
package com.privovio.community.variable.newpost

import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.variable.forum.post.head.PostHeader

data class NewPostPage(
  val header: PostHeader,
  val newPost: NewPostNormal
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    header.writeToParcel(dest, flags)
    // writeParcelable also records the class, so readParcelable can find NewPostNormal's CREATOR
    // through this class's loader; the non-null result is assumed on read.
    dest.writeParcelable(newPost, flags)
  }

  class Creator : Parcelable.Creator<NewPostPage> {
    override fun newArray(size: Int): Array<NewPostPage?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): NewPostPage {
      return NewPostPage(
        PostHeader.CREATOR.createFromParcel(parcel),
        parcel.readParcelable<NewPostNormal>(NewPostPage::class.java.classLoader)!!
      )
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<NewPostPage> = Creator()
  }
}
