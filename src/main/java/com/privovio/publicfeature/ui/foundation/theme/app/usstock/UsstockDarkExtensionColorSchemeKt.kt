/*
 * Supplies the US stock app's dark extension palette from one public factory that forwards named
 * color constants to darkExtensionColorScheme and returns the scheme it builds. It holds no state,
 * so each call repeats that work. It names every slot that the newsflash and supertrend dark
 * factories name, plus profitChartText. Among the three dark factories, only this one sets
 * profitChartText.
 */
package com.privovio.publicfeature.ui.foundation.theme.app.usstock

import com.privovio.publicfeature.ui.foundation.theme.*

fun usstockDarkExtensionColorScheme(): ExtensionColorScheme {
    // content_article is the only derived value. Compose's Color.copy(alpha = 0.4f) keeps the red,
    // green and blue of ColorFF121212, the same constant used for background_content, and sets
    // alpha to 0.4. Changing background_content alone therefore leaves this slot on the old color.
    // From content_nav_detail_editor_group through nav_nav_title_date, seven slots use
    // ColorFFFFFFFF. The next four use ColorFF000000. nav_detail_editor_goods_bg_type and the five
    // TextField slots use ColorFFFFFFFF. The trailing comma after the last argument is legal
    // Kotlin.
    return darkExtensionColorScheme(
        background_content = ColorFF121212,
        background_primary_1 = ColorFF272727,
        background_primary_2 = ColorFF1E1E1E,
        basic_divider = ColorFF272727,
        basic_primary = ColorFF333333,
        basic_secondary = ColorFF000000,
        button_text_primary = ColorFF000000,
        button_text_secondary = ColorFF000000,
        button_text_third = ColorFF000000,
        card_background_1 = ColorFF000000,
        card_background_2 = ColorFFFFFFFF,
        content_article = ColorFF121212.copy(alpha = 0.4f),
        content_phone_email_authentication = ColorFFFFFFFF,
        content_phone_email_authentication_disable = ColorFFF0F0F0,
        content_phone_email_authentication_error = ColorFFA7A7A7,
        content_phone_email_authentication_hint = ColorFF757575,
        nav_mobile_fastprofit = ColorFF1E1E1E,
        nav_mobile_fastprofit_text_blue = ColorFFF0B51C,
        nav_mobile_fastprofit_text_pink = ColorFFF0B51C,
        nav_mobile_search = ColorFF000000,
        nav_mobile_search_bar = ColorFF000000,
        nav_mobile_search_item_text = ColorFF000000,
        nav_mobile_section_title = ColorFFE24348,
        nav_mobile_setting_up_arrow = ColorFF21CC8D,
        nav_mobile_setting_down_arrow = ColorFF000000,
        nav_mobile_setting_title = ColorFFFFFFFF,
        nav_numbers = ColorFFFFFFFF,
        num_ratio_neutral = ColorFF4787FF,
        tab_unSelect_text = ColorFFF0B51C,
        tab_selectorColor = ColorFFF0B51C,
        textfield_boards_x = ColorFF656565,
        textfield_edit_background = ColorFF000000,
        textfield_idle = ColorFF000000,
        tip_bg = ColorFF000000,
        tip_mask = ColorFF353535,
        topic_lineColor = ColorFF484848,
        topic_nextPreText = ColorFF757575,
        topicInput_line = ColorFF000000,
        topicInput_word = ColorFFFFFFFF,
        wordLimit = ColorFFF95868,
        profitChartText = ColorFFFFA7B0,
        stockHolding_text = ColorFFFFFFFF,
        bottomSheetBackground = ColorFFFFFFFF,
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
        nav_group_background = ColorFF000000,
        nav_group_edit_grag_icon = ColorFF000000,
        nav_detail_editor_goods_info_type = ColorFF000000,
        nav_detail_editor_goods_info_close = ColorFF000000,
        nav_detail_editor_goods_bg_type = ColorFFFFFFFF,
        nav_detail_editor_group_TextField_text = ColorFFFFFFFF,
        nav_detail_editor_group_TextField_hint = ColorFFFFFFFF,
        nav_detail_editor_group_TextField_background = ColorFFFFFFFF,
        nav_detail_editor_group_TextField_border = ColorFFFFFFFF,
        nav_detail_editor_group_TextField_cursor = ColorFFFFFFFF,
    )
}
