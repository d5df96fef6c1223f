package androidx.databinding;

/** The data-binding compiler generates this interface per app; this app binds no adapter instances. */
public interface DataBindingComponent {
}
