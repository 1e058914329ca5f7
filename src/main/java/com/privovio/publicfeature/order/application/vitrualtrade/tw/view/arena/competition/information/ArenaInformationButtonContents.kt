/*
 * Supplies the contents of the arena competition's information buttons as composable lambdas with
 * a RowScope receiver, so whichever button takes one lays the pieces out side by side in its row.
 * Each lambda reads its label from string resources when composed, so the text follows the
 * device's language.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.order.R

/**
 * The share link button's content: the share icon and the share link label.
 */
internal val shareLinkLambda: @Composable() RowScope.() -> Unit = {
    Image(
        imageVector = ImageVector.vectorResource(id = R.drawable.pocket_ic_share),
        contentDescription = null,
        modifier = Modifier
            .size(24.dp)
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(text = stringResource(id = R.string.pocket_share_link), fontSize = 16.sp, fontWeight = FontWeight.Medium)
}

/**
 * The enroll button's content is only the enroll immediately label, at the same 16 sp medium
 * weight as the share link label, so both buttons' text matches.
 */
internal val enrollImmediatelyLambda: @Composable() RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.pocket_enroll_immediately), fontSize = 16.sp, fontWeight = FontWeight.Medium)
}
