// Stand-in for the B4A RandomAccessFile library's CompressedStreams.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class CompressedStreams {
	/** Decompresses gzip or zlib data. */
	public byte[] DecompressBytes(byte[] data, String compressMethod) throws IOException {
		InputStream in = compressMethod.equalsIgnoreCase("gzip") ? new GZIPInputStream(new ByteArrayInputStream(data)) : new InflaterInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		anywheresoftware.b4a.objects.streams.File.Copy2(in, out);
		return out.toByteArray();
	}
}
