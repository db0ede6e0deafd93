// Stand-in for the B4A OkHttp library's wrapper, handing on to the served OkHttp: requests run in
// the background and their outcome is raised as <EventName>_ResponseSuccess / _ResponseError.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class OkHttpClientWrapper extends AbsObjectWrapper<OkHttpClient> {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		setObject(new OkHttpClient());
	}
	public void Execute(final BA ba, OkHttpRequest request, final int taskId) {
		OkHttpClient client = getObject().newBuilder().connectTimeout(request.timeout, TimeUnit.MILLISECONDS)
				.readTimeout(request.timeout, TimeUnit.MILLISECONDS).writeTimeout(request.timeout, TimeUnit.MILLISECONDS).build();
		client.newCall(request.build()).enqueue(new Callback() {
			public void onFailure(Call call, IOException e) {
				ba.setLastException(e);
				ba.raiseEventFromUI(OkHttpClientWrapper.this, eventName + "_responseerror", new OkHttpResponse(), String.valueOf(e.getMessage()), -1, taskId);
			}
			public void onResponse(Call call, Response response) throws IOException {
				OkHttpResponse r = new OkHttpResponse();
				r.setObject(response);
				if (response.isSuccessful())
					ba.raiseEventFromUI(OkHttpClientWrapper.this, eventName + "_responsesuccess", r, taskId);
				else
					ba.raiseEventFromUI(OkHttpClientWrapper.this, eventName + "_responseerror", r, response.body().string(), response.code(), taskId);
			}
		});
	}

	public static class OkHttpRequest {
		private Request.Builder builder;
		private RequestBody body;
		private String contentType;
		int timeout = 30000;

		public void InitializeGet(String url) {
			builder = new Request.Builder().url(url);
			body = null;
		}
		/** A POST whose body is read from the stream when the request is sent. */
		public void InitializePost(String url, final InputStream in, final long length) {
			builder = new Request.Builder().url(url);
			body = new RequestBody() {
				public MediaType contentType() {
					return contentType == null ? null : MediaType.parse(contentType);
				}
				public long contentLength() {
					return length;
				}
				public void writeTo(BufferedSink sink) throws IOException {
					try {
						sink.writeAll(Okio.source(in));
					} finally {
						in.close();
					}
				}
			};
		}
		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}
		public void SetHeader(String name, String value) {
			builder.header(name, value);
		}
		public void setTimeout(int timeout) {
			this.timeout = timeout;
		}
		Request build() {
			return body == null ? builder.get().build() : builder.post(body).build();
		}
	}

	public static class OkHttpResponse extends AbsObjectWrapper<Response> {
		public long getContentLength() {
			return getObject().body().contentLength();
		}
		/** Copies the body to out in the background, then raises <EventName>_StreamFinish(success, taskId). */
		public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, final boolean closeStream, final int taskId) {
			final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
			new Thread() {
				public void run() {
					boolean success = true;
					try (InputStream in = getObject().body().byteStream()) {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) > 0)
							out.write(buffer, 0, n);
						if (closeStream)
							out.close();
					} catch (IOException e) {
						ba.setLastException(e);
						success = false;
					}
					ba.raiseEventFromUI(OkHttpResponse.this, event, success, taskId);
				}
			}.start();
		}
		public void Release() {
			if (IsInitialized())
				getObject().close();
		}
	}
}
