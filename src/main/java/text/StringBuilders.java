package text;

public class StringBuilders {

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
