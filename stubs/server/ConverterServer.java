// Stand-in for the web font converter (www.fontconverter.org) and the remote-config host
// (onedrive.live.com), which cannot be had here.
// Usage: java ConverterServer.java <port> <workdir>. A loopback HTTPS proxy: answers CONNECT
// itself, serves both hosts over TLS (workdir/server.jks; clients trust workdir/trust.jks).
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;
import javax.net.ssl.*;
import static java.nio.charset.StandardCharsets.*;

/**
 * Listens on the loopback address and gives each connection its own thread. A CONNECT line is
 * answered, and the same socket is then wrapped in TLS as the server side. Exactly one HTTP
 * request is read and answered by host, method and path, with Connection: close, so a connection
 * serves at most one request.
 */
public class ConverterServer {
    /**
     * Holds the key stores, config.txt and one subdirectory per upload job. It is set in main
     * before the accept loop starts any connection thread.
     */
    static Path dir;
    /**
     * Built from server.jks in main and layered by serve over each socket that sent CONNECT.
     */
    static SSLSocketFactory tls;
    /**
     * Written by connection threads and by the fontforge threads, hence a concurrent map. request
     * reads an id that is absent from the map as "run".
     */
    static final Map<String, String> jobs = new ConcurrentHashMap<>(); // id -> "run" | "ok:<stem>" | "fail"

