/*
 * Bounded request runner. enqueue stamps each request with an arrival number and queues it.
 * startNext moves requests from the priority queue to a cached thread pool while fewer than
 * maxActive run. Each worker runs perform and then frees its slot and calls startNext again, so
 * the queue drains without a separate scheduler. queue, sequence and active are read and written
 * only under this object's monitor. perform gets a body from an asset or over HTTP, retries on
 * exceptions, and posts every callback through one main-thread Handler.
 */
package ngs.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.request.Request;
import app.response.ResponseParser;

/**
 * Runs requests off the main thread, at most maxActive at once, in Request.compareTo order.
 * onStart, onSuccess or onError, and onFinish are called on the main thread. When mocked, a
 * response body is read from the asset "<request class name>.json" through opener.
 */
public class NetworkManager {

	/**
	 * When true, opener must be set before requests run, since readMock uses it without a check.
	 */
	public boolean mocked = false;
	public AssetStreamOpener opener = null;
	/**
	 * Read under the lock on each startNext pass, so raising it lets more requests start at the
	 * next enqueue or completion.
	 */
	public int maxActive = 4;

	private final PriorityQueue<Request> queue = new PriorityQueue<>();
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int sequence = 0;
	private int active = 0;

	/** Queues the request; a null request is ignored. */
	public void enqueue(Request request) {
		if (request == null) {
			return;
		}
		synchronized (this) {
			// Stamped inside the lock, so two concurrent enqueues never get the same number.
			request.sequence = sequence++;
			queue.add(request);
		}
		startNext();
	}

	private void startNext() {
		// Starts as many requests as free slots allow: with maxActive 4, active 2 and five queued,
		// it starts two and returns on the third pass.
		while (true) {
			final Request request;
			synchronized (this) {
				if (active >= maxActive || queue.isEmpty()) {
					return;
				}
				// The check, the increment and the poll share one lock, so two threads can't both
				// take the last slot.
				active++;
				request = queue.poll();
			}
			executor.execute(() -> {
				try {
					perform(request);
				} finally {
					synchronized (NetworkManager.this) {
						active--;
					}
					startNext();
				}
			});
		}
	}

	private void perform(Request request) {
		// All callbacks go through the same Handler in posting order, so onStart comes first and
		// onFinish, posted last, follows onSuccess or onError.
		mainHandler.post(request::onStart);
		while (true) {
			try {
				if (request.logEnabled) {
					Log.d("NGSNetwork", request.toString());
				}
				// readMock and send both set statusCode, which the branch below reads.
				byte[] body = mocked ? readMock(request) : send(request);
				// Only 2xx counts as success. parseResponse then runs on the main thread, and a
				// parse failure there becomes onError(null) with the exception kept on the
				// request.
				if (request.statusCode >= 200 && request.statusCode < 300) {
					mainHandler.post(() -> {
						try {
							request.parseResponse(new ByteArrayInputStream(body));
						} catch (Exception e) {
							request.exception = e;
							request.onError(null);
						}
					});
				} else {
					// Any other status is parsed off the main thread by the request's error
					// parser. An exception thrown here falls into the catch below and may be
					// retried.
					ResponseParser parser = request.createErrorParser();
					request.errorResponse = parser;
					parser.charset = request.getCharset();
					parser.logEnabled = request.logEnabled;
					Object error = parser.parse(new ByteArrayInputStream(body));
					parser.result = error;
					mainHandler.post(() -> request.onError(error));
				}
				break;
			} catch (Exception e) {
				request.exception = e;
				// Retries while attempts is below maxRetries and shouldRetry agrees. With
				// maxRetries 1: the first failure sees attempts 0, increments to 1 and loops; the
				// second sees 1 and reports onError(null).
				if (request.attempts < request.maxRetries && request.shouldRetry()) {
					request.incrementAttempts();
					continue;
				}
				mainHandler.post(() -> request.onError(null));
				break;
			}
		}
		mainHandler.post(request::onFinish);
	}

	private byte[] readMock(Request request) throws IOException {
		// A mock always counts as 200. A SegmentsRequest reads the asset "SegmentsRequest.json".
		request.statusCode = 200;
		return readAll(opener.open(request.getClass().getSimpleName() + ".json"));
	}

	private byte[] send(Request request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(request.getFullUrl(true)).openConnection();
		try {
			connection.setRequestMethod(request.getMethod());
			connection.setConnectTimeout(request.timeoutMs);
			connection.setReadTimeout(request.timeoutMs);
			// headers is iterated raw, so each entry is cast to a String pair.
			for (Object header : request.headers.entrySet()) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) header;
				connection.setRequestProperty(entry.getKey(), entry.getValue());
			}
			if (request.hasBody()) {
				connection.setDoOutput(true);
				// A Content-Type is set only when the body supplies one.
				if (request.body.getContentType() != null) {
					connection.setRequestProperty("Content-Type", request.body.getContentType());
				}
				try (OutputStream out = connection.getOutputStream()) {
					request.body.writeTo(out);
				}
			}
			request.statusCode = connection.getResponseCode();
			// Cleared first, so headers from an earlier attempt don't linger. The entry with a
			// null key, HttpURLConnection's status line, is skipped.
			request.responseHeaders.clear();
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				if (header.getKey() != null) {
					request.responseHeaders.put(header.getKey(), header.getValue());
				}
			}
			// Statuses from 400 up are read from the error stream, which can be null; then the
			// body is empty. A 3xx body is read from the input stream but still takes the error
			// branch in perform.
			InputStream in = request.statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
			return in == null ? new byte[0] : readAll(in);
		} finally {
			// Disconnects only after the body has been read in full.
			connection.disconnect();
		}
	}

	/**
	 * Reads to end of stream in 8 KB chunks and always closes the stream, even when a read fails.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
