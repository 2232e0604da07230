// Stand-in for a gallery RecyclerView: a horizontal row that snaps the nearest item to the centre,
// reports that item as selected, and fades (alpha) or greys the items away from the centre.
package com.gallery.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryRecyclerView extends RecyclerView {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnItemSelectedListener listener;
    private int selectedPosition;
    private boolean greyItem;
    private boolean alphaItem;

    public GalleryRecyclerView(Context context) {
        super(context);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setGreyItem(boolean greyItem) {
        this.greyItem = greyItem;
    }

    public void setAlphaItem(boolean alphaItem) {
        this.alphaItem = alphaItem;
    }

    /** Sets the gallery up: a horizontal row whose first and last items can reach the centre, snapping. */
    public void d() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position != 0 && position != state.getItemCount() - 1) return;
                int itemWidth = view.getLayoutParams().width;
                if (itemWidth <= 0) {
                    view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    itemWidth = view.getMeasuredWidth();
                }
                int edge = Math.max(0, (parent.getWidth() - itemWidth) / 2);
                if (position == 0) outRect.left = edge;
                if (position == state.getItemCount() - 1) outRect.right = edge;
            }
        });
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) updateSelection();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                styleItems();
            }
        });
    }

    /** Goes back to the first item without a selection callback (the list is about to change or go). */
    public void c() {
        stopScroll();
        selectedPosition = 0;
        scrollToPosition(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        styleItems();
    }

    private void updateSelection() {
        View snapView = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        int position = snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
        if (position == NO_POSITION || position == selectedPosition) return;
        selectedPosition = position;
        if (listener != null) listener.onItemSelected(position);
    }

    private void styleItems() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
            float fraction = child.getWidth() == 0 ? 0f : Math.min(1f, distance / child.getWidth());
            if (alphaItem) child.setAlpha(1f - 0.5f * fraction);
            if (greyItem) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(1f - fraction);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                child.setLayerType(LAYER_TYPE_HARDWARE, paint);
            }
        }
    }
}
