package com.privovio.cunstomgroup.page.edit

import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle

/** What the stock list page is made with. */
class EditStockListArgument(
    val position: Int,
    val iSearchStock: ISearchStock,
    val iTransferStock: ITransferStock,
    val editViewStyle: EditCustomGroupViewStyle
) : EditCustomGroupFragmentArgument()

/** What the group page is made with. */
class EditGroupArgument(
    val editViewStyle: EditCustomGroupViewStyle
) : EditCustomGroupFragmentArgument()
