/*
 * Lists the layout categories for multi-image article cells, plus an Unknown value.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

enum class MultiImageLayoutType {
    Landscape,
    Portrait,
    Square,
    Unknown
}
