/*
 * Names the image editor's two modes: Crop and Brush.
 */
package com.privovio.publicfeature.feature.aichat.view.imageeditor.data

enum class AiChatImageEditorMode { Crop, Brush }
