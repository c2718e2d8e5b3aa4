/*
 * Lays out child components in a FrameLayout whose children are kept sorted by ZCoordComparator,
 * so views sorted later are drawn on top. add gives each view FrameLayout params if it lacks them.
 * addComponent then either defers the insert until the owning arrangement is initialized, or
 * inserts the child at its sorted position and refreshes its layout. The inner layout keeps a
 * parallel children list in the same order as its views, and all inserts and removals go through
 * addComponentAt and removeComponent so the two stay aligned. With no children, the layout
 * measures to its maximum size within the parent's spec.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Comparator;

class FrameLayoutManager implements Layout {

    static class OrderedFrameLayout extends FrameLayout {
        private static Comparator childComparator = new ZCoordComparator();
        /**
         * Mirrors the view order: element i here is the component whose view is child i of the
         * ViewGroup.
         */
        private final ArrayList children = new ArrayList();
        private final int maxWidth;
        private final int maxHeight;

        public OrderedFrameLayout(Context context, int maxWidth, int maxHeight) {
            super(context);
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        /**
         * Binary search for the upper bound: it returns the first index whose element compares
         * greater than c, so c goes after all equal elements. Example: comparisons giving less,
         * equal, greater yield 2; an empty list yields 0.
         */
        private int findInsertIndex(AndroidViewComponent c) {
            int low = 0;
            if (!children.isEmpty()) {
                int high = children.size() - 1;
                while (low <= high) {
                    int mid = (low + high) >>> 1;
                    if (childComparator.compare(children.get(mid), c) > 0) {
                        high = mid - 1;
                    } else {
                        low = mid + 1;
                    }
                }
            }
            return low;
        }

        /**
         * Resolve size of container with maxSpec.
         * @param measureSpec The measurement spec constraints
         * @param maxSpec The maximum size
         * @return Size of this view spec
         */
        private int resolveMeasuredSize(int measureSpec, int maxSpec) {
            int result;
            int specMode = MeasureSpec.getMode(measureSpec);
            int specSize = MeasureSpec.getSize(measureSpec);
            switch (specMode) {
                case MeasureSpec.EXACTLY:
                    // The parent has determined an exact size.
                    result = specSize;
                    break;
                case MeasureSpec.AT_MOST:
                    // Example: maxSpec 300 with an AT_MOST size of 200 gives 200; with 400 it
                    // gives 300.
                    result = Math.min(maxSpec, specSize);
                    break;
                // UNSPECIFIED sets no parent limit, so the maximum is used.
                default:
                    result = maxSpec;
            }
            return result;
        }

        /**
         * Keeps the view's current layout params across the remove and re-add. The index counts
         * positions among the remaining children, and a negative index puts the component back at
         * its sorted position.
         */
        private void moveComponent(AndroidViewComponent c, int index) {
            ViewGroup.LayoutParams lp = c.getView().getLayoutParams();
            removeComponent(c);
            addComponentAt(c, index, lp);
        }

        public void removeComponent(AndroidViewComponent c) {
            children.remove(c);
            super.removeView(c.getView());
        }

        public void addComponentAt(AndroidViewComponent c, int index,
                                   ViewGroup.LayoutParams lp) {
            // A negative index asks for the sorted position, so the caller does not have to find
            // it.
            if (index < 0) {
                index = findInsertIndex(c);
            }
            children.add(index, c);
            super.addView(c.getView(), index, lp);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (getChildCount() == 0) {
                int w = resolveMeasuredSize(widthMeasureSpec, maxWidth);
                int h = resolveMeasuredSize(heightMeasureSpec, maxHeight);
                setMeasuredDimension(w, h);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
    private final OrderedFrameLayout container;

    FrameLayoutManager(Context context, Integer maxWidth, Integer maxHeight) {
        // Both sizes must be non-null, because they are unboxed into the int constructor.
        this.container = new OrderedFrameLayout(context, maxWidth, maxHeight);
    }

    final void addComponent(AndroidViewComponent c) {
        // Assumes the component's container is an AbsoluteArrangement. Until that arrangement is
        // initialized, the insert is posted to this view's queue through TableViewWidthRunnable
        // instead of being done now.
        if (!((AbsoluteArrangement)c.container).initialized) {
            container.post(new TableViewWidthRunnable(this, c));
        } else {
            container.addComponentAt(c, -1, c.getView().getLayoutParams());
            c.updateLayout();
        }
    }

    /**
     * Add a child component to this container.
     * @param component The component to be added.
     */
    @Override
    public void add(AndroidViewComponent component) {
        // Existing FrameLayout params are kept; anything else is replaced with wrap-content on
        // both axes.
        if (!(component.getView().getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            component.getView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addComponent(component);
    }

    @Override
    public ViewGroup getLayoutManager() {
        return getContainer();
    }

    public OrderedFrameLayout getContainer() {
        return container;
    }

    void moveComponentTo(AndroidViewComponent changeComponent, int position) {
        container.moveComponent(changeComponent, position);
    }

    /**
     * Remove a child component from this container.
     * @param component the component to be removed
     */
    @Override
    public void remove(AndroidViewComponent component) {
        container.removeComponent(component);
    }
}
