// Stand-in for androidx-core's ViewPropertyAnimatorCompat (view.ViewAnimation).
package view;

public class ViewAnimation {
}
