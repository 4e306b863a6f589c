/*
 * Shows a slider puzzle dialog in which a random image has a target slot and the user drags a
 * cut-out piece of that image along a track. The piece is cut from the image at the spot matching
 * the target position, so dropping it within 20 px of the target counts as success. While
 * dragging, the device vibrates when the piece is within 10 px of the target. On a miss, both the
 * handle and the piece slide back to the start. On success the dialog closes and the host context,
 * which must implement onValidateCallback, is notified.
 */
package com.meldatra.zsrd.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.meldatra.zsrd.R;

import java.util.Random;

public class ValidateFragment extends DialogFragment implements View.OnTouchListener {
    private Context context;

    /**
     * Candidate background images; one is picked at random for each dialog.
     */
    private static final int[] IMGS = new int[] {
            R.mipmap.img_1,R.mipmap.img_2,R.mipmap.img_3,R.mipmap.img_4,R.mipmap.img_5
    };

    private ImageView iv_img,iv_target,iv_validate;
    private ImageButton ib_validate;
    /**
     * Raw x of the finger at touch-down and the piece's x at that moment; moves are measured from
     * these two values.
     */
    private float downX,startX;
    /**
     * Target x in pixels, used both to place the target marker and for the drop check.
     */
    private int target;

    private Vibrator vibrator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_validate, container, false);
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        iv_target = (ImageView) view.findViewById(R.id.iv_target);
        iv_validate = (ImageView) view.findViewById(R.id.iv_validate);
        ib_validate = (ImageButton) view.findViewById(R.id.ib_validate);
        ib_validate.setOnTouchListener(this);
        // The track is taken as 320 dp wide whatever the real screen size is.
        int scrrenW = Dp2Px(context,320);
        Random rand = new Random();
        // The target lands between 50 px and about two thirds of the width, capped so an 80 dp
        // piece fits. Example at density 1: the width is 320, nextInt(213)+50 gives 50 to 262, and
        // the cap 320-80 = 240 clamps the upper end.
        target = Math.min(rand.nextInt(scrrenW*2/3)+50, scrrenW-Dp2Px(context,80));
        iv_target.setX(target);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),IMGS[rand.nextInt(5)]);
        // Maps the target and the 80 dp piece width from track pixels to bitmap pixels, and takes
        // the middle half of the height; for example, a bitmap 640 wide with a 320 track and
        // target 100 gives x 200 and width 160.
        int x = bitmap.getWidth()*target/scrrenW;
        int y = bitmap.getHeight()/4;
        int w = bitmap.getWidth()*Dp2Px(context,80)/scrrenW;
        int h = bitmap.getHeight()/2;
        Bitmap validate = Bitmap.createBitmap(bitmap,x,y,w,h);
        iv_img.setImageBitmap(bitmap);
        iv_validate.setImageBitmap(validate);
        return view;
    }

    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 to round to the nearest pixel; at density 2, 80 dp gives 160.
        return (int) (dp * scale + 0.5f);
    }

    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getRawX();
                startX = iv_validate.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The handle and the piece both follow the finger's horizontal offset from
                // touch-down.
                ib_validate.setX(startX+motionEvent.getRawX()-downX);
                iv_validate.setX(startX+motionEvent.getRawX()-downX);

                if(target-10 <= (startX+motionEvent.getRawX()-downX) && (startX+motionEvent.getRawX()-downX)<=target+10){
                    // Repeat index 0 makes the pattern loop until cancel is called.
                    vibrator.vibrate(new long[]{0,100,1,100},0);
                }else{
                    vibrator.cancel();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release within 20 px either side of the target passes, and on a pass the host
                // context is cast to onValidateCallback.
                if(target-20 <= (startX+motionEvent.getRawX()-downX) && (startX+motionEvent.getRawX()-downX)<=target+20){
                    dismiss();
                    ((onValidateCallback)context).onValideteSuccess();
                }else{
                    // Translation is animated from its current value back to 0 over 500 ms for
                    // both views, and each end listener then sets x to 0.
                    float x = iv_validate.getTranslationX();
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ib_validate,"translationX",x,0);
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(iv_validate,"translationX",x,0);
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                    objectAnimator.addListener(new Animator.AnimatorListener() {
                        @Override public void onAnimationStart(Animator animator) {

                        }

                        @Override public void onAnimationEnd(Animator animator) {
                            ib_validate.setX(0);
                        }

                        @Override public void onAnimationCancel(Animator animator) {

                        }

                        @Override public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    objectAnimator2.setDuration(500);
                    objectAnimator2.start();
                    objectAnimator2.addListener(new Animator.AnimatorListener() {
                        @Override public void onAnimationStart(Animator animator) {

                        }

                        @Override public void onAnimationEnd(Animator animator) {
                            iv_validate.setX(0);
                        }

                        @Override public void onAnimationCancel(Animator animator) {

                        }

                        @Override public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
                // Stops any looping vibration whatever the result.
                vibrator.cancel();
                break;
        }
        // Returning false leaves the touch unconsumed, so the button's own handling still runs.
        return false;
    }

    public interface onValidateCallback{
        void onValideteSuccess();
    }
}
