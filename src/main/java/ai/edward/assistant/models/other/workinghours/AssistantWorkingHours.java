/*
 * Holds the assistant's working-hour units as one list, which toJson turns into JSON with Gson.
 * The constructor and setter store the given list itself, so later changes through any reference
 * to it show up here.
 */
package ai.edward.assistant.models.other.workinghours;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Model that contains working hours periods of EDWARD.
 */
public class AssistantWorkingHours {

    //time intervals when assistant is working
    private ArrayList<AssistantWorkingHoursUnit> assistantWorkingHoursList;

    public ArrayList<AssistantWorkingHoursUnit> getAssistantWorkingHoursList() {
        return assistantWorkingHoursList;
    }

    public void setAssistantWorkingHoursList(ArrayList<AssistantWorkingHoursUnit> assistantWorkingHoursList) {
        this.assistantWorkingHoursList = assistantWorkingHoursList;
    }

    public AssistantWorkingHours(ArrayList<AssistantWorkingHoursUnit> assistantWorkingHoursList) {
        this.assistantWorkingHoursList = assistantWorkingHoursList;
    }

    public String toJson() {
        // A new default Gson omits a null list from the output.
        return new Gson().toJson(this);
    }
}
