/*
 * Renders a tappable list of purchase plans as cards. PurchasePlanListView places one PlanCard per
 * plan in a LazyColumn and marks a card as selected when its plan equals currentPlan. Taps go back
 * through onPlanClick, so the caller owns the selection and must pass the new currentPlan back in.
 * Each PlanCard draws either a remote image or a themed fill with a border, and sets its own top
 * padding from its measured height. PlanDescriptionView fills the left side with the plan name and
 * an average-price or fallback line, while a right-hand column shows the price and currency.
 */
package com.privovio.publicfeature.feature.purchase.application.view.common.purchasecard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.privovio.publicfeature.domain.usecase.purchase.GetPurchaseSettingUseCase
import com.privovio.publicfeature.feature.purchase.application.R
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan
import com.privovio.publicfeature.feature.purchase.application.view.common.data.getString
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.extension.isUrlValid
import com.privovio.publicfeature.utils.android.extension.pxToDp

/**
 * 方案列表
 *
 * @param planList 方案列表
 * @param currentPlan 目前選擇的方案
 * @param onPlanClick 使用者點選方案
 * @param itemInterval Item 之間的間隔
 */
@Composable
internal fun PurchasePlanListView(
    planList: List<Plan>,
    currentPlan: Plan,
    onPlanClick: (Plan) -> Unit,
    modifier: Modifier = Modifier,
    itemInterval: Dp = 8.dp
) {
    // The list is lazy, so only visible cards are composed. Each card receives a fresh lambda that
    // captures its own plan item.
    LazyColumn(modifier = modifier) {
        itemsIndexed(
            items = planList
        ) { index, item ->
            val isCurrentItem = currentPlan == item
            // Selection is decided by Plan equality, so every item equal to currentPlan is drawn
            // as selected.
            PlanCard(
                plan = item,
                isPlanSelected = isCurrentItem,
                onClick = { onPlanClick(item) },
                modifier = Modifier.fillMaxWidth()
            )
            // The gap goes only between cards, so three plans give two spacers and an empty list
            // gives none.
            if (index < planList.lastIndex) {
                Spacer(modifier = Modifier.height(itemInterval))
            }
        }
    }
}

/**
 * Draws one plan card. It uses the image URL that matches the selection state, falling back to
 * themed colors, and lays out the description on the left and the price on the right. The top
 * padding is not fixed: it is recomputed from the card's own laid-out height.
 */
