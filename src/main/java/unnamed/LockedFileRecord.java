package unnamed;

/**
 * A locked video: where it sits in the private folder and where it came from.
 */
public class LockedFileRecord {

    public String lockedPath;
    public String originalPath;

    public String getLockedPath() { return lockedPath; }
    public void setLockedPath(String lockedPath) { this.lockedPath = lockedPath; }
    public String getOriginalPath() { return originalPath; }
    public void setOriginalPath(String originalPath) { this.originalPath = originalPath; }
}
