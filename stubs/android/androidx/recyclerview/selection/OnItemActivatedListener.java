// Stand-in for androidx.recyclerview:recyclerview-selection's OnItemActivatedListener (not served
// on Maven Central): told of a tap on an item while nothing is selected.
package androidx.recyclerview.selection;

import android.view.MotionEvent;

public interface OnItemActivatedListener<K> {
    boolean onItemActivated(ItemDetailsLookup.ItemDetails<K> item, MotionEvent e);
}
