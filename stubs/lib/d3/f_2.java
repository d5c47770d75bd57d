// Stand-in for ExoPlayer's DefaultExtractorsFactory and its ConstructorSupplier (minified d3.f_2).
package d3;

import java.lang.reflect.Constructor;

public class f_2 {
    public static int[] l;

    public static class a_2 {
        public interface a_3 {
            Constructor c() throws Exception;
        }
    }
}
