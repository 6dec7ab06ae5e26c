/*
 * Owns and draws the whole red-packet rain scene: layered background bitmaps, a list of moving or
 * one-shot effects, and three fixed overlays for the envelope count, the countdown and the amount
 * text. It is a process-wide singleton. init must run before the setters, draw or clear, because
 * it creates the overlays. Callers add sprites, call draw each frame, prune with removeFinished
 * and hit-test taps with findSpriteAt. stop blocks further additions and releases everything until
 * init is called again.
 */
package com.ralvebex.qutuitui.ui.views.widget.redpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RedPackManager {
    private List<ParticleEffect> sprites = new CopyOnWriteArrayList<>();
    private int width, height;
    /**
     * Held weakly so the singleton does not keep the Context alive; sprites are built from get(),
     * which yields null once the Context has been collected.
     */
    private WeakReference<Context> contextRef;
    private boolean stopped;
    private AmountTextEffect textSprite;
    private CountdownSprite countdown;
    private EnvelopeCounterSprite envelopeCounter;
    private Bitmap topBitmap, middleBitmap, bottomBitmap;
    private Paint paint;

    private RedPackManager() {

    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private final static RedPackManager instance = new RedPackManager();
    }

    public static RedPackManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        // Clearing stopped here is what re-enables the add methods after stop.
        this.stopped = false;
        contextRef = new WeakReference<>(context);
        envelopeCounter = new EnvelopeCounterSprite(contextRef.get(), width, height);
        countdown = new CountdownSprite(contextRef.get(), width, height);
        textSprite = new AmountTextEffect(contextRef.get(), width, height);
    }

    public void addEnvelope() {
        if (!stopped) {
            sprites.add(new RedPacketSprite(contextRef.get(), width, height));
        }
    }

    public void addFlyingSprite(int px, int py){
        if (!stopped) {
            BoomEffect boom = new BoomEffect(contextRef.get(), width, height);
            boom.setPosition(px, py);
            sprites.add(boom);
        }
    }

    public void addRibbon(){
        if (!stopped) {
            sprites.add(new RibbonSprite(contextRef.get(), width, height));
        }
    }
    
    public void setTopBitmap(Bitmap bitmap) {
        this.topBitmap = bitmap;
    }

    public void setMiddleBitmap(Bitmap bitmap) {
        this.middleBitmap = bitmap;
    }

    public void setBottomBitmap(Bitmap bitmap) {
        this.bottomBitmap = bitmap;
    }
    
    public void setText(String text) {
        textSprite.setText(text);
    }
    
    public void setEnvelopeCount(int count) {
        envelopeCounter.setCount(count);
    }
    
    public void setCountdown(int count) {
        countdown.setCount(count);
    }
    
    public void draw(Canvas canvas) {
        if (paint == null)
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        // The middle bitmap sits at the top edge; when present, the top bitmap is stacked directly
        // below it, otherwise the top bitmap takes the top edge itself.
        if (middleBitmap != null) {
            canvas.drawBitmap(middleBitmap, 0, 0, paint);
        }
        
        if (topBitmap != null) {
            if (middleBitmap == null) {
                canvas.drawBitmap(topBitmap, 0, 0, paint);
            } else {
                canvas.drawBitmap(topBitmap, 0, middleBitmap.getHeight(), paint);
            }
        }

        if (bottomBitmap != null) {
            // Anchored to the bottom edge: with a height of 1920 and a 200 px bitmap it is drawn
            // at y 1720.
            canvas.drawBitmap(bottomBitmap, 0, height - bottomBitmap.getHeight(), paint);
        }

        // Sprites draw in insertion order, so later ones cover earlier ones, and the three
        // overlays go last, on top. After stop only the backgrounds are drawn.
        if (!stopped) {
            for (int i = 0; i < sprites.size(); i++) {
                ParticleEffect sprite = sprites.get(i);
                sprite.draw(canvas);
            }
            envelopeCounter.draw(canvas);
            countdown.draw(canvas);
            textSprite.draw(canvas);
        }
    }

    public void removeFinished() {
        // Finished sprites are collected first and removed in a second pass, so that removing by
        // index during the scan cannot skip the element that shifts into the freed slot; each one
        // is released before it leaves the list.
        List<ParticleEffect> removed = new ArrayList<>();
        for (int i = 0; i < sprites.size(); i++) {
            if (sprites.get(i).finished) {
                removed.add(sprites.get(i));
            }
        }
        for (int i = 0; i < removed.size(); i++) {
            (removed.get(i)).release();
            sprites.remove(removed.get(i));
        }
    }

    public ParticleEffect findSpriteAt(float px, float py) {
        ParticleEffect sprite;
        for (int i = 0; i < sprites.size(); i++) {
            sprite = sprites.get(i);
            // Returns the first match in list order, which is the earliest added and the one drawn
            // beneath later overlaps; sprites whose active flag is off are skipped.
            if (sprite.containsPoint(px, py) && sprite.active) {
                return sprite;
            }
        }
   
        return null;
    }

    public void stop() {
        stopped = true;
        clear();
    }

    /**
     * Releases every listed sprite and the three overlays but leaves stopped unchanged, so
     * additions still work after a plain clear.
     */
    public void clear() {
        for (int i = 0; i < sprites.size(); i++) {
            sprites.get(i).release();
        }
        sprites.clear();
        envelopeCounter.release();
        countdown.release();
        textSprite.release();
    }
}
