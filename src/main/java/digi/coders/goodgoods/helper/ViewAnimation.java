/*
 * Animates a view open or shut by changing its layout height. Both expand and collapse go through
 * height(), giving it an end action that runs when the animator finishes. nestedScrollTo posts its
 * scroll, so it runs later on the main thread.
 */
package digi.coders.goodgoods.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

/**
 * Expands and collapses a view by animating its height.
 */
public class ViewAnimation {

    public interface AnimListener {
        void onFinish();
    }

    public static void expand(final View v, final AnimListener animListener) {
        // Measures at the parent's exact width with no height bound, to learn the full height to
        // grow to. The parent must already be laid out, or its width reads 0.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        v.setVisibility(View.VISIBLE);
        // Starts from 0, so the view grows from nothing; a measured 300 px, say, animates from 0
        // to 300 over 200 ms.
        height(v, 0, v.getMeasuredHeight(), () -> {
            // Wraps the content again, so a list filled after the animation still shows whole.
            v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            v.requestLayout();
            animListener.onFinish();
        });
    }

    public static void collapse(final View v) {
        // Starts from the drawn height and hides the view at the end, which leaves its height
        // param at 0.
        height(v, v.getHeight(), 0, () -> v.setVisibility(View.GONE));
    }

    private static void height(final View v, int from, int to, final Runnable end) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(200);
        animator.addUpdateListener(animation -> {
            // Each frame writes a fixed height, which replaces any WRAP_CONTENT until expand sets
            // it back.
            v.getLayoutParams().height = (int) animation.getAnimatedValue();
            v.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        });
        animator.start();
    }

    public static void nestedScrollTo(final NestedScrollView nested, final View targetView) {
        nested.post(() -> nested.scrollTo(0, targetView.getBottom()));
    }
}
