package androidx.databinding;

/**
 * Stands where the data-binding compiler's generated component interface would be. The app has no
 * instance binding adapters, so the component declares no getters; bindings get it as null.
 */
public interface DataBindingComponent {
}
