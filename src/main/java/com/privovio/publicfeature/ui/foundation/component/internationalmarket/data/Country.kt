/*
 * Maps each market region to the drawable resource shown as its flag, so a view can draw a
 * region's icon from the enum value alone.
 */
package com.privovio.publicfeature.ui.foundation.component.internationalmarket.data

import androidx.annotation.DrawableRes
import com.privovio.publicfeature.ui.foundation.R

/**
 * 各國國旗
 *
 * 此枚舉類表示不同國家的國旗和相關圖像資源。
 *
 * @property flagId 表示國家國旗的圖像資源的 ID。
 */
enum class Country(@DrawableRes val flagId: Int){
    /**
     * None has no flag and carries a question-mark circle drawable instead, so a view given None
     * still has an icon to draw.
     */
    None(R.drawable.public_feature_ui_fa_question_circle_g),
    Australia(R.drawable.public_feature_ui_flag_au),
    Canada(R.drawable.public_feature_ui_flag_ca),
    China(R.drawable.public_feature_ui_flag_cn),
    Taiwan(R.drawable.public_feature_ui_flag_tw),
    France(R.drawable.public_feature_ui_flag_fr),
    Germany(R.drawable.public_feature_ui_flag_de),
    HongKong(R.drawable.public_feature_ui_flag_hk),
    Japan(R.drawable.public_feature_ui_flag_jp),
    KoreaSouth(R.drawable.public_feature_ui_flag_kr),
    Singapore(R.drawable.public_feature_ui_flag_sg),
    Switzerland(R.drawable.public_feature_ui_flag_ch),
    UnitedKingdom(R.drawable.public_feature_ui_flag_uk),
    USA(R.drawable.public_feature_ui_flag_us),
    /**
     * Europe is a region rather than a single country, but it follows the same flagId pattern as
     * the country entries.
     */
    Europe(R.drawable.public_feature_ui_flag_eu),
}
