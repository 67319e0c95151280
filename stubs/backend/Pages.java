// Replacement back-end server used for local runs and tests (HTML pages); it is not the real service.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The plain HTML pages the app opens in its web views. */
final class Pages {

    private static final String[][] TERMS = {
            {"1. About these terms", "These terms govern your participation as a tester. By creating an account you agree to them. Please read them carefully, because they describe what we expect from you and what you can expect from us."},
            {"2. Your account", "You must be at least 16 years old to create an account. You are responsible for keeping your password secret and for everything that happens under your account. Tell us at once if you think someone else is using it."},
            {"3. Taking part in tests", "Each test describes its tasks, its length and its reward before you start. You decide freely whether to take part. Once you start, follow the tasks honestly and think aloud so that the people who ordered the test understand your experience."},
            {"4. Recordings", "Depending on the test, the app records your screen, your camera and your microphone. Recording only happens while a test is running, and the app always shows when it records. Do not show private information such as passwords, bank details or messages from other people during a recording."},
            {"5. Use of recordings", "Recordings are shared with the customer who ordered the test, who may watch them to improve a product. They are not published. Customers may keep short excerpts in internal reports."},
            {"6. Screeners", "Some tests start with a few screening questions. Answer them truthfully. If your answers do not match the audience of a test, you cannot take that test, and no reward is paid for the screener itself."},
            {"7. Rewards", "The reward for a test is paid after the recording has been reviewed and approved. Recordings may be rejected when tasks were skipped, the sound is missing, or the tester did not talk about the experience. The reason is shown in the app."},
            {"8. Payments", "Payments are made to the account you entered in your profile. Pending amounts are rewards for recordings still under review. We may need extra information from you to meet tax rules in your country."},
            {"9. Confidentiality", "Products you test may not be public yet. You agree not to share screenshots, recordings, names or details of tested products with anyone. This duty continues after a test ends and after your account is closed."},
            {"10. Acceptable behaviour", "Do not create several accounts, do not share your account, and do not use tools that fake your answers or your recordings. We may close accounts that break these rules and withhold rewards gained by breaking them."},
            {"11. Your data", "We store your e-mail address, your profile details, the device information the app sends with a test, and your recordings. We use this data only to run tests, pay rewards and keep the service secure. You can ask us to delete your data at any time."},
            {"12. Notifications", "If you allow notifications, we send you messages about new tests and about the state of your recordings. You can turn them off in the settings of your device."},
            {"13. Availability", "We try to keep the service running at all times, but tests may end early, be full, or become unavailable without notice. A test that is no longer available cannot be started."},
            {"14. Liability", "The service is provided as it is. We are not liable for damage caused by products you test, by the loss of data on your device, or by interruptions of the service, except where the law says otherwise."},
            {"15. Changes to these terms", "We may change these terms. We will tell you about important changes in the app. If you keep using the service after a change, the new terms apply."},
            {"16. Closing your account", "You may close your account at any time. Rewards for approved tests are still paid. We may close accounts that have been inactive for a long time after telling you in advance."},
            {"17. Contact", "If you have questions about these terms, write to the support address shown in the app. We answer within a few working days."},
    };

    private final StubServer server;

    Pages(StubServer server) {
        this.server = server;
    }

    void terms(HttpExchange ex) throws IOException {
        StringBuilder body = new StringBuilder("<h1>Terms of service for testers</h1>\n");
        for (String[] section : TERMS) {
            body.append("<h2>").append(esc(section[0])).append("</h2>\n<p>").append(esc(section[1])).append("</p>\n");
        }
        body.append("<p><em>Last updated: 1 December 2026.</em></p>\n");
        page(ex, 200, "Terms of service", body.toString());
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
