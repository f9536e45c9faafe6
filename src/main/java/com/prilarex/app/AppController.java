/*
 * Keeps one application-wide controller that fills a banner ImageView from the cached banner ad
 * and checks the app's signing certificate through a native routine. getInstance must run first:
 * it stores the application context, which checkSignature uses to read the package's first
 * signature, parse it as X.509 and pass its DER bytes to legalInheritor.
 */
package com.prilarex.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import unnamed.AdCache;
import unnamed.AdClickListener;
import unnamed.AdInfo;
import unnamed.BannerLoadListener;

/**
 * 程序签名校验、横幅广告加载
 */
public class AppController {
    private static AppController instance;

    /**
     * Application context, so the singleton holds no reference to the activity or view that first
     * asked for it.
     */
    private Context appContext;

    private AppController(Context context) {
        appContext = context.getApplicationContext();
    }

    private native static int legalInheritor(byte[] cert);

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * the argument.
     */
    public static AppController getInstance(Context context) {
        if (instance == null) {
            synchronized (AppController.class) {
                if (instance == null) {
                    instance = new AppController(context);
                }
            }
        }
        return instance;
    }

    public void loadBanner(ImageView bannerView) {

        AdInfo banner = AdCache.getInstance().getBannerAd();
        if (banner != null && banner.enabled) {
            // The view is hidden before the image request starts; a missing or disabled banner
            // leaves the view and its click handler unchanged.
            bannerView.setVisibility(View.GONE);
            // load banner image
            ImageLoader.getInstance().displayImage(banner.imageUrl, bannerView, new BannerLoadListener(this, bannerView));

            // set click event
            bannerView.setOnClickListener(new AdClickListener(this, bannerView));
        }
    }

    public boolean checkSignature() {
        InputStream is = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Signature[] signs = appContext
                    .getPackageManager()
                    .getPackageInfo(appContext.getPackageName(),
                            PackageManager.GET_SIGNATURES).signatures;
            // Only the first signing certificate is checked; an empty array throws here and ends
            // as false through the catch below.
            Signature sign = signs[0];
            is = new ByteArrayInputStream(sign.toByteArray());

            X509Certificate cert = (X509Certificate) cf.generateCertificate(is);
            // getEncoded gives the certificate's DER bytes; any positive native result counts as a
            // pass, zero or negative as a fail.
            if (legalInheritor(cert.getEncoded()) > 0) {
                return true;
            } else {
                return false;
            }

        } catch (Exception ex) {
            // Parse errors, a missing package and native failures all come back as false instead
            // of propagating.
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static Context getAppContext(AppController controller) {
        return controller.appContext;
    }

}
