/*
 * Holds two compile-time int id constants for snackbar in and out animations.
 */
package app.fenmevex;

public final class SnackbarAnimIds {
    public static final int design_snackbar_in = 2130968588;
    public static final int design_snackbar_out = 2130968589;

    public SnackbarAnimIds() {
    }
}
