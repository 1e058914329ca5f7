package com.privovio.cunstomgroup.page.edit

import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferDialogViewStyle

/**
 * Transfer stock info to other group
 */
interface ITransferStock : Parcelable {
    /**
     * Transfer dialog view style. You can follow default and may customize
     */
    val viewStyle: TransferDialogViewStyle

    /**
     * Get dialog fragment, you can overwrite this function to response
     */
    fun getTransferDialogFragment(key: String, name: String, fromPosition: Int): DialogFragment

    /**
     * Fragment tag
     */
    val fragmentTag: String
}
