/*
 * Holds two cached composable lambdas: one shows a LoginCard with fixed sign-in text and a button
 * that does nothing, and the other places that same lambda inside ForumPreviewBox.
 */
package com.privovio.publicfeature.feature.club.view.club.club.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

internal object `ComposableSingletons$LoginCardKt` {
    // The returned ComposableLambda is invoked as a composable content lambda.
    @Suppress("UNCHECKED_CAST")
    val `lambda$-204115504`: @Composable () -> Unit = composableLambdaInstance(
        -204115504,
        false,
        @Composable {
            // onUpgradeClick is empty, so pressing the button has no effect.
            LoginCard(
                content = "此功能需要登入後才能使用\n馬上登入以享用完整功能...",
                buttonText = "註冊/登入",
                onUpgradeClick = {}
            )
        }
    ) as @Composable () -> Unit

    @Suppress("UNCHECKED_CAST")
    val `lambda$-991429256`: @Composable () -> Unit = composableLambdaInstance(
        -991429256,
        false,
        @Composable {
            // Passes the first field's existing instance as content instead of building another
            // LoginCard.
            ForumPreviewBox(
                content = `lambda$-204115504`
            )
        }
    ) as @Composable () -> Unit
}
