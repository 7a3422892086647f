package androidx.databinding;

/**
 * Generated per app by Android's data binding compiler; no compiler runs in this build, so it stands here
 * in the form that compiler writes (this app declares no binding adapters that need a component).
 */
public interface DataBindingComponent {
}
