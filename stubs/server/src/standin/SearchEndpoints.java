/*
 * Part of the stand-in back end (stubs/server; not the real service).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import static standin.StandInServer.text;

/**
 * The voter search service (by details, by EPIC number), the voter slip PDF, and the OTPs of the
 * pick-up service.
 */
class SearchEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer server) {
        final JsonObject app = server.load("app.json");
        final JsonArray voters = server.load("voters.json").getAsJsonArray("voters");
        /** The last OTP sent for each EPIC number (upper case). */
        final Map<String, String> otps = new HashMap<>();

        server.route("POST /HTS_SERVICE/Service.asmx/GetdataByName", request -> {
            Map<String, String> form = request.form();
            if (!authorised(app, form)) {
                request.xmlWrapped("104");
                return;
            }
            JsonArray table = new JsonArray();
            for (JsonObject voter : StandInServer.objects(voters)) {
                if (contains(voter, "Name", form.get("strName"))
                        && contains(voter, "RelationName", form.get("strRelationname"))
                        && matches(voter, "AGE", form.get("strage"))
                        && matches(voter, "GENDER", form.get("strGender"))
                        && matches(voter, "AC_NO", form.get("stracno")))
                    table.add(voter);
            }
            request.xmlWrapped(table.size() == 0 ? "100" : "{\"Table\":" + table + "}");
        });
        server.route("POST /HTS_SERVICE/Service.asmx/GetdataByEpicid", request -> {
            Map<String, String> form = request.form();
            if (!authorised(app, form)) {
                request.xmlWrapped("104");
                return;
            }
            JsonArray table = new JsonArray();
            String epic = String.valueOf(form.get("stridcardno")).trim();
            for (JsonObject voter : StandInServer.objects(voters))
                if (voter.get("EPIC_NO").getAsString().equalsIgnoreCase(epic))
                    table.add(voter);
            request.xmlWrapped(table.size() == 0 ? "100" : "{\"Table\":" + table + "}");
        });
        server.route("POST /welcome/sendotp", request -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject reply = new JsonObject();
            String epic = text(body, "epicno").toUpperCase();
            String mobile = text(body, "mobileNumber");
            if (epic.isEmpty() || mobile.isEmpty()) {
                reply.addProperty("success", false);
                reply.addProperty("message", "EPIC number and mobile number are required");
            } else {
                int digits = app.get("otp_digits").getAsInt();
                String otp = String.format("%0" + digits + "d", RANDOM.nextInt((int) Math.pow(10, digits)));
                otps.put(epic, otp);
                // The SMS this stands for.
                System.out.println("SMS to " + mobile + " from TG-UNIVAR: " + otp + " is your OTP for the PwD pick-up service");
                reply.addProperty("success", true);
                reply.addProperty("message", "OTP sent");
            }
            request.json(reply);
        });
        server.route("POST /welcome/validateotp", request -> {
            JsonObject body = request.json().getAsJsonObject();
            String epic = text(body, "epicno").toUpperCase();
            boolean valid = text(body, "otp").length() == app.get("otp_digits").getAsInt() && text(body, "otp").equals(otps.get(epic));
            if (valid)
                otps.remove(epic);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", valid);
            reply.addProperty("message", valid ? "OTP verified" : "Invalid OTP, please try again");
            request.json(reply);
        });
        server.route("GET /home/PrintEpicCard", request -> request.send(200, "application/pdf", slip(request.query())));
    }

    private static boolean authorised(JsonObject app, Map<String, String> form) {
        return app.get("search_username").getAsString().equals(form.get("strusername"))
                && app.get("search_password").getAsString().equals(form.get("strpassword"));
    }

    /** An empty or absent filter matches every voter. */
    private static boolean contains(JsonObject voter, String key, String part) {
        return part == null || part.trim().isEmpty()
                || voter.get(key).getAsString().toLowerCase().contains(part.trim().toLowerCase());
    }

    private static boolean matches(JsonObject voter, String key, String value) {
        return value == null || value.trim().isEmpty() || voter.get(key).getAsString().equalsIgnoreCase(value.trim());
    }


    /** A one-page PDF: the title, then a line for each field of the query. */
    private static byte[] slip(Map<String, String> fields) throws IOException {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            document.addPage(page);
            PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
            PDType1Font plain = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.newLineAtOffset(60, 720);
                content.setFont(bold, 18);
                content.showText("Voter Information Slip");
                content.setFont(plain, 12);
                content.setLeading(20);
                content.newLine();
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    content.newLine();
                    // Helvetica has Latin letters only; any other character prints as '?'.
                    content.showText((field.getKey() + ": " + field.getValue()).replaceAll("[^\\x20-\\x7E]", "?"));
                }
                content.endText();
            }
            document.save(out);
            return out.toByteArray();
        }
    }
}
