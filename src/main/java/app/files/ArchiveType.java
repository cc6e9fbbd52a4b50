/*
 * Archive formats ZipExtractor can unpack; ZIP is the only one.
 */
package app.files;

public enum ArchiveType {
	ZIP
}
