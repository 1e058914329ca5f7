package com.privovio.publicfeature.feature.forum.view.reply

import androidx.compose.ui.tooling.preview.Preview

/**
 * The preview setting the reply block's previews share (written from its users): a preview
 * drawn on a background.
 */
@Preview(showBackground = true)
annotation class ForumPreviewSurface
