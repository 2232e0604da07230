/*
 * Callback for a long press on a child view inside a QuickAdapter item; it receives the adapter,
 * the view and the position, and returns a boolean.
 */
package app.adapter.listener;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.QuickAdapter;

/**
 * QuickAdapter item child长按事件
 */
public interface ItemChildLongClickListener {
    boolean onItemChildLongClick(@NonNull QuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
