/*
 * Forwards each camera frame to the scanner fragment and requests no particular target resolution.
 */
package o

import android.util.Size
import com.prirero.android.modules.qrscanner.ScannerCameraFragment

class ScannerFrameAnalyzer(private val fragment: ScannerCameraFragment) : FrameAnalysis.Analyzer {

    override fun analyze(frame: CameraFrame?) {
        fragment.handleCompat(frame)
    }

    override fun getTargetResolution(): Size? {
        return null
    }

}
