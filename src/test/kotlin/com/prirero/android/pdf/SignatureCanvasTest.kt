/*
 * Builds PSPDFKit's signature views directly, outside any dialog, to check that one drawn stroke
 * is recorded and that a colour set on the picker appears on its front child.
 */
package com.prirero.android.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.pspdfkit.internal.ui.dialog.signatures.DrawElectronicSignatureCanvasView
import com.pspdfkit.internal.ui.dialog.signatures.SignatureControllerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The document's signature canvas and colour picker: their integrity checks are skipped without the protector's hidden class table, so a stroke is drawn. */
@RunWith(RobolectricTestRunner::class)
class SignatureCanvasTest {

    @Test
    fun aStrokeAboveTheLineIsDrawn() {
        val canvasView = DrawElectronicSignatureCanvasView(ApplicationProvider.getApplicationContext())
        // Layout and one draw into a bitmap give the view its 600×400 size before touches; the
        // stroke from (100,100) to (200,120) must count as exactly one.
        canvasView.layout(0, 0, 600, 400)
        canvasView.draw(Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)))
        canvasView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        canvasView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200f, 120f, 0))
        canvasView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200f, 120f, 0))
        assertEquals(1, canvasView.strokes.size)
    }

    @Test
    fun aColourSetOnTheCollapsedPickerIsTheOneShown() {
        val picker = SignatureControllerView(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_PrireRo))
        picker.setCurrentlySelectedColor(0xFFFF0000.toInt())
        // The last child is drawn on top; its tint must be the red that was set, at full alpha.
        val front = picker.getChildAt(picker.childCount - 1)
        assertEquals(0xFFFF0000.toInt(), front.backgroundTintList!!.defaultColor)
        assertEquals(1f, front.alpha, 0f)
    }
}
