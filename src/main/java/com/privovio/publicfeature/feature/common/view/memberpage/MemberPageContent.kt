/*
 * Builds a member page as one full-screen column: the caller's header sits on top at its natural
 * height, and a scrollable content area fills whatever height is left. Each list and click
 * callback goes straight through to its child view, so this function holds no state of its own
 * beyond the scroll offset. The child views appear in a fixed order, and a weighted spacer between
 * the last section and the footer decides where the footer lands.
 */
package com.privovio.publicfeature.feature.common.view.memberpage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.common.view.keyfeature.KeyFeatureView
import com.privovio.publicfeature.feature.common.view.keyfeature.data.KeyFeatureInfo
import com.privovio.publicfeature.feature.common.view.memberpage.component.CMoneyFooter
import com.privovio.publicfeature.feature.common.view.memberpage.component.MemberFunctionMenu
import com.privovio.publicfeature.feature.common.view.memberpage.data.MemberFunctionItem
import com.privovio.publicfeature.feature.common.view.trafficgeneration.TrafficGenerationView
import com.privovio.publicfeature.feature.common.view.trafficgeneration.data.TrafficGenerationToolInfo
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 會員中心內容 UI。
 *
 * 以 Column 垂直組成：
 * - [header]：會員中心頂部的內容
 * - 可滾動的內容區（BoxWithConstraints 佔滿剩餘高度）：
 *   - [KeyFeatureView]：主打功能區塊，僅當 [keyFeatureItems] 不為空才顯示
 *   - [MemberFunctionMenu]：會員功能選單
 *   - [TrafficGenerationView]：推薦工具
 *   - [CMoneyFooter]：頁尾（含版本號）
 *
 * @param functionItems 會員功能選單資料。
 * @param onFunctionItemClick 處理會員功能點擊。
 * @param suggestTools 推薦工具資料列表。
 * @param modifier 套用於根容器的修飾符。
 * @param keyFeatureItems 主打功能項目。為空時不顯示整個 [KeyFeatureView] 區塊。
 * @param onKeyFeatureItemClick 處理主打功能點擊。
 * @param footerVersionName [CMoneyFooter] 顯示的版本號。
 * @param header 會員中心頂部的內容。
 */
@Composable
fun MemberPageContent(
    functionItems: List<MemberFunctionItem>,
    onFunctionItemClick: (MemberFunctionItem) -> Unit,
    suggestTools: List<TrafficGenerationToolInfo>,
    modifier: Modifier = Modifier,
    keyFeatureItems: List<KeyFeatureInfo> = emptyList(),
    onKeyFeatureItemClick: (KeyFeatureInfo) -> Unit = {},
    footerVersionName: String? = null,
    header: @Composable () -> Unit,
) {
    // Two extension colours are read here: surfaceBackground1 paints the outer column, so it shows
    // behind the header, while surfacePrimary paints only the content box below it.
    val colorScheme = LocalExtensionColorScheme.current

    // fillMaxSize gives the column a bounded height, which the weight(1f) on the content box needs
    // in order to claim the space the header leaves over.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = colorScheme.surfaceBackground1)
            .testTagWithResourceId("member_page")
    ) {
        // The header carries no weight, so it is measured first at its own height, and the content
        // box below takes the rest.
        header()

        // 內容區包在可滾動的 BoxWithConstraints 中：heightIn(min = maxHeight) 保證短內容
        // 仍佔滿剩餘高度，讓 Spacer（weight 1f）能把 CMoneyFooter 推到底部。
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(color = colorScheme.surfacePrimary)
        ) {
            // heightIn comes after verticalScroll, so the minimum applies to the scrolled content
            // itself and not to the viewport.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .heightIn(min = maxHeight)
            ) {
                // An empty list skips the section entirely, so it takes no space. Because the
                // default is emptyList, callers that pass nothing get no key feature block.
                if (keyFeatureItems.isNotEmpty()) {
                    KeyFeatureView(
                        items = keyFeatureItems,
                        onItemClick = onKeyFeatureItemClick
                    )
                }
                // This padding is on all four sides, while the tools view below has only
                // horizontal padding. The gap between the two therefore comes from this menu's
                // bottom padding.
                MemberFunctionMenu(
                    items = functionItems,
                    onItemClick = onFunctionItemClick,
                    modifier = Modifier.padding(16.dp)
                )
                TrafficGenerationView(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    suggestTools = suggestTools
                )
                // With a 600dp viewport and 400dp of fixed content, the spacer takes 200dp. Once
                // the content is taller than the viewport, the spacer gets 0dp and the page
                // scrolls instead.
                Spacer(modifier = Modifier.weight(1f))
                // A null version name is passed on unchanged.
                CMoneyFooter(versionName = footerVersionName)
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun MemberPageContentPreview() = PublicFeatureTheme(ThemeType.ChipK) {
}
