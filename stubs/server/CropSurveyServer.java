/*
 * Stand-in for the crop-survey SOAP web service (the real one cannot be had here): a small working
 * replacement on the JDK's HTTP server, on 127.0.0.1. It reads its rows from cropsurvey-data.txt
 * beside it and answers each web method by selecting the rows that match the request's parameters,
 * "No data" where none match. DownloadConfigure stands in for the app's expiry server and always
 * refuses: its DateofExpairy is the day before the server's own date.
 * Run from the project's root: java stubs/server/CropSurveyServer.java [port]
 */
package com.ixvimex.offcsreportskharif.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

public class CropSurveyServer {

    /** The columns of each kind of row in the data file, after the kind. */
    private static final Map<String, String[]> COLUMNS = new HashMap<>();

    static {
        String place = "DistrictCode TalukCode HobliCode VillageCode ";
        COLUMNS.put("config", "VersionNo ApplicationURL".split(" "));
        COLUMNS.put("year", "YearCode Year".split(" "));
        COLUMNS.put("season", "SeasonCode SeasonNameKn".split(" "));
        COLUMNS.put("district", "DistrictCode DistrictNameKn".split(" "));
        COLUMNS.put("taluk", "DistrictCode TalukCode TalukNameKn".split(" "));
        COLUMNS.put("hobli", "DistrictCode TalukCode HobliCode HobliNameKn".split(" "));
        COLUMNS.put("village", (place + "VillageNameKn").split(" "));
        COLUMNS.put("land", (place + "SurveyNo Surnoc Hissa LandCode OwnerNo MainOwnerNo OwnerName").split(" "));
        COLUMNS.put("survey", (place + "LandCode OwnerNo MainOwnerNo YearCode SeasonCode Name MobileNo SurveyID CreatedDate").split(" "));
        COLUMNS.put("surveyor", (place + "SurveyorName PhoneNo SurveyNoRange").split(" "));
    }

    private final Map<String, List<Map<String, String>>> rows = new HashMap<>();
    /** The registrations that SaveCsReportUserDetails received, in order. */
    public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public CropSurveyServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/server/cropsurvey-data.txt"))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|");
            String[] columns = COLUMNS.get(fields[0]);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], fields[i + 1]);
            }
            rows.computeIfAbsent(fields[0], kind -> new ArrayList<>()).add(row);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CropSurveyServer server = new CropSurveyServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Crop survey service stand-in on 127.0.0.1:" + server.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            Element call = firstElement(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(exchange.getRequestBody()).getDocumentElement());   // soap:Body
            call = firstElement(call);
            Map<String, String> params = new HashMap<>();
            for (Element p = firstElement(call); p != null; p = nextElement(p)) {
                params.put(p.getTagName(), p.getTextContent());
            }
            String method = call.getTagName();
            String result = answer(method, params);
            answer = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                    + escape(result) + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
        } catch (Exception e) {
            status = 500;
            answer = "Server error: " + e;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String method, Map<String, String> params) {
        switch (method) {
            case "DownloadConfigure":
                Map<String, String> config = new LinkedHashMap<>(rows.get("config").get(0));
                config.put("DateofExpairy", new SimpleDateFormat("dd/MM/yyyy")
                        .format(new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000)));
                return dataSet("Confif_BD", List.of(config));
            case "SaveCsReportUserDetails":
                if (params.getOrDefault("UserType", "").matches("\\d+")) {
                    registrations.add(params);
                    System.out.println("Registration: " + params);
                    return "Success";
                }
                return "Failure";
            case "GetYearandSeason":
                return dataSet("Table", select("year", params), "Table1", select("season", params));
            case "DownloadMasterTables":
                return dataSet("Table", select("district", params), "Table1", select("taluk", params),
                        "Table2", select("hobli", params), "Table3", select("village", params));
            case "Download_surveyorDetailss":
                return dataSet("SurveyorDetails", select("surveyor", params));
            case "GetVillageSurveyNoDetails":
                List<Map<String, String>> lands = new ArrayList<>();
                for (Map<String, String> land : select("land", params)) {
                    Map<String, String> surveyed = new HashMap<>(params);
                    surveyed.put("LandCode", land.get("LandCode"));
                    land = new LinkedHashMap<>(land);
                    land.put("IsCropDataCollected", select("survey", surveyed).isEmpty() ? "N" : "Y");
                    lands.add(land);
                }
                return dataSet("Table", lands);
            case "GetSurveyorDetailstoshow":
                return dataSet("FarmerDetails", select("survey", params));
            default:
                throw new IllegalArgumentException("unknown method " + method);
        }
    }

    /** The rows of a kind whose columns hold the values of the parameters of the same names. */
    private List<Map<String, String>> select(String kind, Map<String, String> params) {
        List<Map<String, String>> selected = new ArrayList<>();
        for (Map<String, String> row : rows.getOrDefault(kind, List.of())) {
            boolean matches = true;
            for (Map.Entry<String, String> column : row.entrySet()) {
                String value = params.get(column.getKey());
                matches &= value == null || value.trim().equals(column.getValue());
            }
            if (matches) {
                selected.add(row);
            }
        }
        return selected;
    }

    /** Tables given as name, rows, name, rows, ...; "No data" when all are empty. */
    @SuppressWarnings("unchecked")
    private static String dataSet(Object... tables) {
        StringBuilder xml = new StringBuilder("<NewDataSet>");
        boolean empty = true;
        for (int i = 0; i < tables.length; i += 2) {
            List<Map<String, String>> rows = (List<Map<String, String>>) tables[i + 1];
            empty &= rows.isEmpty();
            xml.append(table((String) tables[i], rows));
        }
        return empty ? "No data" : xml.append("</NewDataSet>").toString();
    }

    private static String table(String name, List<Map<String, String>> rows) {
        StringBuilder xml = new StringBuilder();
        for (Map<String, String> row : rows) {
            xml.append('<').append(name).append('>');
            row.forEach((column, value) -> xml.append('<').append(column).append('>').append(escape(value))
                    .append("</").append(column).append('>'));
            xml.append("</").append(name).append('>');
        }
        return xml.toString();
    }

    private static Element firstElement(Node parent) {
        Node node = parent.getFirstChild();
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static Element nextElement(Node node) {
        do {
            node = node.getNextSibling();
        } while (node != null && !(node instanceof Element));
        return (Element) node;
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
