/*
 * Sends SOAP 1.1 requests to the crop survey web service and returns the text of each method's
 * <method>Result element. Each public method only names its web method and lists its parameters as
 * alternating names and values for call, which builds the envelope, posts it and reads the reply.
 * Most methods post to the fixed URL; Download_surveyorDetailss and GetVillageSurveyNoDetails post
 * to their url argument and also send it as a parameter. An HTTP status other than 200, or any
 * exception in the call, ends as the string "Failure".
 */
package com.ixvimex.offcsreportskharif.appParserClasses;

import android.content.Context;

import org.w3c.dom.Node;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/** One SOAP 1.1 call per web method; a call that fails answers "Failure". */
public class SoapProxy {

    /**
     * Endpoint for the methods that take no url argument.
     */
    private static final String URL = "http://203.0.113.10/cropsurveyws_2020/CropSurvey.asmx";
    /**
     * Used both as the namespace of the method element and as the prefix of the SOAPAction header,
     * so both must match the service.
     */
    private static final String NAMESPACE = "http://tempuri.org/";

    public SoapProxy(Context context) {
    }

    public String DownloadConfigure() {
        return call(URL, "DownloadConfigure");
    }

    public String SaveCsReportUserDetails(int districtCode, int talukCode, int userType, String userName,
                                          String mobileNo, String imei, String versionNo) {
        // The parameters are written into the body in the order listed here.
        return call(URL, "SaveCsReportUserDetails", "DistrictCode", districtCode, "TalukCode", talukCode,
                "UserType", userType, "UserName", userName, "MobileNo", mobileNo, "IMEI", imei, "VersionNo", versionNo);
    }

    public String GetYearandSeason() {
        return call(URL, "GetYearandSeason");
    }

    public String DownloadMasterTables() {
        return call(URL, "DownloadMasterTables");
    }

    public String Download_surveyorDetailss(Integer districtCode, Integer talukCode, Integer hobliCode,
                                            Integer villageCode, String url) {
        return call(url, "Download_surveyorDetailss", "DistrictCode", districtCode, "TalukCode", talukCode,
                "HobliCode", hobliCode, "VillageCode", villageCode, "url", url);
    }

    public String GetVillageSurveyNoDetails(Integer districtCode, Integer talukCode, Integer hobliCode,
                                            Integer villageCode, Integer yearCode, Integer seasonCode,
                                            Integer surveyNo, String url) {
        return call(url, "GetVillageSurveyNoDetails", "DistrictCode", districtCode, "TalukCode", talukCode,
                "HobliCode", hobliCode, "VillageCode", villageCode, "YearCode", yearCode,
                "SeasonCode", seasonCode, "SurveyNo", surveyNo, "url", url);
    }

    public String GetSurveyorDetailstoshow(Integer districtCode, Integer talukCode, Integer hobliCode,
                                           Integer villageCode, Integer landCode, Integer ownerNo,
                                           Integer mainOwnerNo, Integer yearCode, Integer seasonCode) {
        return call(URL, "GetSurveyorDetailstoshow", "DistrictCode", districtCode, "TalukCode", talukCode,
                "HobliCode", hobliCode, "VillageCode", villageCode, "LandCode", landCode, "OwnerNo", ownerNo,
                "MainOwnerNo", mainOwnerNo, "YearCode", yearCode, "SeasonCode", seasonCode);
    }

    /** Posts the method with its parameters (name, value, name, value, ...) and returns its result. */
    private String call(String url, String method, Object... params) {
        try {
            StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
                    + method + " xmlns=\"" + NAMESPACE + "\">");
            for (int i = 0; i < params.length; i += 2) {
                // Only the values are escaped; the parameter names are written as given.
                body.append('<').append(params[i]).append('>').append(escape(String.valueOf(params[i + 1])))
                        .append("</").append(params[i]).append('>');
            }
            body.append("</").append(method).append("></soap:Body></soap:Envelope>");

            URL target = new URL(url);
            // When the soap.server system property is set, its host:port replaces the host while
            // the protocol and getFile's path and query stay the same.
            String server = System.getProperty("soap.server");
            if (server != null) {
                target = new URL(target.getProtocol() + "://" + server + target.getFile());
            }
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            // The connect timeout is 15 seconds and the read timeout 60 seconds. A timeout throws,
            // and the catch turns it into "Failure".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + NAMESPACE + method + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // A status other than 200 returns before the response body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Failure";
            }
            try (InputStream in = connection.getInputStream()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Namespace awareness is needed for getElementsByTagNameNS to match NAMESPACE;
                // without it the lookup finds nothing.
                factory.setNamespaceAware(true);
                Node result = factory.newDocumentBuilder().parse(in)
                        .getElementsByTagNameNS(NAMESPACE, method + "Result").item(0);
                // Returns the element's text, which for the table downloads is the XML string that
                // Parser reads. When the reply has no result element, item(0) is null and the
                // NullPointerException ends as "Failure".
                return result.getTextContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "Failure";
        }
    }

    private static String escape(String value) {
        // "&" is replaced first so that the entities added afterwards are not escaped a second
        // time.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
