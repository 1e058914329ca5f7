/*
 * Builds the night market monitor app's light extension palette by passing a short list of named
 * colors to lightExtensionColorScheme and returning the result unchanged. Only 30 slots are set
 * here. Every parameter of lightExtensionColorScheme not named in this list falls back to the
 * default declared there. To change such a slot, add it to this list or edit that default. No
 * state is kept between calls.
 */
package com.privovio.publicfeature.ui.foundation.theme.app.nightmarketmonitor

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

fun lightMarketMonitorLightExtensionColorScheme(): ExtensionColorScheme {
    // Fourteen slots get Color.Transparent, Compose's color with zero alpha, so anything drawn
    // with them shows nothing. The Color import is used only for this constant.
    return lightExtensionColorScheme(
        background_content = ColorFFFFFFFF,
        background_primary_2 = ColorFFF3F3F3,
        basic_divider = Color.Transparent,
        basic_primary = ColorFFFFFFFF,
        card_background_2 = Color.Transparent,
        content_phone_email_authentication = ColorFF2E2E2E,
        content_phone_email_authentication_disable = ColorFF535353,
        content_phone_email_authentication_error = ColorFF9B9B9B,
        content_phone_email_authentication_hint = ColorFFBABABA,
        nav_mobile_fastprofit = Color.Transparent,
        nav_mobile_fastprofit_text_blue = ColorFFF6B817,
        nav_mobile_section_title = ColorFFE65C21,
        nav_mobile_setting_up_arrow = Color.Transparent,
        nav_mobile_setting_down_arrow = Color.Transparent,
        nav_mobile_setting_title = ColorFFFFFFFF,
        tab_unSelect_text = ColorFFF6B817,
        tab_selectorColor = Color.Transparent,
        textfield_boards_x = ColorFFECECEC,
        textfield_edit_background = ColorFF454545,
        textfield_idle = Color.Transparent,
        tip_bg = ColorFFFFF1EB,
        tip_mask = ColorFFDCDBDB,
        topic_lineColor = ColorFF9B9B9B,
        topic_nextPreText = Color.Transparent,
        topicInput_word = Color.Transparent,
        nav_group_background = Color.Transparent,
        nav_group_edit_grag_icon = Color.Transparent,
        nav_detail_editor_goods_info_type = Color.Transparent,
        nav_detail_editor_goods_info_close = Color.Transparent,
        nav_detail_editor_goods_bg_type = Color.Transparent
    )
}
