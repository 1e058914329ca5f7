/*
 * Shows a disclaimer screen centred over a coloured backdrop and reports the user's choice back
 * through DisclaimerContract. The app font size is applied to the base context before the activity
 * is created. onCreate then sets up edge-to-edge drawing, reads the requested DisclaimerType from
 * the launch intent and composes DisclaimerScreen. Confirming always records agreement. Closing
 * records a refusal only for Agreement, so a closed Description screen returns no result.
 */
package com.privovio.publicfeature.order.feature.disclaimer

import android.content.Context
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.core.content.IntentCompat
import androidx.core.view.WindowCompat
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

/**
 * 處理聲明事項的 Activity
 * */
internal class DisclaimerActivity : AppCompatActivity() {
	override fun attachBaseContext(newBase: Context) {
		super.attachBaseContext(
			newBase.applyAppFontSize()
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		enableEdgeToEdge()
		//差別為 icon 顏色深淺
		val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
		// False asks for light bar icons, suited to the dark backdrop drawn behind them.
		windowInsetsController.isAppearanceLightStatusBars = false
		windowInsetsController.isAppearanceLightNavigationBars = false
		window.decorView.setOnApplyWindowInsetsListenerCompat()
		setContent {
			val extraData = try {
				IntentCompat.getParcelableExtra(
					intent,
					DisclaimerContract.EXTRA_DATA,
					DisclaimerContract.ExtraData::class.java
				)
			}
			catch (_: BadParcelableException) {
				null
			}
			val type = extraData?.type ?: DisclaimerType.Agreement
			Scaffold(
				modifier = Modifier.fillMaxSize(),
				contentWindowInsets = WindowInsets.safeDrawing,
				backgroundColor = colorResource(R.color.pocket_color_80000000)
			) {
				// The backdrop fills the inset-padded area and centres the screen, which takes 90%
				// of the width and 80% of the height.
				Box(
					modifier = Modifier
						.fillMaxSize()
						.padding(it)
						.background(colorResource(R.color.pocket_color_80000000)),
					contentAlignment = Alignment.Center
				) {
					DisclaimerScreen(
						type = type,
						onConfirm = {
							setContractResult(isAgree = true)
							finish()
						},
						onClose = {
							if (type == DisclaimerType.Agreement) {
								// Description sets no result, so the caller gets the default
								// RESULT_CANCELED and DisclaimerContract.parseResult returns null.
								setContractResult(isAgree = false)
							}
							finish()
						},
						modifier = Modifier
							.fillMaxWidth(fraction = 0.9f)
							.fillMaxHeight(fraction = 0.8f)
					)
				}
			}
		}
	}

	/**
	 * Must run before finish() so the result is attached with RESULT_OK when the activity closes.
	 */
	private fun setContractResult(isAgree: Boolean) {
		val result = DisclaimerContract.Result(isAgree = isAgree)
		DisclaimerContract.setResult(this, result = result)
	}
}
