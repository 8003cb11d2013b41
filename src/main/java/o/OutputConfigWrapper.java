/*
 * Wraps a camera2 OutputConfiguration, either building one from a Surface or accepting an existing
 * object.
 */
package o;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

class OutputConfigWrapper extends CameraOutputWrapper {
    OutputConfigWrapper(Surface surface) {
        super(new OutputConfiguration(surface));
    }

    /**
     * Accepts any object, because the type check is deferred to getWrappedObject.
     */
    OutputConfigWrapper(Object obj) {
        super(obj);
    }

    static OutputConfigWrapper wrap(OutputConfiguration outputConfiguration) {
        return new OutputConfigWrapper(outputConfiguration);
    }

    @Override
    public void setPhysicalCameraId(String str) {
        ((OutputConfiguration) getWrappedObject()).setPhysicalCameraId(str);
    }

    @Override
    public Object getWrappedObject() {
        // Every access goes through this check, so a wrapped object of another type makes
        // setPhysicalCameraId throw IllegalArgumentException.
        if (this.wrappedObject instanceof OutputConfiguration) {
            return this.wrappedObject;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public String getPhysicalCameraId() {
        return null;
    }
}
