package com.privovio.publicfeature.feature.common.view.memberpage

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.common.view.keyfeature.data.KeyFeatureInfo
import com.privovio.publicfeature.feature.common.view.memberpage.data.MemberFunctionItem
import com.privovio.publicfeature.feature.common.view.personal.profile.PersonalProfileComponent
import com.privovio.publicfeature.feature.common.view.personal.profile.PersonalProfileModelDelegate
import com.privovio.publicfeature.feature.common.view.trafficgeneration.data.TrafficGenerationToolInfo

/**
 * 會員中心 Screen
 *
 * 包含：
 * - Zone 1: 個人資訊區
 * - Zone 2: 功能項目列表
 * - Zone 3: 推薦引流區
 *
 * @param profileModel 個人資訊的狀態持有者
 * @param functionItems 功能項目列表
 * @param onFunctionItemClick 功能項目點擊 callback
 * @param suggestTools 推薦工具列表
 * @param onNickNameClick 點擊暱稱區塊的 callback
 * @param onGuestLoginClick 點擊未登入「登入」的 callback
 * @param onUpgradeClick 點擊未成為會員「升級」的 callback
 * @param keyFeatureItems 重點功能列表
 * @param onKeyFeatureItemClick 重點功能點擊 callback
 * @param onNavigateToPersonalPage 點擊「個人頁」的 callback
 * @param onMemberCenterClick 點擊「會員中心」的 callback
 * @param footerVersionName footer 顯示的版本號
 */
@Composable
fun MemberPageScreen(
    profileModel: PersonalProfileModelDelegate,
    functionItems: List<MemberFunctionItem>,
    onFunctionItemClick: (MemberFunctionItem) -> Unit,
    suggestTools: List<TrafficGenerationToolInfo>,
    onNickNameClick: () -> Unit,
    onGuestLoginClick: () -> Unit,
    onUpgradeClick: () -> Unit,
    modifier: Modifier = Modifier,
    keyFeatureItems: List<KeyFeatureInfo> = emptyList(),
    onKeyFeatureItemClick: (KeyFeatureInfo) -> Unit = {},
    onNavigateToPersonalPage: (() -> Unit)? = null,
    onMemberCenterClick: (() -> Unit)? = null,
    footerVersionName: String? = null
) {
    // Layout belongs to MemberPageContent; this wrapper only passes state and callbacks through.
    // The profile zone is handed over as a composable slot, so PersonalProfileComponent, with
    // profileModel and its click callbacks, is composed only where MemberPageContent invokes
    // profileContent. The nullable personal-page and member-center callbacks and footerVersionName
    // pass through unchanged, so the callees decide how null is handled. modifier goes to
    // MemberPageContent, not to the profile component.
    MemberPageContent(
        modifier = modifier,
        functionItems = functionItems,
        onFunctionItemClick = onFunctionItemClick,
        suggestTools = suggestTools,
        keyFeatureItems = keyFeatureItems,
        onKeyFeatureItemClick = onKeyFeatureItemClick,
        footerVersionName = footerVersionName,
        header = {
            PersonalProfileComponent(
                onNickNameClick = onNickNameClick,
                onUpgradeClick = onUpgradeClick,
                onGuestLoginClick = onGuestLoginClick,
                model = profileModel,
                onNavigateToPersonalPage = onNavigateToPersonalPage,
                onMemberCenterClick = onMemberCenterClick
            )
        }
    )
}
