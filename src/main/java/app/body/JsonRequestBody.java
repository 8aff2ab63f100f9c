/*
 * Serializes any payload object to JSON with Gson, with HTML escaping disabled so characters such
 * as < and = stay literal. The body can be streamed to an output, copied to a byte array or read
 * as text, and is always labeled application/json.
 */
package app.body;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.OutputStream;

public class JsonRequestBody extends RequestBody{

	public Object payload = null;

	public JsonRequestBody(Object payload) {
		this.payload = payload;
	}

	@Override
	public void writeTo(OutputStream out) {
		String json = new GsonBuilder()
				.disableHtmlEscaping()
				.create()
				.toJson(payload);
		try {
			// Encodes with the platform default charset. A write error reaches the caller, which
			// fails the request.
			out.write(json.getBytes());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public byte[] toBytes(){
		return new GsonBuilder()
				.disableHtmlEscaping()
				.create()
				.toJson(payload)
				.getBytes();
	}

	@Override
	public String toText() {
		return new GsonBuilder()
				.disableHtmlEscaping()
				.create()
				.toJson(payload);
	}

	/**
	 * Only a null payload counts as empty; an empty object or list still serializes and is sent.
	 */
	public boolean isEmpty() {
		return payload == null;
	}

	@Override
	public String getContentType() {
		return "application/json";
	}

}