@Composable
internal fun PlanCard(
    plan: Plan,
    isPlanSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Holds the Row's top padding, not the card height. It starts at 0.dp, so the first frame has
    // no top padding until the layout callback sets it and causes a recomposition.
    var cardHeight by remember {
        mutableStateOf(0.dp)
    }

    val planCardModifier = modifier
        .fillMaxWidth()
        .heightIn(min = 78.dp)
        .wrapContentSize()
        .onGloballyPositioned {
            // The measured size includes the Row's current top padding, so changing cardHeight can
            // change the height and run this callback again until the value stops changing.
            val height = it.size.height.pxToDp()

            // A yearly card gets 12dp plus 12 for every 90dp of height. A 90dp card gives 12 + 12
            // = 24dp, and a 135dp card gives 12 + 18 = 30dp. Any other type, or a null type, stays
            // at 12dp.
            cardHeight = if (plan.type == Plan.Type.Year) {
                val beenValueDp = ((height / 90.0) * 12).toFloat()
                12.dp + beenValueDp.dp
            } else {
                12.dp
            }
        }
        .clickable {
            onClick()
        }
        .testTag("plan_card")
    // The same rounded shape is used for clipping, background and border, so the image and the
    // themed fill share the same corners.
    val shape = RoundedCornerShape(12.dp)
    Box(modifier = planCardModifier) {
        // Despite its name, this holds an image URL string. A null URL becomes an empty string
        // through orEmpty.
        val brush = if (isPlanSelected) {
            plan.selectedImage
        } else {
            plan.defaultImage
        }.orEmpty()

        val borderColor = if (isPlanSelected) {
            LocalExtensionColorScheme.current.textAndIconRise
        } else {
            LocalExtensionColorScheme.current.borderPrimary
        }

        val cardColor = if (isPlanSelected) {
            LocalExtensionColorScheme.current.buttonPlan
        } else {
            LocalExtensionColorScheme.current.surfaceBackground2
        }

        // Only a string that passes isUrlValid is loaded as an image. In that case the theme fill
        // and border are not drawn, and the selection shows only through which URL was chosen.
        val rowLayoutModifier = if (brush.isUrlValid()) {
            val context = LocalContext.current
            // Size.ORIGINAL loads the image at full resolution. FillWidth then scales it to the
            // card width and leaves its height proportional.
            val painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data(brush)
                    .size(Size.ORIGINAL)
                    .crossfade(true)
                    .build()
            )
            Modifier.paint(
                painter = painter,
                contentScale = ContentScale.FillWidth
            )
        } else {
            Modifier
                .background(color = cardColor, shape = shape)
                .border(width = 1.dp, color = borderColor, shape = shape)
        }
        // Modifier order matters here. The clip comes before the fill or image so they are cut to
        // the rounded shape, and the padding comes last so it insets the content only, not the
        // drawn background.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(shape = shape)
                .then(rowLayoutModifier)
                .padding(start = 16.dp, top = cardHeight, end = 16.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // This is the only weighted child, so the description takes the width left after the
            // 16dp spacer and the price column. Long descriptions therefore wrap instead of
            // pushing the price out.
            PlanDescriptionView(plan = plan, modifier = Modifier.weight(3f))
            Spacer(modifier = Modifier.width(width = 16.dp))
            Column(
                modifier = Modifier.wrapContentWidth(),
                horizontalAlignment = Alignment.End
            ) {
                val planType = plan.type
                // A null price or currency is shown as an empty string instead of failing.
                val showPrice = plan.price.orEmpty()
                val currency = plan.currency.orEmpty()

                // Yearly plans always show their price in the highlight color, whether or not they
                // are selected.
                val priceColor = if (planType == Plan.Type.Year) {
                    LocalExtensionColorScheme.current.textAndIconRise
                } else {
                    LocalExtensionColorScheme.current.textAndIconPrimary
                }
                Text(
                    text = showPrice,
                    color = priceColor,
                    fontSize = 20.textDp,
                    fontWeight = FontWeight.W700,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The currency code is wrapped in parentheses, so "TWD" is shown as "(TWD)".
                Text(
                    text = "($currency)",
                    color = LocalExtensionColorScheme.current.textAndIconPrimary,
                    fontSize = 14.textDp,
                    fontWeight = FontWeight.W400,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * 描述該方案
 *
 * @param plan 方案資訊
 * @param modifier Modifier
 */
@Composable
private fun PlanDescriptionView(
    plan: Plan,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        val planType = plan.type
        // A null type gives an empty title instead of a resource lookup.
        val planDescription = plan.type?.getString().orEmpty()
        val planAveragePrice = plan.averagePrice
        // An average price is shown only when it is present and the plan is not OneMonth. In the
        // preview, the Year plan is formatted with 274, while the OneMonth plan falls back to the
        // second string even though its averagePrice is 100.
        val averageDescription = if (planAveragePrice != null && planType != Plan.Type.OneMonth) {
            stringResource(
                R.string.public_feature_feature_purchase_plan_card_average_dollar,
                planAveragePrice
            )
        } else {
            stringResource(R.string.public_feature_feature_purchase_plan_card_all_authorization)
        }

        Text(
            text = planDescription,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 18.textDp,
            fontWeight = FontWeight.W600
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = averageDescription,
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.W400
        )
    }
}

/**
 * The preview uses three sample plans with remote images to show both selected and unselected
 * styling.
 */
@Preview(
    showBackground = true
)
@Composable
private fun PlanListViewPreview() {
    val planList: List<Plan> = listOf(
        Plan(
            type = Plan.Type.Year,
            defaultImage = "https://i.imgur.com/4pKA0s4.png",
            selectedImage = "https://i.imgur.com/O0CCqk3.png",
            androidProductKey = "com.privovio.valuek.oneyear_android_3290_20210616",
            averagePrice = 274,
            price = "3,290.00",
            currency = "TWD",
            destination = GetPurchaseSettingUseCase.Response.PurchaseDestination.PlayStore
        ),
        Plan(
            type = Plan.Type.HalfYear,
            defaultImage = "https://i.imgur.com/qqCSoPd.png",
            selectedImage = "https://i.imgur.com/UPLraui.png",
            androidProductKey = "com.privovio.valuek_sixmonths_android_1890_20210616",
            averagePrice = 315,
            price = "1,890.00",
            currency = "TWD",
            destination = GetPurchaseSettingUseCase.Response.PurchaseDestination.PlayStore
        ),
        Plan(
            type = Plan.Type.OneMonth,
            defaultImage = "https://i.imgur.com/qqCSoPd.png",
            selectedImage = "https://i.imgur.com/UPLraui.png",
            androidProductKey = "com.privovio.valuek.onemonth_android_390",
            averagePrice = 100,
            price = "100",
            currency = "TWD",
            destination = GetPurchaseSettingUseCase.Response.PurchaseDestination.PlayStore
        )
    )

    PublicFeatureTheme {
        // The preview starts from Plan.EMPTY. Each tap stores the clicked plan, which re-renders
        // the list with that card selected, in the same way a real caller would.
        var currentPlan by remember {
            mutableStateOf(Plan.EMPTY)
        }
        // A white backdrop keeps the theme-colored cards visible in the preview.
        Box(modifier = Modifier.background(ColorFFFFFFFF)) {
            PurchasePlanListView(
                planList = planList,
                currentPlan = currentPlan,
                onPlanClick = {
                    currentPlan = it
                }
            )
        }
    }
}
