/*
 * Displays a time value as minutes:seconds text and as a progress bar whose maximum is four
 * minutes in milliseconds. The view keeps no clock; callers push each new value through
 * updateProgress.
 */
package fr.fensavo.macarte.presentation.vad.timer

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import fr.fensavo.macarteca.R

import app.main.common.databinding.TimerLayoutBinding

internal class TimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs, 0) {
  val binding: TimerLayoutBinding

  private val durationMillis: Long = 60 * 4 * 1000L // 4 minutes

  init {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val root = inflater.inflate(R.layout.timer_layout, this, false) as FrameLayout
    addView(root)
    binding = TimerLayoutBinding.bind(root)
    binding.progressBarTimer.max = durationMillis.toInt()
  }

  fun updateProgress(progressMillis: Long) {
    // Example: 125000 ms gives 125 s, shown as "2 : 05", while the bar gets the raw 125000 of its
    // 240000 max.
    val progressSeconds: Long = progressMillis / 1000
    val minutes: Int = (progressSeconds / 60).toInt()
    val seconds: Int = (progressSeconds % 60).toInt()
    binding.textViewTimer.text = String.format("%d : %02d", minutes, seconds)
    val progressInt: Int = progressMillis.toInt()
    // The animated setProgress overload exists only from API 24; older versions set the value
    // without animation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      binding.progressBarTimer.setProgress(progressInt, true)
    } else {
      binding.progressBarTimer.progress = progressMillis.toInt()
    }
  }
}
