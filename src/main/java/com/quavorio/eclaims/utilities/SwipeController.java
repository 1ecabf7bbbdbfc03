/*
 * Adds a left swipe that reveals up to two fixed-width buttons, Delete and Add to Report, behind a
 * RecyclerView item instead of swiping the item away. onChildDraw moves the item, and while no
 * buttons are shown it installs a touch listener on the RecyclerView. Lifting the finger past one
 * button width marks the buttons as shown. It then chains a press listener and a release listener,
 * so the next tap is tested against the button rectangles. onDraw paints the buttons for the item
 * last passed to onChildDraw and records those rectangles. The swipe state, the item and the hit
 * rectangles are single fields shared by all these callbacks.
 */
package com.quavorio.eclaims.utilities;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.viewHolder.SwipeBaseViewHolder;

public class SwipeController extends ItemTouchHelper.Callback {
    /**
     * Width of one button in pixels; with both buttons shown, the item is held open by twice this,
     * 500.
     */
    private static final float buttonWidth = 250;
    /**
     * Set when the finger lifts or the gesture is cancelled. convertToAbsoluteDirection then
     * reports no direction, so ItemTouchHelper never completes the swipe and the item is not
     * dismissed.
     */
    private boolean swipeBack = false;
    /**
     * GONE while closed; RIGHT_VISIBLE once a release past one button width has left the buttons
     * open.
     */
    private ButtonsState buttonShowedState = ButtonsState.GONE;
    /**
     * Hit areas from the last drawButtons call; each is null when its button was not drawn.
     */
    private RectF deleteButtonInstance = null;
    private RectF addToReportButtonInstance = null;
    /**
     * Set by onChildDraw and read by onDraw to place the buttons; cleared once a tap closes them.
     */
    private RecyclerView.ViewHolder currentItemViewHolder = null;
    private SwipeControllerActions buttonsActions = null;

