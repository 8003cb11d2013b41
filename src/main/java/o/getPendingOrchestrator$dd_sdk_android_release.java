/*
 * Contract for a controller that edits PDF annotations. It exposes the annotation manager and
 * configuration, shows, saves or deletes the selected annotation, and binds or unbinds an
 * inspector controller. It also drives audio recording and playback, reports which picker and
 * audio buttons to show, and records z-index edits.
 */
package o;

import com.pspdfkit.configuration.PdfConfiguration;

public interface getPendingOrchestrator$dd_sdk_android_release extends MoveDataMigrationOperation {
    FeatureFileOrchestrator$Companion getAnnotationManager();

    unregisterFragmentWithRoot getCurrentlySelectedAnnotation();

    void showAnnotationEditor(unregisterFragmentWithRoot annotation);

    void enterAudioPlaybackMode();

    void enterAudioRecordingMode();

    void showEditedAnnotationPositionOnThePage(int n);

    PdfConfiguration getConfiguration();

    void bindAnnotationInspectorController(ConsentAwareFileOrchestrator$Companion controller);

    void unbindAnnotationInspectorController();

    boolean shouldDisplayPicker();

    boolean shouldDisplayRecordAudioButton();

    void toggleAnnotationInspector();

    void saveCurrentlySelectedAnnotation();

    void deleteCurrentlySelectedAnnotation();

    void startRecording();

    void stopRecording();

    boolean shouldDisplayPlayAudioButton();

    void recordAnnotationZIndexEdit(unregisterFragmentWithRoot annotation, int from, int to);
}
