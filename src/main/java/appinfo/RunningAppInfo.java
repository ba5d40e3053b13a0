package appinfo;

/**
 * One package of a running process, and whether that process is in the foreground.
 */
public final class RunningAppInfo {
    public final boolean foreground;
    private final String packageName;

    public RunningAppInfo(String packageName, boolean foreground) {
        this.packageName = packageName;
        this.foreground = foreground;
    }

    public String getPackageName() {
        return packageName;
    }
}
