/*
 * Drives the screen for creating or editing a monitor condition, where the user picks a stock, a
 * broker, a buy/sell strategy and a minimum volume, then submits. The intent carries a
 * MonitorEditBundle, which is handed to the view model, and a flag that chooses what happens after
 * a successful submit. Clicks and text edits push each input into the view model's setters. Two
 * flows, collected only while the activity is resumed, redraw the form from the state and react to
 * submit progress. When the work finishes, the activity either redirects to the monitor setting
 * page or returns RESULT_CODE and closes.
 */
package com.privovio.findingbroker.view.main.monitor.edit

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privovio.findingbroker.R
import com.privovio.findingbroker.databinding.ActivityMonitorEditBinding
import com.privovio.findingbroker.ext.getColorCompat
import com.privovio.findingbroker.ext.oneShotVibrate
import com.privovio.findingbroker.ext.setDrawableStart
import com.privovio.findingbroker.ext.setTextColorRes
import com.privovio.findingbroker.ext.toAccountingString
import com.privovio.findingbroker.internal.PageFrom
import com.privovio.findingbroker.stuff.WorkState
import com.privovio.findingbroker.view.BaseActivity
import com.privovio.findingbroker.view.main.MainActivity
import com.privovio.findingbroker.view.main.monitor.MonitorPage
import com.privovio.findingbroker.view.main.monitor.MonitorStrategy
import com.privovio.findingbroker.view.main.search.SearchParam
import com.privovio.findingbroker.view.main.search.broker.SearchBrokerResultContract
import com.privovio.findingbroker.view.main.search.stock.SearchStockResultContract
import com.privovio.tools_android.extension.gone
import com.privovio.tools_android.extension.visible
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MonitorEditActivity : BaseActivity() {
	companion object {
		private const val ARG_BUNDLE = "argBundle"
		private const val ARG_NEED_CHECK_ADD = "isNeedCheckAdd"
		/**
		 * Passed to setResult when a submit finishes and isNeedCheckAdd is false, so the launching
		 * screen can tell that a condition was saved.
		 */
		const val RESULT_CODE = 102

		/**
		 * The bundle type chooses the mode: Edit updates an existing condition and anything else
		 * creates one. isNeedCheckAdd chooses between redirecting and returning a result.
		 */
		fun createIntent(
			context: Context,
			bundle: MonitorEditBundle,
			isNeedCheckAdd: Boolean
		): Intent {
			return Intent(context, MonitorEditActivity::class.java)
				.putExtra(ARG_BUNDLE, bundle)
				.putExtra(ARG_NEED_CHECK_ADD, isNeedCheckAdd)
		}
	}

	/**
	 * API 33 and later use the type-safe getter, and older versions use a cast. A missing or
	 * wrong-typed extra falls back to Create, so the screen opens in create mode.
	 */
	private val bundle: MonitorEditBundle by lazy {
		intent?.let {
			if (Build.VERSION.SDK_INT >= 33) {
				it.getParcelableExtra(ARG_BUNDLE, MonitorEditBundle::class.java)
			} else {
				@Suppress("DEPRECATION")
				it.getParcelableExtra<Parcelable>(ARG_BUNDLE) as? MonitorEditBundle
			}
		} ?: MonitorEditBundle.Create
	}

	/**
	 * Defaults to false when the extra is absent, which means the result-and-finish path is taken.
	 */
	private val isNeedCheckAdd by lazy {
		intent?.getBooleanExtra(ARG_NEED_CHECK_ADD, false) ?: false
	}

	/**
	 * Passes the bundle to the view model, so an Edit bundle can seed its initial state.
	 */
	private val viewModel: MonitorEditViewModel by viewModel {
		parametersOf(bundle)
	}

	private var isClickCreate = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val dataBinding = ActivityMonitorEditBinding.inflate(layoutInflater)
		setContentView(dataBinding.root)

		dataBinding.titleInclude.backImageView.setOnClickListener {
			finish()
		}
		dataBinding.titleInclude.titleTextView.text = "設定監控條件"

		// Launchers are registered in onCreate, before the activity starts, as the result API
		// requires. A null result (no selection made) leaves the current stock unchanged.
		val searchStockResultLauncher = registerForActivityResult(
			SearchStockResultContract(
				from = PageFrom.Unknown
			)
		) { result ->
			result?.let(viewModel::setStock)
		}

		dataBinding.searchStockTextView.setOnClickListener {
			// In edit mode the stock is fixed and taps do nothing, but the broker below can still
			// be changed.
			if (bundle !is MonitorEditBundle.Edit) {
				searchStockResultLauncher.launch(SearchParam.Select)
			}
		}

		val searchBrokerResultLauncher = registerForActivityResult(
			SearchBrokerResultContract(
				from = PageFrom.Unknown
			)
		) { result ->
			result?.let(viewModel::setBroker)
		}

		dataBinding.searchBrokerTextView.setOnClickListener {
			searchBrokerResultLauncher.launch(SearchParam.Select)
		}

		val strategyButtons = listOf(
			dataBinding.bsMaterialBtn,
			dataBinding.buyMaterialBtn,
			dataBinding.sellMaterialBtn
		)

		// Highlights the chosen button with dark text on the strategy's colour and resets the
		// other two to white text on color_29364b. For example, SELL colours sellMaterialBtn and
		// resets the BS and BUY buttons.
		fun updateStrategy(strategy: MonitorStrategy) {
			val targetButton = when (strategy) {
				MonitorStrategy.BS -> dataBinding.bsMaterialBtn
				MonitorStrategy.BUY -> dataBinding.buyMaterialBtn
				MonitorStrategy.SELL -> dataBinding.sellMaterialBtn
			}

			targetButton.setTextColor(targetButton.context.getColorCompat(R.color.color_252525))
			targetButton.setBackgroundColor(
				targetButton.context.getColorCompat(
					strategy.colorRes
				)
			)

			strategyButtons.minus(targetButton).forEach {
				it.setTextColor(Color.WHITE)
				it.setBackgroundColor(it.context.getColorCompat(R.color.color_29364b))
			}
		}

		// Button colours are set here directly rather than from the state flow, so each click
		// updates both the visuals and the view model.
		dataBinding.bsMaterialBtn.setOnClickListener {
			updateStrategy(MonitorStrategy.BS)
			viewModel.setStrategy(MonitorStrategy.BS)
		}
		dataBinding.buyMaterialBtn.setOnClickListener {
			updateStrategy(MonitorStrategy.BUY)
			viewModel.setStrategy(MonitorStrategy.BUY)
		}
		dataBinding.sellMaterialBtn.setOnClickListener {
			updateStrategy(MonitorStrategy.SELL)
			viewModel.setStrategy(MonitorStrategy.SELL)
		}

		(bundle as? MonitorEditBundle.Edit)?.strategy.let { strategy ->
			updateStrategy(strategy ?: MonitorStrategy.default)
		}

		// Any edit clears the "please enter" warning, restores the hint and forwards the raw text,
		// or an empty string, for the view model to parse.
		dataBinding.volumeEditText.addTextChangedListener(
			afterTextChanged = {
				dataBinding.volumePlzTextView.gone()
				dataBinding.volumePlzHintTextView.visible()
				viewModel.setVolume(it?.toString() ?: "")
			}
		)
		// This runs after the listener is attached, so an Edit bundle's volume also reaches the
		// view model. In create mode it sets null text.
		dataBinding.volumeEditText.setText((bundle as? MonitorEditBundle.Edit)?.run { "${volume}" })

		// An Edit bundle updates the condition with its conditionId, and any other bundle creates
		// a new one.
		dataBinding.addMaterialBtn.setOnClickListener {
			(bundle as? MonitorEditBundle.Edit)?.let {
				viewModel.update(conditionId = it.conditionId)
			} ?: run {
				isClickCreate = true
				viewModel.create()
			}
		}

		// Collection stops when the activity is paused and restarts on resume. The two child
		// launches collect the state and the work progress concurrently.
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.RESUMED) {
				launch {
					viewModel
						.state
						.collectLatest { state ->
							val isStockDefault = state.stock.isEmpty()
							// Shows the default text until a stock is chosen
							val stockTextOrDefault = { default: String ->
								if (isStockDefault) {
									default
								} else {
									// Once a stock is chosen, its warning is hidden as a side
									// effect of building the label text.
									dataBinding.stockPlzTextView.gone()
									state.stock.name
								}
							}
							dataBinding.searchStockTextView.text = stockTextOrDefault("搜尋個股")
							dataBinding.stockTextView.text = stockTextOrDefault("股票")
							dataBinding.searchStockTextView.apply {
								if (isStockDefault) {
									setDrawableStart(R.drawable.ic_search_monitor_pending)
									setTextColorRes(R.color.color_798da8)
								} else {
									setDrawableStart(R.drawable.ic_search_monitor_ing)
									setTextColor(Color.WHITE)
								}
							}
							val isBrokerDefault = state.broker.isEmpty()
							// Shows the default text until a broker is chosen
							val brokerTextOrDefault = { default: String ->
								if (isBrokerDefault) {
									default
								} else {
									// Same side effect for the broker warning.
									dataBinding.brokerPlzTextView.gone()
									state.broker.name
								}
							}
							dataBinding.searchBrokerTextView.text = brokerTextOrDefault("搜尋分點")
							dataBinding.brokerTextView.text = brokerTextOrDefault("券商分點")
							dataBinding.searchBrokerTextView.apply {
								if (isBrokerDefault) {
									setDrawableStart(R.drawable.ic_search_monitor_pending)
									setTextColorRes(R.color.color_798da8)
								} else {
									setDrawableStart(R.drawable.ic_search_monitor_ing)
									setTextColorRes(R.color.colorSecondaryVariant)
								}
							}
							// A null volume is shown as 0.
							dataBinding.bsTextView.text =
								"${state.strategy.display} ≥ ${state.volume?.toAccountingString() ?: 0} 張"
							dataBinding.bsTextView.setTextColorRes(state.strategy.colorRes)
							// The minimum accepted volume is 10, and null counts as 0: 9 fails and
							// 10 passes.
							val isVolumeOK = (state.volume ?: 0L) >= 10
							// Points out the missing inputs when the disabled button is tapped
							dataBinding.addDisableMaterialBtn.setOnClickListener {
								dataBinding.stockPlzTextView.visibility =
									if (isStockDefault) View.VISIBLE else View.GONE

								if (isStockDefault) {
									dataBinding.stockPlzTextView.vibrateAndShake()
								}

								dataBinding.brokerPlzTextView.visibility =
									if (isBrokerDefault) View.VISIBLE else View.GONE

								if (isBrokerDefault) {
									dataBinding.brokerPlzTextView.vibrateAndShake()
								}

								dataBinding.volumePlzHintTextView.gone()

								dataBinding.volumePlzTextView.visibility =
									if (isVolumeOK) View.GONE else View.VISIBLE

								if (isVolumeOK.not()) {
									dataBinding.volumePlzTextView.vibrateAndShake()
								}
							}
							// The enabled button appears only when the stock, broker and volume
							// are all valid.
							dataBinding.addMaterialBtn.visibility =
								if (isStockDefault || isBrokerDefault || isVolumeOK.not()) View.GONE else View.VISIBLE
						}
				}

				launch {
					viewModel
						.workState
						.collectLatest { state ->
							dataBinding.loadingInclude.root.gone()
							when (state) {
								is WorkState.Loading -> {
									dataBinding.loadingInclude.root.visible()
								}

								is WorkState.Finished -> {
									// Opens MainActivity on the monitor SETTING page without
									// finishing this activity. Otherwise it reports RESULT_CODE to
									// the caller and closes.
									if (isNeedCheckAdd) {
										val intent = MainActivity.createRedirectIntentMonitor(
											context = this@MonitorEditActivity,
											destination = MonitorPage.SETTING
										)
										startActivity(intent)
									} else {
										setResult(RESULT_CODE)
										finish()
									}
								}

								else -> {}
							}
						}
				}
			}
		}
	}

	/**
	 * Vibrates via oneShotVibrate(90), then slides the view from -10 to +10 pixels horizontally in
	 * a single 100 ms animation.
	 */
	private fun View.vibrateAndShake() {
		oneShotVibrate(90)

		val animation = TranslateAnimation(-10F, 10F, 0F, 0F).apply {
			duration = 100
		}
		startAnimation(animation)
	}
}
