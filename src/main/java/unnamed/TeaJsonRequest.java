/*
 * Volley POST request that sends parameters inside an encrypted JSON envelope and parses an
 * encrypted, gzipped JSON reply. Callers set cid and params before the request is queued, since
 * getBody reads both when Volley builds the body. getBody wraps the params in a request object
 * beside fixed envelope fields and encrypts the UTF-8 text with TeaCryptUtil. parseNetworkResponse
 * reverses this by decrypting, gunzipping and parsing, and deliverResponse hands the JSONObject to
 * the listener until onFinish clears it.
 */
package unnamed;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.prilarex.utils.TeaCryptUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class TeaJsonRequest extends Request {

	private Response.Listener listener;
	private HashMap params = null;
	private int cid;

	public TeaJsonRequest(String url, Response.Listener responseListener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);

		listener = responseListener;
	}
	
	/**
	 * Returns null rather than throwing when the data is not valid gzip; parseNetworkResponse then
	 * fails on the null and reports a ParseError.
	 */
	private byte[] gunzip(byte[] gzip) {
		byte[] result = null;
		ByteArrayInputStream gzIn = new ByteArrayInputStream(gzip);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;

		GZIPInputStream gz = null;
		try {
			gz = new GZIPInputStream(gzIn);
			while ((len = gz.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}

			result = out.toByteArray();
		} catch (IOException e) {

		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (gz != null) {
				try {
					gz.close();
				} catch (IOException e) {
				}
			}
		}

		return result;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setParams(HashMap map) {
		params = map;
	}

	protected void deliverJson(JSONObject jsonobject) {
		if (listener != null)
			listener.onResponse(jsonobject);
	}

	@Override
	protected void deliverResponse(Object response) {
		deliverJson((JSONObject) response);
	}

	@Override
	public byte[] getBody() {
		byte[] result = null;

		try {
			JSONObject jsonRequest = null;
			long stamp = 0;

			// Without params the envelope has no request field at all, and stamp stays 0.
			if (params != null) {
				jsonRequest = new JSONObject();

				Iterator<Map.Entry<String, Object>> iter = params.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Map.Entry<String, Object> e = iter.next();
					String key = e.getKey();
					Object value = e.getValue();
					if (key != null && value != null) {
						// "stamp" goes into the envelope, not the request body
						if (key.equals("stamp")) {
							// The stamp value must be a Long; any other type throws
							// ClassCastException here, the catch below logs it, and the body
							// becomes null.
							stamp = (Long) value;
						} else {
							jsonRequest.put(key, value);
						}
					}
				}
			}

			// Apart from cid, stamp and request, every envelope field is a fixed constant.
			JSONObject jsonPost = new JSONObject();
			jsonPost.put( "cid", this.cid);
			jsonPost.put("stamp", stamp);
			jsonPost.put("lc", 1056);
			jsonPost.put("device", "");
			jsonPost.put("condition", 0);
			jsonPost.put("definition", 3);
			jsonPost.put("user", "12455123");
			jsonPost.put("ticket", "ticket");
			jsonPost.put("autograph", "");
			if (jsonRequest != null)
				jsonPost.put("request", jsonRequest);

			// The same TeaCryptUtil.getKey() key is used to encrypt the body here and to decrypt
			// the reply in parseNetworkResponse.
			result = TeaCryptUtil.doTeaEncrypt(TeaCryptUtil.getKey(), jsonPost.toString().getBytes( "UTF-8"));
		} catch (Exception e) {
			Log.d("dev.test", "error:"+e.getMessage());
		}

		return result;
	}

	@Override
	public Map getHeaders() {
		Map result = new HashMap();

		// Headers announce an encrypted body and ask for a gzip, encrypted reply, matching the
		// decrypt-then-gunzip order in parseNetworkResponse.
		result.put("Content-Encrypt", "qencrypt");
		result.put("Accept-Encoding", "gzip");
		result.put("Accept-Encrypt", "qencrypt");

		return result;
	}

	@Override
	protected void onFinish() {
		super.onFinish();

		// With the listener dropped, any delivery after finish is ignored by deliverJson's null
		// check.
		listener = null;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		Response respondResult = null;

		try {
			
			// Decryption comes first and decompression second; reversing them would hand gzip the
			// encrypted bytes.
			byte[] decryptedData = TeaCryptUtil.doTeaDecrypt(TeaCryptUtil.getKey(), response.data);
			byte[] uncompressData = gunzip(decryptedData);
			// The charset comes from the Content-Type header, falling back to utf-8.
			String jsonString = new String(uncompressData,
					HttpHeaderParser.parseCharset(response.headers, "utf-8")
					);

			respondResult = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// Decrypt, gunzip and JSON failures, including the null that gunzip returns on bad
			// data, all reach the error listener as a ParseError.
			respondResult = Response.error(new ParseError(e));
		}

		return respondResult;
	}
}
