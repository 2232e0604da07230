/*
 * Makes a blurred copy of a bitmap with RenderScript's intrinsic blur and cross-fades it into an
 * ImageView. blur scales the source to 100 by 100 pixels, blurs that copy and returns it.
 * setBlurredImage calls blur with radius 15. It puts the result in the second layer of a two-layer
 * TransitionDrawable, and it reuses one already on the view when present.
 */
package app.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

public class BlurUtils {

    /**
     * 高斯模糊封装
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        // 缩放图片
        Bitmap overlay = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
        // 用缩放后的图片创建输出位图
        Bitmap outBitmap = Bitmap.createBitmap(overlay);
        // A new RenderScript context is created on each call, and it is destroyed at the end
        // together with both allocations and the script.
        RenderScript rs = RenderScript.create(context);
        // 生成模糊效果
        ScriptIntrinsicBlur blurIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 生成输入输出Allocation对象;
        Allocation input = Allocation.createFromBitmap(rs, overlay);
        // outBitmap is a copy of the scaled bitmap, so the output allocation has the same 100 by
        // 100 size and configuration as the input.
        Allocation output = Allocation.createFromBitmap(rs, outBitmap);
        // 设置渲染的模糊程度
        blurIntrinsic.setRadius(radius);
        // setRadius above accepts only values greater than 0 and at most 25, so callers must keep
        // radius in that range.
        blurIntrinsic.setInput(input);
        blurIntrinsic.forEach(output);
        // The blurred pixels stay in the allocation until this copy, so it must happen before the
        // allocations are destroyed.
        output.copyTo(outBitmap);
        input.destroy();
        output.destroy();
        blurIntrinsic.destroy();
        rs.destroy();
        return outBitmap;
    }

    /**
     * 把Bitmap方式高斯模糊设置到ImageView中
     *
     * @param v            目标View
     * @param bitmap       原始图片
     * @param duration     动画时间
     */
    public static void setBlurredImage(ImageView v, Bitmap bitmap, int duration) {
        if (bitmap == null) {
            return;
        }
        // The source is always reduced to 100 by 100 first, so radius 15 acts on that small image
        // and not on the original size.
        Bitmap blurredBitmap = blur(v.getContext(), bitmap, 15);
        if (blurredBitmap == null) {
            return;
        }
        try {
            Drawable drawable = v.getDrawable();
            Drawable originalDrawable;
            TransitionDrawable transitionDrawable = null;
            // If an earlier call left a transition on the view, its blurred layer (id 1) becomes
            // the new start layer, so repeated calls fade from the previous blur to the new one.
            if (drawable instanceof TransitionDrawable) {
                transitionDrawable = (TransitionDrawable) drawable;
                originalDrawable = transitionDrawable.findDrawableByLayerId(transitionDrawable.getId(1));
            } else if (drawable instanceof BitmapDrawable) {
                originalDrawable = drawable;
            } else {
                // Views that show neither a transition nor a bitmap start the fade from a flat
                // grey.
                originalDrawable = new ColorDrawable(0xffc2c2c2); //灰
            }

            if (transitionDrawable == null) {
                Drawable[] arrayDrawable = new Drawable[2];
                arrayDrawable[0] = originalDrawable;
                arrayDrawable[1] = new BitmapDrawable(blurredBitmap);
                transitionDrawable = new TransitionDrawable(arrayDrawable);
                // The reuse branch looks up ids 0 and 1 on later calls, so both ids must be set
                // here.
                transitionDrawable.setId(0, 0);
                transitionDrawable.setId(1, 1);
                // With cross-fade on, the start layer fades out while the end layer fades in,
                // instead of the end layer simply drawing over it.
                transitionDrawable.setCrossFadeEnabled(true);
                v.setImageDrawable(transitionDrawable);
            } else {
                transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(0), originalDrawable);
                transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(1), new BitmapDrawable(blurredBitmap));
            }

            transitionDrawable.startTransition(duration);
        } catch (Throwable ignored) {
        }
    }
}
