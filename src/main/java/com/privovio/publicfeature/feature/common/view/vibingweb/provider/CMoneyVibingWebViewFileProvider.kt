/*
 * Subclasses FileProvider with no changes, giving it its own distinct class name.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb.provider

import androidx.core.content.FileProvider

class CMoneyVibingWebViewFileProvider : FileProvider()
