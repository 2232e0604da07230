/*
 * Callback that returns how many grid spans an item occupies, given the GridLayoutManager, the
 * item's view type and its position.
 */
package app.adapter.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 对GridLayoutManager的处理封装了一层对外使用
 */
public interface GridSpanSizeLookup {
    int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position);
}
