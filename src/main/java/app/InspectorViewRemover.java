/*
 * Runnable that, when run, removes the stored child view from the view container held in the
 * inspector's IconCompatParcelizer field, for example after being posted to a queue.
 */
package app;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class InspectorViewRemover implements Runnable {
	private PropertyInspector inspector;
	private InspectorChildView uploader;

	@Override
	public final void run() {
		this.inspector.IconCompatParcelizer.removeView(this.uploader);
	}

	public InspectorViewRemover(PropertyInspector inspector, InspectorChildView uploader) {
		this.inspector = inspector;
		this.uploader = uploader;
	}
}
