/*
 * Callback for a click on a whole QuickAdapter item; it receives the adapter, the clicked view and
 * the position.
 */
package app.adapter.listener;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.QuickAdapter;

/**
 * QuickAdapter item点击事件
 */
public interface ItemClickListener {
    void onItemClick(@NonNull QuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
