// Stand-in for ExoPlayer's Assertions (readable name app.checks.Checks).
package app.checks;

public class Checks {
    public static void checkArgument(boolean expression) {
    }
}
