/*
 * Column keys for row previews, with no titles and no Lending column.
 */
package com.privovio.publicfeature.ui.foundation.component.table

private enum class TableRowPreviewColumn {
    Stock, Amount, Ratio
}
