/*
 * Preview table columns, each with a header title; "\n" splits a title over two lines.
 */
package com.privovio.publicfeature.ui.foundation.component.table

private enum class PreviewColumn(val title: String) {
    Stock("庫存股"),
    Amount("融資增減\n(張)"),
    Ratio("券資比"),
    Lending("借券賣\n(張)")
}
