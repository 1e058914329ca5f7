package com.privovio.cunstomgroup.page.search

import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.view.addstock.style.AddDialogViewStyle

/**
 * Makes the dialog that adds a found stock to the user's groups; handed to the search page in its
 * arguments, so it is Parcelable.
 */
interface IAddStock : Parcelable {
    val addDialogViewStyle: AddDialogViewStyle

    fun getAddStockDialogFragment(
        inHistory: Boolean,
        key: String,
        name: String,
        language: Language,
        marketType: MarketType,
        position: Int
    ): DialogFragment

    fun getFragmentTag(): String?
}
