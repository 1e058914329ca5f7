/*
 * Extends the AndroidX FileProvider unchanged, giving this feature its own provider class.
 */
package com.privovio.publicfeature.feature.imagebrowser.view.browser

import androidx.core.content.FileProvider

class ImageBrowserFileProvider : FileProvider()
