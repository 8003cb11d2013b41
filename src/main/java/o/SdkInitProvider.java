/*
 * Content provider that serves no data and runs startup work in onCreate. When the context exists
 * and a check on it passes, a Completable built from that context is subscribed on a scheduler
 * obtained with argument 15. A second check on the context decides whether onCreate blocks until
 * that work finishes or returns without waiting. Every query and change method returns null or
 * zero.
 */
package o;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pspdfkit.internal.ji;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.plugins.RxJavaPlugins;

public class SdkInitProvider extends ContentProvider {
    private void initializeAppComponents(Context context) {
        Completable task = ji.b(context);
        Scheduler scheduler = ((t) uf.u()).b(15);
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        Completable scheduledTask = RxJavaPlugins.onAssembly(new CompletableSubscribeOn(task, scheduler));
        // blockingAwait holds onCreate until the work ends and rethrows any error it raises, while
        // subscribe lets onCreate return at once.
        if (ji.g(context)) {
            scheduledTask.blockingAwait();
        } else {
            scheduledTask.subscribe();
        }
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        Context context = getContext();
        if (context != null && ji.e(context)) {
            initializeAppComponents(context);
        }
        // Returns true even when no work ran, so the provider always reports a successful
        // creation.
        return true;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