    public SwipeController(SwipeControllerActions buttonsActions) {
        this.buttonsActions = buttonsActions;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {}

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Returning 0 cancels the swipe. The flag stays set while buttons are shown, so later
        // calls during the open state also return 0.
        if (swipeBack) {
            swipeBack = buttonShowedState != ButtonsState.GONE;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Left swipes only, and no dragging.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        boolean isAddToReportVisible = false;
        boolean isDeleteVisible = false;

        // Holders of other types keep both flags false: no buttons are drawn, but the item still
        // moves.
        if (viewHolder instanceof SwipeBaseViewHolder) {
            isAddToReportVisible = ((SwipeBaseViewHolder) viewHolder).isAddToReportVisible();
            isDeleteVisible = ((SwipeBaseViewHolder) viewHolder).isDeleteVisible();
            // An item with neither button never reaches super.onChildDraw, so it does not move and
            // is not recorded in currentItemViewHolder.
            if (!isAddToReportVisible && !isDeleteVisible) {
                return;
            }
        }

        // Width the item must leave uncovered: 500 with both buttons, 250 with one.
        float buttonWidthWithoutPadding = (isAddToReportVisible && isDeleteVisible) ? buttonWidth * 2 : buttonWidth;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (buttonShowedState != ButtonsState.GONE) {
                // Clamping stops the open item from sliding back over the buttons; with both
                // buttons a dX of -300 becomes -500, while -600 stays -600.
                if (buttonShowedState == ButtonsState.LEFT_VISIBLE) dX = Math.max(dX, buttonWidth);
                if (buttonShowedState == ButtonsState.RIGHT_VISIBLE) dX = Math.min(dX, -buttonWidthWithoutPadding);
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            } else {
                // While closed, watch raw touches to learn when the finger lifts; the listener
                // keeps the dX of this frame.
                setTouchListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        // A closed item follows dX as given; an open item was already drawn with the clamped dX
        // above.
        if (buttonShowedState == ButtonsState.GONE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        currentItemViewHolder = viewHolder;
    }

    private boolean onSwipeReleased(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive, View v, MotionEvent event) {
        // Only a lift closes the buttons; press and move events pass through unhandled.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        // Draws the item back at dX 0 so that it covers the buttons again.
        super.onChildDraw(c, recyclerView, viewHolder, 0F, dY, actionState, isCurrentlyActive);
        // Replacing the listener ends the press/release chain; returning false leaves events to
        // the RecyclerView.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Undoes the setItemsClickable(false) made when the buttons opened.
        setItemsClickable(recyclerView, true);
        swipeBack = false;

        // The lift point is tested against the rectangles from the last drawButtons call; a tap
        // outside both just closes the buttons.
        if (buttonsActions != null && deleteButtonInstance != null && deleteButtonInstance.contains(event.getX(), event.getY())) {
            buttonsActions.onDelete(viewHolder.getAdapterPosition());
        }
        if (buttonsActions != null && addToReportButtonInstance != null && addToReportButtonInstance.contains(event.getX(), event.getY())) {
            buttonsActions.onAddToReport(viewHolder.getAdapterPosition());
        }
        buttonShowedState = ButtonsState.GONE;
        currentItemViewHolder = null;
        return false;
    }

    private void setTouchListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // dX is the value captured when this listener was installed. With one button,
                // releasing at -300 (past -250) opens it; at -200 the state stays GONE and the
                // item returns.
                swipeBack = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
                if (swipeBack) {
                    if (dX < -buttonWidth) buttonShowedState = ButtonsState.RIGHT_VISIBLE;

                    if (buttonShowedState != ButtonsState.GONE) {
                        // Waits for a fresh press, and disables child clicks so the tap reaches
                        // the buttons rather than the row under them.
                        setTouchDownListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                        setItemsClickable(recyclerView, false);
                    }
                }
                return false;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchDownListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The release handler is armed only after a new press, so the lift that ended the
                // opening swipe is never taken as a tap.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setTouchUpListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
                return false;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchUpListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((v, event) -> onSwipeReleased(c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, v, event));
    }

    private void setItemsClickable(RecyclerView recyclerView, boolean isClickable) {
        // Only the currently attached children are changed.
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            recyclerView.getChildAt(i).setClickable(isClickable);
        }
    }

    private void drawButtons(Canvas c, RecyclerView.ViewHolder viewHolder, boolean isAddToReportVisible, boolean isDeleteVisible) {
        View itemView = viewHolder.itemView;
        Paint p = new Paint();

        RectF buttonInstance;
        // Reset first, so a hidden button leaves no stale hit area.
        deleteButtonInstance = null;
        addToReportButtonInstance = null;
        // Slots fill from the right edge leftwards. With right edge 1080, Delete takes 830 to 1080
        // and Add to Report 580 to 830; without Delete, Add to Report takes 830 to 1080.
        RectF rightButton = new RectF(itemView.getRight() - buttonWidth, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        if (isDeleteVisible) {
            buttonInstance = new RectF(rightButton.left, rightButton.top, rightButton.right, rightButton.bottom);
            p.setColor(Color.RED);
            c.drawRoundRect(buttonInstance, 0, 0, p);
            drawText("Delete", c, buttonInstance, p);
            // Shifts the slot one button width left for the next button.
            rightButton.right = rightButton.left;
            rightButton.left = rightButton.left - buttonWidth;
            deleteButtonInstance = buttonInstance;
        }

        if (isAddToReportVisible) {
            buttonInstance = new RectF(rightButton.left, rightButton.top, rightButton.right, rightButton.bottom);
            p.setColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.colorPrimary));
            c.drawRoundRect(buttonInstance, 0, 0, p);
            drawText("Add to Report", c, buttonInstance, p);
            rightButton.right = rightButton.right - buttonWidth;
            rightButton.left = rightButton.left - buttonWidth;
            addToReportButtonInstance = buttonInstance;
        }
    }

    private void drawText(String text, Canvas c, RectF button, Paint p) {
        // The baseline sits half the text size below the centre, which centres the text vertically
        // only roughly.
        float textSize = 30;
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        p.setTextSize(textSize);

        float textWidth = p.measureText(text);
        // x starts half the measured width left of the centre, so the text is centred
        // horizontally.
        c.drawText(text, button.centerX() - (textWidth / 2), button.centerY() + (textSize / 2), p);
    }

    /**
     * Paints and records buttons behind the item last seen by onChildDraw; draws nothing if no
     * item is recorded or that holder hides both buttons.
     */
    public void onDraw(Canvas c) {
        if (currentItemViewHolder != null) {
            boolean isAddToReportVisible = false;
            boolean isDeleteVisible = false;

            if (currentItemViewHolder instanceof SwipeBaseViewHolder) {
                isAddToReportVisible = ((SwipeBaseViewHolder) currentItemViewHolder).isAddToReportVisible();
                isDeleteVisible = ((SwipeBaseViewHolder) currentItemViewHolder).isDeleteVisible();
                if (!isAddToReportVisible && !isDeleteVisible) {
                    return;
                }
            }

            drawButtons(c, currentItemViewHolder, isAddToReportVisible, isDeleteVisible);
        }
    }
}
