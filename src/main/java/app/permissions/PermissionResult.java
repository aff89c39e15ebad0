package app.permissions;

/**
 * Outcome of one runtime permission request: the permission's name, whether it was granted, and
 * whether the system would show a rationale (false after "don't ask again").
 */
public final class PermissionResult {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
