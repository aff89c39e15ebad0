// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates per app (in no artifact).
package androidx.databinding;

/**
 * Supplies the instances of classes whose binding adapters are instance methods. The app has no such adapters, so, as
 * the compiler would generate it, the interface declares no getters.
 */
public interface DataBindingComponent {
}
