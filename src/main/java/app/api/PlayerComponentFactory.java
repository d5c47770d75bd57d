/*
 * One class fills many player-side callback roles, and the kind fixed at construction picks which
 * object d rebuilds from a Bundle and which extractor array h returns. The only state is the final
 * kind field. d is also reached recursively for nested bundles, as case 9 does through l0_2.r. c
 * looks up the optional FLAC extension by reflection at run time, and e ranks codec entries by
 * their names.
 */
package app.api;

import a4.l0_2;

import android.net.Uri;
import android.os.Bundle;

import io.realm.Realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import n3.c0_2;

import v2.b0_2;
import v2.e1_2;
import v2.h0_2;
import v2.h1_2;
import v2.n0_2;
import v2.t1_2;
import v2.u1_2;

import v4.g0_2;

import y6.s_2;

public final class PlayerComponentFactory implements Realm.Transaction, p2.c_2, v2.h_2.a_2, v4.q_2.a_2, a3.j_2.b_2,
        d3.f_2.a_2.a_3, d3.l_2, p3.r_2.f_2, v3.g_2.a_2, c4.f_2.a_2 {

    /**
     * Each constant holds only its kind; in d, kinds without a case of their own (for example 0,
     * 1, 2 or 4) build r4.m_2 through the default branch, and in h every kind except 12 gets the
     * c0_2 array.
     */
    public static final PlayerComponentFactory DELETE_ALL = new PlayerComponentFactory(0);
    public static final PlayerComponentFactory FACTORY_1 = new PlayerComponentFactory(1);
    public static final PlayerComponentFactory FACTORY_2 = new PlayerComponentFactory(2);
    public static final PlayerComponentFactory FACTORY_3 = new PlayerComponentFactory(3);
    public static final PlayerComponentFactory FACTORY_4 = new PlayerComponentFactory(4);
    public static final PlayerComponentFactory FACTORY_5 = new PlayerComponentFactory(5);
    public static final PlayerComponentFactory FACTORY_6 = new PlayerComponentFactory(6);
    public static final PlayerComponentFactory FACTORY_7 = new PlayerComponentFactory(7);
    public static final PlayerComponentFactory FACTORY_8 = new PlayerComponentFactory(8);
    public static final PlayerComponentFactory FACTORY_9 = new PlayerComponentFactory(9);
    public static final PlayerComponentFactory FACTORY_10 = new PlayerComponentFactory(10);
    public static final PlayerComponentFactory FACTORY_11 = new PlayerComponentFactory(11);
    public static final PlayerComponentFactory FACTORY_12 = new PlayerComponentFactory(12);
    public static final PlayerComponentFactory FACTORY_13 = new PlayerComponentFactory(13);
    public static final PlayerComponentFactory FACTORY_14 = new PlayerComponentFactory(14);
    public static final PlayerComponentFactory FACTORY_15 = new PlayerComponentFactory(15);
    public static final PlayerComponentFactory FACTORY_16 = new PlayerComponentFactory(16);
    public static final PlayerComponentFactory FACTORY_17 = new PlayerComponentFactory(17);
    public static final PlayerComponentFactory FACTORY_18 = new PlayerComponentFactory(18);

    public final int kind;

    public PlayerComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Realm realm) {
        realm.n();
    }

    @Override
    public void invoke(Object value) {
        // Ignores kind: the listener is cast to h1_2.c_2 and given a value built from a new h9.b_2
        // and the code 1003.
        int errorCode = b0_2.m0;
        ((h1_2.c_2) value).d0(v2.o_2.c(new h9.b_2(1), 1003));
    }

    /**
     * When the extension classes are absent, Class.forName throws ClassNotFoundException to the
     * caller; null is returned only when the library loads but does not report availability.
     */
    @Override
    public Constructor c() throws ClassNotFoundException, NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        int[] flags = d3.f_2.l;
        // Boolean.TRUE.equals keeps a null or non-Boolean result from counting as available;
        // invoke gets a null target because isAvailable is called as a static method.
        boolean flacExtensionIsAvailable =
                Boolean.TRUE.equals(
                        Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                                .getMethod("isAvailable")
                                .invoke(null));
        if (flacExtensionIsAvailable) {
            // asSubclass throws ClassCastException if the loaded class is not a d3.h_2; the
            // returned constructor takes a single int, so callers must pass exactly one argument.
            return Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                    .asSubclass(d3.h_2.class)
                    .getConstructor(Integer.TYPE);
        } else {
            return null;
        }
    }

    /**
     * Rebuilds a player object from a Bundle, reading each field under its static key and using a
     * default when the key is missing; the kind alone decides which type comes back.
     */
    @Override
    public v2.h_2 d(Bundle bundle) {
        switch (kind) {
            case 3:
                return new v2.o_2(bundle);
            case 5: {
                h0_2 defaultParams = h0_2.S;
                h0_2.a_2 builder = new h0_2.a_2();

                // Setting the class loader lets the Parcelable values read below be unmarshalled
                // with this app's classes.
                if (bundle != null) {
                    ClassLoader classLoader = v4.b_2.class.getClassLoader();
                    bundle.setClassLoader(classLoader);
                }

                // String and object fields take the matching field of h0_2.S when the key is
                // absent, while the getInt, getLong and getFloat calls take that default directly
                // as their second argument.
                String id = bundle.getString(h0_2.T);
                builder.a = id == null ? defaultParams.k : id;

                String label = bundle.getString(h0_2.U);
                builder.b = label == null ? defaultParams.l : label;

                String labelLanguage = bundle.getString(h0_2.V);
                builder.c = labelLanguage == null ? defaultParams.m : labelLanguage;

                builder.d = bundle.getInt(h0_2.W, defaultParams.n);
                builder.e = bundle.getInt(h0_2.X, defaultParams.o);
                builder.f = bundle.getInt(h0_2.Y, defaultParams.p);
                builder.g = bundle.getInt(h0_2.Z, defaultParams.q);

                String sampleMimeType = bundle.getString(h0_2.a0);
                builder.h = sampleMimeType == null ? defaultParams.s : sampleMimeType;

                q3.a_2 trackCodecs = (q3.a_2) bundle.getParcelable(h0_2.b0);
                builder.i = trackCodecs == null ? defaultParams.t : trackCodecs;

                String languageCode = bundle.getString(h0_2.c0);
                builder.j = languageCode == null ? defaultParams.u : languageCode;

                String unuse = bundle.getString(h0_2.d0);
                builder.k = unuse == null ? defaultParams.v : unuse;

                builder.l = bundle.getInt(h0_2.e0, defaultParams.w);

                List<byte[]> initializationData = new ArrayList<>();
                // Byte arrays are read under the consecutive keys h0_2.e(0), h0_2.e(1) and so on,
                // stopping at the first missing one; with entries at 0 and 1 but not 2 the list
                // holds two arrays, and anything stored after a gap is ignored.
                for (int i = 0; ; i++) {
                    byte[] data = bundle.getByteArray(h0_2.e(i));
                    if (data == null) {
                        break;
                    }
                    initializationData.add(data);
                }
                builder.m = initializationData;

                // No default is used here: a missing key leaves n null, and the same holds for u a
                // few reads later.
                builder.n = (a3.d) bundle.getParcelable(h0_2.g0);
                builder.o = bundle.getLong(h0_2.h0, defaultParams.z);
                builder.p = bundle.getInt(h0_2.i0, defaultParams.A);
                builder.q = bundle.getInt(h0_2.j0, defaultParams.B);
                builder.r = bundle.getFloat(h0_2.k0, defaultParams.C);
                builder.s = bundle.getInt(h0_2.l0, defaultParams.D);
                builder.t = bundle.getFloat(h0_2.m0, defaultParams.E);
                builder.u = bundle.getByteArray(h0_2.n0);
                builder.v = bundle.getInt(h0_2.o0, defaultParams.G);

                Bundle dataExtras = bundle.getBundle(h0_2.p0);
                // w is assigned only when the nested bundle exists; otherwise the builder keeps
                // its initial value.
                if (dataExtras != null) {
                    builder.w = (w4.c_2) w4.c_2.t.d(dataExtras);
                }
                builder.x = bundle.getInt(h0_2.q0, defaultParams.I);
                builder.y = bundle.getInt(h0_2.r0, defaultParams.J);
                builder.z = bundle.getInt(h0_2.s0, defaultParams.K);
                builder.A = bundle.getInt(h0_2.t0, defaultParams.L);
                builder.B = bundle.getInt(h0_2.u0, defaultParams.M);
                builder.C = bundle.getInt(h0_2.v0, defaultParams.N);
                builder.D = bundle.getInt(h0_2.x0, defaultParams.O);
                builder.E = bundle.getInt(h0_2.y0, defaultParams.P);
                // F is read from key w0, while D and E take x0 and y0, so the key order does not
                // follow the field order.
                builder.F = bundle.getInt(h0_2.w0, defaultParams.Q);

                return new h0_2(builder);
            }
            case 6: {
                n0_2.f_2 defaultParameters = n0_2.f_2.p;

                // Each of the five values uses the matching field of n0_2.f_2.p as its default, so
                // an empty bundle passes those defaults straight to the constructor.
                long minLiveOffsetUs = bundle.getLong(
                        n0_2.f_2.q, defaultParameters.k);
                long maxLiveOffsetMs = bundle.getLong(
                        n0_2.f_2.r, defaultParameters.l);
                long minPlaybackSpeedPermille = bundle.getLong(
                        n0_2.f_2.s, defaultParameters.m);
                float maxPlaybackSpeedPermille = bundle.getFloat(
                        n0_2.f_2.t, defaultParameters.n);
                float minUpdateIntervalMs = bundle.getFloat(
                        n0_2.f_2.u, defaultParameters.o);

                return new n0_2.f_2(
                        minLiveOffsetUs,
                        maxLiveOffsetMs,
                        minPlaybackSpeedPermille,
                        maxPlaybackSpeedPermille,
                        minUpdateIntervalMs);
            }
            case 7:
                return new e1_2(bundle);
            case 8: {
                // Missing keys give index 0, position 0, false and -9223372036854775807 for the
                // start time; b4.a_2.q is used when the nested extras bundle is absent.
                int windowIndex = bundle.getInt(t1_2.b_2.r, 0);
                long windowStartTimeMs = bundle.getLong(t1_2.b_2.s, -9223372036854775807L);
                long positionMs = bundle.getLong(t1_2.b_2.t, 0L);
                boolean isDynamic = bundle.getBoolean(t1_2.b_2.u, false);

                Bundle extras = bundle.getBundle(t1_2.b_2.v);
                b4.a_2 dateTimes = extras != null ? (b4.a_2) b4.a_2.w.d(extras) : b4.a_2.q;

                // The object is built empty and then filled through i, with null for the first two
                // arguments.
                t1_2.b_2 result = new t1_2.b_2();
                result.i(null, null, windowIndex, windowStartTimeMs, positionMs, dateTimes,
                        isDynamic);

                return result;
            }
            case 9: {
                PlayerComponentFactory creator = l0_2.r;
                Bundle fragmentBundle = bundle.getBundle(u1_2.a_2.p);
                // A missing nested bundle throws NullPointerException here rather than producing a
                // partial object; the nested timeline is rebuilt by calling d on the
                // PlayerComponentFactory held in l0_2.r.
                Objects.requireNonNull(fragmentBundle);
                l0_2 timeline = (l0_2) creator.d(fragmentBundle);

                int[] timelineId = bundle.getIntArray(u1_2.a_2.q);
                // Both arrays go through p6.e_2.z together with a new zero-filled array of length
                // timeline.k; for example, timeline.k of 4 supplies four zeros or four false
                // values.
                timelineId = (int[]) p6.e_2.z(timelineId, new int[timeline.k]);

                boolean[] timelineIds = bundle.getBooleanArray(u1_2.a_2.r);
                timelineIds = (boolean[]) p6.e_2.z(timelineIds, new boolean[timeline.k]);

                boolean flag = bundle.getBoolean(u1_2.a_2.s, false);

                return new u1_2.a_2(timeline, flag, timelineId, timelineIds);
            }
            case 16: {
                ArrayList<Bundle> list = bundle.getParcelableArrayList(l0_2.p);
                y6.q_2 extract;
                // A missing list gives y6.h0_2.o; otherwise v4.b_2.a converts each bundle with
                // h0_2.z0, the result is copied into an h0_2 array, and the title defaults to the
                // empty string.
                if (list == null) {
                    extract = y6.h0_2.o;
                } else {
                    extract = v4.b_2.a(h0_2.z0, list);
                }

                String title = bundle.getString(l0_2.q, "");

                return new l0_2(title, (h0_2[]) extract.toArray(new h0_2[0]));
            }
            case 17: {
                ArrayList<Bundle> list = bundle.getParcelableArrayList(b4.a_2.s);
                // The array is sized to the list, or left empty when the list is missing, and each
                // entry is rebuilt through b4.a_2.a_3.A.
                b4.a_2.a_3[] tags = list == null ? new b4.a_2.a_3[0] : new b4.a_2.a_3[list.size()];

                if (list != null) for (int i = 0; i < list.size(); i++)
                    tags[i] = (b4.a_2.a_3) b4.a_2.a_3.A.d(list.get(i));

                long startTime = bundle.getLong(b4.a_2.t, 0L);
                // The start time defaults to 0, this value to -9223372036854775807 and the int to
                // 0; the first constructor argument is always null.
                long durationUs = bundle.getLong(b4.a_2.u, -9223372036854775807L);
                int version = bundle.getInt(b4.a_2.v, 0);

                return new b4.a_2(null, tags, startTime, durationUs, version);
            }
            case 19: {
                ArrayList<Bundle> list = bundle.getParcelableArrayList(h4.c_2.n);
                // Same pattern as case 16 but converting with h4.a_2.T; getLong without a default
                // yields 0 when the key is missing.
                s_2 extract = list == null ? y6.h0_2.o : v4.b_2.a(h4.a_2.T, list);

                long position = bundle.getLong(h4.c_2.o);

                return new h4.c_2(extract, position);
            }
            case 20: {
                // Kind 20 and every kind without its own case pass the whole bundle to a nested
                // builder's constructor and wrap the result.
                return new r4.f_2.c_2(new r4.f_2.c_2.a_2(bundle));
            }
            default: {
                return new r4.m_2(new r4.m_2.a_2(bundle));
            }
        }
    }

    /**
     * Returns a new one-element array on every call: n3.c_2 for kind 12, otherwise a c0_2 built
     * from the fixed arguments 1, a v4.d0_2 at 0 and an n3.g_2.
     */
    public d3.h_2[] h() {
        switch (kind) {
            case 12:
                return new d3.h_2[]{new n3.c_2()};
            default: {
                return new d3.h_2[]{new c0_2(1, new v4.d0_2(0L), new n3.g_2(0, y6.h0_2.o))};
            }
        }
    }

    @Override
    public d3.h_2[] i(Uri uri, Map responseHeaders) {
        // The URI and response headers are not consulted, so every call returns the same choice as
        // h for this kind.
        int serverSideInsertedAdGroupIndex = d3.k_2.a;
        return h();
    }

    @Override
    public boolean b(int trackType, int codecSupport, int channelCount, int sampleRate, int pcmEncoding) {
        PlayerComponentFactory instance = v3.g_2.m;
        return false;
    }

    @Override
    public int e(Object mediaCodecInfo) {
        // Examples: OMX.google.aac.decoder or c2.android.mp3.decoder give 1,
        // OMX.qcom.video.decoder gives 0, and OMX.MTK.AUDIO.DECODER.RAW gives -1 when g0_2.a is
        // below 26 but 0 otherwise.
        p3.n_2 codecInfo = (p3.n_2) mediaCodecInfo;

        String name = codecInfo.a;
        // software decoders rank first, the raw MediaTek audio decoder is skipped before API 26
        return !name.startsWith("OMX.google") && !name.startsWith("c2.android") ?
                (g0_2.a < 26 && "OMX.MTK.AUDIO.DECODER.RAW".equals(name) ? -1 : 0) : 1;
    }

    @Override
    public void f() {
        int mode = o2.m_2.G0;
    }

    @Override
    public void a() {
        int value = a3.k_2.a;
    }

}
