/*
 * Implements many single-method callback interfaces in one class, with the int kind fixed at
 * construction choosing the branch that each switching method takes. createFromBundle rebuilds
 * media values from Bundle keys, checking the stored type tag where one is expected: output-device
 * info, ratings, clip settings, metadata, command sets, timelines, track groups and track
 * overrides. createExtractors hands back a fresh one-reader array for a container format, and
 * handle and invoke cast an event target and call its listener method. Only createFromBundle, both
 * createExtractors methods, handle and init switch on kind, and every other method behaves the
 * same for all kinds. Each switch ends in a default branch, so a kind used outside its own
 * interface silently takes that method's default branch.
 */
package app.listeners;

import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvozo.livestore.activities.AddGroupActivity;
import com.fenvozo.livestore.activities.SettingActivity;

import app.amr.AmrReader;
import app.bundles.BundleHelper;
import app.callbacks.InitCallback;
import app.checks.Checks;
import app.collect.ArrayFrozenList;
import app.collect.FrozenList;
import app.events.SessionEvents;
import app.events.Strings;
import app.extractor.Extractor;
import app.extractor.ExtractorFactory;
import app.flv.FlvReader;
import app.media.LikeRating;
import app.media.MediaEntry;
import app.media.MediaInfo;
import app.media.MediaTimeline;
import app.media.MediaTracks;
import app.media.OutputDeviceInfo;
import app.media.PercentRating;
import app.media.Playback;
import app.media.Restorable;
import app.media.StarsRating;
import app.media.ThumbsRating;
import app.media.UserRating;
import app.mediautil.BitFlags;
import app.mediautil.BundleCollections;
import app.mediautil.Consumer;
import app.mediautil.ListenerRegistry;
import app.mkv.MkvReader;
import app.mp4.Mp4Reader;
import app.ogg.OggReader;
import app.primitives.IntArrays;
import app.selection.TrackOverride;
import app.source.SourceEvents;
import app.source.TrackGroupInfo;
import app.tags.TagDecoder;
import app.ts.Ac3Reader;
import app.tvui.ClearHistoryFragment;
import app.wav.WavReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CallbackDispatcher implements InitCallback, Response.ErrorListener, io.realm.d0_2.a_2,
        Restorable.Creator, ListenerRegistry.Event, ListenerRegistry.IterationEndEvent, Consumer,
        ExtractorFactory, TagDecoder.FramePredicate {
    /**
     * Shared instances: a dispatcher holds no state besides kind, so one constant can serve every
     * caller of that kind. The numeric suffix is the kind value, which maps a constant onto the
     * case labels below; for example FACTORY_9 restores MediaInfo and FACTORY_23 creates an
     * Mp4Reader.
     */
    public static final CallbackDispatcher FACTORY_0 = new CallbackDispatcher(0);
    public static final CallbackDispatcher IGNORE_ERROR = new CallbackDispatcher(1);
    public static final CallbackDispatcher FACTORY_2 = new CallbackDispatcher(2);
    public static final CallbackDispatcher FACTORY_3 = new CallbackDispatcher(3);
    public static final CallbackDispatcher NO_OP = new CallbackDispatcher(4);
    public static final CallbackDispatcher FACTORY_5 = new CallbackDispatcher(5);
    public static final CallbackDispatcher FACTORY_6 = new CallbackDispatcher(6);
    public static final CallbackDispatcher FACTORY_7 = new CallbackDispatcher(7);
    public static final CallbackDispatcher FACTORY_8 = new CallbackDispatcher(8);
    public static final CallbackDispatcher FACTORY_9 = new CallbackDispatcher(9);
    public static final CallbackDispatcher FACTORY_10 = new CallbackDispatcher(10);
    public static final CallbackDispatcher FACTORY_12 = new CallbackDispatcher(12);
    public static final CallbackDispatcher FACTORY_13 = new CallbackDispatcher(13);
    public static final CallbackDispatcher FACTORY_16 = new CallbackDispatcher(16);
    public static final CallbackDispatcher FACTORY_20 = new CallbackDispatcher(20);
    public static final CallbackDispatcher FACTORY_22 = new CallbackDispatcher(22);
    public static final CallbackDispatcher FACTORY_23 = new CallbackDispatcher(23);
    public static final CallbackDispatcher FACTORY_24 = new CallbackDispatcher(24);
    public static final CallbackDispatcher FACTORY_25 = new CallbackDispatcher(25);
    public static final CallbackDispatcher FACTORY_26 = new CallbackDispatcher(26);
    public static final CallbackDispatcher FACTORY_27 = new CallbackDispatcher(27);
    public static final CallbackDispatcher FACTORY_28 = new CallbackDispatcher(28);
    public static final CallbackDispatcher FACTORY_29 = new CallbackDispatcher(29);
    /**
     * Selects the branch in each switching method. A kind with no matching case falls to the
     * default branch; for instance kind 6 restores a TrackOverride, creates a WavReader and treats
     * handle's argument as a SourceEvents.ListenerEntry.
     */
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Restorable createFromBundle(Bundle bundle) {
        // Kinds 5 and 7 to 15 each restore one type, and any other kind reads the bundle as a
        // TrackOverride. The bundle must hold the key set of the type that kind selects; only the
        // rating branches look at a stored type tag.
        switch (kind) {
            case 5: {
                // Absent keys read as 0, so an empty bundle yields OutputDeviceInfo(0, 0, 0).
                int playbackType = bundle.getInt(OutputDeviceInfo.KEY_PLAYBACK_TYPE, 0);
                int minVolume = bundle.getInt(OutputDeviceInfo.KEY_MIN_VOLUME, 0);
                int maxVolume = bundle.getInt(OutputDeviceInfo.KEY_MAX_VOLUME, 0);
                return new OutputDeviceInfo(playbackType, minVolume, maxVolume);
            }
            case 7: {
                // The type tag must be 0, the same tag that kind 12 maps to LikeRating. A missing
                // tag reads as -1 and fails the check.
                Checks.checkArgument(bundle.getInt(UserRating.KEY_TYPE, -1) == 0);

                LikeRating likeRating;
                // The liked flag is only read for a rated bundle. Otherwise the no-argument
                // constructor builds an unrated value, so a KEY_VALUE without KEY_IS_RATED is
                // ignored.
                if (bundle.getBoolean(LikeRating.KEY_IS_RATED, false)) {
                    boolean liked = bundle.getBoolean(LikeRating.KEY_VALUE, false);
                    likeRating = new LikeRating(liked);
                } else {
                    likeRating = new LikeRating();
                }

                return likeRating;
            }
            case 8: {
                MediaEntry.ClipSettings.Builder builder
                        = new MediaEntry.ClipSettings.Builder();

                // A missing start falls back to UNSET's start, and a negative stored start fails
                // the check.
                long start = bundle.getLong(MediaEntry.ClipSettings.KEY_START, MediaEntry.ClipSettings.UNSET.startPositionMs);
                Checks.checkArgument(start >= 0L);
                builder.startPositionMs = start;

                // Long.MIN_VALUE marks an open end
                long end = bundle.getLong(MediaEntry.ClipSettings.KEY_END, MediaEntry.ClipSettings.UNSET.endPositionMs);
                Checks.checkArgument(end == Long.MIN_VALUE || end >= 0L);
                builder.endPositionMs = end;

                // Each flag defaults to the matching UNSET field, so a bundle holding only
                // positions keeps the unset flags.
                builder.relativeToLiveWindow = bundle.getBoolean(MediaEntry.ClipSettings.KEY_RELATIVE_TO_LIVE_WINDOW, MediaEntry.ClipSettings.UNSET.relativeToLiveWindow);
                builder.relativeToDefaultPosition = bundle.getBoolean(MediaEntry.ClipSettings.KEY_RELATIVE_TO_DEFAULT_POSITION, MediaEntry.ClipSettings.UNSET.relativeToDefaultPosition);
                builder.startsAtKeyFrame = bundle.getBoolean(MediaEntry.ClipSettings.KEY_STARTS_AT_KEY_FRAME, MediaEntry.ClipSettings.UNSET.startsAtKeyFrame);

                return new MediaEntry.ClipProperties(builder);
            }
            case 9: {
                MediaInfo.Builder builder = new MediaInfo.Builder();
                builder.title = bundle.getCharSequence(MediaInfo.KEY_TITLE);
                builder.artist = bundle.getCharSequence(MediaInfo.KEY_ARTIST);
                builder.albumTitle = bundle.getCharSequence(MediaInfo.KEY_ALBUM_TITLE);
                builder.albumArtist = bundle.getCharSequence(MediaInfo.KEY_ALBUM_ARTIST);
                builder.displayTitle = bundle.getCharSequence(MediaInfo.KEY_DISPLAY_TITLE);
                builder.subtitle = bundle.getCharSequence(MediaInfo.KEY_SUBTITLE);
                builder.description = bundle.getCharSequence(MediaInfo.KEY_DESCRIPTION);

                byte[] artwork = bundle.getByteArray(MediaInfo.KEY_ARTWORK_DATA);
                // Boxed so that an absent type stays null instead of reading as 0.
                Integer artworkType
                        = bundle.containsKey(MediaInfo.KEY_ARTWORK_DATA_TYPE) ? bundle.getInt(MediaInfo.KEY_ARTWORK_DATA_TYPE) : null;
                // Cloned so the builder holds its own array rather than the one object stored in
                // the bundle.
                builder.artworkData = artwork != null ? artwork.clone() : null;
                builder.artworkDataType = artworkType;

                builder.artworkUri = bundle.getParcelable(MediaInfo.KEY_ARTWORK_URI);
                builder.writer = bundle.getCharSequence(MediaInfo.KEY_WRITER);
                builder.composer = bundle.getCharSequence(MediaInfo.KEY_COMPOSER);
                builder.conductor = bundle.getCharSequence(MediaInfo.KEY_CONDUCTOR);
                builder.genre = bundle.getCharSequence(MediaInfo.KEY_GENRE);
                builder.compilation = bundle.getCharSequence(MediaInfo.KEY_COMPILATION);
                builder.station = bundle.getCharSequence(MediaInfo.KEY_STATION);
                builder.extras = bundle.getBundle(MediaInfo.KEY_EXTRAS);

                String userRatingKey = MediaInfo.KEY_USER_RATING;

                // A key that is present but maps to a null bundle leaves the rating unset, the
                // same as an absent key.
                if (bundle.containsKey(userRatingKey)) {
                    Bundle bundle1 = bundle.getBundle(userRatingKey);
                    if (bundle1 != null) {
                        builder.userRating = (UserRating) UserRating.CREATOR.createFromBundle(bundle1);
                    }
                }

                String overallRatingKey = MediaInfo.KEY_OVERALL_RATING;

                if (bundle.containsKey(overallRatingKey)) {
                    Bundle bundle1 = bundle.getBundle(overallRatingKey);
                    if (bundle1 != null) {
                        builder.overallRating = (UserRating) UserRating.CREATOR.createFromBundle(bundle1);
                    }
                }

                String trackNumberKey = MediaInfo.KEY_TRACK_NUMBER;

                // These numeric fields are read only when their key exists, because getInt returns
                // 0 for a missing key and a stored 0 would look the same as no value. An absent
                // key leaves the builder's own default in place.
                if (bundle.containsKey(trackNumberKey)) {
                    builder.trackNumber = bundle.getInt(trackNumberKey);
                }

                String totalTrackCountKey = MediaInfo.KEY_TOTAL_TRACK_COUNT;

                if (bundle.containsKey(totalTrackCountKey)) {
                    builder.totalTrackCount = bundle.getInt(totalTrackCountKey);
                }

                String folderTypeKey = MediaInfo.KEY_FOLDER_TYPE;

                if (bundle.containsKey(folderTypeKey)) {
                    builder.folderType = bundle.getInt(folderTypeKey);
                }

                String browsableKey = MediaInfo.KEY_IS_BROWSABLE;

                if (bundle.containsKey(browsableKey)) {
                    builder.isBrowsable = bundle.getBoolean(browsableKey);
                }

                String playableKey = MediaInfo.KEY_IS_PLAYABLE;

                if (bundle.containsKey(playableKey)) {
                    builder.isPlayable = bundle.getBoolean(playableKey);
                }

                String recordingYearKey = MediaInfo.KEY_RECORDING_YEAR;

                if (bundle.containsKey(recordingYearKey)) {
                    builder.recordingYear = bundle.getInt(recordingYearKey);
                }

                String recordingMonthKey = MediaInfo.KEY_RECORDING_MONTH;

                if (bundle.containsKey(recordingMonthKey)) {
                    builder.recordingMonth = bundle.getInt(recordingMonthKey);
                }

                String recordingDayKey = MediaInfo.KEY_RECORDING_DAY;

                if (bundle.containsKey(recordingDayKey)) {
                    builder.recordingDay = bundle.getInt(recordingDayKey);
                }

                String releaseYearKey = MediaInfo.KEY_RELEASE_YEAR;

                if (bundle.containsKey(releaseYearKey)) {
                    builder.releaseYear = bundle.getInt(releaseYearKey);
                }

                String releaseMonthKey = MediaInfo.KEY_RELEASE_MONTH;

                if (bundle.containsKey(releaseMonthKey)) {
                    builder.releaseMonth = bundle.getInt(releaseMonthKey);
                }

                String releaseDayKey = MediaInfo.KEY_RELEASE_DAY;

                if (bundle.containsKey(releaseDayKey)) {
                    builder.releaseDay = bundle.getInt(releaseDayKey);
                }

                String discNumberKey = MediaInfo.KEY_DISC_NUMBER;

                if (bundle.containsKey(discNumberKey)) {
                    builder.discNumber = bundle.getInt(discNumberKey);
                }

                String totalDiscCountKey = MediaInfo.KEY_TOTAL_DISC_COUNT;

                if (bundle.containsKey(totalDiscCountKey)) {
                    builder.totalDiscCount = bundle.getInt(totalDiscCountKey);
                }

                String mediaTypeKey = MediaInfo.KEY_MEDIA_TYPE;

                if (bundle.containsKey(mediaTypeKey)) {
                    builder.mediaType = bundle.getInt(mediaTypeKey);
                }

                return new MediaInfo(builder);
            }
            case 10: {
                Checks.checkArgument(bundle.getInt(UserRating.KEY_TYPE, -1) == 1);

                // -1.0f is the unset marker. A bundle without KEY_PERCENT, or one storing exactly
                // -1.0, restores an unrated PercentRating, while a stored 42.5 restores
                // PercentRating(42.5).
                float percent = bundle.getFloat(PercentRating.KEY_PERCENT, -1.0f);

                PercentRating percentRating;
                if (percent == -1.0f) {
                    percentRating = new PercentRating();
                } else {
                    percentRating = new PercentRating(percent);
                }

                return percentRating;
            }
            case 11: {
                // Commands are stored as a list of integer codes; a missing list gives the shared
                // EMPTY set.
                ArrayList<Integer> arrayList = bundle.getIntegerArrayList(Playback.Commands.KEY_COMMANDS);

                Playback.Commands commands;
                if (arrayList == null) {
                    commands = Playback.Commands.EMPTY;
                } else {
                    // Each listed code becomes a true entry keyed by that code, so [1, 5] yields
                    // flags set at 1 and 5. A repeated code just sets the same key again.
                    SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

                    int index = 0;

                    for (; index < arrayList.size(); ++index) {
                        sparseBooleanArray.append(arrayList.get(index), true);
                    }

                    BitFlags flags = new BitFlags(sparseBooleanArray);
                    commands = new Playback.Commands(flags);
                }

                return commands;
            }
            case 12: {
                // Dispatches on the stored tag to a concrete creator, which reads the rest of the
                // same bundle. Tags 0 to 3 select like, percent, stars and thumbs.
                int ratingType = bundle.getInt(UserRating.KEY_TYPE, -1);

                Restorable rating = null;

                switch (ratingType) {
                    case 0:
                        rating = LikeRating.CREATOR.createFromBundle(bundle);
                        break;
                    case 1:
                        rating = PercentRating.CREATOR.createFromBundle(bundle);
                        break;
                    case 2:
                        rating = StarsRating.CREATOR.createFromBundle(bundle);
                        break;
                    case 3:
                        rating = ThumbsRating.CREATOR.createFromBundle(bundle);
                        break;
                    default:
                        // A missing tag reads as -1 and lands here, giving the message "Unknown
                        // RatingType: -1".
                        throw new IllegalArgumentException(Strings.concat("Unknown RatingType: ", ratingType));
                }

                return (UserRating) rating;
            }
            case 13: {
                Checks.checkArgument(bundle.getInt(UserRating.KEY_TYPE, -1) == 2);

                // A missing maximum defaults to 5 stars. Stars uses the same -1.0f unset marker as
                // percent, so a bundle with no stars and no maximum restores StarsRating(5), an
                // unrated five-star value.
                int maxStars = bundle.getInt(StarsRating.KEY_MAX_STARS, 5);

                float stars = bundle.getFloat(StarsRating.KEY_STARS, -1.0f);

                StarsRating starsRating;
                if (stars == -1.0f) {
                    starsRating = new StarsRating(maxStars);
                } else {
                    starsRating = new StarsRating(maxStars, stars);
                }

                return starsRating;
            }
            case 14: {
                // Windows and periods are each read from a binder stored under their own key.
                FrozenList windows = MediaTimeline.readList(MediaTimeline.WindowInfo.CREATOR, BundleHelper.getBinder(bundle, MediaTimeline.KEY_WINDOWS));

                FrozenList periods
                        = MediaTimeline.readList(MediaTimeline.PeriodInfo.CREATOR, BundleHelper.getBinder(bundle, MediaTimeline.KEY_PERIODS));

                int[] intArray = bundle.getIntArray(MediaTimeline.KEY_SHUFFLED_INDICES);

                // Without stored indices the windows keep their natural order
                if (intArray == null) {
                    // The cast expects readList to return an ArrayFrozenList, whose size gives the
                    // identity order; for example 3 windows give indices [0, 1, 2].
                    int size = ((ArrayFrozenList) windows).size;
                    intArray = new int[size];
                    for (int i = 0; i < size; i++) {
                        intArray[i] = i;
                    }
                }

                return new MediaTimeline.RestoredTimeline(windows, periods, intArray);
            }
            case 15: {
                ArrayList<Bundle> arrayList = bundle.getParcelableArrayList(MediaTracks.KEY_GROUPS);

                // A missing group list restores an empty MediaTracks rather than failing.
                FrozenList groups = arrayList == null ? ArrayFrozenList.EMPTY : BundleCollections
                        .fromBundleList(MediaTracks.Group.CREATOR, arrayList);

                return new MediaTracks(groups);
            }
            default:
            {
                // The group bundle is required: requireNonNull throws NullPointerException when
                // KEY_GROUP is absent.
                Bundle groupBundle = bundle.getBundle(TrackOverride.KEY_GROUP);
                Objects.requireNonNull(groupBundle);
                TrackGroupInfo group = (TrackGroupInfo) TrackGroupInfo.CREATOR.createFromBundle(groupBundle);

                int[] intArray = bundle.getIntArray(TrackOverride.KEY_TRACKS);

                List<Integer> list;
                // An empty track array maps to the shared empty list. Otherwise the ints are
                // exposed as a List<Integer> through IntListView, so [0, 2] gives a two-element
                // list.
                if (intArray.length == 0) {
                    list = Collections.emptyList();
                } else {
                    list = new IntArrays.IntListView(intArray);
                }

                return new TrackOverride(group, list);
            }
        }
    }

    /**
     * Accepts and discards every value and flag set.
     */
    @Override
    public final void accept(Object object, BitFlags flags) {
    }

    @Override
    public final void g(io.realm.d0_2 realm) {
        realm.n();
    }

    /**
     * Each call returns a new array holding one new reader, so separate calls never share a reader
     * instance. Kinds 19, 20, 21, 23, 24 and 25 pick AmrReader, FlvReader, MkvReader, Mp4Reader,
     * OggReader and Ac3Reader. Kind 22 and any kind without a case get a WavReader.
     */
    public final Extractor[] createExtractors() {
        switch (kind) {
            case 19:
                return new Extractor[]{new AmrReader()};
            case 20:
                return new Extractor[]{new FlvReader()};
            case 21:
                return new Extractor[]{new MkvReader(0)};
            case 23:
                return new Extractor[]{new Mp4Reader(0)};
            case 24:
                return new Extractor[]{new OggReader()};
            case 25:
                return new Extractor[]{new Ac3Reader()};
            default:
                return new Extractor[]{new WavReader()};
        }
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map headers) {
        switch (kind) {
            default: {
                return createExtractors();
            }
        }
    }

    @Override
    public final void handle(Object object) {
        // Kinds 17 and 18 expect a SessionEvents.Listener. Any other kind expects a
        // SourceEvents.ListenerEntry and calls onEvent on its wrapped listener, so passing the
        // wrong type throws ClassCastException.
        switch (kind) {
            case 17:
                ((SessionEvents.Listener) object).onSessionOpened();
                break;
            case 18:
                ((SessionEvents.Listener) object).onSessionClosed();
                break;
            default:
                ((SourceEvents.ListenerEntry) object).listener.onEvent();
        }
    }

    @Override
    public final void init() {
        switch (kind) {
            case 0:
                int add_group_done = AddGroupActivity.groupMode;
                break;
            case 2:
                int ready = SettingActivity.ready;
                break;
            default:
                int XTREAM_CODE = ClearHistoryFragment.DEFAULT_MODE;
        }
    }

    /**
     * Ignores kind: every instance treats the target as a Playback.Listener and calls
     * onPlayerEvent.
     */
    @Override
    public final void invoke(Object object) {
        ((Playback.Listener) object).onPlayerEvent();
    }

    // Matches the COMM and MLLT frame ids; with major version 2 the fourth letter is ignored
    @Override
    public final boolean matchesFormat(int majorVersion, int id0, int id1, int id2, int id3) {
        // && binds tighter than ||, so each line is one complete alternative. 67, 79, 77, 77 ('C',
        // 'O', 'M', 'M') match under any version, while 67, 79, 77 followed by any fourth id match
        // only when majorVersion is 2; 77, 76, 76 ('M', 'L', 'L') work the same way with 84 ('T').
        return (id0 == 67) && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || (id0 == 77) && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }

    /**
     * Drops every Volley error without logging or retrying.
     */
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
