/*
 * Renders a titled row of up to four suggested tools, each shown as a tapped-to-open icon with its
 * name beneath it. The incoming list is trimmed to the cap, and each remaining item is paired by
 * index with a fixed icon reference and name reference inside one ConstraintLayout. An icon's
 * horizontal position depends on its index and on the trimmed list size, and each name is anchored
 * to its own icon. Tapping an icon builds a custom-tabs intent for the tool's URL and starts it
 * from the composition's context.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.constraintlayout.compose.ConstraintLayout
import com.privovio.publicfeature.feature.common.extension.createDefaultCustomTabsIntent
import com.privovio.publicfeature.feature.common.view.trafficgeneration.data.TrafficGenerationToolInfo
import com.privovio.publicfeature.feature.common.view.web.customtab.CMoneyCustomTabActivity
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 最多顯示幾個推薦工具
 */
private const val MAX_TOOL_COUNT = 4

@Composable
fun TrafficGenerationView(
    modifier: Modifier = Modifier,
    suggestTools: List<TrafficGenerationToolInfo>
) {
    // Read during composition because the click lambdas run later, outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    // Keyed on suggestTools, so this is recomputed whenever the parent passes a different list.
    // Capped at MAX_TOOL_COUNT to match the four refs below.
    var maxToolInfo by remember(suggestTools) {
        mutableStateOf(suggestTools.take(MAX_TOOL_COUNT))
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTagWithResourceId("traffic_generation_view"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed section title kept to a single line above the tool row.
        Text(
            text = "推薦好工具",
            modifier = Modifier
                .testTagWithResourceId("traffic_generation_title_textView")
                .padding(vertical = 4.dp),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 14.textDp,
            lineHeight = 1.2.em,
            maxLines = 1
        )

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .testTagWithResourceId("traffic_generation_grid")
                .padding(horizontal = 12.dp, vertical = 8.dp)
        ) {
            // Each list holds exactly four references, and maxToolInfo never has more than
            // MAX_TOOL_COUNT items, so every index used below stays within 0..3.
            val (icon1, icon2, icon3, icon4) = createRefs()
            val (name1, name2, name3, name4) = createRefs()
            val iconRefs = listOf(icon1, icon2, icon3, icon4)
            val nameRefs = listOf(name1, name2, name3, name4)

            maxToolInfo.forEachIndexed { index, toolInfo ->
                val imageRef = iconRefs[index]
                // toolInfo.image is passed as a drawable resource id, and the tool name doubles as
                // the accessibility description.
                Image(
                    painter = painterResource(id = toolInfo.image),
                    contentDescription = toolInfo.name,
                    modifier = Modifier
                        .size(50.dp)
                        .constrainAs(imageRef) {
                            top.linkTo(parent.top)
                            // The first icon is pinned to the start and the last to the end; the
                            // first branch wins for a one-item list, so a single icon sits at the
                            // start. With two items, index 1 is the last one. The middle branch
                            // runs only when there are at least three items, so size - 1 is at
                            // least 2 and never zero. With four items, index 1 gets bias 1/3 and
                            // index 2 gets bias 2/3.
                            if (index == 0) {
                                start.linkTo(parent.start)
                            } else if (index == maxToolInfo.size - 1) {
                                end.linkTo(parent.end)
                            } else {
                                // Both sides are linked so that horizontalBias has room to act,
                                // since a bias only moves a view that is constrained on both
                                // sides.
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                // 中間的圖示依索引平均分布
                                horizontalBias = index.toFloat() / (maxToolInfo.size - 1)
                            }
                        }
                        .clickable {
                            // Each tap builds a fresh default tabs intent and passes it, along
                            // with the tool URL and WebLaunchMode.Other, into the activity intent
                            // that is then started.
                            val tabsIntent = context.createDefaultCustomTabsIntent()
                            val intent = CMoneyCustomTabActivity.createIntent(
                                context,
                                toolInfo.urlString,
                                WebLaunchMode.Other,
                                tabsIntent
                            )
                            context.startActivity(intent)
                        }
                        .testTagWithResourceId("traffic_generation_item_icon"),
                    contentScale = ContentScale.FillWidth
                )

                // The label is linked to both edges of its icon, so it is centred under that icon
                // 4dp below it. maxLines = 1 keeps each label to one line.
                Text(
                    text = toolInfo.name,
                    modifier = Modifier
                        .constrainAs(nameRefs[index]) {
                            top.linkTo(imageRef.bottom, margin = 4.dp)
                            start.linkTo(imageRef.start)
                            end.linkTo(imageRef.end)
                        }
                        .testTagWithResourceId("traffic_generation_item_name_textView"),
                    color = LocalExtensionColorScheme.current.textAndIconPrimary,
                    fontSize = 12.textDp,
                    lineHeight = 1.2.em,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}

@Preview
@Composable
private fun TrafficGenerationViewPreview() {
    PublicFeatureTheme {

    }
}
