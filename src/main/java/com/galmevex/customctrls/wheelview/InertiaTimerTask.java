/*
 * One fling step for a WheelView per run. Each run moves the view's totalScrollY by a
 * velocity-derived step, slows the velocity by 20 and sends the view's handler a redraw message.
 * Once the speed falls to 20 or below, it cancels itself through cancelFuture and hands off to the
 * view's settling message. It reads and writes the view's fields directly, so the scroll only
 * advances while something keeps invoking run.
 */
package com.galmevex.customctrls.wheelview;

import java.util.TimerTask;

/**
 * Inertial scrolling task
 */
final class InertiaTimerTask extends TimerTask {
    final float velocityY;
    float currentVelocity;
    final WheelView wheelView;

    InertiaTimerTask(WheelView loopView, float velocityY) {
        super();
        this.wheelView = loopView;
        this.velocityY = velocityY;
        // Integer.MAX_VALUE marks "not started yet", so the fling velocity is clamped on the first
        // run only.
        this.currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            // Clamps the start speed to ±2000. A fling of 5000 starts at 2000, and one of -300
            // keeps -300.
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            wheelView.cancelFuture();
            // smooth scroll to the nearest item
            wheelView.handler.sendEmptyMessage(2000);
            return;
        }
        // The step is velocity/100, truncated. A velocity of 2000 moves 20 px, the next run at
        // 1980 moves 19 px, and so on until the speed falls to 20.
        int i = (int) ((currentVelocity * 10F) / 1000F);
        wheelView.totalScrollY -= i;
        if (!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeightOuter;
            // Without looping, the scroll is bounded by the first and last item relative to
            // initPosition. With initPosition 3, itemHeight 50 and 10 items, the range is -150 to
            // 300.
            int top = (int) (-wheelView.initPosition * itemHeight);
            int bottom = (int) ((wheelView.items.size() - 1 - wheelView.initPosition) * itemHeight);
            if (wheelView.totalScrollY <= top) {
                // At an edge the position is pinned and the speed set to ±40. After the decay
                // below that becomes ±20, so the next run stops and settles.
                currentVelocity = 40F;
                wheelView.totalScrollY = top;
            } else if (wheelView.totalScrollY >= bottom) {
                wheelView.totalScrollY = bottom;
                currentVelocity = -40F;
            }
        }
        // Decay always moves toward zero by 20 per run, whichever way the wheel turns.
        if (currentVelocity < 0.0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        // redraw the wheel
        wheelView.handler.sendEmptyMessage(1000);
    }

}
