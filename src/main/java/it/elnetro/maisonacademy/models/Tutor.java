/*
 * Holds a tutor's photo link, name, surname and description, and turns a course's tutors array
 * into a list of them. Only the description is localised: it is read under "description" plus the
 * current language suffix. Photo, name and surname use fixed keys. Each missing key leaves its
 * value null instead of failing.
 */
package it.elnetro.maisonacademy.models;

import it.elnetro.maisonacademy.util.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tutor model and parser for a course's "tutors" array.
 */
public class Tutor {

    private String tutorPhoto;
    private String tutorName;
    private String tutorSurname;
    private String tutorDescription;
    /**
     * setData's result list; each call on the same instance appends to it.
     */
    private List<Tutor> tutorList = new ArrayList<>();

    public List<Tutor> setData(JSONArray tutorsArray) throws JSONException {

        String language = Constants.getCurrentLanguage();
        for (int i = 0; i < tutorsArray.length(); i++) {
            JSONObject tutorObject = tutorsArray.getJSONObject(i);

            Tutor tutor = new Tutor();
            // The has check guards each read, so no key here is required. getString alone would
            // throw on a missing key.
            if (tutorObject.has("image_url"))
                tutor.setTutorPhoto(tutorObject.getString("image_url"));
            if (tutorObject.has("name"))
                tutor.setTutorName(tutorObject.getString("name"));
            if (tutorObject.has("surname"))
                tutor.setTutorSurname(tutorObject.getString("surname"));
            // With the suffix "_it" this reads "description_it", so a tutor whose description
            // exists only under another language's key gets a null description.
            if (tutorObject.has("description" + language))
                tutor.setTutorDescription(tutorObject.getString("description" + language));

            tutorList.add(tutor);
        }
        return tutorList;
    }

    public String getTutorPhoto() {
        return tutorPhoto;
    }

    public void setTutorPhoto(String tutorPhoto) {
        this.tutorPhoto = tutorPhoto;
    }

    public String getTutorName() {
        return tutorName;
    }

    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }

    public String getTutorSurname() {
        return tutorSurname;
    }

    public void setTutorSurname(String tutorSurname) {
        this.tutorSurname = tutorSurname;
    }

    public String getTutorDescription() {
        return tutorDescription;
    }

    public void setTutorDescription(String tutorDescription) {
        this.tutorDescription = tutorDescription;
    }
}
