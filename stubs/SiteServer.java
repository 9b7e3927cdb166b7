// Stand-in for the app's site server, for this machine: plain JDK, on localhost only.
// java stubs/SiteServer.java [port] [folder]   (8080, stubs/sites)
// GET /<coded> decrypts coded with the app's default key to a site name and reads the file of that
// name in the folder at each request. Each non-empty line is encoded with the same key; several
// lines answer joined by "\n", one line answers that line (the app asks for it next); no file, 404.
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SiteServer {

    static final String KEY = "rumah2017pelrotr";

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/sites");
        serve(port, folder);
        System.out.println("Site server on http://localhost:" + port + "/ serving " + folder.toAbsolutePath());
    }

    public static HttpServer serve(int port, Path folder) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            Path file = folder.resolve(cipher(Cipher.DECRYPT_MODE, ex.getRequestURI().getPath().substring(1)));
            byte[] body = new byte[0];
            int code = 404;
            if (Files.isRegularFile(file)) {
                List<String> lines = new ArrayList<>();
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    if (!line.trim().isEmpty()) lines.add(cipher(Cipher.ENCRYPT_MODE, line));
                }
                body = String.join("\n", lines).getBytes(StandardCharsets.UTF_8);
                code = 200;
            }
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return server;
    }

    // AES with the key's UTF-8 bytes, then URL-safe Base64: the app's helper/GC. "" where text does not decrypt.
    static String cipher(int mode, String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getUrlEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(c.doFinal(Base64.getUrlDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
