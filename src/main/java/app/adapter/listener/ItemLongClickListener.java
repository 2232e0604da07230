/*
 * Callback for a long press on a whole QuickAdapter item; it receives the adapter, the view and
 * the position, and returns a boolean.
 */
package app.adapter.listener;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.QuickAdapter;

/**
 * QuickAdapter item长按事件
 */
public interface ItemLongClickListener {
    boolean onItemLongClick(@NonNull QuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
