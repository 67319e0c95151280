// Replacement back-end server used for local runs and tests (S3-style storage); it is not the real service.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.*;

/**
 * Path-style S3 storage for one bucket, enough for the AWS Android SDK's uploads: PUT (plain or
 * aws-chunked) and multipart uploads. Signatures are not checked.
 * Objects live in root/bucket/key; parts of multipart uploads in root/.multipart/uploadId/.
 */
final class S3Storage {

    private static final String NS = "http://s3.amazonaws.com/doc/2006-03-01/";
    private static final String XML = "application/xml";
    private static final Pattern PART = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>");

    private final File root;
    private final String bucket;
    private final Map<String, String> uploads = new ConcurrentHashMap<>(); // uploadId -> key

    S3Storage(File root, String bucket) {
        this.root = root;
        this.bucket = bucket;
    }

    File objectFile(String key) {
        return new File(new File(root, bucket), key);
    }

    boolean exists(String key) {
        return objectFile(key).isFile();
    }

    /** Our bucket, or a request that carries AWS signing headers. */
    boolean isS3Request(HttpExchange ex, String firstSegment) {
        if (firstSegment.equals(bucket)) return true;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return (auth != null && auth.startsWith("AWS")) || ex.getRequestHeaders().containsKey("x-amz-date")
                || ex.getRequestHeaders().containsKey("x-amz-content-sha256");
    }

    /** An S3 error answer: HTTP code, S3 error code and message. */
    private static final class S3Error extends RuntimeException {
        final int code;
        final String s3Code;

        S3Error(int code, String s3Code, String message) {
            super(message);
            this.code = code;
            this.s3Code = s3Code;
        }
    }

    void handle(HttpExchange ex, String path) throws IOException {
        String p = path.startsWith("/") ? path.substring(1) : path;
        int slash = p.indexOf('/');
        String b = slash < 0 ? p : p.substring(0, slash), key = slash < 0 ? "" : p.substring(slash + 1);
        Map<String, String> q = StubServer.query(ex);
        try {
            if (!b.equals(bucket)) throw new S3Error(404, "NoSuchBucket", "The specified bucket does not exist.");
            // A request with an empty key gets 405 here, where S3 would list the bucket's objects
            // on GET.
            if (key.isEmpty()) throw new S3Error(405, "MethodNotAllowed", "Only object operations are supported.");
            switch (ex.getRequestMethod()) {
                case "PUT" -> {
                    if (q.containsKey("uploadId")) uploadPart(ex, key, q.get("uploadId"), q.get("partNumber"));
                    else putObject(ex, key);
                }
                case "POST" -> {
                    if (q.containsKey("uploads")) initiate(ex, key);
                    else if (q.containsKey("uploadId")) complete(ex, key, q.get("uploadId"));
                    else throw new S3Error(405, "MethodNotAllowed", "POST needs ?uploads or ?uploadId.");
                }
                case "DELETE" -> {
                    // A DELETE without uploadId ends in 404 NoSuchUpload here, where S3 deletes
                    // the object at that key.
                    abort(key, q.get("uploadId"));
                    StubServer.send(ex, 204, null, new byte[0]);
                }
                // GET and HEAD end in 405 here, while S3 answers them with the object or its
                // metadata.
                default -> throw new S3Error(405, "MethodNotAllowed", "Method not allowed.");
            }
        } catch (S3Error e) {
            error(ex, e.code, e.s3Code, e.getMessage(), "/" + p);
        } catch (IllegalArgumentException e) {
            error(ex, 400, "IncompleteBody", "Bad request body: " + e.getMessage(), "/" + p);
        }
    }

    // ---------------------------------------------------------------- objects

    private void putObject(HttpExchange ex, String key) throws IOException {
        byte[] data = payload(ex);
        store(key, tempFile(data));
        ex.getResponseHeaders().set("ETag", "\"" + hex(md5(data)) + "\"");
        StubServer.send(ex, 200, null, new byte[0]);
    }

