/*
 * Drives RedPackManager, which holds and draws the sprites, through three Runnables posted on this
 * view. countdown ticks once a second until the rain starts, frame redraws every 40 ms and
 * releases envelopes and ribbons while the rain runs, and hide stops and hides the surface. The
 * setters have to be called before start(), which passes their values to the manager. The catch is
 * submitted under redId, and a good reply shows the amount for RESULT_MS before hiding.
 */
package com.ralvebex.qutuitui.ui.views.widget.redpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.network.RequestLauncher;
import com.cclong.cc.common.network.ResponseCallback;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.LuckBean;

import java.util.Map;

/**
 * Red-packet rain over still images of the title bar and the map. After a countdown of the start
 * delay, count envelopes fall during duration ms; each tapped one bursts and is counted. At the
 * end the catch is submitted, the amount won is shown, and the surface hides itself.
 */
public class MeteorShowerSurface extends View implements ResponseCallback {
    private static final long FRAME_MS = 40;
    /**
     * How long the won amount stays on screen before hide runs.
     */
    private static final long RESULT_MS = 3000;
    private final RedPackManager manager = RedPackManager.getInstance();
    private Bitmap titleBitmap, bitmap;
    /**
     * caught counts tapped envelopes and released counts those handed to the manager; start resets
     * both.
     */
    private int redId, duration, count, caught, released;
    private int secondsLeft;
    private long rainStart, ribbonSecond;
    /**
     * running is true only during the rain and gates both releases and taps; prepared means the
     * manager has been set up, so drawing and stopping may use it.
     */
    private boolean running, prepared;
    private RequestLauncher launcher;

    public MeteorShowerSurface(Context context) {
        super(context);
    }

    public MeteorShowerSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRedId(int redId) {
        this.redId = redId;
    }

    public MeteorShowerSurface setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitleBitmap(Bitmap titleBitmap) {
        this.titleBitmap = titleBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Counts down delay seconds, then starts the rain. */
    public void start(int delay) {
        stopTasks();
        // Before layout has given the view a size, the display's pixel size is used.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        manager.init(getContext(), width, height);
        manager.setMiddleBitmap(titleBitmap);
        manager.setTopBitmap(bitmap);
        manager.setText(null);
        caught = released = 0;
        manager.setEnvelopeCount(0);
        // A negative delay counts as 0, so the first countdown run starts the rain.
        secondsLeft = Math.max(delay, 0);
        manager.setCountdown(secondsLeft);
        prepared = true;
        // Both chains start together: frame redraws the countdown before the rain and releases
        // envelopes only once running is set.
        post(countdown);
        post(frame);
    }

    public void stop() {
        stopTasks();
        if (prepared) {
            manager.stop();
        }
        invalidate();
    }

    private void stopTasks() {
        running = false;
        removeCallbacks(countdown);
        removeCallbacks(frame);
        removeCallbacks(hide);
    }

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                // Shows the current value, then decrements, e.g. a delay of 3 shows 3, 2 and 1,
                // and the fourth run, three seconds in, starts the rain.
                manager.setCountdown(secondsLeft--);
                postDelayed(this, 1000);
            } else {
                running = true;
                rainStart = SystemClock.uptimeMillis();
                ribbonSecond = 0;
            }
        }
    };

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                long elapsed = SystemClock.uptimeMillis() - rainStart;
                if (elapsed >= duration) {
                    finishRain();
                    return;
                }
                // Envelopes are spread evenly over the duration; a ribbon falls about every second.
                int due = (int) ((long) count * elapsed / Math.max(duration, 1)) + 1;
                // released persists across frames, so each envelope is added once however many
                // frames pass.
                for (; released < Math.min(due, count); released++) {
                    manager.addEnvelope();
                }
                // A ribbon is added each time elapsed reaches a new whole second, starting at one
                // second.
                if (elapsed / 1000 > ribbonSecond) {
                    ribbonSecond = elapsed / 1000;
                    manager.addRibbon();
                }
                // The remaining time is shown in whole seconds, rounded down.
                manager.setCountdown((int) ((duration - elapsed) / 1000));
            }
            invalidate();
            // The chain ends only when the rain finishes above or stopTasks removes it.
            postDelayed(this, FRAME_MS);
        }
    };

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            // stop() removes every posted task, including this one.
            stop();
            setVisibility(GONE);
        }
    };

    private void finishRain() {
        running = false;
        manager.setCountdown(0);
        // Without a catch nothing is sent and the surface hides at once.
        if (caught > 0) {
            if (launcher == null) {
                launcher = new RequestLauncher(getContext(), this, "MeteorShowerSurface");
            }
            Map<String, String> params = ApiClient.createParams();
            params.put("id", String.valueOf(redId));
            params.put("count", String.valueOf(caught));
            // redId is also used as the request id.
            launcher.sendRequest(redId, ApiClient.request("qutuitui/red/packet/submitRedPacketRain", params, LuckBean.class));
        } else {
            post(hide);
        }
    }

    @Override
    public void onResponse(int requestId, Response response) {
        // A failure or empty data hides the surface without showing any amount.
        if (response != null && response.isSuccess() && ((LuckBean) response).getDatas() != null) {
            manager.setText("+" + ((LuckBean) response).getDatas().amount + "元");
            invalidate();
            postDelayed(hide, RESULT_MS);
        } else {
            post(hide);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (prepared) {
            manager.draw(canvas);
            // Finished sprites are dropped after each draw, so a tapped envelope disappears by the
            // next frame.
            manager.removeFinished();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (running && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only presses during the rain count: a hit envelope is marked finished, a flying
            // sprite starts at the touch point, and the shown count goes up by one.
            ParticleEffect sprite = manager.findSpriteAt(event.getX(), event.getY());
            if (sprite != null) {
                sprite.finished = true;
                manager.addFlyingSprite((int) event.getX(), (int) event.getY());
                manager.setEnvelopeCount(++caught);
            }
        }
        // The rain covers the screen: touches never reach the map below.
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching cancels every posted task so none runs against a detached view.
        stop();
        super.onDetachedFromWindow();
    }
}
