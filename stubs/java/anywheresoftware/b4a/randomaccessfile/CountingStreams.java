// Stand-in for the B4A RandomAccessFile library's counting streams: they count the bytes that pass.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CountingStreams {
	public static class CountingOutput extends AbsObjectWrapper<OutputStream> {
		private volatile long count;

		public void Initialize(OutputStream out) {
			setObject(new FilterOutputStream(out) {
				@Override
				public void write(byte[] b, int off, int len) throws IOException {
					out.write(b, off, len);
					count += len;
				}
				@Override
				public void write(int b) throws IOException {
					out.write(b);
					count++;
				}
			});
		}
		public long getCount() {
			return count;
		}
		public void Close() throws IOException {
			getObject().close();
		}
	}
	public static class CountingInput extends AbsObjectWrapper<InputStream> {
		private volatile long count;

		public void Initialize(InputStream in) {
			setObject(new FilterInputStream(in) {
				@Override
				public int read(byte[] b, int off, int len) throws IOException {
					int n = in.read(b, off, len);
					if (n > 0)
						count += n;
					return n;
				}
				@Override
				public int read() throws IOException {
					int n = in.read();
					if (n >= 0)
						count++;
					return n;
				}
			});
		}
		public long getCount() {
			return count;
		}
		public void Close() throws IOException {
			getObject().close();
		}
	}
}
