/*
 * Describes a group row in the edit screen with six color resource IDs, a nested button style and
 * an input-field style. Parcelling writes the six ints first, then the button style's fields
 * inline, then the EditTextStyle as a Parcelable with its class recorded. The parcel constructor
 * reads them back in that same order, so any new field must go at the same position on both sides.
 */
package com.privovio.cunstomgroup.stylesetting.edit

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorRes

import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.EditTextStyle
import com.privovio.integration.R

class EditCustomGroupGroupCellStyle @JvmOverloads constructor(
    @ColorRes
    val backgroundColor: Int = android.R.color.transparent,
    @ColorRes
    val stockTextColor: Int = android.R.color.white,
    @ColorRes
    val sortButtonColor: Int = android.R.color.white,
    @ColorRes
    val sortingBackgroundColor: Int = R.color.edit_aciton_onMove_backgroundColor,
    @ColorRes
    val renameImageColor: Int = android.R.color.white,
    @ColorRes
    val divideLineColor: Int = R.color.edit_customGroup_stockList_itemDecoration_color,
    val editButtonStyleSetting: ButtonStyleSetting = ButtonStyleSetting(
        android.R.color.white,
        android.R.color.white,
        enableTextColor = R.color.edit_customGroup_edit_group_name_complete_button_textColor,
        unableTextColor = R.color.edit_customGroup_edit_group_name_complete_button_textColor
    ),
    val editTextStyle: EditTextStyle = EditTextStyle()
    ) : Parcelable {
    /**
     * The button style was written without a class header, so it is read directly through its
     * creator. The EditTextStyle went through writeParcelable, so readParcelable needs this class
     * loader to find its type, and the !! throws if a null was stored.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcelableCreator<ButtonStyleSetting>().createFromParcel(parcel),
        editTextStyle = parcel.readParcelable(EditCustomGroupGroupCellStyle::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(stockTextColor)
        parcel.writeInt(sortButtonColor)
        parcel.writeInt(sortingBackgroundColor)
        parcel.writeInt(renameImageColor)
        parcel.writeInt(divideLineColor)
        // This writes into the same parcel with no length or type marker, so ButtonStyleSetting's
        // creator must consume exactly these bytes for the following read to line up.
        editButtonStyleSetting.writeToParcel(parcel, flags)
        parcel.writeParcelable(editTextStyle, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditCustomGroupGroupCellStyle> {
        override fun createFromParcel(parcel: Parcel): EditCustomGroupGroupCellStyle {
            return EditCustomGroupGroupCellStyle(parcel)
        }

        override fun newArray(size: Int): Array<EditCustomGroupGroupCellStyle?> {
            return arrayOfNulls(size)
        }
    }
}
