/*
 * Base for parsers that turn a response stream into a result, with the charset defaulting to utf-8
 * and a logging flag.
 */
package app.response;

import java.io.IOException;
import java.io.InputStream;

public abstract class ResponseParser<ResponseObject> {

	public boolean logEnabled = true;
	public ResponseObject result = null;
	public String charset = "utf-8";
	public String rawBody = null;

	public abstract ResponseObject parse(InputStream stream) throws IOException;

	public abstract String getRawBody();

}
