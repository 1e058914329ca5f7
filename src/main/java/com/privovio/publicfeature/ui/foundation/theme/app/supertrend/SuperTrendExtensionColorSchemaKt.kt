/*
 * Provides the supertrend app's dark extension palette through one factory that forwards named
 * color constants to darkExtensionColorScheme and returns its result. The function is internal, so
 * it can only be called from inside this module. Nothing is cached between calls. It names exactly
 * the same slots as newsFlashDarkExtensionColorScheme, so the two lists can be compared slot by
 * slot. Unlike usstockDarkExtensionColorScheme, it leaves profitChartText at the default from
 * darkExtensionColorScheme.
 */
package com.privovio.publicfeature.ui.foundation.theme.app.supertrend

import com.privovio.publicfeature.ui.foundation.theme.*

internal fun superTrendDarkExtensionColorScheme(): ExtensionColorScheme {
    // ColorFFFFB233 is shared by basic_secondary, both nav_mobile_fastprofit text slots, both tab
    // slots and topicInput_line, so these stay matched only if all of them are edited together.
    // ColorFFEA272D serves both nav_mobile_section_title and nav_mobile_setting_down_arrow.
    // ColorFF39B54A serves both nav_mobile_setting_up_arrow and highChart_bubble_text. In the
    // final block, from nav_done_button_text down, every slot is ColorFF000000 except
    // nav_group_background and nav_group_edit_grag_icon.
    return darkExtensionColorScheme(
        background_content = ColorFF252525,
        background_primary_1 = ColorFF2C2C2C,
        background_primary_2 = ColorFF292929,
        basic_divider = ColorFF404040,
        basic_primary = ColorFF545454,
        basic_secondary = ColorFFFFB233,
        button_text_primary = ColorFF4D3309,
        button_text_secondary = ColorFFFFFFFF,
        button_text_third = ColorFFFFFFFF,
        card_background_1 = ColorFFFFFFFF,
        card_background_2 = ColorFFCECECE,
        content_article = Color991E1E1E,
        content_phone_email_authentication = ColorFFFFFFFF,
        content_phone_email_authentication_disable = ColorFFD9D9D9,
        content_phone_email_authentication_error = ColorFF999999,
        content_phone_email_authentication_hint = ColorFF808080,
        nav_mobile_fastprofit = ColorFF333333,
        nav_mobile_fastprofit_text_blue = ColorFFFFB233,
        nav_mobile_fastprofit_text_pink = ColorFFFFB233,
        nav_mobile_search = ColorFFFFDB9F,
        nav_mobile_search_bar = ColorFFFFE7C0,
        nav_mobile_search_item_text = ColorFFFFFFFF,
        nav_mobile_section_title = ColorFFEA272D,
        nav_mobile_setting_up_arrow = ColorFF39B54A,
        nav_mobile_setting_down_arrow = ColorFFEA272D,
        nav_mobile_setting_title = ColorFFFFFFFF,
        nav_numbers = ColorFF828282,
        num_ratio_neutral = ColorFF4787FF,
        tab_unSelect_text = ColorFFFFB233,
        tab_selectorColor = ColorFFFFB233,
        textfield_boards_x = ColorFF464646,
        textfield_edit_background = ColorFF000000,
        textfield_idle = ColorFF404040,
        tip_bg = ColorFF442626,
        tip_mask = ColorFF3C3C3C,
        topic_lineColor = ColorFF484848,
        topic_nextPreText = ColorFF6B6B6B,
        topicInput_line = ColorFFFFB233,
        topicInput_word = ColorFFFFFFFF,
        wordLimit = ColorFFF95868,
        stockHolding_text = ColorFF36A9EA,
        bottomSheetBackground = ColorFFF9A516,
        profitSheetMonth = ColorFFD73152,
        topicUsedText = ColorFFFFE2D4,
        adCard_label = ColorFFFBEEB9,
        adCard_title = ColorFFFF4F4F,
        adCard_des = ColorFFFFC2C8,
        highChart_bubble_text = ColorFF39B54A,
        content_nav_detail_editor_group = ColorFFA2DDFF,
        nav_done_button_text = ColorFF000000,
        nav_editor_toobar_hide_image = ColorFF000000,
        nav_editor_toobar_image = ColorFF000000,
        nav_game_action = ColorFF000000,
        nav_mobile_nav_red_dot = ColorFF000000,
        nav_nav_title_date = ColorFF000000,
        nav_group_background = ColorFFFEB13B,
        nav_group_edit_grag_icon = ColorFF0094E7,
        nav_detail_editor_goods_info_type = ColorFF000000,
        nav_detail_editor_goods_info_close = ColorFF000000,
        nav_detail_editor_goods_bg_type = ColorFF000000,
        nav_detail_editor_group_TextField_text = ColorFF000000,
        nav_detail_editor_group_TextField_hint = ColorFF000000,
        nav_detail_editor_group_TextField_background = ColorFF000000,
        nav_detail_editor_group_TextField_border = ColorFF000000,
        nav_detail_editor_group_TextField_cursor = ColorFF000000
    )
}
