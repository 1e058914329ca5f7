/*
 * Three header marks for previews: none, ascending or descending.
 */
package com.privovio.publicfeature.ui.foundation.component.table

internal enum class PreviewHeaderMark {
    None,
    Ascending,
    Descending
}
