package com.privovio.publicfeature.feature.common.view.customnotification.data.item

/**
 * 自選股、庫存、全體市場名稱
 */
const val CUSTOM_NOTIFICATION_ITEM_NAME_EMPTY: String = ""

/**
 * 自選股、庫存、全體市場描述
 */
const val CUSTOM_NOTIFICATION_ITEM_DESCRIPTION_EMPTY: String = ""
