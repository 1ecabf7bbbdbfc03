// Stand-in for androidx.recyclerview:recyclerview-selection's SelectionTracker (not served on
// Maven Central): a working selection over a RecyclerView, kept as a set of keys. A long press
// selects the item under it; while something is selected a tap toggles the item, otherwise the
// tap goes to the OnItemActivatedListener. Each change redraws the item through its adapter.
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class SelectionTracker<K> {
    private final Set<K> selection = new LinkedHashSet<>();
    private final RecyclerView recyclerView;
    private final ItemKeyProvider<K> keyProvider;
    private final ItemDetailsLookup<K> detailsLookup;
    private final OnItemActivatedListener<K> activatedListener;

    private SelectionTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                             ItemDetailsLookup<K> detailsLookup, OnItemActivatedListener<K> activatedListener) {
        this.recyclerView = recyclerView;
        this.keyProvider = keyProvider;
        this.detailsLookup = detailsLookup;
        this.activatedListener = activatedListener;
        GestureDetector gestures = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return onTap(e);
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        ItemDetailsLookup.ItemDetails<K> item = detailsLookup.getItemDetails(e);
                        if (item != null && item.getSelectionKey() != null) select(item.getSelectionKey());
                    }
                });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                gestures.onTouchEvent(e);
                return false;
            }
        });
    }

    private boolean onTap(MotionEvent e) {
        ItemDetailsLookup.ItemDetails<K> item = detailsLookup.getItemDetails(e);
        if (item == null || item.getSelectionKey() == null) return false;
        K key = item.getSelectionKey();
        if (!selection.isEmpty()) {
            if (!deselect(key)) select(key);
            return true;
        }
        return activatedListener != null && activatedListener.onItemActivated(item, e);
    }

    public boolean isSelected(K key) {
        return key != null && selection.contains(key);
    }

    public boolean select(K key) {
        if (!selection.add(key)) return false;
        changed(key);
        return true;
    }

    public boolean deselect(K key) {
        if (!selection.remove(key)) return false;
        changed(key);
        return true;
    }

    public boolean clearSelection() {
        if (selection.isEmpty()) return false;
        for (K key : new ArrayList<>(selection)) deselect(key);
        return true;
    }

    private void changed(K key) {
        int position = keyProvider.getPosition(key);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // The adapter is told with no payload here, so the item gets a full rebind, unlike the
        // library's tracker, which passes SelectionTracker.SELECTION_CHANGED_MARKER as the payload
        // of each change.
        if (adapter != null && position != RecyclerView.NO_POSITION) adapter.notifyItemChanged(position);
    }

    public static final class Builder<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private OnItemActivatedListener<K> activatedListener;

        /** selectionId and storage only matter for saving the selection, which this stand-in does not do. */
        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        public Builder<K> withOnItemActivatedListener(OnItemActivatedListener<K> listener) {
            activatedListener = listener;
            return this;
        }

        public SelectionTracker<K> build() {
            return new SelectionTracker<>(recyclerView, keyProvider, detailsLookup, activatedListener);
        }
    }
}
