/*
 * Defines the abstract delegate behind an activity or dialog: content views, the action bar,
 * menus, titles, action modes and lifecycle callbacks, with both create factories returning a
 * DelegateImpl. It also keeps a static registry of active delegates, held through weak references
 * and changed only while holding one lock; addActive and removeActive both go through
 * removeDelegate, which also prunes cleared references. The default night mode value is fixed at
 * -100 once the class initializes.
 */
package o;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class AppDelegate {
    /**
     * Weak references mean registration alone does not keep a delegate from being garbage
     * collected; entries whose referent is gone are removed the next time removeDelegate runs.
     */
    private static final CompactSet<WeakReference<AppDelegate>> delegates;
    /**
     * Every read and write of delegates in this class happens while synchronized on this object.
     */
    private static final Object lock;
    /**
     * Private and assigned only in the static block, so getDefaultNightMode always returns -100.
     */
    private static int localNightMode;

    public abstract void addContentView(final View p0, final ViewGroup.LayoutParams p1);

    public abstract <T extends View> T findViewById(final int p0);

    public abstract BarSupport.AppBar getActionBar();

    /**
     * The base value matches the initial localNightMode; subclasses may override it.
     */
    public int getLocalNightMode() {
        return -100;
    }

    public abstract MenuInflater getMenuInflater();

    public abstract ViewTreeOwners getViewTreeOwners();

    public abstract void invalidateOptionsMenu();

    public abstract void onConfigurationChanged(final Configuration p0);

    public abstract void onCreate(final Bundle p0);

    public abstract void onDestroy();

    public abstract void onPostCreate(final Bundle p0);

    public abstract void onPostResume();

    public abstract void onResume();

    public abstract void onSaveInstanceState(final Bundle p0);

    public abstract void onStart();

    public abstract void onStop();

    public abstract boolean requestWindowFeature(final int p0);

    public abstract void setContentView(final int p0);

    public abstract void setContentView(final View p0);

    public abstract void setContentView(final View p0, final ViewGroup.LayoutParams p1);

    AppDelegate() {
    }

    public void setTheme(final int n) {
    }

    public abstract void setSupportActionBar(final Toolbar p0);

    @Deprecated
    public void attachBaseContext(final Context context) {
    }

    public abstract void setTitle(final CharSequence p0);

    public abstract SupportActionMode startActionMode(final SupportActionMode.ActionModeCallback p0);

    /**
     * The default passes the context to the deprecated attachBaseContext hook and returns that
     * same context unchanged, so the hook still runs for subclasses that only override it.
     */
    public Context wrapContext(final Context context) {
        this.attachBaseContext(context);
        return context;
    }

    static {
        AppDelegate.localNightMode = -100;
        delegates = new CompactSet<WeakReference<AppDelegate>>();
        lock = new Object();
    }

    public static AppDelegate create(final Activity activity, final ContextListener contextListener) {
        return new DelegateImpl(activity, contextListener);
    }

    public static AppDelegate create(final Dialog dialog, final ContextListener contextListener) {
        return new DelegateImpl(dialog, contextListener);
    }

    public static int getDefaultNightMode() {
        return AppDelegate.localNightMode;
    }

    /**
     * Removing first keeps at most one entry per delegate: calling addActive twice with the same
     * delegate leaves a single reference.
     */
    static void addActive(final AppDelegate appDelegate) {
        synchronized (AppDelegate.lock) {
            removeDelegate(appDelegate);
            AppDelegate.delegates.add(new WeakReference<AppDelegate>(appDelegate));
        }
    }

    static void removeActive(final AppDelegate appDelegate) {
        synchronized (AppDelegate.lock) {
            removeDelegate(appDelegate);
        }
    }

    // Drops the given delegate as well as any references that were already cleared.
    private static void removeDelegate(final AppDelegate appDelegate) {
        // addActive and removeActive already hold this lock; Java monitors are reentrant, so
        // taking it again here cannot deadlock.
        synchronized (AppDelegate.lock) {
            final Iterator<WeakReference<AppDelegate>> iterator = AppDelegate.delegates.iterator();
            while (iterator.hasNext()) {
                final AppDelegate appDelegate2 = iterator.next().get();
                // Compares by identity, and a null referent marks a collected delegate, so one
                // pass both unregisters the argument and clears stale entries.
                if (appDelegate2 == appDelegate || appDelegate2 == null) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Writes Flags.enabled rather than localNightMode, so getDefaultNightMode is unaffected by
     * this call.
     */
    public static void setDefaultNightModeEnabled(final boolean enabled) {
        Flags.enabled = enabled;
    }
}