    public static void main(String[] a) throws Exception {
        dir = Files.createDirectories(Paths.get(a[1]).toAbsolutePath());
        if (!Files.exists(dir.resolve("server.jks"))) {
            keytool("-genkeypair -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.fontconverter.org"
                    + " -ext SAN=dns:www.fontconverter.org,dns:onedrive.live.com -keystore server.jks -keypass changeit");
            keytool("-exportcert -keystore server.jks -file server.cer");
            // keytool -importcert fails when the alias already exists in the store, so the old
            // trust store is removed before the new certificate is imported under the same alias.
            Files.deleteIfExists(dir.resolve("trust.jks"));
            keytool("-importcert -noprompt -file server.cer -keystore trust.jks");
        }
        // Must equal the -storepass and -keypass values passed to keytool, or loading the store or
        // its key fails.
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (var in = Files.newInputStream(dir.resolve("server.jks"))) { ks.load(in, pw); }
        var kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pw);
        var ctx = SSLContext.getInstance("TLS");
        // Only server-side TLS is set up here, so no trust managers are given and client
        // certificates are not requested.
        ctx.init(kmf.getKeyManagers(), null, null);
        tls = ctx.getSocketFactory();
        var ss = new ServerSocket(Integer.parseInt(a[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("ready");
        while (true) {
            Socket s = ss.accept();
            // try (s) closes the socket after its single request, and an exception ends only this
            // connection's thread.
            new Thread(() -> { try (s) { serve(s); } catch (Exception e) { /* client gone */ } }).start();
        }
    }

    /**
     * Prepends the shared alias and store password and runs keytool in dir, so the relative store
     * and certificate names resolve there. The string is split on single spaces, so no argument
     * may contain a space.
     */
    static void keytool(String args) throws Exception {
        if (run(new ProcessBuilder(("keytool -alias converter -storepass changeit " + args).split(" ")).directory(dir.toFile())) != 0)
            throw new IOException("keytool failed: " + args);
    }

    /**
     * Merges stderr into stdout and drains it, so the child cannot block on a full pipe, then
     * returns the exit code.
     */
    static int run(ProcessBuilder pb) throws Exception {
        Process p = pb.redirectErrorStream(true).start();
        p.getInputStream().transferTo(OutputStream.nullOutputStream());
        return p.waitFor();
    }

    static void serve(Socket s) throws Exception {
        InputStream in = s.getInputStream(); // unbuffered until the tunnel is set up
        String line = readLine(in), host = "";
        if (line != null && line.startsWith("CONNECT ")) {
            // Keeps the CONNECT target, e.g. "h:443", as the fallback host; request strips the
            // port later.
            host = line.split(" ")[1];
            while (!readLine(in).isEmpty()) { } // skip headers
            s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
            // The lines above were read byte by byte, which leaves the client's handshake bytes in
            // the socket for the SSLSocket. With autoClose true, closing ssl also closes s.
            var ssl = (SSLSocket) tls.createSocket(s, null, true);
            ssl.setUseClientMode(false);
            var si = new BufferedInputStream(ssl.getInputStream());
            try (ssl) { request(readLine(si), si, ssl.getOutputStream(), host); }
        } else request(line, new BufferedInputStream(in), s.getOutputStream(), host);
    }

    /**
     * Parses the request line, headers and body. It then answers with the config text, the upload
     * page, a job status page, a converted font file or a 404.
     */
    static void request(String line, InputStream in, OutputStream out, String host) throws Exception {
        if (line == null) return;
        // "GET /FW/result.php?name=ab HTTP/1.1" gives method "GET" and target
        // "/FW/result.php?name=ab".
        String method = line.split(" ")[0], target = line.split(" ")[1];
        Map<String, String> h = new HashMap<>();
        for (String l; !(l = readLine(in)).isEmpty(); ) {
            int c = l.indexOf(':');
            // Header names are lower-cased. Lines without a colon, or that start with one, are
            // skipped, and a repeated header keeps its last value.
            if (c > 0) h.put(l.substring(0, c).trim().toLowerCase(), l.substring(c + 1).trim());
        }
        if (target.startsWith("http")) target = target.substring(target.indexOf('/', 8)); // plain proxy request
        byte[] body;
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            var b = new ByteArrayOutputStream();
            // Each size line is hex with any ";extension" dropped, so "1a" reads 26 bytes. The
            // loop's trailing readLine consumes the CRLF after the data, and a size of 0 ends the
            // loop.
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in))
                b.write(in.readNBytes(n));
            while (!readLine(in).isEmpty()) { } // trailers
            body = b.toByteArray();
        } else body = in.readNBytes(Integer.parseInt(h.getOrDefault("content-length", "0")));
        // The Host header wins over the CONNECT target, and a port suffix is stripped: "h:443"
        // becomes "h".
        host = h.getOrDefault("host", host).replaceAll(":\\d+$", "").toLowerCase();
        String path = target.split("\\?")[0];
        Map<String, String> q = new HashMap<>();
        // Keys and values are URL-decoded. A pair without '=' maps to "", and a repeated key keeps
        // its last value.
        if (target.contains("?")) for (String kv : target.substring(target.indexOf('?') + 1).split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
        }
        boolean fc = host.equals("www.fontconverter.org"), get = method.equals("GET");
        Path conf = dir.resolve("config.txt");
        String file = q.getOrDefault("file", ""), html = "text/html";
        // Any GET path that starts with /download on the config host returns config.txt, but only
        // while that file exists. Otherwise the request falls through to the 404.
        if (host.equals("onedrive.live.com") && get && path.startsWith("/download") && Files.exists(conf)) {
            send(out, 200, "text/plain", Files.readAllBytes(conf), false);
        } else if (fc && method.equals("POST") && path.equals("/")) {
            // Only this answer is gzip-encoded.
            send(out, 200, html, upload(h.getOrDefault("content-type", ""), body).getBytes(UTF_8), true);
        } else if (fc && get && path.equals("/FW/result.php")) {
            // An unknown or empty name reads as still converting.
            String id = q.getOrDefault("name", ""), st = jobs.getOrDefault(id, "run");
            String page = st.equals("run") ? "Converting..." : st.equals("fail") ? "An unexpected error happened."
                    : "<a href=\"/FW/getfile.php?file=" + id + "%2F" + st.substring(3) + ".ttf\" class=\"button main\">Download</a>";
            send(out, 200, html, ("<html><body>" + page + "</body></html>").getBytes(UTF_8), false);
        } else if (fc && get && path.equals("/FW/getfile.php") && !file.isEmpty() && !file.contains("..")
                && Files.isRegularFile(dir.resolve(file))) {
            // file arrives URL-decoded, so "id%2Fstem.ttf" resolves to dir/id/stem.ttf. It must be
            // non-empty, contain no "..", and name a regular file.
            send(out, 200, "font/ttf", Files.readAllBytes(dir.resolve(file)), false);
        } else send(out, 404, "text/plain", "Not found".getBytes(UTF_8), false);
    }

    // Saves the "userfile" part, starts fontforge in the background and returns the answer page.
    static String upload(String contentType, byte[] body) throws IOException {
        // bi + 9 skips "boundary=". The value ends at ';' and loses its quotes: 'boundary="xy"'
        // gives the separator "--xy".
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) return "<html>No file</html>";
        String sep = "--" + contentType.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 maps each byte to one char, so indexes found in all are also byte offsets
        // into body.
        String all = new String(body, ISO_8859_1), name = null; // one char per byte
        byte[] data = null;
        // p sits at a separator, next at the CRLF before the following separator, and hEnd at the
        // blank line that ends this part's headers. The walk stops when either is missing or the
        // headers run past next.
        for (int p = all.indexOf(sep); p >= 0; ) {
            int next = all.indexOf("\r\n" + sep, p + 1), hEnd = all.indexOf("\r\n\r\n", p);
            if (next < 0 || hEnd < 0 || hEnd > next) break;
            String heads = all.substring(p, hEnd);
            // A miss gives -1 + 10 = 9, so fi >= 10 means "filename=\"" was found.
            int fi = heads.indexOf("filename=\"") + 10;
            if (heads.contains("name=\"userfile\"") && fi >= 10) {
                name = heads.substring(fi, heads.indexOf('"', fi));
                // Data runs from after the blank line up to the CRLF before the next separator. If
                // several parts match, the last one wins.
                data = Arrays.copyOfRange(body, hEnd + 4, next);
            }
            // Adding 2 skips the CRLF and lands on the next separator.
            p = next + 2;
        }
        if (data == null || data.length == 0) return "<html>No file</html>";
        // Drops the last extension and turns any other character into '_': "My Font.otf" gives
        // "My_Font".
        String stem = name.replaceAll("\\.[^.]*$", "").replaceAll("[^A-Za-z0-9._-]", "_");
        // ".otf" leaves an empty stem and becomes "font"; ".a.otf" leaves ".a" and becomes
        // "font.a".
        if (stem.isEmpty() || stem.startsWith(".")) stem = "font" + stem;
        // 48 random bits printed as 12 zero-padded hex digits name the job directory. s is an
        // unchanging copy of stem for the thread, because stem may be reassigned above.
        String id = String.format("%012x", new Random().nextLong() & 0xffffffffffffL), s = stem;
        Path job = Files.createDirectories(dir.resolve(id)), ttf = job.resolve(stem + ".ttf");
        Files.write(job.resolve("in.otf"), data);
        // Stored before the thread starts, so the status page shows "run" until the thread writes
        // "ok:<stem>" or "fail".
        jobs.put(id, "run");
        new Thread(() -> {
            boolean ok = false;
            try {
                // The script opens $1 and generates $2, whose .ttf name sets the output format.
                // Success needs exit code 0 and a non-empty output file.
                ok = run(new ProcessBuilder("fontforge", "-quiet", "-lang=ff", "-c", "Open($1); Generate($2)",
                        job.resolve("in.otf").toString(), ttf.toString())) == 0 && Files.size(ttf) > 0;
            } catch (Exception e) { /* failed, also when the ttf is missing */ }
            jobs.put(id, ok ? "ok:" + s : "fail");
        }).start();
        // Returns a script that carries this job's status URL.
        return "<html><head><script>\nvar url = 'https://www.fontconverter.org/FW/result.php?name=" + id
                + "';\nmakeRequest(url);\n</script></head></html>";
    }

    /**
     * With gzip the body is compressed first, so Content-Length gives the compressed size. Any
     * code other than 200 is labelled Not Found.
     */
    static void send(OutputStream out, int code, String type, byte[] body, boolean gzip) throws IOException {
        if (gzip) {
            var b = new ByteArrayOutputStream();
            try (var g = new GZIPOutputStream(b)) { g.write(body); }
            body = b.toByteArray();
        }
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + (gzip ? "\r\nContent-Encoding: gzip" : "")
                + "\r\nConnection: close\r\n\r\n").getBytes(ISO_8859_1));
        out.write(body);
        out.flush();
    }

    static String readLine(InputStream in) throws IOException { // null at end of stream
        var sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            // Every CR is dropped. A last line without LF is returned as it is, and only an end of
            // stream with nothing read gives null.
            if (c < 0) return sb.length() == 0 ? null : sb.toString();
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }
}
