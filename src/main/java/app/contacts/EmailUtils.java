package app.contacts;

/**
 * Utility class for e-mail methods.
 */
public class EmailUtils {
    private static final String LOG_TAG = EmailUtils.class.getSimpleName();

    /**
     * Whether string looks like e-mail address.
     */
    public static boolean isEmail(final String address) {
        // Null gives false. "%40" is the percent-encoded at sign, so encoded addresses also match.
        return (address != null) && (address.contains("@") || address.contains("%40"));
    }
}
