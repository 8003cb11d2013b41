/*
 * Contract for fetching an embedded file by name, with the result delivered asynchronously.
 */
package o;

public interface EmbeddedFileProvider {
    AsyncResult<EmbeddedFile> getEmbeddedFileWithFileNameAsync(String fileName, boolean flag);
}
