// Stand-in for androidx.recyclerview:recyclerview-selection's StorageStrategy (not served on
// Maven Central): the key type of a selection.
package androidx.recyclerview.selection;

public final class StorageStrategy<K> {
    private StorageStrategy() {
    }

    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<>();
    }
}
