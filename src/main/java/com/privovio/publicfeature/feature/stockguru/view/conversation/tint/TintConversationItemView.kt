package com.privovio.publicfeature.feature.stockguru.view.conversation.tint

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.R

/**
 * The marker drawn above a conversation to point at where its topic starts (the chat room places
 * it between the old conversations and the default one).
 */
@Composable
fun TintConversationItemView(modifier: Modifier = Modifier) {
    Box(modifier = modifier.padding(vertical = 8.dp), contentAlignment = Alignment.CenterStart) {
        Image(
            painter = painterResource(id = R.drawable.public_feature_feature_stockguru_conversation_tint),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}
