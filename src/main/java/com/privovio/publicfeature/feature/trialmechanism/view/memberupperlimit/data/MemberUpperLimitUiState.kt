package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * UI state for the member upper limit dialog.
 *
 * @property workingState Current loading state.
 * @property layout Dialog layout variant.
 * @property webViewUrl URL loaded in the WebView.
 * @property webViewRefreshTrigger Value that triggers a WebView reload when it changes.
 * @property isBottomSheet Whether the dialog should display as a bottom sheet.
 * @property backgroundColor Background color string for the dialog.
 * @property title Main title text.
 * @property titleColor Title color string.
 * @property subTitle Subtitle text.
 * @property subTitleColor Subtitle color string.
 * @property planList List of available subscription plans.
 * @property selectedPlan Currently selected subscription plan.
 * @property confirmBtnBackgroundColor Confirm button background color string.
 * @property confirmBtnTitleColor Confirm button title color string.
 * @property canPurchase Whether the user is allowed to proceed with payment.
 * @property purchaseWorkingState Payment flow state.
 * @property mediaList Media URL list used for the carousel.
 * @property mediaType Type of media shown in the carousel.
 * @property carouselInterval Interval between automatic carousel transitions.
 * @property billingDescription Billing description text.
 * @property vipDetailTitle VIP detail link title text.
 * @property taskBtnStyle Style variant for the task button.
 * @property customizedType Feature customized type parameter.
 * @property abTestName A/B test identifier name.
 * @property abGroup A/B test assigned group.
 * @property hitCount A/B test hit count.
 */
data class MemberUpperLimitUiState(
    val workingState: WorkingState = WorkingState.Idle,
    val layout: MemberUpperLimitLayout = MemberUpperLimitLayout.LayoutA,
    val webViewUrl: String = "",
    val webViewRefreshTrigger: Int = 0,
    val isBottomSheet: Boolean = false,
    val backgroundColor: String = "",
    val title: String = "",
    val titleColor: String = "",
    val subTitle: String = "",
    val subTitleColor: String = "",
    val planList: List<MemberUpperLimitUiPlan> = emptyList(),
    val selectedPlan: MemberUpperLimitUiPlan = MemberUpperLimitUiPlan.EMPTY,
    val confirmBtnBackgroundColor: String = "",
    val confirmBtnTitleColor: String = "",
    val canPurchase: Boolean = false,
    val purchaseWorkingState: WorkingState = WorkingState.Idle,
    val mediaList: List<String> = emptyList(),
    val mediaType: MemberUpperLimitMediaType = MemberUpperLimitMediaType.Image,
    val carouselInterval: Int = 0,
    val billingDescription: String = "",
    val vipDetailTitle: String = "",
    val taskBtnStyle: MemberUpperLimitTaskButtonStyle = MemberUpperLimitTaskButtonStyle.LightBlue,
    val customizedType: String? = null,
    val abTestName: String = "",
    val abGroup: String = "",
    val hitCount: Int? = null
)
