/*
 * Declares no members; it carries no state of its own.
 */
package core;

public class FileDownloader {
}
