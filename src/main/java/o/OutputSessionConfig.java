/*
 * Holds a camera capture session configuration behind one API across Android versions: session
 * type, output configurations, executor and state callback. The constructor picks an
 * implementation by SDK level. Below 28, a LegacyImpl stores the fields itself and unwrap yields
 * null. From 28, an ApiLevel28Impl builds a platform SessionConfiguration and reads values back
 * from it. Every instance method, equals and hashCode included, delegates to that implementation,
 * while two static helpers convert between wrapper lists and platform OutputConfiguration lists.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class OutputSessionConfig {

    /**
     * Chosen once in the constructor and never replaced.
     */
    private final ConfigImpl impl;

    /**
     * Plain field store used below API 28, where no platform SessionConfiguration object is built.
     */
    static final class LegacyImpl implements ConfigImpl {
        private final List<OutputConfigWrapper> outputConfigurations;
        /**
         * Only ever assigned null, so this store reports no input configuration.
         */
        private InputConfigWrapper inputConfiguration;
        /**
         * Written by setSessionParameters; not compared in equals or hashed in hashCode.
         */
        private CaptureRequest sessionParameters;
        private final CameraCaptureSession.StateCallback stateCallback;
        private int sessionType;
        private final Executor executor;

        @Override // o.OutputSessionConfig.ConfigImpl
        public final Object unwrap() {
            // No platform object exists at this level, so callers get null instead of a
            // SessionConfiguration.
            return null;
        }

        @Override // o.OutputSessionConfig.ConfigImpl
        public final int getSessionType() {
            return this.sessionType;
        }

        @Override // o.OutputSessionConfig.ConfigImpl
        public final List<OutputConfigWrapper> getOutputConfigurations() {
            return this.outputConfigurations;
        }

        @Override // o.OutputSessionConfig.ConfigImpl
        public final CameraCaptureSession.StateCallback getStateCallback() {
            return this.stateCallback;
        }

        @Override // o.OutputSessionConfig.ConfigImpl
        public final Executor getExecutor() {
            return this.executor;
        }

        @Override // o.OutputSessionConfig.ConfigImpl
        public final InputConfigWrapper getInputConfiguration() {
            return this.inputConfiguration;
        }

        @Override // o.OutputSessionConfig.ConfigImpl
        public final void setSessionParameters(CaptureRequest captureRequest) {
            this.sessionParameters = captureRequest;
        }

        LegacyImpl(int i, List<OutputConfigWrapper> list, Executor executor, CameraCaptureSession.StateCallback stateCallback) {
            this.inputConfiguration = null;
            this.sessionParameters = null;
            this.sessionType = i;
            // Copied into a new ArrayList and then wrapped. Later changes to the caller's list do
            // not show here, and the returned list rejects changes.
            this.outputConfigurations = Collections.unmodifiableList(new ArrayList(list));
            this.stateCallback = stateCallback;
            this.executor = executor;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof LegacyImpl) {
                LegacyImpl legacyImpl = (LegacyImpl) obj;
                // Executor, state callback and session parameters are not compared, so two stores
                // differing only in callback are equal.
                if (!Objects.equals(this.inputConfiguration, legacyImpl.inputConfiguration) || this.sessionType != legacyImpl.sessionType || this.outputConfigurations.size() != legacyImpl.outputConfigurations.size()) {
                    return false;
                }
                for (int i = 0; i < this.outputConfigurations.size(); i++) {
                    if (!this.outputConfigurations.get(i).equals(legacyImpl.outputConfigurations.get(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Computes sessionType ^ ((inputHash ^ ((outputsHash ^ 31) * 31)) * 31), writing x *
            // 31 as (x << 5) - x. A null input counts as 0, and overflow wraps silently. It uses
            // only fields that equals compares, so equal stores hash alike.
            int outputsHash = this.outputConfigurations.hashCode() ^ 31;
            int combined = (this.inputConfiguration == null ? 0 : this.inputConfiguration.hashCode()) ^ ((outputsHash << 5) - outputsHash);
            return this.sessionType ^ ((combined << 5) - combined);
        }
    }

    /**
     * Backed by a platform SessionConfiguration, a class that exists only from API 28, which is
     * the level at which the outer constructor chooses this branch.
     */
    static final class ApiLevel28Impl implements ConfigImpl {
        private final SessionConfiguration sessionConfiguration;
        /**
         * Built once at construction from the platform object's outputs, so the getter returns the
         * same unmodifiable wrapper list each call.
         */
        private final List<OutputConfigWrapper> outputConfigurations;

        @Override // o.OutputSessionConfig.ConfigImpl
        public final Object unwrap() {
            return this.sessionConfiguration;
        }

        @Override // o.OutputSessionConfig.ConfigImpl
        public final CameraCaptureSession.StateCallback getStateCallback() {
            return this.sessionConfiguration.getStateCallback();
        }

        @Override // o.OutputSessionConfig.ConfigImpl
        public final int getSessionType() {
            return this.sessionConfiguration.getSessionType();
        }

        @Override // o.OutputSessionConfig.ConfigImpl
        public final List<OutputConfigWrapper> getOutputConfigurations() {
            return this.outputConfigurations;
        }

        @Override // o.OutputSessionConfig.ConfigImpl
        public final Executor getExecutor() {
            return this.sessionConfiguration.getExecutor();
        }

        @Override // o.OutputSessionConfig.ConfigImpl
        public final void setSessionParameters(CaptureRequest captureRequest) {
            this.sessionConfiguration.setSessionParameters(captureRequest);
        }

        @Override // o.OutputSessionConfig.ConfigImpl
        public final InputConfigWrapper getInputConfiguration() {
            // Wrapped anew on each call from the platform object's input configuration.
            return InputConfigWrapper.wrap(this.sessionConfiguration.getInputConfiguration());
        }

        ApiLevel28Impl(Object obj) {
            // Accepts an already built SessionConfiguration typed as Object; a value of another
            // type fails this cast with ClassCastException.
            this.sessionConfiguration = (SessionConfiguration) obj;
            this.outputConfigurations = Collections.unmodifiableList(OutputSessionConfig.fromOutputConfigurations(this.sessionConfiguration.getOutputConfigurations()));
        }

        ApiLevel28Impl(int i, List<OutputConfigWrapper> list, Executor executor, CameraCaptureSession.StateCallback stateCallback) {
            // Unwraps each output wrapper and builds the platform object, which then backs every
            // getter.
            this(new SessionConfiguration(i, OutputSessionConfig.toOutputConfigurations(list), executor, stateCallback));
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof ApiLevel28Impl)) {
                return false;
            }
            // Equality rests on the platform SessionConfiguration's equals; the cached wrapper
            // list is not compared separately.
            return Objects.equals(this.sessionConfiguration, ((ApiLevel28Impl) obj).sessionConfiguration);
        }

        @Override
        public final int hashCode() {
            return this.sessionConfiguration.hashCode();
        }
    }

    public static List<OutputConfiguration> toOutputConfigurations(List<OutputConfigWrapper> list) {
        // Each wrapper's unwrap result is cast to OutputConfiguration, keeping order, into a new
        // list sized to the input.
        ArrayList arrayList = new ArrayList(list.size());
        for (OutputConfigWrapper outputConfigWrapper : list) {
            arrayList.add((OutputConfiguration) outputConfigWrapper.unwrap());
        }
        return arrayList;
    }

    public OutputSessionConfig(int i, List<OutputConfigWrapper> list, Executor executor, CameraCaptureSession.StateCallback stateCallback) {
        // Below 28 no SessionConfiguration class exists, so the fields are held locally.
        if (Build.VERSION.SDK_INT < 28) {
            this.impl = new LegacyImpl(i, list, executor, stateCallback);
        } else {
            this.impl = new ApiLevel28Impl(i, list, executor, stateCallback);
        }
    }

    public final int getSessionType() {
        return this.impl.getSessionType();
    }

    public final Executor getExecutor() {
        return this.impl.getExecutor();
    }

    public final InputConfigWrapper getInputConfiguration() {
        return this.impl.getInputConfiguration();
    }

    public final List<OutputConfigWrapper> getOutputConfigurations() {
        return this.impl.getOutputConfigurations();
    }

    public final CameraCaptureSession.StateCallback getStateCallback() {
        return this.impl.getStateCallback();
    }

    public final void setSessionParameters(CaptureRequest captureRequest) {
        // At the legacy level the request is only stored on the wrapper; from 28 it is set on the
        // platform object that unwrap returns.
        this.impl.setSessionParameters(captureRequest);
    }

    public final Object unwrap() {
        // Null below API 28; otherwise the SessionConfiguration built in the constructor.
        return this.impl.unwrap();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof OutputSessionConfig)) {
            return false;
        }
        // A LegacyImpl equals only another LegacyImpl, and an ApiLevel28Impl only another
        // ApiLevel28Impl.
        return this.impl.equals(((OutputSessionConfig) obj).impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    static List<OutputConfigWrapper> fromOutputConfigurations(List<OutputConfiguration> list) {
        // Inverse of toOutputConfigurations: wraps each platform output, in order, into a new
        // list.
        ArrayList arrayList = new ArrayList(list.size());
        for (OutputConfiguration outputConfiguration : list) {
            arrayList.add(OutputConfigWrapper.wrap(outputConfiguration));
        }
        return arrayList;
    }

    /**
     * Seam between the two version-specific stores; OutputSessionConfig reaches its data only
     * through these methods.
     */
    interface ConfigImpl {
        Object unwrap();

        CameraCaptureSession.StateCallback getStateCallback();

        Executor getExecutor();

        int getSessionType();

        InputConfigWrapper getInputConfiguration();

        List<OutputConfigWrapper> getOutputConfigurations();

        void setSessionParameters(CaptureRequest captureRequest);
    }
}
