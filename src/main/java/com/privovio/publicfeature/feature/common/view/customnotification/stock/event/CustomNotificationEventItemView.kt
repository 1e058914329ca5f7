/*
 * Renders one event row in the custom notification settings: a title row, whose color and check
 * mark show whether the event is enabled, above a gray description. A tap anywhere in the row does
 * not change any state here. It only sends a ClickImportantEventTag action with the current item
 * to the caller's handler. The view reads nothing but its eventItem parameter, so it changes only
 * when the caller passes in an updated item. Two previews show the enabled and the disabled look.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.stock.event

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun CustomNotificationEventItemView(
    eventItem: CustomNotificationUiEventItem,
    onCustomNotificationUiAction: (CustomNotificationUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding, so the 16dp by 12dp padding sits inside the touch area and
    // the whole padded row responds to taps.
    Column(
        modifier = modifier
            .clickable {
                // The action carries the item as it was drawn, so the handler receives the
                // isEnable value the user saw when tapping.
                onCustomNotificationUiAction.invoke(
                    CustomNotificationUiAction.ClickImportantEventTag(
                        eventItem
                    )
                )
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A single color drives both the title text and the check icon tint: orange when
            // enabled, white when disabled.
            val color = if (eventItem.isEnable) {
                ColorFFFF7800
            } else {
                ColorFFFFFFFF
            }
            // weight(1f) gives the title all the width left after the icon, which keeps the 24dp
            // check at the end of the row. A long title wraps instead of pushing the icon out.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = eventItem.eventType.typeName,
                    color = color,
                    fontSize = 18.sp
                )
            }
            // A disabled item draws no icon, so the weighted title Box then fills the whole row
            // width.
            if (eventItem.isEnable) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    tint = color
                )
            }
        }
        // The description is shown in gray whether or not the item is enabled, placed 4dp below
        // the title row by spacedBy.
        Text(
            text = eventItem.eventType.description,
            color = ColorFF808080,
            fontSize = 14.sp
        )
    }
}

//region preview
@Preview
@Composable
private fun CustomNotificationEventItemViewPushEnablePreview() {
    PublicFeatureTheme {
        // Enabled case: the title and check mark both appear in orange.
        CustomNotificationEventItemView(
            eventItem = CustomNotificationUiEventItem(
                isEnable = true,
                eventType = CustomNotificationUiEventType.MonthRevenueAnnouncement
            ),
            onCustomNotificationUiAction = {}
        )
    }
}

@Preview
@Composable
private fun CustomNotificationEventItemViewPushDisablePreview() {
    PublicFeatureTheme {
        // Disabled case: the title is white and there is no check icon.
        CustomNotificationEventItemView(
            eventItem = CustomNotificationUiEventItem(
                isEnable = false,
                eventType = CustomNotificationUiEventType.FinancialReportAnnouncement
            ),
            onCustomNotificationUiAction = {}
        )
    }
}
//endregion
