/*
 * Opens HttpURLConnections that use the system's default proxy only on mobile networks.
 * openConnection reads the default proxy host and port and the active network. It then does one of
 * three things: rewrites the URL to address the proxy directly with an X-Online-Host header, opens
 * through a java.net.Proxy, or connects directly.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.prilarex.app.BaseApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

/**
 * HTTP连接创建工厂, 移动网络下按需走代理
 *
 */
public class ProxyConnectionFactory {
    private ConnectivityManager connectivityManager;
    
    private ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        
        return connectivityManager;
    }

    public HttpURLConnection openConnection(String url) throws IOException {
        String defHost = Proxy.getDefaultHost();
        int defPort = Proxy.getDefaultPort();
        NetworkInfo network = null;
        ConnectivityManager cm = getConnectivityManager();
        try {
            // A NullPointerException from the lookup is treated like having no active network.
            network = (cm != null ? cm.getActiveNetworkInfo() : null);
        } catch (NullPointerException e) {
            // ignore
        }

        // With no active network the type stays -1, which never matches TYPE_MOBILE, so the
        // connection is direct.
        int type = -1;
        String extraInfo = null;
        if (network != null) {
            type = network.getType();
            extraInfo = network.getExtraInfo();
        }
        HttpURLConnection connection;
        // A proxy is used only on a mobile network with a non-null proxy host and a positive port.
        if (type == ConnectivityManager.TYPE_MOBILE && defHost != null && defPort > 0) {
            // WAP接入点: 请求改发到代理主机, 原主机放在X-Online-Host头中
            if (extraInfo != null && (extraInfo.startsWith("cmwap") || extraInfo.startsWith("uniwap") || extraInfo.startsWith("3gwap"))) {
                int hostStart = "http://".length();
                int pathStart = url.indexOf('/', hostStart);
                String host;
                String path;
                if (pathStart < 0) {
                    host = url.substring(hostStart);
                    path = "";
                } else {
                    host = url.substring(hostStart, pathStart);
                    path = url.substring(pathStart);
                }
                url = "http://" + defHost + ":" + defPort + path;
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("X-Online-Host", host);
            } else {
                // Other access point names send the request unchanged through the proxy.
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(defHost, defPort));
                connection = (HttpURLConnection) new URL(url).openConnection(proxy);
            }
        } else {
            connection = (HttpURLConnection) new URL(url).openConnection();
        }
        return connection;
    }
}
