/*
 * Base for request bodies: subclasses supply bytes and emptiness, while text and content type
 * default to null.
 */
package app.body;

import java.io.OutputStream;

public abstract class RequestBody {

	public abstract void writeTo(OutputStream out);

	public abstract byte[] toBytes();

	public String toText(){ return null; }

	public String getContentType() { return null; }

	public abstract boolean isEmpty();

}
