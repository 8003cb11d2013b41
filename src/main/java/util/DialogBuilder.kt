package util

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** An alert dialog's builder (message, a positive and a negative button). */
class DialogBuilder(context: Context) : AlertDialog.Builder(context)
