// Replacement back-end server used for local runs and tests (HTML pages); it is not the real service.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The plain HTML pages the app opens in its web views. */
final class Pages {

    private final StubServer server;

    Pages(StubServer server) {
        this.server = server;
    }

    void info(HttpExchange ex, String id) throws IOException {
        JsonObject s = study(ex, id);
        if (s == null) return;
        StringBuilder body = new StringBuilder("<h1>" + esc(text(s, "test_name")) + "</h1>\n");
        body.append("<p>").append(esc(text(s, "test_info")).replace("\n", "<br>\n")).append("</p>\n");
        body.append("<p>Duration: about ").append(text(s, "test_duration")).append(" minutes. Reward: $")
                .append(text(s, "incentive")).append(".</p>\n<h2>Your tasks</h2>\n<ol>\n");
        if (s.has("tasks") && s.get("tasks").isJsonArray()) {
            for (JsonElement t : s.getAsJsonArray("tasks")) body.append("<li>").append(esc(t.getAsString())).append("</li>\n");
        }
        body.append("</ol>\n<p><strong>When you are ready, go back to the app and press Start.</strong></p>\n");
        page(ex, 200, text(s, "test_name"), body.toString());
    }

    void screener(HttpExchange ex, String id) throws IOException {
        JsonObject s = study(ex, id);
        if (s == null) return;
        page(ex, 200, "Screener", "<h1>A quick question</h1>\n<p>Before you start \"" + esc(text(s, "test_name"))
                + "\", please answer this question.</p>\n<form method=\"post\" action=\"/screener/" + esc(id) + "\">\n"
                + "<p>Do you use a smartphone every day?</p>\n"
                + "<p><label><input type=\"radio\" name=\"answer\" value=\"yes\"> Yes</label></p>\n"
                + "<p><label><input type=\"radio\" name=\"answer\" value=\"no\"> No</label></p>\n"
                + "<p><button type=\"submit\">Continue</button></p>\n</form>\n");
    }

    void screenerAnswer(HttpExchange ex, String id) throws IOException {
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (study(ex, id) == null) return;
        boolean yes = "yes".equalsIgnoreCase(StubServer.form(form.trim()).get("answer"));
        if (yes) server.markScreenerPassed(id);
        ex.getResponseHeaders().set("Location", StubServer.BASE + (yes ? "/launch/" + id : "/tester"));
        page(ex, 303, "Redirect", "<p>Continue <a href=\"" + (yes ? "/launch/" + esc(id) : "/tester") + "\">here</a>.</p>");
    }

    void launch(HttpExchange ex, String id) throws IOException {
        JsonObject s = study(ex, id);
        if (s == null) return;
        page(ex, 200, "Starting the test", "<h1>Starting the test...</h1>\n<p>"
                + esc(text(s, "test_name")) + " is opening in the app. You can close this page.</p>\n");
    }

    void tester(HttpExchange ex) throws IOException {
        page(ex, 200, "Tester dashboard", "<h1>Tester dashboard</h1>\n"
                + "<p>Thank you for your answer. This test is not a match for you, but new tests arrive often.</p>\n"
                + "<p>Open the app to see the tests that are waiting for you.</p>\n");
    }

    void exit(HttpExchange ex, String id) throws IOException {
        JsonObject s = study(ex, id);
        if (s == null) return;
        page(ex, 200, "Thank you", "<h1>Thank you!</h1>\n<p>Your recording for \"" + esc(text(s, "test_name"))
                + "\" was received. We will review it and let you know when your reward is approved.</p>\n");
    }

    /** The study's seed entry, or null after answering with a 404 page. */
    private JsonObject study(HttpExchange ex, String id) throws IOException {
        JsonObject s = server.studySeed(id);
        if (s == null) page(ex, 404, "Not found", "<h1>Not found</h1>\n<p>No test was found for this code.</p>\n");
        return s;
    }

    private static void page(HttpExchange ex, int code, String title, String body) throws IOException {
        String html = "<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n<meta charset=\"utf-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n<title>" + esc(title)
                + "</title>\n<style>body{font-family:sans-serif;margin:16px;line-height:1.5}</style>\n</head>\n<body>\n"
                + body + "</body>\n</html>\n";
        StubServer.send(ex, code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String esc(String s) {
        return S3Storage.esc(s);
    }
}
