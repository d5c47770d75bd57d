// Stand-in for the player's track group list (ExoPlayer TrackGroupArray): count groups, each an array of track labels.
package media;

public class PageList {
    public final int count;
    private final String[][] pages;

    public PageList(String[][] pages) {
        this.pages = pages;
        this.count = pages.length;
    }

    public String[] getPage(int index) {
        return pages[index];
    }
}
