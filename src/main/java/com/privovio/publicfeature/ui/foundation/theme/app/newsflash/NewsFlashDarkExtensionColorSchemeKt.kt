/*
 * Supplies the newsflash app's dark extension palette from one factory function. It passes a fixed
 * set of named color constants to darkExtensionColorScheme and returns that result unchanged.
 * Nothing is cached or shared here, so every call goes through darkExtensionColorScheme again, and
 * a caller that needs one stable instance must keep it. Every argument is named, so the order of
 * the list is free, and Kotlin rejects a repeated parameter name at compile time.
 */
package com.privovio.publicfeature.ui.foundation.theme.app.newsflash

import com.privovio.publicfeature.ui.foundation.theme.*

fun newsFlashDarkExtensionColorScheme(): ExtensionColorScheme {
    // Several slots share one constant, so an edit to one of them must be repeated on the others
    // to keep them matched. ColorFFFEB13B feeds nav_mobile_fastprofit_text_blue,
    // nav_mobile_fastprofit_text_pink, tab_unSelect_text, tab_selectorColor, topicInput_line and
    // nav_group_background. ColorFFFB4E43 feeds both nav_mobile_section_title and
    // nav_mobile_setting_down_arrow. ColorFF252525 feeds background_content, card_background_2 and
    // nav_mobile_fastprofit. Any parameter of darkExtensionColorScheme not named here keeps the
    // default declared there. One example is profitChartText, which
    // usstockDarkExtensionColorScheme passes.
    return darkExtensionColorScheme(
        background_content = ColorFF252525,
        background_primary_1 = ColorFF2C2C2C,
        background_primary_2 = ColorFF292929,
        basic_divider = ColorFF3D3D3D,
        basic_primary = ColorFF464646,
        basic_secondary = ColorFFFFFFFF,
        button_text_primary = ColorFFFFFFFF,
        button_text_secondary = ColorFFFFFFFF,
        button_text_third = ColorFFFFFFFF,
        card_background_1 = ColorFFFFFFFF,
        card_background_2 = ColorFF252525,
        content_article = Color99000000,
        content_phone_email_authentication = ColorFFFFFFFF,
        content_phone_email_authentication_disable = ColorFFCFCFCF,
        content_phone_email_authentication_error = ColorFFB4B4B4,
        content_phone_email_authentication_hint = ColorFF808080,
        nav_mobile_fastprofit = ColorFF252525,
        nav_mobile_fastprofit_text_blue = ColorFFFEB13B,
        nav_mobile_fastprofit_text_pink = ColorFFFEB13B,
        nav_mobile_search = ColorFFFFDB9F,
        nav_mobile_search_bar = ColorFFFFE1AF,
        nav_mobile_search_item_text = ColorFFFFFFFF,
        nav_mobile_section_title = ColorFFFB4E43,
        nav_mobile_setting_up_arrow = ColorFF7FC23B,
        nav_mobile_setting_down_arrow = ColorFFFB4E43,
        nav_mobile_setting_title = ColorFFFFFFFF,
        nav_numbers = ColorFF828282,
        num_ratio_neutral = ColorFF4787FF,
        tab_unSelect_text = ColorFFFEB13B,
        tab_selectorColor = ColorFFFEB13B,
        textfield_boards_x = ColorFF464646,
        textfield_edit_background = ColorFF464646,
        textfield_idle = ColorFFFFFFFF,
        tip_bg = ColorFF442626,
        tip_mask = ColorFF414141,
        topic_lineColor = ColorFF616161,
        topic_nextPreText = ColorFF999999,
        topicInput_line = ColorFFFEB13B,
        topicInput_word = ColorFFFFFFFF,
        wordLimit = ColorFFF95868,
        stockHolding_text = ColorFF36A9EA,
        bottomSheetBackground = ColorFFF9A516,
        profitSheetMonth = ColorFFFFFFFF,
        topicUsedText = ColorFFFFFFFF,
        adCard_label = ColorFFFBEEB9,
        adCard_title = ColorFFFFFFFF,
        adCard_des = ColorFFFFFFFF,
        highChart_bubble_text = ColorFFFFFFFF,
        content_nav_detail_editor_group = ColorFFFFFFFF,
        nav_done_button_text = ColorFFFFFFFF,
        nav_editor_toobar_hide_image = ColorFFFFFFFF,
        nav_editor_toobar_image = ColorFFFFFFFF,
        nav_game_action = ColorFFFFFFFF,
        nav_mobile_nav_red_dot = ColorFFFFFFFF,
        nav_nav_title_date = ColorFFFFFFFF,
        nav_group_background = ColorFFFEB13B,
        nav_group_edit_grag_icon = ColorFF3494D7,
        nav_detail_editor_goods_info_type = ColorFF4F80FF,
        nav_detail_editor_goods_info_close = ColorFFC7BEFF,
        nav_detail_editor_goods_bg_type = ColorFFFFAFE9,
        nav_detail_editor_group_TextField_text = ColorFFEC2D44,
        nav_detail_editor_group_TextField_hint = ColorFF00BDD2,
        nav_detail_editor_group_TextField_background = ColorFFEDE273,
        nav_detail_editor_group_TextField_border = ColorFF7BF7FF,
        nav_detail_editor_group_TextField_cursor = ColorFFFFD28C
    )
}
