/*
 * Plain holder pairing a file's original path with its hidden path, both public and settable.
 */
package unnamed;

public class HiddenFileRecord {

    public String originalPath;
    public String hiddenPath;

    public void setOriginalPath(String originalPath) { this.originalPath = originalPath; }
    public void setHiddenPath(String hiddenPath) { this.hiddenPath = hiddenPath; }
}
