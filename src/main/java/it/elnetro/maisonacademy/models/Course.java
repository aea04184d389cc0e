/*
 * Turns a JSON array of course objects into Course instances. Each holds scalar fields plus
 * lesson, tutor and document lists, which those types parse with their own setData. A Course
 * created with new acts as the parser: setData appends to its own courseList and returns that
 * list, so the result is the same reference getCourseList gives. Localized fields are read from
 * keys that have the current language string from Constants appended.
 */
package it.elnetro.maisonacademy.models;

import it.elnetro.maisonacademy.util.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Course {

    private String courseId;
    private String courseName;
    private String courseDuration;
    private String courseDescription;
    private String coursePhoto;
    private String coursePrice;
    private String courseBuyNowText;
    private String courseEcommerceLink;
    private boolean courseFree;
    private boolean coursePurchased;
    private boolean coursePreferred;
    /**
     * Nested lists start empty, so a course whose JSON lacks lessons, tutors or documents still
     * returns a non-null list from its getter.
     */
    private List<Lesson> lessonList = new ArrayList<>();
    private List<Tutor> tutorList = new ArrayList<>();
    private List<Document> documentList = new ArrayList<>();
    /**
     * Filled only on the parsing instance; the courses it creates leave theirs empty.
     */
    private List<Course> courseList = new ArrayList<>();

    /**
     * Reads the array in order, making one Course per element. Any JSONException propagates and
     * leaves the courses already added in courseList. Calling it again on the same instance
     * appends to that list rather than replacing it.
     */
    public List<Course> setData(JSONArray coursesArray) throws JSONException {

        // Read once per call, so every course in the batch is looked up with the same language
        // suffix.
        String language = Constants.getCurrentLanguage();
        for (int i = 0; i < coursesArray.length(); i++) {
            JSONObject courseObject = coursesArray.getJSONObject(i);

            Course course = new Course();
            // The id is mandatory, because get throws when the key is absent. String.valueOf
            // accepts both numeric and string ids, so 42 becomes "42".
            course.setCourseId(String.valueOf(courseObject.get("id")));
            // Optional keys are guarded by has, so a missing key leaves the field null or false
            // instead of throwing.
            if (courseObject.has("name" + language))
                course.setCourseName(courseObject.getString("name" + language));
            if (courseObject.has("duration"))
                course.setCourseDuration(courseObject.getString("duration"));
            if (courseObject.has("description" + language))
                course.setCourseDescription(courseObject.getString("description" + language));
            if (courseObject.has("image_url" + language))
                course.setCoursePhoto(courseObject.getString("image_url" + language));
            // Price goes through get and String.valueOf, so a numeric 9.9 and a string "9.9" both
            // end up as the text 9.9.
            if (courseObject.has("price"))
                course.setCoursePrice(String.valueOf(courseObject.get("price")));
            if (courseObject.has("buy_now_text"))
                course.setCourseBuyNowText(courseObject.getString("buy_now_text"));
            if (courseObject.has("ecommerce_url"))
                course.setCourseEcommerceLink(courseObject.getString("ecommerce_url"));
            // getBoolean still throws if the key holds something other than a boolean or the
            // strings true or false.
            if (courseObject.has("free"))
                course.setCourseFree(courseObject.getBoolean("free"));
            if (courseObject.has("purchased"))
                course.setCoursePurchased(courseObject.getBoolean("purchased"));
            if (courseObject.has("preferred"))
                course.setCoursePreferred(courseObject.getBoolean("preferred"));
            if (courseObject.has("lessons")) {
                JSONArray lessonsArray = courseObject.getJSONArray("lessons");
                // A throwaway Lesson serves as the parser. Its returned list is copied into a new
                // ArrayList, so the course does not share the parser's internal list.
                Lesson lesson = new Lesson();
                course.setLessonList(new ArrayList<>(lesson.setData(lessonsArray)));
            }
            if (courseObject.has("tutors")) {
                JSONArray tutorsArray = courseObject.getJSONArray("tutors");
                Tutor tutor = new Tutor();
                course.setTutorList(new ArrayList<>(tutor.setData(tutorsArray)));
            }
            // Tutors and documents follow the same steps: a has guard, a temporary parser and a
            // copy.
            if (courseObject.has("documents")) {
                JSONArray documentsArray = courseObject.getJSONArray("documents");
                Document document = new Document();
                course.setDocumentList(new ArrayList<>(document.setData(documentsArray)));
            }
            courseList.add(course);
        }
        return courseList;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDuration() {
        return courseDuration;
    }

    public void setCourseDuration(String courseDuration) {
        this.courseDuration = courseDuration;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getCoursePhoto() {
        return coursePhoto;
    }

    public void setCoursePhoto(String coursePhoto) {
        this.coursePhoto = coursePhoto;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getCourseBuyNowText() {
        return courseBuyNowText;
    }

    public void setCourseBuyNowText(String courseBuyNowText) {
        this.courseBuyNowText = courseBuyNowText;
    }

    public String getCourseEcommerceLink() {
        return courseEcommerceLink;
    }

    public void setCourseEcommerceLink(String courseEcommerceLink) {
        this.courseEcommerceLink = courseEcommerceLink;
    }

    public boolean isCourseFree() {
        return courseFree;
    }

    public void setCourseFree(boolean courseFree) {
        this.courseFree = courseFree;
    }

    public boolean isCoursePurchased() {
        return coursePurchased;
    }

    public void setCoursePurchased(boolean coursePurchased) {
        this.coursePurchased = coursePurchased;
    }

    public boolean isCoursePreferred() {
        return coursePreferred;
    }

    public void setCoursePreferred(boolean coursePreferred) {
        this.coursePreferred = coursePreferred;
    }

    public List<Lesson> getLessonList() {
        return lessonList;
    }

    public void setLessonList(List<Lesson> lessonList) {
        this.lessonList = lessonList;
    }

    public List<Tutor> getTutorList() {
        return tutorList;
    }

    public void setTutorList(List<Tutor> tutorList) {
        this.tutorList = tutorList;
    }

    public List<Document> getDocumentList() {
        return documentList;
    }

    public void setDocumentList(List<Document> documentList) {
        this.documentList = documentList;
    }

    public List<Course> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<Course> courseList) {
        this.courseList = courseList;
    }
}
