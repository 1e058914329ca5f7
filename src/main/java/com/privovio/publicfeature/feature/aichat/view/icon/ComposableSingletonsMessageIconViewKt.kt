/*
 * Holds eight composable lambdas that are built once and reused on every composition. Each one
 * draws MessageIconView with one fixed AiChatMessageIcon, so a caller can hand over an icon
 * preview as a composable slot without making a new lambda.
 */
package com.privovio.publicfeature.feature.aichat.view.icon

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon

// Cached composable lambdas, one per message icon drawn at 50dp.
object `ComposableSingletons$MessageIconViewKt` {

    /**
     * The integer passed to composableLambdaInstance is the key Compose uses to identify this
     * lambda between recompositions. It matches the number in the property name, where a leading
     * underscore marks a minus sign. Each entry needs its own key. False is the tracked flag, and
     * the block captures no values.
     */
    internal val `lambda$_1781310682`: @Composable () -> Unit =
        composableLambdaInstance(
            -1781310682, false,
            @Composable {
                // Modifier.size(50.dp) sets both width and height to 50dp, so every icon in this
                // object asks for the same square.
                MessageIconView(
                    AiChatMessageIcon.Bee,
                    Modifier.size(50.dp)
                )
            }
        ) as @Composable () -> Unit

    internal val `lambda$643386928`: @Composable () -> Unit =
        composableLambdaInstance(
            643386928, false,
            @Composable {
                MessageIconView(
                    AiChatMessageIcon.Talk,
                    Modifier.size(50.dp)
                )
            }
        ) as @Composable () -> Unit

    internal val `lambda$_1661579325`: @Composable () -> Unit =
        composableLambdaInstance(
            -1661579325, false,
            @Composable {
                MessageIconView(
                    AiChatMessageIcon.Wave,
                    Modifier.size(50.dp)
                )
            }
        ) as @Composable () -> Unit

    internal val `lambda$_393976595`: @Composable () -> Unit =
        composableLambdaInstance(
            -393976595, false,
            @Composable {
                MessageIconView(
                    AiChatMessageIcon.Wink,
                    Modifier.size(50.dp)
                )
            }
        ) as @Composable () -> Unit

    internal val `lambda$1914906068`: @Composable () -> Unit =
        composableLambdaInstance(
            1914906068, false,
            @Composable {
                MessageIconView(
                    AiChatMessageIcon.EmptyNormal,
                    Modifier.size(50.dp)
                )
            }
        ) as @Composable () -> Unit

    internal val `lambda$255920193`: @Composable () -> Unit =
        composableLambdaInstance(
            255920193, false,
            @Composable {
                MessageIconView(
                    AiChatMessageIcon.EmptySmile,
                    Modifier.size(50.dp)
                )
            }
        ) as @Composable () -> Unit

    internal val `lambda$44515097`: @Composable () -> Unit =
        composableLambdaInstance(
            44515097, false,
            @Composable {
                MessageIconView(
                    AiChatMessageIcon.StandWave,
                    Modifier.size(50.dp)
                )
            }
        ) as @Composable () -> Unit

    internal val `lambda$1428713224`: @Composable () -> Unit =
        composableLambdaInstance(
            1428713224, false,
            @Composable {
                // Like the others, this block takes no parameters, so what it draws depends only
                // on StarEyes and the fixed size.
                MessageIconView(
                    AiChatMessageIcon.StarEyes,
                    Modifier.size(50.dp)
                )
            }
        ) as @Composable () -> Unit
}
