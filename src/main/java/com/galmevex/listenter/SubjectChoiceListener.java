/*
 * Callback that hands the chosen subject string to its implementer.
 */
package com.galmevex.listenter;

public interface SubjectChoiceListener {

    void onSubjectClick(String subject);
}
