// Stand-in for ExoPlayer's MediaMetadata and its Builder (readable name app.media.MediaInfo).
package app.media;

import android.net.Uri;
import android.os.Bundle;

public class MediaInfo implements Restorable {
    public static String KEY_TITLE, KEY_ARTIST, KEY_ALBUM_TITLE, KEY_ALBUM_ARTIST, KEY_DISPLAY_TITLE, KEY_SUBTITLE,
            KEY_DESCRIPTION, KEY_ARTWORK_DATA, KEY_ARTWORK_DATA_TYPE, KEY_ARTWORK_URI, KEY_WRITER, KEY_COMPOSER,
            KEY_CONDUCTOR, KEY_GENRE, KEY_COMPILATION, KEY_STATION, KEY_EXTRAS, KEY_USER_RATING, KEY_OVERALL_RATING,
            KEY_TRACK_NUMBER, KEY_TOTAL_TRACK_COUNT, KEY_FOLDER_TYPE, KEY_IS_BROWSABLE, KEY_IS_PLAYABLE,
            KEY_RECORDING_YEAR, KEY_RECORDING_MONTH, KEY_RECORDING_DAY, KEY_RELEASE_YEAR, KEY_RELEASE_MONTH,
            KEY_RELEASE_DAY, KEY_DISC_NUMBER, KEY_TOTAL_DISC_COUNT, KEY_MEDIA_TYPE;

    /**
     * The builder is ignored here and every KEY_ constant stays null, whereas ExoPlayer's
     * MediaMetadata copies the builder's fields and uses fixed non-null keys.
     */
    public MediaInfo(Builder builder) {
    }

    public static class Builder {
        public CharSequence title, artist, albumTitle, albumArtist, displayTitle, subtitle, description, writer,
                composer, conductor, genre, compilation, station;
        public byte[] artworkData;
        public Integer artworkDataType, trackNumber, totalTrackCount, folderType, recordingYear, recordingMonth,
                recordingDay, releaseYear, releaseMonth, releaseDay, discNumber, totalDiscCount, mediaType;
        public Uri artworkUri;
        public Bundle extras;
        public UserRating userRating, overallRating;
        public Boolean isBrowsable, isPlayable;
    }
}
