/*
 * Holds one compile-time int id constant, inlined into callers by javac.
 */
package app.fenmevex;

public final class CounterPatternIds {
    public static final int character_counter_pattern = 2131427349;

    public CounterPatternIds() {
    }
}
