/*
 * Holds the resource ids that style the new-post page (colors, strings, icons) along with three
 * nested style objects, and carries them between Android components as a Parcelable. writeToParcel
 * writes the plain int fields and hands each nested style to its own writeToParcel, all in one
 * fixed order. CREATOR reads them back in that same order, so adding, removing or reordering a
 * field means changing both sides together. The nested styles are rebuilt through their own
 * creators, and ShowUserRanking uses the kotlinx.parcelize creator.
 */
package com.privovio.community.style.newpost

import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.style.forum.detail.reply.header.ReplyHeaderStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.integration.R
import kotlinx.parcelize.parcelableCreator

/**
 * 發文
 *
 * @property backgroundColor 頁面背景顏色, 如果沒有設定，則使用預設背景
 * @property title 頁面標題
 * @property titleTextColor 頁面標題文字顏色
 * @property cancelTextColor 返回按鈕文字顏色
 * @property publishUnableTextColor 無法進行發表的發表按鈕顏色
 * @property publishAbleTextColor 可以進行發表的發表按鈕顏色
 * @property headerStyle user header顯示style
 * @property hint 文章輸入框提示
 * @property hintTextColor 文章輸入框提示文字顏色
 * @property inputTextColor 文章輸入框文字顏色
 * @property cameraIcon 拍照icon
 * @property photoIcon 相簿icon
 * @property sendPhotoCardStyle 預覽圖片style設定
 * @property showUserRanking 發文者排名資訊設定, 隱私設定的排行榜、勳章的顯示樣式
 */
data class CommunityNewPostStyle(
  val backgroundColor: Int = R.color.community_cardbg,
  val title: Int = R.string.community_new_post_page_title,
  val titleTextColor: Int = R.color.community_wordlight,
  val cancelTextColor: Int = R.color.community_wordlight,
  val publishUnableTextColor: Int = R.color.community_more,
  val publishAbleTextColor: Int = R.color.community_wordlight,
  val headerStyle: ReplyHeaderStyle = ReplyHeaderStyle(),
  val hint: Int = R.string.community_newPost_hint_text,
  val hintTextColor: Int = R.color.community_newPost_hint_textColor,
  val inputTextColor: Int = R.color.community_wordlight,
  val cameraIcon: Int = R.drawable.community_ic_camera,
  val photoIcon: Int = R.drawable.community_ic_photo,
  val sendPhotoCardStyle: SendPhotoCardStyle = SendPhotoCardStyle(),
  val showUserRanking: ShowUserRanking = ShowUserRanking()
) : Parcelable {

  /**
   * Returns 0, so no special content flags are reported for this object.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(backgroundColor)
    dest.writeInt(title)
    dest.writeInt(titleTextColor)
    dest.writeInt(cancelTextColor)
    dest.writeInt(publishUnableTextColor)
    dest.writeInt(publishAbleTextColor)
    // The header style's data sits inline between publishAbleTextColor and hint. The reader must
    // call ReplyHeaderStyle.CREATOR at exactly this point, or every later int is read from the
    // wrong position.
    headerStyle.writeToParcel(dest, flags)
    dest.writeInt(hint)
    dest.writeInt(hintTextColor)
    dest.writeInt(inputTextColor)
    dest.writeInt(cameraIcon)
    dest.writeInt(photoIcon)
    sendPhotoCardStyle.writeToParcel(dest, flags)
    // This is written last, so its reader consumes whatever follows the photo card style's six
    // ints.
    showUserRanking.writeToParcel(dest,flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CommunityNewPostStyle> =
      object : Parcelable.Creator<CommunityNewPostStyle> {
        override fun createFromParcel(parcel: Parcel): CommunityNewPostStyle {
          // Kotlin evaluates named arguments in the order they are written here, so this listing
          // order is the read order. It must match writeToParcel field for field.
          return CommunityNewPostStyle(
            backgroundColor = parcel.readInt(),
            title = parcel.readInt(),
            titleTextColor = parcel.readInt(),
            cancelTextColor = parcel.readInt(),
            publishUnableTextColor = parcel.readInt(),
            publishAbleTextColor = parcel.readInt(),
            headerStyle = ReplyHeaderStyle.CREATOR.createFromParcel(parcel),
            hint = parcel.readInt(),
            hintTextColor = parcel.readInt(),
            inputTextColor = parcel.readInt(),
            cameraIcon = parcel.readInt(),
            photoIcon = parcel.readInt(),
            sendPhotoCardStyle = SendPhotoCardStyle.CREATOR.createFromParcel(parcel),
            showUserRanking = parcelableCreator<ShowUserRanking>().createFromParcel(parcel)
          )
        }

        // Returns a null-filled array of the requested size, as Parcelable.Creator expects for
        // typed arrays.
        override fun newArray(size: Int): Array<CommunityNewPostStyle?> {
          return arrayOfNulls(size)
        }
      }
  }
}
