package android.databinding;

/**
 * Stand-in for the data-binding runtime, which is not served at the version the bindings were made
 * for. The bindings pass a component around; this app gives them none, so it has no members.
 */
public interface DataBindingComponent {
}
