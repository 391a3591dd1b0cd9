/*
 * Loads an image URL into a SimpleDraweeView with Fresco and reshapes the view to the image's
 * proportions. A controller listener sets the view's aspect ratio to width over height when an
 * intermediate image arrives and again for the final one. Setting the controller on the view
 * starts the load.
 */
package com.obdara.deliver.common.util;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * @desc: frecso自图片适应大小
 */
public class FrescoResizeUtil {

    public static void loadPic(final SimpleDraweeView draweeView, String imgUrl) {
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(imgUrl)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        // Casting before dividing keeps the fraction: a 400 by 300 image gives
                        // 1.333, where integer division would give 1.
                        draweeView.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        draweeView.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                    }
                }).build();

        draweeView.setController(draweeController);
    }
}
