package it.elnetro.maisonacademy.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user, as the login response gives it.
 */
public class User {

    private String userId;
    private String email;
    private String name;
    private String surname;

    /**
     * Fills user from jsonUser; a missing "id" throws, other missing keys stay null.
     */
    public void setCurrentUser(JSONObject jsonUser, User user) throws JSONException {
        user.setUserId(String.valueOf(jsonUser.get("id")));
        if (jsonUser.has("email"))
            user.setEmail(jsonUser.getString("email"));
        if (jsonUser.has("name"))
            user.setName(jsonUser.getString("name"));
        if (jsonUser.has("surname"))
            user.setSurname(jsonUser.getString("surname"));
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }
}
