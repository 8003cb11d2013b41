/*
 * Holds the session, surface, registry and stream state of one capture setup, with subclasses
 * supplying the session. On the main thread, release detaches from the session manager if there is
 * one. It then clears the surface listener and session, and unregisters this setup's registry key.
 */
package o;

import androidx.camera.core.VideoCapture;

public abstract class InitState {

    private Config config;

    public Session session;

    private SessionManager sessionManager;

    public LiveValue<Integer> countState;
    public Surface surface;
    public Surface.Listener surfaceListener;
    public LiveValue<Status> enabledState;
    public Registry registry;
    public Registry.Key registryKey;
    private Stream stream;
    public Stream.Listener streamListener;
    private VideoCapture videoCapture;

    public abstract Session createSession();

    public final void release() {
        // The main-thread check runs before any state is touched.
        Threads.assertMainThread();
        final SessionManager manager = this.sessionManager;
        if (manager != null) {
            // With no session manager, detaching is skipped, but the surface and registry cleanup
            // below still runs.
            manager.detach(this.surface, this.config, this.stream, videoCapture);
        }
        // Needs surface and registry to be set, since both are dereferenced without null checks.
        this.surface.setListener((Surface.Listener) null);
        this.session = null;
        this.surfaceListener = null;
        final Registry registry = this.registry;
        final Registry.Key key = this.registryKey;
        // Unregister this key and stop listening once no keys remain.
        synchronized (registry.lock) {
            final Registry.Entry entry = registry.entries.get(key);
            if (entry != null) {
                entry.active.set(false);
                registry.entries.remove(key);
            }
            // Checked even when the key was not found, so the listener is disabled whenever the
            // registry ends up empty.
            if (registry.entries.isEmpty()) {
                registry.listener.disable();
            }
        }
    }

}
