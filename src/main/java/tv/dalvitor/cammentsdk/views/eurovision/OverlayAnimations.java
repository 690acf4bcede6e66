/*
 * Static helpers that animate overlay views with property animators, each lasting 500 ms: a scale
 * pop-in, alpha fades and horizontal slides. The removal variants detach the view from the given
 * parent once the animation ends. slideOutLater defers a slide-out by 6 s through one Handler
 * shared by all calls and then stops the recording-button pulse. cancelPending drops every
 * runnable still waiting on that Handler.
 */
package tv.dalvitor.cammentsdk.views.eurovision;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;

import tv.dalvitor.cammentsdk.views.AnimationUtils;

final class OverlayAnimations {
    /**
     * Created lazily by the first slideOutLater. new Handler() binds to the calling thread's
     * Looper, so that first call must come from a thread that has one.
     */
    private static Handler handler;

    static void popIn(final View view) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(500);
        // OvershootInterpolator pushes the scale past 1 before it settles, which gives the pop.
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.start();
    }

    static void fadeIn(final View view, boolean withIndicator) {
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alphaAnimation.setDuration(500);
        if (withIndicator) {
            // With the indicator, the fade waits 500 ms and so runs from 500 to 1000 ms after
            // start.
            alphaAnimation.setStartDelay(500);
        }
        alphaAnimation.start();
    }

    static void fadeOutAndRemove(final View view, final ViewGroup parent) {
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                // Android also calls onAnimationEnd after a cancel, so the view is removed even
                // when the fade is cancelled.
                parent.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        alphaAnimation.start();
    }

    static void slideInBounce(final View view) {
        // A single value animates from the current translationX to 0, so the view must already be
        // offset for any slide to show.
        ObjectAnimator transAnimation = ObjectAnimator.ofFloat(view, "translationX", 0);
        transAnimation.setDuration(500);
        transAnimation.setStartDelay(250);
        transAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        transAnimation.start();
    }

    static ObjectAnimator slideOutAndRemove(final View view, final ViewGroup parent, int slideBy) {
        // slideBy is the final translationX in pixels, not an offset added to the current one. The
        // animator is returned so callers such as slideOutLater can attach more listeners.
        ObjectAnimator transAnimation = ObjectAnimator.ofFloat(view, "translationX", slideBy);
        transAnimation.setDuration(500);
        transAnimation.setInterpolator(new AnticipateInterpolator());
        transAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                parent.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        transAnimation.start();
        return transAnimation;
    }

    static void slideOutLater(final View view, final ViewGroup parent, final int slideBy) {
        if (OverlayAnimations.handler == null) {
            OverlayAnimations.handler = new Handler();
        }
        // Each call posts its own runnable, so several calls stack up and each fires 6000 ms after
        // its own call unless cancelPending runs first.
        OverlayAnimations.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stop pulsating the recording button once slid out
                slideOutAndRemove(view, parent, slideBy).addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {}

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        AnimationUtils.stopPulsatingRecordingButton();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {}

                    @Override
                    public void onAnimationRepeat(Animator animator) {}
                });
            }
        }, 6000);
    }

    static void cancelPending() {
        if (OverlayAnimations.handler != null) {
            // Passing null removes every pending runnable and message; slides that have already
            // started keep running. A null handler means nothing was ever scheduled.
            OverlayAnimations.handler.removeCallbacksAndMessages(null);
        }
    }
}
