/*
 * Image-loading callback that makes the given banner ImageView visible once its image has loaded.
 * Failed or cancelled loads fall to SimpleImageLoadingListener's empty defaults, so they leave the
 * view's visibility untouched.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.prilarex.app.AppController;

/**
 * Shows the banner once its image has loaded.
 */
public class BannerLoadListener extends SimpleImageLoadingListener {
    final AppController controller;
    final ImageView bannerView;

    public BannerLoadListener(AppController controller, ImageView bannerView) {
        this.controller = controller;
        this.bannerView = bannerView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        bannerView.setVisibility(View.VISIBLE);
    }
}
