// Stand-in for androidx-core's InputContentInfoCompat (app.ui.InputContentWrapper).
package app.ui;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public class InputContentWrapper {
    public final Source source;

    /**
     * Takes only a ready source; androidx also has a public constructor taking the content URI,
     * description and link URI.
     */
    public InputContentWrapper(Source source) {
        this.source = source;
    }

    public static class Source {
        public final InputContentInfo info;

        public Source(InputContentInfo info) {
            this.info = info;
        }

        public void requestPermission() {
            info.requestPermission();
        }

        public Object unwrap() {
            return info;
        }

        public ClipDescription getDescription() {
            return info.getDescription();
        }

        public Uri getContentUri() {
            return info.getContentUri();
        }

        public Uri getLinkUri() {
            return info.getLinkUri();
        }
    }
}
