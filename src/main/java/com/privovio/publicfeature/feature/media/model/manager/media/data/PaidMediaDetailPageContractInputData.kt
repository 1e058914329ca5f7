/*
 * Carries only the media id that is passed when launching a paid media page.
 */
package com.privovio.publicfeature.feature.media.model.manager.media.data

data class PaidMediaDetailPageContractInputData(
    val mediaId: Long
)
