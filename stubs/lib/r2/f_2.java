// Stand-in for an unidentified async loader's result, failure and completion callbacks (minified r2.f_2).
package r2;

public class f_2 {
    public interface a_2 {
        void b(Object result);
    }

    public interface b_2 {
        void a();
    }

    public interface c_2 {
        void a();
    }
}
