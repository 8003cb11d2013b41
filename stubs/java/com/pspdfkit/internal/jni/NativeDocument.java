/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal.jni;

import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A document's native side: a checkpoint is a copy of the document's bytes. */
public final class NativeDocument {
    private final ParcelFileDescriptor descriptor;

    public NativeDocument(ParcelFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public boolean saveCheckpoint(String path) {
        try (FileInputStream in = new ParcelFileDescriptor.AutoCloseInputStream(descriptor.dup());
             OutputStream out = new FileOutputStream(path)) {
            in.getChannel().position(0);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
