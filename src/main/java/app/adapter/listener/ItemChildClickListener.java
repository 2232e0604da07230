/*
 * Callback for a click on a child view inside a QuickAdapter item; it receives the adapter, the
 * clicked view and the position.
 */
package app.adapter.listener;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.QuickAdapter;

/**
 * QuickAdapter item child点击事件
 */
public interface ItemChildClickListener {
    void onItemChildClick(@NonNull QuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
