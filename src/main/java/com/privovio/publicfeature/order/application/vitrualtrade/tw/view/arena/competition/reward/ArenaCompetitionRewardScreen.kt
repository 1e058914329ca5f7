/*
 * Shows the competition reward screen in Compose. The public entry point collects the view model's
 * UI state and passes it to a stateless inner layout. That layout shows either an empty
 * placeholder image or a prize image loaded from a URL, and the choice rests only on whether that
 * URL is blank. The preview feeds the stateless layout a default-constructed state, so it needs no
 * view model.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.reward

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.reward.data.ArenaCompetitionRewardUiState
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * 競賽獎勵
 */
@Composable
internal fun ArenaCompetitionRewardScreen(
    modifier: Modifier = Modifier,
    model: ArenaCompetitionRewardViewModel = koinViewModel()
) {
    // Each new value emitted by uiState recomposes this screen and the inner layout with it.
    val state by model.uiState.collectAsState()

    InternalScreen(
        modifier = modifier,
        state = state
    )
}

@Composable
private fun InternalScreen(
    state: ArenaCompetitionRewardUiState,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // isBlank counts both an empty URL and a whitespace-only one such as "  " as having no
        // reward, so Glide is never asked to load them.
        val isEmpty = state.prizesImageUrl.isBlank()

        if (isEmpty) {
            // 無獎勵
            EmptyLayout()
        } else {
            // 有獎勵
            PrizesLayout(imageUrl = state.prizesImageUrl)
        }

    }
}

@Composable
private fun EmptyLayout(modifier: Modifier = Modifier) {
    // fillMaxSize lets Center place the placeholder in the middle of all the space the parent
    // gives.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(
                id = R.drawable.pocket_arena_competitin_reward_empty
            ),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 15.dp)
        )
    }
}

@Composable
private fun PrizesLayout(
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    // verticalScroll lets a prize image taller than the viewport scroll, since FillWidth scales
    // its height with the width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        // previewPlaceholder stands in for the network image only in Compose previews.
        GlideImage(
            imageModel = imageUrl,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
            previewPlaceholder = R.drawable.pocket_ic_virtualtrade
        )
    }
}

@DevicePreviews
@Composable
private fun ArenaCompetitionRewardScreenPreview() {
    val state = ArenaCompetitionRewardUiState()
    InternalScreen(state = state)
}
