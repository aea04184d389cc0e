/*
 * Parses a JSON array of lesson objects into Lesson instances, and Course calls it on each
 * course's lessons array. A Lesson made with new is the parser: setData appends to its own
 * lessonList and returns that list.
 */
package it.elnetro.maisonacademy.models;

import it.elnetro.maisonacademy.util.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lesson {

    private String lessonId;
    private String lessonTitle;
    private String lessonDescription;
    private String lessonDuration;
    private String lessonLink;
    private boolean lessonFree;
    private boolean lessonSeen;
    /**
     * Filled only on the instance that runs setData; the lessons it creates keep an empty list.
     */
    private List<Lesson> lessonList = new ArrayList<>();

    /**
     * Appends one Lesson per element in array order. A JSONException stops the loop and
     * propagates, so partial results stay in lessonList.
     */
    public List<Lesson> setData(JSONArray lessonsArray) throws JSONException {

        // Title, description and link come from keys with this language string appended; duration,
        // free and seen are not localized.
        String language = Constants.getCurrentLanguage();
        for (int i = 0; i < lessonsArray.length(); i++) {
            JSONObject lessonObject = lessonsArray.getJSONObject(i);

            Lesson lesson = new Lesson();
            // id must be present, since get throws on a missing key. Numeric ids become text, so 7
            // becomes "7".
            lesson.setLessonId(String.valueOf(lessonObject.get("id")));
            if (lessonObject.has("title" + language))
                lesson.setLessonTitle(lessonObject.getString("title" + language));
            if (lessonObject.has("description" + language))
                lesson.setLessonDescription(lessonObject.getString("description" + language));
            if (lessonObject.has("duration"))
                lesson.setLessonDuration(lessonObject.getString("duration"));
            if (lessonObject.has("link" + language))
                lesson.setLessonLink(lessonObject.getString("link" + language));
            if (lessonObject.has("free"))
                lesson.setLessonFree(lessonObject.getBoolean("free"));
            // seen is stored as an integer, and only exactly 1 counts as seen. So 0 or 2 both give
            // false, and a non-numeric value makes getInt throw.
            if (lessonObject.has("seen"))
                lesson.setLessonSeen(lessonObject.getInt("seen") == 1);

            lessonList.add(lesson);
        }
        return lessonList;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public String getLessonDescription() {
        return lessonDescription;
    }

    public void setLessonDescription(String lessonDescription) {
        this.lessonDescription = lessonDescription;
    }

    public String getLessonDuration() {
        return lessonDuration;
    }

    public void setLessonDuration(String lessonDuration) {
        this.lessonDuration = lessonDuration;
    }

    public String getLessonLink() {
        return lessonLink;
    }

    public void setLessonLink(String lessonLink) {
        this.lessonLink = lessonLink;
    }

    public boolean isLessonFree() {
        return lessonFree;
    }

    public void setLessonFree(boolean lessonFree) {
        this.lessonFree = lessonFree;
    }

    public boolean isLessonSeen() {
        return lessonSeen;
    }

    public void setLessonSeen(boolean lessonSeen) {
        this.lessonSeen = lessonSeen;
    }

    public List<Lesson> getLessonList() {
        return lessonList;
    }

    public void setLessonList(List<Lesson> lessonList) {
        this.lessonList = lessonList;
    }
}
