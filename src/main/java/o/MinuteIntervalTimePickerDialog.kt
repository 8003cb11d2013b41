/*
 * A TimePickerDialog whose minute spinner offers only multiples of minuteInterval. The spinner
 * holds an index, not a minute: the constructor and updateTime divide by the interval, and the
 * positive button multiplies back before calling the listener. timePicker is looked up only in
 * onAttachedToWindow, which also narrows the spinner's range and relabels it. Until then,
 * updateTime and onClick do nothing with the picker.
 */
package o

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.widget.NumberPicker
import android.widget.TimePicker
import com.acura.travelhq.R

/**
 * A time picker dialog with support for choosing only certain intervals of minutes.
 */
class MinuteIntervalTimePickerDialog : TimePickerDialog {

    private val onTimeSetListener: OnTimeSetListener?

    /**
     * Minute interval
     */
    val minuteInterval: Int

    private var timePicker: TimePicker? = null

    /**
     * Integer division turns the start minute into an index: minute 37 with interval 15 gives 2,
     * which is shown as 30. This uses the raw argument, not the clamped field.
     */
    constructor(context: Context, onTimeSetListener: OnTimeSetListener?, hourOfDay: Int, minute: Int,
                is24HourView: Boolean, minuteInterval: Int) : super(context, R.style.SpinnerTimePickerDialog,
            onTimeSetListener, hourOfDay, minute / minuteInterval, is24HourView) {
        this.onTimeSetListener = onTimeSetListener
        this.minuteInterval = Math.max(1, minuteInterval)
    }

    override fun updateTime(hour: Int, minute: Int) {
        timePicker?.setHour(hour)
        timePicker?.setMinute(minute / minuteInterval)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> cancel()
            DialogInterface.BUTTON_POSITIVE -> if (timePicker != null && onTimeSetListener != null) {
                // Index 2 with interval 15 is reported to the listener as minute 30.
                val minute = timePicker!!.getMinute() * minuteInterval
                onTimeSetListener.onTimeSet(timePicker, timePicker!!.getHour(), minute)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both views are looked up by their framework id names; if a lookup finds nothing, the
        // reference stays null and the later calls skip it.
        timePicker = findViewById<View>(Resources.getSystem().getIdentifier("timePicker",
                "id", "android")) as TimePicker?
        val minuteSpinner = timePicker?.findViewById<View>(Resources.getSystem().getIdentifier("minute",
                "id", "android")) as NumberPicker?
        minuteSpinner?.setOnValueChangedListener(null)
        minuteSpinner?.setMinValue(0)
        // 60 / 15 - 1 = 3, so interval 15 allows indices 0 through 3.
        minuteSpinner?.setMaxValue(60 / minuteInterval - 1)
        if (minuteSpinner != null) {
            // For interval 15 the labels are 00, 15, 30 and 45, one for each index from 0 to 3.
            val displayedValues = generateSequence(0) { it + minuteInterval }
                    .takeWhile(MinuteBelow60)
                    .map(TwoDigitMinute)
                    .toList()
            minuteSpinner.setDisplayedValues(displayedValues.toTypedArray())
        }
    }
}
