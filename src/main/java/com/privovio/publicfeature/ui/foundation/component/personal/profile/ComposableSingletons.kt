/*
 * Holds composable content as single shared values: three text labels and three sample renderings
 * of PersonalProfileView, one each for the guest, free and professional identity types. The label
 * lambdas take a RowScope receiver, so they fit content slots that expect row content. Each label
 * looks up its text through stringResource when it is composed, so it follows the current locale.
 * The sample renderings pass empty callbacks, so clicks in them do nothing and they only display
 * state.
 */
package com.privovio.publicfeature.ui.foundation.component.personal.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.personal.profile.data.PersonalProfileUiState

/**
 * As a Kotlin object, it has one instance, and its properties are created once on first access and
 * then reused.
 */
public object `ComposableSingletons$PersonalProfileViewKt` {
  /**
   * Register label at 16sp and weight W400, the same styling as the login label.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
      Text(
        text = stringResource(R.string.public_feature_ui_personal_profile_register),
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
      )
    }

  /**
   * Login label, the same as the register label except for the string resource it reads.
   */
  internal val lambda_2: @Composable RowScope.() -> Unit = {
      Text(
        text = stringResource(R.string.public_feature_ui_personal_profile_login),
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
      )
    }

  /**
   * Upgrade label uses weight W600, heavier than the W400 of the register and login labels, so it
   * stands out next to them.
   */
  internal val lambda_3: @Composable RowScope.() -> Unit = {
      Text(
        text = stringResource(R.string.public_feature_ui_personal_profile_upgrade),
        fontSize = 16.sp,
        fontWeight = FontWeight.W600,
      )
    }

  // Sample profile shown to a guest
  internal val lambda_4: @Composable () -> Unit = {
      PersonalProfileView(
        uiState = PersonalProfileUiState(
            avatarUrl =
            "https://avatar.example/profile.png",
            nickName = "示範用戶",
            userName = "",
            identityType = PersonalProfileUiState.IdentityType.Guest,
            expiryDate = ""
        ),
        onSettingClick = {
        },
        onProfileClick = {
        },
        onLoginClick = {
        },
        onPremiumUpgradeClick = {
        }
      )
    }

  // Sample profile of a free member
  internal val lambda_5: @Composable () -> Unit = {
      PersonalProfileView(
        uiState = PersonalProfileUiState(
            avatarUrl =
            "https://avatar.example/profile.png",
            nickName = "示範用戶",
            userName = "user@mail.example",
            identityType = PersonalProfileUiState.IdentityType.Free,
            expiryDate = ""
        ),
        onSettingClick = {
        },
        onProfileClick = {
        },
        onLoginClick = {
        },
        onPremiumUpgradeClick = {
        }
      )
    }

  // Sample profile of a professional member with an expiry date
  internal val lambda_6: @Composable () -> Unit = {
      PersonalProfileView(
        uiState = PersonalProfileUiState(
            avatarUrl =
            "https://avatar.example/profile.png",
            nickName = "示範用戶",
            userName = "user@mail.example",
            identityType = PersonalProfileUiState.IdentityType.Professional,
            expiryDate = "2025-12-31"
        ),
        onSettingClick = {
        },
        onProfileClick = {
        },
        onLoginClick = {
        },
        onPremiumUpgradeClick = {
        }
      )
    }
}
