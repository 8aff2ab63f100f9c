/*
 * Opens a packaged asset by name as a stream through the held Context; the caller closes the
 * returned stream.
 */
package ngs.net;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens an asset of the app by name; NetworkManager reads mocked responses through it.
 */
public class AssetStreamOpener {

	public final Context context;

	public AssetStreamOpener(Context context) {
		this.context = context;
	}

	public InputStream open(String name) throws IOException {
		return context.getAssets().open(name);
	}
}
