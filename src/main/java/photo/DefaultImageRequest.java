package photo;

/**
 * What the letter placeholder of a contact without a photo is drawn from.
 */
public final class DefaultImageRequest {
    public final String displayName;
    public final String lookupKey;
    public final boolean isCircular;

    public DefaultImageRequest(String displayName, String lookupKey, boolean isCircular) {
        this.displayName = displayName;
        this.lookupKey = lookupKey;
        this.isCircular = isCircular;
    }
}
