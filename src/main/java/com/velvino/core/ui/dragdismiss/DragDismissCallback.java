package com.velvino.core.ui.dragdismiss;

/** Told how far a drag-to-dismiss layout is dragged, and when it is dragged far enough to close. */
public abstract class DragDismissCallback {

    /**
     * @param elasticOffset       how far the drag has gone, damped, from 0
     * @param elasticOffsetPixels the damped offset in pixels the layout is moved by (positive: down)
     * @param rawOffset           the undamped drag as a fraction of the dismiss distance, 0 to 1
     * @param rawOffsetPixels     the undamped drag in pixels (negative: down)
     */
    public void onDrag(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {
    }

    /** The drag was released beyond the dismiss distance. */
    public void onDragDismissed() {
    }
}
