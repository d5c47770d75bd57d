/*
 * Plain holder for one option in a list: its display title, a numeric code and an icon resource
 * id.
 */
package app.api;

public class ConnectOption {
    public String title;
    public int code;
    public int iconRes;

    public ConnectOption(String title, int code, int iconRes) {
        this.title = title;
        this.code = code;
        this.iconRes = iconRes;
    }
}
