/*
 * Exposes one file as a named, typed content source whose report entry carries the gzip-compressed
 * file bytes. toFileEntry runs readAndCompress, which opens the file through openStream and
 * compresses it wholly in memory. An absent file or a read failure yields a null entry rather than
 * an exception.
 */
package o;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/**
 * File source whose contents are handed out gzip-compressed.
 */
final class GzipFileSource implements FileContentSource {
    private final String name;
    private final String mimeType;
    private final File file;

    GzipFileSource(String name, String mimeType, File file) {
        this.name = name;
        this.mimeType = mimeType;
        this.file = file;
    }

    @Override
    public final String getMimeType() {
        return this.mimeType;
    }

    @Override
    public final InputStream openStream() {
        // Directories and absent paths give null.
        if (this.file.exists() && this.file.isFile()) {
            try {
                return new FileInputStream(this.file);
            } catch (FileNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final ReportModel.Payload.FileEntry toFileEntry() {
        byte[] compressed = readAndCompress();
        if (compressed != null) {
            return ReportModel.Payload.FileEntry.builder().setContents(compressed).setFilename(this.name).build();
        }
        return null;
    }

    private byte[] readAndCompress() {
        byte[] buffer = new byte[8192];
        // A null stream is a legal try resource and is just not closed, so the null check runs
        // after the gzip header has already been written.
        try (InputStream inputStream = openStream();
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream)) {
            if (inputStream == null) {
                return null;
            }
            while (true) {
                int read = inputStream.read(buffer);
                if (read > 0) {
                    gzipOutputStream.write(buffer, 0, read);
                } else {
                    // finish writes the gzip trailer before the bytes are copied. The streams
                    // close only after the return value is taken, so without this call the array
                    // would lack the trailer.
                    gzipOutputStream.finish();
                    return byteArrayOutputStream.toByteArray();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }
}
