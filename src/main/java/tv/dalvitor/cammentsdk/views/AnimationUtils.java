/*
 * Drives the SDK's view animations through static methods that keep state in four static fields
 * shared across all callers. scaleIn and scaleOut animate a SquareFrameLayout's custom scale, and
 * cancelScaleAnimation stops a pending scale-in. showButton and hideButton store their AnimatorSet
 * where cancelSetAnimation can stop it. With animate set, showButton also starts a repeating pulse
 * on one shared Handler, which stopPulsatingRecordingButton ends by clearing every callback.
 * startPulsating and stopPulsating manage a single looping alpha animator, so only one view pulses
 * at a time.
 */
package tv.dalvitor.cammentsdk.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import tv.dalvitor.cammentsdk.data.model.EuroCountry;
import tv.dalvitor.cammentsdk.helpers.Lyrics;
import tv.dalvitor.cammentsdk.views.eurovision.DalvitorScoreBigView;
import tv.dalvitor.cammentsdk.views.eurovision.DalvitorScoreView;
import tv.dalvitor.cammentsdk.views.pullable.PullableView;

/**
 * Static methods for everything related to animations.
 */
public final class AnimationUtils {

    /**
     * Created lazily by showButton when animate is true; pulseButton posts to it without a null
     * check, so the pulse loop depends on that call having happened first.
     */
    private static Handler handler;
    private static ObjectAnimator pulseAnimator;
    /**
     * Holds only the latest scale-in so cancelScaleAnimation can reach it; the scale-out animator
     * is kept local, so it is not reachable from here.
     */
    private static ValueAnimator scaleAnimator;
    private static AnimatorSet animatorSet;

