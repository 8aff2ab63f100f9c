/*
 * Holds one HTTP call's settings, its outcome and the hooks a caller drives: URL, query params,
 * headers, body, priority, timeout and retry counters, then status, response headers and parsers.
 * Requests order by priority first, with higher priority sorting earlier, and by sequence within a
 * priority. parseResponse builds the success parser on first use, passes it the charset taken from
 * the response Content-Type, parses the stream and hands the result to onSuccess.
 */
package app.request;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import app.body.RequestBody;
import app.response.ResponseParser;

public abstract class Request<ResponseObject, ErrorObject> implements Comparable {

	public enum Priority{
		LOW,
		NORMAL,
		HIGH,
		IMMEDIATE
	}

	public Priority priority = Priority.NORMAL;
	public int timeoutMs = 60000; //60sec
	/**
	 * Breaks ties between requests of equal priority; the lower value sorts first.
	 */
	public int sequence = 0;
	public int attempts = 0;

	public String url = null;

	public HashMap<String, String> headers = new HashMap<>();
	public HashMap<String, String> params = new HashMap<>();

	public RequestBody body = null;

	public ResponseParser<ResponseObject> response = null;
	public ResponseParser<ErrorObject> errorResponse = null;

	public int statusCode = 0;
	public Exception exception = null;

	public HashMap<String, List<String>> responseHeaders = new HashMap<>();

	public boolean logEnabled = true;
	public int maxRetries = 0;

	public Request(){}

	public Request(String url){
		this.url = url;
	}

	public String getCharset(){

		// Only the first Content-Type value is read, and without a charset= part the result is
		// utf-8. For example, "application/json; charset=ISO-8859-1" yields "ISO-8859-1", because
		// everything after "charset=" is returned.
		List<String> ctHeaders = responseHeaders.get("Content-Type");
		String contentType = null;
		if(ctHeaders!=null && ctHeaders.size()>0){
			contentType = ctHeaders.get(0);
		}
		if(contentType!=null){
			int i = contentType.indexOf("charset=");
			if(i!=-1){
				String charset = contentType.substring(i + 8);
				return charset;
			}
		}
		return "utf-8";
	}

	@Override
	public int compareTo(Object another) {
		Request other = (Request)another;
		if(priority==other.priority){
			return sequence - other.sequence;
		}
		// Reverses ordinal order so higher priorities compare smaller: HIGH (2) against NORMAL (1)
		// gives 1 - 2 = -1, which puts HIGH first.
		return other.priority.ordinal() - priority.ordinal();
	}

	public String getUrl() {
		return url;
	}

	public String getFullUrl(boolean showUrlParams){
		String url = getUrl();
		boolean urlHasParams = params!=null && params.size()>0;
		if(showUrlParams && urlHasParams){
			StringBuilder sb = new StringBuilder();
			// Parameters follow HashMap iteration order, which is not fixed; only the values are
			// URL-encoded, and keys are added as given.
			for(String key : params.keySet()){
				String value = params.get(key);
				try {
					value = URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				sb.append(String.format("%s=%s&", key, value));
			}
			//remove last '&'
			sb.replace(sb.length() - 1, sb.length(), "");
			url = String.format("%s?%s", url, sb.toString());
		}
		return url;
	}

	public String getMethod(){
		return "GET";
	}


	public boolean hasBody(){
		return body!=null && !body.isEmpty();
	}

	public void incrementAttempts(){
		attempts++;
	}


	public abstract ResponseParser<ResponseObject> createResponseParser();

	public abstract ResponseParser<ErrorObject> createErrorParser();

	public abstract void onSuccess(ResponseObject response);

	public abstract void onError(ErrorObject error);

	public boolean shouldRetry(){
		return true;
	}

	public void parseResponse(InputStream stream) throws IOException{
		try {

			// The parser is created once and reused on later calls, taking the charset and log
			// flag at the moment it is created.
			if(response==null){
				response = createResponseParser();
				String charset = getCharset();
				response.charset = charset;
				response.logEnabled = logEnabled;
			}

			if(response!=null){
				ResponseObject responseObj = response.parse(stream);
				response.result = responseObj;
				onSuccess(responseObj);
			}

		} catch (Exception e) {
			// Exceptions are printed and then rethrown to the caller, so onSuccess is skipped.
			e.printStackTrace();
			throw e;
		}
	}

	public void onStart(){}

	public void onFinish(){}

	@Override
	public String toString() {
		String requestName = getClass().getName();
		String method = getMethod();
		String url = getFullUrl(true);
		// The body is shown only when it is non-empty and its text is non-null and non-empty, so a
		// body without a text form is left out.
		boolean hasBody = body!=null && !body.isEmpty();
		String bodyContent = null;
		if(hasBody){
			bodyContent = body.toText();
			hasBody = bodyContent!=null && bodyContent.length()>0;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(requestName);
		sb.append("] ");
		sb.append("[");
		sb.append(method);
		sb.append("]");
		sb.append(" ");
		sb.append(url);
		sb.append(" ");
		if(hasBody){
			sb.append("\nWith Body: \n");
			sb.append("[");
			sb.append(bodyContent);
			sb.append("]");
		}
		return sb.toString();
	}
}
