/*
 * Carries a purchase alert's display settings: texts, colors held as strings, plans, a
 * presentation mode and an optional customized type.
 */
package com.privovio.publicfeature.domain.usecase.purchasealertv3.data

/**
 * Data class equality compares all ten fields, including the plan list.
 */
data class PurchaseAlertV3Setting(
    val backgroundColor: String,
    val title: String,
    val titleColor: String,
    val subTitle: String,
    val subTitleColor: String,
    val planList: List<PurchaseAlertV3Plan>,
    val confirmBtnBackgroundColor: String,
    val confirmBtnTitleColor: String,
    val presentMode: PurchaseAlertV3PresentMode,
    val customizedType: String?
)
