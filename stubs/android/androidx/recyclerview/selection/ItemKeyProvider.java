// Stand-in for androidx.recyclerview:recyclerview-selection's ItemKeyProvider (not served on
// Maven Central): maps adapter positions to selection keys and back.
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {

    /** The scope (which keys are known when) makes no difference to this stand-in. */
    protected ItemKeyProvider(int scope) {
    }

    public abstract K getKey(int position);

    /** The key's adapter position, or RecyclerView.NO_POSITION. */
    public abstract int getPosition(K key);
}
