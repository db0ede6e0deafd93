// Stand-in for the B4A runtime's Bit keywords.
package anywheresoftware.b4a.keywords;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Bit {
	public static int Or(int a, int b) {
		return a | b;
	}
	/** Reads the stream to its end and closes it. */
	public static byte[] InputStreamToBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		anywheresoftware.b4a.objects.streams.File.Copy2(in, out);
		return out.toByteArray();
	}
}
