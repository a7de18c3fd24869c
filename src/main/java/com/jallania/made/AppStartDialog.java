/*
 * Full-screen transparent splash dialog that inflates a layout, start_screen unless another is
 * given, and animates its window in with the PopupAnimation style. Each time it is shown it
 * stretches the window to the full screen and, unless the logo container is hidden, pops the game
 * logo in after a 200 ms delay with an overshooting ease-out-back curve from the nested
 * interpolator.
 */
package com.jallania.made;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.jallania.game.R;

public class AppStartDialog extends Dialog {
    private Context context = null;
    private int layoutId = R.layout.start_screen;

    public AppStartDialog(Activity context) {
        super(context, R.style.Transparent);
        this.context = context;
    }

    public AppStartDialog(Activity context, int layoutId) {
        super(context, R.style.Transparent);
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a null parent, the inflated root's own XML layout params are not applied; show()
        // sizes the window to the screen.
        setContentView(inflater.inflate(layoutId, null));
        Window window = getWindow();
        if (window != null) {
            // 直接调用style来显示动画
            window.setWindowAnimations(R.style.PopupAnimation);
        }
    }
    @Override
    public void show() {
        // Window attributes are changed after super.show(), and zero decor padding lets the
        // content reach every edge.
        super.show();
        //設置全屏
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        View v = findViewById(R.id.logo_view);
        // Any layout passed to the second constructor needs both logo_view and gameLogo for this
        // path, because the result of findViewById is used without a check.
        if(v.getVisibility() != View.INVISIBLE) {
            v = findViewById(R.id.gameLogo);

            Animation popuAnim = AnimationUtils.loadAnimation(context, R.anim.popu_anim);
            popuAnim.setStartOffset(200);
            Animation alphaIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            popuAnim.setInterpolator(new EaseOutBackInterpolator());
            popuAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v.setVisibility(View.VISIBLE);
            v.startAnimation(popuAnim);
        }
    }

    /**
     * Ease-out-back curve: with x = t - 1, f(t) = x²((s+1)x + s) + 1. t = 0 gives 1·(-2.70158 +
     * 1.70158) + 1 = 0, t = 0.5 gives 0.25·0.35079 + 1 ≈ 1.088, overshooting past the end, and t =
     * 1 gives exactly 1.
     */
    static class EaseOutBackInterpolator implements Interpolator {
        private static final float OVERSHOOT_TENSION = 1.70158f;

        @Override
        public float getInterpolation(float input) {
            float x = input - 1.0f;
            return x * x * ((OVERSHOOT_TENSION + 1f) * x + OVERSHOOT_TENSION) + 1.0f;
        }
    }
}
