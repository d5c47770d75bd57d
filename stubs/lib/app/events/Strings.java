// Stand-in for an R8 outline concatenating a string and an int (app.events.Strings).
package app.events;

public class Strings {
    public static String concat(String text, int value) {
        return text + value;
    }
}
