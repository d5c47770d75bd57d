// Stand-in for ExoPlayer's Format and Format.Builder (minified v2.h0_2).
package v2;

import java.util.List;

public class h0_2 implements h_2 {
    public static h0_2 S;
    public static h_2.a_2 z0;
    public static String T, U, V, W, X, Y, Z, a0, b0, c0, d0, e0, g0, h0, i0, j0, k0, l0, m0, n0, o0, p0, q0, r0,
            s0, t0, u0, v0, w0, x0, y0;

    public String k, l, m, s, u, v;
    public int n, o, p, q, w, A, B, D, G, I, J, K, L, M, N, O, P, Q;
    public q3.a_2 t;
    public long z;
    public float C, E;

    public h0_2(a_2 builder) {
    }

    public static String e(int index) {
        return "init" + index;
    }

    public static class a_2 {
        public String a, b, c, h, j, k;
        public int d, e, f, g, l, p, q, s, v, x, y, z, A, B, C, D, E, F;
        public q3.a_2 i;
        public List<byte[]> m;
        public a3.d n;
        public long o;
        public float r, t;
        public byte[] u;
        public w4.c_2 w;
    }
}
