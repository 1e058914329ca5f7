/*
 * Lists three states for an AI guide: Empty, Old and New.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.aiguide.data

enum class AiGuideStatus {
    Empty,
    Old,
    New
}
