/*
 * Immutable value holding a crop rectangle, a rotation in degrees and a target rotation for a
 * camera surface request. Construction rejects a null rectangle, and equality and hashing use all
 * three fields.
 */
package o;

import android.graphics.Rect;

import androidx.camera.core.SurfaceRequest;

public final class TransformationInfoImpl extends SurfaceRequest.TransformationInfo {
    private final Rect cropRect;
    private final int rotationDegrees;
    private final int targetRotation;

    public TransformationInfoImpl(Rect rect, int rotationDegrees, int targetRotation) {
        // Checked before any field is set, so a null rectangle throws NullPointerException("Null
        // cropRect") and no instance is created.
        if (rect != null) {
            // The reference is stored as given, so later changes the caller makes to this Rect
            // also show here.
            this.cropRect = rect;
            this.rotationDegrees = rotationDegrees;
            this.targetRotation = targetRotation;
            return;
        }
        throw new NullPointerException("Null cropRect");
    }

    @Override
    public final Rect getCropRect() {
        return this.cropRect;
    }

    @Override
    public final int getRotationDegrees() {
        return this.rotationDegrees;
    }

    @Override
    public final int getTargetRotation() {
        return this.targetRotation;
    }

    @Override
    public final String toString() {
        return "TransformationInfo{cropRect=" + this.cropRect + ", rotationDegrees=" + this.rotationDegrees + ", targetRotation=" + this.targetRotation + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any TransformationInfo and compares it through its getters, so an equal-valued
        // instance of another subclass also matches.
        if (obj instanceof SurfaceRequest.TransformationInfo) {
            SurfaceRequest.TransformationInfo info = (SurfaceRequest.TransformationInfo) obj;
            if (!this.cropRect.equals(info.getCropRect()) || this.rotationDegrees != info.getRotationDegrees() || this.targetRotation != info.getTargetRotation()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes each field with XOR and then multiplies by 1000003; int overflow simply wraps. For
        // rotation 90 and target 0 this gives ((h^1000003)*1000003^90)*1000003^0, where h is the
        // rectangle's hash.
        return ((((this.cropRect.hashCode() ^ 1000003) * 1000003) ^ this.rotationDegrees) * 1000003) ^ this.targetRotation;
    }
}
