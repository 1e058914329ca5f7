/*
 * Draws one element of a chat title bar, picked by an AiChatTitleSlotType value and placed inside
 * a Box using the caller's alignment. TitleSlotItemView holds no state of its own. It sends each
 * slot type to one of four private composables. Three of them only pass taps on to the caller's
 * callbacks, and the room label just shows text. The notice switch image comes only from the
 * isShow flag in the slot value, so it changes only when the caller supplies a new slot after
 * onSwitchMaterialInfoNotice fires. The previews at the end render each slot inside
 * PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.aichat.view.title

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.view.title.data.AiChatTitleSlotType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
internal fun TitleSlotItemView(
    titleSlot: AiChatTitleSlotType,
    roomType: AiChatRoomType,
    alignment: Alignment,
    onShowLawInfo: () -> Unit,
    onDismiss: () -> Unit,
    onSwitchMaterialInfoNotice: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier and alignment are applied to this Box, not to the slots. Each slot
    // keeps its default Modifier, so the caller controls position and outer size here.
    Box(
        modifier = modifier,
        contentAlignment = alignment
    ) {
        // The three plain cases are matched by equality as single objects.
        // MaterialInfoNoticeSwitch needs an is check because it carries data.
        when (titleSlot) {
            AiChatTitleSlotType.LawInfo -> {
                LawInfoSlot(
                    onShowLawInfo = onShowLawInfo
                )
            }
            // The label slot takes only roomType, so every callback is ignored for this case.
            AiChatTitleSlotType.RoomLabel -> RoomLabelSlot(
                roomType = roomType
            )
            AiChatTitleSlotType.CloseButton -> {
                CloseButtonSlot(
                    onDismiss = onDismiss
                )
            }
            is AiChatTitleSlotType.MaterialInfoNoticeSwitch -> {
                // The smart cast from the is branch allows isShow to be read directly from
                // titleSlot.
                MaterialInfoNoticeSwitchSlot(
                    isShow = titleSlot.isShow,
                    onClick = onSwitchMaterialInfoNotice
                )
            }
        }
    }
}

@Composable
private fun RoomLabelSlot(
    roomType: AiChatRoomType,
    modifier: Modifier = Modifier
) {
    // The row is fixed at 25dp tall with both children centred vertically. This keeps the title
    // and the pill level whatever their font metrics are.
    Row(
        modifier = modifier.height(25.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With lineHeight at 1.2em, the 18-unit title gets a line of 21.6 units, and maxLines
        // keeps it to one line.
        Text(
            text = stringResource(R.string.public_feature_feature_ai_chat_title),
            color = ColorFFFFFFFF,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            maxLines = 1
        )
        // Clip comes before background so the fill is rounded. Padding comes after background so
        // the coloured area includes the 8dp by 2dp inset. The 40dp radius is larger than half of
        // the 21dp height, so both ends become full semicircles.
        Box(
            modifier = Modifier
                .height(21.dp)
                .clip(RoundedCornerShape(40.dp))
                .background(ColorFF414141)
                .padding(
                    horizontal = 8.dp,
                    vertical = 2.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            // Because this when is used as an expression, it must cover every AiChatRoomType
            // subtype. Any new room type will not compile until it has a label string here. The
            // label depends only on the subtype, not on its contents.
            Text(
                text = when (roomType) {
                    is AiChatRoomType.ChipK.Inventory -> stringResource(R.string.public_feature_feature_ai_chat_title_label_inventory)
                    is AiChatRoomType.ChipK.TwStock -> stringResource(R.string.public_feature_feature_ai_chat_title_label_tw_stock)
                    is AiChatRoomType.ChipK.CustomGroup -> stringResource(R.string.public_feature_feature_ai_chat_title_label_custom_group)
                },
                color = ColorFFFFFFFF,
                fontSize = 12.textDp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em,
                maxLines = 1
            )
        }
    }
}

@Composable
private fun LawInfoSlot(
    onShowLawInfo: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Size comes before clickable, so the tap target is exactly the 24dp icon. The test tag lets
    // UI tests find the icon.
    Icon(
        modifier = modifier
            .size(24.dp)
            .clickable(
                onClick = { onShowLawInfo() }
            )
            .testTagWithResourceId("notice_info_imageView"),
        imageVector = Icons.Outlined.Info,
        contentDescription = null,
        tint = ColorFF999999
    )
}

@Composable
private fun CloseButtonSlot(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This has the same structure as the law info icon: a 24dp tap area, a grey tint and a test
    // tag, with the tap sent to onDismiss.
    Icon(
        modifier = modifier
            .size(24.dp)
            .clickable(
                onClick = { onDismiss() }
            )
            .testTagWithResourceId("close_button"),
        imageVector = Icons.Default.Close,
        contentDescription = null,
        tint = ColorFF999999
    )
}

@Composable
private fun MaterialInfoNoticeSwitchSlot(
    isShow: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The painter is chosen again on every recomposition from isShow alone. A tap does nothing
    // visible until the caller passes a different value.
    val image = if (isShow) {
        painterResource(R.drawable.public_feature_feature_ai_chat_notice_open)
    } else {
        painterResource(R.drawable.public_feature_feature_ai_chat_notice_close)
    }
    // At 28dp this is larger than the 24dp icons. As an Image it is drawn untinted, in the
    // drawable's own colours.
    Image(
        modifier = modifier
            .size(28.dp)
            .clickable(
                onClick = { onClick() }
            )
            .testTagWithResourceId("material_info_notice_switch"),
        painter = image,
        contentDescription = null
    )
}

@Preview(showBackground = true)
@Composable
private fun LawInfoSlotPreview() {
    PublicFeatureTheme {
        LawInfoSlot(
            onShowLawInfo = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RoomLabelSlotPreview() {
    PublicFeatureTheme {
        // Only the TwStock subtype affects the label here. The constructor argument is not shown
        // anywhere.
        RoomLabelSlot(
            roomType = AiChatRoomType.ChipK.TwStock("2330")
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CloseButtonSlotPreview() {
    PublicFeatureTheme {
        CloseButtonSlot(
            onDismiss = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MaterialInfoNoticeSwitchOnPreview() {
    PublicFeatureTheme {
        // The on and off previews together show both drawables that isShow can select.
        MaterialInfoNoticeSwitchSlot(
            isShow = true,
            onClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MaterialInfoNoticeSwitchOffPreview() {
    PublicFeatureTheme {
        MaterialInfoNoticeSwitchSlot(
            isShow = false,
            onClick = {}
        )
    }
}
