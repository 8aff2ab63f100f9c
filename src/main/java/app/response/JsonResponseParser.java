package app.response;

import android.util.Log;

import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseParser<ResponseClass> extends ResponseParser<ResponseClass> {

	public Class<ResponseClass> responseClass;
	public String[] rootKeys;

	public JsonResponseParser(Class<ResponseClass> responseClass) {
		this.responseClass = responseClass;
	}

	@Override
	public ResponseClass parse(InputStream stream) throws IOException {
		try {

			BufferedReader rd = new BufferedReader(new InputStreamReader(
					stream, charset));
			StringBuilder result = new StringBuilder();
			String line;
			// readLine drops line breaks, so lines are joined with no separator. Valid JSON is
			// unaffected.
			while ((line = rd.readLine()) != null) {
				result.append(line);
			}

			// If reading fails, the error goes to the caller, and no earlier body is parsed again.
			// The stream is closed either way.
			rawBody = result.toString();

		} finally {
			stream.close();
		}

		if(logEnabled){
			try {
				// Only JSON objects are pretty-printed. An array body throws here and is just
				// printed.
				JSONObject json = new JSONObject(rawBody);
				Log.d("NGSNetwork", "["+getClass().getSimpleName()+"] GSON Response:\n " + json.toString(2));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (rootKeys != null && rootKeys.length > 0) {
			try {
				JSONObject json = new JSONObject(rawBody);
				// Steps down one key per entry, e.g. {"data","user"} on {"data":{"user":{...}}}
				// leaves the user object. A missing key or a value that is not an object throws and
				// leaves rawBody unchanged.
				for (String key : rootKeys) {
					JSONObject rootObject = json.getJSONObject(key);
					if (rootObject != null) {
						json = rootObject;
					}
				}
				rawBody = json.toString();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		try {
			GsonBuilder gb = new GsonBuilder();
			beforeParse();
			// beforeParse is a hook for subclasses. Any Gson failure makes parse return null.
			return gb.create().fromJson(rawBody, responseClass);
		} catch(Exception e){
			e.printStackTrace();
		}

		return null;
	}

	public void beforeParse(){ }

	@Override
	public String getRawBody() {
		return rawBody;
	}
}
