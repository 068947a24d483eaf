/*
 * Holds the data for one event row: a drawable resource id for the icon, a color resource id that
 * tints both the icon and the name text, the name and details text, and two date strings.
 * EventContainerAdapter reads these through the getters when it binds a row. The setters can
 * change any field, and equals and hashCode use the same six fields, so two instances with
 * matching values count as the same entry.
 */
package ai.edward.assistant.floatingassistanthead;

public class EventContainer {
    private int mIconId;
    private String mEventName;
    private String mDetails;
    private String mTopDate;
    private String mBottomDate;
    private int mEventColor;


    public int getmIconId() {
        return mIconId;
    }

    public void setmIconId(int mIconId) {
        this.mIconId = mIconId;
    }

    public String getmEventName() {
        return mEventName;
    }

    public void setmEventName(String mEventName) {
        this.mEventName = mEventName;
    }

    public String getmDetails() {
        return mDetails;
    }

    public void setmDetails(String mDetails) {
        this.mDetails = mDetails;
    }

    public String getmTopDate() {
        return mTopDate;
    }

    public void setmTopDate(String mTopDate) {
        this.mTopDate = mTopDate;
    }

    public String getmBottomDate() {
        return mBottomDate;
    }

    public void setmBottomDate(String mBottomDate) {
        this.mBottomDate = mBottomDate;
    }

    public int getmEventColor() {
        return mEventColor;
    }

    public void setmEventColor(int mEventColor) {
        this.mEventColor = mEventColor;
    }

    public EventContainer(int mIconId, String mEventName, String mDetails, String mTopDate, String mBottomDate, int mEventColor) {
        this.mIconId = mIconId;
        this.mEventName = mEventName;
        this.mDetails = mDetails;
        this.mTopDate = mTopDate;
        this.mBottomDate = mBottomDate;
        this.mEventColor = mEventColor;
    }

    /**
     * Strings are compared null-safely: two null names are equal, and a null name never equals a
     * non-null one. The int fields are checked first, so a mismatch there returns before any
     * string is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventContainer that = (EventContainer) o;

        if (getmIconId() != that.getmIconId()) return false;
        if (getmEventColor() != that.getmEventColor()) return false;
        if (getmEventName() != null ? !getmEventName().equals(that.getmEventName()) : that.getmEventName() != null)
            return false;
        if (getmDetails() != null ? !getmDetails().equals(that.getmDetails()) : that.getmDetails() != null)
            return false;
        if (getmTopDate() != null ? !getmTopDate().equals(that.getmTopDate()) : that.getmTopDate() != null)
            return false;
        return getmBottomDate() != null ? getmBottomDate().equals(that.getmBottomDate()) : that.getmBottomDate() == null;
    }

    /**
     * Combines the same fields that equals uses, multiplying by 31 at each step, with a null
     * string adding 0. For icon 1, color 2 and all strings null, the steps give 1, 31, 961, 29791,
     * 923521 and then 28629153. The setters change the hash along with the fields.
     */
    @Override
    public int hashCode() {
        int result = getmIconId();
        result = 31 * result + (getmEventName() != null ? getmEventName().hashCode() : 0);
        result = 31 * result + (getmDetails() != null ? getmDetails().hashCode() : 0);
        result = 31 * result + (getmTopDate() != null ? getmTopDate().hashCode() : 0);
        result = 31 * result + (getmBottomDate() != null ? getmBottomDate().hashCode() : 0);
        result = 31 * result + getmEventColor();
        return result;
    }
}
