/*
 * Shows a login prompt: a full-size column with the theme's primary surface color, holding a login
 * card placed about a quarter of the way down. The public composable only forwards its arguments
 * to a private content composable. That composable builds the layout and sends the card's button
 * tap to goToLogin.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.club.login.LoginCard
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
fun ForumAnonymousBoard(
    hintColor: Color,
    loginButtonTitleColor: Color,
    loginButtonBackgroundColor: Color,
    modifier: Modifier = Modifier,
    goToLogin: () -> Unit
) {
    // Passes every argument through unchanged; the caller's modifier comes before the layout's own
    // size and background.
    ForumAnonymousBoardContent(
        hintColor = hintColor,
        loginButtonTitleColor = loginButtonTitleColor,
        loginButtonBackgroundColor = loginButtonBackgroundColor,
        modifier = modifier,
        goToLogin = goToLogin
    )
}

@Composable
private fun ForumAnonymousBoardContent(
    hintColor: Color,
    loginButtonTitleColor: Color,
    loginButtonBackgroundColor: Color,
    modifier: Modifier = Modifier,
    goToLogin: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = LocalExtensionColorScheme.current.surfacePrimary
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Takes 24.5% of the column's maximum height (for example 196 px of 800 px), pushing the
        // card down.
        Spacer(modifier = Modifier.fillMaxHeight(0.245f))
        // Both gradient stops are the same color, so the brush paints one solid color where
        // LoginCard expects a Brush; its upgrade callback here calls goToLogin.
        LoginCard(
            content = stringResource(id = R.string.public_feature_feature_club_forum_board_login_card_content),
            buttonText = stringResource(
                id = R.string.public_feature_feature_club_forum_board_login_card_button
            ),
            hintColor = hintColor,
            loginButtonTitleColor = loginButtonTitleColor,
            loginButtonBackgroundColorBrush = Brush.verticalGradient(colors = listOf(loginButtonBackgroundColor, loginButtonBackgroundColor)),
            onUpgradeClick = { goToLogin() }
        )
    }
}
