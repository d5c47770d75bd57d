// Stand-in for Glide's engine Resource (renamed engine.Resource).
package engine;

public interface Resource<T> {
}
