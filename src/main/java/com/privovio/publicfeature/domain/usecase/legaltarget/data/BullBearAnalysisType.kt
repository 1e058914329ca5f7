/*
 * Enumerates bull, bear, neutral and no-data outlooks, each carrying a display title.
 */
package com.privovio.publicfeature.domain.usecase.legaltarget.data

enum class BullBearAnalysisType(val title: String) {
    BullType("看多"),
    BearType("看空"),
    NeutralType("中立"),
    None("無資料")
}
