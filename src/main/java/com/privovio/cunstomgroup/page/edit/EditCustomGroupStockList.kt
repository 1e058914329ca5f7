/*
 * Builds the stock-list edit fragment from an EditStockListArgument, passing on its position,
 * search, transfer and style values. Any other argument type yields a bare Fragment, and the tag
 * is the constructor string.
 */
package com.privovio.cunstomgroup.page.edit

import androidx.fragment.app.Fragment

class EditCustomGroupStockList(private val fragmentTag: String) : EditCustomGroupFragmentType() {
    override fun getFragment(argument: EditCustomGroupFragmentArgument): Fragment {
        if (argument is EditStockListArgument) {
            return EditCustomGroupStockListFragment.newInstance(
                position = argument.position,
                iSearchStock = argument.iSearchStock,
                iTransferStock = argument.iTransferStock,
                editViewStyle = argument.editViewStyle
            )
        }
        return Fragment()
    }

    override val tag: String
        get() = fragmentTag
}
