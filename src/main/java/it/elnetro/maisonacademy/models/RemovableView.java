/*
 * Pairs a view with an associated view so callers can handle both together; it holds the two
 * references and has no logic.
 */
package it.elnetro.maisonacademy.models;

import android.view.View;

public class RemovableView {

    private View view;
    private View associatedView;

    /**
     * Both views stay null until their setters are called.
     */
    public RemovableView() {}

    public RemovableView(View view, View associatedView) {
        this.view = view;
        this.associatedView = associatedView;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getAssociatedView() {
        return associatedView;
    }

    public void setAssociatedView(View associatedView) {
        this.associatedView = associatedView;
    }
}