    static void scaleIn(final SquareFrameLayout view, final Animator.AnimatorListener animatorListener) {
        view.setPivotX(0);
        view.setPivotY(0);

        // Animates the scale from 0 to 1 over 150 ms, calling setCustomScale on each frame after
        // the pivot has been moved to the top-left corner.
        scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
        scaleAnimator.setDuration(150);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setCustomScale(value);
            }
        });
        scaleAnimator.addListener(animatorListener);
        scaleAnimator.start();
    }

    static void cancelScaleAnimation() {
        if (scaleAnimator != null) {
            // Listeners are removed before cancelling because cancel would otherwise fire the
            // caller's end callback, as though the scale-in had finished.
            scaleAnimator.removeAllListeners();
            scaleAnimator.cancel();
        }
    }

    static void scaleOut(final SquareFrameLayout view, final Animator.AnimatorListener animatorListener) {
        // Stops any running scale-in first, so the two animators do not both write the custom
        // scale during the 250 ms shrink.
        cancelScaleAnimation();

        view.setPivotX(0);
        view.setPivotY(0);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setCustomScale(value);
            }
        });
        valueAnimator.addListener(animatorListener);
        valueAnimator.start();
    }

    /**
     * Swaps which score view is visible, then fades the newly shown one in from alpha 0 over 250
     * ms; showSmallScore mirrors this in reverse.
     */
    static void showBigScore(final DalvitorScoreView dalvitorScoreView, final DalvitorScoreBigView dalvitorScoreBigView) {
        dalvitorScoreView.setVisibility(View.GONE);
        dalvitorScoreBigView.setVisibility(View.VISIBLE);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(dalvitorScoreBigView, "alpha", 0f, 1f);
        fadeIn.setDuration(250);
        fadeIn.start();
    }

    static void showSmallScore(final DalvitorScoreView dalvitorScoreView, final DalvitorScoreBigView dalvitorScoreBigView) {
        dalvitorScoreBigView.setVisibility(View.GONE);
        dalvitorScoreView.setVisibility(View.VISIBLE);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(dalvitorScoreView, "alpha", 0f, 1f);
        fadeIn.setDuration(250);
        fadeIn.start();
    }

    static void showText(final TextView textView, EuroCountry country, String text) {
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        // Fades the text only to alpha 0.5 over 350 ms, so it stays semi-transparent once the fade
        // ends.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(textView, "alpha", 0f, 0.5f);
        fadeIn.setDuration(350);
        fadeIn.start();
    }

    static void showLyrics(final TextView textView, EuroCountry country, Lyrics lyrics) {
    }

    /**
     * This method hides button.
     */
    static void hideButton(final ImageButton imageButton, final PullableView pullableItem) {
        // Returns early when the button is already fully shrunk, so a hidden button does not
        // replay the 500 ms animation.
        if (imageButton.getScaleX() == 0 && imageButton.getScaleY() == 0) {
            //nothing to do here
            return;
        }

        pullableItem.setVisibility(View.VISIBLE);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageButton, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageButton, "scaleY", 1f, 0f);
        // Alpha starts at 0.5, which matches the level showButton ends at.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageButton, "alpha", 0.5f, 0f);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());

        animatorSet.start();
    }


    /**
     * This method shows button and, if requested, starts pulsating it afterwards.
     */
    static void showButton(final ImageButton imageButton, final PullableView pullableItem, final boolean animate) {
        // Returns early when both scales are already 1; no new set is built and no pulse is
        // scheduled.
        if (imageButton.getScaleX() == 1f && imageButton.getScaleY() == 1f) {
            //nothing to do here
            return;
        }

        if (animate && handler == null) {
            handler = new Handler();
        }

        pullableItem.setVisibility(View.VISIBLE);

        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageButton, "scaleX", 0f, 1f);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageButton, "scaleY", 0f, 1f);
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(imageButton, "alpha", 0f, 0.5f);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(500);

        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Timing example: the 500 ms show finishes at 500 ms, the first pulse runs at 3500
                // ms, and each later pulse follows 5000 ms after the one before it (8500 ms, 13500
                // ms, and so on).
                if (animate) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pulseButton(imageButton);
                        }
                    }, 3000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animatorSet.start();
    }

    /**
     * Grows the button to 1.2x over 350 ms, then shrinks it back to 1x over 350 ms once the growth
     * ends, so each pulse lasts 700 ms.
     */
    private static void pulseButton(final ImageButton imageButton) {
        PropertyValuesHolder scaleXup = PropertyValuesHolder.ofFloat("scaleX", 1.2f);
        PropertyValuesHolder scaleYup = PropertyValuesHolder.ofFloat("scaleY", 1.2f);

        ObjectAnimator objectAnimatorUp = ObjectAnimator.ofPropertyValuesHolder(imageButton, scaleXup, scaleYup);
        objectAnimatorUp.setDuration(350);

        PropertyValuesHolder scaleXdown = PropertyValuesHolder.ofFloat("scaleX", 1f);
        PropertyValuesHolder scaleYdown = PropertyValuesHolder.ofFloat("scaleY", 1f);

        final ObjectAnimator objectAnimatorDown = ObjectAnimator.ofPropertyValuesHolder(imageButton, scaleXdown, scaleYdown);
        objectAnimatorDown.setDuration(350);

        objectAnimatorUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                objectAnimatorDown.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        objectAnimatorUp.start();

        // repeat the pulse until the handler's callbacks are removed
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulseButton(imageButton);
            }
        }, 5000);
    }

    /**
     * Alpha goes from 0 to 1 over 500 ms, then reverses, for a 1000 ms cycle with no end. While
     * pulseAnimator is non-null, further calls do nothing, even when a different view is passed.
     */
    static void startPulsating(final View view) {
        if (pulseAnimator == null) {
            pulseAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            pulseAnimator.setTarget(view);
            pulseAnimator.setDuration(500);
            pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            pulseAnimator.start();
        }
    }

    /**
     * Sets the passed view's alpha to 0 even when nothing was pulsing, leaving it invisible.
     */
    static void stopPulsating(final View view) {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        view.setAlpha(0);
    }

    static void shake(final ShakeView target) {
        // The seven values are spaced evenly in time, about 208 ms apart over 1250 ms. The view
        // holds still for the first step, rises 30 px, drops back, rises 15 px, then settles at 0.
        ObjectAnimator animation = ObjectAnimator.ofFloat(target, "translationY", 0, 0, -30, 0, -15, 0, 0);
        animation.setDuration(1250);

        animation.start();
    }

    /**
     * Clears every pending callback on the shared handler, which breaks the pulseButton
     * self-rescheduling loop and any first pulse still waiting.
     */
    public static void stopPulsatingRecordingButton() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Cancels only the most recent set from showButton or hideButton, because each of those calls
     * overwrites animatorSet.
     */
    static void cancelSetAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
