// Stand-in for an unidentified ExoPlayer callback interface (readable name checks.Checker).
package checks;

public class Checker {
    public interface Callback {
    }
}
