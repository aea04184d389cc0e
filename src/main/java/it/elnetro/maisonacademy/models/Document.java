/*
 * Holds a document's localised name and link, and turns a course's documents array into a list of
 * them. Both values are read under their base key plus the current language suffix, e.g. "name_it"
 * and "url_it". A missing key leaves that value null.
 */
package it.elnetro.maisonacademy.models;

import it.elnetro.maisonacademy.util.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Document model and parser for a course's "documents" array.
 */
public class Document {

    private String documentName;
    private String documentUrl;
    /**
     * Collects setData's results; every call on the same instance appends to it.
     */
    private List<Document> documentList = new ArrayList<>();

    public List<Document> setData(JSONArray documentsArray) throws JSONException {

        // Read once, so every element in the array uses the same suffix.
        String language = Constants.getCurrentLanguage();
        for (int i = 0; i < documentsArray.length(); i++) {
            JSONObject documentObject = documentsArray.getJSONObject(i);

            Document document = new Document();
            // An element with neither key still yields a Document, with both values null.
            if (documentObject.has("name" + language))
                document.setDocumentName(documentObject.getString("name" + language));
            if (documentObject.has("url" + language))
                document.setDocumentUrl(documentObject.getString("url" + language));

            documentList.add(document);
        }
        return documentList;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public void setDocumentUrl(String documentUrl) {
        this.documentUrl = documentUrl;
    }
}
