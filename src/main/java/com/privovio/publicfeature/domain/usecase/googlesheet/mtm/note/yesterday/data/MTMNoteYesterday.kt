/*
 * Carries one nullable asset value, copied from the repository data.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.yesterday.data

data class MTMNoteYesterday(
    val assetValue: Long?
)
