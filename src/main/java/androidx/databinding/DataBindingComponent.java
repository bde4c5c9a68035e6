package androidx.databinding;

/**
 * Stands in for what data binding's compiler generates, which runs only inside Android's Gradle
 * plugin. The app has no binding adapters.
 */
public interface DataBindingComponent {
}
