package o

/**
 * Refers to a file by its path.
 */
public class FilePathHolder(@JvmField public val filePath: String) : FileRef.BaseFile()
