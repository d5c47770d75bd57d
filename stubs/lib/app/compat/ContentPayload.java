// Stand-in for androidx-core's ContentInfoCompat and its builders (app.compat.ContentPayload).
package app.compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public class ContentPayload {
    public static class Builder {
        public Builder(ClipData clip, int source) {
        }

        public void setLink(Uri linkUri) {
        }

        public void setExtras(Bundle extras) {
        }

        /**
         * Source, clip, link and extras are all ignored here, unlike ContentInfoCompat, which
         * keeps them.
         */
        public ContentPayload build() {
            return new ContentPayload();
        }
    }

    public static class ModernBuilder extends Builder {
        public ModernBuilder(ClipData clip, int source) {
            super(clip, source);
        }
    }

    public static class LegacyBuilder extends Builder {
        public LegacyBuilder(ClipData clip, int source) {
            super(clip, source);
        }
    }
}