    /** Moves a finished temp file into place, replacing an older object with that key. */
    private synchronized void store(String key, Path temp) throws IOException {
        Path target = objectFile(key).toPath();
        Files.createDirectories(target.getParent());
        Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private Path tempFile(byte[] data) throws IOException {
        Path dir = Files.createDirectories(new File(root, ".incoming").toPath());
        return Files.write(dir.resolve(StubServer.randomToken(16) + ".tmp"), data);
    }

    // ---------------------------------------------------------------- multipart uploads

    private void initiate(HttpExchange ex, String key) throws IOException {
        String id = StubServer.randomToken(32);
        Files.createDirectories(partDir(id).toPath());
        uploads.put(id, key);
        xml(ex, "<InitiateMultipartUploadResult xmlns=\"" + NS + "\"><Bucket>" + esc(bucket) + "</Bucket><Key>"
                + esc(key) + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
    }

    private void uploadPart(HttpExchange ex, String key, String id, String partNumber) throws IOException {
        checkUpload(key, id);
        int n = partNumber(partNumber);
        if (n < 1) throw new S3Error(400, "InvalidArgument", "Part number must be between 1 and 10000.");
        byte[] data = payload(ex);
        Files.write(new File(partDir(id), String.valueOf(n)).toPath(), data);
        ex.getResponseHeaders().set("ETag", "\"" + hex(md5(data)) + "\"");
        StubServer.send(ex, 200, null, new byte[0]);
    }

    private void complete(HttpExchange ex, String key, String id) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        checkUpload(key, id);
        // the parts named in the request, in order; all stored parts if it names none
        TreeMap<Integer, File> stored = new TreeMap<>();
        File[] files = partDir(id).listFiles();
        if (files != null) for (File f : files) stored.put(partNumber(f.getName()), f);
        List<File> parts = new ArrayList<>();
        Matcher m = PART.matcher(body);
        while (m.find()) {
            File f = stored.get(partNumber(m.group(1)));
            if (f == null) throw new S3Error(400, "InvalidPart", "Part " + m.group(1) + " was not uploaded.");
            parts.add(f);
        }
        // S3 answers MalformedXML when a complete request names no parts, checks each part's ETag
        // and their ascending order, and rejects parts other than the last that are smaller than 5
        // MiB; this stub joins whatever parts it holds, in the order the request names them, with
        // none of those checks.
        if (parts.isEmpty()) parts.addAll(stored.values());
        if (parts.isEmpty()) throw new S3Error(400, "MalformedXML", "No parts to join.");
        ByteArrayOutputStream md5s = new ByteArrayOutputStream();
        Path temp = tempFile(new byte[0]);
        try (OutputStream out = Files.newOutputStream(temp)) {
            for (File f : parts) {
                byte[] data = Files.readAllBytes(f.toPath());
                out.write(data);
                md5s.write(md5(data));
            }
        }
        store(key, temp);
        abort(key, id);
        String etag = "\"" + hex(md5(md5s.toByteArray())) + "-" + parts.size() + "\"";
        xml(ex, "<CompleteMultipartUploadResult xmlns=\"" + NS + "\"><Location>" + StubServer.BASE + "/" + esc(bucket)
                + "/" + esc(key) + "</Location><Bucket>" + esc(bucket) + "</Bucket><Key>" + esc(key)
                + "</Key><ETag>" + esc(etag) + "</ETag></CompleteMultipartUploadResult>");
    }

    /** Forgets an upload and deletes its parts. */
    private void abort(String key, String id) {
        checkUpload(key, id);
        uploads.remove(id);
        File[] files = partDir(id).listFiles();
        if (files != null) for (File f : files) f.delete();
        partDir(id).delete();
    }

    private void checkUpload(String key, String id) {
        if (id == null || !key.equals(uploads.get(id))) {
            throw new S3Error(404, "NoSuchUpload", "The specified multipart upload does not exist.");
        }
    }

    private File partDir(String uploadId) {
        return new File(new File(root, ".multipart"), uploadId);
    }

    private static int partNumber(String s) {
        try {
            int n = Integer.parseInt(s == null ? "" : s.trim());
            return n >= 1 && n <= 10000 ? n : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- bodies

    /** The object bytes: the body as is, or decoded from the aws-chunked format. */
    static byte[] payload(HttpExchange ex) throws IOException {
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
        String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
        boolean chunked = (sha != null && sha.startsWith("STREAMING-"))
                || (encoding != null && encoding.contains("aws-chunked"));
        if (!chunked) return raw;
        return decodeChunks(raw);
    }

    /** Decodes "<hex size>;chunk-signature=...\r\n<bytes>\r\n" chunks up to the 0-size chunk. */
    static byte[] decodeChunks(byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (true) {
            int eol = pos;
            while (eol + 1 < raw.length && !(raw[eol] == '\r' && raw[eol + 1] == '\n')) eol++;
            if (eol + 1 >= raw.length) throw new IllegalArgumentException("chunk header without CRLF");
            String header = new String(raw, pos, eol - pos, StandardCharsets.US_ASCII);
            int semi = header.indexOf(';');
            int size = Integer.parseInt((semi < 0 ? header : header.substring(0, semi)).trim(), 16);
            pos = eol + 2;
            if (size == 0) return out.toByteArray(); // trailers after the last chunk are ignored
            if (size < 0 || size > raw.length - pos - 2) throw new IllegalArgumentException("chunk too short");
            out.write(raw, pos, size);
            pos += size;
            if (raw[pos] != '\r' || raw[pos + 1] != '\n') throw new IllegalArgumentException("chunk without CRLF");
            pos += 2;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static void xml(HttpExchange ex, String body) throws IOException {
        StubServer.send(ex, 200, XML, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body)
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int code, String s3Code, String message, String resource)
            throws IOException {
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + s3Code + "</Code><Message>"
                + esc(message) + "</Message><Resource>" + esc(resource) + "</Resource><RequestId>"
                + StubServer.randomToken(16) + "</RequestId></Error>";
        StubServer.send(ex, code, XML, body.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }
}
